/*
 * Lets the user copy the selected profile, under a new name, into any vault of the same robot. The
 * constructor builds the form and then fills it from the management object's current selection, so
 * that selection must be a profile when the dialog is created. On OK, the chosen vault is found by
 * name among the robot's vaults and the name is checked. Then a copy is built and handed to a
 * profile dialog for editing.
 */
package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

import vrts.common.utilities.CharValidator;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.CommonBaseDialog;

public class CopyProfileDialog extends CommonBaseDialog implements VaultConstants, LocalizedConstants
{
	CommonLabel   msgLabel_;
	CommonLabel   profileCopyLabel_;
	CommonTextField profileToCopy_;
	CommonLabel	  vaultLabel_;
	LightComboBox vault_;
	CommonLabel   newProfileLabel_;
	CommonTextField newProfileName_;

	VaultBaseMgmt vaultBaseMgmt_ = null;
	/**
	 * Every vault of the source profile's robot, filled in initialize in the same order as the
	 * combo box entries, and searched by name in okButton_clicked.
	 */
	VaultInfo[] vaultsArray_ = null;
	ProfileInfo profileInfo_ = null;

	public CopyProfileDialog(String title, VaultBaseMgmt vaultBaseMgmt)
	{
		super( vaultBaseMgmt.getFrame(), title);
		vaultBaseMgmt_ = vaultBaseMgmt;
		addComponents();
		initialize();
	}

	private void addComponents()
	{
		setLayout(new BorderLayout());
		JPanel btnPanel = createButtonPanel();
		btnPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
		JPanel dummyPanel = new JPanel();
		// An empty 80-pixel-wide panel after the buttons that serves only as a spacer in the
		// button row.
		dummyPanel.setPreferredSize(new Dimension(80,1));
		btnPanel.add(dummyPanel);
		add(btnPanel, BorderLayout.SOUTH);
		setDefaultButton(getButton("OK"));

		msgLabel_ = new CommonLabel(LB_COPY_PROFILE_MSG);
		CompoundBorder border = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
						BorderFactory.createEmptyBorder(3,3,3,3));
		msgLabel_.setBorder(border);
		profileCopyLabel_ = new CommonLabel(LBc_PROFILE_TO_COPY);
		profileToCopy_ = new CommonTextField(50);
		profileToCopy_.setMargin(new Insets(2,3,2,3));
		// Disabled so the source profile's name is shown but cannot be edited.
		profileToCopy_.setEnabled(false);
		vaultLabel_ = new CommonLabel(LBc_VAULT);
		vault_ = new LightComboBox();
		newProfileLabel_ = new CommonLabel(LBc_NEW_PROFILE);
		newProfileName_ = new CommonTextField(50);
		newProfileName_.setMaximumLength(128);
        // New names are capped at 128 characters and filtered by a character validator built from
        // the two character-set constants.
        newProfileName_.addValidator(new CharValidator(VALID_CHAR_STRING, VALID_FIRST_CHAR_STRING));
		newProfileName_.setMargin(new Insets(2,3,2,3));

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new StackLayout(1));
		topPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		topPanel.add(msgLabel_, "Top Wide");
		topPanel.add(profileCopyLabel_, "Top Left");
		topPanel.add(profileToCopy_, "Top Wide");
		topPanel.add(Box.createRigidArea(new Dimension(1,3)));
		topPanel.add(vaultLabel_, "Top Left");
		topPanel.add(vault_, "Top Wide");
		topPanel.add(Box.createRigidArea(new Dimension(1,3)));
		topPanel.add(newProfileLabel_, "Top Left");
		topPanel.add(newProfileName_, "Top Wide");
		add(topPanel, BorderLayout.CENTER);
		pack();
	}

	private void initialize()
	{
		// The cast assumes the selection is a profile; its parent vault and that vault's parent
		// robot supply the list of target vaults.
		profileInfo_ = (ProfileInfo)vaultBaseMgmt_.getSelectedObject();
		String profileToCopyValue = profileInfo_.getProfileName();
		profileToCopy_.setText(profileToCopyValue);

		VaultInfo parentVaultInfo = profileInfo_.getParent();
		String parentVaultName = parentVaultInfo.getVaultName();
		RobotInfo rInfo = (RobotInfo)parentVaultInfo.getParent();
		vaultsArray_ = rInfo.getVaultInfo();
		for(int counter = 0; counter < vaultsArray_.length; counter++)
		{
			vault_.addItem(vaultsArray_[counter].getVaultName());
		}
		// Preselects the source profile's own vault, so pressing OK after only changing the name
		// copies within the same vault.
		vault_.setSelectedItem(parentVaultName);
		newProfileName_.setText(ST_DEFAULT_PROFILE_NAME);
	}

	/**
	 * Shows one error and returns false at the first failed check, uniqueness in the target vault
	 * and then a non-empty name; true lets okButton_clicked go on to the copy.
	 */
	private boolean ValidateDialog(String profileName, VaultInfo targetVaultInfo)
	{
		if(!targetVaultInfo.isProfileUnique(profileName))
		{
			displayErrorMessage(ST_PROFILE_ALREADY_EXISTS);
			return false;
		}
		if(profileName.equals(""))
		{
			displayErrorMessage(STc_EMPTY_FIELD_MSG + LBc_NEW_PROFILE);
			return false;
		}
		return true;
	}

	public void okButton_clicked()
	{
		// Trimming turns a name made only of spaces into an empty string, which ValidateDialog
		// rejects.
		String newProfileName = newProfileName_.getText().trim();
		String selectedVault = (String)vault_.getSelectedItem();
		VaultInfo targetVaultInfo = null;

		// Maps the selected vault name back to its VaultInfo; the loop does not stop at a match,
		// so if two vaults share a name the later one wins.
		for(int counter = 0; counter < vaultsArray_.length; counter++)
		{
			if(selectedVault.equals(vaultsArray_[counter].getVaultName()))
			{
				targetVaultInfo = vaultsArray_[counter];
			}
		}
		if(ValidateDialog(newProfileName, targetVaultInfo))
		{
            // Shows a busy cursor while the copy is built and the profile dialog is constructed.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            ProfileInfo newProfileInfo = profileInfo_.copyProfileInfo(newProfileName, targetVaultInfo);

			ProfileDialog profileDialog = new ProfileDialog(vaultBaseMgmt_, targetVaultInfo,
				newProfileInfo);
			// Hide this dialog before the profile dialog opens. The profile dialog is shown only
			// if data loading was not interrupted; otherwise it is disposed.
			setVisible(false);
			if(!vaultBaseMgmt_.getVaultDataManager().getLoadInterrupted())
            {
                profileDialog.setVisible(true);
            }
            else
            {
                profileDialog.dispose();
            }
		}

		return;
	}

	public void helpButton_clicked()
	{
		Util.showHelpTopic(7, "HVIDD_COPY_PROFILE", true, Util.getWindow(this));
		return;
	}
}
