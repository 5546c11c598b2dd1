package vrts.nbu.admin.sumgmt2;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.framework.BaseInfoTableModel;
import vrts.nbu.admin.common.StorageUnitConstants;
import vrts.nbu.admin.icache.StorageUnitInfo;

/**
 * This is the TableModel for the Storage Unit Group table
 */
public class SUGroupTableModel extends BaseInfoTableModel
        implements LocalizedConstants, StorageUnitConstants {


    private StorageUnitInfo[] suGroups_ = null;

    /**
     * The two arrays are parallel: index n holds the fixed identifier and the translated header of
     * column n. They must change together and keep the same length of 3.
     */
    private static String[] columnIDs;
    private static String[] columnHeaders;

    static {
        columnIDs = new String[3];
        columnIDs[0] = "CH_Name";
        columnIDs[1] = "CH_Group_Members_Count";
        columnIDs[2] = "CH_Group_Members";
        columnHeaders = new String[3];
        columnHeaders[0] = vrts.nbu.LocalizedConstants.CH_Name;
        columnHeaders[1] = LocalizedConstants.CH_Group_Members_Count;
        columnHeaders[2] = LocalizedConstants.CH_Group_Members;
    }

    /**
     * Set the data for the SUGroup TableModel
     *
     * @param suGroups -  an array of StorageUnitInfo Objects
     */
    public void setData(StorageUnitInfo[] suGroups) {
        // Keeps the caller's array, not a copy, and a null array empties the table. Firing the
        // change makes views re-read the row count and cells.
        suGroups_ = suGroups;
        fireTableDataChanged();
    }

    /**
     * getSmallIcon used for the RowLabel cell
     *
     * @param row - the row to return an icon for.
     * @return an Icon object
     */
    public Icon getSmallIcon(int row) {
        // Builds a new ImageIcon on every call. Like the other row-based methods, this assumes
        // setData supplied a non-null array and that row lies within it.
        return (new ImageIcon(suGroups_[row].getSmallImage()));
    }

    /**
     * getLargeIcon used for the RowLabel cell
     *
     * @param row - the row to return an icon for.
     * @return an Icon object
     */
    public Icon getLargeIcon(int row) {
        return getSmallIcon(row); // use the small icons only...
    }

    /**
     * getRowCount
     *
     * @return the number of Rows in the table
     */
    public int getRowCount() {
        // Reports zero rows while no array is set.
        return suGroups_ == null ? 0 : suGroups_.length;
    }

    /**
     * getColumnCount
     *
     * @return the number of Columns in the table
     */
    public int getColumnCount() {
        return columnHeaders.length;
    }

    /**
     * getColumnName
     *
     * @return the title String of the passed column index
     */
    public String getColumnName(int columnIndex) {
        return columnHeaders[columnIndex];
    }

    /**
     * getValueAt -  maps each column to the display value index
     * of the storage unit group.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Column positions map to different display-value indices. Column 1, the member count,
        // reads index 3, and column 2, the member list, reads index 1. A column past 2 gives an
        // empty string rather than an exception.
        int suDataItem = 0;
        switch (columnIndex) {
            case 0:
                suDataItem = 0;
                break;  // CH_Name
            case 1:
                suDataItem = 3;
                break;  // CH_Group_Members_Count
            case 2:
                suDataItem = 1;
                break;  // CH_Group_Members
            default:
                return ("");
        }
        return (suGroups_[rowIndex].getDisplayValue(suDataItem, false));
    }

    /**
     * @see vrts.common.utilities.framework.BaseInfoTableModel#getModelIdentifier
     */
    public String getModelIdentifier() {
        return "SUGroupTableModel";
    }

    /**
     * @see vrts.common.utilities.framework.BaseInfoTableModel#getColumnIdentifier
     */
    public String getColumnIdentifier(int columnIndex) {
        // Identifiers are fixed strings, unlike the headers, so they stay the same in every
        // locale.
        return columnIDs[columnIndex];
    }

    /**
     * @see vrts.common.utilities.framework.BaseInfoTableModel#getRowKey
     */
    public Object getRowKey(int rowIndex) {
        return suGroups_[rowIndex].getKey();
    }

    /**
     * @see vrts.common.utilities.framework.BaseInfoTableModel#getRowObject
     */
    public Object getRowObject(int rowIndex) {
        return suGroups_[rowIndex];
    }

}
