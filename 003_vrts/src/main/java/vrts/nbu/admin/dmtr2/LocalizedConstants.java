/*
 * Holds the localized text, image resource paths and image URLs used by the Device Monitor
 * screens, as constants that implementing classes such as DriveTable and DriveInfoTableRowWrapper
 * can read by simple name. Every constant except DG_Device_Monitor, GF_DISPLAY_PENDING_ACTION and
 * the URL entries is obtained by passing a key and an English text to
 * ResourceTranslator.translateDefaultBundle. None of these initializers is a compile-time
 * constant, so they run once, in declaration order, when the interface is first initialized, and
 * the final values stay fixed after that. The URL constants near the end are built from the image
 * path constants declared above them.
 */
package vrts.nbu.admin.dmtr2;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * 	Contains localized constants.
 */
public interface LocalizedConstants
    extends vrts.nbu.admin.common.LocalizedConstants {

    /**
     * 	Dialog constants
     */
     public static final String DG_Device_Monitor = vrts.nbu.LocalizedConstants.ST_Device_Monitor;

     /**
      * DG_Device_Monitor just above reuses vrts.nbu.LocalizedConstants.ST_Device_Monitor instead
      * of a key of its own, so changing that shared text also changes this title; the NetBackup
      * variant here gets its own key.
      */
     public static final String DG_Device_Monitor_NetBackup = ResourceTranslator.translateDefaultBundle(
						"JnBdmtDG0000", "Device Monitor - NetBackup");

     public static final String DG_Display_Pending_Action = ResourceTranslator
						.translateDefaultBundle("JnBdmtDG0001",
							"Display Pending Action");

     public static final String DG_View_DA_Summary = ResourceTranslator
						.translateDefaultBundle("JnBdmtDG0002",
							"Status of Shared Drives");

     public static final String DG_Change_Device_Host = ResourceTranslator
						.translateDefaultBundle("JnBdmtDG0003",
							"Change Device Host");

     public static final String DG_Shared_Drive_Status = ResourceTranslator
						.translateDefaultBundle("JnBdmtDG0004",
							"Shared Drive Status");

     public static final String DG_Options = ResourceTranslator
						.translateDefaultBundle("JnBdmtDG0005",
							"Device Monitor Options");

     public static final String DG_Shared_Drive_Action = ResourceTranslator
						.translateDefaultBundle("JnBdmtDG0007",
							"Shared Drive Action");

     /**
      * The {0} placeholder stays in the text for the caller to replace with the drive before
      * display; showing the constant as it stands would print the literal braces.
      */
     public static final String DG_Change_Drive_Comment = ResourceTranslator
						.translateDefaultBundle("JnBdmtDG0008",
							"Change Comment - Drive {0}");

    /**
     * 	Menu constants
     */
    public static final String MN_Drives = ResourceTranslator
					.translateDefaultBundle("JnBdmtMN0001", "Drives|D");

    /**
     * Like MN_Drives above, each menu default carries a bar and one letter after the label, and
     * that suffix is part of the stored string rather than separate data, so a caller that needs
     * only the label text has to strip it.
     */
    public static final String MN_Requests = ResourceTranslator
					.translateDefaultBundle("JnBdmtMN0002", "Requests|R");

    public static final String MN_Reset_Drive = ResourceTranslator
					.translateDefaultBundle("JnBdmtMN0003", "Reset Drive|R");

    public static final String MN_Up_Drive = ResourceTranslator
					.translateDefaultBundle("JnBdmtMN0004", "Up Drive|U");

    public static final String MN_Up_Drive_Operator_Control =
		ResourceTranslator.translateDefaultBundle("JnBdmtMN0005",
						"Up Drive, Operator Control|O");

    public static final String MN_Down_Drive = ResourceTranslator
					.translateDefaultBundle("JnBdmtMN0006", "Down Drive|D");

    public static final String MN_Assign_Request = ResourceTranslator
					.translateDefaultBundle("JnBdmtMN0007", "Assign Request|A");

    public static final String MN_Deny_Request = ResourceTranslator
					.translateDefaultBundle("JnBdmtMN0008", "Deny Request|N");

    public static final String MN_Resubmit_Request = ResourceTranslator
					.translateDefaultBundle("JnBdmtMN0009", "Resubmit Request|Q");

    public static final String MN_Up_Each_Drive_Instance =
		ResourceTranslator.translateDefaultBundle("JnBdmtMN0010",
						"Up the Drive on Every Host|I");

    public static final String MN_Down_Each_Drive_Instance =
		ResourceTranslator.translateDefaultBundle("JnBdmtMN0011",
						"Down the Drive on Every Host|W");

    public static final String MN_Display_Pending_Action =
		ResourceTranslator.translateDefaultBundle("JnBdmtMN0012",
						"Display Pending Action|P");

    public static final String MN_Drive_Details = ResourceTranslator
					.translateDefaultBundle("JnBdmtMN0013", "Drive Details|S");

    /**
     * In the MNe_ entries the ellipsis sits before the bar suffix, so cutting the string at the
     * bar still leaves the ellipsis on the label.
     */
    public static final String MNe_Change_Drive_Comment = ResourceTranslator
					.translateDefaultBundle("JnBdmtM.0002",
							"Change Drive Comment...|C");

    public static final String MNe_View_DA_Summary =
		ResourceTranslator.translateDefaultBundle("JnBdmtM.0004",
						"View Status of Shared Drives...|V");

    public static final String MNe_Analyze_Configuration =
		ResourceTranslator.translateDefaultBundle("JnBdmtM.0006",
						"Analyze Device Configuration...|Z");

    /**
     * 	Column header constants.
     */
    public static final String CH_Media_Label = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0005",
							"Media Label");

    /**
     * DriveTable.getTableColumnHeader puts this header over column 9, whose cell
     * DriveInfoTableRowWrapper fills from getRvsn; the media label header above serves column 8
     * (getLabel) and the external ID header below serves column 10 (getEvsn). Changing a header
     * here relabels its column without moving any data.
     */
    public static final String CH_RVSN = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0006",
							"Recorded Media ID");

    public static final String CH_EVSN = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0007",
							"External Media ID");

    /**
     * Ready and Writable head columns 11 and 12 of DriveTable; the row wrapper returns getReady
     * and getWriteEnabled there as they come, with no conversion to Yes or No as it does for the
     * Shared column.
     */
    public static final String CH_Ready = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0008",
							"Ready");

    public static final String CH_Writable = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0009",
							"Writable");

    public static final String CH_Request_ID = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0010",
							"Request ID");

    public static final String CH_Mode = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0013",
							"Mode");

    /**
     * Header for column 6, filled from getMHAssignHost; the Request ID header above heads column
     * 13, filled from getRequestID.
     */
    public static final String CH_Assigned_Host = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0017",
							"Assigned Host");

    /**
     * Header for column 14, whose value comes from getCleaningDate.
     */
    public static final String CH_Last_Cleaned = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0018",
							"Last Cleaned");

    /**
     * Although the constant name says multihosted, the default header reads Shared; DriveTable
     * puts it over column 5, where the row wrapper shows Yes or No from isMultihosted.
     */
    public static final String CH_Multihosted = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0019",
							"Shared");

    /**
     * From here to CH_Device_Allocation_Host, and CH_Mode above, the headers are not among those
     * DriveTable returns, so editing them leaves the drive table unchanged.
     */
    public static final String CH_nRegistered_Drives = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0021",
							"#Registered Drives");

    public static final String CH_nReserved_Drives = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0022",
							"#Reserved Drives");

    public static final String CH_Available = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0023",
							"Available");

    public static final String CH_Scan_Ability = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0024",
							"Scan Ability");

    public static final String CH_Scanning = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0025",
							"Scanning");

    public static final String CH_nRegistered_Hosts = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0026",
							"#Registered Hosts");

    public static final String CH_Reserved_Host = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0027",
							"Reserved by");

    public static final String CH_Reserved = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0028",
							"Reserved");

    public static final String CH_Scan_Host = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0029",
							"Current Scan Host");

    public static final String CH_Index = ResourceTranslator
						.translateDefaultBundle("JnBdmtCH0030",
							"Index");

    public static final String CH_Volume_Description =
		ResourceTranslator.translateDefaultBundle("JnBdmtCH0031",
					"Media Description");

    public static final String CH_Device_Allocation_Host =
		ResourceTranslator.translateDefaultBundle("JnBdmtCH0032",
					"Device Allocation Host");

    /**
     * 	Tooltip text constants
     */
    public static final String TT_OPTIONS = ResourceTranslator.translateDefaultBundle(
					"JnBdmtTT0000", "Options");

    /**
     * Tooltip defaults are plain sentences with no bar suffix and no placeholders, unlike the menu
     * entries.
     */
    public static final String TT_DOWN_DRIVE = ResourceTranslator
					.translateDefaultBundle("JnBdmtTT0001",
						"Down the selected drive");

    public static final String TT_UP_DRIVE = ResourceTranslator
					.translateDefaultBundle("JnBdmtTT0002",
						"Up the selected drive");

    public static final String TT_RESET_DRIVE = ResourceTranslator
					.translateDefaultBundle("JnBdmtTT0003",
						"Reset the selected drive");

    public static final String TT_DENY_REQUEST = ResourceTranslator
					.translateDefaultBundle("JnBdmtTT0004",
						"Deny the selected pending request");

    public static final String TT_RESUBMIT_REQUEST = ResourceTranslator
					.translateDefaultBundle("JnBdmtTT0005",
						"Resubmit the selected pending request");

    public static final String TT_ASSIGN_REQUEST = ResourceTranslator
					.translateDefaultBundle("JnBdmtTT0006",
						"Assign the selected tape drive to the selected pending request");

    public static final String TT_CHANGE_HOST = ResourceTranslator
					.translateDefaultBundle("JnBdmtTT0007",
						"Change the device host to be monitored");

    /**
     *  Static images constants
     */
    public static final String GF_RESET_DRIVE = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0000",
						"vrts/nbu/images/dmtrresets.gif");

    /**
     * The GF_ defaults are relative resource paths held as text, not images; the URL constants
     * below are derived from them, so a different value returned for one of these keys changes
     * which file that URL points to.
     */
    public static final String GF_UP_DRIVE = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0001",
						"vrts/nbu/images/dmtravrups.gif");

    public static final String GF_UP_DRIVE_OPR_CONTROL = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0002",
						"vrts/nbu/images/dmtroprups.gif");

    public static final String GF_DOWN_DRIVE = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0003",
						"vrts/nbu/images/dmtrdowns.gif");

    public static final String GF_ASSIGN_REQUEST = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0004",
						"vrts/nbu/images/dmtrassigns.gif");

    public static final String GF_DENY_REQUEST = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0005",
						"vrts/nbu/images/dmtrdenys.gif");

    public static final String GF_RESUBMIT_REQUEST = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0006",
						"vrts/nbu/images/dmtrredos.gif");

    /**
     * GF_slave here and GFs_slave below share the same default path but have separate keys, so
     * each can resolve to a different value.
     */
    public static final String GF_slave = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0007",
						"vrts/nbu/images/slaves.gif");

    public static final String GF_pending_action = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0008",
						"vrts/nbu/images/mediamgmtnonrobotics.gif");

    public static final String GF_pending_request = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0009",
						"vrts/nbu/images/dmtrpendreqs.gif");

    /**
     * An alias rather than a new key: this always equals GF_pending_action, and both
     * URL_GF_DISPLAY_PENDING_ACTION and URL_GF_pending_action are built from that one string.
     */
    public static final String GF_DISPLAY_PENDING_ACTION = GF_pending_action;

    public static final String GF_AutoRefresh = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0010",
						"vrts/nbu/images/refresh-anim-16.gif");

    public static final String GF_Refresh = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0011",
						"vrts/nbu/images/refreshs.gif");

    public static final String GF_Help = ResourceTranslator
					.translateDefaultBundle("JnBdmtGF0012",
						"vrts/nbu/images/helps.gif");

    public static final String GFs_device_allocator = ResourceTranslator
					.translateDefaultBundle("JnBdmtGs0013",
						"vrts/nbu/images/cbwrld.gif");

    public static final String GFs_slave = ResourceTranslator
					.translateDefaultBundle("JnBdmtGs0014",
						"vrts/nbu/images/slaves.gif");

    public static final String GF_Drive_Details = ResourceTranslator
					.translateDefaultBundle("JnBdmtGs0015",
						"vrts/nbu/images/TBInfo_16.gif");

    public static final String GF_Shared_Drive = ResourceTranslator
					.translateDefaultBundle("JnBdmtGs0016",
						"vrts/nbu/images/MHDrive_32.gif");

    /**
     *	URL constants.
     */
    public static final URL URL_GF_RESET_DRIVE = Util.getURL(GF_RESET_DRIVE);
    /**
     * Each URL is resolved by Util.getURL from its path string during interface initialization; a
     * field initializer may not read a field declared later by simple name, so these lines must
     * stay below the GF_ constants they use.
     */
    public static final URL URL_GF_UP_DRIVE = Util.getURL(GF_UP_DRIVE);
    public static final URL URL_GF_UP_DRIVE_OPR_CONTROL = Util.getURL(
					  GF_UP_DRIVE_OPR_CONTROL);
    public static final URL URL_GF_DOWN_DRIVE = Util.getURL(GF_DOWN_DRIVE);
    public static final URL URL_GF_ASSIGN_REQUEST = Util.getURL(
						GF_ASSIGN_REQUEST);
    public static final URL URL_GF_DENY_REQUEST = Util.getURL(GF_DENY_REQUEST);
    public static final URL URL_GF_RESUBMIT_REQUEST = Util.getURL(
						GF_RESUBMIT_REQUEST);
    public static final URL URL_GF_DISPLAY_PENDING_ACTION =
		     Util.getURL(GF_DISPLAY_PENDING_ACTION);

    public static final URL URL_GF_pending_action = Util.getURL(GF_pending_action);
    public static final URL URL_GF_AutoRefresh = Util.getURL(GF_AutoRefresh);
    public static final URL URL_GF_Refresh = Util.getURL(GF_Refresh);
    public static final URL URL_GF_Help = Util.getURL(GF_Help);
    public static final URL URL_GF_Drive_Details = Util.getURL(GF_Drive_Details);
    public static final URL URL_GF_pending_request = Util.getURL(GF_pending_request);
    public static final URL URL_GF_Shared_Drive = Util.getURL(GF_Shared_Drive);

    /**
     * 	Label constants
     */
    public static final String LBe_Retrieving_data = ResourceTranslator
						.translateDefaultBundle("JnBdmtLBe000",
						"Retrieving data...");

    public static final String LB_Device_Allocation_Host_Summary =
		ResourceTranslator.translateDefaultBundle("JnBdmtLB0001",
				"Device Allocation Host Summary");

    public static final String LB_Multihosted_Drive_Summary =
		ResourceTranslator.translateDefaultBundle("JnBdmtLB0002",
				"Shared Drive Summary");

    /**
     * The literals are joined at compile time into one default text with a line break after the
     * first sentence. Placeholder {0} takes the drive and {1} the action even though the action
     * appears first in the sentence, so callers must order their arguments by the numbers, not by
     * reading order.
     */
    public static final String LB_Multihosted_Drive_Action =
		ResourceTranslator.translateDefaultBundle("JnBdmtlB0003",
	"The {1} action has been requested on drive {0}.\n" +
	"This drive is shared by multiple hosts. " +
	"Please choose which host(s) you would like to take this action on.");

    /**
     * The LBc_ defaults already end in a colon, so code placing them before a field should not
     * append another.
     */
    public static final String LBc_Select_desired_da_hosts =
		ResourceTranslator.translateDefaultBundle("JnBdmtL.0001",
		"Select device allocation host(s):");

    public static final String LBc_Enter_name_of_device_host_to_monitor =
		ResourceTranslator.translateDefaultBundle("JnBdmtL.0002",
		"Enter name of device host to monitor:");

    public static final String LBc_Do_not_scan_these_hosts =
		ResourceTranslator.translateDefaultBundle("JnBdmtL.0003",
		"Do not scan these hosts:");

    public static final String LBc_Scan_these_hosts =
		ResourceTranslator.translateDefaultBundle("JnBdmtL.0004",
		"Scan these hosts:");

    public static final String LBc_Apply_To_Following_Hosts =
		ResourceTranslator.translateDefaultBundle("JnBdmtL.0005",
		"Apply to following hosts:");

    public static final String LBc_Comment = ResourceTranslator
						.translateDefaultBundle("JnBdmtL.0006",
						"Comment:");

    /**
     * 	Formatted constants
     */
    public static final String FMTe_Scanning_hostArg = ResourceTranslator
						.translateDefaultBundle("JnBdmtFMT001",
						"Scanning {0}...");

    /**
     * This default, like FMTe_Scanning_hostArg above, has exactly one placeholder, {0}, which the
     * caller fills with the shared drive name before display.
     */
    public static final String FMTe_Drive_Status_On_Each_Host_driveNameArg =
		ResourceTranslator.translateDefaultBundle("JnBdmtFMT002",
			"Drive status on every host sharing drive {0}:");

    /**
     * 	Error message constants
     */
    public static final String ERRORMSG_NO_DRIVE_SELECTED = ResourceTranslator
					.translateDefaultBundle("JnBdmtER0000",
	"Please select a drive from the list on which the operation is to be performed.");

    public static final String ERRORMSG_BLANK_DEVICE_HOSTNAME =
		ResourceTranslator.translateDefaultBundle("JnBdmtER0001",
					"No device host specified.");

    /**
     * {0} fills the name after "for" and {1} the error text, which the default separates from the
     * first sentence by a blank line; the drive data message below takes the same two arguments in
     * the same order.
     */
    public static final String ERRORMSG_UNABLE_RETRIEVE_DA_HOST_DATA =
		ResourceTranslator.translateDefaultBundle("JnBdmtER0002",
	"Unable to retrieve device allocation host data for {0} due to the following error.\n\n{1}");

    public static final String ERRORMSG_UNABLE_RETRIEVE_DA_DRIVE_DATA =
		ResourceTranslator.translateDefaultBundle("JnBdmtER0003",
	"Unable to retrieve device allocation drive data for {0} due to the following error.\n\n{1}");

    public static final String ERRORMSG_ASSIGN_TO_DIFFERENT_HOST =
		ResourceTranslator.translateDefaultBundle("JnBdmtER0004",
	"The request host and drive host must be the same when assigning a request.");

    /**
     * 	Mixed constants
     */
    public static final String ST_Mixed = ResourceTranslator.translateDefaultBundle(
					"JnBdmtST0001", "Mixed");

    /**
     * ST_Mixed and ST_Mixed_Comment use distinct keys, so each text can be translated separately.
     */
    public static final String ST_Mixed_Comment = ResourceTranslator
					.translateDefaultBundle("JnBdmtST0002",
							"Mixed Comment");
}
