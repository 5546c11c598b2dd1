/*
 * Shows a date-and-time spinner and, optionally, a button that opens a modal month calendar for
 * picking the day. The spinner's SpinnerDateModel holds the date, and every read and write goes
 * through getDate and setDate. The calendar dialog reads that date when it opens and writes the
 * chosen day back through setDate. setFrame and setDialogTitle take effect only for dialogs opened
 * after they are called, because each click builds a new dialog.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;

/**
 * A date and time field: a spinner that steps the part of the date the caret is in, and, when
 * asked for, a calendar button that opens a month calendar (a modal dialog owned by the frame
 * given to setFrame) to pick the day.
 */
public class DateTimeSpinner extends JPanel {

	private SpinnerDateModel model;
	private JSpinner spinner;
	private JButton calendarButton = null;
	private Frame frame = null;
	private String dialogTitle = "";

	/**
	 * @param date the date shown first
	 * @param withCalendar true to add the calendar button
	 */
	public DateTimeSpinner(Date date, boolean withCalendar) {
		super(new BorderLayout(2, 0));
		// Null bounds let the model take any date; MINUTE is the field stepped until the editor's
		// caret picks another.
		model = new SpinnerDateModel(date, null, null, Calendar.MINUTE);
		spinner = new JSpinner(model);
		// The editor uses the shared formatter's pattern, so the spinner shows and parses dates in
		// the same form as the rest of the program.
		spinner.setEditor(new JSpinner.DateEditor(spinner,
			ResourceTranslator.getDateTimeFormatter().toPattern()));
		add(spinner, BorderLayout.CENTER);
		if (withCalendar) {
			calendarButton = new JButton(new javax.swing.ImageIcon(vrts.LocalizedConstants.URL_GF_OPEN_CAL));
			calendarButton.setMargin(new Insets(0, 2, 0, 2));
			calendarButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A new dialog on every click starts at the month of the current date; being
					// modal, setVisible returns only once it is closed.
					new CalendarDialog().setVisible(true);
				}
			});
			add(calendarButton, BorderLayout.EAST);
		}
	}

	/** The frame that owns the calendar dialog. */
	public void setFrame(Frame frame) {
		this.frame = frame;
	}

	public void setDialogTitle(String title) {
		dialogTitle = (title == null) ? "" : title;
	}

	public Date getDate() {
		return model.getDate();
	}

	public void setDate(Date date) {
		// A null date is ignored and the current date stays.
		if (date != null)
			model.setValue(date);
	}

	/** Sets the time of day of the date shown. */
	public void setTime(int hours, int minutes, int seconds) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getDate());
		cal.set(Calendar.HOUR_OF_DAY, hours);
		cal.set(Calendar.MINUTE, minutes);
		cal.set(Calendar.SECOND, seconds);
		// Zeroing milliseconds makes equal times compare equal; e.g. 14:37:12.500 with setTime(9,
		// 0, 0) becomes 09:00:00.000 on the same day.
		cal.set(Calendar.MILLISECOND, 0);
		setDate(cal.getTime());
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		spinner.setEnabled(enabled);
		if (calendarButton != null)
			calendarButton.setEnabled(enabled);
	}

	public void setToolTipText(String text) {
		super.setToolTipText(text);
		spinner.setToolTipText(text);
		((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setToolTipText(text);
	}

	/**
	 * A month of days; choosing one sets the day of the spinner's date, keeping its time.
	 */
	private class CalendarDialog extends CommonDialog {

		/**
		 * Holds the first day of the month on show; the arrow buttons move it one month at a time.
		 */
		private Calendar month = Calendar.getInstance();
		private CommonLabel monthLabel = new CommonLabel("", SwingConstants.CENTER);
		private JPanel days = new JPanel(new GridLayout(0, 7, 2, 2));

		CalendarDialog() {
			super(frame, dialogTitle, true);
			month.setTime(getDate());
			// Day 1 is needed so that DAY_OF_WEEK in fillDays gives the weekday of the month's
			// first day.
			month.set(Calendar.DAY_OF_MONTH, 1);
			JButton previous = new JButton("<");
			JButton next = new JButton(">");
			previous.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					month.add(Calendar.MONTH, -1);
					fillDays();
				}
			});
			next.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					month.add(Calendar.MONTH, 1);
					fillDays();
				}
			});
			JPanel top = new JPanel(new BorderLayout());
			top.add(previous, BorderLayout.WEST);
			top.add(monthLabel, BorderLayout.CENTER);
			top.add(next, BorderLayout.EAST);
			JPanel content = new JPanel(new BorderLayout(0, 5));
			content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			content.add(top, BorderLayout.NORTH);
			content.add(days, BorderLayout.CENTER);
			setContentPane(content);
			fillDays();
			setLocationRelativeTo(DateTimeSpinner.this);
		}

		private void fillDays() {
			// The grid is rebuilt on every month change, so old headings and days are cleared
			// first.
			days.removeAll();
			monthLabel.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
			String[] names = new DateFormatSymbols().getShortWeekdays();
			int first = month.getFirstDayOfWeek();
			for (int i = 0; i < 7; i++)
				days.add(new CommonLabel(names[(first + i - 1) % 7 + 1], SwingConstants.CENTER));
			// This gives the number of empty cells before day 1; if weeks start Monday (2) and the
			// 1st is a Sunday (1), (1 - 2 + 7) % 7 = 6.
			int blanks = (month.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
			for (int i = 0; i < blanks; i++)
				days.add(new CommonLabel(""));
			Calendar shown = Calendar.getInstance();
			shown.setTime(getDate());
			int last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int d = 1; d <= last; d++) {
				final int day = d;
				JButton b = new JButton(String.valueOf(d));
				b.setMargin(new Insets(1, 1, 1, 1));
				// The button for the day already shown becomes the default, so Enter keeps that
				// day.
				if (shown.get(Calendar.YEAR) == month.get(Calendar.YEAR)
					&& shown.get(Calendar.MONTH) == month.get(Calendar.MONTH)
					&& shown.get(Calendar.DAY_OF_MONTH) == d)
					setDefaultButton(b);
				b.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Calendar cal = Calendar.getInstance();
						cal.setTime(getDate());
						// The calendar starts from the spinner's date, so only year, month and day
						// change and the time of day stays.
						cal.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day);
						setDate(cal.getTime());
						dispose();
					}
				});
				days.add(b);
			}
			// Months need different numbers of week rows, so the dialog is resized to fit.
			pack();
			days.revalidate();
			days.repaint();
		}
	}
}
