/*
 * Groups, as interface fields, the menu, toolbar, column, dialog, label and message texts and the
 * image locations used by the vault management classes. AltServerNamePanel and EmailPanel
 * implement it to name these fields without qualification. Every field is static and final, so
 * each value is computed once, when the interface is initialized, and never changes afterwards.
 * Most texts come from ResourceTranslator.translateDefaultBundle given a key and the English text.
 * The images come from Util.getURL applied to a translated resource path. Fields whose names start
 * with FMT_ hold placeholders such as {0} that the caller fills in.
 */
package vrts.nbu.admin.bpvault;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Localized strings and images of Vault Management. The common menu and toolbar texts and images
 * of the console are repeated here under their own names, so the vault classes reach them through
 * this interface alone.
 */
public interface LocalizedConstants {

	/**
	 * These thirteen strings take the values of the same-named fields of vrts.LocalizedConstants.
	 * A change to the text there carries over to the vault code with no edit here.
	 */
	public static final String MN_Actions = vrts.LocalizedConstants.MN_Actions;
	public static final String MN_Delete = vrts.LocalizedConstants.MN_Delete;
	public static final String MN_Edit = vrts.LocalizedConstants.MN_Edit;
	public static final String MN_Help = vrts.LocalizedConstants.MN_Help;
	public static final String MN_Help_Topics = vrts.LocalizedConstants.MN_Help_Topics;
	public static final String MN_New = vrts.LocalizedConstants.MN_New;
	public static final String MN_Refresh = vrts.LocalizedConstants.MN_Refresh;
	public static final String MN_View = vrts.LocalizedConstants.MN_View;
	public static final String MNe_Change = vrts.LocalizedConstants.MNe_Change;
	public static final String MNe_New = vrts.LocalizedConstants.MNe_New;
	public static final String TT_Change = vrts.LocalizedConstants.TT_Change;
	public static final String TT_Delete = vrts.LocalizedConstants.TT_Delete;
	public static final String TT_New = vrts.LocalizedConstants.TT_New;

	/**
	 * The help image comes from vrts.LocalizedConstants; the change, delete, new and refresh
	 * images come from vrts.nbu.LocalizedConstants. Moving one of them means changing the class
	 * named on its line.
	 */
	public static final URL URL_Gs_Help = vrts.LocalizedConstants.URL_Gs_Help;
	public static final URL URL_Gs_Change = vrts.nbu.LocalizedConstants.URL_Gs_Change;
	public static final URL URL_Gs_Delete = vrts.nbu.LocalizedConstants.URL_Gs_Delete;
	public static final URL URL_Gs_New = vrts.nbu.LocalizedConstants.URL_Gs_New;
	public static final URL URL_Gs_Refresh = vrts.nbu.LocalizedConstants.URL_Gs_Refresh;

	/**
	 * From here on, each text is the result of one translateDefaultBundle call made at interface
	 * initialization. Because the fields are final, a resource bundle that changes later is not
	 * seen by these fields.
	 */
	public static final String TR_Vault_Mgr = ResourceTranslator.translateDefaultBundle("JnBvlt0000", "Vault Management");

	/**
	 * The value keeps the bar and letter after it as part of the string. Nothing here strips them,
	 * so code that shows this text receives the suffix too.
	 */
	public static final String MN_StartSession = ResourceTranslator.translateDefaultBundle("JnBvlt0001", "Start Session|S");

	/**
	 * MNe_Robot, MNe_Vault and MNe_Profile differ from MNe_NewRobot, MNe_NewVault and
	 * MNe_NewProfile only in text and key. Both groups use the suffix letters R, V and P.
	 */
	public static final String MNe_Robot = ResourceTranslator.translateDefaultBundle("JnBvlt0002", "Robot...|R");

	public static final String MNe_Vault = ResourceTranslator.translateDefaultBundle("JnBvlt0003", "Vault...|V");

	public static final String MNe_Profile = ResourceTranslator.translateDefaultBundle("JnBvlt0004", "Profile...|P");

	public static final String MNe_NewRobot = ResourceTranslator.translateDefaultBundle("JnBvlt0005", "New Robot...|R");

	public static final String MNe_NewVault = ResourceTranslator.translateDefaultBundle("JnBvlt0006", "New Vault...|V");

	public static final String MNe_NewProfile = ResourceTranslator.translateDefaultBundle("JnBvlt0007", "New Profile...|P");

	public static final String MNe_CopyProfile = ResourceTranslator.translateDefaultBundle("JnBvlt0008", "Copy Profile...|C");

	public static final String MNe_VltProperties = ResourceTranslator.translateDefaultBundle("JnBvlt0009", "Vault Management Properties...|M");

	/**
	 * Unlike the menu texts above, the three TT_ texts carry no bar suffix.
	 */
	public static final String TT_Copy_Profile = ResourceTranslator.translateDefaultBundle("JnBvlt0010", "Copy the profile");

	public static final String TT_Start_Session = ResourceTranslator.translateDefaultBundle("JnBvlt0011", "Start a vault session for the profile");

	public static final String TT_Refresh_Display = ResourceTranslator.translateDefaultBundle("JnBvlt0012", "Refresh the display");

	/**
	 * The CH_ column headers carry no suffix and have no placeholder, so each can be shown exactly
	 * as translated.
	 */
	public static final String CH_Robot_Name = ResourceTranslator.translateDefaultBundle("JnBvlt0013", "Robot Name");

	public static final String CH_Robot_Type = ResourceTranslator.translateDefaultBundle("JnBvlt0014", "Robot Type");

	public static final String CH_Robot_Number = ResourceTranslator.translateDefaultBundle("JnBvlt0015", "Robot Number");

	public static final String CH_Robot_Volume_DB_Host = ResourceTranslator.translateDefaultBundle("JnBvlt0016", "Volume Database Host");

	public static final String CH_Robot_Control_Host = ResourceTranslator.translateDefaultBundle("JnBvlt0017", "Robot Control Host");

	public static final String CH_Vault_Name = ResourceTranslator.translateDefaultBundle("JnBvlt0018", "Vault Name");

	public static final String CH_Vault_Vendor = ResourceTranslator.translateDefaultBundle("JnBvlt0019", "Vault Vendor");

	public static final String CH_Vault_Seed = ResourceTranslator.translateDefaultBundle("JnBvlt0020", "Offsite Slot Seed");

	public static final String CH_Vault_Volgrp = ResourceTranslator.translateDefaultBundle("JnBvlt0021", "Offsite Volume Group");

	public static final String CH_Robot_Volgrp = ResourceTranslator.translateDefaultBundle("JnBvlt0022", "Robotic Volume Group");

	public static final String CH_CustomerID = ResourceTranslator.translateDefaultBundle("JnBvlt0023", "Customer ID");

	public static final String CH_Profile_Name = ResourceTranslator.translateDefaultBundle("JnBvlt0024", "Profile Name");

	/**
	 * CH_Catalog_Backup and TAB_CATALOG_BACKUP have the same English text but separate keys, so a
	 * translation may give the column and the tab different words.
	 */
	public static final String CH_Catalog_Backup = ResourceTranslator.translateDefaultBundle("JnBvlt0025", "Catalog Backup");

	public static final String CH_Eject = ResourceTranslator.translateDefaultBundle("JnBvlt0026", "Eject");

	public static final String CH_Eject_Mode = ResourceTranslator.translateDefaultBundle("JnBvlt0027", "Eject Mode");

	public static final String CH_Reports_Mode = ResourceTranslator.translateDefaultBundle("JnBvlt0028", "Reports Mode");

	/**
	 * Each table title holds one {0}, filled with the server, robot or vault name in turn, as the
	 * English texts show. A title shown without formatting would show the literal {0}.
	 */
	public static final String FMT_ROBOT_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBvlt0029", "Vault robots on {0}");

	public static final String FMT_VAULT_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBvlt0030", "Vaults of robot {0}");

	public static final String FMT_PROFILE_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBvlt0031", "Profiles of vault {0}");

	/**
	 * ChangeAction passes DG_CHANGE_ROBOT and DG_CHANGE_VAULT to RobotDialog and VaultDialog, and
	 * CopyAction passes DG_COPY_PROFILE to CopyProfileDialog. The profile change dialog is built
	 * without a title argument there.
	 */
	public static final String DG_NEW_ROBOT = ResourceTranslator.translateDefaultBundle("JnBvlt0032", "New Robot");

	public static final String DG_CHANGE_ROBOT = ResourceTranslator.translateDefaultBundle("JnBvlt0033", "Change Robot");

	public static final String DG_NEW_VAULT = ResourceTranslator.translateDefaultBundle("JnBvlt0034", "New Vault");

	public static final String DG_CHANGE_VAULT = ResourceTranslator.translateDefaultBundle("JnBvlt0035", "Change Vault");

	public static final String DG_NEW_PROFILE = ResourceTranslator.translateDefaultBundle("JnBvlt0036", "New Profile");

	public static final String DG_CHANGE_PROFILE = ResourceTranslator.translateDefaultBundle("JnBvlt0037", "Change Profile");

	public static final String DG_COPY_PROFILE = ResourceTranslator.translateDefaultBundle("JnBvlt0038", "Copy Profile");

	public static final String DG_VAULT_PROPERTIES = ResourceTranslator.translateDefaultBundle("JnBvlt0039", "Vault Management Properties");

	public static final String DG_START_SESSION = ResourceTranslator.translateDefaultBundle("JnBvlt0040", "Start Session");

	/**
	 * The three delete titles are plural, so one confirmation can cover several objects.
	 * LBc_NAMES, ending in a colon, introduces the names to be deleted.
	 */
	public static final String ST_DELETE_ROBOT = ResourceTranslator.translateDefaultBundle("JnBvlt0041", "Delete Robots");

	public static final String ST_DELETE_VAULT = ResourceTranslator.translateDefaultBundle("JnBvlt0042", "Delete Vaults");

	public static final String ST_DELETE_PROFILE = ResourceTranslator.translateDefaultBundle("JnBvlt0043", "Delete Profiles");

	public static final String LBc_NAMES = ResourceTranslator.translateDefaultBundle("JnBvlt0044", "These will be deleted:");

	/**
	 * Of the robot labels, only LBc_ROBOT_NUMBER carries a bar suffix. The name, type, control
	 * host and volume database host labels carry none.
	 */
	public static final String LBc_ROBOT_NUMBER = ResourceTranslator.translateDefaultBundle("JnBvlt0045", "Robot number:|N");

	public static final String LBc_ROBOT_NAME = ResourceTranslator.translateDefaultBundle("JnBvlt0046", "Robot name:");

	public static final String LBc_ROBOT_TYPE = ResourceTranslator.translateDefaultBundle("JnBvlt0047", "Robot type:");

	public static final String LBc_ROBOT_CONTROL = ResourceTranslator.translateDefaultBundle("JnBvlt0048", "Robot control host:");

	public static final String LBc_ROBOT_VOLUMEDB = ResourceTranslator.translateDefaultBundle("JnBvlt0049", "Volume database host:");

	/**
	 * The six vault labels each carry a different suffix letter: N, V, R, O, S and C, so no two of
	 * them share a letter.
	 */
	public static final String LBc_VAULT_NAME = ResourceTranslator.translateDefaultBundle("JnBvlt0050", "Vault name:|N");

	public static final String LBc_VAULT_VENDOR = ResourceTranslator.translateDefaultBundle("JnBvlt0051", "Vault vendor:|V");

	public static final String LBc_RBT_VOLGRP = ResourceTranslator.translateDefaultBundle("JnBvlt0052", "Robotic volume group:|R");

	public static final String LBc_VAULT_VOLGRP = ResourceTranslator.translateDefaultBundle("JnBvlt0053", "Offsite volume group:|O");

	public static final String LBc_VAULT_SLOT_SEED = ResourceTranslator.translateDefaultBundle("JnBvlt0054", "Offsite slot ID seed:|S");

	public static final String LBc_CUSTOMERID = ResourceTranslator.translateDefaultBundle("JnBvlt0055", "Customer ID:|C");

	/**
	 * LBc_PROFILE_NAME and LBc_NEW_PROFILE both use the letter N, LBc_VAULT uses V, and
	 * LBc_PROFILE_TO_COPY has no suffix.
	 */
	public static final String LBc_PROFILE_NAME = ResourceTranslator.translateDefaultBundle("JnBvlt0056", "Profile name:|N");

	public static final String LBc_PROFILE_TO_COPY = ResourceTranslator.translateDefaultBundle("JnBvlt0057", "Profile to copy:");

	public static final String LBc_VAULT = ResourceTranslator.translateDefaultBundle("JnBvlt0058", "Vault:|V");

	public static final String LBc_NEW_PROFILE = ResourceTranslator.translateDefaultBundle("JnBvlt0059", "New profile name:|N");

	public static final String LB_COPY_PROFILE_MSG = ResourceTranslator.translateDefaultBundle("JnBvlt0060", "The copy gets the settings of the profile; change them after it is made.");

	/**
	 * Defaults are held as strings. The slot seed default is the text "1", so it must be parsed
	 * before use. Parsed, it gives 1, which meets the rule in ST_INVALID_SLOT_ID that the seed be
	 * 1 or more.
	 */
	public static final String ST_DEFAULT_VAULT_NAME = ResourceTranslator.translateDefaultBundle("JnBvlt0061", "vault1");

	public static final String ST_DEFAULT_OFFSITE_GRP = ResourceTranslator.translateDefaultBundle("JnBvlt0062", "offsite_group");

	public static final String ST_DEFAULT_VAULT_SEED = ResourceTranslator.translateDefaultBundle("JnBvlt0063", "1");

	public static final String ST_DEFAULT_PROFILE_NAME = ResourceTranslator.translateDefaultBundle("JnBvlt0064", "profile1");

	/**
	 * These error and warning texts have no placeholder, so each is shown as it stands.
	 */
	public static final String ST_NO_ROBOTS = ResourceTranslator.translateDefaultBundle("JnBvlt0065", "No robot is configured on this server.");

	public static final String ST_ERROR_NOT_ENOUGH_INFO = ResourceTranslator.translateDefaultBundle("JnBvlt0066", "There is not enough information to go on.");

	public static final String ST_ROBOT_ALREADY_EXISTS = ResourceTranslator.translateDefaultBundle("JnBvlt0067", "This robot is already a vault robot.");

	public static final String ST_PROFILE_ALREADY_EXISTS = ResourceTranslator.translateDefaultBundle("JnBvlt0068", "A profile of this name already exists in the vault.");

	/**
	 * The {0} here takes the name of the robot that already uses the vault name being entered.
	 */
	public static final String FMT_VAULT_NAME_NOT_UNIQUE = ResourceTranslator.translateDefaultBundle("JnBvlt0069", "The vault name is already used by robot {0}.");

	public static final String ST_NOMAP_WARNING = ResourceTranslator.translateDefaultBundle("JnBvlt0070", "The robot has no media access port; media are ejected one at a time.");

	public static final String ST_VMCHANGE_INTRUPTED = ResourceTranslator.translateDefaultBundle("JnBvlt0071", "The media access port of the robot could not be checked.");

	public static final String ST_ERROR_LOADING_VOLUME_GROUP_DATA = ResourceTranslator.translateDefaultBundle("JnBvlt0072", "The robot has no volume groups.");

	/**
	 * The three seed messages fit three separate cases: text that is not a whole number, a whole
	 * number below 1 such as 0 or -5, and any other seed judged not valid.
	 */
	public static final String ST_ENTER_AN_INT = ResourceTranslator.translateDefaultBundle("JnBvlt0073", "Enter a whole number as the offsite slot ID seed.");

	public static final String ST_INVALID_SLOT_ID = ResourceTranslator.translateDefaultBundle("JnBvlt0074", "The offsite slot ID seed must be 1 or more.");

	public static final String ST_OFFSITE_SLOT_SEED_INVALID = ResourceTranslator.translateDefaultBundle("JnBvlt0075", "The offsite slot ID seed is not valid.");

	/**
	 * Both texts end in a colon and a space, so field names are appended directly. The singular
	 * form suits one empty field and the plural form several.
	 */
	public static final String STc_EMPTY_FIELD_MSG = ResourceTranslator.translateDefaultBundle("JnBvlt0076", "This field is empty: ");

	public static final String STc_EMPTY_FIELDS_MSG = ResourceTranslator.translateDefaultBundle("JnBvlt0077", "These fields are empty: ");

	public static final String ST_SPECIFY_PROFILE_NAME = ResourceTranslator.translateDefaultBundle("JnBvlt0078", "Enter a profile name.");

	public static final String ST_NO_GLOBALINFO = ResourceTranslator.translateDefaultBundle("JnBvlt0079", "The release of the server could not be read.");

	public static final String ST_ERROR_READING_DATA = ResourceTranslator.translateDefaultBundle("JnBvlt0080", "The vault configuration could not be read.");

	public static final String ST_ERROR_PROBLEM_SAVING_DATA = ResourceTranslator.translateDefaultBundle("JnBvlt0081", "The vault configuration could not be saved.");

	/**
	 * FMT_NO_VLT_XML_FILE takes the configuration file's name in {0}; FMT_INSTALLATION_ERROR_VAULT
	 * below takes the host in {0}.
	 */
	public static final String FMT_NO_VLT_XML_FILE = ResourceTranslator.translateDefaultBundle("JnBvlt0082", "The vault configuration file {0} does not exist yet; it is made when the configuration is first saved.");

	public static final String FMT_INSTALLATION_ERROR_VAULT = ResourceTranslator.translateDefaultBundle("JnBvlt0083", "Vault is not installed on {0}.");

	/**
	 * This text holds four placeholders that the caller must supply in this order. {0} and {1} are
	 * the name that could not be renamed and the name it should get. {2} and {3} are the source
	 * and target of the copy the user is asked to make.
	 */
	public static final String FMT_FILE_RENAME_ERR = ResourceTranslator.translateDefaultBundle("JnBvlt0084", "{0} could not be renamed to {1}, so the configuration was not saved. Copy {2} to {3} on the server.");

	/**
	 * The {0} takes the server's name.
	 */
	public static final String FMT_OLD_GUI = ResourceTranslator.translateDefaultBundle("JnBvlt0085", "{0} runs a newer release than this console; settings this console does not know are kept as they are.");

	/**
	 * The text ends in a space so that a server name can follow it directly.
	 */
	public static final String ST_SERVER = ResourceTranslator.translateDefaultBundle("JnBvlt0086", "Server ");

	/**
	 * TAB_EJECT repeats the English text of CH_Eject under its own key, as TAB_CATALOG_BACKUP does
	 * for CH_Catalog_Backup.
	 */
	public static final String TAB_CATALOG_BACKUP = ResourceTranslator.translateDefaultBundle("JnBvlt0087", "Catalog Backup");

	public static final String TAB_EJECT = ResourceTranslator.translateDefaultBundle("JnBvlt0088", "Eject");

	public static final String TAB_REPORTS = ResourceTranslator.translateDefaultBundle("JnBvlt0089", "Reports");

	public static final String LB_CATALOG_MSG = ResourceTranslator.translateDefaultBundle("JnBvlt0090", "Back up the catalog to the vault with the media of this session.");

	public static final String CB_SKIP_CATALOG_BACKUP = ResourceTranslator.translateDefaultBundle("JnBvlt0091", "Skip the catalog backup");

	public static final String LBc_ATTRIBUTES = ResourceTranslator.translateDefaultBundle("JnBvlt0092", "Attributes");

	public static final String LBc_MEDIA_SERVER = ResourceTranslator.translateDefaultBundle("JnBvlt0093", "Media server:|M");

	public static final String LBc_VOLUME_POOL = ResourceTranslator.translateDefaultBundle("JnBvlt0094", "Volume pool:|V");

	public static final String LBc_RETENTION_PERIOD = ResourceTranslator.translateDefaultBundle("JnBvlt0095", "Retention period:|R");

	public static final String LB_DAYS = ResourceTranslator.translateDefaultBundle("JnBvlt0096", "days");

	public static final String LBc_FILES = ResourceTranslator.translateDefaultBundle("JnBvlt0097", "Catalog files");

	public static final String ST_CATALOG_FILE_LOCATIONS = ResourceTranslator.translateDefaultBundle("JnBvlt0098", "Catalog File Locations");

	public static final String BTe_ChangeA = ResourceTranslator.translateDefaultBundle("JnBvlt0099", "Change...|C");

	/**
	 * NOTE1, NOTE3 and NOTE4 read as one note over three lines: a catalog file is named host:path,
	 * and a path with no host is on the master server.
	 */
	public static final String LB_CATALOG_NOTE1 = ResourceTranslator.translateDefaultBundle("JnBvlt0100", "Note: a file is named host:path,");

	public static final String LB_CATALOG_NOTE3 = ResourceTranslator.translateDefaultBundle("JnBvlt0101", "for example master:/catalog/db;");

	public static final String LB_CATALOG_NOTE4 = ResourceTranslator.translateDefaultBundle("JnBvlt0102", "a path alone is on the master server.");

	public static final String LB_MultiTapePolicy = ResourceTranslator.translateDefaultBundle("JnBvlt0103", "Back up with the catalog backup policy:");

	/**
	 * The retention default is the string "30" and pairs with the unit word LB_DAYS, so any
	 * numeric use requires parsing it first.
	 */
	public static final String ST_RETENTION_DEFAULT = ResourceTranslator.translateDefaultBundle("JnBvlt0104", "30");

	/**
	 * These five texts ask in turn for each part of the catalog backup: the files, the retention
	 * period, the media server, the volume pool and the policy.
	 */
	public static final String ST_SPECIFY_FILE_PATHS = ResourceTranslator.translateDefaultBundle("JnBvlt0105", "Enter the catalog files to back up.");

	public static final String ST_SPECIFY_RETENTION_PERIOD = ResourceTranslator.translateDefaultBundle("JnBvlt0106", "Enter the retention period of the catalog backup.");

	public static final String ST_SELECT_MEDIA_SERVER_CATALOG = ResourceTranslator.translateDefaultBundle("JnBvlt0107", "Select the media server of the catalog backup.");

	public static final String ST_SELECT_VOLUME_POOL_CATALOG = ResourceTranslator.translateDefaultBundle("JnBvlt0108", "Select the volume pool of the catalog backup.");

	public static final String ST_SELECT_POLICY_CATALOG = ResourceTranslator.translateDefaultBundle("JnBvlt0109", "Select the policy of the catalog backup.");

	public static final String CB_SKIP_EJECT = ResourceTranslator.translateDefaultBundle("JnBvlt0110", "Skip the eject step");

	public static final String LBc_EJECT_VOLUME_POOL = ResourceTranslator.translateDefaultBundle("JnBvlt0111", "Eject the media of these volume pools:");

	public static final String LBc_SUSPEND_MEDIA = ResourceTranslator.translateDefaultBundle("JnBvlt0112", "Suspend media for the next session");

	public static final String CB_SUSPEND_MEDIA = ResourceTranslator.translateDefaultBundle("JnBvlt0113", "Suspend the media written by backups made");

	/**
	 * LB_BETWEEN, LB_AND and LB_DAYS_AGO frame the suspend range. With the defaults below, it
	 * reads "between 8 and 0 days ago".
	 */
	public static final String LB_BETWEEN = ResourceTranslator.translateDefaultBundle("JnBvlt0114", "between");

	public static final String LB_AND = ResourceTranslator.translateDefaultBundle("JnBvlt0115", "and");

	public static final String LB_DAYS_AGO = ResourceTranslator.translateDefaultBundle("JnBvlt0116", "days ago");

	/**
	 * Same words as LBc_VAULT_VOLGRP, but with no suffix and its own key, so the two are
	 * translated separately.
	 */
	public static final String LBc_OFFSITE_VOLGRP = ResourceTranslator.translateDefaultBundle("JnBvlt0117", "Offsite volume group:");

	public static final String LBc_EJECT_MODE = ResourceTranslator.translateDefaultBundle("JnBvlt0118", "Eject mode");

	/**
	 * The eject modes pair with LB_MANUAL_EJECT_LABEL, which explains the deferred choice, in the
	 * same way the reports modes pair with LB_REPORTS_MODE_LABEL.
	 */
	public static final String RB_AUTOMATIC_EJECT = ResourceTranslator.translateDefaultBundle("JnBvlt0119", "Immediate (automatic)");

	public static final String RB_DEFERRED_EJECT = ResourceTranslator.translateDefaultBundle("JnBvlt0120", "Deferred (manual)");

	public static final String LB_MANUAL_EJECT_LABEL = ResourceTranslator.translateDefaultBundle("JnBvlt0121", "The media are ejected later, when the operator asks for it.");

	/**
	 * The defaults "8" and "0" are strings. Parsed, they pass both rules given below, since the
	 * range is not 0 to 0 and neither end is negative.
	 */
	public static final String ST_FROM_DAYS_DEFAULT = ResourceTranslator.translateDefaultBundle("JnBvlt0122", "8");

	public static final String ST_TO_DAYS_DEFAULT = ResourceTranslator.translateDefaultBundle("JnBvlt0123", "0");

	public static final String ST_SPECIFY_VOLUME_POOLS = ResourceTranslator.translateDefaultBundle("JnBvlt0124", "Volume Pools to Eject");

	public static final String ST_SPECIFY_FROM_TO_SUSPEND = ResourceTranslator.translateDefaultBundle("JnBvlt0125", "Enter both days of the range of backups whose media are suspended.");

	/**
	 * These two texts state separate rules. 0 to 0 is refused even though 0 is allowed at either
	 * end alone, and any value below 0, such as -1, is refused.
	 */
	public static final String ST_ERROR_ALL_ZERO_SUSPEND = ResourceTranslator.translateDefaultBundle("JnBvlt0126", "The range of backups whose media are suspended cannot be 0 to 0 days.");

	public static final String ST_ERROR_NEGATIVE_VALUES_SUSPEND = ResourceTranslator.translateDefaultBundle("JnBvlt0127", "The days of the range of backups whose media are suspended must be whole numbers of 0 or more.");

	public static final String ST_SELECT_VOLUME_POOLS_EJECT = ResourceTranslator.translateDefaultBundle("JnBvlt0128", "Select the volume pools whose media are ejected.");

	/**
	 * LBc_AVAILABLE and LBc_SELECTED label the two sides of the volume pool choice that
	 * ST_SELECT_VOLUME_POOLS_EJECT asks the user to fill.
	 */
	public static final String LBc_AVAILABLE = ResourceTranslator.translateDefaultBundle("JnBvlt0129", "Available:");

	public static final String LBc_SELECTED = ResourceTranslator.translateDefaultBundle("JnBvlt0130", "Selected:");

	public static final String LBc_REPORT_HEADER = ResourceTranslator.translateDefaultBundle("JnBvlt0131", "Title of the reports:|T");

	public static final String CB_RECOVERY_REPORT = ResourceTranslator.translateDefaultBundle("JnBvlt0132", "Recovery report for vault");

	public static final String CB_INVENTORY_LIST = ResourceTranslator.translateDefaultBundle("JnBvlt0133", "Vault inventory");

	public static final String CB_FULL_INVENTORY_LIST = ResourceTranslator.translateDefaultBundle("JnBvlt0134", "Offsite inventory");

	public static final String CB_IMAGE_LIST = ResourceTranslator.translateDefaultBundle("JnBvlt0135", "All media inventory");

	public static final String LBc_DETAILED_MEDIA_REPORTS = ResourceTranslator.translateDefaultBundle("JnBvlt0136", "Inventory reports");

	public static final String CB_PICKING_LIST_LIBRARY = ResourceTranslator.translateDefaultBundle("JnBvlt0137", "Picking list for robot");

	public static final String CB_DISTRIBUTION_LIST_VAULT = ResourceTranslator.translateDefaultBundle("JnBvlt0138", "Distribution list for vault");

	public static final String CB_DETAILED_DISTRIBUTION = ResourceTranslator.translateDefaultBundle("JnBvlt0139", "Detailed distribution list for vault");

	public static final String CB_SUMMARY_DISTRIBUTION = ResourceTranslator.translateDefaultBundle("JnBvlt0140", "Summary distribution list for vault");

	/**
	 * The report texts fall under four headings: LBc_REPORTS_OFFSITE, LBc_REPORTS_ONSITE,
	 * LBc_REPORTS_EXCEPTION and LBc_DETAILED_MEDIA_REPORTS.
	 */
	public static final String LBc_REPORTS_OFFSITE = ResourceTranslator.translateDefaultBundle("JnBvlt0141", "Media going offsite");

	public static final String CB_NON_VAULTED_IMAGES = ResourceTranslator.translateDefaultBundle("JnBvlt0142", "Non-vaulted images");

	public static final String LBc_REPORTS_EXCEPTION = ResourceTranslator.translateDefaultBundle("JnBvlt0143", "Exception reports");

	public static final String CB_PICKING_LIST_VAULT = ResourceTranslator.translateDefaultBundle("JnBvlt0144", "Picking list for vault");

	public static final String CB_DISTRIBUTION_LIST_LIBRARY = ResourceTranslator.translateDefaultBundle("JnBvlt0145", "Distribution list for robot");

	public static final String LBc_REPORTS_ONSITE = ResourceTranslator.translateDefaultBundle("JnBvlt0146", "Media coming onsite");

	/**
	 * The three destination texts end in a colon ahead of their value. Each has a matching request
	 * text below: ST_SPECIFY_FILE, ST_SPECIFY_PRINTER and ST_SPECIFY_EMAIL.
	 */
	public static final String CB_FILE = ResourceTranslator.translateDefaultBundle("JnBvlt0147", "File:");

	public static final String CB_PRINTER = ResourceTranslator.translateDefaultBundle("JnBvlt0148", "Print command:");

	public static final String CB_EMAIL = ResourceTranslator.translateDefaultBundle("JnBvlt0149", "Email:");

	public static final String LBc_REPORT_DESTINATION = ResourceTranslator.translateDefaultBundle("JnBvlt0150", "Destinations");

	public static final String LB_REPORTS_MODE_LABEL = ResourceTranslator.translateDefaultBundle("JnBvlt0151", "Deferred reports are made later, when the operator asks for them.");

	public static final String RB_AUTOMATIC_REPORTS = ResourceTranslator.translateDefaultBundle("JnBvlt0152", "Immediate");

	/**
	 * The field name is spelled DEFERED while the eject one is DEFERRED; refer to each exactly as
	 * written.
	 */
	public static final String RB_DEFERED_REPORTS = ResourceTranslator.translateDefaultBundle("JnBvlt0153", "Deferred");

	public static final String LBc_REPORT_MODE = ResourceTranslator.translateDefaultBundle("JnBvlt0154", "Reports mode");

	/**
	 * The vendor's electronic file has its own text, a directory label in
	 * LB_DESTINATION_DIRECTORY, a request in ST_SPECIFY_IM_FTP_FILE, and an error in
	 * ST_IM_FTP_FILE_VALIDATION_ERROR.
	 */
	public static final String CB_IRON_MOUNTAIN_FTP_FILE = ResourceTranslator.translateDefaultBundle("JnBvlt0155", "Electronic file for the vault vendor");

	public static final String LB_DESTINATION_DIRECTORY = ResourceTranslator.translateDefaultBundle("JnBvlt0156", "Directory:");

	public static final String BT_ChangeReportTitles = ResourceTranslator.translateDefaultBundle("JnBvlt0157", "Change Report Titles...|H");

	/**
	 * The marker and the validation message both contain this character. A translation that
	 * changes one without the other would make the message point at a marker that is not shown.
	 */
	public static final String ST_ASTRIXS = ResourceTranslator.translateDefaultBundle("JnBvlt0158", "*");

	public static final String ST_CUSTOMIZE_REPORT_NAMES = ResourceTranslator.translateDefaultBundle("JnBvlt0159", "Change Report Titles");

	/**
	 * Two default print commands, one per platform as the field names say. This interface does not
	 * choose between them, and both are translatable like any other text.
	 */
	public static final String ST_PRINT_COMMAND_DEFAULT_UNIX = ResourceTranslator.translateDefaultBundle("JnBvlt0160", "lp");

	public static final String ST_PRINT_COMMAND_DEFAULT_NT = ResourceTranslator.translateDefaultBundle("JnBvlt0161", "print");

	/**
	 * The recovery report range keeps the same two rules as the suspend range: not 0 to 0, and
	 * neither end below 0.
	 */
	public static final String ST_SPECIFY_FROM_TO_DAYS = ResourceTranslator.translateDefaultBundle("JnBvlt0162", "Enter both days of the range of the recovery report.");

	public static final String ST_ERROR_ALL_ZERO_RECOVERY = ResourceTranslator.translateDefaultBundle("JnBvlt0163", "The range of the recovery report cannot be 0 to 0 days.");

	public static final String ST_ERROR_NEGATIVE_VALUES_RECOVERY = ResourceTranslator.translateDefaultBundle("JnBvlt0164", "The days of the range of the recovery report must be whole numbers of 0 or more.");

	public static final String ST_SPECIFY_FILE = ResourceTranslator.translateDefaultBundle("JnBvlt0165", "Enter the file the reports are written to.");

	public static final String ST_SPECIFY_PRINTER = ResourceTranslator.translateDefaultBundle("JnBvlt0166", "Enter the command that prints the reports.");

	public static final String ST_SPECIFY_EMAIL = ResourceTranslator.translateDefaultBundle("JnBvlt0167", "Enter the email address the reports are sent to.");

	public static final String ST_SPECIFY_IM_FTP_FILE = ResourceTranslator.translateDefaultBundle("JnBvlt0168", "Enter the directory of the electronic file for the vault vendor.");

	public static final String ST_IM_FTP_FILE_VALIDATION_ERROR = ResourceTranslator.translateDefaultBundle("JnBvlt0169", "The electronic file for the vault vendor needs at least one report marked with *.");

	/**
	 * LB_CUSTOMIZE_MSG goes with the dialog titled ST_CUSTOMIZE_REPORT_NAMES, which the button
	 * text BT_ChangeReportTitles names.
	 */
	public static final String LB_CUSTOMIZE_MSG = ResourceTranslator.translateDefaultBundle("JnBvlt0170", "Titles of the reports:");

	public static final String LB_EMAIL = ResourceTranslator.translateDefaultBundle("JnBvlt0171", "Email");

	public static final String LB_ALTERNATE_SERVER_NAMES = ResourceTranslator.translateDefaultBundle("JnBvlt0172", "Alternate Server Names");

	/**
	 * EmailPanel uses these two labels for its notification and report address fields.
	 */
	public static final String LBc_NOTIFICATION_EMAIL = ResourceTranslator.translateDefaultBundle("JnBvlt0173", "Email addresses told when a session ends:|E");

	public static final String LBc_DEFAULT_REPORT_EMAIL = ResourceTranslator.translateDefaultBundle("JnBvlt0174", "Email addresses the reports are sent to by default:|R");

	/**
	 * AltServerNamePanel uses LB_ALT_SERVER_MSG, LBc_ALT_SERVER_NAME and ST_INVALID_SERVER_NAME.
	 * It shows the last when HostnameValidator refuses the typed name.
	 */
	public static final String LB_ALT_SERVER_MSG = ResourceTranslator.translateDefaultBundle("JnBvlt0175", "Other names under which the master server wrote backups:");

	public static final String LBc_ALT_SERVER_NAME = ResourceTranslator.translateDefaultBundle("JnBvlt0176", "Server name:|S");

	public static final String ST_INVALID_SERVER_NAME = ResourceTranslator.translateDefaultBundle("JnBvlt0177", "The server name is not valid.");

	/**
	 * Both session texts take the profile name in {0}.
	 */
	public static final String FMT_START_SESSION_CONFIRM = ResourceTranslator.translateDefaultBundle("JnBvlt0178", "Start a vault session for profile {0}?");

	public static final String FMT_SESSION_STARTED = ResourceTranslator.translateDefaultBundle("JnBvlt0179", "The vault session for profile {0} was started.");

	/**
	 * Each image path is itself translated by key before Util.getURL turns it into a URL, so the
	 * image used is the one the bundle gives, not necessarily the path written here. All ten paths
	 * end in _16.gif.
	 */
	public static final URL URL_GF_Vlt_Mgr = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBvltGF00", "vrts/nbu/images/vault_16.gif"));

	public static final URL URL_GF_Vlt_Rbt = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBvltGF01", "vrts/nbu/images/vault_robot_16.gif"));

	public static final URL URL_GF_Vlt_Vlt = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBvltGF02", "vrts/nbu/images/vault_vault_16.gif"));

	public static final URL URL_GF_Vlt_Pfl = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBvltGF03", "vrts/nbu/images/vault_profile_16.gif"));

	/**
	 * The three new-object images go with MNe_NewRobot, MNe_NewVault and MNe_NewProfile.
	 */
	public static final URL URL_GF_Vlt_NRbt = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBvltGF04", "vrts/nbu/images/vault_new_robot_16.gif"));

	public static final URL URL_GF_Vlt_NVlt = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBvltGF05", "vrts/nbu/images/vault_new_vault_16.gif"));

	public static final URL URL_GF_Vlt_NPfl = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBvltGF06", "vrts/nbu/images/vault_new_profile_16.gif"));

	/**
	 * The copy profile image goes with MNe_CopyProfile, and the start session image below goes
	 * with MN_StartSession.
	 */
	public static final URL URL_GF_Vlt_CPfl = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBvltGF07", "vrts/nbu/images/vault_copy_profile_16.gif"));

	public static final URL URL_GF_Vlt_SS = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBvltGF08", "vrts/nbu/images/vault_start_session_16.gif"));

	public static final URL URL_GF_Vlt_IN = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnBvltGF09", "vrts/nbu/images/vault_info_16.gif"));

}
