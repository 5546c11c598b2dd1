/*
 * Static helpers only; the private constructor keeps the class from being created. A class-wide
 * listener list is changed under the class lock by add and remove, and notifyJScheduleChanged
 * calls the listeners from a copy of it. The compare methods match a JNICalendarSchedule against
 * given arrays. Date lists become sets of day keys, so order, time of day and repeats do not
 * matter. Day arrays are sorted and then compared element by element, so order does not matter but
 * repeats do: {1, 1, 2} does not equal {1, 2}.
 */
package vrts.nbu.admin.bpmgmt;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Creates and compares schedule calendars, and tells the calendar views when a calendar was
 * changed from outside them (so they redraw it). Dates compare by day.
 */
class SigScheduleUI
{
	/**
	 * Shared by every caller in the process. The contains check in add keeps a listener from being
	 * registered twice, so it is notified once per change.
	 */
	private static Vector listeners = new Vector();

	private SigScheduleUI()
	{
	}

	static JNICalendarSchedule createJSchedule()
	{
		return new JNICalendarSchedule();
	}

	static synchronized void addScheduleChangeListener(ChangeListener listener)
	{
		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}

	static synchronized void removeScheduleChangeListener(ChangeListener listener)
	{
		listeners.removeElement(listener);
	}

	/** Tells every registered calendar view that a calendar changed. */
	static void notifyJScheduleChanged()
	{
		ChangeListener[] l;
		// The list is copied under the lock, and the listeners are called outside it. A listener
		// that adds or removes listeners while being notified therefore changes only later rounds,
		// not this loop.
		synchronized (SigScheduleUI.class) {
			l = new ChangeListener[listeners.size()];
			listeners.copyInto(l);
		}
		ChangeEvent event = new ChangeEvent(SigScheduleUI.class);
		for (int i = 0; i < l.length; i++) {
			l[i].stateChanged(event);
		}
	}

	static boolean areExcludeDatesEqual(JNICalendarSchedule schedule, Date[] dates)
	{
		return sameDays(schedule.getExcludeDates(), dates);
	}

	static boolean areIncludeDatesEqual(JNICalendarSchedule schedule, Date[] dates)
	{
		return sameDays(schedule.getIncludeDates(), dates);
	}

	static boolean areDaysOfWeekEqual(JNICalendarSchedule schedule, short[] days)
	{
		short[] a = schedule.getDaysOfWeek();
		// The caller's array is cloned so that sorting it does not reorder the caller's data. A
		// null array counts as no days and equals only an empty schedule list.
		short[] b = (days != null) ? (short[]) days.clone() : new short[0];
		Arrays.sort(a);
		Arrays.sort(b);
		return Arrays.equals(a, b);
	}

	static boolean areDaysOfMonthEqual(JNICalendarSchedule schedule, int[] days)
	{
		int[] a = schedule.getDaysOfMonth();
		int[] b = (days != null) ? (int[]) days.clone() : new int[0];
		Arrays.sort(a);
		Arrays.sort(b);
		return Arrays.equals(a, b);
	}

	/** True if both lists hold the same days (null = none). */
	private static boolean sameDays(Date[] a, Date[] b)
	{
		return dayKeys(a).equals(dayKeys(b));
	}

	private static HashSet dayKeys(Date[] dates)
	{
		HashSet keys = new HashSet();
		java.util.Calendar c = java.util.Calendar.getInstance();
		for (int i = 0; dates != null && i < dates.length; i++) {
			c.setTime(dates[i]);
			// The key is year times 1000 plus day of year. Day of year is at most 366, so keys of
			// different days never collide: 1 February 2004 gives 2004*1000+32 = 2004032. The
			// default time zone decides which day a Date falls on.
			keys.add(new Integer(c.get(java.util.Calendar.YEAR) * 1000 + c.get(java.util.Calendar.DAY_OF_YEAR)));
		}
		return keys;
	}
}
