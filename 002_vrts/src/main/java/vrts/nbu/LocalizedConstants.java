/*
 * Holds the localized user-interface text and image locations as interface constants, so any class
 * can read them by name without holding an instance. The constants are static finals computed
 * during interface initialization, so a locale change after that point is not reflected until the
 * JVM restarts. Bundle keys are grouped by a prefix for each kind of value (ST, DG, CH, BT, LB,
 * LB., TT, FM, MS, GF, GS, GL), followed by a four-digit sequence number. Image entries store a
 * path in the bundle. The URL_ constants then pass that path through Util.getURL, while
 * GF_GSwizard keeps the plain path string.
 */
package vrts.nbu;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Localized strings and images of the vrts.nbu classes and of the managers built on them: column
 * headers, labels, the login panel, the troubleshooter and the shared toolbar and job-state
 * icons.
 *
 * Each value is read once, when the interface is initialized, by bundle key with an English
 * default. Formatted texts take MessageFormat arguments {0}, {1}... in the order their callers
 * pass them.
 */
public interface LocalizedConstants {

    /**
     * 	Product and application names
     */
    public static final String ST_NetBackup = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0000", "Backup");

    /**
     * ST keys form one running sequence across several groups of this interface: 0000–0012 here,
     * 0013–0019 in the troubleshooter group and 0020–0021 in the messages group. A new ST key
     * therefore needs the next free number, 0022, not a number local to its group.
     */
    public static final String ST_NetBackup_Administration = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0001",
						"Administration Console");

    public static final String ST_NetBackup_GDM = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0002",
						"Global Data Manager");

    public static final String ST_About_NetBackup_Administration = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0003",
						"About Administration Console");

    public static final String ST_About_Backup_Archive_Restore = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0004",
						"About Backup, Archive, and Restore");

    public static final String ST_Version = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0005", "Version");

    public static final String ST_Device_Monitor = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0006", "Device Monitor");

    public static final String ST_Media_and_Device_Management = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0007",
						"Media and Device Management");

    public static final String ST_Storage_Unit_Management = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0008",
						"Storage Unit Management");

    public static final String ST_Master_Server = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0009", "Master Server");

    public static final String ST_Master_Servers = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0010", "Master Servers");

    /**
     * Paired with the next constant: this is the short text and ST_Host_Type_Not_Supported_Msg is
     * the full sentence for the same condition.
     */
    public static final String ST_Host_Type_Not_Supported = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0011",
						"Not supported on this host type");

    public static final String ST_Host_Type_Not_Supported_Msg = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0012",
						"This operation is not supported on a backup server of this type.");

    /**
     * 	Dialog titles
     */
    public static final String DG_Device_Configuration_Wizard = ResourceTranslator
					.translateDefaultBundle("JnBnbuDG0000",
						"Device Configuration Wizard");

    /**
     * DG keys number the dialog titles separately from the ST keys, so DG0001 and ST0001 do not
     * collide.
     */
    public static final String DG_Load_In_Progress = ResourceTranslator
					.translateDefaultBundle("JnBnbuDG0001", "Load in Progress");

    public static final String DG_Oracle_Template_Administration = ResourceTranslator
					.translateDefaultBundle("JnBnbuDG0002",
						"Oracle Template Administration");

    /**
     * 	Column headers
     */
    public static final String CH_Name = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0000", "Name");

    /**
     * The CH keys run contiguously from 0000 to 0021 in the order the constants are declared, so a
     * new header takes CH0022.
     */
    public static final String CH_Type = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0001", "Type");

    public static final String CH_Status = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0002", "Status");

    public static final String CH_User = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0003", "User");

    public static final String CH_Time = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0004", "Time");

    public static final String CH_Comment = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0005", "Comment");

    public static final String CH_Description = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0006", "Description");

    /**
     * The constant name says Class but the displayed default is "Policy". Callers choose by the
     * constant name, and users see the bundle text.
     */
    public static final String CH_Class = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0007", "Policy");

    public static final String CH_Schedule = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0008", "Schedule");

    public static final String CH_Files = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0009", "Files");

    public static final String CH_Keyword_Phrase = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0010", "Keyword Phrase");

    public static final String CH_Storage_Unit = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0011", "Storage Unit");

    public static final String CH_Media_ID = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0012", "Media ID");

    public static final String CH_Media_Type = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0013", "Media Type");

    public static final String CH_Density = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0014", "Density");

    public static final String CH_Barcode = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0015", "Barcode");

    public static final String CH_Barcode_Tag = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0016", "Barcode Tag");

    public static final String CH_Volume_Group = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0017", "Volume Group");

    public static final String CH_Volume_Pool = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0018", "Volume Pool");

    /**
     * A single header covers both counts, with the two words joined by a slash in the default
     * text.
     */
    public static final String CH_Max_Mounts_Cleanings = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0019",
						"Maximum Mounts/Cleanings");

    public static final String CH_Template = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0020", "Template");

    public static final String CH_Last_Modified = ResourceTranslator
					.translateDefaultBundle("JnBnbuCH0021", "Last Modified");

    /**
     * 	Buttons
     */
    public static final String BT_Log_In = ResourceTranslator
					.translateDefaultBundle("JnBnbuBT0000", "Log In");

    public static final String BT_Lookup = ResourceTranslator
					.translateDefaultBundle("JnBnbuBT0001", "Lookup");

    /**
     * The arrows belong to the label text. This constant and BT_LessDetails form a toggle pair,
     * and a translation should keep them symmetrical.
     */
    public static final String BT_MoreDetails = ResourceTranslator
					.translateDefaultBundle("JnBnbuBT0002", "More Details >>");

    public static final String BT_LessDetails = ResourceTranslator
					.translateDefaultBundle("JnBnbuBT0003", "<< Less Details");

    public static final String BT_Run = ResourceTranslator
					.translateDefaultBundle("JnBnbuBT0004", "Run");

    /**
     * 	Labels
     */
    public static final String LB_Drive = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB0000", "Drive");

    public static final String LB_Robot = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB0001", "Robot");

    /**
     * The constant name says Lookup but the default text is "Status code", which is the label for
     * the field beside the Lookup button.
     */
    public static final String LB_Lookup = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB0002", "Status code");

    /**
     * The LBc_ labels end in a colon and use the key prefix "JnBnbuLB." with a dot. That makes
     * their sequence separate from the plain LB keys above, so LB0000 and LB.0000 name different
     * entries.
     */
    public static final String LBc_Host_name = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0000", "Host name:");

    public static final String LBc_User_name = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0001", "User name:");

    public static final String LBc_Password = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0002", "Password:");

    public static final String LBc_User = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0003", "User:");

    public static final String LBc_Class_name = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0004", "Policy name:");

    public static final String LBc_Client_host_name = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0005",
						"Client host name:");

    public static final String LBc_Type_of_backup = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0006", "Type of backup:");

    public static final String LBc_Density = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0007", "Density:");

    public static final String LBc_Description = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0008", "Description:");

    public static final String LBc_Media_type = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0009", "Media type:");

    public static final String LBc_Volume_pool = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0010", "Volume pool:");

    public static final String LBc_Barcode_tag = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0011", "Barcode tag:");

    public static final String LBc_Maximum_mounts = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0012", "Maximum mounts:");

    public static final String LBc_Maximum_cleanings = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0013",
						"Maximum cleanings:");

    /**
     * {0} takes the usage percentage, and the literal % follows it. For example, argument 85 gives
     * "The application is using 85% of its maximum memory:". MessageFormat leaves % as plain text,
     * so it needs no escaping.
     */
    public static final String LBc_Memory_threshhold_warning = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0014",
						"The application is using {0}% of its maximum memory:");

    /**
     * This text has no placeholders and names the memory properties literally. If it is ever
     * passed through MessageFormat, a single quote added by a translator would be consumed unless
     * it is doubled.
     */
    public static final String LBc_Memory_threshhold_recommend = ResourceTranslator
					.translateDefaultBundle("JnBnbuLB.0015",
						"Close windows that are no longer needed, or restart the application with a larger maximum memory size (the vrts.nbu.admin.MAX_HEAP_SIZE property and the matching -Xmx option). The warning threshold is the MEM_USE_WARNING setting.");

    /**
     * 	Troubleshooter
     */
    public static final String ST_TROUBLESHOOTER = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0013", "Troubleshooter");

    /**
     * ST_Problem, ST_Troubleshoot and ST_VERITAS_Support match by name the TT_Problem,
     * TT_Troubleshoot and TT_VERITAS_Support texts further down. Renaming one side should rename
     * its partner.
     */
    public static final String ST_Problem = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0014", "Problem");

    public static final String ST_Troubleshoot = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0015", "Troubleshoot");

    public static final String ST_VERITAS_Support = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0016",
						"Technical Support");

    /**
     * Plain text with no placeholders, shown as-is.
     */
    public static final String ST_CONTACT_VERITAS = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0017",
						"If the problem remains, note the status code and the exact message, keep the logs from the server and the client, and contact your technical support provider.");

    public static final String ST_ENTER_ERROR_CODE = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0018",
						"Enter a status code and click Lookup.");

    /**
     * Generic text for a status code with no specific entry.
     */
    public static final String ST_TS_INFO_NA = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0019",
						"Troubleshooting information is not available for every status code.");

    public static final String TT_Problem = ResourceTranslator
					.translateDefaultBundle("JnBnbuTT0000",
						"What the status code means");

    public static final String TT_Troubleshoot = ResourceTranslator
					.translateDefaultBundle("JnBnbuTT0001",
						"What to do about it");

    public static final String TT_VERITAS_Support = ResourceTranslator
					.translateDefaultBundle("JnBnbuTT0002",
						"How to get further help");

    /**
     * {0} is the status code and {1} its message. For example, ("25", "message text") gives
     * "Status Code 25: message text". If the code is passed as an Integer, MessageFormat applies
     * number grouping, so 1234 would print as "1,234" in an English locale; passing it as a String
     * avoids that.
     */
    public static final String FMT_STATUS = ResourceTranslator
					.translateDefaultBundle("JnBnbuFM0000",
						"Status Code {0}: {1}");

    /**
     * One argument, the status code, which is subject to the same grouping effect as FMT_STATUS
     * when passed as a number.
     */
    public static final String FMT_ERROR_TITLE = ResourceTranslator
					.translateDefaultBundle("JnBnbuFM0001",
						"Error - Status Code {0}");

    /**
     * {0} becomes the first part of the title. For example, "Login" gives "Login -
     * Troubleshooter".
     */
    public static final String FMT_ERROR_GENERIC_TITLE = ResourceTranslator
					.translateDefaultBundle("JnBnbuFM0002",
						"{0} - Troubleshooter");

    /**
     * 	Formatted strings
     */
    public static final String FMT_ErrStat = ResourceTranslator
					.translateDefaultBundle("JnBnbuFM0003", "{0} (status {1})");

    public static final String FMT_Logging_In_To = ResourceTranslator
					.translateDefaultBundle("JnBnbuFM0004",
						"Logging in to {0}...");

    /**
     * The \n\n puts a blank line between the host line ({0}) and the failure detail ({1}), so the
     * dialog showing this text must honour line breaks.
     */
    public static final String FMT_Login_Failed = ResourceTranslator
					.translateDefaultBundle("JnBnbuFM0005",
						"Unable to log in to {0}.\n\n{1}");

    /**
     * {0} is the source being loaded, typically a host, as in FMT_Logging_In_To.
     */
    public static final String FMTe_Loading_Data_From = ResourceTranslator
					.translateDefaultBundle("JnBnbuFM0006",
						"Loading data from {0}...");

    public static final String FMT_Delete_Template = ResourceTranslator
					.translateDefaultBundle("JnBnbuFM0007",
						"Delete template {0}?");

    /**
     * Takes three arguments in a fixed order: template name, status, then detail text after a
     * blank line. Swapping the order at the call site would put the status where the name belongs.
     */
    public static final String FMT_Template_Command_Failed = ResourceTranslator
					.translateDefaultBundle("JnBnbuFM0008",
						"The command for template {0} failed with status {1}.\n\n{2}");

    /**
     * {0} is the place whose templates could not be listed and {1} the status.
     */
    public static final String FMT_Templates_Not_Listed = ResourceTranslator
					.translateDefaultBundle("JnBnbuFM0009",
						"Unable to list the templates in {0} (status {1}).");

    /**
     * 	Messages
     */
    public static final String ST_Host_Required = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0020",
						"Enter the name of the host to log in to.");

    public static final String ST_User_Required = ResourceTranslator
					.translateDefaultBundle("JnBnbuST0021",
						"Enter a user name.");

    /**
     * MS0000 starts its own sequence for short message values such as this choice label.
     */
    public static final String ANY_AVAILABLE_STRING = ResourceTranslator
					.translateDefaultBundle("JnBnbuMS0000", "Any Available");

    /**
     * 	Images
     */
    public static final String GF_GSwizard = ResourceTranslator
					.translateDefaultBundle("JnBnbuGF0000",
						"vrts/nbu/images/gswizard.gif");

    /**
     * 	URLs
     */
    public static final URL URL_GF_MARK = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGF0001", "vrts/nbu/images/mark_16.gif"));

    public static final URL URL_GF_UNMARK = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGF0002", "vrts/nbu/images/unmark_16.gif"));

    public static final URL URL_GF_NOSEL_UNMARK = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGF0003", "vrts/nbu/images/noselunmark_16.gif"));

    /**
     * The GS keys run from 0000 to 0024 without gaps across the toolbar, object, menu and
     * job-state icons below, so a new small icon takes GS0025.
     */
    public static final URL URL_Gs_New = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0000", "vrts/nbu/images/new_16.gif"));

    public static final URL URL_Gs_Change = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0001", "vrts/nbu/images/change_16.gif"));

    public static final URL URL_Gs_Copy = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0002", "vrts/nbu/images/copy_16.gif"));

    public static final URL URL_Gs_Delete = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0003", "vrts/nbu/images/delete_16.gif"));

    public static final URL URL_Gs_Refresh = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0004", "vrts/nbu/images/refreshs.gif"));

    public static final URL URL_Gs_server = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0005", "vrts/nbu/images/server_16.gif"));

    public static final URL URL_Gs_Client = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0006", "vrts/nbu/images/client_16.gif"));

    /**
     * The Gs_ constants default to _16 images and the Gl_ constants to _32 images. This one is the
     * large form of URL_Gs_Client, and the GL keys have their own 0000–0002 sequence.
     */
    public static final URL URL_Gl_Client = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGL0000", "vrts/nbu/images/client_32.gif"));

    public static final URL URL_Gs_Clients = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0007", "vrts/nbu/images/clients_16.gif"));

    public static final URL URL_Gl_Clients = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGL0001", "vrts/nbu/images/clients_32.gif"));

    /**
     * The name MOM is used as it stands; its default paths are the masters images, in small form
     * here and large form in URL_Gl_MOM.
     */
    public static final URL URL_Gs_MOM = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0008", "vrts/nbu/images/masters_16.gif"));

    public static final URL URL_Gl_MOM = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGL0002", "vrts/nbu/images/masters_32.gif"));

    public static final URL URL_Gs_Composite_Class = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0009", "vrts/nbu/images/policy_16.gif"));

    public static final URL URL_Gs_InfoMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0010", "vrts/nbu/images/info_16.gif"));

    /**
     * These menu icons come in pairs of opposite actions (cancel and cancel all, suspend and
     * resume, start and stop), with consecutive keys from GS0011 to GS0016.
     */
    public static final URL URL_Gs_CancelMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0011", "vrts/nbu/images/canceljob_16.gif"));

    public static final URL URL_Gs_CancelAllMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0012", "vrts/nbu/images/canceljoball_16.gif"));

    public static final URL URL_Gs_SuspendMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0013", "vrts/nbu/images/suspendjob_16.gif"));

    public static final URL URL_Gs_ResumeMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0014", "vrts/nbu/images/resumejob_16.gif"));

    public static final URL URL_Gs_StartDaemonMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0015", "vrts/nbu/images/startdaemon_16.gif"));

    public static final URL URL_Gs_StopDaemonMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0016", "vrts/nbu/images/stopdaemon_16.gif"));

    /**
     * Seven job-state icons follow, from queued to incomplete, with consecutive keys
     * GS0017–GS0023. A new state icon inserted here would shift nothing, because each key is
     * explicit.
     */
    public static final URL URL_Gs_Job_State_Queued = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0017", "vrts/nbu/images/jobqueued_16.gif"));

    public static final URL URL_Gs_Job_State_Active = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0018", "vrts/nbu/images/jobactive_16.gif"));

    public static final URL URL_Gs_Job_State_Success = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0019", "vrts/nbu/images/jobsuccess_16.gif"));

    public static final URL URL_Gs_Job_State_Partial_Success = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0020", "vrts/nbu/images/jobpartial_16.gif"));

    public static final URL URL_Gs_Job_State_Failed = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0021", "vrts/nbu/images/jobfailed_16.gif"));

    public static final URL URL_Gs_Job_State_Suspended = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0022", "vrts/nbu/images/jobsuspended_16.gif"));

    public static final URL URL_Gs_Job_State_Incomplete = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0023", "vrts/nbu/images/jobincomplete_16.gif"));

    /**
     * The only process-state icon, GS0024, is the last GS key in use.
     */
    public static final URL URL_Gs_Process_State_Running = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbuGS0024", "vrts/nbu/images/processrunning_16.gif"));
}
