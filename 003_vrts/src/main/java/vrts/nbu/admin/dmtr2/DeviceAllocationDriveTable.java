/*
 * A table with six columns, whose headers come from getTableColumnHeader and whose rows are built
 * by addObject from DeviceAllocationDriveInfo objects.
 */
package vrts.nbu.admin.dmtr2;

/**
 * The device allocation summary's drive table: one row per shared drive.
 */
public class DeviceAllocationDriveTable extends DeviceAllocationTable {

    public DeviceAllocationDriveTable(String key, String title) throws ClassCastException,
            InstantiationException, IllegalAccessException, ClassNotFoundException {
        // The count of 6 matches cases 0 to 5 of getTableColumnHeader.
        super(key, title, 6);
    }

    public String getTableColumnHeader(int column) {
        switch (column) {
        case 0: return vrts.nbu.admin.common.LocalizedConstants.CH_Drive_Name;
        case 1: return CH_Device_Allocation_Host;
        case 2: return CH_nRegistered_Hosts;
        case 3: return CH_Reserved;
        case 4: return CH_Reserved_Host;
        case 5: return CH_Scan_Host;
        // Any other index gets a blank header.
        default: return " ";
        }
    }

    public void addObject(Object object) {
        DADriveInfoTableRowWrapper row = new DADriveInfoTableRowWrapper((DeviceAllocationDriveInfo)object);
        // The table listens to the row so that changes to the row's data reach the table.
        row.addTableDataChangeListener(this);
        addLastRow(row);
    }
}
