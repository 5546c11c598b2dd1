/*
 * Holds the client's visible texts and image paths as interface constants. Most of them are read
 * once, when the interface is first initialized, through ResourceTranslator.translateDefaultBundle
 * with a bundle key and an English text. Classes that implement the interface, such as
 * JBPCalendarDlg, use the constants by their simple names. Keys have a two-letter group after
 * JnBjbp (TL, ST, BT, MN, RT, LB, CH, TT, ER, GF) and a running four-digit number. The restore
 * type menu constants are aliases of the restore type labels, and the URL constants at the end are
 * built from the image paths above them.
 */
package vrts.nbu.client.JBP;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * 	Localized strings and images of the backup, archive and restore client.
 */
public interface LocalizedConstants {

    /**
     * 	Font face used when no other font is configured (not translated).
     */
    public static final String FNT_DEFAULT = "Dialog";

    /**
     * 	Titles and prompts
     */
    public static final String JBP_TITLE = ResourceTranslator
					.translateDefaultBundle("JnBjbpTL0000",
						"Backup, Archive, and Restore");

    /**
     * The translated constants are not compile-time constants, because each value comes from a
     * method call, so other classes read them at run time. FNT_DEFAULT is a compile-time constant
     * and is copied into the classes that use it, so a change to it only shows once those classes
     * are recompiled.
     */
    public static final String JBP_TEXT = ResourceTranslator
					.translateDefaultBundle("JnBjbpTL0001",
						"Log in to the host whose files you want to back up, archive or restore.");

    /**
     * The same words with an ellipsis make up MNe_Specify_NetBackup_Machines, and ERR_NBSERVER and
     * ERR_SRC_CLNT quote them as a menu path. A change of wording here needs matching changes in
     * those three texts and in their translations.
     */
    public static final String LAB_CONF = ResourceTranslator
					.translateDefaultBundle("JnBjbpTL0002",
						"Specify Machines and Policy Type");

    /**
     * Same English text as MN_Set_Date_Range but under its own key, so a translation may word this
     * title and that menu entry differently.
     */
    public static final String LAB_DATE_RANGE = ResourceTranslator
					.translateDefaultBundle("JnBjbpTL0003",
						"Set Date Range");

    public static final String Change_Keyword_Phrase_Title = ResourceTranslator
					.translateDefaultBundle("JnBjbpTL0004",
						"Set Keyword Phrase");

    /**
     * JBPCalendarDlg uses this as the title of the attention dialog it shows when the chosen start
     * is later than the end.
     */
    public static final String LAB_MSGBOX = ResourceTranslator
					.translateDefaultBundle("JnBjbpTL0005",
						"Message");

    public static final String LAB_MEDIA_REQ = ResourceTranslator
					.translateDefaultBundle("JnBjbpTL0006",
						"Media Required");

    /**
     * DG_Backup_Files has the same English text as LAB_BACKUP_F. DG_Restore_Files speaks of marked
     * files while LAB_RESTORE_F does not, so the two restore texts differ even in English.
     */
    public static final String DG_Backup_Files = ResourceTranslator
					.translateDefaultBundle("JnBjbpTL0007",
						"Backup Files");

    public static final String DG_Restore_Files = ResourceTranslator
					.translateDefaultBundle("JnBjbpTL0008",
						"Restore Marked Files");

    /**
     * Searching appears under several keys: this title, BT_Search, MNe_Search_Backups and TT_Find.
     * Each is translated on its own, so a change of term has to be made in all of them.
     */
    public static final String DG_Search_Backups = ResourceTranslator
					.translateDefaultBundle("JnBjbpTL0009",
						"Search Backups");

    public static final String DG_Define_Server = ResourceTranslator
					.translateDefaultBundle("JnBjbpTL0010",
						"Specify a Server");

    /**
     * 	Status line messages
     */
    public static final String CREAT_INIT = ResourceTranslator
					.translateDefaultBundle("JnBjbpST0000",
						"Initializing...");

    /**
     * The ST keys run in the order the status texts are listed, from JnBjbpST0000 to JnBjbpST0005.
     * A new status text needs a key not yet used, such as JnBjbpST0006.
     */
    public static final String CREAT_BACK = ResourceTranslator
					.translateDefaultBundle("JnBjbpST0001",
						"Creating the backup panel...");

    public static final String CREAT_REST = ResourceTranslator
					.translateDefaultBundle("JnBjbpST0002",
						"Creating the restore panel...");

    public static final String CREAT_PROG = ResourceTranslator
					.translateDefaultBundle("JnBjbpST0003",
						"Creating the task progress panel...");

    /**
     * Like the CREAT texts, this and LAB_LOADING_TABLE end in an ellipsis, the form the status
     * line uses for work still going on.
     */
    public static final String LAB_PROC_HIST_DATA = ResourceTranslator
					.translateDefaultBundle("JnBjbpST0004",
						"Processing the backup history...");

    public static final String LAB_LOADING_TABLE = ResourceTranslator
					.translateDefaultBundle("JnBjbpST0005",
						"Loading the table...");

    /**
     * 	Buttons
     */
    public static final String BT_BACKUP = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0000",
						"Backup");

    public static final String BT_RESTORE = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0001",
						"Restore");

    public static final String BT_PREVIEW = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0002",
						"Preview Media");

    public static final String UPDATE_TL = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0003",
						"Update Task List");

    public static final String BT_Start_Backup = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0004",
						"Start Backup");

    public static final String BT_Start_Restore = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0005",
						"Start Restore");

    public static final String BT_Search = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0006",
						"Search");

    public static final String BT_Add = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0007",
						"Add");

    public static final String BT_Remove = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0008",
						"Remove");

    public static final String BT_Make_Current = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0009",
						"Make Current");

    public static final String BT_Mark_All = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0010",
						"Mark All");

    /**
     * Same English text as UNMARKALL in the menu group, but each has its own key, so the button
     * and the menu entry can be translated apart.
     */
    public static final String BT_Unmark_All = ResourceTranslator
					.translateDefaultBundle("JnBjbpBT0011",
						"Unmark All");

    /**
     * 	Menus
     */
    public static final String MN_Select_Restore_Type = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0000",
						"Select Restore Type");

    public static final String MN_Database = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0001",
						"Database");

    public static final String MN_Set_Date_Range = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0002",
						"Set Date Range");

    /**
     * MNe_Calendar and MNe_Backup_History, with TT_Calendar and TT_Backup_History, offer two ways
     * to set the date range named by MN_Set_Date_Range. The calendar way fits JBPCalendarDlg,
     * which picks a start and an end on month calendars.
     */
    public static final String MNe_Calendar = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0003",
						"Calendar...");

    public static final String MNe_Backup_History = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0004",
						"Backup History...");

    public static final String MNe_Set_Keyword = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0005",
						"Set Keyword...");

    public static final String MNe_Search_Backups = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0006",
						"Search Backups...");

    public static final String MNe_OTA = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0007",
						"Oracle Template Administration...");

    public static final String MNe_Specify_NetBackup_Machines = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0008",
						"Specify Machines and Policy Type...");

    /**
     * LAB_MOST2 and LAB_ALL2 further down word the same two choices in lower case under keys of
     * their own. Changing the meaning of one pair needs the other pair changed too.
     */
    public static final String MN_SHOW_MOST_RECENT = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0009",
						"Show Most Recent Backups");

    public static final String MN_SHOW_ALL = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0010",
						"Show All Backups");

    public static final String MN_About_Client = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0011",
						"About Backup, Archive, and Restore...");

    public static final String MARK_DISPLAYED = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0012",
						"Mark Displayed Files");

    public static final String UNMARK_DISPLAYED = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0013",
						"Unmark Displayed Files");

    public static final String UNMARKALL = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0014",
						"Unmark All");

    /**
     * The name starts with LAB_ but the key is in the MN group, so a translator finds this text
     * among the menu texts.
     */
    public static final String LAB_RESOLVE = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0015",
						"Resolve Links");

    public static final String MN_MARK = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0016",
						"Mark");

    public static final String MN_UNMARK = ResourceTranslator
					.translateDefaultBundle("JnBjbpMN0017",
						"Unmark");

    /**
     * 	Restore types (menu items and the combo box share these texts)
     */
    public static final String LAB_NORMAL_BACKUPS = ResourceTranslator
					.translateDefaultBundle("JnBjbpRT0000",
						"Normal Backups");

    public static final String LAB_ARCHIVED_BACKUPS = ResourceTranslator
					.translateDefaultBundle("JnBjbpRT0001",
						"Archived Backups");

    public static final String LAB_RAW_PARTITION_BACKUPS = ResourceTranslator
					.translateDefaultBundle("JnBjbpRT0002",
						"Raw Partition Backups");

    public static final String LAB_TRUE_IMAGE_BACKUPS = ResourceTranslator
					.translateDefaultBundle("JnBjbpRT0003",
						"True Image Backups");

    /**
     * LAB_NORMAL_AND_BE_BACKUPS reads as the two texts before it joined together. It has its own
     * key, though, so its translation is not built from theirs and has to be kept in step by hand.
     */
    public static final String LAB_BE_BACKUPS = ResourceTranslator
					.translateDefaultBundle("JnBjbpRT0004",
						"BE Format Backups");

    public static final String LAB_NORMAL_AND_BE_BACKUPS = ResourceTranslator
					.translateDefaultBundle("JnBjbpRT0005",
						"Normal and BE Format Backups");

    /**
     * 	Labels
     */
    public static final String LAB_BACKUP_F = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0000",
						"Backup Files");

    /**
     * The LB keys of this group start again at JnBjbpLB0000, apart from the keys of the DG titles
     * above, even where the English text is the same.
     */
    public static final String LAB_RESTORE_F = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0001",
						"Restore Files");

    public static final String LAB_TPROG = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0002",
						"Task Progress");

    public static final String LAB_BACKUP = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0003",
						"Backup");

    public static final String LAB_ARCHIVE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0004",
						"Archive");

    public static final String LAB_RESTORE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0005",
						"Restore");

    public static final String LAB_UNKNOWN = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0006",
						"Unknown");

    /**
     * LAB_UNKNOWN to LAB_INCOMPLETE are six task state words, all in sentence case like
     * LAB_INPROG. They take consecutive LB keys, so a seventh state would take the next unused LB
     * key at the end of the group rather than one placed among them.
     */
    public static final String LAB_INPROG = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0007",
						"In progress");

    public static final String LAB_SUCCESS = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0008",
						"Successful");

    public static final String LAB_PARTIAL = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0009",
						"Partially successful");

    public static final String LAB_FAILED = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0010",
						"Failed");

    public static final String LAB_SUSPENDED = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0011",
						"Suspended");

    public static final String LAB_INCOMPLETE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0012",
						"Incomplete");

    public static final String LAB_RESULTS = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0013",
						"Task Results");

    public static final String LAB_TASKPERF = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0014",
						"Tasks Performed");

    public static final String LAB_AUTO = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0015",
						"Auto refresh");

    /**
     * Ends in a colon like the LABc_ captions even though its name has no c. LAB_FILTER,
     * LAB_DIRECT and LAB_RESTORE_TYPE do the same.
     */
    public static final String LAB_RATE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0016",
						"Rate (seconds):");

    public static final String LAB_FULL = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0017",
						"Show full contents");

    public static final String LAB_FILES = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0018",
						"Files");

    public static final String LAB_FILTER = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0019",
						"Filter:");

    public static final String LAB_DIRECT = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0020",
						"Browse directory:");

    public static final String LAB_RESTORE_TYPE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0021",
						"Restore type:");

    /**
     * Every LABc_ text ends in a colon. LABc_KEYWORD and LABc_ENTER_NEW_KEYWORD both concern the
     * keyword phrase, which also appears in Change_Keyword_Phrase_Title, MNe_Set_Keyword and
     * TT_Keyword.
     */
    public static final String LABc_KEYWORD = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0022",
						"Keyword phrase:");

    public static final String LABc_ENTER_NEW_KEYWORD = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0023",
						"Enter the new keyword phrase:");

    public static final String LABc_START_DATE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0024",
						"Start date:");

    public static final String LABc_END_DATE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0025",
						"End date:");

    public static final String LAB_NONE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0026",
						"(none)");

    public static final String LAB_MOST2 = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0027",
						"Show most recent backups");

    public static final String LAB_ALL2 = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0028",
						"Show all backups");

    public static final String LAB_IMAGE_TABLE_TITLE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0029",
						"Backup Images");

    /**
     * Going by their wording, this text and LAB_MEDIA_LIST are the two outcomes of a media
     * preview: this one when no media are needed, and the other above a list of the media needed.
     * BT_PREVIEW and LAB_MEDIA_REQ carry the wording of that preview.
     */
    public static final String LAB_NO_MEDIA_REQ = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0030",
						"No media is required to restore the marked files.");

    public static final String LAB_LOTUS_NOTES = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0031",
						"Lotus Notes");

    public static final String LAB_MEDIA_LIST = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0032",
						"The following media are needed to restore the marked files:");

    public static final String LABc_SERVER = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0033",
						"Server:");

    public static final String LABc_SOURCE_CLIENT = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0034",
						"Source client:");

    public static final String LABc_DEST_CLIENT = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0035",
						"Destination client:");

    public static final String LABc_POLICY_TYPE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0036",
						"Policy type:");

    public static final String LABc_SERVER_LIST = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0037",
						"Servers:");

    public static final String LABc_CLIENT_NAME = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0038",
						"Client name:");

    /**
     * This text has no placeholder and is shown as it stands. It pairs with DG_Define_Server as a
     * title and LABc_SERVER_NAME as the caption of the name it asks for.
     */
    public static final String LAB_DEFINE_SERVER = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0039",
						"No server is known yet. Enter the name of the server to use for backups and restores.");

    public static final String LABc_SERVER_NAME = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0040",
						"Server name:");

    public static final String LAB_BACKUP_TYPE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0041",
						"Type of backup");

    public static final String LAB_DO_BACKUP = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0042",
						"Back up the marked files");

    /**
     * The wording tells the user that archiving deletes the files after backing them up, and a
     * translation has to keep that warning.
     */
    public static final String LAB_DO_ARCHIVE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0043",
						"Archive the marked files (back them up, then delete them)");

    public static final String LABc_MARKED_FILES = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0044",
						"Marked files:");

    public static final String LAB_ORIGINAL_LOCATION = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0045",
						"Restore everything to its original location");

    public static final String LAB_ALTERNATE_LOCATION = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0046",
						"Restore everything to a different location:");

    public static final String LAB_OVERWRITE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0047",
						"Overwrite existing files");

    public static final String LABc_SEARCH_DIR = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0048",
						"Look in directory:");

    public static final String LABc_SEARCH_PATTERN = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0049",
						"File name pattern:");

    public static final String LAB_INCLUDE_SUBDIRS = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0050",
						"Include subdirectories");

    public static final String LAB_SEARCH_RESULTS = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0051",
						"Files Found");

    public static final String LAB_SEARCH_NONE = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0052",
						"No backed up files match the search.");

    /**
     * JBPCalendarDlg puts LAB_START and LAB_END on the titled borders of its start and end panels,
     * and LABc_TIME in front of each panel's time spinner.
     */
    public static final String LAB_START = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0053",
						"Start");

    public static final String LAB_END = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0054",
						"End");

    /**
     * JnBjbpLB0055 is the last LB key in use, so a new label needs an unused one such as
     * JnBjbpLB0056.
     */
    public static final String LABc_TIME = ResourceTranslator
					.translateDefaultBundle("JnBjbpLB0055",
						"Time:");

    /**
     * 	Column headers
     */
    public static final String LAB_NAME_C = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0000",
						"Name");

    public static final String LAB_SIZE_C = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0001",
						"Size");

    public static final String LAB_MOD_C = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0002",
						"Modified");

    public static final String LAB_BDATE_C = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0003",
						"Backup Date");

    public static final String LAB_DATE_C = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0004",
						"Date");

    public static final String LAB_TASK_C = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0005",
						"Task");

    public static final String LAB_STAT_C = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0006",
						"Status");

    /**
     * CH_Expires, CH_Size_KB, CH_Compressed and CH_Schedule_Type name the same values that
     * ImageListObject reads from an image line: expiration time, kilobytes, compression and
     * schedule type. The Size (KB) header matches the unit ImageListObject keeps, in m_sizeInKBs.
     */
    public static final String CH_Expires = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0007",
						"Expires");

    public static final String CH_Size_KB = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0008",
						"Size (KB)");

    public static final String CH_Compressed = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0009",
						"Compressed");

    public static final String CH_Schedule_Type = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0010",
						"Schedule Type");

    public static final String CH_Path = ResourceTranslator
					.translateDefaultBundle("JnBjbpCH0011",
						"Path");

    /**
     * 	Tool tips
     */
    public static final String TT_Update_Contents = ResourceTranslator
					.translateDefaultBundle("JnBjbpTT0000",
						"Update the contents");

    public static final String TT_Find = ResourceTranslator
					.translateDefaultBundle("JnBjbpTT0001",
						"Search the backups for files");

    public static final String TT_Keyword = ResourceTranslator
					.translateDefaultBundle("JnBjbpTT0002",
						"Set the keyword phrase");

    public static final String TT_Calendar = ResourceTranslator
					.translateDefaultBundle("JnBjbpTT0003",
						"Choose the date range on a calendar");

    /**
     * The backup history is the list of images that ImageListObject entries stand for, read from
     * bpimagelist lines. This tip and TT_Calendar describe the two ways of setting one date range.
     */
    public static final String TT_Backup_History = ResourceTranslator
					.translateDefaultBundle("JnBjbpTT0004",
						"Choose the date range from the backup history");

    public static final String TT_Delete = ResourceTranslator
					.translateDefaultBundle("JnBjbpTT0005",
						"Delete the selected finished tasks");

    /**
     * 	Messages and errors ({n} are filled in by Util.format)
     */
    public static final String BPLIST_ERR = ResourceTranslator
					.translateDefaultBundle("JnBjbpER0000",
						"Unable to list the backups of client {0} on server {1}.");

    /**
     * Wraps another message with a status number. If {0} is filled with Failed and {1} with 25,
     * the text becomes Failed (status 25). A translation may reorder the two placeholders but must
     * keep both.
     */
    public static final String ERR_EXIT_STATUS = ResourceTranslator
					.translateDefaultBundle("JnBjbpER0001",
						"{0} (status {1})");

    public static final String ERR_NONE_MATCH_FILTER = ResourceTranslator
					.translateDefaultBundle("JnBjbpER0002",
						"No files match the filter.");

    public static final String ERR_NBSERVER = ResourceTranslator
					.translateDefaultBundle("JnBjbpER0003",
						"No server is specified. Choose Actions > Specify Machines and Policy Type.");

    public static final String ERR_SRC_CLNT = ResourceTranslator
					.translateDefaultBundle("JnBjbpER0004",
						"No source client is specified. Choose Actions > Specify Machines and Policy Type.");

    /**
     * The single placeholder {0} sits in the middle of the sentence, so a translation may move it
     * but has to keep it.
     */
    public static final String ONLY_ONE_VERSION_MAY_BE_SELECTED = ResourceTranslator
					.translateDefaultBundle("JnBjbpER0005",
						"Only one version of {0} may be marked.");

    public static final String ERR_NO_FILES_MARKED = ResourceTranslator
					.translateDefaultBundle("JnBjbpER0006",
						"No files are marked.");

    public static final String ERR_NO_DESTINATION = ResourceTranslator
					.translateDefaultBundle("JnBjbpER0007",
						"Enter the directory to restore to.");

    public static final String ERR_START_JOB = ResourceTranslator
					.translateDefaultBundle("JnBjbpER0008",
						"The task could not be started: {0}");

    /**
     * JBPCalendarDlg shows this when its start date is after its end date by Date.after. Equal
     * dates do not trigger it.
     */
    public static final String ERR_BAD_DATE_RANGE = ResourceTranslator
					.translateDefaultBundle("JnBjbpER0009",
						"The start date must not be later than the end date.");

    public static final String ERR_EMPTY_NAME = ResourceTranslator
					.translateDefaultBundle("JnBjbpER0010",
						"Enter a name.");

    /**
     * 	Restore type menu items. RestorePanel finds a menu item's entry in the restore type
     * 	combo box by its text, so each item shares its text with the combo box entry.
     */
    public static final String MN_NORMAL_BACKUP = LAB_NORMAL_BACKUPS;
    /**
     * Each alias holds the very same String object as its LAB_ constant, so the texts match by
     * equals and even by ==. Giving an alias its own translateDefaultBundle call would let a
     * translation word the menu item and the combo box entry differently.
     */
    public static final String MN_ARCHIVE = LAB_ARCHIVED_BACKUPS;
    public static final String MN_RAW_PART = LAB_RAW_PARTITION_BACKUPS;
    public static final String MN_TIR = LAB_TRUE_IMAGE_BACKUPS;
    public static final String MN_BACKUPEXEC = LAB_BE_BACKUPS;
    public static final String MN_NB_BE = LAB_NORMAL_AND_BE_BACKUPS;

    /**
     * 	Image resource paths. The URL constants below are built from them.
     */
    public static final String GF_NOTE_A = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0000",
						"vrts/nbu/images/jbpnoteanim.gif");

    /**
     * Image paths go through the bundle like texts, so a locale's bundle can point a constant at a
     * different image. The paths use forward slashes and no leading slash.
     */
    public static final String GF_FILLER = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0001",
						"vrts/nbu/images/jbpfiller.gif");

    public static final String GF_IMAGE_LIST = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0002",
						"vrts/nbu/images/jbpimagelists.gif");

    public static final String GF_KEYWORD = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0003",
						"vrts/nbu/images/jbpkeywords.gif");

    public static final String Gs_BACKUP = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0004",
						"vrts/nbu/images/jbpbackups.gif");

    public static final String Gs_RESTORE = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0005",
						"vrts/nbu/images/jbprestores.gif");

    public static final String Gs_FIND = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0006",
						"vrts/nbu/images/jbpfinds.gif");

    public static final String Gs_SHOWALL = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0007",
						"vrts/nbu/images/jbpshowalls.gif");

    public static final String Gs_SHOWLAST = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0008",
						"vrts/nbu/images/jbpshowlasts.gif");

    /**
     * The TR_ paths carry on the GF key numbering even though their names start with TR_.
     * JnBjbpGF0028 is the last key in use, so a new image path needs one such as JnBjbpGF0029.
     */
    public static final String TR_GO = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0009",
						"vrts/nbu/images/jbptrgo.gif");

    public static final String TR_GOSTOP = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0010",
						"vrts/nbu/images/jbptrgostop.gif");

    public static final String TR_STOP = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0011",
						"vrts/nbu/images/jbptrstop.gif");

    public static final String TR_WAIT = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0012",
						"vrts/nbu/images/jbptrwait.gif");

    public static final String TR_FILE_DEFAULT = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0013",
						"vrts/nbu/images/jbpfile.gif");

    public static final String TR_DOC = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0014",
						"vrts/nbu/images/jbpdoc.gif");

    public static final String TR_DOC_HTML = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0015",
						"vrts/nbu/images/jbpdochtml.gif");

    public static final String TR_DOC_JAVA = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0016",
						"vrts/nbu/images/jbpdocjava.gif");

    public static final String TR_DOC_CLASS = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0017",
						"vrts/nbu/images/jbpdocclass.gif");

    public static final String TR_PICT = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0018",
						"vrts/nbu/images/jbppict.gif");

    public static final String TR_DOC_PROG = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0019",
						"vrts/nbu/images/jbpdocprog.gif");

    public static final String TR_NO_READ = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0020",
						"vrts/nbu/images/jbpnoread.gif");

    public static final String TR_LINK = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0021",
						"vrts/nbu/images/jbplink.gif");

    public static final String TR_DIR_CLOSED = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0022",
						"vrts/nbu/images/jbpdirclosed.gif");

    /**
     * Each kind of directory shown here (Exchange message, storage groups, mailbox store,
     * SharePoint server, Lotus Notes, transaction logs) has its own path key and its own URL
     * constant below.
     */
    public static final String TR_DIR_EXCHANGE_MESSAGE = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0023",
						"vrts/nbu/images/jbpexchmessage.gif");

    public static final String TR_DIR_EXCHANGE_STORAGE_GROUPS = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0024",
						"vrts/nbu/images/jbpexchstoragegroups.gif");

    public static final String TR_DIR_EXCHANGE_MAILBOXSTORE = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0025",
						"vrts/nbu/images/jbpexchmailboxstore.gif");

    public static final String TR_DIR_SHARE_POINT_SERVER = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0026",
						"vrts/nbu/images/jbpsharepoint.gif");

    public static final String TR_DIR_LOTUS_NOTES = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0027",
						"vrts/nbu/images/jbplotusnotes.gif");

    public static final String TR_DIR_TRANS_LOGS = ResourceTranslator
					.translateDefaultBundle("JnBjbpGF0028",
						"vrts/nbu/images/jbptranslogs.gif");

    /**
     *	URL constants.
     */
    public static final URL URL_GF_FILLER = Util.getURL(GF_FILLER);
    /**
     * URL constants are set in declaration order when the interface is initialized. Java rejects a
     * field initializer that refers by simple name to a field declared after it, so each URL
     * constant has to stay below the path it uses. Util.getURL runs once per path, so a path is
     * read from the bundle only once in each run of the program.
     */
    public static final URL URL_GF_IMAGE_LIST = Util.getURL(GF_IMAGE_LIST);
    public static final URL URL_GF_KEYWORD = Util.getURL(GF_KEYWORD);
    public static final URL URL_Gs_BACKUP = Util.getURL(Gs_BACKUP);
    public static final URL URL_Gs_RESTORE = Util.getURL(Gs_RESTORE);
    public static final URL URL_Gs_FIND = Util.getURL(Gs_FIND);
    public static final URL URL_Gs_SHOWALL = Util.getURL(Gs_SHOWALL);
    public static final URL URL_Gs_SHOWLAST = Util.getURL(Gs_SHOWLAST);
    public static final URL URL_TR_GO = Util.getURL(TR_GO);
    public static final URL URL_TR_GOSTOP = Util.getURL(TR_GOSTOP);
    public static final URL URL_TR_STOP = Util.getURL(TR_STOP);
    public static final URL URL_TR_WAIT = Util.getURL(TR_WAIT);
    public static final URL URL_TR_FILE_DEFAULT = Util.getURL(TR_FILE_DEFAULT);
    public static final URL URL_TR_DOC = Util.getURL(TR_DOC);
    public static final URL URL_TR_DOC_HTML = Util.getURL(TR_DOC_HTML);
    public static final URL URL_TR_DOC_JAVA = Util.getURL(TR_DOC_JAVA);
    public static final URL URL_TR_DOC_CLASS = Util.getURL(TR_DOC_CLASS);
    public static final URL URL_TR_PICT = Util.getURL(TR_PICT);
    public static final URL URL_TR_DOC_PROG = Util.getURL(TR_DOC_PROG);
    public static final URL URL_TR_NO_READ = Util.getURL(TR_NO_READ);
    public static final URL URL_TR_LINK = Util.getURL(TR_LINK);
    public static final URL URL_TR_DIR_CLOSED = Util.getURL(TR_DIR_CLOSED);
    public static final URL URL_TR_DIR_EXCHANGE_MESSAGE = Util.getURL(TR_DIR_EXCHANGE_MESSAGE);
    public static final URL URL_TR_DIR_EXCHANGE_STORAGE_GROUPS = Util.getURL(TR_DIR_EXCHANGE_STORAGE_GROUPS);
    public static final URL URL_TR_DIR_EXCHANGE_MAILBOXSTORE = Util.getURL(TR_DIR_EXCHANGE_MAILBOXSTORE);
    public static final URL URL_TR_DIR_SHARE_POINT_SERVER = Util.getURL(TR_DIR_SHARE_POINT_SERVER);
    public static final URL URL_TR_DIR_LOTUS_NOTES = Util.getURL(TR_DIR_LOTUS_NOTES);
    /**
     * Last URL constant. A new image needs a path constant with a GF key above, and a URL constant
     * here that refers to that path.
     */
    public static final URL URL_TR_DIR_TRANS_LOGS = Util.getURL(TR_DIR_TRANS_LOGS);
}
