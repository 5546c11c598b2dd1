package vrts.nbu.admin.icache;

import java.util.Date;

import vrts.nbu.admin.DriveType;
import vrts.nbu.admin.OVMedia;

/**
 * A drive configured on one device host. A drive shared by several hosts (multihosted) has one
 * DriveInfo per host, all with the same drive name; getDriveInfoList() gives the others.
 * <p>
 * The global device database lists each drive in a line of <code>vmglob -listall -java</code>:
 * <pre>
 * DRIVE &lt;drive name&gt; &lt;drive type&gt; &lt;device host&gt; &lt;serial number&gt; &lt;robot type&gt; &lt;robot number&gt; &lt;robot drive number&gt;
 * </pre>
 * The device host's own configuration (read with <code>vminitlists -javalist -devhost</code>, the
 * attributes <code>tpconfig</code> configures) comes in a line
 * <pre>
 * DRIVE &lt;index&gt; &lt;drive type&gt; &lt;drive name&gt; &lt;device path&gt; &lt;robot type&gt; &lt;robot number&gt;
 *       &lt;robot drive number&gt; &lt;UP|DOWN&gt; &lt;cleaning frequency&gt; &lt;volume database host&gt;
 *       &lt;serial number&gt; &lt;shared yes|no&gt; [&lt;acs,lsm,panel,drive | vendor drive name&gt;
 *       [&lt;alternate path&gt; [&lt;volume header path&gt;]]]
 * </pre>
 * and the drive's state in the device daemon's shared memory in a line of
 * <code>vmoprcmd -shmdrive</code>: 39 or more fields, of which 0 is the drive index, 2 the
 * control mode (DOWN when the drive is down), 8 the total mount time in hours, 9 the mount time
 * since the last cleaning in hours, 10 the time of the last cleaning in epoch seconds and 38 the
 * drive name. "-" stands for an empty field everywhere; robot number and robot drive number are
 * "-" for a standalone drive.
 */
public class DriveInfo extends GlobalDeviceInfo {

	/** Drive status: not known, down, up. */
	public static final int STATUS_UNKNOWN = -1;
	public static final int STATUS_DOWN = 0;
	public static final int STATUS_UP = 1;

	private String driveName_ = "";
	private String driveTypeIdentifier_ = "";
	private DriveType driveType_ = null;
	private int driveIndex_ = -1;
	private String drivePath_ = "";
	private String altDrivePath_ = "";
	private String vhDrivePath_ = "";
	private String robotTypeIdentifier_ = "";
	private String robotNumber_ = "";
	private int robotDriveNumber_ = 0;
	private int status_ = STATUS_UNKNOWN;
	private int cleaningFrequency_ = -1;
	private String volumeDatabaseHost_ = "";
	private String serialNumber_ = "";
	private boolean shared_ = false;
	private ACSOptions acsOptions_ = null;
	private String vendorDriveName_ = "";
	private String controlMode_ = "";
	private int totalMountTime_ = -1;
	private int mountTimeSinceCleaning_ = -1;
	private long lastCleaned_ = 0;
	private boolean configured_ = true;
	private boolean infoComplete_ = false;
	private boolean tapeAlertSupported_ = false;
	private boolean fastrax_ = false;
	private HostInfo deviceHostInfo_ = null;
	private RobotInfo robotInfo_ = null;
	private DriveInfo[] driveInfoList_ = new DriveInfo[0];

	public DriveInfo() {
	}

	/**
	 * A drive of the global device database, from its vmglob line (see the class comment).
	 */
	public DriveInfo(String globalLine) {
		String[] tokens = tokenize(globalLine);
		if (tokens == null || tokens.length < 4) {
			errorPrint("CONSTRUCTOR ERROR - DRIVE line does not tokenize: " + globalLine);
			return;
		}
		driveName_ = dashToEmptyString(tokens[1]);
		driveTypeIdentifier_ = dashToEmptyString(tokens[2]);
		setDeviceHostname(dashToEmptyString(tokens[3]));
		if (tokens.length > 4)
			serialNumber_ = dashToEmptyString(tokens[4]);
		if (tokens.length > 6) {
			robotTypeIdentifier_ = dashToEmptyString(tokens[5]);
			robotNumber_ = dashToEmptyString(tokens[6]);
		}
		if (tokens.length > 7)
			robotDriveNumber_ = toInt(tokens[7], 0);
	}

	/**
	 * A drive of a device host as that host configures it, from its vminitlists DRIVE line.
	 */
	public DriveInfo(String deviceHost, String hostLine) {
		setDeviceHostname(deviceHost);
		initialize(hostLine);
	}

	/**
	 * Takes the drive's configuration from its vminitlists DRIVE line (see the class comment). The
	 * drive is then configured on its host and its information complete.
	 */
	public void initialize(String line) {
		String[] tokens = tokenize(line);
		if (tokens == null || tokens.length < 13) {
			errorPrint("initialize(): ERROR - DRIVE line does not tokenize: " + line);
			return;
		}
		driveIndex_ = toInt(tokens[1], -1);
		setDriveTypeIdentifier(dashToEmptyString(tokens[2]));
		driveName_ = dashToEmptyString(tokens[3]);
		drivePath_ = dashToEmptyString(tokens[4]);
		robotTypeIdentifier_ = dashToEmptyString(tokens[5]);
		if (robotTypeIdentifier_.equalsIgnoreCase("none"))
			robotTypeIdentifier_ = "";
		robotNumber_ = dashToEmptyString(tokens[6]);
		robotDriveNumber_ = toInt(tokens[7], 0);
		status_ = tokens[8].equalsIgnoreCase("UP") ? STATUS_UP
			: (tokens[8].equalsIgnoreCase("DOWN") ? STATUS_DOWN : STATUS_UNKNOWN);
		cleaningFrequency_ = toInt(tokens[9], -1);
		volumeDatabaseHost_ = dashToEmptyString(tokens[10]);
		serialNumber_ = dashToEmptyString(tokens[11]);
		shared_ = tokens[12].equalsIgnoreCase("yes");
		acsOptions_ = null;
		vendorDriveName_ = "";
		if (tokens.length > 13 && !tokens[13].equals("-")) {
			if (robotTypeIdentifier_.equalsIgnoreCase("acs"))
				acsOptions_ = new ACSOptions(tokens[13]);
			else
				vendorDriveName_ = tokens[13];
		}
		if (tokens.length > 14)
			altDrivePath_ = dashToEmptyString(tokens[14]);
		if (tokens.length > 15)
			vhDrivePath_ = dashToEmptyString(tokens[15]);
		configured_ = true;
		infoComplete_ = true;
	}

	/**
	 * Takes the drive's state from its line of vmoprcmd -shmdrive (see the class comment).
	 */
	public void initializeSharedMemInfo(String line) {
		String[] tokens = tokenize(line, 39);
		if (tokens == null) {
			errorPrint("initializeSharedMemInfo(): ERROR - line has fewer than 39 fields: " + line);
			return;
		}
		if (driveIndex_ < 0)
			driveIndex_ = toInt(tokens[0], -1);
		controlMode_ = dashToEmptyString(tokens[2]);
		if (controlMode_.equalsIgnoreCase("DOWN"))
			status_ = STATUS_DOWN;
		else if (controlMode_.length() > 0)
			status_ = STATUS_UP;
		totalMountTime_ = toInt(tokens[8], -1);
		mountTimeSinceCleaning_ = toInt(tokens[9], -1);
		lastCleaned_ = toInt(tokens[10], 0) * 1000L;
	}

	public String getKey() {
		return getDeviceHostname() + ":" + driveName_;
	}

	/** Drives are known by their drive name. */
	public String getDeviceName() {
		return driveName_;
	}

	public void setDeviceName(String name) {
		driveName_ = (name == null) ? "" : name;
	}

	public String getDriveName() {
		return driveName_;
	}

	public String getDisplayName() {
		return driveName_;
	}

	public String getDriveTypeIdentifier() {
		return driveTypeIdentifier_;
	}

	public void setDriveTypeIdentifier(String identifier) {
		driveTypeIdentifier_ = (identifier == null) ? "" : identifier;
		driveType_ = null;
	}

	/**
	 * The drive's type, as the external types of the device host's master define it, or from the
	 * fail-safe list; null for an unknown identifier.
	 */
	public DriveType getDriveType() {
		if (driveType_ == null && driveTypeIdentifier_.length() > 0) {
			driveType_ = OVMedia.getDriveType(getDeviceHostname(), driveTypeIdentifier_);
			if (driveType_ == null)
				driveType_ = OVMedia.getDriveType(driveTypeIdentifier_);
			if (driveType_ == null)
				driveType_ = DriveType.getDriveType(driveTypeIdentifier_);
		}
		return driveType_;
	}

	public void setDriveType(DriveType type) {
		driveType_ = type;
		driveTypeIdentifier_ = (type == null) ? "" : type.getIdentifier();
	}

	public boolean isOptical() {
		DriveType type = getDriveType();
		return type != null && type.isOptical();
	}

	/** The drive's index on its device host, -1 when not known. */
	public int getDriveIndex() {
		return driveIndex_;
	}

	public String getDriveIndexString() {
		return (driveIndex_ < 0) ? "" : String.valueOf(driveIndex_);
	}

	public void setDriveIndex(int index) {
		driveIndex_ = index;
	}

	/** The device file (UNIX) or device name (Windows) of the drive on its host. */
	public String getDrivePath() {
		return drivePath_;
	}

	public void setDrivePath(String path) {
		drivePath_ = (path == null) ? "" : path;
	}

	public String getAltDrivePath() {
		return altDrivePath_;
	}

	public String getVHDrivePath() {
		return vhDrivePath_;
	}

	public HostInfo getDeviceHostInfo() {
		return deviceHostInfo_;
	}

	public void setDeviceHostInfo(HostInfo hostInfo) {
		deviceHostInfo_ = hostInfo;
		if (hostInfo != null)
			setDeviceHostname(hostInfo.getHostname());
	}

	/** The robot the drive is in, or null for a standalone drive. */
	public RobotInfo getRobotInfo() {
		return robotInfo_;
	}

	public void setRobotInfo(RobotInfo robot) {
		robotInfo_ = robot;
		if (robot != null) {
			robotTypeIdentifier_ = robot.getRobotTypeIdentifier();
			robotNumber_ = robot.getRobotNumberString();
		}
	}

	/** True for a drive in a robot. */
	public boolean isRobotic() {
		return robotInfo_ != null || robotNumber_.length() > 0;
	}

	/** Makes the drive standalone (false). */
	public void setRobotic(boolean robotic) {
		if (!robotic) {
			robotInfo_ = null;
			robotNumber_ = "";
			robotTypeIdentifier_ = "";
			robotDriveNumber_ = 0;
		}
	}

	public String getRobotTypeIdentifier() {
		return robotTypeIdentifier_;
	}

	public void setRobotTypeIdentifier(String identifier) {
		robotTypeIdentifier_ = (identifier == null) ? "" : identifier;
	}

	/** The robot's number, -1 for a standalone drive. */
	public int getRobotNumber() {
		return toInt(robotNumber_, -1);
	}

	public String getRobotNumberString() {
		return robotNumber_;
	}

	public void setRobotNumber(String number) {
		robotNumber_ = (number == null) ? "" : number.trim();
	}

	/** The drive's number in its robot, 0 when it has none (standalone, ACS). */
	public int getRobotDriveNumber() {
		return robotDriveNumber_;
	}

	public String getRobotDriveNumberString() {
		return (robotDriveNumber_ > 0) ? String.valueOf(robotDriveNumber_) : "";
	}

	public void setRobotDriveNumber(int number) {
		robotDriveNumber_ = number;
	}

	public void setRobotDriveNumber(String number) {
		robotDriveNumber_ = toInt(number, 0);
	}

	/** Where an ACS robot keeps the drive, or null. */
	public ACSOptions getACSOptions() {
		return acsOptions_;
	}

	public void setACSOptions(ACSOptions options) {
		acsOptions_ = options;
	}

	/** The name a TLH or TLM robot's library knows the drive by. */
	public String getVendorDriveName() {
		return vendorDriveName_;
	}

	public void setVendorDriveName(String name) {
		vendorDriveName_ = (name == null) ? "" : name;
	}

	/** STATUS_UP, STATUS_DOWN or STATUS_UNKNOWN. */
	public int getStatus() {
		return status_;
	}

	public boolean isUp() {
		return status_ == STATUS_UP;
	}

	public void setStatus(int status) {
		status_ = status;
	}

	/** The device daemon's control mode of the drive (shared memory), "" when not read. */
	public String getControlMode() {
		return controlMode_;
	}

	/** Hours between cleanings, -1 when not set. */
	public int getCleaningFrequency() {
		return cleaningFrequency_;
	}

	public int getTotalMountTime() {
		return totalMountTime_;
	}

	public int getMountTimeSinceCleaning() {
		return mountTimeSinceCleaning_;
	}

	/** When the drive was last cleaned, or null when not known. */
	public Date getLastCleaned() {
		return (lastCleaned_ > 0) ? new Date(lastCleaned_) : null;
	}

	/** The host whose volume database has the volumes of a standalone drive. */
	public String getVolumeDatabaseHost() {
		if (volumeDatabaseHost_.length() == 0 && robotInfo_ != null)
			return robotInfo_.getVolumeDatabaseHost();
		return volumeDatabaseHost_;
	}

	public void setVolumeDatabaseHost(String host) {
		volumeDatabaseHost_ = (host == null) ? "" : host;
	}

	public String getSerialNumber() {
		return serialNumber_;
	}

	public void setSerialNumber(String serialNumber) {
		serialNumber_ = (serialNumber == null) ? "" : serialNumber;
	}

	/** True for a drive shared by several device hosts. */
	public boolean isMultihosted() {
		return shared_ || driveInfoList_.length > 0;
	}

	public void setMultihosted(boolean shared) {
		shared_ = shared;
	}

	/** The same drive on the other hosts that share it; empty for a drive that is not shared. */
	public DriveInfo[] getDriveInfoList() {
		return driveInfoList_;
	}

	public void setDriveInfoList(DriveInfo[] drives) {
		driveInfoList_ = (drives == null) ? new DriveInfo[0] : drives;
	}

	/** True when the device host's configuration has the drive. */
	public boolean isDriveConfigured() {
		return configured_;
	}

	public boolean isConfigured() {
		return configured_;
	}

	public void setConfigured(boolean configured) {
		configured_ = configured;
	}

	/** True when the drive is configured on every host that shares it. */
	public boolean isAllDrivesConfigured() {
		if (!configured_)
			return false;
		for (int i = 0; i < driveInfoList_.length; i++) {
			if (!driveInfoList_[i].isConfigured())
				return false;
		}
		return true;
	}

	/** True once the device host's data has been read from that host. */
	public boolean isInfoComplete() {
		return infoComplete_ || (deviceHostInfo_ != null && deviceHostInfo_.isInfoComplete());
	}

	public void setInfoComplete(boolean complete) {
		infoComplete_ = complete;
	}

	public boolean isTapeAlertSupported() {
		return tapeAlertSupported_;
	}

	public void setTapeAlertSupported(boolean supported) {
		tapeAlertSupported_ = supported;
	}

	public boolean isFastrax() {
		return fastrax_;
	}

	public void setFastrax(boolean fastrax) {
		fastrax_ = fastrax;
	}

	/** The robot or "Standalone" the drive resides in, as "TLD(0)". */
	public String getResidence() {
		if (!isRobotic())
			return vrts.nbu.admin.devicemgmt.LocalizedConstants.LB_Standalone;
		return robotTypeIdentifier_.toUpperCase() + "(" + robotNumber_ + ")";
	}

	public String toString() {
		return driveName_;
	}

	/** With verbose, every attribute; otherwise the drive name. */
	public String toString(boolean verbose) {
		if (!verbose)
			return toString();
		return "DriveInfo[name=" + driveName_ + ", host=" + getDeviceHostname() + ", index="
			+ driveIndex_ + ", type=" + driveTypeIdentifier_ + ", path=" + drivePath_
			+ ", robot=" + robotTypeIdentifier_ + "(" + robotNumber_ + ") drive "
			+ robotDriveNumber_ + ", status=" + status_ + ", vdbhost=" + volumeDatabaseHost_
			+ ", serial=" + serialNumber_ + ", shared=" + isMultihosted() + ", configured="
			+ configured_ + "]";
	}

	static int toInt(String s, int dflt) {
		if (s == null)
			return dflt;
		try {
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e) {
			return dflt;
		}
	}
}
