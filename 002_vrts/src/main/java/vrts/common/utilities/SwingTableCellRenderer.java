package vrts.common.utilities;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Base of the table cell renderers: the usual label renderer (selection colours, font, focus
 * border) whose subclasses set the text and icon of a cell in setValue.
 */
public class SwingTableCellRenderer extends DefaultTableCellRenderer
{
	public SwingTableCellRenderer()
	{
		super();
	}

	public Component getTableCellRendererComponent( JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column )
	{
		super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
		setIcon( null );
		setValue( table, value, row, column, 0 );
		return this;
	}

	/**
	 * Sets the text and icon for one cell; by default the value's string and no icon.
	 *
	 * @param table		the table being drawn
	 * @param value		the cell's value
	 * @param row		the cell's row
	 * @param column	the cell's column
	 * @param level		the nesting level of the row, 0 in a plain table
	 */
	protected void setValue( JTable table, Object value, int row, int column, int level )
	{
		setText( ( value == null ) ? "" : value.toString() );
	}
}
