package vrts.common.utilities.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JComponent;

/**
 * The contents of a table for the clipboard or an export, as plain text: the title, a line of
 * column names, then one line per row with the cells separated by tabs. When rows are selected
 * only those are given. Subclasses supply the table's title, columns and cell text.
 */
public abstract class AbstractTableTransferable implements Transferable
{
	private static DataFlavor defaultTextDataFlavor = null;

	/**
	 * Plain text read through a java.io.Reader.
	 */
	public static synchronized DataFlavor getDefaultTextDataFlavor()
	{
		if (defaultTextDataFlavor == null) {
			try {
				defaultTextDataFlavor = new DataFlavor("text/plain; charset=unicode; class=java.io.Reader");
			}
			catch (ClassNotFoundException e) {
				defaultTextDataFlavor = DataFlavor.stringFlavor;
			}
		}
		return defaultTextDataFlavor;
	}

	public abstract String getTitle();

	public abstract int getColumnCount();

	public abstract String getColumnName(int column);

	public abstract int getRowCount();

	public abstract String getStringValueAt(int row, int column);

	/**
	 * The selected rows; an empty array means every row is given.
	 */
	public abstract int[] getSelectedRows();

	/**
	 * A component that lets the user choose what is exported, or null.
	 */
	public abstract JComponent getFilterEditorComponent();

	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { getDefaultTextDataFlavor(), DataFlavor.stringFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return flavor != null
			&& (flavor.equals(getDefaultTextDataFlavor()) || flavor.equals(DataFlavor.stringFlavor));
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		String text = getText();
		return flavor.equals(DataFlavor.stringFlavor) ? (Object) text : new StringReader(text);
	}

	/**
	 * The text described above.
	 */
	public String getText()
	{
		StringBuffer buffer = new StringBuffer();
		String title = getTitle();
		if (title != null) {
			buffer.append(title).append("\n\n");
		}
		int columns = getColumnCount();
		for (int c = 0; c < columns; c++) {
			buffer.append((c > 0) ? "\t" : "").append(getColumnName(c));
		}
		buffer.append("\n");
		int[] rows = getSelectedRows();
		int count = (rows != null && rows.length > 0) ? rows.length : getRowCount();
		for (int r = 0; r < count; r++) {
			int row = (rows != null && rows.length > 0) ? rows[r] : r;
			for (int c = 0; c < columns; c++) {
				String value = getStringValueAt(row, c);
				buffer.append((c > 0) ? "\t" : "").append((value != null) ? value : "");
			}
			buffer.append("\n");
		}
		return buffer.toString();
	}
}
