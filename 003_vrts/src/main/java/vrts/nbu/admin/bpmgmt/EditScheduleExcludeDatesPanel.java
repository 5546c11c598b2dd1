/*
 * Edits the exclude dates of a calendar schedule through a DateList whose datesChanged hook writes
 * each change into the schedule; the same nested DateList also serves the calendar tab's include
 * dates. Both setSchedule and a SigScheduleUI change listener reload the list from the schedule;
 * the listener is held only while the panel is displayable. DateList keeps its model sorted by
 * always rebuilding it through setDates, and reports the full array after each add or remove.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Util;

/**
 * The exclude dates tab of the schedule dialog: the dates on which the schedule does not run,
 * kept in the schedule's calendar. A date is typed and added, or selected and removed.
 */
public class EditScheduleExcludeDatesPanel extends JPanel implements EditScheduleTabPanel, BackupPolicyDialogConstants
{
	/**
	 * Null until setSchedule is called; while it is null, the list shows no dates and changes are
	 * not stored anywhere.
	 */
	private JNICalendarSchedule schedule = null;
	private DateList dates;

	public EditScheduleExcludeDatesPanel()
	{
		super(new BorderLayout());
		setBorder(new EmptyBorder(10, 10, 10, 10));
		// The anonymous subclass reads the schedule field at each change, so it follows any later
		// setSchedule call.
		dates = new DateList(EXCLUDE_DATES_LABEL) {
			void datesChanged(Date[] newDates) {
				if (schedule != null) {
					schedule.setExcludeDates(newDates);
				}
			}
		};
		add(dates, BorderLayout.CENTER);
	}

	/** Shows the calendar again when it is changed elsewhere, while the tab is in a dialog. */
	private ChangeListener scheduleListener = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			showSchedule();
		}
	};

	/**
	 * Registered here and removed in removeNotify, so the listener exists only while the panel is
	 * displayable.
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
	 * The calendar whose exclude dates this tab shows and edits.
	 */
	public void setSchedule(JNICalendarSchedule schedule)
	{
		this.schedule = schedule;
		showSchedule();
	}

	private void showSchedule()
	{
		dates.setDates((schedule != null) ? schedule.getExcludeDates() : new Date[0]);
	}

	public String getHelpID()
	{
		return "BPMScheduleExcludeDatesHelp";
	}

	public void tabToFront()
	{
		// dateField is package-private so that this outer panel can put the focus on the entry
		// field.
		dates.dateField.requestFocus();
	}

	/**
	 * A sorted list of dates with a field to type one, Add and Remove; every change is passed to
	 * datesChanged.
	 */
	abstract static class DateList extends JPanel implements BackupPolicyDialogConstants
	{
		/**
		 * Static, so one instance is shared by every DateList; addDate parses under its lock.
		 */
		private static final SimpleDateFormat FORMAT = new SimpleDateFormat("MM/dd/yyyy");

		JTextField dateField = new JTextField(10);
		private DefaultListModel model = new DefaultListModel();
		private JList list = new JList(model);

		DateList(String title)
		{
			super(new BorderLayout(0, 5));
			// Non-lenient parsing turns out-of-range fields, such as month 13, into a
			// ParseException instead of rolling them over into the next year.
			FORMAT.setLenient(false);
			add(new JLabel(title), BorderLayout.NORTH);
			// The model holds Date objects; the renderer shows each one in the same MM/dd/yyyy
			// form that is used for typing.
			list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
				public java.awt.Component getListCellRendererComponent(JList l, Object value, int index,
						boolean selected, boolean focus) {
					return super.getListCellRendererComponent(l, FORMAT.format((Date) value), index, selected, focus);
				}
			});
			add(new JScrollPane(list), BorderLayout.CENTER);
			JPanel entry = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			entry.add(new JLabel(DATE_LABEL));
			entry.add(dateField);
			CommonImageButton addButton = new CommonImageButton(ADD_DATE_BUTTON);
			CommonImageButton removeButton = new CommonImageButton(REMOVE_DATE_BUTTON);
			entry.add(addButton);
			entry.add(removeButton);
			add(entry, BorderLayout.SOUTH);
			ActionListener add = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addDate();
				}
			};
			addButton.addActionListener(add);
			// Pressing Enter in the field adds the date, just like the Add button.
			dateField.addActionListener(add);
			removeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					removeDates();
				}
			});
		}

		void setDates(Date[] dates)
		{
			// The array is cloned before sorting, so the caller's array keeps its order; null
			// shows an empty list.
			Date[] sorted = (dates != null) ? (Date[]) dates.clone() : new Date[0];
			Arrays.sort(sorted);
			model.removeAllElements();
			for (int i = 0; i < sorted.length; i++) {
				model.addElement(sorted[i]);
			}
		}

		Date[] getDates()
		{
			Date[] dates = new Date[model.size()];
			// A new array is built on each call, so datesChanged receives a snapshot that later
			// list edits do not change.
			model.copyInto(dates);
			return dates;
		}

		private void addDate()
		{
			// Blank input is ignored silently, with no error message.
			String text = dateField.getText().trim();
			if (text.length() == 0) {
				return;
			}
			Date date;
			try {
				synchronized (FORMAT) {
					date = FORMAT.parse(text);
				}
			}
			catch (ParseException e) {
				JOptionPane.showMessageDialog(this, Util.format(INVALID_DATE_MSG, text), ERROR_DIALOG_TITLE,
											  JOptionPane.ERROR_MESSAGE);
				dateField.selectAll();
				dateField.requestFocus();
				return;
			}
			// Date.equals compares milliseconds, so typing a date that is already listed changes
			// nothing except clearing the field.
			if (!model.contains(date)) {
				Date[] dates = getDates();
				Date[] more = new Date[dates.length + 1];
				System.arraycopy(dates, 0, more, 0, dates.length);
				more[dates.length] = date;
				// Going through setDates re-sorts the list, so the new date lands in date order
				// rather than at the end.
				setDates(more);
				datesChanged(getDates());
			}
			dateField.setText("");
		}

		private void removeDates()
		{
			Object[] selected = list.getSelectedValues();
			for (int i = 0; i < selected.length; i++) {
				model.removeElement(selected[i]);
			}
			// Nothing is reported when no row was selected.
			if (selected.length > 0) {
				datesChanged(getDates());
			}
		}

		abstract void datesChanged(Date[] dates);
	}
}
