/*
 * Presents a panel that edits, per host, two YES/NO restore flags and a list of clients with five
 * attributes each, all held in the HPD property store. refreshPanel parses each host's
 * CLI_CA_CLIENT_ATTRIBUTES string into the clientProps cache. refreshPanelFor and
 * refreshAttributesFor copy cached values into the widgets, and saveAttributesFor copies widget
 * values back into the cache. savePanelFor then turns the cache back into one comma-separated
 * entry list per host. The host combo box and client list listeners drive these calls, saving what
 * is being left before loading what is selected, while the reset methods restore saved, original
 * or default values directly in HPD.
 */
package vrts.nbu.admin.config;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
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

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.TriStateCheckBox;

/**
 * Extends ConfigObject, from which it uses HPD, lastFocus and addFocusListener. It is its own
 * listener for the Add and Remove buttons, the host combo box and the client list.
 */
class ClientAttributes extends ConfigObject implements ActionListener, ItemListener, ListSelectionListener {
    /**
     * title is returned by getDisplayName() as the panel's title in the GUI
     */
    private String title = LocalizedConstants.SS_Client_Attributes;
    
    /**
     * lcSelHosts is a combo box containing list of hosts
     */
    private LightComboBox lcSelHosts;
    
    /**
     * clServer is a label for lcSelHost combo box
     */
    private CommonLabel clServer;
    
    /**
     * clClients is a label for jlClients host list
     */
    private CommonLabel clClients;
    
    /**
     * clMaxDataStreams is a label for ansMaxDataStreams spinner
     */
    private CommonLabel clMaxDataStreams; 
    
    /**
     * tcbDisallowClientBrowseRestore, tcbDisallowClientRestore, tcbConnectNonReserved and tcbNoCallBack are 
     * two-state checkboxes for host and client settings
     */
    private TriStateCheckBox tcbDisallowClientBrowseRestore, tcbDisallowClientRestore, tcbConnectNonReserved, tcbNoCallBack;
    
    /**
     * jlClients is a list containing the clients of the selected host
     */
    private JList jlClients;
    
    /**
     * cbAdd and cbRemove are buttons for adding and removing items from the list
     */
    private CommonImageButton cbAdd, cbRemove;
    
    /**
     * rbUseServerSettings, rbAllowBoth, rbAllowListOnly, rbDenyBoth are radio buttons displaying settings for server list restore
     */
    private CommonRadioButton rbUseServerSettings, rbAllowBoth, rbAllowListOnly, rbDenyBoth;
    
    /**
     * rbPermitAccess, rbDenyAccess and rbUseClientSettings are radio buttons displaying settings for server free browse
     */
    private CommonRadioButton rbPermitAccess, rbDenyAccess, rbUseClientSettings;
    
    /**
     * ansMaxDataStreams is a spinner for client settings
     */
    private AutoNumberSpinner ansMaxDataStreams;
    
    /**
     * strAdd is message for the cbAdd button
     */
    private String strAdd = LocalizedConstants.BTc_Add;
    
    /**
     * strRemove is message for the cbRemove button
     */
    private String strRemove = LocalizedConstants.BT_Rem;
    
    /**
     * clientsVector contains data for jlClients list
     */
    private Vector clientsVector = new Vector(8);
    
    /**
     * hostnameValidator does validation of entered host names against bad input (not a unique name, bad hostname)
     */
    private UniqueHostnameValidator hostnameValidator = new UniqueHostnameValidator(this);
    
    /**
     * Local cache for client data for each server
     * available attributes (they need to be put together before saving gui data)
     * CLIENTS (ArrayList of client names for a server)
     * Format of variables is <servername>.CLIENTS
     * CLI_CA_CONNECT_NON_RESERVED
     * CLI_CA_FREE_BROWSE
     * CLI_CA_LIST_RESTORE
     * CLI_CA_MAX_DATA_STREAMS
     * CLI_CA_NO_CALLBACK
     * Format of variables is <servername>.<clientname>.*
     * These values are for the selected client (jlClients)
     */
    private Hashtable clientProps = new Hashtable(32);
    
    /**
     * True while refreshPanelFor selects the first client of a freshly loaded list. While it is
     * set, valueChanged skips storing widget values into the cache under a client they were not
     * loaded for.
     */
    private boolean refreshing;
    
    /**
     * Constants for API tags (used in cache clientProps)
     * These tags are prepended with <servername>.<clientname>.
     */
    private static final String CA_NO_CALLBACK = "CLI_CA_NO_CALLBACK";
    private static final String CA_CONNECT_NON_RESERVED = "CLI_CA_CONNECT_NON_RESERVED";
    private static final String CA_FREE_BROWSE = "CLI_CA_FREE_BROWSE";
    private static final String CA_LIST_RESTORE = "CLI_CA_LIST_RESTORE";
    private static final String CA_MAX_DATA_STREAMS = "CLI_CA_MAX_DATA_STREAMS";
    /**
     * Unlike the other tags, the value under <host>.CLIENTS is an ArrayList of client names. While
     * that host is shown, the list is kept in the same order as clientsVector.
     */
    private static final String CA_CLIENTS = "CLIENTS";
    
    /**
     * Positions of the attributes in a client's entry
     */
    private static final int posConnectNonReserved = 1;
    /**
     * Positions count from 1 after the client name and follow the order savePanelFor writes:
     * connect, free browse, list restore, max streams, no callback. getAttribute and putAttribute
     * depend on this order.
     */
    private static final int posFreeBrowse = 2;
    private static final int posListRestore = 3;
    private static final int posMaxDataStreams = 4;
    private static final int posNoCallBack = 5;

    protected int getNodeID() {
	return 11;
    }
    
    String getDisplayName() {
	return title;
    }
    
    /**
     * Reload the client cache and refresh the panel as necessary.
     *
     * @param forceUpdate <code>true</code> means refresh all fields,
     *                    <code>false</code> means refresh only the field that last had focus
     */
    protected void refreshPanel(boolean forceUpdate) {
        // The whole cache is rebuilt for every host only when forced or when the client list had
        // focus. Otherwise only the field named by lastFocus is reloaded for the selected host,
        // and the cache is kept.
        if (forceUpdate || lastFocus == jlClients) {
    	// Clear current cache table
            clientProps.clear();
    	// Remove itemListener
    	    lcSelHosts.removeItemListener(this);
    	    // Runs with the item listener removed, so emptying and refilling the combo box fires
    	    // no save or refresh against half-built state. The listener is added back only after
    	    // the first host has been loaded.
    	    lcSelHosts.removeAllItems();
    	// Get host names 
    	    Enumeration en = HPD.getHostNamesEnum();
            while(en.hasMoreElements()) {
        	    String host = (String)en.nextElement();
        	// Add host name to list
        	    lcSelHosts.addItem(host);
        	    
        	    ArrayList ar = null;
        	    String prefix = host + ".";   	    
        	    String prop = HPD.getProperty(prefix + "CLI_CA_CLIENT_ATTRIBUTES");
        	    // Entries look like client|connect|freeBrowse|listRestore|maxStreams|noCallback
        	    // joined by commas, so every six tokens make one client. For example, a|0|1|2|5|0
        	    // caches client a with the values 0, 1, 2, 5 and 0. An entry with fewer values
        	    // makes nextToken throw NoSuchElementException.
        	    StringTokenizer st = new StringTokenizer(prop, "|,");
        	    
        	    while (st.hasMoreTokens()) {
        	        String client = st.nextToken();
        	        String prefixclient = prefix + client + ".";
        	        
        		// The list is created only when the first entry is read, so a host whose property
        		// has no entries gets no CLIENTS key at all.
        		if (ar == null) {
        		    ar = new ArrayList();
        		} 
        		// Cache client name
        		ar.add(client);
        		clientProps.put(prefixclient + CA_CONNECT_NON_RESERVED, st.nextToken());
        		clientProps.put(prefixclient + CA_FREE_BROWSE, st.nextToken());
        		clientProps.put(prefixclient + CA_LIST_RESTORE, st.nextToken());
        		clientProps.put(prefixclient + CA_MAX_DATA_STREAMS, st.nextToken());
        		clientProps.put(prefixclient + CA_NO_CALLBACK, st.nextToken());
        	    }
        	    
        	    if (ar != null) {
        		clientProps.put(prefix + CA_CLIENTS, ar);
        	    }
            }
            // Refresh for the first host in combo box 
            refreshPanelFor((String)lcSelHosts.getItemAt(0), forceUpdate);
            lcSelHosts.addItemListener(this);
        } else {
            refreshPanelFor((String)lcSelHosts.getSelectedItem(), forceUpdate);
        }
    }

    /**
     * Loads the host's two flags and its client list into the widgets. When not forced, only the
     * widget named by lastFocus is reloaded, and attribute widgets are reread from the cache for
     * the client currently selected.
     */
    private void refreshPanelFor(String host, boolean forceUpdate) {
        String prefix = host + ".";
        // Update tcbDisallowClientRestore status
        if (forceUpdate || lastFocus == tcbDisallowClientRestore) {
    	    String cb = HPD.getProperty(prefix + "DISALLOW_CLIENT_RESTORE");
    	    // Any value other than exactly YES, including lower case, leaves the box unchecked.
    	    tcbDisallowClientRestore.setSelected(cb.equals("YES") ? true : false);
        }
    	// Update tcbDisallowClientBrowseRestore status
    	if (forceUpdate || lastFocus == tcbDisallowClientBrowseRestore) {
    	    String cb = HPD.getProperty(prefix + "DISALLOW_CLIENT_LIST_RESTORE");
    	    tcbDisallowClientBrowseRestore.setSelected(cb.equals("YES") ? true : false);
    	}
    	// Update client list
	    if (forceUpdate || lastFocus  == jlClients) {
	        // clientsVector receives a copy of the cached names, so any later add or remove must
	        // update both lists at the same index.
	        clientsVector.clear();
	        ArrayList ar = (ArrayList) clientProps.get(prefix + CA_CLIENTS);
	        if (ar != null) {
	            for (int i=0; i<ar.size(); i++) {
	        	    clientsVector.add(ar.get(i));
	            }
	        }
	        if (clientsVector.size() > 0) {
	            enableFields(true);
	        } else {
	            enableFields(false);
	        }
	        // The selection listener is off while the model is replaced. This keeps the clearing
	        // of the old selection from saving widget values under a client of the new list.
	        jlClients.removeListSelectionListener(this);
	        jlClients.setListData(clientsVector);
	        jlClients.addListSelectionListener(this);
	        
    	    // Selecting row 0 fires valueChanged, which loads the first client's attributes with
    	    // force. The refreshing flag stops it from first writing the widgets' current values
    	    // into the cache.
    	    refreshing = true;
    	    if (clientsVector.size() > 0) {
    		    jlClients.setSelectedIndex(0);
    	    }
    	    refreshing = false;
	    } 

	    // A partial refresh of one attribute widget reads only the cache, not the host property,
	    // and applies to the client selected in the list.
	    if (!forceUpdate &&
	        (lastFocus == ansMaxDataStreams ||
	        lastFocus == tcbConnectNonReserved ||
	        lastFocus == tcbNoCallBack ||
	        lastFocus == rbUseServerSettings ||
	        lastFocus == rbAllowBoth ||
	        lastFocus == rbAllowListOnly ||
	        lastFocus == rbDenyBoth||
	        lastFocus == rbPermitAccess ||
	        lastFocus == rbDenyAccess ||
	        lastFocus == rbUseClientSettings)) {
	        
	        refreshAttributesFor((String)jlClients.getSelectedValue(), false);
	    }
    }
    
    /**
     * Copies the cached attributes of the given client on the selected host into the widgets. A
     * null client, as when the list is empty, changes nothing.
     */
    private void refreshAttributesFor(String client, boolean forceUpdate) {
        if (client == null) return;
	    int cv = 0;
	    String prefix = lcSelHosts.getSelectedItem() + "." + client + ".";

	    if (forceUpdate || lastFocus == ansMaxDataStreams) {
	        String tmpVal = (String)clientProps.get(prefix + CA_MAX_DATA_STREAMS);
		    // A missing or non-numeric cached value falls back to the store's default. parseInt on
		    // null also throws NumberFormatException, so a missing key takes this path too.
		    try {
		        ansMaxDataStreams.setCurrentValue(Integer.parseInt(tmpVal));
		    } catch (NumberFormatException e) {
		        ansMaxDataStreams.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("CLI_CA_MAX_DATA_STREAMS")));
		    }
	    }
	
	    if (forceUpdate || lastFocus == tcbConnectNonReserved) {
	        String connect = (String)clientProps.get(prefix + CA_CONNECT_NON_RESERVED);
	        // Only the string 1 checks the box; 0 or any other value clears it.
	        tcbConnectNonReserved.setSelected(connect.equals("1") ? true : false);
	    }
	
	    if (forceUpdate || lastFocus == tcbNoCallBack) {
            String callback = (String)clientProps.get(prefix + CA_NO_CALLBACK);
	        tcbNoCallBack.setSelected(callback.equals("1") ? true : false);
	    }
	
	    if (forceUpdate || lastFocus == rbUseServerSettings || lastFocus == rbAllowBoth || lastFocus == rbAllowListOnly || lastFocus == rbDenyBoth) {
	        String list = (String)clientProps.get(prefix + CA_LIST_RESTORE);

	        // Codes 0 to 3 select the four list-restore buttons in the order saveAttributesFor
	        // writes them. Any other number leaves the group unchanged, and a non-numeric value
	        // throws NumberFormatException.
	        switch(Integer.parseInt(list)) {
	        case 0:
		    rbUseServerSettings.setSelected(true);
		    break;
		    
		case 1:
		    rbAllowBoth.setSelected(true);
		    break;
		    
		case 2:
		    rbAllowListOnly.setSelected(true);
		    break;
		    
		case 3:
		    rbDenyBoth.setSelected(true);
		    break;	
		}
	    }
	    
    	if (forceUpdate || lastFocus == rbPermitAccess || lastFocus == rbDenyAccess || lastFocus == rbUseClientSettings) {
	        String browse = (String)clientProps.get(prefix + CA_FREE_BROWSE);

	        // Codes 0, 1 and 2 select permit, deny and use-client-settings, mirroring
	        // saveAttributesFor. Other numbers leave the selection unchanged.
	        switch(Integer.parseInt(browse)) {
	    	case 0:
		    rbPermitAccess.setSelected(true);
		    break;
		    
		case 1:
		    rbDenyAccess.setSelected(true);
		    break;
				    
		case 2:
		    rbUseClientSettings.setSelected(true);
		    break;
	        }
	    }
    }
        
    /**
     * Store the settings of the given host and the client attributes
     * of all hosts in HPD
     */
    private void savePanelFor(String host) {
	    // Save static elements in case user has choosen new server
	    String prefix = host + ".";
        // Flags are written under the host passed in. itemStateChanged passes the host being left,
        // so its flags are stored before the widgets are reloaded for the new host.
        HPD.setProperty(prefix + "DISALLOW_CLIENT_RESTORE", (tcbDisallowClientRestore.isSelected() ? "YES" : "NO"));
	    HPD.setProperty(prefix + "DISALLOW_CLIENT_LIST_RESTORE", (tcbDisallowClientBrowseRestore.isSelected() ? "YES" : "NO"));
    
	    // Save client's attributes
	    String client = (String)jlClients.getSelectedValue();
	    // The selected client's widget values go into the cache first, so the strings rebuilt
	    // below include edits not yet saved by a selection change.
	    if (client != null) {
	        saveAttributesFor(host + "." + client + ".");
	    }
	    
	    // One buffer is reset and reused for each host. Every host that has a CLIENTS list gets
	    // its whole CLI_CA_CLIENT_ATTRIBUTES property rewritten from the cache, not just the host
	    // passed in.
	    StringBuffer cb = new StringBuffer();
	    Enumeration en = HPD.getHostNamesEnum();
	    // For all available hosts
	    while (en.hasMoreElements()) {
	        String element = (String)en.nextElement();
	        prefix = element + ".";
	        
	        // Construct string that contains all available clients
	        cb.setLength(0);
	        ArrayList ar = (ArrayList) clientProps.get(prefix + CA_CLIENTS);
	        // A host that never had a cached client keeps its property untouched. A host whose
	        // clients were all removed still has an empty list, so it is written as an empty
	        // string.
	        if (ar == null) {
	            continue;
	        }
	        for (int i=0; i<ar.size(); i++) {
	            String clientName = (String)ar.get(i);
	            String prefixclient = prefix + clientName + ".";
		        if (cb.length() != 0) {
	                cb.append(",");
		        }
	          
        		// Builds the same layout refreshPanel parses. For example, clients a and b yield
        		// a|0|1|2|5|0,b|1|0|0|3|1.
        		cb.append(clientName).append("|");
        		cb.append((String)clientProps.get(prefixclient + CA_CONNECT_NON_RESERVED)).append("|");
        		cb.append((String)clientProps.get(prefixclient + CA_FREE_BROWSE)).append("|");
        		cb.append((String)clientProps.get(prefixclient + CA_LIST_RESTORE)).append("|");
        		cb.append((String)clientProps.get(prefixclient + CA_MAX_DATA_STREAMS)).append("|");
        		cb.append((String)clientProps.get(prefixclient + CA_NO_CALLBACK));
	        }
	        HPD.setProperty(prefix + "CLI_CA_CLIENT_ATTRIBUTES", (cb.toString()));
	    }
    }

    /**
     * Update properties elements in client cache
     */
    private void saveAttributesFor(String prefix) {
        // Writes the current widget states into the cache under prefix. The prefix must have the
        // form <host>.<client>. including the trailing dot.
        if (prefix == null) {
            return;
        }
	    // Store values for attributes in local cache
        clientProps.put(prefix + CA_CONNECT_NON_RESERVED, tcbConnectNonReserved.isSelected() ? "1" : "0");
	    clientProps.put(prefix + CA_NO_CALLBACK, tcbNoCallBack.isSelected() ? "1" : "0");
    
        // Save list restore setting
        String tcb;
	    // List-restore codes are allow both 1, list only 2 and deny both 3. The code is 0 when
	    // use-server-settings or no button is selected.
	    if (rbAllowBoth.isSelected()) {
	        tcb = "1";
	    } else if (rbAllowListOnly.isSelected()) {
	        tcb = "2";
	    } else if (rbDenyBoth.isSelected()) {
	        tcb = "3";
	    } else {
	        tcb = "0";
	    }
	    clientProps.put(prefix + CA_LIST_RESTORE, tcb);
	
	    // Free-browse codes are permit 0 and deny 1, with 2 for anything else, which covers
	    // use-client-settings.
	    if (rbPermitAccess.isSelected()) {
	        tcb = "0";
	    } else if (rbDenyAccess.isSelected()) {
	        tcb = "1";
	    } else {
	        tcb = "2";
	    }
	    clientProps.put(prefix + CA_FREE_BROWSE, tcb);
        // Stored as a decimal string, the form refreshAttributesFor parses and savePanelFor copies
        // into the property.
        clientProps.put(prefix + CA_MAX_DATA_STREAMS, "" + ansMaxDataStreams.getCurrentValue());
    }

    /**
     * Store the panel's values in HPD
     */
    String updateChangedProperties() {
	// Save the selected host
        savePanelFor((String)lcSelHosts.getSelectedItem());
	// Returns null in every case; the work done is the write into HPD.
	return null;
    }
    
    ImageIcon getImageIcon() {
	return new ImageIcon(LocalizedConstants.URL_GF_ClientAttributes);
    }
    
    /**
     * Builds the GUI components of the panel and registers the focus listener.
     */
    protected JPanel getMyDisplayComponent() {
	    // Creates the widgets that every refresh and save method dereferences, so those methods
	    // can only run after this one.
	    lcSelHosts = new LightComboBox();
	    lcSelHosts.addItemListener(this);
	    clServer = new CommonLabel(LocalizedConstants.LB_SelectedHosts);
	    clClients = new CommonLabel(LocalizedConstants.LB_Clients);
	    clMaxDataStreams = new CommonLabel(LocalizedConstants.LB_Maximumdata_streams);
	    cbAdd = new CommonImageButton(strAdd);
	    cbRemove = new CommonImageButton(strRemove);
	    tcbDisallowClientBrowseRestore = new TriStateCheckBox(LocalizedConstants.BT_Disallow_client_browse_and_restore);
	    tcbDisallowClientRestore = new TriStateCheckBox(LocalizedConstants.BT_Disallow_client_restore);
	    tcbConnectNonReserved = new TriStateCheckBox(LocalizedConstants.BT_Connect_on_nonreserved_port);
	    tcbNoCallBack = new TriStateCheckBox(LocalizedConstants.BT_No_Callback);
	    jlClients = new JList();
	    // valueChanged relies on single selection when it treats the one unselected index of the
	    // changed range as the previous client.
	    jlClients.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    jlClients.setVisibleRowCount(5);
	    ansMaxDataStreams = new AutoNumberSpinner(5, 1, 0, 99); 
    
	    // For radio buttons
	    rbUseServerSettings = new CommonRadioButton(LocalizedConstants.BT_Use_server_settings);
	    rbAllowBoth = new CommonRadioButton(LocalizedConstants.BT_Allow_both);
	    rbAllowListOnly = new CommonRadioButton(LocalizedConstants.BT_Allow_list_only);
	    rbDenyBoth = new CommonRadioButton(LocalizedConstants.BT_Denyboth);
	    rbPermitAccess = new CommonRadioButton(LocalizedConstants.BT_Permitaccess);
	    rbDenyAccess = new CommonRadioButton(LocalizedConstants.BT_Denyaccess);
	    rbUseClientSettings = new CommonRadioButton(LocalizedConstants.BT_Use_clientsettings);
	    // Two separate groups keep at most one button selected per attribute, which lets
	    // saveAttributesFor map the selection to a single code.
	    ButtonGroup gb = new ButtonGroup();
	    gb.add(rbUseServerSettings);
	    gb.add(rbAllowBoth);
	    gb.add(rbAllowListOnly);
	    gb.add(rbDenyBoth);
	    gb = new ButtonGroup();
	    gb.add(rbPermitAccess);
	    gb.add(rbDenyAccess);
	    gb.add(rbUseClientSettings);
    
	    // Register listeners
	    jlClients.addListSelectionListener(this);
	    cbAdd.addActionListener(this);
	    cbRemove.addActionListener(this);

        // Turn tri-state behavior off
	    tcbConnectNonReserved.setTriStateBehavior(false);
	    tcbNoCallBack.setTriStateBehavior(false);
	    tcbDisallowClientRestore.setTriStateBehavior(false);
	    tcbDisallowClientBrowseRestore.setTriStateBehavior(false);
    
	    // Main panel layout
	    final Insets insNone = new Insets(0, 0, 0, 0);
	    final Insets insTop = new Insets(10, 0, 0, 0);

	    /* Panel for Add/Remove buttons */
	    JPanel jpAddRem = new JPanel(new GridLayout(2, 1));
	    jpAddRem.add(cbAdd);
	    jpAddRem.add(cbRemove);

	    JPanel jpTempDA = new JPanel();
	    jpTempDA.add(jpAddRem);
    
	    JScrollPane spHost = new JScrollPane(jlClients);
    
	    JPanel jpTemp = new JPanel(new GridBagLayout());
	    GUIHelper.addTo(jpTemp, rbUseServerSettings, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpTemp, rbAllowBoth, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpTemp, rbAllowListOnly, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpTemp, rbDenyBoth, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    JPanel jpListRestore1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	    jpListRestore1.add(jpTemp);
	    JPanel jpListRestore = new JPanel(new BorderLayout(0, 0));
	    jpListRestore.setBorder(new TitledBorder(LocalizedConstants.SS_ListRestore));
	    jpListRestore.add(jpListRestore1);

	    jpTemp = new JPanel(new GridBagLayout());
	    GUIHelper.addTo(jpTemp, rbPermitAccess, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpTemp, rbDenyAccess, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpTemp, rbUseClientSettings, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    JPanel jpFreeBrowse1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	    jpFreeBrowse1.add(jpTemp);
	    JPanel jpFreeBrowse = new JPanel(new BorderLayout(0,0));
	    jpFreeBrowse.setBorder(new TitledBorder(LocalizedConstants.SS_FreeBrowse));
	    jpFreeBrowse.add(jpFreeBrowse1);
    
	    // In the attribute area, the callback and non-reserved boxes share the top row. The
	    // list-restore group spans three rows on the left, and the free-browse group, label and
	    // spinner stack on the right.
	    JPanel jpAttr = new JPanel(new GridBagLayout());
	    jpAttr.setBorder(new TitledBorder(LocalizedConstants.SS_Attributes_for_the_selected_client));
	    GUIHelper.addTo(jpAttr, tcbNoCallBack, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpAttr, tcbConnectNonReserved, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpAttr, jpListRestore, 0, 1, 1, 3, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insNone, 0, 0);
	    GUIHelper.addTo(jpAttr, jpFreeBrowse, 1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insNone, 0, 0);
	    GUIHelper.addTo(jpAttr, clMaxDataStreams, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpAttr, ansMaxDataStreams, 1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);

	    JPanel jpCheck1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	    JPanel jpCheck = new JPanel(new GridBagLayout());
	    GUIHelper.addTo(jpCheck, tcbDisallowClientRestore, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpCheck, tcbDisallowClientBrowseRestore, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    jpCheck1.add(jpCheck);
	    
	    // The main grid holds, from top to bottom, the host selector, the host flags, the clients
	    // label, the list with the Add/Remove column beside it, and the attribute area.
	    JPanel jpMain = new JPanel(new GridBagLayout());
	    jpMain.setBorder(new EmptyBorder(2, 2, 2, 2));
	                                             
	    GUIHelper.addTo(jpMain, clServer, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpMain, lcSelHosts, 1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0);
	    GUIHelper.addTo(jpMain, jpCheck1, 0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpMain, clClients,0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpMain, spHost, 0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insNone, 0, 0);
	    GUIHelper.addTo(jpMain, jpTempDA, 2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insNone, 0, 0);
	    GUIHelper.addTo(jpMain, jpAttr, 0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insNone, 0, 0);

	    addFocusListener(jpMain);
	    
	    return jpMain;
    }
    
    // Handle button push
    public void actionPerformed(ActionEvent e) {
        final Object obj = e.getSource();
    
	    if (obj == cbAdd) { //pressed add
	        addClicked();
    	} else if (obj == cbRemove) { //pressed remove
	        removeClicked();
    	}
    }
    
    private void addClicked() {
    	// The dialog rejects an empty name and any name that fails UniqueHostnameValidator, which
    	// checks only the clients of the host currently shown.
    	InputTextDialog itd = new InputTextDialog(
    						  HPD.getInstance(),
    						  LocalizedConstants.SS_AddClient,   // title
    						  LocalizedConstants.SS_Enter_Client_Name,  // text  
    						  true);
    	itd.addEmptyStringValidator(LocalizedConstants.ERROR_Invalid_Host_name_specified);
    	itd.addValidator(hostnameValidator, LocalizedConstants.ERROR_Invalid_Host_name_specified);
    	itd.setInputText("");
    	itd.setVisible(true);
    	// Only a result of 0 adds the client; any other result just disposes the dialog.
    	if (itd.getResult() == 0) {
    	    String name = itd.getInputText().trim();
        
    	    // The name is appended to clientsVector and to the cached CLIENTS list. Both lists
    	    // then keep the same index for removeClicked.
    	    clientsVector.add(name);
        
    	// Put default values to a list
    	    String server = lcSelHosts.getSelectedItem() + ".";
    	    String prefixclient = server + name + ".";
    	    ArrayList ar = (ArrayList)clientProps.get(server + CA_CLIENTS);
    	    if (ar == null) {
    	        ar = new ArrayList();
    	        clientProps.put(server + CA_CLIENTS, ar);
    	    }
    	    ar.add(name);
    	    // A new client starts with the store's defaults for all five attributes, so the next
    	    // savePanelFor writes it out even if it is never edited.
    	    clientProps.put(prefixclient + CA_CONNECT_NON_RESERVED, HPD.getDefaultProperty("CLI_CA_CONNECT_NON_RESERVED"));
    	    clientProps.put(prefixclient + CA_FREE_BROWSE, HPD.getDefaultProperty("CLI_CA_FREE_BROWSE"));
    	    clientProps.put(prefixclient + CA_LIST_RESTORE, HPD.getDefaultProperty("CLI_CA_LIST_RESTORE"));
    	    clientProps.put(prefixclient + CA_MAX_DATA_STREAMS, HPD.getDefaultProperty("CLI_CA_MAX_DATA_STREAMS"));
    	    clientProps.put(prefixclient + CA_NO_CALLBACK, HPD.getDefaultProperty("CLI_CA_NO_CALLBACK"));
                
    	    // Fields are enabled only on the change from an empty list to one client, and they
    	    // stay enabled after that.
    	    if (clientsVector.size() == 1) {
    		    enableFields(true);
    	    }
    
    	    // The previous client's widget values must be cached now. The listener is off while
    	    // setListData clears the selection, so valueChanged will not save them.
    	    String previous = (String)jlClients.getSelectedValue();
    	    if (previous != null) {
    	        saveAttributesFor(server + previous + ".");
    	    }
    	    jlClients.removeListSelectionListener(this);
    	    jlClients.setListData(clientsVector);
    	    jlClients.addListSelectionListener(this);
    
    	    // Selecting the new last row fires valueChanged with equal first and last indexes.
    	    // Nothing is saved, and the new client's defaults are loaded into the widgets.
    	    jlClients.setSelectedIndex(clientsVector.size() - 1);
    	}
    	itd.dispose();
    }

    private void removeClicked() {
        int index = jlClients.getSelectedIndex();

    	// Nothing happens when no row is selected or the index is past the end of the list.
    	if (index == -1 || index >= clientsVector.size()) {
    	    return;
    	}
    
    // Remove the client's cached values 
	    String server = lcSelHosts.getSelectedItem() + ".";
    	// The key prefix is built before removal, while the index still names the client being
    	// removed.
    	String prefixclient = server + (String)clientsVector.elementAt(index) + ".";
    
    	jlClients.removeListSelectionListener(this);
    	// Removing the same index from clientsVector and from the cached list depends on both
    	// holding the names in the same order.
    	clientsVector.removeElementAt(index);
    	ArrayList ar = (ArrayList)clientProps.get(server + CA_CLIENTS);
    	ar.remove(index);
    	// The removed client's widget values are discarded, not saved. Its five cached keys are
    	// deleted so savePanelFor no longer writes it.
    	clientProps.remove(prefixclient + CA_CONNECT_NON_RESERVED);
    	clientProps.remove(prefixclient + CA_FREE_BROWSE);
    	clientProps.remove(prefixclient + CA_LIST_RESTORE);
    	clientProps.remove(prefixclient + CA_MAX_DATA_STREAMS);
    	clientProps.remove(prefixclient + CA_NO_CALLBACK);
    	
    	if (clientsVector.size() == 0) {
    	    enableFields(false);
    	}

    	jlClients.setListData(clientsVector);
    	jlClients.addListSelectionListener(this);
	
    	// The same row is selected again if one is still there, otherwise the row above. For
    	// example, removing row 2 of three selects row 1, and removing the only client selects
    	// nothing. The resulting event has equal indexes, so no stale values are saved onto the
    	// neighbour.
    	if (clientsVector.size() >= index + 1) {
	        jlClients.setSelectedIndex(index);
    	} else if (clientsVector.size() > 0) {
	        jlClients.setSelectedIndex(index - 1);
    	}
    }
    
    public void itemStateChanged(ItemEvent e) {
	    // When the combo box reports DESELECTED for the old host before SELECTED for the new one,
	    // the old host is saved before the new one is loaded. The forced refresh reloads every
	    // widget.
	    if (e.getStateChange() == ItemEvent.DESELECTED) {
	// Save panel content of the host being left
	        savePanelFor((String)e.getItem());
    	} else if (e.getStateChange() == ItemEvent.SELECTED) {
	        refreshPanelFor((String)e.getItem(), true);
    	}
    }
    
    public void valueChanged(ListSelectionEvent e) {
    	// Intermediate events while the selection is still changing are ignored; only the final
    	// state is handled.
    	if (e.getValueIsAdjusting()) {
    		return;
    	}
    	String selected;
    	// The first and last index span every row whose selection changed. In single selection
    	// mode these are the old and new rows, for example 1 and 3 when moving from row 1 to row
    	// 3.
    	int from = e.getFirstIndex();
    	int to = e.getLastIndex();
    	    
    	// The save is skipped if either index lies outside the current list, as after a row was
    	// removed or a shorter list was loaded.
    	if (from >= 0 && from < clientsVector.size() && to >= 0 && to < clientsVector.size()) {
	// The index that is not selected now belongs to the previously selected client
	        if (from == jlClients.getSelectedIndex()) {
	            selected = (String)jlClients.getModel().getElementAt(to);
    	    } else {
	            selected = (String)jlClients.getModel().getElementAt(from);
    	    }
    	    
    	// Save attributes of the previously selected client
	        if (refreshing == false) {
	    	    // Equal indexes mean only one row changed, so there is no distinct previous client
	    	    // whose values could be saved.
	    	    if (from != to) {
	    		    saveAttributesFor(lcSelHosts.getSelectedItem() + "." + selected + ".");
	    	    }
	        }
    	}
    	// The newly selected client's cached values always replace the widget contents, even when
    	// the save above was skipped.
    	refreshAttributesFor((String)jlClients.getSelectedValue(), true);
   }
    
    /**
     * Toggles only the per-client attribute widgets. The host flags, the client list and the
     * Add/Remove buttons are left as they are.
     */
    private void enableFields(boolean what) {
        clMaxDataStreams.setEnabled(what);
    	ansMaxDataStreams.setEnabled(what);
    	tcbConnectNonReserved.setEnabled(what);
    	tcbNoCallBack.setEnabled(what);
    
    	rbUseServerSettings.setEnabled(what);
    	rbAllowBoth.setEnabled(what);
    	rbAllowListOnly.setEnabled(what);
    	rbDenyBoth.setEnabled(what);
    	rbPermitAccess.setEnabled(what);
    	rbDenyAccess.setEnabled(what);
    	rbUseClientSettings.setEnabled(what);
    }

    /**
     * Reset the setting belonging to <code>lastFocus</code> to the saved state.
     */
    protected void resetToSaved() {
	    String prefix = lcSelHosts.getSelectedItem() + ".";

	    // The focused widget picks the single setting to reset. Host flags and the whole client
	    // list go through HPD.resetProperty, while an attribute widget restores just that one
	    // value of the selected client.
	    if (lastFocus == tcbDisallowClientRestore) {
	        HPD.resetProperty(prefix + "DISALLOW_CLIENT_RESTORE");
    	} else if (lastFocus == tcbDisallowClientBrowseRestore) {
	        HPD.resetProperty(prefix + "DISALLOW_CLIENT_LIST_RESTORE");
    	} else if (lastFocus == jlClients) {
	        HPD.resetProperty(prefix + "CLI_CA_CLIENT_ATTRIBUTES");
    	} else if (lastFocus == ansMaxDataStreams) {
	        resetAttribute((String)lcSelHosts.getSelectedItem(), (String)jlClients.getSelectedValue(), posMaxDataStreams);
	    } else if (lastFocus == tcbConnectNonReserved) {
	        resetAttribute((String)lcSelHosts.getSelectedItem(), (String)jlClients.getSelectedValue(), posConnectNonReserved);
	    } else if (lastFocus == tcbNoCallBack) {
	        resetAttribute((String)lcSelHosts.getSelectedItem(), (String)jlClients.getSelectedValue(),  posNoCallBack);
	    } else if (lastFocus == rbUseServerSettings || lastFocus == rbAllowBoth || lastFocus == rbAllowListOnly || lastFocus == rbDenyBoth) {
	        resetAttribute((String)lcSelHosts.getSelectedItem(), (String)jlClients.getSelectedValue(),  posListRestore);
	    } else if (lastFocus ==  rbPermitAccess || lastFocus == rbDenyAccess || lastFocus == rbUseClientSettings) {
	        resetAttribute((String)lcSelHosts.getSelectedItem(), (String)jlClients.getSelectedValue(),  posFreeBrowse);
	    }
    }
    
    /**
     * Reset particular attribute for the client
     */
    private void resetAttribute(String server, String client, int aposattr) {
	    final String pathname = server + "."  + "CLI_CA_CLIENT_ATTRIBUTES";
	    final String attributes = HPD.getProperty(pathname);
    	String prop;
    
	    // Nothing is reset when the host currently has no client entries.
	    if (attributes == null || attributes.equals("")) {
	        return;
    	}

    	// Get original attributes data
	    prop = HPD.getOriginalProperty(pathname);
    
	// Get original attribute for client/pos
    	prop = getAttribute(prop, client, aposattr);
    	// A null result means the client is not in the original property, such as one added in
    	// this session, so nothing changes.
    	if (prop == null) {
    	    return;
    	}
    
	// Put original attribute for client/pos
    	String attr = putAttribute(attributes, client, aposattr, prop);
    
    	// Only the one value is replaced in the current property; other clients and other
    	// attributes keep their edits.
    	HPD.setProperty(pathname, attr);

    	// Keep the cache and the widget in step with the restored value
    	String key = CA_NO_CALLBACK;
    	// Maps the position back to its cache tag. posNoCallBack keeps the initial CA_NO_CALLBACK.
    	if (aposattr == posConnectNonReserved) {
    	    key = CA_CONNECT_NON_RESERVED;
    	} else if (aposattr == posFreeBrowse) {
    	    key = CA_FREE_BROWSE;
    	} else if (aposattr == posListRestore) {
    	    key = CA_LIST_RESTORE;
    	} else if (aposattr == posMaxDataStreams) {
    	    key = CA_MAX_DATA_STREAMS;
    	}
    	// The restored value is cached under <server>.<client>.<tag>, the key that
    	// refreshAttributesFor reads.
    	clientProps.put(server + "." + client + "." + key, prop);
    }

    /**
     * Get attribute of particular client at position 
     */
    private String getAttribute(String list, String client, int aposattr) {
        // Find position of parameter
        StringTokenizer st = new StringTokenizer(list, "|,");
        // Walks the entries six tokens at a time. For a|1|0|2|5|0,b|0|1|3|4|1 with client b and
        // position 4, it skips a and its five values, skips b's first three values (0, 1, 3) and
        // returns 4. It returns null if no entry names the client.
        while (st.hasMoreTokens()) {
	        String clientinlist = st.nextToken();
	        if (clientinlist.equals(client)) {
	    	    // Skips aposattr minus one values, so position 1 returns the value right after the
	    	    // name.
	    	    while (aposattr-- > 1) {
	    		    st.nextToken();
	    	    }
	    	    return st.nextToken();
    	    }
    	    st.nextToken(); st.nextToken(); st.nextToken(); st.nextToken(); st.nextToken();
    	}
    	return null;
    }
    
    /**
     * Put attribute for the client at aposattr position 
     */
    private String putAttribute(String oldlist, String client, int aposattr, String attr) {
        // Put data back        
    	    StringTokenizer st = new StringTokenizer(oldlist, "|,", true); 
    	    // The tokenizer also returns the delimiters as tokens, so an entry reads name, bar,
    	    // v1, bar and so on up to v5, then an optional comma. This lets the text be copied
    	    // back unchanged. The code assumes each entry has five non-empty values.
    	    StringBuffer sb = new StringBuffer();
    	     
	        while (st.hasMoreTokens()) {
	            // Start
	    	    String clientinlist = st.nextToken();
	    	    sb.append(clientinlist).append(st.nextToken());
	    	    if (clientinlist.equals(client)) {
	    	        // For a|1|0|2|5|0 with client a, position 3 and value 1: the loop copies 1|
	    	        // and 0|, the new 1 is appended, the old 2 is skipped and |5|0 is copied,
	    	        // giving a|1|0|1|5|0.
	    	        while (aposattr-- > 1) {
	    		        sb.append(st.nextToken()).append(st.nextToken());
	    	        }
	    	        sb.append(attr);
	    	        // Skip the replaced value
	    	        st.nextToken();
	    	        while (st.hasMoreTokens()) {
	    	            sb.append(st.nextToken());
	    	        }
	    	        return sb.toString();
	    	    }
	    	    // A non-matching entry copies its nine remaining tokens, five values and four
	    	    // bars, then the comma if another entry follows.
	    	    sb.append(st.nextToken()).append(st.nextToken()).append(st.nextToken()).append(st.nextToken()).append(st.nextToken()).append(st.nextToken()).append(st.nextToken()).append(st.nextToken()).append(st.nextToken());
	    	    if (st.hasMoreTokens()) {
	    	        sb.append(st.nextToken());
	    	    }
    	    }
    	    // Reached only when no entry names the client, in which case the result equals
    	    // oldlist.
    	    return sb.toString();
    	}

    /**
     * Is called for All button on GUI
     * Performs the reset of all elements on this panel, not just changes for last
     * changed element.
     */
    protected void resetAllToSaved() {
        // Only the selected host's three properties are reset; the clientProps cache is not
        // changed here.
        String prefix = lcSelHosts.getSelectedItem() + ".";
        HPD.resetProperty(prefix + "DISALLOW_CLIENT_RESTORE");
        HPD.resetProperty(prefix + "DISALLOW_CLIENT_LIST_RESTORE");
        HPD.resetProperty(prefix + "CLI_CA_CLIENT_ATTRIBUTES");
    }
    
    /**
     * Is called for Default button on GUI
     */
    protected void resetToDefaults() {
        // Saves first so the property holds the current client list, including clients added or
        // removed in the panel, before their values are replaced.
        String selected = (String)lcSelHosts.getSelectedItem();
    	String clientprofix = selected + "."  + "CLI_CA_CLIENT_ATTRIBUTES";

    	// Save current panel
    	savePanelFor(selected);
    
    	// Reset all properties
	    HPD.resetPropertyToDefault(selected, "DISALLOW_CLIENT_RESTORE");
	    HPD.resetPropertyToDefault(selected, "DISALLOW_CLIENT_LIST_RESTORE");

	    // Set client properties attributes
	    String prop = HPD.getProperty(clientprofix);
	    StringTokenizer st = new StringTokenizer(prop, "|,");
	    StringBuffer sb = new StringBuffer();
    	
	    // Each client name is kept and its five values are replaced by the store's defaults in the
	    // usual order. An entry with fewer values makes nextToken throw NoSuchElementException.
	    while (st.hasMoreTokens()) {
	        if (sb.length() != 0) {
	            sb.append(",");
	        } 
	        sb.append(st.nextToken());
	        // Skip next five parameters
	        st.nextToken(); st.nextToken(); st.nextToken(); st.nextToken(); st.nextToken();

		    sb.append("|").append(HPD.getDefaultProperty("CLI_CA_CONNECT_NON_RESERVED")).append("|");
		    sb.append(HPD.getDefaultProperty("CLI_CA_FREE_BROWSE")).append("|");
		    sb.append(HPD.getDefaultProperty("CLI_CA_LIST_RESTORE")).append("|");
		    sb.append(HPD.getDefaultProperty("CLI_CA_MAX_DATA_STREAMS")).append("|");
		    sb.append(HPD.getDefaultProperty("CLI_CA_NO_CALLBACK"));
	    }
	    // Only the property is rewritten; the clientProps cache and the widgets are not changed
	    // here.
	    HPD.setProperty(clientprofix, sb.toString());
    }
  
    /**
     * Validates host name for Add button.
     */
    private static class UniqueHostnameValidator extends HostnameValidator {
        /**
         * Holds the panel so the check reads its current clientsVector, which lists only the
         * clients of the host currently shown.
         */
        private final ClientAttributes owner;
    
        public UniqueHostnameValidator(ClientAttributes owner) {
            this.owner = owner;
        }
    
       /**
        * Overrides HostnameValidator.isValid() to require that the trimmed host name
        * is not already in the client list (vector clientsVector).
        * The name is trimmed before the validation.
        */
        public boolean isValid(String candidate) {
            // A null candidate is rejected. The trimmed name must differ from every entry in
            // clientsVector (an exact, case-sensitive match) before the base hostname check runs.
            if (candidate == null) return false;
        
            candidate = candidate.trim();
        
            for (int i = owner.clientsVector.size() - 1; i >= 0; --i) {
        	    if (owner.clientsVector.elementAt(i).equals(candidate))
        		    return false;
            }
        
            return super.isValid(candidate);
        }
    }
}
