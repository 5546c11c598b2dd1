/*
 * Gathers the activity monitor package's fixed values in one package-private interface: table
 * identifiers, byte-size divisors, cascade settings, lookup keys for labels, messages and titles,
 * and mixed-case tokens such as "Started" and "END_WRITING". Twenty-two two-dimensional tables
 * then tie keys to a coded string and English text. Most key constants hold the same literal
 * string as the first column of one of these tables, so a key constant is the handle for finding
 * its row. The interface has no methods, and every field is implicitly public, static and final.
 */
package vrts.nbu.admin.amtr2;

/**
 * Declared without public, so only types in vrts.nbu.admin.amtr2 can name it or implement it, and
 * an implementing class can use these fields unqualified. Literal String and primitive fields are
 * compile-time constants that get copied into the classes reading them when those classes compile,
 * so changing a value here takes effect only after those classes are recompiled too.
 */
interface ActivityMonitorConstants {
   /**
    * The three table identifiers are distinct English phrases, so an equals test against one never
    * matches another.
    */
   String JOBS_TABLE_MODEL_IDENTIFIER = "Activity Monitor Jobs Table";
   String DAEMONS_TABLE_MODEL_IDENTIFIER = "Activity Monitor Daemons Table";
   String PROCESS_TABLE_MODEL_IDENTIFIER = "Activity Monitor Process Table";
   /**
    * Being a double, this divisor keeps the fraction: 1536 / ONE_KILOBYTE gives 1.5, where integer
    * division by 1024 would give 1.
    */
   double ONE_KILOBYTE = 1024.0D;
   /**
    * Equals ONE_KILOBYTE squared (1024 × 1024 = 1048576), so 3145728 / ONE_MEGABYTE gives 3.0 and
    * 1572864 / ONE_MEGABYTE gives 1.5.
    */
   double ONE_MEGABYTE = 1048576.0D;
   String BLANK_STRING = "";
   /**
    * SMALL, MEDIUM and LARGE are three distinct ascending ints, 1 to 3, so they can be compared by
    * order as well as by equality.
    */
   int SMALL = 1;
   int MEDIUM = 2;
   int LARGE = 3;
   /**
    * The cascade values are plain ints. The horizontal and vertical offsets are separate constants
    * with different values (10 and 30), so code that needs one must not reuse the other.
    */
   int CASCADE_MAX = 16;
   int CASCADE_STARTING_OFFSET = 20;
   int HORIZONTAL_CASCADE_OFFSET = 10;
   int VERTICAL_CASCADE_OFFSET = 30;
   /**
    * Each of these three tab values is also the first entry of one TAB_LABEL_MAPPING row, which is
    * how a tab value reaches its coded string and English label; for example, "daemons" leads to
    * the row ending in "Daemons".
    */
   String JOBS_TAB_UNFILTERED = "jobs-unfiltered";
   String PROCESSES_TAB_LABEL = "processes";
   String DAEMONS_TAB_LABEL = "daemons";
   String ACTIONS = "actions";
   /**
    * Every action key from CANCEL_ALL_BACKUPS through TROUBLESHOOTER matches a first-column entry
    * of MENU_ITEM_MAPPING. REFRESH, START_DAEMON, STOP_DAEMON and TROUBLESHOOTER also match rows
    * of BUTTON_LABEL_MAPPING, and REFRESH matches TOOL_TIP_MAPPING as well.
    */
   String CANCEL_ALL_BACKUPS = "cancel-all-backups";
   String CANCEL_JOB = "cancel-job";
   String DELETE = "delete";
   String DETAILS = "details";
   String HELP_TOPICS = "help-topics";
   String REFRESH = "refresh";
   String SELECT_ALL = "select-all";
   String START_DAEMON = "start-daemon";
   String STOP_DAEMON = "stop-daemon";
   String SUSPEND_JOB = "suspend-job";
   String RESUME_JOB = "resume-job";
   String TROUBLESHOOTER = "troubleshooter";
   String QUEUED = "queued";
   String REQUEUED = "requeued";
   String ACTIVE = "active";
   String SUSPENDED = "suspended";
   String INCOMPLETE = "incomplete";
   String DONE = "done";
   String TOTAL = "total";
   String MASTER_SERVER = "server";
   /**
    * The JOB_STATE values are declared in the same order as the rows of JOB_STATE_TEXT, queued
    * through total, and each equals the first entry of its matching row.
    */
   String JOB_STATE_QUEUED = "job_state_queued";
   String JOB_STATE_ACTIVE = "job_state_active";
   String JOB_STATE_REQUEUED = "job_state_requeued";
   String JOB_STATE_SUSPENDED = "job_state_suspended";
   String JOB_STATE_INCOMPLETE = "job_state_incomplete";
   String JOB_STATE_DONE = "job_state_done";
   String JOB_STATE_UNKNOWN = "job_state_unknown";
   String JOB_STATE_TOTAL = "job_state_total";
   /**
    * Each PROC_DETAIL value is repeated as a literal in the first column of
    * PROC_DETAIL_LABEL_NAMES rather than referenced there. Changing a value here without editing
    * the table therefore leaves that label with no matching row.
    */
   String PROC_DETAIL_COMMAND_LABEL = "proc-detail-command-label";
   String PROC_DETAIL_NAME_LABEL = "proc-detail-name-label";
   String PROC_DETAIL_PARENT_PID_LABEL = "proc-detail-parent_pid-label";
   String PROC_DETAIL_PID_LABEL = "proc-detail-pid-label";
   String PROC_DETAIL_PRIORITY_LABEL = "proc-detail-priority-label";
   String PROC_DETAIL_PROCESSOR_TIME_LABEL = "proc-detail-processor_time-label";
   String PROC_DETAIL_SIZE_LABEL = "proc-detail-size-label";
   String PROC_DETAIL_START_TIME_LABEL = "proc-detail-start-time-label";
   String PROC_DETAIL_USER_LABEL = "proc-detail-user-label";
   String PROC_DETAIL_WORKING_SET_LABEL = "proc-detail-working-set-label";
   /**
    * The DAEMON_DETAIL values mirror the process ones and add a status label.
    * DAEMON_DETAIL_LABEL_NAMES holds one row for each of these eleven values.
    */
   String DAEMON_DETAIL_COMMAND_LABEL = "daemon-detail-command-label";
   String DAEMON_DETAIL_NAME_LABEL = "daemon-detail-name-label";
   String DAEMON_DETAIL_PARENT_PID_LABEL = "daemon-detail-parent_pid-label";
   String DAEMON_DETAIL_PID_LABEL = "daemon-detail-pid-label";
   String DAEMON_DETAIL_PRIORITY_LABEL = "daemon-detail-priority-label";
   String DAEMON_DETAIL_PROCESSOR_TIME_LABEL = "daemon-detail-processor_time-label";
   String DAEMON_DETAIL_SIZE_LABEL = "daemon-detail-size-label";
   String DAEMON_DETAIL_START_TIME_LABEL = "daemon-detail-start-time-label";
   String DAEMON_DETAIL_STATUS_LABEL = "daemon-detail-status-label";
   String DAEMON_DETAIL_USER_LABEL = "daemon-detail-user-label";
   String DAEMON_DETAIL_WORKING_SET_LABEL = "daemon-detail-working-set-label";
   /**
    * These option keys are the first column of SERVER_ACCESS_TAB_LABELS_MAPPING. COMMENT_LABEL
    * holds "comments-label", with an s, and that exact spelling is what its table row uses.
    */
   String APPLY_CHANGES_TITLE = "apply-changes-title";
   String APPLY_CHANGES_WARNING_TEXT = "apply-changes-warning";
   String AUTO_REFRESH_TITLE_LABEL = "auto-refresh-title-label";
   String AUTO_REFRESH_LABEL = "auto-refresh-label";
   String COMMENT_LABEL = "comments-label";
   String CONFIRMATIONS_TITLE_LABEL = "confirmations-title-label";
   String CONFIRMATIONS_LABEL = "confirmations-label";
   String CONFIRM_JOB_DELETIONS_LABEL = "confirm-job-deletions-label";
   String CONFIRM_JOB_CANCELLATIONS_LABEL = "confirm-job-cancellations-label";
   String CONFIRM_STOP_DAEMONS_LABEL = "confirm-stop-daemons-label";
   String BUTTON_APPLY = "button-apply";
   String BUTTON_CANCEL = "button-cancel";
   String BUTTON_CLOSE = "button-close";
   String BUTTON_NO = "button-no";
   String BUTTON_RESET = "button-reset";
   String BUTTON_RESET_TO_ACTIVE = "button-reset-to-active";
   String BUTTON_RESET_TO_DEFAULTS = "button-reset-to-defaults";
   /**
    * BUTTON_START_DAEMON, BUTTON_STOP_DAEMON and BUTTON_TROUBLESHOOTER hold exactly the same
    * strings as START_DAEMON, STOP_DAEMON and TROUBLESHOOTER. So one key finds a row in both the
    * button and the menu table, and the text differs by table, e.g. "Start|S" versus "Start
    * Daemon|T".
    */
   String BUTTON_START_DAEMON = "start-daemon";
   String BUTTON_STOP_DAEMON = "stop-daemon";
   String BUTTON_TROUBLESHOOTER = "troubleshooter";
   String BUTTON_YES = "button-yes";
   String SECONDS_LABEL = "seconds-label";
   /**
    * Every value from here through SERVER_CONNECTION_FAILED_MESSAGE is a first-column key of
    * MESSAGE_MAPPING. Several names differ from their values, e.g. NO_STATUS_DESCRIPTION_MESSAGE
    * holds "no-trouble-shooting-info", and lookups go by the value.
    */
   String BACKUPEXEC_NOT_SUPPORTED = "backupexec-not-supported";
   String NO_STATUS_DESCRIPTION_MESSAGE = "no-trouble-shooting-info";
   String CANCEL_JOB_INFO_MESSAGE = "cancel-info-message";
   String ERROR_STARTING_DAEMON_MESSAGE = "unable-to-start-daemon-message";
   String ERROR_STOPPING_DAEMON_MESSAGE = "unable-to-stop-daemon-message";
   String GENERIC_STATUS_MESSAGE = "generic-status-message";
   String NO_LOCAL_PORT_MESSAGE = "no-local-port-msg";
   String NO_NBU_RELEASE_MESSAGE = "no-nbu-release-msg";
   String PROCESS_TERMINATED_MESSAGE = "process-terminated-message";
   String STOP_DAEMON_CONFIRMATION_MESSAGE = "stop-daemon-confirmation-message";
   String UNABLE_TO_CONNECT_ERROR_MESSAGE = "unable-to-connect-error-message";
   String UNABLE_TO_CONNECT_FAILURE_MESSAGE = "unable-to-connect-failure-message";
   String UNABLE_TO_CREATE_MESSAGE = "unable-to-create-msg";
   String UNABLE_TO_CREATE_TABLE_MESSAGE = "unable-to-create-table-message";
   String CANCEL_JOB_CONFIRMATION_MESSAGE = "cancel-job-confirmation-message";
   String CANCEL_ALLJOBS_CONFIRMATION_MESSAGE = "cancel-alljobs-confirmation-message";
   String DELETE_JOB_CONFIRMATION_MESSAGE = "delete-job-confirmation-message";
   String BPJOBD_CONNECTION_LOST_ERROR_MESSAGE = "bpjobd-connection-lost-error-message";
   String BPJOBD_CONNECTION_FAILED_MESSAGE = "bpjobd-connection-failed-message";
   String VNETD_NO_DATA_RECEIVED_MESSAGE = "vnetd-no-data-received-message";
   String VNETD_VERSION_MISMATCH_MESSAGE = "vnetd-version-mismatch-message";
   String VNETD_NO_IPC_STRING_MESSAGE = "vnetd-no-ipc-string-message";
   String VNETD_CANNOT_SEND_ACK_MESSAGE = "vnetd-cannot-send-ack-message";
   String VNETD_CONNECTION_FAILURE_MESSAGE = "vnetd-connection-failure-message";
   String SERVER_CONNECTION_ERROR_MESSAGE = "server-connection-error-message";
   String SERVER_CONNECTION_FAILED_MESSAGE = "server-connection-failed-message";
   /**
    * Title keys of FRAME_TITLE_MAPPING, whose texts may carry numbered placeholders; the attempt
    * title takes two, {0} and {1}.
    */
   String JOB_DETAILS_TITLE = "job-details-title";
   String PROCESS_DETAILS_TITLE = "proc-details-title";
   String DAEMON_DETAILS_TITLE = "daemon-details-title";
   String JOB_TROUBLESHOOTER_TITLE = "job-troubleshooter-title";
   String JOB_ATTEMPT_TROUBLESHOOTER_TITLE = "job-attempt-troubleshooter-title";
   String WARNING_TITLE = "warning-title";
   String FAILURE_TITLE = "failure-title";
   /**
    * TAB_NAME_JOB_OVERVIEW holds "tab_-ame-job-overview", and the first row of JOB_DETAILS_MAPPING
    * uses the identical spelling. The two must be edited together, or the lookup finds no row.
    */
   String TAB_NAME_JOB_OVERVIEW = "tab_-ame-job-overview";
   String TAB_NAME_DETAILED_STATUS = "tab-name-detailed-status";
   String JOB_INFO_LABEL = "job-info-label";
   String JOB_STATUS_LIST_LABEL = "job-status-list-label";
   String JOB_FILE_LIST_LABEL = "file-list-label";
   String JOB_RETENTION_LABEL = "retention-label";
   String TRY_NUMBER_LABEL = "try-number-label";
   String TRY_JOB_PID_LABEL = "try-job-pid-label";
   String TRY_STARTED_LABEL = "try-started-label";
   String TRY_STORAGE_UNIT_LABEL = "try-storage-unit-label";
   String TRY_ELAPSED_LABEL = "try-elapsed-label";
   String TRY_MEDIA_SERVER_LABEL = "try-media-server-label";
   String TRY_ENDED_LABEL = "try-ended-label";
   String TRY_KBYTES_WRITTEN_LABEL = "try-kbytes-written-label";
   String TRY_FILES_WRITTEN_LABEL = "try-files-written-label";
   String TRY_KBYTES_PER_SECOND_LABEL = "try-kbytes-per-second-label";
   String TRY_START_TIME_LABEL = "try-start-time";
   String TRY_ELAPSED_TIME_LABEL = "try-elapsed-time";
   String TRY_END_TIME_LABEL = "try-end-time";
   String TRY_SESSION_ID_LABEL = "try-session-id";
   String TRY_MEDIA_TO_EJECT_LABEL = "try-media_to_eject";
   /**
    * Many of these values, such as "connecting", "begin-writing" and "error-log", are first-column
    * keys of JOB_DETAILS_STATUS_LIST_MAPPING, whose templates all begin with "{0} - ".
    */
   String BEGIN_OPERATION = "begin-operation";
   String BEGIN_READING = "begin-reading";
   String BEGIN_WRITING = "begin-writing";
   String CONNECTED = "connected";
   String CONNECTING = "connecting";
   String DESTINATION_MEDIA_SERVER = "destination-media-server";
   String DESTINATION_STORAGE_UNIT = "destination-storage-unit";
   String END_OPERATION = "end-operation";
   String END_READING = "end-reading";
   String END_WRITING = "end-writing";
   String END_WRITING_NO_TIME = "end-writing-no-time";
   String ENDED = "ended";
   String ERROR_LOG = "error-log";
   String MEDIA_ID_NEEDED = "media-id-needed";
   String MOUNTED = "mounted";
   String MOUNTING = "mounting";
   String NUMBER_OF_IMAGES_REQUIRED = "number-of-images-required";
   String NUMBER_OF_TAPES_TO_EJECT = "number-of_tapes-to-eject";
   /**
    * The OPERATION values are declared alphabetically, but OPERATION_TEXT lists its rows as
    * backup, archive, restore, verify, duplicate, import, DB backup, vault, the same order as
    * JOB_TYPE_TEXT. Row position there does not follow declaration order here.
    */
   String OPERATION_ARCHIVE = "operation-archive";
   String OPERATION_BACKUP = "operation-backup";
   String OPERATION_DB_BACKUP = "operation-db-backup";
   String OPERATION_DUPLICATE = "operation-duplicate";
   String OPERATION_IMPORT = "operation-import";
   String OPERATION_RESTORE = "operation-restore";
   String OPERATION_VAULT = "operation-vault";
   String OPERATION_VERIFY = "operation-verify";
   String POSITIONED = "positioned";
   String POSITIONING = "positioning";
   String PROCESS = "process";
   String RESTORED_FROM_IMAGE = "restored-from-image";
   String RESTORING_FROM_IMAGE = "restoring-from-image";
   String SOURCE_MEDIA_SERVER = "source-media-server";
   String SOURCE_STORAGE_UNIT = "source-storage-unit";
   String STARTED = "started";
   String STATUS = "status";
   /**
    * Keys of JOB_INFO_MAPPING. JOB_MASTER_SERVER_LABEL holds "job-master_server-label" with an
    * underscore, and its row uses the same spelling.
    */
   String JOB_CLASS_LABEL = "job-class-label";
   String JOB_SCHEDULE_LABEL = "job-schedule-label";
   String JOB_SCHEDULE_TYPE_LABEL = "job-schedule-type-label";
   String JOB_PRIORITY_LABEL = "job-priority-label";
   String JOB_OWNER_LABEL = "job-owner-label";
   String JOB_GROUP_LABEL = "job-group-label";
   String JOB_MASTER_SERVER_LABEL = "job-master_server-label";
   String JOB_COMPRESSION_LABEL = "job-compression-label";
   String JOB_PERCENT_COMPLETE_LABEL = "job-percent-complete-label";
   /**
    * new String(...) makes each TRY_FILE_KEY a separate object that is not a compile-time
    * constant. It is set when the interface initializes rather than being copied into callers, and
    * an == test against an equal literal such as "ActivePid" is false; only equals gives a
    * reliable match.
    */
   String TRY_FILE_KEY_ACTIVE_PID = new String("ActivePid");
   String TRY_FILE_KEY_BEGIN_OPERATION = new String("BEGIN_OPERATION");
   String TRY_FILE_KEY_BEGIN_READING = new String("BEGIN_READING");
   String TRY_FILE_KEY_BEGIN_WRITING = new String("BEGIN_WRITING");
   String TRY_FILE_KEY_CONNECTED = new String("CONNECTED");
   /**
    * TRY_FILE_KEY_CONNECTING is "CONNECT" while TRY_FILE_KEY_CONNECTED is "CONNECTED". An exact
    * equals keeps them apart, but a prefix test such as startsWith("CONNECT") would match both.
    */
   String TRY_FILE_KEY_CONNECTING = new String("CONNECT");
   String TRY_FILE_KEY_DESTINATION_MEDIA_SERVER = new String("DestMediaServer");
   String TRY_FILE_KEY_DESTINATION_STORAGE_UNIT = new String("DestStorageUnit");
   String TRY_FILE_KEY_END_OPERATION = new String("END_OPERATION");
   String TRY_FILE_KEY_END_READING = new String("END_READING");
   String TRY_FILE_KEY_END_WRITING = new String("END_WRITING");
   /**
    * These tokens mix capitalised words ("Ended", "Files") with upper-case ones ("END_WRITING",
    * "LOG"). String.equals is case-sensitive, so "ended" matches neither TRY_FILE_KEY_ENDED nor
    * any other token here.
    */
   String TRY_FILE_KEY_ENDED = new String("Ended");
   String TRY_FILE_KEY_FILES = new String("Files");
   String TRY_FILE_KEY_KBYTES_PER_SECOND = new String("KbPerSec");
   String TRY_FILE_KEY_KILOBYTES = new String("Kilobytes");
   String TRY_FILE_KEY_LOG = new String("LOG");
   String TRY_FILE_KEY_MEDIA_ID_NEEDED = new String("MEDIA_ID_NEEDED");
   String TRY_FILE_KEY_MOUNTED = new String("MOUNTED");
   String TRY_FILE_KEY_MOUNTING = new String("MOUNTING");
   String TRY_FILE_KEY_NUMBER_OF_IMAGES_REQUIRED = new String("NUMBER_OF_IMAGES_REQUIRED");
   String TRY_FILE_KEY_NUMBER_OF_TAPES_TO_EJECT = new String("NumTapesToEject");
   /**
    * Five operation tokens are kept here (BACKUPDB, DUPLICATE, RESTORE, VAULT, VERIFY), fewer than
    * the eight rows of OPERATION_TEXT. Their spellings are not that table's keys, so no case
    * change turns one into the other.
    */
   String TRY_FILE_KEY_OPERATION_BACKUPDB = new String("BACKUPDB");
   String TRY_FILE_KEY_OPERATION_DUPLICATE = new String("DUPLICATE");
   String TRY_FILE_KEY_OPERATION_RESTORE = new String("RESTORE");
   String TRY_FILE_KEY_OPERATION_VAULT = new String("VAULT");
   String TRY_FILE_KEY_OPERATION_VERIFY = new String("VERIFY");
   String TRY_FILE_KEY_POSITIONED = new String("POSITIONED");
   String TRY_FILE_KEY_POSITIONING = new String("POSITIONING");
   String TRY_FILE_KEY_PROCESS = new String("PROCESS");
   String TRY_FILE_KEY_RESTORED_FROM_IMAGE = new String("RESTORED_FROM_IMAGE");
   String TRY_FILE_KEY_RESTORING_FROM_IMAGE = new String("RESTORING_FROM_IMAGE");
   String TRY_FILE_KEY_SESSION_ID = new String("SessionID");
   String TRY_FILE_KEY_SOURCE_MEDIA_SERVER = new String("SrcMediaServer");
   String TRY_FILE_KEY_SOURCE_STORAGE_UNIT = new String("SrcStorageUnit");
   String TRY_FILE_KEY_STARTED = new String("Started");
   String TRY_FILE_KEY_STATUS = new String("Status");
   String TRY_FILE_KEY_TRY = new String("Try");
   /**
    * A char, not a String, holding char value 0. Comparing it with a String needs a conversion
    * such as String.valueOf(FILES_FILE_KEY_EMPTY), whose result has length 1.
    */
   char FILES_FILE_KEY_EMPTY = 0;
   /**
    * FILES_FILE_KEY_TRUNCATED is the literal three dots, while ELLIPSES is the key "ellipses",
    * whose MISCELLANEOUS_TEXT row carries "..." as text. They are different strings and cannot
    * stand in for each other in a lookup.
    */
   String FILES_FILE_KEY_TRUNCATED = new String("...");
   /**
    * Apart from MASTER, these values down to SOURCE_TO_DESTINATION_TEMPLATE are first-column keys
    * of MISCELLANEOUS_TEXT.
    */
   String NONE = "text-none";
   String YES = "text-yes";
   String NO = "text-no";
   String WindowsNT = "text-windowsnt";
   String MASTER = "master-table-title";
   String DAEMON_STATUS_RUNNING = "daemon-status-running";
   String DAEMON_STATUS_STOPPED = "daemon-status-stopped";
   String DISPLAY = "text-display";
   String FILE_LIST_TRUNCATED = "file-list-truncated";
   String ELLIPSES = "ellipses";
   String SERVER_FAILED_PREAMBLE = "server-failed-preamble";
   /**
    * The six log severities, unknown through critical, appear in the same order in their
    * MISCELLANEOUS_TEXT rows.
    */
   String LOG_SEVERITY_UNKNOWN = "log-severity-unknown";
   String LOG_SEVERITY_DEBUG = "log-severity-debug";
   String LOG_SEVERITY_INFO = "log-severity-info";
   String LOG_SEVERITY_WARNING = "log-severity-warning";
   String LOG_SEVERITY_ERROR = "log-severity-error";
   String LOG_SEVERITY_CRITICAL = "log-severity-critical";
   /**
    * The three template keys select texts with numbered placeholders. For example, the
    * source-to-destination text "{0} -> {1}" with arguments "A" and "B" reads "A -> B".
    */
   String DAEMONS_TITLE_TEMPLATE = "daemons-title-template";
   String PROCESSES_TITLE_TEMPLATE = "processes-title-template";
   String SOURCE_TO_DESTINATION_TEMPLATE = "source-to-destination-template";
   /**
    * Declared in the same order as the JOB_TYPE_TEXT rows. The matching OPERATION keys add an
    * "operation-" prefix and map to differently cased text, e.g. "db-backup" shows "DB Backup" but
    * "operation-db-backup" shows "DB backup".
    */
   String BACKUP = "backup";
   String ARCHIVE = "archive";
   String RESTORE = "restore";
   String VERIFY = "verify";
   String DUPLICATE = "duplicate";
   String IMPORT = "import";
   String DB_BACKUP = "db-backup";
   String VAULT = "vault";
   /**
    * Keys of JOB_SUBTYPE_TEXT, declared in its row order.
    */
   String JOB_SUBTYPE_IMMEDIATE = "job-subtype-immediate";
   String JOB_SUBTYPE_SCHEDULED = "job-subtype-scheduled";
   String JOB_SUBTYPE_USER_DIRECTED = "job-subtype-user-directed";
   /**
    * Rows are {key, coded string, label}: a row is found by comparing index 0 with a tab constant,
    * and the label sits at index 2. Every table reference is final but its elements are not, so an
    * assignment such as TAB_LABEL_MAPPING[0][2] = "x" would change the label for every reader;
    * treat all tables as read-only.
    */
   String[][] TAB_LABEL_MAPPING = new String[][]{{"jobs-unfiltered", "JnBamtJobUnf", "Jobs"}, {"daemons", "JnBamtTabDae", "Daemons"}, {"processes", "JnBamtTabPro", "Processes"}};
   /**
    * Unlike the keyed tables, these rows hold only {coded string, header}, so within this table a
    * column is known only by its row position. The 29 rows run from "Job Id" to "Master".
    */
   String[][] ACTIVITY_COLUMN_NAMES = new String[][]{{"JnBamtJB__Id", "Job Id"}, {"JnBamtJBType", "Type"}, {"JnBamtJBStte", "State"}, {"JnBamtJBStat", "Status"}, {"JnBamtJBClas", "Policy"}, {"JnBamtJBSchd", "Schedule"}, {"JnBamtJBClnt", "Client"}, {"JnBamtJBMdSr", "Media Server"}, {"JnBamtJBStrt", "Start Time"}, {"JnBamtJBElap", "Elapsed Time"}, {"JnBamtJBEnde", "End Time"}, {"JnBamtJBStUn", "Storage Unit"}, {"JnBamtJB_Try", "Attempt"}, {"JnBamtJBOper", "Operation"}, {"JnBamtJBKByt", "Kilobytes"}, {"JnBamtJBFils", "Files"}, {"JnBamtJBPNme", "Pathname"}, {"JnBamtJBVDev", "Device"}, {"JnBamtJBVNme", "Vault"}, {"JnBamtJBVPrf", "Profile"}, {"JnBamtJBPcCm", "% Complete (Estimated)"}, {"JnBamtJB_PID", "Job PID"}, {"JnBamtJBOwnr", "Owner"}, {"JnBamtJBCopy", "Copy"}, {"JnBamtJBParn", "Parent"}, {"JnBamtJBPKBP", "KB per Second"}, {"JnBamtJBPAST", "Active Start"}, {"JnBamtJBPAET", "Active Elapsed"}, {"JnBamtJBMstr", "Master"}};
   /**
    * Pairs of {coded string, field label}, where {null, null} rows hold positions open. Both
    * entries of such a row are null, so a loop must test for null before calling a method on
    * either. Rows 0 to 16, Job ID through Pathname, follow the same order as
    * ACTIVITY_COLUMN_NAMES, after which the two diverge: row 17 here is "Percent complete:" while
    * row 17 there is "Device", and row 20 here is null.
    */
   String[][] JOB_FIELD_LABELS = new String[][]{{"JnBamtFL__Id", "Job ID:"}, {"JnBamtFLType", "Job type:"}, {"JnBamtFLStte", "Job state:"}, {"JnBamtFLStat", "Status:"}, {"JnBamtFLClas", "Policy:"}, {"JnBamtFLSchd", "Schedule:"}, {"JnBamtFLClnt", "Client:"}, {"JnBamtFLMdSr", "Media Server:"}, {"JnBamtFLStrt", "Start time:"}, {"JnBamtFLElap", "Elapsed time:"}, {"JnBamtFLEnde", "End time:"}, {"JnBamtFLStUn", "Storage unit:"}, {"JnBamtFL_Try", "Attempt:"}, {"JnBamtFLOper", "Operation:"}, {"JnBamtFLKByt", "Kilobytes:"}, {"JnBamtFLFils", "Files:"}, {"JnBamtFLPNme", "Pathname:"}, {"JnBamtFLPcCm", "Percent complete:"}, {"JnBamtFL_PID", "Job PID:"}, {"JnBamtFLOwnr", "Owner:"}, {null, null}, {"JnBamtFLClTp", "Policy type:"}, {"JnBamtFLSchT", "Schedule type:"}, {"JnBamtFLPrrt", "Priority:"}, {"JnBamtFL_Grp", "Group:"}, {"JnBamtFLMSrv", "Master server:"}, {null, null}, {null, null}, {"JnBamtFLCmpr", "Compression:"}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {null, null}, {"JnBamtFLVDev", "Device"}, {"JnBamtFLVNme", "Vault"}, {"JnBamtFLVPrf", "Profile"}, {"JnBamtFLVSes", "Session ID"}, {"JnBamtFLVEjc", "Media to Eject"}, {"JnBamtFLVSus", "Suspendable"}, {"JnBamtFLBkTp", "Backup type:"}};
   /**
    * Ten {coded string, text} pairs with no key column, so a text is reached by position; the last
    * row is "Done".
    */
   String[][] JOB_OPERATION_TEXT = new String[][]{{"JnBamt_MOUNT", "Mounting"}, {"JnBamt_POSIT", "Positioning"}, {"JnBamt__CONN", "Connecting"}, {"JnBamt_WRITE", "Writing"}, {"JnBamt__INIT", "Choosing Images"}, {"JnBamt_DUPIM", "Duplicating Images"}, {"JnBamt_DUPCM", "Choosing Media"}, {"JnBamt_BKCAT", "Catalog Backup"}, {"JnBamt_EJRPT", "Eject and Report"}, {"JnBamt__COMP", "Done"}};
   /**
    * Triples of {coded string, header, digit string}. The third entry is text, so numeric use
    * needs parsing (Integer.parseInt("4") gives 4), and it is not unique, since Process Size and
    * Working Set both hold "4".
    */
   String[][] PROC_COLUMN_HEADER_NAMES = new String[][]{{"JnBamtPRname", "Process", "1"}, {"JnBamtPR_pid", "PID", "2"}, {"JnBamtPRtime", "Total Processor Time", "3"}, {"JnBamtPRsize", "Process Size", "4"}, {"JnBamtPRstrt", "Start Time", "5"}, {"JnBamtPRwset", "Working Set", "4"}};
   /**
    * Same layout as the process headers with a Status column added. The digit strings run "1" to
    * "6", and Start Time and Working Set share "6".
    */
   String[][] DAEMON_COLUMN_HEADER_NAMES = new String[][]{{"JnBamtDAname", "Daemon", "1"}, {"JnBamtDAstat", "Status", "2"}, {"JnBamtDA_pid", "PID", "3"}, {"JnBamtDAtime", "Total Processor Time", "4"}, {"JnBamtDAsize", "Process Size", "5"}, {"JnBamtDAstrt", "Start Time", "6"}, {"JnBamtDAwset", "Working Set", "6"}};
   /**
    * Rows are {detail key, coded string, label}, ten in all, one for each PROC_DETAIL constant.
    * They are ordered name, command, user and so on, not in the declaration order of the constants
    * above.
    */
   String[][] PROC_DETAIL_LABEL_NAMES = new String[][]{{"proc-detail-name-label", "JnBamtprname", "Process name"}, {"proc-detail-command-label", "JnBamtpr_cmd", "Process command"}, {"proc-detail-user-label", "JnBamtprunam", "User name"}, {"proc-detail-priority-label", "JnBamtprprty", "Priority"}, {"proc-detail-pid-label", "JnBamtpr_pid", "Process ID"}, {"proc-detail-parent_pid-label", "JnBamtprppid", "Parent process ID"}, {"proc-detail-processor_time-label", "JnBamtprprti", "Total processor time"}, {"proc-detail-size-label", "JnBamtprsize", "Process size"}, {"proc-detail-working-set-label", "JnBamtprwset", "Working set"}, {"proc-detail-start-time-label", "JnBamtprstrt", "Start time"}};
   /**
    * Eleven rows, one for each DAEMON_DETAIL constant, following the process table's order with
    * the status row inserted after the name.
    */
   String[][] DAEMON_DETAIL_LABEL_NAMES = new String[][]{{"daemon-detail-name-label", "JnBamtDaname", "Daemon name"}, {"daemon-detail-status-label", "JnBamtDastat", "Status"}, {"daemon-detail-command-label", "JnBamtDa_cmd", "Daemon command"}, {"daemon-detail-user-label", "JnBamtDaunam", "User name"}, {"daemon-detail-priority-label", "JnBamtDaprty", "Priority"}, {"daemon-detail-pid-label", "JnBamtDa_pid", "Process ID"}, {"daemon-detail-parent_pid-label", "JnBamtDappid", "Parent process ID"}, {"daemon-detail-processor_time-label", "JnBamtDaeprt", "Total processor time"}, {"daemon-detail-size-label", "JnBamtDasize", "Process size"}, {"daemon-detail-working-set-label", "JnBamtDawset", "Working set"}, {"daemon-detail-start-time-label", "JnBamtDastrt", "Start time"}};
   /**
    * Rows are {key, coded string, text}, and each text packs a caption and one letter separated by
    * '|', e.g. "Reset to Defaults|D". String.split takes a regular expression in which | means
    * alternation, so the separator must be escaped as split("\\|"); split("|") would cut the text
    * into single characters.
    */
   String[][] BUTTON_LABEL_MAPPING = new String[][]{{"refresh", "JjJBTamRefre", "Refresh|R"}, {"button-yes", "JjJBTam__Yes", "Yes|Y"}, {"button-no", "JjJBTam___No", "No|N"}, {"button-cancel", "JjJBTamCance", "Cancel|C"}, {"button-close", "JjJBTamClose", "Close|C"}, {"button-apply", "JjJBTamApply", "Apply|A"}, {"button-reset", "JjJBTamReset", "Reset|R"}, {"button-reset-to-active", "JjJBTamResTA", "Reset to Active|R"}, {"button-reset-to-defaults", "JjJBTamResTD", "Reset to Defaults|D"}, {"troubleshooter", "JjJBTamTroub", "Troubleshooter|T"}, {"stop-daemon", "JjJBTamStopD", "Stop|T"}, {"start-daemon", "JjJBTamStarD", "Start|S"}};
   /**
    * Menu texts use the same '|' layout, and some add a third part. "Help Topics|H|F1" splits into
    * three pieces while "Details|I" gives two, so code must not assume a fixed count.
    */
   String[][] MENU_ITEM_MAPPING = new String[][]{{"cancel-all-backups", "JjJMNamCanAJ", "Cancel All Jobs|A"}, {"cancel-job", "JjJMNamCancJ", "Cancel Job|C"}, {"delete", "JjJMNamDelet", "Delete|D|DELETE"}, {"details", "JjJMNamDetai", "Details|I"}, {"help-topics", "JjJMNamHelpT", "Help Topics|H|F1"}, {"select-all", "JjJMNamSeleA", "Select All|E|control A"}, {"start-daemon", "JjJMNamStarD", "Start Daemon|T"}, {"stop-daemon", "JjJMNamStopD", "Stop Daemon|P"}, {"suspend-job", "JjJMNamSuspJ", "Suspend Job|J"}, {"refresh", "JjJMNamRefre", "Refresh|R|F5"}, {"resume-job", "JjJMNamResuJ", "Resume Job|R"}, {"troubleshooter", "JjJMNamTroub", "Troubleshooter...|B"}};
   /**
    * A single row. Its key "refresh" also keys rows in the button and menu tables, so the table
    * searched decides the text: "Refresh" here, "Refresh|R" for buttons and "Refresh|R|F5" for
    * menus.
    */
   String[][] TOOL_TIP_MAPPING = new String[][]{{"refresh", "JnBamtTT_Ref", "Refresh"}};
   /**
    * These texts carry meaningful spaces and line breaks: " Auto Refresh " and " Confirmations "
    * begin and end with a space, and the comments text embeds two line breaks. Trimming or
    * reflowing them would change what is shown.
    */
   String[][] SERVER_ACCESS_TAB_LABELS_MAPPING = new String[][]{{"comments-label", "JnBamtCommnt", "Auto refresh controls updates to the Daemons and Processes tabs.\n\nFor HP-UX servers, the refresh rate must be greater than the TCP TIME_WAIT timeout."}, {"apply-changes-warning", "JnBamtAppWrn", "Do you want to apply the changes you made to Activity Monitor Options?"}, {"apply-changes-title", "JnBamtAppTit", "Activity Monitor Warning"}, {"auto-refresh-label", "JnBamtAutoRf", "Auto refresh"}, {"auto-refresh-title-label", "JnBamtAutoRT", " Auto Refresh "}, {"confirmations-title-label", "JnBamtConTit", " Confirmations "}, {"confirm-job-deletions-label", "JnBamtConfJD", "Confirm job deletions"}, {"confirm-job-cancellations-label", "JnBamtConfJC", "Confirm job cancellations"}, {"confirm-stop-daemons-label", "JnBamtConfSD", "Confirm stop daemons"}, {"seconds-label", "JnBamtSecnds", "(seconds)"}};
   /**
    * Message texts hold numbered placeholders filled by position: "Unable to connect to server
    * {0}." with the argument "hostA" reads "Unable to connect to server hostA.". The start and
    * stop daemon messages take four arguments, {0} to {3}, and the version-mismatch message takes
    * three. The "no-trouble-shooting-info" text has no placeholder and ends in a space.
    */
   String[][] MESSAGE_MAPPING = new String[][]{{"unable-to-connect-error-message", "JnBamtNoConE", "Unable to connect to server {0} due to error:\n{1}"}, {"unable-to-connect-failure-message", "JnBamtNoConF", "Unable to connect to server {0}."}, {"server-connection-error-message", "JnBamtSC_Err", "Connection to server {0} failed due to error:\n{1}."}, {"server-connection-failed-message", "JnBamtSCFail", "Connection to server {0} failed."}, {"unable-to-create-msg", "JnBamtNoCrte", "Internal Error. Unable to create Activity Monitor {0}."}, {"no-nbu-release-msg", "JnBamtNoNbRl", "Unable to determine NBU release on {0} due to the following error:\n\n{1}"}, {"generic-status-message", "JnBamtGStMsg", "Status code {0} from Server {1} \n\n(No Error Message)"}, {"cancel-info-message", "JnBamtCanMsg", "The request to cancel the job(s) has been sent but it may take awhile for the cancellation to complete.\n\nJob status will be updated when the data is refreshed."}, {"backupexec-not-supported", "JnBamtBENoDo", "This function does not currently support Backup Exec servers."}, {"no-trouble-shooting-info", "JnBamtNo_TSI", "Description unavailable for status "}, {"no-local-port-msg", "JnBamtNoLPrt", "Unable to obtain a local port for connecting to {0}. {1}. (Inform your system administrator.)"}, {"process-terminated-message", "JnBamt_WarnP", "Process {0} has terminated."}, {"stop-daemon-confirmation-message", "JnBamt_StopC", "Are you sure you want to stop the daemon?"}, {"unable-to-create-table-message", "JnBamtNoTabl", "Unable to create table for the {0} tab."}, {"unable-to-start-daemon-message", "JnBamtNoStrt", "Error starting daemon {0} on {1} - status code: {2} {3}"}, {"unable-to-stop-daemon-message", "JnBamtNoStop", "Error stopping daemon {0} on {1} - status code: {2} {3}"}, {"cancel-job-confirmation-message", "JnBamtCanSJC", "Are you sure you want to cancel the selected job(s)?"}, {"cancel-alljobs-confirmation-message", "JnBamtCanAJC", "Are you sure you want to cancel all jobs?"}, {"delete-job-confirmation-message", "JnBamtDelSJC", "Are you sure you want to delete the selected job(s)?"}, {"vnetd-no-data-received-message", "JnBamtVnetdN", "Connection to bpjobd via VNETD on server {0} failed - no data received from VNETD."}, {"vnetd-version-mismatch-message", "JnBamtVnetdV", "Connection to bpjobd via VNETD on server {0} failed - VNETD version mismatch: received {1}, required {2}."}, {"vnetd-no-ipc-string-message", "JnBamtVnetdI", "Connection to bpjobd via VNETD on server {0} failed - IPC string not received from VNETD."}, {"vnetd-cannot-send-ack-message", "JnBamtVnetdA", "Connection to bpjobd via VNETD on server {0} failed - unable to send ack to VNETD."}, {"vnetd-connection-failure-message", "JnBamtVnetdF", "Connection to bpjobd via VNETD on server {0} failed - VNETD error status: {1}."}, {"bpjobd-connection-lost-error-message", "JnBamtJobdEM", "Connection to bpjobd daemon on server {0} failed with the following error: \n\n{1}"}, {"bpjobd-connection-failed-message", "JnBamtJobdFM", "Connection to bpjobd daemon on server {0} failed."}};
   /**
    * Title templates: "Job {0} (Attempt {1})" with 42 and 2 gives "Job 42 (Attempt 2)". The
    * warning and failure titles take no arguments.
    */
   String[][] FRAME_TITLE_MAPPING = new String[][]{{"job-details-title", "JnBamtJDeTtl", "Job Details: {0}"}, {"job-troubleshooter-title", "JnBamtJTTTtl", "Job {0}"}, {"job-attempt-troubleshooter-title", "JnBamtJATTtl", "Job {0} (Attempt {1})"}, {"proc-details-title", "JnBamtProTtl", "Process Details: {0}"}, {"daemon-details-title", "JnBamtDaeTtl", "Daemon Details: {0}"}, {"warning-title", "JnBamt__Warn", "Activity Monitor Warning"}, {"failure-title", "JnBamt__Fail", "Activity Monitor Failure"}};
   /**
    * Rows are {key, coded string, label}. The first two rows name tabs, and every later label ends
    * with a colon.
    */
   String[][] JOB_DETAILS_MAPPING = new String[][]{{"tab_-ame-job-overview", "JnBamtJbOvrv", "Job Overview"}, {"tab-name-detailed-status", "JnBamtDtlStt", "Detailed Status"}, {"job-info-label", "JnBamtJbInfo", "Job information:"}, {"job-status-list-label", "JnBamtJbStus", "Status (per attempt):"}, {"file-list-label", "JnBamtFleLst", "File List:"}, {"retention-label", "JnBamtJbRetn", "Retention:"}, {"try-number-label", "JnBamtTryPnl", "Attempt:"}, {"try-job-pid-label", "JnBamtTryPid", "Job PID:"}, {"try-storage-unit-label", "JnBamtTryStU", "Storage unit:"}, {"try-media-server-label", "JnBamtTryMsr", "Media server:"}, {"try-kbytes-written-label", "JnBamtTryKBW", "KB written:"}, {"try-kbytes-per-second-label", "JnBamtTryKBS", "KB per second:"}, {"try-files-written-label", "JnBamtTryFLW", "Files written:"}, {"try-started-label", "JnBamtTryStr", "Attempt started:"}, {"try-elapsed-label", "JnBamtTryElp", "Attempt elapsed:"}, {"try-ended-label", "JnBamtTryEnd", "Attempt ended:"}, {"try-session-id", "JnBamtTrySID", "Session ID:"}, {"try-media_to_eject", "JnBamtTryMTE", "Media to eject:"}};
   /**
    * Templates are filled by argument position, not by where a placeholder sits in the text. "{0}
    * - started process {2} (pid={1})" with "10:00", 1234 and "proc" reads "10:00 - started process
    * proc (pid=1234)". The error-log template takes five arguments, {0} to {4}, and the
    * end-writing-no-time text is the end-writing text without its time part.
    */
   String[][] JOB_DETAILS_STATUS_LIST_MAPPING = new String[][]{{"connecting", "JnBamtDsCncg", "{0} - connecting"}, {"connected", "JnBamtDsCncd", "{0} - connected; connect time: {1}"}, {"mounting", "JnBamtDsMntg", "{0} - mounting {1}"}, {"mounted", "JnBamtDsMntd", "{0} - mounted; mount time: {1}"}, {"positioning", "JnBamtDsPsng", "{0} - positioning {1} to file {2}"}, {"positioned", "JnBamtDsPsnd", "{0} - positioned; position time: {1}"}, {"begin-writing", "JnBamtDsBgWr", "{0} - begin writing"}, {"end-writing", "JnBamtDsEnWr", "{0} - end writing; write time: {1}"}, {"end-writing-no-time", "JnBamtDsEnRN", "{0} - end writing"}, {"begin-reading", "JnBamtDsBRea", "{0} - begin reading"}, {"end-reading", "JnBamtDsERea", "{0} - end reading; read time: {1}"}, {"restoring-from-image", "JnBamtDsBRFI", "{0} - restoring from image {1}"}, {"restored-from-image", "JnBamtDsERFI", "{0} - restored from image {1}; restore time: {2}"}, {"begin-operation", "JnBamtDsBOpe", "{0} - begin {1} operation"}, {"end-operation", "JnBamtDsEOpe", "{0} - end {1} operation; operation time {2}"}, {"process", "JnBamtDsSPro", "{0} - started process {2} (pid={1})"}, {"media-id-needed", "JnBamtDsMedI", "{0} - media needed: {1}"}, {"number-of-images-required", "JnBamtDsNOIR", "{0} - number of images required: {1}"}, {"error-log", "JnBamtDsELOG", "{0} - {1} {2} (pid={3}) {4}"}};
   /**
    * One placeholder per row; the percent row "{0}%" with 75 gives "75%".
    */
   String[][] JOB_INFO_MAPPING = new String[][]{{"job-class-label", "JnBamtJbClss", "Policy: {0}"}, {"job-schedule-label", "JnBamtJbSchd", "Schedule: {0}"}, {"job-schedule-type-label", "JnBamtJbSchT", "Schedule Type: {0}"}, {"job-priority-label", "JnBamtJbPrty", "Priority: {0}"}, {"job-owner-label", "JnBamtJbOwnr", "Owner: {0}"}, {"job-group-label", "JnBamtJbGrup", "Group: {0}"}, {"job-master_server-label", "JnBamtJbMsSr", "Master Server: {0}"}, {"job-compression-label", "JnBamtJbCmpr", "Compression: {0}"}, {"job-percent-complete-label", "JnBamtJbPctC", "{0}%"}};
   /**
    * Some texts here are templates. The daemons title takes three arguments, so "{0}: {1} Daemons
    * ({2} Running))" with "srv", 5 and 3 reads "srv: 5 Daemons (3 Running))". The server-failed
    * preamble ends with two line breaks.
    */
   String[][] MISCELLANEOUS_TEXT = new String[][]{{"text-none", "JnBamt__none", "None"}, {"text-yes", "JnBamt___yes", "Yes"}, {"text-no", "JnBamt____no", "No"}, {"text-windowsnt", "JnBamt_WinNT", "WindowsNT"}, {"daemon-status-running", "JnBamtDa_Run", "Running"}, {"daemon-status-stopped", "JnBamtDaStop", "Stopped"}, {"text-display", "JnBamtDispla", "display"}, {"file-list-truncated", "JnBamFile_LT", "File List Truncated"}, {"ellipses", "JnBamEllipse", "..."}, {"server-failed-preamble", "JnBamServ_FP", "Activity Monitor failed and must be restarted.  To recover:\n\n1) Exit Activity Monitor.\n2) Correct the problem that caused the error.\n3) Restart Activity Monitor.\n\n"}, {"log-severity-unknown", "JnBamLSev_UK", "Unknown"}, {"log-severity-debug", "JnBamLSev_DB", "Debug"}, {"log-severity-info", "JnBamLSev_IN", "Info"}, {"log-severity-warning", "JnBamLSev_WA", "Warning"}, {"log-severity-error", "JnBamLSev_ER", "Error"}, {"log-severity-critical", "JnBamLSev_CR", "Critical"}, {"daemons-title-template", "JnBamtDTitle", "{0}: {1} Daemons ({2} Running))"}, {"processes-title-template", "JnBamtPTitle", "{0}: {1} Processes"}, {"source-to-destination-template", "JnBamtSoToDe", "{0} -> {1}"}};
   /**
    * Eight rows in the same order as the JOB_STATE constants, queued first and total last.
    */
   String[][] JOB_STATE_TEXT = new String[][]{{"job_state_queued", "JnBamt_JSt00", "Queued"}, {"job_state_active", "JnBamt_JSt01", "Active"}, {"job_state_requeued", "JnBamt_JSt02", "Requeued"}, {"job_state_suspended", "JnBamt_JSt03", "Suspended"}, {"job_state_incomplete", "JnBamt_JSt04", "Incomplete"}, {"job_state_done", "JnBamt_JSt05", "Done"}, {"job_state_unknown", "JnBamt_JSt06", "Unknown"}, {"job_state_total", "JnBamt_JSt07", "Total"}};
   /**
    * Eight rows in the same order as the JOB_TYPE constants, backup through vault.
    */
   String[][] JOB_TYPE_TEXT = new String[][]{{"backup", "JnBamt_JTp00", "Backup"}, {"archive", "JnBamt_JTp01", "Archive"}, {"restore", "JnBamt_JTp02", "Restore"}, {"verify", "JnBamt_JTp03", "Verify"}, {"duplicate", "JnBamt_JTp04", "Duplicate"}, {"import", "JnBamt_JTp05", "Import"}, {"db-backup", "JnBamt_JTp06", "DB Backup"}, {"vault", "JnBamt_JTp07", "Vault"}};
   /**
    * Three rows, in the same order as the JOB_SUBTYPE constants.
    */
   String[][] JOB_SUBTYPE_TEXT = new String[][]{{"job-subtype-immediate", "JnBamt_JSu00", "Immediate"}, {"job-subtype-scheduled", "JnBamt_JSu01", "Scheduled"}, {"job-subtype-user-directed", "JnBamt_JSu02", "User-Directed"}};
   /**
    * Same row order as JOB_TYPE_TEXT, but the display texts are lower case except "DB backup", so
    * one table cannot supply the other's wording.
    */
   String[][] OPERATION_TEXT = new String[][]{{"operation-backup", "JnBamtOpBacU", "backup"}, {"operation-archive", "JnBamtOpArch", "archive"}, {"operation-restore", "JnBamtOpRest", "restore"}, {"operation-verify", "JnBamtOpVeri", "verify"}, {"operation-duplicate", "JnBamtOpDupl", "duplicate"}, {"operation-import", "JnBamtOpImpo", "import"}, {"operation-db-backup", "JnBamtOPDBBa", "DB backup"}, {"operation-vault", "JnBamtOPValt", "vault"}};
}
