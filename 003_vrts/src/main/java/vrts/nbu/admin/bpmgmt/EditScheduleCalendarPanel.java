/*
 * Edits three parts of a calendar schedule in three tabs, and writes every change straight back
 * into the JNICalendarSchedule given to setSchedule. showSchedule copies the schedule into the
 * widgets, and storeDays copies the checkboxes back. The showing flag keeps the first from
 * triggering the second. The include dates tab is an EditScheduleExcludeDatesPanel.DateList whose
 * datesChanged hook sets the include dates. While the panel is displayable it also listens to
 * SigScheduleUI, so a change reported there reloads every tab.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.Util;

/**
 * The calendar tab of the schedule dialog: the days a calendar schedule runs, as specific dates,
 * as days of the week in a given week of the month (day * 10 + week, Sunday = 1, week 5 = the
 * last), and as days of the month (32 = the last day). Everything is kept in the schedule's
 * calendar.
 */
public class EditScheduleCalendarPanel extends JPanel implements EditScheduleTabPanel, BackupPolicyDialogConstants
{
	/**
	 * Null until setSchedule is called; while it is null, the tab shows nothing checked and edits
	 * are not stored.
	 */
	private JNICalendarSchedule schedule = null;
	private EditScheduleExcludeDatesPanel.DateList dates;
	/**
	 * Indexed [day][week], where day 0 is Sunday and week 4 is the last week; each box stands for
	 * the code (day + 1) * 10 + week + 1.
	 */
	private JCheckBox[][] weekdayBoxes = new JCheckBox[7][5];
	/**
	 * Index n stands for day n + 1 of the month, so index 31 is the last day (code 32).
	 */
	private JCheckBox[] monthDayBoxes = new JCheckBox[32];
	/**
	 * True while showSchedule sets the boxes, so that their item events do not reach storeDays.
	 */
	private boolean showing = false;

	public EditScheduleCalendarPanel()
	{
		super(new BorderLayout());
		setBorder(new EmptyBorder(10, 10, 10, 10));
		JTabbedPane tabs = new JTabbedPane();
		add(tabs, BorderLayout.CENTER);

		dates = new EditScheduleExcludeDatesPanel.DateList(INCLUDE_DATES_LABEL) {
			void datesChanged(Date[] newDates) {
				if (schedule != null) {
					schedule.setIncludeDates(newDates);
				}
			}
		};
		tabs.addTab(INCLUDE_DATES_LABEL, dates);

		// One listener serves every box, so any single change rewrites both the weekday list and
		// the month day list from all boxes.
		ItemListener boxListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (!showing) {
					storeDays();
				}
			}
		};
		// Eight rows (a heading row plus seven days) by six columns (the day name plus five
		// weeks); the empty label fills the top left cell.
		JPanel weekdays = new JPanel(new GridLayout(8, 6, 4, 2));
		weekdays.add(new JLabel(""));
		for (int week = 1; week <= 5; week++) {
			weekdays.add(new JLabel((week == 5) ? LAST_WEEK_LABEL : Util.format(WEEK_HEADING, String.valueOf(week))));
		}
		// getWeekdays is indexed by Calendar day numbers, 1 (Sunday) to 7, with index 0 unused, so
		// day + 1 picks the name.
		String[] dayNames = new DateFormatSymbols().getWeekdays();
		for (int day = 0; day < 7; day++) {
			weekdays.add(new JLabel(dayNames[day + 1]));
			for (int week = 0; week < 5; week++) {
				weekdayBoxes[day][week] = new JCheckBox();
				weekdayBoxes[day][week].addItemListener(boxListener);
				weekdays.add(weekdayBoxes[day][week]);
			}
		}
		JPanel weekPanel = new JPanel(new BorderLayout(0, 5));
		weekPanel.add(new JLabel(DAYS_OF_WEEK_LABEL), BorderLayout.NORTH);
		weekPanel.add(weekdays, BorderLayout.CENTER);
		tabs.addTab(DAYS_OF_WEEK_LABEL, weekPanel);

		// Five rows of seven cells hold the 32 boxes, leaving three cells empty.
		JPanel monthDays = new JPanel(new GridLayout(5, 7, 4, 2));
		for (int day = 0; day < 32; day++) {
			monthDayBoxes[day] = new JCheckBox((day == 31) ? LAST_DAY_LABEL : String.valueOf(day + 1));
			monthDayBoxes[day].addItemListener(boxListener);
			monthDays.add(monthDayBoxes[day]);
		}
		JPanel monthPanel = new JPanel(new BorderLayout(0, 5));
		monthPanel.add(new JLabel(DAYS_OF_MONTH_LABEL), BorderLayout.NORTH);
		monthPanel.add(monthDays, BorderLayout.CENTER);
		tabs.addTab(DAYS_OF_MONTH_LABEL, monthPanel);

	}

	/** Shows the calendar again when it is changed elsewhere, while the tab is in a dialog. */
	private ChangeListener scheduleListener = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			showSchedule();
		}
	};

	/**
	 * The listener is registered only while the panel is displayable and is removed again in
	 * removeNotify, so the two calls stay paired.
	 */
	public void addNotify()
	{
		super.addNotify();
		SigScheduleUI.addScheduleChangeListener(scheduleListener);
	}

	public void removeNotify()
	{
		SigScheduleUI.removeScheduleChangeListener(scheduleListener);
		super.removeNotify();
	}

	/**
	 * The calendar this tab shows and edits.
	 */
	public void setSchedule(JNICalendarSchedule schedule)
	{
		this.schedule = schedule;
		showSchedule();
	}

	private void showSchedule()
	{
		// setSelected fires item events; without this flag, each event would call storeDays and
		// write the half-restored boxes back into the schedule.
		showing = true;
		dates.setDates((schedule != null) ? schedule.getIncludeDates() : new Date[0]);
		for (int day = 0; day < 7; day++) {
			for (int week = 0; week < 5; week++) {
				weekdayBoxes[day][week].setSelected(false);
			}
		}
		// Each code is decoded as day = code / 10 - 1 and week = code % 10 - 1; for 35 that gives
		// day 2 (Tuesday) and week 4 (the last). Codes whose digits fall outside these ranges,
		// such as 80 or 16, are skipped.
		short[] weekdays = (schedule != null) ? schedule.getDaysOfWeek() : new short[0];
		for (int i = 0; i < weekdays.length; i++) {
			int day = weekdays[i] / 10 - 1;
			int week = weekdays[i] % 10 - 1;
			if (day >= 0 && day < 7 && week >= 0 && week < 5) {
				weekdayBoxes[day][week].setSelected(true);
			}
		}
		for (int day = 0; day < 32; day++) {
			monthDayBoxes[day].setSelected(false);
		}
		// Only values 1 to 32 check a box (box value - 1); any other value is ignored.
		int[] monthDays = (schedule != null) ? schedule.getDaysOfMonth() : new int[0];
		for (int i = 0; i < monthDays.length; i++) {
			if (monthDays[i] >= 1 && monthDays[i] <= 32) {
				monthDayBoxes[monthDays[i] - 1].setSelected(true);
			}
		}
		showing = false;
	}

	/**
	 * Puts the checked days into the calendar.
	 */
	private void storeDays()
	{
		// Both lists are rebuilt from every box and set whole, so the schedule receives them in
		// day-then-week order, whatever order they had before.
		if (schedule == null) {
			return;
		}
		Vector weekdays = new Vector();
		for (int day = 0; day < 7; day++) {
			for (int week = 0; week < 5; week++) {
				if (weekdayBoxes[day][week].isSelected()) {
					// This is the inverse of the decoding in showSchedule: day 2, week 4 gives 3 *
					// 10 + 5 = 35.
					weekdays.addElement(new Short((short) ((day + 1) * 10 + week + 1)));
				}
			}
		}
		short[] days = new short[weekdays.size()];
		for (int i = 0; i < days.length; i++) {
			days[i] = ((Short) weekdays.elementAt(i)).shortValue();
		}
		schedule.setDaysOfWeek(days);
		Vector monthDays = new Vector();
		for (int day = 0; day < 32; day++) {
			if (monthDayBoxes[day].isSelected()) {
				monthDays.addElement(new Integer(day + 1));
			}
		}
		int[] month = new int[monthDays.size()];
		for (int i = 0; i < month.length; i++) {
			month[i] = ((Integer) monthDays.elementAt(i)).intValue();
		}
		schedule.setDaysOfMonth(month);
	}

	public String getHelpID()
	{
		return "BPMScheduleCalendarHelp";
	}

	/**
	 * Reloads whenever the tab comes forward, so it shows changes made to the schedule since the
	 * tab was last shown.
	 */
	public void tabToFront()
	{
		showSchedule();
	}
}
