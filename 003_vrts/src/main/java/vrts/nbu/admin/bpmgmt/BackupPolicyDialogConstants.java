/*
 * Holds the texts of the backup policy dialogs, panels and views as interface constants. They are
 * grouped by comment into actions, dialog buttons, and a larger group, headed copy destination,
 * that also covers schedule calendars, policy attributes and client entry. Each value is computed
 * once, when the interface is initialized, from a key and an English default passed to
 * ResourceTranslator.translateDefaultBundle. Several texts carry a {0} placeholder for one value,
 * such as a storage unit, a host name, a typed date or a week number.
 */
package vrts.nbu.admin.bpmgmt;

import vrts.common.utilities.ResourceTranslator;

/**
 * Texts of the backup policy dialogs, panels and views that the shared LocalizedString does not
 * hold.
 */
public interface BackupPolicyDialogConstants
{
	/*  ACTIONS  */

	public static final String NEW_ACTION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0010", "New...");
	/**
	 * Action keys run from JnBbpmD0010 to JnBbpmD0070. NEW_ACTION_LABEL and
	 * NEW_POLICY_ACTION_LABEL are separate entries with separate keys, so each can be worded on
	 * its own.
	 */
	public static final String PROPERTIES_ACTION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0020", "Snapshot Client Options...");
	public static final String INSTALL_ACTION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0030", "Install Client Software...");
	public static final String MANUAL_BACKUP_ACTION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0040", "Manual Backup...");
	public static final String REFRESH_ACTION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0050", "Refresh");
	public static final String NEW_POLICY_ACTION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0060", "New Policy...");
	public static final String WIZARD_ACTION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0070", "Policy Wizard...");

	/*  DIALOG BUTTONS  */

	public static final String OK_BUTTON_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0100", "OK");
	/**
	 * Button keys restart at JnBbpmD0100, leaving a gap after the actions. ERROR_DIALOG_TITLE sits
	 * in this group although it is a dialog title rather than a button.
	 */
	public static final String APPLY_BUTTON_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0110", "Apply");
	public static final String CANCEL_BUTTON_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0120", "Cancel");
	public static final String CLOSE_BUTTON_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0130", "Close");
	public static final String HELP_BUTTON_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0140", "Help");
	public static final String ADD_CLIENT_BUTTON_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0150", "Add");
	public static final String ERROR_DIALOG_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmD0160", "Backup Policy Management - Error");

	/*  COPY DESTINATION  */

	public static final String DESTINATION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0200", "Destination");
	/**
	 * From here on a single run of keys, JnBbpmD0200 to JnBbpmD0680, covers copy destination, time
	 * units, window table headings, calendar dates, policy attributes and client entry texts.
	 */
	public static final String MULTIPLE_COPIES_CHECKBOX_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0210", "Multiple copies");
	public static final String CONFIGURE_COPIES_BUTTON_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0220", "Configure...");
	/**
	 * Bare unit words, without a number, for showing next to a count of hours, days or weeks.
	 */
	public static final String HOURS_UNIT = ResourceTranslator.translateDefaultBundle("JnBbpmD0230", "hours");
	public static final String DAYS_UNIT = ResourceTranslator.translateDefaultBundle("JnBbpmD0240", "days");
	public static final String WEEKS_UNIT = ResourceTranslator.translateDefaultBundle("JnBbpmD0250", "weeks");
	public static final String DAY_HEADING = ResourceTranslator.translateDefaultBundle("JnBbpmD0260", "Day");
	/**
	 * Headings of a table with one row per day. Durations are in hours and minutes, and
	 * WINDOW_HINT states that a duration of 0 leaves that day without a window, so a row starting
	 * at 22:00 with duration 0:00 opens nothing.
	 */
	public static final String START_TIME_HEADING = ResourceTranslator.translateDefaultBundle("JnBbpmD0270", "Start time");
	public static final String DURATION_HEADING = ResourceTranslator.translateDefaultBundle("JnBbpmD0280", "Duration (hours : minutes)");
	public static final String WINDOW_HINT = ResourceTranslator.translateDefaultBundle("JnBbpmD0290", "Each day's window starts at the time shown; a duration of 0 means no window that day.");
	/**
	 * The mm/dd/yyyy form appears both in this label and in INVALID_DATE_MSG, so the two need to
	 * change together. For INVALID_DATE_MSG, {0} is the rejected text, so typing abc gives "abc"
	 * is not a date of the form mm/dd/yyyy.
	 */
	public static final String DATE_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0300", "Date (mm/dd/yyyy):");
	public static final String ADD_DATE_BUTTON = ResourceTranslator.translateDefaultBundle("JnBbpmD0310", "Add");
	public static final String REMOVE_DATE_BUTTON = ResourceTranslator.translateDefaultBundle("JnBbpmD0320", "Remove");
	public static final String EXCLUDE_DATES_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0330", "Dates on which the schedule does not run:");
	public static final String INCLUDE_DATES_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0340", "Specific dates:");
	/**
	 * Calendar texts for choosing days by week of the month or by day of the month. In
	 * WEEK_HEADING, {0} is the week's number, so 2 gives "Week 2", and LAST_WEEK_LABEL and
	 * LAST_DAY_LABEL name the last week and the last day.
	 */
	public static final String DAYS_OF_WEEK_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0350", "Days of the week (by week of the month):");
	public static final String DAYS_OF_MONTH_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0360", "Days of the month:");
	public static final String LAST_WEEK_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0370", "Last");
	public static final String LAST_DAY_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0380", "Last day");
	public static final String WEEK_HEADING = ResourceTranslator.translateDefaultBundle("JnBbpmD0390", "Week {0}");
	public static final String INVALID_DATE_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmD0400", "\"{0}\" is not a date of the form mm/dd/yyyy.");
	/**
	 * Labels of the policy attribute fields, which give a policy its type, its default storage
	 * unit and volume pool, and whether it is active.
	 */
	public static final String POLICY_TYPE_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0410", "Policy type:");
	public static final String POLICY_STORAGE_UNIT_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0420", "Policy storage unit:");
	public static final String POLICY_VOLUME_POOL_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0430", "Policy volume pool:");
	public static final String ACTIVE_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0440", "Active");
	public static final String LIMIT_JOBS_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0450", "Limit jobs per policy:");
	/**
	 * The label itself tells the user that a larger priority number runs first, so the order of
	 * that scale is fixed by this text.
	 */
	public static final String PRIORITY_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0460", "Job priority (higher runs first):");
	public static final String KEYWORD_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0470", "Keyword phrase:");
	public static final String FOLLOW_NFS_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0480", "Follow NFS");
	public static final String CROSS_MOUNT_POINTS_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0490", "Cross mount points");
	public static final String COMPRESSION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0500", "Compression");
	public static final String ENCRYPTION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0510", "Encryption");
	/**
	 * TIR_MOVE_DETECTION_LABEL reads as a continuation of TIR_LABEL, so together they form one
	 * phrase: collect true image restore information with move detection.
	 */
	public static final String TIR_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0520", "Collect true image restore information");
	public static final String TIR_MOVE_DETECTION_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0530", "with move detection");
	public static final String MULTIPLE_STREAMS_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0540", "Allow multiple data streams");
	public static final String BLOCK_LEVEL_INCR_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0550", "Perform block level incremental backups");
	public static final String DISASTER_RECOVERY_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0560", "Collect disaster recovery information");
	public static final String FROZEN_IMAGE_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0570", "Perform snapshot backups");
	public static final String IFRFR_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0580", "Retain snapshots for instant recovery");
	public static final String OPTIONS_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0590", "Options");
	/**
	 * {0} is the storage unit name that was entered and not found on the master server.
	 * NO_POLICY_TYPE_MSG is the text for having no type chosen.
	 */
	public static final String UNKNOWN_STORAGE_UNIT_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmD0600", "The master server has no storage unit {0}.");
	public static final String NO_POLICY_TYPE_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmD0610", "Choose a policy type.");
	public static final String POLICY_COPIES_DIALOG_TITLE = ResourceTranslator.translateDefaultBundle("JnBbpmD0620", "Configure Multiple Copies");
	/**
	 * Client entry texts. The three messages cover a blank name, a name that is not a valid host
	 * name, and a client already in the policy, and the last two put the entered name in {0}.
	 */
	public static final String CLIENT_NAME_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0630", "Client name:");
	public static final String HARDWARE_OS_LABEL = ResourceTranslator.translateDefaultBundle("JnBbpmD0640", "Hardware and operating system:");
	public static final String BLANK_CLIENT_NAME_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmD0650", "Enter a client name.");
	public static final String INVALID_CLIENT_NAME_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmD0660", "{0} is not a valid host name.");
	public static final String CLIENT_EXISTS_MSG = ResourceTranslator.translateDefaultBundle("JnBbpmD0670", "Client {0} is already in the policy.");
	/**
	 * Status text shown while policies are read, where {0} names the server whose policies are
	 * being read.
	 */
	public static final String LOADING_POLICIES_STATUS = ResourceTranslator.translateDefaultBundle("JnBbpmD0680", "Reading the policies of {0}...");
}
