/*
 * Holds a table of daemon rows as a vector of DaemonData and exposes six columns, with typed
 * values in columns 2 to 5 and a per-row state icon for the icon views. Updates can be grouped:
 * setBatchUpdate(true) opens a nested batch and snapshots the selection of the attached table, and
 * fireTableChanged drops every event while a batch is open. When the outermost batch closes, one
 * data-changed event is fired and the saved selection is restored. reloadModel swaps the whole
 * vector inside such a batch, and setTable must have been called for the selection to be saved and
 * restored.
 */
package vrts.nbu.admin.amtr2;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import vrts.common.swing.JVTable;
import vrts.common.swing.VMultiViewIconModel;
import vrts.common.swing.VMultiViewModel;
import vrts.common.swing.table.VTableEnhancedModel;

public class DaemonDataModel
  extends AbstractTableModel
  implements ProcessConstants, ActivityMonitorConstants, VMultiViewModel, VMultiViewIconModel, VTableEnhancedModel
{
  /**
   * Each element is a DaemonData row; reloadModel replaces the reference with the caller's vector.
   */
  private Vector dataVector = new Vector();
  private String [] columnNames;
  /**
   * Selection snapshot taken when a batch opens and cleared once it has been reapplied after the
   * outermost close.
   */
  private HashMap selectedRowsHash = null;
  private JVTable table = null;
  /**
   * Batch nesting depth; events are suppressed while it is above zero.
   */
  private int batchUpdate = 0;
  /**
   * Decremented only after the closing event and selection restore, so batchUpdateInProgress still
   * reports true while listeners handle that final data-changed event.
   */
  private int updateInProgress = 0;


/**
 * Lazily filled Class objects returned by getColumnClass.
 */
static Class integerClass;
static Class dateClass;
static Class kByteCellClass;
static Class floatClass;
static Class objectClass;

  public DaemonDataModel(String [] names)
  {
    super();
    setColumnNames(names);
  }

  /**
   * sets the table associated with this model
   */
  public void
  setTable(JVTable table)
  {
    this.table = table;
  }


  /**
   * clears the data vector and the batch update counters
   */
  public void
  reset()
  {
    // No event is fired here, and any pending selection snapshot is kept.
    dataVector.clear();
    batchUpdate = 0;
    updateInProgress = 0;
  }


  /**
   * returns the value of given row and column
   */
  public Object
  getValueAt(int row,
             int column)
  {
    try
    {
      // A negative row makes elementAt throw; the catch below turns that, and a failed cast, into
      // a null result.
      if (row < this.getRowCount() && column >= 0)
      {
        switch (column)
        {
          case 2: // pid
            // The casts only check the type; a value of another type throws ClassCastException and
            // the method returns null.
            return (Integer) ((DaemonData) dataVector.elementAt(row)).getColumnValue(column);
          case 3: // processor time
            return (Float) ((DaemonData) dataVector.elementAt(row)).getColumnValue(column);
          case 4: // size
            return (KByteCell) ((DaemonData) dataVector.elementAt(row)).getColumnValue(column);
          case 5: // start time
            return (Date) ((DaemonData) dataVector.elementAt(row)).getColumnValue(column);
          default:
            return ((DaemonData) dataVector.elementAt(row)).getColumnValue(column);
        }
      }
    }
    catch (Exception ex)
    {
    }

    return null;
  }

  /**
   * Returns the row key
   */
  public Object
  getRowKey(int row)
  {
    // Unlike getValueAt, a negative row is not caught and elementAt throws.
    if (row < this.getRowCount())
    {
      DaemonData daemon = (DaemonData) dataVector.elementAt(row);
      if (daemon != null)
      {
        // The key is the row's string form; DaemonDetailsFrame compares by the same string.
        return (daemon.toString());
      }
    }

    return null;
  }

  /**
   * Returns the data object
   */
  public Object
  getRowObject(int row)
  {
    if (row < this.getRowCount())
    {
      DaemonData daemon = (DaemonData) dataVector.elementAt(row);
      if (daemon != null)
      {
        return daemon;
      }
    }

    return null;
  }

  /**
   * returns the row count
   */
  public int
  getRowCount()
  {
    return dataVector.size();
  }

  /**
   * returns the icon for the small icon view
   */
  public Icon
  getSmallIcon(int row)
  {
    return getIcon(row);
  }

  /**
   * returns the icon for the large icon view
   */
  public Icon
  getLargeIcon(int row)
  {
    return getIcon(row);
  }

  /**
   * returns daemon state icon
   */
  private Icon
  getIcon(int row)
  {
    ImageIcon daemonStateIcon = null;
    // No bounds check, so an out-of-range row throws.
    DaemonData daemon = (DaemonData) dataVector.elementAt(row);
    if (daemon != null)
    {
      daemonStateIcon = CellVendor.vendDaemonStateIcon(daemon.getState());
    }
    return (Icon) daemonStateIcon;
  }

  /**
   * Sets the columns names
   */
  public void
  setColumnNames(String [] names)
  {
    if (names == null)
    {
      // With no names, every entry is null, so getColumnName returns null for all six columns.
      columnNames = new String[getColumnCount()];
    }
    else
    {
      columnNames = names;
    }
    // This goes through the overridden fireTableChanged, so listeners do not see it while a batch
    // is open.
    this.fireTableStructureChanged();
  }

  /**
   * returns the column name
   */
  public String
  getColumnName(int column)
  {
    // A names array shorter than six makes this throw for the missing columns.
    return columnNames[column];
  }

  /**
   * returns the column count
   */
  public int
  getColumnCount()
  {
    return 6;
  }

  public Class
  getColumnClass(int column)
  {
    try
    {
      switch (column)
      {
        // These classes match the casts in getValueAt, so renderers and sorters see Integer,
        // Float, KByteCell and Date for columns 2 to 5.
        case 2:
          return (integerClass==null?(integerClass=classForName("java.lang.Integer")):integerClass);
        case 3:
          return (floatClass==null?(floatClass=classForName("java.lang.Float")):floatClass);
	case 4:
          return (kByteCellClass==null?(kByteCellClass=classForName("vrts.nbu.admin.amtr2.KByteCell")):kByteCellClass);
	case 5:
          return (dateClass==null?(dateClass=classForName("java.util.Date")):dateClass);
        default:
          return (objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass);
      }
    }
    catch (Exception ex)
    {
      // Any failure falls back to Object.
      return (objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass);
    }


  }

  public DaemonData
  getDaemon(int daemonRow)
  {
    DaemonData dData = null;

    if (daemonRow < this.getRowCount())
    {
      dData = (DaemonData) dataVector.elementAt(daemonRow);
    }

    return dData;
  }

  /**
   * reloads the model
   */
  public void
  reloadModel(Vector newDataVector)
  {
    // A null vector is ignored and no event fires.
    if (newDataVector != null)
    {
      setBatchUpdate(true);

      // The swap sits between open and close, so listeners get one data-changed event and the
      // selection is restored afterwards.
      dataVector = newDataVector;

      setBatchUpdate(false);
    }
  }

  /**
   * sets the batch update
   */
  public void
  setBatchUpdate(boolean update)
  {
    if (update)
    {
      updateInProgress++;
      batchUpdate++;
      if (table != null)
      {
        // A nested open takes a fresh snapshot, overwriting the one taken by the outer open.
        selectedRowsHash = table.getSelectedRowObjectHash();
      }
    }
    else
    {
      batchUpdate--;
      // Only the close that brings the depth back to zero fires and restores the selection.
      if (batchUpdate == 0)
      {
        this.fireTableDataChanged();
        if (table != null && selectedRowsHash != null)
        {
          table.setSelectedRowsFromHash(selectedRowsHash);
          selectedRowsHash = null;
        }
      }
      updateInProgress--;
    }
  }

  public boolean
  batchUpdateInProgress()
  {
    return updateInProgress > 0;
  }

  /**
   * fires the table change event
   */
  public void
  fireTableChanged(TableModelEvent e)
  {
    // Every fire helper of AbstractTableModel goes through here, so structure and row events
    // raised during a batch are dropped, not queued; only the closing fireTableDataChanged reaches
    // listeners.
    if (batchUpdate == 0)
    {
      super.fireTableChanged(e);
    }
  }

  /**
   * returns the model identifier string
   */
  public String
  getModelIdentifier()
  {
    return "Activity Monitor Daemons Table";
  }
  /**
   * returns the column identifier string
   */
  public String
  getColumnIdentifier(int column)
  {
    return columnNames[column];
  }

static Class
classForName(String name) {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException ex) {
        // Turns the checked exception into an error, so getColumnClass needs no throws clause.
        throw new NoClassDefFoundError(ex.getMessage());
    }
}
}
