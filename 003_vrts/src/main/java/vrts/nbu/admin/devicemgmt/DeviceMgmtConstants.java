package vrts.nbu.admin.devicemgmt;

/**
 * Numbers shared by device management and its wizards.
 */
public interface DeviceMgmtConstants {

	/** Bits of the BitSet given to refreshDisplay: everything, drives, robots, hosts. */
	public static final int REFRESH_ALL = 1;
	public static final int REFRESH_DRIVES = 2;
	public static final int REFRESH_ROBOTS = 3;
	public static final int REFRESH_HOSTS = 5;

	/** Kinds of tree node whose popup menu getPopupMenu(int) gives: robot, host, drive. */
	public static final int ROBOT_NODE = 4;
	public static final int HOST_NODE = 5;
	public static final int DRIVE_NODE = 6;

	/** Host type of a Windows host (OVMedia.getHostTypeString); 99 when not known. */
	public static final int WINDOWS_HOST_TYPE = 11;
	public static final int UNKNOWN_HOST_TYPE = 99;

	/** Agent type of the device discovery agent, for an AgentProvider. */
	public static final int DEVICE_DISCOVERY_AGENT = 8;
}
