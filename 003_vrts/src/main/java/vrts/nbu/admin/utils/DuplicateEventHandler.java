package vrts.nbu.admin.utils;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.LocalizedConstants;
import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.nbu.NBUConstants;
import vrts.nbu.admin.BackupCopyDestinationDialog;
import vrts.nbu.admin.bpmgmt.IndexedString;

/**
 * Collects duplication choices from a dialog and runs bpduplicate on the server in the background,
 * with a log file that records the command.
 */
class DuplicateEventHandler extends ImagesEventHandler
	implements ImagesConstants, NBUConstants, ActionListener {

	String logPath;

	ServerRequest sr = null;
	ServerRequestPacket srp = null;
	String[] storageUnit = null;
	String[] volumePool = null;
	boolean preserveMPX = false;
	int numCopies;
	boolean[] contFlag;
	int[] retLevel;
	int primaryCopy;
	BackupCopyDestinationDialog dupDlg;
	String currentMaster;
	String[] imageIDs = null;

	public DuplicateEventHandler(CommandArgumentSupplier argSrc) {
		super(argSrc);
	}

	/**
	 *
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		if (argSource == null) {
			debugPrint("WARNING: CommandArgumentSupplier is null");
			return;
		}

		this.sr = argSource.getServer();

		if(argSource.validateFields()) {

			// Get the server and the image ids. With these we should be able
			// to build bpduplicate command for one or more images(selections)
			currentMaster = argSource.getCurrentServer();

			// perform duplication
			imageIDs = argSource.getSelectedImageIDs();

			dupDlg = new BackupCopyDestinationDialog(argSource.getFrame(),
			LocalizedStrings.LB_Duplicate_Images_NB_Title, true,
			2);

			dupDlg.init(currentMaster,sr);
			// Each validated action builds a new dialog with its own listener.
			dupDlg.addActionListener(new DupActionListener());

			// Display the panel
			dupDlg.setVisible(true);
		}
	}

	class DupActionListener implements ActionListener {

		// Handle duplicate method.
		public void actionPerformed(ActionEvent event) {
			int ret = dupDlg.getResult();

			// 1 = cancel
			if (ret == 1) {
				dupDlg.setVisible(false);
			}

			// 0 = ok
			if (ret == 0) {
				// Show duplicate images confirmation message

				boolean messageDlg[] = showConfirmationDialog(3, true);

				// If user presses dialog box's No button
				if (!messageDlg[0]) {
					// When the confirmation is declined the dialog stays open and nothing is run.
					return;
				} else {
					// Do the necessary stuff:
					storageUnit = dupDlg.getSelectedStorageUnits();
					volumePool = dupDlg.getSelectedVolumePools();
					preserveMPX = dupDlg.getPreserveMultiplexing();
					numCopies = dupDlg.getNumberOfCopies();
					contFlag = dupDlg.getContinueOnFailure();
					retLevel = dupDlg.getSelectedRetentionLevels();
					primaryCopy = dupDlg.getPrimaryCopy();

					// We should now be able to build the command string
					Cursor oldCursor = Util.setFrameWaitCursor(argSource.getFrame());

					// Get the command to run
					String bpduplicate = "\"" + argSource.getNBAdmincmdPath()
							+ argSource.getFileSeparator() + "bpduplicate" + "\"";
					bpduplicate += CommandBuilder.buildCommand(argSource, LocalizedStrings.LB_All);

					// Now add the server name.
					String cmdtype = " -M ";
					bpduplicate += cmdtype;
					bpduplicate += currentMaster;

					String numcopies = " -number_copies ";
					numcopies += (new Integer(numCopies)).toString();
					bpduplicate += numcopies;

					String storage = "";
					if (storageUnit != null) {
						storage = " -dstunit ";
						// Each per-copy array is read up to numCopies, so it needs at least that
						// many entries. Example: numCopies 2 with {"su1", null} gives " -dstunit
						// su1,*NULL*".
						for (int i = 0; i < numCopies; i++) {
							String stunit = (storageUnit[i] != null)? storageUnit[i]:"*NULL*";
							storage += stunit;
							if (i < (numCopies-1)) {
								storage += ",";
							}
						}
						bpduplicate += storage;
					}

					String volpool = "";
					if (volumePool != null) {
						volpool = " -dp ";
						for (int i = 0; i < numCopies; i++) {
							// A null pool for a copy becomes NB_duplicates.
							String volp = (volumePool[i] != null)? volumePool[i]:"NB_duplicates";
							volpool += volp;
							if (i < (numCopies-1)) {
								volpool += ",";
							}
						}
						bpduplicate += volpool;
					}

					String contFail = "";
					if (contFlag != null) {
						contFail = " -fail_on_error ";
						for (int i = 0; i < numCopies; i++) {
							// The flag is inverted: continue-on-failure true is written as 0.
							// Example: {true, false} gives " -fail_on_error 0,1".
							contFail += (contFlag[i])? "0":"1";
							if (i < (numCopies-1)) {
								contFail += ",";
							}
						}
						bpduplicate += contFail;
					}

					String retent = "";
					if (retLevel != null) {
						retent = " -rl ";
						for (int i = 0; i < numCopies; i++) {
							retent += (retLevel[i]);
							if (i < (numCopies-1)) {
								retent += ",";
							}
						}
						bpduplicate += retent;
					}

					String mpx = "";
					if (preserveMPX) {
						mpx = " -mpx";
						bpduplicate += mpx;
					}

					// A primary copy of 0 leaves out -set_primary.
					if (primaryCopy != 0) {
						bpduplicate += " -set_primary " + primaryCopy;
					}

					// Now create the log file.
					logPath = LogFile.getLogPath(sr) + "Dup.log";
					bpduplicate += " -L ";
					bpduplicate += "\"" + logPath + "\"";

					if (imageIDs != null) {
						// Create temporary file to hold the image ids.
						try {
							// The image ids are written to a server-side file whose path, from
							// dataFromServer[0], is passed as -Bidfile. With null ids no -Bidfile
							// is added.
							srp = sr.writeFile(imageIDs);
							if (srp.statusCode != 0) {
								// Error creating the temporary file and writing to it.
								// Reset cursor and show error message, while returning.
								Util.setFrameCursor(oldCursor,argSource.getFrame());
								errHandler.execCommandError(srp);
								return;
							} else {
								// successfully created the temporary file.
								// Now add the bid file.
								String bidfile = " -Bidfile ";
								bidfile += ("\"" + srp.dataFromServer[0] + "\"");
								bpduplicate += bidfile;
							}
						} catch (ServerException e) {
							Util.setFrameCursor(oldCursor,argSource.getFrame());
							errHandler.serverException(e);
							return;
						}
					}

					// now write the log file with placeholder content.
					String[] dummyData = new String[1];
					// The log file is created first so its attributes can be read. It is then
					// rewritten with the command, its creation time and a blank line.
					dummyData[0] = "dummy";
					try {
						srp = sr.writeFile(logPath,dummyData);

						if (srp.statusCode != 0) {
							Util.setFrameCursor(oldCursor, argSource.getFrame());

							String msg = srp.errorMessage;
							errHandler.showMessage(msg,LocalizedConstants.BT_Duplicate);
							return;
						}
						String creationTime = LocalizedStrings.LB_Unknown;

						ServerRequestPacket attrPacket = sr.getFileAttr(logPath);
						if (attrPacket.statusCode == 0) {
							IndexedString attrData = new IndexedString(attrPacket.dataFromServer[0]);
							// Element 4 is used only when the attribute string has exactly 6
							// elements. Otherwise the log keeps the placeholder content.
							if (attrData.getNumberOfElements() == 6) {
								creationTime = attrData.getStringAtIndex(4);
								String[] data = new String[3];
								data[0] = bpduplicate;
								data[1] = creationTime;
								data[2] = " ";
								srp = sr.writeFile(logPath,data);
							}
						}
					} catch (ServerException e) {
						Util.setFrameCursor(oldCursor, argSource.getFrame());
						errHandler.serverException(e);
						return;
					}

					// Added after the log is written, so the logged command has no -fork.
					bpduplicate += " -fork";

					// Now execute the command in the background.
					System.out.println(bpduplicate);

					if (sr != null) {
						try {
							ServerRequestPacket execPacket = sr.execInBackground(bpduplicate);
							showCommandStatus((execPacket.statusCode == 0),execPacket.errorMessage);
						} catch (ServerException e1) {
							errHandler.serverException(e1);
						}
					}
					Util.setFrameCursor(oldCursor,argSource.getFrame());
					dupDlg.setVisible(false);
					return;
				} // end else
			} // end if(ret == 0)
		} // end actionPerformed(ActionEvent event)
	} // end DupActionListener class
}
