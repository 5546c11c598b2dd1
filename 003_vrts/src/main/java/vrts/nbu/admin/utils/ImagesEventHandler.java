package vrts.nbu.admin.utils;

import java.awt.EventQueue;

import javax.swing.JOptionPane;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.nbu.admin.bpmgmt.IndexedString;

/**
 * Base of the handlers of the catalog's actions on images: it keeps the search panel that supplies
 * the arguments, asks for confirmation and reports how a command went.
 */
abstract class ImagesEventHandler implements ImagesConstants {

	/** The search panel: server, criteria and selected images */
	protected CommandArgumentSupplier argSource;

	protected ErrorHandler errHandler;

	public ImagesEventHandler(CommandArgumentSupplier argSource) {
		this.argSource = argSource;
		errHandler = new ErrorHandler(argSource);
	}

	/**
	 * Asks whether to go on with the operation (an OP_ code); with forSelection the question
	 * counts the selected images. [0] is true for yes.
	 */
	protected boolean[] showConfirmationDialog(int operation, boolean forSelection) {
		String message;
		if (operation == OP_IMPORT_PHASE1) {
			message = LocalizedStrings.LB_Confirm_Import_Phase1;
		} else {
			String format = LocalizedStrings.FMT_Confirm_Verify;
			if (operation == OP_DUPLICATE)
				format = LocalizedStrings.FMT_Confirm_Duplicate;
			else if (operation == OP_IMPORT)
				format = LocalizedStrings.FMT_Confirm_Import;
			else if (operation == OP_SET_PRIMARY)
				format = LocalizedStrings.FMT_Confirm_Set_Primary;
			String[] ids = forSelection ? argSource.getSelectedImageIDs() : null;
			message = Util.format(format, Integer.toString((ids == null) ? 0 : ids.length));
		}
		boolean[] result = new boolean[1];
		result[0] = AttentionDialog.showYesNoDialog(argSource.getFrame(), message,
			LocalizedStrings.DG_Confirm_Title, 0, 0);
		return result;
	}

	/**
	 * Tells that a background operation started, or shows why it did not.
	 */
	protected void showCommandStatus(boolean started, String errorMessage) {
		if (!started) {
			errHandler.showMessage(Util.isBlank(errorMessage) ? LocalizedStrings.LB_Unknown : errorMessage);
			return;
		}
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				AttentionDialog.showMessageDialog(argSource.getFrame(), LocalizedStrings.LB_Command_Started,
					LocalizedStrings.DG_Confirm_Title, JOptionPane.INFORMATION_MESSAGE);
			}
		});
	}

	/**
	 * Runs "&lt;admincmd&gt;program" with the options on the selected images in the background,
	 * as the duplication does: the backup IDs go to a server file given with -Bidfile, the output
	 * to the log logName in the log directory (-L), whose first lines hold the command and when it
	 * was requested for the Results tab.
	 */
	protected void runOnSelectedImages(String program, String options, String logName) {
		ServerRequest sr = argSource.getServer();
		String[] imageIDs = argSource.getSelectedImageIDs();
		if (sr == null || imageIDs == null)
			return;
		String command = "\"" + argSource.getNBAdmincmdPath() + argSource.getFileSeparator() + program + "\""
			+ options + " -M " + argSource.getCurrentServer();
		String logPath = LogFile.getLogPath(sr) + logName;
		command += " -L \"" + logPath + "\"";
		try {
			ServerRequestPacket srp = sr.writeFile(imageIDs);
			if (srp.statusCode != 0) {
				errHandler.execCommandError(srp);
				return;
			}
			command += " -Bidfile \"" + srp.dataFromServer[0] + "\"";

			// the log starts with the command and the time it was requested
			srp = sr.writeFile(logPath, new String[] {"dummy"});
			if (srp.statusCode != 0) {
				errHandler.execCommandError(srp);
				return;
			}
			srp = sr.getFileAttr(logPath);
			if (srp.statusCode == 0) {
				IndexedString attributes = new IndexedString(srp.dataFromServer[0]);
				if (attributes.getNumberOfElements() == ImagesResults.NBR_FILE_ATTRS) {
					sr.writeFile(logPath, new String[] {command,
						attributes.getStringAtIndex(ImagesResults.LAST_UPDATE_INDEX), " "});
				}
			}
			srp = sr.execInBackground(command + " -fork");
			showCommandStatus(srp.statusCode == 0, srp.errorMessage);
		} catch (ServerException e) {
			errHandler.serverException(e);
		}
	}

	protected void debugPrint(String msg) {
		Debug.println(8, getClass().getName() + ": " + msg);
	}
}
