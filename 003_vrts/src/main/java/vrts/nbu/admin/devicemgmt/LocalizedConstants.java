/*
 * Supplies the display texts and image locations of device management as constants of an
 * interface, so the classes that implement it, such as the drive and host table models, use the
 * names unqualified. Each String is the result of ResourceTranslator.translateDefaultBundle on a
 * key and an English default, and each URL is the result of Util.getURL on one of the image paths.
 * No field is a compile-time constant, so the first read of any of them initializes the whole
 * interface and runs every call in declaration order. The values stay fixed after that.
 */
package vrts.nbu.admin.devicemgmt;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Localized texts and images of device management (the Devices application, its dialogs and the
 * multihosted drive and device configuration wizards). Each text is looked up once by its bundle
 * key, with the English text as default. Image paths (GF*) are class-path resources; the URL_
 * constants are their URLs.
 */
public interface LocalizedConstants {

	// Menus
	public static final String MN_Clean_Now = ResourceTranslator.translateDefaultBundle("JnBdvmMN0000", "Clean Now|C");
	/**
	 * The first argument is the key that a translation is found under, and the second is the
	 * default. A field is tied to its translation by the key, not by its name: renaming a field
	 * keeps its translation, and reusing a key would give two fields the same text.
	 */
	public static final String MN_Drive_Cleaning = ResourceTranslator.translateDefaultBundle("JnBdvmMN0001", "Drive Cleaning|D");
	public static final String MN_Global_Device_Database = ResourceTranslator.translateDefaultBundle("JnBdvmMN0002", "Global Device Database|G");
	/**
	 * Menu texts end in a bar and one letter from the label, as in Reset Mount Time|R. The bar and
	 * the letter are part of the same string, so a bundle entry for the key supplies label, bar
	 * and letter all together.
	 */
	public static final String MN_Reset_Mount_Time = ResourceTranslator.translateDefaultBundle("JnBdvmMN0003", "Reset Mount Time|R");

	// Menus that open a dialog
	public static final String MNe_Diagnose = ResourceTranslator.translateDefaultBundle("JnBdvmMN0004", "Diagnose...|D");
	/**
	 * MNe texts put an ellipsis after the label and before the bar, as in Multihosted Drive...|M.
	 * Letters repeat across groups: MN_Drive_Cleaning and MNe_Diagnose both use D.
	 */
	public static final String MNe_Multihosted_Drive = ResourceTranslator.translateDefaultBundle("JnBdvmMN0005", "Multihosted Drive...|M");
	public static final String MNe_Qualify = ResourceTranslator.translateDefaultBundle("JnBdvmMN0006", "Qualify...|Q");
	public static final String MNe_Robot = ResourceTranslator.translateDefaultBundle("JnBdvmMN0007", "Robot...|R");

	// Tool tips
	public static final String TT_Display_Overview = ResourceTranslator.translateDefaultBundle("JnBdvmTT0000", "Display Overview");
	/**
	 * Tool tips are plain phrases with no bar or letter. They are keyed TT0000 through TT0005 in
	 * the order they are declared, and TT_NEW differs from the others only in the case of its
	 * name.
	 */
	public static final String TT_Find = ResourceTranslator.translateDefaultBundle("JnBdvmTT0001", "Find");
	public static final String TT_Fit_To_Window = ResourceTranslator.translateDefaultBundle("JnBdvmTT0002", "Fit to Window");
	public static final String TT_NEW = ResourceTranslator.translateDefaultBundle("JnBdvmTT0003", "New");
	public static final String TT_Zoom_In = ResourceTranslator.translateDefaultBundle("JnBdvmTT0004", "Zoom In");
	public static final String TT_Zoom_Out = ResourceTranslator.translateDefaultBundle("JnBdvmTT0005", "Zoom Out");

	// Buttons that open a dialog
	public static final String BTe_ACS_Drive_ID = ResourceTranslator.translateDefaultBundle("JnBdvmBT0000", "ACS Drive ID...");
	/**
	 * The BTe names do not match their texts: BTe_TLH reads IBM Device Name... and BTe_TLM reads
	 * DAS Drive Name.... The same wording recurs in LBc_IBM_Device_Name, LBc_DAS_Drive_Name and
	 * the two matching ERRORMSG_INVALID texts.
	 */
	public static final String BTe_TLH = ResourceTranslator.translateDefaultBundle("JnBdvmBT0001", "IBM Device Name...");
	public static final String BTe_TLM = ResourceTranslator.translateDefaultBundle("JnBdvmBT0002", "DAS Drive Name...");

	// Dialog titles
	public static final String DG_ADD_DEVICE_HOST = ResourceTranslator.translateDefaultBundle("JnBdvmDG0000", "Add Device Host");
	/**
	 * Dialog titles mix naming styles, as in DG_CHANGE_DRIVE and DG_Device_Management. Some names
	 * differ from their text: DG_NEW_ROBOT shows Add Robot, DG_NEW_DRIVE shows Add Drive and
	 * DG_ACS_OPTIONS shows ACS Drive Identifier. Look up a title by its text as well as by its
	 * name.
	 */
	public static final String DG_CHANGE_STANDALONE_VOLUME_HOST = ResourceTranslator.translateDefaultBundle("JnBdvmDG0001", "Change Standalone Volume Database Host");
	public static final String DG_DRIVE_NAME = ResourceTranslator.translateDefaultBundle("JnBdvmDG0002", "Drive Name");
	public static final String DG_DRIVE_CLEANING = ResourceTranslator.translateDefaultBundle("JnBdvmDG0003", "Drive Cleaning");
	public static final String DG_Device_Management = ResourceTranslator.translateDefaultBundle("JnBdvmDG0004", "Device Management");
	public static final String DG_Invalid_Input = ResourceTranslator.translateDefaultBundle("JnBdvmDG0005", "Invalid Input");
	public static final String DG_NEW_ROBOT = ResourceTranslator.translateDefaultBundle("JnBdvmDG0006", "Add Robot");
	public static final String DG_CHANGE_ROBOT = ResourceTranslator.translateDefaultBundle("JnBdvmDG0007", "Change Robot");
	public static final String DG_NEW_DRIVE = ResourceTranslator.translateDefaultBundle("JnBdvmDG0008", "Add Drive");
	public static final String DG_CHANGE_DRIVE = ResourceTranslator.translateDefaultBundle("JnBdvmDG0009", "Change Drive");
	public static final String DG_ACS_OPTIONS = ResourceTranslator.translateDefaultBundle("JnBdvmDG0010", "ACS Drive Identifier");
	/**
	 * The same action is also worded in LBc_Device_host_to_remove and in the question
	 * FMTq_Remove_device_host_hostArg, which names the host as {0}.
	 */
	public static final String DG_REMOVE_DEVICE_HOST = ResourceTranslator.translateDefaultBundle("JnBdvmDG0011", "Remove Device Host");

	// Column headings
	public static final String CH_Device_Hosts = ResourceTranslator.translateDefaultBundle("JnBdvmCH0000", "Device Hosts");
	/**
	 * The table models copy these headings into their columnHeaders arrays, where position i heads
	 * the column that case i of getValueAt fills. DriveInfoTableModel takes CH_Drive_Path,
	 * CH_Status, CH_Shared and others from here, so changing a default text here changes that
	 * table's heading.
	 */
	public static final String CH_Drive_Path = ResourceTranslator.translateDefaultBundle("JnBdvmCH0001", "Drive Path");
	public static final String CH_Multihost_Properties = ResourceTranslator.translateDefaultBundle("JnBdvmCH0002", "Multihost Properties");
	public static final String CH_LUN = ResourceTranslator.translateDefaultBundle("JnBdvmCH0003", "LUN");
	public static final String CH_Device_Host = ResourceTranslator.translateDefaultBundle("JnBdvmCH0004", "Device Host");
	public static final String CH_Drive_Type = ResourceTranslator.translateDefaultBundle("JnBdvmCH0005", "Drive Type");
	/**
	 * DriveInfoTableModel names the common interface's CH_Drive_Index in full, so its Drive Index
	 * heading comes from that field and not from this one under key CH0006.
	 */
	public static final String CH_Drive_Index = ResourceTranslator.translateDefaultBundle("JnBdvmCH0006", "Drive Index");
	public static final String CH_Robot_Type = ResourceTranslator.translateDefaultBundle("JnBdvmCH0007", "Robot Type");
	public static final String CH_Robot_Number = ResourceTranslator.translateDefaultBundle("JnBdvmCH0008", "Robot Number");
	public static final String CH_Robot_Drive_Number = ResourceTranslator.translateDefaultBundle("JnBdvmCH0009", "Robot Drive Number");
	public static final String CH_Robot_Control_Host = ResourceTranslator.translateDefaultBundle("JnBdvmCH0010", "Robot Control Host");
	public static final String CH_Volume_Database_Host = ResourceTranslator.translateDefaultBundle("JnBdvmCH0011", "Volume Database Host");
	public static final String CH_Serial_Number = ResourceTranslator.translateDefaultBundle("JnBdvmCH0012", "Serial Number");
	public static final String CH_Inquiry = ResourceTranslator.translateDefaultBundle("JnBdvmCH0013", "Inquiry");
	public static final String CH_Status = ResourceTranslator.translateDefaultBundle("JnBdvmCH0014", "Status");
	/**
	 * The drive table's Shared column shows LB_Yes for a multihosted drive and LB_No for any
	 * other.
	 */
	public static final String CH_Shared = ResourceTranslator.translateDefaultBundle("JnBdvmCH0015", "Shared");
	public static final String CH_Cleaning_Frequency = ResourceTranslator.translateDefaultBundle("JnBdvmCH0016", "Cleaning Frequency");
	/**
	 * The drive table's Mount Time and Cleaning Frequency columns hold numbers turned into text,
	 * and are blank when the getter returns a negative value.
	 */
	public static final String CH_Mount_Time = ResourceTranslator.translateDefaultBundle("JnBdvmCH0017", "Mount Time");
	public static final String CH_Last_Cleaned = ResourceTranslator.translateDefaultBundle("JnBdvmCH0018", "Last Cleaned");
	public static final String CH_Host_Type = ResourceTranslator.translateDefaultBundle("JnBdvmCH0019", "Host Type");
	public static final String CH_Release = ResourceTranslator.translateDefaultBundle("JnBdvmCH0020", "Release");
	public static final String CH_Global_Device_Database_Host = ResourceTranslator.translateDefaultBundle("JnBdvmCH0021", "Global Device Database Host");
	public static final String CH_Standalone_Volume_Database_Host = ResourceTranslator.translateDefaultBundle("JnBdvmCH0022", "Standalone Volume Database Host");
	public static final String CH_Robots = ResourceTranslator.translateDefaultBundle("JnBdvmCH0023", "Robots");
	public static final String CH_Drives = ResourceTranslator.translateDefaultBundle("JnBdvmCH0024", "Drives");

	// Labels
	public static final String LB_Additional_Information = ResourceTranslator.translateDefaultBundle("JnBdvmLB0000", "Additional Information");
	/**
	 * Plain labels, keyed from LB0000 upward. The LBc labels below continue the same LB series
	 * from LB0035 to LB0065, and the wizard and daemon texts continue it again from LB0066. A new
	 * label in any of these groups therefore needs an LB number that none of the others uses.
	 */
	public static final String LB_All_Drives = ResourceTranslator.translateDefaultBundle("JnBdvmLB0001", "All Drives");
	public static final String LB_All_Hosts = ResourceTranslator.translateDefaultBundle("JnBdvmLB0002", "All Hosts");
	public static final String LB_Standalone_Drives = ResourceTranslator.translateDefaultBundle("JnBdvmLB0003", "Standalone Drives");
	public static final String LB_Continue_and_commit_changes = ResourceTranslator.translateDefaultBundle("JnBdvmLB0004", "Continue and commit the changes");
	public static final String LB_Device_Hosts = ResourceTranslator.translateDefaultBundle("JnBdvmLB0005", "Device Hosts");
	public static final String LB_Drive_Supports_Tape_Alert = ResourceTranslator.translateDefaultBundle("JnBdvmLB0006", "The drive supports TapeAlert.");
	public static final String LB_Fastrax_Drive = ResourceTranslator.translateDefaultBundle("JnBdvmLB0007", "The drive is a Fastrax drive.");
	public static final String LB_Restoring_gdb_hosts = ResourceTranslator.translateDefaultBundle("JnBdvmLB0008", "Restoring the global device database host of the device hosts...");
	public static final String LB_robot_has_remote_drive = ResourceTranslator.translateDefaultBundle("JnBdvmLB0009", "The robot has a drive attached to another host.");
	public static final String LB_Device_Name = ResourceTranslator.translateDefaultBundle("JnBdvmLB0010", "Device Name");
	public static final String LB_No_Rewind_Device = ResourceTranslator.translateDefaultBundle("JnBdvmLB0011", "No Rewind Device");
	public static final String LB_Character_Device = ResourceTranslator.translateDefaultBundle("JnBdvmLB0012", "Character Device");
	public static final String LB_Alternate_Device = ResourceTranslator.translateDefaultBundle("JnBdvmLB0013", "Alternate Device");
	public static final String LB_Volume_Header_Device = ResourceTranslator.translateDefaultBundle("JnBdvmLB0014", "Volume Header Device");
	public static final String LB_SCSI_Information = ResourceTranslator.translateDefaultBundle("JnBdvmLB0015", "SCSI Information");
	public static final String LB_Inquiry = ResourceTranslator.translateDefaultBundle("JnBdvmLB0016", "Inquiry");
	public static final String LB_Yes = ResourceTranslator.translateDefaultBundle("JnBdvmLB0017", "Yes");
	public static final String LB_No = ResourceTranslator.translateDefaultBundle("JnBdvmLB0018", "No");
	/**
	 * The drive table shows LB_Up and LB_Down only for DriveInfo.STATUS_UP and
	 * DriveInfo.STATUS_DOWN. Any other status leaves its Status cell empty rather than showing one
	 * of these.
	 */
	public static final String LB_Up = ResourceTranslator.translateDefaultBundle("JnBdvmLB0019", "Up");
	public static final String LB_Down = ResourceTranslator.translateDefaultBundle("JnBdvmLB0020", "Down");
	public static final String LB_Partial = ResourceTranslator.translateDefaultBundle("JnBdvmLB0021", "Partially configured");
	public static final String LB_None = ResourceTranslator.translateDefaultBundle("JnBdvmLB0022", "(none)");
	/**
	 * The host table shows this label for a host status of 70, and shows
	 * LB_Device_daemon_not_active for a status of 7. The comparison is made in HostInfoTableModel.
	 */
	public static final String LB_Unreachable = ResourceTranslator.translateDefaultBundle("JnBdvmLB0023", "Unreachable");
	public static final String LB_Device_daemon_not_active = ResourceTranslator.translateDefaultBundle("JnBdvmLB0024", "Device daemon not active");
	public static final String LB_Standalone = ResourceTranslator.translateDefaultBundle("JnBdvmLB0025", "Standalone");
	public static final String LB_DriveDialog_text = ResourceTranslator.translateDefaultBundle("JnBdvmLB0026", "Enter the drive's attributes. The device names are those of the drive on the device host.");
	public static final String LB_RobotDialog_text = ResourceTranslator.translateDefaultBundle("JnBdvmLB0027", "Enter the robot's attributes. A robot controlled by another host needs the name of that host.");
	public static final String LB_ACSOptions_text = ResourceTranslator.translateDefaultBundle("JnBdvmLB0028", "Enter where the drive sits in the ACS library.");
	public static final String LB_Robot_is_controlled_locally = ResourceTranslator.translateDefaultBundle("JnBdvmLB0029", "Robot is controlled locally by this device host");
	public static final String LB_Robot_control_is_handled_by_a_remote_host = ResourceTranslator.translateDefaultBundle("JnBdvmLB0030", "Robot control is handled by a remote host");
	public static final String LB_Drive_is_in_a_robotic_library = ResourceTranslator.translateDefaultBundle("JnBdvmLB0031", "Drive is in a robotic library");
	public static final String LB_Drive_status_up = ResourceTranslator.translateDefaultBundle("JnBdvmLB0032", "Drive status: up");
	/**
	 * Holds one argument, {0}, for the name that follows "on". The ltid in parentheses is literal
	 * text within the sentence, like the -nsu and -v options of the daemon dialog.
	 */
	public static final String LB_Question_Restart_ltid = ResourceTranslator.translateDefaultBundle("JnBdvmLB0033", "Changes to the device configuration take effect when the media manager device daemon (ltid) restarts on {0}. Restart it now?");
	/**
	 * Starts in lower case and has no subject, unlike the other labels, so it reads as complete
	 * only after some preceding text.
	 */
	public static final String LB_Invalid_characters = ResourceTranslator.translateDefaultBundle("JnBdvmLB0034", "contains characters that are not allowed");

	// Labels followed by a colon
	public static final String LBc_DAS_Drive_Name = ResourceTranslator.translateDefaultBundle("JnBdvmLB0035", "DAS drive name:");
	/**
	 * The colon is part of each text, so a translation sets its own punctuation before the value
	 * that follows.
	 */
	public static final String LBc_IBM_Device_Name = ResourceTranslator.translateDefaultBundle("JnBdvmLB0036", "IBM device name:");
	public static final String LBc_Drive_Attributes = ResourceTranslator.translateDefaultBundle("JnBdvmLB0037", "Drive attributes:");
	public static final String LBc_Drive_List_for_Hosts = ResourceTranslator.translateDefaultBundle("JnBdvmLB0038", "Drives of host(s):");
	public static final String LBc_Drive_List_for_Robots = ResourceTranslator.translateDefaultBundle("JnBdvmLB0039", "Drives of robot(s):");
	public static final String LBc_Drives = ResourceTranslator.translateDefaultBundle("JnBdvmLB0040", "Drive(s):");
	/**
	 * LBc_Drives_By_Host and LBc_Drives_In_Robot each take one argument, the host or the robot, as
	 * {0}. The plural list labels around them name no particular item.
	 */
	public static final String LBc_Drives_By_Host = ResourceTranslator.translateDefaultBundle("JnBdvmLB0041", "Drives of host {0}:");
	public static final String LBc_Drives_In_Robot = ResourceTranslator.translateDefaultBundle("JnBdvmLB0042", "Drives in robot {0}:");
	/**
	 * The List_for labels name one kind of device by another, as in Hosts of drive(s):. The (s)
	 * lets the same text serve one selected item or several.
	 */
	public static final String LBc_Host_List_for_Drives = ResourceTranslator.translateDefaultBundle("JnBdvmLB0043", "Hosts of drive(s):");
	public static final String LBc_Host_List_for_Robots = ResourceTranslator.translateDefaultBundle("JnBdvmLB0044", "Hosts of robot(s):");
	public static final String LBc_Hosts = ResourceTranslator.translateDefaultBundle("JnBdvmLB0045", "Host(s):");
	public static final String LBc_Include_device_host = ResourceTranslator.translateDefaultBundle("JnBdvmLB0046", "Device host to include:");
	public static final String LBc_Robot_List_for_Drives = ResourceTranslator.translateDefaultBundle("JnBdvmLB0047", "Robots of drive(s):");
	public static final String LBc_Robot_List_for_Hosts = ResourceTranslator.translateDefaultBundle("JnBdvmLB0048", "Robots of host(s):");
	public static final String LBc_Robot_s = ResourceTranslator.translateDefaultBundle("JnBdvmLB0049", "Robot(s):");
	public static final String LBc_Device_Host = ResourceTranslator.translateDefaultBundle("JnBdvmLB0050", "Device host:");
	public static final String LBc_Robot_Type = ResourceTranslator.translateDefaultBundle("JnBdvmLB0051", "Robot type:");
	public static final String LBc_Robot_Number = ResourceTranslator.translateDefaultBundle("JnBdvmLB0052", "Robot number:");
	public static final String LBc_Robot_Control_Host = ResourceTranslator.translateDefaultBundle("JnBdvmLB0053", "Robot control host:");
	public static final String LBc_Volume_Database_Host = ResourceTranslator.translateDefaultBundle("JnBdvmLB0054", "Volume database host:");
	public static final String LBc_Robot_Device = ResourceTranslator.translateDefaultBundle("JnBdvmLB0055", "Robot device:");
	public static final String LBc_Drive_Type = ResourceTranslator.translateDefaultBundle("JnBdvmLB0056", "Drive type:");
	public static final String LBc_Drive_Name = ResourceTranslator.translateDefaultBundle("JnBdvmLB0057", "Drive name:");
	public static final String LBc_Robot = ResourceTranslator.translateDefaultBundle("JnBdvmLB0058", "Robot:");
	public static final String LBc_Robot_Drive_Number = ResourceTranslator.translateDefaultBundle("JnBdvmLB0059", "Robot drive number:");
	/**
	 * The unit, hours, is written into the label, and ERRORMSG_INVALID_CLEANING_FREQUENCY states
	 * the range 0 to 9999. Both are fixed text, so a change of unit or range has to be made in
	 * these texts by hand.
	 */
	public static final String LBc_Cleaning_Frequency = ResourceTranslator.translateDefaultBundle("JnBdvmLB0060", "Cleaning frequency (hours):");
	/**
	 * LBc_ACS, LBc_LSM, LBc_Panel and LBc_Drive label the four numbers that
	 * ERRORMSG_INVALID_ACS_OPTIONS asks for together.
	 */
	public static final String LBc_ACS = ResourceTranslator.translateDefaultBundle("JnBdvmLB0061", "ACS number:");
	public static final String LBc_LSM = ResourceTranslator.translateDefaultBundle("JnBdvmLB0062", "LSM number:");
	public static final String LBc_Panel = ResourceTranslator.translateDefaultBundle("JnBdvmLB0063", "Panel number:");
	/**
	 * Reads Drive number:. It differs in text from LBc_Drives and LBc_Drive_Name despite the
	 * similar names.
	 */
	public static final String LBc_Drive = ResourceTranslator.translateDefaultBundle("JnBdvmLB0064", "Drive number:");
	public static final String LBc_Device_host_to_remove = ResourceTranslator.translateDefaultBundle("JnBdvmLB0065", "Device host to remove:");

	// Error messages
	public static final String ERRORMSG_BLANK_HOSTNAME = ResourceTranslator.translateDefaultBundle("JnBdvmER0000", "Enter a host name.");
	/**
	 * Error texts are whole sentences, and a few hold arguments.
	 * ERRORMSG_HOST_NOT_PART_OF_GLOBAL_DATABASE and ERRORMSG_NOT_A_DEVICE_HOST take a host as {0}.
	 * ERRORMSG_PARTIALLY_CONFIGURED_DEVICE and ERRORMSG_PARTIAL_CONFIG_SHARED_DRIVE take a device
	 * or drive as {0} and a host as {1}, so with d1 and h1 the first reads Device d1 on host h1 is
	 * only partially configured and cannot be changed.
	 */
	public static final String ERRORMSG_DRIVE_NAME_CHANGE_WARNING = ResourceTranslator.translateDefaultBundle("JnBdvmER0001", "Changing the drive name changes it on every host that shares the drive.");
	public static final String ERRORMSG_HOST_NOT_PART_OF_GLOBAL_DATABASE = ResourceTranslator.translateDefaultBundle("JnBdvmER0002", "Host {0} is not part of the global device database.");
	public static final String ERRORMSG_INVALID_DAS_DRIVE_NAME = ResourceTranslator.translateDefaultBundle("JnBdvmER0003", "Enter a valid DAS drive name.");
	public static final String ERRORMSG_INVALID_DRIVETYPE = ResourceTranslator.translateDefaultBundle("JnBdvmER0004", "The drive type is not valid.");
	public static final String ERRORMSG_INVALID_DRIVE_NAME = ResourceTranslator.translateDefaultBundle("JnBdvmER0005", "The drive name is not valid.");
	public static final String ERRORMSG_INVALID_HOST = ResourceTranslator.translateDefaultBundle("JnBdvmER0006", "The host name is not valid.");
	public static final String ERRORMSG_INVALID_HOSTNAME = ResourceTranslator.translateDefaultBundle("JnBdvmER0007", "Enter a valid host name.");
	public static final String ERRORMSG_INVALID_IBM_DEVICE_NAME = ResourceTranslator.translateDefaultBundle("JnBdvmER0008", "Enter a valid IBM device name.");
	public static final String ERRORMSG_INVALID_VH_DRIVE_NAME = ResourceTranslator.translateDefaultBundle("JnBdvmER0009", "The volume header device name is not valid.");
	public static final String ERRORMSG_MISSING_DEVICE_HOST = ResourceTranslator.translateDefaultBundle("JnBdvmER0010", "Select a device host.");
	public static final String ERRORMSG_MISSING_DRIVE = ResourceTranslator.translateDefaultBundle("JnBdvmER0011", "Select a drive.");
	public static final String ERRORMSG_MISSING_DRIVETYPE = ResourceTranslator.translateDefaultBundle("JnBdvmER0012", "Select a drive type.");
	public static final String ERRORMSG_MISSING_MEDIA_MANAGER = ResourceTranslator.translateDefaultBundle("JnBdvmER0013", "The media manager of the device host cannot be found.");
	public static final String ERRORMSG_MISSING_ROBOT = ResourceTranslator.translateDefaultBundle("JnBdvmER0014", "Select a robot.");
	public static final String ERRORMSG_MISSING_ROBOT_DRIVE_NUMBER = ResourceTranslator.translateDefaultBundle("JnBdvmER0015", "Enter the robot drive number.");
	public static final String ERRORMSG_MISSING_VH_DRIVE_NAME = ResourceTranslator.translateDefaultBundle("JnBdvmER0016", "Enter the volume header device name.");
	public static final String ERRORMSG_NO_ENABLED_DRIVES = ResourceTranslator.translateDefaultBundle("JnBdvmER0017", "No drive is enabled for configuration.");
	public static final String ERRORMSG_PARTIALLY_CONFIGURED_DEVICE = ResourceTranslator.translateDefaultBundle("JnBdvmER0018", "Device {0} on host {1} is only partially configured and cannot be changed.");
	public static final String ERRORMSG_PARTIAL_CONFIG_SHARED_DRIVE = ResourceTranslator.translateDefaultBundle("JnBdvmER0019", "Shared drive {0} on host {1} is only partially configured.");
	/**
	 * The single placeholder {0} follows the colon and stands for the whole set of robots that the
	 * sentence refers to.
	 */
	public static final String ERRORMSG_ROBDRIVES_WITH_DISABLED_ROBOT = ResourceTranslator.translateDefaultBundle("JnBdvmER0020", "These robots are not enabled but have enabled drives: {0}");
	public static final String ERRORMSG_VOLDB_HOST_CHANGE_FAILED = ResourceTranslator.translateDefaultBundle("JnBdvmER0021", "The standalone volume database host could not be changed.");
	/**
	 * Phrased as a yes-or-no question rather than as a statement of an error.
	 */
	public static final String ERRORMSG_WISH_TO_CONTINUE_WITH_CONFIG_SAVE = ResourceTranslator.translateDefaultBundle("JnBdvmER0022", "Do you want to continue and save the configuration?");
	public static final String ERRORMSG_MISSING_ROBOT_TYPE = ResourceTranslator.translateDefaultBundle("JnBdvmER0023", "Select a robot type.");
	public static final String ERRORMSG_MISSING_ROBOT_NUMBER = ResourceTranslator.translateDefaultBundle("JnBdvmER0024", "Enter a robot number.");
	/**
	 * The range 0 to 32767 is written into the text rather than passed as an argument, so this
	 * text has to change together with any check that uses a different range.
	 */
	public static final String ERRORMSG_INVALID_ROBOT_NUMBER = ResourceTranslator.translateDefaultBundle("JnBdvmER0025", "The robot number must be a number from 0 to 32767.");
	public static final String ERRORMSG_MISSING_ROBOT_CONTROL_HOST = ResourceTranslator.translateDefaultBundle("JnBdvmER0026", "Enter the host that controls the robot.");
	public static final String ERRORMSG_MISSING_ROBOT_DEVICE = ResourceTranslator.translateDefaultBundle("JnBdvmER0027", "Enter the robot device.");
	public static final String ERRORMSG_INVALID_ROBOT_DEVICE = ResourceTranslator.translateDefaultBundle("JnBdvmER0028", "The robot device name is not valid.");
	public static final String ERRORMSG_INVALID_CLEANING_FREQUENCY = ResourceTranslator.translateDefaultBundle("JnBdvmER0029", "The cleaning frequency must be a number of hours from 0 to 9999.");
	public static final String ERRORMSG_INVALID_ACS_OPTIONS = ResourceTranslator.translateDefaultBundle("JnBdvmER0030", "Enter the ACS, LSM, panel and drive numbers.");
	/**
	 * ERRORMSG_MISSING_INPUT and ERRORMSG_INVALID_INPUT take the name of a field as {0}. With
	 * Robot number they read Enter a value for Robot number. and The value of Robot number is not
	 * valid.
	 */
	public static final String ERRORMSG_MISSING_INPUT = ResourceTranslator.translateDefaultBundle("JnBdvmER0031", "Enter a value for {0}.");
	public static final String ERRORMSG_INVALID_INPUT = ResourceTranslator.translateDefaultBundle("JnBdvmER0032", "The value of {0} is not valid.");
	public static final String ERRORMSG_NOT_A_DEVICE_HOST = ResourceTranslator.translateDefaultBundle("JnBdvmER0033", "Host {0} has no devices in the global device database.");

	// Formats
	public static final String FMT_Enter_name_of_vmdbhost_for_standalone_drives_on_host_hostArg = ResourceTranslator.translateDefaultBundle("JnBdvmFM0000", "Enter the name of the volume database host for the standalone drives on host {0}:");
	/**
	 * Format texts hold numbered placeholders, and each number is an argument position rather than
	 * a place in the text. {0} is always the first argument, wherever it sits. With drive d1, this
	 * text reads Select a drive type for drive d1.
	 */
	public static final String FMT_Must_specify_drive_type_for_driveArg = ResourceTranslator.translateDefaultBundle("JnBdvmFM0001", "Select a drive type for drive {0}.");
	public static final String FMT_Must_specify_robot_type_for_robotArg = ResourceTranslator.translateDefaultBundle("JnBdvmFM0002", "Select a robot type for robot {0}.");
	/**
	 * Two arguments: the robot number as {0} and the robot type in parentheses as {1}. With 3 and
	 * X it reads Robot 3 (X).
	 */
	public static final String FMT_Robot_number_and_type = ResourceTranslator.translateDefaultBundle("JnBdvmFM0003", "Robot {0} ({1})");
	/**
	 * The storage unit name is {0}, and the reason it could not be created follows the colon as
	 * {1}.
	 */
	public static final String FMT_Unable_to_create_stunit_nameArg = ResourceTranslator.translateDefaultBundle("JnBdvmFM0004", "Storage unit {0} cannot be created: {1}");
	/**
	 * Three arguments in text order. With X, d1 and h1 it reads Delete the X drive d1 on device
	 * host h1?
	 */
	public static final String FMT_question_Delete_drive = ResourceTranslator.translateDefaultBundle("JnBdvmFM0005", "Delete the {0} drive {1} on device host {2}?");
	public static final String FMT_robot_scan_info_is_remote = ResourceTranslator.translateDefaultBundle("JnBdvmFM0006", "Robot {0} is controlled by host {1}; its scan information is on that host.");
	public static final String FMT_slot_has_remote_drive = ResourceTranslator.translateDefaultBundle("JnBdvmFM0007", "The drive in slot {0} is attached to another host.");
	/**
	 * The FMTq names spell out their arguments in order: robottypeArg, robot index numberArg and
	 * hostArg are {0}, {1} and {2}. Both FMTq texts end in a question mark.
	 */
	public static final String FMTq_Delete_robottypeArg_robot_index_numberArg_on_device_host_hostArg = ResourceTranslator.translateDefaultBundle("JnBdvmFM0008", "Delete the {0} robot with index number {1} on device host {2}?");
	public static final String FMT_MHDrive_PropSheet = ResourceTranslator.translateDefaultBundle("JnBdvmFM0009", "Hosts that share drive {0}:");
	/**
	 * {0} is the host. The host table marks the same state with LB_Unreachable.
	 */
	public static final String FMT_Host_is_unreachable = ResourceTranslator.translateDefaultBundle("JnBdvmFM0010", "Host {0} cannot be reached.");
	public static final String FMTq_Remove_device_host_hostArg = ResourceTranslator.translateDefaultBundle("JnBdvmFM0011", "Remove device host {0} and its devices from the global device database?");

	// Device configuration wizard
	public static final String LB_BS_DevIntroPage_0 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0200", "Welcome to the Device Configuration Wizard.");
	/**
	 * Texts of the device configuration wizard. They are grouped by page in the field name
	 * (DevIntroPage, DevHostsPage, GDBHostPage, StunitPage and TreePage) and numbered by position
	 * on the page. LB_BS_DevIntroPage_0 takes key LB0200, outside the running series, while the
	 * rest continue from LB0066.
	 */
	public static final String LB_DevIntroPage_1 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0066", "The wizard finds the storage devices attached to the device hosts and configures them.");
	public static final String LB_DevIntroPage_2 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0067", "Before you continue, make sure the devices are attached to the hosts and the operating system sees them.");
	/**
	 * LB_DevIntroPage_2 and its _nt and _solaris variants are three texts for the same position on
	 * the intro page, and nothing in this interface chooses between them.
	 */
	public static final String LB_DevIntroPage_2_nt = ResourceTranslator.translateDefaultBundle("JnBdvmLB0068", "Before you continue, make sure the tape drivers are installed and the devices appear in the Windows device manager.");
	public static final String LB_DevIntroPage_2_solaris = ResourceTranslator.translateDefaultBundle("JnBdvmLB0069", "Before you continue, make sure the devices are attached and the sg driver is configured for them.");
	/**
	 * LB_BS_DevIntroPage_3 and LB_DC_DevIntroPage_3 are two texts for the last intro line. The DC
	 * text adds that the wizard will also update the storage units.
	 */
	public static final String LB_BS_DevIntroPage_3 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0070", "Click Next to continue.");
	public static final String LB_DC_DevIntroPage_3 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0071", "Click Next to continue. The wizard will also update the storage units.");
	public static final String LB_DevHostsPage_0 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0072", "Select the hosts to scan for devices.");
	public static final String LB_DevHostsPage_1 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0073", "The device hosts listed are scanned for attached devices. Add a host that has devices but is not listed.");
	public static final String LB_DevHostsPage_2 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0074", "Device hosts:");
	public static final String LB_GDBHostPage_0 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0075", "Global Device Database Host");
	public static final String LB_GDBHostPage_0b = ResourceTranslator.translateDefaultBundle("JnBdvmLB0076", "Choose the host of the global device database.");
	public static final String LB_GDBHostPage_1 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0077", "The global device database holds the devices of every device host. All device hosts must use the same global device database host.");
	public static final String LB_GDBHostPage_2 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0078", "Global device database host:");
	public static final String LB_StunitPage_0 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0079", "Storage Units");
	public static final String LB_StunitPage_1 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0080", "Select the storage units to create for the configured devices.");
	/**
	 * A format placed among the page labels. It takes the host as {0}.
	 */
	public static final String FMT_StunitPage_2 = ResourceTranslator.translateDefaultBundle("JnBdvmFM0012", "These storage units can be created on host {0}:");
	public static final String LB_TreePage_0 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0081", "Configure Devices");
	public static final String LB_TreePage_1 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0082", "Review the devices found and how they will be configured.");
	public static final String LB_TreePage_2 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0083", "The tree shows the robots and drives found. Drag a drive into a robot slot to correct its position.");
	public static final String LB_TreePage_3 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0084", "Select a device and click Properties to change its attributes.");
	public static final String LB_TreePage_footer = ResourceTranslator.translateDefaultBundle("JnBdvmLB0085", "The changes are made when you click Next.");

	// Multihosted drive wizard
	public static final String LB_PanelD_header = ResourceTranslator.translateDefaultBundle("JnBdvmLB0086", "Multihosted Drive");
	/**
	 * Texts of the multihosted drive wizard, grouped by panel letter: D, E, F, G, H and End. Each
	 * panel has a header, and each panel except End has a subheader, followed by body texts
	 * numbered in order. LB marks plain text, and FMT marks texts that hold a drive or host
	 * argument.
	 */
	public static final String LB_PanelD_subheader = ResourceTranslator.translateDefaultBundle("JnBdvmLB0087", "Name the drive and choose its type.");
	public static final String LB_PanelD_0 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0088", "A multihosted drive is a drive shared by several device hosts.");
	public static final String LB_PanelD_1 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0089", "Drive name:");
	public static final String LB_PanelD_2 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0090", "Drive type:");
	public static final String LB_PanelD_3 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0091", "The drive is in a robotic library");
	public static final String LB_PanelE_header = ResourceTranslator.translateDefaultBundle("JnBdvmLB0092", "Volume Database Host");
	public static final String LB_PanelE_subheader = ResourceTranslator.translateDefaultBundle("JnBdvmLB0093", "Choose the volume database host of the standalone drive.");
	public static final String FMT_PanelE_0 = ResourceTranslator.translateDefaultBundle("JnBdvmFM0013", "Standalone drive {0} keeps its volumes in the volume database of one host.");
	/**
	 * FMT_PanelE_0 and FMT_PanelE_1 both take the drive as {0}.
	 */
	public static final String FMT_PanelE_1 = ResourceTranslator.translateDefaultBundle("JnBdvmFM0014", "Every host that shares drive {0} must use the same volume database host.");
	public static final String LB_PanelF_header = ResourceTranslator.translateDefaultBundle("JnBdvmLB0094", "Robot");
	public static final String LB_PanelF_subheader = ResourceTranslator.translateDefaultBundle("JnBdvmLB0095", "Choose the robot the drive is in.");
	/**
	 * The placeholders appear out of order in the text. Drive d1, host h1 and type t give Choose
	 * the robot of host h1 that holds drive d1 (type t). A translation may move the placeholders
	 * as long as each keeps its number.
	 */
	public static final String FMT_PanelF_0 = ResourceTranslator.translateDefaultBundle("JnBdvmFM0015", "Choose the robot of host {1} that holds drive {0} (type {2}).");
	public static final String LB_PanelF_1 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0096", "Robots:");
	public static final String LB_PanelG_header = ResourceTranslator.translateDefaultBundle("JnBdvmLB0097", "Change the Drive");
	public static final String LB_PanelG_subheader = ResourceTranslator.translateDefaultBundle("JnBdvmLB0098", "Choose what to change about the multihosted drive.");
	public static final String FMT_PanelG_1 = ResourceTranslator.translateDefaultBundle("JnBdvmFM0016", "Choose what to change about drive {0}.");
	/**
	 * Both FMT_PanelG_chk texts name the drive as {0}. They offer the two kinds of change: the
	 * sharing hosts with their device paths, or the name, type and robot.
	 */
	public static final String FMT_PanelG_chk1 = ResourceTranslator.translateDefaultBundle("JnBdvmFM0017", "Change the hosts that share drive {0}, and its device path on each");
	public static final String FMT_PanelG_chk2 = ResourceTranslator.translateDefaultBundle("JnBdvmFM0018", "Change the name, type or robot of drive {0}");
	public static final String LB_PanelH_header = ResourceTranslator.translateDefaultBundle("JnBdvmLB0099", "Shared Drive");
	public static final String LB_PanelH_subheader = ResourceTranslator.translateDefaultBundle("JnBdvmLB0100", "Choose the shared drive on the host.");
	public static final String FMT_PanelH_0 = ResourceTranslator.translateDefaultBundle("JnBdvmFM0019", "Choose the drive of host {0} to share:");
	public static final String LB_PanelEnd_header = ResourceTranslator.translateDefaultBundle("JnBdvmLB0101", "Finish");
	public static final String LB_PanelEnd_1 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0102", "Click Finish to configure the drive on the hosts that share it. The configuration analyzer can then check that each host sees the drive.");
	/**
	 * LB_PanelEnd_chk1 and LB_PanelEnd_chk2 phrase as actions the analysis and the daemon restart
	 * that LB_PanelEnd_1 and LB_PanelEnd_2 describe.
	 */
	public static final String LB_PanelEnd_2 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0103", "The device daemon of each host that shares the drive must be restarted before the drive can be used.");
	public static final String LB_PanelEnd_chk1 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0104", "Analyze the configuration of the hosts afterwards");
	public static final String LB_PanelEnd_chk2 = ResourceTranslator.translateDefaultBundle("JnBdvmLB0105", "Restart the device daemon on the hosts now");

	// Device daemon dialog
	public static final String DG_Media_Manager_Device_Daemon = ResourceTranslator.translateDefaultBundle("JnBdvmDG0012", "Media Manager Device Daemon");
	/**
	 * Has the same default text as LBc_Device_Host but its own key, LB0106, so this label can be
	 * translated apart from the other.
	 */
	public static final String LBc_Device_host_daemon = ResourceTranslator.translateDefaultBundle("JnBdvmLB0106", "Device host:");
	public static final String LB_Daemon_Start = ResourceTranslator.translateDefaultBundle("JnBdvmLB0107", "Start");
	public static final String LB_Daemon_Stop = ResourceTranslator.translateDefaultBundle("JnBdvmLB0108", "Stop");
	/**
	 * Reads Stop/Restart. Together with LB_Daemon_Start and LB_Daemon_Stop it gives the three
	 * actions of the daemon dialog.
	 */
	public static final String LB_Daemon_Restart = ResourceTranslator.translateDefaultBundle("JnBdvmLB0109", "Stop/Restart");
	/**
	 * The option spellings -nsu here and -v below are literal text within the labels.
	 */
	public static final String LB_Daemon_nsu = ResourceTranslator.translateDefaultBundle("JnBdvmLB0110", "Start the daemon with the -nsu option");
	public static final String LB_Daemon_verbose = ResourceTranslator.translateDefaultBundle("JnBdvmLB0111", "Log debug messages (-v)");
	/**
	 * Continues the BT key series after the three BTe buttons, as BT0003.
	 */
	public static final String BT_Apply = ResourceTranslator.translateDefaultBundle("JnBdvmBT0003", "Apply");
	public static final String FMT_Daemon_running = ResourceTranslator.translateDefaultBundle("JnBdvmFM0020", "The device daemon is running on {0}.");
	public static final String FMT_Daemon_not_running = ResourceTranslator.translateDefaultBundle("JnBdvmFM0021", "The device daemon is not running on {0}.");
	/**
	 * {0} is the host and {1} the status value, so host h1 with status 5 reads The state of the
	 * device daemon on h1 is not known (status 5).
	 */
	public static final String FMT_Daemon_status_unknown = ResourceTranslator.translateDefaultBundle("JnBdvmFM0022", "The state of the device daemon on {0} is not known (status {1}).");

	// Drive types
	public static final String ST_Drive_4mm = ResourceTranslator.translateDefaultBundle("JnBdvmST0000", "4mm Cartridge");
	/**
	 * Display texts of drive types, with one field and key per type. Numbered variants such as
	 * ST_Drive_dlt2 and ST_Drive_hcart3 carry the number into the text (DLT Cartridge 2, 1/2 Inch
	 * Cartridge 3), so each variant has its own translation.
	 */
	public static final String ST_Drive_8mm = ResourceTranslator.translateDefaultBundle("JnBdvmST0001", "8mm Cartridge");
	public static final String ST_Drive_8mm2 = ResourceTranslator.translateDefaultBundle("JnBdvmST0002", "8mm Cartridge 2");
	public static final String ST_Drive_dlt = ResourceTranslator.translateDefaultBundle("JnBdvmST0003", "DLT Cartridge");
	public static final String ST_Drive_dlt2 = ResourceTranslator.translateDefaultBundle("JnBdvmST0004", "DLT Cartridge 2");
	public static final String ST_Drive_dtf = ResourceTranslator.translateDefaultBundle("JnBdvmST0005", "DTF Cartridge");
	public static final String ST_Drive_hcart = ResourceTranslator.translateDefaultBundle("JnBdvmST0006", "1/2 Inch Cartridge");
	public static final String ST_Drive_hcart2 = ResourceTranslator.translateDefaultBundle("JnBdvmST0007", "1/2 Inch Cartridge 2");
	public static final String ST_Drive_hcart3 = ResourceTranslator.translateDefaultBundle("JnBdvmST0008", "1/2 Inch Cartridge 3");
	public static final String ST_Drive_odiskwm = ResourceTranslator.translateDefaultBundle("JnBdvmST0009", "Optical Disk Write-Many");
	public static final String ST_Drive_odiskwo = ResourceTranslator.translateDefaultBundle("JnBdvmST0010", "Optical Disk Write-Once");
	public static final String ST_Drive_qscsi = ResourceTranslator.translateDefaultBundle("JnBdvmST0011", "1/4 Inch Cartridge");

	// Images
	public static final String GFs_Change_Standalone_VolDB = ResourceTranslator.translateDefaultBundle("JnBdvmGF0000", "vrts/nbu/images/change_standalone_voldbs.gif");
	/**
	 * Image paths go through the bundle like any text, so a translation can point a key at another
	 * file. Each default names a .gif under vrts/nbu/images. The URL constants below are computed
	 * from the translated path, not from the default written here.
	 */
	public static final String GFs_device_qual_diagnostic = ResourceTranslator.translateDefaultBundle("JnBdvmGF0001", "vrts/nbu/images/device_diagnostics.gif");
	public static final String GFs_device_qual_tool = ResourceTranslator.translateDefaultBundle("JnBdvmGF0002", "vrts/nbu/images/device_qual_tools.gif");
	public static final String GFs_drive_clean_now = ResourceTranslator.translateDefaultBundle("JnBdvmGF0003", "vrts/nbu/images/drive_clean_nows.gif");
	public static final String GFs_drive_reset_mount_time = ResourceTranslator.translateDefaultBundle("JnBdvmGF0004", "vrts/nbu/images/drive_reset_mount_times.gif");
	public static final String GFs_new_drive = ResourceTranslator.translateDefaultBundle("JnBdvmGF0005", "vrts/nbu/images/new_drives.gif");
	public static final String GFs_new_mhdrive = ResourceTranslator.translateDefaultBundle("JnBdvmGF0006", "vrts/nbu/images/new_mhdrives.gif");
	public static final String GFs_robot = ResourceTranslator.translateDefaultBundle("JnBdvmGF0007", "vrts/nbu/images/robots.gif");
	public static final String GFs_drive = ResourceTranslator.translateDefaultBundle("JnBdvmGF0008", "vrts/nbu/images/drives.gif");
	/**
	 * The drive table shows this image for a multihosted drive and GFs_drive for any other, in
	 * both cases through their URL constants.
	 */
	public static final String GFs_mhdrive_table = ResourceTranslator.translateDefaultBundle("JnBdvmGF0009", "vrts/nbu/images/mhdrive_16.gif");
	/**
	 * The host table uses this one image for every row.
	 */
	public static final String GFs_host = ResourceTranslator.translateDefaultBundle("JnBdvmGF0010", "vrts/nbu/images/devicehosts.gif");
	public static final String GFl_mhdrive = ResourceTranslator.translateDefaultBundle("JnBdvmGF0011", "vrts/nbu/images/MHDrive_32.gif");

	// Column headings (2)
	public static final String CH_Residence = ResourceTranslator.translateDefaultBundle("JnBdvmCH0025", "Robot");
	/**
	 * The drive table uses both headings: CH_Residence heads the Residence column and shows the
	 * text Robot. Although they are declared after the images, they are ordinary strings, computed
	 * with the rest when the interface is initialized.
	 */
	public static final String CH_Drive_Name = ResourceTranslator.translateDefaultBundle("JnBdvmCH0026", "Drive Name");

	// Image URLs (each below the path it reads)
	public static final URL URL_GFs_Change_Standalone_VolDB = Util.getURL(GFs_Change_Standalone_VolDB);
	/**
	 * These fields read the GF strings by simple name, which the language allows only after those
	 * fields are declared. Initialization in declaration order then hands Util.getURL the
	 * translated path.
	 */
	public static final URL URL_GFs_device_qual_diagnostic = Util.getURL(GFs_device_qual_diagnostic);
	public static final URL URL_GFs_device_qual_tool = Util.getURL(GFs_device_qual_tool);
	public static final URL URL_GFs_drive_clean_now = Util.getURL(GFs_drive_clean_now);
	public static final URL URL_GFs_drive_reset_mount_time = Util.getURL(GFs_drive_reset_mount_time);
	public static final URL URL_GFs_new_drive = Util.getURL(GFs_new_drive);
	public static final URL URL_GFs_new_mhdrive = Util.getURL(GFs_new_mhdrive);
	public static final URL URL_GFs_robot = Util.getURL(GFs_robot);
	/**
	 * DriveInfoTableModel builds its ImageIcon objects from URL_GFs_drive and
	 * URL_GFs_mhdrive_table on its first getSmallIcon call, not when these fields are set.
	 */
	public static final URL URL_GFs_drive = Util.getURL(GFs_drive);
	public static final URL URL_GFs_mhdrive_table = Util.getURL(GFs_mhdrive_table);
	/**
	 * HostInfoTableModel builds its single icon from this URL on its first getSmallIcon call.
	 */
	public static final URL URL_GFs_host = Util.getURL(GFs_host);
	/**
	 * The only URL built from a GFl path rather than a GFs path.
	 */
	public static final URL URL_GFl_mhdrive = Util.getURL(GFl_mhdrive);
}
