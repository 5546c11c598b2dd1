package vrts.nbu.admin.bpmgmt;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a table cell holding a backup policy node as the text the node gives for the cell's
 * column (getStringValue); exports use the same text.
 */
public class TableDataCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * The text shown for the value; by default its string.
	 */
	public String getStringValue(Object value)
	{
		return (value != null) ? value.toString() : "";
	}

	protected void setValue(Object value)
	{
		setText(getStringValue(value));
	}
}
