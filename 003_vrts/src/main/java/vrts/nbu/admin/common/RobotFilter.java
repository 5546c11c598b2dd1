package vrts.nbu.admin.common;

import java.util.Vector;

import vrts.nbu.admin.DriveType;
import vrts.nbu.admin.EmptyCacheException;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.RobotType;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * Picks from a list of robots those that can take a drive: robots whose type accepts the drive
 * type (when set) and, when asked, supports drives shared between hosts. The robot types are
 * those of each robot's device host (its external types).
 */
public class RobotFilter {

	/** The drive type the robots must accept, or null for any. */
	public DriveType driveType = null;
	/** True to keep only robots whose type supports shared drives. */
	public boolean supportsDriveSharing = false;

	/**
	 * The robots that pass, in their order; an empty array for null.
	 *
	 * @throws EmptyCacheException when the robot types of a robot's host cannot be had
	 */
	public RobotInfo[] filter(RobotInfo[] robots) throws EmptyCacheException {
		Vector kept = new Vector();
		for (int i = 0; robots != null && i < robots.length; i++) {
			if (robots[i] == null)
				continue;
			RobotType type = findType(OVMedia.getValidRobotTypes(robots[i].getDeviceHostname()),
				robots[i].getRobotTypeIdentifier());
			if (type == null)
				continue;
			if (supportsDriveSharing && !type.isValidDriveSharingType())
				continue;
			if (driveType != null && !acceptsDriveType(type))
				continue;
			kept.addElement(robots[i]);
		}
		RobotInfo[] result = new RobotInfo[kept.size()];
		kept.copyInto(result);
		return result;
	}

	private static RobotType findType(RobotType[] types, String identifier) {
		for (int i = 0; types != null && i < types.length; i++) {
			if (types[i] != null && types[i].getIdentifier().equalsIgnoreCase(identifier))
				return types[i];
		}
		return null;
	}

	/** A robot type that lists no drive types accepts any. */
	private boolean acceptsDriveType(RobotType type) {
		DriveType[] types = type.getValidDriveTypes();
		if (types == null || types.length == 0)
			return true;
		for (int i = 0; i < types.length; i++) {
			if (types[i] != null && types[i].getIdentifier().equalsIgnoreCase(driveType.getIdentifier()))
				return true;
		}
		return false;
	}
}
