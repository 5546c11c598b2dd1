/*
 * Tree node listing volume pools. Its children are VolumePoolWrapper nodes built from the pool
 * list the host agent reports for the first media manager. The parent injects a shared
 * MediaManagerMgmt through setMediaMgmt, and that must happen before display, activation or
 * export. The first display registers this node and its parent with that controller.
 * updateChildren re-reads the pool list and diffs it against the cached volumePoolInfo_. It then
 * fires add_children and delete_children property changes through the argument supplier, rebuilds
 * children_ and refreshes each wrapper's info. Actions, deactivation and help are passed up to the
 * parent.
 */
package vrts.nbe;

import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.Troubleshooter;
import vrts.nbu.admin.common.VolumePoolWrapper;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.VolumePoolInfo;
import vrts.nbu.admin.mediamgmt2.MediaManagerMgmt;

public class NBEMediaPoolsObject extends NBEObject implements Exportable, Troubleshooter.NotSupported {

    public NBEMediaPoolsObject(UIArgumentSupplier uis) {
        super(uis);
    }

    /**
     * Created on the first call to getVolumePoolInfo and reused after that.
     */
    private HostAgent agent_ = null;
    /**
     * The pool list the current children reflect; updateChildren diffs against it and then
     * replaces it.
     */
    private VolumePoolInfo[] volumePoolInfo_ = null;

    public java.awt.Component getDisplayComponent() {
        // Registration with the controller runs once per node, on the first display.
        if (!initialized_) {
            cMediaMgmt_.setMediaPoolUIObject(this);
            cMediaMgmt_.setMediaMgmtUIObject(parent_);
            initialized_ = true;
        }

        cMediaMgmt_.setCurrentView("volume-pool-display");
        return cMediaMgmt_.getPanel();
    }

    public void activate(boolean doUpdate) {
        cMediaMgmt_.initializeView();
    }

    public boolean hasChildren() {
        return true;
    }

    public UIObject[] getChildren() {
        if (children_ == null) {
            // The list is kept so that later calls to updateChildren can diff against it.
            volumePoolInfo_ = getVolumePoolInfo();
            children_ = wrapVolumePools(volumePoolInfo_);
        }
        return children_;
    }

    public void updateChildren() {
        // Nothing to update until getChildren has built the children.
        if (children_ == null) {
            return;
        }
        // The lock is this node, as addToChildren and removeFromChildren replace
        // children_ with new arrays.
        synchronized (this) {
            //get the current volume pool info
            VolumePoolInfo[] newVpi = getVolumePoolInfo();

            //first create lists of added/deleted volume pools
            //added
            Vector addVector = BaseInfo.diffArray(volumePoolInfo_, newVpi);

            //add them
            if (addVector != null && addVector.size() > 0) {
                // Entries from comparing the old list against the new one are treated as added.
                // Each gets a fresh wrapper, and listeners receive add_children, with the wrappers
                // as the new value, before children_ grows.
                VolumePoolInfo[] libInfoArray = new VolumePoolInfo[addVector.size()];
                addVector.copyInto(libInfoArray);
                VolumePoolWrapper[] libs = wrapVolumePools(libInfoArray);
                //fire event
                PropertyChangeEvent pcEvent = new PropertyChangeEvent(this, "add_children", null, libs);
                argumentSupplier_.propertyChange(pcEvent);
                addToChildren(libs);
            }

            //deleted
            Vector removeVector = BaseInfo.diffArray(newVpi, volumePoolInfo_);

            //remove them
            if (removeVector != null && removeVector.size() > 0) {
                // Entries from comparing the new list against the old one are treated as removed.
                VolumePoolInfo[] libInfoArray = new VolumePoolInfo[removeVector.size()];
                removeVector.copyInto(libInfoArray);
                // Deletion events carry the existing child wrappers found by getDelWrapper rather
                // than new ones, so listeners get back the same objects they were first given.
                VolumePoolWrapper[] libs = getDelWrapper(libInfoArray);
                //fire event
                PropertyChangeEvent pcEvent = new PropertyChangeEvent(this, "delete_children", null, libs);
                argumentSupplier_.propertyChange(pcEvent);
                // Children are removed by display name, so any child whose name matches a removed
                // wrapper's name is dropped.
                removeFromChildren(libs);
            }

            //update
            volumePoolInfo_ = newVpi;

            //update the wrapper objects with the new info
            for (int i = 0; i < newVpi.length; i++) {
                // Each reported pool that equals an existing wrapper's info is written into that
                // wrapper. Wrappers keep their identity and gain the fresh data. For example, if
                // pools A and B are reported and both already have wrappers, both wrappers are
                // updated in place.
                for (int j = 0; j < children_.length; j++) {
                    VolumePoolWrapper lw = (VolumePoolWrapper) children_[j];
                    if (newVpi[i].equals(lw.getVolumePoolInfo())) {
                        lw.setVolumePoolInfo(newVpi[i]);

                    }
                }
            }
        }
    }

    private VolumePoolInfo[] getVolumePoolInfo() {
        if (agent_ == null) {
            agent_ = new HostAgent(argumentSupplier_);
        }
        // Only the first media manager's pools are used, and a null object array gives an empty
        // pool list.
        MediaManagerInfo[] mmi = (MediaManagerInfo[]) agent_.getMediaManagerInfo(false).getObjects();
        VolumePoolInfo[] vpi = null;
        if (mmi == null) {
            vpi = new VolumePoolInfo[0];
        } else {
            vpi = mmi[0].getVolumePools();
        }
        return vpi;
    }

    private VolumePoolWrapper[] wrapVolumePools(VolumePoolInfo[] info) {
        // A null list produces an empty array instead of null.
        if (info != null) {
            VolumePoolWrapper[] vpWrappers = new VolumePoolWrapper[info.length];
            for (int i = 0; i < info.length; i++) {
                vpWrappers[i] = new VolumePoolWrapper(argumentSupplier_, cMediaMgmt_, info[i]);
                // Each wrapper gets this node as parent and reports base-info changes to the
                // shared controller.
                vpWrappers[i].setParent(this);
                vpWrappers[i].setBaseInfoListener(cMediaMgmt_);
            }
            return vpWrappers;
        } else {
            return new VolumePoolWrapper[0];
        }
    }


    public javax.swing.ImageIcon getImageIcon() {
        if (imageIcon_ == null) {
            try {
                URL url = Util.getURL(vrts.LocalizedConstants.GF_Media_Mgmt_Vol_Pools);
                imageIcon_ = new javax.swing.ImageIcon(url);
            } catch (Exception e) {
                return null;
            }
        }
        return imageIcon_;
    }

    public String getDisplayName() {
        return LocalizedConstants.TR_Media_Pools;
    }

    public UIObject makeCopy(UIArgumentSupplier uis) {

        NBEMediaPoolsObject no = new NBEMediaPoolsObject(uis);
        return no;
    }

    public JToolBar getAppToolBar() {
        JToolBar t = null;
        if (cMediaMgmt_ != null) {
            t = cMediaMgmt_.getToolBar();
        }
        return t;
    }

    public JMenuBar getAppMenuBar() {
        JMenuBar t = null;
        if (cMediaMgmt_ != null) {
            t = cMediaMgmt_.getMenuBar();
        }
        return t;
    }

    public CommonPopupMenu getPopupMenu() {
        CommonPopupMenu m = null;
        if (cMediaMgmt_ != null) {
            m = cMediaMgmt_.getPopupMenu();
        }
        return m;
    }

    public boolean allowServerChange() {
        return false;
    }

    public void doAction(int action) {
        // Action 1 also tells the controller that a dead node was selected, and every action then
        // goes to the parent.
        if (action == 1 && cMediaMgmt_ != null) {
            cMediaMgmt_.deadNodeSelected();
        }
        parent_.doAction(action);
    }

        public void deactivate(boolean doUpdate)
    {
        parent_.deactivate(doUpdate);
    }

    public void showHelpTopic(int helpCode, java.awt.Window window)
    {
        parent_.showHelpTopic(helpCode, window);
    }

    /**
     * Returns array of volume pool wrappers that contain information that has
     * been deleted.
     */
    private VolumePoolWrapper[] getDelWrapper(VolumePoolInfo[] volArray) {
        // For each pool, only the first child whose info is equal is taken. Pools with no matching
        // child are skipped, so the result can be shorter than the input.
        Vector vpvec = new Vector();
        for (int i = 0; i < volArray.length; i++) {
            for (int j = 0; j < children_.length; j++) {
                VolumePoolWrapper vpw = (VolumePoolWrapper) children_[j];
                if (volArray[i].equals(vpw.getVolumePoolInfo())) {
                    vpvec.addElement((VolumePoolWrapper) children_[j]);
                    break;
                }
            }
        }

        VolumePoolWrapper[] volPoolWrappers = new VolumePoolWrapper[vpvec.size()];
        vpvec.copyInto(volPoolWrappers);
        return volPoolWrappers;
    }

    private void addToChildren(VolumePoolWrapper[] wrappers) {
        // With no existing children, the given array becomes children_ directly.
        if (children_ == null) {
            children_ = wrappers;
            return;
        }

        // A new array is built with the existing children first and the added ones after, so the
        // old array is never altered.
        Vector vec = new Vector();
        for (int i = 0; i < children_.length; i++) {
            vec.addElement((VolumePoolWrapper) children_[i]);
        }

        for (int i = 0; i < wrappers.length; i++) {
            vec.addElement(wrappers[i]);
        }

        VolumePoolWrapper[] vp = new VolumePoolWrapper[vec.size()];
        vec.copyInto(vp);
        children_ = vp;
    }

    private void removeFromChildren(VolumePoolWrapper[] wrappers) {
        Vector vec = new Vector();
        boolean found = false;
        int delNamePos = 0;
        // Keeps, in their original order, the children whose display name matches none of the
        // given wrappers.
        for (int j = 0; j < children_.length; j++) {
            found = false;
            for (int k = 0; k < wrappers.length; k++) {
                if (wrappers[k].getDisplayName().equals(((VolumePoolWrapper) children_[j]).getDisplayName())) {
                    found = true;
                    break;
                }
            }
            if (found == false) {
                vec.addElement((VolumePoolWrapper) children_[j]);
            }
        }

        VolumePoolWrapper[] drives = new VolumePoolWrapper[vec.size()];
        vec.copyInto(drives);
        children_ = drives;
    }

    protected void setMediaMgmt(MediaManagerMgmt cMediaMgmt_) {
        this.cMediaMgmt_ = cMediaMgmt_;
    }

    public void close() {
        super.close();
        // Unregisters only the two UI objects that this node registered on its first display.
        if (cMediaMgmt_ != null) {
            cMediaMgmt_.removeMediaMgmtUIObject();
            cMediaMgmt_.removeMediaPoolUIObject();
        }
    }
    /**
     * Injected by the parent. It must be set before display, activation or export, because those
     * call it directly.
     */
    private MediaManagerMgmt cMediaMgmt_ = null;
    /**
     * Records that the first-display registration with the controller has run.
     */
    private boolean initialized_ = false;

    public boolean isExportable() {
        return true;
    }

    public Transferable getTransferable() {
        return cMediaMgmt_.getTransferable();
    }
}
