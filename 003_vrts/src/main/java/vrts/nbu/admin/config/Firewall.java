package vrts.nbu.admin.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.TriStateCheckBox;

/** A view that supports editing of firewall information for each host.
 */
class Firewall extends ConfigObject
	implements ActionListener, ItemListener, ListSelectionListener
{
	/** A String for the title node
	 */
	private String title = LocalizedConstants.SS_Firewall;

	private LightComboBox lcSelHosts;
	private CommonLabel clServer, clHosts;
	private TriStateCheckBox tcbConnectNonPrivileged;
	private TriStateCheckBox tcbConnectVnetExtra;
	private CommonRadioButton rbAuto;
	private CommonRadioButton rbVnetd;
	private CommonRadioButton rbDaemon;
	private JPanel jpDaemon;	//panel for daemon connection port
	private JPanel jpAttrs;	//panel for attributes
	private JList jlHosts;
	private CommonImageButton cbAdd, cbRemove;

	/** A Vector containing the names of the hosts whose CONNECT_OPTIONS
	  * are currently displayed.
	  */
	private Vector hostsVector = new Vector(8);

	/** Validator for checking the uniqueness of hostnames while adding the
	 * hostnames in the text field.
	 */
	private UniqueHostnameValidator hostnameValidator =
		new UniqueHostnameValidator(this);

	/** True while the host list is being refreshed.*/
	private boolean refreshing;
	/**
	 * Positions count values after the host name within one CONNECT_OPTIONS entry, starting at 1.
	 */
	private static final int posConnNonPrivileged = 1;
	private static final int posConnVnetExtra = 2;
	private static final int posDaemonConnectPort = 3;

	/** Returns the node ID of the firewall view.
	 * @return the firewall node ID
	 */
	protected int getNodeID() { return 23; }

	/**	Returns the name that should be the used in the display tree
	 *	if this ConfigObject type is placed in the tree.
	 *
	 */	String getDisplayName() { return title; }

	private void enableSpecificFeaturesFor(String hostname) {
		// A host type of 3 hides the two checkboxes. Hidden fields are neither loaded nor saved,
		// so their values in CONNECT_OPTIONS are left untouched; the same holds for the daemon
		// panel below.
		boolean platform = HPD.getHostType()!= 3;
		tcbConnectNonPrivileged.setVisible(platform);
		tcbConnectVnetExtra.setVisible(platform);

		//enable the Daemon Connection Port panel only for hosts
		//with release number 451000 or later
		boolean daemonFlag = HPD.getHost(hostname).getReleaseNumber() >= 451000;
		jpDaemon.setVisible(daemonFlag);
	}

	/**
	 * Refreshes the contents of the panel.  If forceRefresh is set or the
	 * host list had the focus, the server combobox is refilled and
	 * <code>refreshPanelFor</code> is called with its first server;
	 * otherwise with the selected server.
	 *
	 * @param forceRefresh forces the refresh regardless of whether or not
	 * 	the lastFocus is appropriate.
	 */
	protected void refreshPanel(boolean forceRefresh)
	{

		if (forceRefresh || lastFocus == jlHosts) {
			// The listener is removed while refilling, because changing the items can change the
			// selection and would otherwise save into and reload a server partway through the
			// refill.
			lcSelHosts.removeItemListener(this);
			lcSelHosts.removeAllItems();
			Enumeration enumeration = HPD.getHostNamesEnum();
			while(enumeration.hasMoreElements()) {
				String string = (String)enumeration.nextElement();
				lcSelHosts.addItem(string);
			}
			// Right after the refill the first server is the one shown, so its features decide
			// which fields are visible.
			enableSpecificFeaturesFor((String)lcSelHosts.getItemAt(0));
			refreshPanelFor((String) lcSelHosts.getItemAt(0), forceRefresh);
			lcSelHosts.addItemListener(this);
		}
		else {
			refreshPanelFor((String) lcSelHosts.getSelectedItem(), forceRefresh);
		}
	}

	/** Getting the list of hosts under the CONNECT_OPTIONS option.
	  */
	private void getHostsList(String server) {
		this.hostsVector.clear();
		String connectOptions = HPD.getProperty(server + "." + "CONNECT_OPTIONS");
		// Each entry is a host name followed by three values, so only every fourth token is
		// collected as a host.
		StringTokenizer st = new StringTokenizer(connectOptions, " \t");

		while(st.hasMoreTokens()) {
			String host = st.nextToken();
			this.hostsVector.add(host);
			// skip the three attribute values of this host
			st.nextToken();
			st.nextToken();
			st.nextToken();
		}
	}

	/**
	 * Refreshes the contents of the panel.  If forceRefresh
	 * is true or the host list had the focus, the host list is reloaded.
	 * Otherwise, it checks the lastFocus and only updates the attributes
	 * if that was one of the attribute fields.
	 */
	private void refreshPanelFor(String server, boolean forceRefresh)
	{
		String serverstr = server + ".";

		if (forceRefresh || lastFocus == jlHosts) {
			getHostsList(server);
			if (hostsVector.size() > 0)
				enableFields(true);
			else
				enableFields(false);

			// The selection listener is detached while the data is replaced, so clearing the old
			// selection does not save the fields into a host of the new list.
			jlHosts.removeListSelectionListener(this);
			jlHosts.setListData(this.hostsVector);
			jlHosts.addListSelectionListener(this);
			// Selecting the first host fires valueChanged; refreshing tells it not to save the
			// fields, which still show the previous server's values.
			refreshing = true;
			if (hostsVector.size() > 0)
				jlHosts.setSelectedIndex(0);
			refreshing = false;
		}

			// This will really only ever be not null if something was selected.
		if (!forceRefresh &&
				(lastFocus == tcbConnectNonPrivileged ||
				 lastFocus == tcbConnectVnetExtra ||
				 lastFocus == rbAuto ||
				 lastFocus == rbVnetd||
				 lastFocus == rbDaemon))
			refreshAttributesFor((String) jlHosts.getSelectedValue(),
											false);
	}

	/** Update the Attrs panel.
	 */
	private void refreshAttributesFor(String host, boolean forceRefresh) {
		if (host == null)
			return;

		int []array = null;
		int tmpCurrent = 0;
		String conn = HPD.getProperty(lcSelHosts.getSelectedItem() + "." + "CONNECT_OPTIONS");

		// Each field is reloaded only if it is shown and either a full refresh is asked for or it
		// had the focus, so a partial refresh leaves the other fields as the user set them.
		if (tcbConnectNonPrivileged.isVisible() && (forceRefresh ||
								lastFocus == tcbConnectNonPrivileged)) {
			String s = getAttribute(conn, host, posConnNonPrivileged);
			tcbConnectNonPrivileged.setSelected(s.equals("1"));
		}

		if (tcbConnectVnetExtra.isVisible() && (forceRefresh ||
								lastFocus == tcbConnectVnetExtra)) {
			String s = getAttribute(conn, host, posConnVnetExtra);
			tcbConnectVnetExtra.setSelected(s.equals("1"));
		}

		if (jpDaemon.isVisible() && (forceRefresh ||
								lastFocus == rbAuto ||
								lastFocus == rbVnetd ||
								lastFocus == rbDaemon))
		{
			String value = getAttribute(conn, host, posDaemonConnectPort);
			setDaemonConnectionPort(value);
		}
	}

	/** Save panel for the selected host. Intended for browsing the hosts.
	 */
	private void savePanelFor(String server) {
		String host = (String) jlHosts.getSelectedValue();
		if (host != null)
			saveAttributesFor(server, host);
	}

	/** Save all the fields for the selected host.
	 */
	private void saveAttributesFor(String server, String host) {
		if (host == null)
			return;

		String serverstr = server + ".";
		String conn = HPD.getProperty(serverstr+"CONNECT_OPTIONS");

		if (tcbConnectNonPrivileged.isVisible())
			conn = putAttribute(conn, host, posConnNonPrivileged,
					tcbConnectNonPrivileged.isSelected()?"1":"0");
		if (tcbConnectVnetExtra.isVisible())
			conn = putAttribute(conn, host, posConnVnetExtra,
					tcbConnectVnetExtra.isSelected()?"1":"0");
		if (jpDaemon.isVisible())
			conn = putAttribute(conn, host, posDaemonConnectPort,
					getDaemonConnectionPort());

		HPD.setProperty(serverstr+"CONNECT_OPTIONS", conn);
	}

	/**
	 * Update any properties that have been changed.  Saves the attributes
	 * of the selected host into the CONNECT_OPTIONS property of the
	 * selected server.
	 * @return null
	 */
	String updateChangedProperties()
	{
		// Only the selected host of the selected server is written back here; the other hosts were
		// saved when the selection moved away from them.
		savePanelFor((String)lcSelHosts.getSelectedItem());
		String serverstr = lcSelHosts.getSelectedItem() + ".";

		return null;
	}

	/**
	 * Returns the icon to display.
	 * @return the firewall icon
	 */
	ImageIcon getImageIcon()
	{
		return new ImageIcon(LocalizedConstants.URL_GF_Firewall);
	}

	/** Helper function to set the daemon ConnectionPort
	 *
	 */
	private void setDaemonConnectionPort(String value) {
		// Values other than "0", "1" and "2" leave the radio selection as it was.
		if (value.equals("0"))
			rbAuto.setSelected(true);
		else if (value.equals("1"))
			rbVnetd.setSelected(true);
		else if (value.equals("2"))
			rbDaemon.setSelected(true);
	}

	/** Helper function to retrieve the result from Daemon Connection Port
	 */
	private String getDaemonConnectionPort() {
		// Stays empty only if no button of the group is selected, and that empty value is then
		// written into CONNECT_OPTIONS.
		String value = "";
		if (rbAuto.isSelected())
			value = "0";
		else if (rbVnetd.isSelected())
			value = "1";
		else if (rbDaemon.isSelected())
			value = "2";

		return value;
	}
	/**
	 * Create the JPanel that contains whatever it is I do.  Will be added
	 * to the global application.
	 *	@return a JPanel that will be used to display this ConfigObject
	 */
	protected JPanel getMyDisplayComponent()
	{
		lcSelHosts = new LightComboBox();
		lcSelHosts.addItemListener(this);
		clServer = new CommonLabel(LocalizedConstants.LB_SelectedHosts);
		clHosts = new CommonLabel(vrts.nbu.admin.LocalizedConstants.LB_Hosts);
		cbAdd = new CommonImageButton(LocalizedConstants.BTc_Add);
		cbRemove = new CommonImageButton(LocalizedConstants.BT_Rem);

		tcbConnectNonPrivileged = new TriStateCheckBox(LocalizedConstants.BT_Connect_non_privileged);
		tcbConnectVnetExtra = new TriStateCheckBox(LocalizedConstants.BT_Connect_vnet_extra);

		rbAuto = new CommonRadioButton(LocalizedConstants.BT_Automatic,
						true);
		rbVnetd = new CommonRadioButton(LocalizedConstants.BT_Vnetd_Only);
		rbDaemon = new CommonRadioButton(LocalizedConstants.BT_Daemon_Port_Only);
		ButtonGroup rbBG = new ButtonGroup();
		rbBG.add(rbAuto);
		rbBG.add(rbVnetd);
		rbBG.add(rbDaemon);

		jlHosts = new JList();
		jlHosts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jlHosts.setVisibleRowCount(5);
		jlHosts.addListSelectionListener(this);

		cbAdd.addActionListener(this);
		cbRemove.addActionListener(this);

		tcbConnectNonPrivileged.setTriStateBehavior(false);
		tcbConnectVnetExtra.setTriStateBehavior(false);

		Insets zeroInsets = new Insets(0,0,0,0);
		Insets topInsets = new Insets(10,0,0,0);

		JPanel jpButtons = new JPanel(new GridLayout(2, 1));
		jpButtons.add(cbAdd);
		jpButtons.add(cbRemove);
		JPanel jp = new JPanel();
		jp.add(jpButtons);
		JScrollPane jspMain = new JScrollPane (jlHosts);

		// panel for the daemon connection port
		jpDaemon = new JPanel(new GridBagLayout());
		jpDaemon.setBorder(new TitledBorder(LocalizedConstants.SS_Daemon_Connection_Port));
		GUIHelper.addTo(jpDaemon, rbAuto, 0,0, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, zeroInsets, 0, 0);
		GUIHelper.addTo(jpDaemon, rbVnetd, 0,1, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, zeroInsets, 0, 0);
		GUIHelper.addTo(jpDaemon, rbDaemon, 0,2, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, zeroInsets, 0, 0);

		jpAttrs = new JPanel(new GridBagLayout());
		jpAttrs.setBorder(new TitledBorder(LocalizedConstants.SS_Attributes));
		GUIHelper.addTo(jpAttrs, tcbConnectNonPrivileged, 0,0, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, zeroInsets, 0, 0);
		GUIHelper.addTo(jpAttrs, tcbConnectVnetExtra, 0,1, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, zeroInsets, 0, 0);

		GUIHelper.addTo(jpAttrs, jpDaemon, 0, 2, 1,1, 0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,zeroInsets,50,0);

		JPanel jpMain = new JPanel(new GridBagLayout());
		jpMain.setBorder(new EmptyBorder(5,5,5,5));
		GUIHelper.addTo(jpMain, clServer, 0,0, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,10), 0,0);
		GUIHelper.addTo(jpMain, lcSelHosts, 1,0, 1,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, zeroInsets, 0,0);
		GUIHelper.addTo(jpMain, clHosts, 0,1, 3,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, topInsets, 0,0);
		GUIHelper.addTo(jpMain, jspMain, 0,2, 2,1, 1.0,0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, zeroInsets, 0,0);
		GUIHelper.addTo(jpMain, jp, 2,2, 1,1, 0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, zeroInsets, 0,0);
		GUIHelper.addTo(jpMain, jpAttrs, 0,3,3,1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, zeroInsets, 0,0);

		addFocusListener(jpMain);
		return jpMain;
	}

	/**	Handles the button presses.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();

		if (source == cbAdd)
			addClicked();
		else if (source == cbRemove)
			removeClicked();
	}

	/** Called when the cbAdd button is clicked.
	 */
	private void addClicked() {
		InputTextDialog inputTextDialog = new InputTextDialog(HPD.getInstance(), LocalizedConstants.SS_AddHost, LocalizedConstants.SS_Enter_Host_Name, true);
		inputTextDialog.addEmptyStringValidator(LocalizedConstants.ERROR_Invalid_Host_name_specified);
		inputTextDialog.addValidator(hostnameValidator, LocalizedConstants.ERROR_Invalid_Host_name_specified);
		inputTextDialog.setInputText("");
		inputTextDialog.setVisible(true);

		if (inputTextDialog.getResult() == 0) {
			String host = inputTextDialog.getInputText().trim();
			String server = (String) lcSelHosts.getSelectedItem();
			savePanelFor(server);
			String serverstr = server + ".";
			String connectoptions = HPD.getProperty(serverstr + "CONNECT_OPTIONS");
			// An empty property gets the first entry with no separator; later entries are appended
			// after a tab. Each new host starts with the default attribute string, so with a
			// default of D, adding c to "a D" gives "a D\tc D".
			if (connectoptions.length() == 0)
				connectoptions = host + " " +
						HPD.getDefaultProperty("CONNECT_OPTIONS");
			else
				connectoptions += "\t" + host +" "+ HPD.getDefaultProperty("CONNECT_OPTIONS");
			HPD.setProperty(serverstr+"CONNECT_OPTIONS", connectoptions);
			hostsVector.add(host);
			// Fields are enabled only on the step from no hosts to one.
			if (hostsVector.size() == 1)
				enableFields(true);
			jlHosts.removeListSelectionListener(this);
			jlHosts.setListData(this.hostsVector);
			jlHosts.addListSelectionListener(this);
			jlHosts.setSelectedIndex(hostsVector.size()-1);
		}
		inputTextDialog.dispose();
	}

	/** Helper for removeClicked(). Removes the hostname from the
	  * CONNECT_OPTIONS property for a particular server.
	  */
	private String removeHost(String conn_options, String hostname) {
		// Delimiters come back as tokens, so each entry reads host, separator, value, separator,
		// value, separator, value, and then an optional separator before the next host. The six
		// calls below consume exactly that, which holds only with a single separator character
		// between every pair of tokens. For "a 0 1 2\tb 1 0 0", removing a leaves "b 1 0 0".
		StringTokenizer st = new StringTokenizer(conn_options, " \t", true);
		StringBuffer sb = new StringBuffer();

		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.equals(hostname)) {
				st.nextToken();
				st.nextToken();
				st.nextToken();
				st.nextToken();
				st.nextToken();
				st.nextToken();
				if (st.hasMoreTokens())
					st.nextToken();
				else if (sb.length() > 0)
					sb.setLength(sb.length() - 1);
			}
			else {
				sb.append(token);
				sb.append(st.nextToken());
				sb.append(st.nextToken());
				sb.append(st.nextToken());
				sb.append(st.nextToken());
				sb.append(st.nextToken());
				sb.append(st.nextToken());
				if (st.hasMoreTokens())
					sb.append(st.nextToken());
			}
		}

		return sb.toString();
	}

	/** Called when the cbRemove button is clicked.
	 */
	private void removeClicked() {
		int position = jlHosts.getSelectedIndex();
		// Both -1, meaning no selection, and an index past the host list are ignored.
		if (position != -1 && position < hostsVector.size()) {
			jlHosts.removeListSelectionListener(this);
			String server = (String) lcSelHosts.getSelectedItem();
			String serverstr = server + ".";
			String conn_options = HPD.getProperty(serverstr+"CONNECT_OPTIONS");
			conn_options = removeHost(conn_options,
								(String) hostsVector.elementAt(position));
			HPD.setProperty(serverstr+"CONNECT_OPTIONS", conn_options);
			hostsVector.removeElementAt(position);
			if (hostsVector.size() == 0)
				enableFields(false);
			jlHosts.setListData(this.hostsVector);
			jlHosts.addListSelectionListener(this);
			// After removal the same index holds the next host; if the last host was removed, the
			// one before it is selected instead, and nothing is selected once the list is empty.
			if (hostsVector.size() >= position+1)
				jlHosts.setSelectedIndex(position);
			else if (hostsVector.size() > 0)
				jlHosts.setSelectedIndex(position-1);
		}
	}

	/**The server combobox been selected is intercepted over here.
	*/
	public void itemStateChanged(ItemEvent ie) {
		 // The combo box reports DESELECTED for the old server before SELECTED for the new one, so
		 // the fields are written back to the old server's CONNECT_OPTIONS before being reloaded
		 // for the new one.
		 if (ie.getStateChange() == ItemEvent.DESELECTED)
				savePanelFor((String) ie.getItem());
		 else if (ie.getStateChange() == ItemEvent.SELECTED) {
			enableSpecificFeaturesFor((String) ie.getItem());
			refreshPanelFor((String) ie.getItem(), true);
		 }
	}

	/** List selection changed intercepted. The previous host index
	 * attributes are saved and the attributes for the selected host
	 * are displayed.
	 */
	public void valueChanged(ListSelectionEvent lse) {
		if (lse.getValueIsAdjusting())
			return;

		int firstIndex = lse.getFirstIndex();
		int lastIndex = lse.getLastIndex();

		if (firstIndex >= 0 &&
		    firstIndex < hostsVector.size() &&
		    lastIndex >= 0 &&
		    lastIndex < hostsVector.size()) {

			String host;
			// firstIndex and lastIndex bound the rows whose selection changed; the one that is not
			// now selected is the host that was being shown.
			if (firstIndex == jlHosts.getSelectedIndex())
					host = (String) jlHosts.getModel().getElementAt(lastIndex);
			else
				host = (String) jlHosts.getModel().getElementAt(firstIndex);

			// The fields still hold the previous host's values here, so they are saved before
			// refreshAttributesFor below overwrites them; this must stay ahead of that call. The
			// refreshing flag skips the save when the selection is set during a refill, since the
			// fields then belong to another server.
			if (!refreshing && firstIndex != lastIndex)
				saveAttributesFor((String) lcSelHosts.getSelectedItem(), host);
		}

		refreshAttributesFor((String) jlHosts.getSelectedValue(), true);
	}

	/** Enables or disables the attribute fields.
	  */
	private void enableFields(boolean enabled) {
			tcbConnectNonPrivileged.setEnabled(enabled);
			tcbConnectVnetExtra.setEnabled(enabled);
			rbAuto.setEnabled(enabled);
			rbVnetd.setEnabled(enabled);
			rbDaemon.setEnabled(enabled);
	}

	/**
	 * resetToSaved() - method to reset the panel to the properly saved items.
	 * Resets either the whole host list or the attribute that had the
	 * focus to the properly saved value.
	 */
	protected void resetToSaved()
	{
		String serverstr = lcSelHosts.getSelectedItem() + ".";
		// With the host list focused, the whole property for the server returns to its saved
		// value, including any hosts added or removed since.
		if (lastFocus == jlHosts)  {
			HPD.resetProperty(serverstr+"CONNECT_OPTIONS");
			return;
		}

		if (tcbConnectNonPrivileged.isVisible() && lastFocus == tcbConnectNonPrivileged)
			resetAttribute((String) lcSelHosts.getSelectedItem(),
						(String) jlHosts.getSelectedValue(),
						posConnNonPrivileged);
		else if (tcbConnectVnetExtra.isVisible() && lastFocus == tcbConnectVnetExtra)
			resetAttribute((String) lcSelHosts.getSelectedItem(),
						(String) jlHosts.getSelectedValue(),
						posConnVnetExtra);
		else if (jpDaemon.isVisible() && (lastFocus == rbAuto ||
				lastFocus == rbVnetd ||
				lastFocus == rbDaemon))
		{
			resetAttribute((String) lcSelHosts.getSelectedItem(),
						(String) jlHosts.getSelectedValue(),
						posDaemonConnectPort);
		}
	}

	/** Resets one attribute of the given host to its last saved value.
	*/
	private void resetAttribute(String server, String host, int position) {
		String key = server + "." + "CONNECT_OPTIONS";
		String conn = HPD.getProperty(key);
		if (conn.equals("") || conn == null)
			return;

		// Reads from the saved value and writes into the current one, so only this one attribute
		// of this one host is restored.
		String prop = getAttribute(HPD.getOriginalProperty(key),host,position);
			//if the specified host has been deleted
			//wrt the original properties then nothing.
			if (prop == null)
				return;

		conn = putAttribute(conn, host, position, prop);
		HPD.setProperty(key, conn);
	}

	/** Helper function to retrieve the state of the host.
	 */
	private String getAttribute(String str, String host, int position) {
		// Without delimiter tokens each entry is exactly four tokens: the host and its three
		// values. Returns null when the host is not present, which resetAttribute uses to tell
		// that a host is missing from the saved value.
		StringTokenizer st = new StringTokenizer(str, " \t");
		while(st.hasMoreTokens()) {
			String temp = st.nextToken();
			if (temp.equals(host)) {
				// Skips position - 1 values, so position 1 returns the first value after the host.
				while(position-- > 1)
					st.nextToken();
				return st.nextToken();
			}
			else {
				st.nextToken();
				st.nextToken();
				st.nextToken();
			}
		}
		return null;
	}

	/** Helper function to set one attribute of the host.
	 */
	private String putAttribute(String str, String host, int position, String attr) {
		// Copies the string unchanged except for one value of the matching host, where position 1
		// to 3 counts values after the host name. For "b 1 0 0" with host b, position 2 and attr
		// "1", the result is "b 1 1 0". As in removeHost, one separator character between tokens
		// is assumed.
		StringTokenizer st = new StringTokenizer(str, " \t", true);
		StringBuffer sb = new StringBuffer();
		while(st.hasMoreTokens()) {
			String temp = st.nextToken();
			sb.append(temp);
			sb.append(st.nextToken());
			if (temp.equals(host)) {
				// Each pass copies one earlier value and the separator after it, so position - 1
				// values stay as they were.
				while(position-- > 1) {
					sb.append(st.nextToken());
					sb.append(st.nextToken());
				}
				sb.append(attr);
				// Drops the old value that attr replaces; everything after it is copied as is.
				st.nextToken();
				while(st.hasMoreTokens())
					sb.append(st.nextToken());
				return sb.toString();
			}
			else {
				sb.append(st.nextToken());
				sb.append(st.nextToken());
				sb.append(st.nextToken());
				sb.append(st.nextToken());
				sb.append(st.nextToken());
				if (st.hasMoreTokens())
					sb.append(st.nextToken());
			}
		}

		return sb.toString();
	}

	protected void resetAllToSaved()
	{
		String serverstr = lcSelHosts.getSelectedItem() + ".";
		HPD.resetProperty(serverstr+"CONNECT_OPTIONS");
	}

	protected void resetToDefaults()
	{
		String serverstr = lcSelHosts.getSelectedItem() + ".";
		String prop = serverstr + "CONNECT_OPTIONS";
		StringBuffer sb = new StringBuffer();
		// Rebuilds the property from the hosts now listed, each with the default attribute string,
		// tab separated: hosts a and b with a default of D give "a D\tb D".
		for(int i=0; i < hostsVector.size(); i++)
		{
			if(sb.length() != 0) sb.append("\t");
			sb.append(hostsVector.elementAt(i));
			sb.append(
				" "+ HPD.getDefaultProperty("CONNECT_OPTIONS"));
		}
		HPD.setProperty(prop, sb.toString());
	}

	/** Extension of the HostnameValidator which checks the uniqueness of the
	 * given host name also.
	 */
	private static class UniqueHostnameValidator extends HostnameValidator {
		/** The firewall for which the unique hostname has to be checked.
		 */
		private final Firewall firewall;

		/** Constructor which receives the firewall whose hostname has to
		 * be checked.
		 */
		public UniqueHostnameValidator(Firewall firewall) {
			this.firewall = firewall;
		}

		/** Checks whether the given hostname is valid hostname and also
		 * whether that is not already added in the firewall list. Comparison
		 * is done on the complete hostname. So the user cannot specify
		 * fully qualified hostname and non-fully qualified hostname together.
		 * <br>
		 * For example, if firewall host list contains far.away.example, the user
		 * cannot add far to the list. The reverse is also true.
		 */
		public boolean isValid(String hostname) {
			if (hostname == null)
				return false;

			hostname = hostname.trim();
			// The comparison is exact and case-sensitive on the trimmed name; a duplicate is
			// rejected before the general hostname check runs.
			for (int hostIndex = firewall.hostsVector.size() - 1;
					hostIndex >= 0; hostIndex--) {
				if (firewall.hostsVector.elementAt(hostIndex).equals(
						hostname)) {
					return false;
				}
			}

			return super.isValid(hostname);
		}
	}
}
