package vrts.nbu.admin.bpmgmt;

import java.util.Date;

/**
 * The calendar of a schedule being edited: exclude dates, include dates, weekdays (each stored as
 * day * 10 + week of the month, day 1 = Sunday, week 5 = last) and days of the month (32 = last
 * day). The arrays are copied in and out.
 */
public class JNICalendarSchedule
{
	private Date[] excludeDates = new Date[0];
	private Date[] includeDates = new Date[0];
	private short[] daysOfWeek = new short[0];
	private int[] daysOfMonth = new int[0];

	/** Empties the calendar. */
	public void ResetAll()
	{
		excludeDates = new Date[0];
		includeDates = new Date[0];
		daysOfWeek = new short[0];
		daysOfMonth = new int[0];
	}

	public Date[] getExcludeDates()
	{
		return (Date[]) excludeDates.clone();
	}

	public void setExcludeDates(Date[] dates)
	{
		excludeDates = (dates != null) ? (Date[]) dates.clone() : new Date[0];
	}

	public Date[] getIncludeDates()
	{
		return (Date[]) includeDates.clone();
	}

	public void setIncludeDates(Date[] dates)
	{
		includeDates = (dates != null) ? (Date[]) dates.clone() : new Date[0];
	}

	public short[] getDaysOfWeek()
	{
		return (short[]) daysOfWeek.clone();
	}

	public void setDaysOfWeek(short[] days)
	{
		daysOfWeek = (days != null) ? (short[]) days.clone() : new short[0];
	}

	public int[] getDaysOfMonth()
	{
		return (int[]) daysOfMonth.clone();
	}

	public void setDaysOfMonth(int[] days)
	{
		daysOfMonth = (days != null) ? (int[]) days.clone() : new int[0];
	}

	/**
	 * Copies the include dates, weekdays and days of the month (the calendar scheduling, not the
	 * exclude dates) of another calendar into this one.
	 */
	public void copyCalendarDates(JNICalendarSchedule other)
	{
		setIncludeDates(other.includeDates);
		setDaysOfWeek(other.daysOfWeek);
		setDaysOfMonth(other.daysOfMonth);
	}
}
