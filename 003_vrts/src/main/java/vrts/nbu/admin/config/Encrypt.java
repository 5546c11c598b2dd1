/*
 * Builds the encryption settings page and keeps it in step with the property store reached through
 * HPD. getMyDisplayComponent creates every control: a permission radio group, a strength radio
 * group, a library directory field and a key file field, each field with a browse button. The
 * other methods read those fields, so that method has to run first. refreshPanel loads stored
 * values into the controls, updateChangedProperties writes them back for all hosts, and the reset
 * methods restore saved or default values. focusGained shows a status note when the hosts hold
 * different values.
 */
package vrts.nbu.admin.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;

class Encrypt extends ConfigObject implements LocalizedConstants,
		FocusListener {
	JPanel displayComponent;
	String title = LocalizedConstants.SS_Encrypt;
	CommonLabel clEncLibs;
	CommonLabel clEncKey;
	CommonTextField ctfEncLibs;
	CommonTextField ctfEncKey;
	CommonImageButton cbEncLibs;
	CommonImageButton cbEncKey;
	CommonRadioButton rbNA;
	CommonRadioButton rbA;
	CommonRadioButton rbR;
	CommonRadioButton rbDes40;
	CommonRadioButton rbDes56;
	/**
	 * Hidden, text-less members of the two button groups. Selecting one deselects the visible
	 * choices in its group, so no visible option looks chosen when the hosts disagree.
	 */
	CommonRadioButton rb_hideEncPer;
	CommonRadioButton rb_hideEncStr;
	ButtonGroup btngrpEncPer;
	ButtonGroup btngrpEncStr;
	String hName;
	String hNameDot;
	/**
	 * These choosers are created only when null and then reused, so a later rebuild of the panel
	 * keeps the same dialogs and their last folder.
	 */
	private JFileChooser m_FileChooser = null;
	private JFileChooser key_FileChooser = null;

	String getDisplayName() {
		return title;
	}

	ImageIcon getImageIcon() {
		return new ImageIcon(URL_GF_Encryption);
	}

	protected JPanel getMyDisplayComponent() {
		clEncLibs = new CommonLabel(LB_EncLibs);
		clEncKey = new CommonLabel(LB_EncKey);
		ctfEncLibs = new CommonTextField("", 40);
		ctfEncKey = new CommonTextField("", 40);
		cbEncLibs = new CommonImageButton(LocalizedConstants.BT_ThreeDots);
		cbEncKey = new CommonImageButton(LocalizedConstants.BT_ThreeDots);
		Insets sameBtwns = new Insets(1, 5, 1, 5);
		Insets diffBtwns = new Insets(1, 5, 1, 20);
		Insets sameRadioBtwns = new Insets(1, 10, 5, 5);
		Insets emptyBtwns = new Insets(5, 5, 15, 0);
		Insets clEncLibsBtwns = new Insets(5, 5, 1, 5);
		Insets gBtwns = new Insets(5, 0, 5, 5);

		rbNA = new CommonRadioButton(LocalizedConstants.BT_NA);
		rbA = new CommonRadioButton(LocalizedConstants.BT_A);
		rbR = new CommonRadioButton(LocalizedConstants.BT_Req);
		rb_hideEncPer = new CommonRadioButton();
		rb_hideEncPer.setVisible(false);
		rbDes40 = new CommonRadioButton(LocalizedConstants.BT_Des40);
		rbDes56 = new CommonRadioButton(LocalizedConstants.BT_Des56);
		rb_hideEncStr = new CommonRadioButton();
		rb_hideEncStr.setVisible(false);
		btngrpEncStr = new ButtonGroup();
		btngrpEncPer = new ButtonGroup();
		btngrpEncPer.add(rbNA);
		btngrpEncPer.add(rbA);
		btngrpEncPer.add(rbR);
		// The hidden button must belong to the group; otherwise selecting it would not clear rbNA,
		// rbA or rbR.
		btngrpEncPer.add(rb_hideEncPer);
		btngrpEncStr.add(rbDes40);
		btngrpEncStr.add(rbDes56);
		btngrpEncStr.add(rb_hideEncStr);
		if(m_FileChooser == null) 
			m_FileChooser = new JFileChooser();
		// The library setting is a directory, while the key chooser below accepts only files.
		m_FileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		m_FileChooser.setDialogTitle(LocalizedConstants.LB_EncLibs);
		cbEncLibs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is parented on HPD.getInstance(). Cancelling leaves the field text
				// unchanged.
				if(m_FileChooser.showOpenDialog(HPD.getInstance()) == JFileChooser.APPROVE_OPTION)
					ctfEncLibs.setText(m_FileChooser.getSelectedFile().getPath());
			}
		});
		if(key_FileChooser == null) 
			key_FileChooser = new JFileChooser();
		key_FileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		key_FileChooser.setDialogTitle(LocalizedConstants.LB_EncKey);
		cbEncKey.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(key_FileChooser.showOpenDialog(HPD.getInstance()) == JFileChooser.APPROVE_OPTION)
					ctfEncKey.setText(key_FileChooser.getSelectedFile().getPath());
			}
		});
		

		// Layout nesting: both titled radio panels sit side by side in groupsPanel, with the two
		// label-and-field pairs stacked below it in returnPanel.
		JPanel returnPanel = new JPanel(new GridBagLayout());
		JPanel groupsPanel = new JPanel(new GridBagLayout());
		JPanel radioPanel1 = new JPanel(new GridBagLayout());
		radioPanel1.setBorder(new TitledBorder(LocalizedConstants.SS_EncPer));
		GUIHelper.addTo(radioPanel1, rbNA, 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, clEncLibsBtwns,
				90, 0);
		GUIHelper.addTo(radioPanel1, rbA, 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, clEncLibsBtwns,
				90, 0);
		GUIHelper.addTo(radioPanel1, rbR, 0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, clEncLibsBtwns,
				90, 0);

		JPanel radioPanel2 = new JPanel(new GridBagLayout());
		radioPanel2.setBorder(new TitledBorder(LocalizedConstants.SS_EncStr));
		GUIHelper.addTo(radioPanel2, rbDes40, 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, clEncLibsBtwns,
				100, 0);
		GUIHelper.addTo(radioPanel2, rbDes56, 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, clEncLibsBtwns,
				100, 0);

		JPanel tfPanel = new JPanel(new GridBagLayout());
		GUIHelper.addTo(tfPanel, clEncLibs, 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, clEncLibsBtwns,
				0, 0);
		GUIHelper.addTo(tfPanel, ctfEncLibs, 0, 1, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				emptyBtwns, 0, 5);
		GUIHelper.addTo(tfPanel, clEncKey, 0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, clEncLibsBtwns,
				0, 0);
		GUIHelper.addTo(tfPanel, ctfEncKey, 0, 3, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				emptyBtwns, 0, 5);

		GUIHelper.addTo(groupsPanel, radioPanel1, 0, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, gBtwns,
				0, 0);
		GUIHelper.addTo(groupsPanel, radioPanel2, 2, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, gBtwns,
				0, 0);
		
		GUIHelper.addTo(returnPanel, groupsPanel, 0, 0, 4, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, gBtwns,
				0, 0);
		GUIHelper.addTo(returnPanel, tfPanel, 0, 1, 4, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, gBtwns,
				0, 0);
		
		return returnPanel;
	}

	protected void refreshPanel(boolean all) {
		// Stored keys are the first host's name, a dot and the property name, for example
		// "hostA.CRYPT_OPTION".
		hName = HPD.getFirstHostName();
		hNameDot = hName + ".";

		// Update radio buttons for encryption permission
		if ((all == true) || (lastFocus == rbNA) || (lastFocus == rbA)
				|| (lastFocus == rbR)) {
			// A value is shown only when isPropertySame reports agreement across hosts. Otherwise
			// the hidden button is selected. Any agreed value other than ALLOWED or DENIED, such
			// as REQUIRED, selects rbR.
			if (HPD.isPropertySame("CRYPT_OPTION")) {
				if (((String) HPD.getProperty(hNameDot + "CRYPT_OPTION"))
						.equals("ALLOWED"))
					rbA.setSelected(true);
				else if (((String) HPD.getProperty(hNameDot + "CRYPT_OPTION"))
						.equals("DENIED"))
					rbNA.setSelected(true);
				else
					rbR.setSelected(true);
			} else
				rb_hideEncPer.setSelected(true);

			// When only the last-focused control is refreshed, returning here leaves the other
			// sections untouched.
			if (all == false)
				return;
		}

		// Update radio buttons for encryption strength
		if ((all == true) || (lastFocus == rbDes40) || (lastFocus == rbDes56)) {
			if (HPD.isPropertySame("CRYPT_STRENGTH")) {
				// Any agreed value other than DES_40 is shown as the 56-bit choice.
				if (((String) HPD.getProperty(hNameDot + "CRYPT_STRENGTH"))
						.equals("DES_40"))
					rbDes40.setSelected(true);
				else
					rbDes56.setSelected(true);

			} else
				rb_hideEncStr.setSelected(true);

			if (all == false)
				return;
		}

		// Update text field for encryption libraries
		if ((all == true) || (lastFocus == ctfEncLibs)) {
			// Differing library paths show as an empty field. updateChangedProperties relies on
			// this when it decides what to write.
			if (HPD.isPropertySame("CRYPT_LIBPATH")) {
				ctfEncLibs.setText(HPD.getProperty(hNameDot + "CRYPT_LIBPATH"));
			} else
				ctfEncLibs.setText("");

			if (all == false)
				return;
		}

		// Update text field for encryption key file
		if ((all == true) || (lastFocus == ctfEncKey)) {
			if (HPD.isPropertySame("CRYPT_KEYFILE")) {
				ctfEncKey.setText(HPD.getProperty(hNameDot + "CRYPT_KEYFILE"));
			} else
				ctfEncKey.setText("");

			if (all == false)
				return;
		}

	}

	/**
	 * Writes the panel's values for all hosts and returns null on every path. If the hidden
	 * permission button is selected, none of the three branches runs, so each host keeps its own
	 * CRYPT_OPTION.
	 */
	String updateChangedProperties() {
		// Update Properties
		if (rbA.isSelected()) {
			HPD.setPropertyForAllHosts("CRYPT_OPTION", "ALLOWED");
		} else if (rbNA.isSelected()) {
			HPD.setPropertyForAllHosts("CRYPT_OPTION", "DENIED");
		} else if (rbR.isSelected()) {
			HPD.setPropertyForAllHosts("CRYPT_OPTION", "REQUIRED");
		}
		// Strength is written only when a visible choice is selected. It becomes DES_40 when
		// getYesNo of the 40-bit state equals "YES", and DES_56 otherwise.
		if (rbDes40.isSelected() || rbDes56.isSelected()) {
			HPD.setPropertyForAllHosts("CRYPT_STRENGTH", ConfigObject.getYesNo(
					rbDes40.isSelected()).equals("YES") ? "DES_40" : "DES_56");
		}

		String localEncLibs = ctfEncLibs.getText().trim();
		// An empty field is written only when the hosts already agree. When they differ, the empty
		// text stands for the mixed state, so hosts with paths such as "/a" and "/b" keep them.
		if (localEncLibs.length() == 0) {
			if (HPD.isPropertySame("CRYPT_LIBPATH"))
				HPD.setPropertyForAllHosts("CRYPT_LIBPATH", localEncLibs);
		} else
			HPD.setPropertyForAllHosts("CRYPT_LIBPATH", localEncLibs);
		
		String localEncKey = ctfEncKey.getText().trim();
		// Same rule as the library path. An empty key field clears CRYPT_KEYFILE only when every
		// host held the same value.
		if (localEncKey.length() == 0) {
			if (HPD.isPropertySame("CRYPT_KEYFILE"))
				HPD.setPropertyForAllHosts("CRYPT_KEYFILE", localEncKey);
		} else
			HPD.setPropertyForAllHosts("CRYPT_KEYFILE", localEncKey);
		return null;
	}

	/**
	 * Resets only the property tied to the last-focused control. Focus on any other component,
	 * such as a browse button, resets nothing.
	 */
	protected void resetToSaved() {
		if ((lastFocus == rbNA) || (lastFocus == rbA) || (lastFocus == rbR)) {
			HPD.resetPropertyForAllHosts("CRYPT_OPTION");
		} else if ((lastFocus == rbDes40) || (lastFocus == rbDes56)) {
			HPD.resetPropertyForAllHosts("CRYPT_STRENGTH");
		} else if (lastFocus == ctfEncLibs) {
			HPD.resetPropertyForAllHosts("CRYPT_LIBPATH");
		} else if (lastFocus == ctfEncKey) {
			HPD.resetPropertyForAllHosts("CRYPT_KEYFILE");
		} 
	}

	protected void resetAllToSaved() {
		HPD.resetPropertyForAllHosts("CRYPT_OPTION");
		HPD.resetPropertyForAllHosts("CRYPT_STRENGTH");
		HPD.resetPropertyForAllHosts("CRYPT_LIBPATH");
		HPD.resetPropertyForAllHosts("CRYPT_KEYFILE");
	}

	protected void resetToDefaults() {
		HPD.resetToDefaultForAllHosts("CRYPT_OPTION");
		HPD.resetToDefaultForAllHosts("CRYPT_STRENGTH");
		HPD.resetToDefaultForAllHosts("CRYPT_LIBPATH");
		HPD.resetToDefaultForAllHosts("CRYPT_KEYFILE");
	}

	protected int getNodeID() {
		return 18;
	}

	/**
	 * Runs only when HPD.getShowStatusText() is true. A text field gets LB_DIFFERENT only if it is
	 * empty and the hosts differ. A radio button gets it whenever its property differs. Either
	 * kind otherwise clears the status to "", and other sources leave the status unchanged.
	 */
	public void focusGained(FocusEvent e) {
		super.focusGained(e);
		String txt;
		if (HPD.getShowStatusText()) {
			Object sourceComp = e.getSource();
			txt = "";

			if ((sourceComp instanceof CommonTextField)) {
				if (sourceComp == ctfEncLibs) {
					if ((ctfEncLibs.getText().trim().length() == 0)
							&& !HPD.isPropertySame("CRYPT_LIBPATH"))
						txt = LocalizedConstants.LB_DIFFERENT;
				} else if (sourceComp == ctfEncKey) {
					if ((ctfEncKey.getText().trim().length() == 0))
						if (!HPD.isPropertySame("CRYPT_KEYFILE"))
							txt = LocalizedConstants.LB_DIFFERENT;
				}

				HPD.setStatusText(txt);
			} else if (sourceComp instanceof CommonRadioButton) {
				if ((sourceComp == rbNA) || (sourceComp == rbA)
						|| (sourceComp == rbR)) {
					if (!HPD.isPropertySame("CRYPT_OPTION"))
						txt = LocalizedConstants.LB_DIFFERENT;
				} else if ((sourceComp == rbDes40) || (sourceComp == rbDes56)) {
					if (!HPD.isPropertySame("CRYPT_STRENGTH"))
						txt = LocalizedConstants.LB_DIFFERENT;
				}

				HPD.setStatusText(txt);
			}
		}
	}
}
