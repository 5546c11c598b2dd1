package vrts.nbu.client.JBP;

/**
 * Fixed values of the client: policy types as the server's commands number them (option -t of
 * bpbackup, bplist and bprestore), and the keys of the task files the progress tab reads.
 */
public interface ClientConstants {

	/** Policy types. */
	public static final int PT_STANDARD = 0;
	public static final int PT_ORACLE = 4;
	public static final int PT_INFORMIX = 6;
	public static final int PT_SYBASE = 7;
	public static final int PT_SHAREPOINT = 8;
	public static final int PT_NETWARE = 10;
	public static final int PT_WINDOWS_NT = 13;
	public static final int PT_OS2 = 14;
	public static final int PT_SQL_SERVER = 15;
	public static final int PT_EXCHANGE = 16;
	public static final int PT_SAP = 17;
	public static final int PT_DB2 = 18;
	public static final int PT_NDMP = 19;
	public static final int PT_FLASHBACKUP = 20;
	public static final int PT_SPLIT_MIRROR = 21;
	public static final int PT_AFS = 22;
	public static final int PT_LOTUS_NOTES = 25;

	/**
	 * Policy types offered for restores, with their names as the server's commands spell them
	 * (not translated). The two arrays run in step.
	 */
	public static final int[] POLICY_TYPES = {
		PT_STANDARD, PT_WINDOWS_NT, PT_ORACLE, PT_INFORMIX, PT_SYBASE, PT_SHAREPOINT,
		PT_NETWARE, PT_OS2, PT_SQL_SERVER, PT_EXCHANGE, PT_SAP, PT_DB2, PT_NDMP,
		PT_FLASHBACKUP, PT_SPLIT_MIRROR, PT_AFS, PT_LOTUS_NOTES };
	public static final String[] POLICY_TYPE_NAMES = {
		"Standard", "MS-Windows-NT", "Oracle", "Informix-On-BAR", "Sybase", "MS-SharePoint",
		"NetWare", "OS/2", "MS-SQL-Server", "MS-Exchange-Server", "SAP", "DB2", "NDMP",
		"FlashBackup", "Split-Mirror", "AFS", "Lotus-Notes" };

	/**
	 * Task files: one "<name>.log.j" file per task in the jobs directory, with "KEY value" lines;
	 * the task's progress log is "<name>.log" in the logs directory.
	 */
	public static final String JOB_FILE_SUFFIX = ".j";
	public static final String LOG_FILE_SUFFIX = ".log";
	public static final String KEY_JOB_TYPE = "JOB_TYPE";
	public static final String KEY_JOB_STATE = "JOB_STATE";
	public static final String KEY_STATUS = "STATUS";

	/** JOB_TYPE values. */
	public static final int JOB_BACKUP = 0;
	public static final int JOB_ARCHIVE = 1;
	public static final int JOB_RESTORE = 2;

	/** JOB_STATE values: running, and done (then STATUS holds the exit status). */
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_DONE = 3;
}
