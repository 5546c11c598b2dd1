package vrts.nbu.admin.icache;

import java.util.Collection;
import java.util.Vector;

import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;

/**
 * The state of a drive in the device daemon of one device host, as the device monitor shows it.
 * One line per drive carries the columns <code>vmoprcmd -h &lt;host&gt; -d ds</code> prints in
 * its DRIVE STATUS and ADDITIONAL DRIVE STATUS sections, joined on the drive index:
 * <pre>
 * &lt;index&gt; &lt;type&gt; &lt;control&gt; &lt;user&gt; &lt;label&gt; &lt;recorded media id&gt; &lt;external media id&gt; &lt;ready&gt;
 *     &lt;write enabled&gt; &lt;request id&gt; &lt;drive name&gt; &lt;shared&gt; &lt;assigned host&gt; &lt;comment...&gt;
 * </pre>
 * ("-" for an empty field). A shared drive has one status per host; the device monitor shows the
 * first and collects the others in it.
 */
public class DriveStatusInfo extends BaseInfo {

    private String controlHost_;
    private int driveIndex_ = -1;
    private String driveName_ = "";
    private String driveType_ = "";
    private String control_ = "";
    private String user_ = "";
    private String label_ = "";
    private String rvsn_ = "";
    private String evsn_ = "";
    private String ready_ = "";
    private String writeEnabled_ = "";
    private String requestID_ = "";
    private boolean shared_ = false;
    private String assignedHost_ = "";
    private String comment_ = "";

    private String displayControl_ = null;
    private String displayComment_ = null;
    private DriveInfo driveInfo_ = null;
    private Vector collection_ = new Vector();

    /**
     * @param controlHost the device host whose daemon reported the line
     */
    public DriveStatusInfo(String controlHost, String line) {
        controlHost_ = Util.nullToEmptyString(controlHost);
        collection_.addElement(this);
        String[] tokens = tokenize(line);
        if (tokens == null || tokens.length < 13) {
            errorPrint("CONSTRUCTOR ERROR - drive status line does not tokenize: " + line);
            return;
        }
        try {
            driveIndex_ = Integer.parseInt(tokens[0]);
        } catch (NumberFormatException e) {
            errorPrint("CONSTRUCTOR ERROR - bad drive index: " + line);
        }
        driveType_ = dashToEmptyString(tokens[1]);
        control_ = dashToEmptyString(tokens[2]);
        user_ = dashToEmptyString(tokens[3]);
        label_ = dashToEmptyString(tokens[4]);
        rvsn_ = dashToEmptyString(tokens[5]);
        evsn_ = dashToEmptyString(tokens[6]);
        ready_ = dashToEmptyString(tokens[7]);
        writeEnabled_ = dashToEmptyString(tokens[8]);
        requestID_ = dashToEmptyString(tokens[9]);
        driveName_ = dashToEmptyString(tokens[10]);
        shared_ = tokens[11].equalsIgnoreCase("yes");
        assignedHost_ = dashToEmptyString(tokens[12]);
        StringBuffer comment = new StringBuffer();
        for (int i = 13; i < tokens.length; i++)
            comment.append(i > 13 ? " " : "").append(tokens[i]);
        comment_ = dashToEmptyString(comment.toString());
    }

    public String getKey() {
        return driveName_ + "@" + controlHost_;
    }

    public String getDriveName() {
        return driveName_;
    }

    public String getDisplayName() {
        return driveName_;
    }

    /** The device host this status comes from. */
    public String getControlHostname() {
        return controlHost_;
    }

    public int getDriveIndex() {
        return driveIndex_;
    }

    public String getDriveType() {
        return driveType_;
    }

    /** The control mode: the robot type (robotic control), AVR, OPR, DOWN... */
    public String getControl() {
        return control_;
    }

    public boolean isDown() {
        return control_.toUpperCase().startsWith("DOWN");
    }

    public String getUser() {
        return user_;
    }

    public String getLabel() {
        return label_;
    }

    public String getRvsn() {
        return rvsn_;
    }

    public String getEvsn() {
        return evsn_;
    }

    public String getReady() {
        return ready_;
    }

    public String getWriteEnabled() {
        return writeEnabled_;
    }

    public String getRequestID() {
        return requestID_;
    }

    public String getComment() {
        return comment_;
    }

    /** The host the shared drive is assigned to, "" if none. */
    public String getMHAssignHost() {
        return assignedHost_;
    }

    public boolean isMultihosted() {
        return shared_ || collection_.size() > 1;
    }

    /** The control shown: the control, or a text telling that the hosts differ. */
    public String getDisplayControl() {
        return (displayControl_ == null) ? control_ : displayControl_;
    }

    public void setDisplayControl(String control) {
        displayControl_ = control;
    }

    public String getDisplayComment() {
        return (displayComment_ == null) ? comment_ : displayComment_;
    }

    public void setDisplayComment(String comment) {
        displayComment_ = comment;
    }

    /** The drive's configuration, once the device monitor has matched it. */
    public DriveInfo getDriveInfo() {
        return driveInfo_;
    }

    public void setDriveInfo(DriveInfo driveInfo) {
        driveInfo_ = driveInfo;
    }

    /** When the drive was last cleaned (from its configuration), "" if not known. */
    public String getCleaningDate() {
        if (driveInfo_ == null || driveInfo_.getLastCleaned() == null)
            return "";
        return vrts.common.utilities.ResourceTranslator.getDateTimeFormatter()
            .format(driveInfo_.getLastCleaned());
    }

    public String getRobotNumber() {
        return (driveInfo_ == null) ? "" : driveInfo_.getRobotNumberString();
    }

    public String getRobotType() {
        return (driveInfo_ == null) ? "" : driveInfo_.getRobotTypeIdentifier();
    }

    /** The statuses of the drive on every host that shares it, this one first. */
    public Collection getCollection() {
        return collection_;
    }

    public void addToCollection(DriveStatusInfo status) {
        if (status != this && !collection_.contains(status))
            collection_.addElement(status);
    }

    /**
     * True if the status is the drive's: same name and, with checkHost, on the drive's host.
     */
    public boolean equals(DriveInfo drive, boolean checkHost) {
        return drive != null && driveName_.equals(drive.getDriveName())
            && (!checkHost || HostnameValidator.isSameHost(controlHost_, drive.getDeviceHostname()));
    }

    /**
     * True if both are of the same drive and, with checkHost, from the same host.
     */
    public boolean equals(DriveStatusInfo other, boolean checkHost) {
        return other != null && driveName_.equals(other.driveName_)
            && (!checkHost || HostnameValidator.isSameHost(controlHost_, other.controlHost_));
    }

    public boolean equals(Object other) {
        return (other instanceof DriveStatusInfo) && equals((DriveStatusInfo)other, true);
    }

    public int hashCode() {
        return driveName_.hashCode();
    }

    public String toString() {
        return toString(false);
    }

    public String toString(boolean verbose) {
        if (!verbose)
            return driveName_;
        return "DriveStatusInfo[" + driveName_ + " index=" + driveIndex_ + " host=" + controlHost_
            + " type=" + driveType_ + " control=" + control_ + " user=" + user_ + " rvsn=" + rvsn_
            + " evsn=" + evsn_ + " ready=" + ready_ + " shared=" + shared_ + " assigned="
            + assignedHost_ + " comment=" + comment_ + "]";
    }
}
