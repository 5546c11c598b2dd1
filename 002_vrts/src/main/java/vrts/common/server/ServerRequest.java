package vrts.common.server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * A logged-on session with the master server's request port. Every server-facing call of the
 * program goes through here: running administration commands, bpdbjobs sessions, process status,
 * and reading and writing the server's files.
 * <p>
 * Wire format (our own): a request is one line of TAB-separated fields, the first being the
 * operation. The reply is a header line "status TAB count TAB error TAB aux" followed by count
 * lines. In every field and line a backslash, TAB, newline and carriage return are sent as
 * \\, \t, \n and \r, and a null field as \-. Text is UTF-8.
 * <p>
 * The connection is opened by the first request. A request on a session that is not logged on
 * logs on first, so clones may be used without calling Logon. A failed connection or a refused
 * logon throws ServerException; a failing command comes back as the packet's status.
 */
public class ServerRequest implements LocalizedConstants {

	private static final int CONNECT_TIMEOUT = 30000;

	private String user;
	private String password;
	private String host;
	private int msPort;
	private int options = 0;

	private volatile Socket socket = null;
	private BufferedReader in = null;
	private Writer out = null;
	private volatile boolean loggedOn = false;

	/** Reply of the last logon: install path, user home, separator, -, PC flag. */
	private String[] logonData = null;
	private boolean dc = false;
	private boolean bs = false;

	public ServerRequest(String user, String password, String host, int msPort) {
		this.user = user;
		this.password = password;
		this.host = host;
		this.msPort = msPort;
	}

	/**
	 * Logs on, connecting first if needed. On a session already logged on it returns the earlier
	 * reply. dataFromServer holds the install path (with a trailing separator), the user's home,
	 * the file separator, an unused entry and the PC flag ("false" unless a PC).
	 */
	public synchronized ServerRequestPacket Logon() throws ServerException {
		if (loggedOn && siRunning()) {
			return logonPacket();
		}
		connect();
		ServerRequestPacket packet = transfer(new String[] {"logon", user, password});
		if (packet.statusCode != 0) {
			close();
			String msg = packet.errorMessage;
			if (msg == null || msg.length() == 0) {
				msg = MessageFormat.format(SR_ERR_LOGON_REFUSED, new Object[] {host});
			}
			throw new ServerException(packet.statusCode, msg);
		}
		logonData = packet.dataFromServer;
		loggedOn = true;
		return logonPacket();
	}

	/**
	 * A new session with the same server, user and logon data. It connects and logs on with its
	 * first request; it logs on at once only if this session never did.
	 */
	public ServerRequest cloneMe() throws ServerException {
		ServerRequest clone = new ServerRequest(user, password, host, msPort);
		clone.options = options;
		clone.dc = dc;
		clone.bs = bs;
		clone.logonData = logonData;
		if (clone.logonData == null) {
			clone.Logon();
		}
		return clone;
	}

	/**
	 * Closes the connection. May be called from another thread to abort a request in progress.
	 */
	public void StopServerIntf() {
		close();
	}

	public boolean siRunning() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	//----------------------------------------------------------------------------------------
	// Session data

	public String getHost() {
		return host;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public int getMSPort() {
		return msPort;
	}

	public int getOptions() {
		return options;
	}

	/** True unless the logon reported "false" for the PC flag. */
	public boolean getPC() {
		return logonData != null && logonData.length > 4 && !"false".equals(logonData[4]);
	}

	public String getFileSeparator() {
		return logonField(2) == null ? "/" : logonField(2);
	}

	public void setDC(boolean dc) {
		this.dc = dc;
	}

	public void setBS(boolean bs) {
		this.bs = bs;
	}

	public boolean getDC() {
		return dc;
	}

	public boolean getBS() {
		return bs;
	}

	/** e.g. /usr/openv/netbackup/bin/admincmd/ */
	public String getNBAdmincmdPath() {
		String sep = getFileSeparator();
		return installPath() == null ? null
			: installPath() + "netbackup" + sep + "bin" + sep + "admincmd" + sep;
	}

	/** e.g. /usr/openv/volmgr/bin/ */
	public String getVolmgrBinPath() {
		String sep = getFileSeparator();
		return installPath() == null ? null : installPath() + "volmgr" + sep + "bin" + sep;
	}

	/** e.g. /usr/openv/netbackup/bin, without a trailing separator. */
	public String getNBBinPath() {
		String sep = getFileSeparator();
		return installPath() == null ? null : installPath() + "netbackup" + sep + "bin";
	}

	//----------------------------------------------------------------------------------------
	// Commands

	/**
	 * Runs a command on the server. With wantOutput false only the status comes back.
	 */
	public ServerRequestPacket execCommand(String command, boolean wantOutput) throws ServerException {
		return request(new String[] {"exec", String.valueOf(wantOutput), command});
	}

	/**
	 * Runs the commands one after the other in one request; the output is that of all of them,
	 * the status the first non-zero one.
	 */
	public ServerRequestPacket execCommand(String[] commands, boolean wantOutput) throws ServerException {
		String[] fields = new String[commands.length + 2];
		fields[0] = "exec";
		fields[1] = String.valueOf(wantOutput);
		System.arraycopy(commands, 0, fields, 2, commands.length);
		return request(fields);
	}

	/**
	 * Starts a command without waiting for it; the status says whether it started.
	 */
	public ServerRequestPacket execInBackground(String command) throws ServerException {
		return request(new String[] {"background", command});
	}

	/**
	 * A bpdbjobs session: session 0 with the bpdbjobs command line starts one and returns all
	 * jobs, "refresh" returns the jobs changed since, "exit" ends it. auxData is the session id.
	 */
	public ServerRequestPacket execBpdbjobs(String command, Integer session) throws ServerException {
		ServerRequestPacket packet = request(new String[] {"bpdbjobs",
			String.valueOf(session == null ? 0 : session.intValue()), command});
		if (packet.auxData != null) {
			packet.auxData = Integer.valueOf((String)packet.auxData);
		}
		return packet;
	}

	/**
	 * The server's processes, one '|'-terminated field list per line.
	 */
	public ServerRequestPacket getProcessStatus(String which, String host) throws ServerException {
		return request(new String[] {"procstat", which, host});
	}

	public ServerRequestPacket getVaultsProfiles(String mediaServer, String profile) throws ServerException {
		return request(new String[] {"vaultprofiles", mediaServer, profile});
	}

	/**
	 * The token that the jobs-daemon socket expects after its handshake, in dataFromServer[0].
	 */
	public ServerRequestPacket getJobdConnectionIPCString(String host) throws ServerException {
		return request(new String[] {"jobdipc", host});
	}

	public ServerRequestPacket acknowledgeJobdConnection(String ipcString, boolean ok) throws ServerException {
		return request(new String[] {"jobdack", ipcString, String.valueOf(ok)});
	}

	//----------------------------------------------------------------------------------------
	// Files

	/** The lines of a server file; status 2 if it cannot be read. */
	public ServerRequestPacket readFile(String path) throws ServerException {
		return request(new String[] {"read", path, null, "0", "0"});
	}

	/**
	 * Part of a server file: with mode 1 the last count lines; any other mode reads the whole file.
	 */
	public ServerRequestPacket readFile(String path, int mode, int count) throws ServerException {
		return request(new String[] {"read", path, null, String.valueOf(mode), String.valueOf(count)});
	}

	/** A file on the named host; status 2 if it cannot be read. */
	public ServerRequestPacket readFile(String path, String host) throws ServerException {
		return request(new String[] {"read", path, host, "0", "0"});
	}

	/**
	 * Writes the lines to a new temporary file in the server's log directory; its path is in
	 * dataFromServer[0].
	 */
	public ServerRequestPacket writeFile(String[] lines) throws ServerException {
		return request(fields(new String[] {"writetemp"}, lines));
	}

	/** Creates or replaces a server file. */
	public ServerRequestPacket writeFile(String path, String[] lines) throws ServerException {
		return request(fields(new String[] {"write", path, null, ""}, lines));
	}

	/**
	 * One line "permissions links owner size mtime-in-ms name" for the file.
	 */
	public ServerRequestPacket getFileAttr(String path) throws ServerException {
		return request(new String[] {"attr", path});
	}

	/**
	 * One line per entry, as getFileAttr gives them; directories only if includeDirectories.
	 */
	public ServerRequestPacket getDirectoryList(String dir, boolean includeDirectories) throws ServerException {
		return request(new String[] {"list", dir, null, String.valueOf(includeDirectories)});
	}

	public ServerRequestPacket getRemoteDirectoryList(String dir, String host, boolean includeDirectories)
		throws ServerException {
		return request(new String[] {"list", dir, host, String.valueOf(includeDirectories)});
	}

	/**
	 * Writes a file on a host through its client daemon. Failures come back as the status.
	 */
	public ServerRequestPacket bpcdWriteFileWithModeFlags(String clientUser, String host, String path,
		String fileMode, String modeFlags, String[] lines) {
		return requestNoThrow(fields(new String[] {"write", path, host, modeFlags}, lines));
	}

	/** Renames a file on a host through its client daemon. Failures come back as the status. */
	public ServerRequestPacket bpcdRenameFile(String clientUser, String host, String from, String to) {
		return requestNoThrow(new String[] {"rename", from, to, host});
	}

	/**
	 * The host information of a client, one ';'-separated line. Failures come back as the status.
	 */
	public ServerRequestPacket bpcdGetNBHostInfo(String client) {
		return requestNoThrow(new String[] {"hostinfo", client});
	}

	//----------------------------------------------------------------------------------------
	// Connection

	private String logonField(int i) {
		return (logonData != null && logonData.length > i) ? logonData[i] : null;
	}

	private String installPath() {
		return logonField(0);
	}

	private ServerRequestPacket logonPacket() {
		ServerRequestPacket packet = new ServerRequestPacket();
		packet.dataFromServer = (String[])logonData.clone();
		return packet;
	}

	private static String[] fields(String[] head, String[] lines) {
		int n = (lines == null) ? 0 : lines.length;
		String[] all = new String[head.length + n];
		System.arraycopy(head, 0, all, 0, head.length);
		if (n > 0) {
			System.arraycopy(lines, 0, all, head.length, n);
		}
		return all;
	}

	private ServerRequestPacket requestNoThrow(String[] fields) {
		try {
			return request(fields);
		} catch (ServerException e) {
			ServerRequestPacket packet = new ServerRequestPacket();
			packet.statusCode = e.getErrorCode();
			packet.errorMessage = e.getErrorMsg();
			return packet;
		}
	}

	private synchronized ServerRequestPacket request(String[] fields) throws ServerException {
		if (!loggedOn || !siRunning()) {
			Logon();
		}
		return transfer(fields);
	}

	private synchronized void connect() throws ServerException {
		close();
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, msPort), CONNECT_TIMEOUT);
			in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
			socket = s;
		} catch (IOException e) {
			throw new ServerException(-1, MessageFormat.format(SR_ERR_CANNOT_CONNECT,
				new Object[] {host, String.valueOf(msPort), e.getMessage()}));
		}
	}

	private void close() {
		Socket s = socket;
		socket = null;
		loggedOn = false;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	private synchronized ServerRequestPacket transfer(String[] fields) throws ServerException {
		try {
			if (socket == null) {
				throw new IOException("not connected");
			}
			StringBuffer line = new StringBuffer();
			for (int i = 0; i < fields.length; i++) {
				if (i > 0) {
					line.append('\t');
				}
				line.append(escape(fields[i]));
			}
			out.write(line.append('\n').toString());
			out.flush();

			String head = in.readLine();
			if (head == null) {
				throw new EOFException("connection closed by server");
			}
			String[] h = head.split("\t", -1);
			ServerRequestPacket packet = new ServerRequestPacket();
			packet.statusCode = Integer.parseInt(h[0]);
			int count = Integer.parseInt(h[1]);
			packet.errorMessage = unescape(h[2]);
			packet.auxData = unescape(h[3]);
			Vector lines = new Vector(count);
			for (int i = 0; i < count; i++) {
				String l = in.readLine();
				if (l == null) {
					throw new EOFException("connection closed by server");
				}
				lines.addElement(unescape(l));
			}
			packet.dataFromServer = new String[count];
			lines.copyInto(packet.dataFromServer);
			return packet;
		} catch (IOException | RuntimeException e) {
			close();
			throw new ServerException(-1, MessageFormat.format(SR_ERR_CONNECTION_LOST,
				new Object[] {host, e.toString()}));
		}
	}

	static String escape(String s) {
		if (s == null) {
			return "\\-";
		}
		StringBuffer buf = new StringBuffer(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': buf.append("\\\\"); break;
				case '\t': buf.append("\\t"); break;
				case '\n': buf.append("\\n"); break;
				case '\r': buf.append("\\r"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	static String unescape(String s) {
		if (s.equals("\\-")) {
			return null;
		}
		if (s.indexOf('\\') < 0) {
			return s;
		}
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				buf.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
			} else {
				buf.append(c);
			}
		}
		return buf.toString();
	}
}
