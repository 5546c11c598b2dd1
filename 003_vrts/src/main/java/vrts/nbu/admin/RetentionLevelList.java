package vrts.nbu.admin;

import java.util.Vector;

import vrts.common.utilities.Util;

/**
 * The retention levels of a master server and the period of each, from the retention level
 * listing ("bpretlevel -l ... -j", the form ReportsManager also reads): one level per line,
 * "key level period period_type", where the type is 1 days, 2 weeks, 3 months, 4 years,
 * 5 seconds, 6 minutes, 7 hours, -1 infinity.
 */
public class RetentionLevelList
{
	private Vector levels = new Vector();
	private Vector periods = new Vector();

	public RetentionLevelList(String[] lines)
	{
		for (int i = 0; lines != null && i < lines.length; i++) {
			String[] t = lines[i].trim().split("\\s+");
			if (t.length < 4) {
				continue;
			}
			try {
				Integer level = Integer.valueOf(t[1]);
				String period = getPeriodString(Integer.parseInt(t[2]), Integer.parseInt(t[3]));
				if (period != null && !levels.contains(level)) {
					levels.addElement(level);
					periods.addElement(period);
				}
			}
			catch (NumberFormatException e) {
				// not a level line
			}
		}
	}

	/** Number of levels. */
	public int size()
	{
		return levels.size();
	}

	/** The level at index, in listing order. */
	public int getLevel(int index)
	{
		return ((Integer) levels.elementAt(index)).intValue();
	}

	/** The period of a level ("2 weeks", "infinity"), or null for an unknown level. */
	public String getPeriodString(int level)
	{
		int index = levels.indexOf(new Integer(level));
		return (index >= 0) ? (String) periods.elementAt(index) : null;
	}

	private static String getPeriodString(int period, int type)
	{
		String pattern;
		switch (type) {
		case 1: pattern = vrts.LocalizedConstants.FMT_days; break;
		case 2: pattern = vrts.LocalizedConstants.FMT_weeks; break;
		case 3: pattern = vrts.LocalizedConstants.FMT_months; break;
		case 4: pattern = vrts.LocalizedConstants.FMT_years; break;
		case 5: pattern = vrts.LocalizedConstants.FMT_seconds; break;
		case 6: pattern = vrts.LocalizedConstants.FMT_minutes; break;
		case 7: pattern = vrts.LocalizedConstants.FMT_hours; break;
		case -1: return vrts.LocalizedConstants.ST_infinity;
		default: return null;
		}
		return Util.format(pattern, new Object[] { new Integer(period), new Integer(period) }).trim();
	}
}
