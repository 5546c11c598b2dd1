/*
 * Tree node standing for one host: it shows the host name with a shared icon, supplies the host
 * popup menu, reports the host to a selection listener and refreshes the display on its first
 * activation.
 */
package vrts.nbu.admin.common;

import java.util.BitSet;

import javax.swing.ImageIcon;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Util;
import vrts.nbu.Troubleshooter;
import vrts.nbu.admin.icache.HostInfo;

/**
 * This wraps the HostInfo object and is displayed as a tree node.
 *
 */
public class HostWrapper extends BaseWrapper implements Troubleshooter.NotSupported {
    private HostInfo host_ = null;
    /**
     * Loaded once when the class is initialized and shared by every host node.
     */
    private static ImageIcon imageIcon_ = new ImageIcon(Util.getURL(LocalizedConstants.GFs_Device_Host));

    public HostWrapper(HostInfo host) {
        super();
        host_ = host;
    }

    public String getDisplayName() {
        return host_.getHostname();
    }

    public HostInfo getHostInfo() {
        return host_;
    }

    public void setHostInfo(HostInfo baseInfo) {
        host_ = baseInfo;
    }

    public CommonPopupMenu getPopupMenu() {
        CommonPopupMenu popupMenu = null;

        // Without a device management interface no menu exists and null is returned; otherwise
        // popup menu 5 is requested.
        if (deviceMgmtInf_ != null)
            popupMenu = deviceMgmtInf_.getPopupMenu(5);
        return popupMenu;
    }

    public void doAction(int actionType) {
        // Only action 1 is handled, and only when a listener is set; it sends a selection event
        // carrying this node and its HostInfo.
        if ((actionType == 1) && (baseInfoListener_ != null)) {
            BaseInfoSelectionEvent event = new BaseInfoSelectionEvent(this, host_);
            baseInfoListener_.baseInfoSelected(event);
        }
    }

    public void activate(boolean firstTime) {
        if (firstTime) {
            // Only the first activation refreshes, with bit 1 set in the request and both flags
            // false.
            BitSet bs = new BitSet(10);
            bs.set(1);
            deviceMgmtInf_.refreshDisplay(bs, false, false);
        }
    }

    public void deactivate(boolean removeNode) {
        // Deactivation, including node removal, is delegated to the parent node.
        parent_.deactivate(removeNode);
    }

    public ImageIcon getImageIcon() {
        return imageIcon_;
    }

    public boolean isExportable() {
        return true;
    }

}
