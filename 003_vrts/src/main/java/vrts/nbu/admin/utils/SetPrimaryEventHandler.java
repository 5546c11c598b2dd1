package vrts.nbu.admin.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;

/**
 * Makes the selected copies the primary copies of their images, one image at a time, with the
 * server's documented way to change the primary copy: bpduplicate -npc copy -backupid id.
 */
class SetPrimaryEventHandler extends ImagesEventHandler implements ActionListener {

	public SetPrimaryEventHandler(CommandArgumentSupplier argSource) {
		super(argSource);
	}

	public void actionPerformed(ActionEvent event) {
		ServerRequest sr = argSource.getServer();
		ImageInfo[] infos = argSource.getSelectedImageInfos();
		if (sr == null || infos == null || !argSource.validateFields())
			return;
		if (!showConfirmationDialog(OP_SET_PRIMARY, true)[0])
			return;
		for (int i = 0; i < infos.length; i++) {
			if (infos[i] == null)
				continue;
			String command = "\"" + argSource.getNBAdmincmdPath() + argSource.getFileSeparator()
				+ "bpduplicate\" -npc " + infos[i].copyNum + " -backupid " + infos[i].imageID
				+ " -M " + argSource.getCurrentServer();
			try {
				ServerRequestPacket srp = sr.execCommand(command, true);
				if (srp.statusCode != 0)
					errHandler.execCommandError(srp);
			} catch (ServerException e) {
				errHandler.serverException(e);
			}
		}
	}
}
