package vrts.nbu.admin.amtr2;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a percent complete as a bar with its number. The value is a PercentCell or, as the jobs
 * model gives it for sorting, the percent as a number; an empty cell shows an empty bar without
 * text.
 */
public class PercentCellRenderer extends JProgressBar implements TableCellRenderer {

	public PercentCellRenderer() {
		super(0, 100);
		setBorderPainted(false);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		int percent = -1;
		if (value instanceof PercentCell)
			percent = ((PercentCell)value).getValue();
		else if (value instanceof Number)
			percent = ((Number)value).intValue();
		setValue(Math.max(0, Math.min(100, percent)));
		setStringPainted(percent >= 0);
		setString(percent >= 0 ? percent + "%" : "");
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
