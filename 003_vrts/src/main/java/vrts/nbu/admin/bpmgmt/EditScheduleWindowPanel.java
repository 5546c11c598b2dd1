/*
 * Shows and reads back a week of start windows using four spinners per day: hours and minutes of
 * the start time, and hours and minutes of the duration. initializeWindows splits each day's
 * seconds into those spinners, and the two getters join them back into seconds. The getters always
 * return seven values, with index 0 being Sunday. Nothing is written anywhere else; the caller
 * moves the arrays to and from the schedule.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormatSymbols;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.MultilineLabel;

/**
 * The start window tab of the schedule dialog: for each day of the week (Sunday first) the time the
 * window opens and how long it stays open. Times and durations are in seconds, as the schedule
 * keeps them; a duration of 0 means the schedule does not start that day.
 */
public class EditScheduleWindowPanel extends JPanel implements EditScheduleTabPanel, BackupPolicyDialogConstants
{
	private static final int DAYS = 7;

	/**
	 * Each array is indexed by day, with 0 = Sunday, matching the order of the windows.
	 */
	private JSpinner[] startHours = new JSpinner[DAYS];
	private JSpinner[] startMinutes = new JSpinner[DAYS];
	private JSpinner[] durationHours = new JSpinner[DAYS];
	private JSpinner[] durationMinutes = new JSpinner[DAYS];

	public EditScheduleWindowPanel()
	{
		super(new GridBagLayout());
		setBorder(new EmptyBorder(10, 10, 10, 10));
		Insets insets = new Insets(2, 5, 2, 5);
		int nw = GridBagConstraints.NORTHWEST;
		int none = GridBagConstraints.NONE;
		MultilineLabel hint = new MultilineLabel(WINDOW_HINT);
		hint.setSize(400, 1);
		GUIHelper.addTo(this, hint, 0, 0, 3, 1, 1.0, 0.0, nw, GridBagConstraints.HORIZONTAL, insets, 0, 0);
		GUIHelper.addTo(this, new JLabel(DAY_HEADING), 0, 1, nw, none, insets, 0.0, 0.0);
		GUIHelper.addTo(this, new JLabel(START_TIME_HEADING), 1, 1, nw, none, insets, 0.0, 0.0);
		GUIHelper.addTo(this, new JLabel(DURATION_HEADING), 2, 1, nw, none, insets, 1.0, 0.0);
		String[] dayNames = new DateFormatSymbols().getWeekdays();
		for (int day = 0; day < DAYS; day++) {
			// Start hours run 0 to 23 and minutes 0 to 59; duration hours go up to 168, one week.
			startHours[day] = new JSpinner(new SpinnerNumberModel(0, 0, 23, 1));
			startMinutes[day] = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
			durationHours[day] = new JSpinner(new SpinnerNumberModel(0, 0, 168, 1));
			durationMinutes[day] = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
			// getWeekdays is 1-based with Sunday at 1, so day + 1 gives the name for this row.
			GUIHelper.addTo(this, new JLabel(dayNames[day + 1]), 0, day + 2, nw, none, insets, 0.0, 0.0);
			GUIHelper.addTo(this, pair(startHours[day], startMinutes[day]), 1, day + 2, nw, none, insets, 0.0, 0.0);
			GUIHelper.addTo(this, pair(durationHours[day], durationMinutes[day]), 2, day + 2, nw, none, insets, 1.0,
							(day == DAYS - 1) ? 1.0 : 0.0);
		}
	}

	private static JPanel pair(JSpinner hours, JSpinner minutes)
	{
		JPanel panel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 2, 0));
		panel.add(hours);
		panel.add(new JLabel(":"));
		panel.add(minutes);
		return panel;
	}

	/**
	 * Shows the windows: seven start times (seconds after midnight) and durations (seconds).
	 */
	public void initializeWindows(long[] startTimes, long[] durations)
	{
		for (int day = 0; day < DAYS; day++) {
			// Missing arrays or entries count as 0, so short input leaves the later days starting
			// at 00:00 with no window.
			long start = (startTimes != null && day < startTimes.length) ? startTimes[day] : 0;
			long duration = (durations != null && day < durations.length) ? durations[day] : 0;
			// Start is clamped to 0..86340 (23:59) and duration to 0..604800 (168 hours), so both
			// fit the spinners' ranges.
			start = Math.max(0, Math.min(start, 24 * 3600 - 60));
			duration = Math.max(0, Math.min(duration, 168 * 3600L));
			// Seconds are split by division: 30600 gives 30600 / 3600 = 8 hours and 1800 / 60 = 30
			// minutes. Seconds under a full minute are dropped, so 90 reads back as 60.
			startHours[day].setValue(new Integer((int) (start / 3600)));
			startMinutes[day].setValue(new Integer((int) (start % 3600 / 60)));
			durationHours[day].setValue(new Integer((int) (duration / 3600)));
			durationMinutes[day].setValue(new Integer((int) (duration % 3600 / 60)));
		}
	}

	public long[] getWindowStartTimes()
	{
		long[] times = new long[DAYS];
		for (int day = 0; day < DAYS; day++) {
			// Rebuilt from the spinners: 8 and 30 give 8 * 3600 + 30 * 60 = 30600.
			times[day] = value(startHours[day]) * 3600L + value(startMinutes[day]) * 60L;
		}
		return times;
	}

	public long[] getWindowDurations()
	{
		long[] durations = new long[DAYS];
		for (int day = 0; day < DAYS; day++) {
			// Duration is rebuilt the same way, so 168 hours and 0 minutes gives 604800.
			durations[day] = value(durationHours[day]) * 3600L + value(durationMinutes[day]) * 60L;
		}
		return durations;
	}

	private static int value(JSpinner spinner)
	{
		return ((Number) spinner.getValue()).intValue();
	}

	public String getHelpID()
	{
		return "BPMScheduleStartWindowHelp";
	}

	/**
	 * The first day's start time gets the focus.
	 */
	public void tabToFront()
	{
		// Index 0 is Sunday's start hour, the first spinner of the grid.
		startHours[0].requestFocus();
	}
}
