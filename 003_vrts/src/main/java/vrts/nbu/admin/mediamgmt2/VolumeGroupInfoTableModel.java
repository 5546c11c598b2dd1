/*
 * Gives InfoTableModel the six volume group columns and maps each VolumeGroupInfo row to its cell
 * values by column index; setData hands the array to setRows.
 */
package vrts.nbu.admin.mediamgmt2;

import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.icache.VolumeGroupInfo;

/**
 * The volume group table of Media: one row per group, with its residence.
 */
public class VolumeGroupInfoTableModel extends InfoTableModel implements LocalizedConstants {

    /**
     * IDS and HEADERS run in parallel, entry i naming column i, and their order has to match the
     * case numbers in getValue.
     */
    private static final String[] IDS = { "CH_Name", "CH_Number_of_Volumes", "CH_Media_Type",
        "CH_Robot_Type", "CH_Robot_Number", "CH_Robot_Host" };

    private static final String[] HEADERS = { vrts.nbu.LocalizedConstants.CH_Name,
        CH_Number_of_Volumes, vrts.nbu.LocalizedConstants.CH_Media_Type, CH_Robot_Type,
        CH_Robot_Number, CH_Robot_Host };

    public VolumeGroupInfoTableModel() {
        super("VolumeGroupInfoTableModel", IDS, HEADERS, GFs_volume_group);
    }

    public void setData(VolumeGroupInfo[] groups) {
        setRows(groups);
    }

    /**
     * The volume count is boxed as an Integer rather than given as text. Every column index past 4
     * falls to default and shows the robot host.
     */
    protected Object getValue(BaseInfo info, int column) {
        VolumeGroupInfo g = (VolumeGroupInfo)info;
        switch (column) {
        case 0: return g.getVolumeGroupName();
        case 1: return new Integer(g.getVolumeCount());
        case 2: return g.getMediaType();
        case 3: return g.getRobotType();
        case 4: return g.getRobotNumber();
        default: return g.getRobotHost();
        }
    }
}
