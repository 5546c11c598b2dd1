package vrts.nbu.admin.icache;

import java.util.Vector;

/**
 * A drive shared by several device hosts, as the multihosted drive wizard and the device
 * configuration wizard handle it: besides the drive's attributes it has the hosts that share it
 * (each with the drive's path on that host), the host the wizard configures it from, and whether
 * it is a new drive.
 */
public class MultihostedDriveInfo extends DriveInfo {

	private String wizardDeviceHostname_ = "";
	private boolean hostListRetrieved_ = false;
	private boolean isNewMultihostedDrive_ = false;
	private Vector sharingHosts_ = new Vector();

	public MultihostedDriveInfo() {
		setMultihosted(true);
	}

	/**
	 * The shared drive that a device host has configured: its attributes are those of that host's
	 * DriveInfo, and the host is the first of the sharing hosts.
	 */
	public MultihostedDriveInfo(DriveInfo drive) {
		setMultihosted(true);
		setDeviceName(drive.getDriveName());
		setDriveTypeIdentifier(drive.getDriveTypeIdentifier());
		setDeviceHostname(drive.getDeviceHostname());
		setDeviceHostInfo(drive.getDeviceHostInfo());
		setDrivePath(drive.getDrivePath());
		setDriveIndex(drive.getDriveIndex());
		setRobotTypeIdentifier(drive.getRobotTypeIdentifier());
		setRobotNumber(drive.getRobotNumberString());
		setRobotDriveNumber(drive.getRobotDriveNumber());
		if (drive.getRobotInfo() != null)
			setRobotInfo(drive.getRobotInfo());
		setACSOptions(drive.getACSOptions());
		setVendorDriveName(drive.getVendorDriveName());
		setVolumeDatabaseHost(drive.getVolumeDatabaseHost());
		setSerialNumber(drive.getSerialNumber());
		setStatus(drive.getStatus());
		setConfigured(drive.isConfigured());
		setDriveInfoList(drive.getDriveInfoList());
		wizardDeviceHostname_ = drive.getDeviceHostname();
		addDriveSharingHost(new DriveSharingHostInfo(drive.getDeviceHostname(),
			drive.getDrivePath(), drive.isConfigured(), drive.getSCSIInfo()));
		DriveInfo[] others = drive.getDriveInfoList();
		for (int i = 0; i < others.length; i++) {
			addDriveSharingHost(new DriveSharingHostInfo(others[i].getDeviceHostname(),
				others[i].getDrivePath(), others[i].isConfigured(), others[i].getSCSIInfo()));
		}
		hostListRetrieved_ = true;
	}

	/** The device host the wizard configures the drive from. */
	public String getWizardDeviceHostname() {
		return wizardDeviceHostname_;
	}

	public void setWizardDeviceHostname(String hostname) {
		wizardDeviceHostname_ = (hostname == null) ? "" : hostname;
	}

	/** True once the hosts that share the drive are known. */
	public boolean isHostListRetrieved() {
		return hostListRetrieved_;
	}

	public void setHostListRetrieved(boolean retrieved) {
		hostListRetrieved_ = retrieved;
	}

	/** True for a drive the wizard creates rather than changes. */
	public boolean isNewMultihostedDrive() {
		return isNewMultihostedDrive_;
	}

	public void setIsNewMultihostedDrive(boolean isNew) {
		isNewMultihostedDrive_ = isNew;
	}

	public void addDriveSharingHost(DriveSharingHostInfo host) {
		sharingHosts_.addElement(host);
	}

	/** Replaces the hosts that share the drive (the multihosted drive wizard's host list). */
	public void setDriveSharingHosts(DriveSharingHostInfo[] hosts) {
		sharingHosts_.removeAllElements();
		for (int i = 0; hosts != null && i < hosts.length; i++)
			sharingHosts_.addElement(hosts[i]);
	}

	/** The hosts that share the drive. */
	public DriveSharingHostInfo[] getDriveSharingHosts() {
		DriveSharingHostInfo[] hosts = new DriveSharingHostInfo[sharingHosts_.size()];
		sharingHosts_.copyInto(hosts);
		return hosts;
	}

	/** The sharing entry of the host the drive is configured from, or null. */
	public DriveSharingHostInfo getConfigHost() {
		String host = (wizardDeviceHostname_.length() > 0) ? wizardDeviceHostname_ : getDeviceHostname();
		for (int i = 0; i < sharingHosts_.size(); i++) {
			DriveSharingHostInfo dsh = (DriveSharingHostInfo) sharingHosts_.elementAt(i);
			if (dsh.getHostname().equalsIgnoreCase(host))
				return dsh;
		}
		return null;
	}

	/** A copy whose sharing host list can be changed without changing this one's. */
	public Object clone() {
		MultihostedDriveInfo copy = (MultihostedDriveInfo) super.clone();
		copy.sharingHosts_ = (Vector) sharingHosts_.clone();
		return copy;
	}

	public String toString(boolean verbose) {
		if (!verbose)
			return toString();
		return super.toString(true) + " wizardHost=" + wizardDeviceHostname_ + " new="
			+ isNewMultihostedDrive_ + " sharingHosts=" + sharingHosts_;
	}
}
