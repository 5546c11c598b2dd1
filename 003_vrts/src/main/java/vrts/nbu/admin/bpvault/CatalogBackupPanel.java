/*
 * Builds and runs the Swing tab that edits a vault profile's catalog backup settings: media
 * server, volume pool, retention in days, the list of catalog file paths and an optional backup
 * policy. The constructor creates the shared event handler, then lays out every widget, then fills
 * the widgets from VaultDataManager lists and from the profile being edited, or from defaults when
 * there is none. The skip checkbox drives enablePanel and empties the output. isValid checks the
 * fields only while the parent dialog is checking. getProfileCatalogInfo turns the current widget
 * state into a new ProfileCatalogInfo.
 */
package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.EditableTable;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.StackLayout;

/**
 * This panel implements the Catalog Backup Tab for profiles in the vault
 * management feature of NetBackup. It allows to select the backup media server,
 * volume pool, and files to be backed up.
 *
 */

class CatalogBackupPanel extends JPanel implements LocalizedConstants,
        VaultConstants, ListSelectionListener {

    /**
     * Banner at the top of the tab, with an etched border and the vault icon.
     */
    CommonLabel topLabel_;

    /**
     * When selected, this disables every other input and makes getAttributes and getPaths return
     * blank output.
     */
    JCheckBox skipCatalogBackup_;

    CommonLabel mediaServerLabel_, volumePoolLabel_, retentionLabel_,
            daysLabel_;

    LightComboBox mediaServer_, volumePools_;

    CommonTextField retention_;

    /**
     * Single-column table of catalog file paths; its row count is what validation tests.
     */
    EditableTable paths_;

    CommonImageButton newButton_, deleteButton_, changeButton_;

    CommonLabel note1Label_, note3Label_, note4Label_;

    /**
     * Turns on the policy combo box; a policy name is written out only while this is selected.
     */
    JCheckBox cbxBackupPolicy;

    LightComboBox lcPolicies;

    /**
     * One handler serves all three buttons and both checkboxes and tells them apart by event
     * source.
     */
    EventHandler eventHandler_ = null;

    VaultBaseMgmt vaultBaseMgmt_ = null;

    ProfileDialog parentDialog_ = null;

    /**
     * Null while a new profile is being created; otherwise holds the data loaded for editing until
     * getProfileCatalogInfo replaces it.
     */
    ProfileCatalogInfo profileCatalogInfo_ = null;

    /**
     * Set to false by initialize when no volume pools are returned; read through isDataValid.
     */
    boolean bDataValid_ = true;

    /**
     * Constructor for the catalog backup tab panel.
     *
     * @param parentDialog
     *            the parent dialog
     * @param vaultBaseMgmt
     *            the vault management system handler
     * @param oCataloginfos
     *            the catalog backup information object
     */

    CatalogBackupPanel(ProfileDialog parentDialog, VaultBaseMgmt vaultBaseMgmt,
            ProfileCatalogInfo oCataloginfos) {

        // The handler must exist before addComponents registers it on the buttons, or they would
        // get no listener.
        eventHandler_ = new EventHandler();
        vaultBaseMgmt_ = vaultBaseMgmt;
        profileCatalogInfo_ = oCataloginfos;
        parentDialog_ = parentDialog;

        // Layout must come first, because initialize fills the combo boxes, text field and table
        // created here.
        addComponents();
        initialize();
    }

    /**
     * Creates and adds the components to this panel.
     *
     */

    void addComponents() {

        topLabel_ = new CommonLabel(LB_CATALOG_MSG);
        CompoundBorder topBorder = BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(), BorderFactory
                        .createEmptyBorder(3, 3, 3, 3));
        topLabel_.setBorder(topBorder);

        ImageIcon topIcon = new ImageIcon(URL_GF_Vlt_IN);

        topLabel_.setIcon(topIcon);

        skipCatalogBackup_ = new JCheckBox(CB_SKIP_CATALOG_BACKUP);
        skipCatalogBackup_.addActionListener(eventHandler_);

        mediaServerLabel_ = new CommonLabel(LBc_MEDIA_SERVER);
        mediaServer_ = new LightComboBox();

        // The width is fixed at 200 pixels and the default height is kept, so the combo's width
        // does not follow its longest entry.
        Dimension mediaServerDim = new Dimension(
                mediaServer_.getPreferredSize());
        mediaServerDim.width = 200;
        mediaServer_.setPreferredSize(mediaServerDim);
        mediaServer_.setUsingSteppedPopup(true);

        volumePoolLabel_ = new CommonLabel(LBc_VOLUME_POOL);
        volumePools_ = new LightComboBox();

        Dimension volumePoolsDim = new Dimension(volumePools_
                .getPreferredSize());
        volumePoolsDim.width = 200;
        volumePools_.setPreferredSize(volumePoolsDim);
        volumePools_.setUsingSteppedPopup(true);

        retentionLabel_ = new CommonLabel(LBc_RETENTION_PERIOD);
        // Nine columns wide and numeric only. Setting the minimum to the preferred size stops
        // GridBagLayout from shrinking the field when space is short.
        retention_ = new CommonTextField(9);
        retention_.allowNumericOnly(true);
        retention_.setHorizontalAlignment(SwingConstants.RIGHT);
        retention_.setMargin(new Insets(2, 3, 2, 3));
        retention_.setMinimumSize(retention_.getPreferredSize());
        daysLabel_ = new CommonLabel(LB_DAYS);

        JPanel retentionPanel_ = new JPanel(new GridBagLayout());
        Insets retentionContraints_ = new Insets(0, 0, 0, 0);
        GUIHelper
                .addTo(retentionPanel_, retention_, 0, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, retentionContraints_, 0.0,
                        0.0);
        // A 5 pixel left inset separates the days label from the retention field. The label alone
        // takes the row's horizontal weight, so the field stays at its own width.
        retentionContraints_.left = 5;
        GUIHelper.addTo(retentionPanel_, daysLabel_, 1, 0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
                retentionContraints_, 1.0, 0.0);
        retentionContraints_.left = 0;

        JPanel attrPanel = new JPanel(new GridBagLayout());
        attrPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(LBc_ATTRIBUTES), BorderFactory
                .createEmptyBorder(0, 3, 0, 0)));

        Insets attrPanelContraints = new Insets(0, 0, 0, 0);
        GUIHelper.addTo(attrPanel, mediaServerLabel_, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                attrPanelContraints, 0.0, 0.0);
        GUIHelper.addTo(attrPanel, mediaServer_, 0, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                attrPanelContraints, 0.0, 0.0);

        // The 20 pixel top inset puts a gap between the media server group and the volume pool
        // group. The retention label below uses the same gap.
        Insets volumePoolsContraints = new Insets(20, 0, 0, 0);
        GUIHelper.addTo(attrPanel, volumePoolLabel_, 0, 2,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                volumePoolsContraints, 0.0, 0.0);
        Insets volumePoolsContraints1 = new Insets(0, 0, 0, 0);
        GUIHelper.addTo(attrPanel, volumePools_, 0, 3,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                volumePoolsContraints1, 0.0, 0.0);
        Insets retentionPeriodContraints = new Insets(20, 0, 0, 0);

        GUIHelper.addTo(attrPanel, retentionLabel_, 0, 4,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                retentionPeriodContraints, 0.0, 0.0);
        // This last cell takes the panel's spare width and height, which keeps the rows above
        // packed at the top.
        GUIHelper.addTo(attrPanel, retentionPanel_, 0, 5,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 1.0, 1.0);

        String columnNames[] = { ST_CATALOG_FILE_LOCATIONS };
        paths_ = new EditableTable(columnNames);
        // The panel listens to table selection so it can enable or disable the change button in
        // valueChanged.
        paths_.addSelectionListener(this);
        paths_.setPreferredSize(new Dimension(350, 150));

        newButton_ = new CommonImageButton(vrts.LocalizedConstants.BTe_New);
        // Keeps the button from becoming the dialog's default button, so pressing Enter does not
        // activate it.
        newButton_.setDefaultCapable(false);
        newButton_.addActionListener(eventHandler_);

        deleteButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_Delete);
        deleteButton_.setDefaultCapable(false);
        deleteButton_.addActionListener(eventHandler_);

        changeButton_ = new CommonImageButton(BTe_ChangeA);
        changeButton_.setDefaultCapable(false);
        changeButton_.addActionListener(eventHandler_);

        // Horizontal glue pushes the New, Delete and Change buttons to the right edge, with 10
        // pixel gaps between them.
        JPanel pathsBothPos = new JPanel();
        pathsBothPos.setLayout(new BoxLayout(pathsBothPos, BoxLayout.X_AXIS));
        pathsBothPos.add(Box.createHorizontalGlue());
        pathsBothPos.add(newButton_);
        pathsBothPos.add(Box.createRigidArea(new Dimension(10, 0)));
        pathsBothPos.add(deleteButton_);
        pathsBothPos.add(Box.createRigidArea(new Dimension(10, 0)));
        pathsBothPos.add(changeButton_);

        note1Label_ = new CommonLabel(LB_CATALOG_NOTE1);
        note3Label_ = new CommonLabel(LB_CATALOG_NOTE3);
        note4Label_ = new CommonLabel(LB_CATALOG_NOTE4);

        JPanel filePanel_ = new JPanel(new GridBagLayout());
        filePanel_.setBorder(BorderFactory
                .createCompoundBorder(BorderFactory
                        .createTitledBorder(LBc_FILES), BorderFactory
                        .createEmptyBorder(0, 3, 0, 0)));
        Insets tableConstraints_ = new Insets(0, 0, 0, 0);
        // The table takes all the spare space in the files panel; the button row and notes sit
        // below it.
        GUIHelper.addTo(filePanel_, paths_, 0, 0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.BOTH, tableConstraints_, 1.0, 1.0);

        Insets bothConstraints_ = new Insets(10, 0, 0, 0);
        GUIHelper.addTo(filePanel_, pathsBothPos, 0, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                bothConstraints_, 0.0, 0.0);

        Insets note1Constraints_ = new Insets(10, 4, 0, 0);
        GUIHelper.addTo(filePanel_, note1Label_, 0, 2, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, note1Constraints_, 0.0, 0.0);

        // This 59 pixel indent is shared by the third and fourth notes, so they line up under the
        // text of the first note.
        Insets note3Constraints_ = new Insets(0, 59, 0, 0);

        GUIHelper.addTo(filePanel_, note3Label_, 0, 3, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, note3Constraints_, 0.0, 0.0);

        // A vertical weight of 0.25 lets this last note take part of the spare height, so the
        // notes do not all sit at the very bottom.
        GUIHelper.addTo(filePanel_, note4Label_, 0, 4, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, note3Constraints_, 0.0, 0.25);

        cbxBackupPolicy = new JCheckBox(LB_MultiTapePolicy);
        cbxBackupPolicy.addActionListener(eventHandler_);
        lcPolicies = new LightComboBox();
        lcPolicies.setUsingSteppedPopup(true);
        Dimension policyDim = new Dimension(lcPolicies
                .getPreferredSize());
        policyDim.width = 250;
        lcPolicies.setPreferredSize(policyDim);
        Insets bckConstraints_ = new Insets(1, 1, 1, 1);

        // Puts the policy checkbox above the policy combo box inside an etched frame.
        JPanel multiTapePanel = new JPanel(new BorderLayout(0, 1));
        multiTapePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createEtchedBorder(EtchedBorder.LOWERED), BorderFactory
                .createEmptyBorder(1, 5, 3, 1)));

        JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,
                0));
        optionsPanel.add(cbxBackupPolicy);

        JPanel BckPolCen = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        BckPolCen.add(lcPolicies);

        multiTapePanel.add(optionsPanel, BorderLayout.NORTH);
        multiTapePanel.add(BckPolCen, BorderLayout.SOUTH);

        JPanel innerPanel_ = new JPanel(new GridBagLayout());
        innerPanel_.setBorder(BorderFactory.createEtchedBorder());
        bckConstraints_ = new Insets(0, 0, 0, 0);
        // By the argument order used here, the attributes panel sits in cell (0,0) with no
        // horizontal weight, and the files panel in (1,0) takes the extra width. The multi-tape
        // panel spans both columns in the row below.
        GUIHelper.addTo(innerPanel_, attrPanel, 0, 0, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                bckConstraints_, 0, 0);
        GUIHelper.addTo(innerPanel_, filePanel_, 1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                bckConstraints_, 0, 0);
        GUIHelper.addTo(innerPanel_, multiTapePanel, 0, 1, 2, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Stacks the banner above the skip checkbox at the top; the grid of attribute, file and
        // policy panels fills the center.
        JPanel northPanel = new JPanel(new StackLayout(1));
        northPanel.add(topLabel_, "Top Wide");
        northPanel.add(skipCatalogBackup_, "Top Left");
        add(northPanel, BorderLayout.NORTH);
        add(innerPanel_, BorderLayout.CENTER);
    }

    /**
     * Initializing the media servers, volume pools and retention period, in
     * recipient fields of this panel.
     *
     */

    private void initialize() {

        vaultBaseMgmt_.getUIArgumentSupplier();

        // The profile's parent vault info is cast to RobotInfo, whose robot number is used below
        // to look up volume pools.
        RobotInfo robotInfo = (RobotInfo) ((VaultProfileMgmt) vaultBaseMgmt_)
                .getVaultInfo().getParent();

        VaultDataManager vaultDataManager = vaultBaseMgmt_
                .getVaultDataManager();
        String[] mediaServers = vaultDataManager.getCatalogMediaServers(false,
                robotInfo);

        // Each load step returns at once if loading was interrupted. The combo boxes, profile
        // values and default paths after that point are left empty.
        if (vaultDataManager.getLoadInterrupted()) {
            return;
        }

        // A null list just leaves the combo box empty, and validation later reports that no media
        // server is selected.
        if (mediaServers != null) {
            for (int i = 0; i < mediaServers.length; i++) {
                mediaServer_.addItem(mediaServers[i]);
            }
        }

        String[] volumePools = vaultDataManager.getVolumePools(true,
                Integer.toString(robotInfo.getRobotNumber()));

        if (vaultDataManager.getLoadInterrupted()) {
            return;
        }

        // With no pools, bDataValid_ is cleared and the pool combo stays empty. The flag is the
        // only effect; the rest of the loading still runs.
        if (volumePools == null || volumePools.length == 0) {
            bDataValid_ = false;
        } else {

            for (int i = 0; i < volumePools.length; i++) {
                volumePools_.addItem(volumePools[i]);
            }
        }

        String[] policies = vaultDataManager.getPolicies(false);

        if (vaultDataManager.getLoadInterrupted()) {
            return;
        }

        if (policies != null) {
            for (int i = 0; i < policies.length; i++) {
                lcPolicies.addItem(policies[i]);
            }
        }

        if (profileCatalogInfo_ != null) // incase of a Profile which is to be
        // edited
        {
            // YES is the same skip marker that getAttributes writes, so a saved skip comes back as
            // a checked, disabled panel.
            if ("YES".equals(profileCatalogInfo_.getSkip())) {
                enablePanel(false);
                skipCatalogBackup_.setSelected(true);
            }
            retention_.setText(profileCatalogInfo_.getRetention());
            String[] paths = profileCatalogInfo_.getPaths();

            if (paths != null) {
                for (int i = 0; i < paths.length; i++) {
                    paths_.insertRow(i, paths[i]);
                }
            }

            String val = profileCatalogInfo_.getMediaServer();
            // The loop does not stop at a match, so if the list held duplicates the last equal
            // entry would be selected.
            for (int ctr = 0; ctr < mediaServer_.getItemCount(); ctr++) {
                String temp = (String) mediaServer_.getItemAt(ctr);
                if (val.equals(temp)) {
                    mediaServer_.setSelectedIndex(ctr);
                }
            }
            val = profileCatalogInfo_.getCatalogVolPool();
            for (int ctr = 0; ctr < volumePools_.getItemCount(); ctr++) {
                String temp = (String) volumePools_.getItemAt(ctr);
                if (val.equals(temp)) {
                    volumePools_.setSelectedIndex(ctr);
                }
            }
            val = profileCatalogInfo_.getCatalogPolicy();
            // A non-blank stored policy, for example "CatPol", checks the policy box and selects
            // that name. A blank or null one leaves the combo box disabled.
            if (val != null && val.trim().length() != 0) {
                cbxBackupPolicy.setSelected(true);
                lcPolicies.setSelectedItem(val);
                lcPolicies.setEnabled(true);
            } else {
                cbxBackupPolicy.setSelected(false);
                lcPolicies.setEnabled(false);
            }
        } else {
            // A new profile gets an extra empty pool entry that is selected at first, so the user
            // must pick a real pool; isValid rejects the empty string.
            volumePools_.addItem("");
            volumePools_.setSelectedItem("");

            retention_.setText(vrts.nbu.admin.bpvault.LocalizedConstants.ST_RETENTION_DEFAULT);

            // A new profile starts out skipped or not according to the parent dialog.
            if (parentDialog_.getSkipCatalog()) {
                enablePanel(false);
                skipCatalogBackup_.setSelected(true);
            } else {
                enablePanel(true);
                skipCatalogBackup_.setSelected(false);
            }
            cbxBackupPolicy.setSelected(false);
            lcPolicies.setEnabled(false);
        }

        // No paths yet: fall back to the default catalog paths
        if ((paths_.getRowCount() <= 0)) {
            // This fallback runs for a new profile and also for an edited profile that stored no
            // paths, whether or not the skip box is checked.
            String[] defaultPaths = vaultDataManager.getCatalogPaths(false);

            if (vaultDataManager.getLoadInterrupted()) {
                return;
            }

            if (defaultPaths != null) {
                for (int i = 0; i < defaultPaths.length; i++) {
                    paths_.insertRow(i, defaultPaths[i]);
                }
            }
        }
    }

    /**
     * Enable / Disable the components of this panel.
     *
     * @param isEnabled
     *            whether components should be enabled
     */

    private void enablePanel(boolean isEnabled) {

        mediaServer_.setEnabled(isEnabled);
        volumePools_.setEnabled(isEnabled);
        retention_.setEnabled(isEnabled);
        paths_.setEnabled(isEnabled);
        newButton_.setEnabled(isEnabled);
        deleteButton_.setEnabled(isEnabled);
        changeButton_.setEnabled(isEnabled);
        mediaServerLabel_.setEnabled(isEnabled);
        volumePoolLabel_.setEnabled(isEnabled);
        retentionLabel_.setEnabled(isEnabled);
        daysLabel_.setEnabled(isEnabled);
        note1Label_.setEnabled(isEnabled);
        note3Label_.setEnabled(isEnabled);
        note4Label_.setEnabled(isEnabled);
        cbxBackupPolicy.setEnabled(isEnabled);

        // The policy combo box is enabled only when the panel is enabled and the policy checkbox
        // is selected. Re-enabling the panel therefore restores it only if the box was checked.
        if (isEnabled && cbxBackupPolicy.isSelected()) {
            lcPolicies.setEnabled(isEnabled);
        } else {
            lcPolicies.setEnabled(false);
        }
    }

    /**
     * To get the catalog backup information from the panel.
     */

    ProfileCatalogInfo getProfileCatalogInfo() {

        // A new object is built on every call and stored in profileCatalogInfo_. After that, the
        // field reflects the panel, not the originally loaded data.
        String attributes[] = getAttributes();
        String paths[] = getPaths();
        profileCatalogInfo_ = new ProfileCatalogInfo(attributes, paths);

        return profileCatalogInfo_;
    }

    /**
     * Get the attributes entered on this panel.
     *
     */

    private String[] getAttributes() {

        // skip flag, media server, volume pool, retention, copy number, policy
        String attributes[] = new String[6];
        // The six slots hold the skip flag, media server, volume pool, retention, copy number and
        // policy. Skipping gives YES and five empty strings. Otherwise the copy number is always
        // "1"; for example: NO, the chosen server, the chosen pool, "30", "1", "".
        if (skipCatalogBackup_.isSelected()) {
            attributes[0] = "YES";
            attributes[1] = "";
            attributes[2] = "";
            attributes[3] = "";
            attributes[4] = "";
            attributes[5] = "";
        } else {
            attributes[0] = "NO";
            attributes[1] = (String) mediaServer_
                    .getSelectedItem();
            attributes[2] = (String) volumePools_
                    .getSelectedItem();
            attributes[3] = retention_
                    .getText();
            attributes[4] = "1";
            if (cbxBackupPolicy.isSelected()) {
                String bkPolicyName = (String) lcPolicies.getSelectedItem();
                // A checked policy box with nothing selected still gives an empty string, not
                // null.
                attributes[5] = (bkPolicyName == null) ? ""
                        : bkPolicyName;
            } else {
                attributes[5] = "";
            }

        }
        return attributes;
    }

    /**
     * Get the path details entered on this panel.
     *
     */

    private String[] getPaths() {

        // A skipped backup returns an empty array, not null, whatever rows the table still holds.
        if (skipCatalogBackup_.isSelected()) {
            return new String[0];
        }

        ArrayList pathsArray = new ArrayList(paths_.getRowCount());

        // Each value is trimmed, and null or blank rows are dropped. For example, rows " /a ", ""
        // and null give just ["/a"].
        for (int i = 0; i < paths_.getRowCount(); i++) {
            String path = paths_.getRowDataValue(i);
            if (path != null) {
                path = path.trim();
                if (path.length() > 0) {
                    pathsArray.add(path);
                }
            }
        }

        String paths[] = new String[pathsArray.size()];
        pathsArray.toArray(paths);

        return paths;
    }

    /**
     * To display the error message if the validation fails for any of the
     * recipient field in this panel.
     *
     * @param errormsg
     *            the error message to be displayed
     */

    private void showerrormessage(String errormsg) {

        // The message is shown through the parent dialog rather than by this panel.
        parentDialog_.displayErrorMessage(errormsg);
    }

    /**
     * Validates the entered details on this panel.
     *
     */

    public boolean isValid() {
        // Swing also calls isValid for layout. Outside the parent dialog's checking phase, the
        // method returns Component's own result so layout is unaffected.
        if (parentDialog_ == null || !parentDialog_.isChecking()) return super.isValid();

        // Checks run in a fixed order and stop at the first failure, showing one message: paths,
        // retention, media server, volume pool (null or the empty entry), then policy. A skipped
        // panel always passes.
        if (!skipCatalogBackup_.isSelected()) {
            if (paths_.getRowCount() == 0) {
                showerrormessage(ST_SPECIFY_FILE_PATHS);
                return false;
            } else if ("".equals(retention_.getText())) {
                showerrormessage(ST_SPECIFY_RETENTION_PERIOD);
                return false;
            } else if (mediaServer_.getSelectedItem() == null) {
                showerrormessage(ST_SELECT_MEDIA_SERVER_CATALOG);
                return false;
            } else if (volumePools_.getSelectedItem() == null) {
                showerrormessage(ST_SELECT_VOLUME_POOL_CATALOG);
                return false;
            } else if (volumePools_.getSelectedItem().equals("")) {
                showerrormessage(ST_SELECT_VOLUME_POOL_CATALOG);
                return false;
            } else if (cbxBackupPolicy.isSelected()
                    && lcPolicies.getSelectedItem() == null) {
                showerrormessage(ST_SELECT_POLICY_CATALOG);
                return false;
            }
        }
        return true;
    }

    /**
     * Listener called when selection from the paths list on this panel.
     *
     * @param e
     *            the event object.
     */

    public void valueChanged(ListSelectionEvent e) {

        // Intermediate events during a drag are ignored; only the final selection is acted on.
        if (e.getValueIsAdjusting()) {
            return;
        }

        // Change edits only the first selected row, so it is disabled when more than one row is
        // selected. With zero or one row selected it is enabled.
        if (paths_.getSelectedRows().length > 1) {
            changeButton_.setEnabled(false);
        } else {
            changeButton_.setEnabled(true);
        }
    }

    class EventHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            Object source = e.getSource();
            if (source == newButton_) {
                paths_.startNewEditAtEnd();
            } else if (source == deleteButton_) {
                // Removes every selected row in one call.
                paths_.removeRows(paths_.getSelectedRows());
            } else if (source == changeButton_) {
                int[] selectedRows = paths_.getSelectedRows();
                // Nothing happens if no row is selected.
                if (selectedRows.length > 0) {
                    paths_.startEditing(selectedRows[0]);
                }
            } else if (source == skipCatalogBackup_) {
                // Toggling the skip box enables or disables all inputs together through
                // enablePanel.
                if (skipCatalogBackup_.isSelected()) {
                    enablePanel(false);
                } else {
                    enablePanel(true);
                }
            } else if (source == cbxBackupPolicy) {
                // Only the policy combo box follows this checkbox; the rest of the panel is
                // untouched.
                if (cbxBackupPolicy.isSelected()) {
                    lcPolicies.setEnabled(true);
                } else {
                    lcPolicies.setEnabled(false);
                }

            }
        }
    }

    /**
     * True when the user chose to skip the catalog backup for this profile.
     */
    public boolean isSkiped() {
        return skipCatalogBackup_.isSelected();
    }

    /**
     * False only when initialize found no volume pools.
     */
    public boolean isDataValid() {
        return bDataValid_;
    }
}
