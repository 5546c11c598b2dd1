/*
 * Gathers two daily windows from hour spinners: one for scheduled (full or incremental) backups
 * and one for user backups. Each window becomes seven equal per-day values in seconds. initialize
 * enables a row only when a matching kind of backup was chosen, but the getters still return the
 * spinner values when it is disabled.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import vrts.common.utilities.MultilineLabel;

/**
 * Wizard page for when backups may start: one window for the scheduled backups and one for user
 * backups, each an hour of the day and a number of hours, the same every day of the week.
 */
public class BPMWizScheduleWindowPage extends BackupPoliciesWizardPage
{
	/**
	 * Start hour runs from 0 to 23, default 18; duration runs from 1 to 24 hours, default 12. With
	 * the defaults, 18 + 12 reaches 30, past the end of the start day.
	 */
	private JSpinner scheduledStart = new JSpinner(new SpinnerNumberModel(18, 0, 23, 1));
	private JSpinner scheduledHours = new JSpinner(new SpinnerNumberModel(12, 1, 24, 1));
	/**
	 * User window defaults to a start at hour 8 for 10 hours.
	 */
	private JSpinner userStart = new JSpinner(new SpinnerNumberModel(8, 0, 23, 1));
	private JSpinner userHours = new JSpinner(new SpinnerNumberModel(10, 1, 24, 1));
	private MultilineLabel scheduledLabel = new MultilineLabel(WZ_SCHEDULED_WINDOW_LABEL);
	private MultilineLabel userLabel = new MultilineLabel(WZ_USER_WINDOW_LABEL);

	public BPMWizScheduleWindowPage(BackupPoliciesWizard wizard)
	{
		super(8, wizard);
		int row = addHeader(WZ_WINDOW_HEADER, WZ_WINDOW_SUB_HEADER);
		scheduledLabel.setSize(getPreferredTextWidth() - 20, 1);
		userLabel.setSize(getPreferredTextWidth() - 20, 1);
		addTo(this, scheduledLabel, 0, row++, new Insets(20, 20, 0, 20));
		addTo(this, window(scheduledStart, scheduledHours), 0, row++, new Insets(2, 20, 0, 20));
		addTo(this, userLabel, 0, row++, new Insets(15, 20, 0, 20));
		addTo(this, window(userStart, userHours), 0, row++, new Insets(2, 20, 0, 20));
		addTo(this, Box.createVerticalGlue(), 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
			  GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0);
	}

	/**
	 * Builds one left-aligned row: start label, start spinner, duration label, duration spinner.
	 */
	private static JPanel window(JSpinner start, JSpinner hours)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		panel.add(new JLabel(WZ_START_HOUR_LABEL));
		panel.add(start);
		panel.add(new JLabel(WZ_DURATION_HOURS_LABEL));
		panel.add(hours);
		return panel;
	}

	/**
	 * The user window applies only when user backups were chosen.
	 */
	public void initialize(Object data)
	{
		boolean user = wizard.isUserBackupSelected();
		userLabel.setEnabled(user);
		userStart.setEnabled(user);
		userHours.setEnabled(user);
		boolean scheduled = wizard.isFullBackupSelected() || wizard.isDifferentialBackupSelected()
			|| wizard.isCumulativeBackupSelected();
		scheduledLabel.setEnabled(scheduled);
		scheduledStart.setEnabled(scheduled);
		scheduledHours.setEnabled(scheduled);
	}

	private static long[] times(JSpinner spinner, long unit)
	{
		long[] t = new long[7];
		// Every day gets the same value, the spinner value times unit. For example, an 18:00 start
		// gives 18 × 3600 = 64800 seconds.
		java.util.Arrays.fill(t, ((Number) spinner.getValue()).longValue() * unit);
		return t;
	}

	/** Seven start times, in seconds after midnight. */
	long[] getScheduledBackupStartTimes()
	{
		// Seven entries, one per day, matching the seven per-day windows the schedule options
		// write.
		return times(scheduledStart, 3600);
	}

	/** Seven durations, in seconds. */
	long[] getScheduledBackupDurations()
	{
		return times(scheduledHours, 3600);
	}

	long[] getUserBackupStartTimes()
	{
		return times(userStart, 3600);
	}

	long[] getUserBackupDurations()
	{
		return times(userHours, 3600);
	}

	public int getNextPanel()
	{
		// 9 is the number the final page passes to its base constructor.
		return 9;
	}
}
