package vrts.nbu.admin.bpmgmt;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A node with children. By default its children are also the rows of its table.
 */
public abstract class BackupPolicyParentNode extends BackupPolicyNode
	implements BackupPolicyDisplayData
{
	private Vector children = null;
	private boolean loaded = false;

	public BackupPolicyParentNode(String name)
	{
		super(name);
		dataModelSetup();
	}

	/** Creates the child list. */
	void dataModelSetup()
	{
		children = new Vector(predictChildCount());
	}

	/** Initial capacity of the child list. */
	int predictChildCount()
	{
		return 10;
	}

	/** The live child list (null for nodes without real children). */
	Vector getChildVector()
	{
		return children;
	}

	/** The live child list, for readers that must not copy it. */
	Vector getChildVectorRef()
	{
		Vector v = getChildVector();
		return (v != null) ? v : new Vector(0);
	}

	public boolean isLeaf()
	{
		return false;
	}

	public Enumeration children()
	{
		return getChildVectorRef().elements();
	}

	/**
	 * The children that are instances of type, in order.
	 */
	public Enumeration children(Class type)
	{
		Vector result = new Vector();
		for (Enumeration e = children(); e.hasMoreElements();) {
			Object child = e.nextElement();
			if (type.isInstance(child)) {
				result.addElement(child);
			}
		}
		return result.elements();
	}

	public BackupPolicyNode[] getChildren()
	{
		Vector v = getChildVectorRef();
		BackupPolicyNode[] nodes = new BackupPolicyNode[v.size()];
		v.copyInto(nodes);
		return nodes;
	}

	public int getChildCount()
	{
		return getChildVectorRef().size();
	}

	public BackupPolicyNode getChildAt(int index)
	{
		return (BackupPolicyNode) getChildVectorRef().elementAt(index);
	}

	public int getIndex(BackupPolicyNode child)
	{
		return getChildVectorRef().indexOf(child);
	}

	public BackupPolicyNode getFirstChild()
	{
		Vector v = getChildVectorRef();
		return (v.size() > 0) ? (BackupPolicyNode) v.elementAt(0) : null;
	}

	public boolean hasChildren()
	{
		return getChildVectorRef().size() > 0;
	}

	/**
	 * The children named q (exact match).
	 */
	public Enumeration findChildrenWithName(String q)
	{
		Vector result = new Vector();
		for (Enumeration e = children(); e.hasMoreElements();) {
			BackupPolicyNode child = (BackupPolicyNode) e.nextElement();
			if (child.toString().equals(q)) {
				result.addElement(child);
			}
		}
		return result.elements();
	}

	/**
	 * A child was renamed: the model tells its listeners.
	 */
	public void childNameChanged(BackupPolicyNode child, String oldName, String newName)
	{
		BackupPoliciesModel m = getModel();
		if (m != null) {
			m.nodesChanged(this, newArray(child));
		}
	}

	void addChild(BackupPolicyNode child)
	{
		child.parent = this;
		children.addElement(child);
	}

	void insertChild(BackupPolicyNode child, BackupPolicyNode before)
	{
		int index = (before != null) ? children.indexOf(before) : -1;
		child.parent = this;
		if (index < 0) {
			children.addElement(child);
		} else {
			children.insertElementAt(child, index);
		}
	}

	void removeChild(BackupPolicyNode child)
	{
		if (children.removeElement(child)) {
			child.parent = null;
		}
	}

	void removeAllChildren()
	{
		for (int i = 0; i < children.size(); i++) {
			((BackupPolicyNode) children.elementAt(i)).parent = null;
		}
		children.removeAllElements();
	}

	/** Kind of the children that make up this node's content. */
	public Class getChildType()
	{
		return BackupPolicyNode.class;
	}

	/*  LOADING  */

	/** True once the children have been read from the server. */
	public boolean isLoaded()
	{
		return loaded;
	}

	void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	/**
	 * Makes sure the children are there. Nodes whose children come with their parent's listing are
	 * always loaded.
	 * @return true if the children are loaded
	 */
	public boolean loadChildren(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		return true;
	}

	/*  DISPLAYDATA METHODS  */

	public Enumeration getDisplayNodes()
	{
		return children();
	}

	public int getDisplayChildCount()
	{
		return getChildCount();
	}

	public BackupPolicyNode getDisplayChild(int index)
	{
		return getChildAt(index);
	}

	public boolean isDisplayChild(BackupPolicyNode node)
	{
		return node != null && node.getParent() == this;
	}

	public String getDisplayTitle(int count)
	{
		return toString();
	}

	public boolean isMultipleSelectionAllowed()
	{
		return false;
	}
}
