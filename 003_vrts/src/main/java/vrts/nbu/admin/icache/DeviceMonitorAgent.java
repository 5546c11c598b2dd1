package vrts.nbu.admin.icache;

import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Operates the drives of device hosts and answers their pending requests, with the server's
 * operator command, vmoprcmd:
 * <pre>
 * "&lt;volmgr&gt;vmoprcmd" -h &lt;host&gt; -up|-upopr|-down|-reset &lt;drive index&gt;
 * "&lt;volmgr&gt;vmoprcmd" -h &lt;host&gt; -comment &lt;drive index&gt; "&lt;comment&gt;"
 * "&lt;volmgr&gt;vmoprcmd" -h &lt;host&gt; -assign &lt;request id&gt; &lt;drive index&gt;
 * "&lt;volmgr&gt;vmoprcmd" -h &lt;host&gt; -deny|-resubmit &lt;request id&gt;
 * "&lt;volmgr&gt;vmoprcmd" -h &lt;host&gt; -d pr            pending requests (pending action)
 * "&lt;volmgr&gt;vmoprcmd" -h &lt;host&gt; -d ds            drive status (control of each drive index)
 * </pre>
 * and changes drives in a device host's configuration with the device configuration command,
 * tpconfig, run on the host through
 * <pre>
 * "&lt;volmgr&gt;vmoprcmd" -h &lt;host&gt; -devconfig "&lt;tpconfig arguments&gt;"
 * </pre>
 * (for example "-delete -drive 0:1", "-add -drive -type hcart -name /dev/rmt/0cbn ...").
 */
public final class DeviceMonitorAgent extends Agent {

	public DeviceMonitorAgent(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
		debugHeader_ = "ICACHE.DeviceMonitorAgent-> ";
		setArgumentSupplierAgentSpecific();
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	/**
	 * Runs a tpconfig drive operation (-add -drive ..., -update -drive ...) on the device host.
	 * The packet's messages are the command's output, or its error.
	 */
	public ServerPacket performDriveAction(String deviceHost, String tpconfigArguments) {
		if (Util.isBlank(deviceHost) || Util.isBlank(tpconfigArguments)) {
			errorPrint("performDriveAction(): ERROR - null/blank device host or arguments");
			return new ServerPacket(-1, null, new String[] {LocalizedConstants.ERRORMSG_INVALID_HOST}, null);
		}
		return execute(vmoprcmd(deviceHost) + " -devconfig " + quoteArgument(" " + tpconfigArguments.trim()));
	}

	/**
	 * Deletes drives from a device host's configuration.
	 *
	 * @param driveIndexes the drive indexes, separated by colons ("0:2")
	 */
	public ServerPacket deleteDriveInfo(String deviceHost, String driveIndexes) {
		return performDriveAction(deviceHost, "-delete -drive " + driveIndexes);
	}

	/**
	 * Runs a device monitor drive action on the drive of that index on the host: "avr-up-drive",
	 * "opr-up-drive", "down-drive" or "reset-drive".
	 */
	public ServerPacket performDriveAction(String action, String host, int driveIndex) {
		String option;
		if (action.equals("avr-up-drive"))
			option = " -up ";
		else if (action.equals("opr-up-drive"))
			option = " -upopr ";
		else if (action.equals("down-drive"))
			option = " -down ";
		else if (action.equals("reset-drive"))
			option = " -reset ";
		else {
			errorPrint("performDriveAction(): ERROR - unknown action " + action);
			return new ServerPacket(-1, new IllegalArgumentException(action), null, null);
		}
		return execute(vmoprcmd(host) + option + driveIndex);
	}

	/**
	 * Sets the comment of the drive of that index on the host (the "add-drive-comment" action).
	 */
	public ServerPacket performDriveAction(String action, String host, int driveIndex,
			String comment) {
		return execute(vmoprcmd(host) + " -comment " + driveIndex + " "
			+ quoteArgument(Util.nullToEmptyString(comment)));
	}

	/**
	 * Denies, resubmits or shows the pending action of a request: "deny-request",
	 * "resubmit-request" or "display-pending-action". For the last, the messages are the host's
	 * pending request lines of that request (all of them when none starts with its id).
	 */
	public ServerPacket performRequestAction(String action, String host, int requestID) {
		if (action.equals("deny-request"))
			return execute(vmoprcmd(host) + " -deny " + requestID);
		if (action.equals("resubmit-request"))
			return execute(vmoprcmd(host) + " -resubmit " + requestID);
		if (action.equals("display-pending-action")) {
			ServerPacket packet = execute(vmoprcmd(host) + " -d pr");
			if (packet.getStatusCode() != 0 || packet.getMessages() == null)
				return packet;
			String[] lines = packet.getMessages();
			Vector mine = new Vector();
			for (int i = 0; i < lines.length; i++) {
				StringTokenizer st = new StringTokenizer(Util.nullToEmptyString(lines[i]));
				if (st.hasMoreTokens() && st.nextToken().equals(String.valueOf(requestID)))
					mine.addElement(lines[i]);
			}
			if (mine.size() > 0) {
				lines = new String[mine.size()];
				mine.copyInto(lines);
			}
			return new ServerPacket(0, null, lines, null);
		}
		errorPrint("performRequestAction(): ERROR - unknown action " + action);
		return new ServerPacket(-1, new IllegalArgumentException(action), null, null);
	}

	/**
	 * Assigns a request to the drive of that index ("assign-request").
	 */
	public ServerPacket performRequestAction(String action, String host, int requestID,
			int driveIndex) {
		if (!action.equals("assign-request"))
			return performRequestAction(action, host, requestID);
		return execute(vmoprcmd(host) + " -assign " + requestID + " " + driveIndex);
	}

	/**
	 * The control of a shared drive on each host that shares it: objects are String[] rows
	 * {host, control}, read from the drive status (-d ds) of each host, where the row of the
	 * drive is the one starting with its drive index on that host.
	 */
	public ServerPacket getSharingHostsStatus(DriveInfo drive) {
		if (drive == null)
			return new ServerPacket(-1, new IllegalArgumentException("drive"), null, null);
		DriveInfo[] others = drive.getDriveInfoList();
		DriveInfo[] all = new DriveInfo[others.length + 1];
		all[0] = drive;
		System.arraycopy(others, 0, all, 1, others.length);
		String[][] rows = new String[all.length][];
		int status = 0;
		String[] messages = null;
		for (int i = 0; i < all.length; i++) {
			String host = all[i].getDeviceHostname();
			String control = "";
			ServerPacket packet = execute(vmoprcmd(host) + " -d ds");
			if (packet.getStatusCode() != 0) {
				if (status == 0) {
					status = packet.getStatusCode();
					messages = packet.getMessages();
				}
			}
			else {
				control = findControl(packet.getMessages(), all[i].getDriveIndexString());
			}
			rows[i] = new String[] {host, control};
		}
		return new ServerPacket(status, null, messages, rows);
	}

	/**
	 * The drive status and pending requests of the device hosts (one DeviceMonitorInfo for the
	 * server): each host's drives (-d ds: a DRIVE STATUS row and the ADDITIONAL DRIVE STATUS row of
	 * the same drive index make a DriveStatusInfo) and requests (-d pr: each row that starts with
	 * a number, a RequestInfo). A host that does not answer adds its error
	 * to the messages; the status is its status only when no host answered. The data is always
	 * asked for again, so refresh changes nothing.
	 */
	public ServerPacket getDeviceMonitorInfo(String[] hosts, boolean refresh) {
		Vector drives = new Vector();
		Vector requests = new Vector();
		Vector errors = new Vector();
		int status = 0;
		int answered = 0;
		for (int i = 0; hosts != null && i < hosts.length; i++) {
			ServerPacket ds = execute(vmoprcmd(hosts[i]) + " -d ds");
			ServerPacket pr = (ds.getStatusCode() == 0) ? execute(vmoprcmd(hosts[i]) + " -d pr") : ds;
			if (ds.getStatusCode() != 0 || pr.getStatusCode() != 0) {
				ServerPacket failed = (ds.getStatusCode() != 0) ? ds : pr;
				status = failed.getStatusCode();
				errors.addElement(hosts[i] + ": " + failed.getCompressedMessages());
				continue;
			}
			answered++;
			// The DRIVE STATUS rows, joined by drive index with the ADDITIONAL DRIVE STATUS rows
			// (drive name, shared, assigned host, comment) that follow them.
			String[] lines = ds.getMessages();
			Vector rows = new Vector();
			boolean additional = false;
			for (int j = 0; lines != null && j < lines.length; j++) {
				if (Util.nullToEmptyString(lines[j]).indexOf("ADDITIONAL DRIVE STATUS") >= 0)
					additional = true;
				else if (startsWithNumber(lines[j]) && !additional)
					rows.addElement(lines[j].trim());
				else if (startsWithNumber(lines[j])) {
					String line = lines[j].trim();
					String index = new StringTokenizer(line).nextToken();
					for (int k = 0; k < rows.size(); k++) {
						String row = (String) rows.elementAt(k);
						if (new StringTokenizer(row).nextToken().equals(index))
							drives.addElement(new DriveStatusInfo(hosts[i],
								row + " " + line.substring(index.length()).trim()));
					}
				}
			}
			lines = pr.getMessages();
			for (int j = 0; lines != null && j < lines.length; j++) {
				if (startsWithNumber(lines[j]))
					requests.addElement(new RequestInfo(hosts[i], lines[j].trim()));
			}
		}
		DriveStatusInfo[] driveArray = new DriveStatusInfo[drives.size()];
		drives.copyInto(driveArray);
		RequestInfo[] requestArray = new RequestInfo[requests.size()];
		requests.copyInto(requestArray);
		String[] messages = new String[errors.size()];
		errors.copyInto(messages);
		return new ServerPacket((answered > 0 || status == 0) ? 0 : status, null, messages,
			new DeviceMonitorInfo[] {new DeviceMonitorInfo(serverName_, driveArray, requestArray)});
	}

	private static boolean startsWithNumber(String line) {
		StringTokenizer st = new StringTokenizer(Util.nullToEmptyString(line));
		return st.hasMoreTokens() && BaseInfo.parseInt(st.nextToken(), -1) >= 0;
	}

	/**
	 * The status of a shared drive on each host that shares it, as getSharingHostsStatus(DriveInfo)
	 * gives it for the drive's configuration; without one, the rows {host, control} of the
	 * drive's statuses on its hosts.
	 */
	public ServerPacket getSharingHostsStatus(DriveStatusInfo driveStatus) {
		if (driveStatus.getDriveInfo() != null)
			return getSharingHostsStatus(driveStatus.getDriveInfo());
		Object[] statuses = driveStatus.getCollection().toArray();
		String[][] rows = new String[statuses.length][];
		for (int i = 0; i < statuses.length; i++) {
			DriveStatusInfo s = (DriveStatusInfo) statuses[i];
			rows[i] = new String[] {s.getControlHostname(), s.getControl()};
		}
		return new ServerPacket(0, null, null, rows);
	}

	/**
	 * The control field (third) of the drive status row that starts with the drive index.
	 */
	private static String findControl(String[] lines, String driveIndex) {
		for (int i = 0; lines != null && i < lines.length; i++) {
			StringTokenizer st = new StringTokenizer(Util.nullToEmptyString(lines[i]));
			if (st.countTokens() >= 3 && st.nextToken().equals(driveIndex)) {
				st.nextToken();
				return st.nextToken();
			}
		}
		return "";
	}

	private String vmoprcmd(String host) {
		return "\"" + getNbVmAdminCmdPath() + "vmoprcmd\" -h " + Util.getShellSafeString(host, isPC());
	}

	/**
	 * Runs the command; the packet's messages are its output, or its error.
	 */
	private ServerPacket execute(String cmd) {
		debugPrint("execute(): cmd = " + cmd);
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
