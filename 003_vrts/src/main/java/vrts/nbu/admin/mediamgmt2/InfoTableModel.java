package vrts.nbu.admin.mediamgmt2;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.BaseInfoTableModel;

/**
 * Table model over an array of one kind of BaseInfo: one row per object, the columns given by
 * their identifiers and headers, every row with the same icon.
 */
abstract class InfoTableModel extends BaseInfoTableModel {

    private BaseInfo[] rows_ = null;
    private String modelID_;
    private String[] columnIDs_;
    private String[] headers_;
    private Icon icon_;

    InfoTableModel(String modelID, String[] columnIDs, String[] headers, String image) {
        modelID_ = modelID;
        columnIDs_ = columnIDs;
        headers_ = headers;
        icon_ = new ImageIcon(Util.getURL(image));
    }

    /** The value of the column for the object of a row. */
    protected abstract Object getValue(BaseInfo info, int column);

    protected void setRows(BaseInfo[] rows) {
        rows_ = rows;
        fireTableDataChanged();
    }

    public int getRowCount() {
        return (rows_ == null) ? 0 : rows_.length;
    }

    public int getColumnCount() {
        return columnIDs_.length;
    }

    public String getColumnName(int column) {
        return headers_[column];
    }

    public Object getValueAt(int row, int column) {
        return getValue(rows_[row], column);
    }

    public String getModelIdentifier() {
        return modelID_;
    }

    public String getColumnIdentifier(int column) {
        return columnIDs_[column];
    }

    public Object getRowKey(int row) {
        return rows_[row].getKey();
    }

    public Object getRowObject(int row) {
        return rows_[row];
    }

    public Icon getSmallIcon(int row) {
        return icon_;
    }

    public Icon getLargeIcon(int row) {
        return icon_;
    }
}
