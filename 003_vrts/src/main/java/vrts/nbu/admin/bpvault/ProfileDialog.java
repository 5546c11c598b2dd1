package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import vrts.common.utilities.CharValidator;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTabbedPane;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.CommonBaseDialog;

/**
 * New or change of a profile of a vault: its name, and the Catalog Backup, Eject and Reports tabs
 * of its session's steps. OK checks the tabs, writes the steps into the profile and saves vault.xml
 * through the vault. A new profile starts with the catalog backup and eject steps skipped, so it
 * is complete as made; the tabs turn them on.
 */
public class ProfileDialog extends CommonBaseDialog implements VaultConstants, LocalizedConstants {

	/** The vault of the profile */
	VaultInfo vi_;

	private VaultBaseMgmt vaultBaseMgmt_;
	/** The profile changed, or null for a new one */
	private ProfileInfo profileInfo_;

	private CommonTextField name_;
	private CommonTabbedPane tabs_;
	private CatalogBackupPanel catalogPanel_;
	private EjectPanel ejectPanel_;
	private ReportsPanel reportsPanel_;
	/** True while OK checks the tabs */
	private boolean checking_ = false;

	/**
	 * @param profileInfo the profile to change (or a copy not yet in the vault); null for a new one
	 */
	public ProfileDialog(VaultBaseMgmt vaultBaseMgmt, VaultInfo vaultInfo, ProfileInfo profileInfo) {
		super(vaultBaseMgmt.getFrame(), (profileInfo == null) ? DG_NEW_PROFILE : DG_CHANGE_PROFILE);
		vaultBaseMgmt_ = vaultBaseMgmt;
		vi_ = vaultInfo;
		profileInfo_ = profileInfo;

		name_ = new CommonTextField(50);
		name_.setMaximumLength(128);
		name_.addValidator(new CharValidator(VALID_CHAR_STRING, VALID_FIRST_CHAR_STRING));
		name_.setMargin(new Insets(2, 3, 2, 3));
		if (profileInfo != null) {
			name_.setText(profileInfo.getProfileName());
			name_.setEditable(false);
		}
		JPanel top = new JPanel(new StackLayout(1));
		top.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		top.add(new CommonLabel(LBc_PROFILE_NAME), "Top Left");
		top.add(name_, "Top Wide");

		catalogPanel_ = new CatalogBackupPanel(this, vaultBaseMgmt,
			(profileInfo == null) ? null : profileInfo.getProfileCatalogInfo());
		ejectPanel_ = new EjectPanel(this, vaultBaseMgmt,
			(profileInfo == null) ? null : profileInfo.getProfileEjectInfo());
		reportsPanel_ = new ReportsPanel(this, vaultBaseMgmt,
			(profileInfo == null) ? null : profileInfo.getProfileReportsInfo());
		tabs_ = new CommonTabbedPane();
		tabs_.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		tabs_.addTab(TAB_CATALOG_BACKUP, catalogPanel_);
		tabs_.addTab(TAB_EJECT, ejectPanel_);
		tabs_.addTab(TAB_REPORTS, reportsPanel_);

		JPanel buttons = createButtonPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setLayout(new BorderLayout());
		add(top, BorderLayout.NORTH);
		add(tabs_, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setDefaultButton(getButton("OK"));
		pack();
		setLocationRelativeTo(vaultBaseMgmt.getFrame());
	}

	/** A new profile starts without a catalog backup. */
	boolean getSkipCatalog() {
		return true;
	}

	/** A new profile starts without an eject step. */
	boolean getSkipEject() {
		return true;
	}

	/**
	 * True while OK checks the tabs. The tabs check their fields in isValid(), which Swing also
	 * calls whenever it lays them out; they check their fields only while this is true.
	 */
	boolean isChecking() {
		return checking_;
	}

	public void okButton_clicked() {
		String name = name_.getText().trim();
		if (profileInfo_ == null) {
			if (name.length() == 0) {
				displayErrorMessage(ST_SPECIFY_PROFILE_NAME);
				return;
			}
			if (!vi_.isProfileUnique(name)) {
				displayErrorMessage(ST_PROFILE_ALREADY_EXISTS);
				return;
			}
		}
		JPanel wrong = null;
		checking_ = true;
		try {
			if (!catalogPanel_.isValid())
				wrong = catalogPanel_;
			else if (!ejectPanel_.isValid())
				wrong = ejectPanel_;
			else if (!reportsPanel_.isValid())
				wrong = reportsPanel_;
		} finally {
			checking_ = false;
		}
		if (wrong != null) {
			tabs_.setSelectedComponent(wrong);
			return;
		}
		ProfileInfo profile = (profileInfo_ == null)
			? ProfileInfo.createProfileInfo(name, vaultBaseMgmt_.getVaultInfoAgent(), vi_) : profileInfo_;
		profile.setSteps(catalogPanel_.getProfileCatalogInfo(), ejectPanel_.getProfileEjectInfo(),
			reportsPanel_.getProfileReportsInfo());
		// A profile of the vault is changed in place, in its own element, so saving vault.xml is
		// all that is left (VaultInfo.updateProfile would add the element to the vault a second
		// time, which JDOM refuses).
		if (isInVault(profile))
			vaultBaseMgmt_.getVaultInfoAgent().writeXMLFile();
		else
			vi_.addNewProfile(profile);
		setVisible(false);
		dispose();
		vaultBaseMgmt_.initializeView();
	}

	private boolean isInVault(ProfileInfo profile) {
		ProfileInfo[] profiles = vi_.getProfileInfo();
		for (int i = 0; i < profiles.length; i++) {
			if (profiles[i] == profile)
				return true;
		}
		return false;
	}

	public void helpButton_clicked() {
		Util.showHelpTopic(7, "HVIDD_PROFILE", true, Util.getWindow(this));
	}
}
