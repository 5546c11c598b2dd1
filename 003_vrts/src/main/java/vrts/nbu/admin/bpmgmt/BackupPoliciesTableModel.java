/*
 * Shows the children of whichever node the DisplayDataSource currently reports as displayed, one
 * child per row, while column count, headers, classes and identifiers all come from the
 * AbstractColumnModel. Nothing is cached: every row, cell and icon query asks the source again. So
 * when the displayed node changes, only the table events the caller fires are needed, and a null
 * displayed node simply yields zero rows and null cells and icons.
 */
package vrts.nbu.admin.bpmgmt;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

import vrts.common.swing.VMultiViewEnhancedModel;
import vrts.common.swing.VMultiViewIconModel;

public class BackupPoliciesTableModel extends AbstractTableModel implements VMultiViewEnhancedModel, VMultiViewIconModel
{
  interface DisplayDataSource
  {
    BackupPolicyDisplayData getDisplayedNode();
  }

  private AbstractColumnModel columnModel;
  private DisplayDataSource source;

  public BackupPoliciesTableModel(DisplayDataSource ds, AbstractColumnModel acm)
  {
    source = ds;
    columnModel = acm;
  }

  public Class getColumnClass(int colIndex) { return columnModel.getColumnClass(colIndex); }

  public int getRowCount() {
    BackupPolicyDisplayData displayedNode = source.getDisplayedNode();

    return displayedNode != null ? displayedNode.getDisplayChildCount() : 0;
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    BackupPolicyDisplayData displayedNode = source.getDisplayedNode();

    if (displayedNode != null) {
      BackupPolicyNode child = displayedNode.getDisplayChild(rowIndex);
      // The view column index is mapped to a model column first, so reordered columns still read
      // the right value; a negative mapping yields a null cell.
      int tmpIndex = columnModel.convertViewIndexToModel(columnIndex);

      if (tmpIndex >= 0) {
        return child.getDisplayValueAt(tmpIndex);
      }
      return null;
    }

    return null;
  }

  public int getColumnCount() { return columnModel.getNumberOfColumns(); }

  public String getColumnName(int columnIndex) {
    return columnModel.getColumnHeader(columnIndex);
  }

  public Icon getSmallIcon(int rowIndex) { BackupPolicyDisplayData displayedNode = source.getDisplayedNode();
    if (displayedNode != null) {
      // The cast requires every display child to also be a TableDataObject; any other child type
      // throws ClassCastException here and in getLargeIcon.
      TableDataObject thisNode = (TableDataObject)displayedNode.getDisplayChild(rowIndex);
      return thisNode.getSmallIcon();
    }
    return null;
  }

  public Icon getLargeIcon(int rowIndex)
  {
    BackupPolicyDisplayData displayedNode = source.getDisplayedNode();
    if (displayedNode != null) {
      TableDataObject thisNode = (TableDataObject)displayedNode.getDisplayChild(rowIndex);
      return thisNode.getLargeIcon();
    }
    return null;
  }

  public String getModelIdentifier()
  {
    return columnModel.getModelID();
  }

  public String getColumnIdentifier(int columnIndex)
  {
    return columnModel.getColumnHeaderID(columnIndex);
  }

  /**
   * The key is the child node itself, so row identity follows the node rather than its position.
   */
  public Object getRowKey(int rowIndex) { return getRowObject(rowIndex); }

  public Object getRowObject(int rowIndex) {
    // Checking the row count first means an empty displayed node returns null without indexing
    // into it.
    if (getRowCount() > 0) {
      BackupPolicyDisplayData parentNode = source.getDisplayedNode();
      if (parentNode != null) {
        return parentNode.getDisplayChild(rowIndex);
      }
    }

    return null;
  }
}
