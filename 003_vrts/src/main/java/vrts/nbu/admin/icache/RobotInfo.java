package vrts.nbu.admin.icache;

import java.util.Vector;

import vrts.common.utilities.Util;
import vrts.nbu.admin.RobotType;

/**
 * A robot configured on a device host, from a ROBOT line of <code>vminitlists -javalist</code>
 * or <code>vmglob -listall -java</code>:
 * <pre>
 * ROBOT &lt;number&gt; &lt;type&gt; &lt;device host&gt; &lt;robot control host&gt; &lt;volume database host&gt; &lt;serial number&gt; &lt;inquiry...&gt;
 * </pre>
 * ("-" for an empty field; a line without a device host belongs to the host it was read from).
 * GlobalInfo links a robot to its device host, to its drives on that host and to the other hosts'
 * entries of the same robot (same number and type).
 */
public class RobotInfo extends GlobalDeviceInfo {

    private int robotNumber_ = -1;
    private String robotType_ = "";
    private String controlHost_ = "";
    private String vmdbHost_ = "";
    private String serialNumber_ = "";
    private String inquiry_ = "";
    private boolean infoComplete_ = false;

    private HostInfo hostInfo_ = null;
    private Vector drives_ = new Vector();
    private RobotInfo[] otherInstances_ = new RobotInfo[0];

    /**
     * @param host the host the line was read from
     * @param line a ROBOT line
     */
    public RobotInfo(String host, String line) {
        setDeviceHostname(host);
        parse(line);
    }

    /**
     * A robot known only by number, host and type, as a volume names it.
     */
    public RobotInfo(String robotNumber, String robotHost, String robotType) {
        robotNumber_ = parseNumber(robotNumber);
        setDeviceHostname(robotHost);
        robotType_ = Util.nullToEmptyString(robotType).toLowerCase();
    }

    /**
     * Takes the fields of a ROBOT line of the robot's device host, which completes the robot.
     */
    public void initialize(String line) {
        if (parse(line))
            infoComplete_ = true;
    }

    private boolean parse(String line) {
        String[] tokens = tokenize(line);
        if (tokens == null || tokens.length < 3 || !tokens[0].equals("ROBOT")) {
            errorPrint("parse(): ERROR - not a ROBOT line: " + line);
            return false;
        }
        robotNumber_ = parseNumber(tokens[1]);
        robotType_ = dashToEmptyString(tokens[2]).toLowerCase();
        if (tokens.length > 3 && !Util.isBlank(dashToEmptyString(tokens[3])))
            setDeviceHostname(tokens[3]);
        controlHost_ = (tokens.length > 4) ? dashToEmptyString(tokens[4]) : "";
        vmdbHost_ = (tokens.length > 5) ? dashToEmptyString(tokens[5]) : "";
        serialNumber_ = (tokens.length > 6) ? dashToEmptyString(tokens[6]) : "";
        StringBuffer inquiry = new StringBuffer();
        for (int i = 7; i < tokens.length; i++)
            inquiry.append(i > 7 ? " " : "").append(tokens[i]);
        inquiry_ = dashToEmptyString(inquiry.toString());
        return true;
    }

    private int parseNumber(String s) {
        try {
            return Integer.parseInt(Util.nullToEmptyString(s).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getKey() {
        return getRobotTypeIdentifier() + robotNumber_ + "@" + deviceHostname_;
    }

    public int getRobotNumber() {
        return robotNumber_;
    }

    public String getRobotNumberString() {
        return (robotNumber_ < 0) ? "" : Integer.toString(robotNumber_);
    }

    /** The robot type ("tld"), lower case. */
    public String getRobotTypeIdentifier() {
        return robotType_;
    }

    /** Sets the robot type, as the device configuration wizard's user chooses it. */
    public void setRobotTypeIdentifier(String identifier) {
        robotType_ = Util.nullToEmptyString(identifier).toLowerCase();
    }

    /** Sets the robot number, as the device configuration wizard gives it. */
    public void setRobotNumber(int robotNumber) {
        robotNumber_ = robotNumber;
    }

    /**
     * True if the robot's drives are known by drive number (slot); false for the robots whose
     * library names its drives itself (ACS, TLH, TLM, LMF, RSM).
     */
    public boolean hasSlotNumbers() {
        return !(robotType_.equals("acs") || robotType_.equals("tlh") || robotType_.equals("tlm")
            || robotType_.equals("lmf") || robotType_.equals("rsm"));
    }

    /** The robot type, or null if the media manager does not know it. */
    public RobotType getRobotType() {
        return RobotType.getRobotType(robotType_);
    }

    /** The name of the robot type ("TLD"). */
    public String getPrimaryRobotTypeDisplayName() {
        RobotType type = getRobotType();
        return (type == null) ? robotType_.toUpperCase() : type.getDisplayName();
    }

    /** The robot as the views name it, type and number: "TLD(0)". */
    public String getDisplayName() {
        return getPrimaryRobotTypeDisplayName() + "(" + getRobotNumberString() + ")";
    }

    public String getViewDisplayName() {
        return getDisplayName();
    }

    public String getPrimaryViewDisplayName() {
        return getDisplayName();
    }

    /** The robot's name as a device of its host; the same as its display name. */
    public String getDeviceName() {
        return getDisplayName();
    }

    /** The host the robot is attached to: its device host. */
    public String getRobotHost() {
        return deviceHostname_;
    }

    /** The host that controls the robot, "" if its device host does. */
    public String getRobotControlHostname() {
        return controlHost_;
    }

    /** The host shown as the robot's host: its control host, else its device host. */
    public String getRobotHostDisplayName() {
        return Util.isBlank(controlHost_) ? deviceHostname_ : controlHost_;
    }

    /** True if another host controls the robot. */
    public boolean hasRemoteRobotFlag() {
        return !Util.isBlank(controlHost_) && !controlHost_.equalsIgnoreCase(deviceHostname_);
    }

    public String getVolumeDatabaseHost() {
        return vmdbHost_;
    }

    public String getSerialNumber() {
        return serialNumber_;
    }

    public String getInquiryString() {
        return inquiry_;
    }

    public String getInquiryDisplayName() {
        return Util.isBlank(inquiry_) ? getDisplayName() : inquiry_;
    }

    /** True once the device host's own description of the robot was read. */
    public boolean isInfoComplete() {
        return infoComplete_;
    }

    public void setInfoComplete(boolean complete) {
        infoComplete_ = complete;
    }

    /** True if the robot is in the device configuration: its type is a known robot type. */
    public boolean isRobotConfigured() {
        return getRobotType() != null && robotNumber_ >= 0;
    }

    public boolean isConfigured() {
        return isRobotConfigured();
    }

    public HostInfo getDeviceHostInfo() {
        return hostInfo_;
    }

    void setDeviceHostInfo(HostInfo hostInfo) {
        hostInfo_ = hostInfo;
    }

    /** The robot's drives on its device host. */
    public DriveInfo[] getDriveInfo() {
        DriveInfo[] drives = new DriveInfo[drives_.size()];
        drives_.copyInto(drives);
        return drives;
    }

    public int getDriveCount() {
        return drives_.size();
    }

    /** The robot's drives on every host that has the robot. */
    public DriveInfo[] getExpandedDriveInfo() {
        Vector all = new Vector(drives_);
        for (int i = 0; i < otherInstances_.length; i++)
            all.addAll(otherInstances_[i].drives_);
        DriveInfo[] drives = new DriveInfo[all.size()];
        all.copyInto(drives);
        return drives;
    }

    public void addDriveInfo(DriveInfo drive) {
        drives_.addElement(drive);
    }

    /** Takes the drive out of the robot's drives (the device configuration wizard moves drives). */
    public void removeDriveInfo(DriveInfo drive) {
        drives_.removeElement(drive);
    }

    /** The entries of the same robot on the other hosts. */
    public RobotInfo[] getRobotInfoList() {
        return otherInstances_;
    }

    void setRobotInfoList(RobotInfo[] others) {
        otherInstances_ = (others == null) ? new RobotInfo[0] : others;
    }

    /** True if the other robot has the same number and type. */
    public boolean isSameRobot(RobotInfo other) {
        return other != null && other.robotNumber_ == robotNumber_
            && other.robotType_.equalsIgnoreCase(robotType_);
    }

    public String toString() {
        return getDisplayName() + " - " + deviceHostname_;
    }
}
