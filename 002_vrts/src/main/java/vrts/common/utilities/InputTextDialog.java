package vrts.common.utilities;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * Asks the user for one line of text (or several, one field per label) with OK and Cancel. It is
 * modal unless built otherwise. OK checks the first field against the validators added with
 * addEmptyStringValidator and addValidator; a refused text shows the validator's message and
 * keeps the dialog open. After setVisible(true) returns, getResult is JOptionPane.OK_OPTION (0)
 * when OK closed it and JOptionPane.CANCEL_OPTION otherwise.
 */
public class InputTextDialog extends CommonDialog {

	private static final int FIELD_COLUMNS = 30;

	private CommonTextField[] fields = null;
	private CommonImageButton okButton = null;
	private CommonImageButton cancelButton = null;
	private int result = JOptionPane.CANCEL_OPTION;
	/** Validators of the first field with their messages, checked in the order added. */
	private Vector validators = new Vector();
	private Vector validatorMessages = new Vector();
	private String emptyStringMessage = null;
	/** Set while the first field should get the focus once the dialog is on screen. */
	private boolean focusPending = true;

	public InputTextDialog(Frame owner, String title, String label) {
		this(owner, title, new String[] { label }, true);
	}

	public InputTextDialog(Dialog owner, String title, String label) {
		this(owner, title, new String[] { label }, true);
	}

	public InputTextDialog(Frame owner, String title, String label, boolean modal) {
		this(owner, title, new String[] { label }, modal);
	}

	public InputTextDialog(Dialog owner, String title, String label, boolean modal) {
		this(owner, title, new String[] { label }, modal);
	}

	/**
	 * One labelled text field per label, numbered from 0 in the order given.
	 */
	public InputTextDialog(Frame owner, String title, String[] labels, boolean modal) {
		super(owner, title, modal);
		init(labels);
	}

	public InputTextDialog(Dialog owner, String title, String[] labels, boolean modal) {
		super(owner, title, modal);
		init(labels);
	}

	private void init(String[] labels) {
		if (labels == null || labels.length == 0)
			labels = new String[] { "" };
		JPanel content = new JPanel(new GridBagLayout());
		content.setBorder(new EmptyBorder(10, 10, 10, 10));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;

		fields = new CommonTextField[labels.length];
		for (int i = 0; i < labels.length; i++) {
			CommonLabel label = new CommonLabel(labels[i]);
			fields[i] = new CommonTextField(FIELD_COLUMNS);
			label.setLabelFor(fields[i]);
			gbc.insets = new Insets(i == 0 ? 0 : 8, 0, 2, 0);
			content.add(label, gbc);
			gbc.insets = new Insets(0, 0, 0, 0);
			content.add(fields[i], gbc);
		}

		okButton = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
		cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_clicked();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_clicked();
			}
		});
		JPanel buttons = new JPanel(new GridLayout(1, 2, 8, 0));
		buttons.add(okButton);
		buttons.add(cancelButton);
		JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		buttonRow.add(buttons);
		gbc.insets = new Insets(12, 0, 0, 0);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		content.add(buttonRow, gbc);

		setContentPane(content);
		setDefaultButton(okButton);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelButton_clicked();
			}

			public void windowOpened(WindowEvent e) {
				focusFirstField();
			}

			public void windowActivated(WindowEvent e) {
				focusFirstField();
			}
		});
		content.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		content.getActionMap().put("cancel", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_clicked();
			}
		});
		pack();
	}

	private void focusFirstField() {
		if (focusPending) {
			focusPending = false;
			fields[0].requestFocusInWindow();
		}
	}

	/**
	 * Every showing starts with the Cancel result, centred on the owner with the focus in the
	 * first field.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			result = JOptionPane.CANCEL_OPTION;
			focusPending = true;
			setLocationRelativeTo(getOwner());
		}
		super.setVisible(visible);
	}

	/**
	 * Checks the first field; an accepted text closes the dialog with the OK result, a refused
	 * one shows the validator's message and leaves the dialog open. Subclasses add their own
	 * checks and call this one when they pass.
	 */
	public void okButton_clicked() {
		String text = getInputText();
		String error = null;
		if (emptyStringMessage != null && text.trim().length() == 0)
			error = emptyStringMessage;
		for (int i = 0; error == null && i < validators.size(); i++) {
			if (!((InputTextValidator) validators.elementAt(i)).isValid(text))
				error = (String) validatorMessages.elementAt(i);
		}
		if (error != null) {
			AttentionDialog.showMessageDialog(this, error, getTitle(), JOptionPane.ERROR_MESSAGE);
			fields[0].selectAll();
			fields[0].requestFocusInWindow();
			return;
		}
		result = JOptionPane.OK_OPTION;
		setVisible(false);
	}

	/**
	 * Closes the dialog with the Cancel result.
	 */
	public void cancelButton_clicked() {
		result = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}

	/**
	 * JOptionPane.OK_OPTION (0) when OK closed the dialog, JOptionPane.CANCEL_OPTION otherwise.
	 */
	public int getResult() {
		return result;
	}

	/**
	 * Refuses, with the given message, a first field that is empty or only blanks.
	 */
	public void addEmptyStringValidator(String message) {
		emptyStringMessage = message;
	}

	/**
	 * Refuses, with the given message, a first field whose whole text the validator rejects.
	 */
	public void addValidator(InputTextValidator validator, String message) {
		validators.addElement(validator);
		validatorMessages.addElement(message);
	}

	public String getInputText() {
		return getInputText(0);
	}

	public String getInputText(int index) {
		return fields[index].getText();
	}

	public void setInputText(String text) {
		fields[0].setText(text == null ? "" : text);
	}

	public void selectAllInputText() {
		fields[0].selectAll();
	}

	/**
	 * Puts the focus in the first field, now if the dialog is showing, else when it is shown.
	 */
	public void requestInputFocus() {
		if (isShowing())
			fields[0].requestFocusInWindow();
		else
			focusPending = true;
	}

	public CommonTextField getTextField() {
		return getTextField(0);
	}

	public CommonTextField getTextField(int index) {
		return fields[index];
	}
}
