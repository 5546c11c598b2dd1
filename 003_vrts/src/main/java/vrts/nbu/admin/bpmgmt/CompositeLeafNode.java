package vrts.nbu.admin.bpmgmt;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
    An end node in the tree which is rendered as a composite of
    display data contributed by other nodes, without having
    those nodes as children.
*/

public abstract class CompositeLeafNode
       extends CompositeNode
{
	private ArrayList childList;
	/**
	 * Starts stale, so the first display access builds the list.
	 */
	private boolean staleData = true;

        /**
            Constructor.
          */
        public CompositeLeafNode (String nodeName) {
                super(nodeName);
        }
        //CompositeLeafNode

        /** Override to do nothing at all. */
        void dataModelSetup () {}
        //dataModelSetup

        /** Multiple selection is OK for composite leaf children. */
        public boolean isMultipleSelectionAllowed () {
                return true;
        }
        //isMultipleSelectionAllowed


        Vector getChildVector () {
                return null;
        }
        //getChildVector


	void removeAllChildren () {}
	//removeAllChildren


	public BackupPolicyNode getFirstChild () {
		return null;
	}
	//getFirstChild

        /** This has no real children. */
        public void childNameChanged
        (BackupPolicyNode c, String o, String n) {
        }
        //childNameChanged

        public boolean hasChildren () {
                return false;
        }
        //hasChildren


        public Enumeration children () {
                // Has no real children; each call returns a new empty enumeration.
                return new Vector(0).elements();
        }
        //children


        public BackupPolicyNode[] getChildren () {
                return new BackupPolicyNode[0];
        }
        //getChildren


        public Enumeration findChildrenWithName (String q) {
                // Always empty, so name lookups never find a match here.
                return children();
        }
        //findChildrenWithName


        /**
                Predicate indicating whether node can be added
                to this node.
        */
        abstract boolean canAddNode (BackupPolicyNode node);


        boolean isStaleData () {
                return staleData;
        }
        //isStaleData


        void setStaleData (boolean staleData) {
                this.staleData = staleData;
        }
        //setStaleData

	public int getDisplayChildCount () {
		// Rebuilds lazily. Calling setStaleData(true) is enough to force a refresh on the next
		// access.
		if (staleData) {
			refreshList();
		}
		return (childList != null)
		     ? childList.size()
		     : 0;
	}
	//getDisplayChildCount


	public BackupPolicyNode getDisplayChild (int index) {
		if (staleData) {
			refreshList();
		}
		// The index must be below getDisplayChildCount(). Otherwise get throws.
		return (BackupPolicyNode)(childList.get(index));
	}
	//getDisplayChild

	void refreshList () {
		// Cleared before the rebuild. The list is reused and emptied rather than reallocated.
		staleData = false;

		if (childList == null) {
			childList = new ArrayList(200);
		}
		childList.clear();

		Enumeration domainNodes = getDisplayNodes();

		while (domainNodes.hasMoreElements()) {
			childList.add(domainNodes.nextElement());
		}
	}
	//refreshList

}
//class CompositeLeafNode
