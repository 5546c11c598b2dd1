package vrts.nbe;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.icache.StorageUnitAgent;
import vrts.nbu.admin.icache.StorageUnitGroup;
import vrts.nbu.admin.sumgmt2.SUGroupTreeNodeWrapper;
import vrts.nbu.admin.sumgmt2.StorageUnitMgmt;

/**
 * Display storage unit groups in a subnode of the "Storage Units" node.
 */
public class NBEStorageGroupsObject 
  extends NBEObject
  implements LocalizedConstants, Exportable
{

  // **************************************************************
  // Private Constants
  // **************************************************************
    
    private static final String DEBUG_HEADER = 
      "NBE.NBEStorageGroupsObject-> ";
    
    /** Debug level for the messages of this class. */
    private static final int DEFAULT_DEBUG_LEVEL = 6;
    
    /** Default cursor for this node. */
    private static final Cursor DEFAULT_CURSOR = 
      Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR);

    /** Waiting (hour glass) cursor for this node. */
    private static final Cursor WAIT_CURSOR = 
      Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR);
    
  // **************************************************************
  // Private Static Data Members
  // **************************************************************
    
    /** The icon for this node displayed in the tree. */
    private static ImageIcon IMAGE_ICON = null;

  // **************************************************************
  // Private Instance Data Members
  // **************************************************************
  
    /**
     * The <code>StorageUnitMgmt</code> object handed in by the parent
     * node, used to get the list of groups.
     */
    private StorageUnitMgmt childNodeSUMgmt_;

    /** The UI part of the SUGroupsMgmt. */
    private StorageUnitMgmt sumgmt_ = null;
    
    /**
     * Shared with the parent storage node and handed on when the management object is built.
     */
    private StorageUnitAgent storageUnitAgent_ = null;
    
    /**
     * Indicates whether this node is in the process of updating
     * the children, so that a nested update returns at once.
     */
    private boolean updatingChildren_ = false;

  // **************************************************************
  // Public Methods
  // **************************************************************

    /**
     * Constructor, called from parent.
     */
    public NBEStorageGroupsObject (
        UIArgumentSupplier supplier,
        StorageUnitMgmt sumgmt,
        StorageUnitAgent storageUnitAgent )
    {
        super (supplier);
        childNodeSUMgmt_ = sumgmt;
        this.storageUnitAgent_ = storageUnitAgent;
    }


    /**
     * Get the display component that represents this object in the UI.
     * @return a Component used to display this object, or
     * <code>null</code> if it could not be created.
     */
    public Component getDisplayComponent()
    {
        // On failure, sumgmt_ stays null, so the next call tries again.
        if (sumgmt_ == null)
        {
            try
            {
                sumgmt_ = new StorageUnitMgmt (
                    argumentSupplier_, "SU-groups-display", 
                    this, storageUnitAgent_);
            }
            catch (Exception e)
            {
                e.printStackTrace (Debug.out);
                return null;
            }
        }
	    
	return sumgmt_.getPanel();
    }


    /**
     * Forward call to the SU groups mgmt.
     */
    public void activate (boolean first)
    {
      // Assumes getDisplayComponent has already built sumgmt_.
      if (sumgmt_ != null)
        sumgmt_.initializeView();
    }


    /**
     * Forward call to the SU groups mgmt.
     */
    public void deactivate (boolean active)
    {
        sumgmt_.deactivate();
    }


    /**
     * Get the image icon for the tree node.
     * @return an icon for the tree node.
     */
    public ImageIcon getImageIcon()
    {
        // The icon is static and shared by all instances. A failed load returns null and is
        // retried on the next call.
        if (IMAGE_ICON == null)
        {
            try
            {
                IMAGE_ICON = new ImageIcon (URL_GF_Storage_Unit_Groups);
            }
            catch (Exception e)
            {
                e.printStackTrace (Debug.out);
                return null;
            }
        }
       
        return IMAGE_ICON;
    }


    /**
     * Get the name of this node, which will be displayed on the tree.
     * @return the name of this node.
     */
    public String getDisplayName()
    {
        return TR_StorageUnitGroups;
    }

    /**
     * @param supplier the argument supplier.
     * @return an <code>NBEStorageObject</code>.
     */
    public UIObject makeCopy (UIArgumentSupplier supplier)
    {
      return new NBEStorageObject (supplier);
    }


    /**
     * There are no actions for this class.
     * @param actionID the action ID.
     */
    public void doAction (int actionID)
    {
    }
    
    public JToolBar getAppToolBar()
    {
        JToolBar tb = null;
	    
        if (sumgmt_ != null)
        tb = sumgmt_.getToolBar();
        
        return tb;
    }


    public JMenuBar getAppMenuBar()
    {
	    JMenuBar mb = null;

	    if (sumgmt_ != null)
	    {
            mb = sumgmt_.getMenuBar();
        }
        
        return mb;
    }

    public CommonPopupMenu getPopupMenu() {
        CommonPopupMenu popupMenu = null;
        if (sumgmt_!= null)
            popupMenu=sumgmt_.getTreePopupMenu();
            return popupMenu;
    }
    
     /**
      * For this node it is ok to change to another server.
      */
     public boolean allowServerChange()
	{
		return true;
	}



    /**
     * Use the parent's help topic.
     * @param topicID	help topic ID
     * @param parent window that user is viewing (in case modal)
     */
    public void showHelpTopic (int topicID, Window window)
    {      
        // Needs parent_ to be set, which the parent storage node does when it creates this child.
        parent_.showHelpTopic (topicID, window);      
    }



    /**
     * Implementation of this method always returns <code>true</code>
     * because the <code>NBEStorageGroupsObject</code> never has the
     * role of "leaf" (reference) object.
     * @return <code>true</code> always.
     */
    public boolean hasChildren()
    {
        return true;
    }


    /**
     * Reads the SU groups the first time it is called and puts them into
     * this object's <code>children_</code> array as instances of
     * <code>SUGroupTreeNodeWrapper</code>.
     */
    public UIObject[] getChildren()
    {
      	
      // Groups are read and wrapped only on the first call. Every call, however, hands the current
      // children_ array to the management object, so it always sees the same wrappers as the tree.
      if (Debug.doDebug(DEFAULT_DEBUG_LEVEL)) {
          debugPrint ("getChildren(): children_ is " 
              + ((children_ != null)?"not ":"") + "null");
      }

      argumentSupplier_.getFrame().setCursor(WAIT_CURSOR);
	    
      if (children_ == null)
        children_ = wrapGroups (
            childNodeSUMgmt_.getStorageUnitGroups (false));
      
      if (sumgmt_ == null)
        getDisplayComponent();
      // Builds the display component first if needed, because sumgmt_ must exist to receive the
      // tree nodes.
      if (sumgmt_ != null)
        sumgmt_.setSUGroupTreeNodes (children_);
	      
      argumentSupplier_.getFrame().setCursor(DEFAULT_CURSOR);
      return children_;
    }


   /**
    * Checks to see what groups were added and deleted and updates
    * the children array accordingly.  Removed groups are designated
    * by sending <code>PropertyChangeEvent</code> with the
    * property name "delete_children".  Added groups are designated
    * by sending <code>PropertyChangeEvent</code> with the
    * property name "add_children".
    */
    public void updateChildren()
    {

        boolean doDebug = Debug.doDebug(DEFAULT_DEBUG_LEVEL);


        // Nothing to compare against until getChildren has run once.
        if (children_ == null)
        {
            debugPrint ("updateChildren(): not updating "
                        + "because children have not been retrieved yet");
            return;
        }

        if (updatingChildren_)
        {
            debugPrint ("updateChildren(): already doing it");
            return;
        }

        // Must be reset at the end. While it is true, every later call returns without updating.
        updatingChildren_ = true;

        // Get a list of all current groups so we can see what changed.
        StorageUnitGroup [] currentGroups = getCurrentGroups();

        // Get the refreshed array of groups.
        StorageUnitGroup [] refreshedGroups = 
            childNodeSUMgmt_.getStorageUnitGroups (false);

        // get an array of groups that were deleted (those that exist
        // in the currentGroups array but not in the refreshedGroups
        // array).

        Vector deletedGroups = null;
	    
        if (currentGroups != null)
        {
            // diffArray(a, b) returns the elements of b that are not in a. For current {A, B} and
            // refreshed {B, C}, this call yields {A}, and the one below yields {C}.
            deletedGroups = BaseInfo.diffArray (refreshedGroups,
                currentGroups );

            if (doDebug)
            {
                if ((deletedGroups != null) && (deletedGroups.size() != 0))
                {
                    debugPrint ("updateChildren(): deletedGroups: ");

                    for (int i = 0; i < deletedGroups.size(); i++)
                    {
                        StorageUnitGroup group = 
                            (StorageUnitGroup) deletedGroups.get (i);
		
                        debugPrint ( "\t" + (group == null ? 
                            "null" : group.getLabel()));
                    }
                }

                else
                {
                    debugPrint ("updateChildren(): deletedGroups is "
                        + "null or empty");
                }
            }
        }

        else
        {
            debugPrint ("updateChildren(): currentGroups is null");
        }

        if ((deletedGroups != null) && deletedGroups.size() > 0)
        {

            // Send the indication that the deleted groups are gone.

            SUGroupTreeNodeWrapper [] delWrapper = 
                getDelWrapper (deletedGroups);

            // The delete event is sent while the wrappers are still in children_. They are removed
            // only afterwards, so listeners still find them in the tree.
            argumentSupplier_.propertyChange (new PropertyChangeEvent (
                this, 
                "delete_children", 
                null, 
                delWrapper));

            // Remove the deleted groups from this node's children_
            //array to make garbage collection possible.

            removeFromChildren (delWrapper);
        }


	StorageUnitGroup [] groupsToAdd = null;

	if (refreshedGroups != null)
	{
	    if (currentGroups == null)
		groupsToAdd = refreshedGroups;
	    else
	    {
		Vector add = BaseInfo.diffArray (currentGroups,	
		    refreshedGroups);
		
		if ((add != null) && (add.size() > 0))
		    groupsToAdd = 
		        (StorageUnitGroup [])
			add.toArray (new StorageUnitGroup [add.size()]);
			
		if (doDebug)
		{
		    if (groupsToAdd != null)
		    {
			    debugPrint ("updateChildren(): groupsToAdd: ");
			    
			for (int i = 0; i < groupsToAdd.length; i++)
			    debugPrint ("\t" + groupsToAdd[i].getLabel());
		    }
		    else
			debugPrint ("updateChildren(): groupsToAdd is null");
		}
	    }
	}
	else
	    debugPrint ("updateChildren(): refreshedGroups is null");


        // The add event is sent before the wrappers join children_. Either way, each group reaches
        // the tree only once.
        if ((groupsToAdd != null) && groupsToAdd.length > 0)
        {
	    // Wrap the new groups, and add them to the children
	    // array for this node.

	    SUGroupTreeNodeWrapper [] wrappers = 
	        wrapGroups (groupsToAdd);

			// Add these groups to the tree.
		argumentSupplier_.propertyChange (new PropertyChangeEvent (
		    this, 
		    "add_children", 
		    null, 
		    wrappers));

	    addToChildren (wrappers);
        }

		
	if (sumgmt_ == null)
	    getDisplayComponent();
	
	// Passes the final array, after removals and additions, to the management object.
	if (sumgmt_ != null)
	    sumgmt_.setSUGroupTreeNodes (children_);
	
	// Leaves the frame with the default cursor, as getChildren does.
	argumentSupplier_.getFrame().setCursor(DEFAULT_CURSOR);
	
	updatingChildren_ = false;
    }

  // **************************************************************
  // Private Methods
  // **************************************************************

    /**
     * Adds <code>toAdd</code> to the end of <code>children_</code>.
     */
    private void addToChildren (SUGroupTreeNodeWrapper [] toAdd)
    {
	
	// With no existing children, toAdd itself becomes children_ without being copied.
	if (children_ == null)
	{
	    children_ = toAdd;
	    return;
	}

	if (toAdd == null)
	    return;

        // Existing children keep their order, and the new ones follow. Every element must be an
        // SUGroupTreeNodeWrapper, or the cast throws ClassCastException.
        Vector vec = new Vector (children_.length + toAdd.length);

        for (int i = 0; i < children_.length; i++)
            vec.addElement ( (SUGroupTreeNodeWrapper) children_[i]);

	
        for (int i = 0; i < toAdd.length; i++)
	    {
	        vec.addElement (toAdd[i]);
	    }

        children_ = new SUGroupTreeNodeWrapper[vec.size()];
        children_ = (SUGroupTreeNodeWrapper[]) vec.toArray (children_);
    }

    
    /**
     * Prepends debug messages with <code>DEBUG_HEADER</code>.
     * @param str the debug string.
     */
    private void debugPrint (String str)
    {
        Debug.println (DEFAULT_DEBUG_LEVEL, DEBUG_HEADER + str);
    }
    

    /**
     * Used in cleaning up references to children that have been deleted
     * so that they will be garbage collected.
     * @param childrenToRemove an array of <code>SUGroupTreeNodeWrapper</code>
     * objects that we don't want in our children_ array anymore.
     */
    private void removeFromChildren (
        SUGroupTreeNodeWrapper [] childrenToRemove)
    {
	if ((childrenToRemove == null) 
	    || (childrenToRemove.length == 0)
	    || (children_ == null))
	    return;

        // Uses the wrappers' equals to match them. Every child equal to any entry is dropped, so
        // duplicates are all removed.
        Vector vec = new Vector (children_.length - childrenToRemove.length);

	boolean match = false;
        for (int i = 0; i < children_.length; i++)
	    {
		match = false;
		for (int j = 0; j < childrenToRemove.length; j++)
		{
		    if (childrenToRemove[j].equals (children_[i]))
		    {
			match = true;
			break;
		    }
		}

		if (!match)
		    vec.addElement ((SUGroupTreeNodeWrapper) children_[i]);
	    }

        children_ = new SUGroupTreeNodeWrapper[vec.size()];
        children_ = (SUGroupTreeNodeWrapper[]) vec.toArray (children_);
    }

    /**
     * Get the current list of SU groups as an array.
     * @return a list of the groups that have been previously "read".
     */
    private StorageUnitGroup[] getCurrentGroups()
    {
	if (children_ == null)
	    return null;

	// The result is index-aligned with children_, one group per wrapper.
	StorageUnitGroup [] groups = new StorageUnitGroup[children_.length];
	
        for (int i = 0; i < children_.length; i++)
	{
	    SUGroupTreeNodeWrapper wrapper = 
	        (SUGroupTreeNodeWrapper) children_[i];

	    groups[i] = wrapper.getStorageUnitGroup();
	}

	return groups;
    }


    /**
     * Given an array of storage unit groups which are to be deleted,
     * construct an array of <code>SUGroupTreeNodeWrapper</code>s that
     * corresponds to all of the deleted groups.  That is find the SU
     * group tree wrapper for each group given.
     * @param delGroups a vector of deleted groups, each element of
     * which is of type <code>StorageUnitGroup</code>.
     */
    private SUGroupTreeNodeWrapper [] getDelWrapper (Vector delGroups)
    {
    	if ((delGroups == null) 
    	    || (delGroups.size() == 0)
    	    || (children_ == null))
    	    return null;

    	StorageUnitGroup group = null;
    	
    	// Groups with no matching wrapper are skipped, so the result can be shorter than
    	// delGroups. Only the first matching wrapper is taken for each group.
    	int numDels = delGroups.size();
    	Vector retWrappers = new Vector (children_.length - numDels);
    
    	// Loop through the number of deleted groups.
    	for (int i = 0; i < numDels; i++)
    	{
    	    group = (StorageUnitGroup) delGroups.get (i);
    	  
   	    // Now find the match in the child nodes.
	    for (int j = 0; j < children_.length; j++)
	    {

		SUGroupTreeNodeWrapper wrapper = 
		    (SUGroupTreeNodeWrapper) children_[j];
			
		StorageUnitGroup temp = wrapper.getStorageUnitGroup();

	        if (group.equals (temp))
	        {
		    if (Debug.doDebug (DEFAULT_DEBUG_LEVEL))
		    {
			debugPrint ("getDelWrapper(): " 
			    + "adding wrapper for group: "
			    + temp.getLabel()
			    + ", tree node = " + wrapper.getTreeNode()
			    + ", parent = " + wrapper.getParent());
		    }
		    
    		    retWrappers.addElement (wrapper);
		    break;
		}
	    }

    	}

    	SUGroupTreeNodeWrapper [] wrappers = 
    	    new SUGroupTreeNodeWrapper [retWrappers.size()];
    	
    	return (SUGroupTreeNodeWrapper[]) 
    	    retWrappers.toArray (wrappers);
    }

       /**
        * Wraps each group in an <code>SUGroupTreeNodeWrapper</code>
        * whose parent is this node.
        */
       private SUGroupTreeNodeWrapper [] wrapGroups (
	       StorageUnitGroup [] groups)
       {
	   
           int numChildren = 0;

           // A null group array yields an empty wrapper array, not null.
           if (groups != null)
           {
               numChildren = groups.length;
           }

           SUGroupTreeNodeWrapper childNode [] =
	       new SUGroupTreeNodeWrapper [numChildren];

	   DataDisplayerTable dataDisplayer = (DataDisplayerTable) 
	       childNodeSUMgmt_.getDataDisplayer();    
	   
	   // Registers this node with the management object before the wrappers are created.
	   childNodeSUMgmt_.setSUGroupsTreeNode(this);
	   for (int ii = 0; ii < numChildren; ii++)
	   {
	       childNode[ii] =	new SUGroupTreeNodeWrapper (
		   argumentSupplier_, 
		   childNodeSUMgmt_,
		   groups[ii]);
	       
	       // Set the parent of the tree node to this (groups) node.
	       
	       childNode[ii].setParent(this);
	   }
	   
           return childNode;
    }



   public boolean isExportable()	{
     	return true;
   	}

   public Transferable getTransferable() {
   		// Requires sumgmt_, which exists only after getDisplayComponent or getChildren has run.
   		return sumgmt_.getTransferable();
   }

}
