package vrts.nbu.admin.bpmgmt;

import java.awt.AWTEventMulticaster;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import vrts.common.utilities.CommonTable;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DrillDownEvent;
import vrts.common.utilities.DrillDownListener;
import vrts.common.utilities.ExtendedItemEvent;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.RowHandle;
import vrts.common.utilities.TableSelectionListener;

/**
 * The TableManager class provides a wrapper for a CommonTable.
 *
 * The class is responsible for maintaining the underlying table in response to
 * user actions or logical model changes.
 */
public class TableManager extends BackupPolicyObject
    implements ItemSelectable,
               TableSelectionListener,
               DrillDownListener,
               PropertyChangeListener {

    /** Sets the debugging detail level. */
    public static int DEBUG_LEVEL = 16;

    /** Version passed when loading the table persistence. */
    public static final long SERIALIZATION_VERSION = 4;

    /** The CommonTable instance managed by this class. */
    CommonTable table;
    /** The currently selected TableDataObjects, if any. */
    TableDataObject[] selectedItems = new TableDataObject[0];
    /**
     * RowHandles keyed on their respective TableDataObjects.  Used to support
     * finding table rows given a TableDataObject.
     */
    Hashtable rowHandles = new Hashtable();
    private ItemListener itemListener = null;
    private boolean tableChangeBusy = false; // see notes in updateSelection()
    private boolean updateSelectionRequired = false;
    // if defined, will be used to initialize table columns with values
    // provided by TableDataObjects.
    private AbstractColumnModel columnModel = null;

    /**
     * Set lazily by the first constructor that runs, then reused for every later table's default
     * renderer.
     */
    static Class renderableObjectClass;

    ////////////////////////////////////////////////////////////////////////////
    // constructors

    /**
     * Constructor used to create the table without an AbstractColumnModel.
     */
    public TableManager(String tablePersistenceLabel,
                        String[] columnHeaders)
        throws ClassCastException,
               InstantiationException,
               IllegalAccessException,
               ClassNotFoundException {
        this(tablePersistenceLabel,
             columnHeaders,
             new TableDataObjectRenderer(null));
    }

    /**
     * Constructor used to create the table without an AbstractColumnModel, but
     * with a customized TableDataObjectRenderer.
     */
    public TableManager(String tablePersistenceLabel,
                        String[] columnHeaders,
                        TableDataObjectRenderer renderer)
        throws ClassCastException,
               InstantiationException,
               IllegalAccessException,
               ClassNotFoundException {

        // create empty table with appropriately typed column headers.
        table = CommonTable.getInstance();
        table.addColumns(columnHeaders);

        // A null label gives a non-persistent table; the constructors taking a selection flag rely
        // on this.
        if (tablePersistenceLabel != null) {
            // Version 4, the same value as SERIALIZATION_VERSION.
            table.loadPersistence(tablePersistenceLabel, 4L);
        }

        // Single selection by default; the constructors taking multipleSelectionAllowed override
        // this after delegation.
        table.setMultipleSelectionAllowed(false);
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);
        // a renderer is required to handle TableDataObjects.
        table.setDefaultRenderer(
            (renderableObjectClass == null) ?
             (renderableObjectClass =
                 classForName("vrts.nbu.admin.bpmgmt.RenderableObject")) :
                 renderableObjectClass,
                 renderer);

        table.addSelectionListener(this);
        table.addDrillDownListener(this);
    }

    /**
     * Constructor without an AbstractColumnModel that also adds a table
     * title bar.
     */
    public TableManager(String tablePersistenceLabel,
                        String[] columnHeaders,
                        String tableTitleTextKey)
            throws ClassCastException,
                   InstantiationException,
                   IllegalAccessException,
                   ClassNotFoundException {

        // The table exists only once the delegated constructor returns, so the title bar is added
        // here.
        this(tablePersistenceLabel, columnHeaders);
        table.addTableTitleBar(tableTitleTextKey);
    }

    /**
     * Constructor requiring AbstractColumnModel.
     */
    public TableManager(String tablePersistenceLabel,
                        AbstractColumnModel columnModel)
        throws ClassCastException,
               InstantiationException,
               IllegalAccessException,
               ClassNotFoundException {

        this(tablePersistenceLabel,
             columnModel.getColumnHeaders(),
             new TableDataObjectRenderer(columnModel));
        // Assigned only after this(...) returns, as Java requires. The delegated constructor never
        // reads the field; the renderer receives the model directly. columnModel must not be null.
        this.columnModel = columnModel;
    }

    /**
     * Constructor requiring AbstractColumnModel.
     */
    public TableManager(String tablePersistenceLabel,
                        AbstractColumnModel columnModel,
                        String tableTitleTextKey)
        throws ClassCastException,
               InstantiationException,
               IllegalAccessException,
               ClassNotFoundException {
        this(tablePersistenceLabel, columnModel);
        table.addTableTitleBar(tableTitleTextKey);
    }

    /**
     * Create a non-persistent table with the given column headers.
     *
     * The boolean determines whether or not the table supports multiple
     * selection.
     */
    public TableManager(String[] columnHeaders, boolean multipleSelectionAllowed)
            throws ClassCastException,
                   InstantiationException,
                   IllegalAccessException,
                   ClassNotFoundException {

        this((String) null, columnHeaders);
        table.setMultipleSelectionAllowed(multipleSelectionAllowed);
    }

    /**
     * Create a non-persistent table with the given column model.
     *
     * The boolean determines whether or not the table supports multiple
     * selection.
     */
    public TableManager(AbstractColumnModel columnModel,
                        boolean multipleSelectionAllowed)
            throws ClassCastException,
                   InstantiationException,
                   IllegalAccessException,
                   ClassNotFoundException {

        this((String) null, columnModel);
        table.setMultipleSelectionAllowed(multipleSelectionAllowed);
    }

    ////////////////////////////////////////////////////////////////////////////
    // accessors

    public CommonTable getTable() {
        return table;
    }

    /**
     * Set the table title text.  Used when building the UI.
     */
    public void setTableTitle(String newTitle) {
        table.setTableTitleText(newTitle);
    }

    /**
     * Set whether or not to AutoHighlight the table title.  Used when building
     * the UI.
     */
    public void setTableTitleAutoHighlight(boolean highlightState) {
        table.setTableTitleAutoHighlight(highlightState);
    }

    /**
     * Determine whether or not the table should behave as a sortable table
     * (when user clicks on the table headers to sort by property).
     */
    public void setSortable(boolean state) {
        table.setSortable(state);
    }

    /**
     * Called when the delegate table's selection model changes.
     */
    public void selectionChanged() {
        updateSelection();
    }

    /**
     * Get the new selection indices from the table and let the selection
     * changer update things.
     *
     * While the table is being changed, the method only sets the
     * "updateSelectionRequired" flag and returns; the code changing the table
     * calls it again once the change is done.
     */
    private void updateSelection() {
        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, "updateSelection: tableChangeBusy = " +
                tableChangeBusy);
        }
        TableDataObject[] selection = new TableDataObject[0];
        synchronized (table) {
            // Holding the lock on table does not keep this out while a row is being added or
            // removed, because the lock is reentrant and the table may call selectionChanged on
            // the same thread from inside removeRowAt or addRowLast. This flag is what defers the
            // work. The method that set the flag clears it and calls updateSelection again, so
            // listeners never get a selection read from a half-changed table.
            if (tableChangeBusy) {
                updateSelectionRequired = true;
                return;
            }
            int[] selectedRows = table.getSelectedRows();
            if (Debug.doDebug(DEBUG_LEVEL)) {
                debugPrintln(DEBUG_LEVEL, "updateSelection(): selected " +
                    "rows count = " + selectedRows.length);
            }
            if (selectedRows != null && selectedRows.length > 0) {
                selection = new TableDataObject[selectedRows.length];
                for (int i = 0; i < selectedRows.length; i++) {
                    try {
                        selection[i] = getObjectAtRow(selectedRows[i]);
                        if (Debug.doDebug(DEBUG_LEVEL)) {
                            debugPrintln(DEBUG_LEVEL, "updateSelection(): " +
                                "selected TableDataObject = " + selection[i] +
                                ", " + selection[i].getClass().getName());
                        }
                    } catch (InvalidRowColumnException e) {
                        debugPrintln(DEBUG_LEVEL, "updateSelection(): " + e);
                        selection = new TableDataObject[0];
                        break;
                    }
                }
            }
            // Called while still holding the lock, so reading the rows and replacing selectedItems
            // happen as one step.
            changeSelection(selection);
        }
    }

    /**
     * Replace the old selection with the new selection and notify listeners.
     *
     * @param items The new items to be selected.
     */
    private void changeSelection(TableDataObject[] items) {
        synchronized (table) {
            TableDataObject[] old = selectedItems;
            selectedItems = items;
            // Listeners run while the lock on table is held; a listener calling back into this
            // manager on the same thread re-enters the lock.
            sendSelectionEvent(selectedItems, old);
        }
    }

    /**
     * Handles a double-click on a TableDataObject cell.
     */
    public void processDrillDownEvent(DrillDownEvent e) {
        // Refreshes selectedItems before the double-click events go out, so listeners see the
        // current selection.
        updateSelection();

        Point[] cells = e.getCells();
        for (int i = 0; i < cells.length; i++) {
            if (Debug.doDebug(DEBUG_LEVEL)) {
                debugPrintln(DEBUG_LEVEL, "processDrillDownEvent(): column = " +
                             cells[i].x + ", row = " + cells[i].y);
            }
            try {
                // Only the row (y) is used; every cell reported for a row sends its own event for
                // that row's object.
                sendDoubleClickEvent(getObjectAtRow(cells[i].y));
            } catch (InvalidRowColumnException ex) {
                debugPrintln(DEBUG_LEVEL,
                    "processDrillDownEvent(): InvalidRowColumnException " + ex);
            }
        }
    }

    /**
     * Inform listeners that the selection has changed.
     */
    private void sendSelectionEvent(TableDataObject[] newSelection,
                                    TableDataObject[] oldSelection) {
        if (itemListener != null) {
            // send DESELECTED if the first previously selected item is no
            // longer part of the selection.
            if (oldSelection.length > 0) {
                // Only the first previously selected item is checked. With old {A, B} and new {B},
                // A is missing, so DESELECTED is sent. With old {B, A} and new {B}, nothing is
                // sent even though A was dropped.
                int j = 0;
                while (j < newSelection.length
                       && !oldSelection[0].equals(newSelection[j])) {
                    j++;
                }
                if (j >= newSelection.length) {
                    if (Debug.doDebug(DEBUG_LEVEL)) {
                        debugPrintln(DEBUG_LEVEL, "sendSelectionEvent()" +
                                     ": sending DESELECTED");
                    }
                    itemListener.itemStateChanged(new ExtendedItemEvent(
                        this,
                        ItemEvent.ITEM_STATE_CHANGED,
                        null,
                        ItemEvent.DESELECTED));
                }
            }
            // send SELECTED whenever something is selected.
            if (newSelection.length > 0) {
                if (Debug.doDebug(DEBUG_LEVEL)) {
                    debugPrintln(DEBUG_LEVEL, "sendSelectionEvent(): sending " +
                                 "SELECTED");
                }
                // SELECTED goes out for any non-empty selection, even one equal to the last, and
                // always after any DESELECTED. The event carries a null item, so listeners read
                // the selection through getSelectedObjects.
                itemListener.itemStateChanged(new ExtendedItemEvent(
                    this,
                    ItemEvent.ITEM_STATE_CHANGED,
                    null,
                    ItemEvent.SELECTED));
            }
        }
    }

    /**
     * Inform listeners that a double-click has taken place.
     *
     * This will only be called for cells containing TableDataObjects.
     */
    private void sendDoubleClickEvent(TableDataObject o) {
        if (itemListener != null) {
            // Uses event id 702, which differs from ItemEvent.ITEM_STATE_CHANGED used for
            // selection events. The item is the double-clicked object itself.
            itemListener.itemStateChanged(new ExtendedItemEvent(
                this,
                702,
                o,
                ItemEvent.SELECTED));
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // TableDataChangeListener (also PropertyChangeListener)

    /**
     * Called when a property of a TableDataObject in the table changes;
     * updates the corresponding row.
     */
    public void propertyChange(PropertyChangeEvent e) {
        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, "propertyChange(" + e + ")");
        }
        String propertyName = e.getPropertyName();
        // Any other property name is ignored. Every handler casts the event source to
        // TableDataObject.
        if (propertyName.equals("rowLabel")) {
            rowLabelChanged(e);
        }
        else if (propertyName.equals("contentColumns")) {
            rowContentColumnsChanged(e);
        }
        else if (propertyName.equals("image")) {
            imageChanged(e);
        }
        else if (propertyName.equals("enabled")) {
            enabledChanged(e);
        }
    }

    private void imageChanged(PropertyChangeEvent e) {
        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, "imageChanged(" + e + ")");
        }
        TableDataObject o = (TableDataObject) e.getSource();
        changeRowImage(o);
    }

    private void enabledChanged(PropertyChangeEvent e) {
        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, "enabledChanged(" + e + ")");
        }
        TableDataObject o = (TableDataObject) e.getSource();
        // The new value must be a non-null Boolean, since setEnabledRow unboxes it.
        setEnabledRow(o, (Boolean) e.getNewValue());
    }

    private void rowLabelChanged(PropertyChangeEvent e) {
        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, "rowLabelChanged(" + e + ")");
        }
        TableDataObject o = (TableDataObject) e.getSource();
        changeRowLabel(o);
    }

    private void rowContentColumnsChanged(PropertyChangeEvent e) {
        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, "rowContentColumnsChanged(" + e + ")");
        }
        TableDataObject o = (TableDataObject) e.getSource();
        changeRowData(o);
    }

    ////////////////////////////////////////////////////////////////////////////
    // table modification methods

    /**
     * Sets whether or not multiple selection is allowed.
     */
    public void setMultipleSelectionAllowed(boolean state) {
        table.setMultipleSelectionAllowed(state);
    }

    /**
     * Removes all TableDataObjects from the table and clears the selection.
     *
     * This simply calls removeRows() on the table and also removes
     * all TableDataObject TableDataChangeListeners.
     */
    public void removeAllRows() {
        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, "removeAllRows()");
        }
        synchronized (table) {
            boolean selectionChanged = (selectedItems != null);
            int rowCount = table.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                try {
                    TableDataObject o =
                        (TableDataObject) table.getRowObject(i);
                    // Each row's object is detached and unlinked before removeRows, so those
                    // objects no longer post changes to this manager.
                    o.removeTableDataChangeListener(this);
                    table.setRowObject(i, null);
                } catch (InvalidRowColumnException e) {}
            }
            rowHandles.clear();
            table.removeRows();
            // ok, force selection change if necessary.
            if (selectionChanged) {
                // With both old and new selections empty, sendSelectionEvent sends nothing, so an
                // already empty table yields no event.
                changeSelection(new TableDataObject[0]);
            }
        }
    }

    /**
     * Clears the table selection.
     */
    public void clearSelection() {
        boolean selectionChanged = (selectedItems != null);
        table.clearSelection();
        // ok, force selection change if necessary.
        if (selectionChanged) {
            changeSelection(new TableDataObject[0]);
        }
    }

    /**
     * Remove the row holding the given TableDataObject.
     */
    public void removeRow(TableDataObject o) {
        synchronized (table) {
            try {
                // While the flag is set, selection callbacks fired by removeRowAt are only
                // recorded.
                tableChangeBusy = true;
                int row = findRow(o);
                table.removeRowAt(row);
                o.removeTableDataChangeListener(this);
                rowHandles.remove(o);
                tableChangeBusy = false;
                // After a removal the selection is always recomputed, because every row below the
                // removed one shifts up by one index.
                updateSelectionRequired = false;
                updateSelection();
            } catch (InvalidRowColumnException e) {
                // The object was not in rowHandles, so nothing was removed and its listener stays
                // attached.
                tableChangeBusy = false;
                debugPrintln(DEBUG_LEVEL,
                    "removeRow(): InvalidRowColumnException " + e);
            }
        }
    }

    /**
     * Convenience method for adding a single row to the end of the table.
     *
     * This method assumes that adding a row to the end of the table doesn't
     * affect the selection unless the last row is selected.
     */
    public void addLastRow(TableDataObject o) {
        synchronized (table) {
            tableChangeBusy = true;
            // Read before the add, while the last row is still the old last row.
            boolean selectionNeedsUpdate =
                table.isRowSelected(table.getRowCount() - 1);

            Object[] contentColumns = o.getContentColumns(columnModel);
            // Row layout: column 0 holds the row label and content columns follow from column 1.
            // For example, content {a, b} becomes {label, a, b}.
            Object[] handle = new Object[contentColumns.length + 1];
            System.arraycopy(contentColumns, 0, handle, 1, contentColumns.length);
            handle[0] = o.getRowLabel();
            table.addRowLast(handle, o.getSmallImage(), o.isEnabled());

            // keep a RowHandle for the object so its row can be found later.
            try {
                RowHandle rowHandle =
                    table.setRowObject(table.getRowCount() - 1, o);
                // rowHandles is keyed with the object's equals and hashCode, so adding an object
                // equal to one already present replaces that entry's handle.
                rowHandles.put(o, rowHandle);
            }
            catch (InvalidRowColumnException e) {}

            // The listener is attached only once the row and its handle exist, so a property
            // change can always find the row.
            o.addTableDataChangeListener(this);

            tableChangeBusy = false;
            // Recomputes if the old last row was selected or if a callback during the add was
            // deferred.
            if (selectionNeedsUpdate || updateSelectionRequired) {
                updateSelectionRequired = false;
                updateSelection();
            }
        }
    }

    /**
     * Convenience method for inserting a row before the row holding the
     * anchor object.
     */
    public void insertRow(TableDataObject newObj, TableDataObject anchorObj) {
        synchronized (table) {
            try {
                // The anchor is looked up before the busy flag is set; an unknown anchor throws
                // before anything changes.
                int anchorRow = findRow(anchorObj);

                tableChangeBusy = true;
                // Captured before the insert. Any selection is recomputed afterwards, since rows
                // at and after the anchor shift down by one.
                int[] selectedRows = table.getSelectedRows();

                Object[] contentColumns = newObj.getContentColumns(columnModel);
                Object[] handle =
                    new Object[contentColumns.length + 1];
                System.arraycopy(contentColumns,
                                 0,
                                 handle,
                                 1,
                                 contentColumns.length);
                handle[0] = newObj.getRowLabel();
                table.addRowBefore(anchorRow,
                                   handle,
                                   newObj.getSmallImage(),
                                   newObj.isEnabled());

                // keep a RowHandle for the object so its row can be found later.
                try {
                    // The new row now sits at anchorRow, and the anchor has moved to anchorRow +
                    // 1.
                    RowHandle rowHandle = table.setRowObject(anchorRow, newObj);
                    rowHandles.put(newObj, rowHandle);
                }
                catch (InvalidRowColumnException e) {}

                newObj.addTableDataChangeListener(this);

                tableChangeBusy = false;
                if (selectedRows.length > 0 || updateSelectionRequired) {
                    updateSelectionRequired = false;
                    updateSelection();
                }
            } catch (InvalidRowColumnException e) {
                debugPrintln(DEBUG_LEVEL,
                    "insertRow(): InvalidRowColumnException " + e);
                tableChangeBusy = false;
                updateSelectionRequired = false;
            }
        }
    }

    private void changeRowLabel(TableDataObject o) {
        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, "changeRowLabel(): " + o);
        }
        try {
            int row = findRow(o);
            String newRowLabel = o.getRowLabel();
            // The label lives in column 0, matching handle[0] when the row was added.
            table.setValueAt(newRowLabel, row, 0);
        } catch (InvalidRowColumnException e) {
            debugPrintln(DEBUG_LEVEL,
                "changeRowLabel(): InvalidRowColumnException " + e);
        }
    }

    /**
     * Uses the object's RowHandle to determine which row it's situated in.
     */
    private int findRow(TableDataObject o)
            throws InvalidRowColumnException {

        int row = -1;
        RowHandle rowHandle = (RowHandle) rowHandles.get(o);
        if (rowHandle != null) {
            row = rowHandle.getRow();
            if (Debug.doDebug(DEBUG_LEVEL)) {
                debugPrintln(DEBUG_LEVEL, "findRow(): returning " + row);
            }
        }
        else {
            // this is an error; if a TableDataObject is present in the table
            // then it should have a corresponding RowHandle.
            debugPrintln(DEBUG_LEVEL,
                         "findRow: null handle for " + o.getRowLabel());
            // Throws rather than returning -1; every caller catches InvalidRowColumnException and
            // leaves the table unchanged.
            throw new InvalidRowColumnException();
        }
        return row;
    }

    private void changeRowImage(TableDataObject o) {
        try {
            int row = findRow(o);
            // Unknown objects are ignored.
            table.setImageAt(o.getSmallImage(), row, 0);
        } catch (InvalidRowColumnException e) {}
    }

    private void setEnabledRow(TableDataObject o, Boolean isEnabled) {
        try {
            int row = findRow(o);
            table.setEnabled(isEnabled.booleanValue(), row);
        } catch (InvalidRowColumnException e) {}
    }

    /**
     * Updates the content columns of the row holding the given object.
     */
    private void changeRowData(TableDataObject o) {
        if (Debug.doDebug(DEBUG_LEVEL)) {
            debugPrintln(DEBUG_LEVEL, "changeRowData(): " + o);
        }
        Object[] contentColumns = o.getContentColumns(columnModel);
        // An empty content array leaves the row untouched.
        if (contentColumns.length > 0) {
            try {
                int row = findRow(o);
                // Content starts at column 1, after the label column.
                table.setValueAt(contentColumns, row, 1);
            } catch (InvalidRowColumnException e) {
                debugPrintln(DEBUG_LEVEL,
                    "changeRowData(): InvalidRowColumnException " + e);
            }
        }
    }

    public TableDataObject getObjectAtRow(int row)
            throws InvalidRowColumnException {

        synchronized (table) {
            TableDataObject selObj = (TableDataObject) table.getRowObject(row);
            if (selObj != null) {
                return selObj;
            }
            else {
                // A row whose object was cleared, as removeAllRows does before removing rows,
                // counts as invalid.
                throw new InvalidRowColumnException();
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////
    // ItemSelectable requirements.

    /**
     * Adds ItemListener listener to this component.
     * @param l The ItemListener.
     */
    public void addItemListener(ItemListener l) {
        // AWTEventMulticaster chains the listeners. Removing the last one sets itemListener back
        // to null, which the send methods check for.
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    /**
     * Removes ItemListener listener from this component.
     * @param l The ItemListener.
     */
    public void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    /**
     * Returns the currently selected TableDataObjects.
     */
    public Object[] getSelectedObjects() {
        // Returns the array held in selectedItems itself, not a copy.
        return selectedItems;
    }

    /**
     * Convenience method for locating a Class.
     */
    static Class classForName(String className) {
        Class classObject = null;
        try {
            classObject = Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // A missing class surfaces as NoClassDefFoundError, an Error, not the checked
            // ClassNotFoundException the constructors declare.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return classObject;
    }
}
