package vrts.nbu.admin.devicemgmt.devwiz;

import vrts.common.utilities.EditablePropertySheetObject;
import vrts.common.utilities.PropertyChangeHistory;
import vrts.common.utilities.Util;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.RobotType;
import vrts.nbu.admin.SCSIInfo;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * A device of the device configuration wizard's tree as its property sheet shows it. This class
 * shows a robot: its host, type and number (which the user may change; the types offered are
 * those of the server) and where it was found. DrivePropertySheetObject shows a drive.
 */
class DevicePropertySheetObject implements EditablePropertySheetObject, DeviceWizardConstants {

	private static final int ROBOT_HOST = 0;
	private static final int ROBOT_TYPE = 1;
	private static final int ROBOT_NUMBER = 2;
	private static final int ROBOT_INQUIRY = 3;
	private static final int ROBOT_SERIAL = 4;
	private static final int ROBOT_PATH = 5;

	protected GlobalDeviceInfo device_;
	protected String serverName_;

	/**
	 * @param device the device shown
	 * @param serverName the server whose robot and drive types are offered
	 */
	DevicePropertySheetObject(GlobalDeviceInfo device, String serverName) {
		device_ = device;
		serverName_ = serverName;
	}

	public GlobalDeviceInfo getDevice() {
		return device_;
	}

	public String getPropertySheetTabName() {
		return LB_Robot_Properties;
	}

	public int getPropertyCount() {
		return 6;
	}

	public String getPropertyName(int index) {
		switch (index) {
		case ROBOT_HOST:
			return LocalizedConstants.CH_Device_Host;
		case ROBOT_TYPE:
			return LocalizedConstants.CH_Robot_Type;
		case ROBOT_NUMBER:
			return LocalizedConstants.CH_Robot_Number;
		case ROBOT_INQUIRY:
			return LocalizedConstants.CH_Inquiry;
		case ROBOT_SERIAL:
			return LocalizedConstants.CH_Serial_Number;
		case ROBOT_PATH:
			return LocalizedConstants.CH_Drive_Path;
		default:
			return "";
		}
	}

	public Object getPropertyValue(int index) {
		RobotInfo robot = (RobotInfo)device_;
		switch (index) {
		case ROBOT_HOST:
			return robot.getDeviceHostname();
		case ROBOT_TYPE:
			return (robot.getRobotType() == null) ? "" : robot.getRobotType().getDisplayName();
		case ROBOT_NUMBER:
			return robot.getRobotNumberString();
		case ROBOT_INQUIRY:
			return robot.getInquiryString();
		case ROBOT_SERIAL:
			return robot.getSerialNumber();
		case ROBOT_PATH:
			return getDevicePath();
		default:
			return "";
		}
	}

	/** The device's path on its host, from where the scan found it. */
	protected String getDevicePath() {
		SCSIInfo scsi = device_.getSCSIInfo();
		return (scsi == null) ? "" : scsi.getPropertyValue(SCSIInfo.DEVICE_PATH);
	}

	public boolean isPropertyEditable(int index) {
		return index == ROBOT_TYPE || index == ROBOT_NUMBER;
	}

	public Object[] getPropertyChoices(int index) {
		if (index != ROBOT_TYPE)
			return null;
		RobotType[] types = OVMedia.getFailSafeRobotTypes(serverName_, null);
		String[] names = new String[(types == null) ? 0 : types.length];
		for (int i = 0; i < names.length; i++)
			names[i] = types[i].getDisplayName();
		return names;
	}

	/**
	 * Applies the changes made on the property sheet to the device and keeps them as its change
	 * history. A number that is not a number is not applied.
	 */
	public void applyChanges(PropertyChangeHistory history) {
		for (int i = 0; i < history.size(); i++)
			applyChange(history.getPropertyIndex(i), Util.nullToEmptyString((String)history.getNewValue(i)).trim());
		device_.setChangeHistory(history);
	}

	protected void applyChange(int index, String value) {
		RobotInfo robot = (RobotInfo)device_;
		if (index == ROBOT_TYPE) {
			RobotType type = RobotType.getRobotType(value);
			if (type != null)
				robot.setRobotTypeIdentifier(type.getIdentifier());
		}
		else if (index == ROBOT_NUMBER) {
			try {
				int number = Integer.parseInt(value);
				int old = robot.getRobotNumber();
				robot.setRobotNumber(number);
				// The robot's drives follow it to its new number.
				DriveInfo[] drives = robot.getDriveInfo();
				for (int d = 0; drives != null && d < drives.length; d++) {
					if (drives[d] != null && drives[d].getRobotNumber() == old)
						drives[d].setRobotNumber(String.valueOf(number));
				}
			}
			catch (NumberFormatException e) {
				// Not a number: the robot keeps its number.
			}
		}
	}

	public String toString() {
		return device_.getDeviceName();
	}
}
