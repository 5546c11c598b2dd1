package vrts.nbu.admin.icache;

import java.util.Vector;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;

/**
 * A device host of the global device database: its robots and drives (from
 * <code>vmglob -listall -java</code>) and what <code>vminitlists -javalist -devhost</code> tells
 * of it (HOSTTYPE, MMRELVERSION, DEVICEHOST status, SAVDBHOST, GDBHOST and DEVVOLGROUP lines).
 */
public class HostInfo extends BaseInfo {

    private String hostname_;
    private int hostType_ = -1;
    private String mmVersion_ = null;
    private int mmVersionNumber_ = 0;
    private int status_ = 0;
    private String volDBHost_ = "";
    private String globalDBHost_ = "";
    private boolean volumeDatabaseHost_ = false;
    private boolean infoComplete_ = false;

    private Vector robots_ = new Vector();
    private Vector drives_ = new Vector();

    public HostInfo(String hostname) {
        hostname_ = Util.nullToEmptyString(hostname);
    }

    public String getKey() {
        return hostname_.toLowerCase();
    }

    public String getHostname() {
        return hostname_;
    }

    public String getDisplayName() {
        return hostname_;
    }

    /** The host type vminitlists reported (HOSTTYPE), -1 until known. */
    public int getHostType() {
        return hostType_;
    }

    public void setHostType(Integer hostType) {
        hostType_ = (hostType == null) ? -1 : hostType.intValue();
    }

    public String getMMReleaseVersion() {
        return mmVersion_;
    }

    public void setMMReleaseVersion(String version) {
        mmVersion_ = version;
    }

    /** The media manager release as a number (450000 for 4.5), 0 until known. */
    public int getMMReleaseVersionNumber() {
        return mmVersionNumber_;
    }

    public void setMMReleaseVersionNumber(String number) {
        try {
            mmVersionNumber_ = Integer.parseInt(Util.nullToEmptyString(number).trim());
        } catch (NumberFormatException e) {
            mmVersionNumber_ = 0;
        }
    }

    /** The status of the last query of the host: 0, 7 (device daemon down), 70 (unreachable)... */
    public int getStatus() {
        return status_;
    }

    public void setStatus(int status) {
        status_ = status;
    }

    public void setStatus(Integer status) {
        status_ = (status == null) ? 0 : status.intValue();
    }

    /** The volume database host of the host's standalone drives. */
    public String getVolDBHost() {
        return volDBHost_;
    }

    public void setVolDBHost(String host) {
        volDBHost_ = Util.nullToEmptyString(host);
    }

    public String getGlobalDatabaseHost() {
        return globalDBHost_;
    }

    public void setGlobalDatabaseHost(String host) {
        globalDBHost_ = Util.nullToEmptyString(host);
    }

    /** True if the host holds a volume database (a DEVVOLGROUP line). */
    public boolean isVolumeDatabaseHost() {
        return volumeDatabaseHost_;
    }

    public void setVolumeDatabaseHost(boolean isVolumeDatabaseHost) {
        volumeDatabaseHost_ = isVolumeDatabaseHost;
    }

    /** True once the host's own device data was read. */
    public boolean isInfoComplete() {
        return infoComplete_;
    }

    public void setInfoComplete(boolean complete) {
        infoComplete_ = complete;
    }

    public RobotInfo[] getRobotInfo() {
        RobotInfo[] robots = new RobotInfo[robots_.size()];
        robots_.copyInto(robots);
        return robots;
    }

    /** Every drive on the host, robotic and standalone. */
    public DriveInfo[] getAllDriveInfo() {
        DriveInfo[] drives = new DriveInfo[drives_.size()];
        drives_.copyInto(drives);
        return drives;
    }

    /**
     * The host's drives that other hosts share, each as a MultihostedDriveInfo (with the hosts that
     * share it), as the multihosted drive wizard takes them.
     */
    public MultihostedDriveInfo[] getMultihostedDriveInfo() {
        Vector shared = new Vector();
        for (int i = 0; i < drives_.size(); i++) {
            DriveInfo drive = (DriveInfo)drives_.elementAt(i);
            if (drive instanceof MultihostedDriveInfo)
                shared.addElement(drive);
            else if (drive.isMultihosted())
                shared.addElement(new MultihostedDriveInfo(drive));
        }
        MultihostedDriveInfo[] drives = new MultihostedDriveInfo[shared.size()];
        shared.copyInto(drives);
        return drives;
    }

    void addRobotInfo(RobotInfo robot) {
        robots_.addElement(robot);
        robot.setDeviceHostInfo(this);
    }

    void addDriveInfo(DriveInfo drive) {
        drives_.addElement(drive);
    }

    /** Forgets the host's robots and drives before they are read again. */
    void clearDevices() {
        robots_.removeAllElements();
        drives_.removeAllElements();
    }

    public String toString() {
        return hostname_;
    }
}
