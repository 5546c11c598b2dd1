package vrts.nbu.admin.config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;

/**
 * Reads and writes the properties of a host with the server's configuration commands (all through
 * the console's ServerRequest, with -M or -h naming the host):
 * <pre>
 * bpgetconfig -M H               the host's configuration: "NAME = value" lines; a name given on
 *                                several lines (SERVER...) is one property, its values joined by
 *                                tabs
 * bpsetconfig -h H FILE          writes the changed entries: FILE holds "NAME = value" lines
 * </pre>
 * and, for a master server, the properties named CLI_*:
 * <pre>
 * bpconfig -l -M H               global attributes, one line: 0 administrator e-mail address
 *                                (*NULL* for none), 1 job retry delay (minutes), 2 maximum jobs
 *                                per client, 3 backup tries, 4 in how many hours, 5 days to keep
 *                                logs, 6 maximum drives, 7 compress catalog after (seconds, 0 for
 *                                never), 8 media mount timeout (seconds), 9 status report interval
 *                                (hours), 10 days to keep true image restoration information,
 *                                11 preprocess interval (hours), 12 maximum backup copies
 * bpconfig -M H -ma A -wi N -mj N -tries N -period N -kl N -cd N -to N -dr N -kt N -max_copies N
 *                                writes the changed ones
 * bpclient -All -l -M H          client attributes, one line per client: name, connect on a
 *                                non-reserved port (0/1), free browse (0 allow, 1 deny, 2 use
 *                                the server's setting), list restore (0 not specified, 1 allow,
 *                                2 deny), maximum data streams, no callback (0/1); status 227
 *                                for none
 * bpclient -client C -M H -add | -update -connect_nr N -free_browse N -list_restore N
 *                                -max_jobs N -no_callback N; -delete removes a client
 * bpretlevel -l -M H -j          retention levels: "key level period period_type" lines
 * bpretlevel -M H -r LEVEL -v PERIOD -u PERIOD_TYPE
 *                                changes a level's period
 * </pre>
 * The retention levels proposed for an impact report (RETENTION_LEVEL_TMP) are written as
 * "level period period_type" lines to db/config/ret_levels.tmp under the product's directory on
 * the server, which "bpretlevel -M H -jx" reads for the report.
 */
class DataManager {

	/** Entries of the configuration (bpgetconfig, bpsetconfig). */
	static final int CONFIGURATION = 0;
	/** The CLI_GA_ properties (bpconfig). */
	static final int GLOBAL_ATTRIBUTES = 1;
	/** CLI_CA_CLIENT_ATTRIBUTES (bpclient). */
	static final int CLIENT_ATTRIBUTES = 2;
	/** The CLI_RL_RL properties (bpretlevel). */
	static final int RETENTION_LEVEL = 3;
	/** Retention levels proposed for an impact report. */
	static final int RETENTION_LEVEL_TMP = 4;

	/** The host type of a master server (HPD.getHostType). */
	static final int MASTER = 1;

	static final String CLIENT_ATTRIBUTES_PROPERTY = "CLI_CA_CLIENT_ATTRIBUTES";
	static final String MAX_LEVEL_PROPERTY = "CLI_RL_MAX_SUPPORTED";
	static final String LEVEL_PROPERTY = "CLI_RL_RL";

	/** The CLI_GA_ properties in the order of bpconfig -l, and the options that set them. */
	private static final String[] GA_FIELDS = {"CLI_GA_EMAIL_ADDR", "CLI_GA_WAKEUP_INTERVAL",
		"CLI_GA_MAX_JOBS", "CLI_GA_SCH_BU_ATTEMPTS", "CLI_GA_SCH_BU_ATTEMPTS_PER",
		"CLI_GA_RET_LOGS_DURATION", null, "CLI_GA_COMP_CATALOG_TIME", "CLI_GA_MEDIA_MNT_TIMEOUT",
		"CLI_GA_STATUS_REP_INT", "CLI_GA_KEEP_TIR_INFO", null, "CLI_GA_MAX_BU_COPY"};
	private static final String[] GA_OPTIONS = {"-ma", "-wi", "-mj", "-tries", "-period", "-kl",
		null, "-cd", "-to", "-dr", "-kt", null, "-max_copies"};

	/** The client attribute options, in the order of the attribute string after the name. */
	private static final String[] CA_OPTIONS = {"-connect_nr", "-free_browse", "-list_restore",
		"-max_jobs", "-no_callback"};

	private static final String NULL_FIELD = "*NULL*";
	private static final int NONE_FOUND = 227;

	private ServerRequest request_;

	DataManager(ServerRequest request) {
		request_ = request;
	}

	/**
	 * The properties of a host (name to value); a master's include its CLI_ properties.
	 * @throws ServerException when a command fails
	 */
	Hashtable load(String host, int hostType) throws ServerException {
		Hashtable properties = new Hashtable();
		String[] lines = run(admin("bpgetconfig") + " -M " + safe(host), false);
		for (int i = 0; i < lines.length; i++) {
			int eq = lines[i].indexOf('=');
			if (eq <= 0)
				continue;
			String name = lines[i].substring(0, eq).trim();
			String value = lines[i].substring(eq + 1).trim();
			String old = (String) properties.get(name);
			properties.put(name, (old == null) ? value : old + "\t" + value);
		}
		if (hostType == MASTER) {
			loadGlobalAttributes(host, properties);
			loadClientAttributes(host, properties);
			loadRetentionLevels(host, properties);
		}
		return properties;
	}

	private void loadGlobalAttributes(String host, Hashtable properties) throws ServerException {
		String[] lines = run(admin("bpconfig") + " -l -M " + safe(host), false);
		String[] fields = (lines.length == 0) ? new String[0] : lines[0].trim().split("\\s+");
		for (int i = 0; i < GA_FIELDS.length && i < fields.length; i++) {
			if (GA_FIELDS[i] != null)
				properties.put(GA_FIELDS[i], fields[i].equals(NULL_FIELD) ? "" : fields[i]);
		}
	}

	private void loadClientAttributes(String host, Hashtable properties) throws ServerException {
		String[] lines = run(admin("bpclient") + " -All -l -M " + safe(host), true);
		StringBuffer value = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			String[] f = lines[i].trim().split("\\s+");
			if (f.length < 6)
				continue;
			if (value.length() > 0)
				value.append(',');
			value.append(f[0]);
			for (int j = 1; j < 6; j++)
				value.append('|').append(f[j]);
		}
		properties.put(CLIENT_ATTRIBUTES_PROPERTY, value.toString());
	}

	private void loadRetentionLevels(String host, Hashtable properties) throws ServerException {
		String[] lines = run(admin("bpretlevel") + " -l -M " + safe(host) + " -j", false);
		int max = 0;
		for (int i = 0; i < lines.length; i++) {
			String[] f = lines[i].trim().split("\\s+");
			if (f.length < 4)
				continue;
			try {
				int level = Integer.parseInt(f[1]);
				properties.put(LEVEL_PROPERTY + level, level + " " + f[2] + " " + f[3]);
				max = Math.max(max, level + 1);
			} catch (NumberFormatException e) {
				Debug.println(4, "DataManager.loadRetentionLevels(): not a level: " + lines[i]);
			}
		}
		properties.put(MAX_LEVEL_PROPERTY, String.valueOf(max));
	}

	/**
	 * Writes the properties that changed from the saved values, each kind with its command.
	 * @throws ServerException when a command fails; the kinds before it are written
	 */
	void save(String host, int hostType, Hashtable saved, Hashtable current) throws ServerException {
		Hashtable[] changed = new Hashtable[RETENTION_LEVEL + 1];
		for (int i = 0; i < changed.length; i++)
			changed[i] = new Hashtable();
		for (Enumeration e = current.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			String value = (String) current.get(name);
			if (value.equals(saved.get(name)))
				continue;
			int kind = CONFIGURATION;
			if (name.startsWith("CLI_GA_"))
				kind = GLOBAL_ATTRIBUTES;
			else if (name.equals(CLIENT_ATTRIBUTES_PROPERTY))
				kind = CLIENT_ATTRIBUTES;
			else if (name.startsWith(LEVEL_PROPERTY))
				kind = RETENTION_LEVEL;
			else if (name.startsWith("CLI_"))
				continue;
			changed[kind].put(name, value);
		}
		if (changed[CLIENT_ATTRIBUTES].size() > 0)
			changed[CLIENT_ATTRIBUTES].put("saved", Util.nullToEmptyString((String) saved.get(CLIENT_ATTRIBUTES_PROPERTY)));
		for (int kind = 0; kind < changed.length; kind++) {
			if (changed[kind].size() > 0 && (kind == CONFIGURATION || hostType == MASTER))
				setSingle(host, hostType, kind, changed[kind]);
		}
	}

	/**
	 * Writes properties of one kind to a host (see the class comment); for CLIENT_ATTRIBUTES the
	 * table also holds the saved attribute string under "saved".
	 * @throws ServerException when a command fails
	 */
	void setSingle(String host, int hostType, int kind, Hashtable values) throws ServerException {
		switch (kind) {
			case CONFIGURATION:
				setConfiguration(host, values);
				break;
			case GLOBAL_ATTRIBUTES:
				StringBuffer cmd = new StringBuffer(admin("bpconfig")).append(" -M ").append(safe(host));
				for (int i = 0; i < GA_FIELDS.length; i++) {
					String value = (GA_FIELDS[i] == null) ? null : (String) values.get(GA_FIELDS[i]);
					if (value != null)
						cmd.append(' ').append(GA_OPTIONS[i]).append(' ')
							.append(Util.isBlank(value) ? NULL_FIELD : safe(value.trim()));
				}
				run(cmd.toString(), false);
				break;
			case CLIENT_ATTRIBUTES:
				setClientAttributes(host, (String) values.get("saved"),
					(String) values.get(CLIENT_ATTRIBUTES_PROPERTY));
				break;
			case RETENTION_LEVEL:
				for (Enumeration e = values.keys(); e.hasMoreElements();) {
					StringTokenizer level = new StringTokenizer((String) values.get(e.nextElement()));
					if (level.countTokens() >= 3)
						run(admin("bpretlevel") + " -M " + safe(host) + " -r " + level.nextToken()
							+ " -v " + level.nextToken() + " -u " + level.nextToken(), false);
				}
				break;
			case RETENTION_LEVEL_TMP:
				Vector lines = new Vector();
				for (int i = 0; values.get(LEVEL_PROPERTY + i) != null; i++) {
					StringTokenizer level = new StringTokenizer((String) values.get(LEVEL_PROPERTY + i));
					if (level.countTokens() >= 3)
						lines.addElement(level.nextToken() + " " + level.nextToken() + " " + level.nextToken());
				}
				check(request_.writeFile(getProductPath() + "db/config/ret_levels.tmp",
					(String[]) lines.toArray(new String[lines.size()])));
				break;
			default:
				throw new IllegalArgumentException("unknown kind of property: " + kind);
		}
	}

	private void setConfiguration(String host, Hashtable values) throws ServerException {
		Vector lines = new Vector();
		for (Enumeration e = values.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			StringTokenizer st = new StringTokenizer((String) values.get(name), "\t");
			if (!st.hasMoreTokens())
				lines.addElement(name + " = ");
			while (st.hasMoreTokens())
				lines.addElement(name + " = " + st.nextToken());
		}
		ServerRequestPacket file = check(request_.writeFile((String[]) lines.toArray(new String[lines.size()])));
		String path = file.dataFromServer[0];
		try {
			run(admin("bpsetconfig") + " -h " + safe(host) + " \"" + path + "\"", false);
		} finally {
			request_.execCommand(request_.getPC() ? "erase \"" + path + "\"" : "rm " + path, false);
		}
	}

	private void setClientAttributes(String host, String saved, String current) throws ServerException {
		Hashtable old = parseClients(saved);
		Hashtable now = parseClients(current);
		for (Enumeration e = now.keys(); e.hasMoreElements();) {
			String client = (String) e.nextElement();
			String[] attributes = (String[]) now.get(client);
			String[] before = (String[]) old.get(client);
			if (before != null && java.util.Arrays.equals(before, attributes))
				continue;
			StringBuffer cmd = new StringBuffer(admin("bpclient")).append(" -client ").append(safe(client))
				.append(" -M ").append(safe(host)).append((before == null) ? " -add" : " -update");
			for (int i = 0; i < CA_OPTIONS.length && i < attributes.length; i++)
				cmd.append(' ').append(CA_OPTIONS[i]).append(' ').append(safe(attributes[i]));
			run(cmd.toString(), false);
		}
		for (Enumeration e = old.keys(); e.hasMoreElements();) {
			String client = (String) e.nextElement();
			if (!now.containsKey(client))
				run(admin("bpclient") + " -client " + safe(client) + " -M " + safe(host) + " -delete", false);
		}
	}

	/** Client name to its five attributes, from "name|a|b|c|d|e,..." */
	private static Hashtable parseClients(String value) {
		Hashtable clients = new Hashtable();
		StringTokenizer st = new StringTokenizer(Util.nullToEmptyString(value), ",");
		while (st.hasMoreTokens()) {
			String[] f = st.nextToken().split("\\|", -1);
			if (f.length < 6)
				continue;
			String[] attributes = new String[5];
			System.arraycopy(f, 1, attributes, 0, 5);
			clients.put(f[0], attributes);
		}
		return clients;
	}

	/** The product's directory on the server (".../netbackup/"), from the admin command path. */
	private String getProductPath() {
		String admincmd = request_.getNBAdmincmdPath();
		String sep = request_.getFileSeparator();
		String tail = "bin" + sep + "admincmd" + sep;
		return admincmd.endsWith(tail) ? admincmd.substring(0, admincmd.length() - tail.length()) : admincmd;
	}

	/** Runs a command; its output lines. Status 227 gives none when noneFoundIsEmpty. */
	private String[] run(String command, boolean noneFoundIsEmpty) throws ServerException {
		Debug.println(8, "DataManager: " + command);
		ServerRequestPacket packet = request_.execCommand(command, true);
		if (noneFoundIsEmpty && packet.statusCode == NONE_FOUND)
			return new String[0];
		check(packet);
		return (packet.dataFromServer == null) ? new String[0] : packet.dataFromServer;
	}

	private static ServerRequestPacket check(ServerRequestPacket packet) throws ServerException {
		if (packet.statusCode != 0)
			throw new ServerException(packet.statusCode, Util.isBlank(packet.errorMessage)
				? "status " + packet.statusCode : packet.errorMessage);
		return packet;
	}

	private String admin(String program) {
		return "\"" + request_.getNBAdmincmdPath() + program + "\"";
	}

	private String safe(String value) {
		return Util.getShellSafeString(value, request_.getPC());
	}
}
