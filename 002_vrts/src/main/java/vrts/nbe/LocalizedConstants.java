/*
 * Holds the console frame's localized texts and icon locations as interface constants, each
 * fetched through ResourceTranslator.translateDefaultBundle with a key and a fallback. The key
 * prefixes group them: TR for tree nodes, MN for menus, TT and TL for tooltips and titles, LB for
 * labels, MS for messages, FM for formats and GF for images. Most GF entries stay path strings.
 * The URL_ group passes its paths through Util.getURL. Because every value comes from a method
 * call, none is a compile-time constant, so none is copied into the classes that read it.
 */
package vrts.nbe;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Localized strings and images of the administration console frame (vrts.nbe): the tree node
 * names, the main window menus and toolbar, and the messages of the change-server checks.
 *
 * Each value is read once, when the interface is initialized, by bundle key with an English
 * default. Formatted texts take MessageFormat arguments {0}, {1}... in the order their callers
 * pass them.
 */
public interface LocalizedConstants {

    /**
     * 	Tree node names
     */
    public static final String TR_NB_MGMT = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0000",
						"Backup Management");

    /**
     * Tree node keys run from JnBnbeTR0000 to JnBnbeTR0031 in declaration order. A new node takes
     * the next free number, because two constants sharing one key would show the same translated
     * text.
     */
    public static final String TR_Activity_Monitor = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0001", "Activity Monitor");

    public static final String TR_Reports = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0002", "Reports");

    /**
     * Report node texts are short display names, such as "Status of Backups" here and "Problems"
     * for TR_ProblemsWithBackups. Field name and shown text need not match word for word.
     */
    public static final String TR_BackupStatus = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0003",
						"Status of Backups");

    public static final String TR_ClientBackups = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0004", "Client Backups");

    public static final String TR_ProblemsWithBackups = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0005", "Problems");

    public static final String TR_AllLogEntries = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0006", "All Log Entries");

    public static final String TR_ImagesOnMedia = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0007", "Images on Media");

    public static final String TR_MediaLogs = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0008", "Media Logs");

    public static final String TR_MediaLists = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0009", "Media Lists");

    public static final String TR_MediaContents = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0010", "Media Contents");

    public static final String TR_MediaSummary = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0011", "Media Summary");

    public static final String TR_MediaWritten = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0012", "Media Written");

    /**
     * The default is "Policies", whatever the field name says. Likewise TR_Storage_Unit_Management
     * gives "Storage Units" and TR_Image_Management gives "Catalog".
     */
    public static final String TR_Backup_Policy_Management = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0013", "Policies");

    public static final String TR_Storage_Unit_Management = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0014", "Storage Units");

    public static final String TR_StorageUnitGroups = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0015",
						"Storage Unit Groups");

    public static final String TR_Image_Management = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0016", "Catalog");

    public static final String TR_HostProperties = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0017", "Host Properties");

    public static final String TR_MasterServers = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0018", "Master Servers");

    public static final String TR_MediaServers = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0019", "Media Servers");

    public static final String TR_Clients = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0020", "Clients");

    /**
     * This field's default is the short "Media". The longer "Media and Device Management" heading
     * is TR_MEDIA_MGMT, just below, so choose the field by the text wanted, not by its name.
     */
    public static final String TR_Media_and_Device_Management = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0021", "Media");

    public static final String TR_MEDIA_MGMT = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0022",
						"Media and Device Management");

    /**
     * The media group and pool fields default to "Volume Groups" and "Volume Pools".
     */
    public static final String TR_Media_Groups = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0023", "Volume Groups");

    public static final String TR_Media_Pools = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0024", "Volume Pools");

    public static final String TR_Robots = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0025", "Robots");

    public static final String TR_Standalone = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0026", "Standalone");

    public static final String TR_Device_Monitor = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0027", "Device Monitor");

    public static final String TR_Devices = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0028", "Devices");

    public static final String TR_Drives = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0029", "Drives");

    public static final String TR_Hosts = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0030", "Hosts");

    /**
     * Last tree key, 0031; the next tree text would take JnBnbeTR0032.
     */
    public static final String TR_Backup_Archive_and_Restore = ResourceTranslator
					.translateDefaultBundle("JnBnbeTR0031",
						"Backup, Archive, and Restore");

    /**
     * 	Menus
     */
    public static final String MN_Close_Window = ResourceTranslator
					.translateDefaultBundle("JnBnbeMN0000", "Close Window|C");

    /**
     * Menu defaults end in a bar and a single letter that also occurs in the text, such as "|W"
     * here. The whole string, bar included, is what a reader of the field gets.
     */
    public static final String MN_New_Window_from_Here = ResourceTranslator
					.translateDefaultBundle("JnBnbeMN0001",
						"New Window from Here|W");

    public static final String MN_Show_Tree = ResourceTranslator
					.translateDefaultBundle("JnBnbeMN0002", "Show Tree|T");

    public static final String MN_Back = ResourceTranslator
					.translateDefaultBundle("JnBnbeMN0003", "Back|B");

    public static final String MN_Forward = ResourceTranslator
					.translateDefaultBundle("JnBnbeMN0004", "Forward|F");

    public static final String MN_Up_One_Level = ResourceTranslator
					.translateDefaultBundle("JnBnbeMN0005", "Up One Level|U");

    /**
     * The default is "About Administration Console|A", with no product name, whatever the field
     * name says.
     */
    public static final String MN_About_NetBackup_Administration = ResourceTranslator
					.translateDefaultBundle("JnBnbeMN0006",
						"About Administration Console|A");

    public static final String MN_Vault_Help_Topics = ResourceTranslator
					.translateDefaultBundle("JnBnbeMN0007",
						"Vault Help Topics|V");

    /**
     * The dotted key JnBnbeMN.0000 is a different key from MN_Close_Window's JnBnbeMN0000, so the
     * two never clash. LBc_Enter_Host_Name's JnBnbeLB.0000 likewise stands apart from
     * JnBnbeLB0000.
     */
    public static final String MNe_Change_Server = ResourceTranslator
					.translateDefaultBundle("JnBnbeMN.0000",
						"Change Server...|S");

    /**
     * 	Tooltips
     */
    public static final String TT_Change_Server = ResourceTranslator
					.translateDefaultBundle("JnBnbeTT0000", "Change Server");

    /**
     * Tooltip texts have no bar-and-letter ending, unlike the menu texts for the same Back,
     * Forward and Up actions.
     */
    public static final String TT_Back = ResourceTranslator
					.translateDefaultBundle("JnBnbeTT0001", "Back");

    public static final String TT_Forward = ResourceTranslator
					.translateDefaultBundle("JnBnbeTT0002", "Forward");

    public static final String TT_Up_one_level = ResourceTranslator
					.translateDefaultBundle("JnBnbeTT0003", "Up One Level");

    public static final String TT_Hide_Show_Tree = ResourceTranslator
					.translateDefaultBundle("JnBnbeTT0004",
						"Hide or Show the Tree");

    /**
     * Listed with the tooltips but keyed in its own JnBnbeTL series, starting at 0000.
     */
    public static final String TTL_Connecting = ResourceTranslator
					.translateDefaultBundle("JnBnbeTL0000", "Connecting");

    /**
     * 	Labels
     */
    public static final String LB_Master_Server = ResourceTranslator
					.translateDefaultBundle("JnBnbeLB0000", "Master Server");

    public static final String LB_Media_Server = ResourceTranslator
					.translateDefaultBundle("JnBnbeLB0001", "Media Server");

    public static final String LB_Client = ResourceTranslator
					.translateDefaultBundle("JnBnbeLB0002", "Client");

    /**
     * The default text is "Server of Another Product"; the field name is no guide to what is
     * shown.
     */
    public static final String LB_BackupExec = ResourceTranslator
					.translateDefaultBundle("JnBnbeLB0003",
						"Server of Another Product");

    public static final String LB_Reading_Host_Information = ResourceTranslator
					.translateDefaultBundle("JnBnbeLB0004",
						"Reading host information");

    /**
     * A whole sentence meant to follow an error, pointing the user to the console output.
     */
    public static final String LB_See_Log = ResourceTranslator
					.translateDefaultBundle("JnBnbeLB0005",
						"See the console output for more information.");

    public static final String LB_Change_Server = ResourceTranslator
					.translateDefaultBundle("JnBnbeLB0006", "Change Server");

    /**
     * The default ends in a colon, so the text reads as a prompt placed before an entry field.
     */
    public static final String LBc_Enter_Host_Name = ResourceTranslator
					.translateDefaultBundle("JnBnbeLB.0000",
						"Enter the name of the host:");

    /**
     * 	Messages
     */
    public static final String Server_Name_Required_MSG = ResourceTranslator
					.translateDefaultBundle("JnBnbeMS0000",
						"A server name is required.");

    /**
     * Pairs with Server_Name_Required_MSG: one text covers an empty host name, the other a name
     * that contains spaces.
     */
    public static final String Spaces_In_Server_Name_MSG = ResourceTranslator
					.translateDefaultBundle("JnBnbeMS0001",
						"A server name cannot contain spaces.");

    /**
     * Both this and BE_Hosts_Not_Supported_MSG are plain texts with no placeholders, shown as they
     * are.
     */
    public static final String Remote_Clients_Err_MSG = ResourceTranslator
					.translateDefaultBundle("JnBnbeMS0002",
						"A client cannot be administered from here. Log in to a master server or a media server.");

    public static final String BE_Hosts_Not_Supported_MSG = ResourceTranslator
					.translateDefaultBundle("JnBnbeMS0003",
						"Servers of this type cannot be administered from this console.");

    /**
     * 	Formatted strings
     */
    public static final String FMT_Application_Title = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0000", "{0} - {1} - {2}");

    /**
     * The two-part form of FMT_Application_Title, with one " - " separator fewer. For example, the
     * arguments "A" and "B" give "A - B".
     */
    public static final String FMT_Default_Application_Title = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0001", "{0} - {1}");

    /**
     * For example, the arguments "hostA" and "Master Server" give "hostA (Master Server)".
     */
    public static final String FMT_Server_Name_Type = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0002", "{0} ({1})");

    public static final String FMT_Server_Not_Found = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0003",
						"Host {0} is not a valid host name.");

    public static final String FMT_Connecting_To = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0004",
						"Connecting to {0}...");

    /**
     * Takes three arguments. {0} follows "connect to"; {1} stands alone between two blank lines
     * made by the \n\n pairs; {2} follows "Status: ".
     */
    public static final String FMT_Connection_Error = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0005",
						"Unable to connect to {0}.\n\n{1}\n\nStatus: {2}");

    /**
     * Takes one argument, the server name, placed after "Server".
     */
    public static final String FMT_Back_Level_Not_Supported_Error_Msg = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0006",
						"Server {0} runs an earlier release, which this console does not administer.");

    /**
     * {0} fills the subject and {1} follows "on a". For example, "X" and "Y" give "X is not
     * available on a Y."
     */
    public static final String FMT_Not_Applicable_Server = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0007",
						"{0} is not available on a {1}.");

    public static final String FMT_Feature_Requires_License = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0008",
						"{0} requires a license that is not installed on server {1}.");

    public static final String FMT_Not_Admin_Error_Msg = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0009",
						"You are not authorized to administer server {0}.");

    /**
     * The text places {1} before {0}, but arguments still bind by number. For example, "a" and "b"
     * give "Server b is not of the same server type as a, ...". Swapping them swaps the servers
     * each part of the sentence names.
     */
    public static final String FMT_BusinesServer_Error = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0010",
						"Server {1} is not of the same server type as {0}, so the console cannot change to it.");

    /**
     * Has the FMT prefix but no placeholder, so its default text is complete as it stands.
     */
    public static final String FMT_No_Permission_for_Storage_Units = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0011",
						"You do not have permission to administer storage units.");

    /**
     * The first of two parts: this one names what failed, and FMT_Get_Display_Error_Msg adds the
     * reason after "Reason: ".
     */
    public static final String FMT_Get_Display_Error_Source = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0012",
						"Unable to display {0}.");

    public static final String FMT_Get_Display_Error_Msg = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0013", "Reason: {0}");

    /**
     * Both drive texts take one argument, the host, after "on".
     */
    public static final String FMT_Drives_on_hostArg = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0014", "Drives on {0}");

    public static final String FMT_Pending_Requests_for_Drives_on_hostArg = ResourceTranslator
					.translateDefaultBundle("JnBnbeFM0015",
						"Pending Requests for Drives on {0}");

    /**
     * 	Images
     */
    public static final String GF_NetBackup_Mgmt = ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0000",
						"vrts/nbu/images/bkmgmt_16.gif");

    /**
     * GF_ values stay resource path strings; turning them into images is left to whoever reads
     * them, unlike the URL_ group below.
     */
    public static final String GF_AMTRMenuIcon = ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0001",
						"vrts/nbu/images/amtr_16.gif");

    public static final String GF_BPMGMTMenuIcon = ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0002",
						"vrts/nbu/images/bpmgmt_16.gif");

    public static final String GF_CLIENTMenuIcon = ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0003",
						"vrts/nbu/images/client_16.gif");

    public static final String GF_DMTRMenuIcon = ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0004",
						"vrts/nbu/images/dmtr_16.gif");

    public static final String GF_MEDIAMGMTMenuIcon = ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0005",
						"vrts/nbu/images/mediamgmt_16.gif");

    public static final String GF_Media = ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0006",
						"vrts/nbu/images/media_16.gif");

    public static final String GF_Devices = ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0007",
						"vrts/nbu/images/devices_16.gif");

    public static final String GF_Standalone_Drive = ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0008",
						"vrts/nbu/images/standalonedrive_16.gif");

    public static final String GF_Hosts = ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0009",
						"vrts/nbu/images/hosts_16.gif");

    /**
     * GF0010 is the last string entry. The URL_ group continues the same key series from GF0011.
     */
    public static final String GF_Masters = ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0010",
						"vrts/nbu/images/masters_16.gif");

    /**
     * 	URLs
     */
    public static final URL URL_GF_REPORTSMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0011", "vrts/nbu/images/reports_16.gif"));

    /**
     * Each URL_ value goes through Util.getURL once, when the interface is initialized, so the
     * path translated at that moment is the one kept.
     */
    public static final URL URL_GF_BuStatTMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0012", "vrts/nbu/images/rptbackupstatus_16.gif"));

    public static final URL URL_GF_CliBuTMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0013", "vrts/nbu/images/rptclientbackups_16.gif"));

    public static final URL URL_GF_ProbBuTMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0014", "vrts/nbu/images/rptproblems_16.gif"));

    public static final URL URL_GF_AllLogTMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0015", "vrts/nbu/images/rptalllog_16.gif"));

    public static final URL URL_GF_ImgOnMedTMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0016", "vrts/nbu/images/rptimagesonmedia_16.gif"));

    public static final URL URL_GF_MedLogTMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0017", "vrts/nbu/images/rptmedialogs_16.gif"));

    public static final URL URL_GF_MedListTMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0018", "vrts/nbu/images/rptmedialists_16.gif"));

    public static final URL URL_GF_MedConTMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0019", "vrts/nbu/images/rptmediacontents_16.gif"));

    public static final URL URL_GF_MedSummTMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0020", "vrts/nbu/images/rptmediasummary_16.gif"));

    public static final URL URL_GF_MedWrittenTMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0021", "vrts/nbu/images/rptmediawritten_16.gif"));

    public static final URL URL_GF_Storage_Units = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0022", "vrts/nbu/images/stunits_16.gif"));

    public static final URL URL_GF_Storage_Unit_Groups = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0023", "vrts/nbu/images/stunitgroups_16.gif"));

    /**
     * The left and right arrow images are keys GF0024 and GF0025.
     */
    public static final URL URL_GF_LeftArrow = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0024", "vrts/nbu/images/leftarrow_16.gif"));

    public static final URL URL_GF_RightArrow = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0025", "vrts/nbu/images/rightarrow_16.gif"));

    /**
     * Despite the field name, the default image is the up-one-level icon.
     */
    public static final URL URL_GF_Folder = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0026", "vrts/nbu/images/uponelevel_16.gif"));

    public static final URL URL_GF_Collapse = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0027", "vrts/nbu/images/collapsetree_16.gif"));

    /**
     * The last image key is GF0028, so a new image takes JnBnbeGF0029.
     */
    public static final URL URL_GF_Options = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBnbeGF0028", "vrts/nbu/images/options_16.gif"));
}
