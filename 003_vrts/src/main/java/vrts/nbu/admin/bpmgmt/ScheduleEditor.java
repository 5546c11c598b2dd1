package vrts.nbu.admin.bpmgmt;

import java.util.Date;

import vrts.nbu.admin.RetentionLevelList;

/**
 * Edits a schedule of a policy: its name and type, when it runs (frequency or calendar, start
 * windows, exclude dates) and where its copies go.
 */
public interface ScheduleEditor
{
	public void setClassVariables(ClassNode classNode);

	public void setRules(ClassAttributeRules rules);

	public void setRetentionLevelList(RetentionLevelList retentionLevels);

	public void setScheduleName(String scheduleName);

	public String getScheduleName();

	public void setScheduleType(int scheduleType);

	public int getScheduleType();

	public boolean isFrequencySelected();

	public long getFrequency();

	public void setFrequency(long frequency);

	public boolean isCalendarSelected();

	public void setCalendarSelected(boolean selected);

	public boolean isRetryAfterRundayAllowed();

	public void setRetryAfterRundayAllowed(boolean allowed);

	public int getMPX();

	public void setMPX(int mpx);

	public int getCopyCount();

	public String[] getStorageUnits();

	public String[] getVolumePools();

	public int[] getRetentionLevels();

	public boolean[] getFailOnError();

	public void setCopyDestinationOptions(int copyCount, String[] storageUnits, String[] volumePools,
										  int[] retentionLevels, boolean[] failOnError);

	public void initializeScheduleTimes();

	public void setScheduleTimes(long[] startTimes, long[] durations);

	public long[] getScheduleStartTimes();

	public long[] getScheduleDurations();

	public Date[] getExcludeDates();

	public void setExcludeDates(Date[] dates);

	public Date[] getIncludeDates();

	public void setIncludeDates(Date[] dates);

	public short[] getDaysOfWeek();

	public void setDaysOfWeek(short[] days);

	public int[] getDaysOfMonth();

	public void setDaysOfMonth(int[] days);

	/**
	 * @return true if every field holds a value that can be saved
	 * @exception EditorInputException naming the first field that cannot
	 */
	public boolean validateInput() throws EditorInputException;

	/** The help topic of the tab shown. */
	public String getHelpID();
}
