/*
 * Holds the user-visible texts and image paths of the shared console code as interface fields,
 * each filled by a call to ResourceTranslator, so any class can read them ready-made by naming or
 * implementing the interface. The values come from method calls, so they are not compile-time
 * constants and are not copied into other classes when those are compiled; a changed bundle shows
 * up without recompiling callers. Fields are initialized in the order they are written, which is
 * why the URL_ fields that pass GF paths to Util.getURL sit at the end. The group comments name
 * the prefixes: MN menus, MNe and BTe entries that open dialogs, TT tool tips, DG titles, CH
 * headings, LB and LBc labels, and FMT and ERRORMSG texts with {n} markers.
 */
package vrts.nbu.admin.common;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Localized texts and images shared by the administration console's applications (activity
 * monitor, device monitor, devices, media). Each text is looked up once, when the interface is
 * first used, by its bundle key, with the English text as default. Image paths (GF*) are
 * class-path resources; the URL_ constants are their URLs.
 */
public interface LocalizedConstants {

	/**
	 * Its key, LB0000, opens the label series even though the other LB_ texts are further down;
	 * the bundle is matched by key alone, so fields can be moved freely, but a key cannot be
	 * renumbered unless the bundle changes too. The default text ends in a bar and one letter, the
	 * same shape as the MN_ and MNe_ texts below.
	 */
	public static final String LB_Refresh_display_every = ResourceTranslator.translateDefaultBundle("JnBcmnLB0000", "Refresh display every|R");

	/** {0} status code */
	public static final String FMT_NBU_Status_Code_statusArg = ResourceTranslator.translateDefaultBundle("JnBcmnFM0000", "The server returned status code {0}.");
	/** {0} status code */
	public static final String FMT_MM_Status_Code_statusArg = ResourceTranslator.translateDefaultBundle("JnBcmnFM0001", "The media manager returned status code {0}.");

	// Menus
	public static final String MN_COLLAPSE_ALL_ROBOTS = ResourceTranslator.translateDefaultBundle("JnBcmnMN0000", "Collapse All Robots|C");
	/**
	 * Menu keys run from MN0000 to MN0013 in the order of the field names. A new menu text needs
	 * an unused number such as MN0014, because two fields that share a key would both show
	 * whatever text the bundle holds for that key.
	 */
	public static final String MN_EXPAND_ALL_ROBOTS = ResourceTranslator.translateDefaultBundle("JnBcmnMN0001", "Expand All Robots|A");
	public static final String MN_EXPAND_COLLAPSE_ROBOT = ResourceTranslator.translateDefaultBundle("JnBcmnMN0002", "Expand/Collapse Robot|X");
	public static final String MN_FIND = ResourceTranslator.translateDefaultBundle("JnBcmnMN0003", "Find...|F");
	public static final String MN_FIT_TO_WINDOW = ResourceTranslator.translateDefaultBundle("JnBcmnMN0004", "Fit to Window|W");
	public static final String MN_OV_WINDOW = ResourceTranslator.translateDefaultBundle("JnBcmnMN0005", "Overview Window|O");
	public static final String MN_PRINT = ResourceTranslator.translateDefaultBundle("JnBcmnMN0006", "Print...|P");
	public static final String MN_PRINT_PREVIEW = ResourceTranslator.translateDefaultBundle("JnBcmnMN0007", "Print Preview|V");
	public static final String MN_PRINT_SETUP = ResourceTranslator.translateDefaultBundle("JnBcmnMN0008", "Print Setup...|U");
	public static final String MN_Remove_Device_Host = ResourceTranslator.translateDefaultBundle("JnBcmnMN0009", "Remove Device Host|R");
	public static final String MN_Synchronize_Global_Device_Database = ResourceTranslator.translateDefaultBundle("JnBcmnMN0010", "Synchronize Global Device Database|S");
	/**
	 * MN_ZOOM has its own key, MN0011, apart from the zoom-in and zoom-out entries, so the three
	 * texts are translated independently and none is built from another.
	 */
	public static final String MN_ZOOM = ResourceTranslator.translateDefaultBundle("JnBcmnMN0011", "Zoom|Z");
	public static final String MN_ZOOM_IN = ResourceTranslator.translateDefaultBundle("JnBcmnMN0012", "Zoom In|I");
	public static final String MN_ZOOM_OUT = ResourceTranslator.translateDefaultBundle("JnBcmnMN0013", "Zoom Out|O");

	// Menus that open a dialog
	public static final String MNe_Add_Device_Host = ResourceTranslator.translateDefaultBundle("JnBcmnMN.0000", "Add Device Host...|A");
	/**
	 * Dialog-opening menu keys form a second series, MN.0000 to MN.0004, that starts again at
	 * zero. Only the dot separates MN.0000 from MN0000, so dropping it would make this entry fetch
	 * the bundle text of MN_COLLAPSE_ALL_ROBOTS.
	 */
	public static final String MNe_Change_Standalone_Volume_Host = ResourceTranslator.translateDefaultBundle("JnBcmnMN.0001", "Change Standalone Volume Database Host...|H");
	public static final String MNe_Inventory_Robot = ResourceTranslator.translateDefaultBundle("JnBcmnMN.0002", "Inventory Robot...|I");
	public static final String MNe_New_Robot = ResourceTranslator.translateDefaultBundle("JnBcmnMN.0003", "New Robot...|R");
	/**
	 * The field name reads Start_Stop while the default text reads Stop/Restart.
	 * TT_Start_Stop_Media_Manager_Device_Daemon holds the same words under its own key, TT0000, so
	 * a change of wording has to be made in both bundle entries.
	 */
	public static final String MNe_Start_Stop_Media_Manager_Device_Daemon = ResourceTranslator.translateDefaultBundle("JnBcmnMN.0004", "Stop/Restart Media Manager Device Daemon...|D");

	// Buttons that open a dialog
	public static final String BTe_Change_Mapping = ResourceTranslator.translateDefaultBundle("JnBcmnBT.0000", "Change Mapping...");
	/**
	 * Button texts carry no bar and letter, unlike the menu texts. Their trailing dots match the
	 * dialog-opening menu entries, and BT.0000 and BT.0001 are the only keys of this series here.
	 */
	public static final String BTe_Change_h = ResourceTranslator.translateDefaultBundle("JnBcmnBT.0001", "Change...");

	// Tool tips
	public static final String TT_Start_Stop_Media_Manager_Device_Daemon = ResourceTranslator.translateDefaultBundle("JnBcmnTT0000", "Stop/Restart Media Manager Device Daemon");

	// Dialog titles
	public static final String DG_CHANGE_BARCODE_RULE = ResourceTranslator.translateDefaultBundle("JnBcmnDG0000", "Change Barcode Rule");
	/**
	 * Titles have no placeholders, so a translation may reword them freely. The FMT and ERRORMSG
	 * texts below are different: their {0} and {1} markers must survive translation.
	 */
	public static final String DG_Drive_Details = ResourceTranslator.translateDefaultBundle("JnBcmnDG0001", "Drive Details");
	public static final String DG_GLOBAL_DEVICE_DATABASE_ERROR = ResourceTranslator.translateDefaultBundle("JnBcmnDG0002", "Global Device Database Error");
	public static final String DG_NEW_BARCODE_RULE = ResourceTranslator.translateDefaultBundle("JnBcmnDG0003", "New Barcode Rule");

	// Column headings
	public static final String CH_Bus = ResourceTranslator.translateDefaultBundle("JnBcmnCH0000", "Bus");
	/**
	 * Headings CH0000 to CH0010 follow the alphabetical order of the field names. Bus, Port,
	 * Target and LUN each have both a heading here and a field label in the LBc_ group further
	 * down.
	 */
	public static final String CH_Control = ResourceTranslator.translateDefaultBundle("JnBcmnCH0001", "Control");
	public static final String CH_Device_Name = ResourceTranslator.translateDefaultBundle("JnBcmnCH0002", "Device Name");
	public static final String CH_Device_Path = ResourceTranslator.translateDefaultBundle("JnBcmnCH0003", "Device Path");
	public static final String CH_Drive_Index = ResourceTranslator.translateDefaultBundle("JnBcmnCH0004", "Drive Index");
	public static final String CH_Drive_Name = ResourceTranslator.translateDefaultBundle("JnBcmnCH0005", "Drive Name");
	public static final String CH_Host_Name = ResourceTranslator.translateDefaultBundle("JnBcmnCH0006", "Host Name");
	/**
	 * Headings have no trailing colon, and that is what separates them from the field labels.
	 * CH_Lun gives "LUN" while LBc_Lun gives "LUN:" under a different key, so the two can be
	 * translated separately.
	 */
	public static final String CH_Lun = ResourceTranslator.translateDefaultBundle("JnBcmnCH0007", "LUN");
	public static final String CH_Port = ResourceTranslator.translateDefaultBundle("JnBcmnCH0008", "Port");
	public static final String CH_Reason = ResourceTranslator.translateDefaultBundle("JnBcmnCH0009", "Reason");
	public static final String CH_Target = ResourceTranslator.translateDefaultBundle("JnBcmnCH0010", "Target");

	// Labels
	public static final String LB_ACS_media_mappings_descriptive_text = ResourceTranslator.translateDefaultBundle("JnBcmnLB0001", "Map the media types reported by the ACS library to media manager media types.");
	public static final String LB_All_Robots = ResourceTranslator.translateDefaultBundle("JnBcmnLB0002", "All Robots");
	/**
	 * This long label is a single string with no line break in it, unlike the ERRORMSG texts,
	 * which use \n to split their message.
	 */
	public static final String LB_BarcodeRulesPanel_text = ResourceTranslator.translateDefaultBundle("JnBcmnLB0003", "Barcode rules assign a media type, volume pool and maximum mounts or cleanings to new volumes by the beginning of their barcode.");
	public static final String LB_Configuration_Analyzer = ResourceTranslator.translateDefaultBundle("JnBcmnLB0004", "Configuration Analyzer");
	public static final String LB_DOWN_DRIVE = ResourceTranslator.translateDefaultBundle("JnBcmnLB0005", "Down Drive");
	public static final String LB_Drive_Properties = ResourceTranslator.translateDefaultBundle("JnBcmnLB0006", "Drive Properties");
	public static final String LB_Drive_Status = ResourceTranslator.translateDefaultBundle("JnBcmnLB0007", "Drive Status");
	/**
	 * The ACS, LMF, RSM, TLH and TLM descriptions differ only in the library they name. Each has
	 * its own key (LB0001, LB0008, LB0012, LB0017, LB0019), so a wording change has to be repeated
	 * in every one.
	 */
	public static final String LB_LMF_media_mappings_descriptive_text = ResourceTranslator.translateDefaultBundle("JnBcmnLB0008", "Map the media types reported by the LMF library to media manager media types.");
	public static final String LB_Media_Manager_Media_Type = ResourceTranslator.translateDefaultBundle("JnBcmnLB0009", "Media Manager Media Type");
	/**
	 * The note contains no placeholder, unlike the FMT texts, so it is shown exactly as looked up.
	 */
	public static final String LB_Note_Any_changes_made = ResourceTranslator.translateDefaultBundle("JnBcmnLB0010", "Note: any changes made here apply to all hosts that use this master server.");
	public static final String LB_RESET_DRIVE = ResourceTranslator.translateDefaultBundle("JnBcmnLB0011", "Reset Drive");
	public static final String LB_RSM_media_mappings_descriptive_text = ResourceTranslator.translateDefaultBundle("JnBcmnLB0012", "Map the media types reported by the RSM library to media manager media types.");
	public static final String LB_Robotic_Library = ResourceTranslator.translateDefaultBundle("JnBcmnLB0013", "Robotic Library");
	public static final String LB_Select_Device_Host = ResourceTranslator.translateDefaultBundle("JnBcmnLB0014", "Select Device Host");
	public static final String LB_Specify_Hosts = ResourceTranslator.translateDefaultBundle("JnBcmnLB0015", "Specify the device hosts whose configuration is analyzed.");
	/**
	 * The word in parentheses is part of the default text, so it passes through the bundle like
	 * the rest of the sentence.
	 */
	public static final String LB_Starting_ltid = ResourceTranslator.translateDefaultBundle("JnBcmnLB0016", "Starting the media manager device daemon (ltid)...");
	public static final String LB_TLH_media_mappings_descriptive_text = ResourceTranslator.translateDefaultBundle("JnBcmnLB0017", "Map the media types reported by the TLH library to media manager media types.");
	public static final String LB_TLM_TLH = ResourceTranslator.translateDefaultBundle("JnBcmnLB0018", "TLM / TLH");
	public static final String LB_TLM_media_mappings_descriptive_text = ResourceTranslator.translateDefaultBundle("JnBcmnLB0019", "Map the media types reported by the TLM library to media manager media types.");
	public static final String LB_To_Begin_Analysis = ResourceTranslator.translateDefaultBundle("JnBcmnLB0020", "To begin the analysis, click Next.");
	public static final String LB_UP_DRIVE = ResourceTranslator.translateDefaultBundle("JnBcmnLB0021", "Up Drive");
	/**
	 * LB_UP_DRIVE and this text use separate keys, LB0021 and LB0022, even though this one starts
	 * with the other's words. The longer text is not built by appending to the shorter one.
	 */
	public static final String LB_UP_DRIVE_OPERATOR_CONTROL = ResourceTranslator.translateDefaultBundle("JnBcmnLB0022", "Up Drive, Operator Control");

	// Labels of fields
	public static final String LBc_ACS = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0000", "ACS:");
	/**
	 * Field labels use the dotted LB. series, LB.0000 to LB.0037, which is kept apart from the
	 * LB0000 to LB0022 series above. Every default in this group ends in a colon.
	 */
	public static final String LBc_Assigned_Host = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0001", "Assigned host:");
	public static final String LBc_Bus = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0002", "Bus:");
	public static final String LBc_Cleaning_Frequency = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0003", "Cleaning frequency:");
	public static final String LBc_Device_Host = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0004", "Device host:");
	public static final String LBc_Drive_Comment = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0005", "Drive comment:");
	public static final String LBc_Drive_Index = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0006", "Drive index:");
	public static final String LBc_Drive_Name = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0007", "Drive name:");
	public static final String LBc_Drive_Path = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0008", "Drive path:");
	public static final String LBc_Drive_Status = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0009", "Drive status:");
	public static final String LBc_Drive_Type = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0010", "Drive type:");
	/**
	 * The text shown here differs from the field name. Code picks the field by its name, and users
	 * see only the text.
	 */
	public static final String LBc_EVSN = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0011", "External media ID:");
	public static final String LBc_Inquiry_String = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0012", "Inquiry string:");
	public static final String LBc_LSM = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0013", "LSM:");
	public static final String LBc_Label = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0014", "Label:");
	public static final String LBc_Last_Time_Cleaned = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0015", "Last time cleaned:");
	public static final String LBc_Last_Time_Mounted = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0016", "Last time mounted:");
	public static final String LBc_Lun = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0017", "LUN:");
	public static final String LBc_NDMP_Host = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0018", "NDMP host:");
	public static final String LBc_Panel = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0019", "Panel:");
	public static final String LBc_Port = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0020", "Port:");
	public static final String LBc_RVSN = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0021", "Recorded media ID:");
	public static final String LBc_Ready = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0022", "Ready:");
	public static final String LBc_Request_ID = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0023", "Request ID:");
	public static final String LBc_Robot_Drive_Number = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0024", "Robot drive number:");
	public static final String LBc_Robot_Number = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0025", "Robot number:");
	public static final String LBc_Robot_Type = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0026", "Robot type:");
	public static final String LBc_Serial_Number = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0027", "Serial number:");
	public static final String LBc_Shared_Drive = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0028", "Shared drive:");
	public static final String LBc_Shared_Drive_Hosts = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0029", "Hosts sharing this drive:");
	public static final String LBc_Target = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0030", "Target:");
	public static final String LBc_Total_Time = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0031", "Total time mounted:");
	public static final String LBc_Vendor_Drive_Name = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0032", "Vendor drive name:");
	/**
	 * LBc_Volume_Database_Host and LBc_Volume_database_host, at LB.0033 and LB.0035, have the same
	 * default text and names that differ only in the case of one letter. A bundle may translate
	 * them differently, and changing one leaves the other as it was.
	 */
	public static final String LBc_Volume_Database_Host = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0033", "Volume database host:");
	public static final String LBc_Volume_Header_Device_Path = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0034", "Volume header device path:");
	public static final String LBc_Volume_database_host = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0035", "Volume database host:");
	public static final String LBc_World_Wide_ID = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0036", "World wide ID:");
	public static final String LBc_Writable = ResourceTranslator.translateDefaultBundle("JnBcmnLB.0037", "Writable:");

	// Formats
	public static final String FMT_Barcode_rules_stored_on_Media_Manager_host_hostArg = ResourceTranslator.translateDefaultBundle("JnBcmnFM0002", "Barcode rules stored on media manager host {0}");
	/**
	 * {0} takes a host name. As with every FMT and ERRORMSG text here, a translation must keep
	 * each {n} marker, or the value passed for it does not appear in the message.
	 */
	public static final String FMT_GlobalDatabaseErrorDialog_text = ResourceTranslator.translateDefaultBundle("JnBcmnFM0003", "The device configuration of host {0} does not match the global device database. Check the devices listed below.");
	/**
	 * Example: with {0} filled as hostA, the text reads "Refreshing hostA...", where the three
	 * dots are part of the default.
	 */
	public static final String FMT_Refreshing_hostArg = ResourceTranslator.translateDefaultBundle("JnBcmnFM0004", "Refreshing {0}...");

	// Error messages
	public static final String ERRORMSG_CANT_DISPLAY_DRV_DETAILS = ResourceTranslator.translateDefaultBundle("JnBcmnER0000", "Unable to display the details of drive {0}:\n{1}");
	/**
	 * {0} takes the device host and {1} the server, in the order of the English sentence. A
	 * translation that reorders them must keep each number tied to its own value.
	 */
	public static final String ERRORMSG_MISMATCHED_GDBHOST = ResourceTranslator.translateDefaultBundle("JnBcmnER0001", "The global device database host of device host {0} is not the one of server {1}. Drive details cannot be shown.");
	public static final String ERRORMSG_SHARING_HOSTS_STATUS = ResourceTranslator.translateDefaultBundle("JnBcmnER0002", "Unable to get the status of the hosts sharing drive {0}:\n{1}");
	public static final String ERRORMSG_UNABLE_TO_GET_GDBHOST = ResourceTranslator.translateDefaultBundle("JnBcmnER0003", "Unable to get the global device database host of {0}:\n{1}");
	/**
	 * Unlike the other error texts, this one has no placeholder and is used as it stands.
	 */
	public static final String ERRORMSG_UNABLE_TO_START_CRAWL_WIZARD = ResourceTranslator.translateDefaultBundle("JnBcmnER0004", "The Configuration Analyzer cannot start: no device host is selected.");

	// Images (resource paths, then their URLs)
	public static final String GFs_Device_Host = ResourceTranslator.translateDefaultBundle("JnBcmnGF0000", "vrts/nbu/images/devicehosts.gif");
	/**
	 * Image paths also go through the bundle, so a locale's bundle can point a key at a different
	 * image file, and the URL fields below would then follow it.
	 */
	public static final String GFs_volume = ResourceTranslator.translateDefaultBundle("JnBcmnGF0001", "vrts/nbu/images/volumes.gif");
	public static final String GF_drive_cleaning = ResourceTranslator.translateDefaultBundle("JnBcmnGF0002", "vrts/nbu/images/drivecleaning_16.gif");
	public static final String GFs_ADD_DEVICE_HOST = ResourceTranslator.translateDefaultBundle("JnBcmnGF0003", "vrts/nbu/images/add_device_hosts.gif");
	public static final String GFs_COLLAPSE_ALL_ROBOTS = ResourceTranslator.translateDefaultBundle("JnBcmnGF0004", "vrts/nbu/images/collapse_all_robotss.gif");
	public static final String GFs_Display_Overview = ResourceTranslator.translateDefaultBundle("JnBcmnGF0005", "vrts/nbu/images/display_overviews.gif");
	public static final String GFs_EXPAND_ALL_ROBOTS = ResourceTranslator.translateDefaultBundle("JnBcmnGF0006", "vrts/nbu/images/expand_all_robotss.gif");
	public static final String GFs_EXPAND_COLLAPSE_ROBOT = ResourceTranslator.translateDefaultBundle("JnBcmnGF0007", "vrts/nbu/images/expand_collapse_robots.gif");
	public static final String GFs_Find = ResourceTranslator.translateDefaultBundle("JnBcmnGF0008", "vrts/nbu/images/finds.gif");
	public static final String GFs_Fit_To_Window = ResourceTranslator.translateDefaultBundle("JnBcmnGF0009", "vrts/nbu/images/fit_to_windows.gif");
	public static final String GFs_MediaMgr = ResourceTranslator.translateDefaultBundle("JnBcmnGF0010", "vrts/nbu/images/mediamgrs.gif");
	public static final String GFs_New = ResourceTranslator.translateDefaultBundle("JnBcmnGF0011", "vrts/nbu/images/news.gif");
	public static final String GFs_PRINT = ResourceTranslator.translateDefaultBundle("JnBcmnGF0012", "vrts/nbu/images/prints.gif");
	public static final String GFs_PRINT_PREVIEW = ResourceTranslator.translateDefaultBundle("JnBcmnGF0013", "vrts/nbu/images/print_previews.gif");
	public static final String GFs_PRINT_SETUP = ResourceTranslator.translateDefaultBundle("JnBcmnGF0014", "vrts/nbu/images/print_setups.gif");
	public static final String GFs_REMOVE_DEVICE_HOST = ResourceTranslator.translateDefaultBundle("JnBcmnGF0015", "vrts/nbu/images/remove_device_hosts.gif");
	public static final String GFs_STOP_RESTART_DEVICE_SERVICE = ResourceTranslator.translateDefaultBundle("JnBcmnGF0016", "vrts/nbu/images/stop_restart_device_services.gif");
	public static final String GFs_SYNC_DB = ResourceTranslator.translateDefaultBundle("JnBcmnGF0017", "vrts/nbu/images/sync_dbs.gif");
	public static final String GFs_ZOOM = ResourceTranslator.translateDefaultBundle("JnBcmnGF0018", "vrts/nbu/images/zooms.gif");
	public static final String GFs_Zoom_In = ResourceTranslator.translateDefaultBundle("JnBcmnGF0019", "vrts/nbu/images/zoom_ins.gif");
	public static final String GFs_Zoom_Out = ResourceTranslator.translateDefaultBundle("JnBcmnGF0020", "vrts/nbu/images/zoom_outs.gif");
	public static final String GFs_mhdrive = ResourceTranslator.translateDefaultBundle("JnBcmnGF0021", "vrts/nbu/images/mhdrives.gif");
	public static final String GFs_new_robot = ResourceTranslator.translateDefaultBundle("JnBcmnGF0022", "vrts/nbu/images/new_robots.gif");
	public static final String GFs_robot_inventory = ResourceTranslator.translateDefaultBundle("JnBcmnGF0023", "vrts/nbu/images/robot_inventorys.gif");

	/**
	 * The URL fields must stay below the GF fields they read. Initializers run in textual order,
	 * and using a field by its simple name before its declaration does not compile.
	 */
	public static final URL URL_GF_drive_cleaning = Util.getURL(GF_drive_cleaning);
	/**
	 * Each URL is resolved once, when the interface is initialized, from whatever path the bundle
	 * returned at that moment.
	 */
	public static final URL URL_GFs_ADD_DEVICE_HOST = Util.getURL(GFs_ADD_DEVICE_HOST);
	public static final URL URL_GFs_COLLAPSE_ALL_ROBOTS = Util.getURL(GFs_COLLAPSE_ALL_ROBOTS);
	public static final URL URL_GFs_Display_Overview = Util.getURL(GFs_Display_Overview);
	public static final URL URL_GFs_EXPAND_ALL_ROBOTS = Util.getURL(GFs_EXPAND_ALL_ROBOTS);
	public static final URL URL_GFs_EXPAND_COLLAPSE_ROBOT = Util.getURL(GFs_EXPAND_COLLAPSE_ROBOT);
	public static final URL URL_GFs_Find = Util.getURL(GFs_Find);
	public static final URL URL_GFs_Fit_To_Window = Util.getURL(GFs_Fit_To_Window);
	public static final URL URL_GFs_MediaMgr = Util.getURL(GFs_MediaMgr);
	public static final URL URL_GFs_New = Util.getURL(GFs_New);
	public static final URL URL_GFs_PRINT = Util.getURL(GFs_PRINT);
	public static final URL URL_GFs_PRINT_PREVIEW = Util.getURL(GFs_PRINT_PREVIEW);
	public static final URL URL_GFs_PRINT_SETUP = Util.getURL(GFs_PRINT_SETUP);
	public static final URL URL_GFs_REMOVE_DEVICE_HOST = Util.getURL(GFs_REMOVE_DEVICE_HOST);
	public static final URL URL_GFs_STOP_RESTART_DEVICE_SERVICE = Util.getURL(GFs_STOP_RESTART_DEVICE_SERVICE);
	/**
	 * If any lookup or URL resolution here throws, the whole interface fails to initialize. The
	 * first access then fails with ExceptionInInitializerError and every later access, to texts as
	 * well as URLs, fails with NoClassDefFoundError.
	 */
	public static final URL URL_GFs_SYNC_DB = Util.getURL(GFs_SYNC_DB);
	public static final URL URL_GFs_ZOOM = Util.getURL(GFs_ZOOM);
	public static final URL URL_GFs_Zoom_In = Util.getURL(GFs_Zoom_In);
	public static final URL URL_GFs_Zoom_Out = Util.getURL(GFs_Zoom_Out);
	public static final URL URL_GFs_mhdrive = Util.getURL(GFs_mhdrive);
	public static final URL URL_GFs_new_robot = Util.getURL(GFs_new_robot);
	/**
	 * Every GF field from GF0002 on has exactly one URL field here. GFs_Device_Host and GFs_volume
	 * exist only as paths.
	 */
	public static final URL URL_GFs_robot_inventory = Util.getURL(GFs_robot_inventory);
}
