package vrts.nbu.admin.dmtr2;

import vrts.common.utilities.Util;

/**
 * The device allocation summary's host table: one row per device allocation host.
 */
public class DeviceAllocationHostTable extends DeviceAllocationTable {

    public DeviceAllocationHostTable(String key, String title) throws ClassCastException,
            InstantiationException, IllegalAccessException, ClassNotFoundException {
        super(key, title, 7);
    }

    public String getTableColumnHeader(int column) {
        switch (column) {
        case 0: return CH_Device_Allocation_Host;
        case 1: return vrts.nbu.admin.common.LocalizedConstants.CH_Host_Name;
        case 2: return CH_nRegistered_Drives;
        case 3: return CH_nReserved_Drives;
        case 4: return CH_Available;
        case 5: return CH_Scan_Ability;
        case 6: return CH_Scanning;
        default: return " ";
        }
    }

    /**
     * Column 0 shows the row's device allocation host, the columns after it the wrapper's content
     * (from the host name on); the row label, the host name, has no column of its own.
     */
    public void addObject(Object object) {
        DAHostInfoTableRowWrapper row = new DAHostInfoTableRowWrapper((DeviceAllocationHostInfo)object);
        row.addTableDataChangeListener(this);
        Object[] content = row.getContentColumns();
        Object[] columns = new Object[content.length + 1];
        columns[0] = Util.nullToEmptyString(row.getDeviceAllocationHostInfo().getDAHost());
        System.arraycopy(content, 0, columns, 1, content.length);
        addLastRow(row, columns);
    }
}
