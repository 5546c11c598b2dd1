/*
 * Gives InfoTableModel twenty volume columns and maps each VolumeInfo row to its cell values by
 * column index; setData hands the array to setRows unchanged.
 */
package vrts.nbu.admin.mediamgmt2;

import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.icache.VolumeInfo;

/**
 * The volume table of Media: one row per volume, with the fields vmquery lists for it.
 */
public class VolumeInfoTableModel extends InfoTableModel implements LocalizedConstants {

    /**
     * Twenty column IDs in the same order as HEADERS and as the getValue cases 0 to 19. Inserting
     * a column in the middle means shifting every later case in getValue too.
     */
    private static final String[] IDS = { "CH_Media_ID", "CH_Media_Type", "CH_Barcode",
        "CH_Description", "CH_Volume_Pool", "CH_Robot_Type", "CH_Robot_Number", "CH_Robot_Host",
        "CH_Slot", "CH_Side_Face", "CH_Partner", "CH_Volume_Group", "CH_Mounts", "CH_Max_Mounts",
        "CH_Cleanings", "CH_Time_Assigned", "CH_Last_Mounted", "CH_Expiration_Date", "CH_Created",
        "CH_Owner" };

    /**
     * Headings shared with other tables are taken from vrts.nbu.LocalizedConstants by full name;
     * the rest resolve through this package's LocalizedConstants, which the class implements.
     */
    private static final String[] HEADERS = { vrts.nbu.LocalizedConstants.CH_Media_ID,
        vrts.nbu.LocalizedConstants.CH_Media_Type, vrts.nbu.LocalizedConstants.CH_Barcode,
        vrts.nbu.LocalizedConstants.CH_Description, vrts.nbu.LocalizedConstants.CH_Volume_Pool,
        CH_Robot_Type, CH_Robot_Number, CH_Robot_Host, CH_Slot, CH_Side_Face, CH_Partner,
        vrts.nbu.LocalizedConstants.CH_Volume_Group, CH_Mounts, CH_Max_Mounts, CH_Cleanings,
        CH_Time_Assigned, CH_Last_Mounted, CH_Expiration_Date, CH_Created, CH_Owner };

    public VolumeInfoTableModel() {
        super("VolumeInfoTableModel", IDS, HEADERS, vrts.nbu.admin.icache.LocalizedConstants.GF_volume);
    }

    public void setData(VolumeInfo[] volumes) {
        setRows(volumes);
    }

    /**
     * Robot number, slot, mounts, maximum mounts and cleanings come from the getInteger getters,
     * so those cells hold Integer objects. The four dates are returned as their getters give them.
     * Index 19, and any higher index, falls to default: the status owner.
     */
    protected Object getValue(BaseInfo info, int column) {
        VolumeInfo v = (VolumeInfo)info;
        switch (column) {
        case 0: return v.getMediaID();
        case 1: return v.getMediaTypeName();
        case 2: return v.getBarcode();
        case 3: return v.getDescription();
        case 4: return v.getVolumePool();
        case 5: return v.getRobotType();
        case 6: return v.getIntegerRobotNumber();
        case 7: return v.getRobotHost();
        case 8: return v.getIntegerRobotSlot();
        case 9: return v.getSideFace();
        case 10: return v.getPartnerMediaID();
        case 11: return v.getVolumeGroup();
        case 12: return v.getIntegerNMounts();
        case 13: return v.getIntegerMaxMounts();
        case 14: return v.getIntegerCleaningCount();
        case 15: return v.getDateAssigned();
        case 16: return v.getDateLastMount();
        case 17: return v.getDateExpiration();
        case 18: return v.getDateCreated();
        default: return v.getStatusOwner();
        }
    }
}
