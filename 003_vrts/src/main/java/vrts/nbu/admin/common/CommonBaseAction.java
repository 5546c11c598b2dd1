/*
 * Base of a manager's actions that share the manager they act for and show errors over its frame.
 * Each display method passes that frame as the parent to the matching CommonBaseDialog or
 * AttentionDialog call. The overloads that take a status and message text wrap them in a
 * ServerPacket, so they go through the same path as a server's reply.
 */
package vrts.nbu.admin.common;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.Debug;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * An action of an administration manager (new, change, delete...), with the ways it shows errors
 * over the manager's frame.
 */
public abstract class CommonBaseAction extends CommonAbstractAction {

	/**
	 * Set once by the constructor; every display method reads its frame from it, so it must be set
	 * before an error is shown.
	 */
	protected CommonBaseMgmtInf commonBaseMgmtInf_;
	/** The listeners told when the action has done its work. */
	protected ActionListener actionListeners_ = null;

	public CommonBaseAction(CommonBaseMgmtInf commonBaseMgmtInf) {
		commonBaseMgmtInf_ = commonBaseMgmtInf;
	}

	public void addActionListener(ActionListener listener) {
		// The multicaster returns the other argument when one side is null, so the first listener
		// is stored as it is and later ones are chained to it.
		actionListeners_ = AWTEventMulticaster.add(actionListeners_, listener);
	}

	protected void displayNBUErrorMessage(String title, ServerPacket packet) {
		CommonBaseDialog.displayNBUErrorMessage(commonBaseMgmtInf_.getFrame(), title, packet);
	}

	protected void displayNBUErrorMessage(String title, int status, String message) {
		// The single message becomes a one-element array, with the packet's other parts null, and
		// is localized as a backup server error.
		displayNBUErrorMessage(title, new ServerPacket(status, null, new String[] {message}, null));
	}

	protected void displayMMErrorMessage(String title, ServerPacket packet) {
		CommonBaseDialog.displayMMErrorMessage(commonBaseMgmtInf_.getFrame(), title, packet);
	}

	protected void displayMMErrorMessage(String title, int status, String[] messages) {
		displayMMErrorMessage(title, new ServerPacket(status, null, messages, null));
	}

	protected void displayMMErrorMessage(String title, int status, String message) {
		// Same wrapping as the single-message backup server overload, but the text is localized as
		// a media manager error.
		displayMMErrorMessage(title, status, new String[] {message});
	}

	protected void displaySimpleErrorMessage(String message, String title) {
		AttentionDialog.showMessageDialog(commonBaseMgmtInf_.getFrame(), message, title,
			JOptionPane.ERROR_MESSAGE);
	}

	protected void errorPrint(String msg) {
		// Prefixed with the runtime class name, so a subclass's messages carry its own name.
		Debug.println(-1, getClass().getName() + "-> " + msg);
	}
}
