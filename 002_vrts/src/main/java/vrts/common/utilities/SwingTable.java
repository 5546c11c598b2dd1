package vrts.common.utilities;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A CommonTable made with a plain constructor, for the panels that build their own tables: it adds
 * column widths kept under a label, a column fitted to its heading, and horizontal scrolling in
 * place of fitting the columns to the width.
 */
public class SwingTable extends CommonTable
{
	/** Version of the column widths kept by loadPersistence(String). */
	private static final long PERSISTENCE_VERSION = 1;

	public SwingTable()
	{
		super();
	}

	/**
	 * Restores the column widths saved under the label, and saves them when the program ends.
	 */
	public void loadPersistence(String label)
	{
		loadPersistence(label, PERSISTENCE_VERSION);
	}

	/**
	 * The Swing table inside, for calls the common table does not offer.
	 */
	public JTable getTable()
	{
		return getJTable();
	}

	/**
	 * The columns keep their widths and a horizontal scroll bar shows when they are wider than
	 * the table.
	 */
	public void setAutoResizeOff()
	{
		getJTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	/**
	 * Makes the column just wide enough for its heading.
	 */
	public void fitColumnWidthToHeaderText(int column)
	{
		JTable jt = getJTable();
		if (column < 0 || column >= jt.getColumnCount())
			return;
		TableColumn tc = jt.getColumnModel().getColumn(column);
		TableCellRenderer header = tc.getHeaderRenderer();
		if (header == null)
			header = jt.getTableHeader().getDefaultRenderer();
		int width = header.getTableCellRendererComponent(jt, tc.getHeaderValue(), false, false, -1,
			column).getPreferredSize().width + jt.getIntercellSpacing().width + 4;
		tc.setPreferredWidth(width);
		tc.setWidth(width);
	}
}
