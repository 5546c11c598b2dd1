package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.RowClickedEvent;
import vrts.common.utilities.RowClickedListener;
import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.nbu.MOM;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.HostInfo;

class DeviceHostsPage extends DeviceWizardPanel implements
		ExecuteWizardPanel, RowClickedListener, ActionListener {
	private CommonLabel label3_;

	private MultilineLabel label2_;

	private CommonTable table_;

	private CommonImageButton addButton_;

	/**
	 * Add device host dialog.
	 */
	private InputTextDialog inputTextDialog_;

	// 3 = scan page, 9 = gdb host page
	private int nextPanel_ = 3;

	/**
	 * Unique global DB hosts of the checked device hosts; passed to the next
	 * page.
	 */
	private Vector gdbhostsVector_ = null;

	private HostInfo[] allDeviceHosts_ = null;

	protected HelpTopicInfo helpTopicInfo_ = null;

	/**
	 * Create page.
	 * 
	 * @param wiz
	 *            WizardPanelArgSupplier
	 */
	public DeviceHostsPage(DefaultWizardPanelArgSupplier wiz) {
		super(2, wiz, LocalizedConstants.LB_Device_Hosts,
				LocalizedConstants.LB_DevHostsPage_0, false);

		debugHeader_ = "DEVWIZ.DeviceHostsPage";
	}

	protected Component createMainPanel() {

		JPanel hostsPanel = new JPanel();

		label2_ = new MultilineLabel(LocalizedConstants.LB_DevHostsPage_1);
		label3_ = new CommonLabel(LocalizedConstants.LB_DevHostsPage_2,
				SwingConstants.LEFT);

		addButton_ = new CommonImageButton(vrts.LocalizedConstants.BTe_Add);
		addButton_.setEnabled(true);
		addButton_.addActionListener(this);

		try {

			HostImageCellRenderer hostRenderer = new HostImageCellRenderer();
			table_ = CommonTable.getInstance();
			table_.setMultipleSelectionAllowed(true);
			table_.addRowClickedListener(this);
			String[] jobColNames = new String[1];
			jobColNames[0] = LocalizedConstants.CH_Device_Hosts;
			table_.addColumnsRows(jobColNames, 0);
			table_.setShowGrid(false);
			table_.setColumnRenderer(0, hostRenderer);

			// Add action so you can use the keyboard to (de)select hosts.
			ActionListener selectAction = new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					int[] rows = table_.getSelectedRows();
					if (rows != null && rows.length > 0)
						toggleRowsStates(rows);
				}
			};
			// Space toggles every selected row at once, unlike a mouse click, which needs exactly
			// one selected row.
			table_.registerKeyboardAction(selectAction, KeyStroke
					.getKeyStroke(' '),
					JComponent.WHEN_FOCUSED);

		} catch (Exception e) {
			// Failures while building the table are only printed at debug level 4, and page
			// construction goes on.
			if (Debug.doDebug(4))
				e.printStackTrace(Debug.out);
		}

		hostsPanel.setLayout(new java.awt.GridBagLayout());
		constrain(label2_, hostsPanel,
				java.awt.GridBagConstraints.NORTHWEST,
				java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(
						0, 0, 8, 20), 0.0, 0.0,
				java.awt.GridBagConstraints.REMAINDER, 1);

		constrain(table_, hostsPanel,
				java.awt.GridBagConstraints.NORTHWEST,
				java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0,
						24), 1.0, 1.0, java.awt.GridBagConstraints.REMAINDER,
				1);

		JPanel topButtonPanel = new JPanel();
		topButtonPanel.setLayout(new java.awt.GridBagLayout());
		constrain(addButton_, topButtonPanel,
				java.awt.GridBagConstraints.NORTHEAST,
				java.awt.GridBagConstraints.BOTH, new java.awt.Insets(
						0, 0, 8, 36), 0.0, 0.0,
				java.awt.GridBagConstraints.REMAINDER, 1);

		// add the top button panel to the hosts panel
		constrain(topButtonPanel, hostsPanel,
				java.awt.GridBagConstraints.NORTHEAST,
				java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(
						0, 0, 0, 36), 0.0, 1.0,
				java.awt.GridBagConstraints.REMAINDER, 1);

		constrain(label3_, hostsPanel,
				java.awt.GridBagConstraints.NORTHEAST,
				java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(
						8, 0, 0, 0), 0.0, 0.0, java.awt.GridBagConstraints.REMAINDER,
				0);

		return hostsPanel;
	}

	/**
	 * Get list of hosts and add them to the table.
	 * 
	 * @param obj
	 *            Object should be HostInfo[].
	 */
	public void initialize(Object obj) {
		int deviceHostsCount = 0;
		try {
			allDeviceHosts_ = (HostInfo[]) obj;

			if (allDeviceHosts_ == null || allDeviceHosts_.length == 0) {
				debugPrint("initialize(): WARNING - allDeviceHosts_ is null or empty: "
						+ allDeviceHosts_);
				// With no hosts supplied, the list falls back to the local host name, so the page
				// never starts empty because of the caller.
				allDeviceHosts_ = new HostInfo[] { new HostInfo(
						DeviceWizardPanel.getHostname()) };
			}
		} catch (ClassCastException e) {
			errorPrint("initialize(): ERROR - obj is not a HostInfo array: "
					+ obj);
			// A bad argument returns before the table is touched, so rows from an earlier
			// initialize stay shown.
			return;
		}

		deviceHostsCount = allDeviceHosts_ == null ? 0 : allDeviceHosts_.length;
		if (DeviceWizardPanel.doDebug_)
			debugPrint("initialize(): #device hosts = " + deviceHostsCount);

		// Any earlier result is dropped, so a new host list is never paired with global DB hosts
		// found for the old one.
		gdbhostsVector_ = null; // reset for new hosts

		table_.removeRows(); // clean up before adding new data
		if (!DeviceWizardPanel.testingOnly_)
			setEnabled(NEXT_BUTTON, false);

		// If the local host name is blank, the table stays empty and Next stays disabled.
		if (Util.isBlank(DeviceWizardPanel.getHostname())) {
			return; // nothing to display
		}

		Object[] rowObj = new Object[1];
		for (int i = 0; i < deviceHostsCount; i++) {
			if (allDeviceHosts_[i] != null) {
				rowObj[0] = new DeviceHostWrapper(allDeviceHosts_[i]);
				table_.addRowLast(rowObj, rowObj[0], true);
			}
		}

		table_.autoAdjust();

		// see if Next should be enabled
		if (!DeviceWizardPanel.testingOnly_)
			setEnabled(NEXT_BUTTON, deviceHostsCount > 0);

		if (DeviceWizardPanel.completeSimulation_) {
			// make simulation class add extra device hosts for scanning
			String[] addHosts = DeviceWizardPanel.getAddDeviceHostnames(this);
			// A null array counts as zero extra hosts.
			int addHostsCount = addHosts == null ? 0 : addHosts.length;
			debugPrint("initialize(): #add device hosts = " + addHostsCount);
			for (int i = 0; i < addHostsCount; i++) {
				debugPrint("\t" + addHosts[i]);
				if (addHosts[i] != null) {
					rowObj[0] = new DeviceHostWrapper(
							new HostInfo(addHosts[i]));
					table_.addRowLast(rowObj, rowObj[0], true);
				}
			}
		}
	}

	/**
	 * Nothing to do when execution starts.
	 * 
	 * @see vrts.nbu.admin.devicemgmt.devwiz.ExecuteWizardPanel#startExecution()
	 */
	public void startExecution() {
	}

	/**
	 * Clean up any resources here.
	 */
	public void cleanup() {
		table_.removeRows();
		allDeviceHosts_ = null;
		gdbhostsVector_ = null;
	}

	public void processRowClickedEvent(RowClickedEvent anEvent) {
		int[] rows = table_.getSelectedRows();

		anEvent.getRow();
		int x = anEvent.getX();
		int col = anEvent.getColumn();
		// a click on the check image of a single row toggles it
		if (rows.length == 1 && col == 0 && (x >= 0 && x <= 16))
			changeRowsStates(rows, -1);

	} // processRowClickedEvent

	/**
	 * Flips each given row. Any change to the checked set drops the computed global DB hosts, so
	 * Next recomputes them.
	 */
	private void changeRowsStates(int[] rows, int state) {

		// unset current global DB hosts
		gdbhostsVector_ = null;

		// loop through rows, change the states
		for (int i = 0; i < rows.length; i++) {
			int currRow = rows[i];
			DeviceHostWrapper wrapper;
			try {
				wrapper = (DeviceHostWrapper) table_.getRowObject(currRow);
				wrapper.setSelected(!wrapper.isSelected());

				if (wrapper.isSelected()) {
					setEnabled(NEXT_BUTTON, true);
				} else { // deselected
					// After a deselect, every row is scanned, because Next must stay enabled while
					// any row is still checked.
					int rowCount = table_.getRowCount();
					boolean foundSelected = false;
					// see if Next should be enabled
					for (int j = 0; !foundSelected && j < rowCount; j++) {
						if (((DeviceHostWrapper) table_.getRowObject(j))
								.isSelected()) {
							foundSelected = true;
						}
					} // for each row
					setEnabled(NEXT_BUTTON, foundSelected);
				}

				table_.refreshCell(currRow, 0);
			} catch (InvalidRowColumnException te) {
				if (Debug.doDebug(4))
					te.printStackTrace(Debug.out);
			}
		}
	} // changeRowStates

	public void actionPerformed(ActionEvent event) {
		// prevent double or action clicks
		if (!setBusy(true)) {
			// we've acquired the busy state

			Object source = event.getSource();

			if (source == addButton_) {
				addButton_clicked();
			}
			// else ignore

			setBusy(false);

		} else {
			debugPrint("actionPerformed(): Blocking a double-click while operation in progress.");
			// A second action that arrives while the first is still running is refused with a beep
			// instead of being queued.
			beep();
		}

	} // actionPerformed

	/**
	 * Lets us know if we're in the middle of an operation, so we don't start
	 * two at the same time.
	 */
	private boolean busyState = false;

	private Object busyLock = new Object();

	/*
	 * Sets the busy state and returns the previous state. If it's true, an
	 * operation is in progress. Returns false if no operation was in progress,
	 * at which point the caller is in charge until it sets the state back to
	 * false.
	 * 
	 * @param busyState
	 * 
	 * @return boolean previous state
	 */
	private boolean setBusy(boolean busyState) {
		// This works as a test-and-set under the lock. Only the caller that gets false back owns
		// the busy state and must reset it to false.
		boolean prevState = false;
		synchronized (busyLock) {
			prevState = this.busyState; // get the current state
			this.busyState = busyState; // set the new state
		}

		return prevState;
	} // setBusy

	public void addButton_clicked() {

		// bring up dialog, if it hasn't been created yet
		if (inputTextDialog_ == null) {
			// prompt for host to add
			inputTextDialog_ = new InputTextDialog(getDialog(),
					LocalizedConstants.DG_ADD_DEVICE_HOST,
					LocalizedConstants.LBc_Include_device_host);

			HostnameValidator validator = new HostnameValidator();

			// So user can hit Enter and it will perform the OK button,
			// but only if validation passes
			inputTextDialog_.addValidator(
					validator, LocalizedConstants.ERRORMSG_INVALID_HOSTNAME);

			/*
			 * Now add validator to the text field so users can't type invalid
			 * character after character.
			 */
			CommonTextField textField = inputTextDialog_.getTextField();
			if (textField != null) {
				textField.addValidator(validator);
			}

		} // create the dialog

		// The dialog is built once and reused, so old input is cleared before each showing.
		inputTextDialog_.setInputText("");
		inputTextDialog_.setVisible(true);
		inputTextDialog_.requestInputFocus();

		// The result is read right after setVisible, which expects the dialog to block until it is
		// closed.
		if (inputTextDialog_.getResult() != JOptionPane.YES_OPTION) {
			debugPrint("User cancelled Add Device Host operation.");
			return; // cancelled
		}

		String hostname = inputTextDialog_.getInputText();

		// No-op if host name is blank
		if (Util.isBlank(hostname)) {
			debugPrint("User entered blank hostname, therefore consider no-op");
			return;
		}

		// No-op if host name has already been added
		int rowCount = table_.getRowCount();
		DeviceHostWrapper hostWrapper;
		for (int i = 0; i < rowCount; i++) {
			try {
				hostWrapper = (DeviceHostWrapper) table_
						.getRowObject(i);
				if (hostWrapper != null
						&& !Util.isBlank(hostWrapper.getHostname())
						&& HostnameValidator.isSameHost(hostname,
								hostWrapper.getHostname())) {
					return;
				}
			} catch (InvalidRowColumnException irce) {
			}
		} // for each host

		HostInfo hi = new HostInfo(hostname);
		hostWrapper = new DeviceHostWrapper(hi);

		table_.addRowLast(new Object[] { hostWrapper }, hostWrapper, true);
		setEnabled(NEXT_BUTTON, true); // must qualify as "had been selected"
		// New hosts are appended at the end, so the last row is the one just added.
		table_.scrollRowToVisible(table_.getRowCount() - 1);

	} // addButton_clicked

	/**
	 * Called when the Next button is clicked. Return true if the user can
	 * advance to the next panel.
	 * 
	 * @return boolean true if user can advance to the next panel
	 */
	public boolean nextClicked() {
		// get the selected host(s)
		String[] selectedHosts = getSelectedHosts();

		if (selectedHosts == null || selectedHosts.length == 0)
			return false;

		if (DeviceWizardPanel.doDebug_) {
			debugPrint("nextClicked(): checked hosts:");
			for (int i = 0; i < selectedHosts.length; i++)
				debugPrint("\t" + selectedHosts[i]);
		}

		// get global DB host info
		debugPrint("nextClicked(): getting gdb hosts in nextClicked");
		// The result is stored so getNextArgument() can pass it to the next page. A failure stores
		// null or an empty vector.
		gdbhostsVector_ = getGlobalDBHosts(selectedHosts);

		// see if success
		if (DeviceWizardPanel.getDataLoadInterrupted()
				|| DeviceWizardPanel.getErrorDuringDataLoad()
				|| gdbhostsVector_ == null || gdbhostsVector_.size() == 0) {
			// abort data gathering
			nextPanel_ = -1;
			return false;
		}

		// Only more than one distinct global DB host needs the user to pick one. This vector holds
		// unique names, so a size of 1 means every checked host shares the same one.
		boolean gdbPageNeeded = gdbhostsVector_.size() > 1;
		if (gdbhostsVector_.size() == 2) {
			try {
				String first = (String) gdbhostsVector_.firstElement();
				String second = (String) gdbhostsVector_.lastElement();
				// Two entries can still name one machine, such as a short name and its fully
				// qualified form. The prefix test plus isSameHost treats them as one, so the
				// global DB host page is skipped.
				if ((first.startsWith(second) || second.startsWith(first))
						&& HostnameValidator.isSameHost(first, second))
					gdbPageNeeded = false;

			} catch (Exception e) {
				errorPrint("nextClicked(): ERROR - unable to compare the two gdb hostnames for equality.");
				e.printStackTrace(Debug.out);
			}
		}

		if (gdbPageNeeded) {
			// gdb host page
			nextPanel_ = 9;
		} else { // just use the first one in the list
			// Skip GDB host page, get scan hosts w/ first gdb host
			String gdbHostname = (String) gdbhostsVector_.firstElement();

			// scan page
			nextPanel_ = 3;

			// Only the first checked host is passed here, together with the single global DB host
			// chosen above.
			String[] scanHosts = getDeviceHostnames(selectedHosts[0],
					gdbHostname);

			if (DeviceWizardPanel.getDataLoadInterrupted()
					|| DeviceWizardPanel.getErrorDuringDataLoad()) {
				// abort data gathering
				nextPanel_ = -1;
				return false;
			}

			// set as global
			DeviceWizardPanel.setHostsToBackUp(scanHosts);
			DeviceWizardPanel.setGlobalDBHostname(gdbHostname);

		} // else

		if (DeviceWizardPanel.doDebug_)
			debugPrint("nextClicked(): next panel = "
					+ (nextPanel_ == 3 ? "scan page"
							: nextPanel_ == 9 ? "gdb host page" : ""
									+ nextPanel_));

		return true;

	} // nextClicked

	/**
	 * Returns the id of the panel to show after this one.
	 * 
	 * @return int id of the next panel
	 */
	public int getNextPanel() {
		return nextPanel_;

	} // getNextPanel

	/**
	 * Returns page id for the previous wizard panel already shown during this
	 * wizard.
	 * 
	 * @return int corresponding to page wizard to return to
	 */
	public int getPreviousPanel() {
		// Always returns 1, whichever page led here.
		return 1;

	} // getPreviousPanel

	/**
	 * Returns the Vector of global DB host names of the checked device hosts.
	 * 
	 * @return Object to be passed to the next panel via the
	 *         WizardPanelArgSupplier
	 */
	public Object getNextArgument() {
		return gdbhostsVector_;

	} // getNextArgument

	/**
	 * Returns the hosts that are selected.
	 * <P>
	 * 
	 * @return String[]
	 */
	private String[] getSelectedHosts() {
		// Returns null, not an empty array, both when the table has no rows and when no row is
		// checked.
		int rowCount = table_.getRowCount();
		if (rowCount < 1)
			return null;

		Vector selected = new Vector();
		DeviceHostWrapper wrapper;
		for (int i = 0; i < rowCount; i++) {
			try {
				wrapper = (DeviceHostWrapper) table_.getRowObject(i);
				if (wrapper == null) {
					debugPrint("getSelectedHosts(): ERROR - row #" + i
							+ " has NULL DeviceHostWrapper obj");
				} else {
					if (wrapper.isSelected()) {
						// The array keeps table order. nextClicked relies on index 0 as the first
						// checked host.
						selected.addElement(wrapper.getHostname());
					} // row is selected
				}
			} catch (InvalidRowColumnException irce) {
				if (Debug.doDebug(4))
					irce.printStackTrace(Debug.out);
			}
		} // for each row

		if (selected.size() < 1)
			return null;

		String[] hosts = new String[selected.size()];
		selected.copyInto(hosts);
		return hosts;
	} // getSelectedHosts

	/**
	 * Used to provide the proper context-sensitive help.
	 * 
	 * <P>
	 * 
	 * @return boolean
	 */
	public boolean helpPageAvailableHere() {
		// true if the page has a unique help info available
		return true;
	}

	/**
	 * This method should return help topic info for the current wizard panel.
	 * Return value should be a HelpTopicInfo object with the helpsetId and
	 * helpId properties set.
	 * 
	 * @return HelpTopicInfo
	 */
	public HelpTopicInfo getHelpTopicInfo() {
		int id = 3;
		if (MOM.isBS()) {
			id = 1;
		}
		// The help id is chosen only on the first call. Later calls return the cached object even
		// if MOM.isBS() changes.
		if (helpTopicInfo_ == null) {
			helpTopicInfo_ = new HelpTopicInfo(id,
					"MMDevWizHosts", /* helpId */
					true /* overwriteFF */);
		}
		return helpTopicInfo_;
	}

	/*
	 * Get the global DB hostnames for the given hosts, as a sorted Vector of
	 * unique names. Also stores the device host / global DB host pairs and the
	 * scan hosts.
	 * <P>
	 * 
	 * @param devHosts
	 *            String[] checked hosts in list
	 */
	private Vector getGlobalDBHosts(String[] devHosts) {
		boolean doDebug = Debug.doDebug(4);
		String[] gdbHosts = null;

		SortedHostsVector hostList = null;

		// The old pairs are cleared before the early return, so an empty call never leaves pairs
		// from an earlier Next behind.
		DeviceWizardPanel.clearOriginalGlobalDBHost();
		// checked hosts array must at least be non-null
		if ((devHosts == null ? 0 : devHosts.length) < 1)
			return null;

		// The cursor is saved before the wait cursor is set and restored at the end on every path,
		// including errors and interrupts.
		Cursor oldCursor = getCursor();

		// disable the wizard buttons during discovery
		setEnabled(NEXT_BUTTON, false);
		setEnabled(CANCEL_BUTTON, false);
		setEnabled(BACK_BUTTON, false);
		setEnabled(FINISH_BUTTON, false);

		setWaitCursor(true);

		// Do the discovery
		gdbHosts = getGlobalDBHostnames(devHosts, true);

		boolean interrupted = DeviceWizardPanel.getDataLoadInterrupted();
		boolean errorHappened = DeviceWizardPanel.getErrorDuringDataLoad();

		if (interrupted || errorHappened) {
			// nothing to do; keep hostList null and restore the GUI below
		} else if (gdbHosts == null || gdbHosts.length == 0) {
			errorPrint("getGlobalDBHosts(String[]): ERROR - getGlobalDBHostnames returned null or empty array, but there was no error or interrupt: "
					+ gdbHosts);
		} else if (gdbHosts.length != devHosts.length) {
			errorPrint("getGlobalDBHosts(String[]): ERROR - #gdbHosts ("
					+ gdbHosts.length + ") != #device hosts (" + devHosts.length
					+ ")");
		} else { // set up return data, by align index of devHosts and gdbHosts

			// This list drops blank names and names that differ only in case. Its size can
			// therefore be smaller than devHosts.length, while gdbAndDeviceHost keeps one pair per
			// device host.
			hostList = new SortedHostsVector(this, devHosts.length); // unique
			String[][] gdbAndDeviceHost = new String[gdbHosts.length][2];
			String gdbHost;
			for (int i = 0; i < gdbHosts.length; i++) {
				// A null global DB host is stored as an empty string in the pairs, and the
				// vector's add() then skips it.
				gdbHost = Util.nullToEmptyString(gdbHosts[i]);
				gdbAndDeviceHost[i][0] = devHosts[i];
				gdbAndDeviceHost[i][1] = gdbHost;
				hostList.add(gdbHost);
			} // for hosts

			// store the device host / global DB host pairs
			DeviceWizardPanel.setOriginalGlobalDBHosts(gdbAndDeviceHost);
			DeviceWizardPanel.setScanHosts(devHosts);

			if (doDebug)
				debugPrint("getGlobalDBHosts(String[]): #checked hosts = "
						+ devHosts.length
						+ ", #scan hosts: "
						+ DeviceWizardPanel.getScanHosts().length);

		}

		// reenable the buttons
		setEnabled(NEXT_BUTTON, true);
		setEnabled(CANCEL_BUTTON, true);
		setEnabled(BACK_BUTTON, true);
		setEnabled(FINISH_BUTTON, true);

		setWizardCursor(oldCursor);

		return hostList;

	} // getGlobalDBHosts(String[])

	private void toggleRowsStates(int[] rows) {

		Object prevGdbHostObj = null;
		Object gdbHostObj = null;

		// loop through rows, change the states
		DeviceHostWrapper wrapper;
		for (int i = 0; i < rows.length; i++) {

			int currRow = rows[i];

			try {
				wrapper = (DeviceHostWrapper) table_.getRowObject(currRow);

				boolean isSel = wrapper.isSelected();
				wrapper.setSelected(!isSel);

				if (wrapper.isSelected()) {
					nextButton.setEnabled(true);
				} else { // deselected
					int rowCount = table_.getRowCount();
					boolean foundSelected = false;
					// see if Next should be enabled
					for (int j = 0; !foundSelected && j < rowCount; j++) {
						if (((DeviceHostWrapper) table_
								.getRowObject(j)).isSelected()) {
							foundSelected = true;
						}

					} // for each row

					nextButton.setEnabled(foundSelected);
				}

				table_.refreshCell(currRow, 0);

			} catch (InvalidRowColumnException te) {
				te.printStackTrace(Debug.out);
			}

		} // for each row

	} // toggleRowsStates

	/**
	 * String collection of hostnames, that inserts the element in sorted
	 * order, and checks for inclusion for all additions.
	 */
	static final class SortedHostsVector extends Vector {
		private final DeviceHostsPage owner;

		/**
		 * @param page
		 *            DeviceHostsPage owner
		 * @param size
		 *            int capacity
		 */
		public SortedHostsVector(DeviceHostsPage page, int size) {
			super(size);
			owner = page;
		}

		/**
		 * Adds the element if it's non-blank and unique.
		 * 
		 * @param element
		 *            String hostname
		 */
		public void add(String element) {
			if (Util.isBlank(element))
				return;

			// The duplicate check ignores case, so "Alpha" and "alpha" are kept once, in the
			// spelling added first.
			if (!contains(element)) {
				VectorSorter
						.addSortedElement((Vector) this, element, true, true);
			}
		} // add

		/**
		 * Returns
		 * <code>true</code> if this vector contains the specified String,
		 * ignoring case.
		 * 
		 * @param elem
		 *            String hostname
		 * @return boolean
		 */
		public boolean contains(String elem) {
			int sz = size();
			// A null name is never reported as present. add() already turns blank names away
			// before calling this.
			if (elem == null)
				return false;

			for (int i = 0; i < sz; i++) {
				if (elem.equalsIgnoreCase((String) elementAt(i)))
					return true;
			}
			return false;
		}

	} // nested SortedHostsVector

} // DeviceHostsPage
