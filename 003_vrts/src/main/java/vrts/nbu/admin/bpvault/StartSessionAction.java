/*
 * Starts a vault session for the selected profile. It builds the robot/vault/profile path, asks
 * for confirmation, then runs vltrun in the background on the server and reports either the start
 * or the error.
 */
package vrts.nbu.admin.bpvault;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Util;

/**
 * Starts a vault session for the selected profile with the server's documented vault command,
 * "&lt;bin&gt;/vltrun" robot/vault/profile, run in the background; the session then shows in the
 * Activity Monitor.
 */
public class StartSessionAction extends VaultBaseAction {

	public StartSessionAction(VaultBaseMgmt vaultBaseMgmt, String actionSource) {
		super(vaultBaseMgmt, actionSource);
	}

	public void actionPerformed(ActionEvent e) {
		// Only a profile selection acts; a selected robot or vault does nothing.
		if (!(vaultBaseMgmt_.getSelectedObject() instanceof ProfileInfo))
			return;
		ProfileInfo profile = (ProfileInfo) vaultBaseMgmt_.getSelectedObject();
		VaultInfo vault = profile.getParent();
		// Robot "R1", vault "V1" and profile "P1" give "R1/V1/P1".
		String triple = vault.getParent().getRobotName() + "/" + vault.getVaultName() + "/" + profile.getProfileName();
		if (!AttentionDialog.showYesNoDialog(vaultBaseMgmt_.getFrame(),
				Util.format(FMT_START_SESSION_CONFIRM, triple), DG_START_SESSION, 0, 0))
			return;
		ServerRequest sr = vaultBaseMgmt_.getUIArgumentSupplier().getServerRequest();
		// The binary path is quoted in case it holds spaces, and the triple is escaped for the
		// server's shell kind.
		String command = "\"" + sr.getNBBinPath() + sr.getFileSeparator() + "vltrun\" "
			+ Util.getShellSafeString(triple, sr.getPC()) + " -fork";
		String error;
		try {
			ServerRequestPacket packet = sr.execInBackground(command);
			// Status 0 means only that the command was started; the session's outcome is not
			// awaited.
			if (packet.statusCode == 0) {
				AttentionDialog.showMessageDialog(vaultBaseMgmt_.getFrame(), Util.format(FMT_SESSION_STARTED, triple),
					DG_START_SESSION, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			error = Util.format(vrts.nbu.LocalizedConstants.FMT_ErrStat,
				new Object[] {packet.errorMessage, new Integer(packet.statusCode)});
		} catch (ServerException ex) {
			// A request failure reports the exception's message instead of a status.
			error = ex.getErrorMsg();
		}
		AttentionDialog.showMessageDialog(vaultBaseMgmt_.getFrame(), error, DG_START_SESSION,
			JOptionPane.ERROR_MESSAGE);
	}
}
