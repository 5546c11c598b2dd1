/*
 * Builds the eject settings tab of a vault profile dialog. The tab holds a skip-eject switch, a
 * volume pool list edited through a SelectionDialog, a suspend-media day range, a read-only
 * offsite volume group and an automatic or deferred eject mode. The constructor lays out the
 * widgets, then fills them either from defaults and the parent dialog's skip flag, or from a
 * supplied ProfileEjectInfo. One EventHandler reacts to the skip, suspend and change controls and
 * to the selection dialog, and enablePanel keeps each control's enabled state in line with the
 * choices. While the parent dialog is checking, isValid vets the input, and getProfileEjectInfo
 * packs the controls into a fresh ProfileEjectInfo.
 */
package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.MultilineCheckBox;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.StackLayout;

class EjectPanel extends JPanel implements LocalizedConstants, VaultConstants {

	JCheckBox skipEject_;

	MultilineLabel volpoolLabel_;

	JList volumepool_;

	DefaultListModel poolListModel_;

	CommonImageButton changeButton_;

	MultilineLabel suspendLabel_;

	MultilineCheckBox suspendMedia_;

	CommonLabel fromLabel_;

	CommonTextField from_;

	CommonLabel toLabel_;

	CommonTextField to_;

	CommonLabel daysagoLabel_;

	MultilineLabel offsiteLabel_;

	CommonTextField offsiteVolGrp_;

	JRadioButton automaticEject_;

	JRadioButton manualEject_;

	MultilineLabel manualLabel_;

	ButtonGroup buttonGroup_;

	ProfileDialog parentDialog_;

	VaultBaseMgmt vaultBaseMgmt_ = null;

	EventHandler eventHandler_ = null;

	ProfileEjectInfo profileEjectInfo_ = null;

	boolean bDataValid_ = true;

	/**
	 * The order of calls matters here: eventHandler_ must exist before addComponents registers it
	 * on the controls, and initalize needs every widget already built.
	 */
	EjectPanel(ProfileDialog d, VaultBaseMgmt mgmt, ProfileEjectInfo info) {

		parentDialog_ = d;
		vaultBaseMgmt_ = mgmt;
		eventHandler_ = new EventHandler();
		profileEjectInfo_ = info;
		addComponents();
		initalize();
	}

	void addComponents() {

		skipEject_ = new JCheckBox(CB_SKIP_EJECT);
		skipEject_.addActionListener(eventHandler_);
		volpoolLabel_ = new MultilineLabel(LBc_EJECT_VOLUME_POOL);
		poolListModel_ = new DefaultListModel();
		volumepool_ = new JList(poolListModel_);
		volumepool_.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		JScrollPane sp = new JScrollPane(volumepool_);
		sp.setPreferredSize(new Dimension(300, 150));
		// The button starts labelled for adding. initalize and the selection dialog's OK event
		// relabel it to the change text once pools exist.
		changeButton_ = new CommonImageButton(vrts.LocalizedConstants.BTe_Add);
		changeButton_.setDefaultCapable(false);
		changeButton_.addActionListener(eventHandler_);
		JPanel volpoolpanel = new JPanel(new GridBagLayout());
		Insets zins = new Insets(0, 0, 0, 0);
		Insets vpins = new Insets(5, 0, 0, 0);
		GUIHelper.addTo(volpoolpanel, volpoolLabel_, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, zins, 0.1, 0);
		GUIHelper.addTo(volpoolpanel, sp, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, zins, 0.9, 1.0);
		GUIHelper.addTo(volpoolpanel, changeButton_, 0, 2, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, vpins, 0, 0);
		suspendLabel_ = new MultilineLabel(LBc_SUSPEND_MEDIA);
		suspendMedia_ = new MultilineCheckBox(CB_SUSPEND_MEDIA);
		suspendMedia_.addActionListener(eventHandler_);
		fromLabel_ = new CommonLabel(LB_BETWEEN);
		// The day fields accept digits only but may still be empty, so isValid checks them again.
		from_ = new CommonTextField(3);
		from_.allowNumericOnly(true);
		from_.setHorizontalAlignment(SwingConstants.RIGHT);
		toLabel_ = new CommonLabel(LB_AND);
		to_ = new CommonTextField(3);
		to_.allowNumericOnly(true);
		to_.setHorizontalAlignment(SwingConstants.RIGHT);
		daysagoLabel_ = new CommonLabel(LB_DAYS_AGO);
		JPanel datepanel = new JPanel(new GridBagLayout());
		Insets zeroins = new Insets(0, 0, 5, 0);
		Insets normins = new Insets(0, 2, 5, 2);
		GUIHelper.addTo(datepanel, fromLabel_, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, zeroins, 0, 0);
		GUIHelper.addTo(datepanel, from_, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, normins, 0, 0);
		GUIHelper.addTo(datepanel, toLabel_, 2, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, zeroins, 0, 0);
		GUIHelper.addTo(datepanel, to_, 3, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, normins, 0, 0);
		GUIHelper.addTo(datepanel, daysagoLabel_, 4, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, normins, 0, 0);
		JPanel daysPanel = new JPanel();
		daysPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory
					.createEmptyBorder(3, 3, 3, 3)));
		daysPanel.setLayout(new StackLayout(1));
		daysPanel.add(suspendLabel_, "Top Wide");
		daysPanel.add(suspendMedia_, "Top Wide");
		daysPanel.add(datepanel, "Top Wide");
		JPanel vaultlistbs = new JPanel();
		vaultlistbs.setLayout(new StackLayout(1));
		// "Top Fill" lets the pool list grow with the panel's height, while the suspend box keeps
		// its preferred height.
		vaultlistbs.add(volpoolpanel, "Top Fill");
		vaultlistbs.add(daysPanel, "Top Wide");
		offsiteLabel_ = new MultilineLabel(LBc_OFFSITE_VOLGRP);
		offsiteVolGrp_ = new CommonTextField();
		offsiteVolGrp_.setMargin(new Insets(2, 3, 2, 3));
		automaticEject_ = new JRadioButton(RB_AUTOMATIC_EJECT);
		automaticEject_.setMargin(new Insets(0, 0, 0, 0));
		manualEject_ = new JRadioButton(RB_DEFERRED_EJECT);
		manualEject_.setMargin(new Insets(0, 0, 0, 0));
		buttonGroup_ = new ButtonGroup();
		buttonGroup_.add(automaticEject_);
		buttonGroup_.add(manualEject_);
		manualLabel_ = new MultilineLabel(LB_MANUAL_EJECT_LABEL);
		JPanel ejectModePanel = new JPanel();
		ejectModePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createTitledBorder(LBc_EJECT_MODE), BorderFactory.createEmptyBorder(0, 3, 3, 3)));
		ejectModePanel.setLayout(new GridBagLayout());
		Insets rbins1 = new Insets(10, 0, 5, 0);
		GUIHelper.addTo(ejectModePanel, automaticEject_, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, rbins1, 0,
						0);
		Insets rbins2 = new Insets(0, 0, 0, 0);
		GUIHelper.addTo(ejectModePanel, manualEject_, 0, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, rbins2, 0, 0);
		Insets maneject = new Insets(0, 17, 10, 0);
		GUIHelper.addTo(ejectModePanel, manualLabel_, 0, 3, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, maneject, 1.0,
						1.0);
		JPanel offsitePanel = new JPanel();
		offsitePanel.setLayout(new StackLayout(1));
		offsitePanel.add(offsiteLabel_, "Top Wide");
		offsitePanel.add(offsiteVolGrp_, "Top Wide");
		// The vertical glue pushes the eject mode box to the bottom of the right-hand column.
		offsitePanel.add(Box.createVerticalGlue(), "Top Fill");
		offsitePanel.add(ejectModePanel, "Top Wide");
		// A one-row GridLayout gives the pool column and the offsite column equal widths.
		JPanel tpanel = new JPanel(new GridLayout(1, 2, 5, 0));
		tpanel.setBorder(BorderFactory.createEtchedBorder());
		tpanel.add(vaultlistbs);
		tpanel.add(offsitePanel);
		this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		this.setLayout(new BorderLayout());
		JPanel catpanel = new JPanel(new BorderLayout());
		catpanel.add(skipEject_, BorderLayout.WEST);
		add(catpanel, BorderLayout.NORTH);
		add(tpanel, BorderLayout.CENTER);
	}

	private void initalize() {

		// The offsite group is loaded on both paths, because it comes from the vault info rather
		// than from the profile.
		setOffsiteVolumeGroup();
		if (profileEjectInfo_ == null) {
			// With no saved info the suspend box stays unticked, so enablePanel leaves the day
			// fields disabled even when the panel is enabled.
			from_.setText(ST_FROM_DAYS_DEFAULT);
			to_.setText(ST_TO_DAYS_DEFAULT);
			manualEject_.setSelected(true);
			if (parentDialog_.getSkipEject()) {
				skipEject_.setSelected(true);
				enablePanel(false);
			}
			else {
				skipEject_.setSelected(false);
				enablePanel(true);
			}
		}
		else {
			// Only the exact string "YES" counts as skipped. Any other value, null included,
			// enables the panel.
			if ("YES".equals(profileEjectInfo_.getSkip())) {
				enablePanel(false);
				skipEject_.setSelected(true);
			}
			else {
				enablePanel(true);
				skipEject_.setSelected(false);
			}
			// Only "Auto" selects automatic eject, and every other value falls back to deferred.
			// The group keeps exactly one button selected.
			if ("Auto".equals(profileEjectInfo_.getEjectMode())) {
				automaticEject_.setSelected(true);
			}
			else {
				manualEject_.setSelected(true);
			}
			from_.setText(profileEjectInfo_.getStart());
			to_.setText(profileEjectInfo_.getEnd());
			// This step runs after enablePanel, so the day fields' enabled state here follows only
			// the saved suspend flag.
			if ("YES".equals(profileEjectInfo_.getSuspend())) {
				suspendMedia_.setSelected(true);
				from_.setEnabled(true);
				to_.setEnabled(true);
			}
			else {
				suspendMedia_.setSelected(false);
				from_.setEnabled(false);
				to_.setEnabled(false);
			}
			String[] pools = profileEjectInfo_.getPools();
			// A null pool array leaves the list empty and the button still reads Add.
			if (pools != null) {
				for (int i = 0; i < pools.length; i++) {
					poolListModel_.addElement(pools[i]);
				}
				changeButton_.setText(BTe_ChangeA);
			}
		}
	}

	private void setOffsiteVolumeGroup() {

		// The cast requires vaultBaseMgmt_ to be a VaultProfileMgmt; any other type throws
		// ClassCastException. The field is display only, and getAttributes never reads it.
		String offsiteVolGrp = ((VaultProfileMgmt) vaultBaseMgmt_).getVaultInfo().getOffsiteVolumeGroup();
		offsiteVolGrp_.setText(offsiteVolGrp);
		offsiteVolGrp_.setEnabled(false);
	}

	/**
	 * The boolean named disableDates actually holds the enabled state for the day fields. It is
	 * true only when the panel is enabled and suspend is ticked. offsiteVolGrp_ itself is never
	 * re-enabled here.
	 */
	private void enablePanel(boolean bFlg) {

		volumepool_.setEnabled(bFlg);
		changeButton_.setEnabled(bFlg);
		suspendMedia_.setEnabled(bFlg);
		suspendLabel_.setEnabled(bFlg);
		boolean disableDates = false;
		if (bFlg && suspendMedia_.isSelected()) {
			disableDates = true;
		}
		else {
			disableDates = false;
		}
		from_.setEnabled(disableDates);
		to_.setEnabled(disableDates);
		automaticEject_.setEnabled(bFlg);
		manualEject_.setEnabled(bFlg);
		volpoolLabel_.setEnabled(bFlg);
		fromLabel_.setEnabled(bFlg);
		toLabel_.setEnabled(bFlg);
		daysagoLabel_.setEnabled(bFlg);
		offsiteLabel_.setEnabled(bFlg);
		manualLabel_.setEnabled(bFlg);
	}

	/**
	 * Each call builds a new ProfileEjectInfo from the current controls and replaces the held
	 * reference, so later calls do not see the original info.
	 */
	ProfileEjectInfo getProfileEjectInfo() {

		String[] eLabels = getAttributes();
		String[] eSelections = getPools();
		profileEjectInfo_ = new ProfileEjectInfo(eLabels, eSelections);
		return profileEjectInfo_;
	}

	/**
	 * The five slots are skip, eject mode, suspend, start day and end day. For example, not
	 * skipped, deferred, suspend between 5 and 10 gives {"NO","Manual","YES","5","10"}, and a
	 * skipped eject gives {"YES","","","",""}.
	 */
	private String[] getAttributes() {

		String[] returnStr = new String[5];
		if (skipEject_.isSelected()) {
			returnStr[0] = "YES";
			returnStr[1] = "";
			returnStr[2] = "";
			returnStr[3] = "";
			returnStr[4] = "";
			return returnStr;
		}
		returnStr[0] = "NO";
		if (automaticEject_.isSelected()) {
			returnStr[1] = "Auto";
		}
		else {
			returnStr[1] = "Manual";
		}
		if (suspendMedia_.isSelected()) {
			returnStr[2] = "YES";
			returnStr[3] = from_.getText();
			returnStr[4] = to_.getText();
		}
		else {
			returnStr[2] = "NO";
			returnStr[3] = "";
			returnStr[4] = "";
		}
		return returnStr;
	}

	/**
	 * Returns null when eject is skipped, and an array of size zero when the list is empty. Pools
	 * keep their list order, and the cast assumes every element is a String.
	 */
	private String[] getPools() {

		String[] returnStr = null;
		if (skipEject_.isSelected()) {
			return returnStr;
		}
		returnStr = new String[poolListModel_.size()];
		for (int i = 0; i < poolListModel_.size(); i++) {
			returnStr[i] = (String) poolListModel_.getElementAt(i);
		}
		return returnStr;
	}

	private void showerrormessage(String msg) {

		parentDialog_.displayErrorMessage(msg);
	}

	/**
	 * Overrides Component.isValid. Outside a checking pass it defers to Swing's layout validity.
	 * During a pass it reports the first problem through the parent dialog and returns false. The
	 * day checks run in order: empty, unparsable, both zero, negative. For example, "0" and "0"
	 * gives the all-zero error, while "-1" and "5" gives the negative error.
	 */
	public boolean isValid() {
		if (parentDialog_ == null || !parentDialog_.isChecking()) return super.isValid();

		if (!skipEject_.isSelected()) {
			if (suspendMedia_.isSelected()) {
				String sDatefrom = from_.getText();
				String sDateto = to_.getText();
				if ("".equals(sDatefrom) || "".equals(sDateto)) {
					showerrormessage(ST_SPECIFY_FROM_TO_SUSPEND);
					return false;
				}
				int x;
				int y;
				try {
					x = Integer.parseInt(sDatefrom);
					y = Integer.parseInt(sDateto);
				} catch (NumberFormatException e) {
					showerrormessage(ST_ERROR_NEGATIVE_VALUES_SUSPEND);
					return false;
				}
				if ((x == 0) && (y == 0)) {
					showerrormessage(ST_ERROR_ALL_ZERO_SUSPEND);
					return false;
				}
				if ((x < 0) || (y < 0)) {
					showerrormessage(ST_ERROR_NEGATIVE_VALUES_SUSPEND);
					return false;
				}
				// The fields are rewritten in normalised form, so "007" becomes "7" before
				// getAttributes reads them.
				from_.setText(Integer.toString(x));
				to_.setText(Integer.toString(y));
			}
			// A pool is required only when eject is not skipped, even if suspend is off.
			if (poolListModel_.size() == 0) {
				showerrormessage(ST_SELECT_VOLUME_POOLS_EJECT);
				return false;
			}
		}
		return true;
	}

	public boolean isSkiped() {

		return skipEject_.isSelected();
	}

	/**
	 * One shared listener serves several sources. The source checks are not exclusive, and the
	 * command check below runs for every event.
	 */
	class EventHandler implements ActionListener {

		EventHandler() {

		}

		public void actionPerformed(ActionEvent event) {

			Object obj = event.getSource();
			if (obj == changeButton_) {
				SelectionDialog tempDialog = new SelectionDialog(ST_SPECIFY_VOLUME_POOLS, vaultBaseMgmt_,
							"VOLUME_POOLS", poolListModel_);
				// Registering this handler lets the dialog's "OK" action come back here to relabel
				// the button. The dialog is handed poolListModel_ itself, not a copy.
				tempDialog.addActionListener(this);
				tempDialog.setVisible(true);
			}
			if (obj == skipEject_) {
				// The two separate ifs together act as an if/else on the skip state.
				if (!skipEject_.isSelected()) {
					enablePanel(true);
				}
				if (skipEject_.isSelected()) {
					enablePanel(false);
				}
			}
			if (obj == suspendMedia_) {
				if (suspendMedia_.isSelected()) {
					from_.setEnabled(true);
					to_.setEnabled(true);
				}
				else {
					from_.setEnabled(false);
					to_.setEnabled(false);
				}
			}
			String sCommand = event.getActionCommand();
			// The label follows the model's size at the moment of the event. For example, 2 pools
			// gives the change text and 0 pools gives Add.
			if ("OK".equals(sCommand)) {
				if (poolListModel_.size() > 0) {
					changeButton_.setText(BTe_ChangeA);
				}
				else {
					changeButton_.setText(vrts.LocalizedConstants.BTe_Add);
				}
			}
		}
	}

	/**
	 * bDataValid_ starts as true and is not assigned anywhere in this class.
	 */
	public boolean isDataValid() {

		return bDataValid_;
	}
}
