package vrts.nbu.admin.devicemgmt.mhdrives;

import java.awt.event.ActionEvent;
import java.util.BitSet;
import java.util.Vector;

import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.CrawlWizard;
import vrts.nbu.admin.common.CrawlWizardData;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.devicemgmt.DeviceMgmtAction;
import vrts.nbu.admin.icache.ACSOptions;
import vrts.nbu.admin.icache.ConfigurationAgent;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.DriveAgent;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.DriveSharingHostInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MultihostedDriveInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * The New Multihosted Drive ("new-mh-drive") and Configure Multihosted Drive ("config-mh-drive",
 * also reached through Change) actions of device management. The multihosted drive wizard
 * collects the drive; on Finish the drive is configured on every host that shares it with the
 * device configuration command, tpconfig, run on the host (DeviceMonitorAgent.performDriveAction):
 * <pre>
 * host that did not have it:  -add -drive -asciiname &lt;name&gt; -type &lt;type&gt; -name &lt;path&gt; [robot]
 * host that had it:           -update -drive -asciiname &lt;old name&gt; [-newasciiname &lt;name&gt;]
 *                             -type &lt;type&gt; -name &lt;path&gt; (robot | -robtype none)
 * host no longer sharing it:  -delete -drive &lt;index&gt;
 * robot:  -robot &lt;n&gt; -robtype &lt;type&gt; then -ACS a -LSM l -PANEL p -robdrnum d (ACS),
 *         -VendorDrvName &lt;name&gt; (TLH, TLM), or -robdrnum &lt;n&gt;
 * </pre>
 * A standalone drive's hosts then get the chosen standalone volume database host
 * (HostAgent.changeStandaloneVolumeHost); the device daemons are restarted and the configuration
 * analyzer started as chosen on the wizard's last page.
 */
public class MultihostedDriveAction extends DeviceMgmtAction implements MHDWizardConstants {

	private HostAgent hostAgent_;
	private DeviceMonitorAgent dma_;
	private String command_;
	private UIArgumentSupplier argumentSupplier_;
	private MultihostedDriveWizard wizard_ = null;

	/**
	 * @param driveAgent not needed: drives are configured through the device monitor agent
	 * @param command "new-mh-drive" for a new drive, "config-mh-drive" to change one
	 */
	public MultihostedDriveAction(DeviceMgmtInf deviceMgmtInf, HostAgent hostAgent,
			DeviceMonitorAgent dma, DaemonAgent daemonAgent, DriveAgent driveAgent, String command,
			UIArgumentSupplier argumentSupplier) {
		super(deviceMgmtInf, daemonAgent);
		hostAgent_ = hostAgent;
		dma_ = dma;
		command_ = command;
		argumentSupplier_ = argumentSupplier;
	}

	public void actionPerformed(ActionEvent event) {
		doAction(event);
	}

	/**
	 * Runs the wizard on the selected drive or host (or on a new drive), then configures what it
	 * collected.
	 */
	public void doAction(ActionEvent event) {
		MultihostedDriveWizard wizard = getWizard();
		if (command_.equals("new-mh-drive")) {
			wizard.startNewDrive();
		}
		else {
			Object selected = deviceMgmtInf_.getSelectedObject();
			if (selected instanceof MultihostedDriveInfo)
				wizard.startChangeDrive((MultihostedDriveInfo)selected);
			else if (selected instanceof DriveInfo && ((DriveInfo)selected).isMultihosted())
				wizard.startChangeDrive(new MultihostedDriveInfo((DriveInfo)selected));
			else if (selected instanceof HostInfo)
				wizard.startChangeDriveOfHost(((HostInfo)selected).getHostname());
			else
				wizard.startChangeDriveOfHost(null);
		}
		if (wizard.isFinished() && wizard.getDrive() != null)
			configure(wizard);
	}

	private MultihostedDriveWizard getWizard() {
		if (wizard_ == null)
			wizard_ = new MultihostedDriveWizard(deviceMgmtInf_.getFrame(), deviceMgmtInf_,
				argumentSupplier_.getServerName());
		return wizard_;
	}

	/**
	 * Configures the drive the wizard collected on its hosts.
	 */
	private void configure(MultihostedDriveWizard wizard) {
		MultihostedDriveInfo drive = wizard.getDrive();
		MultihostedDriveInfo before = wizard.getBeforeDrive();
		DriveSharingHostInfo[] hosts = drive.getDriveSharingHosts();
		Vector changedHosts = new Vector();
		setWaitCursor(true);
		boolean ok = true;
		for (int i = 0; i < hosts.length; i++) {
			String host = hosts[i].getHostname();
			boolean update = before != null && findHost(before, host) != null;
			ServerPacket packet = dma_.performDriveAction(host, buildCommand(drive, before, hosts[i], update));
			if (!reportError(packet, FMT_Unable_to_configure_drive_on_host, drive.getDriveName(), host)) {
				ok = false;
				continue;
			}
			changedHosts.addElement(host);
		}
		DriveSharingHostInfo[] oldHosts = (before == null) ? new DriveSharingHostInfo[0]
			: before.getDriveSharingHosts();
		for (int i = 0; i < oldHosts.length; i++) {
			String host = oldHosts[i].getHostname();
			if (findHost(drive, host) != null)
				continue;
			if (removeDrive(before.getDriveName(), host))
				changedHosts.addElement(host);
			else
				ok = false;
		}
		String volDBHost = wizard.getStandaloneVolumeDBHost();
		if (!drive.isRobotic() && !Util.isBlank(volDBHost)) {
			for (int i = 0; i < hosts.length; i++) {
				ServerPacket packet = hostAgent_.changeStandaloneVolumeHost(hosts[i].getHostname(), volDBHost);
				if (packet == null || packet.getStatusCode() != 0) {
					displayErrorMessage(ERRORMSG_VOLDB_HOST_CHANGE_FAILED);
					ok = false;
				}
			}
		}
		if (wizard.restartDaemons()) {
			for (int i = 0; i < changedHosts.size(); i++)
				daemonAgent_.restartDaemon((String)changedHosts.elementAt(i));
		}
		setWaitCursor(false);

		BitSet parts = new BitSet(10);
		parts.set(1);
		parts.set(2);
		deviceMgmtInf_.refreshDisplay(parts, true, true);

		if (ok && wizard.doConfigurationAnalysis()) {
			String[] names = new String[hosts.length];
			for (int i = 0; i < hosts.length; i++)
				names[i] = hosts[i].getHostname();
			new CrawlWizard(deviceMgmtInf_.getFrame()).startChildOperation(
				new CrawlWizardData(new ConfigurationAgent(argumentSupplier_), names, null), 0);
		}
	}

	/**
	 * The tpconfig arguments that add the drive on a host, or update it there.
	 */
	String buildCommand(MultihostedDriveInfo drive, MultihostedDriveInfo before,
			DriveSharingHostInfo host, boolean update) {
		StringBuffer command = new StringBuffer(200);
		String name = drive.getDriveName();
		if (update) {
			String oldName = before.getDriveName();
			command.append("-update -drive -asciiname ").append(oldName);
			if (!Util.isBlank(name) && !name.equals(oldName))
				command.append(" -newasciiname ").append(name);
		}
		else {
			command.append("-add -drive -asciiname ").append(name);
		}
		command.append(" -type ").append(drive.getDriveTypeIdentifier());
		command.append(" -name ").append(host.getDrivePath());
		if (drive.isRobotic()) {
			String robotType = drive.getRobotTypeIdentifier();
			command.append(" -robot ").append(drive.getRobotNumberString());
			command.append(" -robtype ").append(robotType);
			ACSOptions acs = drive.getACSOptions();
			if (robotType.equalsIgnoreCase("acs") && acs != null) {
				command.append(" -ACS ").append(acs.acs);
				command.append(" -LSM ").append(acs.lsm);
				command.append(" -PANEL ").append(acs.panel);
				command.append(" -robdrnum ").append(acs.drive);
			}
			else if (!Util.isBlank(drive.getVendorDriveName())
				&& (robotType.equalsIgnoreCase("tlh") || robotType.equalsIgnoreCase("tlm"))) {
				command.append(" -VendorDrvName ").append(drive.getVendorDriveName());
			}
			else if (!Util.isBlank(drive.getRobotDriveNumberString())) {
				command.append(" -robdrnum ").append(drive.getRobotDriveNumberString());
			}
		}
		else if (update) {
			command.append(" -robtype none");
		}
		return command.toString();
	}

	/**
	 * Deletes the drive from the host's configuration, by its index there.
	 */
	private boolean removeDrive(String driveName, String host) {
		deviceMgmtInf_.setCompleteHostInfo(host, false);
		HostInfo hostInfo = deviceMgmtInf_.getHostInfo(host, false);
		DriveInfo[] drives = (hostInfo == null) ? new DriveInfo[0] : hostInfo.getAllDriveInfo();
		for (int i = 0; i < drives.length; i++) {
			if (drives[i] != null && driveName.equals(drives[i].getDriveName())) {
				ServerPacket packet = dma_.deleteDriveInfo(host, drives[i].getDriveIndexString());
				return reportError(packet, FMT_Unable_to_remove_drive_from_host, driveName, host);
			}
		}
		displayErrorMessage(Util.format(FMT_Drive_not_found_on_host, new String[] { driveName, host }));
		return false;
	}

	/** True if the request succeeded; otherwise shows its error and returns false. */
	private boolean reportError(ServerPacket packet, String format, String driveName, String host) {
		if (packet != null && packet.getStatusCode() == 0 && packet.getException() == null)
			return true;
		String error = (packet == null) ? "" : packet.getLocalizedMMErrorMessage();
		displayErrorMessage(Util.format(format, new String[] { driveName, host, error }));
		return false;
	}

	private static DriveSharingHostInfo findHost(MultihostedDriveInfo drive, String host) {
		DriveSharingHostInfo[] hosts = drive.getDriveSharingHosts();
		for (int i = 0; i < hosts.length; i++) {
			if (HostnameValidator.isSameHost(hosts[i].getHostname(), host))
				return hosts[i];
		}
		return null;
	}
}
