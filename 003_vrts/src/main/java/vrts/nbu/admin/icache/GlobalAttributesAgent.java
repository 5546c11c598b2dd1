package vrts.nbu.admin.icache;

import java.util.Hashtable;

import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.GlobalAttributes;

/**
 * Reads a master server's GlobalAttributes (objects[0] of the packet). Two documented commands
 * give them:
 * <ul>
 * <li>the global attributes, "&lt;admincmd&gt;bpconfig" -l -M &lt;server&gt;, one line of
 * blank-separated values whose thirteenth (index MAX_COPIES_FIELD) is the most copies a backup may
 * have; a failure of this command is the packet's failure;</li>
 * <li>the licence keys, "&lt;admincmd&gt;bpminlicense" -M &lt;server&gt; -list_keys -verbose: each
 * key is a line of its own followed by indented "name = value" lines; of the keys not expired,
 * "server tier" tells the business server tier (isBS) from the enterprise tier (which allows
 * remote media servers), a licensed tier allows calendar schedules, and a "feature ID" naming
 * the vault allows the vault. When the keys cannot be read, no licensed feature is allowed.</li>
 * </ul>
 * Answers are kept per user and server until a refresh is asked.
 */
public final class GlobalAttributesAgent extends Agent {

	/** Index of the maximum number of backup copies in the line of bpconfig -l. */
	private static final int MAX_COPIES_FIELD = 12;

	/** "user@server" -> GlobalAttributes, shared by all agents */
	private static Hashtable attributesCache_ = new Hashtable();

	public GlobalAttributesAgent(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
		debugHeader_ = "ICACHE.GlobalAttributesAgent-> ";
		setArgumentSupplierAgentSpecific();
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	/**
	 * The attributes of the server this agent works for.
	 */
	public ServerPacket getGlobalAttributes(boolean refresh) {
		return getGlobalAttributes(serverName_, refresh);
	}

	public ServerPacket getGlobalAttributes(String server, boolean refresh) {
		ServerRequest sr = argumentSupplier_.getServerRequest();
		String key = ((sr == null) ? "" : sr.getUser()) + "@" + server;
		GlobalAttributes attr = refresh ? null : (GlobalAttributes)attributesCache_.get(key);
		if (attr != null)
			return new ServerPacket(0, null, new String[0], new Object[] {attr});

		String host = Util.getShellSafeString(server, isPC());
		ServerRequestPacket srp = sendToServer("\"" + getNbAdminCmdPath() + "bpconfig\" -l -M " + host);
		if (srp == null)
			return new ServerPacket(-1, exception_, null, null);
		if (srp.statusCode != 0)
			return new ServerPacket(srp.statusCode, null, new String[] {srp.errorMessage}, null);
		attr = new GlobalAttributes();
		readConfiguration(attr, srp.dataFromServer);

		srp = sendToServer("\"" + getNbAdminCmdPath() + "bpminlicense\" -M " + host + " -list_keys -verbose");
		if (srp != null && srp.statusCode == 0)
			readLicences(attr, srp.dataFromServer);
		else
			debugPrint("getGlobalAttributes(): no licence keys read from " + server);

		attributesCache_.put(key, attr);
		return new ServerPacket(0, null, new String[0], new Object[] {attr});
	}

	/**
	 * "ops@example.com 10 1 2 12 28 0 0 0 24 1 4 2" gives maxCopies 2.
	 */
	private static void readConfiguration(GlobalAttributes attr, String[] lines) {
		if (lines == null || lines.length == 0 || lines[0] == null)
			return;
		String[] fields = lines[0].trim().split("\\s+");
		if (fields.length > MAX_COPIES_FIELD) {
			try {
				attr.maxCopies = Integer.parseInt(fields[MAX_COPIES_FIELD]);
			} catch (NumberFormatException e) {
			}
		}
	}

	private static void readLicences(GlobalAttributes attr, String[] lines) {
		boolean enterprise = false;
		boolean server = false;
		boolean vault = false;
		// Fields of the current key, read until the next key starts.
		boolean expired = false;
		String tier = null;
		boolean keyVault = false;
		for (int i = 0; lines != null && i <= lines.length; i++) {
			String line = (i < lines.length) ? lines[i] : null;
			if (line != null && line.trim().length() == 0)
				continue;
			if (line == null || !Character.isWhitespace(line.charAt(0))) {
				// A new key (or the end): count the one just read if it has not expired.
				if (!expired) {
					if (tier != null && tier.indexOf("enterprise") >= 0)
						enterprise = true;
					else if (tier != null && tier.indexOf("server") >= 0)
						server = true;
					vault |= keyVault;
				}
				expired = false;
				tier = null;
				keyVault = false;
				continue;
			}
			int eq = line.indexOf('=');
			if (eq < 0)
				continue;
			String name = line.substring(0, eq).trim().toLowerCase();
			String value = line.substring(eq + 1).trim().toLowerCase();
			if (name.equals("expiration"))
				expired = value.startsWith("expired");
			else if (name.equals("server tier"))
				tier = value;
			else if (name.equals("feature id") && value.indexOf("vault") >= 0)
				keyVault = true;
		}
		attr.isBS = server && !enterprise;
		attr.allowRemoteMediaServers = enterprise;
		attr.allowCalendarSchedules = enterprise || server;
		attr.allowVault = vault;
	}
}
