package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Asks for a host name: typed in, or picked from the hosts given. OK accepts the name only when
 * every validator added accepts it (otherwise the validator's message is shown); getStatus then
 * gives 1 and getChoice the name. Cancel gives status 0.
 */
public class ChangeMasterServerDialog extends CommonDialog {

	private LightComboBox hostBox_ = new LightComboBox();
	private Vector validators_ = new Vector();
	private Vector messages_ = new Vector();
	private int status_ = 0;
	private String choice_ = null;

	public ChangeMasterServerDialog(Frame owner, boolean modal, String[] hosts, String title,
			String label) {
		super(owner, title, modal);
		hostBox_.setEditable(true);
		setHostList(hosts);
		CommonImageButton ok = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
		CommonImageButton cancel = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okClicked();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				status_ = 0;
				setVisible(false);
			}
		});
		getRootPane().setDefaultButton(ok);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		buttons.add(ok);
		buttons.add(cancel);
		JPanel back = new JPanel(new BorderLayout(0, 8));
		back.setBorder(new EmptyBorder(10, 10, 10, 10));
		back.add(new JLabel(label), BorderLayout.NORTH);
		back.add(hostBox_, BorderLayout.CENTER);
		back.add(buttons, BorderLayout.SOUTH);
		setContentPane(back);
		pack();
	}

	/** Rejects an empty name with the message. */
	public void addEmptyStringValidator(String message) {
		addValidator(new InputTextValidator() {
			public boolean isValid(String text) {
				return text != null && text.trim().length() > 0;
			}

			public boolean isValid(char ch) {
				return true;
			}
		}, message);
	}

	/** Rejects a name the validator does not accept, with the message. */
	public void addValidator(InputTextValidator validator, String message) {
		validators_.addElement(validator);
		messages_.addElement(message);
	}

	public void setHostList(String[] hosts) {
		hostBox_.removeAllItems();
		for (int i = 0; hosts != null && i < hosts.length; i++)
			hostBox_.addItem(hosts[i]);
	}

	public void setVisible(boolean visible) {
		if (visible) {
			status_ = 0;
			setLocationRelativeTo(getOwner());
		}
		super.setVisible(visible);
	}

	/** 1 when OK accepted a name, 0 otherwise. */
	public int getStatus() {
		return status_;
	}

	/** The name accepted. */
	public String getChoice() {
		return choice_;
	}

	private void okClicked() {
		Object item = hostBox_.getEditor().getItem();
		String text = (item == null) ? "" : item.toString().trim();
		for (int i = 0; i < validators_.size(); i++) {
			if (!((InputTextValidator) validators_.elementAt(i)).isValid(text)) {
				AttentionDialog.showMessageDialog(this, (String) messages_.elementAt(i), getTitle(),
					JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		choice_ = text;
		status_ = 1;
		setVisible(false);
	}
}
