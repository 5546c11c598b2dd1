package vrts.nbu.admin.bpmgmt;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.Util;
import vrts.nbu.MOM;

/**
 * Base of the backup policy dialogs: a main panel above a row of buttons. Which buttons there are
 * is a bit set: CLOSE_BUTTON (Cancel, or Close when the close mode is 1), HELP_BUTTON and
 * OK_BUTTON. A button press sets the result (0 OK, 1 cancel or close, 3 apply) and tells the
 * action listeners; the dialog itself hides only on cancel or close. Closing the window counts as
 * cancel.
 */
public class BackupPolicyEditDialog extends CommonDialog implements BackupPolicyDialogConstants
{
	/** Button bits. */
	static final int CLOSE_BUTTON = 1;
	static final int HELP_BUTTON = 2;
	static final int OK_BUTTON = 4;

	/** Results. */
	static final int OK_RESULT = 0;
	static final int CANCEL_RESULT = 1;
	static final int APPLY_RESULT = 3;

	/** Holds the dialog's contents. */
	JPanel mainPanel = new JPanel();
	CommonImageButton okButton;
	CommonImageButton cancelCloseButton;
	CommonImageButton helpButton;
	/** The button Enter presses when no other button has taken over. */
	CommonImageButton primaryDefaultButton = null;
	/** Row of the buttons, right-aligned. */
	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));

	private int result = CANCEL_RESULT;
	private ActionListener actionListener = null;

	public BackupPolicyEditDialog(Frame parent, String title, boolean modal, int buttons, int closeMode)
	{
		super(parent, title, modal);
		initialize(buttons, closeMode);
	}

	public BackupPolicyEditDialog(Dialog parent, String title, boolean modal, int buttons, int closeMode)
	{
		super(parent, title, modal);
		initialize(buttons, closeMode);
	}

	private void initialize(int buttons, int closeMode)
	{
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		content.add(mainPanel, BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		south.setBorder(new EmptyBorder(5, 10, 10, 10));
		south.add(buttonPanel, BorderLayout.EAST);
		content.add(south, BorderLayout.SOUTH);

		okButton = new CommonImageButton(OK_BUTTON_LABEL);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_clicked();
			}
		});
		cancelCloseButton = new CommonImageButton((closeMode == 1) ? CLOSE_BUTTON_LABEL : CANCEL_BUTTON_LABEL);
		cancelCloseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_clicked();
			}
		});
		helpButton = new CommonImageButton(HELP_BUTTON_LABEL);
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpButton_clicked();
			}
		});
		if ((buttons & OK_BUTTON) != 0) {
			buttonPanel.add(okButton);
			primaryDefaultButton = okButton;
		}
		addExtraButtons(buttonPanel);
		if ((buttons & CLOSE_BUTTON) != 0) {
			buttonPanel.add(cancelCloseButton);
			if (primaryDefaultButton == null) {
				primaryDefaultButton = cancelCloseButton;
			}
		}
		if ((buttons & HELP_BUTTON) != 0) {
			buttonPanel.add(helpButton);
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (cancelCloseButton.isEnabled()) {
					cancelButton_clicked();
				}
			}
		});
		setDefaultButton();
	}

	/**
	 * Adds buttons that come between OK and Cancel; none here.
	 */
	void addExtraButtons(JPanel panel)
	{
	}

	/*  RESULT AND LISTENERS  */

	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	public synchronized void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public synchronized void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	/**
	 * Tells the action listeners of the event.
	 */
	void processActionEvent(ActionEvent event)
	{
		ActionListener listener = actionListener;
		if (listener != null) {
			listener.actionPerformed(event);
		}
	}

	/**
	 * Hands an event to the action listeners again, for a listener that works through a list one
	 * step per event (the install dialog installs one client per event).
	 */
	public void redispatchActionEvent(ActionEvent event)
	{
		processActionEvent(event);
	}

	void fireResult(int result)
	{
		setResult(result);
		processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(result)));
	}

	/*  BUTTONS  */

	void okButton_clicked()
	{
		fireResult(OK_RESULT);
	}

	void cancelButton_clicked()
	{
		setVisible(false);
		fireResult(CANCEL_RESULT);
	}

	void helpButton_clicked()
	{
		Util.showHelpTopic(MOM.isBS() ? 0 : 2, getHelpID(), this);
	}

	/** The help topic of the dialog. */
	String getHelpID()
	{
		return "BPMMainHelp";
	}

	public void setDefaultButton(CommonImageButton button)
	{
		super.setDefaultButton(button);
	}

	/**
	 * Makes the primary default button the default again.
	 */
	public void setDefaultButton()
	{
		if (primaryDefaultButton != null) {
			super.setDefaultButton(primaryDefaultButton);
		}
	}

	/*  LAYOUT AND SIZE  */

	public int getMinimumWidth()
	{
		return 0;
	}

	public int getMinimumHeight()
	{
		return 0;
	}

	/**
	 * Packs the dialog, no smaller than its minimum size, and centers it on its owner the first
	 * time.
	 */
	void packDialog()
	{
		pack();
		Dimension size = getSize();
		setSize(Math.max(size.width, getMinimumWidth()), Math.max(size.height, getMinimumHeight()));
	}

	public void setVisible(boolean visible)
	{
		if (visible && !isVisible()) {
			packDialog();
			setLocationRelativeTo(getOwner());
		}
		super.setVisible(visible);
	}

	void addTo(Container container, Component component, int gridx, int gridy, int gridwidth,
			   int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets,
			   int ipad)
	{
		GUIHelper.addTo(container, component, gridx, gridy, gridwidth, gridheight, weightx, weighty,
						anchor, fill, insets, ipad);
	}

	/** The pattern with {0} replaced by the argument. */
	String format(String pattern, String argument)
	{
		return Util.format(pattern, argument);
	}

	/**
	 * The frame the dialog belongs to (its owner, or its owner's frame).
	 */
	public Frame getFrame()
	{
		Window owner = getOwner();
		while (owner != null && !(owner instanceof Frame)) {
			owner = owner.getOwner();
		}
		return (Frame) owner;
	}

	/**
	 * Empties the dialog for its next use; nothing here.
	 */
	void doCleanup()
	{
	}

	void showErrorMessage(String message)
	{
		AttentionDialog dialog = new AttentionDialog(this, message, ERROR_DIALOG_TITLE);
		AttentionDialog.resizeDialog(dialog);
		dialog.setVisible(true);
		dialog.dispose();
	}

	void debugPrintln(int level, String message)
	{
		Debug.println(this, level, message);
	}
}
