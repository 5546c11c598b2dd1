package vrts.common.utilities.framework;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Debug;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.Util;

/**
 * Dialog of the managers with OK, Cancel and Help buttons. OK calls okButton_clicked, which by
 * default tells the action listeners with the command "OK" (the listener does the work and hides
 * the dialog); Cancel hides the dialog; Help opens the help topic set with setHelpTopicInfo.
 */
public class BaseDialog extends CommonDialog {

	public static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	public static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	/** The help set the Help button opens its topic in. */
	protected static final int HELP_TYPE = 2;

	protected CommonImageButton okButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
	protected CommonImageButton cancelButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
	protected CommonImageButton helpButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_Help);

	/** The help topic of the dialog's current page, for listeners told of "help". */
	protected HelpTopicInfo helpTopicInfo = null;

	private Hashtable buttons_ = new Hashtable();
	private Vector listeners_ = new Vector();
	private String helpTopic_ = null;

	public BaseDialog(Frame owner, String title, boolean modal, ActionListener listener) {
		super(owner, title, modal);
		init(listener);
	}

	public BaseDialog(Dialog owner, String title, boolean modal, ActionListener listener) {
		super(owner, title, modal);
		init(listener);
	}

	private void init(ActionListener listener) {
		if (listener != null)
			listeners_.addElement(listener);
		buttons_.put("OK", okButton_);
		buttons_.put("Cancel", cancelButton_);
		buttons_.put("Help", helpButton_);
		ActionListener buttonListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == okButton_)
					okButton_clicked();
				else if (e.getSource() == cancelButton_)
					cancelButton_clicked();
				else if (e.getSource() == helpButton_)
					helpButton_clicked();
			}
		};
		okButton_.addActionListener(buttonListener);
		cancelButton_.addActionListener(buttonListener);
		helpButton_.addActionListener(buttonListener);
	}

	public void addActionListener(ActionListener listener) {
		if (listener != null && !listeners_.contains(listener))
			listeners_.addElement(listener);
	}

	/**
	 * The OK, Cancel and Help buttons in a row at the right.
	 */
	protected JPanel createButtonPanel() {
		return createButtonPanel(true, false);
	}

	/**
	 * The OK and Cancel buttons, with Help if withHelp; in a column if vertical, else in a row at
	 * the right.
	 */
	protected JPanel createButtonPanel(boolean withHelp, boolean vertical) {
		return createButtonPanel(withHelp, vertical, vertical ? 1 : (withHelp ? 3 : 2));
	}

	/**
	 * The OK and Cancel buttons, with Help if withHelp, in a grid of that many columns, centered
	 * if vertical, else at the right.
	 */
	protected JPanel createButtonPanel(boolean withHelp, boolean vertical, int columns) {
		JPanel buttons = new JPanel(new GridLayout(0, Math.max(1, columns), 5, 5));
		buttons.add(okButton_);
		buttons.add(cancelButton_);
		if (withHelp)
			buttons.add(helpButton_);
		JPanel panel = new JPanel(new FlowLayout(vertical ? FlowLayout.CENTER : FlowLayout.RIGHT, 0, 0));
		panel.add(buttons);
		return panel;
	}

	/**
	 * The button named "OK", "Cancel" or "Help".
	 */
	public JButton getButton(String name) {
		return (JButton) buttons_.get(name);
	}

	/**
	 * Gives the focus to the button with that name.
	 */
	public void requestFocus(String buttonName) {
		JButton button = getButton(buttonName);
		if (button != null)
			button.requestFocus();
	}

	public void setHelpTopicInfo(String topic) {
		helpTopic_ = topic;
	}

	public String getHelpTopicInfo() {
		return helpTopic_;
	}

	protected void okButton_clicked() {
		fireOkButtonClicked();
	}

	protected void cancelButton_clicked() {
		setVisible(false);
	}

	protected void helpButton_clicked() {
		if (helpTopic_ != null)
			Util.showHelpTopic(HELP_TYPE, helpTopic_, this);
	}

	/**
	 * Tells the action listeners that OK was pressed: an ActionEvent from this dialog with the
	 * command "OK".
	 */
	protected void fireOkButtonClicked() {
		fireActionPerformed("OK");
	}

	/**
	 * Tells the action listeners of an ActionEvent from this dialog with the command.
	 */
	protected void fireActionPerformed(String command) {
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
		Vector listeners = (Vector) listeners_.clone();
		for (int i = 0; i < listeners.size(); i++)
			((ActionListener) listeners.elementAt(i)).actionPerformed(event);
	}

	public void setWaitCursor(boolean wait) {
		setCursor(wait ? WAIT_CURSOR : DEFAULT_CURSOR);
	}

	public void displayErrorMessage(String message) {
		AttentionDialog.showMessageDialog(this, message, getTitle(), JOptionPane.ERROR_MESSAGE);
	}

	public void displayInfoMessage(String message) {
		AttentionDialog.showMessageDialog(this, message, getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Shows the non-blank messages, one line each, in one message box.
	 */
	public void displayInfoMessage(String[] messages) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; messages != null && i < messages.length; i++) {
			if (Util.isBlank(messages[i]))
				continue;
			if (text.length() > 0)
				text.append('\n');
			text.append(messages[i]);
		}
		if (text.length() > 0)
			displayInfoMessage(text.toString());
	}

	/**
	 * Asks a yes or no question over this dialog; true for yes.
	 */
	public boolean displayYesNoMessage(String title, String message) {
		return displayYesNoMessage((Component) this, title, message);
	}

	/**
	 * Asks a yes or no question over the frame; true for yes.
	 */
	public static boolean displayYesNoMessage(Frame frame, String title, String message) {
		return displayYesNoMessage((Component) frame, title, message);
	}

	private static boolean displayYesNoMessage(Component parent, String title, String message) {
		return AttentionDialog.showYesNoDialog(parent, message, title, 0, 0);
	}

	protected void debugPrint(String msg) {
		Debug.println(8, getClass().getName() + "-> " + msg);
	}

	protected void errorPrint(String msg) {
		Debug.println(-1, getClass().getName() + "-> " + msg);
	}
}
