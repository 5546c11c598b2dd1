package vrts.nbu.admin.icache;

/**
 * What the device monitor shows for its device hosts: the drive statuses and pending requests
 * their device daemons report.
 */
public class DeviceMonitorInfo {

    private String hostname_;
    private DriveStatusInfo[] driveStatus_;
    private RequestInfo[] requests_;

    /**
     * @param hostname the device host monitored
     */
    public DeviceMonitorInfo(String hostname, DriveStatusInfo[] driveStatus, RequestInfo[] requests) {
        hostname_ = hostname;
        driveStatus_ = (driveStatus == null) ? new DriveStatusInfo[0] : driveStatus;
        requests_ = (requests == null) ? new RequestInfo[0] : requests;
    }

    public String getHostname() {
        return hostname_;
    }

    public DriveStatusInfo[] getDriveStatus() {
        return driveStatus_;
    }

    public RequestInfo[] getRequests() {
        return requests_;
    }

    public String toString() {
        return "DeviceMonitorInfo[" + hostname_ + ": " + driveStatus_.length + " drives, "
            + requests_.length + " requests]";
    }
}
