package vrts.nbu.admin.bpmgmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Runs the backup policy wizard for a server of a view: it opens the wizard on the server's
 * policies and, on Finish, creates the policy the wizard describes (its attributes, one schedule
 * per kind of backup chosen, the backup selections and the clients) through the manager. A policy
 * that cannot be created leaves the wizard open with the error shown; Cancel closes it.
 */
public class WizardStarter implements ActionListener, BackupPoliciesWizardConstants
{
	private BackupPoliciesManager manager;
	private BackupPoliciesView view;
	private BackupPoliciesWizard wizard = null;
	private ClassCollection server = null;
	/** The policy the wizard created, or null. */
	private ClassNode created = null;

	public WizardStarter(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		this.manager = manager;
		this.view = view;
	}

	/**
	 * Shows the wizard for the server and returns when it is closed.
	 * @return the policy created, or null
	 */
	public ClassNode start(ClassCollection server)
	{
		this.server = server;
		created = null;
		manager.loadServerData(server, view);
		ClientCounter counter = new ClientCounter(server, manager, view);
		counter.initialize();
		wizard = new BackupPoliciesWizard();
		wizard.setView(view);
		wizard.addActionListener(this);
		wizard.start(server.getServerName(), server, counter, false, this);
		wizard.removeActionListener(this);
		((java.awt.Window) wizard.getParent()).dispose();
		wizard.dispose();
		wizard = null;
		return created;
	}

	/** The wizard being shown, or null. */
	BackupPoliciesWizard getWizard()
	{
		return wizard;
	}

	/**
	 * Finish creates the policy; Cancel (or a created policy) closes the wizard.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (wizard.getResult() == 0) {
			created = createPolicy(wizard, server);
			if (created == null) {
				return;
			}
		}
		wizard.stop();
	}

	/**
	 * Creates the policy the wizard describes, in the server's model; null if a command failed.
	 */
	ClassNode createPolicy(BackupPoliciesWizard wizard, ClassCollection server)
	{
		AttributesNode attributes = new AttributesNode();
		attributes.setServerName(server.getServerName());
		attributes.setClassName(wizard.getClassName());
		attributes.setClassType(wizard.getClassType());
		attributes.setActive(true);
		return manager.addClass(server, wizard.getClassName(), attributes, getSchedules(wizard),
								wizard.getAbsolutePaths(), wizard.getClients(), wizard);
	}

	/**
	 * One schedule per kind of backup chosen: full and incremental backups run at their frequency
	 * in the scheduled window, user backups in the user window; all keep the retention level
	 * chosen.
	 */
	static ScheduleNode[] getSchedules(BackupPoliciesWizard wizard)
	{
		Vector schedules = new Vector();
		int[] retention = new int[] { wizard.getRetentionLevel() };
		if (wizard.isFullBackupSelected()) {
			schedules.addElement(schedule(WZ_FULL_SCHEDULE_NAME, 0, wizard.getFullFrequency(), retention,
										  wizard.getScheduledBackupStartTimes(), wizard.getScheduledBackupDurations()));
		}
		if (wizard.isDifferentialBackupSelected()) {
			schedules.addElement(schedule(WZ_INCREMENTAL_SCHEDULE_NAME, 1, wizard.getIncrementalFrequency(), retention,
										  wizard.getScheduledBackupStartTimes(), wizard.getScheduledBackupDurations()));
		}
		if (wizard.isCumulativeBackupSelected()) {
			schedules.addElement(schedule(WZ_CUMULATIVE_SCHEDULE_NAME, 4, wizard.getIncrementalFrequency(), retention,
										  wizard.getScheduledBackupStartTimes(), wizard.getScheduledBackupDurations()));
		}
		if (wizard.isUserBackupSelected()) {
			schedules.addElement(schedule(WZ_USER_SCHEDULE_NAME, 2, 0, retention,
										  wizard.getUserBackupStartTimes(), wizard.getUserBackupDurations()));
		}
		ScheduleNode[] a = new ScheduleNode[schedules.size()];
		schedules.copyInto(a);
		return a;
	}

	/** The names of the schedules the wizard would create. */
	static String[] getScheduleNames(BackupPoliciesWizard wizard)
	{
		Vector names = new Vector();
		if (wizard.isFullBackupSelected()) {
			names.addElement(WZ_FULL_SCHEDULE_NAME);
		}
		if (wizard.isDifferentialBackupSelected()) {
			names.addElement(WZ_INCREMENTAL_SCHEDULE_NAME);
		}
		if (wizard.isCumulativeBackupSelected()) {
			names.addElement(WZ_CUMULATIVE_SCHEDULE_NAME);
		}
		if (wizard.isUserBackupSelected()) {
			names.addElement(WZ_USER_SCHEDULE_NAME);
		}
		String[] a = new String[names.size()];
		names.copyInto(a);
		return a;
	}

	private static ScheduleNode schedule(String name, int type, long frequency, int[] retention,
										 long[] startTimes, long[] durations)
	{
		ScheduleNode schedule = new ScheduleNode(name);
		schedule.setScheduleType(type);
		schedule.setFrequency(frequency);
		schedule.setRetentionLevels(retention);
		schedule.setWindows(startTimes, durations);
		return schedule;
	}
}
