/*
 * Holds the reports' localized texts and image locations as constants of an interface, so a class
 * that implements it, as LoadReport does, uses the names unqualified. Each string is looked up by
 * a key whose middle letters name its section (CH headings, DG titles, BT buttons, MN menus, ER
 * errors, LB labels, SS cell texts, TT tool tips, GF images) and whose four digits count up from
 * 0000 within that section. None of these fields is a compile-time constant, so the first read of
 * any one of them runs the initializers, and with them the lookups, of all of them once.
 */
package vrts.nbu.admin.reports;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * 	Localized strings and images of the reports.
 *
 * Each value is read once, when the interface is initialized: the first argument of
 * translateDefaultBundle is the bundle key, the second the English default. Menu texts end in
 * "|" and the mnemonic letter. Image values are class-path resource paths.
 */
public interface LocalizedConstants {

    /**
     * 	Column headings
     */
    public static final String CH_AddonVolume = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0000", "Add-on Volume");

    /**
     * A new heading needs an unused key, for example JnBrptCH0090. Reusing a number would make two
     * constants read the same translation, and changing an existing key would lose the
     * translations already stored under it.
     */
    public static final String CH_AllocatedTime = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0001", "Allocated");

    public static final String CH_AssignedDate = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0002", "Assigned");

    public static final String CH_BackupID = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0003", "Backup ID");

    /**
     * In this section the constant names run in ASCII order (upper case before lower case) and the
     * key numbers rise with them, so a heading's key can be found from its place in the list.
     */
    public static final String CH_BackupTime = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0004", "Backup Time");

    /**
     * This heading has no unit in its text, while CH_BlockSizeK below carries KB. They are
     * separate keys, so each translation keeps or drops the unit on its own.
     */
    public static final String CH_BlockSize = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0005", "Block Size");

    public static final String CH_BlockSizeK = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0006", "Block Size (KB)");

    public static final String CH_Blockmap = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0007", "Block Map");

    /**
     * Heading text only; the client field label is LB_Client, a different key whose text ends in a
     * colon.
     */
    public static final String CH_Client = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0008", "Client");

    public static final String CH_Compressed = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0009", "Compressed");

    public static final String CH_CopyNumber = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0010", "Copy");

    public static final String CH_CreationDate = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0011", "Created");

    public static final String CH_Date = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0012", "Date");

    /**
     * CH_Date, CH_DateTime and CH_MediaDateTime are separate keys, so translating one of them
     * leaves the others as they are.
     */
    public static final String CH_DateTime = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0013", "Date/Time");

    public static final String CH_Density = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0014", "Density");

    public static final String CH_Description = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0015", "Description");

    public static final String CH_DeviceWrittenOn = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0016", "Device Written On");

    public static final String CH_ElapsedTime = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0017", "Elapsed Time");

    public static final String CH_Encrypted = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0018", "Encrypted");

    public static final String CH_ExpirationDate = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0019", "Expiration Date");

    public static final String CH_ExpirationTime = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0020", "Expiration Time");

    /**
     * The three expiration headings, CH_ExpirationDate, CH_ExpirationTime and CH_Expires, each
     * have their own key and wording.
     */
    public static final String CH_Expires = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0021", "Expires");

    public static final String CH_ExtSecurityInfo = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0022", "Extended Security Information");

    /**
     * This file-number heading adds on Media to its text; CH_FileNumber, the next key, is the
     * short form.
     */
    public static final String CH_FNumber = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0023", "File Number on Media");

    public static final String CH_FileNumber = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0024", "File Number");

    public static final String CH_FileRestoreRaw = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0025", "File Restore Raw");

    public static final String CH_FileSystemOnly = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0026", "File System Only");

    /**
     * The default text starts with a blank, so it reads correctly only when appended to another
     * string. A translation has to keep that leading blank, or the two words run together.
     */
    public static final String CH_For_this_session = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0027", " for this session");

    public static final String CH_FragmentNumber = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0028", "Fragment");

    public static final String CH_HeaderSize = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0029", "Header Size");

    public static final String CH_Host = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0030", "Host");

    public static final String CH_ImageDumpLevel = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0031", "Image Dump Level");

    public static final String CH_ImageType = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0032", "Image Type");

    /**
     * Heading for images in general; CH_VImages further down is a separate heading with its own
     * key for valid images.
     */
    public static final String CH_Images = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0033", "Images");

    public static final String CH_JobID = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0034", "Job ID");

    public static final String CH_Keyword = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0035", "Keyword");

    public static final String CH_Kilobytes = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0036", "Kilobytes");

    public static final String CH_LastMNTDate = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0037", "Last Mount");

    public static final String CH_LastOffset = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0038", "Last Offset");

    public static final String CH_LastRead = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0039", "Last Read");

    /**
     * Its text spells out in full what the constant name shortens; CH_SessionID is the separate
     * heading for the plain session ID.
     */
    public static final String CH_LastSID = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0040", "Last Session ID");

    public static final String CH_LastUpdated = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0041", "Last Updated");

    public static final String CH_LastWritten = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0042", "Last Written");

    public static final String CH_Location = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0043", "Location");

    public static final String CH_Media = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0044", "Media");

    public static final String CH_MediaDateTime = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0045", "Media Date/Time");

    public static final String CH_MediaID = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0046", "Media ID");

    public static final String CH_MediaServer = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0047", "Media Server");

    /**
     * Same English text as the label LB_MediaSummary but a separate key, so the heading and the
     * label can be translated apart.
     */
    public static final String CH_MediaSummaryHeading = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0048", "Media Summary");

    public static final String CH_MediaType = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0049", "Media Type");

    public static final String CH_Multiplexed = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0050", "Multiplexed");

    public static final String CH_NBUCatalog = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0051", "Catalog");

    /**
     * Starts with a blank like CH_For_this_session; the two have to keep matching leading blanks
     * so that either one can be appended to the same text.
     */
    public static final String CH_Not_for_this_session = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0052", " not for this session");

    public static final String CH_NumberofFiles = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0053", "Number of Files");

    public static final String CH_ObjectDescriptor = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0054", "Object Descriptor");

    public static final String CH_Offset = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0055", "Offset");

    public static final String CH_OtherVolume = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0056", "Other Volume");

    public static final String CH_Partial = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0057", "Partial");

    public static final String CH_PartnerID = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0058", "Partner ID");

    public static final String CH_Policy = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0059", "Policy");

    public static final String CH_PolicyType = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0060", "Policy Type");

    public static final String CH_PrimaryCopy = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0061", "Primary Copy");

    public static final String CH_Process = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0062", "Process");

    public static final String CH_Remainder = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0063", "Remainder");

    public static final String CH_ReportName = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0064", "Report Name");

    public static final String CH_ReportType = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0065", "Report Type");

    public static final String CH_RequestedDate = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0066", "Requested");

    public static final String CH_Restores = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0067", "Restores");

    public static final String CH_RetentionLevel = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0068", "Retention Level");

    public static final String CH_Schedule = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0069", "Schedule");

    public static final String CH_ScheduleLabel = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0070", "Schedule Label");

    public static final String CH_ScheduleType = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0071", "Schedule Type");

    public static final String CH_SectorSize = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0072", "Sector Size");

    public static final String CH_Server = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0073", "Server");

    public static final String CH_SessionID = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0074", "Session ID");

    public static final String CH_Severity = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0075", "Severity");

    public static final String CH_Slot = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0076", "Slot");

    public static final String CH_Status = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0077", "Status");

    public static final String CH_TIRAvailable = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0078", "True Image Recovery Available");

    public static final String CH_TimesWritten = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0079", "Times Written");

    public static final String CH_Totals = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0080", "Totals");

    public static final String CH_Type = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0081", "Type");

    public static final String CH_Unassigned = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0082", "Unassigned");

    public static final String CH_VImages = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0083", "Valid Images");

    public static final String CH_Vault = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0084", "Vault");

    public static final String CH_VolumeGroup = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0085", "Volume Group");

    public static final String CH_VolumePool = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0086", "Volume Pool");

    public static final String CH_Volumes = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0087", "Volumes");

    public static final String CH_VolumesInRobot = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0088", "Volumes in Robot");

    /**
     * With this entry the heading keys in use end at JnBrptCH0089, so the next free heading key is
     * JnBrptCH0090.
     */
    public static final String CH_VolumesInVault = ResourceTranslator
					.translateDefaultBundle("JnBrptCH0089", "Volumes in Vault");

    /**
     * 	Dialog titles
     */
    public static final String DG_APPLICATION_TITLE = ResourceTranslator
					.translateDefaultBundle("JnBrptDG0000", "Reports");

    /**
     * Dialog-title keys run from JnBrptDG0000 to JnBrptDG0004.
     */
    public static final String DG_Column_Layout = ResourceTranslator
					.translateDefaultBundle("JnBrptDG0001", "Column Layout");

    public static final String DG_DateTimeRange = ResourceTranslator
					.translateDefaultBundle("JnBrptDG0002", "Date/Time Range");

    /**
     * DG_Error shares its English text with LB_ERROR but not its key, so a title and a label can
     * be worded differently.
     */
    public static final String DG_Error = ResourceTranslator
					.translateDefaultBundle("JnBrptDG0003", "Error");

    /**
     * Sort is kept under four keys: this dialog title, the button BT_Sort, the menu item MNe_Sort
     * and the tool tip TT_Sort. Each place can therefore be worded differently per language.
     */
    public static final String DG_Sort = ResourceTranslator
					.translateDefaultBundle("JnBrptDG0004", "Sort");

    /**
     * 	Buttons
     */
    public static final String BT_Apply = ResourceTranslator
					.translateDefaultBundle("JnBrptBT0000", "Apply");

    public static final String BT_Cancel = ResourceTranslator
					.translateDefaultBundle("JnBrptBT0001", "Cancel");

    public static final String BT_Ok = ResourceTranslator
					.translateDefaultBundle("JnBrptBT0002", "OK");

    /**
     * LoadReport uses this as the text of its Run button, together with the image
     * URL_GF_RunReport.
     */
    public static final String BT_RunReport = ResourceTranslator
					.translateDefaultBundle("JnBrptBT0003", "Run Report");

    public static final String BT_Sort = ResourceTranslator
					.translateDefaultBundle("JnBrptBT0004", "Sort");

    /**
     * LoadReport uses this as the text of its Stop button, together with URL_GF_StopReport.
     */
    public static final String BT_StopReport = ResourceTranslator
					.translateDefaultBundle("JnBrptBT0005", "Stop Report");

    /**
     * 	Menus
     */
    public static final String MN_Stop_Report = ResourceTranslator
					.translateDefaultBundle("JnBrptMN0000", "Stop Report|S");

    /**
     * The MNe_ texts end in an ellipsis before the bar; MN_Stop_Report has none. Because the bar
     * and letter are part of each translated value, the mnemonic can differ from one language to
     * another.
     */
    public static final String MNe_Column_Layout = ResourceTranslator
					.translateDefaultBundle("JnBrptMN0001", "Column Layout...|L");

    public static final String MNe_Print = ResourceTranslator
					.translateDefaultBundle("JnBrptMN0002", "Print...|P");

    /**
     * S is the mnemonic letter here and in MN_Stop_Report.
     */
    public static final String MNe_Sort = ResourceTranslator
					.translateDefaultBundle("JnBrptMN0003", "Sort...|S");

    /**
     * 	Error messages
     */
    public static final String ERROR_Error_Invalid_EndDays = ResourceTranslator
					.translateDefaultBundle("JnBrptER0000", "The number of days to the end is not valid. ");

    /**
     * The first four error texts, ER0000 to ER0003, end with a blank after the period, and those
     * from ER0004 on do not. If further text is appended to one of the first four, that blank is
     * the only separator.
     */
    public static final String ERROR_Error_Invalid_SessionID = ResourceTranslator
					.translateDefaultBundle("JnBrptER0001", "The session ID is not valid. ");

    public static final String ERROR_Error_Invalid_Skip_Media_Days = ResourceTranslator
					.translateDefaultBundle("JnBrptER0002", "The number of days of media to skip is not valid. ");

    public static final String ERROR_Error_Invalid_StartDays = ResourceTranslator
					.translateDefaultBundle("JnBrptER0003", "The number of days to the start is not valid. ");

    public static final String ERROR_Error_invalid_client_name = ResourceTranslator
					.translateDefaultBundle("JnBrptER0004", "The client name is not valid.");

    /**
     * Distinct from ERROR_Specify_Media_ID, whose text asks for a media ID instead of rejecting
     * one.
     */
    public static final String ERROR_Error_invalid_media_id = ResourceTranslator
					.translateDefaultBundle("JnBrptER0005", "The media ID is not valid.");

    public static final String ERROR_Error_invalid_server_name = ResourceTranslator
					.translateDefaultBundle("JnBrptER0006", "The server name is not valid.");

    public static final String ERROR_Error_invalid_volumepool_name = ResourceTranslator
					.translateDefaultBundle("JnBrptER0007", "The volume pool name is not valid.");

    public static final String ERROR_No_Report_Available = ResourceTranslator
					.translateDefaultBundle("JnBrptER0008", "No report data is available.");

    /**
     * Last error key in use, JnBrptER0009; a new error message takes JnBrptER0010.
     */
    public static final String ERROR_Specify_Media_ID = ResourceTranslator
					.translateDefaultBundle("JnBrptER0009", "Specify a media ID.");

    /**
     * 	Labels
     */
    public static final String LB_Active = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0000", "ACTIVE");

    /**
     * The LB keys run in sequence from JnBrptLB0000 to JnBrptLB0101, and the LBc_ labels at the
     * end take 0096 to 0101. A new label of either kind therefore takes the next number after
     * 0101.
     */
    public static final String LB_AllLogEntries = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0001", "All Log Entries");

    public static final String LB_AllMediaInventory = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0002", "All Media Inventory");

    /**
     * The four All_ labels differ only in the noun they carry, and each is translated separately,
     * so the wording can follow the grammar of each noun.
     */
    public static final String LB_All_Clients = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0003", "All Clients");

    public static final String LB_All_Media_Ids = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0004", "All Media IDs");

    public static final String LB_All_Media_Servers = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0005", "All Media Servers");

    public static final String LB_All_Volume_Pools = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0006", "All Volume Pools");

    /**
     * The blanks on both sides are part of the value, so text joined with it needs none of its
     * own; a translation that drops them makes the joined words touch.
     */
    public static final String LB_Ampersand = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0007", " & ");

    public static final String LB_Ascending = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0008", "Ascending");

    public static final String LB_BACKSTAT = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0009", "Backup Status");

    public static final String LB_BACKUP = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0010", "Backup");

    public static final String LB_BackupExec = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0011", "Other server kind");

    /**
     * LB_BACKSTAT and LB_BackupStatus have different English wordings under separate keys, so
     * neither can stand in for the other.
     */
    public static final String LB_BackupStatus = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0012", "Status of Backups");

    public static final String LB_Between = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0013", "Between");

    public static final String LB_Calender = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0014", "Calendar");

    /**
     * This label ends in a colon although its name lacks the LBc_ prefix, as do LB_JobID,
     * LB_MediaID, LB_Server and LB_VolumePool. The colon comes from the text, not from code.
     */
    public static final String LB_Client = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0015", "Client:");

    public static final String LB_ClientBackups = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0016", "Client Backups");

    public static final String LB_CurrentTime = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0017", "Use current date and time");

    /**
     * LB_CurrentTime and this label word the current time differently and have separate keys.
     */
    public static final String LB_Current_date_and_time = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0018", "Current date and time");

    public static final String LB_Dash = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0019", "-");

    /**
     * Lower-case unit words, here and in LB_days, LB_hours, LB_monthes and LB_years, are plain
     * values with no number of their own in the text.
     */
    public static final String LB_DaysAgo = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0020", "days ago");

    public static final String LB_Decending = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0021", "Descending");

    public static final String LB_DefaultEndTime = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0022", "Default End Time");

    /**
     * Same idea as TT_DefaultTimeSettings, the tool tip that LoadReport puts on its time-settings
     * button, but a separate key in title case.
     */
    public static final String LB_DefaultTimeSettings = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0023", "Default Time Settings");

    public static final String LB_DefaultTimeSpan = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0024", "Default Time Span");

    public static final String LB_DetailDistListVault = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0025", "Detailed Distribution List for Vault");

    public static final String LB_DistListRobot = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0026", "Distribution List for Robot");

    public static final String LB_DistListVault = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0027", "Distribution List for Vault");

    public static final String LB_ERROR = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0028", "Error");

    public static final String LB_Empty = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0029", "");

    public static final String LB_Exception_Description = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0030", "Images that should have been vaulted but were not");

    /**
     * The upper-case states LB_Active, LB_Expired, LB_Froze, LB_Full, LB_Imported and LB_Suspended
     * have separate keys from the mixed-case SS_Active, SS_Frozen, SS_Full and SS_Suspended, so
     * the two sets are translated independently.
     */
    public static final String LB_Expired = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0031", "EXPIRED");

    public static final String LB_Froze = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0032", "FROZEN");

    public static final String LB_Full = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0033", "FULL");

    public static final String LB_GENERAL = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0034", "General");

    public static final String LB_INFO = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0035", "Info");

    public static final String LB_ImagesOnMedia = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0036", "Images on Media");

    public static final String LB_Import = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0037", "Imported");

    /**
     * LB_Import gives Imported in mixed case and this key gives the upper-case form. They are
     * different keys and are not interchangeable.
     */
    public static final String LB_Imported = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0038", "IMPORTED");

    public static final String LB_Inventory = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0039", "Inventory");

    public static final String LB_Inventory_Description = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0040", "Media in the vault, in the robot, or in both");

    public static final String LB_JobID = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0041", "Job ID:");

    public static final String LB_LostMedia = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0042", "Lost Media");

    public static final String LB_LostMedia_Description = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0043", "Media that were expected back but have not been seen");

    public static final String LB_MediaComing = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0044", "Media Coming Onsite");

    public static final String LB_MediaComing_Description = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0045", "Media to be brought back from the vault to the robot");

    public static final String LB_MediaContents = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0046", "Media Contents");

    /**
     * A whole question is held in one value, so a translation keeps both sentences and the
     * question mark together in one entry.
     */
    public static final String LB_MediaContentsWarningMessage = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0047", "The Media Contents report mounts and reads the media, which can take a long time. Do you want to continue?");

    public static final String LB_MediaGoing = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0048", "Media Going Offsite");

    public static final String LB_MediaGoing_Description = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0049", "Media ejected from the robot to go to the vault");

    public static final String LB_MediaID = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0050", "Media ID:");

    public static final String LB_MediaLists = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0051", "Media Lists");

    public static final String LB_MediaLogs = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0052", "Media Logs");

    public static final String LB_MediaSummary = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0053", "Media Summary");

    public static final String LB_MediaWritten = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0054", "Media Written");

    public static final String LB_MultRetLevel = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0055", "MULTI_RETLEVEL");

    public static final String LB_Multiplexed = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0056", "MPX");

    public static final String LB_NonVaultedImages = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0057", "Non-vaulted Images");

    public static final String LB_OffsiteInventory = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0058", "Offsite Inventory");

    public static final String LB_PickLibrary = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0059", "Picking List for Robot");

    public static final String LB_PickListVault = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0060", "Picking List for Vault");

    public static final String LB_PreImport = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0061", "Pre-imported");

    public static final String LB_ProblemsWithBackups = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0062", "Problems");

    public static final String LB_Recovery = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0063", "Recovery");

    public static final String LB_Recovery_Description = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0064", "Media needed to recover the images of a time span");

    public static final String LB_Regular = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0065", "Regular");

    public static final String LB_ReportSettings = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0066", "Report Settings");

    /**
     * Same English text as DG_APPLICATION_TITLE but its own key.
     */
    public static final String LB_Reports = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0067", "Reports");

    public static final String LB_Server = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0068", "Media server:");

    public static final String LB_Specify_date_and_time = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0069", "Specify date and time");

    /**
     * Ends in a colon, like the LBc_ labels, even though it is not one of them.
     */
    public static final String LB_Specify_time_span = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0070", "Time span before the end time:");

    public static final String LB_SummaryDistListVault = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0071", "Summary Distribution List for Vault");

    public static final String LB_Suspended = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0072", "SUSPENDED");

    public static final String LB_TIR = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0073", "TIR");

    /**
     * LB_Type1 to LB_Type10 describe report kinds by number and line up with TT_Type1 to
     * TT_Type10. For example, LB_Type6 describes images read from a medium, and TT_Type6 shows the
     * media contents.
     */
    public static final String LB_Type1 = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0074", "Status and results of backups in the time span");

    public static final String LB_Type2 = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0075", "Backup images of clients in the time span");

    public static final String LB_Type3 = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0076", "Problems logged in the time span");

    public static final String LB_Type4 = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0077", "All log entries of the time span");

    public static final String LB_Type5 = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0078", "Media of the media database, their status and use");

    public static final String LB_Type6 = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0079", "Backup images on a medium, read from the medium");

    public static final String LB_Type7 = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0080", "Backup images on media, from the image catalog");

    public static final String LB_Type8 = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0081", "Media errors logged in the time span");

    public static final String LB_Type9 = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0082", "Summary of the media of a server by state");

    /**
     * LB_Type10 is the last of the numbered descriptions; there is no LB_Type11 in this interface.
     */
    public static final String LB_Type10 = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0083", "Media written in the time span");

    public static final String LB_Unknown = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0084", "Unknown");

    public static final String LB_VaultInventory = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0085", "Vault Inventory");

    public static final String LB_VaultReports = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0086", "Vault Reports");

    public static final String LB_Verbose = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0087", "Verbose");

    public static final String LB_VolumePool = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0088", "Volume pool:");

    public static final String LB_WARNING = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0089", "Warning");

    /**
     * The trailing dots are part of the value, so code that shows it adds none.
     */
    public static final String LB_Working = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0090", "Working...");

    public static final String LB_and = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0091", "And");

    public static final String LB_days = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0092", "days");

    public static final String LB_hours = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0093", "hours");

    public static final String LB_monthes = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0094", "months");

    public static final String LB_years = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0095", "years");

    /**
     * The LBc_ labels use LB key numbers, 0096 onward, even though their prefix differs.
     */
    public static final String LBc_EndDays = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0096", "Days to end:");

    public static final String LBc_Profile = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0097", "Profile:");

    public static final String LBc_ReportType = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0098", "Report type:");

    public static final String LBc_SessionID = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0099", "Session ID:");

    /**
     * Unlike the other LBc_ texts, this one has no closing colon.
     */
    public static final String LBc_SkipMedia = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0100", "Skip media seen in the last");

    public static final String LBc_StartDays = ResourceTranslator
					.translateDefaultBundle("JnBrptLB0101", "Days from start:");

    /**
     * 	Cell texts
     */
    public static final String SS_AFS = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0000", "AFS");

    public static final String SS_Active = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0001", "Active");

    /**
     * The SS keys run from JnBrptSS0000 to JnBrptSS0031, in ASCII order of the constant names, so
     * a new cell text takes JnBrptSS0032.
     */
    public static final String SS_Apollo = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0002", "Apollo-wbak");

    public static final String SS_Auspex = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0003", "Auspex-FastBackup");

    public static final String SS_CumIncremental = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0004", "Cumulative Incremental");

    public static final String SS_DB2 = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0005", "DB2");

    public static final String SS_DataTools = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0006", "DataTools-SQL-BackTrack");

    /**
     * SS_CumIncremental and SS_DiffIncremental name two different schedule kinds and have separate
     * keys.
     */
    public static final String SS_DiffIncremental = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0007", "Differential Incremental");

    public static final String SS_Exchange = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0008", "MS-Exchange-Server");

    public static final String SS_Flashback = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0009", "FlashBackup");

    public static final String SS_Frozen = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0010", "Frozen");

    public static final String SS_Full = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0011", "Full");

    public static final String SS_Hide = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0012", "Hide");

    public static final String SS_Informix = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0013", "Informix-On-BAR");

    public static final String SS_MSSQL = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0014", "MS-SQL-Server");

    public static final String SS_NDMP = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0015", "NDMP");

    public static final String SS_NerWare = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0016", "NetWare");

    /**
     * The reports' own Yes and No cell texts. The pool table in Media uses
     * vrts.LocalizedConstants.LB_Yes and LB_No instead, so translating these does not change that
     * table.
     */
    public static final String SS_No = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0017", "No");

    public static final String SS_NotAv = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0018", "N/A");

    public static final String SS_OS2 = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0019", "OS/2");

    public static final String SS_Oracle = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0020", "Oracle");

    public static final String SS_SAP = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0021", "SAP");

    /**
     * SS_Show and SS_Hide are a pair of opposite cell texts, each with its own key.
     */
    public static final String SS_Show = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0022", "Show");

    public static final String SS_SplitMirror = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0023", "Split-Mirror");

    public static final String SS_Standard = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0024", "Standard");

    public static final String SS_Suspended = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0025", "Suspended");

    public static final String SS_Sybase = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0026", "Sybase");

    public static final String SS_Unreported = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0027", "Unreported");

    public static final String SS_UserArchive = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0028", "User Archive");

    public static final String SS_UserBackup = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0029", "User Backup");

    public static final String SS_WindowsNT = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0030", "MS-Windows-NT");

    public static final String SS_Yes = ResourceTranslator
					.translateDefaultBundle("JnBrptSS0031", "Yes");

    /**
     * 	Tool tips
     */
    public static final String TT_Column_Layout = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0000", "Column layout");

    /**
     * LoadReport sets this as the tool tip of the button returned by getSetButton.
     */
    public static final String TT_DefaultTimeSettings = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0001", "Default time settings");

    public static final String TT_EditDateTime = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0002", "Type a date and time, or step the part at the cursor");

    public static final String TT_Print = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0003", "Print the report");

    public static final String TT_Sort = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0004", "Sort");

    public static final String TT_TroubleShootingGuide = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0005", "Show the troubleshooter's description of this status code");

    public static final String TT_Type1 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0006", "Show the status of backups");

    public static final String TT_Type2 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0007", "Show the client backups");

    public static final String TT_Type3 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0008", "Show the problems");

    public static final String TT_Type4 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0009", "Show all log entries");

    public static final String TT_Type5 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0010", "Show the media lists");

    public static final String TT_Type6 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0011", "Show the media contents");

    public static final String TT_Type7 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0012", "Show the images on media");

    public static final String TT_Type8 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0013", "Show the media logs");

    public static final String TT_Type9 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0014", "Show the media summary");

    public static final String TT_Type10 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0015", "Show the media written");

    /**
     * TT_Type11 to TT_Type16 have no LB_TypeN partner. Their texts match the report labels
     * LB_MediaGoing, LB_MediaComing, LB_VaultInventory, LB_NonVaultedImages, LB_Recovery and
     * LB_LostMedia, in that order.
     */
    public static final String TT_Type11 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0016", "Show the media going offsite");

    public static final String TT_Type12 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0017", "Show the media coming onsite");

    public static final String TT_Type13 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0018", "Show the vault inventory");

    public static final String TT_Type14 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0019", "Show the non-vaulted images");

    public static final String TT_Type15 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0020", "Show the recovery report");

    /**
     * Last tool-tip key in use, JnBrptTT0021.
     */
    public static final String TT_Type16 = ResourceTranslator
					.translateDefaultBundle("JnBrptTT0021", "Show the lost media");

    /**
     * 	Images
     */
    public static final URL URL_GF_ColumnLayout = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0000", "vrts/nbu/images/columns_16.gif"));

    /**
     * Each image value is a class-path resource path, looked up under its key and then given to
     * Util.getURL, so a bundle can point an image at another resource without a code change.
     */
    public static final URL URL_GF_ExceptionReports = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0001", "vrts/nbu/images/rptvltnonvaulted_16.gif"));

    public static final URL URL_GF_InventoryReports = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0002", "vrts/nbu/images/rptvltinventory_16.gif"));

    public static final URL URL_GF_LostMediaReports = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0003", "vrts/nbu/images/rptvltlostmedia_16.gif"));

    public static final URL URL_GF_MediaComingOnsiteReports = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0004", "vrts/nbu/images/rptvltcomingonsite_16.gif"));

    public static final URL URL_GF_MediaGoingOffsiteReports = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0005", "vrts/nbu/images/rptvltgoingoffsite_16.gif"));

    public static final URL URL_GF_Print = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0006", "vrts/nbu/images/print_16.gif"));

    public static final URL URL_GF_RecoveryReports = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0007", "vrts/nbu/images/rptvltrecovery_16.gif"));

    /**
     * LoadReport builds its Run, Stop and time-settings buttons from URL_GF_RunReport,
     * URL_GF_StopReport and URL_GF_TimeSettings.
     */
    public static final URL URL_GF_RunReport = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0008", "vrts/nbu/images/runreport_16.gif"));

    public static final URL URL_GF_Sort = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0009", "vrts/nbu/images/sort_16.gif"));

    public static final URL URL_GF_StopReport = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0010", "vrts/nbu/images/stopreport_16.gif"));

    /**
     * The file name of this image does not mention time, so find its uses by constant name, not by
     * file name.
     */
    public static final URL URL_GF_TimeSettings = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0011", "vrts/nbu/images/options_16.gif"));

    public static final URL URL_GF_VaultReports = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0012", "vrts/nbu/images/rptvault_16.gif"));

    /**
     * The URL_Gs_ constants continue the GF key series from 0013 to 0022, one image per report
     * kind, in alphabetical order of their names.
     */
    public static final URL URL_Gs_AllLogEntries = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0013", "vrts/nbu/images/rptalllog_16.gif"));

    public static final URL URL_Gs_BackupStatus = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0014", "vrts/nbu/images/rptbackupstatus_16.gif"));

    public static final URL URL_Gs_ClientBackups = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0015", "vrts/nbu/images/rptclientbackups_16.gif"));

    public static final URL URL_Gs_ImagesOnMedia = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0016", "vrts/nbu/images/rptimagesonmedia_16.gif"));

    public static final URL URL_Gs_MediaContents = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0017", "vrts/nbu/images/rptmediacontents_16.gif"));

    public static final URL URL_Gs_MediaLists = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0018", "vrts/nbu/images/rptmedialists_16.gif"));

    public static final URL URL_Gs_MediaLogs = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0019", "vrts/nbu/images/rptmedialogs_16.gif"));

    public static final URL URL_Gs_MediaSummary = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0020", "vrts/nbu/images/rptmediasummary_16.gif"));

    public static final URL URL_Gs_MediaWritten = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0021", "vrts/nbu/images/rptmediawritten_16.gif"));

    /**
     * Last image key in use, JnBrptGF0022; a new image takes JnBrptGF0023 whichever prefix its
     * constant has.
     */
    public static final URL URL_Gs_Problems = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBrptGF0022", "vrts/nbu/images/rptproblems_16.gif"));
}
