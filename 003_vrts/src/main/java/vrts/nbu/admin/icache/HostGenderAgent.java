package vrts.nbu.admin.icache;

import java.util.Hashtable;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Finds out what kind of host a server is (HostGenderInfo) with the server's configuration
 * command: "&lt;admincmd&gt;bpgetconfig" -g &lt;host&gt; -L, whose "name = value" lines
 * HostGenderInfo.parse reads. Answers are kept per host for all agents until a refresh is asked.
 */
public final class HostGenderAgent extends Agent {

	/** host name -> HostGenderInfo, shared by all agents */
	private static Hashtable genderCache_ = new Hashtable();

	public HostGenderAgent(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
		debugHeader_ = "ICACHE.HostGenderAgent-> ";
		setArgumentSupplierAgentSpecific();
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	/**
	 * The information on the server this agent works for.
	 */
	public ServerPacket getHostGenderInfo(boolean refresh) {
		return getHostGenderInfo(serverName_, refresh);
	}

	/**
	 * On success the packet's objects[0] is the host's HostGenderInfo. A failed command gives its
	 * status with the error text as message; a failed request gives the exception.
	 */
	public ServerPacket getHostGenderInfo(String host, boolean refresh) {
		HostGenderInfo info = refresh ? null : (HostGenderInfo)genderCache_.get(host);
		if (info != null)
			return new ServerPacket(0, null, new String[0], new Object[] {info});

		String cmd = "\"" + getNbAdminCmdPath() + "bpgetconfig\" -g "
			+ Util.getShellSafeString(host, isPC()) + " -L";
		debugPrint("getHostGenderInfo(): cmd = " + cmd);
		ServerRequestPacket srp = sendToServer(cmd);
		if (srp == null) {
			return new ServerPacket(-1, exception_, null, null);
		}
		if (srp.statusCode != 0) {
			return new ServerPacket(srp.statusCode, null, new String[] {srp.errorMessage}, null);
		}
		info = HostGenderInfo.parse(host, srp.dataFromServer);
		genderCache_.put(host, info);
		return new ServerPacket(0, null, new String[0], new Object[] {info});
	}
}
