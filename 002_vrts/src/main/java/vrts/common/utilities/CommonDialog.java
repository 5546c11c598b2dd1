package vrts.common.utilities;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Base of the program's dialogs: a JDialog owned by a frame or by another dialog, with a default
 * button that Enter presses, and an optional modality that blocks only the owner's window tree
 * instead of the whole program.
 */
public class CommonDialog extends JDialog {

	public CommonDialog(Frame owner) {
		this(owner, "", false);
	}

	public CommonDialog(Frame owner, boolean modal) {
		this(owner, "", modal);
	}

	public CommonDialog(Frame owner, String title) {
		this(owner, title, false);
	}

	public CommonDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public CommonDialog(Dialog owner) {
		this(owner, "", false);
	}

	public CommonDialog(Dialog owner, boolean modal) {
		this(owner, "", modal);
	}

	public CommonDialog(Dialog owner, String title) {
		this(owner, title, false);
	}

	public CommonDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	/**
	 * Makes the button the one that Enter presses while the dialog has the focus.
	 */
	public void setDefaultButton(JButton button) {
		getRootPane().setDefaultButton(button);
	}

	/**
	 * With true, the dialog blocks only the windows of its owner's tree while it is shown (other
	 * top-level windows of the program stay usable); false makes it modeless.
	 */
	public void setParentModal(boolean parentModal) {
		setModalityType(parentModal ? ModalityType.DOCUMENT_MODAL : ModalityType.MODELESS);
	}
}
