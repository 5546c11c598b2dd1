package vrts.common.utilities.framework;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of one column of a DataDisplayerTable. Subclasses set the cell's text and icon in
 * setValue, which also gets the model column, and may order the column's values with compare.
 */
public class TableDataCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setIcon(null);
		setValue(table, value, row, column, table.convertColumnIndexToModel(column));
		return this;
	}

	/**
	 * Shows the value's text; subclasses draw the value their own way.
	 */
	protected void setValue(JTable table, Object value, int row, int column, int modelColumn) {
		setText((value == null) ? "" : value.toString());
	}

	/**
	 * Orders two values of the column: by their text, ignoring case.
	 */
	public int compare(Object o1, Object o2) {
		String s1 = (o1 == null) ? "" : o1.toString();
		String s2 = (o2 == null) ? "" : o2.toString();
		return s1.compareToIgnoreCase(s2);
	}
}
