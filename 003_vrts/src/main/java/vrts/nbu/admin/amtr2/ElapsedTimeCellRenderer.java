package vrts.nbu.admin.amtr2;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.common.utilities.HourFormat;

/**
 * Shows an elapsed time right-aligned as "HH:MM:SS". The value is an ElapsedTimeCell or, as the
 * jobs model gives it for sorting, its number of seconds.
 */
public class ElapsedTimeCellRenderer extends DefaultTableCellRenderer {

	public ElapsedTimeCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	protected void setValue(Object value) {
		if (value instanceof Number)
			setText(HourFormat.getHourInstance().format(((Number)value).longValue()));
		else
			setText((value == null) ? "" : value.toString());
	}
}
