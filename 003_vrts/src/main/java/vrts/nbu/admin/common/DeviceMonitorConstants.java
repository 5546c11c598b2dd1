/*
 * Holds constants shared by the device monitor classes, which take them by implementing this
 * interface, as DevMonDataRetriever and DriveDetailsFrame do: AWT insets and cursors, action
 * command strings for menu items, and a numbering of drive properties. The property indices run
 * contiguously from 0 to 38. The group bounds and counts below are defined as ranges over that
 * numbering, so the indices, the FIRST/LAST pairs and NUM_PROPERTIES must be changed together.
 */
package vrts.nbu.admin.common;

import java.awt.Cursor;
import java.awt.Insets;

/**
	Constants associated with the Device Monitoring classes
	which are shared between packages.
	
	<p>
	
	<b>Application-specific constants</b>

	<ul>
	<li> MenuTypes
	<li> DataTypes (used for the Config fields - does not include MediaDB info)
	<li> Sizes
	</ul>
*/

public interface DeviceMonitorConstants extends ApplicationConstants {

	// Insets
	//
	static final Insets NO_INSETS = new Insets(0, 0, 0, 0);

	/**
	 * DriveDetailsFrame.setDetails shows WAIT_CURSOR while the details panel loads its config and
	 * DEFAULT_CURSOR afterwards, but only when the frame is visible.
	 */
	static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

	final static int MAXLENGTH_DRIVE_COMMENT = 26;


    // Constants for the menu item strings.
    public static final String ASSIGN_REQUEST = "assign-request";
    public static final String DENY_REQUEST = "deny-request";
    public static final String RESUBMIT_REQUEST = "resubmit-request";
    public static final String DISPLAY_PENDING_ACTION = "display-pending-action";
    public static final String RESET_DRIVE = "reset-drive";
    public static final String AVR_UP_DRIVE = "avr-up-drive";
    public static final String AVR_UP_EACH_DRIVE_INSTANCE = "avr-up-each-drive-instance";	
    public static final String OPR_UP_DRIVE = "opr-up-drive";
    public static final String DOWN_DRIVE = "down-drive";
    public static final String DOWN_EACH_DRIVE_INSTANCE = "down-each-drive-instance";
    public static final String ADD_DRIVE_COMMENT = "add-drive-comment";
    public static final String VIEW_DA_SUMMARY = "view-DA-summary";
    public static final String VIEW_SHARED_DRIVE_STATUS = "view-drive-status";
    public static final String VIEW_DRIVE_DETAILS = "view-drive-details";
    
    /** Drive display action string. */
    public static final String DRIVE_DISPLAY = "drive-display";
    
    /** Request display action string. */
    public static final String REQUEST_DISPLAY = "request-display";


	// Drive Config data indices
	static final int DRIVE_NAME = 0;
	static final int DEVICE_HOST = 1;
	static final int WORLD_WIDE_ID = 2;
	static final int SERIAL_NUMBER = 3;
	static final int DRIVE_INDEX = 4;
	static final int DRIVE_PATH = 5;
	static final int DRIVE_TYPE = 6;
	static final int DRIVE_COMMENT = 7;
	static final int INQUIRY_INFO = 8;
	static final int CLEANING_FREQUENCY = 9;
	static final int SHARED_DRIVE = 10;
	static final int VM_DB_HOST = 11;
	static final int VOLUME_HEADER_PATH = 12;
	static final int PORT = 13;
	static final int BUS = 14;
	static final int TARGET = 15;
	static final int LUN = 16;
	static final int ROBOT_NUMBER = 17;
	static final int ROBOT_DRIVE_NUMBER = 18;
	static final int ROBOT_TYPE = 19;
	static final int NDMP_HOST = 20;
	static final int ACS = 21;
	static final int LSM = 22;
	static final int ACS_PANEL = 23;
	static final int ACS_DRIVE = 24;
	static final int TLM_TLH_VENDOR_DRIVE_NAME = 25;
	static final int USER = 26;
	static final int EXTERNAL_MEDIA_ID = 27;                    
    static final int RECORDED_MEDIA_ID = 28;
    static final int ASSIGNED_HOST = 29;
    static final int REQUEST_ID = 30;	
	static final int DRIVE_STATUS = 31;
	static final int LAST_TIME_CLEANED = 32;
    static final int TOTAL_TIME = 33;
    static final int LAST_TIME_MOUNTED = 34;
    static final int LABEL = 35;
    static final int WRITABLE = 36;
    static final int READY = 37;
    static final int SHARING_HOSTS_STATUS = 38;
    /**
     * NUM_PROPERTIES is one past the last index (38), so it equals the number of properties, 39. A
     * new property needs the next free index, and NUM_PROPERTIES must be raised by one.
     */
    static final int NUM_PROPERTIES = 39;

	// Property groups
	//
	// LOOKOUT: this implies contiguity
	//
	static final int FIRST_GENERAL_PROPERTY = DRIVE_NAME;
	/**
	 * The groups cover inclusive ranges: general 0-16, robot 17-20, ACS 21-24, TLM/TLH only 25,
	 * and device monitor 26-37. SHARING_HOSTS_STATUS (38) lies in no group, and inserting an index
	 * inside a range shifts the following ones into the next group.
	 */
	static final int LAST_GENERAL_PROPERTY = LUN;
	static final int FIRST_ROBOT_PROPERTY = ROBOT_NUMBER;
	static final int LAST_ROBOT_PROPERTY = NDMP_HOST;
	static final int FIRST_ACS_PROPERTY = ACS;
	static final int LAST_ACS_PROPERTY = ACS_DRIVE;
	static final int FIRST_TLM_TLH_PROPERTY = TLM_TLH_VENDOR_DRIVE_NAME;
	static final int LAST_TLM_TLH_PROPERTY = TLM_TLH_VENDOR_DRIVE_NAME;	
	static final int FIRST_DEVICE_MON_PROPERTY = USER;
	static final int LAST_DEVICE_MON_PROPERTY = READY;

	// used for iterating over the property groups.
	//
	static final int ROBOT_PROPERTIES = 0;   
	/**
	 * Only the robot, ACS and TLM/TLH groups get a set number, 0 to 2, with NUM_PROPERTY_SETS as
	 * the count. The general and device monitor groups are outside this iteration.
	 */
	static final int ACS_PROPERTIES = 1;
	static final int TLM_TLH_PROPERTIES = 2;                
    static final int NUM_PROPERTY_SETS = 3;


}
