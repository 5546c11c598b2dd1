package vrts.nbu.admin.devicemgmt.devwiz;

import vrts.common.utilities.Util;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * A drive position of a robot in the device configuration wizard's tree: the robot, the drive
 * number (address), and the drive there; a drive of the robot attached to another host is a
 * remotely attached drive, with no drive on this host.
 */
class SlotObject implements DeviceWizardConstants {

	private RobotInfo robot_;
	private int address_;
	private DriveInfo drive_;
	private boolean remote_;

	SlotObject(RobotInfo robot, int address, DriveInfo drive, boolean remote) {
		robot_ = robot;
		address_ = address;
		drive_ = drive;
		remote_ = remote;
	}

	public RobotInfo getRobot() {
		return robot_;
	}

	/** The robot drive number. */
	public int getAddress() {
		return address_;
	}

	/** The drive on this host, or null. */
	public DriveInfo getDrive() {
		return drive_;
	}

	public boolean isRemotelyAttachedDrive() {
		return remote_;
	}

	public String getDisplayName() {
		if (drive_ != null)
			return drive_.getDriveName();
		return Util.format(remote_ ? LB_Empty_slot : LB_Slot, String.valueOf(address_));
	}

	public String toString() {
		return getDisplayName();
	}
}
