/*
 * Draws a cell's value right-aligned as its text, so a KByteCell shows as "12,345 K"; a null value
 * draws empty.
 */
package vrts.nbu.admin.amtr2;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a KByteCell size right-aligned.
 */
public class KByteCellRenderer extends DefaultTableCellRenderer {

	public KByteCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	protected void setValue(Object value) {
		setText((value == null) ? "" : value.toString());
	}
}
