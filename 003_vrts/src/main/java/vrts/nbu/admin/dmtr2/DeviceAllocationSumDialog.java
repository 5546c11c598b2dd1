/*
 * Shows a dialog where the user moves hosts into a "scan these hosts" list and, on OK, queries
 * each chosen host through a HostAgent for device-allocation data. The results fill a drive table
 * and a host table. okButton_clicked clears both tables and calls loadData once per chosen host.
 * loadData parses the returned text lines into host and drive records, adds them as rows, and
 * restores each table's previous sort. The selection panel reports changes through stateChanged,
 * which enables OK exactly when a host is chosen. createMainPanel must build the widgets before
 * initialize touches the status label and selection panel.
 */
package vrts.nbu.admin.dmtr2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.CommonAnimateImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.TransferRowSelectionPanel;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.ServerPacket;

public class DeviceAllocationSumDialog extends CommonBaseDialog
                                       implements DeviceMonitorMgmtConstants, LocalizedConstants,
                                                  ChangeListener {

    /** preferred height for criteria panel */
    private static final int        PREF_CRITERIA_PANEL_HEIGHT  = 250;
    /**
     * Fixed preferred height that setPreferredTableSize gives to each table.
     */
    private static final int        PREF_TABLE_HEIGHT   = 100;

    /**
     * Host rows are added here only after the drive lines for a host are parsed, so scanning flags
     * are already set.
     */
    private DeviceAllocationHostTable dahostTable_;
    private DeviceAllocationDriveTable    driveTable_;
    private JPanel                  statusBar_;
    private JLabel                  statusBarLabel_;
    private CommonAnimateImageButton    animImage_;    // animated progress icon

    /**
     * Source of the getDAHostInfo and getDADriveInfo packets; set once in the constructor.
     */
    private HostAgent    deviceAllocationAgent_  = null;

    /**
     * Reset to true by setVisible each time the dialog is shown.
     */
    boolean requestFocusUponActivation_ = true;

    /**
     * Built in createTabbedCriteriaPanel; it supplies the chosen hosts and calls stateChanged on
     * every change.
     */
    TransferRowSelectionPanel selectionPanel_;

    /**
     * Only the private constructor sets this; when true, createTables passes null as the tables'
     * first constructor argument.
     */
    private boolean testingLayout_ = false;

    /**
     * The public constructor always builds the normal, non-testing layout.
     */
    public DeviceAllocationSumDialog (Frame parent, HostAgent deviceAllocationAgent) {
        this(parent, deviceAllocationAgent, false);
    }

    private DeviceAllocationSumDialog (Frame parent, HostAgent deviceAllocationAgent,
                                      boolean testingLayout) {
        super(parent, DG_View_DA_Summary);
        setHelpTopicInfo("MMMHDsumHelp");
        testingLayout_ = testingLayout;
        deviceAllocationAgent_ = deviceAllocationAgent;
        setLayout(new BorderLayout());
        // createMainPanel creates statusBarLabel_ and selectionPanel_, so it must run before the
        // initialize call below.
        add(createMainPanel(), BorderLayout.CENTER);

        // Closing the window goes through the cancel handler, which hides the dialog; a running OK
        // loop then sees isVisible false and stops.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    cancelButton_clicked();
                }
            });

        // Starts with no items, so OK is disabled unless the panel reports a chosen item.
        initialize((String[]) null, (String[]) null);
        pack();
    }

    /**
     *  initialize view for given list of hosts
     *
     *@param  items          hosts, or null if none
     */
    public void initialize (String[] items) {
        initialize(items, null);
    }

    /**
     *  initialize view for given list of hosts
     *
     *@param  items          hosts, or null if none
     */
    public void initialize (String[] items, String[] chosenItems) {

        // initialize form, clearing status bar and setting list items;
        // the ok button is enabled only when an item is chosen

        statusBarLabel_.setText("         ");

        // Important: call this after other UI widgets come into existence
        selectionPanel_.setListItems(items, chosenItems);
        // Having set list items, now reflect upon selection again
        okButton_.setEnabled(selectionPanel_.isItemChosen());
    }

    public void setVisible(boolean visible) {
        if (visible)
            requestFocusUponActivation_ = true;
        super.setVisible(visible);
    }

    public void stateChanged(ChangeEvent e) {
        // Called back by selectionPanel_ as its ChangeListener whenever the chosen list changes.
        okButton_.setEnabled(selectionPanel_.isItemChosen());
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Helper routines
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     *  Convert boolean to abbreviated 'Yes' or 'No' string
     */
    private String getYesNo(boolean b) {
        // Used only to make the debug output readable.
        return b ? vrts.LocalizedConstants.LB_Yes:vrts.LocalizedConstants.LB_No;
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Button handlers
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     *  respond to 'OK' button, which means retrieve device
     *  allocation data for all selected hosts.
     */
    protected void okButton_clicked() {
        debugPrint("okButton_clicked(): ");
        setWaitCursor(true);
        // OK stays disabled for the whole retrieval, so a second click cannot start another pass
        // while this one runs.
        okButton_.setEnabled(false);
        animImage_.start();

        // Both tables are emptied so they show only the hosts queried in this pass.
        driveTable_.removeAllRows();
        dahostTable_.removeAllRows();

        // tell that we are retrieving data
        statusBarLabel_.setText(LBe_Retrieving_data);

        // retrieve selected hosts
        String[] hostList = getHostList();
        if (hostList == null) {
            debugPrint("okButton_clicked(): ERROR - No hosts; possible bug, ok shouldn't be enabled.");
            statusBarLabel_.setText("        ");
            setWaitCursor(false);
            return; // no hosts selected
        }

        int nHosts = hostList.length;
        debugPrint("Retrieve da host data for " +nHosts+ " hosts");

        for (int j=0; j<nHosts; j++) {
            // Blank entries, including unfilled slots from getHostList, are skipped.
            if (Util.isBlank(hostList[j])) continue;

            debugPrint("Retrieving host data for `"+hostList[j]+"'...");

            String scanMsg = Util.format(FMTe_Scanning_hostArg, hostList[j]);
            statusBarLabel_.setText(scanMsg);
            // The retrieval runs on the calling thread, one host after another.
            loadData(hostList[j]);

            // in case window is being arbitrarily closed
            if (!this.isVisible())
                break;
        }

        // reset status
        statusBarLabel_.setText("        ");
        animImage_.stop();
        okButton_.setEnabled(true);
        setWaitCursor(false);
    }

    /**
     * Fetches host records, then drive records, for one host and appends them to the tables. A
     * failed request shows an error but still parses whatever objects the packet returned. A null
     * object array ends the load for this host.
     */
    private void loadData(String hostName) {

        // remember
        int prevSortColumnIndex  = driveTable_.getSortColumnIndex();
        boolean prevSortDirection = driveTable_.getSortOrder();

        // Retrieve daHostInfo
        ServerPacket daHostInfoPacket = deviceAllocationAgent_.getDAHostInfo( hostName, true );
        // The error is reported, but processing continues with any objects the packet carries.
        if( daHostInfoPacket.getException() != null || daHostInfoPacket.getStatusCode() != 0 ) {
        String errorMessage = daHostInfoPacket.getLocalizedMMErrorMessage();
            if( Util.isBlank(errorMessage) )
                errorMessage = vrts.common.utilities.framework.LocalizedConstants.ERRORMSG_DEFAULT;
            String[] args = { hostName, errorMessage };
            displayErrorMessage( Util.format(ERRORMSG_UNABLE_RETRIEVE_DA_HOST_DATA, args) );
        }

        String[] daHostObjects = (String[])daHostInfoPacket.getObjects();
        if( daHostObjects == null ) return; // bad news if it happens

        // convert host objects into objects we can display in table.
        String line;
        Hashtable daHostInfoTable = new Hashtable();
        int len = daHostObjects.length;
        line = null;
        for(int i = 0; i < len; i++){
            line = daHostObjects[i];
            // Only lines starting with DA_HOST_INFO become host records. They are keyed by name,
            // so a repeated name replaces the earlier entry.
            if( !line.startsWith("DA_HOST_INFO") ) continue;
            DeviceAllocationHostInfo daHostInfo = new DeviceAllocationHostInfo( hostName, line );
            daHostInfoTable.put( daHostInfo.getName(), daHostInfo );
        }

        // If the dialog was hidden between the two requests, the drive query is skipped.
        if( !this.isVisible() ) {
            debugPrint( "Window has been closed. Terminating query prematurely.");
            return; // no reason to retrieve driveInfoPacket
        }

        // Retrieve daDriveInfo
        ServerPacket driveInfoPacket = deviceAllocationAgent_.getDADriveInfo( hostName, true );
        if( driveInfoPacket.getException() != null || driveInfoPacket.getStatusCode() != 0 ) {
            String errorMessage = driveInfoPacket.getLocalizedMMErrorMessage();
            if( Util.isBlank(errorMessage) )
                errorMessage = vrts.common.utilities.framework.LocalizedConstants.ERRORMSG_DEFAULT;
            String[] args = { hostName, errorMessage };
            displayErrorMessage( Util.format(ERRORMSG_UNABLE_RETRIEVE_DA_DRIVE_DATA, args) );
        }

        String[] objects = (String[])driveInfoPacket.getObjects();
        if( objects==null ) return; // nothing to do

        // convert drive objects into objects we can display in table.
        int nObjects = objects.length;

        DeviceAllocationDriveInfo dinfo = null;

        // A drive record spans several lines. For example, DA_DRIVE_1 a, then DA_HOST h1 1 0, then
        // DA_HOST h2 0 1, then DA_DRIVE_1 b gives drive a the reserved host "h1 ", the scan host
        // "h2 " and a count raised by 2. Drive a is displayed once b starts.
        for(int i = 0; i < nObjects; i++){
            line = objects[i];

            debugPrint("Processing line #"+i+": "+line);

            if( line.startsWith("DA_DRIVE_1") ) {

                // display previous drive
                if( dinfo != null )
                    display(dinfo);
                dinfo = new DeviceAllocationDriveInfo( hostName, line );

            } else if( line.startsWith("DA_HOST") ) {

                debugPrint("Processing line #"+i+":  "+line);

                // A DA_HOST line with no drive before it is logged and ignored.
                if( dinfo==null ) {
                    debugPrint("ERROR - possible bug; DA_HOST line preceded DA_DRIVE_1 line");
                    continue;
                }

                // a DA_HOST line is split into 5 whitespace-separated fields:
                // field 1 is the host name, fields 2 and 3 are 1/0 flags for
                // reserving the drive and being the scan host.
                String[] tokens = tokenize(line, 5);
                // Fields missing from a short line stay null. getBoolean10 then throws, and the
                // catch below handles it.
                boolean isReservingDrive = false;
                boolean isScanHost      = false;
                String hostName_ = null;
                try {
                    isReservingDrive = getBoolean10(tokens[2]);
                    isScanHost       = getBoolean10(tokens[3]);
                    hostName_       = Util.nullToEmptyString(tokens[1]);

                    debugPrint("DA_HOST  "+line+"\n  host="+hostName_+" ScanHost? "+getYesNo(isScanHost)+" IsReservingDrive? "+getYesNo(isReservingDrive));

                    // update dinfo object accordingly
                    if( isReservingDrive ) {
                        // Host names are accumulated, each followed by a space separator.
                        dinfo.setReservedHost( dinfo.getReservedHost() + hostName_ + " " );
                    }
                    if( isScanHost ) {
                        dinfo.setScanHost( dinfo.getScanHost() + hostName_ + " " );
                        // Only a host already seen in the DA_HOST_INFO lines is marked as
                        // scanning; unknown names are ignored.
                        DeviceAllocationHostInfo dhostInfo = (DeviceAllocationHostInfo)daHostInfoTable.get(hostName_);
                        if( dhostInfo != null ) {
                            // mark it
                            dhostInfo.setScanning( true );
                        }
                    }
                    // Each well-formed DA_HOST line adds one registered host, whether or not it
                    // reserves or scans.
                    int cnt = dinfo.getNRegHosts();
                    dinfo.setNRegHosts(cnt + 1);
                } catch( Exception ex ) {
                    ex.printStackTrace(Debug.out);
                    debugPrint("ERROR - invalid vmdareq driveInfo: "+line);
                    debugPrint("ERROR - "+ex.getMessage());
                }
            } else debugPrint("WARNING - Unrecognized line: "+line);
        }
        // The last drive record has no following DA_DRIVE_1 line, so it is flushed here.
        if( dinfo != null )
            display(dinfo);

        // sort based on prev selected column
        driveTable_.sortByColumn(prevSortColumnIndex, prevSortDirection);

        // Render dahost info for preceding hosts
        Enumeration dhostInfo = daHostInfoTable.elements();

        // remember
        prevSortColumnIndex  = dahostTable_.getSortColumnIndex();
        prevSortDirection = dahostTable_.getSortOrder();

        while( dhostInfo.hasMoreElements() ) {
            display( (DeviceAllocationHostInfo)dhostInfo.nextElement() );
        }


        // sort based on prev selected column
        dahostTable_.sortByColumn(prevSortColumnIndex, prevSortDirection);

    }

    /**
     * Failures when adding a row are logged and not passed on, so one bad record does not stop the
     * load.
     */
    private void display(DeviceAllocationDriveInfo dinfo) {
        if( dinfo == null ) return;
        try {
            driveTable_.addObject(dinfo);
        } catch( Exception eme ) {
            eme.printStackTrace(Debug.out);
            debugPrint("display(DeviceAllocationDriveInfo): ERROR - unable to load data into table.");
        }
    }

    private void display(DeviceAllocationHostInfo dhostInfo) {
        if( dhostInfo == null ) return;
        try {
            dahostTable_.addObject(dhostInfo);
        } catch( Exception eme ) {
            eme.printStackTrace(Debug.out);
            debugPrint("display(DeviceAllocationHostInfo): ERROR - unable to load data into table.");
        }
    }

    /**
     * Splits a line on whitespace into exactly numFields slots. Extra tokens are dropped, missing
     * ones stay null, and a blank line returns null. For example, "DA_HOST h1 1 0" with 5 gives
     * [DA_HOST, h1, 1, 0, null].
     */
    protected static String[] tokenize(String line, int numFields) {
        if(Util.isBlank(line)) {
            return null;
        }

        String[] tokens      = new String[numFields];
        StringTokenizer st = new StringTokenizer(line);
        int i            = 0;
        for( ;(st.hasMoreElements() && i<numFields); i++ ) {
            tokens[i] = st.nextToken();
        }
        return tokens;
    }

    protected void cancelButton_clicked() {
        debugPrint("cancelButton_clicked(): ");
        // Stops the busy cursor and the animation before hiding, since the OK loop may still be
        // running.
        setWaitCursor(false);
        animImage_.stop();
        setVisible(false);
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Helper routines
    //
    ////////////////////////////////////////////////////////////////////////////

    /** getHostList returns the hosts chosen in the selection panel */
    private String[] getHostList() {
        // The array is sized from the chosen count; if the enumeration yields fewer items, the
        // trailing slots stay null.
        int nHosts = selectionPanel_.getChosenItemsCount();
        Enumeration enumeration = selectionPanel_.getChosenItems();
        String[] hosts = new String[nHosts];
        for(int i=0;i<nHosts&&enumeration.hasMoreElements();i++)
            hosts[i] = (String)enumeration.nextElement();
        return hosts;
    }

    /**
     * Parses s as an integer that must be 0 or 1. For example, "1" gives true and "0" gives false.
     * "2" or a blank value throws, and "x" throws NumberFormatException.
     */
    protected boolean getBoolean10(String s) throws Exception {
        if(Util.isBlank(s)) {
            throw new Exception("Null/empty boolean field");
        }
        int b = Integer.parseInt(s);
        if(b!=1&&b!=0) {
            throw new Exception("Not a boolean field: "+s);
        }
        return (b == 1);
    }

    ////////////////////////////////////////////////////////////////////////////

    /**
     *  Create a panel for the button panel
     */
    private JPanel createImageButtonPanel() {
        // The OK button initiates the retrieval of data for the chosen hosts.
        //
        JPanel buttonPanel = createButtonPanel(true, false, 1);

        // Buttons sit on top with the animation below; the animation row takes the spare vertical
        // space.
        JPanel panel = new JPanel(new GridBagLayout());
        GUIHelper.addTo(panel, buttonPanel, GridBagConstraints.NORTH, 0,
                        new Insets(0, 0, 0, 0), 1.0, 0.0, GridBagConstraints.NONE, 1);

        GUIHelper.addTo(panel, animImage_, GridBagConstraints.NORTH, 0,
                        new Insets(8, 8, 5, 0), 1.0, 1.0, GridBagConstraints.NONE, 1);
        return panel;
    }

    /**
     *  Create a panel for each of the input panels and the table panel
     */
    private JPanel createMainPanel() {

        // create animated progress icon
        animImage_ = new CommonAnimateImageButton(MMLocalizedConstants.GF_mmcrawler, "", 48, 48, 56, 6);


        // First, create the tables
        createTables();

        // The main panel is composed of:
        //  1. host selection criteria panel and buttons.
        //  2. drive and host tables.
        //  3. status bar.
        //
        JPanel mainPanel = new JPanel(new GridBagLayout());
        int row = 0;

        // The criteria tab goes in column 0 and the button panel in column 1 of the same row; row
        // moves on only after the second add.
        GUIHelper.addTo(mainPanel, createTabbedCriteriaPanel(), 0, row, 1, new Insets(8, 8, 8, 0), 1.0, 1.0);
        GUIHelper.addTo(mainPanel, createImageButtonPanel(), 1, row++, 0, new Insets(40, 8, 5, 8), 0.0, 0.0);


        // Both tables span the two columns below the criteria row.
        GUIHelper.addTo(mainPanel, driveTable_, 0, row++, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 8, 0, 8), 1.0, 1.0, 2, 1);
        GUIHelper.addTo(mainPanel, dahostTable_, 0, row++, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(8, 8, 0, 8), 1.0, 1.0, 2, 1);

        // add status bar
        statusBar_ = createStatusBar();
        GUIHelper.addTo(mainPanel, statusBar_, 0, row++, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 1.0, 0.0, 2, 1);

        return mainPanel;
    }

    private JPanel createStatusBar() {
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(new BevelBorder(BevelBorder.LOWERED));

        // add status label
        //
        statusBarLabel_ = new JLabel("                    ");
        panel.add(statusBarLabel_, BorderLayout.CENTER);
        return panel;
    }

    private JTabbedPane createTabbedCriteriaPanel() {
        String[] filterItems = {
            CH_Device_Allocation_Host,
        };

        // Passing this registers the dialog as the panel's ChangeListener, which drives OK
        // enabling.
        selectionPanel_ = new TransferRowSelectionPanel(
                    LBc_Do_not_scan_these_hosts,
                    LBc_Scan_these_hosts,
                    filterItems,
                    this, // ChangeListener
                    true);

        JPanel selectionPanel = new JPanel(new BorderLayout());
        selectionPanel.add(new CommonLabel( LBc_Select_desired_da_hosts ),
                       BorderLayout.NORTH);
        selectionPanel.add(selectionPanel_, BorderLayout.CENTER);
        selectionPanel.setBorder(new EmptyBorder(new Insets(5, 5, 15, 5)));

        //  criteria panels
        //
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab(MMLocalizedConstants.LB_Criteria, selectionPanel);

        // set fixed height for tabbed pane
        Dimension prefSize = tabbedPane.getPreferredSize();
        // Only the height is fixed; the width keeps the tabbed pane's own preferred value.
        prefSize.height = PREF_CRITERIA_PANEL_HEIGHT;
        tabbedPane.setPreferredSize(prefSize);
        return tabbedPane;
    }

    /**
     *  Create the tables.
     */
    private void createTables() {
        // Any exception during creation is swallowed, and the table fields may then stay null.
        try {
            if (!testingLayout_) {
                dahostTable_ = new DeviceAllocationHostTable("LB_Device_Allocation_Host_Summary", LB_Device_Allocation_Host_Summary);
                driveTable_ = new DeviceAllocationDriveTable("LB_Multihosted_Drive_Summary", LB_Multihosted_Drive_Summary);
            } else {
                // this test is for layout purposes only...
                dahostTable_ = new DeviceAllocationHostTable(null, LB_Device_Allocation_Host_Summary);
                driveTable_ = new DeviceAllocationDriveTable(null, LB_Multihosted_Drive_Summary);
            }

            // Each table gets its own Dimension; setPreferredTableSize resets both width and
            // height each time.
            Dimension prefSize = new Dimension(0,0);
            setPreferredTableSize(dahostTable_, prefSize);
            setPreferredTableSize(driveTable_, new Dimension(0,0));

        } catch(Exception vex) {
        }
    }

    /**
     * Sets the preferred size to the sum of the column preferred widths plus 45, with a fixed
     * height. For example, columns of 100, 80 and 60 give 285 by 100. The width is reset to 0
     * first, so a reused Dimension does not accumulate.
     */
    private void setPreferredTableSize(DataDisplayerTable table, Dimension prefSize) {
        try {
            prefSize.height = PREF_TABLE_HEIGHT;
            prefSize.width = 0;
            CommonTable commonTable = table.getTable();
            int ccount = commonTable.getColumnCount();
            for(int i=0;i<ccount;i++)
        	prefSize.width += commonTable.getColumnPreferredWidth(i);
            prefSize.width += 45; // extra padding
            table.setPreferredSize(prefSize);
        } catch(InvalidRowColumnException irce) {
            irce.printStackTrace(vrts.common.utilities.Debug.out);
        }
    }
}
