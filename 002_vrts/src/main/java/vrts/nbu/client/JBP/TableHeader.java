package vrts.nbu.client.JBP;

import vrts.common.utilities.SwingTableCellRenderer;

/**
 * The column layout of a file table: per column its heading, its renderer (null for the
 * default) and its preferred width in pixels. BaseTable.changeHeaders applies it.
 */
public class TableHeader
{
	public String headers[];
	public SwingTableCellRenderer renderers[];
	public int preferredSize[];

	public TableHeader( int iColumns )
	{
		headers = new String[iColumns];
		renderers = new SwingTableCellRenderer[iColumns];
		preferredSize = new int[iColumns];
	}

	public int getColumnCount()
	{
		return headers.length;
	}
}
