package vrts.nbu.admin.reports;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

import vrts.reporter.cell.AbstractCell;

/**
 * A right-aligned cell for a number of a report line, shown with digit grouping and sorted by
 * value. Text that is not a number (a label such as the TIR fragment's) is shown as it is and
 * sorts by its text.
 */
public class NumberCell extends AbstractCell {

	private static NumberFormat format = NumberFormat.getInstance();

	public NumberCell(String number) {
		super(parse(number));
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public NumberCell(int number) {
		super(new Long(number));
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	private static Object parse(String text) {
		if (text == null)
			return "";
		try {
			return new Long(text.trim());
		}
		catch (NumberFormatException e) {
			try {
				return new Double(text.trim());
			}
			catch (NumberFormatException e2) {
				return text;
			}
		}
	}

	public String createDisplayText(Object object) {
		return (object instanceof Number) ? format.format(object) : String.valueOf(object);
	}

	public int compareTo(Object other) {
		Object mine = getObject();
		Object theirs = (other instanceof AbstractCell) ? ((AbstractCell) other).getObject() : other;
		if (mine instanceof Number && theirs instanceof Number)
			return Double.compare(((Number) mine).doubleValue(), ((Number) theirs).doubleValue());
		return super.compareTo(other);
	}
}
