package vrts.common.utilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for tables some of whose cells are edited in place: a cell the table lets the user edit
 * is drawn on a white background, any other on the table's background, so the editable cells
 * stand out.
 */
public class EditableTableCellRenderer extends DefaultTableCellRenderer
{
	public EditableTableCellRenderer()
	{
		super();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
												   boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected) {
			setBackground(table.isCellEditable(row, column) ? Color.white : table.getBackground());
		}
		return this;
	}
}
