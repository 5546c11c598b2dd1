package vrts.nbu.admin.amtr2;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import vrts.common.swing.JVTable;
import vrts.common.swing.VMultiViewIconModel;
import vrts.common.swing.VMultiViewModel;
import vrts.common.swing.table.VTableEnhancedModel;

/**
 * Table model over a Vector of ProcessData rows. The rows are replaced as a whole by reloadModel.
 */
public class ProcessDataModel extends AbstractTableModel
        implements ProcessConstants
        , ActivityMonitorConstants
        , VMultiViewModel
        , VMultiViewIconModel
        , VTableEnhancedModel {

    private Vector dataVector = new Vector();
    private String[] columnNames;
    private HashMap selectedRowsHash = null;
    private JVTable table = null;

    /**
     * Nesting depth of setBatchUpdate calls. Change events are suppressed while it is above zero.
     */
    private int batchUpdate = 0;
    /**
     * Same depth, but decremented only after the final event fires and the selection is restored.
     * So batchUpdateInProgress() still reports true during that restore.
     */
    private int updateInProgress = 0;

    static Class integerClass;
    static Class dateClass;
    static Class kByteCellClass;
    static Class floatClass;
    static Class objectClass;

    public ProcessDataModel(String[] columnNames) {
        super();
        setColumnNames(columnNames);
    }

    /**
     * This method is used to define the table which uses this model
     * instance. The table is used because it maintains the current
     * selection of all rows, which the model saves and restores
     * around batch updates.
     *
     * @param table (JVTable) indicating current table for this model
     * @return void
     */
    public void setTable(JVTable table) {
        this.table = table;
    }

    /**
     * This method resets the table model by clearing all data
     * vector entries.
     *
     * @return 'void'
     */
    public void reset() {
        // Both counters are zeroed and no event is fired here.
        dataVector.clear();
        batchUpdate = 0;
        updateInProgress = 0;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            // Rows past the end and negative columns give null. A negative row or a value of the
            // wrong type throws inside the try and also gives null.
            if ((rowIndex >= getRowCount()) || (columnIndex < 0)) {
                return null;
            }
            // The casts match getColumnClass: 1 Integer, 2 Float, 3 KByteCell, 4 Date.
            switch (columnIndex) {
            case 1:
                return (Integer)((ProcessData)dataVector.elementAt(rowIndex)).getColumnValue(columnIndex);
            case 2:
                return (Float)((ProcessData)dataVector.elementAt(rowIndex)).getColumnValue(columnIndex);
            case 3:
                return (KByteCell)((ProcessData)dataVector.elementAt(rowIndex)).getColumnValue(columnIndex);
            case 4:
                return (Date)((ProcessData)dataVector.elementAt(rowIndex)).getColumnValue(columnIndex);
            default:
                return ((ProcessData)dataVector.elementAt(rowIndex)).getColumnValue(columnIndex);
            }
        } catch (Exception p) {
            return null;
        }
    }

    /**
     * This method returns the object stored at this row as a key for
     * table interaction. Implemented here to store current table
     * selection values. This method must return an immutable object
     * that is uniquely identified for a given entry in the table.
     *
     * @param   rowIndex (int) value indicating the index of the
     *                  row from which the row key is to be retrieved
     * @return Object indicating the key associated with the given row
     */
    public Object getRowKey(int rowIndex) {
        if (rowIndex < getRowCount()) {
            ProcessData data = (ProcessData) dataVector.elementAt(rowIndex);
            if (data != null) {
                // The key is ProcessData.toString(), so it must differ between rows for the saved
                // selection to map back correctly.
                return data.toString();
            }
        }
        return null;
    }

    /**
     * This method returns the object stored at this row. Implemented
     * here to store current table selection values on update. This
     * method must return an object mapping to a specific collection
     * object related to this rowIndex.
     *
     * @param   rowIndex (int) value indicating the index of the
     *                  row from which the row object is to be retrieved
     * @return Object indicating the key associated with the given row
     */
    public Object getRowObject(int rowIndex) {
        if (rowIndex < getRowCount()) {
            ProcessData data = (ProcessData) dataVector.elementAt(rowIndex);
            if (data != null) {
                return data;
            }
        }
        return null;
    }

    public int getRowCount() {
        return dataVector.size();
    }

    public Icon getSmallIcon(int rowIndex) {
        return CellVendor.vendProcessIcon();
    }

    public Icon getLargeIcon(int rowIndex) {
        return CellVendor.vendProcessIcon();
    }

    public void setColumnNames(String[] columnNames) {
        if (columnNames == null) {
            // A null array becomes five null names, one per column.
            this.columnNames = new String[getColumnCount()];
        } else {
            this.columnNames = columnNames;
        }
        fireTableStructureChanged();
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public int getColumnCount() {
        // Exposes columns 0 to 4 of each ProcessData. Columns 5 to 8, which the parser also fills,
        // are never shown through this model.
        return 5;
    }

    public Class getColumnClass(int column) {
        try {
            switch (column) {
            case 1:
                // Class objects are looked up once and cached in static fields shared by all
                // models.
                if (integerClass == null) {
                    integerClass = classForName("java.lang.Integer");
                }
                return integerClass;
            case 2:
                if (floatClass == null) {
                    floatClass = classForName("java.lang.Float");
                }
                return floatClass;
            case 3:
                if (kByteCellClass == null) {
                    kByteCellClass = classForName("vrts.nbu.admin.amtr2.KByteCell");
                }
                return kByteCellClass;
            case 4:
                if (dateClass == null) {
                    dateClass = classForName("java.util.Date");
                }
                return dateClass;
            default:
                if (objectClass == null) {
                    objectClass = classForName("java.lang.Object");
                }
                return objectClass;
            }
        } catch (Exception e) {
        }
        if (objectClass == null) {
            objectClass = classForName("java.lang.Object");
        }
        return objectClass;
    }

    public ProcessData getProcess(int row) {
        ProcessData pd = null;
        if (row < getRowCount()) {
            pd = (ProcessData)dataVector.elementAt(row);
        }
        return pd;
    }

    public void reloadModel(Vector processData) {
        if (processData != null) {
            setBatchUpdate(true);
            // Takes the caller's vector as the row list without copying. A null vector leaves the
            // rows unchanged.
            dataVector = processData;
            setBatchUpdate(false);
        }
    }

    /**
     * This method executes nested batch update invocations to allow
     * batching and disabling of table repaint operations while
     * table is being updated
     */
    public void setBatchUpdate(boolean value) {
        if (value) {
            updateInProgress++;
            batchUpdate++;
            if (table != null) {
                // Each begin takes a fresh snapshot, so with nesting the innermost begin's
                // selection is the one restored.
                selectedRowsHash = table.getSelectedRowObjectHash();
            } else {
                selectedRowsHash = null;
            }
        } else {
            batchUpdate--;
            if (batchUpdate == 0) {
                // Only the outermost end fires the single change event and restores the saved
                // selection.
                fireTableDataChanged();
                if ((table != null) && (selectedRowsHash != null)) {
                    table.setSelectedRowsFromHash(selectedRowsHash);
                    selectedRowsHash = null;
                }
            }
            updateInProgress--;
        }
    }

    public boolean batchUpdateInProgress() {
        return updateInProgress > 0;
    }

    public void fireTableChanged(TableModelEvent e) {
        if (batchUpdate == 0) {
            // Nothing is sent while a batch is open.
            super.fireTableChanged(e);
        }
    }

    /**
     * This method returns a string identifying the model associated
     * with this table
     */
    public String getModelIdentifier() {
        return "Activity Monitor Process Table";
    }

    /**
     * This method returns the identifier string for the specified column.
     * Identifiers for all table columns are derived from the localized
     * column names
     */
    public String getColumnIdentifier(int column) {
        // Identifiers are the column names given to the model, so they change whenever those names
        // change.
        return columnNames[column];
    }

    /**
     * Returns the Class object associated with the class or
     * interface with the given string name.
     */
    static Class classForName(String s) {
        Class object;
        try {
            object = Class.forName(s);
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error so it passes the catch (Exception) in getColumnClass instead of
            // falling back to Object.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return object;
    }
}
