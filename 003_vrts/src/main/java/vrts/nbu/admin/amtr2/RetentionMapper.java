package vrts.nbu.admin.amtr2;

import java.text.MessageFormat;

/**
 * The retention levels of a master server as the jobs daemon gives them (JOBRETENTION): pairs of
 * level and retention period in seconds. It names the retention of a job whose retention level
 * is in its field 27, as "2 weeks" or "infinity".
 */
public class RetentionMapper {

	private static final int MINUTE = 60;
	private static final int HOUR = 60 * MINUTE;
	private static final int DAY = 24 * HOUR;
	private static final int WEEK = 7 * DAY;
	private static final int MONTH = 31 * DAY;
	private static final int YEAR = 365 * DAY;

	private int[][] levels;

	/**
	 * @param levels levels[i] = {retention level, period in seconds}
	 */
	public RetentionMapper(int[][] levels) {
		this.levels = (levels == null) ? new int[0][] : levels;
	}

	/**
	 * The period of the job's retention level, or "" if the job has none or the level is not
	 * known.
	 */
	public String getDisplayString(JobData job) {
		Object level = job.getFieldCell(27);
		if (!(level instanceof Integer))
			return "";
		String text = getPeriodString(((Integer)level).intValue());
		return (text == null) ? "" : text;
	}

	/**
	 * The period of a level, or null if the level is not known.
	 */
	public String getPeriodString(int level) {
		for (int i = 0; i < levels.length; i++) {
			if (levels[i] != null && levels[i].length > 1 && levels[i][0] == level)
				return formatPeriod(levels[i][1]);
		}
		return null;
	}

	/**
	 * A period in seconds in the largest unit that divides it; a negative period or the largest
	 * int is infinity.
	 */
	static String formatPeriod(int seconds) {
		if (seconds < 0 || seconds == Integer.MAX_VALUE)
			return vrts.LocalizedConstants.ST_infinity;
		String pattern = vrts.LocalizedConstants.FMT_seconds;
		int count = seconds;
		if (seconds > 0) {
			int[] units = {YEAR, MONTH, WEEK, DAY, HOUR, MINUTE};
			String[] patterns = {vrts.LocalizedConstants.FMT_years, vrts.LocalizedConstants.FMT_months,
				vrts.LocalizedConstants.FMT_weeks, vrts.LocalizedConstants.FMT_days,
				vrts.LocalizedConstants.FMT_hours, vrts.LocalizedConstants.FMT_minutes};
			for (int i = 0; i < units.length; i++) {
				if (seconds % units[i] == 0) {
					pattern = patterns[i];
					count = seconds / units[i];
					break;
				}
			}
		}
		// the patterns choose the singular or plural word ({1,choice,...}), so MessageFormat
		return MessageFormat.format(pattern, new Object[] {new Integer(count), new Integer(count)}).trim();
	}
}
