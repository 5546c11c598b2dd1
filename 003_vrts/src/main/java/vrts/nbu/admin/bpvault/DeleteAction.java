/*
 * Deletes the robots, vaults or profiles selected in the vault management view once the user
 * confirms them in a small dialog. actionPerformed gathers the selection and chooses names by the
 * action's source type and the class of the first selected object. It shows
 * DeleteConfirmationDialog with those names and, on OK, removes each name through the agent, the
 * parent robot or the parent vault, then rebuilds the view. The dialog records which way it was
 * closed, and the action reads that choice right after constructing it.
 */
package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;

/**
 * The source type string kept in actionSourceType_ limits what an instance deletes: VLT_MGR only
 * robots, ROBOT robots or vaults, VAULT vaults or profiles.
 */
public class DeleteAction extends VaultBaseAction implements VaultConstants,
        LocalizedConstants {

    /**
     * DeleteAction
     * <p>
     * <b>Description:</b><br>
     * Constructor for the action class.
     * 
     * @param vaultBaseMgmt
     * @param actionSource
     * @see vrts.nbu.admin.bpvault.VaultBaseAction#VaultBaseAction(VaultBaseMgmt, String)
     */
    public DeleteAction(VaultBaseMgmt vaultBaseMgmt, String actionSource) {
        super(vaultBaseMgmt, actionSource);
    }

    /**
     * actionPerformed
     * <p>
     * <b>Description:</b> Deletes the selected robots, vaults or profiles
     * after the user confirms.
     * 
     * @param e
     */
    public void actionPerformed(ActionEvent e) {
        // A multi-selection is preferred; when none is reported, the single selected object is
        // wrapped in a one-element array so the rest of the method treats both cases alike.
        Object[] selectedObjArray = vaultBaseMgmt_.getSelectedObjects();
        if (selectedObjArray == null || selectedObjArray.length == 0) {
            selectedObjArray = new Object[1];
            selectedObjArray[0] = vaultBaseMgmt_.getSelectedObject();
        }
        // Names are collected in selection order and serve both as the list shown for confirmation
        // and as the keys passed to the delete calls.
        String[] selectedObjNamesArray = new String[selectedObjArray.length];
        // A source type matching none of the three strings falls through every branch, so the
        // action does nothing and shows no dialog.
        if (actionSourceType_.equals("VLT_MGR")) {
            // Only the first element's class is tested; every element is then cast to that same
            // class to read its name.
            if (selectedObjArray[0] instanceof RobotInfo) {
                for (int objCount = 0; objCount < selectedObjNamesArray.length; objCount++) {
                    selectedObjNamesArray[objCount] = ((RobotInfo) selectedObjArray[objCount])
                            .getRobotName();
                }
                // Constructing the dialog also shows it, and the choice is read only after the
                // constructor returns.
                DeleteConfirmationDialog dialog = new DeleteConfirmationDialog(
                        this, vaultBaseMgmt_.getFrame(), ST_DELETE_ROBOT,
                        selectedObjNamesArray);
                if (dialog.getOptionChosen() == DeleteConfirmationDialog.OK_CLICKED) {
                    // delete
                    VaultInfoAgent vaultInfoAgent = vaultBaseMgmt_
                            .getVaultInfoAgent();
                    for (int nameCount = 0; nameCount < selectedObjNamesArray.length; nameCount++) {
                        // Note
                        // No need to delete from TREE as the entire tree gets
                        // reconstructed.
                        vaultInfoAgent
                                .deleteRobot(selectedObjNamesArray[nameCount]);
                    }
                    // Runs once, after all deletions, so the view is rebuilt a single time however
                    // many items were removed.
                    vaultBaseMgmt_.initializeView();
                }
            }
        } else if (actionSourceType_.equals("ROBOT")) {
            if (selectedObjArray[0] instanceof RobotInfo) {
                for (int objCount = 0; objCount < selectedObjNamesArray.length; objCount++) {
                    selectedObjNamesArray[objCount] = ((RobotInfo) selectedObjArray[objCount])
                            .getRobotName();
                }
                DeleteConfirmationDialog dialog = new DeleteConfirmationDialog(
                        this, vaultBaseMgmt_.getFrame(), ST_DELETE_ROBOT,
                        selectedObjNamesArray);
                if (dialog.getOptionChosen() == DeleteConfirmationDialog.OK_CLICKED) {
                    // delete
                    VaultInfoAgent vaultInfoAgent = vaultBaseMgmt_
                            .getVaultInfoAgent();
                    for (int nameCount = 0; nameCount < selectedObjNamesArray.length; nameCount++) {
                        // Note
                        // No need to delete from TREE as the entire tree gets
                        // reconstructed.
                        vaultInfoAgent
                                .deleteRobot(selectedObjNamesArray[nameCount]);
                    }
                    vaultBaseMgmt_.initializeView();
                }
            } else if (selectedObjArray[0] instanceof VaultInfo) {
                for (int objCount = 0; objCount < selectedObjNamesArray.length; objCount++) {
                    selectedObjNamesArray[objCount] = ((VaultInfo) selectedObjArray[objCount])
                            .getVaultName();
                }
                DeleteConfirmationDialog dialog = new DeleteConfirmationDialog(
                        this, vaultBaseMgmt_.getFrame(), ST_DELETE_VAULT,
                        selectedObjNamesArray);
                if (dialog.getOptionChosen() == DeleteConfirmationDialog.OK_CLICKED) {
                    // delete
                    // get the parent robot
                    VaultInfo vaultInfo = (VaultInfo) selectedObjArray[0];
                    RobotInfo robotInfo = vaultInfo.getParent();
                    for (int nameCount = 0; nameCount < selectedObjNamesArray.length; nameCount++) {
                        // Note
                        // No need to delete from TREE as the entire tree gets
                        // reconstructed.
                        robotInfo.deleteVault(selectedObjNamesArray[nameCount]);
                    }
                    vaultBaseMgmt_.initializeView();
                }
            }
        } else if (actionSourceType_.equals("VAULT")) {
            if (selectedObjArray[0] instanceof VaultInfo) {
                for (int objCount = 0; objCount < selectedObjNamesArray.length; objCount++) {
                    selectedObjNamesArray[objCount] = ((VaultInfo) selectedObjArray[objCount])
                            .getVaultName();
                }
                DeleteConfirmationDialog dialog = new DeleteConfirmationDialog(
                        this, vaultBaseMgmt_.getFrame(), ST_DELETE_VAULT,
                        selectedObjNamesArray);
                if (dialog.getOptionChosen() == DeleteConfirmationDialog.OK_CLICKED) {
                    // delete
                    // get the parent robot
                    VaultInfo vaultInfo = (VaultInfo) selectedObjArray[0];
                    RobotInfo robotInfo = vaultInfo.getParent();
                    for (int nameCount = 0; nameCount < selectedObjNamesArray.length; nameCount++) {
                        // Note
                        // No need to delete from TREE as the entire tree gets
                        // reconstructed.
                        robotInfo.deleteVault(selectedObjNamesArray[nameCount]);
                    }
                    vaultBaseMgmt_.initializeView();
                }
            } else if (selectedObjArray[0] instanceof ProfileInfo) {
                for (int objCount = 0; objCount < selectedObjNamesArray.length; objCount++) {
                    selectedObjNamesArray[objCount] = ((ProfileInfo) selectedObjArray[objCount])
                            .getProfileName();
                }
                DeleteConfirmationDialog dialog = new DeleteConfirmationDialog(
                        this, vaultBaseMgmt_.getFrame(), ST_DELETE_PROFILE,
                        selectedObjNamesArray);
                if (dialog.getOptionChosen() == DeleteConfirmationDialog.OK_CLICKED) {
                    // delete
                    // get the parent vault
                    ProfileInfo profileInfo = (ProfileInfo) selectedObjArray[0];
                    VaultInfo vaultInfo = profileInfo.getParent();
                    for (int nameCount = 0; nameCount < selectedObjNamesArray.length; nameCount++) {
                        // Note
                        // No need to delete from TREE as the entire tree gets
                        // reconstructed.
                        vaultInfo
                                .deleteProfile(selectedObjNamesArray[nameCount]);
                    }
                    vaultBaseMgmt_.initializeView();
                }
            }
        }
    }

    /**
     * DeleteConfirmationDialog
     * 
     * @see CommonDialog
     */
    static class DeleteConfirmationDialog extends CommonDialog implements
            VaultConstants, LocalizedConstants, ActionListener {
        public static final int OK_CLICKED = 1;
        public static final int CANCEL_CLICKED = 2;
        /**
         * Holds OK_CLICKED or CANCEL_CLICKED and is read through getOptionChosen after the dialog
         * closes.
         */
        int optionChosen;
        CommonImageButton okButton;
        CommonImageButton cancelButton;
        CommonLabel lbNames;
        JList jlItems;
        private final DeleteAction deleteAction;

        public DeleteConfirmationDialog(DeleteAction deleteAction,
                Frame frame, String title, Object[] selectedItemsStringArray) {
            super(frame, true);
            this.deleteAction = deleteAction;
            // Defaulting to cancel means the caller deletes nothing unless OK is actually pressed.
            optionChosen = CANCEL_CLICKED;
            setTitle(title);
            lbNames = new CommonLabel(LBc_NAMES);
            okButton = new CommonImageButton(
                    vrts.LocalizedConstants.BT_OK);
            okButton.addActionListener(this);
            cancelButton = new CommonImageButton(
                    vrts.LocalizedConstants.BT_Cancel);
            cancelButton.addActionListener(this);
            jlItems = new JList(selectedItemsStringArray);
            jlItems.setEnabled(false); // non - editable also

            // Two rows with a 5-pixel gap stack OK above Cancel; wrapping that panel in a default
            // FlowLayout JPanel at the east edge keeps the pair at its preferred size instead of
            // stretching to the list's height.
            JPanel btnPanel = new JPanel(new GridLayout(2, 1, 0, 5));
            btnPanel.add(okButton);
            btnPanel.add(cancelButton);
            JPanel jpButtons = new JPanel();
            jpButtons.add(btnPanel); // keep the buttons always at the top

            JScrollPane namesScrollPane = new JScrollPane(jlItems);
            JPanel totalPanel = new JPanel(new BorderLayout(10, 5));
            totalPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
            totalPanel.add(jpButtons, BorderLayout.EAST);
            totalPanel.add(namesScrollPane, BorderLayout.CENTER);
            totalPanel.add(lbNames, BorderLayout.NORTH);
            setContentPane(totalPanel);

            okButton.addActionListener(this);
            cancelButton.addActionListener(this);

            // Closing from the window frame counts as cancel and disposes the dialog, just as the
            // buttons do.
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent we) {
                    optionChosen = CANCEL_CLICKED;
                    setVisible(false);
                    dispose();
                }
            });

            // A fixed 260 by 170 size is used instead of pack, and the dialog is then centred on
            // the owner frame.
            setSize(260, 170);
            setDefaultButton(okButton);
            setLocationRelativeTo(frame);
            // Made visible last, after all components and listeners exist; DeleteAction reads
            // getOptionChosen as soon as this constructor returns, relying on the dialog blocking
            // here until it is hidden.
            setVisible(true);
        }

        /**
         * An event from any other source leaves optionChosen unchanged but still hides and
         * disposes the dialog.
         */
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == okButton) {
                optionChosen = OK_CLICKED;
            } else if (ae.getSource() == cancelButton) {
                optionChosen = CANCEL_CLICKED;
            }
            setVisible(false);
            dispose();
        }

        /**
         * Returns CANCEL_CLICKED unless OK was the button that closed the dialog.
         */
        public int getOptionChosen() {
            return optionChosen;
        }
    }
}
