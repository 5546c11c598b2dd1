package vrts.nbu.admin.icache;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Starts and stops the daemons (services) of the backup product and media manager on a host,
 * with the server's documented commands:
 * <pre>
 * daemon   UNIX start                    UNIX stop
 * bprd     &lt;bin&gt;initbprd               &lt;admincmd&gt;bprdreq -terminate
 * bpdbm    &lt;bin&gt;initbpdbm              &lt;bin&gt;bpdbm -terminate
 * bpjobd   &lt;bin&gt;bpjobd                 &lt;bin&gt;bpjobd -terminate
 * vmd      &lt;volmgr&gt;vmd                 &lt;volmgr&gt;vmctrldbm -t
 * ltid     &lt;volmgr&gt;ltid [-v] [-nsu]    &lt;volmgr&gt;stopltid
 * </pre>
 * On a Windows host the service is started or stopped with net start / net stop and its service
 * name. A command for a host other than the server logged on to runs there through
 * "&lt;admincmd&gt;bprsh" &lt;host&gt; "&lt;command&gt;". The device daemon (ltid) is pinged
 * with "&lt;volmgr&gt;vmoprcmd" -h &lt;host&gt; -d ds, which fails while it is down.
 */
public final class DaemonAgent extends Agent {

	/** Daemon (process) names and Windows service names, in step. */
	private static final String[] DAEMONS = {
		"bprd", "bpdbm", "bpjobd", "vmd", "ltid", "bpinetd" };
	/** Windows services go by their short names, which are the daemon program names. */
	private static final String[] SERVICES = DAEMONS;

	public DaemonAgent(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
		debugHeader_ = "ICACHE.DaemonAgent-> ";
		setArgumentSupplierAgentSpecific();
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	/**
	 * Starts each daemon; packet i is the result for daemons[i].
	 */
	public ServerPacket[] startDaemons(String host, String[] daemons) {
		ServerPacket[] result = new ServerPacket[daemons.length];
		for (int i = 0; i < daemons.length; i++)
			result[i] = runDaemonCommand(host, daemons[i], true, "");
		return result;
	}

	/**
	 * Stops each daemon; packet i is the result for daemons[i].
	 */
	public ServerPacket[] stopDaemons(String host, String[] daemons) {
		ServerPacket[] result = new ServerPacket[daemons.length];
		for (int i = 0; i < daemons.length; i++)
			result[i] = runDaemonCommand(host, daemons[i], false, "");
		return result;
	}

	public ServerPacket startLTIDDaemon(String host) {
		return startLTIDDaemon(host, false, false);
	}

	/**
	 * @param nsu start ltid with -nsu
	 * @param verbose start ltid with -v (verbose logging)
	 */
	public ServerPacket startLTIDDaemon(String host, boolean nsu, boolean verbose) {
		return runDaemonCommand(host, "ltid", true, (verbose ? " -v" : "") + (nsu ? " -nsu" : ""));
	}

	public ServerPacket stopLTIDDaemon(String host) {
		return runDaemonCommand(host, "ltid", false, "");
	}

	public ServerPacket restartDaemon(String host) {
		return restartDaemon(host, false, false);
	}

	/**
	 * Stops ltid, then starts it again. The stop's status is not checked (the daemon may have
	 * been down); the result is that of the start.
	 */
	public ServerPacket restartDaemon(String host, boolean nsu, boolean verbose) {
		stopLTIDDaemon(host);
		return startLTIDDaemon(host, nsu, verbose);
	}

	/**
	 * Status 0 when ltid answers on the host.
	 */
	public ServerPacket pingLTIDDaemon(String host) {
		String cmd = "\"" + getNbVmAdminCmdPath() + "vmoprcmd\" -h " + shellArg(host) + " -d ds";
		return execute(cmd);
	}

	private ServerPacket runDaemonCommand(String host, String daemon, boolean start, String options) {
		int index = -1;
		for (int i = 0; i < DAEMONS.length; i++) {
			if (DAEMONS[i].equals(daemon) || (DAEMONS[i] + ".exe").equalsIgnoreCase(daemon))
				index = i;
		}
		if (index < 0) {
			return new ServerPacket(-1, new IllegalArgumentException(daemon), null, null);
		}
		String cmd;
		if (isWindowsHost(host)) {
			cmd = (start ? "net start \"" : "net stop \"") + SERVICES[index] + "\"";
		} else {
			String bin = getNbBinPath();
			String vm = getNbVmAdminCmdPath();
			switch (index) {
				case 0:
					cmd = start ? quote(bin + "initbprd") : quote(getNbAdminCmdPath() + "bprdreq") + " -terminate";
					break;
				case 1:
					cmd = start ? quote(bin + "initbpdbm") : quote(bin + "bpdbm") + " -terminate";
					break;
				case 2:
					cmd = start ? quote(bin + "bpjobd") : quote(bin + "bpjobd") + " -terminate";
					break;
				case 3:
					cmd = start ? quote(vm + "vmd") : quote(vm + "vmctrldbm") + " -t";
					break;
				case 4:
					cmd = start ? quote(vm + "ltid") + options : quote(vm + "stopltid");
					break;
				default:
					return new ServerPacket(-1, new IllegalArgumentException(daemon), null, null);
			}
		}
		if (host != null && !host.equals(getLoginServerName())) {
			cmd = quote(getNbAdminCmdPath() + "bprsh") + " " + shellArg(host) + " "
				+ quote(cmd.replace("\"", "\\\""));
		}
		return execute(cmd);
	}

	private ServerPacket execute(String cmd) {
		debugPrint("execute(): cmd = " + cmd);
		ServerRequestPacket srp = sendToServer(cmd);
		if (srp == null)
			return new ServerPacket(-1, exception_, null, null);
		String[] messages = (srp.statusCode == 0) ? srp.dataFromServer : new String[] {srp.errorMessage};
		return new ServerPacket(srp.statusCode, null, messages, null);
	}

	private boolean isWindowsHost(String host) {
		if (host == null || host.equals(getLoginServerName()))
			return isPC();
		ServerPacket packet = new HostGenderAgent(argumentSupplier_).getHostGenderInfo(host, false);
		return packet.getStatusCode() == 0 && packet.getException() == null
			&& ((HostGenderInfo)packet.getObjects()[0]).isWindows();
	}

	/** The product's bin directory with a trailing separator: the admincmd path less "admincmd". */
	private String getNbBinPath() {
		String admincmd = getNbAdminCmdPath();
		String trimmed = admincmd.endsWith("/") || admincmd.endsWith("\\")
			? admincmd.substring(0, admincmd.length() - 1) : admincmd;
		int sep = Math.max(trimmed.lastIndexOf('/'), trimmed.lastIndexOf('\\'));
		return (sep >= 0) ? trimmed.substring(0, sep + 1) : admincmd;
	}

	private static String quote(String path) {
		return "\"" + path + "\"";
	}

	private String shellArg(String value) {
		return Util.getShellSafeString(value, isPC());
	}
}
