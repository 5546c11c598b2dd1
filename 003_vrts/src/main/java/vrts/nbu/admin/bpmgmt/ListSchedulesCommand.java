package vrts.nbu.admin.bpmgmt;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.server.ServerRequest;

/**
 * The schedules of a policy: bpclsched (the policy schedule command) lists them in the terse
 * format, which the policy listing shares. Each schedule is a SCHED line and the SCHED* lines
 * after it ("*NULL*" = no value):
 * <pre>
 * SCHED name type max_mpx frequency(s) retention_level calendar(0/1) retry_after_runday(0/1)
 * SCHEDWIN start duration (7 pairs, Sunday first, seconds)
 * SCHEDRES / SCHEDPOOL / SCHEDRL / SCHEDFOE   storage unit, volume pool, retention level and
 *                                             fail-on-error of each copy (more than one = copies)
 * SCHEDCALEDATES / SCHEDCALIDATES             exclude / include dates (epoch seconds)
 * SCHEDCALDAYOWEEK day,week ...               weekday (1 = Sunday) and week of month (5 = last)
 * SCHEDCALDAYOMONTH day ...                   day of month (32 = last day)
 * </pre>
 * Schedule types: 0 full, 1 differential incremental, 2 user backup, 3 user archive, 4 cumulative
 * incremental.
 */
public class ListSchedulesCommand extends Command
{
	public ListSchedulesCommand()
	{
	}

	public ListSchedulesCommand(String serverName, String className)
	{
		this.serverName = serverName;
		this.className = className;
	}

	String getProgramName()
	{
		return "bpclsched";
	}

	public String getCommand(ServerRequest request)
	{
		return getFullyQualifiedCommand(request) + " " + quote(className) + " -l";
	}

	/** A ScheduleNode for each schedule. */
	public Vector getScheduleNodes() throws CommandOutputException
	{
		Vector nodes = new Vector();
		ScheduleNode schedule = null;
		for (int i = 0; result != null && i < result.length; i++) {
			IndexedString line = new IndexedString(result[i]);
			String key = line.getStringAtIndex(0);
			if (key == null) {
				continue;
			}
			if (key.equals("SCHED")) {
				if (line.getNumberOfElements() < 6) {
					throwCommandOutputException("Invalid schedule data: " + result[i]);
				}
				schedule = new ScheduleNode(line.getStringAtIndex(1));
				schedule.setScheduleType(line.getIntAtIndex(2, 0));
				schedule.setMaxMPX(line.getIntAtIndex(3, 1));
				schedule.setFrequency(ClassConfigurationParser.parseLong(line.getStringAtIndex(4)));
				schedule.setRetentionLevels(new int[] { line.getIntAtIndex(5, 0) });
				schedule.setCalendar(line.getIntAtIndex(6, 0) != 0);
				schedule.setRetryAfterRunday(line.getIntAtIndex(7, 0) != 0);
				nodes.addElement(schedule);
			} else if (schedule == null) {
				throwCommandOutputException("Schedule data without a schedule: " + result[i]);
			} else if (key.equals("SCHEDWIN")) {
				long[] starts = new long[7];
				long[] durations = new long[7];
				for (int d = 0; d < 7; d++) {
					starts[d] = ClassConfigurationParser.parseLong(line.getStringAtIndex(1 + 2 * d));
					durations[d] = ClassConfigurationParser.parseLong(line.getStringAtIndex(2 + 2 * d));
				}
				schedule.setWindows(starts, durations);
			} else if (key.equals("SCHEDRES")) {
				String[] units = ClassConfigurationParser.getValues(line);
				schedule.setStorageUnits(units);
				schedule.setCopyCount(units.length > 1 ? units.length : 0);
			} else if (key.equals("SCHEDPOOL")) {
				schedule.setVolumePools(ClassConfigurationParser.getValues(line));
			} else if (key.equals("SCHEDRL")) {
				int[] levels = new int[Math.max(1, line.getNumberOfElements() - 1)];
				for (int n = 1; n < line.getNumberOfElements(); n++) {
					levels[n - 1] = line.getIntAtIndex(n, 0);
				}
				schedule.setRetentionLevels(levels);
			} else if (key.equals("SCHEDFOE")) {
				schedule.setFailOnError(ClassConfigurationParser.getFlags(line));
			} else if (key.equals("SCHEDCALEDATES")) {
				schedule.setExcludeDates(getDates(line));
			} else if (key.equals("SCHEDCALIDATES")) {
				schedule.setIncludeDates(getDates(line));
			} else if (key.equals("SCHEDCALDAYOWEEK")) {
				short[] days = new short[line.getNumberOfElements() - 1];
				for (int n = 1; n < line.getNumberOfElements(); n++) {
					StringTokenizer st = new StringTokenizer(line.getStringAtIndex(n), ",");
					int day = (int) ClassConfigurationParser.parseLong(st.nextToken());
					int week = st.hasMoreTokens() ? (int) ClassConfigurationParser.parseLong(st.nextToken()) : 0;
					days[n - 1] = (short) (day * 10 + week);
				}
				schedule.setDaysOfWeek(days);
			} else if (key.equals("SCHEDCALDAYOMONTH")) {
				int[] days = new int[line.getNumberOfElements() - 1];
				for (int n = 1; n < line.getNumberOfElements(); n++) {
					days[n - 1] = line.getIntAtIndex(n, 0);
				}
				schedule.setDaysOfMonth(days);
			}
		}
		return nodes;
	}

	private static Date[] getDates(IndexedString line)
	{
		Date[] dates = new Date[line.getNumberOfElements() - 1];
		for (int n = 1; n < line.getNumberOfElements(); n++) {
			dates[n - 1] = new Date(ClassConfigurationParser.parseLong(line.getStringAtIndex(n)) * 1000L);
		}
		return dates;
	}
}
