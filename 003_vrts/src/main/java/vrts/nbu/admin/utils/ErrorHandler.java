package vrts.nbu.admin.utils;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;

import javax.swing.JOptionPane;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Util;
import vrts.nbu.LocalizedConstants;

/**
 * Utility class for handling errors.
 *
 *
 */
class ErrorHandler implements vrts.nbu.admin.utils.LocalizedStrings {

	/** Admincmd argument wrapper */
	CommandArgumentSupplier argSrc;

	/** owner frame for message dialogs */
	Frame frame;

	/** owner dialog for message dialogs */
	Dialog dialog;

	/**
	 * Constructor. Takes a CommandArgumentSupplier
	 * so that we can use just one parameter to send in all the arguments
	 * instead of specifing each item.
	 *
	 * @param argSrc the arguments passed in.
	 */
	public ErrorHandler(CommandArgumentSupplier argSrc) {
		this.argSrc = argSrc;
		frame = null;
		dialog = null;
	}

	/**
	 * Uses the given frame as owner of the message dialogs.
	 */
	public ErrorHandler(Frame frame) {
		this.frame = frame;
		dialog = null;
	}

    public ErrorHandler(Dialog dlg) {
        this.dialog = dlg;
        this.frame = null;
    }

	/**
	 * errorMessage and statusCode fill arguments 0 and 1 of FMT_ErrStat.
	 */
	private String getFormattedErrorMessage(ServerRequestPacket srp) {
		Object[] objs = new Object[2];
		objs[0] = srp.errorMessage;
		objs[1] = new Integer(srp.statusCode);
		return Util.format(LocalizedConstants.FMT_ErrStat,objs);
	}

	public void serverException(ServerException se) {
		showMessage(se.getErrorMsg(null));
	}

	public void execCommandError(ServerRequestPacket srp) {
		showMessage(getFormattedErrorMessage(srp));
	}

	public void execCommandError(String msg, ServerRequestPacket srp) {
		String msg1 = getFormattedErrorMessage(srp);
		// msg is joined to the formatted text with no separator.
		showMessage(msg + msg1);
	}

	public void showMessage(String message) {
		showMessage(message, LocalizedStrings.LB_Warning_Title);
	}

	/**
	 * Posted with invokeLater, so this can be called from any thread and returns before the dialog
	 * appears. The owner is the dialog if set, else the frame, else argSrc's frame.
	 */
	public void showMessage(final String message, final String title) {
        Runnable exec = new Runnable() {
        public void run() {
	final Frame toFrame = ErrorHandler.this.frame;
        final Dialog toDialog = ErrorHandler.this.dialog;
	if (toDialog != null) {
            AttentionDialog.showMessageDialog(toDialog,message, title, JOptionPane.ERROR_MESSAGE);
        } else {
            Frame frame = (toFrame!=null)? toFrame: argSrc.getFrame();
            AttentionDialog.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
        }
       }
       };
       EventQueue.invokeLater(exec);
    }
}
