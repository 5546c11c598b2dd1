package vrts.nbu.admin.dmtr2;

import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.common.utilities.framework.TableRowObject;

/**
 * A titled table of the device allocation summary, which keeps its sort when refilled.
 */
abstract class DeviceAllocationTable extends DataDisplayerTable implements LocalizedConstants {

    /**
     * @param key the name the table's layout is kept under
     */
    DeviceAllocationTable(String key, String title, int columns) throws ClassCastException,
            InstantiationException, IllegalAccessException, ClassNotFoundException {
        super(key, columns);
        setTitle(title);
    }

    public void removeAllRows() {
        getTable().removeRows();
    }

    public int getSortColumnIndex() {
        return getTable().getSortColumnIndex();
    }

    public boolean getSortOrder() {
        return getTable().getSortOrder();
    }

    /** Sorts by the column (none for a negative index). */
    public void sortByColumn(int column, boolean ascending) {
        if (column >= 0)
            getTable().sortByColumn(column, ascending, false);
    }

    public void removeObjects(Object[] objects) {
        for (int i = 0; objects != null && i < objects.length; i++)
            removeRow((TableRowObject)objects[i]);
    }
}
