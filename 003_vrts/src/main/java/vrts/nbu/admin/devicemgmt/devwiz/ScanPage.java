package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.nbu.admin.ExternalAttributes;
import vrts.nbu.admin.SCSIInfo;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.DriveSharingHostInfo;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MultihostedDriveInfo;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Page of the device configuration wizard that reads the configuration as it is (the global
 * device database and the device configuration of each host that may change, kept as the
 * wizard's backup) and scans the hosts for attached robots and drives
 * (DeviceDiscoveryAgent.discoverDevices). A device found that the global device database has for
 * the host already (same serial number, or same device path) keeps its configuration and is not
 * configured again; new devices
 * get the next free robot number or a drive name. A drive found on several hosts (same serial
 * number) is a multihosted drive. The work runs in the background; Next is enabled when it ends.
 */
class ScanPage extends DeviceWizardPanel implements ExecuteWizardPanel, DeviceWizardConstants {

	private MultilineLabel status_;
	private JTextArea log_;
	private volatile boolean busy_ = false;
	private boolean done_ = false;

	ScanPage(DefaultWizardPanelArgSupplier argSupplier) {
		super(SCAN_PAGE, argSupplier, LB_ScanPage_0, LB_ScanPage_1, false);
		debugHeader_ = "DEVWIZ.ScanPage";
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
		if (busy_)
			return;
		done_ = false;
		log_.setText("");
		status_.setText("");
		setEnabled(NEXT_BUTTON, false);
	}

	/** Starts the scan in the background. */
	public void startExecution() {
		if (busy_)
			return;
		busy_ = true;
		setEnabled(NEXT_BUTTON, false);
		setEnabled(BACK_BUTTON, false);
		Thread scanner = new Thread(new Runnable() {
			public void run() {
				scan();
			}
		}, "DeviceWizardScan");
		scanner.setDaemon(true);
		scanner.start();
	}

	public boolean isBusy() {
		return busy_;
	}

	public boolean nextClicked() {
		return done_ && !busy_;
	}

	public int getNextPanel() {
		return REVIEW_PAGE;
	}

	public Object getNextArgument() {
		return getDevices();
	}

	/** True once the scan has ended. */
	boolean isScanDone() {
		return done_;
	}

	private void scan() {
		Vector devices = new Vector();
		try {
			String server = getHostname();
			ServerPacket packet = getServerDataPacket("external_types", server, false, false, false);
			setExternalAttributes(isError(packet) ? ExternalAttributes.getDefaults()
				: (ExternalAttributes)packet.getObjects()[0]);

			// The configuration as it is, kept before anything changes.
			String gdbHost = getGlobalDBHostname();
			packet = Util.isBlank(gdbHost) ? getHostAgent().getGlobalInfo(true)
				: getDeviceDiscoveryAgent().getGlobalInfo(server, gdbHost);
			GlobalInfo globalInfo = isError(packet) ? new GlobalInfo() : (GlobalInfo)packet.getObjects()[0];
			if (!isError(packet))
				setBackedUpGlobalInfo(globalInfo);
			String[] hosts = getHostsToBackUp();
			for (int i = 0; i < hosts.length; i++) {
				log(Util.format(FMT_Reading_configuration_hostArg, hosts[i]));
				packet = getHostAgent().getHostInfo(hosts[i], true);
				if (isError(packet)) {
					log(Util.format(FMT_Scan_failed, new String[] { hosts[i], packet.getLocalizedMMErrorMessage() }));
					continue;
				}
				addBackedUpDBHost(hosts[i]);
			}

			int nextRobotNumber = nextRobotNumber(globalInfo);
			Vector drivesFound = new Vector();
			String[] scanHosts = getScanHosts();
			for (int i = 0; i < scanHosts.length; i++) {
				String host = scanHosts[i];
				log(Util.format(FMT_Scanning_hostArg, host));
				HostInfo hostInfo = globalInfo.getHostInfo(host);
				ServerPacket robots = getDeviceDiscoveryAgent().discoverDevices(host, true);
				ServerPacket drives = getDeviceDiscoveryAgent().discoverDevices(host, false);
				if (isError(robots) || isError(drives)) {
					ServerPacket failed = isError(robots) ? robots : drives;
					log(Util.format(FMT_Scan_failed, new String[] { host, failed.getLocalizedMMErrorMessage() }));
					continue;
				}
				Vector hostRobots = new Vector();
				Object[] found = robots.getObjects();
				for (int r = 0; found != null && r < found.length; r++) {
					RobotInfo robot = makeRobot(host, (SCSIInfo)found[r], hostInfo, nextRobotNumber);
					if (robot.isEnabled())
						nextRobotNumber++;
					hostRobots.addElement(robot);
					devices.addElement(robot);
				}
				found = drives.getObjects();
				for (int d = 0; found != null && d < found.length; d++)
					drivesFound.addElement(makeDrive(host, (SCSIInfo)found[d], hostInfo, hostRobots));
				log(Util.format(FMT_Found_devices, new String[] { host, String.valueOf(hostRobots.size()),
					String.valueOf(found == null ? 0 : found.length) }));
			}
			addDrives(devices, drivesFound, globalInfo);
		}
		finally {
			final Vector result = devices;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setDevices(result);
					busy_ = false;
					done_ = true;
					status_.setText(LB_ScanPage_done);
					setEnabled(NEXT_BUTTON, true);
					setEnabled(BACK_BUTTON, true);
				}
			});
		}
	}

	private void log(final String line) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				status_.setText(line);
				log_.append(line + "\n");
			}
		});
	}

	/** One more than the highest robot number of the global device database. */
	private static int nextRobotNumber(GlobalInfo globalInfo) {
		int next = 0;
		RobotInfo[] robots = globalInfo.getRobotInfo();
		for (int i = 0; robots != null && i < robots.length; i++)
			next = Math.max(next, robots[i].getRobotNumber() + 1);
		return next;
	}

	/**
	 * The robot found: the configured robot of the host with the same serial number, or a new
	 * robot (type not known yet) with the number given.
	 */
	private static RobotInfo makeRobot(String host, SCSIInfo scsi, HostInfo hostInfo, int number) {
		String serial = scsi.getPropertyValue(SCSIInfo.SERIAL_NUMBER);
		RobotInfo[] configured = (hostInfo == null) ? new RobotInfo[0] : hostInfo.getRobotInfo();
		for (int i = 0; i < configured.length; i++) {
			if (!Util.isBlank(serial) && serial.equals(configured[i].getSerialNumber())) {
				RobotInfo robot = new RobotInfo(host, robotLine(configured[i].getRobotNumber(),
					configured[i].getRobotTypeIdentifier(), host, scsi));
				robot.setSCSIInfo(scsi);
				robot.setConfigStatus(GlobalDeviceInfo.CONFIG_DISABLED);
				return robot;
			}
		}
		RobotInfo robot = new RobotInfo(host, robotLine(number, "", host, scsi));
		robot.setSCSIInfo(scsi);
		robot.setConfigStatus(GlobalDeviceInfo.CONFIG_ENABLED);
		return robot;
	}

	/** A ROBOT line (as RobotInfo reads it) for a robot found by the scan. */
	private static String robotLine(int number, String type, String host, SCSIInfo scsi) {
		return "ROBOT " + number + " " + dash(type) + " " + host + " - - "
			+ dash(scsi.getPropertyValue(SCSIInfo.SERIAL_NUMBER)) + " "
			+ dash(scsi.getPropertyValue(SCSIInfo.INQUIRY));
	}

	private static String dash(String value) {
		return Util.isBlank(value) ? "-" : value;
	}

	/**
	 * The drive found: the configured drive of the host with the same serial number or device
	 * path (in its robot, when that robot was found too), or a new standalone drive.
	 */
	private static DriveInfo makeDrive(String host, SCSIInfo scsi, HostInfo hostInfo, Vector hostRobots) {
		String serial = scsi.getPropertyValue(SCSIInfo.SERIAL_NUMBER);
		String path = scsi.getPropertyValue(SCSIInfo.DEVICE_PATH);
		DriveInfo drive = new DriveInfo();
		drive.setConfigured(false);
		drive.setDeviceHostname(host);
		drive.setDrivePath(path);
		drive.setSerialNumber(serial);
		drive.setSCSIInfo(scsi);
		drive.setConfigStatus(GlobalDeviceInfo.CONFIG_ENABLED);
		DriveInfo[] configured = (hostInfo == null) ? new DriveInfo[0] : hostInfo.getAllDriveInfo();
		for (int i = 0; i < configured.length; i++) {
			DriveInfo c = configured[i];
			if ((!Util.isBlank(serial) && serial.equals(c.getSerialNumber())) || path.equals(c.getDrivePath())) {
				drive.setDeviceName(c.getDriveName());
				drive.setDriveTypeIdentifier(c.getDriveTypeIdentifier());
				drive.setConfigured(true);
				drive.setConfigStatus(GlobalDeviceInfo.CONFIG_DISABLED);
				for (int r = 0; c.isRobotic() && r < hostRobots.size(); r++) {
					RobotInfo robot = (RobotInfo)hostRobots.elementAt(r);
					if (robot.getRobotNumber() == c.getRobotNumber()) {
						drive.setRobotInfo(robot);
						drive.setRobotDriveNumber(c.getRobotDriveNumber());
					}
				}
				break;
			}
		}
		return drive;
	}

	/**
	 * Adds the drives to the devices: robotic drives to their robot, new drives found on several
	 * hosts (same serial number) as one multihosted drive, and gives new drives unused names.
	 */
	private static void addDrives(Vector devices, Vector drives, GlobalInfo globalInfo) {
		Vector names = new Vector();
		DriveInfo[] known = globalInfo.getAllDriveInfo();
		for (int i = 0; known != null && i < known.length; i++)
			names.addElement(known[i].getDriveName());
		Hashtable shared = new Hashtable();
		for (int i = 0; i < drives.size(); i++) {
			DriveInfo drive = (DriveInfo)drives.elementAt(i);
			if (drive.getRobotInfo() != null) {
				drive.getRobotInfo().addDriveInfo(drive);
				continue;
			}
			if (!drive.isConfigured() && !Util.isBlank(drive.getSerialNumber())) {
				MultihostedDriveInfo mhd = (MultihostedDriveInfo)shared.get(drive.getSerialNumber());
				if (mhd != null) {
					mhd.addDriveSharingHost(new DriveSharingHostInfo(drive.getDeviceHostname(),
						drive.getDrivePath(), false, drive.getSCSIInfo()));
					continue;
				}
				if (countSerial(drives, drive.getSerialNumber()) > 1) {
					mhd = new MultihostedDriveInfo();
					mhd.setConfigured(false);
					mhd.setDeviceHostname(drive.getDeviceHostname());
					mhd.setWizardDeviceHostname(drive.getDeviceHostname());
					mhd.setDrivePath(drive.getDrivePath());
					mhd.setSerialNumber(drive.getSerialNumber());
					mhd.setSCSIInfo(drive.getSCSIInfo());
					mhd.setConfigStatus(GlobalDeviceInfo.CONFIG_ENABLED);
					mhd.addDriveSharingHost(new DriveSharingHostInfo(drive.getDeviceHostname(),
						drive.getDrivePath(), false, drive.getSCSIInfo()));
					mhd.setHostListRetrieved(true);
					shared.put(drive.getSerialNumber(), mhd);
					drive = mhd;
				}
			}
			if (!drive.isConfigured())
				drive.setDeviceName(newDriveName(drive, names));
			devices.addElement(drive);
		}
	}

	private static int countSerial(Vector drives, String serial) {
		int count = 0;
		for (int i = 0; i < drives.size(); i++) {
			DriveInfo drive = (DriveInfo)drives.elementAt(i);
			if (!drive.isConfigured() && drive.getRobotInfo() == null && serial.equals(drive.getSerialNumber()))
				count++;
		}
		return count;
	}

	/**
	 * A name no other drive has: the letters and digits of the drive's inquiry string, then a
	 * number.
	 */
	private static String newDriveName(DriveInfo drive, Vector names) {
		String inquiry = (drive.getSCSIInfo() == null) ? ""
			: drive.getSCSIInfo().getPropertyValue(SCSIInfo.INQUIRY);
		StringBuffer base = new StringBuffer();
		for (int i = 0; i < inquiry.length() && base.length() < 40; i++) {
			char c = inquiry.charAt(i);
			if (Character.isLetterOrDigit(c) || c == '-' || c == '_')
				base.append(c);
		}
		if (base.length() == 0)
			base.append("Drive");
		for (int n = 0;; n++) {
			String name = base.toString() + n;
			boolean used = false;
			for (int i = 0; i < names.size() && !used; i++)
				used = name.equalsIgnoreCase((String)names.elementAt(i));
			if (!used) {
				names.addElement(name);
				return name;
			}
		}
	}
}
