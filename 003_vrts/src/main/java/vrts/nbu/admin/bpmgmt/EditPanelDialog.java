package vrts.nbu.admin.bpmgmt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

import vrts.common.utilities.CommonImageButton;

/**
 * Modal dialog around an editor panel (the schedule editor, the attributes editor): OK, Cancel and
 * Help, and an extra button when a subclass makes one (createAddButton). OK validates the editor,
 * saves and closes with result 0; Cancel closes with result 1. The mode is 0 when something new
 * is entered and 1 when something is changed.
 */
public class EditPanelDialog extends BackupPolicyEditDialog
{
	/** The extra button from createAddButton, or null. */
	CommonImageButton addButton;
	/** The component that gets the focus when the dialog opens. */
	Component wantsFocusOnOpen = null;

	private int dialogMode;
	private Component panel = null;

	public EditPanelDialog(Frame parent, boolean modal, int dialogMode)
	{
		super(parent, "", modal, OK_BUTTON | CLOSE_BUTTON | HELP_BUTTON, 0);
		initialize(dialogMode);
	}

	public EditPanelDialog(Dialog parent, boolean modal, int dialogMode)
	{
		super(parent, "", modal, OK_BUTTON | CLOSE_BUTTON | HELP_BUTTON, 0);
		initialize(dialogMode);
	}

	private void initialize(int dialogMode)
	{
		this.dialogMode = dialogMode;
		mainPanel.setLayout(new BorderLayout());
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				if (wantsFocusOnOpen != null) {
					wantsFocusOnOpen.requestFocus();
				}
			}
		});
	}

	void addExtraButtons(JPanel buttons)
	{
		addButton = createAddButton();
		if (addButton != null) {
			buttons.add(addButton);
		}
	}

	/**
	 * The extra button; none here. Subclasses may return createApplyButton().
	 */
	CommonImageButton createAddButton()
	{
		return null;
	}

	/**
	 * An Apply button: validates and saves like OK, but keeps the dialog open.
	 */
	CommonImageButton createApplyButton()
	{
		CommonImageButton button = new CommonImageButton(APPLY_BUTTON_LABEL);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyButton_clicked();
			}
		});
		return button;
	}

	public int getDialogMode()
	{
		return dialogMode;
	}

	/**
	 * Shows the panel as the dialog's contents.
	 */
	public void setPanel(Component panel)
	{
		if (this.panel != null) {
			mainPanel.remove(this.panel);
		}
		this.panel = panel;
		mainPanel.add(panel, BorderLayout.CENTER);
		packDialog();
	}

	public Component getPanel()
	{
		return panel;
	}

	/*  VALIDATION AND SAVING  */

	/**
	 * Validates the panel when it is an editor; shows the error and puts the focus on the field
	 * that is wrong.
	 */
	boolean validateInput()
	{
		try {
			if (panel instanceof ScheduleEditor) {
				return ((ScheduleEditor) panel).validateInput();
			}
			if (panel instanceof AttributesEditor) {
				return ((AttributesEditor) panel).validateInput();
			}
			return true;
		}
		catch (EditorInputException e) {
			showErrorMessage(e.getMessage());
			if (panel instanceof ClassVariableEditPanel) {
				((ClassVariableEditPanel) panel).requestLastErrorFocus();
			}
			return false;
		}
	}

	/** Checks after the panel's own validation; none here. */
	boolean performExtendedValidation()
	{
		return true;
	}

	/** True if there is something to save. */
	boolean haveAttributesChanged()
	{
		return true;
	}

	/** Saves what was entered, for dialogs that save themselves; true if it was saved. */
	boolean saveAttributes()
	{
		return true;
	}

	/** Called after a successful apply. */
	void applyActionDone()
	{
	}

	/**
	 * OK: validate, save if needed, close with result 0.
	 */
	void okButton_clicked()
	{
		if (okButton.isVisible() && okButton.isEnabled()) {
			if (!validateInput() || !performExtendedValidation()) {
				return;
			}
			if (haveAttributesChanged() && !saveAttributes()) {
				return;
			}
		}
		setVisible(false);
		fireResult(OK_RESULT);
	}

	/**
	 * Apply: validate and save, keep the dialog open, result 3.
	 */
	void applyButton_clicked()
	{
		if (!validateInput() || !performExtendedValidation() || !saveAttributes()) {
			return;
		}
		fireResult(APPLY_RESULT);
		applyActionDone();
	}

	String getHelpID()
	{
		if (panel instanceof ScheduleEditor) {
			return ((ScheduleEditor) panel).getHelpID();
		}
		return super.getHelpID();
	}
}
