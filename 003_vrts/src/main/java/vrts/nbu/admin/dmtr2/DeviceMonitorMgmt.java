package vrts.nbu.admin.dmtr2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.ChangeMasterServerDialog;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonAnimateImageButton;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonSplitterPane;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.HostPanel;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.InputTextValidator;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.common.utilities.framework.AbstractTableTransferable;
import vrts.common.utilities.framework.BaseAction;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.DataDisplayer;
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.common.utilities.framework.MultiTableTransferable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.common.utilities.multitask.RecurrenceEvent;
import vrts.common.utilities.multitask.RecurrenceListener;
import vrts.nbu.MOM;
import vrts.nbu.VMConstants;
import vrts.nbu.admin.GlobalOptionsI;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.common.AgentProvider;
import vrts.nbu.admin.common.BaseDevMonDriveAction;
import vrts.nbu.admin.common.BaseInfoLoader;
import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.common.CommonDeviceMgmt;
import vrts.nbu.admin.common.CrawlAction;
import vrts.nbu.admin.common.DaemonAction;
import vrts.nbu.admin.common.DevMonAutoRefresher;
import vrts.nbu.admin.common.DevMonDriveAction;
import vrts.nbu.admin.common.DevMonPreferences;
import vrts.nbu.admin.common.DevMonRefreshDefinition;
import vrts.nbu.admin.common.DeviceMonitorConstants;
import vrts.nbu.admin.common.ServerDataLoaderListener;
import vrts.nbu.admin.icache.AgentIntf;
import vrts.nbu.admin.icache.ConfigurationAgent;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.DeviceMonitorInfo;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.DriveStatusInfo;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.HostGenderInfo;
import vrts.nbu.admin.icache.RequestInfo;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.ServerPacket;

public class DeviceMonitorMgmt extends CommonDeviceMgmt implements
		DeviceMonitorMgmtI, DeviceMonitorMgmtConstants, ActionListener,
		ItemListener, VMConstants, RecurrenceListener, LocalizedConstants,
		AgentProvider {

	/**
	 * Global flag to indicate if we have auto adjusted the drive table
	 */
	private boolean driveTableAutoAdjusted_ = false;

	/**
	 * flag to indicate if we have auto adjusted the request table
	 */
	private boolean requestTableAutoAdjusted_ = false;

	/**
	 * data displayers array
	 */

	private DataDisplayer[] tables_ = new DataDisplayer[2];

	/**
	 * Holds a DaemonAgent instance that will be used for all DaemonAgent
	 * communication.
	 */
	private DaemonAgent daemonAgent_ = null;

	/**
	 * Holds a DeviceMonitorAgent instance that will be used for all
	 * DeviceMonitorAgent communication.
	 */
	private DeviceMonitorAgent deviceMonitorAgent_ = null;

	/**
	 * Holds a ConfigurationAgent instance that will be used for all
	 * ConfigurationAgent communication.
	 */
	private ConfigurationAgent configurationAgent_ = null;

	private JPanel driveTablePanel_;

	/**
	 * Wrapper panel for the request table.
	 */
	private JPanel requestTablePanel_;

	/**
	 * Allows the user to change the sizes of the drive and request data
	 * displayers
	 */

	private CommonSplitterPane topBottomSplitter_;

	/**
	 * Holds the action object for the pending action.
	 */
	private PendingAction pendingAction_;

	/**
	 * Holds the action object for all requests.
	 */
	private RequestAction requestAction_;

	/**
	 * Holds the action object for the assign request.
	 */
	private RequestAction assignAction_;

	/**
	 * Holds the action object for device allocation summary.
	 */
	private DeviceAllocationSumAction daSummaryAction_;

	/**
	 * Holds the action object for multiple drives.
	 */
	private DevMonDriveAction multDrivesAction_;

	/**
	 * Holds the action object for a single drive.
	 */
	private DevMonDriveAction singleDriveAction_;

	/**
	 * Holds the crawling action object
	 */
	private CrawlAction crawlAction_;

	/**
	 * Holds the action object used for restarting the daemon.
	 */
	private DaemonAction daemonAction_;

	/**
	 * Dialog box used to change the host that this display is monitoring.
	 */
	private ChangeMasterServerDialog changeHostDialog_ = null;

	/**
	 * Holds the dialog that indicates that the daemon is being started.
	 */
	private CommonDialog startingDaemonDlg_ = null;

	/**
	 * Holds the tool bar panel for the drive data displayer.
	 */
	private JPanel driveToolbar_;

	/**
	 * Holds a reference to the panel that contains the drive tool bar.
	 */
	private JPanel driveToolbarContainer_;

	/**
	 * Panel used to display the hostname being monitored on the resulting GUI
	 * screen.
	 */
	private HostPanel hostPanel_;

	/**
	 * Holds the tool bar panel for the request data displayer.
	 */
	private JPanel requestToolbar_;

	/**
	 * Holds a reference to the panel that contains the request tool bar.
	 */
	private JPanel requestToolbarContainer_;

	/**
	 * Holds a popup menu for the drive data displayer.
	 */
	private CommonPopupMenu drivePopupMenu_;

	/**
	 * Holds a popup menu for the request data displayer.
	 */
	private CommonPopupMenu requestPopupMenu_;

	/**
	 * Indicates if this interface has been activated.
	 */
	private boolean activated_ = false;

	/**
	 * Automatically refreshes the data displayed on the interface at periods of
	 * time specified by this object.
	 */
	private DevMonAutoRefresher autoRefresher_;

	/**
	 * Image used to indicate that auto refresh is occurring.
	 */
	private CommonAnimateImageButton animationImage_;

	/**
	 * Sorter for the device host list.
	 */
	private VectorSorter devHostSorter_ = null;

	/**
	 * Used to hold a sorted list of device hosts.
	 */
	private Vector deviceHostList_ = null;

	/**
	 * Schedules full refreshes of the display.
	 */
	private DisplayUpdater displayRefresher_ = null;

	/**
	 * Indicates if the GlobalInfo object has been successfully retrieved or not
	 * from the server. This allows the global information retrieved from the
	 * server during the first refresh to be used for the duration of this
	 * interface. It provides an optimization used to reduce the number of
	 * server calls being made.
	 */
	private boolean globalInfoRetrieved_ = false;

	/**
	 * Schedules updates of the display.
	 */
	private DisplayUpdater guiUpdater_ = null;

	/**
	 * Info loader used without a data loader listener.
	 */
	private BaseInfoLoader infoLoaderDialogNoListener_ = null;

	/**
	 * Info loader used with this object as data loader listener.
	 */
	private BaseInfoLoader infoLoaderDialogWithListener_ = null;

	/**
	 * Indicates if the user has manually interrupted the retrieval of the drive
	 * inventory information.
	 */
	private boolean interrupted_ = false;

	private int lastDividerLocation_ = -1;

	/**
	 * Used to indicate if an error occurred while retrieving the drive
	 * inventory information.
	 */
	private boolean loadError_ = false;

	/**
	 * Indicates if the master server host is a Backup Exec Server. This
	 * property is accessed frequently hence the flag. A value of false is also
	 * possible if the gender information could not be retrieved.
	 */
	private boolean mainServerIsBackupExec_ = false;

	/**
	 * Label showing the status message for the current device host.
	 */
	private CommonLabel statusLabel_ = null;

	/**
	 * Result of the drive sharing license check.
	 */
	private Boolean multihosted_drive_ = null;

	/**
	 * Indicates if a drive sharing license is installed or not. Note that this
	 * does NOT necessarily imply that drive sharing is or can be implemented.
	 * It simply shows that the drive sharing license is installed. This is used
	 * to enable/disable the DA Summary action.
	 */
	private boolean view_multihosted_drive_selected_ = false;

	/**
	 * Used to tag the drive data displayer when setting/retrieving the drive
	 * displayer from the DataDisplayer array.
	 */
	public static final String DRIVE_DISPLAY = "drive-display";

	/**
	 * Used to tag the request data displayer when setting/retrieving the
	 * request displayer from the DataDisplayer array.
	 */
	public static final String REQUEST_DISPLAY = "request-display";

	/**
	 * The application name used to label the title bar of this interface.
	 */
	private static final String APPLICATION_TITLE = DG_Device_Monitor_NetBackup;

	private static ImageIcon WARNING_ICON = null;

	private static final int DEFAULT_DEBUG_LEVEL = 8;

	private static final int MIN_TABLE_HEIGHT = 75;

	private AbstractTableTransferable[] transferables = null;

	private MultiTableTransferable multiTableTransferable = null;

	private DMAppOptions dmOptions = null;

	private DevMonPreferences persistences = null;

	public DeviceMonitorMgmt(UIArgumentSupplier argSupplier,
			UIObject globalObj) {
		super(argSupplier, globalObj);
		debugHeader_ = "DMTR2.DeviceMonitorMgmt-> ";

		dmOptions = new DMAppOptions(this, globalObj.getDisplayName());
		dmOptions.setGlobalOptions(((GlobalOptionsI) globalObj)
				.getGlobalOptions());
		persistences = dmOptions.getPersistences();

		// construct the auto refresher
		autoRefresher_ = new DevMonAutoRefresher(argSupplier, this, 60000L,
				false);
		autoRefresher_.setAutoRefreshStatus(getCurrentDeviceHost());

		pendingAction_ = new PendingAction(this);
		daSummaryAction_ = new DeviceAllocationSumAction(argSupplier, this);
		requestAction_ = new RequestAction(this);
		assignAction_ = new RequestAction(this);
		multDrivesAction_ = new DevMonDriveAction(argSupplier, this,
				autoRefresher_);
		singleDriveAction_ = new DevMonDriveAction(argSupplier, this,
				autoRefresher_);
		daemonAction_ = new DaemonAction(argSupplier, this,
				getDaemonAgent());
		crawlAction_ = new CrawlAction(this, getConfigurationAgent(),
				this.argumentSupplier_);
		daSummaryAction_.addActionListener(this);
		requestAction_.addActionListener(this);
		assignAction_.addActionListener(this);
		multDrivesAction_.addActionListener(this);
		singleDriveAction_.addActionListener(this);
		daemonAction_.addActionListener(this);

		// the main panel holds the split pane with the drive and request
		// panels in its center
		mainPanel_ = new JPanel(new BorderLayout());

		driveTablePanel_ = new JPanel(new BorderLayout());
		requestTablePanel_ = new JPanel(new BorderLayout());

		try {

			topBottomSplitter_ = CommonSplitterPane.getInstance(1, false);
			topBottomSplitter_.setOneTouchExpandable(false);
		} catch (Exception e) {
			e.printStackTrace(Debug.out);
		}

		mainPanel_.add(topBottomSplitter_, BorderLayout.CENTER);

		// create menu bar, tool bar and popup menus
		createMenuBar();
		createToolBar();
		drivePopupMenu_ = createDrivePopupMenu();
		requestPopupMenu_ = createRequestPopupMenu();

		boolean checkForLicense = true;
		boolean hasSharingLicense = false;

		// When the external types for the device host are already cached, the license is read
		// directly. Otherwise a progress dialog runs LicenseCheckWorker, which fills the cache and
		// reports through view_multihosted_drive_selected_.
		if (OVMedia.isExternalTypesLoaded(getCurrentDeviceHost())
				&& OVMedia.getExternalTypes(getCurrentDeviceHost())
						.isCacheLoaded()) {
			hasSharingLicense = OVMedia
					.hasDriveSharingLicense(getCurrentDeviceHost());
			checkForLicense = false;
		}

		if (checkForLicense) {
			// display a progress indicator while the license is checked
			LoadInProgressMessage inquiry = new LoadInProgressMessage(
					this.argumentSupplier_.getFrame(), true, true);

			LicenseCheckWorker worker = new LicenseCheckWorker();
			inquiry.startLoad(getCurrentDeviceHost(), new Boolean("true"),
					worker);
			inquiry.dispose();

			Object retVal = null;
			// The worker's finished() or interrupted() has already set this flag. An interrupted
			// check or a null license result leaves the DA summary action disabled.
			hasSharingLicense = view_multihosted_drive_selected_;
		}

		if (Debug.doDebug(DEFAULT_DEBUG_LEVEL))
			debugPrint("<init>: has drive sharing license = "
					+ hasSharingLicense);

		daSummaryAction_.setEnabled(hasSharingLicense);

		// the device host starts as the server name the license check used
		hostPanel_ = new HostPanel(MMLocalizedConstants.LBc_Device_host,
				getCurrentDeviceHost());
		statusLabel_ = new CommonLabel(" ");
	}

	/**
	 * <pre>
	 * Handles any actions performed from this interface.
	 * </pre>
	 * 
	 * @param e
	 *            <bf>IN</b> Describes the event when an action is performed on this interface.
	 */
	public void actionPerformed(ActionEvent e) {
		boolean DBG = Debug.doDebug(DEFAULT_DEBUG_LEVEL);
		Object source = e.getSource();

		if (DBG)
			debugPrint("actionPerformed(): e = " + e);

		// Only drive and request actions trigger the refresh below. Every other source is passed
		// to the superclass unchanged.
		if (!(source instanceof BaseDevMonDriveAction)
				&& !(source instanceof RequestAction)) {
			super.actionPerformed(e);
			return;
		}

		boolean refreshEveryHost = false;
		DriveStatusInfo[] selectedDriveStatusInfo = getSelectedDriveStatusInfo();

		if (selectedDriveStatusInfo != null
				&& selectedDriveStatusInfo.length > 0) {
			String displayedDriveName = this.getDriveDetailsAction()
					.getDisplayedDriveName();
			if (DBG)
				debugPrint("actionPerformed(): displayedDriveName = "
						+ displayedDriveName);

			String actionCommand = e.getActionCommand();
			DriveStatusInfo info = null;
			String driveName = null;
			for (int i = 0; i < selectedDriveStatusInfo.length; i++) {
				info = selectedDriveStatusInfo[i];

				if (info == null)
					continue;

				driveName = info.getDriveName();
				if (DBG)
					debugPrint("actionPerformed(): selected drive = "
							+ driveName + ", is shared = "
							+ info.isMultihosted() + ", action command = "
							+ actionCommand);
				// An every-host refresh is needed only when a selected shared drive is the one
				// shown in the drive details dialog and the command is one of the up or down
				// commands. The first such drive ends the search.
				if (info.isMultihosted()
						&& driveName.equals(displayedDriveName)) {
					refreshEveryHost = actionCommand.equals("avr-up-drive")
							|| actionCommand.equals("opr-up-drive")
							|| actionCommand.equals("down-drive")
							|| actionCommand
									.equals("avr-up-each-drive-instance")
							|| actionCommand.equals("down-each-drive-instance");
					if (refreshEveryHost)
						break;
				}
			}
		}
		if (DBG)
			debugPrint("actionPerformed(): refreshStatusOnEveryHost = "
					+ refreshEveryHost);
		refreshDisplay((BitSet) null, false, false, false, refreshEveryHost);
	}

	public String getCurrentDeviceHost() {
		// This class has not yet set hostPanel_ while the constructor runs, so the constructor's
		// license check and auto refresher use the server name.
		if (this.hostPanel_ == null) {
			// no host panel: fall back to the server name
			return this.argumentSupplier_.getServerName();
		}

		return this.hostPanel_.getHostname();
	}

	public synchronized void deadNodeSelected() {

		tables_[0].clearSelection();
		tables_[1].clearSelection();

	}

	public void refreshDisplay(BitSet deletedRows, boolean deleteRows) {
		refreshDisplay(deletedRows, deleteRows, true, false);
	}

	public void refreshDisplay(BitSet selected, boolean refreshTable,
			boolean validate) {

	}

	/**
	 * Two loaders are cached, one with this object as listener and one without, and each is
	 * created on first request.
	 */
	private BaseInfoLoader getBaseInfoLoader(boolean addListener) {
		BaseInfoLoader retVal = null;

		if (addListener) {
			if (this.infoLoaderDialogWithListener_ == null) {
				this.infoLoaderDialogWithListener_ = new BaseInfoLoader(
						this.argumentSupplier_, this.argumentSupplier_
								.getFrame(), (ServerDataLoaderListener) this,
						this, APPLICATION_TITLE);
			}
			retVal = this.infoLoaderDialogWithListener_;
		} else {
			if (this.infoLoaderDialogNoListener_ == null) {
				this.infoLoaderDialogNoListener_ = new BaseInfoLoader(
						this.argumentSupplier_, this.argumentSupplier_
								.getFrame(), (ServerDataLoaderListener) null,
						this, APPLICATION_TITLE);
			}
			retVal = this.infoLoaderDialogNoListener_;
		}

		return retVal;
	}

	public void refreshDisplay(BitSet selected, boolean refreshTable,
			boolean validate, boolean refreshDetails) {
		refreshDisplay(selected, refreshTable, validate, refreshDetails,
				refreshDetails);
	}

	public void refreshDisplay(BitSet selected, boolean refreshTable,
			boolean validate, boolean refreshDetails, boolean refreshEveryHost) {
		DeviceMonitorAgent devMonAgent = null;
		GlobalInfo globalInfo = null;
		DeviceMonitorInfo devInfo = null;
		ServerPacket pkt = null;
		String devHost = getCurrentDeviceHost();
		String[] hosts = null;

		if (Debug.doDebug(8)) {
			debugPrint("refreshDisplay(BitSet," + refreshTable + ","
					+ validate + "," + refreshDetails + "," + refreshEveryHost
					+ "): refreshing (devHost = " + devHost + ")...");
		}

		// make sure we have the latest drive/robot info
		globalInfo = getGlobalInfo(false);
		if (globalInfo == null) {
			return;
		}

		hosts = globalInfo.getHostnames();
		devMonAgent = getDeviceMonitorAgent();
		pkt = devMonAgent.getDeviceMonitorInfo(hosts, false);

		for (int i = 0; i < hosts.length; i++) {
			// Every host returned by the global info is marked complete before the table is
			// updated from the first object of the packet.
			setCompleteHostInfo(hosts[i], true);
		}

		if (pkt != null && pkt.getException() == null
				&& pkt.getStatusCode() == 0) {
			devInfo = (DeviceMonitorInfo) pkt.getObjects()[0];
		}

		updateDriveDetails(devInfo, refreshDetails, refreshEveryHost);
		updateTable(devInfo, globalInfo);

	}

	private void updateDriveDetails(DeviceMonitorInfo devMonInfo,
			boolean refreshDriveData) {
		updateDriveDetails(devMonInfo, refreshDriveData, refreshDriveData);
	}

	private void updateDriveDetails(DeviceMonitorInfo devMonInfo,
			boolean refreshDriveData, boolean refreshDetails) {
		DevMonDriveAction driveDetailsAction = getDriveDetailsAction();
		driveDetailsAction.updateDriveDetails(devMonInfo, refreshDriveData,
				refreshDetails);
	}

	/**
	 * Refreshes the data displayed on the interface and ensures the drive
	 * details displayed in the drive details dialog are also up to date.
	 */
	private void updateGUI(DeviceMonitorInfo devMonInfo,
			boolean refreshDriveData) {
		updateDriveDetails(devMonInfo, refreshDriveData);
		updateTable(devMonInfo, null);
	}

	/**
	 * Sets the data for the drive and request tables. Also extends the data
	 * displayed to indicate if the drive status is <MIXED> etc. when a drive is
	 * configured on multiple devices.
	 */
	private void updateTable(DeviceMonitorInfo devMonInfo, GlobalInfo globalInfo) {
		DataDisplayer displayer = null;
		DriveStatusInfo[] driveStatus = null;
		RequestInfo[] requests = null;
		Vector driveStatusFull = new Vector();
		Vector driveStatusSelected = new Vector();

		if (globalInfo == null) {
			globalInfo = getGlobalInfo(false);

			if (globalInfo == null) {
				return;
			}
		}

		DriveInfo[] condensedDrives = globalInfo.getCondensedAllDriveInfo();

		for (int i = 0; i < condensedDrives.length; i++) {
			driveStatusFull.add(condensedDrives[i]);
		}

		if (devMonInfo != null) {
			driveStatus = devMonInfo.getDriveStatus();
			requests = devMonInfo.getRequests();
		}

		if (driveStatus != null) {
			// find and set the drive status info object.
			for (int i = 0; i < driveStatus.length; i++) {

				// Each status entry is compared with every condensed drive with the flag set to
				// true. On a match it takes that DriveInfo and is added to driveStatusSelected. A
				// status that matches two condensed drives is added twice, and one that matches
				// none is left out of the table.
				for (int j = 0; j < driveStatusFull.size(); j++) {
					if (driveStatus[i].equals(
							(DriveInfo) driveStatusFull.elementAt(j), true)) {
						driveStatus[i].setDriveInfo((DriveInfo) driveStatusFull
								.elementAt(j));
						driveStatusSelected.add(driveStatus[i]);
					}
				}
			}

			// update condensed drives with proper control and comment
			for (int i = 0; i < driveStatus.length; i++) {
				for (int j = 0; j < driveStatusSelected.size(); j++)
					if (driveStatus[i].equals(
							(DriveStatusInfo) driveStatusSelected.elementAt(j),
							false)) {

						((DriveStatusInfo) driveStatusSelected.elementAt(j))
								.addToCollection(driveStatus[i]);

						if (!driveStatus[i].getControl().equals(
								((DriveStatusInfo) driveStatusSelected.elementAt(j))
										.getControl())) {
							((DriveStatusInfo) driveStatusSelected.elementAt(j))
									.setDisplayControl("<"
											+ LocalizedConstants.ST_Mixed + ">");
						}

						if (!driveStatus[i].getComment().equals(
								((DriveStatusInfo) driveStatusSelected.elementAt(j))
										.getComment())) {
							((DriveStatusInfo) driveStatusSelected.elementAt(j))
									.setDisplayComment("<"
											+ LocalizedConstants.ST_Mixed_Comment
											+ ">");
						}
					}
			}
		}

		// update the drive table display
		displayer = tables_[0];
		displayer.setObjects(driveStatusSelected.toArray());
		resetDriveMenuAndToolbarWidgets(displayer.isObjectSelected());

		// Each table is auto-adjusted once, the first time it receives rows. Later updates keep
		// the user's column sizes.
		if ((!driveTableAutoAdjusted_) && (driveStatus != null)
				&& (driveStatus.length > 0)) {
			((DataDisplayerTable) displayer).autoAdjust();
			this.driveTableAutoAdjusted_ = true;
		}

		displayer = tables_[1];
		displayer.setObjects(requests);
		resetRequestMenuAndToolbarWidgets(displayer.isObjectSelected());

		// Show/hide the request message panel
		boolean thereAreRequests = (requests != null) && (requests.length > 0);
		// The request panel is shown only when there is at least one request, so an empty or null
		// request array hides it.
		setRequestTableVisible(thereAreRequests);

		// Auto adjust requests table
		if ((!this.requestTableAutoAdjusted_) && (thereAreRequests)) {
			((DataDisplayerTable) displayer).autoAdjust();
			this.requestTableAutoAdjusted_ = true;
		}

	}

	private void setRequestTableVisible(boolean isVisible) {
		boolean DBG = Debug.doDebug(DEFAULT_DEBUG_LEVEL);

		// The method acts only when the wanted state differs from the current one. If the request
		// panel is already the bottom component and isVisible is true, hideNow is false and
		// nothing changes. The same holds when it is already removed and isVisible is false.
		boolean hideNow = (topBottomSplitter_.getBottomComponent() == requestTablePanel_) != isVisible;
		if (!hideNow)
			return;

		if (DBG)
			debugPrint("setRequestTableVisible(" + isVisible
					+ "): max divider location = "
					+ topBottomSplitter_.getMaximumDividerLocation());

		if (isVisible) {
			if (DBG)
				debugPrint("setRequestTableVisible(true): lastDividerLocation_ = "
						+ lastDividerLocation_);
			topBottomSplitter_.setBottomComponent(requestTablePanel_);
			// The location saved on the last hide is restored here. It is -1 until the panel has
			// been hidden once.
			topBottomSplitter_.setDividerLocation(lastDividerLocation_);
		}

		if (DBG)
			debugPrint("setRequestTableVisible(" + isVisible
					+ "): current divider location = "
					+ topBottomSplitter_.getDividerLocation());

		if (!isVisible) {
			// The divider location has to be read before the panel is removed, so a later show can
			// put it back where the user left it.
			lastDividerLocation_ = topBottomSplitter_.getDividerLocation();
			topBottomSplitter_.remove(requestTablePanel_);

			if (DBG)
				debugPrint("setRequestTableVisible(" + isVisible
						+ "): lastDividerLocation_ = " + lastDividerLocation_);
		}
	}

	public void showHelp() {
		setWaitCursor(true);

		int helpTopic = 2;

		if (MOM.isBS()) {
			helpTopic = 0;
		}

		Util.showHelpTopic(helpTopic, "DMMainHelp", true);
		setWaitCursor(false);

	}

	public DMAppOptions getDMAppOptions() {
		return dmOptions;
	}

	public void showOptionsDialog() {
		dmOptions.showOptionsTab();
	}

	public void addDataDisplayer(DataDisplayer dataDisplayer) {
		int selection = 0;
		String displayName = dataDisplayer.getDataDisplayerName();

		if (displayName.equals(DRIVE_DISPLAY)) {
			selection = 0;
		} else if (displayName.equals(REQUEST_DISPLAY)) {
			selection = 1;
		} else {
			errorPrint("addDataDisplayer(): ERROR - unknown dataDisplayerName");
			return;
		}

		// Index 0 always holds the drive displayer and index 1 the request displayer. An unknown
		// name is logged and not stored.
		tables_[selection] = dataDisplayer;
		JPanel panel = getPanel(selection);
		panel.add(dataDisplayer.getDisplayPanel(), BorderLayout.CENTER);
		panel.add(createToolBar(selection), BorderLayout.WEST);

		Dimension minimumSize = panel.getMinimumSize();
		// The fixed minimum height keeps the splitter from shrinking either table below 75 pixels.
		minimumSize.height = MIN_TABLE_HEIGHT;
		panel.setMinimumSize(minimumSize);

		// add a popup menu to the data displayer
		dataDisplayer.addPopup(getPopupMenu(selection));

		// The drive panel always goes on top and the request panel at the bottom, where
		// setRequestTableVisible expects to find it.
		if (selection == 0) {
			topBottomSplitter_.setTopComponent(panel);
		} else {
			topBottomSplitter_.setBottomComponent(panel);
		}
	}

	public CommonPopupMenu getPopupMenu(int selection) {
		if (selection == 0) {
			return drivePopupMenu_;
		} else if (selection == 1) {
			return requestPopupMenu_;
		}
		return null;
	}

	private JPanel getPanel(int selection) {
		if (selection == 0) {
			return driveTablePanel_;
		}
		if (selection == 1) {
			return requestTablePanel_;
		}
		return null;
	}

	private JPanel createToolBar(int selection) {
		if (selection == 0) {
			return createDriveToolBar();
		}
		if (selection == 1) {
			return createRequestToolBar();
		}
		return null;
	}

	public AgentProvider getAgentProvider() {
		return this;
	}

	public String getDialogTitle() {
		return APPLICATION_TITLE;
	}

	public DriveStatusInfo[] getSelectedDriveStatusInfo() {
		Object[] os = null;
		DriveStatusInfo[] driveStatusRow = null;
		os = tables_[0].getSelectedObjects();

		// Nothing selected yields null, not an empty array, and callers check for both. Every
		// selected object is cast to DriveInfoTableRowWrapper, so any other row type throws
		// ClassCastException.
		if (os != null && os.length > 0) {
			driveStatusRow = new DriveStatusInfo[os.length];
			for (int i = 0; i < driveStatusRow.length; i++) {
				DriveInfoTableRowWrapper wrapper = ((DriveInfoTableRowWrapper) os[i]);
				DriveStatusInfo driveStatusInfo = wrapper.getDriveStatusInfo();
				driveStatusRow[i] = driveStatusInfo;
			}
			if (Debug.doDebug(8)) {
				debugPrint("getSelectedDriveStatusInfo(): #selected = "
						+ os.length + ", 1st selected object = "
						+ driveStatusRow[0]);
			}
		} else {
			if (Debug.doDebug(8)) {
				debugPrint("getSelectedDriveStatusInfo(): nothing selected");
			}
		}
		return driveStatusRow;
	}

	public Object[] getSelectedObjects() {
		DataDisplayer displayer = null;

		displayer = tables_[0];
		if (displayer == null) {
			return null;
		}

		return displayer.getSelectedObjects();
	}

	public Object getSelectedObject() {
		DataDisplayer displayer = null;

		displayer = tables_[0];
		if (displayer == null) {
			return null;
		}

		return displayer.getSelectedObject();
	}

	public Object[] getSelectedObjects(int tab) {
		DataDisplayer displayer = null;

		displayer = tables_[tab];
		if (displayer == null) {
			return null;
		}

		return displayer.getSelectedObjects();
	}

	public Object getSelectedObject(int tab) {
		DataDisplayer displayer = null;

		displayer = tables_[tab];
		if (displayer == null) {
			return null;
		}

		return displayer.getSelectedObject();
	}

	protected void doAction(String action) {

		if (action.equals("refresh")) {
			// A user-requested refresh also refreshes the drive details, unlike the refresh after
			// a drive or request action.
			refreshDisplay((BitSet) null, false, false, true);
		} else if (action.equals("help")) {
			showHelp();
		} else if (action.equals("help-topics")) {
			showHelp();
		} else if (action.equals("preferences")) {
			showOptionsDialog();
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(850, 600);
	}

	public JToolBar getToolBar() {
		return toolbar_;
	}

	public void recurrenceActivityFinished(long executorId) {
	}

	public void recurrenceEventFinished(RecurrenceEvent eventObj) {
		boolean DBG = Debug.doDebug(DEFAULT_DEBUG_LEVEL);
		boolean refreshDetails = false;
		if (DBG)
			debugPrint("recurrenceEventFinished(): activated = " + activated_
					+ ", event: " + eventObj);

		// Events that arrive after deactivate() are dropped, so a deactivated interface is never
		// updated from the refresher thread.
		if (!activated_)
			return;

		try {

			DeviceMonitorInfo devMonInfo = null;

			DevMonRefreshDefinition def = null;

			def = (DevMonRefreshDefinition) eventObj.getDefinition();

			if (DBG)
				debugPrint("recurrenceEventFinished(): definition = " + def);

			// only status refreshes are handled here
			if (!def.getType().equals("status"))
				return;

			ServerPacket pkt = (ServerPacket) eventObj.getResult();

			if (DBG)
				debugPrint("recurrenceEventFinished(): packet: " + pkt);

			// When the packet carries an exception or a non-zero status, devMonInfo stays null.
			// The GUI update that follows then empties the drive and request tables.
			if (pkt.getException() == null && pkt.getStatusCode() == 0) {
				devMonInfo = (DeviceMonitorInfo) pkt.getObjects()[0];
				if (devMonInfo == null) {
					errorPrint("recurrenceEventFinished(): ERROR - getObjects()[0] returned null");
					refreshDetails = false;
				} else {
					// check whether the host this data was returned for is the
					// same host that we are monitoring
					String currDevHost = getCurrentDeviceHost();
					String refreshedHost = devMonInfo.getHostname();
					if (DBG)
						debugPrint("recurrenceEventFinished(): devMonInfo = "
								+ devMonInfo);

					if (!HostnameValidator.isSameHost(currDevHost,
							refreshedHost)) {
						if (DBG)
							debugPrint("recurrenceEventFinished(): (currDevHost="
									+ currDevHost
									+ ") != (refreshedHost="
									+ refreshedHost + ")");
						return;
					}
				}
			}
			updateGUILater(devMonInfo, refreshDetails);

		} catch (Exception e) {
			debugPrint("recurrenceEventFinished(): ERROR - while refreshing data for "
					+ eventObj);
			e.printStackTrace(Debug.out);
		}
	}

	public void showChangeHostDialog() {
		debugPrint("showChangeHostDialog()");

		setWaitCursor(true);

		String[] devHosts = getDeviceHosts();

		if (changeHostDialog_ == null) {
			changeHostDialog_ = new ChangeMasterServerDialog(getFrame(), true,
					devHosts, DG_Change_Device_Host,
					LBc_Enter_name_of_device_host_to_monitor);
			changeHostDialog_
					.addEmptyStringValidator(ERRORMSG_BLANK_DEVICE_HOSTNAME);
			String invalidHostErrMsg = vrts.nbu.admin.icache.LocalizedConstants.ERRORMSG_INVALID_HOST;
			changeHostDialog_.addValidator(new AppendValidator(),
					invalidHostErrMsg);
			changeHostDialog_.addValidator(new HostnameValidator(),
					invalidHostErrMsg);
		}

		// The dialog is built once, but its host list is reloaded on every call because the known
		// device hosts can grow between calls.
		changeHostDialog_.setHostList(devHosts);

		setWaitCursor(false);

		changeHostDialog_.setVisible(true);
		int retValue = changeHostDialog_.getStatus();

		if (retValue != 1) { // Cancel changing host
			debugPrint("showChangeHostDialog(): User cancelled change-host operation.");
			// just close dialog
			return;
		}

		String newHost = changeHostDialog_.getChoice();

		String currentHost = getCurrentDeviceHost();

		// Choosing the host that is already being shown does nothing, with the comparison made by
		// HostnameValidator.isSameHost.
		if (!HostnameValidator.isSameHost(currentHost, newHost)) {
			changeHost(newHost);
		}

	}

	/**
	 * Displays data for the specified host.
	 * 
	 * @param hostname
	 */
	private void changeHost(String hostname) {
		hostPanel_.setHostname(hostname);
		DataDisplayer displayer = null;
		String labelStr = null;

		labelStr = vrts.nbe.LocalizedConstants.FMT_Drives_on_hostArg;
		displayer = tables_[0];
		displayer.setTitle(Util.format(labelStr, hostname));
		// Both tables are cleared and retitled before the refresh, so rows for the previous host
		// are never shown under the new title.
		displayer.setObjects((Object[]) null);

		labelStr = vrts.nbe.LocalizedConstants.FMT_Pending_Requests_for_Drives_on_hostArg;
		displayer = tables_[1];
		displayer.setTitle(Util.format(labelStr, hostname));
		displayer.setObjects((Object[]) null);

		setStatusLabel((ServerPacket) null);

		// The refresher is given no host while the synchronous refresh below runs, and it gets the
		// new host only once that refresh has finished.
		setAutoRefreshHost(null);

		refreshDisplay((BitSet) null, false, true, false);

		setAutoRefreshHost(hostname);
	}

	public Vector getAllVmdbHosts() {
		Vector vmdbHosts = null;
		DriveInfo[] drives = null;
		RobotInfo[] robots = null;
		GlobalInfo g = getGlobalInfo(false);

		if (g == null) {
			// Returns null rather than an empty list when the global information cannot be loaded.
			return null;
		}

		robots = g.getRobotInfo();
		drives = g.getStandaloneDriveInfo();
		int numRobots = (robots == null) ? 0 : robots.length;
		int numDrives = (drives == null) ? 0 : drives.length;
		// The extra slot is for the command-line host added at the end. With 3 robots and 2
		// standalone drives the capacity is 6.
		int expectedCapacity = (int) (numRobots + numDrives + 1);
		vmdbHosts = new Vector(expectedCapacity);
		String vmdbHost = null;

		if (robots != null) {
			for (int i = 0; i < robots.length; i++) {
				vmdbHost = robots[i].getVolumeDatabaseHost();
				// Blank names and duplicates are skipped, so each volume database host appears
				// once, in first-seen order: robots, then standalone drives, then the command-line
				// host.
				if (!Util.isBlank(vmdbHost) && !vmdbHosts.contains(vmdbHost)) {
					vmdbHosts.add(vmdbHost);
				}
			}
		}

		if (drives != null) {
			for (int i = 0; i < drives.length; i++) {
				vmdbHost = drives[i].getVolumeDatabaseHost();
				if (!Util.isBlank(vmdbHost) && !vmdbHosts.contains(vmdbHost)) {
					vmdbHosts.add(vmdbHost);
				}
			}
		}

		// Also add in the main command line host
		String cmdLineHost = this.argumentSupplier_.getServerName();
		if (!vmdbHosts.contains(cmdLineHost)) {
			vmdbHosts.add(cmdLineHost);
		}

		return vmdbHosts;
	}

	/**
	 * Retrieves the known device hosts together with the current device host
	 * and, for a Backup Exec main server, the main server. The hosts are kept
	 * in a sorted list.
	 */
	private String[] getDeviceHosts() {
		String[] serverList = null;
		String[] hostList = null;
		GlobalInfo globalInfo = null;
		Vector retVector = null;
		String mainServer = this.argumentSupplier_.getServerName();
		String devHost = getCurrentDeviceHost();

		// The main server is offered as an extra choice only when it is a Backup Exec server and
		// is not already the device host being shown.
		boolean addMainServer = this.mainServerIsBackupExec_
				&& !(HostnameValidator.isSameHost(mainServer, devHost));

		// retrieve the list of master/media servers and device hosts.
		globalInfo = getGlobalInfo(false);

		if (globalInfo != null) {
			hostList = globalInfo.getHostnames();
		}

		// add the device hosts
		addDeviceHostsToList(hostList);
		if (addMainServer) {
			String[] hosts = new String[] { devHost, mainServer };
			serverList = hosts;
		} else {
			String[] hosts = new String[] { devHost };
			serverList = hosts;
		}

		// deviceHostList_ accumulates across calls. Hosts returned here include every host ever
		// added in this session, not only those known now.
		retVector = addDeviceHostsToList(serverList);

		return (String[]) retVector.toArray(new String[retVector.size()]);
	}

	private Vector addDeviceHostsToList(String[] hostList) {
		// A null list adds nothing and returns the current list, which is still null before the
		// first non-null call.
		if (hostList != null) {
			if (deviceHostList_ == null) {
				// start off with a little extra space available in the vector,
				// so
				// that slight additions do not need to grow the vector
				deviceHostList_ = new Vector(Math.max((int) (hostList.length * 2), 100));
			}
			if (devHostSorter_ == null) {
				devHostSorter_ = new VectorSorter();
			}

			for (int i = 0; i < hostList.length; i++) {
				String hostname = hostList[i];

				if (!Util.isBlank(hostname)) {
					VectorSorter.addSortedElement(deviceHostList_, hostname,
							true, false);
				}
			}
		}

		return deviceHostList_;
	}

	private void createToolBar() {

		toolbar_ = new JToolBar();

		JToolBar navigationToolbar = new JToolBar();
		navigationToolbar.setBorder(null);
		navigationToolbar.setRollover(true);
		navigationToolbar.add(createImageButton("refresh",
				vrts.LocalizedConstants.TT_Refresh, URL_GF_Refresh));

		animationImage_ = new CommonAnimateImageButton(GF_AutoRefresh, "", 17,
				16, 7, 2);
		animationImage_.setToolTipText(TT_OPTIONS);
		animationImage_.addMouseListener(new MouseAdapter() {
			// Double-clicking on animation image makes the auto-refresh
			// options dialog appear
			public void mouseClicked(MouseEvent e) {
				// Single clicks are ignored, and only a double click opens the persistences tab.
				if (e.getClickCount() < 2)
					return;

				dmOptions.showPersistencesTab();
				e.consume();
			}
		});

		JPanel animation = new JPanel(new BorderLayout(8, 5));
		animation.setBorder(new EtchedBorder());
		animation.add(animationImage_, BorderLayout.CENTER);

		JPanel imageControlPanel = new JPanel();
		imageControlPanel.setLayout(new BorderLayout(5, 5));
		imageControlPanel.add(navigationToolbar, BorderLayout.WEST);
		imageControlPanel.add(animation, BorderLayout.EAST);

		toolbar_.add(imageControlPanel);
	}

	private JPanel createDriveToolBar() {
		driveToolbar_ = null;
		driveToolbarContainer_ = new JPanel();
		driveToolbarContainer_.setLayout(new BorderLayout());
		// A fixed minimum width of 30 keeps the vertical drive tool bar from being squeezed out by
		// the splitter.
		driveToolbarContainer_.setMinimumSize(new Dimension(30, 250));

		try {
			driveToolbar_ = new JPanel(new StackLayout(1));
			driveToolbar_.add(
					createImageButton("avr-up-drive", TT_UP_DRIVE,
							URL_GF_UP_DRIVE), "Top Left");
			driveToolbar_
					.add(createImageButton("down-drive", TT_DOWN_DRIVE,
							URL_GF_DOWN_DRIVE), "Top Left");
			driveToolbar_.add(createImageButton("reset-drive", TT_RESET_DRIVE,
					URL_GF_RESET_DRIVE), "Top Left");

			driveToolbarContainer_.add(driveToolbar_, BorderLayout.CENTER);

		} catch (Exception e) {
			e.printStackTrace(Debug.out);
		}

		return driveToolbarContainer_;
	}

	private CommonPopupMenu createDrivePopupMenu() {
		CommonPopupMenu drivePopupMenu = new CommonPopupMenu();
		drivePopupMenu.add(createMenuItem("avr-up-drive", MN_Up_Drive,
				URL_GF_UP_DRIVE));
		drivePopupMenu.add(createMenuItem("opr-up-drive",
				MN_Up_Drive_Operator_Control, URL_GF_UP_DRIVE_OPR_CONTROL));
		drivePopupMenu.add(createMenuItem("down-drive", MN_Down_Drive,
				URL_GF_DOWN_DRIVE));
		drivePopupMenu.add(createMenuItem("reset-drive", MN_Reset_Drive,
				URL_GF_RESET_DRIVE));
		drivePopupMenu.add(createMenuItem("add-drive-comment",
				MNe_Change_Drive_Comment));
		drivePopupMenu.add(createMenuItem("view-drive-details",
				MN_Drive_Details, URL_GF_Drive_Details));
		drivePopupMenu.addSeparator();
		drivePopupMenu.add(createMenuItem("analyze-config",
				MNe_Analyze_Configuration, MMLocalizedConstants.URL_GFs_mmcrawler));
		drivePopupMenu.add(createMenuItem("view-DA-summary",
				MNe_View_DA_Summary,
				MMLocalizedConstants.URL_GFs_MultihostedDrive));
		return drivePopupMenu;
	}

	public JMenuBar getMenuBar() {
		return menubar_;
	}

	public AgentIntf getAgent(int agentType) {

		AgentIntf agent = null;

		switch (agentType) {
		case 0:
			agent = getDeviceMonitorAgent();
			break;
		case 1:
			agent = getHostAgent();
			break;
		case 6:
			agent = getHostGenderAgent();
			break;
		}
		// An agent type not listed here returns null.
		return agent;
	}

	public DeviceMonitorAgent getDeviceMonitorAgent() {
		if (deviceMonitorAgent_ == null) {
			deviceMonitorAgent_ = new DeviceMonitorAgent(argumentSupplier_);
		}

		return deviceMonitorAgent_;
	}

	public ConfigurationAgent getConfigurationAgent() {
		if (configurationAgent_ == null) {
			configurationAgent_ = new ConfigurationAgent(argumentSupplier_);
		}

		return configurationAgent_;
	}

	/**
	 * Host Agent for usage in this session, with the current ArgumentSupplier
	 * 
	 * @return A HostAgent for usage in this session, with the current
	 *         ArgumentSupplier
	 */
	public HostAgent getHostAgent() {
		if (hostAgent_ == null) {
			hostAgent_ = new HostAgent(argumentSupplier_);
		}

		return hostAgent_;
	}

	/**
	 * Host Gender Agent for usage in this session, with the current
	 * ArgumentSupplier
	 * 
	 * @return A HostGenderAgent for usage in this session, with the current
	 *         ArgumentSupplier
	 */
	public HostGenderAgent getHostGenderAgent() {
		if (hostGenderAgent_ == null) {
			hostGenderAgent_ = new HostGenderAgent(argumentSupplier_);
		}

		return hostGenderAgent_;
	}

	public DaemonAgent getDaemonAgent() {
		if (daemonAgent_ == null) {
			daemonAgent_ = new DaemonAgent(argumentSupplier_);
		}

		return daemonAgent_;
	}

	public void activate() {
		activated_ = true;

		String mainServer = this.argumentSupplier_.getServerName();
		// The Backup Exec flag is set before initializeView(), because the device host list built
		// later depends on it.
		this.mainServerIsBackupExec_ = isBackupExec(mainServer);

		initializeView();

		applyPersistences();

	}

	public boolean isBackupExec(String hostname) {
		boolean backupExec = false;
		HostGenderInfo genderInfo = (HostGenderInfo) getBaseInfo(
				"host_gender", hostname, false, false);

		if (genderInfo != null) {
			backupExec = genderInfo.isBackupExec();
		}
		// When the gender information cannot be loaded the host is treated as not Backup Exec.
		return backupExec;
	}

	public void deactivate() {
		activated_ = false;
		setAutomaticRefresh(false);

		// Deactivation stops the automatic refresh before the drive details action is cleaned up.
		getDriveDetailsAction().cleanup();

		// Clearing the flag makes the next activation load global info through the loader dialog
		// again instead of reusing the cached shortcut.
		globalInfoRetrieved_ = false;
	}

	public void close() {
		deactivate();
	}

	void applyPersistences() {
		if (activated_) {
			// Automatic refresh is switched on only while activated, but the refresh interval is
			// applied in either state.
			this.setAutomaticRefresh(persistences.isAutoRefreshEnabled());
		}
		this.setRefreshInterval(this.persistences.getRefreshInterval());
	}

	private void setAutomaticRefresh(boolean enable) {
		if (autoRefresher_ == null)
			return;

		this.autoRefresher_.setEnabled(enable);
		if (enable) {
			animationImage_.start();
		} else {
			animationImage_.stop();
		}
	}

	private void setRefreshInterval(int refreshInterval) {
		this.autoRefresher_.setRefreshRate(refreshInterval);
	}

	private void createMenuBar() {
		menubar_ = new JMenuBar();
		menubar_.add(createActionMenu());

		// setup View Menu
		CommonMenu viewMenu = new CommonMenu(vrts.LocalizedConstants.MN_View);
		viewMenu.add(createMenuItem("refresh", vrts.LocalizedConstants.MN_Refresh,
				URL_GF_Refresh));
		menubar_.add(viewMenu);

		// setup Help Menu
		CommonMenu helpMenu = new CommonMenu(vrts.LocalizedConstants.MN_Help);
		helpMenu.add(createMenuItem("help-topics", vrts.LocalizedConstants.MN_Help_Topics,
				URL_GF_Help));
		menubar_.add(helpMenu);
	}

	private CommonMenu createActionMenu() {
		// setup Actions Menu
		CommonMenu actionsMenu = new CommonMenu(vrts.LocalizedConstants.MN_Actions);
		actionsMenu.add(createMenuItem("avr-up-drive", MN_Up_Drive,
				URL_GF_UP_DRIVE));
		actionsMenu.add(createMenuItem("opr-up-drive",
				MN_Up_Drive_Operator_Control, URL_GF_UP_DRIVE_OPR_CONTROL));
		actionsMenu.add(createMenuItem("down-drive", MN_Down_Drive,
				URL_GF_DOWN_DRIVE));
		actionsMenu.add(createMenuItem("reset-drive", MN_Reset_Drive,
				URL_GF_RESET_DRIVE));
		actionsMenu.add(createMenuItem("add-drive-comment",
				MNe_Change_Drive_Comment));
		actionsMenu.add(createMenuItem("view-drive-details", MN_Drive_Details,
				URL_GF_Drive_Details));
		actionsMenu.addSeparator();
		actionsMenu.add(createMenuItem("assign-request", MN_Assign_Request,
				URL_GF_ASSIGN_REQUEST));
		actionsMenu.add(createMenuItem("deny-request", MN_Deny_Request,
				URL_GF_DENY_REQUEST));
		actionsMenu.add(createMenuItem("resubmit-request", MN_Resubmit_Request,
				URL_GF_RESUBMIT_REQUEST));
		actionsMenu.add(createMenuItem("display-pending-action",
				MN_Display_Pending_Action, URL_GF_DISPLAY_PENDING_ACTION));
		actionsMenu.addSeparator();
		actionsMenu.add(createMenuItem(
				"start-stop-daemon",
				vrts.nbu.admin.common.LocalizedConstants.MNe_Start_Stop_Media_Manager_Device_Daemon,
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_STOP_RESTART_DEVICE_SERVICE));
		actionsMenu.add(createMenuItem("analyze-config",
				MNe_Analyze_Configuration, MMLocalizedConstants.URL_GFs_mmcrawler));
		actionsMenu.add(createMenuItem("view-DA-summary",
				MNe_View_DA_Summary,
				MMLocalizedConstants.URL_GFs_MultihostedDrive));

		menubar_.add(actionsMenu);
		return actionsMenu;
	}

	private CommonPopupMenu createRequestPopupMenu() {
		CommonPopupMenu requestPopupMenu = new CommonPopupMenu();
		requestPopupMenu.add(createMenuItem("assign-request", MN_Assign_Request,
				URL_GF_ASSIGN_REQUEST));
		requestPopupMenu.add(createMenuItem("deny-request", MN_Deny_Request,
				URL_GF_DENY_REQUEST));
		requestPopupMenu.add(createMenuItem("resubmit-request",
				MN_Resubmit_Request, URL_GF_RESUBMIT_REQUEST));
		requestPopupMenu.add(createMenuItem("display-pending-action",
				MN_Display_Pending_Action, URL_GF_DISPLAY_PENDING_ACTION));
		return requestPopupMenu;
	}

	private JPanel createRequestToolBar() {
		requestToolbar_ = null;
		requestToolbarContainer_ = new JPanel();
		requestToolbarContainer_.setLayout(new BorderLayout());

		try {

			requestToolbar_ = new JPanel(new StackLayout(1));
			requestToolbar_.add(createImageButton("assign-request",
					TT_ASSIGN_REQUEST, URL_GF_ASSIGN_REQUEST),
					"Top Left");
			requestToolbar_.add(createImageButton("deny-request",
					TT_DENY_REQUEST, URL_GF_DENY_REQUEST),
					"Top Left");
			requestToolbar_.add(createImageButton("resubmit-request",
					TT_RESUBMIT_REQUEST, URL_GF_RESUBMIT_REQUEST),
					"Top Left");

			requestToolbarContainer_.add(requestToolbar_, BorderLayout.CENTER);

		} catch (Exception e) {
			e.printStackTrace(Debug.out);
		}

		return requestToolbarContainer_;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() instanceof DataDisplayer) {
			// event id 702 marks a double click on a row
			boolean isDoubleClick = e.getID() == DataDisplayer.DOUBLE_CLICKED;
			DataDisplayer displayer = (DataDisplayer) e.getSource();
			String dataDisplayerName = displayer.getDataDisplayerName();
			Object obj = displayer.getSelectedObject();
			boolean selected = obj != null;

			if (Debug.doDebug(DEFAULT_DEBUG_LEVEL)) {
				debugPrint(DEFAULT_DEBUG_LEVEL,
						"itemStateChanged(): double-click = " + isDoubleClick
								+ ", data displayer name = "
								+ dataDisplayerName + ", object selected = "
								+ selected);
			}

			if (dataDisplayerName.equals(DRIVE_DISPLAY)) {
				if (!isDoubleClick) {
					// reset the popup menu and the tool bar widgets on the
					// drive panel
					resetDriveMenuAndToolbarWidgets(selected);
					// reset the request menu and tool bar widgets
					boolean isRequestSelected = tables_[1].getSelectedObject() != null;
					resetRequestMenuAndToolbarWidgets(isRequestSelected);
				} else {
					// show the details of the drive that was double clicked.
					if (selected && obj instanceof DriveInfoTableRowWrapper) {
						// Double-clicking a drive row opens the details for the drive status
						// wrapped in that row.
						DriveStatusInfo driveStatusInfo = ((DriveInfoTableRowWrapper) obj)
								.getDriveStatusInfo();
						displayDriveDetails(driveStatusInfo);
					}
				}
			} else if (dataDisplayerName.equals(REQUEST_DISPLAY)) {
				if (!isDoubleClick) {
					resetRequestMenuAndToolbarWidgets(selected);
				} else {
					if (selected && obj instanceof RequestInfoTableRowWrapper) {
						RequestInfo requestInfo = ((RequestInfoTableRowWrapper) obj)
								.getRequestInfo();
						// Double-clicking a request opens the dialog only for requests with a
						// pending action. Other requests ignore the double click.
						if (requestInfo.isPendingAction()) {
							displayPendingAction(requestInfo);
						}
					}
				}
			}
		}
	}

	protected void resetMenuAndToolbarWidgets(boolean enabled) {
	}

	protected void debugPrint(String s) {
		Debug.println(DEFAULT_DEBUG_LEVEL, debugHeader_ + s);
	}

	private void debugPrint(int debugLevel, String s) {
		Debug.println(debugLevel, debugHeader_ + s);
	}

	private void fireActionEvent(Object item, String actionCommand,
			BaseAction launcher) {
		ActionEvent ae = new ActionEvent(item, ActionEvent.ACTION_PERFORMED,
				actionCommand);
		launcher.actionPerformed(ae);
	}

	/**
	 * Displays the drive details dialog for the specified drive status info
	 * object.
	 * 
	 * @param driveStatusInfo
	 *            <b>IN</b> Drive status info used to populate the drive details
	 *            dialog.
	 */
	private void displayDriveDetails(DriveStatusInfo driveStatusInfo) {
		if (driveStatusInfo != null) {
			fireActionEvent(driveStatusInfo, "view-drive-details",
					getDriveDetailsAction());
		}
	}

	/**
	 * Displays the pending action dialog for the specified request info object.
	 * 
	 * @param requestInfo
	 *            <b>IN</b> Request info used to populate the pending action
	 *            dialog.
	 */
	private void displayPendingAction(RequestInfo requestInfo) {
		if (requestInfo != null && requestInfo.isPendingAction()) {
			fireActionEvent(requestInfo, "display-pending-action",
					pendingAction_);
		}
	}

	/**
	 * Resets the enable/disable status of the menu items and tool bar widgets
	 * for the drive panel
	 * 
	 * @param enabled
	 *            True = menus item are in the enabled state.
	 */
	private void resetDriveMenuAndToolbarWidgets(boolean enabled) {
		multDrivesAction_.setEnabled(enabled);
		int numSelected = 0;
		boolean enableSingle = false;

		if (enabled) {
			Object[] selectedDrives = getSelectedObjects();
			numSelected = selectedDrives == null ? 0 : selectedDrives.length;
			// disable single drive action if multiple drives are selected
			enableSingle = numSelected == 1;

			DriveStatusInfo driveStatus = null;
			// This becomes true only when at least one row is selected and every selected row is a
			// wrapper for a multihosted drive. It feeds only the debug output below.
			boolean atLeastOneNonSharedDriveIsSelected = numSelected > 0;

			for (int i = 0; i < numSelected; i++) {
				Object obj = selectedDrives[i];
				if (obj instanceof DriveInfoTableRowWrapper) {
					driveStatus = ((DriveInfoTableRowWrapper) obj)
							.getDriveStatusInfo();
					if (!driveStatus.isMultihosted()) {
						atLeastOneNonSharedDriveIsSelected = false;
						break;
					}
				} else {
					atLeastOneNonSharedDriveIsSelected = false;
					errorPrint("resetDriveMenuAndToolbarWidgets(): ERROR - selected object is not a wrapper: "
							+ obj);
					break;
				}
			}

			if (Debug.doDebug(8)) {
				debugPrint("resetDriveMenuAndToolbarWidgets(): nSelected = "
						+ numSelected + ", enable single = " + enableSingle
						+ ", enable shared = "
						+ atLeastOneNonSharedDriveIsSelected);
			}
		}

		singleDriveAction_.setEnabled(enableSingle);
	}

	/**
	 * Resets the enable/disable status of the menu items and tool bar widgets
	 * for the request panel
	 * 
	 * @param enabled
	 *            True = menus item are in the enabled state.
	 */
	private void resetRequestMenuAndToolbarWidgets(boolean enabled) {

		requestAction_.setEnabled(enabled);

		if (!enabled) {
			pendingAction_.setEnabled(false);
			assignAction_.setEnabled(false);
		} else {

			Object[] selectedRequests = null;
			DataDisplayer displayer = null;
			boolean enablePendingAction = false;
			boolean enableAssignAction = false;

			displayer = tables_[1];

			if (displayer != null) {
				selectedRequests = displayer.getSelectedObjects();
			}

			// check to see if the selected request is a pending action request
			if (selectedRequests != null && (selectedRequests.length == 1)
					&& (selectedRequests[0] instanceof RequestInfoTableRowWrapper)) {

				Object[] selectedDrives = getSelectedObjects();
				// Assign is enabled only with exactly one request and exactly one drive selected.
				// Pending action needs exactly one selected request that reports a pending action.
				enableAssignAction = selectedDrives != null
						&& (selectedDrives.length == 1);

				RequestInfoTableRowWrapper wrapper = null;
				wrapper = (RequestInfoTableRowWrapper) selectedRequests[0];
				enablePendingAction = wrapper.getRequestInfo()
						.isPendingAction();
			}

			pendingAction_.setEnabled(enablePendingAction);
			assignAction_.setEnabled(enableAssignAction);
		}

	}

	/**
	 * Updates the state of refresher object.
	 */
	private void setAutoRefreshHost(String hostname) {
		if (autoRefresher_ == null)
			return;
		autoRefresher_.setAutoRefreshStatus(hostname);
	}

	public CommonAbstractAction getActionObject(String actionName) {
		CommonAbstractAction obj = null;

		// The four drive state commands share the multi-drive action. Any unknown name returns
		// null.
		if (actionName.equals("reset-drive")) {
			obj = multDrivesAction_;
		} else if (actionName.equals("avr-up-drive")) {
			obj = multDrivesAction_;
		} else if (actionName.equals("opr-up-drive")) {
			obj = multDrivesAction_;
		} else if (actionName.equals("down-drive")) {
			obj = multDrivesAction_;
		} else if (actionName.equals("add-drive-comment")) {
			obj = singleDriveAction_;
		} else if (actionName.equals("view-drive-details")) {
			obj = getDriveDetailsAction();
		} else if (actionName.equals("deny-request")) {
			obj = requestAction_;
		} else if (actionName.equals("assign-request")) {
			obj = assignAction_;
		} else if (actionName.equals("resubmit-request")) {
			obj = requestAction_;
		} else if (actionName.equals("display-pending-action")) {
			obj = pendingAction_;
		} else if (actionName.equals("analyze-config")) {
			obj = crawlAction_;
		} else if (actionName.equals("view-DA-summary")) {
			obj = daSummaryAction_;
		} else if (actionName.equals("start-stop-daemon")) {
			obj = daemonAction_;
		}

		return obj;
	}

	public Transferable getTransferable() {

		// The transferables are built on first use from both displayers, so both must have been
		// added before this is called. The results are cached for the rest of the session.
		if (transferables == null) {
			// Create the array of transferables
			transferables = new AbstractTableTransferable[2];
			DataDisplayerTable ddt = (DataDisplayerTable) (Object) tables_[0]
					.getDisplayPanel();
			AbstractTableTransferable atTrans = (AbstractTableTransferable) ddt
					.getTable().getTransferable();
			transferables[0] = atTrans;

			ddt = (DataDisplayerTable) (Object) tables_[1].getDisplayPanel();
			atTrans = (AbstractTableTransferable) ddt.getTable()
					.getTransferable();
			transferables[1] = atTrans;
		}

		if (multiTableTransferable == null) {
			multiTableTransferable = new MultiTableTransferable(transferables);
		}

		return multiTableTransferable;
	}

	/**
	 * Retrieves the action object responsible for displaying the drive details
	 * dialog.
	 * 
	 * @return DevMonDriveAction. Action object responsible for displaying the
	 *         drive details dialog.
	 */
	private DevMonDriveAction getDriveDetailsAction() {
		return singleDriveAction_;
	}

	public String getAppTitle() {
		return APPLICATION_TITLE;
	}

	/**
	 * Schedules an update of the display through CommonUtil.invokeLater.
	 */
	private void updateGUILater(DeviceMonitorInfo devMonInfo,
			boolean refreshDriveData) {
		// guiUpdater_ and displayRefresher_ are separate instances, so a pending full refresh and
		// a pending partial update do not overwrite each other's fields.
		// each scheduled update gets its own instance, so a pending run keeps its state
		guiUpdater_ = new DisplayUpdater();
		guiUpdater_.updateGUILater(devMonInfo, refreshDriveData);
	}

	private void refreshDisplayLater(boolean refreshDriveData) {
		if (displayRefresher_ == null) {
			displayRefresher_ = new DisplayUpdater();
		}
		displayRefresher_.refreshDisplayLater(refreshDriveData);
	}

	/**
	 * DisplayUpdater runs display updates later through
	 * CommonUtil.invokeLater.
	 */
	class DisplayUpdater implements Runnable {

		private boolean refreshDriveData__ = false;
		private DeviceMonitorInfo devMonInfo__ = null;

		private boolean driveDetailsOnly__ = false;

		private ServerPacket packet__ = null;

		private boolean refreshAll__ = true;

		/**
		 * Performs the scheduled update while this interface is activated and
		 * no packet is set.
		 */
		public void run() {
			if (activated_) {
				if (packet__ == null) {
					if (refreshAll__) {
						refreshDisplay((BitSet) null, false, false,
								refreshDriveData__);
					} else if (driveDetailsOnly__) {
						updateDriveDetails(devMonInfo__, refreshDriveData__);
					} else {
						updateGUI(devMonInfo__, refreshDriveData__);
					}

				}

			}

		}

		/**
		 * Update the drive details that exist for the specified host.
		 */
		public void updateDriveDetailsLater(DeviceMonitorInfo devMonInfo,
				boolean refreshDriveData) {

			init();
			driveDetailsOnly__ = true;
			this.devMonInfo__ = devMonInfo;
			this.refreshDriveData__ = refreshDriveData;
			CommonUtil.invokeLater(this);
		}

		/**
		 * Update the GUI, including the drive details.
		 */
		public void updateGUILater(DeviceMonitorInfo devMonInfo,
				boolean refreshDriveData) {
			init();
			this.devMonInfo__ = devMonInfo;
			this.refreshDriveData__ = refreshDriveData;
			CommonUtil.invokeLater(this);
		}

		/**
		 * refresh the device monitor display
		 */
		public void refreshDisplayLater(boolean refreshDetails) {
			init();
			this.refreshAll__ = true;
			refreshDriveData__ = refreshDetails;

			CommonUtil.invokeLater(this);
		}

		/**
		 * Schedules a run carrying the given packet.
		 */
		public void setStatusLabelLater(ServerPacket pkt) {
			init();
			this.packet__ = pkt;
			CommonUtil.invokeLater(this);
		}

		/**
		 * Every scheduling method calls this first, so no flag or object from an earlier request
		 * carries over into the next one. If a second request is scheduled before the first has
		 * run, both queued runs see only the second request's state.
		 */
		private void init() {
			driveDetailsOnly__ = false;
			refreshDriveData__ = false;
			packet__ = null;
			devMonInfo__ = null;
			this.refreshAll__ = false;
		}
	}

	/**
	 * Retrieves a information object for the specified host.
	 */
	private BaseInfo getBaseInfo(String infoType, String hostname,
			boolean forceNew, boolean displayErrorDialog) {
		return getBaseInfo((Window) null, infoType, hostname, forceNew,
				displayErrorDialog);
	}

	/**
	 * Retrieves a information object for the specified host.
	 * <p>
	 * Ensures that the interrupted, loadError and baseInfo class variable are
	 * set properly after the information has been retrieved.
	 * 
	 * @param forceNew
	 *            <b>IN</b> Indicates if new information should be retrieved or
	 *            not.
	 */
	private BaseInfo getBaseInfo(Window owner, String infoType, String hostname,
			boolean forceNew, boolean displayErrorDialog) {
		BaseInfo baseInfo = null;
		ServerPacket pkt = null;
		GlobalInfo globalInfo = null;
		boolean DBG = Debug.doDebug(DEFAULT_DEBUG_LEVEL);

		loadError_ = false;
		interrupted_ = false;
		if (owner == null) {
			owner = this.argumentSupplier_.getFrame();
		}

		// use the info loader unless previously retrieved global information
		// can be reused
		if ((forceNew || !globalInfoRetrieved_)
				|| !infoType.equals("global_device_info")) {
			BaseInfoLoader infoLoaderDialog = getBaseInfoLoader(false);
			baseInfo = infoLoaderDialog.getBaseInfoObject(owner, infoType,
					hostname, forceNew, displayErrorDialog, true);
			interrupted_ = infoLoaderDialog.isLoadInterrupted();
			loadError_ = infoLoaderDialog.getErrorOccurred();

			if (infoType.equals("global_device_info")) {
				// Only a non-null result marks global info as retrieved, so a failed or
				// interrupted load goes through the loader again next time.
				globalInfoRetrieved_ = baseInfo != null;
			}
		} else {
			Cursor prevCursor = owner.getCursor();
			owner.setCursor(DeviceMonitorConstants.WAIT_CURSOR);
			// use global information that was previously retrieved
			pkt = getHostAgent().getGlobalInfo(false);
			if (pkt == null || pkt.getException() != null
					|| pkt.getStatusCode() != 0) {
				loadError_ = true;
			} else {
				globalInfo = (GlobalInfo) pkt.getObjects()[0];
				baseInfo = globalInfo;
			}

			// The error dialog is shown only when asked for, but loadError_ is set either way for
			// callers to inspect.
			if (loadError_) {
				if (displayErrorDialog) {
					displayMMErrorMessage(pkt);
				}
			}

			owner.setCursor(prevCursor);
		}

		if (DBG) {
			debugPrint("getBaseInfo()" + ": interrupted = " + interrupted_
					+ ", error = " + loadError_ + ", baseInfo = " + baseInfo);
		}

		return baseInfo;
	}

	class BackgroundDaemonStarter implements Runnable {

		private String debugHeader__ = "BackgroundDaemonStarter-> ";
		private boolean refresh__ = false;
		private boolean refreshDriveDetails__ = false;

		/**
		 * Starts the device daemon in a separate thread. If required a refresh
		 * will occur after the daemon has been started.
		 */
		public void startDaemonInBackground(boolean refresh,
				boolean refreshDriveDetails) {
			this.refresh__ = refresh;
			this.refreshDriveDetails__ = refreshDriveDetails;
			// The worker thread is started before the dialog is shown. The worker's
			// setDoneStartingDaemon is what hides the dialog again, in both the success and the
			// failure paths.
			new Thread(this).start();
			setStartingDaemon();
		}

		/*
		 * Attempts to start the media manager device daemon
		 */
		public void run() {
			boolean DBG = Debug.doDebug(DEFAULT_DEBUG_LEVEL);
			String devHost = getCurrentDeviceHost();
			ServerPacket startResults = null;

			// attempt to start the daemon
			startResults = getDaemonAgent().startLTIDDaemon(devHost);
			if (DBG) {
				debugPrint("run(): start daemon packet: " + startResults);
			}

			if (startResults == null) {
				DeviceMonitorMgmt.super
						.errorPrint("startDaemon(): ERROR - startDaemon returned null");
				setDoneStartingDaemon(false, false);
			} else {
				// A start status of 7 is not treated as a failure. It falls through to the ping
				// loop, like status 0.
				if ((startResults.getException() != null)
						|| ((startResults.getStatusCode() != 0) && (startResults
								.getStatusCode() != 7))) {

					setDoneStartingDaemon(false, false);

					if (this.refresh__) {
						// make certain the drive data array gets updated to
						// null
						updateGUILater((DeviceMonitorInfo) null, true);
					}
					displayMMErrorMessage(startResults);
				} else {
					// wait for the daemon to answer pings
					pingDaemon(5, 500);
					setDoneStartingDaemon(this.refresh__, this.refreshDriveDetails__);
				}
			}
		}

		private void debugPrint(String msg) {
			DeviceMonitorMgmt.this
					.debugPrint(this.debugHeader__ + msg);
		}

		/**
		 * Ensures that dialog saying that the ltid is being restarted has been
		 * hidden. Optionally refreshes the display.
		 */
		private void setDoneStartingDaemon(boolean refresh,
				boolean refreshDriveDetails) {
			if ((startingDaemonDlg_ != null && startingDaemonDlg_.isVisible())) {
				startingDaemonDlg_.setVisible(false);
			}

			if (refresh) {
				refreshDisplayLater(refreshDriveDetails);
			}
		}

		private void setStartingDaemon() {
			if (startingDaemonDlg_ == null) {
				startingDaemonDlg_ = new CommonDialog(getFrame(),
						APPLICATION_TITLE, true);

				JPanel panel = new JPanel(new BorderLayout());
				panel.add(new CommonLabel(
						vrts.nbu.admin.common.LocalizedConstants.LB_Starting_ltid),
						BorderLayout.NORTH);
				panel.setBorder(new EmptyBorder(new Insets(30, 30, 30, 30)));
				startingDaemonDlg_.setLayout(new BorderLayout());
				startingDaemonDlg_.add(panel, BorderLayout.CENTER);
				startingDaemonDlg_.pack();
			}
			startingDaemonDlg_.setLocationRelativeTo(getFrame());
			startingDaemonDlg_.setVisible(true);
		}
	}

	/**
	 * Pings the device daemon on the current device host while it reports
	 * that it is not active, at most maxTries times.
	 * 
	 * @return true if the last ping reported success.
	 */
	private boolean pingDaemon(int maxTries, long sleepTime) {
		boolean DBG = Debug.doDebug(DEFAULT_DEBUG_LEVEL);
		String hostname = null;
		ServerPacket packet = null;
		hostname = getCurrentDeviceHost();
		int tries = 0;

		DaemonAgent agent = getDaemonAgent();
		int statusCode = 7;

		// statusCode starts at 7, so the loop pings at least once whenever maxTries is above zero.
		// It keeps going only while the daemon answers 7. With (5, 500) the first wait is 1000 ms
		// and the rest are 500 ms each, so at most 5 pings and 3000 ms of sleep.
		while ((statusCode == 7) && tries < maxTries) {
			if (tries == 0)
				sleep(sleepTime * 2);
			else
				sleep(sleepTime);

			packet = agent.pingLTIDDaemon(hostname);

			if (DBG) {
				debugPrint("pingDaemon(): ping daemon packet: " + packet);
			}

			// An exception ends the loop with the last status code, so the method returns false
			// unless a previous ping returned 0.
			if (packet.getException() != null) {
				packet.getException().printStackTrace(Debug.out);
				break;
			}

			statusCode = packet.getStatusCode();
			tries++;
		}

		return statusCode == 0;
	}

	private void sleep(long ms) {
		try {
			// An interrupted sleep is only logged. The caller carries on as if the full time had
			// passed.
			Thread.currentThread();
			Thread.sleep(ms);
		} catch (Exception e) {
			e.printStackTrace(Debug.out);
		}
	}

	/**
	 * Displays an alert dialog with the specified error message.
	 * 
	 * @param c
	 *            Parent for the dialog being displayed.
	 * @param message
	 *            Message displayed in the resulting error dialog.
	 */
	private void displayErrorMessage(Component c, String message) {
		AttentionDialog.showMessageDialog(c, message, APPLICATION_TITLE, 0);
	}

	public void displayMMErrorMessage(ServerPacket pkt) {
		displayMMErrorMessage(getFrame(), pkt);
	}

	/**
	 * Displays a "not authorized" (status 126) or "cannot connect" (status 70,
	 * when the device host is not the host logged into) message. Otherwise
	 * the regular MM error message is displayed.
	 * 
	 * @param pkt
	 */
	public void displayMMErrorMessage(Component c, ServerPacket pkt) {
		int statusCode = pkt.getStatusCode();
		boolean unAuthorized = false;
		String format = null;
		Object[] args = null;

		if (statusCode == 126) {
			unAuthorized = true;
		} else if (statusCode == 70) {
			String serverHost = getCurrentDeviceHost();
			String host = getHostLoggedInto();

			unAuthorized = !HostnameValidator.isSameHost(host, serverHost);
		}

		if (!unAuthorized) {
			CommonBaseDialog.displayMMErrorMessage(c, APPLICATION_TITLE, pkt);
		} else {
			args = new Object[2];
			// The two formats take their hosts in opposite order, so the argument order must match
			// the chosen format.
			if (statusCode == 70) {
				args[0] = getCurrentDeviceHost();
				args[1] = getHostLoggedInto();
				format = MMLocalizedConstants.FMT_hostArg2_cannot_connect_vmd_on_hostArg1_long;
			} else {
				args[0] = getHostLoggedInto();
				args[1] = getCurrentDeviceHost();
				format = MMLocalizedConstants.FMT_hostArg1_not_authorized_to_connect_to_vmd_on_hostArg2;
			}

			String errorMsg = Util.format(format, args);
			displayErrorMessage(c, errorMsg);
		}
	}

	private String getHostLoggedInto() {
		return this.argumentSupplier_.getServerRequest().getHost();
	}

	/**
	 * Sets the status label text and icon from the given packet.
	 * 
	 * @param pkt
	 *            <b>IN</b> Packet to derive the status message from.
	 */
	private void setStatusLabel(ServerPacket pkt) {
		String status = null;
		String message = null;

		// determine the message to use for this host.
		if (pkt == null) {
			status = "  ";
		} else if (pkt.getException() != null) {
			status = pkt.getLocalizedMMErrorMessage();
		} else {
			// status codes 7, 70 and 126 get host specific messages;
			// 0 and -51 show no message
			int rc = pkt.getStatusCode();

			switch (rc) {
			case 7:
				message = MMLocalizedConstants.FMT_Media_Manager_device_daemon_is_not_active_on_hostArg;
				break;
			case 70:
				message = MMLocalizedConstants.FMT_Cannot_connect_to_vmd_on_host_hostArg;
				break;
			case 126:
				message = MMLocalizedConstants.FMT_Not_authorized_to_connect_to_vmd_on_host;
				break;
			}

			if (!Util.isBlank(message)) {
				status = Util.format(message, getCurrentDeviceHost());
			} else {
				switch (rc) {
				case 0:
				case -51:
					status = "  ";
					break;
				default:
					status = pkt.getLocalizedMMErrorMessage();
					break;
				}
			}
		}

		// An empty status becomes a single space, so the label keeps its text row and height.
		// Blank text also removes the warning icon below.
		if (status != null && status.equals(""))
			status = " ";

		debugPrint("getStatusErrorMsg(): status = [" + status + "]");
		statusLabel_.setText(status);

		if (!Util.isBlank(status)) {
			// The icon is loaded on first use and then shared by every instance through the static
			// field.
			if (WARNING_ICON == null)
				WARNING_ICON = new ImageIcon(vrts.LocalizedConstants.URL_GF_warnings);
			statusLabel_.setIcon(WARNING_ICON);
		} else {
			statusLabel_.setIcon(null);
		}
	}

	private class LicenseCheckWorker implements LoadInProgressWorker {
		public LicenseCheckWorker() {
		}

		public void loadData(String serverName, Object extraArg) {

			OVMedia.getExternalTypes(getCurrentDeviceHost(), true);
			multihosted_drive_ = OVMedia
					.hasDriveSharingLicense(getCurrentDeviceHost());

		}

		public void interrupted() {
			OVMedia.resetServerRequest();
			view_multihosted_drive_selected_ = false;
		}

		public void finished() {
			// A null result, meaning loadData did not complete, counts as no license.
			view_multihosted_drive_selected_ = multihosted_drive_ == null ? false
					: multihosted_drive_.booleanValue();
		}
	}

	// accepts non-empty strings that are valid host names
	class AppendValidator implements InputTextValidator {
		public AppendValidator() {
		}

		public boolean isValid(String s) {
			boolean retVal = false;

			// Null and empty strings are rejected before the host name check is made.
			if (s != null && 0 < s.length()) {
				retVal = HostnameValidator.isValidHost(s);
			}

			return retVal;
		}

		/**
		 * Single characters are never rejected while typing. The whole string is checked by
		 * isValid(String).
		 */
		public boolean isValid(char ch) {
			return true;
		}
	}
}
