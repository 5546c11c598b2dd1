package vrts.nbu.admin.common;

import java.awt.Component;
import java.util.BitSet;

import javax.swing.ImageIcon;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.mediamgmt2.MediaManagerMgmt;

/**
 * Tree node of an object the media manager filters its volumes by (a volume pool, a volume group
 * or a robot): selecting it shows the object's volumes in the volume table. Without a media
 * manager (a robot below Devices) it shows its parent's view and reports its selection to the
 * device manager, as HostWrapper does.
 */
abstract class MediaWrapper extends BaseWrapper {

    protected MediaManagerMgmt mediaMgmt_;
    protected BaseInfo info_;
    private int popupType_;
    private ImageIcon imageIcon_;

    /**
     * @param popupType the tree popup of the node (MediaManagerMgmt/DeviceMgmt getPopupMenu(int))
     */
    MediaWrapper(MediaManagerMgmt mediaMgmt, BaseInfo info, int popupType, ImageIcon imageIcon) {
        mediaMgmt_ = mediaMgmt;
        info_ = info;
        popupType_ = popupType;
        imageIcon_ = imageIcon;
        if (mediaMgmt != null)
            setDeviceMgmtInf(mediaMgmt);
    }

    public ImageIcon getImageIcon() {
        return imageIcon_;
    }

    public Component getDisplayComponent() {
        if (mediaMgmt_ == null)
            return super.getDisplayComponent();
        mediaMgmt_.setCurrentView(MediaManagerMgmt.VOLUME_DISPLAY);
        return mediaMgmt_.getPanel();
    }

    public CommonPopupMenu getPopupMenu() {
        return (deviceMgmtInf_ == null) ? null : deviceMgmtInf_.getPopupMenu(popupType_);
    }

    /**
     * Shows the object's volumes; below Devices, the first activation loads the device view.
     */
    public void activate(boolean firstTime) {
        if (mediaMgmt_ != null) {
            mediaMgmt_.initializeView(info_);
        } else if (firstTime && deviceMgmtInf_ != null) {
            BitSet bs = new BitSet(10);
            bs.set(1);
            deviceMgmtInf_.refreshDisplay(bs, false, false);
        }
    }

    /** Action 1 (node selected) reports the object as the selected one. */
    public void doAction(int actionType) {
        if (actionType == 1 && baseInfoListener_ != null)
            baseInfoListener_.baseInfoSelected(new BaseInfoSelectionEvent(this, info_));
    }

    public boolean isExportable() {
        return true;
    }
}
