package vrts.common.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * Localized text and date/time display. Texts come from the resource bundle
 * vrts.common.utilities.DefaultBundle for the default locale when it has the key, otherwise the
 * English default given with the key is used. Dates are shown as MM/dd/yyyy HH:mm:ss in the
 * default time zone (the one Adjust Time Zone sets).
 */
public class ResourceTranslator {

	/** Base name of the bundle searched for translated texts. */
	public static final String DEFAULT_BUNDLE = "vrts.common.utilities.DefaultBundle";

	private static final String DATE_PATTERN = "MM/dd/yyyy";
	private static final String TIME_PATTERN = "HH:mm:ss";

	private static ResourceBundle bundle_ = null;
	private static boolean bundleLoaded_ = false;

	private ResourceTranslator() {
	}

	private static synchronized ResourceBundle getBundle() {
		if (!bundleLoaded_) {
			bundleLoaded_ = true;
			try {
				bundle_ = ResourceBundle.getBundle(DEFAULT_BUNDLE);
			} catch (MissingResourceException e) {
				bundle_ = null;
			}
		}
		return bundle_;
	}

	/**
	 * The text for the key from the default bundle, or defaultText when no bundle has it.
	 */
	public static String translateDefaultBundle(String key, String defaultText) {
		ResourceBundle bundle = getBundle();
		if (bundle != null && key != null) {
			try {
				return bundle.getString(key);
			} catch (MissingResourceException e) {
			}
		}
		return defaultText;
	}

	/**
	 * The text for the key (or defaultText) with {0} replaced by the argument.
	 */
	public static String translateDefaultBundle(String key, String defaultText, Object arg) {
		return Util.format(translateDefaultBundle(key, defaultText), arg);
	}

	/**
	 * The text for the key (or defaultText) with each {n} replaced by args[n].
	 */
	public static String translateDefaultBundle(String key, String defaultText, Object[] args) {
		return Util.format(translateDefaultBundle(key, defaultText), args);
	}

	/**
	 * A new date and time format (MM/dd/yyyy HH:mm:ss) in the current default time zone.
	 */
	public static SimpleDateFormat getDateTimeFormatter() {
		return new SimpleDateFormat(DATE_PATTERN + " " + TIME_PATTERN);
	}

	/**
	 * The current date and time.
	 */
	public static String formatDateTime() {
		return formatDateTime(new Date());
	}

	/**
	 * The date and time in the default time zone; "" for null.
	 */
	public static String formatDateTime(Date date) {
		if (date == null)
			return "";
		return getDateTimeFormatter().format(date);
	}

	/**
	 * The date and time in the given time zone; "" for null.
	 */
	public static String formatDateTime(Date date, TimeZone zone) {
		if (date == null)
			return "";
		SimpleDateFormat f = getDateTimeFormatter();
		if (zone != null)
			f.setTimeZone(zone);
		return f.format(date);
	}

	/**
	 * The date part (MM/dd/yyyy) of a time in milliseconds.
	 */
	public static String formatDate(long millis) {
		return new SimpleDateFormat(DATE_PATTERN).format(new Date(millis));
	}

	/**
	 * A number of seconds as HH:mm:ss; the hours are not limited to a day, so durations show
	 * whole, for example 90061 gives 25:01:01.
	 */
	public static String formatTime(int seconds) {
		String sign = "";
		if (seconds < 0) {
			sign = "-";
			seconds = -seconds;
		}
		int h = seconds / 3600;
		int m = (seconds % 3600) / 60;
		int s = seconds % 60;
		return sign + two(h) + ":" + two(m) + ":" + two(s);
	}

	private static String two(int n) {
		return (n < 10 ? "0" : "") + n;
	}

	/**
	 * Parses a date typed as MM/dd/yyyy; impossible dates (13/40/2004) are refused.
	 */
	public static Date parseDate(String text) throws ParseException {
		if (text == null)
			throw new ParseException("null date", 0);
		SimpleDateFormat f = new SimpleDateFormat(DATE_PATTERN);
		f.setLenient(false);
		return f.parse(text.trim());
	}

	/**
	 * Parses a time of day H:mm:ss into seconds after midnight. When secondsOptional is true H:mm
	 * is accepted too. Hours must be 0-23 and minutes and seconds 0-59.
	 */
	public static int parseTimeToSeconds(String text, boolean secondsOptional) throws ParseException {
		if (text == null)
			throw new ParseException("null time", 0);
		String[] parts = text.trim().split(":", -1);
		if (parts.length != 3 && !(secondsOptional && parts.length == 2))
			throw new ParseException("not a time: " + text, 0);
		int[] limits = { 23, 59, 59 };
		int total = 0;
		int offset = 0;
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i];
			if (p.length() < 1 || p.length() > 2)
				throw new ParseException("not a time: " + text, offset);
			for (int j = 0; j < p.length(); j++) {
				if (!Character.isDigit(p.charAt(j)))
					throw new ParseException("not a time: " + text, offset + j);
			}
			int v = Integer.parseInt(p);
			if (v > limits[i])
				throw new ParseException("not a time: " + text, offset);
			total = total * 60 + v;
			offset += p.length() + 1;
		}
		if (parts.length == 2)
			total *= 60;
		return total;
	}
}
