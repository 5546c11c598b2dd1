/*
 * Holds the alternate server names in a DefaultListModel that the JList shows directly. initialize
 * fills the model, the Add and Remove buttons edit it, and getAliases reads it back as an array.
 * Add trims the typed text and checks it with HostnameValidator. A refused name goes to the owning
 * dialog's error display and is not added. Name order in the model is the order of adding, and
 * getAliases keeps that order.
 */
package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.HostnameValidator;

/**
 * The alternate server names tab of the Vault Management properties: the other names under which
 * the master server wrote backups. A name typed is added with Add; Remove drops the names chosen.
 */
class AltServerNamePanel extends JPanel implements ActionListener, LocalizedConstants {

	private VaultPropertiesDialog dialog_;
	/**
	 * This is the only store of the names; the list widget and getAliases both read it, so there
	 * is no second copy to keep in step.
	 */
	private DefaultListModel names_ = new DefaultListModel();
	private JList list_ = new JList(names_);
	private CommonTextField name_ = new CommonTextField(30);
	private CommonImageButton addButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_Add);
	private CommonImageButton removeButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_Remove);

	AltServerNamePanel(VaultPropertiesDialog dialog) {
		dialog_ = dialog;
		addButton_.addActionListener(this);
		removeButton_.addActionListener(this);
		// Neither button can become the window's default button, so Enter in the dialog does not
		// trigger Add or Remove.
		addButton_.setDefaultCapable(false);
		removeButton_.setDefaultCapable(false);

		JPanel entry = new JPanel(new BorderLayout(5, 0));
		entry.add(new CommonLabel(LBc_ALT_SERVER_NAME), BorderLayout.WEST);
		entry.add(name_, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
		buttons.add(addButton_);
		buttons.add(removeButton_);
		JPanel buttonHolder = new JPanel(new BorderLayout());
		buttonHolder.add(buttons, BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(list_);
		scroll.setPreferredSize(new Dimension(250, 150));

		setLayout(new BorderLayout(5, 5));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(new CommonLabel(LB_ALT_SERVER_MSG), BorderLayout.NORTH);
		JPanel center = new JPanel(new BorderLayout(0, 5));
		center.add(entry, BorderLayout.NORTH);
		center.add(scroll, BorderLayout.CENTER);
		add(center, BorderLayout.CENTER);
		add(buttonHolder, BorderLayout.EAST);
	}

	/**
	 * Clears the model before adding, so calling it again replaces the names rather than appending
	 * them. A null array leaves the list empty. The second argument is not used here.
	 */
	void initialize(String[] aliases, VaultBaseMgmt vaultBaseMgmt) {
		names_.removeAllElements();
		for (int i = 0; aliases != null && i < aliases.length; i++)
			names_.addElement(aliases[i]);
	}

	String[] getAliases() {
		String[] aliases = new String[names_.size()];
		names_.copyInto(aliases);
		return aliases;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == addButton_) {
			// A name that is already present is not added twice, but the check is an exact,
			// case-sensitive match: "hostA" and "HOSTA" are both kept. The text field is cleared
			// only after a valid name. A refused name stays in the field so it can be corrected.
			String name = name_.getText().trim();
			if (!HostnameValidator.isValidHost(name)) {
				dialog_.displayErrorMessage(ST_INVALID_SERVER_NAME);
				return;
			}
			if (!names_.contains(name))
				names_.addElement(name);
			name_.setText("");
		} else if (e.getSource() == removeButton_) {
			// Every selected name is removed. With nothing selected the array is empty and the
			// model is unchanged.
			Object[] chosen = list_.getSelectedValues();
			for (int i = 0; i < chosen.length; i++)
				names_.removeElement(chosen[i]);
		}
	}
}
