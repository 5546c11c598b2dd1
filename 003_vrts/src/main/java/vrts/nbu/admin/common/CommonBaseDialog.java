package vrts.nbu.admin.common;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Modal dialog of the administration managers, with the ways they show the errors a server packet
 * reports.
 */
public class CommonBaseDialog extends BaseDialog {

	/** The frame the dialog was opened over, or null for a dialog over a dialog. */
	protected Frame frame_ = null;

	public CommonBaseDialog(Frame owner, ActionListener listener) {
		super(owner, "", true, listener);
		frame_ = owner;
	}

	public CommonBaseDialog(Dialog owner, ActionListener listener) {
		super(owner, "", true, listener);
	}

	public CommonBaseDialog(Frame owner, String title) {
		super(owner, title, true, null);
		frame_ = owner;
	}

	/**
	 * Shows the error of a failed request to the backup server.
	 */
	public static void displayNBUErrorMessage(Component parent, String title, ServerPacket packet) {
		AttentionDialog.showMessageDialog(parent, packet.getLocalizedNBUErrorMessage(), title,
			JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows the error of a failed request to the media manager.
	 */
	public static void displayMMErrorMessage(Component parent, String title, ServerPacket packet) {
		AttentionDialog.showMessageDialog(parent, packet.getLocalizedMMErrorMessage(), title,
			JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows the media manager errors of several objects in one message: a line "header: name" then
	 * the error, for each object whose name is not null.
	 */
	public static void displayMMErrorMessages(Component parent, String title, String header,
			int messageType, String[] objectNames, ServerPacket[] packets) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; objectNames != null && i < objectNames.length; i++) {
			if (objectNames[i] == null || packets == null || i >= packets.length || packets[i] == null)
				continue;
			if (text.length() > 0)
				text.append("\n\n");
			text.append(header).append(": ").append(objectNames[i]).append('\n')
				.append(packets[i].getLocalizedMMErrorMessage());
		}
		AttentionDialog.showMessageDialog(parent, text.toString(), title, messageType);
	}

	/**
	 * Shows the media manager error with this status and messages over this dialog.
	 */
	public void displayMMErrorMessage(int status, String[] messages) {
		displayErrorMessage(new ServerPacket(status, null, messages, null).getLocalizedMMErrorMessage());
	}

	public void displayErrorMessage(String message) {
		super.displayErrorMessage(Util.nullToEmptyString(message));
	}

	/**
	 * Shows many message lines (a command's report) in a scrolling text area over this dialog.
	 */
	public void displayLongInfoMessage(String title, String[] messages) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; messages != null && i < messages.length; i++)
			text.append(Util.nullToEmptyString(messages[i])).append('\n');
		javax.swing.JTextArea area = new javax.swing.JTextArea(text.toString(), 15, 60);
		area.setEditable(false);
		JOptionPane.showMessageDialog(this, new javax.swing.JScrollPane(area), title,
			JOptionPane.INFORMATION_MESSAGE);
	}
}
