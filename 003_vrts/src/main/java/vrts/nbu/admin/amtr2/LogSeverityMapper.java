package vrts.nbu.admin.amtr2;

/**
 * Names the severity of a job's log entry (the LOG lines of its detailed status). The severities
 * are those of the server's error log: 1 unknown, 2 debug, 4 info, 8 warning, 16 error,
 * 32 critical.
 */
public class LogSeverityMapper {

	private static final int[] SEVERITIES = {1, 2, 4, 8, 16, 32};
	private static final String[] KEYS = {
		"log-severity-unknown", "log-severity-debug", "log-severity-info",
		"log-severity-warning", "log-severity-error", "log-severity-critical" };

	/**
	 * The localized name of the severity; other values name the unknown severity.
	 */
	public String getDisplayString(Integer severity) {
		int value = (severity == null) ? 1 : severity.intValue();
		for (int i = 0; i < SEVERITIES.length; i++) {
			if (SEVERITIES[i] == value)
				return StringLocalizer.localizeMiscellaneousText(KEYS[i]);
		}
		return StringLocalizer.localizeMiscellaneousText(KEYS[0]);
	}
}
