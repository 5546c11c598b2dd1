/*
 * Presents a wizard drive to a property sheet as eight indexed properties: a name for each index,
 * a current value read from the drive, which indexes may be edited, and the choices for the type.
 * Edits come back through applyChange as strings and are written to the drive only when they
 * parse; other values are dropped without a message. An index outside 0 to 7 gives an empty name
 * and an empty value.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import vrts.nbu.admin.DriveType;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.DriveInfo;

/**
 * A drive of the device configuration wizard's tree as its property sheet shows it: its name and
 * type, the robot it is in and its drive number there (which the user may change; an empty robot
 * number makes the drive standalone), and where it was found.
 */
class DrivePropertySheetObject extends DevicePropertySheetObject {

	/**
	 * Property indexes. getPropertyCount must stay equal to the number of these, which run from 0
	 * through 7.
	 */
	private static final int DRIVE_NAME = 0;
	private static final int DRIVE_TYPE = 1;
	private static final int DRIVE_HOST = 2;
	private static final int DRIVE_PATH = 3;
	private static final int DRIVE_ROBOT_NUMBER = 4;
	private static final int DRIVE_ROBOT_DRIVE_NUMBER = 5;
	private static final int DRIVE_SERIAL = 6;
	private static final int DRIVE_INQUIRY = 7;

	DrivePropertySheetObject(DriveInfo drive, String serverName) {
		super(drive, serverName);
	}

	public String getPropertySheetTabName() {
		return LB_Drive_Properties;
	}

	public int getPropertyCount() {
		return 8;
	}

	public String getPropertyName(int index) {
		switch (index) {
		case DRIVE_NAME:
			return LocalizedConstants.CH_Drive_Name;
		case DRIVE_TYPE:
			return LocalizedConstants.CH_Drive_Type;
		case DRIVE_HOST:
			return LocalizedConstants.CH_Device_Host;
		case DRIVE_PATH:
			return LocalizedConstants.CH_Drive_Path;
		case DRIVE_ROBOT_NUMBER:
			return LocalizedConstants.CH_Robot_Number;
		case DRIVE_ROBOT_DRIVE_NUMBER:
			return LocalizedConstants.CH_Robot_Drive_Number;
		case DRIVE_SERIAL:
			return LocalizedConstants.CH_Serial_Number;
		case DRIVE_INQUIRY:
			return LocalizedConstants.CH_Inquiry;
		default:
			return "";
		}
	}

	public Object getPropertyValue(int index) {
		DriveInfo drive = (DriveInfo)device_;
		switch (index) {
		case DRIVE_NAME:
			return drive.getDriveName();
		case DRIVE_TYPE:
			// A drive without a type shows an empty string rather than failing.
			return (drive.getDriveType() == null) ? "" : drive.getDriveType().getDisplayName();
		case DRIVE_HOST:
			return drive.getDeviceHostname();
		case DRIVE_PATH:
			return drive.getDrivePath();
		case DRIVE_ROBOT_NUMBER:
			return drive.getRobotNumberString();
		case DRIVE_ROBOT_DRIVE_NUMBER:
			return drive.getRobotDriveNumberString();
		case DRIVE_SERIAL:
			return drive.getSerialNumber();
		case DRIVE_INQUIRY:
			return (drive.getSCSIInfo() == null) ? ""
				: drive.getSCSIInfo().getPropertyValue(vrts.nbu.admin.SCSIInfo.INQUIRY);
		default:
			return "";
		}
	}

	public boolean isPropertyEditable(int index) {
		return index == DRIVE_NAME || index == DRIVE_TYPE || index == DRIVE_ROBOT_NUMBER
			|| index == DRIVE_ROBOT_DRIVE_NUMBER;
	}

	public Object[] getPropertyChoices(int index) {
		if (index != DRIVE_TYPE)
			return null;
		// The choices are the display names of the drive types known for the server. A null array
		// yields no choices instead of an exception.
		DriveType[] types = OVMedia.getFailSafeDriveTypes(serverName_, null);
		String[] names = new String[(types == null) ? 0 : types.length];
		for (int i = 0; i < names.length; i++)
			names[i] = types[i].getDisplayName();
		return names;
	}

	protected void applyChange(int index, String value) {
		DriveInfo drive = (DriveInfo)device_;
		// An empty name is ignored, so the old name stays.
		if (index == DRIVE_NAME && value.length() > 0) {
			drive.setDeviceName(value);
		}
		else if (index == DRIVE_TYPE) {
			// A name that matches no drive type leaves the type unchanged.
			DriveType type = DriveType.getDriveType(value);
			if (type != null)
				drive.setDriveType(type);
		}
		else if (index == DRIVE_ROBOT_NUMBER) {
			// Clearing the robot number makes the drive standalone. A value such as 2 sets robot
			// 2, and text such as x2 is ignored.
			if (value.length() == 0) {
				drive.setRobotic(false);
			}
			else if (isNumber(value)) {
				drive.setRobotNumber(value);
			}
		}
		else if (index == DRIVE_ROBOT_DRIVE_NUMBER && isNumber(value)) {
			drive.setRobotDriveNumber(value);
		}
	}

	/**
	 * True when parseInt accepts the text, so -1 passes while 99999999999 fails because it
	 * overflows an int.
	 */
	private static boolean isNumber(String value) {
		try {
			Integer.parseInt(value);
			return true;
		}
		catch (NumberFormatException e) {
			return false;
		}
	}
}
