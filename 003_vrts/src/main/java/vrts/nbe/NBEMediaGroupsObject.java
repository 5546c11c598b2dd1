/*
 * Presents the volume groups of the first media manager reported by a host agent as a tree node
 * whose children are volume group wrappers, and hands its display, menus, toolbar, popup and
 * export to a shared media management object. That management object must be supplied through
 * setMediaMgmt before the display component or any child is built, since both use it without a
 * null check. getChildren builds the children once; after that updateChildren diffs a fresh fetch
 * against the last snapshot, fires add and delete events to the argument supplier and patches the
 * children array in place. Closing unregisters this node and its parent from the management
 * object.
 */
package vrts.nbe;

import java.awt.Component;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.Troubleshooter;
import vrts.nbu.admin.common.VolumeGroupWrapper;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.VolumeGroupInfo;
import vrts.nbu.admin.mediamgmt2.MediaManagerMgmt;

public class NBEMediaGroupsObject extends NBEObject implements Exportable, Troubleshooter.NotSupported {
    /////////////////////////////////////////////////////////////////////////
    ///////////////// Constructor - Destructor Section //////////////////////
    ////////////////////////

    /**
     * constructor
     *
     * @param   argumentSupplier
     */
    public NBEMediaGroupsObject(UIArgumentSupplier argumentSupplier) {
        super(argumentSupplier);
    }

    /**
     * deactivate object
     *
     * @param   component
     */
    public void deactivate(
        boolean component) {
        // Deactivation is left entirely to the parent node.
        parent_.deactivate(component);
    }

    //Methods Defined from Parent
    /////////////////////////////////////////////////////////////////////////
    ////////////////////////  GUI Components Section ///////////////////
    ////////////////////////

    /**
     * get display component
     *
     * @return  display component
     */
    public Component getDisplayComponent() {
        // Registration of this node and the parent with the management object happens only on the
        // first call; later calls only switch the view.
        if (!initialized_) {
            cMediaMgmt_.setMediaGroupUIObject(this);
            cMediaMgmt_.setMediaMgmtUIObject(parent_);
            initialized_ = true;
        }
        //set view to current view
        cMediaMgmt_.setCurrentView(
                "volume-group-display");
        return cMediaMgmt_.getPanel();
    }

    /**
     * activate object
     *
     * @param   component
     */
    public void activate(
        boolean component) {
        // Each activation asks the management object to rebuild its view.
        cMediaMgmt_.initializeView();

    }

    /**
     * get popup menu
     *
     * @return popup menu
     */
    public CommonPopupMenu getPopupMenu() {
        // Without a management object the popup, toolbar and menu bar getters return null.
        CommonPopupMenu commonPopupMenu = null;
        if (cMediaMgmt_ != null)
            commonPopupMenu = cMediaMgmt_.getPopupMenu();
        return commonPopupMenu;
    }

    /**
     * get toolbar
     *
     * @return tool bar
     */
    public JToolBar getAppToolBar() {
        JToolBar toolBar = null;
        if (cMediaMgmt_ != null)
            toolBar = cMediaMgmt_.getToolBar();
        return toolBar;
    }

    /**
     * get menu bar
     *
     * @return menu bar
     */
    public JMenuBar getAppMenuBar() {
        JMenuBar menuBar = null;
        if (cMediaMgmt_ != null)
            menuBar = cMediaMgmt_.getMenuBar();
        return menuBar;
    }

    //////////////////////////////////////////////////////////////////////////
    ////////////////////  Children Related Section ///////////////////
    ////////////////////////

    /**
     * return true if this Object has children
     *
     * @return true if has children, otherwise false
     */
    public boolean hasChildren() {
        // Reports children even when the fetched list turns out to be empty, so the tree always
        // offers to expand this node.
        return true;
    }

    /**
     * get array of children
     *
     * @return UIObject[]
     */
    public UIObject[] getChildren() {
        // Fetched once; after this only updateChildren changes the array and the snapshot kept in
        // volumeGroupInfo_.
        if (children_ == null) {
            volumeGroupInfo_ = getVolumeGroupInfo();
            children_ = wrapVolumeGroups(volumeGroupInfo_);

        }
        return children_;
    }

    /**
     * update children
     *
     */
    public void updateChildren() {
        // have the children never been asked for yet ?
        if (children_ == null)
            return;

        // Locks this object so two refreshes cannot interleave their changes to children_ and
        // volumeGroupInfo_.
        synchronized (this) {
            VolumeGroupInfo[] newVolumeGroupInfo = getVolumeGroupInfo();

            // adds first
            Vector addVolumeGroupInfos = BaseInfo.diffArray(volumeGroupInfo_, newVolumeGroupInfo);
            // The first diff gives the entries treated as additions, the second the removals; for
            // a snapshot A,B and a fetch B,C, C is wrapped and added and A's wrapper is removed.
            if ((addVolumeGroupInfos != null) && (addVolumeGroupInfos.size() > 0)) {
                VolumeGroupInfo[] addVolumeGroupInfoArray = new VolumeGroupInfo[addVolumeGroupInfos.size()];
                addVolumeGroupInfos.copyInto(addVolumeGroupInfoArray);
                VolumeGroupWrapper[] newMediaGroups = wrapVolumeGroups(addVolumeGroupInfoArray);
                // Listeners hear of the new wrappers before they are appended to children_.
                argumentSupplier_.propertyChange(new PropertyChangeEvent(
                        this,
                        "add_children",
                        null,
                        newMediaGroups));
                addToChildren(newMediaGroups);
            }

            // removes second
            Vector removeVolumeGroupInfos = BaseInfo.diffArray(newVolumeGroupInfo, volumeGroupInfo_);
            if ((removeVolumeGroupInfos != null) && (removeVolumeGroupInfos.size() > 0)) {
                VolumeGroupInfo[] removeVolumeGroupInfoArray = new VolumeGroupInfo[removeVolumeGroupInfos.size()];
                removeVolumeGroupInfos.copyInto(removeVolumeGroupInfoArray);
                // Removal wrappers are looked up among the existing children, so the event carries
                // the same objects the tree already shows.
                VolumeGroupWrapper[] delMediaGroups = getDelWrapper(removeVolumeGroupInfoArray);
                argumentSupplier_.propertyChange(new PropertyChangeEvent(
                        this,
                        "delete_children",
                        null,
                        delMediaGroups));
                removeFromChildren(delMediaGroups);
            }

            // The fresh fetch becomes the baseline for the next diff.
            volumeGroupInfo_ = newVolumeGroupInfo;

            //refresh the info of each child the host agent still knows about
            for (int i = 0; i < newVolumeGroupInfo.length; i++) {
                // Each child whose info equals a fetched entry is handed the fetched object, so
                // children kept through the diff carry the latest data.
                for (int k = 0; k < children_.length; k++) {
                    VolumeGroupWrapper childWrapper = (VolumeGroupWrapper) children_[k];
                    if (newVolumeGroupInfo[i].equals(childWrapper.getVolumeGroupInfo())) {
                        childWrapper.setVolumeGroupInfo(newVolumeGroupInfo[i]);
                    }
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //////////////// NetBackup Methods Section ////////////////////////
    ////////////////////////

    /**
     * get volume group info
     *
     * @return array of VolumeGroup info
     */
    private VolumeGroupInfo[] getVolumeGroupInfo() {

        // The host agent is created on first fetch and reused for later refreshes.
        if (agent_ == null)
            agent_ = new HostAgent(argumentSupplier_);

        // get Volume Group Info list
        MediaManagerInfo localMediaManagerInfo[] =
                (MediaManagerInfo[]) agent_.getMediaManagerInfo(false).getObjects();

        VolumeGroupInfo[] newVolumeGroupInfo;
        // A null list of media managers gives no volume groups; otherwise only the groups of the
        // manager at index 0 are used.
        if (localMediaManagerInfo == null) {
            // no media managers: no volume groups
            newVolumeGroupInfo = new VolumeGroupInfo[0];
        } else {
            // take the volume groups of the first media manager
            newVolumeGroupInfo = localMediaManagerInfo[0].getVolumeGroups();
        }

        return newVolumeGroupInfo;
    }

    /**
     * wrap media groups info
     *
     * @param   volumeGroupInfo volume group info
     *
     * @return volume group wrapper
     */
    private VolumeGroupWrapper[] wrapVolumeGroups(VolumeGroupInfo[] volumeGroupInfo) {
        VolumeGroupWrapper[] mediaGroups = null;

        // A null input yields an empty array, so callers always get an array back.
        if (volumeGroupInfo != null) {
            mediaGroups = new VolumeGroupWrapper[volumeGroupInfo.length];
            for (int i = 0; i < volumeGroupInfo.length; i++) {
                mediaGroups[i] = new VolumeGroupWrapper(argumentSupplier_,
                        cMediaMgmt_,
                        volumeGroupInfo[i]);
                // Each wrapper gets this node as parent and the management object as its info
                // listener.
                mediaGroups[i].setParent(this);
                mediaGroups[i].setBaseInfoListener(cMediaMgmt_);
            }
        } else {
            mediaGroups = new VolumeGroupWrapper[0];
        }
        return mediaGroups;
    }

    //////////////////////////////////////////////////////////////////////////
    ////////////////// NBEObject Abstract Methods Section ////////////
    ////////////////////////

    /**
     * get image icon
     *
     * @return image icon
     */
    public ImageIcon getImageIcon() {
        if (imageIcon_ == null) {
            try {
                imageIcon_ = new ImageIcon(Util.getURL(vrts.LocalizedConstants.GF_Media_Mgmt_Vol_Groups));
            } catch (Exception e) {
                return null;
            }
        }
        return imageIcon_;
    }

    /**
     * get the display name
     *
     * @return display name
     */
    public String getDisplayName() {
        return LocalizedConstants.TR_Media_Groups;
    }

    /**
     * create a copy of this object
     *
     * @param   argumentSupplier
     *
     * @return copy of this object
     */
    public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {
        return new NBEMediaGroupsObject(argumentSupplier);
    }

    /**
     * do action
     *
     * @param   commandId
     */
    public void doAction(int commandId) {
        // command 1 also tells the media management about a dead node
        if (commandId == 1 && null != cMediaMgmt_)
            cMediaMgmt_.deadNodeSelected();

        parent_.doAction(commandId);
    }

    /**
     * return true if allow server changes
     *
     * @return true if allow server changes, otherwise false
     */
    public boolean allowServerChange() {
        // Server changes are refused for this node.
        return false;
    }

    //------------------------------------------------------------------------
    // Shuffling children/addtochildren

    private VolumeGroupWrapper[] getDelWrapper(VolumeGroupInfo[] data) {
        Vector tmp = new Vector();

        // For each info the first child wrapping an equal info is taken; infos with no matching
        // child are skipped, so the result can be shorter than the input.
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < children_.length; j++) {
                if (data[i].equals(((VolumeGroupWrapper) children_[j]).getVolumeGroupInfo())) {
                    tmp.addElement((VolumeGroupWrapper) children_[j]);
                    break;
                }
            }
        }
        VolumeGroupWrapper[] retData = new VolumeGroupWrapper[tmp.size()];
        tmp.copyInto(retData);
        return retData;
    }

    private void addToChildren(
        VolumeGroupWrapper[] newChildren) {
        // A null array is replaced outright; otherwise new wrappers are appended after the
        // existing ones, keeping their order.
        if (children_ == null) {
            children_ = newChildren;
        } else {
            Vector tmp = new Vector();
            int i;
            for (i = 0; i < children_.length; i++) {
                tmp.addElement((VolumeGroupWrapper)children_[i]);
            }
            for (i = 0; i < newChildren.length; i++) {
                tmp.addElement(newChildren[i]);
            }
            VolumeGroupWrapper[] data = new VolumeGroupWrapper[tmp.size()];
            tmp.copyInto(data);
            children_ = data;
        }
    }

    private void removeFromChildren(
        VolumeGroupWrapper[] removeChildren) {
        Vector tmp = new Vector();

        // Children are matched by display name rather than by info, so every child sharing a name
        // with a removed wrapper is dropped.
        for (int i = 0, j = 0; j < children_.length; j++) {
            boolean isKeeper = true;
            for (i = 0; i < removeChildren.length; i++) {
                if ((removeChildren[i].getDisplayName())
                        .equals(((VolumeGroupWrapper) children_[j]).getDisplayName())) {
                    isKeeper = false;
                    break;
                }
            }
            if (isKeeper) {
                tmp.addElement( ((VolumeGroupWrapper)children_[j]));
            }
        }
        VolumeGroupWrapper[] data = new VolumeGroupWrapper[tmp.size()];
        tmp.copyInto(data);
        children_ = data;
    }

    /**
     * Supplies the shared management object that the display, children and menu methods depend on.
     */
    protected void setMediaMgmt(MediaManagerMgmt cMediaMgmt_) {
        this.cMediaMgmt_ = cMediaMgmt_;
    }

    public void close() {
        super.close();

        // Undoes both registrations made in getDisplayComponent.
        if (null != cMediaMgmt_) {
            cMediaMgmt_.removeMediaMgmtUIObject();
            cMediaMgmt_.removeMediaGroupUIObject();
        }
    }

    public boolean isExportable() {
        return true;
    }

    public Transferable getTransferable() {
        // The exported data comes from the management object, which must be set.
        return cMediaMgmt_.getTransferable();
    }


    //////////////////////////////////////////////////////////////////////////
    ////////////////////////  Member Section   ///////////////////////////////
    ////////////////////////

    private HostAgent agent_ = null;
    /**
     * Snapshot of the last fetched volume groups, used as the old side of both diffs in
     * updateChildren.
     */
    private VolumeGroupInfo[] volumeGroupInfo_ = null;
    private MediaManagerMgmt cMediaMgmt_ = null;
    /**
     * Guards the one-time registration in getDisplayComponent.
     */
    private boolean initialized_ = false;
}
