/*
 * Joins the text of several tables into one Transferable, offered as the default text Reader
 * flavor or as a String. getTransferData rebuilds the joined text through getText on each call;
 * getText puts a newline before each table after the first and skips null entries.
 */
package vrts.common.utilities.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;

/**
 * The contents of several tables of one view for the clipboard or an export: the text of each
 * table (AbstractTableTransferable.getText), one after the other with a blank line between.
 */
public class MultiTableTransferable implements Transferable {

	private AbstractTableTransferable[] tables_;

	public MultiTableTransferable(AbstractTableTransferable[] tables) {
		// A null array becomes an empty one, so getText then returns an empty string.
		tables_ = (tables == null) ? new AbstractTableTransferable[0] : tables;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { AbstractTableTransferable.getDefaultTextDataFlavor(),
			DataFlavor.stringFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor != null && (flavor.equals(AbstractTableTransferable.getDefaultTextDataFlavor())
			|| flavor.equals(DataFlavor.stringFlavor));
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		String text = getText();
		return flavor.equals(DataFlavor.stringFlavor) ? (Object) text : new StringReader(text);
	}

	public String getText() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < tables_.length; i++) {
			// The newline depends on the position i, not on what was already appended, so a null
			// first entry still leaves a newline before the second table's text.
			if (tables_[i] != null)
				buffer.append(i > 0 ? "\n" : "").append(tables_[i].getText());
		}
		return buffer.toString();
	}
}
