/*
 * Keeps every text and image path of the host property screens as public static final fields of an
 * interface, so that a class such as HostsPanel, which implements it, reads them by their bare
 * names. Each String field calls ResourceTranslator.translateDefaultBundle with its own key and an
 * English default. The URL fields at the end turn the image path fields into URLs with
 * Util.getURL. None of the values is a compile-time constant, so the first read of any field
 * initializes the whole interface and runs every lookup, in declaration order.
 */
package vrts.nbu.admin.config;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Texts and images of the host properties: the tree nodes, the hosts panel, the properties dialog
 * and its pages. Each text is looked up once, by its key in the default bundle, with the English
 * text as the default.
 */
public interface LocalizedConstants {


	/*
	 * Buttons
	 */
	public static final String BT_A = ResourceTranslator.translateDefaultBundle("JnBhp0000", "Allowed");

	/**
	 * Like every field here, it holds the English default whenever the bundle supplies no text for
	 * its key.
	 */
	public static final String BT_Abort_Err = ResourceTranslator.translateDefaultBundle("JnBhp0001", "Abort backup on error");

	public static final String BT_AllowNon_Reserved_Ports = ResourceTranslator.translateDefaultBundle("JnBhp0002", "Allow non reserved ports");

	public static final String BT_Allow_both = ResourceTranslator.translateDefaultBundle("JnBhp0003", "Allow both");

	public static final String BT_Allow_list_only = ResourceTranslator.translateDefaultBundle("JnBhp0004", "Allow list only");

	public static final String BT_Allow_multiple_retentions_permedia = ResourceTranslator.translateDefaultBundle("JnBhp0005", "Allow multiple retentions per media");

	public static final String BT_Automatic = ResourceTranslator.translateDefaultBundle("JnBhp0006", "Automatic");

	public static final String BT_ClientSendsMail = ResourceTranslator.translateDefaultBundle("JnBhp0007", "Client sends mail");

	/**
	 * This and the next entry have different keys and texts even though their names are close; a
	 * translation of one does not change the other.
	 */
	public static final String BT_Connect_non_privileged = ResourceTranslator.translateDefaultBundle("JnBhp0008", "Connect using non-privileged ports");

	public static final String BT_Connect_on_nonreserved_port = ResourceTranslator.translateDefaultBundle("JnBhp0009", "Connect on non-reserved port");

	public static final String BT_Connect_vnet_extra = ResourceTranslator.translateDefaultBundle("JnBhp0010", "Use VNETD daemon for extra security");

	public static final String BT_Daemon_Port_Only = ResourceTranslator.translateDefaultBundle("JnBhp0011", "Daemon port only");

	public static final String BT_Denyaccess = ResourceTranslator.translateDefaultBundle("JnBhp0012", "Deny access");

	public static final String BT_Denyboth = ResourceTranslator.translateDefaultBundle("JnBhp0013", "Deny both");

	public static final String BT_Des40 = ResourceTranslator.translateDefaultBundle("JnBhp0014", "DES 40-bit");

	public static final String BT_Des56 = ResourceTranslator.translateDefaultBundle("JnBhp0015", "DES 56-bit");

	/**
	 * BT_Dis_VSP has exactly the same English text but its own key, so the two may be translated
	 * differently; changing this default does not change the other.
	 */
	public static final String BT_Dis_OTM = ResourceTranslator.translateDefaultBundle("JnBhp0016", "Disable snapshot and continue");

	public static final String BT_Dis_VSP = ResourceTranslator.translateDefaultBundle("JnBhp0017", "Disable snapshot and continue");

	/**
	 * The slash is part of the displayed text, not a path separator.
	 */
	public static final String BT_Disable_SCSI_Reserve_Release = ResourceTranslator.translateDefaultBundle("JnBhp0018", "Disable SCSI reserve/release");

	public static final String BT_Disable_job_logging = ResourceTranslator.translateDefaultBundle("JnBhp0019", "Disable job logging");

	/**
	 * The field name and the text differ; code using this field shows "Disallow server-directed
	 * restores".
	 */
	public static final String BT_DisallowServer_FileWrites = ResourceTranslator.translateDefaultBundle("JnBhp0020", "Disallow server-directed restores");

	public static final String BT_Disallow_backups_spanning_media = ResourceTranslator.translateDefaultBundle("JnBhp0021", "Disallow backups spanning media");

	public static final String BT_Disallow_client_browse_and_restore = ResourceTranslator.translateDefaultBundle("JnBhp0022", "Disallow client browse and restore");

	public static final String BT_Disallow_client_restore = ResourceTranslator.translateDefaultBundle("JnBhp0023", "Disallow client restore");

	public static final String BT_Disallow_standalone_drive_extensions = ResourceTranslator.translateDefaultBundle("JnBhp0024", "Disallow standalone drive extensions");

	public static final String BT_Do_not_reset_file_access_time = ResourceTranslator.translateDefaultBundle("JnBhp0025", "Do not reset file access time");

	/**
	 * The name says Edit but the text is "Change...", so a button using this field is labelled
	 * "Change...".
	 */
	public static final String BT_Edit = ResourceTranslator.translateDefaultBundle("JnBhp0026", "Change...");

	/**
	 * BT_Enable_VSP has the same English text under a separate key, so the two can be translated
	 * apart.
	 */
	public static final String BT_Enable_OTM = ResourceTranslator.translateDefaultBundle("JnBhp0027", "Perform snapshot backups");

	public static final String BT_Enable_SIS = ResourceTranslator.translateDefaultBundle("JnBhp0028", "Enable single instance backup for message attachments");

	public static final String BT_Enable_VSP = ResourceTranslator.translateDefaultBundle("JnBhp0029", "Perform snapshot backups");

	public static final String BT_Global_Snapshot = ResourceTranslator.translateDefaultBundle("JnBhp0030", "Global drive snapshot");

	/**
	 * This key belongs to this interface only; other bundles' Help texts are separate lookups.
	 */
	public static final String BT_Help = ResourceTranslator.translateDefaultBundle("JnBhp0031", "Help");

	public static final String BT_Ignore = ResourceTranslator.translateDefaultBundle("JnBhp0032", "Ignore");

	public static final String BT_Ind_Snapshot = ResourceTranslator.translateDefaultBundle("JnBhp0033", "Individual drive snapshot");

	public static final String BT_MakeMaster = ResourceTranslator.translateDefaultBundle("JnBhp0034", "Make Master");

	/**
	 * Together with BT_A and BT_Req, a separate key for each of the three states.
	 */
	public static final String BT_NA = ResourceTranslator.translateDefaultBundle("JnBhp0035", "Not allowed");

	public static final String BT_New = ResourceTranslator.translateDefaultBundle("JnBhp0036", "New");

	public static final String BT_No_Callback = ResourceTranslator.translateDefaultBundle("JnBhp0037", "No callback");

	public static final String BT_Perform_Def_Search = ResourceTranslator.translateDefaultBundle("JnBhp0038", "Perform default search for restore");

	public static final String BT_Perform_Incrementals = ResourceTranslator.translateDefaultBundle("JnBhp0039", "Perform incrementals based on archive bit");

	public static final String BT_PerformanceData = ResourceTranslator.translateDefaultBundle("JnBhp0040", "Enable performance data collection");

	public static final String BT_Permitaccess = ResourceTranslator.translateDefaultBundle("JnBhp0041", "Permit access");

	public static final String BT_Process_busy_files = ResourceTranslator.translateDefaultBundle("JnBhp0042", "Process busy files");

	public static final String BT_Queueonerror = ResourceTranslator.translateDefaultBundle("JnBhp0043", "Queue on error");

	/**
	 * BT_Rem1 repeats this text with the next key, so the two buttons can carry different
	 * translations.
	 */
	public static final String BT_Rem = ResourceTranslator.translateDefaultBundle("JnBhp0044", "Remove");

	public static final String BT_Rem1 = ResourceTranslator.translateDefaultBundle("JnBhp0045", "Remove");

	public static final String BT_Req = ResourceTranslator.translateDefaultBundle("JnBhp0046", "Required");

	/**
	 * Paired with BT_Ret_VSP: the same English text with separate keys.
	 */
	public static final String BT_Ret_OTM = ResourceTranslator.translateDefaultBundle("JnBhp0047", "Retry snapshot");

	public static final String BT_Ret_VSP = ResourceTranslator.translateDefaultBundle("JnBhp0048", "Retry snapshot");

	public static final String BT_Retry_backup = ResourceTranslator.translateDefaultBundle("JnBhp0049", "Retry backup");

	public static final String BT_Send_email = ResourceTranslator.translateDefaultBundle("JnBhp0050", "Send e-mail");

	public static final String BT_ServerSendsMail = ResourceTranslator.translateDefaultBundle("JnBhp0051", "Server sends mail");

	public static final String BT_Skip = ResourceTranslator.translateDefaultBundle("JnBhp0052", "Skip");

	/**
	 * The default is three dots only; a bundle can still replace it for its key.
	 */
	public static final String BT_ThreeDots = ResourceTranslator.translateDefaultBundle("JnBhp0053", "...");

	public static final String BT_Use_clientsettings = ResourceTranslator.translateDefaultBundle("JnBhp0054", "Use client settings");

	public static final String BT_Use_random_port_assignments = ResourceTranslator.translateDefaultBundle("JnBhp0055", "Use random port assignments");

	public static final String BT_Use_server_settings = ResourceTranslator.translateDefaultBundle("JnBhp0056", "Use server settings");

	public static final String BT_User_must_be_an_OS_Admin = ResourceTranslator.translateDefaultBundle("JnBhp0057", "User must be an OS administrator");

	/**
	 * Differs from BT_Daemon_Port_Only only in text and key.
	 */
	public static final String BT_Vnetd_Only = ResourceTranslator.translateDefaultBundle("JnBhp0058", "VNETD port only");

	public static final String BT_Wait = ResourceTranslator.translateDefaultBundle("JnBhp0059", "Wait");

	/**
	 * Not the same entry as LB_Timeoutinqueue, which has its own key and text.
	 */
	public static final String BT_Waitinqueue = ResourceTranslator.translateDefaultBundle("JnBhp0060", "Wait in queue");


	/*
	 * Buttons
	 */
	public static final String BTc_Add = ResourceTranslator.translateDefaultBundle("JnBhp0061", "Add...");

	/**
	 * Same text as BTc_Add under the next key, so either one can change alone in a bundle.
	 */
	public static final String BTc_Add1 = ResourceTranslator.translateDefaultBundle("JnBhp0062", "Add...");


	/*
	 * Table headers
	 */
	public static final String CH_ChangesPending = ResourceTranslator.translateDefaultBundle("JnBhp0063", "Changes Pending");

	/**
	 * The name says Class but the text is "Policy"; go by the text when choosing a header.
	 */
	public static final String CH_ClassName = ResourceTranslator.translateDefaultBundle("JnBhp0064", "Policy");

	/**
	 * The Java escape "\\" holds a single backslash, so the default header reads Domain\Group.
	 */
	public static final String CH_Domain_Group = ResourceTranslator.translateDefaultBundle("JnBhp0065", "Domain\\Group");

	public static final String CH_Failover = ResourceTranslator.translateDefaultBundle("JnBhp0066", "Failover Servers");

	public static final String CH_Host = ResourceTranslator.translateDefaultBundle("JnBhp0067", "Host");

	public static final String CH_IPFrom = ResourceTranslator.translateDefaultBundle("JnBhp0068", "From IP Address");

	public static final String CH_IPTo = ResourceTranslator.translateDefaultBundle("JnBhp0069", "To IP Address");

	public static final String CH_Local = ResourceTranslator.translateDefaultBundle("JnBhp0070", "Local");

	public static final String CH_OS_Admin_Required = ResourceTranslator.translateDefaultBundle("JnBhp0071", "OS Admin Required");

	/**
	 * Retention level and retention period are separate headers with separate keys.
	 */
	public static final String CH_RetentionLevel = ResourceTranslator.translateDefaultBundle("JnBhp0072", "Retention Level");

	public static final String CH_RetentionPeriod = ResourceTranslator.translateDefaultBundle("JnBhp0073", "Retention Period");

	public static final String CH_SchedName = ResourceTranslator.translateDefaultBundle("JnBhp0074", "Schedule");

	public static final String CH_ScheduleCount = ResourceTranslator.translateDefaultBundle("JnBhp0075", "Schedule Count");

	public static final String CH_Server = ResourceTranslator.translateDefaultBundle("JnBhp0076", "Server");

	public static final String CH_User = ResourceTranslator.translateDefaultBundle("JnBhp0077", "User");


	/*
	 * Dialog titles
	 */
	public static final String DG_AddFile = ResourceTranslator.translateDefaultBundle("JnBhp0078", "Add File");

	public static final String DG_EXCLUDE_FILE = ResourceTranslator.translateDefaultBundle("JnBhp0079", "Exclude File");

	public static final String DG_FILE_ENDINGS = ResourceTranslator.translateDefaultBundle("JnBhp0080", "File Endings");

	public static final String DG_INCLUDE_FILE = ResourceTranslator.translateDefaultBundle("JnBhp0081", "Include File");

	public static final String DG_InvalidClientName = ResourceTranslator.translateDefaultBundle("JnBhp0082", "Invalid Client Name");

	/**
	 * A title text; ERROR_InvalidFileName is a separate message text with its own key.
	 */
	public static final String DG_InvalidFileName = ResourceTranslator.translateDefaultBundle("JnBhp0083", "Invalid File Name");


	/*
	 * Error messages
	 */
	public static final String ERROR_AnErrorOccurred = ResourceTranslator.translateDefaultBundle("JnBhp0084", "An error occurred.");

	public static final String ERROR_Both_or_none = ResourceTranslator.translateDefaultBundle("JnBhp0085", "Enter both values or none.");

	/**
	 * A full sentence with no placeholder, so the duplicate name itself is not part of this text.
	 */
	public static final String ERROR_DupFileName = ResourceTranslator.translateDefaultBundle("JnBhp0086", "The file name is already in the list.");

	public static final String ERROR_IllegalFailoverServer = ResourceTranslator.translateDefaultBundle("JnBhp0087", "A server cannot be its own failover server.");

	public static final String ERROR_Information = ResourceTranslator.translateDefaultBundle("JnBhp0088", "Information");

	public static final String ERROR_Input_Error = ResourceTranslator.translateDefaultBundle("JnBhp0089", "Input Error");

	public static final String ERROR_InvalidFileName = ResourceTranslator.translateDefaultBundle("JnBhp0090", "The file name is not valid.");

	/**
	 * The text itself states the accepted form, so a translation must keep n.n.n.n and the range 0
	 * to 255 exactly.
	 */
	public static final String ERROR_InvalidIPAddressformat = ResourceTranslator.translateDefaultBundle("JnBhp0091", "The IP address is not in the form n.n.n.n with n from 0 to 255.");

	public static final String ERROR_Invalid_Host_name_specified = ResourceTranslator.translateDefaultBundle("JnBhp0092", "Invalid host name specified.");

	public static final String ERROR_Invalid_Input = ResourceTranslator.translateDefaultBundle("JnBhp0093", "Invalid Input");

	public static final String ERROR_Invalid_Server_name_specified = ResourceTranslator.translateDefaultBundle("JnBhp0094", "Invalid server name specified.");

	public static final String ERROR_Invalid_domain_name_Please_enter_again = ResourceTranslator.translateDefaultBundle("JnBhp0095", "Invalid domain name. Please enter it again.");

	public static final String ERROR_Invalid_host_name_Please_enter_again = ResourceTranslator.translateDefaultBundle("JnBhp0096", "Invalid host name. Please enter it again.");

	public static final String ERROR_Invalid_user_name_Please_enter_again = ResourceTranslator.translateDefaultBundle("JnBhp0097", "Invalid user name. Please enter it again.");

	public static final String ERROR_OneOrMoreServersInvalid = ResourceTranslator.translateDefaultBundle("JnBhp0098", "One or more servers are not valid.");

	/**
	 * Used for a full overlap; ERROR_Partial_Overlap is a separate text with its own key.
	 */
	public static final String ERROR_Overlap = ResourceTranslator.translateDefaultBundle("JnBhp0099", "The IP address range overlaps an existing range.");

	public static final String ERROR_Partial_Overlap = ResourceTranslator.translateDefaultBundle("JnBhp0100", "The IP address range was not added for the hosts where it overlaps an existing range.");

	public static final String ERROR_ProblemSavingData = ResourceTranslator.translateDefaultBundle("JnBhp0101", "Problem Saving Data");

	public static final String ERROR_SpaceNotAllowed = ResourceTranslator.translateDefaultBundle("JnBhp0102", "Spaces are not allowed.");

	/**
	 * Again "\\" holds one backslash, giving "domain\group" in the displayed sentence.
	 */
	public static final String ERROR_User_ID_Host_and_Domain_Group_must_be_specified = ResourceTranslator.translateDefaultBundle("JnBhp0103", "User ID, host and domain\\group must be specified.");

	/**
	 * Starts with a space and a lowercase word, so it reads only as a suffix after a value placed
	 * before it; a translation must keep that shape.
	 */
	public static final String ERROR_is_not_a_valid_IP_Address = ResourceTranslator.translateDefaultBundle("JnBhp0104", " is not a valid IP address.");

	/**
	 * Another suffix fragment beginning with a space, like ERROR_is_not_a_valid_IP_Address.
	 */
	public static final String ERROR_is_not_a_valid_name_for_a_GDM_Server = ResourceTranslator.translateDefaultBundle("JnBhp0105", " is not a valid name for a GDM server.");

	/**
	 * The name says null but the text says "empty"; what is shown is the text.
	 */
	public static final String ERROR_null_IP_address_is_not_valid = ResourceTranslator.translateDefaultBundle("JnBhp0106", "An empty IP address is not valid.");


	/*
	 * Labels
	 */
	public static final String LB_AdditionalServers = ResourceTranslator.translateDefaultBundle("JnBhp0107", "Additional servers:");

	public static final String LB_BPBRM = ResourceTranslator.translateDefaultBundle("JnBhp0108", "BPBRM:");

	public static final String LB_BPDBM = ResourceTranslator.translateDefaultBundle("JnBhp0109", "BPDBM:");

	public static final String LB_BPDM = ResourceTranslator.translateDefaultBundle("JnBhp0110", "BPDM:");

	public static final String LB_BPRDLL = ResourceTranslator.translateDefaultBundle("JnBhp0111", "BPRD:");

	public static final String LB_BPSCHED = ResourceTranslator.translateDefaultBundle("JnBhp0112", "BPSCHED:");

	public static final String LB_BPTM = ResourceTranslator.translateDefaultBundle("JnBhp0113", "BPTM:");

	/**
	 * Each timeout label has its own key; units such as LB_Sec or LB_Min are separate entries.
	 */
	public static final String LB_BPTMquerytimeout = ResourceTranslator.translateDefaultBundle("JnBhp0114", "BPTM query timeout:");

	public static final String LB_BPVAULT = ResourceTranslator.translateDefaultBundle("JnBhp0115", "BPVAULT:");

	public static final String LB_Backupendnotify_timeout = ResourceTranslator.translateDefaultBundle("JnBhp0116", "Backup end notify timeout:");

	public static final String LB_Backups = ResourceTranslator.translateDefaultBundle("JnBhp0117", "Backups");

	public static final String LB_Backupstartnotify_timeout = ResourceTranslator.translateDefaultBundle("JnBhp0118", "Backup start notify timeout:");

	public static final String LB_Bandwidth = ResourceTranslator.translateDefaultBundle("JnBhp0119", "Bandwidth:");

	public static final String LB_Bandwidth_settings_for_these_NetBackup_Client_Machines = ResourceTranslator.translateDefaultBundle("JnBhp0120", "Bandwidth settings for these client machines:");

	/**
	 * "Days", with a capital letter; LB_Days holds lowercase "days" under another key.
	 */
	public static final String LB_CDays = ResourceTranslator.translateDefaultBundle("JnBhp0121", "Days");

	public static final String LB_Cache_File_Volume_List = ResourceTranslator.translateDefaultBundle("JnBhp0122", "Cache file volume list:");

	public static final String LB_Cache_Files = ResourceTranslator.translateDefaultBundle("JnBhp0123", "Cache files:");

	/**
	 * The English text stops mid-sentence; LB_Netbackup_Unusable reads as its continuation, and a
	 * translation must keep the two halves consistent.
	 */
	public static final String LB_Changing_Client_Name = ResourceTranslator.translateDefaultBundle("JnBhp0124", "Changing the client name may make");

	/**
	 * Like CH_ClassName, the name says Class while the text says "Policy:".
	 */
	public static final String LB_Class = ResourceTranslator.translateDefaultBundle("JnBhp0125", "Policy:");

	public static final String LB_Client = ResourceTranslator.translateDefaultBundle("JnBhp0126", "Client:");

	public static final String LB_ClientName = ResourceTranslator.translateDefaultBundle("JnBhp0127", "Client name:");

	public static final String LB_Client_Port_Window = ResourceTranslator.translateDefaultBundle("JnBhp0128", "Client port window:");

	public static final String LB_Client_Reserved_Port_Window = ResourceTranslator.translateDefaultBundle("JnBhp0129", "Client reserved port window:");

	public static final String LB_Clientconnecttimeout = ResourceTranslator.translateDefaultBundle("JnBhp0130", "Client connect timeout:");

	public static final String LB_Clientreadtimeout = ResourceTranslator.translateDefaultBundle("JnBhp0131", "Client read timeout:");

	public static final String LB_Clients = ResourceTranslator.translateDefaultBundle("JnBhp0132", "Clients:");

	public static final String LB_Comm_Buffer_Size = ResourceTranslator.translateDefaultBundle("JnBhp0133", "Communications buffer size:");

	public static final String LB_CompressCatalogAfter = ResourceTranslator.translateDefaultBundle("JnBhp0134", "Compress catalog after:");

	public static final String LB_DATABASE = ResourceTranslator.translateDefaultBundle("JnBhp0135", "Database:");

	/**
	 * The angle brackets are part of the displayed text.
	 */
	public static final String LB_DIFFERENT = ResourceTranslator.translateDefaultBundle("JnBhp0136", "<different>");

	public static final String LB_Dashboard_Port_Window = ResourceTranslator.translateDefaultBundle("JnBhp0137", "Dashboard port window:");

	/**
	 * Lowercase "days"; compare LB_CDays, which is capitalized.
	 */
	public static final String LB_Days = ResourceTranslator.translateDefaultBundle("JnBhp0138", "days");

	public static final String LB_Do_not_compress = ResourceTranslator.translateDefaultBundle("JnBhp0139", "Do not compress files ending with:");

	public static final String LB_DurationToRetainLogs = ResourceTranslator.translateDefaultBundle("JnBhp0140", "Duration to retain logs:");

	public static final String LB_Email = ResourceTranslator.translateDefaultBundle("JnBhp0141", "E-mail:");

	public static final String LB_Emailaddressfortheadministrator_ofthis_NetBackupclient = ResourceTranslator.translateDefaultBundle("JnBhp0142", "E-mail address for the administrator of this client:");

	public static final String LB_EncKey = ResourceTranslator.translateDefaultBundle("JnBhp0143", "Encryption key file:");

	public static final String LB_EncLibs = ResourceTranslator.translateDefaultBundle("JnBhp0144", "Encryption libraries:");

	public static final String LB_Enforcemediamounttimeoutafter = ResourceTranslator.translateDefaultBundle("JnBhp0145", "Media mount timeout:");

	public static final String LB_Exclude = ResourceTranslator.translateDefaultBundle("JnBhp0146", "Exclude list:");

	public static final String LB_ExpireImmd = ResourceTranslator.translateDefaultBundle("JnBhp0147", "Expire immediately");

	public static final String LB_File = ResourceTranslator.translateDefaultBundle("JnBhp0148", "File:");

	public static final String LB_File_Endings = ResourceTranslator.translateDefaultBundle("JnBhp0149", "File endings:");

	public static final String LB_File_Timeout = ResourceTranslator.translateDefaultBundle("JnBhp0150", "Busy file timeout:");

	public static final String LB_File_Wait = ResourceTranslator.translateDefaultBundle("JnBhp0151", "Busy file wait:");

	public static final String LB_Filebrowse_timeout = ResourceTranslator.translateDefaultBundle("JnBhp0152", "File browse timeout:");

	public static final String LB_Files = ResourceTranslator.translateDefaultBundle("JnBhp0153", "Files:");

	public static final String LB_For_Server = ResourceTranslator.translateDefaultBundle("JnBhp0154", "for server");

	/**
	 * Forever, Infinity and Never are three separate entries with separate keys.
	 */
	public static final String LB_Forever = ResourceTranslator.translateDefaultBundle("JnBhp0155", "Forever");

	public static final String LB_From = ResourceTranslator.translateDefaultBundle("JnBhp0156", "From:");

	public static final String LB_GDMServer = ResourceTranslator.translateDefaultBundle("JnBhp0157", "GDM server:");

	public static final String LB_Gen_Level = ResourceTranslator.translateDefaultBundle("JnBhp0158", "General level:");

	public static final String LB_Hours = ResourceTranslator.translateDefaultBundle("JnBhp0159", "hours");

	public static final String LB_HowLongToKeepTIRInformation = ResourceTranslator.translateDefaultBundle("JnBhp0160", "Keep true image restoration information:");

	public static final String LB_IP = ResourceTranslator.translateDefaultBundle("JnBhp0161", "IP address:");

	public static final String LB_Iden = ResourceTranslator.translateDefaultBundle("JnBhp0162", "Identity:");

	public static final String LB_ImpactReport = ResourceTranslator.translateDefaultBundle("JnBhp0163", "Impact Report...");

	public static final String LB_Include = ResourceTranslator.translateDefaultBundle("JnBhp0164", "Include list:");

	/**
	 * The name says Infinite but the text is "Infinity".
	 */
	public static final String LB_Infinite = ResourceTranslator.translateDefaultBundle("JnBhp0165", "Infinity");

	public static final String LB_Ini_Cache_Size = ResourceTranslator.translateDefaultBundle("JnBhp0166", "Initial cache size:");

	public static final String LB_Ini_Size = ResourceTranslator.translateDefaultBundle("JnBhp0167", "Initial size:");

	public static final String LB_Initialbrowsesearch_limit = ResourceTranslator.translateDefaultBundle("JnBhp0168", "Initial browse search limit:");

	public static final String LB_IntervalForStatusReport = ResourceTranslator.translateDefaultBundle("JnBhp0169", "Interval for status reports:");

	/**
	 * Unit texts KB, KB/sec and MB are each looked up on their own key.
	 */
	public static final String LB_KB = ResourceTranslator.translateDefaultBundle("JnBhp0170", "KB");

	public static final String LB_KB_Sec = ResourceTranslator.translateDefaultBundle("JnBhp0171", "KB/sec");

	public static final String LB_KeepVaultSessionsDays = ResourceTranslator.translateDefaultBundle("JnBhp0172", "Keep vault sessions:");

	public static final String LB_Keep_Status = ResourceTranslator.translateDefaultBundle("JnBhp0173", "Keep status of user-directed backups, archives and restores for:");

	public static final String LB_LastFullBackup = ResourceTranslator.translateDefaultBundle("JnBhp0174", "Last full backup");

	public static final String LB_Local_Network = ResourceTranslator.translateDefaultBundle("JnBhp0175", "Local network:");

	public static final String LB_Lockedfile_action = ResourceTranslator.translateDefaultBundle("JnBhp0176", "Locked file action:");

	public static final String LB_Log_Level = ResourceTranslator.translateDefaultBundle("JnBhp0177", "Logging level:");

	public static final String LB_Logging = ResourceTranslator.translateDefaultBundle("JnBhp0178", "Logging:");

	/**
	 * A long label that ends in a colon, like the other field labels.
	 */
	public static final String LB_MAX_TIME_JOBS_INCOMPLETE = ResourceTranslator.translateDefaultBundle("JnBhp0179", "Move job from incomplete state to done state after:");

	public static final String LB_MB = ResourceTranslator.translateDefaultBundle("JnBhp0180", "MB");

	public static final String LB_Mailbox = ResourceTranslator.translateDefaultBundle("JnBhp0181", "Mailbox:");

	public static final String LB_MasterServer = ResourceTranslator.translateDefaultBundle("JnBhp0182", "Master server:");

	public static final String LB_Max_Cache_Size = ResourceTranslator.translateDefaultBundle("JnBhp0183", "Maximum cache size:");

	public static final String LB_Max_Err = ResourceTranslator.translateDefaultBundle("JnBhp0184", "Maximum error messages");

	public static final String LB_Max_Size = ResourceTranslator.translateDefaultBundle("JnBhp0185", "Maximum size:");

	public static final String LB_MaximumBackupCopies = ResourceTranslator.translateDefaultBundle("JnBhp0186", "Maximum backup copies:");

	public static final String LB_MaximumJobsPerClient = ResourceTranslator.translateDefaultBundle("JnBhp0187", "Maximum jobs per client:");

	public static final String LB_Maximumdata_streams = ResourceTranslator.translateDefaultBundle("JnBhp0188", "Maximum data streams:");

	public static final String LB_MediaIDprefix = ResourceTranslator.translateDefaultBundle("JnBhp0189", "Media ID prefix (non-robotic):");

	public static final String LB_MediaServers = ResourceTranslator.translateDefaultBundle("JnBhp0190", "Media servers:");

	public static final String LB_Mediarequest_delay = ResourceTranslator.translateDefaultBundle("JnBhp0191", "Media request delay:");

	public static final String LB_Mediaserverconnect_timeout = ResourceTranslator.translateDefaultBundle("JnBhp0192", "Media server connect timeout:");

	public static final String LB_Mediaunmount_delay = ResourceTranslator.translateDefaultBundle("JnBhp0193", "Media unmount delay:");

	public static final String LB_Megabytes_of_memory = ResourceTranslator.translateDefaultBundle("JnBhp0194", "Megabytes of memory:");

	public static final String LB_Messages = ResourceTranslator.translateDefaultBundle("JnBhp0195", "messages");

	/**
	 * "Min" here yields "minutes", not a minimum.
	 */
	public static final String LB_Min = ResourceTranslator.translateDefaultBundle("JnBhp0196", "minutes");

	public static final String LB_Months = ResourceTranslator.translateDefaultBundle("JnBhp0197", "Months");

	public static final String LB_MultipleIPAddresses = ResourceTranslator.translateDefaultBundle("JnBhp0198", "Multiple IP addresses");

	/**
	 * The second half of the sentence begun in LB_Changing_Client_Name.
	 */
	public static final String LB_Netbackup_Unusable = ResourceTranslator.translateDefaultBundle("JnBhp0199", "the software on this machine unusable.");

	public static final String LB_Never = ResourceTranslator.translateDefaultBundle("JnBhp0200", "Never");

	public static final String LB_None = ResourceTranslator.translateDefaultBundle("JnBhp0201", "None");

	public static final String LB_OS = ResourceTranslator.translateDefaultBundle("JnBhp0202", "Operating system:");

	public static final String LB_Off = ResourceTranslator.translateDefaultBundle("JnBhp0203", "Off");

	public static final String LB_Operator_email_Address = ResourceTranslator.translateDefaultBundle("JnBhp0204", "Operator's e-mail address:");

	public static final String LB_Override = ResourceTranslator.translateDefaultBundle("JnBhp0205", "Override");

	public static final String LB_PreferredGroup = ResourceTranslator.translateDefaultBundle("JnBhp0206", "Preferred group:");

	public static final String LB_RequiredNetwork_Interface = ResourceTranslator.translateDefaultBundle("JnBhp0207", "Required network interface:");

	public static final String LB_RestoreRetries = ResourceTranslator.translateDefaultBundle("JnBhp0208", "Restore retries:");

	public static final String LB_RetryCount = ResourceTranslator.translateDefaultBundle("JnBhp0209", "Retry count:");

	public static final String LB_Sch = ResourceTranslator.translateDefaultBundle("JnBhp0210", "Schedule:");

	public static final String LB_ScheduleBackupAttempts = ResourceTranslator.translateDefaultBundle("JnBhp0211", "Schedule backup attempts:");

	public static final String LB_Schedules_using_this_RL = ResourceTranslator.translateDefaultBundle("JnBhp0212", "Schedules using this retention level:");

	/**
	 * LB_sec has the same text; the names differ only in letter case, which Java treats as two
	 * distinct fields.
	 */
	public static final String LB_Sec = ResourceTranslator.translateDefaultBundle("JnBhp0213", "seconds");

	public static final String LB_SelectedHosts = ResourceTranslator.translateDefaultBundle("JnBhp0214", "Selected hosts:");

	public static final String LB_Server = ResourceTranslator.translateDefaultBundle("JnBhp0215", "Server:");

	public static final String LB_Server_Port_Window = ResourceTranslator.translateDefaultBundle("JnBhp0216", "Server port window:");

	public static final String LB_Server_Reserved_Port_Window = ResourceTranslator.translateDefaultBundle("JnBhp0217", "Server reserved port window:");

	/**
	 * First of three fragments: this text, LB_access_the_currently and LB_selected_host read as
	 * one sentence in that order.
	 */
	public static final String LB_Servers_that_can = ResourceTranslator.translateDefaultBundle("JnBhp0218", "Servers that can");

	public static final String LB_Sync_Timeout = ResourceTranslator.translateDefaultBundle("JnBhp0219", "Synchronization timeout:");

	public static final String LB_Tcp_Level = ResourceTranslator.translateDefaultBundle("JnBhp0220", "TCP level:");

	public static final String LB_Time_Overlap = ResourceTranslator.translateDefaultBundle("JnBhp0221", "Time overlap:");

	public static final String LB_Timeoutinqueue = ResourceTranslator.translateDefaultBundle("JnBhp0222", "Timeout in queue:");

	public static final String LB_To = ResourceTranslator.translateDefaultBundle("JnBhp0223", "To:");

	public static final String LB_TriesPer = ResourceTranslator.translateDefaultBundle("JnBhp0224", "tries per");

	public static final String LB_Type = ResourceTranslator.translateDefaultBundle("JnBhp0225", "Type:");

	public static final String LB_Units = ResourceTranslator.translateDefaultBundle("JnBhp0226", "Units:");

	public static final String LB_UserDir_Timeouts = ResourceTranslator.translateDefaultBundle("JnBhp0227", "User directed timeouts:");

	/**
	 * Together with LB_VERBOSE_MAX and LB_VERBOSE_MIN, these texts name choices, and the numbers
	 * in the texts are part of the display.
	 */
	public static final String LB_VERBOSE_GLOBAL = ResourceTranslator.translateDefaultBundle("JnBhp0228", "Same as global");

	/**
	 * The digit 5 is part of the label text itself.
	 */
	public static final String LB_VERBOSE_MAX = ResourceTranslator.translateDefaultBundle("JnBhp0229", "5 (Maximum)");

	/**
	 * The digit 0 is part of the label text itself.
	 */
	public static final String LB_VERBOSE_MIN = ResourceTranslator.translateDefaultBundle("JnBhp0230", "0 (Minimum)");

	public static final String LB_VSP_Volume_Exclude_List = ResourceTranslator.translateDefaultBundle("JnBhp0231", "Volume exclude list:");

	public static final String LB_Value = ResourceTranslator.translateDefaultBundle("JnBhp0232", "Value:");

	public static final String LB_VerboseLogging_Level = ResourceTranslator.translateDefaultBundle("JnBhp0233", "Global logging level:");

	public static final String LB_Wait_Time = ResourceTranslator.translateDefaultBundle("JnBhp0234", "Wait time before clearing archive bit:");

	public static final String LB_WakeupInterval = ResourceTranslator.translateDefaultBundle("JnBhp0235", "Wakeup interval:");

	public static final String LB_Warning = ResourceTranslator.translateDefaultBundle("JnBhp0236", "Warning");

	public static final String LB_Weeks = ResourceTranslator.translateDefaultBundle("JnBhp0237", "Weeks");

	public static final String LB_Working_Directory = ResourceTranslator.translateDefaultBundle("JnBhp0238", "Working directory:");

	public static final String LB_Years = ResourceTranslator.translateDefaultBundle("JnBhp0239", "Years");

	/**
	 * Middle fragment of the sentence begun in LB_Servers_that_can.
	 */
	public static final String LB_access_the_currently = ResourceTranslator.translateDefaultBundle("JnBhp0240", "access the currently");

	public static final String LB_files_ending_with = ResourceTranslator.translateDefaultBundle("JnBhp0241", "files ending with:");

	/**
	 * Same text as LB_Sec under a separate key.
	 */
	public static final String LB_sec = ResourceTranslator.translateDefaultBundle("JnBhp0242", "seconds");

	/**
	 * Last fragment of the sentence begun in LB_Servers_that_can.
	 */
	public static final String LB_selected_host = ResourceTranslator.translateDefaultBundle("JnBhp0243", "selected host:");


	/*
	 * Labels
	 */
	public static final String LBc_EnterFileName = ResourceTranslator.translateDefaultBundle("JnBhp0244", "Enter the file name:");


	/*
	 * Titles and strings
	 */
	public static final String SS_ANSI = ResourceTranslator.translateDefaultBundle("JnBhp0245", "ANSI");

	/**
	 * The default text contains a slash that the field name leaves out.
	 */
	public static final String SS_AOSVS = ResourceTranslator.translateDefaultBundle("JnBhp0246", "AOS/VS");

	public static final String SS_Action_taken_on_busy_file = ResourceTranslator.translateDefaultBundle("JnBhp0247", "Action taken on busy file");

	public static final String SS_AddClient = ResourceTranslator.translateDefaultBundle("JnBhp0248", "Add Client");

	public static final String SS_AddFailover = ResourceTranslator.translateDefaultBundle("JnBhp0249", "Add Failover Servers");

	public static final String SS_AddHost = ResourceTranslator.translateDefaultBundle("JnBhp0250", "Add Host");

	public static final String SS_AddServer = ResourceTranslator.translateDefaultBundle("JnBhp0251", "Add Server");

	public static final String SS_AddUser = ResourceTranslator.translateDefaultBundle("JnBhp0252", "Add User");

	public static final String SS_Admin = ResourceTranslator.translateDefaultBundle("JnBhp0253", "Administrator");

	public static final String SS_All = ResourceTranslator.translateDefaultBundle("JnBhp0254", "All");

	public static final String SS_Allow_host_override = ResourceTranslator.translateDefaultBundle("JnBhp0255", "Allow host override");

	public static final String SS_Allowmedia_overwrite = ResourceTranslator.translateDefaultBundle("JnBhp0256", "Allow media overwrite");

	public static final String SS_Archive_Bit = ResourceTranslator.translateDefaultBundle("JnBhp0257", "Archive Bit");

	/**
	 * The name says Asterix while the text is the single character "*".
	 */
	public static final String SS_Asterix = ResourceTranslator.translateDefaultBundle("JnBhp0258", "*");

	public static final String SS_Attributes = ResourceTranslator.translateDefaultBundle("JnBhp0259", "Attributes");

	public static final String SS_Attributes_for_the_selected_client = ResourceTranslator.translateDefaultBundle("JnBhp0260", "Attributes for the selected client");

	public static final String SS_Authorization = ResourceTranslator.translateDefaultBundle("JnBhp0261", "Authorization");

	public static final String SS_BEMTF1 = ResourceTranslator.translateDefaultBundle("JnBhp0262", "BE-MTF1");

	public static final String SS_Bandwidth = ResourceTranslator.translateDefaultBundle("JnBhp0263", "Bandwidth");

	public static final String SS_Busy_File_Settings = ResourceTranslator.translateDefaultBundle("JnBhp0264", "Busy File Settings");

	public static final String SS_CPIO = ResourceTranslator.translateDefaultBundle("JnBhp0265", "CPIO");

	public static final String SS_Cache = ResourceTranslator.translateDefaultBundle("JnBhp0266", "Cache");

	public static final String SS_Cleanup = ResourceTranslator.translateDefaultBundle("JnBhp0267", "Clean-up");

	public static final String SS_Client = ResourceTranslator.translateDefaultBundle("JnBhp0268", "Client");

	public static final String SS_Client_Attributes = ResourceTranslator.translateDefaultBundle("JnBhp0269", "Client Attributes");

	public static final String SS_Client_Name = ResourceTranslator.translateDefaultBundle("JnBhp0270", "Client Name");

	public static final String SS_Client_Sets = ResourceTranslator.translateDefaultBundle("JnBhp0271", "Client Settings");

	/**
	 * The default text is the same as the field name.
	 */
	public static final String SS_DBR = ResourceTranslator.translateDefaultBundle("JnBhp0272", "DBR");

	public static final String SS_Daemon_Connection_Port = ResourceTranslator.translateDefaultBundle("JnBhp0273", "Daemon connection port");

	public static final String SS_EditFailover = ResourceTranslator.translateDefaultBundle("JnBhp0274", "Change Failover Servers");

	public static final String SS_EditUser = ResourceTranslator.translateDefaultBundle("JnBhp0275", "Change User");

	public static final String SS_EncPer = ResourceTranslator.translateDefaultBundle("JnBhp0276", "Encryption permissions");

	public static final String SS_EncStr = ResourceTranslator.translateDefaultBundle("JnBhp0277", "Encryption strength");

	public static final String SS_Encrypt = ResourceTranslator.translateDefaultBundle("JnBhp0278", "Encryption");

	public static final String SS_EnterServerName = ResourceTranslator.translateDefaultBundle("JnBhp0279", "Enter the server name:");

	public static final String SS_Enter_Client_Name = ResourceTranslator.translateDefaultBundle("JnBhp0280", "Enter the client name:");

	public static final String SS_Enter_Host_Name = ResourceTranslator.translateDefaultBundle("JnBhp0281", "Enter the host name:");

	public static final String SS_Err_Control = ResourceTranslator.translateDefaultBundle("JnBhp0282", "Error control");

	public static final String SS_Exchange = ResourceTranslator.translateDefaultBundle("JnBhp0283", "Exchange");

	public static final String SS_File_Action = ResourceTranslator.translateDefaultBundle("JnBhp0284", "File Action");

	public static final String SS_Firewall = ResourceTranslator.translateDefaultBundle("JnBhp0285", "Firewall");

	public static final String SS_FreeBrowse = ResourceTranslator.translateDefaultBundle("JnBhp0286", "Browse and restore ability");

	public static final String SS_GDM = ResourceTranslator.translateDefaultBundle("JnBhp0287", "Global Data Manager");

	public static final String SS_Gen_Props = ResourceTranslator.translateDefaultBundle("JnBhp0288", "General");

	public static final String SS_GlobalAttributes = ResourceTranslator.translateDefaultBundle("JnBhp0289", "Global Attributes");

	public static final String SS_IPAddress = ResourceTranslator.translateDefaultBundle("JnBhp0290", "IP Address");

	/**
	 * Ends with a space, so text placed after it stays separated from "for".
	 */
	public static final String SS_ImpactReport = ResourceTranslator.translateDefaultBundle("JnBhp0291", "Impact Report for ");

	/**
	 * The name says IncEx but the text reads "Exclude Lists".
	 */
	public static final String SS_IncEx = ResourceTranslator.translateDefaultBundle("JnBhp0292", "Exclude Lists");

	public static final String SS_ListRestore = ResourceTranslator.translateDefaultBundle("JnBhp0293", "Restore list");

	public static final String SS_Lockedfile_action = ResourceTranslator.translateDefaultBundle("JnBhp0294", "Locked file action");

	public static final String SS_MTF = ResourceTranslator.translateDefaultBundle("JnBhp0295", "MTF1");

	public static final String SS_MasterServer = ResourceTranslator.translateDefaultBundle("JnBhp0296", "Master Server");

	public static final String SS_Media = ResourceTranslator.translateDefaultBundle("JnBhp0297", "Media");

	public static final String SS_MediaServer = ResourceTranslator.translateDefaultBundle("JnBhp0298", "Media Server");

	/**
	 * A full sentence, unlike the fragment labels above.
	 */
	public static final String SS_MsgGDM1 = ResourceTranslator.translateDefaultBundle("JnBhp0299", "Enter the name of the Global Data Manager server this master server reports to.");

	public static final String SS_MsgGDM2 = ResourceTranslator.translateDefaultBundle("JnBhp0300", "The Global Data Manager server uses the dashboard port window to connect.");

	public static final String SS_MultipleMachineTypes = ResourceTranslator.translateDefaultBundle("JnBhp0301", "Multiple machine types");

	public static final String SS_NO_PROBLEMS = ResourceTranslator.translateDefaultBundle("JnBhp0302", "No problems were found.");

	public static final String SS_Network = ResourceTranslator.translateDefaultBundle("JnBhp0303", "Network");

	/**
	 * A complete explanation shown as one text; no value is inserted into it.
	 */
	public static final String SS_NotNecessary = ResourceTranslator.translateDefaultBundle("JnBhp0304", "No retention periods were changed, so an impact report is not necessary.");

	public static final String SS_OTM = ResourceTranslator.translateDefaultBundle("JnBhp0305", "Open Transaction Manager");

	public static final String SS_PortRanges = ResourceTranslator.translateDefaultBundle("JnBhp0306", "Port Ranges");

	/**
	 * Progress texts such as this and SS_RunningImpactReport end in "...".
	 */
	public static final String SS_PreparingToRunImpactReport = ResourceTranslator.translateDefaultBundle("JnBhp0307", "Preparing to run the impact report...");

	public static final String SS_Queue = ResourceTranslator.translateDefaultBundle("JnBhp0308", "Queue");

	public static final String SS_RSMTF1 = ResourceTranslator.translateDefaultBundle("JnBhp0309", "Remote Storage MTF1");

	public static final String SS_Restore_Failover = ResourceTranslator.translateDefaultBundle("JnBhp0310", "Restore Failover");

	public static final String SS_Retention_Periods = ResourceTranslator.translateDefaultBundle("JnBhp0311", "Retention Periods");

	public static final String SS_Runanyway = ResourceTranslator.translateDefaultBundle("JnBhp0312", "Run anyway");

	public static final String SS_RunningImpactReport = ResourceTranslator.translateDefaultBundle("JnBhp0313", "Running the impact report...");

	public static final String SS_Servers = ResourceTranslator.translateDefaultBundle("JnBhp0314", "Servers");

	public static final String SS_Snapshot = ResourceTranslator.translateDefaultBundle("JnBhp0315", "Snapshot");

	public static final String SS_SureToChange = ResourceTranslator.translateDefaultBundle("JnBhp0316", "Are you sure you want to change this setting?");

	public static final String SS_TAR = ResourceTranslator.translateDefaultBundle("JnBhp0317", "TAR");

	public static final String SS_TheFromMediaHostisnotspecified = ResourceTranslator.translateDefaultBundle("JnBhp0318", "The \"from\" media host is not specified.");

	public static final String SS_TheToMediaHostisnotspecified = ResourceTranslator.translateDefaultBundle("JnBhp0319", "The \"to\" media host is not specified.");

	public static final String SS_Timeout = ResourceTranslator.translateDefaultBundle("JnBhp0320", "Timeouts");

	public static final String SS_Troub_Shoot = ResourceTranslator.translateDefaultBundle("JnBhp0321", "Troubleshooting");

	public static final String SS_UniversalSettings = ResourceTranslator.translateDefaultBundle("JnBhp0322", "Universal Settings");

	public static final String SS_UnknownHost = ResourceTranslator.translateDefaultBundle("JnBhp0323", "Unknown host");

	public static final String SS_Use_Case = ResourceTranslator.translateDefaultBundle("JnBhp0324", "Use case sensitive exclude list");

	public static final String SS_VSP = ResourceTranslator.translateDefaultBundle("JnBhp0325", "Volume Snapshot Provider");


	/*
	 * The hosts panel and the properties dialog
	 */
	public static final String MNe_Properties = ResourceTranslator.translateDefaultBundle("JnBhp0400", "Properties...|P");

	/**
	 * The tooltip of the Properties toolbar button in HostsPanel.
	 */
	public static final String TT_Properties = ResourceTranslator.translateDefaultBundle("JnBhp0401", "Properties");

	/**
	 * With CH_Operating_System, the extra headers of the clients panel, in the order HostsPanel
	 * stores the bpplclients fields.
	 */
	public static final String CH_Hardware = ResourceTranslator.translateDefaultBundle("JnBhp0402", "Hardware");

	public static final String CH_Operating_System = ResourceTranslator.translateDefaultBundle("JnBhp0403", "Operating System");

	/**
	 * {0} is where the error text goes, which HostsPanel passes to Util.format; for example, the
	 * error "status 12" yields "Unable to list the hosts:" followed by a line break and "status
	 * 12".
	 */
	public static final String FMT_Unable_to_list_hosts = ResourceTranslator.translateDefaultBundle("JnBhp0404", "Unable to list the hosts:\n{0}");

	/**
	 * Two placeholders, {0} and {1}; a translation must keep both of them.
	 */
	public static final String FMT_Properties_Title = ResourceTranslator.translateDefaultBundle("JnBhp0405", "{0} Properties: {1}");

	/**
	 * Apply, Reset, Reset All and Defaults are separate entries with consecutive keys.
	 */
	public static final String BT_Apply = ResourceTranslator.translateDefaultBundle("JnBhp0406", "Apply");

	public static final String BT_Reset = ResourceTranslator.translateDefaultBundle("JnBhp0407", "Reset");

	/**
	 * Separate from BT_Reset even though the texts share a word.
	 */
	public static final String BT_Reset_All = ResourceTranslator.translateDefaultBundle("JnBhp0408", "Reset All");

	public static final String BT_Defaults = ResourceTranslator.translateDefaultBundle("JnBhp0409", "Defaults");

	/*
	 * Images
	 */
	public static final String GF_Authorization = ResourceTranslator.translateDefaultBundle("JnBhpGF00", "vrts/nbu/images/hostprops/authorization.gif");

	public static final String GF_Bandwidth = ResourceTranslator.translateDefaultBundle("JnBhpGF01", "vrts/nbu/images/hostprops/bandwidth.gif");

	public static final String GF_BusyFileSettings = ResourceTranslator.translateDefaultBundle("JnBhpGF02", "vrts/nbu/images/hostprops/busyfilesettings.gif");

	public static final String GF_ClientAttributes = ResourceTranslator.translateDefaultBundle("JnBhpGF03", "vrts/nbu/images/hostprops/clientattributes.gif");

	public static final String GF_ClientName = ResourceTranslator.translateDefaultBundle("JnBhpGF04", "vrts/nbu/images/hostprops/clientname.gif");

	public static final String GF_ClientSettings = ResourceTranslator.translateDefaultBundle("JnBhpGF05", "vrts/nbu/images/hostprops/clientsettings.gif");

	public static final String GF_Clients = ResourceTranslator.translateDefaultBundle("JnBhpGF06", "vrts/nbu/images/hostprops/clients.gif");

	public static final String GF_Encryption = ResourceTranslator.translateDefaultBundle("JnBhpGF07", "vrts/nbu/images/hostprops/encryption.gif");

	public static final String GF_ExchangeServer = ResourceTranslator.translateDefaultBundle("JnBhpGF08", "vrts/nbu/images/hostprops/exchangeserver.gif");

	public static final String GF_Firewall = ResourceTranslator.translateDefaultBundle("JnBhpGF09", "vrts/nbu/images/hostprops/firewall.gif");

	/**
	 * GF_GDM1, GF_GDM2 and GF_GDM3 are three separate images, each with its own key.
	 */
	public static final String GF_GDM1 = ResourceTranslator.translateDefaultBundle("JnBhpGF10", "vrts/nbu/images/hostprops/gdm1.gif");

	public static final String GF_GDM2 = ResourceTranslator.translateDefaultBundle("JnBhpGF11", "vrts/nbu/images/hostprops/gdm2.gif");

	public static final String GF_GDM3 = ResourceTranslator.translateDefaultBundle("JnBhpGF12", "vrts/nbu/images/hostprops/gdm3.gif");

	public static final String GF_GeneralServer = ResourceTranslator.translateDefaultBundle("JnBhpGF13", "vrts/nbu/images/hostprops/generalserver.gif");

	public static final String GF_GlobalAttributes = ResourceTranslator.translateDefaultBundle("JnBhpGF14", "vrts/nbu/images/hostprops/globalattributes.gif");

	public static final String GF_HostProperties = ResourceTranslator.translateDefaultBundle("JnBhpGF15", "vrts/nbu/images/hostprops/hostproperties.gif");

	/**
	 * A second image entry with its own key and file; the trailing 32 is kept as it stands.
	 */
	public static final String GF_HostProperties32 = ResourceTranslator.translateDefaultBundle("JnBhpGF16", "vrts/nbu/images/hostprops/hostproperties32.gif");

	public static final String GF_IncludeExclude = ResourceTranslator.translateDefaultBundle("JnBhpGF17", "vrts/nbu/images/hostprops/includeexclude.gif");

	public static final String GF_Logging = ResourceTranslator.translateDefaultBundle("JnBhpGF18", "vrts/nbu/images/hostprops/logging.gif");

	public static final String GF_Masters = ResourceTranslator.translateDefaultBundle("JnBhpGF19", "vrts/nbu/images/hostprops/masters.gif");

	public static final String GF_Media = ResourceTranslator.translateDefaultBundle("JnBhpGF20", "vrts/nbu/images/hostprops/media.gif");

	public static final String GF_Medias = ResourceTranslator.translateDefaultBundle("JnBhpGF21", "vrts/nbu/images/hostprops/medias.gif");

	public static final String GF_OTM = ResourceTranslator.translateDefaultBundle("JnBhpGF22", "vrts/nbu/images/hostprops/otm.gif");

	public static final String GF_PortRanges = ResourceTranslator.translateDefaultBundle("JnBhpGF23", "vrts/nbu/images/hostprops/portranges.gif");

	public static final String GF_RestoreFailover = ResourceTranslator.translateDefaultBundle("JnBhpGF24", "vrts/nbu/images/hostprops/restorefailover.gif");

	public static final String GF_RetentionPeriods = ResourceTranslator.translateDefaultBundle("JnBhpGF25", "vrts/nbu/images/hostprops/retentionperiods.gif");

	public static final String GF_Servers = ResourceTranslator.translateDefaultBundle("JnBhpGF26", "vrts/nbu/images/hostprops/servers.gif");

	public static final String GF_Timeouts = ResourceTranslator.translateDefaultBundle("JnBhpGF27", "vrts/nbu/images/hostprops/timeouts.gif");

	public static final String GF_TroubleShooting = ResourceTranslator.translateDefaultBundle("JnBhpGF28", "vrts/nbu/images/hostprops/troubleshooting.gif");

	/**
	 * The last path; every URL field below is derived from one of these path fields.
	 */
	public static final String GF_UniversalSettings = ResourceTranslator.translateDefaultBundle("JnBhpGF29", "vrts/nbu/images/hostprops/universalsettings.gif");

	/**
	 * Must stay below GF_Authorization: a static initializer that names a field declared later is
	 * an illegal forward reference in Java. The URL is built from the path after translation.
	 */
	public static final URL URL_GF_Authorization = Util.getURL(GF_Authorization);

	public static final URL URL_GF_Bandwidth = Util.getURL(GF_Bandwidth);

	public static final URL URL_GF_BusyFileSettings = Util.getURL(GF_BusyFileSettings);

	public static final URL URL_GF_ClientAttributes = Util.getURL(GF_ClientAttributes);

	public static final URL URL_GF_ClientName = Util.getURL(GF_ClientName);

	public static final URL URL_GF_ClientSettings = Util.getURL(GF_ClientSettings);

	public static final URL URL_GF_Clients = Util.getURL(GF_Clients);

	public static final URL URL_GF_Encryption = Util.getURL(GF_Encryption);

	public static final URL URL_GF_ExchangeServer = Util.getURL(GF_ExchangeServer);

	public static final URL URL_GF_Firewall = Util.getURL(GF_Firewall);

	public static final URL URL_GF_GDM1 = Util.getURL(GF_GDM1);

	public static final URL URL_GF_GDM2 = Util.getURL(GF_GDM2);

	public static final URL URL_GF_GDM3 = Util.getURL(GF_GDM3);

	public static final URL URL_GF_GeneralServer = Util.getURL(GF_GeneralServer);

	public static final URL URL_GF_GlobalAttributes = Util.getURL(GF_GlobalAttributes);

	/**
	 * Resolves the translated path of GF_HostProperties when the interface is initialized, not on
	 * each use.
	 */
	public static final URL URL_GF_HostProperties = Util.getURL(GF_HostProperties);

	public static final URL URL_GF_HostProperties32 = Util.getURL(GF_HostProperties32);

	public static final URL URL_GF_IncludeExclude = Util.getURL(GF_IncludeExclude);

	public static final URL URL_GF_Logging = Util.getURL(GF_Logging);

	public static final URL URL_GF_Masters = Util.getURL(GF_Masters);

	public static final URL URL_GF_Media = Util.getURL(GF_Media);

	/**
	 * GF_Media and GF_Medias are different paths, so their URLs differ as well.
	 */
	public static final URL URL_GF_Medias = Util.getURL(GF_Medias);

	public static final URL URL_GF_OTM = Util.getURL(GF_OTM);

	public static final URL URL_GF_PortRanges = Util.getURL(GF_PortRanges);

	public static final URL URL_GF_RestoreFailover = Util.getURL(GF_RestoreFailover);

	public static final URL URL_GF_RetentionPeriods = Util.getURL(GF_RetentionPeriods);

	public static final URL URL_GF_Servers = Util.getURL(GF_Servers);

	public static final URL URL_GF_Timeouts = Util.getURL(GF_Timeouts);

	public static final URL URL_GF_TroubleShooting = Util.getURL(GF_TroubleShooting);

	/**
	 * The last initializer runs after all the text lookups above, since interface fields
	 * initialize in declaration order.
	 */
	public static final URL URL_GF_UniversalSettings = Util.getURL(GF_UniversalSettings);

}
