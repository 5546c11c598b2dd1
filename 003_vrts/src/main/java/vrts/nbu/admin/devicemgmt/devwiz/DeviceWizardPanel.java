package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.FormattedWizardPanel;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.MOM;
import vrts.nbu.admin.ExternalAttributes;
import vrts.nbu.admin.common.AgentProvider;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.AgentIntf;
import vrts.nbu.admin.icache.DeviceDiscoveryAgent;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.StorageUnitAgent;

/**
 * A page of the device configuration wizard (DeviceConfigWizard), and the state the pages share
 * while the wizard runs (static, since there is one wizard per server): the server, the global
 * device database host chosen, the device hosts to scan and those whose configuration the wizard
 * may change (the hosts to back up), the devices found, and the global database host settings
 * changed on the way, which undoChanges sets back when the wizard is cancelled before the user
 * commits the configuration.
 * <p>
 * Data comes through a DataLoader: "global_info" (the server's global device database),
 * "global_db_host" (a host's global device database host), "alt_global_info_devwiz" (the global
 * device database kept on another host), "external_types" and "OVMedia_host_type".
 */
abstract class DeviceWizardPanel extends FormattedWizardPanel implements LocalizedConstants {

	/** Agent types of the wizard's agent provider. */
	static final int HOST_AGENT = 1;
	static final int DEVICE_DISCOVERY_AGENT = 8;

	static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

	/** Debug switches: run on simulated data; leave Next alone on the hosts page. */
	static boolean completeSimulation_ = DeviceDiscoveryAgent.isSimulating();
	static boolean testingOnly_ = false;
	static boolean doDebug_ = Debug.doDebug(4);

	/** Icons the pages and renderers share, loaded on first use. */
	static ImageIcon IMAGE_ICON_checked = null;
	static ImageIcon IMAGE_ICON_unchecked = null;
	static ImageIcon IMAGE_ICON_drive = null;
	static ImageIcon IMAGE_ICON_drives = null;
	static Image IMAGE_GFs_robot = null;

	private static UIArgumentSupplier uiArgumentSupplier_ = null;
	private static HostAgent hostAgent_ = null;
	private static DeviceDiscoveryAgent discoveryAgent_ = null;
	private static StorageUnitAgent storageUnitAgent_ = null;
	private static DataLoader dataLoader_ = null;

	private static boolean isBusinessServer_ = false;
	private static boolean canUndoChanges_ = false;
	private static boolean dataLoadInterrupted_ = false;
	private static boolean errorDuringDataLoad_ = false;
	private static String globalDBHostname_ = null;
	private static String[] scanHosts_ = new String[0];
	private static String[] hostsToBackUp_ = new String[0];
	/** {device host, its global database host before the wizard} pairs. */
	private static String[][] originalGlobalDBHosts_ = new String[0][];
	/** Device hosts whose global database host the wizard changed, with the value before. */
	private static Vector changedGDBHosts_ = new Vector();
	private static Vector changedGDBHostValues_ = new Vector();
	private static Vector devices_ = null;
	private static ExternalAttributes externalAttributes_ = null;
	private static GlobalInfo backedUpGlobalInfo_ = null;
	private static Vector backedUpDBHosts_ = new Vector();

	DeviceWizardPanel(int id, DefaultWizardPanelArgSupplier argSupplier, String header,
			String subheader, boolean showImage) {
		super(id, argSupplier, header, subheader, showImage);
	}

	/**
	 * A page with a text above its main panel and a footer text.
	 */
	DeviceWizardPanel(int id, DefaultWizardPanelArgSupplier argSupplier, String header,
			String subheader, String text, String footer, boolean showImage) {
		this(id, argSupplier, header, subheader, showImage);
		setIntroText(text);
		setFooterText(footer);
	}

	// ------------------------------------------------------------------
	// Wizard-wide state
	// ------------------------------------------------------------------

	/** Sets the server and the agents of the wizard; called once per wizard. */
	static void setUIArgumentSupplier(UIArgumentSupplier argumentSupplier) {
		uiArgumentSupplier_ = argumentSupplier;
		hostAgent_ = new HostAgent(argumentSupplier);
		discoveryAgent_ = new DeviceDiscoveryAgent(argumentSupplier);
		storageUnitAgent_ = new StorageUnitAgent(argumentSupplier);
		dataLoader_ = null;
	}

	static UIArgumentSupplier getUIArgumentSupplier() {
		return uiArgumentSupplier_;
	}

	static HostAgent getHostAgent() {
		return hostAgent_;
	}

	static DeviceDiscoveryAgent getDeviceDiscoveryAgent() {
		return discoveryAgent_;
	}

	static StorageUnitAgent getStorageUnitAgent() {
		return storageUnitAgent_;
	}

	/** The server the wizard configures devices for. */
	static String getHostname() {
		return (uiArgumentSupplier_ == null) ? null : uiArgumentSupplier_.getServerName();
	}

	/** Records whether the server is of the business server tier. */
	static void setIsBusinessServer() {
		isBusinessServer_ = MOM.isBS();
	}

	static boolean isBusinesServer() {
		return isBusinessServer_;
	}

	static boolean getCanUndoChanges() {
		return canUndoChanges_;
	}

	static void setCanUndoChanges(boolean canUndo) {
		canUndoChanges_ = canUndo;
	}

	static boolean getDataLoadInterrupted() {
		return dataLoadInterrupted_;
	}

	static boolean getErrorDuringDataLoad() {
		return errorDuringDataLoad_;
	}

	static String getGlobalDBHostname() {
		return globalDBHostname_;
	}

	static void setGlobalDBHostname(String host) {
		globalDBHostname_ = host;
	}

	/** The device hosts scanned for devices. */
	static String[] getScanHosts() {
		return scanHosts_;
	}

	static void setScanHosts(String[] hosts) {
		scanHosts_ = (hosts == null) ? new String[0] : hosts;
	}

	/** The device hosts of the global device database, whose configuration may change. */
	static String[] getHostsToBackUp() {
		return hostsToBackUp_;
	}

	static void setHostsToBackUp(String[] hosts) {
		hostsToBackUp_ = (hosts == null) ? new String[0] : hosts;
	}

	static void setOriginalGlobalDBHosts(String[][] pairs) {
		originalGlobalDBHosts_ = (pairs == null) ? new String[0][] : pairs;
	}

	static void clearOriginalGlobalDBHost() {
		originalGlobalDBHosts_ = new String[0][];
	}

	/** The global database host a device host had before the wizard, or null. */
	static String getOriginalGlobalDBHost(String deviceHost) {
		for (int i = 0; i < originalGlobalDBHosts_.length; i++) {
			if (HostnameValidator.isSameHost(originalGlobalDBHosts_[i][0], deviceHost))
				return originalGlobalDBHosts_[i][1];
		}
		return null;
	}

	/** The devices found on the scan hosts: RobotInfo and standalone DriveInfo objects. */
	static Vector getDevices() {
		return devices_;
	}

	static void setDevices(Vector devices) {
		devices_ = devices;
	}

	static ExternalAttributes getExternalAttributes() {
		return externalAttributes_;
	}

	static void setExternalAttributes(ExternalAttributes attributes) {
		externalAttributes_ = attributes;
	}

	/**
	 * True once the configuration in the global device database, as it was before the wizard
	 * changes it, has been read and kept.
	 */
	static boolean getGlobalDBBackedUp() {
		return backedUpGlobalInfo_ != null;
	}

	/** The global device database as it was before the wizard, or null. */
	static GlobalInfo getBackedUpGlobalInfo() {
		return backedUpGlobalInfo_;
	}

	static void setBackedUpGlobalInfo(GlobalInfo globalInfo) {
		backedUpGlobalInfo_ = globalInfo;
	}

	/** The device hosts whose configuration before the wizard has been read and kept. */
	static Vector getBackedUpDBHosts() {
		return backedUpDBHosts_;
	}

	static void addBackedUpDBHost(String host) {
		if (!backedUpDBHosts_.contains(host))
			backedUpDBHosts_.addElement(host);
	}

	/** Forgets what the wizard has gathered; called when it closes. */
	static void staticCleanup() {
		canUndoChanges_ = false;
		dataLoadInterrupted_ = false;
		errorDuringDataLoad_ = false;
		globalDBHostname_ = null;
		scanHosts_ = new String[0];
		hostsToBackUp_ = new String[0];
		originalGlobalDBHosts_ = new String[0][];
		changedGDBHosts_.removeAllElements();
		changedGDBHostValues_.removeAllElements();
		devices_ = null;
		externalAttributes_ = null;
		backedUpGlobalInfo_ = null;
		backedUpDBHosts_.removeAllElements();
	}

	/**
	 * Sets back the changes the user has not committed: the global device database host of each
	 * device host the wizard changed.
	 */
	static void undoChanges(Component component, AgentProvider agentProvider) {
		Window window = Util.getWindow(component);
		Cursor cursor = (window == null) ? null : window.getCursor();
		if (window != null)
			window.setCursor(WAIT_CURSOR);
		restoreOrigGlobalDBHosts();
		canUndoChanges_ = false;
		if (window != null)
			window.setCursor(cursor);
	}

	/**
	 * Gives each device host whose global database host the wizard changed its old one back.
	 */
	static void restoreOrigGlobalDBHosts() {
		for (int i = changedGDBHosts_.size() - 1; i >= 0; i--) {
			String host = (String)changedGDBHosts_.elementAt(i);
			String old = (String)changedGDBHostValues_.elementAt(i);
			if (!Util.isBlank(old)) {
				ServerPacket packet = hostAgent_.setGlobalDBHost(host, old);
				if (isError(packet))
					AttentionDialog.showMessageDialog(null,
						(packet == null) ? ERRORMSG_INVALID_HOST : packet.getLocalizedMMErrorMessage(),
						"", JOptionPane.ERROR_MESSAGE);
			}
		}
		changedGDBHosts_.removeAllElements();
		changedGDBHostValues_.removeAllElements();
	}

	/**
	 * Simulated data is read from no server; with the simulation switch on, every load fails with
	 * this packet.
	 */
	static ServerPacket getSimulationPacket(Window window, String server, String type, String gdbHost) {
		return new ServerPacket(-1, null, new String[] {
			"No simulated " + type + " data for " + server + (gdbHost == null ? "" : " (" + gdbHost + ")") }, null);
	}

	/**
	 * Extra hosts to scan when running on simulated data: the comma-separated host names of the
	 * system property vrts.nbu.admin.devicemgmt.simulate.hosts.
	 */
	static String[] getAddDeviceHostnames(DeviceHostsPage page) {
		String hosts = System.getProperty("vrts.nbu.admin.devicemgmt.simulate.hosts");
		return Util.isBlank(hosts) ? null : hosts.split(",");
	}

	/** The error text of a failed backup-server request. */
	static String getFormattedNBUErrMsg(ServerPacket packet) {
		return (packet == null) ? "" : packet.getLocalizedNBUErrorMessage();
	}

	static Image getDriveImage() {
		return Util.getImage(GFs_drive);
	}

	static Image getDrivesImage() {
		return Util.getImage(GFs_drive);
	}

	static Image getInfoImage() {
		return Util.getImage(vrts.LocalizedConstants.GF_infobubble);
	}

	static Image getWarningImage() {
		return Util.getImage(vrts.LocalizedConstants.GF_warning);
	}

	// ------------------------------------------------------------------
	// Loading data
	// ------------------------------------------------------------------

	private static DataLoader getDataLoader(Window window) {
		if (dataLoader_ == null) {
			dataLoader_ = new DataLoader(uiArgumentSupplier_, window, new AgentProvider() {
				public AgentIntf getAgent(int agentType) {
					if (agentType == HOST_AGENT)
						return hostAgent_;
					if (agentType == DEVICE_DISCOVERY_AGENT)
						return discoveryAgent_;
					return null;
				}
			});
		}
		return dataLoader_;
	}

	/**
	 * Loads data of a kind about a host (see the class comment) and records whether the load
	 * failed or was interrupted.
	 */
	protected ServerPacket getServerDataPacket(String type, String host, boolean refresh,
			boolean showWaitCursor, boolean reportErrors) {
		DataLoader loader = getDataLoader(getWizardWindow());
		ServerPacket packet = loader.getServerDataPacket(getWizardWindow(), type, host, refresh,
			showWaitCursor, reportErrors);
		errorDuringDataLoad_ = loader.getErrorOccurred();
		dataLoadInterrupted_ = loader.isLoadInterrupted();
		return packet;
	}

	/** The server's global device database; objects[0] is its GlobalInfo. */
	protected ServerPacket getGlobalInfoPacket(boolean refresh, boolean reportErrors) {
		return getServerDataPacket("global_info", getHostname(), refresh, true, reportErrors);
	}

	/** The global device database kept on gdbHost; objects[0] is its GlobalInfo. */
	protected ServerPacket getAltGlobalInfoPacket(String gdbHost) {
		DataLoader loader = getDataLoader(getWizardWindow());
		ServerPacket packet = loader.getAltGlobalInfo(getWizardWindow(), getHostname(), gdbHost);
		errorDuringDataLoad_ = loader.getErrorOccurred();
		dataLoadInterrupted_ = loader.isLoadInterrupted();
		return packet;
	}

	protected static boolean isError(ServerPacket packet) {
		return packet == null || packet.getStatusCode() != 0 || packet.getException() != null;
	}

	/** The device hosts of the global device database in the packet, or null. */
	protected HostInfo[] getDeviceHostInfo(ServerPacket packet) {
		if (isError(packet) || packet.getObjects() == null || packet.getObjects().length == 0)
			return null;
		return ((GlobalInfo)packet.getObjects()[0]).getHostInfo();
	}

	/**
	 * The global device database host of each device host ("vmglob -get_gdbhost"), in step with
	 * the hosts; null if one of them cannot be read.
	 */
	protected String[] getGlobalDBHostnames(String[] deviceHosts, boolean reportErrors) {
		String[] result = new String[deviceHosts.length];
		for (int i = 0; i < deviceHosts.length; i++) {
			ServerPacket packet = getServerDataPacket("global_db_host", deviceHosts[i], true, true,
				reportErrors);
			if (errorDuringDataLoad_ || dataLoadInterrupted_ || isError(packet))
				return null;
			result[i] = firstLine(packet.getObjects());
		}
		return result;
	}

	private static String firstLine(Object[] lines) {
		for (int i = 0; lines != null && i < lines.length; i++) {
			if (lines[i] != null && !Util.isBlank(lines[i].toString()))
				return lines[i].toString().trim();
		}
		return null;
	}

	/**
	 * The device hosts of the global device database kept on gdbHost, read for deviceHost; null if
	 * it cannot be read.
	 */
	protected String[] getDeviceHostnames(String deviceHost, String gdbHost) {
		ServerPacket packet = getAltGlobalInfoPacket(gdbHost);
		if (errorDuringDataLoad_ || dataLoadInterrupted_ || isError(packet))
			return null;
		GlobalInfo globalInfo = (GlobalInfo)packet.getObjects()[0];
		String[] hosts = globalInfo.getHostnames(true);
		for (int i = 0; i < hosts.length; i++) {
			if (HostnameValidator.isSameHost(hosts[i], deviceHost))
				return hosts;
		}
		// A host new to the database is one of its hosts from now on.
		String[] all = new String[hosts.length + 1];
		System.arraycopy(hosts, 0, all, 0, hosts.length);
		all[hosts.length] = deviceHost;
		return all;
	}

	/**
	 * Makes gdbHost the global device database host of the device host. With record set, the old
	 * value is kept so that undoChanges can set it back. Shows the error and returns false if the
	 * change failed.
	 */
	protected boolean setGlobalDBHost(String host, String gdbHost, boolean record) {
		ServerPacket packet = hostAgent_.setGlobalDBHost(host, gdbHost);
		if (isError(packet)) {
			displayErrorMessage((packet == null) ? ERRORMSG_INVALID_HOST : packet.getLocalizedMMErrorMessage());
			return false;
		}
		if (record) {
			changedGDBHosts_.addElement(host);
			changedGDBHostValues_.addElement(getOriginalGlobalDBHost(host));
		}
		return true;
	}

	/**
	 * Checks that the host is a device host the media manager of the server can work with: its
	 * device configuration can be read. The packet's messages say why not.
	 */
	protected ServerPacket verifyMMReleaseVersion(String host, HostAgent agent, boolean reportErrors) {
		ServerPacket packet = agent.getHostInfo(host, true);
		if (packet != null && isError(packet) && Util.isBlank(packet.getCompressedMessages()))
			packet = new ServerPacket(packet.getStatusCode(), packet.getException(),
				new String[] { Util.format(DeviceWizardConstants.FMT_Cannot_read_device_configuration_hostArg, host) }, packet.getObjects());
		if (packet == null)
			packet = new ServerPacket(-1, null, new String[] { Util.format(DeviceWizardConstants.FMT_Cannot_read_device_configuration_hostArg, host) }, null);
		return packet;
	}

	// ------------------------------------------------------------------
	// Page helpers
	// ------------------------------------------------------------------

	/** Runs the work with a wait cursor, showing the text in the footer meanwhile. */
	protected void doWork(String text, Runnable work) {
		setFooterText(text);
		Cursor cursor = getCursor();
		setWizardCursor(WAIT_CURSOR);
		try {
			work.run();
		}
		finally {
			setWizardCursor(cursor);
			setFooterText("");
		}
	}

	protected void setWizardCursor(Cursor cursor) {
		Window window = getWizardWindow();
		if (window != null)
			window.setCursor(cursor);
	}

	private Window getWizardWindow() {
		return Util.getWindow(this);
	}

	/** The wizard, as the owner of the page's dialogs. */
	protected Dialog getDialog() {
		Window window = getWizardWindow();
		return (window instanceof Dialog) ? (Dialog)window : null;
	}

	protected Frame getFrame() {
		return Util.getFrame(this);
	}

	protected void clickCancelButton() {
		argSupplier_.clickCancelButton();
	}

	protected HostnameValidator getHostnameValidator() {
		return new HostnameValidator();
	}

	protected void displayInfoMsg(String title, String message) {
		AttentionDialog.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	protected String format(String pattern, String arg) {
		return Util.format(pattern, arg);
	}

	/**
	 * Called when Next is clicked on the page; false keeps the wizard on it.
	 */
	protected boolean continueToNextPanel() {
		return true;
	}

	public boolean helpPageAvailableHere() {
		return false;
	}

	/** The wizard's help topic, for the pages without their own. */
	public HelpTopicInfo getHelpTopicInfo() {
		return new HelpTopicInfo(MOM.isBS() ? 1 : 3, "MMDevWizHelp", true);
	}

	protected void debugPrint(String msg) {
		Debug.println(4, debugHeader_ + "-> " + msg);
	}

	protected void errorPrint(String msg) {
		Debug.println(2, debugHeader_ + "-> " + msg);
	}
}
