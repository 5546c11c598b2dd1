/*
 * Gives InfoTableModel the seven volume pool columns and maps each VolumePoolInfo row to its cell
 * values by column index; setData hands the array to setRows.
 */
package vrts.nbu.admin.mediamgmt2;

import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.icache.VolumePoolInfo;

/**
 * The volume pool table of Media: one row per pool.
 */
public class VolumePoolInfoTableModel extends InfoTableModel implements LocalizedConstants {

    /**
     * Parallel to HEADERS, entry i naming column i, in the order of the getValue cases.
     */
    private static final String[] IDS = { "CH_Name", "CH_Pool_Number", "CH_Host", "CH_User",
        "CH_Group", "CH_Scratch_Pool", "CH_Description" };

    private static final String[] HEADERS = { vrts.nbu.LocalizedConstants.CH_Name, CH_Pool_Number,
        CH_Host, vrts.nbu.LocalizedConstants.CH_User, CH_Group, CH_Scratch_Pool,
        vrts.nbu.LocalizedConstants.CH_Description };

    public VolumePoolInfoTableModel() {
        super("VolumePoolInfoTableModel", IDS, HEADERS, GFs_volume_pool);
    }

    public void setData(VolumePoolInfo[] pools) {
        setRows(pools);
    }

    /**
     * The pool number is boxed as an Integer, and the scratch flag is shown as the localized Yes
     * or No text. Index 6 and anything above fall to default: the description.
     */
    protected Object getValue(BaseInfo info, int column) {
        VolumePoolInfo p = (VolumePoolInfo)info;
        switch (column) {
        case 0: return p.getVolumePoolName();
        case 1: return new Integer(p.getVolumePoolNumber());
        case 2: return p.getHost();
        case 3: return p.getUser();
        case 4: return p.getGroup();
        case 5: return p.isScratchPool() ? vrts.LocalizedConstants.LB_Yes : vrts.LocalizedConstants.LB_No;
        default: return p.getDescription();
        }
    }
}
