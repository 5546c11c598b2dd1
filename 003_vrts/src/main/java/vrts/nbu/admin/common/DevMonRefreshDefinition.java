package vrts.nbu.admin.common;

import vrts.common.utilities.multitask.OperationDefinition;

/**
 * One kind of device monitor auto refresh: "status" (the drives and requests of the device
 * hosts), "properties" (the configuration of the drive in the drive details) or "hosts" (the
 * status of a shared drive on each of its hosts), for a host and drive.
 */
public class DevMonRefreshDefinition implements OperationDefinition {

    private String type_;
    private String hostname_;
    private String driveName_;

    public DevMonRefreshDefinition(String type, String hostname, String driveName) {
        type_ = type;
        hostname_ = hostname;
        driveName_ = driveName;
    }

    public String getType() {
        return type_;
    }

    public String getHostname() {
        return hostname_;
    }

    public String getDriveName() {
        return driveName_;
    }

    public String toString() {
        return "DevMonRefreshDefinition[" + type_ + ", " + hostname_ + ", " + driveName_ + "]";
    }
}
