/*
 * Wizard page that lists the robots on the drive's device host, lets the user pick one, and
 * collects the drive's position in that robot: a numeric drive number, an A/B choice, ACS options
 * or a vendor drive name. The page must be built through createMainPanel before initialize runs,
 * because initialize fills the table and labels created there. initialize loads the robots into
 * both the table and the row-aligned robots array, then reselects the robot already stored in
 * mhDrive_. Every selection change goes through selectionChanged, which swaps the drive-number
 * card and sets up the options button via setRobotButtonTypeOptions. getNextArgument writes the
 * choices back into mhDrive_ for the next panel.
 */
package vrts.nbu.admin.devicemgmt.mhdrives;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.CommonUIFactory;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.RowClickedEvent;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.nbu.admin.EmptyCacheException;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.RobotType;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.common.RobotFilter;
import vrts.nbu.admin.devicemgmt.ACSOptionsDialog;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.ACSOptions;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MultihostedDriveInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * This panel is used during the MHDwizard to choose the REMOTE robot in which
 * the drive in question should be multi-hosted.
 */
public class PanelF extends MHDWizardPanel implements ActionListener, TableSelectionListener {
    /**
     * Spinner bounds and step. The maximum starts unbounded and is lowered per robot type in
     * setRobotButtonTypeOptions.
     */
    private static final int DRIVENUMBER_MIN = 1;
    private static final int DRIVENUMBER_MAX = Integer.MAX_VALUE;
    private static final int DRIVENUMBER_INITVAL = DRIVENUMBER_MIN;
    private static final int DRIVENUMBER_INCR = 1;
    private static final int DRIVENUMBER_WIDTH = 10;
    /**
     * Card names for the two inputs inside driveNumberPanel; cardLayout.show with one of these
     * names decides which input is visible.
     */
    private static final String ROBOT_DRIVE_NUMBER_NUMERIC = "robotDriveNumber-numeric";
    private static final String ROBOT_DRIVE_NUMBER_AB = "robotDriveNumber-ab";

    protected MultilineLabel label0;
    protected CommonTable table;
    protected CommonLabel label1;
    protected CommonNumberSpinner robotDriveNumberSpinner;
    protected CommonImageButton optionButton;

    /**
     * Checkboxes used to choose drive A or B on robots with A/B drive numbers.
     */
    private JCheckBox robotDriveACheckbox;
    private JCheckBox robotDriveBCheckbox;
    private ACSOptionsDialog acsOptionsDialog;
    private CardLayout cardLayout;
    private JPanel driveNumberPanel;
    /**
     * Chooses which input getRobotDriveNumber reads. selectionChanged sets it false only for tc4
     * and tc8 robots.
     */
    private boolean robotDriveNumber_isNumeric = true;
    // array of robots which matches each row in the JTable:
    private RobotInfo[] robots = null;

    // identifies the type of button we are currently using
    private static final int TYPE_NONE = 0;
    /**
     * robotButtonType_ takes one of these values. It decides what optionButton_clicked opens and
     * what getNextArgument copies into mhDrive_.
     */
    private static final int TYPE_ACS = 1;
    private static final int TYPE_TLM = 2;
    private static final int TYPE_TLH = 3;
    private int robotButtonType_ = TYPE_NONE;
    // if state is TYPE_TLM or TYPE_TLH, then this string stores drive name:
    private String vendorDriveName_ = "";
    /**
     * Image placed in column of JTable where it shows the robot type.
     */
    private static Image IMAGE_GFs_robot = imageLoader.getImage(LocalizedConstants.GFs_robot, new JLabel());

    /**
     * Creates the panel.
     */
    public PanelF(DefaultWizardPanelArgSupplier wizard, DeviceMgmtInf dmInf) {
        super(5, wizard, LocalizedConstants.LB_PanelF_header,
                LocalizedConstants.LB_PanelF_subheader, true, dmInf);
        debugHeader = "MM.mhdrives.PanelF";
    }

    /**
     * Null parts become empty strings before they fill the three placeholders of the header format
     * (drive name, host, drive type).
     */
    private void initTextAreas(String driveName, String hostname, String driveType) {
        driveName = Util.nullToEmptyString(driveName);
        hostname = Util.nullToEmptyString(hostname);
        driveType = Util.nullToEmptyString(driveType);
        String bigString = Util.format(LocalizedConstants.FMT_PanelF_0, new String[] { driveName, hostname,
                driveType });
        label0.setText(bigString);

    }

    /**
     * This method is called to create the central panel of this panel.
     */
    protected Component createMainPanel() {
        JPanel p = new JPanel();

        // Placeholder text with empty arguments until initialize supplies the real drive details.
        String bigString = Util.format(LocalizedConstants.FMT_PanelF_0, new String[] { "", "", "" });
        label0 = new MultilineLabel(bigString);

        // Failures while setting up the table are printed to debug output, and the rest of the
        // panel is still built.
        try {
            table = CommonTable.getInstance();
            // Single selection, so the one row index from getSelectedRobot identifies the chosen
            // robot.
            table.setMultipleSelectionAllowed(false);
            table.addSelectionListener(this);
            table.setAutoResizeAllColumns();
            // Column 0 holds the robot display name and column 1 holds the robot type; the table
            // starts with zero rows.
            table.addColumnsRows(new String[] { MMLocalizedConstants.CH_Robot, MMLocalizedConstants.CH_RobotType },
                    0);
            table.setShowGrid(true);
        }
        catch (Exception ex) {
            ex.printStackTrace(Debug.out);
        }
        label1 = new CommonLabel(LocalizedConstants.LB_PanelF_1);
        robotDriveNumberSpinner = new CommonNumberSpinner(DRIVENUMBER_INITVAL, DRIVENUMBER_INCR, DRIVENUMBER_WIDTH);
        robotDriveNumberSpinner.setMinimumValue(DRIVENUMBER_MIN);
        robotDriveNumberSpinner.setMaximumValue(DRIVENUMBER_MAX);

        robotDriveACheckbox = new JCheckBox("A", true);
        robotDriveBCheckbox = new JCheckBox("B", false);
        // The ButtonGroup keeps A and B exclusive. A starts selected, so getRobotDriveNumber
        // returns "A" unless B is chosen.
        ButtonGroup g = new ButtonGroup();
        g.add(robotDriveACheckbox);
        g.add(robotDriveBCheckbox);
        // The button's text and enabled state are reset for each selected robot by
        // setRobotButtonTypeOptions.
        optionButton = new CommonImageButton(LocalizedConstants.BTe_ACS_Drive_ID); // initial state: ACS
        optionButton.setName("acs-options");
        optionButton.addActionListener(this);

        JPanel driveNumberA_BPanel = new JPanel();
        driveNumberA_BPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        driveNumberA_BPanel.add(robotDriveACheckbox);
        driveNumberA_BPanel.add(robotDriveBCheckbox);

        JPanel driveNumberNumericPanel = new JPanel();
        driveNumberNumericPanel.setLayout(new GridBagLayout());
        constrain(robotDriveNumberSpinner, driveNumberNumericPanel, GridBagConstraints.NORTHWEST, 0,
                new Insets(0, 0, 0, 0), 0.0, 0.0, 0, 1);

        // Both drive-number inputs share one slot. The numeric card is shown first, and
        // selectionChanged switches cards per robot type.
        cardLayout = new CardLayout();
        driveNumberPanel = new JPanel();
        driveNumberPanel.setLayout(cardLayout);
        driveNumberPanel.add(driveNumberA_BPanel, ROBOT_DRIVE_NUMBER_AB);
        driveNumberPanel.add(driveNumberNumericPanel, ROBOT_DRIVE_NUMBER_NUMERIC);
        cardLayout.show(driveNumberPanel, ROBOT_DRIVE_NUMBER_NUMERIC);

        p.setLayout(new GridBagLayout());
        Insets blankInsets = new Insets(8, 0, 0, 0);
        constrain(label0, p, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 1.0,
                0.0, 0, 1);
        // The table gets both weights of 1.0, so it absorbs all extra space while the other rows
        // keep their preferred size.
        constrain(table, p, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(8, 0, 8, 0), 1.0, 1.0,
                0, 1);
        constrain(label1, p, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0.0,
                0.0, 0, 1);
        constrain(driveNumberPanel, p, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 0, 8, 0),
                0.0, 0.0, 1, 1);
        constrain(optionButton, p, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0.0,
                0.0, 0, 0);
        return p;
    }

    /**
     * Called to initialize this panel.
     */
    public void initialize(Object argument) {
        // State is cleared first, so an early return leaves no stale rows or robots. With a null
        // argument a fresh MultihostedDriveInfo is used; with a wrong type mhDrive_ stays null.
        setWaitCursor(true);
        mhDrive_ = null;
        table.removeRows();
        robots = null;
        // The ACS dialog is reset on every visit; robotChoice_select may then restore the options
        // saved in mhDrive_.
        getAcsOptionsDialog().initialize();

        if (argument == null) {
            debugPrint("initialize(): ERROR - null argument");
            mhDrive_ = new MultihostedDriveInfo();
            setWaitCursor(false);
            return;
        }
        else {
            String hostname = "";
            if (!(argument instanceof MultihostedDriveInfo)) {
                errorPrint("initialize(): ERROR - argument is not a MultihostedDriveInfo obj.");
                setWaitCursor(false);
                return;
            }
            mhDrive_ = (MultihostedDriveInfo) argument;
            hostname = Util.nullToEmptyString(mhDrive_.getWizardDeviceHostname());

            initTextAreas(mhDrive_.getDriveName(), hostname, mhDrive_.getDriveType().getDisplayName());
            RobotInfo[] remoteRobots = null;
            try {
                // Robots are only looked up when the device hostname is non-blank; otherwise
                // remoteRobots stays null and the table stays empty.
                if (!Util.isBlank(hostname)) {
                    // The filter is set to the drive's type with drive sharing required, and it is
                    // applied to the host's robot list.
                    RobotFilter filter = new RobotFilter();
                    filter.driveType = mhDrive_.getDriveType();
                    filter.supportsDriveSharing = true;

                    HostInfo hostinfo = deviceMgmtInf_.getHostInfo(hostname, false);
                    if (hostinfo != null) {
                        // Host info is completed through deviceMgmtInf_ before its robot list is
                        // read.
                        if (!hostinfo.isInfoComplete()) deviceMgmtInf_.setCompleteHostInfo(hostinfo, false, false);
                        RobotInfo[] donors = hostinfo.getRobotInfo();
                        remoteRobots = filter.filter(donors);
                    }
                }
            }
            catch (EmptyCacheException ece) {
                // remoteRobots remains "null"...
                debugPrint("initialize(): FYI - no robots configured on host: `" + hostname + "'");
            }

            // Row i of the table is meant to match robots[i]; getSelectedRobot reads the robot
            // straight from this array by row index.
            robots = remoteRobots;
            table.removeRows();
            if (remoteRobots != null) {
                for (int i = 0; i < remoteRobots.length; i++) {
                    // A null entry gets no row.
                    if (remoteRobots[i] == null) continue;
                    table.addRowsLast(1);
                    try {
                        table.setValueAt(remoteRobots[i].getDisplayName(), i, 0);
                        table.setValueAt(remoteRobots[i].getRobotType().getDisplayName(), i, 1);
                        table.setImageAt(IMAGE_GFs_robot, i, 0);
                    }
                    catch (InvalidRowColumnException irce) {
                        irce.printStackTrace(Debug.out);
                    }
                    catch (Exception e) {
                        e.printStackTrace(Debug.out);
                    }
                }
            }
            // Reselects the robot already stored in the drive info, for example when the user
            // comes back to this page, together with its drive number, ACS options and vendor
            // drive name.
            robotChoice_select(mhDrive_.getRobotInfo(), mhDrive_.getRobotDriveNumberString(), mhDrive_.getACSOptions(),
                    mhDrive_.getVendorDriveName());
            // Next is enabled only when some robot ends up selected.
            setEnabled(NEXT_BUTTON, (getSelectedRobot() != null));
        }
        setWaitCursor(false);
    }

    /**
     * Called to cleanup this panel.
     */
    public void cleanup() {
        super.cleanup();
        // Drops the robot list and table rows so nothing carries over to the next visit.
        robots = null;
        table.removeRows();
    }

    /**
     * Returns the identifier of the panel that should be displayed after this one.
     */
    public int getNextPanel() {
        // Both targets are fixed identifiers: this page moves on to 2 and goes back to 3.
        return 2;
    }

    /**
     * Returns the identifier of the panel that should be displayed before this one.
     */
    public int getPreviousPanel() {
        return 3;
    }

    /**
     * Used to provide value flow to next panel.
     */
    public Object getNextArgument() {
        // A null robot is logged and the drive info is returned unchanged.
        RobotInfo robot = getSelectedRobot();
        if (robot == null) {
            errorPrint("getNextArgument(): ERROR - this method should not have been called if no robot selected.");
            return mhDrive_;
        }
        mhDrive_.setRobotInfo(robot);
        // The drive number is null when drive-number entry is disabled, for example for ACS
        // robots, where getRobotDriveNumber returns null.
        mhDrive_.setRobotDriveNumber(getRobotDriveNumber());
        mhDrive_.setRobotTypeIdentifier(robot.getRobotTypeIdentifier());
        mhDrive_.setRobotNumber(robot.getRobotNumberString());
        // Extra options are copied only when the options button is enabled. An ACS robot stores
        // the dialog's ACSOptions. A tlm or tlh robot stores vendorDriveName_, the text last
        // accepted in the name dialog or restored by robotChoice_select.
        if (optionButton.isEnabled()) {
            if (robotButtonType_ == TYPE_ACS) {
                ACSOptions opts = getAcsOptionsDialog().getACSOptions();
                mhDrive_.setACSOptions(opts);
            }
            else { // type is TLM or TLH
                mhDrive_.setVendorDriveName(vendorDriveName_);
            }
        }
        return mhDrive_;
    }

    /**
     * Called when a row of the robot table is clicked.
     */
    public void processRowClickedEvent(RowClickedEvent tsle) {
        debugPrint("Row Click Event: " + tsle);
        // A click only triggers a re-evaluation; all state follows from the currently selected
        // row.
        selectionChanged();
    }

    /**
     * Method that is called when a button is pushed.
     */
    public void actionPerformed(ActionEvent ae) {
        Object src = ae.getSource();
        if (src == null) return;
        else if (src == optionButton) {
            debugPrint("User clicked the 'ACS Drive ID' button...");
            // setBusy(true) returns the previous state. False means no click is in progress, so
            // this click is handled and the state is cleared afterwards. True means one is
            // running, so the click is refused with a beep. This stops a second click during the
            // blocking dialogs.
            if (setBusy(true) == false) {
                optionButton_clicked();
                setBusy(false);
            }
            else {
                debugPrint("doAction(): Blocking a click on ACS button while operation in progress.");
                beep();
            }
        }
        else {
            debugPrint("actionPerformed(): WARNING - event not handled: " + ae);
        }
    }

    /**
     * Use this lock whenever setting/checking the busy state. The busy state is used to block
     * re-entrant calls while some work is in progress.
     */
    private boolean busyState = false;
    private Object busyLock = new Object();

    /**
     * Test-and-set: stores the new state under busyLock and returns the old one in a single locked
     * step.
     */
    private boolean setBusy(boolean newBusyState) {
        boolean pre;
        synchronized (busyLock) {
            pre = busyState;
            busyState = newBusyState;
        }
        return pre;
    }

    /**
     * Helper method to control whether user can set drive number.
     */
    private void robotDriveNumber_setEnabled(boolean tf) {
        // label1's enabled state also acts as the flag getRobotDriveNumber checks to decide
        // whether to return null.
        label1.setEnabled(tf);
        robotDriveNumberSpinner.setEnabled(tf);
        robotDriveACheckbox.setEnabled(tf);
        robotDriveBCheckbox.setEnabled(tf);
    }

    /**
     * Activated when user clicks the options button.
     */
    public void optionButton_clicked() {
        // An ACS robot gets the modal ACS dialog, and its options are read later through
        // getAcsOptionsDialog. A tlm or tlh robot gets a modal text dialog prefilled with the
        // current name, labelled differently for each type. Only a result of 0 stores the typed
        // text; any other result keeps the old name.
        if (robotButtonType_ == TYPE_ACS) {
            getAcsOptionsDialog().setVisible(true); // BLOCKS
        }
        else if (robotButtonType_ == TYPE_TLM || robotButtonType_ == TYPE_TLH) {
            String label = null;
            if (robotButtonType_ == TYPE_TLH)
                label = LocalizedConstants.LBc_IBM_Device_Name;
            else
                label = LocalizedConstants.LBc_DAS_Drive_Name;
            InputTextDialog dialog = new InputTextDialog(Util.getFrame(this), LocalizedConstants.DG_DRIVE_NAME, label,
                    true);
            dialog.setInputText(vendorDriveName_);
            dialog.setVisible(true); // BLOCKS
            if (dialog.getResult() == 0) {
                vendorDriveName_ = dialog.getInputText();
            }
        }
    }

    /**
     * Returns the drive number of the selected robot or null if drive number entry is disabled.
     */
    public String getRobotDriveNumber() {
        // For example, a spinner at 3 gives "3", and an A/B robot with B checked gives "B".
        if (!label1.isEnabled()) return null;
        else if (robotDriveNumber_isNumeric) {
            return Integer.toString(robotDriveNumberSpinner.getCurrentValue());
        }
        else { // is an A/B drive
            return (robotDriveACheckbox.isSelected() ? "A" : "B");
        }
    }

    public ACSOptions getACSOptions() {
        // The button is also enabled for tlm and tlh robots, and then the dialog's current options
        // are returned as well.
        if (optionButton.isEnabled()) {
            return getAcsOptionsDialog().getACSOptions();
        }
        else
            return null;
    }

    public void selectionChanged() {
        RobotInfo rinfo = getSelectedRobot();
        // No selection disables Next, drive-number entry and the options button.
        if (rinfo == null) {
            debugPrint("selectionChanged(): new robot is none.");
            setEnabled(NEXT_BUTTON, false);
            robotDriveNumber_setEnabled(false); // an unselected robot means no drive
            optionButton.setEnabled(false);
        }
        else { // a robot was selected.
            debugPrint("selectionChanged(): NEW ROBOT= " + rinfo);
            RobotType rtype = rinfo.getRobotType();
            // With no robot type, the error is logged and the controls are left as they were.
            if (rtype == null) {
                errorPrint("selectionChanged(): ERROR - Unable to get RobotType for robot=" + rinfo);
                return;
            }
            // tc4 and tc8 robots use the A/B checkboxes instead of the numeric spinner.
            if (rtype.getIdentifier().equals("tc4") || rtype.getIdentifier().equals("tc8")) {
                cardLayout.show(driveNumberPanel, ROBOT_DRIVE_NUMBER_AB);
                robotDriveNumber_isNumeric = false;
            }
            else {
                cardLayout.show(driveNumberPanel, ROBOT_DRIVE_NUMBER_NUMERIC);
                robotDriveNumber_isNumeric = true;
            }
            setRobotButtonTypeOptions(rtype);
            setEnabled(NEXT_BUTTON, true);
            // Next becomes the root pane's default button, so Enter advances the wizard.
            getRootPane().setDefaultButton(nextButton);
        }
    }

    /**
     * Configures the options button and drive number entry for the given robot type.
     */
    private void setRobotButtonTypeOptions(RobotType rtype) {

        // The release number of the selected robot's device host decides whether tlm and tlh
        // robots get the vendor-name button. At 450000 or above they do; below that they fall
        // through to the numeric default branch.
        String deviceHost = getSelectedRobot().getDeviceHostname();

        boolean supportsDeviceNames = false;

        if (OVMedia.getReleaseNumber(deviceHost) >= 450000) {
            supportsDeviceNames = true;
        }

        // ACS robots identify the drive through the options dialog, so the drive-number input is
        // disabled.
        if (rtype.getIdentifier().equals("acs")) {
            robotButtonType_ = TYPE_ACS;
            optionButton.setEnabled(true);
            optionButton.setText(LocalizedConstants.BTe_ACS_Drive_ID);
            robotDriveNumber_setEnabled(false);
        }

        else if (supportsDeviceNames && rtype.getIdentifier().equals("tlm")) {
            robotButtonType_ = TYPE_TLM;
            optionButton.setEnabled(true);
            optionButton.setText(LocalizedConstants.BTe_TLM);
            robotDriveNumber_setEnabled(false);
        }
        else if (supportsDeviceNames && rtype.getIdentifier().equals("tlh")) {
            robotButtonType_ = TYPE_TLH;
            optionButton.setEnabled(true);
            robotDriveNumber_setEnabled(false);
            optionButton.setText(LocalizedConstants.BTe_TLH);
        }

        else { // default setting: no special options button
            robotButtonType_ = TYPE_NONE;
            optionButton.setEnabled(false);// no special button
            robotDriveNumber_setEnabled(true);
            // The spinner's maximum follows the robot type; if getMaxDrive returns 10, the spinner
            // accepts 1 to 10.
            robotDriveNumberSpinner.setMaximumValue((rtype != null) ? rtype.getMaxDrive() : Integer.MAX_VALUE);
        }
    } // end of setRobotButtonTypeOptions

    /**
     * Selects the specified robot in the list if it is inside the list.
     */
    private void robotChoice_select(RobotInfo robot, String drivenum, ACSOptions opts, String deviceName) {
        debugPrint("robotChoice_select(RobotInfo): robot=" + robot + "  RobotDriveNumber=" + drivenum
                + "  ACS-options=" + opts);
        // A null robot clears the table selection and disables the dependent controls through
        // selectionChanged.
        if (robot == null) {
            table.clearSelection();
            selectionChanged();
            return;
        }

        // find matching RobotInfo num.
        int numMatch = 0;
        if (robots != null) {
            // check each RobotInfo in list to find matching robotNum string...
            RobotInfo match = null;
            int rownum;
            for (int i = 0; i < robots.length; i++) {
                if (robots[i] == null) continue;
                // A row matches when both the robot number string and the type identifier are
                // equal, with null fields of the given robot treated as empty strings. The first
                // matching row is selected and the method returns.
                if (Util.nullToEmptyString(robot.getRobotNumberString()).equals(
                        robots[i].getRobotNumberString())
                        && Util.nullToEmptyString(robot.getRobotTypeIdentifier()).equals(
                                robots[i].getRobotTypeIdentifier())) {
                    rownum = i;
                    table.setRowSelectionInterval(rownum, rownum);

                    // note: can ignore whether the radiobutton is properly set
                    // b/c the selectionChanged() method does that...

                    // initialize the ACS dialog:
                    if (opts != null) {
                        getAcsOptionsDialog().setACSOptions(opts);
                    }
                    if (Util.isBlank(deviceName) == false) {
                        vendorDriveName_ = deviceName;
                    }
                    // "A" or "B", compared without case, picks a checkbox. Anything else is parsed
                    // as an integer for the spinner, so "4" sets it to 4. A value that cannot be
                    // parsed is logged, and the spinner keeps its value.
                    if (drivenum.equalsIgnoreCase("B")) {
                        robotDriveBCheckbox.setSelected(true);
                    }
                    else if (drivenum.equalsIgnoreCase("A")) {
                        robotDriveACheckbox.setSelected(true);
                    }
                    else {
                        try {
                            robotDriveNumberSpinner.setCurrentValue(Integer.parseInt(drivenum));
                        }
                        catch (Exception e) {
                            debugPrint("robotChoice_select(RobotInfo): ERROR  Unable to set/parse Robot Drive Number.");
                        }
                    }
                    // Runs after the restored values are set, so the visible card and the options
                    // button match the robot type; it does not reset those values.
                    selectionChanged();
                    return;
                }
            }
        }
        // Even when the robot is not found, the controls are still synchronized with whatever row
        // is selected.
        selectionChanged();
        debugPrint("robotChoice_select(RobotInfo=" + robot.getDisplayName()
                + ") ERROR robot not found in picklist.");
    }

    /**
     * Returns the selected RobotInfo or null if none selected.
     */
    private RobotInfo getSelectedRobot() {
        // -1 means no row is selected. An exception while reading the array is logged and null is
        // returned.
        int rownum = table.getSelectedRow();
        if (rownum != -1) {
            try {
                return robots[rownum];
            }
            catch (Exception e) {
                e.printStackTrace(Debug.out);
                debugPrint("getSelectedRobot() ERROR - no RobotInfo object at row# " + rownum);

            }
        }
        return null;
    }

    /**
     * Created on first use with the panel's frame as owner. The same dialog is then reused, so its
     * options persist between clicks.
     */
    private ACSOptionsDialog getAcsOptionsDialog() {
        if (acsOptionsDialog == null) {
            acsOptionsDialog = new ACSOptionsDialog(Util.getFrame(this));
        }
        return acsOptionsDialog;
    }

    /************************************************************
     * Test main.
     */
    public static void main(String[] args) {
        // Test harness that shows the page in a frame, using a stub wizard supplier with a
        // preferred width of 200 and no DeviceMgmtInf.
        CommonUIFactory.setUIDefaults();
        Debug.debugLevel = 9;
        PanelF panel = new PanelF(new DefaultWizardPanelArgSupplier() {

            public int getPreferredPanelWidth() {
                return 200;
            }

            public boolean isWizardUsingCommonImage() {
                return false;
            }

            public void clickCancelButton() {
            }

        }, null);

        Frame f = new Frame("Testing PanelF");
        f.setSize(MultihostedDriveWizard.WIZARD_WIDTH, MultihostedDriveWizard.WIZARD_HEIGHT);
        f.setLayout(new BorderLayout());
        f.add(panel, BorderLayout.CENTER);
        f.setLocation(200, 200);
        f.setVisible(true);
    }

}
