package vrts.nbu.admin.devicemgmt.devwiz;

import vrts.nbu.admin.common.HostWrapper;
import vrts.nbu.admin.icache.HostInfo;

/**
 * DeviceHostWrapper class wraps a device host and keeps track of
 * whether it is selected.
 */
class DeviceHostWrapper extends HostWrapper {

    /**
     * Wraps a HostInfo and records whether the host is selected.
     */
    public DeviceHostWrapper(HostInfo hostInfo) {
        super(hostInfo);
    }

    /**
     * New wrappers start out selected.
     */
    private boolean selected_ = true;

    /**
     * Returns the name of this host.
     * @return the host name
     */
    public String getHostname() {
        // The name is read from the wrapped HostInfo each time.
        return getHostInfo().getHostname();
    }

    /**
     * Determines if this host is selected.
     * @return true if this host is selected
     */
    public boolean isSelected() {
        return selected_;
    }

    /**
     * Sets or unsets this host as selected.
     * @param sel true to select, false to unselect this host.
     */
    public void setSelected(boolean sel) {
        selected_ = sel;
    }
}
