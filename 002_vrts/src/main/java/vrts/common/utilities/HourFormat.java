package vrts.common.utilities;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Formats a number of seconds as hours, minutes and seconds, "HH:MM:SS" (90 gives "00:01:30";
 * the hours may exceed 24), and parses that form back to seconds.
 */
public class HourFormat extends NumberFormat {

	private static HourFormat hourInstance = null;

	public static synchronized HourFormat getHourInstance() {
		if (hourInstance == null)
			hourInstance = new HourFormat();
		return hourInstance;
	}

	public StringBuffer format(long seconds, StringBuffer toAppendTo, FieldPosition pos) {
		if (seconds < 0) {
			toAppendTo.append('-');
			seconds = -seconds;
		}
		long hours = seconds / 3600;
		long minutes = (seconds % 3600) / 60;
		long secs = seconds % 60;
		if (hours < 10)
			toAppendTo.append('0');
		toAppendTo.append(hours).append(':');
		if (minutes < 10)
			toAppendTo.append('0');
		toAppendTo.append(minutes).append(':');
		if (secs < 10)
			toAppendTo.append('0');
		return toAppendTo.append(secs);
	}

	public StringBuffer format(double seconds, StringBuffer toAppendTo, FieldPosition pos) {
		return format((long)seconds, toAppendTo, pos);
	}

	/**
	 * Reads "H:MM:SS", "MM:SS" or "SS" (each part digits) into seconds. Returns null, with the
	 * error index set, if the text does not start with that form.
	 */
	public Number parse(String text, ParsePosition pos) {
		int index = pos.getIndex();
		long total = 0;
		int parts = 0;
		boolean negative = false;
		if (index < text.length() && text.charAt(index) == '-') {
			negative = true;
			index++;
		}
		while (parts < 3) {
			int start = index;
			long value = 0;
			while (index < text.length() && Character.isDigit(text.charAt(index))) {
				value = value * 10 + (text.charAt(index) - '0');
				index++;
			}
			if (index == start) {
				pos.setErrorIndex(index);
				return null;
			}
			total = total * 60 + value;
			parts++;
			if (parts < 3 && index < text.length() && text.charAt(index) == ':')
				index++;
			else
				break;
		}
		pos.setIndex(index);
		return new Long(negative ? -total : total);
	}
}
