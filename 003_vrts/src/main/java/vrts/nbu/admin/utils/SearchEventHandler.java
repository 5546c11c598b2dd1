package vrts.nbu.admin.utils;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;

/**
 * Runs the image search of the Search Now button and shows what it finds. For verify and
 * duplicate it lists the catalog's images with the server's documented image listing,
 * bpimagelist -l -d from -e to [-client c] [-policy p] [-st type] -M master; for import it
 * previews the images that phase 1 has read, bpimport -p -l -s from -e to [-id media] [...]
 * -M master, which reports them in the same long IMAGE/FRAG form. The media ID or path and the
 * copy are picked from the listing (ImageInfo.parseImageList). The command "silent" searches
 * again without showing errors.
 */
class SearchEventHandler implements ActionListener, ImagesConstants {

	/** Status of a listing that found nothing */
	private static final int NONE_FOUND = 227;

	private SearchImages searchImages;
	private ErrorHandler errHandler;

	SearchEventHandler(SearchImages searchImages) {
		this.searchImages = searchImages;
		errHandler = new ErrorHandler(searchImages);
	}

	public void actionPerformed(ActionEvent event) {
		final boolean silent = "silent".equals(event.getActionCommand());
		if (!searchImages.validateFields())
			return;
		final ServerRequest sr = searchImages.getServer();
		if (sr == null)
			return;
		final String command = buildCommand();
		final String media = criterion(searchImages.getMedia());
		final int copy = searchImages.getSourceCopy();
		final ServerRequestPacket[] reply = new ServerRequestPacket[1];
		final ServerException[] failure = new ServerException[1];

		if (!EventQueue.isDispatchThread()) {
			try {
				reply[0] = sr.execCommand(command, true);
			} catch (ServerException e) {
				failure[0] = e;
			}
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					show(reply[0], failure[0], media, copy, silent);
				}
			});
			return;
		}
		Cursor cursor = Util.setFrameWaitCursor(searchImages.getFrame());
		LoadInProgressMessage lipm = new LoadInProgressMessage(searchImages.getFrame(), true, true);
		lipm.startLoad(searchImages.getCurrentServer(), null, new LoadInProgressWorker() {
			public void loadData(String serverName, Object data) {
				try {
					reply[0] = sr.execCommand(command, true);
				} catch (ServerException e) {
					failure[0] = e;
				}
			}

			public void interrupted() {
				// a stopped search leaves the connection unusable: start a new one
				searchImages.getNewServer();
			}

			public void finished() {
			}
		});
		lipm.dispose();
		Util.setFrameCursor(cursor, searchImages.getFrame());
		show(reply[0], failure[0], media, copy, silent);
	}

	/** Shows the images found, or the error. */
	private void show(ServerRequestPacket reply, ServerException failure, String media, int copy, boolean silent) {
		if (failure != null) {
			if (!silent)
				errHandler.serverException(failure);
			return;
		}
		if (reply == null)
			return;
		if (reply.statusCode != 0 && reply.statusCode != NONE_FOUND) {
			searchImages.display(null, false);
			if (!silent)
				errHandler.execCommandError(reply);
			return;
		}
		Vector images = (reply.statusCode == 0) ? ImageInfo.parseImageList(reply.dataFromServer, media, copy)
			: new Vector();
		ImageInfo[] infos = new ImageInfo[images.size()];
		images.copyInto(infos);
		searchImages.display(infos, false);
	}

	/** The listing command for the criteria. */
	String buildCommand() {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date from = searchImages.getFromDate();
		Date to = searchImages.getToDate();
		StringBuffer cmd = new StringBuffer("\"").append(searchImages.getNBAdmincmdPath());
		boolean pc = searchImages.getServer().getPC();
		if (searchImages.getApplicationType() == OP_IMPORT) {
			cmd.append("bpimport\" -p -l -s \"").append(format.format(from)).append("\" -e \"")
				.append(format.format(to)).append('"');
			String media = criterion(searchImages.getMedia());
			if (media != null)
				cmd.append(" -id ").append(Util.getShellSafeString(media, pc));
		} else {
			cmd.append("bpimagelist\" -l -d \"").append(format.format(from)).append("\" -e \"")
				.append(format.format(to)).append('"');
		}
		String client = criterion(searchImages.getClientHostname());
		if (client != null)
			cmd.append(" -client ").append(Util.getShellSafeString(client, pc));
		String policy = criterion(searchImages.getClassname());
		if (policy != null)
			cmd.append(" -policy ").append(Util.getShellSafeString(policy, pc));
		String type = criterion(searchImages.getBackupType());
		if (type != null)
			cmd.append(" -st ").append(type);
		cmd.append(" -M ").append(searchImages.getCurrentServer());
		return cmd.toString();
	}

	/** The criterion, or null when it is blank or the "all" value. */
	private String criterion(String value) {
		return (value == null || value.equalsIgnoreCase(LocalizedStrings.LB_All)) ? null : value;
	}
}
