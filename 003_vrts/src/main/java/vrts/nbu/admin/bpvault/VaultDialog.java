/*
 * Builds and runs the form for creating or editing a vault under a robot. The constructor lays out
 * the labeled fields. initialize() then fills the robot volume group list from the
 * VaultDataManager for the selected robot and, in "change" mode, copies the selected VaultInfo's
 * values into the fields. On OK, the slot seed must parse as a positive integer, and
 * validateDialog gathers the empty required fields into one message. The values then go to the
 * parent RobotInfo through createNewVault or changeVaultInfo, after which the dialog hides and the
 * manager view is rebuilt.
 */
package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;

import vrts.common.utilities.CharValidator;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.CommonBaseDialog;

/**
 * This class implements the Vault New/change dialog and all its event handling
 * methods
 * 
 * 
 * @see vrts.nbu.admin.bpvault.VaultBaseMgmt
 */

public class VaultDialog extends CommonBaseDialog implements VaultConstants, LocalizedConstants, ActionListener {

    /**
     * Either "new" or "change"; initialize() and okButton_clicked() branch on it. With any other
     * value the fields keep no preset values, and OK neither creates nor changes a vault.
     */
    String mode_;

    CommonLabel vaultNameLabel_;
    CommonTextField vaultName_;
    CommonLabel vaultVendorLabel_;
    LightComboBox vaultVendor_;
    CommonLabel vaultRoboticLabel_;
    LightComboBox roboticVolGrp_;
    CommonLabel vaultOffsiteLabel_;
    CommonTextField offsiteVolGrp_;
    CommonLabel vaultSlotLabel_;
    CommonTextField offsiteSlotSeed_;
    UIArgumentSupplier argumentSupplier_ = null;
    VaultBaseMgmt vaultBaseMgmt_ = null;
    String vltName_;
    String vltVendor_;
    String vltOffsiteGrp_;
    String vltOffsiteSlot_;
    /**
     * Name the vault had when the dialog opened in "change" mode. It is compared with the edited
     * name so uniqueness is checked only on a rename, and it is passed to changeVaultInfo to
     * identify the vault being changed.
     */
    String oldVaultName_ = "";
    /**
     * Cleared by initialize() when the selected robot yields no volume groups; the OK button is
     * then disabled and an error is shown.
     */
    boolean isDialogValid = true;
    CommonLabel vaultCustomerIDLabel_;
    CommonTextField vaultCustomerID_;

    /**
     * Constructor used to create the New Vault or change dialog
     * 
     * @param title
     *            title for the dialog box
     * 
     * @param vbmObj
     *            VaultBaseMgmt object
     * 
     * @param dtype
     *            mode in which dialog will operate ("new"|"change")
     */
    public VaultDialog(String title, VaultBaseMgmt vbmObj, String dtype) {
        super(vbmObj.getFrame(), title);

        mode_ = dtype;
        argumentSupplier_ = vbmObj.getUIArgumentSupplier();
        vaultBaseMgmt_ = vbmObj;
        // The components must exist before initialize() fills them, so the order of these two
        // calls matters.
        addComponents();
        initialize();
    }

    private void addComponents() {
        setLayout(new BorderLayout());

        JPanel jBottomPanel = createButtonPanel();

        // The empty border and the 150-pixel filler set the spacing of the button row; pressing
        // Enter activates OK because it is the default button.
        jBottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        JPanel fillerPanel = new JPanel();
        fillerPanel.setPreferredSize(new Dimension(150, 1));
        jBottomPanel.add(fillerPanel);

        add(jBottomPanel, BorderLayout.SOUTH);
        setDefaultButton(getButton("OK"));

        // Construct components
        vaultNameLabel_ = new CommonLabel(LocalizedConstants.LBc_VAULT_NAME);
        // The field shows 50 columns but accepts at most 25 characters, and its validator applies
        // a separate rule to the first character.
        vaultName_ = new CommonTextField(50);
        vaultName_.setMaximumLength(25);
        vaultName_.addValidator(new CharValidator(
                VaultConstants.VALID_CHAR_STRING,
                VaultConstants.VALID_FIRST_CHAR_STRING));
        vaultName_.setMargin(new Insets(2, 3, 2, 3));

        vaultVendorLabel_ = new CommonLabel(LocalizedConstants.LBc_VAULT_VENDOR);
        vaultVendor_ = new LightComboBox();

        vaultRoboticLabel_ = new CommonLabel(LocalizedConstants.LBc_RBT_VOLGRP);
        roboticVolGrp_ = new LightComboBox();

        vaultOffsiteLabel_ = new CommonLabel(LocalizedConstants.LBc_VAULT_VOLGRP);
        offsiteVolGrp_ = new CommonTextField(50);
        offsiteVolGrp_.setMaximumLength(25);
        // The same string is used for the first character and the rest, so the offsite group has
        // no extra first-character rule.
        offsiteVolGrp_.addValidator(new CharValidator(VALID_CHAR_STRING, VALID_CHAR_STRING));
        offsiteVolGrp_.setMargin(new Insets(2, 3, 2, 3));

        vaultSlotLabel_ = new CommonLabel(LocalizedConstants.LBc_VAULT_SLOT_SEED);
        offsiteSlotSeed_ = new CommonTextField(30);
        // Typing is limited to digits here, but okButton_clicked() still parses the value, because
        // the text can be empty or out of int range.
        offsiteSlotSeed_.allowNumericOnly(true);
        offsiteSlotSeed_.setMargin(new Insets(2, 3, 2, 3));

        vaultCustomerIDLabel_ = new CommonLabel(LocalizedConstants.LBc_CUSTOMERID);
        vaultCustomerID_ = new CommonTextField(50);
        // Customer IDs may be up to 128 characters and follow the same character rules as the
        // vault name.
        vaultCustomerID_.setMaximumLength(128);
        vaultCustomerID_.addValidator(new CharValidator(VaultConstants.VALID_CHAR_STRING,
                VaultConstants.VALID_FIRST_CHAR_STRING));
        vaultCustomerID_.setMargin(new Insets(2, 3, 2, 3));

        // Construction the vault left panel
        JPanel leftPane = new JPanel();
        // StackLayout places each child by the constraint string passed to add(); the rigid areas
        // add 3 pixels of vertical space between field groups.
        leftPane.setLayout(new StackLayout(1));
        leftPane.add(vaultNameLabel_, "Top Left");
        leftPane.add(vaultName_, "Top Wide");
        leftPane.add(Box.createRigidArea(new Dimension(1, 3)));

        leftPane.add(vaultSlotLabel_, "Top Left");
        leftPane.add(offsiteSlotSeed_, "Top Left Width=90 ");
        leftPane.add(Box.createRigidArea(new Dimension(1, 3)));

        leftPane.add(vaultRoboticLabel_, "Top Left");
        leftPane.add(roboticVolGrp_, "Top Wide");

        // The vertical glue takes up the leftover height so the fields stay at the top of the
        // column.
        leftPane.add(Box.createVerticalGlue());

        JPanel rightPane = new JPanel();
        rightPane.setLayout(new StackLayout(1));
        rightPane.add(vaultVendorLabel_, "Top Left");
        rightPane.add(vaultVendor_, "Top Wide");
        rightPane.add(Box.createRigidArea(new Dimension(1, 3)), "Top");
        rightPane.add(vaultCustomerIDLabel_, "Top Left");
        rightPane.add(vaultCustomerID_, "Top Wide");
        rightPane.add(Box.createRigidArea(new Dimension(1, 3)));

        rightPane.add(vaultOffsiteLabel_, "Top Left");
        rightPane.add(offsiteVolGrp_, "Top Wide");

        rightPane.add(Box.createVerticalGlue());

        JPanel vaultPanel = new JPanel();
        // Two columns of equal width with a 5-pixel gap: name, slot seed and robot group on the
        // left; vendor, customer ID and offsite group on the right.
        vaultPanel.setLayout(new GridLayout(1, 2, 5, 0));
        vaultPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        vaultPanel.add(leftPane);
        vaultPanel.add(rightPane);
        add(vaultPanel, BorderLayout.CENTER);

        // Sizes the dialog to the preferred sizes of the components just added.
        pack();

    }

    /**
     * Private method used internally for the vault dialog to initialize all
     * controls.
     */
    private void initialize() {
        // A selected vault resolves to its parent robot, and a selected robot is used directly.
        // For any other selection the volume group list stays empty and isDialogValid stays true.
        Object node = vaultBaseMgmt_.getSelectedObject();
        RobotInfo ri = null;
        if (node instanceof VaultInfo) {
            ri = ((VaultInfo) node).getParent();
        } else if (node instanceof RobotInfo) {
            ri = (RobotInfo) node;
        }

        if (null != ri) {
            // The robot number, as text, filters the volume groups down to those of this robot.
            String rn = Integer.toString(ri.getRobotNumber());

            VaultDataManager vdm = vaultBaseMgmt_.getVaultDataManager();
            String[] volgrps = vdm.getFilteredVolumeGroups(false, rn);
            // When loading is interrupted the method returns at once, which skips the vendor list,
            // the preset values, the vendor listener and the error check below.
            if (vdm.getLoadInterrupted()) {
                return;
            }

            if (volgrps == null || volgrps.length <= 0) {
                isDialogValid = false;
            } else {
                for (int i = 0; i < volgrps.length; i++) {
                    roboticVolGrp_.addItem(volgrps[i]);
                }
            }
        }

        // The blank first entry lets "new" mode start with no vendor selected; validateDialog then
        // insists on a vendor.
        vaultVendor_.addItem("");
        // The predefined vendor is offered only when the server is not old.
        if (!vaultBaseMgmt_.isServerOld()) {
            vaultVendor_.addItem(ST_IRON_MOUNTAIN);
        }
        // The list is editable, so the user can type a vendor that is not in it.
        vaultVendor_.setEditable(true);

        // Disabling the custommer id field
        vaultCustomerID_.setEnabled(false);

        if (mode_.equals("new")) {
            vaultName_.setText(ST_DEFAULT_VAULT_NAME);
            vaultVendor_.setSelectedItem("");
            offsiteVolGrp_.setText(ST_DEFAULT_OFFSITE_GRP);
            offsiteSlotSeed_.setText(ST_DEFAULT_VAULT_SEED);

        } else if (mode_.equals("change")) {
            // In this mode the selected object must be a VaultInfo; any other object makes the
            // cast throw ClassCastException.
            VaultInfo vi = (VaultInfo) vaultBaseMgmt_.getSelectedObject();
            oldVaultName_ = vi.getVaultName();
            vaultName_.setText(oldVaultName_);
            String vendor = vi.getVaultVendor();
            boolean doesVaultExist = false;
            // Selects the stored vendor if the list holds it. Otherwise the vendor is appended and
            // selected; for example, vendor "XYZ" on an old server turns the list from [""] into
            // ["", "XYZ"] with "XYZ" selected.
            for (int j = 0; j < vaultVendor_.getItemCount(); j++) {
                if (vendor.equals((String) vaultVendor_.getItemAt(j))) {
                    vaultVendor_.setSelectedIndex(j);
                    doesVaultExist = true;
                }
            }
            if (!doesVaultExist) {
                vaultVendor_.addItem(vendor);
                vaultVendor_.setSelectedItem(vendor);
            }
            vaultCustomerID_.setText(vi.getCustomerID());
            // The stored customer ID is kept and the field enabled only for the predefined vendor,
            // compared case-insensitively. For any other vendor the text is cleared and the field
            // stays disabled.
            if (vendor.equalsIgnoreCase(ST_IRON_MOUNTAIN)) {
                vaultCustomerID_.setEnabled(true);
            } else {
                vaultCustomerID_.setText("");
            }
            offsiteVolGrp_.setText(vi.getOffsiteVolumeGroup());
            offsiteSlotSeed_.setText(vi.getVaultSeed());
            String robotVolgrp = vi.getRobotVolumeGroup();
            // If the stored robot volume group is not in the filtered list, the list's current
            // selection is left unchanged.
            for (int ic = 0; ic < roboticVolGrp_.getItemCount(); ic++) {
                if (robotVolgrp.equals((String) roboticVolGrp_.getItemAt(ic))) {
                    roboticVolGrp_.setSelectedIndex(ic);
                }
            }

        }
        // The listener is added only after the fields are filled; from then on, a vendor change
        // enables or clears the customer ID field through actionPerformed.
        vaultVendor_.addActionListener(this);
        if (!isDialogValid) {
            displayErrorMessage(ST_ERROR_LOADING_VOLUME_GROUP_DATA);
            getButton("OK").setEnabled(false);
        }
    }

    /**
     * Method called when the Ok button is clicked
     */
    public void okButton_clicked() {
        // Resolves the robot from the selection the same way initialize() does.
        Object node = vaultBaseMgmt_.getSelectedObject();
        RobotInfo ri = null;
        if (node instanceof VaultInfo) {
            ri = ((VaultInfo) node).getParent();
        }
        if (node instanceof RobotInfo) {
            ri = (RobotInfo) node;
        }

        // Every field except the customer ID is trimmed before it is checked and saved.
        String vaultName = vaultName_.getText();
        vaultName = vaultName.trim();
        String vaultVend = ((String) vaultVendor_.getSelectedItem()).trim();
        String customerID = vaultCustomerID_.getText();
        String vaultVolgrp = offsiteVolGrp_.getText();
        vaultVolgrp = vaultVolgrp.trim();
        String vaultSlotSeed = offsiteSlotSeed_.getText();
        vaultSlotSeed = vaultSlotSeed.trim();

        // Slot seed rules: empty or non-numeric text shows ST_ENTER_AN_INT. Text beyond int range,
        // such as "3000000000", fails the parse the same way, and "0" parses but is rejected as an
        // invalid slot.
        if ("".equals(vaultSlotSeed)) {
            displayErrorMessage(ST_ENTER_AN_INT);
            return;
        } else {
            try {
                int iii = Integer.parseInt(vaultSlotSeed);
                if (iii < 1) {
                    displayErrorMessage(ST_INVALID_SLOT_ID);
                    return;
                }
            } catch (NumberFormatException nfe) {
                displayErrorMessage(ST_ENTER_AN_INT);
                return;
            }
        }

        if (validateDialog(vaultName, vaultVend, vaultVolgrp, vaultSlotSeed, customerID)) {
            String RobeotVul = (String) roboticVolGrp_.getSelectedItem();
            if (RobeotVul == null) {
                RobeotVul = "";
            }
            // If the name already exists under this robot, nothing is created and the dialog stays
            // open with no message from this method.
            if (mode_.equals("new") && ri.isVaultUnique(vaultName)) {
                ri.createNewVault(vaultName, vaultVend, RobeotVul, vaultVolgrp, vaultSlotSeed, customerID);
                setVisible(false);
                vaultBaseMgmt_.initializeView();
            }
            if (mode_.equals("change")) {
                // Uniqueness is checked only when the name changed; otherwise the vault's own
                // current name would count as a clash.
                if (!(oldVaultName_.equals(vaultName))) {
                    if (ri.isVaultUnique(vaultName)) {
                        ri.changeVaultInfo(oldVaultName_, vaultName, vaultVend, RobeotVul, vaultVolgrp, vaultSlotSeed,
                                customerID);
                        setVisible(false);
                        vaultBaseMgmt_.initializeView();
                    }
                } else {
                    ri.changeVaultInfo(oldVaultName_, vaultName, vaultVend, RobeotVul, vaultVolgrp, vaultSlotSeed,
                            customerID);
                    setVisible(false);
                    vaultBaseMgmt_.initializeView();
                }
            }
        }
    }

    /**
     * Dialog Validation
     * 
     * @param vaultName
     *            vault name
     * @param vaultVend
     *            vendor for the vault
     * @param vaultVolgrp
     *            offsite volume group name
     * @param vaultSlotSeed
     *            Slot id
     * @param customerID
     *            customer id for the vendor
     * @return true if successfully validated
     */

    boolean validateDialog(String vaultName, String vaultVend, String vaultVolgrp, String vaultSlotSeed,
            String customerID) {

        // Reads the robot volume group straight from the list, because the caller does not pass
        // it.
        String RobeotVul = (String) roboticVolGrp_.getSelectedItem();

        // Counts the empty required fields, and collects their labels in text for a single error
        // message.
        int emptyFieldsCount = 0;
        Vector text = new Vector(6);
        if (vaultName.equals("")) {
            String st1 = new String(CH_Vault_Name);
            text.add(st1);
            emptyFieldsCount++;
        }

        // Vault vendor
        if (null == vaultVend || vaultVend.equals("")) {

            String st1 = new String(CH_Vault_Vendor);
            text.add(st1);
            emptyFieldsCount++;
        }
        // Customer ID
        if (vaultVend.equalsIgnoreCase(ST_IRON_MOUNTAIN)) {
            if (customerID.equals("") || (null == customerID)) {
                String st1 = new String(CH_CustomerID);
                text.add(st1);
                emptyFieldsCount++;
            }
        }

        if (null == RobeotVul || RobeotVul.equals("")) {
            String st1 = new String(CH_Robot_Volgrp);
            text.add(st1);
            emptyFieldsCount++;
        }
        if (vaultVolgrp.equals("")) {
            String st1 = new String(CH_Vault_Volgrp);
            text.add(st1);
            emptyFieldsCount++;
        }
        if (vaultSlotSeed.equals("")) {
            String st1 = new String(CH_Vault_Seed);
            text.add(st1);
            emptyFieldsCount++;
        } else {
            // The seed must consist only of digits; any other character gives
            // ST_OFFSITE_SLOT_SEED_INVALID and stops validation before the empty-field message.
            CharValidator cv = new CharValidator("0123456789");
            if (!cv.isValid(vaultSlotSeed, true)) {
                displayErrorMessage(ST_OFFSITE_SLOT_SEED_INVALID);
                return false;

            }
            int negVal = Integer.parseInt(vaultSlotSeed);
            if (negVal < 0) {
                displayErrorMessage(ST_OFFSITE_SLOT_SEED_INVALID);
                return false;

            }

        }

        // A header is put in front: the singular form for one missing field, the plural for more.
        // Vector.toString() gives the bracket form; for example, an empty name and offsite group
        // show "[<plural header>, <name label>, <offsite label>]".
        if (emptyFieldsCount == 0)
            return true;
        else if (emptyFieldsCount == 1)
            text.add(0, new String(STc_EMPTY_FIELD_MSG));
        else
            text.add(0, new String(STc_EMPTY_FIELDS_MSG));

        displayErrorMessage(text.toString());
        return false;
    }

    /**
     * Method used to display online help for this dialog
     */
    public void helpButton_clicked() {
        // Opens the HVIDD_VAULT help topic for the window that holds this dialog.
        Util.showHelpTopic(7, "HVIDD_VAULT", true, Util.getWindow(this));
    }

    /**
     * Enables the customer ID field only for the predefined vendor. For any other vendor it clears
     * the text as well as disabling the field, so okButton_clicked() passes an empty ID.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == vaultVendor_) {
            String vendor = ((String) vaultVendor_.getSelectedItem());
            if (vendor.equalsIgnoreCase(ST_IRON_MOUNTAIN)) {
                vaultCustomerID_.setEnabled(true);
            } else {
                vaultCustomerID_.setText("");
                vaultCustomerID_.setEnabled(false);
            }
        }
    }
}
