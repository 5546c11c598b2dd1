/*
 * Expires each selected backup image copy on the current master by running bpexpdate once per
 * image, with a progress dialog. actionPerformed checks the supplier, the server and field
 * validation, then hands the selected ImageInfo array to a LoadInProgressWorker whose loadData
 * calls doExpire. The fields sr, currentMaster and loadPending are set in actionPerformed before
 * doExpire reads them. The interrupted flag, set by the worker's interrupted callback, stops the
 * loop between images.
 */
package vrts.nbu.admin.utils;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;

/**
 * Event Handler for expiring images
 */
class ExpireEventHandler extends ImagesEventHandler
	implements ImagesConstants, ActionListener, LocalizedStrings {

	ServerRequest sr = null;
	ServerRequestPacket srp = null;
	String currentMaster;
	ImageInfo[] selectedImageInfos = null;
	boolean interrupted = false;
	LoadInProgressMessage loadPending;


	public ExpireEventHandler(CommandArgumentSupplier argSrc) {
		super(argSrc);
	}

	// Handle expire method.
	public void actionPerformed(ActionEvent event) {
		if (argSource == null) {
			debugPrint("WARNING: CommandArgumentSupplier is null");
			return;
		}

		this.sr = argSource.getServer();

        if (null==sr) {
            return;
        }
		if(argSource.validateFields()) {

			currentMaster = argSource.getCurrentServer();
			final ImageInfo[] infos = argSource.getSelectedImageInfos();
            if (null==infos) {
                return;
            }
            // Its maximum is the image count, and doExpire reports the current index on that
            // scale.
            loadPending = new LoadInProgressMessage(argSource.getFrame(), true, true, true);
            loadPending.setOperationTitle(LB_Expiring_Images);
            loadPending.setMaximum(infos.length);
            final LoadInProgressWorker worker = new LoadInProgressWorker() {
                public void loadData(String masterServer, Object data) {
                    // Cleared at each load so a stop from an earlier run does not cut this one
                    // short.
                    interrupted = false;
                    if (null!=data) {
                        doExpire((ImageInfo[])data);
                    }
                }
                public void interrupted() {
                    interrupted = true;
                }
                public void finished() {
                }
            };
            loadPending.startLoad(currentMaster, infos, worker);
            loadPending.dispose();
        }
	}

    private void doExpire(ImageInfo[] infos) {
        if (null==infos) {
            return;
        }
        if (null==sr) {
            return;
        }
		Cursor oldCursor = Util.setFrameWaitCursor(this.argSource.getFrame());
		// Checked before each image, so an interruption lets the current command finish but starts
		// no more.
		for (int i = 0; (i < infos.length) && !interrupted; i++) {
            loadPending.setPercentComplete(i);
			String bpexpdate = "\"" + argSource.getNBAdmincmdPath() + argSource.getFileSeparator() + "bpexpdate" + "\"";
			String params = " -force -d 0";
			// Now add the server name.
			String cmdtype = " -M ";
			// build the expire command
			bpexpdate += (params + cmdtype);
			bpexpdate += currentMaster;
			String backupid = " -backupid ";
			// For master m1, image id img_1 and copy 2, the command ends in -force -d 0 -M m1
			// -backupid img_1 -copy 2.
			backupid += (infos[i].imageID);
			bpexpdate += backupid;
			String copy = " -copy ";
			copy += (infos[i].copyNum);
			bpexpdate += copy;
			try {
				ServerRequestPacket result = sr.execCommand(bpexpdate, true);
				if (result.statusCode != 0) {
					// A failed status or an exception is reported and the loop goes on to the next
					// image.
					showCommandStatus(false, result.errorMessage);
				}
			} catch (ServerException ex) {
				errHandler.serverException(ex);
			}
		}
		Util.setFrameCursor(oldCursor,argSource.getFrame());
    }
}
