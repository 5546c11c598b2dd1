package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * A table in a panel whose rows are lists of cell values. Rows are typed in place: a new row is
 * added empty and edited at once (startNewEditAtEnd, startNewEditBeforeRow), an existing row is
 * edited with startEditing. A new row left empty when its edit ends is removed again. Only the
 * row being edited accepts input, so a click or double click never starts an edit by itself.
 * Selection changes go to the ListSelectionListeners added with addSelectionListener.
 */
public class EditableTable extends JPanel
{
	/**
	 * One row: its cell values, the object it shows, its image (column 0) and whether it is
	 * drawn enabled.
	 */
	static class Row
	{
		Object[] data;
		Object object;
		Icon icon;
		boolean enabled;

		Row(Object[] data, Object object, Image image, boolean enabled)
		{
			this.data = data;
			this.object = object;
			this.icon = (image != null) ? new ImageIcon(image) : null;
			this.enabled = enabled;
		}
	}

	/** The column headings. */
	Vector columns = new Vector();
	/** The rows, in the order shown. */
	Vector rows = new Vector();

	/** The model of the inner table: the rows above. */
	RowModel model = new RowModel();
	/** The inner table. */
	JTable jtable;
	JScrollPane scrollPane;

	private boolean editable = true;
	/** The row being edited, or -1. */
	private int editRow = -1;
	/** True while the row being edited was added for the edit. */
	private boolean editingNewRow = false;

	/**
	 * A table with these column headings and no rows.
	 */
	public EditableTable(String[] columnNames)
	{
		super(new BorderLayout());
		for (int i = 0; columnNames != null && i < columnNames.length; i++) {
			columns.addElement(columnNames[i]);
		}
		jtable = createTable();
		jtable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jtable.setDefaultEditor(Object.class, new javax.swing.DefaultCellEditor(new JTextFieldFix()));
		jtable.getDefaultEditor(Object.class).addCellEditorListener(new CellEditorListener() {
			public void editingStopped(ChangeEvent e) {
				editDone();
			}
			public void editingCanceled(ChangeEvent e) {
				editDone();
			}
		});
		scrollPane = new JScrollPane(jtable);
		scrollPane.getViewport().setBackground(jtable.getBackground());
		add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * The inner JTable; subclasses give their own.
	 */
	JTable createTable()
	{
		return new JTable(model) {
			public boolean isCellEditable(int row, int column) {
				return editable && row == editRow && isEnabled();
			}
		};
	}

	/**
	 * The inner JTable.
	 */
	public JTable getJTable()
	{
		return jtable;
	}

	/*  ROWS  */

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return columns.size();
	}

	/**
	 * Inserts a row holding text in its first cell before row (at the end if row is the row
	 * count or more).
	 */
	public void insertRow(int row, String text)
	{
		Object[] data = new Object[Math.max(1, columns.size())];
		data[0] = text;
		insertRow(row, new Row(data, null, null, true));
	}

	void insertRow(int row, Row r)
	{
		if (row < 0 || row > rows.size()) {
			row = rows.size();
		}
		rows.insertElementAt(r, row);
		model.fireTableRowsInserted(row, row);
	}

	/**
	 * The text of the first cell of the row ("" for an empty cell).
	 */
	public String getRowDataValue(int row)
	{
		Object value = ((Row) rows.elementAt(row)).data[0];
		return (value != null) ? value.toString() : "";
	}

	/**
	 * Removes the rows with these indexes.
	 */
	public void removeRows(int[] indexes)
	{
		stopEditing();
		int[] sorted = (int[]) indexes.clone();
		java.util.Arrays.sort(sorted);
		for (int i = sorted.length - 1; i >= 0; i--) {
			if (sorted[i] >= 0 && sorted[i] < rows.size()) {
				rows.removeElementAt(sorted[i]);
				model.fireTableRowsDeleted(sorted[i], sorted[i]);
			}
		}
	}

	/**
	 * Removes every row.
	 */
	public void removeAllRows()
	{
		stopEditing();
		if (rows.size() > 0) {
			rows.removeAllElements();
			model.fireTableDataChanged();
		}
	}

	/*  SELECTION  */

	public int[] getSelectedRows()
	{
		return jtable.getSelectedRows();
	}

	public void addSelectionListener(ListSelectionListener listener)
	{
		jtable.getSelectionModel().addListSelectionListener(listener);
	}

	public void removeSelectionListener(ListSelectionListener listener)
	{
		jtable.getSelectionModel().removeListSelectionListener(listener);
	}

	/*  EDITING  */

	/**
	 * Whether rows can be edited; a table that is not editable ends any edit.
	 */
	public void setEditable(boolean editable)
	{
		if (!editable) {
			stopEditing();
		}
		this.editable = editable;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setEnabled(boolean enabled)
	{
		if (!enabled) {
			stopEditing();
		}
		super.setEnabled(enabled);
		jtable.setEnabled(enabled);
	}

	/**
	 * Adds an empty row at the end and starts editing it.
	 */
	public void startNewEditAtEnd()
	{
		startNewEditBeforeRow(rows.size());
	}

	/**
	 * Adds an empty row before row and starts editing it.
	 */
	public void startNewEditBeforeRow(int row)
	{
		if (!editable) {
			return;
		}
		stopEditing();
		if (row < 0 || row > rows.size()) {
			row = rows.size();
		}
		insertRow(row, "");
		editingNewRow = true;
		edit(row);
	}

	/**
	 * Starts editing the first cell of the row.
	 */
	public void startEditing(int row)
	{
		if (!editable || row < 0 || row >= rows.size()) {
			return;
		}
		stopEditing();
		editingNewRow = false;
		edit(row);
	}

	private void edit(int row)
	{
		editRow = row;
		jtable.setRowSelectionInterval(row, row);
		jtable.scrollRectToVisible(jtable.getCellRect(row, 0, true));
		if (jtable.editCellAt(row, 0)) {
			Component editor = jtable.getEditorComponent();
			if (editor != null) {
				editor.requestFocus();
				if (editor instanceof javax.swing.text.JTextComponent) {
					((javax.swing.text.JTextComponent) editor).selectAll();
				}
			}
		}
	}

	/**
	 * Ends the current edit, keeping what was typed.
	 */
	public void stopEditing()
	{
		if (jtable != null && jtable.isEditing()) {
			jtable.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * After an edit: a new row that was left blank is removed again.
	 */
	private void editDone()
	{
		int row = editRow;
		boolean newRow = editingNewRow;
		editRow = -1;
		editingNewRow = false;
		if (newRow && row >= 0 && row < rows.size() && getRowDataValue(row).trim().length() == 0) {
			rows.removeElementAt(row);
			model.fireTableRowsDeleted(row, row);
		}
	}

	/**
	 * The table model over the rows.
	 */
	class RowModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			return rows.size();
		}

		public int getColumnCount()
		{
			return columns.size();
		}

		public String getColumnName(int column)
		{
			Object name = columns.elementAt(column);
			return (name != null) ? name.toString() : "";
		}

		public Object getValueAt(int row, int column)
		{
			Object[] data = ((Row) rows.elementAt(row)).data;
			return (column < data.length) ? data[column] : null;
		}

		public void setValueAt(Object value, int row, int column)
		{
			Row r = (Row) rows.elementAt(row);
			if (column >= r.data.length) {
				Object[] data = new Object[columns.size()];
				System.arraycopy(r.data, 0, data, 0, r.data.length);
				r.data = data;
			}
			r.data[column] = value;
			fireTableCellUpdated(row, column);
		}
	}
}
