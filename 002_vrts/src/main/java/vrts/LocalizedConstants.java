/*
 * Holds the shared localized texts and resource paths as interface constants, so a class such as
 * AboutDialog that implements the interface uses BT_OK or FMT_Copyright by bare name. Each
 * constant is looked up through ResourceTranslator, and the URL constants further pass a path
 * through Util.getURL. Keys are JnBcom, a two-letter series code and a four-digit number; the
 * dotted series such as MN. are numbered apart from the plain ones.
 */
package vrts;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Localized strings and images shared by the console, the client and the framework: menu, button
 * and label texts, time-unit formats and the common icons and banners.
 *
 * Each value is read once, when the interface is initialized: the first argument of
 * translateDefaultBundle is the bundle key, the second the English default. Menu texts end in
 * "|" and the mnemonic letter. Image values are slash-separated class-path resource paths; a URL
 * constant that reads another constant must stay below it.
 */
public interface LocalizedConstants {

    /**
     * 	Dialog titles
     */
    public static final String DG_App_Title_w_Server_Name = ResourceTranslator
					.translateDefaultBundle("JnBcomDG0000", "{0} - {1}");

    /**
     * Next number in the DG series; a new dialog title takes the next free number, since two
     * constants sharing a key would show the same translated text.
     */
    public static final String DG_Continue_qmark = ResourceTranslator
					.translateDefaultBundle("JnBcomDG0001", "Continue?");

    /**
     * 	Menus
     */
    public static final String MN_File = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0000", "File|F");

    public static final String MN_Edit = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0001", "Edit|E");

    public static final String MN_View = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0002", "View|V");

    public static final String MN_Actions = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0003", "Actions|A");

    public static final String MN_Help = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0004", "Help|H");

    /**
     * The mnemonic is X, a later letter of the word, not its first.
     */
    public static final String MN_Exit = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0005", "Exit|X");

    public static final String MN_New = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0006", "New|N");

    public static final String MN_Delete = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0007", "Delete|D");

    public static final String MN_Refresh = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0008", "Refresh|R");

    /**
     * The default Help Topics|H gives the text Help Topics with H as mnemonic.
     */
    public static final String MN_Help_Topics = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0009", "Help Topics|H");

    /**
     * The default is split over two source lines but is one string literal.
     */
    public static final String MN_Adjust_TimeZone = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0010",
						"Adjust Time Zone|Z");

    public static final String MN_License_Keys = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0011", "License Keys|L");

    public static final String MN_Show_Toolbar = ResourceTranslator
					.translateDefaultBundle("JnBcomMN0012", "Show Toolbar|T");

    /**
     * The dotted series restarts at 0000, so JnBcomMN.0000 and JnBcomMN0000 stay distinct keys;
     * these defaults end in an ellipsis before the bar.
     */
    public static final String MNe_New = ResourceTranslator
					.translateDefaultBundle("JnBcomMN.0000", "New...|N");

    public static final String MNe_Change = ResourceTranslator
					.translateDefaultBundle("JnBcomMN.0001", "Change...|C");

    /**
     * Copy...|O uses the second letter O as mnemonic, the same letter MNe_Options uses.
     */
    public static final String MNe_Copy = ResourceTranslator
					.translateDefaultBundle("JnBcomMN.0002", "Copy...|O");

    public static final String MNe_Move = ResourceTranslator
					.translateDefaultBundle("JnBcomMN.0003", "Move...|M");

    public static final String MNe_Find = ResourceTranslator
					.translateDefaultBundle("JnBcomMN.0004", "Find...|F");

    public static final String MNe_Options = ResourceTranslator
					.translateDefaultBundle("JnBcomMN.0005", "Options...|O");

    /**
     * TT_Troubleshoot below has its own key, so the menu text and the tooltip are translated
     * separately.
     */
    public static final String MNe_Troubleshooter = ResourceTranslator
					.translateDefaultBundle("JnBcomMN.0006",
						"Troubleshooter...|T");

    /**
     * 	Buttons
     */
    public static final String BT_OK = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0000", "OK");

    /**
     * Button defaults carry no mnemonic suffix, unlike the menu texts; BT_Dont_show_again is the
     * one exception in this group.
     */
    public static final String BT_Cancel = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0001", "Cancel");

    public static final String BT_Close = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0002", "Close");

    public static final String BT_Help = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0003", "Help");

    /**
     * BT_Yes and LB_Yes share the default Yes but have separate keys, so a button and a label may
     * be translated differently.
     */
    public static final String BT_Yes = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0004", "Yes");

    public static final String BT_No = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0005", "No");

    public static final String BT_Add = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0006", "Add");

    public static final String BT_Remove = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0007", "Remove");

    public static final String BT_Delete = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0008", "Delete");

    public static final String BT_Refresh = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0009", "Refresh");

    public static final String BT_Start = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0010", "Start");

    public static final String BT_Stop = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0011", "Stop");

    public static final String BT_Continue = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0012", "Continue");

    public static final String BT_Properties = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0013", "Properties");

    public static final String BT_Duplicate = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0014", "Duplicate");

    public static final String BT_Import = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0015", "Import");

    public static final String BT_Results = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0016", "Results");

    /**
     * Browse... ends in an ellipsis yet sits in the plain BT series, not the dotted BTe one.
     */
    public static final String BT_Browse_Button = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0017", "Browse...");

    public static final String BT_Reset_to_Default = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0018", "Reset to Default");

    public static final String BT_Mark_Selected = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0019", "Mark Selected");

    public static final String BT_Unmark_Selected = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0020", "Unmark Selected");

    /**
     * Ends in a bar and D, the only button default here with a mnemonic letter.
     */
    public static final String BT_Dont_show_again = ResourceTranslator
					.translateDefaultBundle("JnBcomBT0021",
						"Do not show this warning again|D");

    /**
     * Dotted series JnBcomBT.0000 for ellipsis forms: BTe_Add gives Add... while BT_Add gives
     * plain Add.
     */
    public static final String BTe_Add = ResourceTranslator
					.translateDefaultBundle("JnBcomBT.0000", "Add...");

    public static final String BTe_New = ResourceTranslator
					.translateDefaultBundle("JnBcomBT.0001", "New...");

    public static final String BTe_Properties = ResourceTranslator
					.translateDefaultBundle("JnBcomBT.0002", "Properties...");

    public static final String BTe_Start = ResourceTranslator
					.translateDefaultBundle("JnBcomBT.0003", "Start...");

    /**
     * 	Column headers
     */
    public static final String CH_Master_Server = ResourceTranslator
					.translateDefaultBundle("JnBcomCH0000", "Master Server");

    /**
     * 	Tooltips
     */
    public static final String TT_New = ResourceTranslator
					.translateDefaultBundle("JnBcomTT0000", "New");

    /**
     * Tooltip defaults are plain words without a mnemonic suffix.
     */
    public static final String TT_Change = ResourceTranslator
					.translateDefaultBundle("JnBcomTT0001", "Change");

    public static final String TT_Copy = ResourceTranslator
					.translateDefaultBundle("JnBcomTT0002", "Copy");

    public static final String TT_Delete = ResourceTranslator
					.translateDefaultBundle("JnBcomTT0003", "Delete");

    public static final String TT_Refresh = ResourceTranslator
					.translateDefaultBundle("JnBcomTT0004", "Refresh");

    public static final String TT_Troubleshoot = ResourceTranslator
					.translateDefaultBundle("JnBcomTT0005", "Troubleshooter");

    /**
     * 	Labels
     */
    public static final String LB_Yes = ResourceTranslator
					.translateDefaultBundle("JnBcomLB0000", "Yes");

    public static final String LB_No = ResourceTranslator
					.translateDefaultBundle("JnBcomLB0001", "No");

    public static final String LB_Results = ResourceTranslator
					.translateDefaultBundle("JnBcomLB0002", "Results");

    public static final String LB_Unlimited = ResourceTranslator
					.translateDefaultBundle("JnBcomLB0003", "Unlimited");

    /**
     * AboutDialog shows this text above the notices area, which it adds only when the notices file
     * could be read.
     */
    public static final String LB_Third_Party_Copyrights = ResourceTranslator
					.translateDefaultBundle("JnBcomLB0004",
						"Third-party notices");

    /**
     * Dotted series JnBcomLB.0000; these defaults already end in a colon, whereas FMT_Label adds
     * one to whatever text fills {0}.
     */
    public static final String LBc_From = ResourceTranslator
					.translateDefaultBundle("JnBcomLB.0000", "From:");

    public static final String LBc_To = ResourceTranslator
					.translateDefaultBundle("JnBcomLB.0001", "To:");

    /**
     * 	Strings
     */
    public static final String ST_unused = ResourceTranslator
					.translateDefaultBundle("JnBcomST0000", "unused");

    public static final String ST_infinity = ResourceTranslator
					.translateDefaultBundle("JnBcomST0001", "infinity");

    /**
     * A longer sentence default, split onto its own source line.
     */
    public static final String ST_ConnInt = ResourceTranslator
					.translateDefaultBundle("JnBcomST0002",
						"Connection interrupted");

    /**
     * 	Formatted strings
     */
    public static final String FMT_Label = ResourceTranslator
					.translateDefaultBundle("JnBcomFM0000", "{0}:");

    /**
     * AboutDialog fills {0} with the first year and {1} with the last, so they stand either side
     * of the hyphen.
     */
    public static final String FMT_Copyright = ResourceTranslator
					.translateDefaultBundle("JnBcomFM0001",
						"Copyright {0}-{1}. All rights reserved.");

    /**
     * {0} is the shown number and {1} picks the word through a choice pattern: 0 gives seconds, 1
     * gives second, and any value above 1, such as 2, gives seconds. For the text 5 seconds both
     * arguments are 5.
     */
    public static final String FMT_seconds = ResourceTranslator
					.translateDefaultBundle("JnBcomFM0002",
						"{0} {1,choice,0#seconds|1#second|1<seconds}");

    /**
     * Same choice pattern as FMT_seconds; a value below 0 falls under the first limit and also
     * gives the plural.
     */
    public static final String FMT_minutes = ResourceTranslator
					.translateDefaultBundle("JnBcomFM0003",
						"{0} {1,choice,0#minutes|1#minute|1<minutes}");

    public static final String FMT_hours = ResourceTranslator
					.translateDefaultBundle("JnBcomFM0004",
						"{0} {1,choice,0#hours|1#hour|1<hours}");

    /**
     * The word is chosen from {1}, not {0}, so {0} may be any preformatted text while {1} still
     * selects the singular or plural.
     */
    public static final String FMT_days = ResourceTranslator
					.translateDefaultBundle("JnBcomFM0005",
						"{0} {1,choice,0#days|1#day|1<days}");

    public static final String FMT_weeks = ResourceTranslator
					.translateDefaultBundle("JnBcomFM0006",
						"{0} {1,choice,0#weeks|1#week|1<weeks}");

    public static final String FMT_months = ResourceTranslator
					.translateDefaultBundle("JnBcomFM0007",
						"{0} {1,choice,0#months|1#month|1<months}");

    /**
     * Last of the unit formats; each uses the same 0#, 1#, 1< limits, so a new unit should keep
     * them.
     */
    public static final String FMT_years = ResourceTranslator
					.translateDefaultBundle("JnBcomFM0008",
						"{0} {1,choice,0#years|1#year|1<years}");

    /**
     * {0} and {1} are the ends of the local port range that was searched; the whole message is one
     * long literal.
     */
    public static final String FMT_ERR518_No_Local_Ports_Available = ResourceTranslator
					.translateDefaultBundle("JnBcomFM0009",
						"No local port between {0} and {1} is free. Close other connections or widen the range of local ports in the console settings.");

    /**
     * 	Images
     */
    public static final String GF_IconAdministration = ResourceTranslator
					.translateDefaultBundle("JnBcomGF0000",
						"vrts/images/iconadmin_32.gif");

    /**
     * GF_ constants stay plain path strings; only the URL_ constants below resolve paths through
     * Util.getURL.
     */
    public static final String GF_nbuDCBanner = ResourceTranslator
					.translateDefaultBundle("JnBcomGF0001",
						"vrts/images/banner_dc.gif");

    /**
     * Each banner has an eval file beside it, under the next key.
     */
    public static final String GF_nbuDCBannerEval = ResourceTranslator
					.translateDefaultBundle("JnBcomGF0002",
						"vrts/images/banner_dc_eval.gif");

    public static final String GF_nbuBSBanner = ResourceTranslator
					.translateDefaultBundle("JnBcomGF0003",
						"vrts/images/banner_bs.gif");

    public static final String GF_nbuBSBannerEval = ResourceTranslator
					.translateDefaultBundle("JnBcomGF0004",
						"vrts/images/banner_bs_eval.gif");

    public static final String GF_Media_Mgmt_Vol_Groups = ResourceTranslator
					.translateDefaultBundle("JnBcomGF0005",
						"vrts/images/volgroups_16.gif");

    public static final String GF_Media_Mgmt_Vol_Pools = ResourceTranslator
					.translateDefaultBundle("JnBcomGF0006",
						"vrts/images/volpools_16.gif");

    public static final String GF_infobubble = ResourceTranslator
					.translateDefaultBundle("JnBcomGF0007",
						"vrts/images/infobubble.gif");

    public static final String GF_warning = ResourceTranslator
					.translateDefaultBundle("JnBcomGF0008",
						"vrts/images/warning.gif");

    /**
     * 	URLs
     */
    public static final URL URL_GF_infobubble = Util.getURL(GF_infobubble);

    /**
     * Reads GF_warning, the warning.gif path, so it must stay below that constant.
     */
    public static final URL URL_GF_warning = Util.getURL(GF_warning);

    /**
     * A different file from URL_GF_warning: warning_16.gif under its own key.
     */
    public static final URL URL_GF_warnings = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0011", "vrts/images/warning_16.gif"));

    /**
     * From here each URL constant looks its path up inline, so no String constant holds the path
     * text.
     */
    public static final URL URL_GF_upArrow = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0012", "vrts/images/uparrow_16.gif"));

    public static final URL URL_GF_downArrow = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0013", "vrts/images/downarrow_16.gif"));

    public static final URL URL_GF_OPEN_CAL = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0014", "vrts/images/calendar_16.gif"));

    public static final URL URL_GF_LKey_Sh = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0015", "vrts/images/licensekey_16.gif"));

    public static final URL URL_GF_IconAMTR = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0016", "vrts/images/iconamtr_32.gif"));

    public static final URL URL_GF_IconBPMGMT = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0017", "vrts/images/iconbpmgmt_32.gif"));

    public static final URL URL_GF_IconCLIENT = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0018", "vrts/images/iconclient_32.gif"));

    public static final URL URL_GF_IconDEVICES = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0019", "vrts/images/icondevices_32.gif"));

    public static final URL URL_GF_IconDMTR = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0020", "vrts/images/icondmtr_32.gif"));

    public static final URL URL_GF_IconMEDIA = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0021", "vrts/images/iconmedia_32.gif"));

    public static final URL URL_GF_IconREPORTS = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0022", "vrts/images/iconreports_32.gif"));

    public static final URL URL_GF_IconSUMGMT = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0023", "vrts/images/iconsumgmt_32.gif"));

    public static final URL URL_GF_IconVAULT = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGF0024", "vrts/images/iconvault_32.gif"));

    /**
     * The GL series starts its own numbering at 0000.
     */
    public static final URL URL_Gl_IconCATALOGBACKUP = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGL0000", "vrts/images/iconcatalog_32.gif"));

    public static final URL URL_Gl_IconCONFIGURE = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGL0001", "vrts/images/iconconfigure_32.gif"));

    /**
     * This path lies under vrts/nbu/images, not vrts/images like the other images.
     */
    public static final URL URL_Gs_Help = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGS0000", "vrts/nbu/images/helps.gif"));

    public static final URL URL_Gs_AdjustTZ = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGS0001", "vrts/images/adjusttz_16.gif"));

    public static final URL URL_Gs_ChangeHost = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGS0002", "vrts/images/changehost_16.gif"));

    public static final URL URL_Gs_About_NetBackup = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGS0003", "vrts/images/about_16.gif"));

    /**
     * Last constant, key JnBcomGS0004; a new GS image takes the next number in that series.
     */
    public static final URL URL_Gs_TroubleshooterMenuIcon = Util.getURL(ResourceTranslator
					.translateDefaultBundle("JnBcomGS0004", "vrts/images/troubleshooter_16.gif"));
}
