/*
 * Supplies the user-visible text of the backup policy screens as interface constants. Each
 * constant is filled by calling ResourceTranslator.translateDefaultBundle with a resource key and
 * the English text to fall back on. Because each value comes from a method call, none is a
 * compile-time constant, so implementors read them from the interface at run time rather than
 * copying them in. All of them are resolved together the first time any one is touched, and the
 * text they get then stays for the rest of the run. InsertAdapter, for one, takes INSERT_BUTTON
 * from here as the label of its action.
 */
package vrts.nbu.admin.bpmgmt;

import vrts.common.utilities.ResourceTranslator;
import vrts.nbu.LocalizedConstants;

/**
 * The strings of the backup policy management, each looked up once by its key in the default
 * bundle with the English text as fallback. Implementors also see vrts.nbu LocalizedConstants.
 */
public interface LocalizedString extends LocalizedConstants
{
	/*
	 * Tree and node names
	 */
	public static final String TREE_HEADER_ATTRIBUTES = ResourceTranslator.translateDefaultBundle("JnBbpmS0010", "Attributes");

	/**
	 * Same English text as TAB_SCHEDULES but under its own key, so a translation can word the tree
	 * header and the tab differently; the Files and Clients headers pair with their tabs the same
	 * way.
	 */
	public static final String TREE_HEADER_SCHEDULES = ResourceTranslator.translateDefaultBundle("JnBbpmS0020", "Schedules");

	public static final String TREE_HEADER_FILES = ResourceTranslator.translateDefaultBundle("JnBbpmS0030", "Files");

	public static final String TREE_HEADER_CLIENTS = ResourceTranslator.translateDefaultBundle("JnBbpmS0040", "Clients");

	/**
	 * The server-level summary node and ALL_CLASSES_NODE_NAME are separate entries with different
	 * wording, so each keeps its own translation.
	 */
	public static final String SERVER_CLASSES_NODE_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmS0050", "Summary of All Policies");

	public static final String ALL_CLASSES_NODE_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmS0060", "All Policies");

	/**
	 * The three All names below follow the Schedules, Files and Clients headers, each with its own
	 * key, so they can be translated apart from the per-policy headers.
	 */
	public static final String ALL_SCHEDULES_NODE_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmS0070", "All Schedules");

	public static final String ALL_FILES_NODE_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmS0080", "All Files");

	public static final String ALL_CLIENTS_NODE_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmS0090", "All Clients");

	/*
	 * Table titles: {0} is the row count
	 */
	public static final String CLASSES_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0100", "Policies of {1} ({0})");

	/**
	 * The only table title here without a count: its single argument, {0}, is the policy, so
	 * callers pass one value instead of a count and a name.
	 */
	public static final String CLASS_ATTRIBUTES_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0110", "Attributes of policy {0}");

	/**
	 * The count is {0} even though the English text prints it last, so callers keep the row count
	 * as the first argument for each of these titles, and {1} holds what the rows belong to.
	 */
	public static final String CLASS_SCHEDULES_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0120", "Schedules of policy {1} ({0})");

	public static final String CLASS_FILES_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0130", "Files of policy {1} ({0})");

	public static final String CLIENTS_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0140", "Clients of policy {1} ({0})");

	public static final String SCHEDULES_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0150", "All schedules of {1} ({0})");

	public static final String FILES_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0160", "All files of {1} ({0})");

	/**
	 * Needs a third argument, {2}, a further number that the English text shows after the row
	 * count with the word different.
	 */
	public static final String SERVER_CLIENTS_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0170", "All clients of {1} ({0}, {2} different)");

	/**
	 * Has no words of its own: both the label {1} and the count {0} come from the caller, so a
	 * translation can only reorder or punctuate them.
	 */
	public static final String COMPOSITE_TABLE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0180", "{1} ({0})");

	/*
	 * Column headers
	 */
	public static final String HEADER_POLICY_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmS0190", "Policy");

	public static final String HEADER_SERVER = ResourceTranslator.translateDefaultBundle("JnBbpmS0200", "Master Server");

	/**
	 * Same English word as HEADER_SCHEDULE_TYPE but a separate key, so the policy table and the
	 * schedule table can label their type columns differently.
	 */
	public static final String HEADER_POLICY_TYPE = ResourceTranslator.translateDefaultBundle("JnBbpmS0210", "Type");

	public static final String HEADER_STORAGE_UNIT = ResourceTranslator.translateDefaultBundle("JnBbpmS0220", "Storage Unit");

	public static final String HEADER_VOLUME_POOL = ResourceTranslator.translateDefaultBundle("JnBbpmS0230", "Volume Pool");

	public static final String HEADER_MAX_JOBS = ResourceTranslator.translateDefaultBundle("JnBbpmS0240", "Jobs/Policy");

	public static final String HEADER_PRIORITY = ResourceTranslator.translateDefaultBundle("JnBbpmS0250", "Priority");

	public static final String HEADER_ACTIVE = ResourceTranslator.translateDefaultBundle("JnBbpmS0260", "Active");

	public static final String HEADER_EFFECTIVE = ResourceTranslator.translateDefaultBundle("JnBbpmS0270", "Effective");

	public static final String HEADER_COMPRESSION = ResourceTranslator.translateDefaultBundle("JnBbpmS0280", "Compression");

	public static final String HEADER_ENCRYPTION = ResourceTranslator.translateDefaultBundle("JnBbpmS0290", "Encryption");

	public static final String HEADER_BLOCK_LEVEL_INCREMENTAL = ResourceTranslator.translateDefaultBundle("JnBbpmS0300", "Block Level Incremental");

	public static final String HEADER_MULTIPLE_STREAMS = ResourceTranslator.translateDefaultBundle("JnBbpmS0310", "Multiple Streams");

	public static final String HEADER_FOLLOW_NFS = ResourceTranslator.translateDefaultBundle("JnBbpmS0320", "Follow NFS");

	public static final String HEADER_CROSS_MOUNT_POINTS = ResourceTranslator.translateDefaultBundle("JnBbpmS0330", "Cross Mount Points");

	public static final String HEADER_IFRFR = ResourceTranslator.translateDefaultBundle("JnBbpmS0340", "Individual File Restore From Raw");

	public static final String HEADER_TIR = ResourceTranslator.translateDefaultBundle("JnBbpmS0350", "True Image Recovery");

	public static final String HEADER_TIR_MOVE_DETECTION = ResourceTranslator.translateDefaultBundle("JnBbpmS0360", "TIR with Move Detection");

	public static final String HEADER_DISASTER_RECOVERY = ResourceTranslator.translateDefaultBundle("JnBbpmS0370", "Disaster Recovery");

	public static final String HEADER_FROZEN_IMAGE = ResourceTranslator.translateDefaultBundle("JnBbpmS0380", "Frozen Image");

	public static final String HEADER_BACKUP_COPY = ResourceTranslator.translateDefaultBundle("JnBbpmS0390", "Backup Copy");

	public static final String HEADER_KEYWORD_PHRASE = ResourceTranslator.translateDefaultBundle("JnBbpmS0400", "Keyword Phrase");

	public static final String HEADER_SCHEDULE_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmS0410", "Schedule");

	public static final String HEADER_SCHEDULE_TYPE = ResourceTranslator.translateDefaultBundle("JnBbpmS0420", "Type");

	public static final String HEADER_RETENTION_PERIOD = ResourceTranslator.translateDefaultBundle("JnBbpmS0430", "Retention");

	/**
	 * ListSchedulesCommand reads retention as level numbers, from the SCHED line's sixth field or
	 * one per copy from a SCHEDRL line; HEADER_RETENTION_PERIOD above is a separate entry for the
	 * same column family.
	 */
	public static final String HEADER_RETENTION_LEVEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0440", "Retention Level");

	/**
	 * ListSchedulesCommand parses frequency as a long from the SCHED line's fifth field.
	 */
	public static final String HEADER_FREQUENCY = ResourceTranslator.translateDefaultBundle("JnBbpmS0450", "Frequency");

	/**
	 * When the SCHED line gives no maximum multiplexing value, ListSchedulesCommand passes 1 as
	 * the fallback to getIntAtIndex, not 0.
	 */
	public static final String HEADER_MAX_MPX = ResourceTranslator.translateDefaultBundle("JnBbpmS0460", "Max MPX");

	public static final String HEADER_BACKUP_SELECTION = ResourceTranslator.translateDefaultBundle("JnBbpmS0470", "Backup Selection");

	public static final String HEADER_CLIENT_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmS0480", "Client");

	public static final String HEADER_HARDWARE = ResourceTranslator.translateDefaultBundle("JnBbpmS0490", "Hardware");

	/**
	 * ListClientsCommand turns a missing hardware or OS field, or one holding the parser's NULL
	 * marker, into an empty string, so these columns can be blank rather than show the marker.
	 */
	public static final String HEADER_OS = ResourceTranslator.translateDefaultBundle("JnBbpmS0500", "Operating System");

	/*
	 * Cell values
	 */
	public static final String UNLIMITED_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS0510", "Unlimited");

	/**
	 * Same English word as CALENDAR_SCHEDULE_LABEL but a separate key, so cell text and label can
	 * be translated separately.
	 */
	public static final String CALENDAR_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS0520", "Calendar");

	public static final String POLICY_DEFAULT_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS0530", "Policy default");

	/*
	 * Tabs and labels
	 */
	public static final String TAB_ATTRIBUTES = ResourceTranslator.translateDefaultBundle("JnBbpmS0540", "Attributes");

	public static final String TAB_SCHEDULES = ResourceTranslator.translateDefaultBundle("JnBbpmS0550", "Schedules");

	public static final String TAB_FILES = ResourceTranslator.translateDefaultBundle("JnBbpmS0560", "Files");

	public static final String TAB_CLIENTS = ResourceTranslator.translateDefaultBundle("JnBbpmS0570", "Clients");

	public static final String TAB_SCHED_START_WINDOW = ResourceTranslator.translateDefaultBundle("JnBbpmS0580", "Start Window");

	public static final String TAB_SCHED_EXCLUDE_DATES = ResourceTranslator.translateDefaultBundle("JnBbpmS0590", "Exclude Dates");

	public static final String TAB_SCHED_CALENDAR_SCHEDULE = ResourceTranslator.translateDefaultBundle("JnBbpmS0600", "Calendar Schedule");

	public static final String NAME_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0610", "Name:");

	public static final String TYPE_OF_BACKUP_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0620", "Type of backup:");

	public static final String SCHEDULE_TYPE_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0630", "Schedule type");

	public static final String CALENDAR_SCHEDULE_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0640", "Calendar");

	/**
	 * Matches the retry-after-runday flag ListSchedulesCommand reads from the SCHED line's eighth
	 * field, where any value other than 0 turns it on.
	 */
	public static final String RETRIES_AFTER_RUN_DAY_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0650", "Retries allowed after runday");

	public static final String FREQUENCY_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0660", "Frequency:");

	/**
	 * The override wording matches the schedule listing, where SCHEDRES and SCHEDPOOL lines carry
	 * one storage unit and one volume pool per copy.
	 */
	public static final String OVERRIDE_STORAGE_UNIT_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0670", "Override policy storage unit:");

	public static final String OVERRIDE_VOLUME_POOL_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0680", "Override policy volume pool:");

	public static final String RETENTION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0690", "Retention:");

	public static final String MPX_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0700", "Media multiplexing:");

	/**
	 * The angle brackets set this entry apart from real storage unit names; ListSchedulesCommand
	 * sets a copy count only when SCHEDRES lists more than one unit, and a single unit gives a
	 * copy count of 0.
	 */
	public static final String MULTIPLE_COPIES_COMBO_BOX_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS0710", "<Multiple Copies>");

	public static final String SERVER_NAME_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0720", "Master server:");

	public static final String CLASS_NAME_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0730", "Policy name:");

	/**
	 * ListIncludesCommand keeps each INCLUDE path with surrounding spaces trimmed, in listing
	 * order.
	 */
	public static final String FILE_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0740", "Path name or directive:");

	public static final String PROGRESS_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0750", "Progress:");

	public static final String NONE_DEFINED_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0760", "None defined");

	public static final String ALL_LOCAL_DRIVES_CHECKBOX_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmS0770", "Back up all local drives");

	/*
	 * Buttons
	 */
	public static final String ADD_BUTTON = ResourceTranslator.translateDefaultBundle("JnBbpmS0780", "Add...");

	/**
	 * InsertAdapter hands this text to OperationAdapter with OperationKey.INSERT;
	 * TOOLTIP_INSERT_FILE says the same action inserts before the selected entry.
	 */
	public static final String INSERT_BUTTON = ResourceTranslator.translateDefaultBundle("JnBbpmS0790", "Insert...");

	public static final String CHANGE_BUTTON = ResourceTranslator.translateDefaultBundle("JnBbpmS0800", "Change...");

	public static final String DELETE_BUTTON = ResourceTranslator.translateDefaultBundle("JnBbpmS0810", "Delete");

	public static final String YES_BUTTON = ResourceTranslator.translateDefaultBundle("JnBbpmS0820", "Yes");

	public static final String NO_BUTTON = ResourceTranslator.translateDefaultBundle("JnBbpmS0830", "No");

	/**
	 * The arrows in these two labels point the way clients move between the lists that
	 * DONT_INSTALL_CLIENTS_STRING and DO_INSTALL_CLIENTS_STRING head.
	 */
	public static final String ADD_TO_SELECTION_BUTTON = ResourceTranslator.translateDefaultBundle("JnBbpmS0840", "Add >>");

	public static final String REMOVE_FROM_SELECTION_BUTTON = ResourceTranslator.translateDefaultBundle("JnBbpmS0850", "<< Remove");

	/**
	 * ONLY_UNIX_CLIENTS_INSTALLED_STRING tells the user to click Install Client Software by name,
	 * so both texts must be translated alike.
	 */
	public static final String INSTALL_CLIENT_SOFTWARE_BUTTON = ResourceTranslator.translateDefaultBundle("JnBbpmS0860", "Install Client Software");

	/*
	 * Dialog titles: {0} is the policy
	 */
	public static final String DIALOG_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0870", "Backup Policy Management");

	/**
	 * Repeats DIALOG_TITLE with a suffix as a whole entry instead of building it, so a translation
	 * controls the full phrase.
	 */
	public static final String ERROR_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0880", "Backup Policy Management - Error");

	/**
	 * This title takes no argument, as do MULTIPLE_COPIES_DIALOG_TITLE, INSTALL_SOFTWARE_TITLE and
	 * BPM_WIZARD_TITLE; the other titles in this group each need the policy.
	 */
	public static final String NEW_CLASS_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0890", "Add a New Policy");

	public static final String NEW_SCHEDULE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0900", "Add New Schedule - {0}");

	public static final String CHANGE_SCHEDULE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0910", "Change Schedule - {0}");

	public static final String NEW_FILE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0920", "New File Entry - {0}");

	public static final String INSERT_FILE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0930", "Insert File Entry - {0}");

	public static final String CHANGE_FILE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0940", "Change File Entry - {0}");

	public static final String ADD_CLIENT_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0950", "Add Client - {0}");

	public static final String CHANGE_CLIENT_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0960", "Change Client - {0}");

	public static final String MULTIPLE_COPIES_DIALOG_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0970", "Configure Multiple Copies");

	/**
	 * The UNIX wording matches InstallSoftwareCommand, which runs install_client_files from the
	 * server's bin directory and reaches the client over rsh.
	 */
	public static final String INSTALL_SOFTWARE_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0980", "Install UNIX Client Software");

	public static final String BPM_WIZARD_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmS0990", "Backup Policy Configuration Wizard");

	/*
	 * Tooltips
	 */
	public static final String TOOLTIP_NEW_CLASS = ResourceTranslator.translateDefaultBundle("JnBbpmS1000", "Create a new policy");

	public static final String TOOLTIP_CHANGE_CLASS = ResourceTranslator.translateDefaultBundle("JnBbpmS1010", "Change the policy");

	public static final String TOOLTIP_DELETE_CLASS = ResourceTranslator.translateDefaultBundle("JnBbpmS1020", "Delete the policy");

	public static final String TOOLTIP_MANUAL_BACKUP = ResourceTranslator.translateDefaultBundle("JnBbpmS1030", "Start a manual backup");

	public static final String TOOLTIP_NEW_SCHEDULE = ResourceTranslator.translateDefaultBundle("JnBbpmS1040", "Add a schedule");

	public static final String TOOLTIP_CHANGE_SCHEDULE = ResourceTranslator.translateDefaultBundle("JnBbpmS1050", "Change the schedule");

	/**
	 * The delete tooltips for schedules, files and clients are plural, as is
	 * TOOLTIP_CHANGE_CLIENT; the remaining add and change tooltips are singular.
	 */
	public static final String TOOLTIP_DELETE_SCHEDULE = ResourceTranslator.translateDefaultBundle("JnBbpmS1060", "Delete the schedules");

	public static final String TOOLTIP_NEW_FILE = ResourceTranslator.translateDefaultBundle("JnBbpmS1070", "Add a file entry");

	public static final String TOOLTIP_INSERT_FILE = ResourceTranslator.translateDefaultBundle("JnBbpmS1080", "Insert a file entry before the selected one");

	public static final String TOOLTIP_CHANGE_FILE = ResourceTranslator.translateDefaultBundle("JnBbpmS1090", "Change the file entry");

	public static final String TOOLTIP_DELETE_FILE = ResourceTranslator.translateDefaultBundle("JnBbpmS1100", "Delete the file entries");

	public static final String TOOLTIP_NEW_CLIENT = ResourceTranslator.translateDefaultBundle("JnBbpmS1110", "Add a client");

	public static final String TOOLTIP_CHANGE_CLIENT = ResourceTranslator.translateDefaultBundle("JnBbpmS1120", "Change the clients");

	public static final String TOOLTIP_DELETE_CLIENT = ResourceTranslator.translateDefaultBundle("JnBbpmS1130", "Delete the clients");

	public static final String TOOLTIP_INSTALL_SOFTWARE = ResourceTranslator.translateDefaultBundle("JnBbpmS1140", "Install client software");

	/**
	 * This tooltip covers one master server, TOOLTIP_REFRESH_MOM_SERVER covers all of them, and
	 * REFRESH_WHILE_WIZARD_MSG holds the text for when a reread is not allowed.
	 */
	public static final String TOOLTIP_REFRESH_SERVER = ResourceTranslator.translateDefaultBundle("JnBbpmS1150", "Read the policies of the server again");

	public static final String TOOLTIP_REFRESH_MOM_SERVER = ResourceTranslator.translateDefaultBundle("JnBbpmS1160", "Read the policies of all master servers again");

	/*
	 * Install client software: {0} is the client
	 */
	public static final String ONLY_UNIX_CLIENTS_INSTALLED_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS1170", "Client software can be installed from here only on UNIX clients. Move the clients to install to the list on the right, then click Install Client Software.");

	/**
	 * The right-hand list, DO_INSTALL_CLIENTS_STRING, is the one
	 * ONLY_UNIX_CLIENTS_INSTALLED_STRING tells the user to fill.
	 */
	public static final String DONT_INSTALL_CLIENTS_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS1180", "Clients not to install:");

	public static final String DO_INSTALL_CLIENTS_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS1190", "Clients to install:");

	/**
	 * Worded for a single client: InstallSoftwareCommand installs to one client name per run, and
	 * InstallSoftwareWorker reports each client once its install is done.
	 */
	public static final String INSTALLING_SOFTWARE_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS1200", "Installing client software on {0}...");

	/**
	 * The success and failure texts take the same single argument; SOFTWARE_INSTALL_OUTPUT_STRING
	 * below heads the progress lines the install script writes.
	 */
	public static final String SOFTWARE_INSTALL_SUCCEEDED_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS1210", "Client software was installed on {0}.");

	public static final String SOFTWARE_INSTALL_FAILED_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS1220", "Client software could not be installed on {0}.");

	public static final String SOFTWARE_INSTALL_OUTPUT_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS1230", "Output:");

	/*
	 * Wizard
	 */
	public static final String WIZ_CLIENT_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmS1240", "Client List");

	public static final String WIZ_CLIENT_SUB_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmS1250", "Add, change or delete the clients the policy backs up.");

	public static final String WIZ_CLIENT_P1 = ResourceTranslator.translateDefaultBundle("JnBbpmS1260", "The clients in the list are backed up by the policy.");

	public static final String WIZ_CLIENT_P2 = ResourceTranslator.translateDefaultBundle("JnBbpmS1270", "Clients:");

	public static final String WIZ_FILE_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmS1280", "Files");

	public static final String WIZ_FILE_SUB_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmS1290", "Add, change or delete the files the policy backs up.");

	/**
	 * The promise of order matches ListIncludesCommand, which returns the INCLUDE paths, and the
	 * FileNodes built from them, in listing order.
	 */
	public static final String WIZ_FILE_P1 = ResourceTranslator.translateDefaultBundle("JnBbpmS1300", "The policy backs up these files and directories on each client, in this order.");

	public static final String WIZ_FILE_P2 = ResourceTranslator.translateDefaultBundle("JnBbpmS1310", "Files:");

	/*
	 * Messages
	 */
	public static final String CONNECTION_INTERRUPTED_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS1320", "The connection to the server was interrupted.");

	public static final String UNCONNECTED_JAVA_EXCEPTION_STRING = ResourceTranslator.translateDefaultBundle("JnBbpmS1330", "The server information could not be read because of an internal error.");

	/**
	 * Both this and LIST_POLICIES_FAILED_MSG take the master server as {0} and a reason as {1}
	 * after a line break, so the line break belongs in each translation too.
	 */
	public static final String SERVER_CONNECT_FAILED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1340", "The policies of master server {0} cannot be shown:\n{1}");

	public static final String LIST_POLICIES_FAILED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1350", "The policies of master server {0} could not be read:\n{1}");

	/**
	 * {0} is the command's exit status; the text has no placeholder for the command itself.
	 */
	public static final String COMMAND_FAILED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1360", "The command failed with status {0}.");

	public static final String REFRESH_WHILE_WIZARD_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1370", "The policies cannot be read again while the policy wizard is open.");

	public static final String BLANK_CLASS_NAME_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1380", "Enter a policy name.");

	/**
	 * States the naming rule word for word as INVALID_SCHEDULE_NAME_MSG does, so a change to the
	 * allowed characters needs both texts updated.
	 */
	public static final String INVALID_CLASS_NAME_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1390", "The policy name \"{0}\" is not valid. Use only letters, digits, and the characters - _ + . (not - first).");

	public static final String CLASS_EXISTS_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1400", "A policy named \"{0}\" already exists.");

	public static final String BLANK_SCHEDULE_NAME_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1410", "Enter a schedule name.");

	public static final String INVALID_SCHEDULE_NAME_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1420", "The schedule name \"{0}\" is not valid. Use only letters, digits, and the characters - _ + . (not - first).");

	public static final String BLANK_FILE_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1430", "Enter a path name or directive.");

	public static final String BLANK_STORAGE_UNIT_NAME_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1440", "Select a storage unit or clear the storage unit override.");

	/**
	 * This and the two messages after it cover the volume pool override: an empty name, a name
	 * with spaces, and a name ({0}) that a schedule may not use.
	 */
	public static final String BLANK_VOLUME_POOL_NAME_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1450", "Enter a volume pool or clear the volume pool override.");

	public static final String SPACES_IN_VOLUME_POOL_NAME_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1460", "A volume pool name cannot contain spaces.");

	public static final String NONE_VOLUME_POOL_SELECTED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1470", "\"{0}\" cannot be used as the volume pool of a schedule.");

	/**
	 * Three arguments: the storage unit {0}, the copy number {1}, and {2}, a further detail
	 * printed in parentheses.
	 */
	public static final String STORAGE_UNIT_NOT_ALLOWED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1480", "Storage unit {0} cannot be used with backup copy {1} ({2}).");

	public static final String ORACLE_UBACKUP_STORAGE_UNIT_NOT_ALLOWED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1490", "Storage unit {0} cannot be used by an application backup schedule with backup copy {1}.");

	public static final String MULTIPLE_COPIES_NOT_ENABLED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1500", "Multiple copies are not allowed here; only the first copy is used.");

	/**
	 * ListSchedulesCommand never builds this state itself, since its copy count is 0 unless
	 * SCHEDRES lists at least two storage units.
	 */
	public static final String ILLEGAL_SCHEDULE_COPY_COUNT_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1510", "A schedule cannot have just one copy configured as multiple copies.");

	/**
	 * The calendar dates meant here are the include dates, weekdays and days of the month that
	 * JNICalendarSchedule.copyCalendarDates moves between calendars, not the exclude dates.
	 */
	public static final String CALENDAR_SCHEDULING_NOT_ENABLED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1520", "Calendar scheduling is not allowed on this server; the calendar dates are ignored.");

	/**
	 * {0} is the most clients a policy of this server may have.
	 */
	public static final String CLIENT_LIMIT_EXCEEDED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1530", "The policies of this server cannot have more than {0} clients.");

	public static final String CONFIRM_SAVE_ATTRIBUTES_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1540", "The policy attributes have changed. Save the changes?");

	/**
	 * Like the other delete confirmations, {0} sits after a line break and takes the names as one
	 * string the caller builds.
	 */
	public static final String CONFIRM_DELETE_CLASSES_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1550", "Delete these policies?\n{0}");

	public static final String CONFIRM_DELETE_SCHEDULES_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1560", "Delete these schedules?\n{0}");

	public static final String CONFIRM_DELETE_FILES_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1570", "Delete these file entries?\n{0}");

	public static final String CONFIRM_DELETE_CLIENTS_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1580", "Delete these clients from their policies?\n{0}");

	/**
	 * {0} is the policy and {1} a further detail on the next line.
	 */
	public static final String CONFIRM_MANUAL_BACKUP_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1590", "Start a manual backup of policy {0}?\n{1}");

	public static final String MANUAL_BACKUP_STARTED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1600", "The manual backup was started. Follow it in the Activity Monitor.");

	/**
	 * This and FI_CLIENTS_NOT_CONFIGURED_MSG end in a yes or no question, with {0} the failure
	 * text or the client list on lines of its own.
	 */
	public static final String FI_VALIDATION_FAILED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1610", "The frozen image configuration of the clients could not be checked:\n{0}\nSave the attributes anyway?");

	public static final String FI_CLIENTS_NOT_CONFIGURED_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmS1620", "These clients have no frozen image configuration:\n{0}\nSave the attributes anyway?");
}
