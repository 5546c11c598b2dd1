package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.nbu.LocalizedConstants;
import vrts.nbu.ScheduleTypeStrings;
import vrts.nbu.admin.RetentionLevelList;

/**
 * One schedule of a policy: its type, frequency or calendar, retention, multiplexing, storage
 * unit and volume pool overrides (one per copy) and its seven daily start windows.
 */
public class ScheduleNode extends BackupPolicyEndNode
{
	private static Image smallImage = Util.getImage(URLs.SCHEDULE_16);
	private static Image largeImage = Util.getImage(URLs.SCHEDULE_32);
	private static Icon smallIcon = new ImageIcon(smallImage);
	private static Icon largeIcon = new ImageIcon(largeImage);

	private int scheduleType = 0;
	private long frequency = 0;
	private int maxMPX = 1;
	private int copyCount = 0;
	private int[] retentionLevels = new int[] { 0 };
	private String[] storageUnits = new String[] { null };
	private String[] volumePools = new String[] { null };
	private boolean[] failOnError = new boolean[] { false };
	private long[] startTimes = new long[7];
	private long[] durations = new long[7];
	private boolean calendar = false;
	private boolean retryAfterRunday = false;
	private Date[] excludeDates = new Date[0];
	private Date[] includeDates = new Date[0];
	private short[] daysOfWeek = new short[0];
	private int[] daysOfMonth = new int[0];

	public ScheduleNode(String name)
	{
		super(name);
		setOperationSet(operations);
	}

	/*  VALUES  */

	public int getScheduleType() { return scheduleType; }
	public void setScheduleType(int type) { scheduleType = type; }

	/** Seconds between backups (frequency-based schedules). */
	public long getFrequency() { return frequency; }
	public void setFrequency(long frequency) { this.frequency = frequency; }

	public int getMaxMPX() { return maxMPX; }
	public void setMaxMPX(int mpx) { maxMPX = mpx; }

	/** Number of copies; 0 when the schedule makes one copy. */
	public int getCopyCount() { return copyCount; }
	public void setCopyCount(int count) { copyCount = count; }

	/** Retention level of each copy. */
	public int[] getRetentionLevels() { return retentionLevels; }
	public void setRetentionLevels(int[] levels) { retentionLevels = (levels != null && levels.length > 0) ? levels : new int[] { 0 }; }

	/** Storage unit override of each copy; null = the policy's storage unit. */
	public String[] getStorageUnits() { return storageUnits; }
	public void setStorageUnits(String[] units) { storageUnits = (units != null && units.length > 0) ? units : new String[] { null }; }

	/** Volume pool override of each copy; null = the policy's volume pool. */
	public String[] getVolumePools() { return volumePools; }
	public void setVolumePools(String[] pools) { volumePools = (pools != null && pools.length > 0) ? pools : new String[] { null }; }

	public boolean[] getFailOnError() { return failOnError; }
	public void setFailOnError(boolean[] fail) { failOnError = (fail != null && fail.length > 0) ? fail : new boolean[] { false }; }

	/** Window start of each day, Sunday first, in seconds after midnight. */
	public long[] getStartTimes() { return startTimes; }
	/** Window length of each day, Sunday first, in seconds (0 = no window). */
	public long[] getDurations() { return durations; }
	public void setWindows(long[] startTimes, long[] durations)
	{
		this.startTimes = (startTimes != null) ? startTimes : new long[7];
		this.durations = (durations != null) ? durations : new long[7];
	}

	/** True if the schedule runs on calendar days instead of a frequency. */
	public boolean isCalendar() { return calendar; }
	public void setCalendar(boolean calendar) { this.calendar = calendar; }

	public boolean isRetryAfterRunday() { return retryAfterRunday; }
	public void setRetryAfterRunday(boolean retry) { retryAfterRunday = retry; }

	public Date[] getExcludeDates() { return excludeDates; }
	public void setExcludeDates(Date[] dates) { excludeDates = (dates != null) ? dates : new Date[0]; }

	public Date[] getIncludeDates() { return includeDates; }
	public void setIncludeDates(Date[] dates) { includeDates = (dates != null) ? dates : new Date[0]; }

	/** Calendar weekdays, each day * 10 + week of month (see JNICalendarSchedule). */
	public short[] getDaysOfWeek() { return daysOfWeek; }
	public void setDaysOfWeek(short[] days) { daysOfWeek = (days != null) ? days : new short[0]; }

	/** Calendar days of the month (1..31, 32 = last day). */
	public int[] getDaysOfMonth() { return daysOfMonth; }
	public void setDaysOfMonth(int[] days) { daysOfMonth = (days != null) ? days : new int[0]; }

	/*  IMAGES  */

	public Image getSmallImage() { return smallImage; }
	public Image getLargeImage() { return largeImage; }
	public Icon getSmallIcon() { return smallIcon; }
	public Icon getLargeIcon() { return largeIcon; }

	/*  TABLE ROW (model columns of DefaultScheduleListColumnModel)  */

	public Object getDisplayValueAt(int modelColumn)
	{
		ClassNode classNode = getClassNode();
		switch (modelColumn) {
		case 0: return getCollatableNodeString();
		case 1: return ScheduleTypeStrings.getScheduleTypeString(scheduleType,
						(classNode != null) ? classNode.getClassType() : 0);
		case 2: return getRetentionPeriodString(retentionLevels[0]);
		case 3: return new Integer(retentionLevels[0]);
		case 4: return getFrequencyString();
		case 5: return new Integer(maxMPX);
		case 6: return (storageUnits[0] != null) ? storageUnits[0] : LocalizedString.POLICY_DEFAULT_STRING;
		case 7: return (volumePools[0] != null) ? volumePools[0] : LocalizedString.POLICY_DEFAULT_STRING;
		default: return this;
		}
	}

	public TableDataCellRenderer getTableCellRenderer(int modelColumn)
	{
		return (modelColumn == 8) ? RENDERERS[0] : (modelColumn == 9) ? RENDERERS[1] : null;
	}

	private static final TableDataCellRenderer[] RENDERERS = {
		new ClassNameTableCellRenderer(), AttributesNode.SERVER_NAME_RENDERER };

	/** The retention period of a level, from the server's retention levels. */
	String getRetentionPeriodString(int level)
	{
		ClassCollection classCollection = getClassCollection();
		RetentionLevelList list = (classCollection != null) ? classCollection.getRetentionLevelList() : null;
		String period = (list != null) ? list.getPeriodString(level) : null;
		return (period != null) ? period : String.valueOf(level);
	}

	/** "Calendar", or the frequency in the largest whole unit (weeks, days, hours). */
	String getFrequencyString()
	{
		if (calendar) {
			return LocalizedString.CALENDAR_STRING;
		}
		long f = frequency;
		String pattern = vrts.LocalizedConstants.FMT_seconds;
		if (f > 0 && f % 604800 == 0) {
			f /= 604800;
			pattern = vrts.LocalizedConstants.FMT_weeks;
		} else if (f > 0 && f % 86400 == 0) {
			f /= 86400;
			pattern = vrts.LocalizedConstants.FMT_days;
		} else if (f > 0 && f % 3600 == 0) {
			f /= 3600;
			pattern = vrts.LocalizedConstants.FMT_hours;
		}
		return format(pattern, new Object[] { new Long(f), new Long(f) });
	}

	/*  OPERATIONS  */

	public void addNewChild(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		ClassNode classNode = getClassNode();
		if (classNode != null) {
			manager.addNewChildNode(classNode.getSchedules(), view);
		}
	}

	public void change(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view)
	{
		manager.changeNode(this, view);
	}

	public void delete(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view)
	{
		ScheduleNode[] schedules = new ScheduleNode[nodes.length];
		System.arraycopy(nodes, 0, schedules, 0, nodes.length);
		manager.deleteNode(schedules, view);
	}

	private static final BackupPolicyOperationSet operations = new EndNodeOperationSet();
	static {
		operations.setOperation(OperationKey.NEW, new BackupPolicyOperation(true));
		operations.setOperation(OperationKey.CHANGE, new BackupPolicyOperation(false));
		operations.setOperation(OperationKey.DELETE, EndNodeGenericOperation.getSharedInstance());
		operations.setTooltip(OperationKey.NEW, LocalizedString.TOOLTIP_NEW_SCHEDULE);
		operations.setTooltip(OperationKey.CHANGE, LocalizedString.TOOLTIP_CHANGE_SCHEDULE);
		operations.setTooltip(OperationKey.DELETE, LocalizedString.TOOLTIP_DELETE_SCHEDULE);
	}
}
