/*
 * Supplies the user-visible text and image paths of the volume dialogs as interface constants,
 * each taken once from ResourceTranslator with a bundle key and an English default. MediaDialog
 * implements the interface, so it and its subclasses use the names unqualified as titles, row
 * labels and checkbox texts. The values come from method calls, so they are not compile-time
 * constants: they are computed when the interface is first initialized, in declaration order. The
 * URL fields at the end depend on the image paths declared above them.
 */
package vrts.nbu.admin.mediamgmt2;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Localized strings and images of Media management (volumes, volume pools, volume groups).
 */
public interface LocalizedConstants {

    /**
     * The keys run upward from JnBmediaSS0000, one per constant in declaration order. A new string
     * takes the next unused key, since two constants given one key would resolve through the same
     * bundle entry.
     */
    public static final String DG_Media_and_Device_Management_NetBackup = ResourceTranslator.translateDefaultBundle("JnBmediaSS0000", "Media and Device Management");
    /**
     * {0} comes before the word Volumes and {1} after host, so a caller fills in a count first and
     * a host name second. A translation may move the two placeholders but needs both to keep the
     * filled-in values.
     */
    public static final String FMT_Volumes_in_Media_Manager_hostArg = ResourceTranslator.translateDefaultBundle("JnBmediaSS0001", "{0} Volumes in Media Manager host {1}");
    public static final String FMT_Media_Pools_in_Media_Manager_hostArg = ResourceTranslator.translateDefaultBundle("JnBmediaSS0002", "{0} Volume Pools in Media Manager host {1}");
    public static final String FMT_Media_Groups_in_Media_Manager_hostArg = ResourceTranslator.translateDefaultBundle("JnBmediaSS0003", "{0} Volume Groups in Media Manager host {1}");
    /**
     * Only one placeholder here, the count, since standalone volumes belong to no host.
     */
    public static final String FMT_numberArg_Standalone_Volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0004", "{0} Standalone Volumes");
    /**
     * TT_ values are tooltip phrasings of the change, move and delete actions; they speak of items
     * in the plural because these actions work on the whole selection.
     */
    public static final String TT_Change_the_selected_items = ResourceTranslator.translateDefaultBundle("JnBmediaSS0005", "Change the selected items");
    public static final String TT_Move_the_selected_items = ResourceTranslator.translateDefaultBundle("JnBmediaSS0006", "Move the selected items");
    public static final String TT_Delete_the_selected_items = ResourceTranslator.translateDefaultBundle("JnBmediaSS0007", "Delete the selected items");
    /**
     * MNe menu texts end in an ellipsis, the usual sign that the item opens a dialog before
     * anything is done.
     */
    public static final String MNe_Volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0008", "Volumes...");
    public static final String MNe_Volume_Pool = ResourceTranslator.translateDefaultBundle("JnBmediaSS0009", "Volume Pool...");
    public static final String MNe_New_Volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0010", "New Volumes...");
    public static final String MNe_New_Volume_Pool = ResourceTranslator.translateDefaultBundle("JnBmediaSS0011", "New Volume Pool...");
    public static final String MNe_Change_Volume_Group = ResourceTranslator.translateDefaultBundle("JnBmediaSS0012", "Change Volume Group...");
    public static final String MNe_Rescan_Update_Barcodes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0013", "Rescan/Update Barcodes...");
    public static final String MN_Eject_Volume_From_Robot = ResourceTranslator.translateDefaultBundle("JnBmediaSS0014", "Eject Volumes From Robot...");
    /**
     * Shown by actions that accept a single item when more than one is selected.
     */
    public static final String ERRORMSG_TOO_MANY_SELECTIONS = ResourceTranslator.translateDefaultBundle("JnBmediaSS0015", "Select only one item for this operation.");
    /**
     * Ends in a colon, so the caller appends the names of the unformatted volumes after it.
     */
    public static final String ERRORMSG_TPFORMAT_WARNING = ResourceTranslator.translateDefaultBundle("JnBmediaSS0016", "The following volumes could not be formatted (tpformat); format them before use:");
    public static final String LB_Operation_results = ResourceTranslator.translateDefaultBundle("JnBmediaSS0017", "Operation results");
    /**
     * CH_ values are column headers. A table model like InfoTableModel returns headers_[column] by
     * index, so any header array built from these must line up position by position with its
     * column identifiers.
     */
    public static final String CH_Robot_Type = ResourceTranslator.translateDefaultBundle("JnBmediaSS0018", "Robot Type");
    public static final String CH_Robot_Number = ResourceTranslator.translateDefaultBundle("JnBmediaSS0019", "Robot Number");
    public static final String CH_Robot_Host = ResourceTranslator.translateDefaultBundle("JnBmediaSS0020", "Robot Host");
    public static final String CH_Slot = ResourceTranslator.translateDefaultBundle("JnBmediaSS0021", "Slot");
    public static final String CH_Side_Face = ResourceTranslator.translateDefaultBundle("JnBmediaSS0022", "Side/Face");
    public static final String CH_Partner = ResourceTranslator.translateDefaultBundle("JnBmediaSS0023", "Partner");
    public static final String CH_Mounts = ResourceTranslator.translateDefaultBundle("JnBmediaSS0024", "Mounts");
    public static final String CH_Max_Mounts = ResourceTranslator.translateDefaultBundle("JnBmediaSS0025", "Max Mounts");
    public static final String CH_Cleanings = ResourceTranslator.translateDefaultBundle("JnBmediaSS0026", "Cleanings");
    public static final String CH_Time_Assigned = ResourceTranslator.translateDefaultBundle("JnBmediaSS0027", "Time Assigned");
    public static final String CH_Last_Mounted = ResourceTranslator.translateDefaultBundle("JnBmediaSS0028", "Last Mounted");
    public static final String CH_First_Mounted = ResourceTranslator.translateDefaultBundle("JnBmediaSS0029", "First Mounted");
    public static final String CH_Expiration_Date = ResourceTranslator.translateDefaultBundle("JnBmediaSS0030", "Expiration Date");
    public static final String CH_Created = ResourceTranslator.translateDefaultBundle("JnBmediaSS0031", "Created");
    public static final String CH_Owner = ResourceTranslator.translateDefaultBundle("JnBmediaSS0032", "Owner");
    public static final String CH_Pool_Number = ResourceTranslator.translateDefaultBundle("JnBmediaSS0033", "Number");
    public static final String CH_Host = ResourceTranslator.translateDefaultBundle("JnBmediaSS0034", "Host");
    public static final String CH_Group = ResourceTranslator.translateDefaultBundle("JnBmediaSS0035", "Group");
    public static final String CH_Scratch_Pool = ResourceTranslator.translateDefaultBundle("JnBmediaSS0036", "Scratch Pool");
    public static final String CH_Number_of_Volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0037", "Number of Volumes");
    /**
     * DG_ values are dialog titles, passed to the MediaDialog constructor, which hands them to
     * setTitle. DG_Eject_Volumes titles IEDialog, DG_Move_Volumes titles MoveVolumeDialog and
     * DG_Move_Volume_Group titles MoveVolumeGroupDialog.
     */
    public static final String DG_New_Volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0038", "New Volumes");
    public static final String DG_Change_Volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0039", "Change Volumes");
    public static final String DG_Change_Volume_Group = ResourceTranslator.translateDefaultBundle("JnBmediaSS0040", "Change Volume Group");
    public static final String DG_Delete_Volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0041", "Delete Volumes");
    public static final String DG_Delete_Volume_Groups = ResourceTranslator.translateDefaultBundle("JnBmediaSS0042", "Delete Volume Groups");
    public static final String DG_Delete_Volume_Pools = ResourceTranslator.translateDefaultBundle("JnBmediaSS0043", "Delete Volume Pools");
    public static final String DG_Move_Volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0044", "Move Volumes");
    public static final String DG_Move_Volume_Group = ResourceTranslator.translateDefaultBundle("JnBmediaSS0045", "Move Volume Group");
    public static final String DG_New_Volume_Pool = ResourceTranslator.translateDefaultBundle("JnBmediaSS0046", "New Volume Pool");
    public static final String DG_Change_Volume_Pool = ResourceTranslator.translateDefaultBundle("JnBmediaSS0047", "Change Volume Pool");
    public static final String DG_Eject_Volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0048", "Eject Volumes");
    public static final String DG_Rescan_Update_Barcodes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0049", "Rescan/Update Barcodes");
    /**
     * LBc_ values end in a colon because MediaDialog.addRow shows them in a JLabel in column 0,
     * left of the field. A row with a null label instead lets the field span both columns.
     */
    public static final String LBc_Media_Manager_host = ResourceTranslator.translateDefaultBundle("JnBmediaSS0050", "Media Manager host:");
    public static final String LBc_Robot = ResourceTranslator.translateDefaultBundle("JnBmediaSS0051", "Robot:");
    public static final String LBc_Number_of_volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0052", "Number of volumes:");
    public static final String LBc_First_media_ID = ResourceTranslator.translateDefaultBundle("JnBmediaSS0053", "First media ID:");
    /**
     * Labels the slot spinner of MoveVolumeDialog, which is enabled only while a robot, meaning a
     * robot box index above 0, is selected.
     */
    public static final String LBc_First_slot = ResourceTranslator.translateDefaultBundle("JnBmediaSS0054", "First slot number:");
    public static final String LBc_Volume_group = ResourceTranslator.translateDefaultBundle("JnBmediaSS0055", "Volume group:");
    public static final String LBc_New_volume_group = ResourceTranslator.translateDefaultBundle("JnBmediaSS0056", "New volume group:");
    public static final String LBc_Pool_name = ResourceTranslator.translateDefaultBundle("JnBmediaSS0057", "Pool name:");
    public static final String LBc_Pool_host = ResourceTranslator.translateDefaultBundle("JnBmediaSS0058", "Host:");
    public static final String LBc_Pool_user = ResourceTranslator.translateDefaultBundle("JnBmediaSS0059", "User:");
    public static final String LBc_Pool_group = ResourceTranslator.translateDefaultBundle("JnBmediaSS0060", "Group:");
    /**
     * The expected input layout is part of the label text itself, so it goes through translation
     * along with the rest of the label.
     */
    public static final String LBc_Expiration_date = ResourceTranslator.translateDefaultBundle("JnBmediaSS0061", "Expiration date (mm/dd/yyyy hh:mm:ss):");
    /**
     * IEDialog and MoveVolumeDialog pair this label with a JLabel holding the media IDs produced
     * by ChangeVolumeGroupDialog.mediaIDs.
     */
    public static final String LBc_Volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0062", "Volumes:");
    public static final String LBc_Status = ResourceTranslator.translateDefaultBundle("JnBmediaSS0063", "Status:");
    /**
     * fillRobots adds this entry first, so index 0 of a robot box means no robot and robot i sits
     * at index i + 1. That is why the dialogs test getSelectedIndex() > 0 before reading robots_.
     */
    public static final String LB_Standalone = ResourceTranslator.translateDefaultBundle("JnBmediaSS0064", "Standalone");
    public static final String LB_Scratch_pool = ResourceTranslator.translateDefaultBundle("JnBmediaSS0065", "Scratch pool");
    /**
     * Text of the MoveVolumeDialog checkbox. When it is ticked, OK asks for an inject into the
     * chosen robot, or an eject when Standalone is chosen.
     */
    public static final String LB_Use_media_access_port = ResourceTranslator.translateDefaultBundle("JnBmediaSS0066", "Use the robot's media access port");
    /**
     * Refers to the Apply button, which MediaDialog adds only when built with withApply true; that
     * button fires "APPLY" once isInputValid passes.
     */
    public static final String LB_Put_volumes_in_map = ResourceTranslator.translateDefaultBundle("JnBmediaSS0067", "Put the volumes in the robot's media access port, then press Apply to inject them.");
    public static final String LB_Delete_the_following = ResourceTranslator.translateDefaultBundle("JnBmediaSS0068", "These items will be deleted:");
    /**
     * IEDialog adds this as its first row with a null label, so the text spans both form columns
     * above the volume and robot rows.
     */
    public static final String LB_Eject_the_following = ResourceTranslator.translateDefaultBundle("JnBmediaSS0069", "These volumes will be ejected through the robot's media access port:");
    public static final String LB_Rescan_the_robots = ResourceTranslator.translateDefaultBundle("JnBmediaSS0070", "The barcodes of the volumes in these robots will be read again and the volume database updated:");
    /**
     * The text of the Apply button that MediaDialog creates.
     */
    public static final String BT_Apply = ResourceTranslator.translateDefaultBundle("JnBmediaSS0071", "Apply");
    public static final String BT_Eject = ResourceTranslator.translateDefaultBundle("JnBmediaSS0072", "Eject");
    public static final String BT_Abort = ResourceTranslator.translateDefaultBundle("JnBmediaSS0073", "Abort");
    /**
     * Messages for required entries left empty. The volume-group message that MoveVolumeDialog
     * shows comes from vrts.nbu.admin.MMLocalizedConstants instead.
     */
    public static final String ERRORMSG_Enter_a_media_ID = ResourceTranslator.translateDefaultBundle("JnBmediaSS0074", "Enter the first media ID.");
    public static final String ERRORMSG_Enter_a_pool_name = ResourceTranslator.translateDefaultBundle("JnBmediaSS0075", "Enter a pool name.");
    public static final String ERRORMSG_Select_robotic_volumes = ResourceTranslator.translateDefaultBundle("JnBmediaSS0076", "Select volumes that are in a robot.");

    // Images

    public static final String GF_move_volume = ResourceTranslator.translateDefaultBundle("JnBmediaGF0000", "vrts/nbu/images/movevolume.gif");
    /**
     * Image keys form a separate series starting at JnBmediaGF0000. Their values are
     * classpath-relative paths, looked up by key in the same way as the texts.
     */
    public static final String GF_new_volume_pool = ResourceTranslator.translateDefaultBundle("JnBmediaGF0001", "vrts/nbu/images/newvolumepool.gif");
    public static final String GF_change_volume_group = ResourceTranslator.translateDefaultBundle("JnBmediaGF0002", "vrts/nbu/images/changevolumegroup.gif");
    public static final String GF_rescan_update_barcodes = ResourceTranslator.translateDefaultBundle("JnBmediaGF0003", "vrts/nbu/images/rescanbarcodes.gif");
    public static final String GF_eject_volume = ResourceTranslator.translateDefaultBundle("JnBmediaGF0004", "vrts/nbu/images/ejectvolume.gif");
    public static final String GF_robot_inventory = ResourceTranslator.translateDefaultBundle("JnBmediaGF0005", "vrts/nbu/images/robotinventory.gif");
    /**
     * GFs_ paths have no URL counterparts below. InfoTableModel takes a path string like these and
     * calls Util.getURL itself when it builds the icon shared by every row.
     */
    public static final String GFs_volume_pool = ResourceTranslator.translateDefaultBundle("JnBmediaGF0006", "vrts/nbu/images/mediamgmtvolpools.gif");
    public static final String GFs_volume_group = ResourceTranslator.translateDefaultBundle("JnBmediaGF0007", "vrts/nbu/images/mediamgmtvolgroups.gif");
    public static final String GFs_robot = ResourceTranslator.translateDefaultBundle("JnBmediaGF0008", "vrts/nbu/images/mediamgmtrobots.gif");

    /**
     * Each URL is built from a path declared above it. Interface fields initialize in declaration
     * order, so the path is already set when Util.getURL runs.
     */
    public static final URL URL_GF_move_volume = Util.getURL(GF_move_volume);
    public static final URL URL_GF_new_volume_pool = Util.getURL(GF_new_volume_pool);
    public static final URL URL_GF_change_volume_group = Util.getURL(GF_change_volume_group);
    public static final URL URL_GF_rescan_update_barcodes = Util.getURL(GF_rescan_update_barcodes);
    public static final URL URL_GF_eject_volume = Util.getURL(GF_eject_volume);
    public static final URL URL_GF_robot_inventory = Util.getURL(GF_robot_inventory);
}
