/*
 * Holds, as interface constants, the texts of the policy wizard's pages in page order:
 * introduction, name and type, Exchange selections, backup types, database backup types and
 * scripts, rotation, start windows and finale. It also holds the names of the schedules the wizard
 * creates. Each field is set once, when the interface is first initialized, by passing a key and
 * an English default text to ResourceTranslator.translateDefaultBundle. Because the values come
 * from a method call they are not compile-time constants, so the compiler does not copy them into
 * the classes that read them, and each read gets the value computed at initialization.
 */
package vrts.nbu.admin.bpmgmt;

import vrts.common.utilities.ResourceTranslator;

/**
 * Texts of the backup policy wizard's pages that the shared LocalizedString does not hold, and
 * the names of the schedules the wizard creates.
 */
public interface BackupPoliciesWizardConstants
{
	/**
	 * Keys run from JnBbpmW0010 upward in steps of ten, with one distinct key per field, so a new
	 * text takes an unused key rather than sharing one.
	 */
	public static final String WZ_INTRO_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0010", "Welcome to the Backup Policy Configuration Wizard");
	public static final String WZ_INTRO_TEXT = ResourceTranslator.translateDefaultBundle("JnBbpmW0020", "This wizard creates a backup policy: it asks for the policy's name and type, the clients it backs up, the files to back up on them, the kinds of backup, how often they run and how long they are kept, and when backups may start.");
	public static final String WZ_INTRO_P1 = ResourceTranslator.translateDefaultBundle("JnBbpmW0030", "Click Next to begin.");
	public static final String WZ_CLASS_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0040", "Policy Name and Type");
	public static final String WZ_CLASS_SUB_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0050", "Enter a name for the policy and choose its type.");
	public static final String WZ_CLASS_NAME_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmW0060", "Policy name:");
	public static final String WZ_CLASS_TYPE_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmW0070", "Policy type:");
	/**
	 * Texts of the Exchange page, whose three choices name the parts of an Exchange server that
	 * can be picked for backup.
	 */
	public static final String WZ_EXCHANGE_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0080", "Exchange Backup Selections");
	public static final String WZ_EXCHANGE_SUB_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0090", "Choose the parts of the Exchange server to back up.");
	public static final String WZ_EXCHANGE_INFORMATION_STORE = ResourceTranslator.translateDefaultBundle("JnBbpmW0100", "Information Store");
	public static final String WZ_EXCHANGE_MAILBOXES = ResourceTranslator.translateDefaultBundle("JnBbpmW0110", "Mailboxes");
	public static final String WZ_EXCHANGE_PUBLIC_FOLDERS = ResourceTranslator.translateDefaultBundle("JnBbpmW0120", "Public folders");
	/**
	 * Texts of the backup type page. They offer full and incremental backups, with incremental
	 * split into differential and cumulative, plus user backups. WZ_NO_BACKUP_TYPE_MSG is the text
	 * for choosing none of them.
	 */
	public static final String WZ_BACKUP_TYPE_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0130", "Backup Types");
	public static final String WZ_BACKUP_TYPE_SUB_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0140", "Choose the kinds of backup the policy makes.");
	public static final String WZ_FULL_BACKUP = ResourceTranslator.translateDefaultBundle("JnBbpmW0150", "Full backup (backs up every file)");
	public static final String WZ_INCREMENTAL_BACKUP = ResourceTranslator.translateDefaultBundle("JnBbpmW0160", "Incremental backup");
	/**
	 * As the texts state, differential takes files changed since the last backup of any kind,
	 * while cumulative takes files changed only since the last full backup.
	 */
	public static final String WZ_DIFFERENTIAL = ResourceTranslator.translateDefaultBundle("JnBbpmW0170", "Differential (files changed since the last backup)");
	public static final String WZ_CUMULATIVE = ResourceTranslator.translateDefaultBundle("JnBbpmW0180", "Cumulative (files changed since the last full backup)");
	public static final String WZ_USER_BACKUP = ResourceTranslator.translateDefaultBundle("JnBbpmW0190", "User backups (started by users on the clients)");
	public static final String WZ_NO_BACKUP_TYPE_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmW0200", "Choose at least one kind of backup.");
	/**
	 * Database form of the backup type page: automatic full and incremental backups, backups
	 * started by the database agent, and a label for the scripts or templates that run them.
	 */
	public static final String WZ_DB_BACKUP_TYPE_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0210", "Database Backup Types and Scripts");
	public static final String WZ_DB_BACKUP_TYPE_SUB_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0220", "Choose the kinds of backup and the scripts or templates that run them.");
	public static final String WZ_DB_FULL_BACKUP = ResourceTranslator.translateDefaultBundle("JnBbpmW0230", "Automatic full backup");
	public static final String WZ_DB_INCREMENTAL_BACKUP = ResourceTranslator.translateDefaultBundle("JnBbpmW0240", "Automatic incremental backup");
	public static final String WZ_DB_USER_BACKUP = ResourceTranslator.translateDefaultBundle("JnBbpmW0250", "Application backups (started by the database agent)");
	public static final String WZ_DB_SCRIPTS_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmW0260", "Scripts or templates:");
	/**
	 * Rotation page labels: one frequency each for full and incremental backups, and one retention
	 * period for what they produce.
	 */
	public static final String WZ_ROTATION_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0270", "Rotation");
	public static final String WZ_ROTATION_SUB_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0280", "Choose how often the backups run and how long they are kept.");
	public static final String WZ_FULL_FREQUENCY_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmW0290", "Full backups run every:");
	public static final String WZ_INCREMENTAL_FREQUENCY_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmW0300", "Incremental backups run every:");
	public static final String WZ_RETENTION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmW0310", "Backups are kept for:");
	/**
	 * Start window page. A window is given as an hour of the day plus a length in hours and holds
	 * for every day of the week, with one window for scheduled backups and one for user backups.
	 */
	public static final String WZ_WINDOW_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0320", "Start Windows");
	public static final String WZ_WINDOW_SUB_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0330", "Choose when backups may start, every day of the week.");
	public static final String WZ_SCHEDULED_WINDOW_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmW0340", "Scheduled backups start between (hour of the day, and for how many hours):");
	public static final String WZ_USER_WINDOW_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmW0350", "User backups may start between (hour of the day, and for how many hours):");
	/**
	 * Short labels of the two fields that make up one window, so that the row reads "From hour: 22
	 * for hours: 6".
	 */
	public static final String WZ_START_HOUR_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmW0360", "From hour:");
	public static final String WZ_DURATION_HOURS_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmW0370", "for hours:");
	public static final String WZ_FINALE_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0380", "Ready to Create the Policy");
	public static final String WZ_FINALE_SUB_HEADER = ResourceTranslator.translateDefaultBundle("JnBbpmW0390", "Click Finish to create the policy below, or Back to change it.");
	/**
	 * Placeholders {0} to {4} stand for the policy name, its type, the client count, the selection
	 * count and the schedule list, in that order. Five values such as Daily, Standard, 3, 2 and
	 * "Full, Incremental" give "Policy Daily of type Standard: 3 clients, 2 backup selections,
	 * schedules: Full, Incremental."
	 */
	public static final String WZ_SUMMARY = ResourceTranslator.translateDefaultBundle("JnBbpmW0400", "Policy {0} of type {1}: {2} clients, {3} backup selections, schedules: {4}.");
	/**
	 * Names given to the schedules the wizard creates. They come from the same keyed lookup as the
	 * page texts rather than being fixed literals.
	 */
	public static final String WZ_FULL_SCHEDULE_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmW0410", "Full");
	public static final String WZ_INCREMENTAL_SCHEDULE_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmW0420", "Incremental");
	public static final String WZ_CUMULATIVE_SCHEDULE_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmW0430", "Cumulative");
	public static final String WZ_USER_SCHEDULE_NAME = ResourceTranslator.translateDefaultBundle("JnBbpmW0440", "User");
}
