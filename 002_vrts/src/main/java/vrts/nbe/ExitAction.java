package vrts.nbe;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import vrts.common.launch.ShutdownHandler;
import vrts.common.launch.ShutdownVetoException;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.Util;

/**
 * File > Exit of a console frame: ends the program through ShutdownHandler, so the registered
 * listeners may refuse; a refusal is shown to the user.
 */
public class ExitAction extends CommonAbstractAction {

	private final Frame frame;

	public ExitAction(Frame frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent event) {
		try {
			ShutdownHandler.exit();
		} catch (ShutdownVetoException sve) {
			String msg = Util.format(vrts.common.launch.LocalizedConstants.FMT_Shutdown_Vetoed_Msg, sve.getMessage());
			AttentionDialog.showMessageDialog(frame, msg);
		}
	}
}
