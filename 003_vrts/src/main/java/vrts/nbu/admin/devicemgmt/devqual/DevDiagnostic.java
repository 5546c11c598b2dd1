/*
 * Runs a drive diagnostic from a dialog. Picking a device host fills the drive list from the
 * cached drive info, and picking a drive shows its properties and enables Start. Start clears the
 * previous run, asks the agent to start a test keyed by the current time in seconds, and launches
 * a background poller that fetches result rows and redraws the table on the Swing event thread.
 * The start time, with the selected host and drive, goes to Stop, Continue and Details, while the
 * host and drive at start are kept for deleting the test. Polling ends once the agent reports no
 * ongoing result, and closing deletes the test and stops polling.
 */
package vrts.nbu.admin.devicemgmt.devqual;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.RowClickedEvent;
import vrts.common.utilities.RowClickedListener;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.MOM;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.GlobalInfo;

/**
 * description: Device Diagnostic dialog
 *
 */
public class DevDiagnostic extends BaseDialog
        implements ActionListener, LocalizedConstants, DevQualConstants {

    /**
     * Passed as the test type argument of startTest for every run this dialog starts.
     */
    final int DIAGNOSTIC_TYPE = 410;
    final int DefaultInterval = 20 * 1000; // default polling interval in millis
    final int ShortInterval = 2 * 1000; // shorter polling interval in millis

    /**
     * Sleep in millis between polls, read on each pass of the ResultUpdater loop. Start resets it
     * to 20000 and Stop lowers it to 2000, so after Stop a poll happens about every 2500 ms once
     * the 500 ms sleep at the top of each pass is added.
     */
    int timer = DefaultInterval;

    private Frame owner = null;

    // panels
    private JPanel mainPanel = new JPanel(new GridBagLayout());

    private JPanel deviceHostPanel = new JPanel(new GridBagLayout());
    private JPanel driveNamePanel = new JPanel(new GridBagLayout());
    private JPanel driveInfoPanel = new JPanel(new GridBagLayout());
    private JPanel testButtonPanel = new JPanel(new GridBagLayout());
    private JPanel resultPanel = new JPanel(new GridBagLayout());
    private JPanel buttonPanel = new JPanel(new GridBagLayout());

    // device host choice box
    private LightComboBox deviceHostChoice = null;

    // drive name choice box
    private LightComboBox driveNameChoice = null;

    /**
     * Start time of the current test as converted by the agent from the seconds value; null means
     * there is no test to delete, which deleteTest checks.
     */
    private String startTime = null;
    // host and drive the current test was started on
    private String testHost = null;
    private String testDrive = null;
    private String selectedStatus = null;
    private String selectedStep = null;

    // drive info
    private CommonLabel vendorName = null;
    private CommonLabel model = null;
    private CommonLabel firmware = null;
    private CommonLabel drivePath = null;
    private CommonLabel driveType = null;

    // buttons
    private CommonImageButton startTestButton = null;
    private CommonImageButton stopTestButton = null;
    private CommonImageButton refreshButton = null;
    private CommonImageButton detailButton = null;
    private CommonImageButton continueButton = null;

    // result table
    private SwingTable resultTable = null;

    /**
     * Row last picked in the result table, or -1 after Start; updateResultTable reselects it after
     * each refresh, because the rows are removed and added again on every poll.
     */
    private int selectedResultRow = -1;

    private DeviceMgmtInf deviceMgmtInf = null;
    private GlobalInfo globalInfo = null;
    /**
     * Read once in the constructor and filtered by host in populateDrives, so drives added to the
     * cache later are not listed by this dialog instance.
     */
    private DriveInfo[] drives = null;
    private DevQualAgent devQualAgent = null;
    /**
     * Current poller; refresh stops any older one before starting a new one, so older loops end at
     * their next check.
     */
    private ResultUpdater resultUpdater = null;
    /**
     * Created on the first Details click and reused afterwards.
     */
    private StepDetailDialog stepDetailDialog = null;

    String[] tests = {"test", "testS", "tessst"};

    // constructor
    public DevDiagnostic(DeviceMgmtInf deviceMgmtInf, Frame owner, boolean modal,
            DevQualAgent devQualAgent) {
        // The whole UI is built before populateHosts runs, since the host listener it may trigger
        // uses driveNameChoice, startTestButton and the info labels.
        super(owner, DG_Drive_Diagnostics, modal, null);

        this.deviceMgmtInf = deviceMgmtInf;
        globalInfo = this.deviceMgmtInf.getGlobalInfo(true);
        this.devQualAgent = devQualAgent;
        // Agent definitions are refreshed before the dialog queries drive properties or status
        // indexes.
        this.devQualAgent.updateDefs();
        drives = globalInfo.getAllDriveInfo(); // all drives

        this.owner = owner;

        // layout main panel
        GUIHelper.addTo(mainPanel, createDeviceHostPanel(), 0, 0, GridBagConstraints.NORTHWEST, 2,
                new Insets(10, 10, 10, 10), 1.0d, 0d, 1, 1);
        GUIHelper.addTo(mainPanel, createDriveNamePanel(), 0, 1, GridBagConstraints.NORTHWEST, 2,
                new Insets(0, 10, 10, 10), 1.0d, 0d, 1, 1);
        GUIHelper.addTo(mainPanel, createDriveInfoPanel(), 0, 2, GridBagConstraints.NORTHWEST, 2,
                new Insets(0, 10, 10, 10), 1.0d, 0d, 1, 1);
        GUIHelper.addTo(mainPanel, createTestButtonPanel(), 0, 3, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0d, 0d, 1, 1);
        GUIHelper.addTo(mainPanel, createResultPanel(), 0, 4, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 1d, 1d, 1, 1);

        // layout content pane
        setLayout(new BorderLayout());
        this.add(mainPanel, BorderLayout.CENTER);
        this.add(createButtonPanel(), BorderLayout.SOUTH);

        // add hostnames to the choice box
        populateHosts(globalInfo.getHostnames(true));

        // add a listener
        addWindowListener(new WindowAdapter() {
            // Closing from the window frame skips the confirmation that the Close button asks for
            // while a test runs, and goes straight to cleanUp, which deletes the test.
            public void windowClosing(WindowEvent e) {
                // Make sure the cursor stays non-busy once dialog
                // is closed.
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                // clean up
                cleanUp();
            }
        });

        // The dialog shows itself here, so constructing it is enough to display it.
        pack();
        setVisible(true);

    }

    // create device host panel
    private JPanel createDeviceHostPanel() {

        CommonLabel label = new CommonLabel(MMLocalizedConstants.LBc_Device_host);
        deviceHostChoice = new LightComboBox();
        deviceHostChoice.setEditable(false);
        deviceHostChoice.addItemListener(new ItemListener() {

            // Only SELECTED events rebuild the drive list; the DESELECTED event for the old host
            // is ignored, so the list is not rebuilt twice per change.
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    populateDrives((String) e.getItem());
                }
            }
        }); // for populating the drives of the selected host

        GUIHelper.addTo(deviceHostPanel, label, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 1.0d, 1.0d, 0, 1);
        GUIHelper.addTo(deviceHostPanel, deviceHostChoice, 0, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 100), 1.0d, 1.0d,
                0, 1);

        return deviceHostPanel;
    }

    // create drive name panel
    private JPanel createDriveNamePanel() {

        CommonLabel label = new CommonLabel(MMLocalizedConstants.LBc_Drive_name);
        driveNameChoice = new LightComboBox();
        driveNameChoice.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Properties come from the agent for the current host and drive; Start is
                    // enabled on any drive selection, including selections made while the list is
                    // being refilled.
                    updateDriveInfo(devQualAgent.getDriveProp(getSelectedHost(), getSelectedDrive()));
                    startTestButton.setEnabled(true); // start test button
                }
            }
        });

        GUIHelper.addTo(driveNamePanel, label, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 1.0d, 1.0d, 1, 1);
        GUIHelper.addTo(driveNamePanel, driveNameChoice, 0, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 100), 1.0d, 1.0d,
                0, 1);

        return driveNamePanel;
    }

    // create drive info panel
    private JPanel createDriveInfoPanel() {
        CommonLabel vendorNameLabel = new CommonLabel(LBc_Vendor_name);
        CommonLabel modelLabel = new CommonLabel(LBc_Model);
        CommonLabel firmwareLabel = new CommonLabel(LBc_Firmware);
        CommonLabel drivePathLabel = new CommonLabel(LBc_Drive_path);
        CommonLabel driveTypeLabel = new CommonLabel(MMLocalizedConstants.LBc_Drive_type);

        // Placeholder texts shown until a drive is selected; populateDrives puts the same texts
        // back when a host has no drives.
        vendorName = new CommonLabel("<Vender name>");
        model = new CommonLabel("<Model>");
        firmware = new CommonLabel("<Firmware>");
        drivePath = new CommonLabel("<Drive path>");
        driveType = new CommonLabel("<Drive type>");

        GUIHelper.addTo(driveInfoPanel, vendorNameLabel, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0d, 1.0d, 1, 1);
        GUIHelper.addTo(driveInfoPanel, modelLabel, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 1.0d, 1.0d, 1, 1);
        GUIHelper.addTo(driveInfoPanel, firmwareLabel, 0, 2, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0d, 1.0d, 1, 1);
        GUIHelper.addTo(driveInfoPanel, drivePathLabel, 0, 3, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0d, 1.0d, 1, 1);
        GUIHelper.addTo(driveInfoPanel, driveTypeLabel, 0, 4, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0d, 1.0d, 1, 1);

        GUIHelper.addTo(driveInfoPanel, vendorName, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 1.0d, 1.0d, 1, 1);
        GUIHelper.addTo(driveInfoPanel, model, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 1.0d, 1.0d, 1, 1);
        GUIHelper.addTo(driveInfoPanel, firmware, 1, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 1.0d, 1.0d, 1, 1);
        GUIHelper.addTo(driveInfoPanel, drivePath, 1, 3, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 1.0d, 1.0d, 1, 1);
        GUIHelper.addTo(driveInfoPanel, driveType, 1, 4, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 1.0d, 1.0d, 1, 1);

        driveInfoPanel.setBorder(
                new TitledBorder(new LineBorder(Color.black), ST_Drive_Information));

        return driveInfoPanel;
    }

    // create test button panel
    private JPanel createTestButtonPanel() {

        startTestButton = new CommonImageButton(vrts.LocalizedConstants.BTe_Start);
        stopTestButton = new CommonImageButton(vrts.LocalizedConstants.BT_Stop);

        startTestButton.setPreferredSize(new Dimension(80, 30));
        stopTestButton.setPreferredSize(new Dimension(80, 30));

        // Start stays disabled until a drive is selected, Stop until a test starts.
        startTestButton.setEnabled(false);
        stopTestButton.setEnabled(false);
        startTestButton.addActionListener(this);
        stopTestButton.addActionListener(this);
        startTestButton.setActionCommand("start");
        stopTestButton.setActionCommand("stop");

        GUIHelper.addTo(testButtonPanel, startTestButton, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0d, 0d, 1, 1);
        GUIHelper.addTo(testButtonPanel, stopTestButton, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0d, 0d, 0, 1);

        return testButtonPanel;
    }

    // create result panel
    private JPanel createResultPanel() {

        resultTable = new SwingTable();
        String[] columns = new String[3];
        columns[0] = CH_Step;
        columns[1] = vrts.nbu.LocalizedConstants.CH_Status;
        columns[2] = CH_Step_Information;
        resultTable.addColumns(columns);
        resultTable.setAutoResizeAllColumns();

        resultTable.setListSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // add selection listener
        // addRowClickedListener() is another way to get a mouse event.
        resultTable.addSelectionListener(new TableSelectionListener() {

            /**
             * Called when there is a table selection change.
             */
            public void selectionChanged() {

                // retrieve the selected row
                int selected = getSelectedRow();
                // The previous row is kept so that a notification for the row already held, such
                // as the reselection in updateResultTable, does not change the buttons again.
                int prevSelected = selectedResultRow;

                // Repeat notifications for the row already held are ignored. Continue is decided
                // from the status of the newly selected row.
                if (selected != -1 && selected != prevSelected) {
                    // Stored before the buttons are set so the next poll reselects this row.
                    selectedResultRow = selected;

                    // enable the detail button
                    detailButton.setEnabled(true);

                    // enable the Continue button
                    if ("220".equals(devQualAgent.getIndexFromStatus(getSelectedStatus()))) {
                        continueButton.setEnabled(true);
                    } else {
                        continueButton.setEnabled(false);
                    }
                }
            }
        });

        // Clicks are handled too, even on the row already selected, which the selection listener
        // ignores. The status is read straight from column 1; if that read throws, Details is
        // still enabled but Continue keeps its previous state.
        resultTable.addRowClickedListener(new RowClickedListener() {

            /**
             * Called when there is a mouse click in the result table.
             */
            public void processRowClickedEvent(RowClickedEvent e) {
                selectedResultRow = e.getRow();

                // enable the detail button
                detailButton.setEnabled(true);

                // enable the Continue button
                try {
                    selectedStatus = resultTable.getValueAt(selectedResultRow, 1);

                    if ("220".equals(devQualAgent.getIndexFromStatus(selectedStatus))) {
                        continueButton.setEnabled(true);
                    } else {
                        continueButton.setEnabled(false);
                    }
                } catch (InvalidRowColumnException ie) {
                }
            }
        });
        resultTable.setPreferredSize(new Dimension(600, 300));

        GUIHelper.addTo(resultPanel, resultTable, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 1.0d, 1.0d, 1,
                2);

        // The table listeners above use these two buttons; they only run on user events after
        // construction, when the buttons exist.
        detailButton = new CommonImageButton(BTe_Details);
        continueButton = new CommonImageButton(vrts.LocalizedConstants.BT_Continue);

        detailButton.setEnabled(false);
        continueButton.setEnabled(false);
        detailButton.setActionCommand("detail");
        continueButton.setActionCommand("continue");
        detailButton.addActionListener(this);
        continueButton.addActionListener(this);
        detailButton.setPreferredSize(new Dimension(80, 30));

        GUIHelper.addTo(resultPanel, detailButton, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 0), 0d, 0d, 1, 1);
        GUIHelper.addTo(resultPanel, continueButton, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0d, 0d, 1, 1);

        resultPanel.setBorder(new TitledBorder(new LineBorder(Color.black), vrts.LocalizedConstants.LB_Results));

        return resultPanel;
    }

    // create button panel
    protected JPanel createButtonPanel() {

        refreshButton = new CommonImageButton(vrts.LocalizedConstants.BT_Refresh);
        // Refresh stays disabled until a test is started.
        refreshButton.setEnabled(false);

        CommonImageButton closeButton = new CommonImageButton(vrts.LocalizedConstants.BT_Close);
        CommonImageButton helpButton = new CommonImageButton(vrts.LocalizedConstants.BT_Help);

        refreshButton.addActionListener(this);
        closeButton.addActionListener(this);
        helpButton.addActionListener(this);
        refreshButton.setActionCommand("refresh");
        closeButton.setActionCommand("close");
        helpButton.setActionCommand("help");

        // An empty panel with horizontal weight 1 takes the spare width, pushing Refresh, Close
        // and Help to the right.
        GUIHelper.addTo(buttonPanel, new JPanel(), 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 1.0d, 0d, 1, 1);
        GUIHelper.addTo(buttonPanel, refreshButton, 1, 0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0d, 0d, 1, 1);
        GUIHelper.addTo(buttonPanel, closeButton, 2, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0d, 0d, 1, 1);
        GUIHelper.addTo(buttonPanel, helpButton, 3, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 10), 0d, 0d, 1, 1);

        return buttonPanel;
    }

    // populate hosts list to the host choice box
    private void populateHosts(String hosts[]) {
        for (int i = 0; i < hosts.length; i++) {
            deviceHostChoice.addItem((Object) hosts[i]);
        }
    }

    // populate all drives on the selected host
    private void populateDrives(String selectedHost) {
        // Clearing first drops the drives of the previously chosen host.
        driveNameChoice.removeAllItems();

        for (int i = 0; i < drives.length; i++) {
            String hostname = drives[i].getDeviceHostname();
            // Hosts are compared through HostnameValidator rather than by string equality.
            if (HostnameValidator
                    .isSameHost(hostname, selectedHost)) { // the physical device should reside under the selected host
                driveNameChoice.addItem((Object) drives[i].getDriveName());
            }
        }

        // With no drives nothing can be selected, so Start is turned off and the info labels
        // return to their placeholders.
        if (driveNameChoice.getItemCount() == 0) {
            startTestButton.setEnabled(false);
            vendorName.setText("<Vender name>");
            model.setText("<Model>");
            firmware.setText("<Firmware>");
            drivePath.setText("<Drive path>");
            driveType.setText("<Drive type>");
        }
    }

    // get the selected device host
    private String getSelectedHost() {
        return (String) deviceHostChoice.getSelectedItem();
    }

    // get the selected drive name
    private String getSelectedDrive() {
        return (String) driveNameChoice.getSelectedItem();
    }

    // get the selected row from the result table
    private int getSelectedRow() {
        return resultTable.getSelectedRow();
    }

    // get the step from the selected result row
    private String getSelectedStep() {
        // If the read throws, the step cached from the last successful read is returned, or null
        // if there has been none.
        try {
            selectedStep = resultTable.getValueAt(getSelectedRow(), 0);
        } catch (InvalidRowColumnException ie) {
        }

        return selectedStep;
    }

    // get the status from the selected result row
    private String getSelectedStatus() {
        // As with the step, a failed read returns the status cached from the last successful read,
        // which the Continue checks then use.
        try {
            selectedStatus = resultTable.getValueAt(getSelectedRow(), 1);
        } catch (InvalidRowColumnException ie) {
        }

        return selectedStatus;
    }

    // get the starting time of a test
    private String getStartTime() {
        return startTime;
    }

    // set the starting time of a test
    private void setStartTime(String st) {
        // The raw seconds string is converted by the agent; the converted form is what Stop,
        // Continue, Details, polling and deleteTest pass back.
        startTime = devQualAgent.getTimeFromLong(st);
    }

    // update drive information panel
    private void updateDriveInfo(String prop) {
        // A null prop leaves the labels showing whatever they held before.
        if (prop != null) {
            // Fields are separated by "##". An empty field stays empty in its own label, and
            // labels with no field left are cleared.
            String[] fields = prop.split("##", -1);

            // The -1 limit keeps trailing empty fields: "V##M####" splits into V, M, empty, empty,
            // so firmware and path become blank and drive type has no field of its own.
            vendorName.setText(DriveTestDialog.propField(fields, 0));
            model.setText(DriveTestDialog.propField(fields, 1));
            firmware.setText(DriveTestDialog.propField(fields, 2));
            drivePath.setText(DriveTestDialog.propField(fields, 3));
            driveType.setText(DriveTestDialog.propField(fields, 4));
        }
    }

    // update result table
    private void updateResultTable(String rows[][]) {

        // add all rows to the result table
        for (int i = 0; i < rows.length; i++) {
            // Rows are appended in the order the agent returns them; the poller clears the table
            // before calling this, so rows are not duplicated.
            resultTable.addRowLast(rows[i], true);
        }

        // Continue depends on the selected row's status reaching index "220". Detail only needs
        // some row to be selected.
        if (selectedResultRow >= 0) {
            // Reselecting fires the selection listener, which ignores it because the row equals
            // selectedResultRow, so the status check below handles the refreshed status instead.
            resultTable.setRowSelectionInterval(selectedResultRow, selectedResultRow);

            // enable the Continue button
            if ("220".equals(devQualAgent.getIndexFromStatus(getSelectedStatus()))) {
                continueButton.setEnabled(true);
            } else {
                continueButton.setEnabled(false);
            }

            detailButton.setEnabled(true);
        } else {
            detailButton.setEnabled(false);
            continueButton.setEnabled(false);
        }
    }

    // remove all the rows in the result table
    private void removeResultTableRows() {
        resultTable.removeRows();
    }

    private void deleteTest() {
        // Only a started test is deleted, and it is deleted on the host and drive recorded at
        // start rather than the current selection; clearing startTime stops a second delete from
        // cleanUp or the next Start.
        if (startTime != null) {
            devQualAgent.deleteTest(testHost, testDrive, getStartTime());
            startTime = null;
        }
    }

    // start the result refresh
    private void refresh() {
        // The old poller is stopped before a new one starts, so Stop and Continue can restart
        // polling at once without two loops running.
        if (resultUpdater != null) {
            resultUpdater.stop();
        }
        resultUpdater = new ResultUpdater();
        resultUpdater.start();
    }

    // update widgets
    private void updateWidgets(boolean isStart) {
        // true locks the host and drive choices and allows only Stop, so the selection cannot
        // change under a running test; false reverses all four.
        startTestButton.setEnabled(!isStart);
        stopTestButton.setEnabled(isStart);

        deviceHostChoice.setEnabled(!isStart);
        driveNameChoice.setEnabled(!isStart);
    }

    // clean up
    final void cleanUp() {
        // The table is cleared and the test deleted while startTime still names it, then the
        // widgets are reset, the poller told to stop and the dialog hidden; the object stays alive
        // so DevQualAction can show it again.
        removeResultTableRows();
        deleteTest();

        updateWidgets(false); // false is the non executing state

        refreshButton.setEnabled(false);
        continueButton.setEnabled(false);

        if (resultUpdater != null) {
            resultUpdater.stop();
        }

        setVisible(false);
    }

    // show help for this dialog
    private void showHelp() {
        // The wait cursor covers the help call, whose first argument depends on MOM.isBS().
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (MOM.isBS()) { // If Server
            Util.showHelpTopic(0, "MMDriveDiagHelp", owner);
        } else {
            Util.showHelpTopic(2, "MMDriveDiagHelp", owner);
        }
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void okButton_clicked() {
    }

    // ActionListener for clicking a button
    public void actionPerformed(ActionEvent e) {

        // Commands are the ones set on each button in the panel builders; any other command is
        // ignored.
        String action = e.getActionCommand();

        if (action.equals("refresh")) {
            refresh();
        } else if (action.equals("start")) {
            removeResultTableRows();
            deleteTest(); // delete the last run before start a new test
            // Reset so the first poll after Start does not reselect a row from the previous run.
            selectedResultRow = -1;

            updateWidgets(true); // true for start test status
            refreshButton.setEnabled(true);

            // create a start test thread
            Runnable run = new Runnable() {

                // Queued on the event thread, so it runs after this handler returns with the
                // widgets already switched to the running state.
                public void run() {
                    // Epoch seconds as a decimal string, for example 1234567890123 ms gives
                    // "1234567890"; startTest gets this raw value, and startTime gets the agent's
                    // converted form.
                    String starttime = Long.toString(System.currentTimeMillis() / 1000);
                    devQualAgent.startTest(getSelectedHost(), getSelectedDrive(), starttime,
                            DIAGNOSTIC_TYPE, null);
                    setStartTime(
                            starttime); // set the starting time of a test. This is to identify a test for tracking
                    // Recorded so deleteTest later removes this test on the host and drive it ran
                    // on.
                    testHost = getSelectedHost();
                    testDrive = getSelectedDrive();

                    timer = DefaultInterval; // set default polling interval
                    refresh();
                }
            };
            SwingUtilities.invokeLater(run);
        } else if (action.equals("stop")) {
            // Disabled at once against repeat clicks; Start comes back only when the poller sees
            // the test is over and calls updateWidgets(false).
            stopTestButton.setEnabled(false);
            devQualAgent.stopTest(getSelectedHost(), getSelectedDrive(), getStartTime());

            // set shorter polling to capture the status after the Stop command is issued
            timer = ShortInterval;

            refresh();
        } else if (action.equals("detail")) {
            // Created lazily on the first Details click and kept for later ones.
            if (stepDetailDialog == null) {
                stepDetailDialog = new StepDetailDialog(owner, devQualAgent);
            }

            // set the continue button. Enable it if status is 220, Pause
            stepDetailDialog.setContinueButtonEnabled("220".equals(devQualAgent.getIndexFromStatus(getSelectedStatus())));

            // Details are for the step in the selected row of the test identified by the current
            // start time.
            stepDetailDialog.setProp(devQualAgent.getStepDetails(getSelectedHost(), getSelectedDrive(),
                    getStartTime(), getSelectedStep()));
            stepDetailDialog.setHostName(getSelectedHost());
            stepDetailDialog.setDriveName(getSelectedDrive());
            stepDetailDialog.setStartTime(getStartTime());

            stepDetailDialog.setVisible(true);
        } else if (action.equals("continue")) {
            // A non-null reply from the agent is shown as a message; polling restarts either way
            // at the current interval.
            String prop = devQualAgent.continueTest(getSelectedHost(), getSelectedDrive(), getStartTime());

            if (prop != null) {
                AttentionDialog.showMessageDialog(DevDiagnostic.this, prop);
            }

            refresh();
        } else if (action.equals("close")) {
            boolean ok = true;

            // An enabled Stop button is taken to mean a test is running, and only then must the
            // user confirm; answering no leaves both the test and the dialog as they are.
            if (stopTestButton.isEnabled()) {
                ok = AttentionDialog.showYesNoDialog(
                        DevDiagnostic.this,
                        ST_Dev_Diagnostic_Close_Warning,
                        null, 0, 0);
            }

            if (ok) {
                cleanUp();
            }
        } else if (action.equals("help")) {
            showHelp();
        }
    }

    // refresh the result table thread class
    class ResultUpdater implements Runnable {

        /**
         * Doubles as the run flag: stop() sets it to null and the loop ends at its next check,
         * after any sleep in progress.
         */
        Thread updater = null;

        // start getting results
        public void start() {
            updater = new Thread(this);
            updater.start();
        }

        // stop getting results
        public void stop() {
            updater = null;
        }

        public void run() {

            // Each pass waits 500 ms, fetches rows and the ongoing flag off the event thread, then
            // passes both to the event thread for the table update.
            while (updater != null) {
                try {
                    Object o = null;

                    Thread.sleep(500);

                    // update result table
                    final String rows[][] = devQualAgent.getResult(getSelectedHost(), getSelectedDrive(),
                            getStartTime());
                    final boolean ongoing = devQualAgent.isResultOngoing();

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // A null result leaves the table as it is; otherwise the table is
                            // rebuilt in full from the new rows.
                            if (rows != null) {
                                removeResultTableRows();
                                updateResultTable(rows);
                            }

                            if (!ongoing) {
                                updateWidgets(false); // false for the non-executing status
                            }
                        }
                    });

                    // stop the update if no result is running
                    if (!ongoing) {
                        // The final update is already queued above, so the last state is shown
                        // even as polling ends; the thread still sleeps once more before the loop
                        // exits.
                        stop();
                    }
                    // timer is read on every pass, so a change made by Stop takes effect after the
                    // sleep in progress.
                    Thread.sleep(timer);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
