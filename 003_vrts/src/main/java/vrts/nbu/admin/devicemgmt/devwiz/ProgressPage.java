/*
 * Configures the checked devices on a background thread and reports each result in a log.
 * startExecution sets busy_, disables Next and Back, and starts a worker that calls configure.
 * configure walks the devices, sends commands through the robot and device monitor agents,
 * collects proposed storage units and restarts the daemon on each changed host. Every Swing update
 * from the worker goes through invokeLater, and a final queued task publishes the units, clears
 * busy_, sets done_ and re-enables the buttons. getNextPanel and getNextArgument then lead to the
 * storage unit page with those units, or to the disk page when there are none.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.nbu.admin.DensityType;
import vrts.nbu.admin.RobotType;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.DriveSharingHostInfo;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.MultihostedDriveInfo;
import vrts.nbu.admin.icache.RobotAgent;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.StorageUnitInfo;
import vrts.nbu.admin.icache.StorageUnitType;

/**
 * Page of the device configuration wizard that configures the devices checked on the tree page,
 * on their hosts, with the device configuration command tpconfig (RobotAgent.performRobotAction,
 * DeviceMonitorAgent.performDriveAction):
 * <pre>
 * robot:  -add -robot &lt;number&gt; -robtype &lt;type&gt; -robpath &lt;device path&gt;
 * drive:  -add -drive -type &lt;type&gt; -name &lt;device path&gt; -asciiname &lt;name&gt;
 *         [-robot &lt;number&gt; -robtype &lt;type&gt; -robdrnum &lt;drive number&gt;]
 * </pre>
 * (a multihosted drive on each host that shares it, with its path there), then restarts the
 * device daemon of each host it changed. It offers a storage unit for each robot configured and
 * for the standalone drives of each host and type; with none, the disk storage unit page follows.
 */
class ProgressPage extends DeviceWizardPanel implements ExecuteWizardPanel, DeviceWizardConstants {

	private MultilineLabel status_;
	private JTextArea log_;
	/**
	 * Set on the calling thread, cleared in a task queued from the worker, and readable from any
	 * thread through isBusy. While it is true, initialize and startExecution do nothing.
	 */
	private volatile boolean busy_ = false;
	private boolean done_ = false;
	/**
	 * Replaced as a whole when a run ends, and empty until the first run finishes.
	 */
	private Vector storageUnits_ = new Vector();
	private RobotAgent robotAgent_;
	private DeviceMonitorAgent deviceMonitorAgent_;
	private DaemonAgent daemonAgent_;

	ProgressPage(DefaultWizardPanelArgSupplier argSupplier) {
		super(PROGRESS_PAGE, argSupplier, LB_ProgressPage_0, LB_ProgressPage_1, false);
		debugHeader_ = "DEVWIZ.ProgressPage";
		robotAgent_ = new RobotAgent(getUIArgumentSupplier());
		deviceMonitorAgent_ = new DeviceMonitorAgent(getUIArgumentSupplier());
		daemonAgent_ = new DaemonAgent(getUIArgumentSupplier());
	}

	protected Component createMainPanel() {
		status_ = new MultilineLabel("");
		log_ = new JTextArea(10, 40);
		log_.setEditable(false);
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.add(status_, BorderLayout.NORTH);
		panel.add(new JScrollPane(log_), BorderLayout.CENTER);
		return panel;
	}

	public void initialize(Object obj) {
		// Returning while busy keeps the log of a running configuration from being wiped if the
		// page is shown again.
		if (busy_)
			return;
		done_ = false;
		log_.setText("");
		status_.setText("");
		setEnabled(NEXT_BUTTON, false);
	}

	/** Configures the devices in the background. */
	public void startExecution() {
		if (busy_)
			return;
		busy_ = true;
		setEnabled(NEXT_BUTTON, false);
		setEnabled(BACK_BUTTON, false);
		Thread worker = new Thread(new Runnable() {
			public void run() {
				configure();
			}
		}, "DeviceWizardConfigure");
		// As a daemon thread, the worker does not keep the JVM alive if the console exits during a
		// run.
		worker.setDaemon(true);
		worker.start();
	}

	public boolean isBusy() {
		return busy_;
	}

	public boolean nextClicked() {
		// Next is refused until a run has finished, whatever the state of the button.
		return done_ && !busy_;
	}

	/** True once the configuration has ended. */
	boolean isConfigurationDone() {
		return done_;
	}

	public int getNextPanel() {
		return storageUnits_.isEmpty() ? DISK_STUNIT_PAGE : STUNIT_PAGE;
	}

	public int getPreviousPanel() {
		return TREE_PAGE;
	}

	/** The storage units offered: a Vector of StorageUnitWrapper. */
	public Object getNextArgument() {
		return storageUnits_.isEmpty() ? null : storageUnits_;
	}

	private void configure() {
		Vector changedHosts = new Vector();
		Vector units = new Vector();
		try {
			Vector devices = getDevices();
			int configured = 0;
			// A null device list counts as nothing to configure.
			for (int i = 0; devices != null && i < devices.size(); i++) {
				GlobalDeviceInfo device = (GlobalDeviceInfo)devices.elementAt(i);
				if (device instanceof RobotInfo) {
					RobotInfo robot = (RobotInfo)device;
					int drives = 0;
					// An enabled robot is configured first; if that fails, continue skips its
					// drives and no unit is offered for it. A robot that is not enabled still has
					// its enabled drives configured into it.
					if (robot.isEnabled()) {
						configured++;
						if (!configureRobot(robot, changedHosts))
							continue;
					}
					DriveInfo[] robotDrives = robot.getDriveInfo();
					DriveInfo firstDrive = null;
					for (int d = 0; robotDrives != null && d < robotDrives.length; d++) {
						if (!robotDrives[d].isEnabled())
							continue;
						configured++;
						if (configureDrive(robotDrives[d], robot, changedHosts)) {
							drives++;
							// Only the first drive that succeeds is kept, and its type decides the
							// unit's density.
							firstDrive = (firstDrive == null) ? robotDrives[d] : firstDrive;
						}
					}
					// The robot's unit gets as many drives as succeeded, so a robot with 4 enabled
					// drives where 1 fails gets a unit with 3.
					if (drives > 0)
						units.addElement(newStorageUnit(robot.getDeviceHostname(), robot, firstDrive, drives));
				}
				else if (device instanceof DriveInfo && device.isEnabled()) {
					DriveInfo drive = (DriveInfo)device;
					configured++;
					if (configureDrive(drive, null, changedHosts)) {
						// Standalone drives are grouped by host and drive type. On host h1, two
						// drives of type t give one unit h1-t with 2 drives instead of two units.
						StorageUnitInfo su = unitFor(units, drive);
						if (su == null)
							units.addElement(newStorageUnit(drive.getDeviceHostname(), null, drive, 1));
						else
							su.setMaxConcurrentDrives(new Long(su.getMaxConcurrentDrives().longValue() + 1));
					}
				}
			}
			// configured counts attempts, not successes, so a run where every device fails does
			// not log the nothing-to-configure line.
			if (configured == 0)
				log(LB_Nothing_to_configure);
			// Each changed host is restarted once, after all commands, because report adds a host
			// only the first time it sees it.
			for (int i = 0; i < changedHosts.size(); i++) {
				String host = (String)changedHosts.elementAt(i);
				log(Util.format(FMT_Restarting_ltid_hostArg, host));
				daemonAgent_.restartDaemon(host);
			}
		}
		finally {
			// Whatever units were built are handed over and the buttons re-enabled even when
			// configuration throws, so the page is not left busy.
			final Vector result = units;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					storageUnits_ = result;
					busy_ = false;
					done_ = true;
					status_.setText(LB_ProgressPage_done);
					setEnabled(NEXT_BUTTON, true);
					setEnabled(BACK_BUTTON, true);
				}
			});
		}
	}

	private boolean configureRobot(RobotInfo robot, Vector changedHosts) {
		String host = robot.getDeviceHostname();
		String command = "-add -robot " + robot.getRobotNumberString() + " -robtype "
			+ robot.getRobotTypeIdentifier() + " -robpath "
			+ new DevicePropertySheetObject(robot, getHostname()).getDevicePath();
		return report(robotAgent_.performRobotAction(host, command), robot.getDisplayName(), host,
			robot, changedHosts);
	}

	/** Configures the drive on its host, or a multihosted drive on each host sharing it. */
	private boolean configureDrive(DriveInfo drive, RobotInfo robot, Vector changedHosts) {
		DriveSharingHostInfo[] hosts;
		// A multihosted drive with no sharing hosts falls back to a single entry for its own host
		// and path, like a plain drive.
		if (drive instanceof MultihostedDriveInfo && ((MultihostedDriveInfo)drive).getDriveSharingHosts().length > 0)
			hosts = ((MultihostedDriveInfo)drive).getDriveSharingHosts();
		else
			hosts = new DriveSharingHostInfo[] { new DriveSharingHostInfo(drive.getDeviceHostname(),
				drive.getDrivePath(), false, drive.getSCSIInfo()) };
		boolean ok = true;
		for (int i = 0; i < hosts.length; i++) {
			StringBuffer command = new StringBuffer("-add -drive -type ");
			command.append(drive.getDriveTypeIdentifier());
			command.append(" -name ").append(hosts[i].getDrivePath());
			command.append(" -asciiname ").append(drive.getDriveName());
			if (robot != null) {
				command.append(" -robot ").append(robot.getRobotNumberString());
				command.append(" -robtype ").append(robot.getRobotTypeIdentifier());
				command.append(" -robdrnum ").append(drive.getRobotDriveNumberString());
			}
			ServerPacket packet = deviceMonitorAgent_.performDriveAction(hosts[i].getHostname(), command.toString());
			// &= keeps trying every host after a failure. report gets null here so nothing is
			// marked per host; the drive is marked only when all hosts succeed.
			ok &= report(packet, drive.getDriveName(), hosts[i].getHostname(), null, changedHosts);
		}
		if (ok)
			drive.setConfigStatus(GlobalDeviceInfo.CONFIG_DISABLED);
		return ok;
	}

	/** Logs the result; a device configured is not configured again. */
	private boolean report(ServerPacket packet, String device, String host, GlobalDeviceInfo done,
			Vector changedHosts) {
		if (isError(packet)) {
			log(Util.format(FMT_Configure_failed, new String[] { device, host,
				(packet == null) ? "" : packet.getLocalizedMMErrorMessage() }));
			return false;
		}
		log(Util.format(FMT_Configured_device, new String[] { device, host }));
		if (done != null)
			done.setConfigStatus(GlobalDeviceInfo.CONFIG_DISABLED);
		boolean known = false;
		// Hosts are compared with isSameHost, so two spellings of one host do not cause two daemon
		// restarts.
		for (int i = 0; i < changedHosts.size() && !known; i++)
			known = HostnameValidator.isSameHost((String)changedHosts.elementAt(i), host);
		if (!known)
			changedHosts.addElement(host);
		return true;
	}

	private void log(final String line) {
		// Called from the worker, so the label and the log are updated on the event thread;
		// invokeLater keeps the lines in the order they were logged.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				status_.setText(line);
				log_.append(line + "\n");
			}
		});
	}

	private static StorageUnitInfo unitFor(Vector units, DriveInfo drive) {
		for (int i = 0; i < units.size(); i++) {
			StorageUnitInfo su = ((StorageUnitWrapper)units.elementAt(i)).getStorageUnit();
			// The null robot number check keeps robot units out, since their labels end in -robot-
			// and a number. The drive type is then matched through the label's ending.
			if (su.getRobotNumber() == null && HostnameValidator.isSameHost(su.getMediaServerName(), drive.getDeviceHostname())
				&& su.getLabel().endsWith("-" + drive.getDriveTypeIdentifier()))
				return su;
		}
		return null;
	}

	/**
	 * A media manager storage unit on the host for the robot (or for standalone drives of the
	 * drive's type): named host-type-robot-number or host-drivetype, with the drive type's
	 * density and one drive per drive configured.
	 */
	private StorageUnitWrapper newStorageUnit(String host, RobotInfo robot, DriveInfo drive, int drives) {
		// The unit is created for the wizard's host, but its media server is the device host. For
		// example, host h1, robot type identifier t and robot number 3 give the label
		// h1-t-robot-3.
		StorageUnitInfo su = new StorageUnitInfo(getHostname());
		su.setSUType(StorageUnitType.getType(StorageUnitType.MEDIA_MANAGER));
		su.setMediaServerName(host);
		String driveType = (drive == null) ? "" : drive.getDriveTypeIdentifier();
		if (robot != null) {
			RobotType type = robot.getRobotType();
			// A robot without a known type is stored with ordinal 0.
			su.setRobotTypeOrdinal((type == null) ? 0 : type.getOrdinal());
			su.setRobotNumber(new Integer(robot.getRobotNumber()));
			su.setLabel(host + "-" + robot.getRobotTypeIdentifier() + "-robot-" + robot.getRobotNumberString());
		}
		else {
			su.setRobotTypeOrdinal(0);
			su.setLabel(host + "-" + driveType);
		}
		// getDensityOrdinal returns -1 when no density display name equals the drive type, for
		// example when the type is empty because no drive was given.
		su.setDensityTypeOrdinal(getDensityOrdinal(driveType));
		su.setMaxConcurrentDrives(new Long(drives));
		su.setOnDemand(Boolean.FALSE);
		return new StorageUnitWrapper(su);
	}

	/** The density of the drive type's name, or -1. */
	private static int getDensityOrdinal(String driveType) {
		// Density names come from the valid densities of robot type 0 and are matched
		// case-insensitively against the drive type identifier. A match returns that density's
		// identifier.
		RobotType none = RobotType.getRobotType(0);
		DensityType[] densities = (none == null) ? null : none.getValidDensityTypes();
		for (int i = 0; densities != null && i < densities.length; i++) {
			if (densities[i].getDisplayName().equalsIgnoreCase(driveType))
				return densities[i].getIdentifier();
		}
		return -1;
	}
}
