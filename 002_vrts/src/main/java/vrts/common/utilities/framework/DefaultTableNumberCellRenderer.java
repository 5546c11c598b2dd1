/*
 * Shows numeric cells as right-aligned text and orders two Number values by their long values; any
 * other pair falls back to the case-insensitive text order of TableDataCellRenderer.
 */
package vrts.common.utilities.framework;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Renderer of a numeric column: the number right-aligned, and numeric order.
 */
public class DefaultTableNumberCellRenderer extends TableDataCellRenderer {

	public DefaultTableNumberCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	protected void setValue(JTable table, Object value, int row, int column, int modelColumn) {
		setText((value == null) ? "" : value.toString());
	}

	public int compare(Object o1, Object o2) {
		if (o1 instanceof Number && o2 instanceof Number) {
			// Fractions are cut off, so 2.9 and 2.1 both become 2 and compare as equal.
			long l1 = ((Number) o1).longValue();
			long l2 = ((Number) o2).longValue();
			return (l1 < l2) ? -1 : (l1 == l2) ? 0 : 1;
		}
		return super.compare(o1, o2);
	}
}
