/*
 * Builds the Exchange settings page: a mailbox text field and a tri-state checkbox for
 * EXCHANGE_ENABLE_SIS, backed by per-host properties reached through HPD. enableSpecificFeatures
 * shows the checkbox only when every host's release number is at least 451000, and the reset
 * buttons, refresh, write-back and reset methods all depend on that visibility. As on the other
 * pages, empty or mixed values map to an empty field or a tri-state checkbox.
 */
package vrts.nbu.admin.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.TriStateCheckBox;

class Exchange extends ConfigObject implements LocalizedConstants {

	JPanel displayComponent;
	String title = LocalizedConstants.SS_Exchange;
	CommonLabel clMail;
	CommonTextField ctfMail;
	/**
	 * Tri-state lets the checkbox show a mixed state when hosts disagree.
	 */
	TriStateCheckBox tcbEnableSIS;

	String hName;
	String hNameDot;
	
    public Exchange() {
    }

	protected int getNodeID() {
		return 31;
	}

	String getDisplayName() {
		return title;
	}

	public ImageIcon getImageIcon() {
		return new ImageIcon(URL_GF_ExchangeServer);
	}

	protected JPanel getMyDisplayComponent() {
		clMail = new CommonLabel(LocalizedConstants.LB_Mailbox);
		ctfMail = new CommonTextField("", 30);
		tcbEnableSIS = new TriStateCheckBox(
				LocalizedConstants.BT_Enable_SIS);

		JPanel returnPanel = new JPanel(new GridBagLayout());

		GUIHelper.addTo(returnPanel, clMail, 0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 2, 5), 0, 0);
		GUIHelper.addTo(returnPanel, ctfMail, 0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 2, 5), 0, 0);
		GUIHelper.addTo(returnPanel, tcbEnableSIS, 0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 2, 5), 0, 0);

		return returnPanel;
	}

	protected void enableSpecificFeatures() {
		boolean feature;
		// The lowest release number across all hosts decides visibility. For example, if one host
		// reports 450000, the checkbox stays hidden.
		feature = (HPD.getMinReleaseNumberOfAllHosts() >= 451000);

		tcbEnableSIS.setVisible(feature);
		setBtnsState();
	} // end enableSpecificFeatures

	/**
	 * Reset stays enabled at all times, while reset-all and defaults follow the checkbox's
	 * visibility.
	 */
	protected void setBtnsState() {
		btn_reset.setEnabled(true);
		if (tcbEnableSIS.isVisible()) {
			btn_resetAll.setEnabled(true);
			btn_defaults.setEnabled(true);
		} else {
			btn_resetAll.setEnabled(false);
			btn_defaults.setEnabled(false);
		}

	} // end setBtnsState

	protected void refreshPanel(boolean all) {
		hName = HPD.getFirstHostName();
		hNameDot = hName + ".";

		// Update text field for mailbox
		if ((all == true) || (lastFocus == ctfMail)) {
			if (HPD.isPropertySame("EXCHANGE_MAILBOX")) {
				ctfMail.setText((String) HPD.getProperty(hNameDot
						+ "EXCHANGE_MAILBOX"));
			} else
				ctfMail.setText("");

			if (all == false)
				return;
		}

		// Update tri-state button for EXCHANGE_ENABLE_SIS
		if (((tcbEnableSIS.isVisible()) && (all == true) || (lastFocus == tcbEnableSIS))) {
			// Tri-state behaviour turns on only when hosts differ. The tick reflects whether the
			// first host's value equals "YES".
			tcbEnableSIS.setTriStateBehavior(!HPD
					.isPropertySame("EXCHANGE_ENABLE_SIS"));
			tcbEnableSIS.setSelected(((String) HPD.getProperty(hNameDot
					+ "EXCHANGE_ENABLE_SIS")).equals("YES"));
			
			if (all == false)
				return;
		}

	}

	String updateChangedProperties() {
		// Update Properties
		String localMail = ctfMail.getText().trim();
		// An empty mailbox is written only when hosts already agree, because refreshPanel shows
		// differing mailboxes as empty.
		if (localMail.length() == 0) {
			if (HPD.isPropertySame("EXCHANGE_MAILBOX"))
				HPD.setPropertyForAllHosts("EXCHANGE_MAILBOX", localMail);
		} else
			HPD.setPropertyForAllHosts("EXCHANGE_MAILBOX", localMail);

		// The SIS value is written for all hosts unless getState() returns 1, in which case each
		// host keeps its own value.
		if (tcbEnableSIS.getState() != 1)
			HPD.setPropertyForAllHosts("EXCHANGE_ENABLE_SIS", ConfigObject
					.getYesNo(tcbEnableSIS.isSelected()));
		return null;
	}

	protected void resetToSaved() {
		if (lastFocus == ctfMail) {
            HPD.resetPropertyForAllHosts("EXCHANGE_MAILBOX");
		} else if (lastFocus == tcbEnableSIS) {
            HPD.resetPropertyForAllHosts("EXCHANGE_ENABLE_SIS");
        }
    }

	protected void resetAllToSaved() {
		HPD.resetPropertyForAllHosts("EXCHANGE_MAILBOX");
		// While the checkbox is hidden, EXCHANGE_ENABLE_SIS is left untouched here and in
		// resetToDefaults.
		if (tcbEnableSIS.isVisible()) {
			HPD.resetPropertyForAllHosts("EXCHANGE_ENABLE_SIS");
		}
	}

	protected void resetToDefaults() {
		HPD.resetToDefaultForAllHosts("EXCHANGE_MAILBOX");
		if (tcbEnableSIS.isVisible()) {
			HPD.resetToDefaultForAllHosts("EXCHANGE_ENABLE_SIS");
		}
	}

	public void focusGained(FocusEvent e) {
		super.focusGained(e);
		String txt;
		Object sourceComp = e.getSource();

		if (HPD.getShowStatusText()) {
			txt = "";

			// Only the mailbox field can yield LB_DIFFERENT, and only when it is empty and hosts
			// differ. Focus on any other component clears the status to "".
			if (sourceComp == ctfMail) {
				if ((ctfMail.getText().trim().length() == 0))
					if (!HPD.isPropertySame("EXCHANGE_MAILBOX"))
						txt = LocalizedConstants.LB_DIFFERENT;
			}
			HPD.setStatusText(txt);
		}
	}
}
