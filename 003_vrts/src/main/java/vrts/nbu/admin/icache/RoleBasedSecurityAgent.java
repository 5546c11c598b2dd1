package vrts.nbu.admin.icache;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * The logged-on user's privileges on a server, read with the server's authorization command
 * "&lt;admincmd&gt;bpauthorize" -M &lt;server&gt; -get_privileges, as the client console does: its
 * first output line holds up to NUM_FLAGS values, 1 for yes. The packet's objects are a Boolean[]
 * of NUM_FLAGS entries (a value the server did not give is false); entry BACKUP_ADMIN tells
 * whether the user is a backup administrator there, ENHANCED_AUTHORIZATION whether the server
 * authorizes users itself. Answers are kept per user and server until a refresh is asked.
 */
public final class RoleBasedSecurityAgent extends Agent {

	public static final int NUM_FLAGS = 5;
	public static final int BACKUP_ADMIN = 2;
	public static final int ENHANCED_AUTHORIZATION = 4;

	/** "user@server" -> Boolean[], shared by all agents */
	private static Hashtable privilegesCache_ = new Hashtable();

	public RoleBasedSecurityAgent(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
		debugHeader_ = "ICACHE.RoleBasedSecurityAgent-> ";
		setArgumentSupplierAgentSpecific();
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	/**
	 * The privileges on the server the console logged on to, read afresh, as the console asks
	 * for them at login. A user who is not a backup administrator there, or whose privileges
	 * cannot be read (the error is added), is told so; the console then offers only its backup,
	 * archive and restore part.
	 */
	public ServerPacket getPrivileges() {
		ServerPacket packet = getPrivileges(serverName_, true);
		String message = null;
		if (packet.getStatusCode() != 0)
			message = Util.format(vrts.nbe.LocalizedConstants.FMT_Not_Admin_Error_Msg, serverName_)
				+ "\n\n" + packet.getLocalizedNBUErrorMessage();
		else if (!((Boolean[])packet.getObjects())[BACKUP_ADMIN].booleanValue())
			message = Util.format(vrts.nbe.LocalizedConstants.FMT_Not_Admin_Error_Msg, serverName_);
		if (message != null) {
			final String text = message;
			CommonUtil.invokeLater(new Runnable() {
				public void run() {
					AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(), text, null,
						JOptionPane.WARNING_MESSAGE);
				}
			});
		}
		return packet;
	}

	/**
	 * The privileges on the server. A failed command gives its status with the error text as
	 * message; a failed request gives the exception.
	 */
	public ServerPacket getPrivileges(String server, boolean refresh) {
		ServerRequest sr = argumentSupplier_.getServerRequest();
		String key = ((sr == null) ? "" : sr.getUser()) + "@" + server;
		Boolean[] flags = refresh ? null : (Boolean[])privilegesCache_.get(key);
		if (flags != null)
			return new ServerPacket(0, null, new String[0], flags);

		String cmd = "\"" + getNbAdminCmdPath() + "bpauthorize\" -M "
			+ Util.getShellSafeString(server, isPC()) + " -get_privileges";
		debugPrint("getPrivileges(): cmd = " + cmd);
		ServerRequestPacket srp = sendToServer(cmd);
		if (srp == null)
			return new ServerPacket(-1, exception_, null, null);
		if (srp.statusCode != 0)
			return new ServerPacket(srp.statusCode, null, new String[] {srp.errorMessage}, null);

		flags = new Boolean[NUM_FLAGS];
		StringTokenizer st = new StringTokenizer(
			(srp.dataFromServer == null || srp.dataFromServer.length == 0) ? "" : srp.dataFromServer[0]);
		for (int i = 0; i < NUM_FLAGS; i++) {
			boolean set = false;
			if (st.hasMoreTokens()) {
				try {
					set = Integer.parseInt(st.nextToken()) == 1;
				} catch (NumberFormatException e) {
				}
			}
			flags[i] = Boolean.valueOf(set);
		}
		privilegesCache_.put(key, flags);
		return new ServerPacket(0, null, new String[0], flags);
	}
}
