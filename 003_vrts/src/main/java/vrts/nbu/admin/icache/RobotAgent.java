package vrts.nbu.admin.icache;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Adds, changes and deletes robots in a device host's configuration. The server's device
 * configuration command, tpconfig, is run on the device host through
 * <pre>
 * "&lt;volmgr&gt;vmoprcmd" -h &lt;device host&gt; -devconfig "&lt;tpconfig arguments&gt;"
 * </pre>
 * as the standalone volume database host is changed (HostAgent.changeStandaloneVolumeHost); for
 * example "-delete -robot 0:1" deletes robots 0 and 1, "-add -robot 0 -robtype tld -robpath
 * /dev/sg/c0t0l0" adds one.
 */
public final class RobotAgent extends Agent {

	public RobotAgent(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
		debugHeader_ = "ICACHE.RobotAgent-> ";
		setArgumentSupplierAgentSpecific();
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	/**
	 * Deletes robots from a device host's configuration.
	 *
	 * @param robotNumbers the robot numbers, separated by colons ("0:1")
	 * @param deviceHost the host the robots are configured on
	 */
	public ServerPacket deleteRobot(String robotNumbers, String deviceHost) {
		return performRobotAction(deviceHost, "-delete -robot " + robotNumbers);
	}

	/**
	 * Runs a tpconfig robot operation (-add -robot ..., -update -robot ...) on the device host.
	 * The packet's messages are the command's output, or its error.
	 */
	public ServerPacket performRobotAction(String deviceHost, String tpconfigArguments) {
		if (Util.isBlank(deviceHost) || Util.isBlank(tpconfigArguments)) {
			errorPrint("performRobotAction(): ERROR - null/blank device host or arguments");
			return new ServerPacket(-1, null, new String[] {LocalizedConstants.ERRORMSG_INVALID_HOST}, null);
		}
		String cmd = "\"" + getNbVmAdminCmdPath() + "vmoprcmd\" -h "
			+ Util.getShellSafeString(deviceHost, isPC()) + " -devconfig "
			+ quoteArgument(" " + tpconfigArguments.trim());
		debugPrint("performRobotAction(): cmd = " + cmd);
		ServerRequestPacket srp = sendToServer(cmd);
		if (srp == null)
			return new ServerPacket(-1, exception_, new String[] {LocalizedConstants.ERRORMSG_DEFAULT}, null);
		String[] messages = (srp.statusCode == 0) ? srp.dataFromServer
			: new String[] {Util.isBlank(srp.errorMessage) ? LocalizedConstants.ERRORMSG_DEFAULT : srp.errorMessage};
		return new ServerPacket(srp.statusCode, null, messages, null);
	}

	/**
	 * The value as one argument of the server's shell: in double quotes, with the characters
	 * that stay special inside them escaped.
	 */
	private String quoteArgument(String value) {
		StringBuffer sb = new StringBuffer(value.length() + 4);
		sb.append('"');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '"' || (!isPC() && (c == '\\' || c == '$' || c == '`')))
				sb.append('\\');
			sb.append(c);
		}
		return sb.append('"').toString();
	}
}
