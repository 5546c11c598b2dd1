package vrts.nbe;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.SwingTree;
import vrts.common.utilities.SwingTreeNode;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.bpvault.RobotInfo;
import vrts.nbu.admin.bpvault.VaultInfo;
import vrts.nbu.admin.bpvault.VaultMgmt;
import vrts.nbu.admin.bpvault.VaultProfileMgmt;
import vrts.nbu.admin.bpvault.VaultTreeNodeWrapper;

/**
 * This is the class that represents the Robot node in the
 * Vault Management tree panel.
 * 
 */
public class NBEVaultRobotObject extends NBEObject implements vrts.nbu.admin.bpvault.LocalizedConstants {

    /*
     * vaultMgmt_
     * This is the VaultMgmt object, the data container that holds
     * all of the child vault profile objects and their information.
     */
    protected VaultMgmt vaultMgmt_ = null;

    /*
     * vaultInfo_
     * This is the array of children vault profile information.
     */
    protected VaultInfo[] vaultInfo_ = null;

    /**
     * Constructor.
     */
    public NBEVaultRobotObject(UIArgumentSupplier svr, VaultMgmt isis) {
        // The other methods all dereference vaultMgmt_ without a check, so isis must not be null.
        super(svr);
        vaultMgmt_ = isis;
    } // NBEVaultRobotObject()


    /**
     * This displays the jPanel associated with the tree node.
     * 
     * @return The jPanel associated with the tree node.
     */
    public Component getDisplayComponent() {
        // The panel comes from the management object, so this node holds no view of its own.
        return vaultMgmt_.getPanel();
    } // getDisplayComponent()


    /**
     * This determines whether the node has any children.
     * 
     * @return boolean True if node has children.
     */
    public boolean hasChildren() {
        // This calls getChildren(), so the first call builds the child nodes as a side effect.
        if(getChildren().length > 0)
            return true;
        return false;
    } // hasChildren()


    /**
     * This gathers all of the children of the Robot node, which are Vault
     * profiles.
     * 
     * @return UIObject[] The array of vault profile nodes.
     */
    public UIObject[] getChildren() {
        // Children are built once. Later changes go only through updateChildren(). After this
        // block children_ is never null, even when there are no profiles.
        if(children_ == null) {
            VaultInfo[] vi = vaultMgmt_.getVaultInfo();
            children_ = new UIObject[vi.length];
            //save the vault information for later processing
            vaultInfo_ = vi;
            // Each child gets its own VaultProfileMgmt, wired both ways: the node's parent is this
            // robot, and the manager knows its node.
            for(int i = 0; i < vi.length; i++) {

                //create a new vault profile management object
                VaultProfileMgmt vpm = new VaultProfileMgmt(argumentSupplier_,
                        vaultMgmt_.getVaultInfoAgent(), vi[i]);
                children_[i] = new VaultTreeNodeWrapper(argumentSupplier_, vpm);
                children_[i].setParent(this);
                vpm.setUIObject(children_[i]);
            }
        }
        return children_;
    } // getChildren();


    /**
     * This is called when the data underneath the object is changed.
     * For example, when the vault profile data is refreshed, the
     * data changes and child nodes have to be made in sync with the
     * changed data.
     */
    public void updateChildren() {
        // If the children were never built there is nothing to sync. In that case the parent is
        // not notified either.
        if(children_ != null) {
            //refresh the vault information array
            VaultInfo[] newlist = vaultMgmt_.getVaultInfo();

            //check for insertions
            Vector v = BaseInfo.diffArray(vaultInfo_, newlist);
            if(v != null && v.size() > 0) {
                VaultInfo[] insert = new VaultInfo[v.size()];
                v.copyInto(insert);
                // New nodes are appended at the end, so existing children keep their positions.
                VaultTreeNodeWrapper[] newPeople = createVaultObjects(insert);
                addToChildren(newPeople);

                //firepropertychange
                argumentSupplier_.propertyChange(
                        new PropertyChangeEvent(this, "add_children", null, newPeople));
            }

            //check for any deletions
            v = BaseInfo.diffArray(newlist, vaultInfo_);
            if(v != null && v.size() > 0) {
                VaultInfo[] delete = new VaultInfo[v.size()];
                v.copyInto(delete);
                // Nodes are matched by VaultInfo.equals(). An entry with no matching child is
                // dropped, so vto can be shorter than delete.
                VaultTreeNodeWrapper[] vto = getVaultObjects(delete);
                removeFromChildren(vto);

                //firepropertychange
                argumentSupplier_.propertyChange(
                        new PropertyChangeEvent(this, "delete_children", null, vto));
            }

            //update the array due to property change
            vaultInfo_ = newlist;

            //determine if we got a name change on any of the children
            for(int i = 0; i < children_.length; i++) {
                // The current display name is re-applied to every child's tree node, so a renamed
                // profile shows its new text. Nodes not yet placed in the tree (null) are skipped.
                String oldname = children_[i].getDisplayName();
                SwingTreeNode stn = (SwingTreeNode) children_[i].getTreeNode();
                if(stn != null) {
                    stn.setText(oldname);
                    ((SwingTree) argumentSupplier_.getTree()).
                                                notifyNodeChanged(stn);
                }
            }

            //update the parent of this robot node
            getParent().updateChildren();
        }

    } // updateChildren()


    /**
     * This creates the Vault Profile tree nodes.
     * 
     * @param newPeople The array of vault profile information.
     * @return  The array of created nodes.
     */
    private VaultTreeNodeWrapper[] createVaultObjects(VaultInfo[] newPeople) {

        // Wiring matches getChildren(): same agent, parent set to this, manager linked back to its
        // node. An empty input gives an empty array.
        VaultTreeNodeWrapper[] numob = new VaultTreeNodeWrapper[newPeople.length];
        for(int i = 0; i < newPeople.length; i++) {
            VaultProfileMgmt vpm = new VaultProfileMgmt(argumentSupplier_,
                    vaultMgmt_.getVaultInfoAgent(), newPeople[i]);
            numob[i] = new VaultTreeNodeWrapper(argumentSupplier_, vpm);
            numob[i].setParent(this);
            vpm.setUIObject(numob[i]);
        }
        return numob;
    } // createVaultObjects()


    /**
     * This appends the new vault profile nodes to the the vault profile
     * children collection.
     * 
     * @param newProfiles The new collection of tree objects.
     */
    private void addToChildren(VaultTreeNodeWrapper[] newProfiles) {
        // When children_ is null the given array is adopted as is, not copied.
        if(children_ == null) {
            children_ = newProfiles;
            return;
        }
        // The result holds the existing children first, then the new ones, in their given order.
        Vector v = new Vector();
        for(int i = 0; i < children_.length; i++)
            v.addElement((VaultTreeNodeWrapper) children_[i]);
        for(int i = 0; i < newProfiles.length; i++)
            v.addElement((VaultTreeNodeWrapper) newProfiles[i]);
        VaultTreeNodeWrapper[] vto = new VaultTreeNodeWrapper[v.size()];
        v.copyInto(vto);
        children_ = vto;
    } // addToChildren()

    
    /**
     * This returns the tree nodes that must be removed.
     * 
     * @param deleteInfo The delete collection.
     * @return The delete collection in UIObject form.
     */
    private VaultTreeNodeWrapper[] getVaultObjects(VaultInfo[] deleteInfo) {
        // Only the first child whose info equals each entry is taken. The result keeps the order
        // of deleteInfo, not of children_.
        Vector v = new Vector();
        for(int i = 0; i < deleteInfo.length; i++) {
            for(int j = 0; j < children_.length; j++) {
                if(deleteInfo[i].
                   equals(((VaultTreeNodeWrapper) children_[j]).getVaultInfo())) {
                    v.addElement((VaultTreeNodeWrapper) children_[j]);
                    break;
                }
            }
        }

        VaultTreeNodeWrapper[] vto = new VaultTreeNodeWrapper[v.size()];
        v.copyInto(vto);
        return vto;
    } // getVaultObjects()

    
    /**
     * This removes VaultProfile nodes from the vault profile tree node collection.
     * 
     * @param delete The array of vault profile nodes to delete.
     */
    private void removeFromChildren(VaultTreeNodeWrapper[] delete) {

        // Every child whose info equals any entry in delete is removed, including duplicates. The
        // survivors keep their order.
        Vector v = new Vector();
        for(int i = 0; i < children_.length; i++) {

            boolean del = false;
            for(int j = 0; j < delete.length; j++) {
                if(delete[j].getVaultInfo().
                   equals(((VaultTreeNodeWrapper) children_[i]).getVaultInfo()))
                    del = true;
            }
            if(!del)
                v.addElement((VaultTreeNodeWrapper) children_[i]);
        }

        VaultTreeNodeWrapper[] vto = new VaultTreeNodeWrapper[v.size()];
        v.copyInto(vto);
        children_ = vto;

    } // removeFromChildren()


    /**
     * This is called when the robot node is activated.
     * The associated jPanel must be initialized at this point.
     * 
     * @param b The action type.
     */
    public void activate(boolean b) {
        // The view is initialized on every activation, whatever the value of b.
        vaultMgmt_.initializeView();
    } // activate()


    /**
     * This is called when the robot node is deactivated.
     * 
     * @param b The action type.
     */
    public void deactivate(boolean b) {
    } // deactivate()
    

    /**
     * This returns the ImageIcon for the robot node.
     * 
     * @return The ImageIcon for the robot node.
     */
    public ImageIcon getImageIcon() {
        // The icon is cached after the first success. On failure, null is returned and the cache
        // stays empty, so the next call tries again.
        if(imageIcon_ == null) {
            try {
                imageIcon_ = new ImageIcon(vrts.nbu.admin.bpvault.LocalizedConstants.URL_GF_Vlt_Rbt);
            } catch(Exception ex) {
                return null;
            } // try
        } // if null

        return imageIcon_;
    } // getImageIcon()


    /**
     * This retrieves the display name of the tree node.
     * 
     * @return The display name of the tree node.
     */
    public String getDisplayName() {
        return vaultMgmt_.getRobotName();
    } // getDisplayName()


    /**
     * This creates a copy of the tree node for the new-window action.
     */
    public UIObject makeCopy(UIArgumentSupplier svr) {

        // The copy is a new NBEVaultObject built from svr. It shares neither vaultMgmt_ nor
        // children with this node.
        UIObject obj = new NBEVaultObject(svr);
        return obj;

    } // makeCopy()


    /**
     * This gets the app-level tool bar from the management class, and returns
     * it for use at the app level.
     *
     * @return JToolBar The NBA tool bar for use with the application.
     */
    public JToolBar getAppToolBar() {
        return vaultMgmt_.getToolBar();
    } // getAppToolBar()


    /**
     * This gets the app-level menu bar from the management class, and returns
     * it for use at the app level.
     *
     * @return JMenuBar The NBA menu bar for use with the application.
     */
    public JMenuBar getAppMenuBar() {
        return vaultMgmt_.getMenuBar();
    } // getAppMenuBar()


    /**
     * This displays the popup menu associated with a robot node.
     * 
     * @return CommonPopupMenu The VaultInfo popup menu.
     */
    public CommonPopupMenu getPopupMenu() {
        return vaultMgmt_.getPopupMenu(); 
    } // getPopupMenu()
    
    
    /**
     * This tells whether the server change menu item is allowed
     * from this node.
     * 
     * @return boolean True if node supports servr change, else false.
     */
    public boolean allowServerChange() {
        // Server change is always offered from this node.
        return true;
    } // allowServerChange()
    
    
    /**
     * This performs the specified action on the robot selection event.
     * 
     * @param actionType The type of action.
     */
    public void doAction(int actionType) {
        // Only action type 1 is forwarded. Every other value is ignored.
        if(actionType == 1)
            vaultMgmt_.treeNodeSelected();
    } // doAction()


    /**
     * This returns the robot information. 
     * 
     * @return The robot information.
     */
    public RobotInfo getRobotInfo() {
        return vaultMgmt_.getRobotInfo();
    } // getRobotInfo()

} // class NBEVaultRobotObject
