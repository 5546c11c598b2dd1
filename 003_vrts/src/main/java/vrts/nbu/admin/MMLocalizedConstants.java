/*
 * Supplies the localized text and image locations that the media and device screens read as
 * constants. Each value is computed once, when the interface is first initialized. Each string
 * field passes a resource key and English text to ResourceTranslator.translateDefaultBundle, and
 * since the fields are final the result stays fixed afterwards. Classes reach the constants by
 * implementing the interface, as MediaType does for its fail-safe media descriptions. The URL
 * fields come last because interface fields initialize in textual order and the URLs are built
 * from the translated image paths above them.
 */
package vrts.nbu.admin;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Localized strings and images shared by the media and device management parts (media, devices,
 * device monitor, configuration analyzer).
 */
public interface MMLocalizedConstants {
    /**
     * Keys run from JnBmmlSS0000 here to JnBmmlSS0099 at the last string, one per field in
     * declaration order, with none reused. A new string should take a new key rather than reuse
     * one, or two fields would share one translation.
     */
    public static final String DG_Global_Device_Database = ResourceTranslator.translateDefaultBundle("JnBmmlSS0000", "Global Device Database");
    public static final String DG_Configuration_Analyzer = ResourceTranslator.translateDefaultBundle("JnBmmlSS0001", "Analyze Configuration");
    /**
     * The CH_ constants are bare nouns with no trailing colon or ellipsis, unlike the LBc_ and
     * MNe_ groups further down.
     */
    public static final String CH_Device_Host = ResourceTranslator.translateDefaultBundle("JnBmmlSS0002", "Device Host");
    public static final String CH_DrivePath = ResourceTranslator.translateDefaultBundle("JnBmmlSS0003", "Drive Path");
    public static final String CH_Residence = ResourceTranslator.translateDefaultBundle("JnBmmlSS0004", "Residence");
    public static final String CH_Robot = ResourceTranslator.translateDefaultBundle("JnBmmlSS0005", "Robot");
    public static final String CH_RobotType = ResourceTranslator.translateDefaultBundle("JnBmmlSS0006", "Robot Type");
    /**
     * The ERRORMSG_ group from here to the drive-name message is a set of whole sentences. Each is
     * complete by itself and takes no {n} arguments, so it can be shown as it is.
     */
    public static final String ERRORMSG_TOO_MANY_DRIVES = ResourceTranslator.translateDefaultBundle("JnBmmlSS0007", "The robot has more drives than its type allows.");
    public static final String ERRORMSG_TOO_MANY_SLOTS = ResourceTranslator.translateDefaultBundle("JnBmmlSS0008", "The robot has more slots than its type allows.");
    public static final String ERRORMSG_ROB_NOT_LICENSED = ResourceTranslator.translateDefaultBundle("JnBmmlSS0009", "The robot type is not licensed.");
    public static final String ERRORMSG_DRV_NOT_LICENSED = ResourceTranslator.translateDefaultBundle("JnBmmlSS0010", "The drive type is not licensed.");
    public static final String ERRORMSG_ILL_DRV_IN_ROB = ResourceTranslator.translateDefaultBundle("JnBmmlSS0011", "The drive type is not allowed in this robot type.");
    public static final String ERRORMSG_DRV_TYPE_UNKNOWN = ResourceTranslator.translateDefaultBundle("JnBmmlSS0012", "The drive type is unknown.");
    public static final String ERRORMSG_ROB_TYPE_UNKNOWN = ResourceTranslator.translateDefaultBundle("JnBmmlSS0013", "The robot type is unknown.");
    /**
     * The English texts of the messages in this group are what a maintainer sees when tracing a
     * configuration problem. Changing a default text here changes only that fallback wording; the
     * key on the same line is what ties it to other languages.
     */
    public static final String ERRORMSG_SA_OR_UNKWN_ROB = ResourceTranslator.translateDefaultBundle("JnBmmlSS0014", "The drive is standalone or in an unknown robot.");
    public static final String ERRORMSG_ROB_DR_NUM_UNKNOWN = ResourceTranslator.translateDefaultBundle("JnBmmlSS0015", "The drive's number in its robot is unknown.");
    public static final String ERRORMSG_DRV_LIMIT_XCEEDED = ResourceTranslator.translateDefaultBundle("JnBmmlSS0016", "The licensed number of drives is exceeded.");
    public static final String ERRORMSG_ROB_LIMIT_XCEEDED = ResourceTranslator.translateDefaultBundle("JnBmmlSS0017", "The licensed number of robots is exceeded.");
    public static final String ERRORMSG_GENERIC_REASON = ResourceTranslator.translateDefaultBundle("JnBmmlSS0018", "The device cannot be configured.");
    public static final String ERRORMSG_DRV_IN_BAD_ROB = ResourceTranslator.translateDefaultBundle("JnBmmlSS0019", "The drive is in a robot that cannot be configured.");
    public static final String ERRORMSG_NO_COMPRESS_PATH = ResourceTranslator.translateDefaultBundle("JnBmmlSS0020", "No compression device path was found for the drive.");
    public static final String ERRORMSG_CANT_PASSTHRU = ResourceTranslator.translateDefaultBundle("JnBmmlSS0021", "The device cannot be reached through a pass-through path.");
    public static final String ERRORMSG_NO_CONF_DEVFILE = ResourceTranslator.translateDefaultBundle("JnBmmlSS0022", "No device file is configured for the device.");
    /**
     * This one is the only message in the group whose text names a cause beyond the device itself.
     * Keep its key stable if the wording changes, so existing translations still match.
     */
    public static final String ERRORMSG_DRV_IN_API_ROB = ResourceTranslator.translateDefaultBundle("JnBmmlSS0023", "The drive is in an API robot; its robot's library manages it.");
    public static final String ERRORMSG_SSO_NOT_LICENSED = ResourceTranslator.translateDefaultBundle("JnBmmlSS0024", "Shared drives are not licensed.");
    public static final String ERRORMSG_MISSING_DRIVE_NAME = ResourceTranslator.translateDefaultBundle("JnBmmlSS0025", "Enter a drive name.");
    /**
     * The FMT_ constants are patterns with numbered {n} placeholders, the form Util.format fills
     * in RetentionLevelList. The first argument fills {0}, so "hostA" gives "Cannot connect to vmd
     * on host hostA."
     */
    public static final String FMT_Cannot_connect_to_vmd_on_host_hostArg = ResourceTranslator.translateDefaultBundle("JnBmmlSS0026", "Cannot connect to vmd on host {0}.");
    public static final String FMT_Media_Manager_device_daemon_is_not_active_on_hostArg = ResourceTranslator.translateDefaultBundle("JnBmmlSS0027", "The Media Manager device daemon (ltid) is not active on host {0}.");
    public static final String FMT_Not_authorized_to_connect_to_vmd_on_host = ResourceTranslator.translateDefaultBundle("JnBmmlSS0028", "Not authorized to connect to vmd on host {0}.");
    public static final String FMT_Unable_to_connect_to_host_hostArg_Check_that_daemons_up_etc = ResourceTranslator.translateDefaultBundle("JnBmmlSS0029", "Unable to connect to host {0}. Check that the host is up and that its Media Manager daemons are running.");
    /**
     * The name says hostArg1 then hostArg2 and the pattern uses {0} then {1}, so pass the host
     * being refused first and the host it tries to reach second.
     */
    public static final String FMT_hostArg1_not_authorized_to_connect_to_vmd_on_hostArg2 = ResourceTranslator.translateDefaultBundle("JnBmmlSS0030", "Host {0} is not authorized to connect to vmd on host {1}.");
    /**
     * The placeholders appear out of order: {1} comes before {0} and {0} is used twice. For the
     * arguments ("serverA", "clientB") the text starts "Host clientB cannot connect to vmd on host
     * serverA" and repeats serverA twice more. Argument order follows the numbers, not the reading
     * order.
     */
    public static final String FMT_hostArg2_cannot_connect_vmd_on_hostArg1_long = ResourceTranslator.translateDefaultBundle("JnBmmlSS0031", "Host {1} cannot connect to vmd on host {0}. Check that {0} is up, that vmd is running on it and that it lets {1} connect.");
    /**
     * The count comes first as {0} and the container name as {1}. For (12, "TLD(0)") the text
     * reads "12 Volumes in Robot TLD(0)". The two patterns below follow the same argument order.
     */
    public static final String FMT_numberArg_Volumes_in_Robot_nameArg = ResourceTranslator.translateDefaultBundle("JnBmmlSS0032", "{0} Volumes in Robot {1}");
    public static final String FMT_numberArg_Volumes_in_Volume_Group_nameArg = ResourceTranslator.translateDefaultBundle("JnBmmlSS0033", "{0} Volumes in Volume Group {1}");
    public static final String FMT_numberArg_Volumes_in_Volume_Pool_nameArg = ResourceTranslator.translateDefaultBundle("JnBmmlSS0034", "{0} Volumes in Volume Pool {1}");
    public static final String FMT_Analyzing_config_on_hostListArg = ResourceTranslator.translateDefaultBundle("JnBmmlSS0035", "Analyzing the configuration on {0}...");
    /**
     * The drive is {0} and the host list is {1}, the reverse of the order in the name's words. The
     * host-only pattern above takes the list as {0}.
     */
    public static final String FMT_Analyzing_driveArg_config_on_hostListArg = ResourceTranslator.translateDefaultBundle("JnBmmlSS0036", "Analyzing the configuration of drive {0} on {1}...");
    public static final String LB_Criteria = ResourceTranslator.translateDefaultBundle("JnBmmlSS0037", "Criteria");
    public static final String LB_Unknown = ResourceTranslator.translateDefaultBundle("JnBmmlSS0038", "Unknown");
    /**
     * The angle brackets are part of the text. They set these two choices apart from real drive or
     * host names in the same list.
     */
    public static final String LB_ALL_drives = ResourceTranslator.translateDefaultBundle("JnBmmlSS0039", "<All drives>");
    public static final String LB_ALL_hosts_in_environment = ResourceTranslator.translateDefaultBundle("JnBmmlSS0040", "<All hosts in the environment>");
    public static final String LB_Analysis_completed = ResourceTranslator.translateDefaultBundle("JnBmmlSS0041", "Analysis completed.");
    public static final String LB_Analysis_interrupted = ResourceTranslator.translateDefaultBundle("JnBmmlSS0042", "Analysis interrupted.");
    /**
     * The LBe_, MNe_ and BTe_ texts all end in "..." and the LBc_ texts all end in ":". The ending
     * belongs to the translated text, so callers should not append their own.
     */
    public static final String LBe_Analyzing = ResourceTranslator.translateDefaultBundle("JnBmmlSS0043", "Analyzing...");
    public static final String LBc_Analyze_configurations_on_the_following_hosts = ResourceTranslator.translateDefaultBundle("JnBmmlSS0044", "Analyze the configurations on the following hosts:");
    public static final String LBc_Device_host = ResourceTranslator.translateDefaultBundle("JnBmmlSS0045", "Device host:");
    public static final String LBc_Drive = ResourceTranslator.translateDefaultBundle("JnBmmlSS0046", "Drive:");
    public static final String LBc_Drive_name = ResourceTranslator.translateDefaultBundle("JnBmmlSS0047", "Drive name:");
    public static final String LBc_Drive_type = ResourceTranslator.translateDefaultBundle("JnBmmlSS0048", "Drive type:");
    public static final String MNe_Analyze_Configuration = ResourceTranslator.translateDefaultBundle("JnBmmlSS0049", "Analyze Configuration...");
    public static final String MNe_Configure_Multihosted_Drive = ResourceTranslator.translateDefaultBundle("JnBmmlSS0050", "Configure Shared Drive...");
    public static final String MNe_Drive = ResourceTranslator.translateDefaultBundle("JnBmmlSS0051", "Drive...");
    public static final String MNe_New_Drive = ResourceTranslator.translateDefaultBundle("JnBmmlSS0052", "New Drive...");
    /**
     * The ST_ constants are short state or type words shown as values rather than as labels.
     */
    public static final String ST_Shared = ResourceTranslator.translateDefaultBundle("JnBmmlSS0053", "Shared");
    public static final String TT_Refresh_Display = ResourceTranslator.translateDefaultBundle("JnBmmlSS0054", "Refresh the display");
    /**
     * This is only the message text; the 1-to-6 rule it states is enforced, if anywhere, by
     * whatever code formats it with the rejected ID as {0}.
     */
    public static final String FMT_Invalid_media_ID_idArg = ResourceTranslator.translateDefaultBundle("JnBmmlSS0055", "{0} is not a valid media ID: use 1 to 6 letters and digits.");
    public static final String ERRORMSG_Enter_a_volume_group = ResourceTranslator.translateDefaultBundle("JnBmmlSS0056", "Enter a volume group.");
    /**
     * Whole-sentence error texts resume here after the inventory-free group above. Like the
     * earlier ERRORMSG_ constants, they take no arguments.
     */
    public static final String ERRORMSG_Volumes_not_in_one_robot = ResourceTranslator.translateDefaultBundle("JnBmmlSS0057", "The volumes to eject must all be in the same robot.");
    public static final String ERRORMSG_No_eject_in_progress = ResourceTranslator.translateDefaultBundle("JnBmmlSS0058", "No eject is in progress.");
    /**
     * The three ST_ texts here describe where a volume is in an eject.
     */
    public static final String ST_Eject_pending = ResourceTranslator.translateDefaultBundle("JnBmmlSS0059", "Waiting to eject");
    public static final String ST_Ejected = ResourceTranslator.translateDefaultBundle("JnBmmlSS0060", "Ejected");
    public static final String ST_In_robot = ResourceTranslator.translateDefaultBundle("JnBmmlSS0061", "In robot");
    /**
     * From here to the options labels, the constants serve the robot inventory dialog and its
     * advanced options.
     */
    public static final String DG_Robot_Inventory = ResourceTranslator.translateDefaultBundle("JnBmmlSS0062", "Robot Inventory");
    public static final String DG_Inventory_Options = ResourceTranslator.translateDefaultBundle("JnBmmlSS0063", "Advanced Robot Inventory Options");
    public static final String LBc_Robot = ResourceTranslator.translateDefaultBundle("JnBmmlSS0064", "Robot:");
    public static final String LB_Show_contents = ResourceTranslator.translateDefaultBundle("JnBmmlSS0065", "Show contents");
    public static final String LB_Compare_contents = ResourceTranslator.translateDefaultBundle("JnBmmlSS0066", "Compare contents with volume configuration");
    public static final String LB_Update_volume_configuration = ResourceTranslator.translateDefaultBundle("JnBmmlSS0067", "Update volume configuration");
    public static final String LB_Use_barcode_rules = ResourceTranslator.translateDefaultBundle("JnBmmlSS0068", "Use barcode rules");
    public static final String LB_Empty_media_access_port = ResourceTranslator.translateDefaultBundle("JnBmmlSS0069", "Empty media access port prior to update");
    public static final String LB_Barcode_Rules = ResourceTranslator.translateDefaultBundle("JnBmmlSS0070", "Barcode Rules");
    public static final String LB_Media_Type_Mappings = ResourceTranslator.translateDefaultBundle("JnBmmlSS0071", "Media Type Mappings");
    public static final String BT_Start = ResourceTranslator.translateDefaultBundle("JnBmmlSS0072", "Start");
    public static final String BTe_Advanced_Options = ResourceTranslator.translateDefaultBundle("JnBmmlSS0073", "Advanced Options...");
    public static final String ERRORMSG_No_robots_configured = ResourceTranslator.translateDefaultBundle("JnBmmlSS0074", "No robots are configured.");
    /**
     * This text is a question, so it suits a confirmation prompt rather than a label.
     */
    public static final String LB_Delete_selected_barcode_rules = ResourceTranslator.translateDefaultBundle("JnBmmlSS0075", "Delete the selected barcode rules?");
    public static final String DG_Options = ResourceTranslator.translateDefaultBundle("JnBmmlSS0076", "Options");
    public static final String LB_seconds = ResourceTranslator.translateDefaultBundle("JnBmmlSS0077", "seconds");
    /**
     * The ST_Media_ constants are the descriptions MediaType pairs with each fail-safe media type.
     * MediaType.getFullDisplayName wraps them in parentheses after the type name, giving "HCART
     * (1/2 inch cartridge tape)" for ordinal 6.
     */
    public static final String ST_Media_default = ResourceTranslator.translateDefaultBundle("JnBmmlSS0078", "Default media type");
    /**
     * Each cartridge type is paired with its cleaning tape on the next line. MediaType marks only
     * the cleaning entries with its cleaning flag.
     */
    public static final String ST_Media_4mm = ResourceTranslator.translateDefaultBundle("JnBmmlSS0079", "4MM cartridge tape");
    public static final String ST_Media_4mm_clean = ResourceTranslator.translateDefaultBundle("JnBmmlSS0080", "4MM cleaning tape");
    public static final String ST_Media_8mm = ResourceTranslator.translateDefaultBundle("JnBmmlSS0081", "8MM cartridge tape");
    public static final String ST_Media_8mm_clean = ResourceTranslator.translateDefaultBundle("JnBmmlSS0082", "8MM cleaning tape");
    public static final String ST_Media_8mm2 = ResourceTranslator.translateDefaultBundle("JnBmmlSS0083", "8MM cartridge tape 2");
    public static final String ST_Media_8mm2_clean = ResourceTranslator.translateDefaultBundle("JnBmmlSS0084", "8MM cleaning tape 2");
    public static final String ST_Media_dlt = ResourceTranslator.translateDefaultBundle("JnBmmlSS0085", "DLT cartridge tape");
    public static final String ST_Media_dlt_clean = ResourceTranslator.translateDefaultBundle("JnBmmlSS0086", "DLT cleaning tape");
    public static final String ST_Media_dlt2 = ResourceTranslator.translateDefaultBundle("JnBmmlSS0087", "DLT cartridge tape 2");
    public static final String ST_Media_dlt2_clean = ResourceTranslator.translateDefaultBundle("JnBmmlSS0088", "DLT cleaning tape 2");
    public static final String ST_Media_dtf = ResourceTranslator.translateDefaultBundle("JnBmmlSS0089", "DTF cartridge tape");
    public static final String ST_Media_dtf_clean = ResourceTranslator.translateDefaultBundle("JnBmmlSS0090", "DTF cleaning tape");
    /**
     * The hcart family is described by tape width rather than by its name. The "2" and "3"
     * suffixes in the lines below tell the generations apart in the text.
     */
    public static final String ST_Media_hcart = ResourceTranslator.translateDefaultBundle("JnBmmlSS0091", "1/2 inch cartridge tape");
    public static final String ST_Media_hcart_clean = ResourceTranslator.translateDefaultBundle("JnBmmlSS0092", "1/2 inch cleaning tape");
    public static final String ST_Media_hcart2 = ResourceTranslator.translateDefaultBundle("JnBmmlSS0093", "1/2 inch cartridge tape 2");
    public static final String ST_Media_hcart2_clean = ResourceTranslator.translateDefaultBundle("JnBmmlSS0094", "1/2 inch cleaning tape 2");
    public static final String ST_Media_hcart3 = ResourceTranslator.translateDefaultBundle("JnBmmlSS0095", "1/2 inch cartridge tape 3");
    public static final String ST_Media_hcart3_clean = ResourceTranslator.translateDefaultBundle("JnBmmlSS0096", "1/2 inch cleaning tape 3");
    /**
     * The quarter-inch cartridge has no cleaning counterpart here, matching MediaType's list,
     * which has no qcart cleaning entry.
     */
    public static final String ST_Media_qcart = ResourceTranslator.translateDefaultBundle("JnBmmlSS0097", "1/4 inch cartridge tape");
    /**
     * The two optical descriptions are the only ones MediaType uses for types it marks optical,
     * ordinals 10 and 11.
     */
    public static final String ST_Media_rewr_opt = ResourceTranslator.translateDefaultBundle("JnBmmlSS0098", "Rewritable optical disk");
    public static final String ST_Media_wof = ResourceTranslator.translateDefaultBundle("JnBmmlSS0099", "Write-once optical disk");

    // Images

    public static final String GF_mmcrawler = ResourceTranslator.translateDefaultBundle("JnBmmlGF0000", "vrts/nbu/images/mmcrawler.gif");
    /**
     * The image paths go through the same translation call as the text, under their own JnBmmlGF
     * keys. A bundle can therefore supply a different path for a locale.
     */
    public static final String GFs_mmcrawler = ResourceTranslator.translateDefaultBundle("JnBmmlGF0001", "vrts/nbu/images/mmcrawlers.gif");
    /**
     * This shares its English default path with GFs_mhdrive on the next line but has a distinct
     * key. The two can resolve to different paths if a bundle gives them different values.
     */
    public static final String GFs_MultihostedDrive = ResourceTranslator.translateDefaultBundle("JnBmmlGF0002", "vrts/nbu/images/MHDrive_16.gif");
    public static final String GFs_mhdrive = ResourceTranslator.translateDefaultBundle("JnBmmlGF0003", "vrts/nbu/images/MHDrive_16.gif");
    /**
     * The new-drive and new-volume images each get a URL below, built from whatever path the
     * translation returned.
     */
    public static final String GF_new_drive = ResourceTranslator.translateDefaultBundle("JnBmmlGF0004", "vrts/nbu/images/newdrive.gif");
    public static final String GF_new_volume = ResourceTranslator.translateDefaultBundle("JnBmmlGF0005", "vrts/nbu/images/newvolume.gif");

    /**
     * Interface fields initialize in textual order, so GFs_mmcrawler and the other paths are
     * already set when these calls run. Moving a URL line above its path would hand Util.getURL a
     * null.
     */
    public static final URL URL_GFs_mmcrawler = Util.getURL(GFs_mmcrawler);
    public static final URL URL_GFs_MultihostedDrive = Util.getURL(GFs_MultihostedDrive);
    public static final URL URL_GF_new_drive = Util.getURL(GF_new_drive);
    /**
     * Each URL is built once, at interface initialization, from the translated path. A change of
     * bundle afterwards does not rebuild it.
     */
    public static final URL URL_GF_new_volume = Util.getURL(GF_new_volume);
}
