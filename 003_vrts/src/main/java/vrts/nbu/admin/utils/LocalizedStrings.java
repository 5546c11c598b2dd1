/*
 * Holds the catalog's visible texts and icon URLs as interface constants, each looked up once
 * through ResourceTranslator by a resource key given with its English text. ImagesMain implements
 * the interface and uses the names unqualified, while ImagesEventHandler and ImportPhase1Dialog
 * qualify them. Name prefixes follow their use in the shown code: MN_ menu item texts, TT_ tool
 * tips, TAB_ tab titles, FMT_ texts with a {0} slot, LBc_ field labels, CB_ a check box label, DG_
 * dialog titles and URL_ images.
 */
package vrts.nbu.admin.utils;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Localized strings and images of the catalog (image search, verify, duplicate, import, expire
 * and the results logs).
 */
public interface LocalizedStrings {

	/**
	 * Same English text as MN_Search_Now, but under its own key.
	 */
	public static final String BT_Search_Now = ResourceTranslator.translateDefaultBundle("JnButl0000", "Search Now|S");

	public static final String CH_Backup_ID = ResourceTranslator.translateDefaultBundle("JnButl0001", "Backup ID");

	public static final String CH_Date = ResourceTranslator.translateDefaultBundle("JnButl0002", "Date");

	public static final String CH_Media_Server = ResourceTranslator.translateDefaultBundle("JnButl0003", "Media Server");

	public static final String CH_Copy_No = ResourceTranslator.translateDefaultBundle("JnButl0004", "Copy");

	public static final String CH_Primary = ResourceTranslator.translateDefaultBundle("JnButl0005", "Primary Copy");

	public static final String CH_Operation = ResourceTranslator.translateDefaultBundle("JnButl0006", "Operation");

	public static final String CH_Time_Requested = ResourceTranslator.translateDefaultBundle("JnButl0007", "Time Requested");

	public static final String CH_Last_Updated = ResourceTranslator.translateDefaultBundle("JnButl0008", "Last Updated");

	/**
	 * ImportPhase1Dialog compares the search panel's media host and media ID to this text ignoring
	 * case and leaves its field empty on a match, so an "any" criterion is not copied into the
	 * dialog.
	 */
	public static final String LB_All = ResourceTranslator.translateDefaultBundle("JnButl0009", "All");

	public static final String LB_All_Backup_Types = ResourceTranslator.translateDefaultBundle("JnButl0010", "All Backup Types");

	public static final String LB_All_Clients = ResourceTranslator.translateDefaultBundle("JnButl0011", "All Clients");

	public static final String LB_All_Copies = ResourceTranslator.translateDefaultBundle("JnButl0012", "All Copies");

	public static final String LB_All_Media_Hosts = ResourceTranslator.translateDefaultBundle("JnButl0013", "All Media Hosts");

	public static final String LB_All_Policies = ResourceTranslator.translateDefaultBundle("JnButl0014", "All Policies");

	/**
	 * Same English text as CH_Primary, under its own key.
	 */
	public static final String LB_Copy_Primary = ResourceTranslator.translateDefaultBundle("JnButl0015", "Primary Copy");

	public static final String LB_Date_Time_Range = ResourceTranslator.translateDefaultBundle("JnButl0016", "Date/Time Range");

	public static final String LB_Verify = ResourceTranslator.translateDefaultBundle("JnButl0017", "Verify");

	public static final String LB_Duplicate = ResourceTranslator.translateDefaultBundle("JnButl0018", "Duplicate");

	public static final String LB_Import = ResourceTranslator.translateDefaultBundle("JnButl0019", "Import");

	public static final String LB_Expiring_Images = ResourceTranslator.translateDefaultBundle("JnButl0020", "Expiring images...");

	public static final String LB_Images_error_Title = ResourceTranslator.translateDefaultBundle("JnButl0021", "Catalog");

	public static final String LB_Warning_Title = ResourceTranslator.translateDefaultBundle("JnButl0022", "Catalog Warning");

	public static final String LB_Duplicate_Images_NB_Title = ResourceTranslator.translateDefaultBundle("JnButl0023", "Setup Duplication Variables");

	public static final String LB_Invalid_From_date_time = ResourceTranslator.translateDefaultBundle("JnButl0024", "The From date and time is not valid.");

	public static final String LB_Invalid_To_date_time = ResourceTranslator.translateDefaultBundle("JnButl0025", "The To date and time is not valid.");

	public static final String LB_To_before_From = ResourceTranslator.translateDefaultBundle("JnButl0026", "The To date and time is earlier than the From date and time.");

	public static final String LB_Media = ResourceTranslator.translateDefaultBundle("JnButl0027", "Media");

	/**
	 * The limit in this text matches the dialog's media ID field, which holds at most six
	 * characters; it is shown when FieldValidator.validMediaID rejects the value.
	 */
	public static final String LB_Media_ID_invalid = ResourceTranslator.translateDefaultBundle("JnButl0028", "The media ID is not valid. A media ID has up to 6 letters and digits.");

	/**
	 * Shown when FieldValidator.validHostname rejects the trimmed media host of the Initiate
	 * Import dialog.
	 */
	public static final String LB_Media_host_invalid = ResourceTranslator.translateDefaultBundle("JnButl0029", "The media host name is not valid.");

	public static final String LB_Pathname_invalid = ResourceTranslator.translateDefaultBundle("JnButl0030", "Enter the pathname of the disk images to search for.");

	public static final String LB_Search_For_Images = ResourceTranslator.translateDefaultBundle("JnButl0031", "Search Criteria");

	public static final String LB_Search_Prompt = ResourceTranslator.translateDefaultBundle("JnButl0032", "Set the search criteria and click Search Now.");

	public static final String LB_Search_Results = ResourceTranslator.translateDefaultBundle("JnButl0033", "Search Results:");

	/**
	 * The {0} slot takes the number of images found.
	 */
	public static final String LB_Search_Results_Fmt = ResourceTranslator.translateDefaultBundle("JnButl0034", "{0} images found");

	/**
	 * ImagesEventHandler.showCommandStatus shows this when a background command did not start and
	 * its error message is blank.
	 */
	public static final String LB_Unknown = ResourceTranslator.translateDefaultBundle("JnButl0035", "Unknown");

	public static final String LBc_Action = ResourceTranslator.translateDefaultBundle("JnButl0036", "Action:|A");

	public static final String LBc_Copies = ResourceTranslator.translateDefaultBundle("JnButl0037", "Copies:|C");

	public static final String LBc_Media_ID_to_search = ResourceTranslator.translateDefaultBundle("JnButl0038", "Media ID:|I");

	public static final String LBc_Media_host = ResourceTranslator.translateDefaultBundle("JnButl0039", "Media host:|H");

	public static final String LBc_Pathname = ResourceTranslator.translateDefaultBundle("JnButl0040", "Pathname:|P");

	/**
	 * The label gives the rate in seconds.
	 */
	public static final String LBc_Refresh_rate = ResourceTranslator.translateDefaultBundle("JnButl0041", "Refresh rate (seconds):|R");

	/**
	 * TT_Maximize and TT_Split are opposite tips, one to hide the search criteria and one to show
	 * them.
	 */
	public static final String TT_Maximize = ResourceTranslator.translateDefaultBundle("JnButl0042", "Hide the search criteria");

	public static final String TT_Split = ResourceTranslator.translateDefaultBundle("JnButl0043", "Show the search criteria");

	/**
	 * ImagesMain uses these as the titles of its two tabs, Search first.
	 */
	public static final String TAB_Search = ResourceTranslator.translateDefaultBundle("JnButl0044", "Search");

	public static final String TAB_Results = ResourceTranslator.translateDefaultBundle("JnButl0045", "Results");

	/**
	 * The MN_ action texts label the Actions menu items and, except MN_Initiate_Import, the items
	 * of the image table popup.
	 */
	public static final String MN_Verify = ResourceTranslator.translateDefaultBundle("JnButl0046", "Verify...|V");

	public static final String MN_Duplicate = ResourceTranslator.translateDefaultBundle("JnButl0047", "Duplicate...|D");

	public static final String MN_Import = ResourceTranslator.translateDefaultBundle("JnButl0048", "Import...|I");

	public static final String MN_Initiate_Import = ResourceTranslator.translateDefaultBundle("JnButl0049", "Initiate Import...|N");

	public static final String MN_Expire = ResourceTranslator.translateDefaultBundle("JnButl0050", "Expire...|E");

	public static final String MN_Set_Primary = ResourceTranslator.translateDefaultBundle("JnButl0051", "Set Primary Copy...|P");

	/**
	 * The Search Now menu item is the one item built without an image.
	 */
	public static final String MN_Search_Now = ResourceTranslator.translateDefaultBundle("JnButl0053", "Search Now|S");

	/**
	 * TT_ texts are the only text on the toolbar buttons, which show just an image.
	 */
	public static final String TT_Verify = ResourceTranslator.translateDefaultBundle("JnButl0054", "Verify the selected images");

	public static final String TT_Duplicate = ResourceTranslator.translateDefaultBundle("JnButl0055", "Duplicate the selected images");

	public static final String TT_Import = ResourceTranslator.translateDefaultBundle("JnButl0056", "Import the selected images");

	public static final String TT_Initiate_Import = ResourceTranslator.translateDefaultBundle("JnButl0057", "Read the catalog of a media ID for import");

	public static final String TT_Expire = ResourceTranslator.translateDefaultBundle("JnButl0058", "Expire the selected images");

	public static final String TT_Set_Primary = ResourceTranslator.translateDefaultBundle("JnButl0059", "Make the selected copies the primary copies");

	/**
	 * ImagesEventHandler fills {0} through Util.format with the number of selected images as a
	 * decimal string, or "0" when the question is not about a selection. With three images
	 * selected and forSelection true, the argument is "3".
	 */
	public static final String FMT_Confirm_Verify = ResourceTranslator.translateDefaultBundle("JnButl0060", "Verify the {0} selected images?");

	public static final String FMT_Confirm_Duplicate = ResourceTranslator.translateDefaultBundle("JnButl0061", "Duplicate the {0} selected images?");

	public static final String FMT_Confirm_Import = ResourceTranslator.translateDefaultBundle("JnButl0062", "Import the {0} selected images?");

	/**
	 * Used for OP_SET_PRIMARY; its {0} slot counts the selected images like the other FMT_ texts.
	 */
	public static final String FMT_Confirm_Set_Primary = ResourceTranslator.translateDefaultBundle("JnButl0063", "Make the selected copy the primary copy of the {0} selected images?");

	/**
	 * Used as it is for OP_IMPORT_PHASE1, the one confirmation without a count.
	 */
	public static final String LB_Confirm_Import_Phase1 = ResourceTranslator.translateDefaultBundle("JnButl0065", "Read the catalog information of the media ID? This runs in the background.");

	/**
	 * Shown in an information dialog queued on the event thread after execInBackground returns
	 * status 0.
	 */
	public static final String LB_Command_Started = ResourceTranslator.translateDefaultBundle("JnButl0066", "The operation was started. Its progress shows in the Results tab.");

	/**
	 * Title of both the yes/no confirmations and the started message.
	 */
	public static final String DG_Confirm_Title = ResourceTranslator.translateDefaultBundle("JnButl0067", "Catalog");

	/**
	 * Passed to the Initiate Import dialog's base class with the owner frame.
	 */
	public static final String DG_Initiate_Import = ResourceTranslator.translateDefaultBundle("JnButl0068", "Initiate Import");

	public static final String LBc_Import_Media_host = ResourceTranslator.translateDefaultBundle("JnButl0069", "Media host with the media to import:|H");

	public static final String LBc_Import_Media_ID = ResourceTranslator.translateDefaultBundle("JnButl0070", "Media ID:|M");

	/**
	 * Text of the check box that enables the password field of the Initiate Import dialog.
	 */
	public static final String CB_Encrypted_Media = ResourceTranslator.translateDefaultBundle("JnButl0071", "The media has encrypted backups; their password is:|E");

	/**
	 * Shown when that box is checked and the password field is empty.
	 */
	public static final String LB_Password_empty = ResourceTranslator.translateDefaultBundle("JnButl0072", "Enter the password of the encrypted backups.");

	/** The copies a search can ask for after the primary copy: copy 1 to 10 */
	public static final String[] LB_Copy = {
		ResourceTranslator.translateDefaultBundle("JnButlCP01", "Copy 1"),
		ResourceTranslator.translateDefaultBundle("JnButlCP02", "Copy 2"),
		ResourceTranslator.translateDefaultBundle("JnButlCP03", "Copy 3"),
		ResourceTranslator.translateDefaultBundle("JnButlCP04", "Copy 4"),
		ResourceTranslator.translateDefaultBundle("JnButlCP05", "Copy 5"),
		ResourceTranslator.translateDefaultBundle("JnButlCP06", "Copy 6"),
		ResourceTranslator.translateDefaultBundle("JnButlCP07", "Copy 7"),
		ResourceTranslator.translateDefaultBundle("JnButlCP08", "Copy 8"),
		ResourceTranslator.translateDefaultBundle("JnButlCP09", "Copy 9"),
		ResourceTranslator.translateDefaultBundle("JnButlCP10", "Copy 10")
	};

	/**
	 * Each URL is resolved by Util.getURL from a path that is itself a resource, so a bundle can
	 * name another image file.
	 */
	public static final URL URL_Maximize = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnButlGF00", "vrts/nbu/images/maximize_16.gif"));

	public static final URL URL_Split = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnButlGF01", "vrts/nbu/images/split_16.gif"));

	/**
	 * ImagesMain passes the same URL to the menu item, popup item and toolbar button of a command,
	 * so an action shows one icon wherever it appears.
	 */
	public static final URL URL_Verify = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnButlGF02", "vrts/nbu/images/verify_16.gif"));

	public static final URL URL_Duplicate = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnButlGF03", "vrts/nbu/images/duplicate_16.gif"));

	public static final URL URL_Import = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnButlGF04", "vrts/nbu/images/import_16.gif"));

	/**
	 * Used only by the Initiate Import menu item and toolbar button.
	 */
	public static final URL URL_Initiate_Import = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnButlGF05", "vrts/nbu/images/import_phase1_16.gif"));

	public static final URL URL_Expire = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnButlGF06", "vrts/nbu/images/expire_16.gif"));

	/**
	 * Icon of Set Primary Copy in the menu, the table popup and the toolbar.
	 */
	public static final URL URL_Set_Primary = Util.getURL(ResourceTranslator
		.translateDefaultBundle("JnButlGF07", "vrts/nbu/images/set_primary_16.gif"));

}
