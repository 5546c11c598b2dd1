package standin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A plain stand-in for the backup master server. The real one commands other machines and cannot
 * be had here, so this one answers the console's requests from a data folder. It listens on
 * 127.0.0.1 only: the request port (protocol of vrts.common.server.ServerRequest) and the
 * jobs-daemon port (see JobdServer).
 * <pre>
 * java -cp stubs/target/classes standin.MasterServer &lt;dataDir&gt; &lt;port&gt; [vnetdPort]
 * </pre>
 * Data folder (all output comes from here; nothing is made up in this code):
 * <pre>
 * users              "user password" per line: the accepted logons
 * server.properties  logon.0 .. logon.4: the logon reply (install path, home, separator, -,
 *                    PC flag), ${user} replaced; logon.refused: text of a refused logon;
 *                    tempdir: server directory for writeFile's jbpNNNN temp files
 * commands           rules "command prefix | status | output file | error text", first match
 *                    wins; the prefix is compared token by token with the normalised command
 *                    (quotes stripped, program reduced to its base name, blanks collapsed);
 *                    a "*" token matches any one token. Unmatched commands: status 0, no output
 * out/               the output files the rules name
 * fs/                the server's files, mirroring its paths (fs/usr/openv/...); rm, erase, cp
 *                    and ls act here, as do the file requests
 * bpdbjobs/jobs.csv  a bpdbjobs session's first answer; bpdbjobs/refresh.N.csv its N-th refresh
 * ps                 process status lines
 * vault-profiles     lines answered to the vault profile request
 * hostinfo/CLIENT    the host information line of a client
 * jobd/retention     "level value" lines
 * jobd/jobs          job records: "job ID" then "FIELDCODE value" lines (see JobdServer)
 * jobd/update.N      later job records, pushed one file at a time; "delete ID" lines too
 * jobd/try/ID        try file text of a job; jobd/files/ID its file entries, one per line
 * requests.log       written: one line per request, tab-separated, with the exact command
 * </pre>
 * Licence queries are always refused.
 */
public class MasterServer {

	/** Status of a refused licence query, a refused logon or a missing host. */
	static final int STATUS_REFUSED = 1;
	/** Status of a file that is not there. */
	static final int STATUS_NO_FILE = 2;

	final File dataDir;
	final Path fsRoot;
	private final ServerSocket requestSocket;
	private final JobdServer jobd;
	private final Set<Socket> connections = Collections.synchronizedSet(new HashSet<Socket>());
	private volatile boolean running = true;

	private int sessionCount = 0;
	private int tempCount = 0;
	private int bpdbjobsCount = 0;
	/** bpdbjobs session id -> number of the next refresh file */
	private final Map<Integer, Integer> bpdbjobsSessions = new HashMap<Integer, Integer>();
	/** IPC tokens handed out, and those presented on the jobs-daemon socket */
	final Set<String> ipcIssued = Collections.synchronizedSet(new HashSet<String>());
	final Set<String> ipcConnected = Collections.synchronizedSet(new HashSet<String>());

	private MasterServer(File dataDir, int port, int vnetdPort) throws IOException {
		this.dataDir = dataDir.getAbsoluteFile();
		this.fsRoot = new File(this.dataDir, "fs").toPath().toAbsolutePath().normalize();
		requestSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		jobd = (vnetdPort >= 0) ? new JobdServer(this, vnetdPort) : null;
		Thread t = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "standin-requests");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Starts the stand-in. A port of 0 takes a free one (see getPort); a negative vnetdPort
	 * opens no jobs-daemon port.
	 */
	public static MasterServer start(File dataDir, int port, int vnetdPort) throws IOException {
		return new MasterServer(dataDir, port, vnetdPort);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: standin.MasterServer <dataDir> <port> [vnetdPort]");
			System.exit(2);
		}
		int vnetdPort = (args.length > 2) ? Integer.parseInt(args[2]) : 13724;
		MasterServer server = start(new File(args[0]), Integer.parseInt(args[1]), vnetdPort);
		System.out.println("master server stand-in: data " + server.dataDir + ", request port "
			+ server.getPort() + (server.jobd != null ? ", jobs-daemon port " + server.getVnetdPort() : ""));
		synchronized (server) {
			while (server.running) {
				server.wait();
			}
		}
	}

	public int getPort() {
		return requestSocket.getLocalPort();
	}

	public int getVnetdPort() {
		return jobd == null ? -1 : jobd.getPort();
	}

	public void stop() {
		running = false;
		try {
			requestSocket.close();
		} catch (IOException e) {
		}
		if (jobd != null) {
			jobd.stop();
		}
		synchronized (connections) {
			for (Socket s : connections) {
				try {
					s.close();
				} catch (IOException e) {
				}
			}
		}
		synchronized (this) {
			notifyAll();
		}
	}

	boolean isRunning() {
		return running;
	}

	void track(Socket s, boolean add) {
		if (add) {
			connections.add(s);
		} else {
			connections.remove(s);
		}
	}

	private void acceptLoop() {
		while (running) {
			try {
				final Socket s = requestSocket.accept();
				final int session;
				synchronized (this) {
					session = ++sessionCount;
				}
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(s, session);
					}
				}, "standin-session-" + session);
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (running) {
					System.err.println("standin: accept failed: " + e);
				}
			}
		}
	}

	//---------------------------------------------------------------------------------------
	// Request port

	/** One reply: status, lines, error text, extra field. */
	static class Reply {
		int status = 0;
		List<String> lines = new ArrayList<String>();
		String error = null;
		String aux = null;

		Reply status(int s) {
			status = s;
			return this;
		}
	}

	private void serve(Socket s, int session) {
		track(s, true);
		String user = null;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				String[] raw = line.split("\t", -1);
				String[] f = new String[raw.length];
				for (int i = 0; i < raw.length; i++) {
					f[i] = unescape(raw[i]);
				}
				Reply r;
				if (f[0].equals("logon")) {
					log(String.valueOf(session), new String[] {"logon", arg(f, 1)});
					r = logon(arg(f, 1), arg(f, 2));
					user = (r.status == 0) ? arg(f, 1) : null;
				} else {
					log(String.valueOf(session), f);
					if (user == null) {
						r = new Reply().status(STATUS_REFUSED);
						r.error = property("logon.refused", null);
					} else {
						r = handle(f, user);
					}
				}
				StringBuilder b = new StringBuilder();
				b.append(r.status).append('\t').append(r.lines.size()).append('\t')
					.append(escape(r.error)).append('\t').append(escape(r.aux)).append('\n');
				for (String l : r.lines) {
					b.append(escape(l)).append('\n');
				}
				out.write(b.toString());
				out.flush();
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			track(s, false);
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	private static String arg(String[] f, int i) {
		return (i < f.length) ? f[i] : null;
	}

	private static String[] rest(String[] f, int from) {
		String[] r = new String[Math.max(0, f.length - from)];
		System.arraycopy(f, Math.min(from, f.length), r, 0, r.length);
		return r;
	}

	private Reply logon(String user, String password) throws IOException {
		Reply r = new Reply();
		for (String l : readLines(new File(dataDir, "users"))) {
			String[] t = l.trim().split("\\s+");
			if (t.length >= 2 && !t[0].startsWith("#") && t[0].equals(user) && t[1].equals(password)) {
				for (int i = 0; i < 5; i++) {
					r.lines.add(property("logon." + i, user));
				}
				return r;
			}
		}
		r.status = STATUS_REFUSED;
		r.error = property("logon.refused", user);
		return r;
	}

	private Reply handle(String[] f, String user) throws IOException {
		String op = f[0];
		Reply r = new Reply();
		if (op.equals("exec")) {
			boolean wantOutput = Boolean.parseBoolean(arg(f, 1));
			for (int i = 2; i < f.length; i++) {
				Reply c = Commands.run(this, f[i]);
				if (r.status == 0) {
					r.status = c.status;
				}
				if (r.error == null) {
					r.error = c.error;
				}
				r.lines.addAll(c.lines);
			}
			if (!wantOutput) {
				r.lines.clear();
			}
		} else if (op.equals("background")) {
			Reply c = Commands.run(this, arg(f, 1));
			r.status = c.status;
			r.error = c.error;
		} else if (op.equals("bpdbjobs")) {
			r = bpdbjobs(Integer.parseInt(arg(f, 1)), arg(f, 2).trim());
		} else if (op.equals("procstat")) {
			r.lines = readLines(new File(dataDir, "ps"));
		} else if (op.equals("vaultprofiles")) {
			r.lines = readLines(new File(dataDir, "vault-profiles"));
		} else if (op.equals("jobdipc")) {
			String token = String.valueOf(10000 + (int)(Math.random() * 50000));
			ipcIssued.add(token);
			r.lines.add(token);
		} else if (op.equals("jobdack")) {
			String token = arg(f, 1);
			r.status = ipcConnected.remove(token) ? 0 : STATUS_REFUSED;
			ipcIssued.remove(token);
		} else if (op.equals("read")) {
			r = readFile(arg(f, 1), Integer.parseInt(arg(f, 3)), Integer.parseInt(arg(f, 4)));
		} else if (op.equals("writetemp")) {
			r = writeTemp(rest(f, 1), user);
		} else if (op.equals("write")) {
			r = writeFile(arg(f, 1), rest(f, 4));
		} else if (op.equals("attr")) {
			Path p = fsPath(arg(f, 1));
			if (p == null || !Files.exists(p)) {
				r.status = STATUS_NO_FILE;
			} else {
				r.lines.add(attributes(p));
			}
		} else if (op.equals("list")) {
			Path p = fsPath(arg(f, 1));
			if (p == null || !Files.isDirectory(p)) {
				r.status = STATUS_NO_FILE;
			} else {
				r.lines = listDirectory(p, Boolean.parseBoolean(arg(f, 3)));
			}
		} else if (op.equals("rename")) {
			Path from = fsPath(arg(f, 1));
			Path to = fsPath(arg(f, 2));
			if (from == null || to == null || !Files.isRegularFile(from) || !Files.isDirectory(to.getParent())) {
				r.status = STATUS_NO_FILE;
			} else {
				Files.move(from, to, StandardCopyOption.REPLACE_EXISTING);
			}
		} else if (op.equals("hostinfo")) {
			File file = new File(new File(dataDir, "hostinfo"), baseName(arg(f, 1)));
			if (file.isFile()) {
				r.lines = readLines(file);
			} else {
				r.status = STATUS_REFUSED;
			}
		} else {
			r.status = STATUS_REFUSED;
		}
		return r;
	}

	private synchronized Reply bpdbjobs(int session, String command) throws IOException {
		Reply r = new Reply();
		File dir = new File(dataDir, "bpdbjobs");
		if (command.equals("refresh")) {
			Integer next = bpdbjobsSessions.get(session);
			if (next == null) {
				return r.status(STATUS_REFUSED);
			}
			File file = new File(dir, "refresh." + next + ".csv");
			if (file.isFile()) {
				r.lines = readLines(file);
				bpdbjobsSessions.put(session, next + 1);
			}
		} else if (command.equals("exit")) {
			bpdbjobsSessions.remove(session);
		} else {
			session = ++bpdbjobsCount;
			bpdbjobsSessions.put(session, 1);
			r.lines = readLines(new File(dir, "jobs.csv"));
		}
		r.aux = String.valueOf(session);
		return r;
	}

	private Reply readFile(String path, int mode, int count) throws IOException {
		Reply r = new Reply();
		Path p = fsPath(path);
		if (p == null || !Files.isRegularFile(p)) {
			return r.status(STATUS_NO_FILE);
		}
		r.lines = readLines(p.toFile());
		if (mode == 1 && count > 0 && r.lines.size() > count) {
			r.lines = new ArrayList<String>(r.lines.subList(r.lines.size() - count, r.lines.size()));
		}
		return r;
	}

	private Reply writeFile(String path, String[] lines) throws IOException {
		Path p = fsPath(path);
		if (p == null || !Files.isDirectory(p.getParent()) || Files.isDirectory(p)) {
			return new Reply().status(STATUS_NO_FILE);
		}
		StringBuilder b = new StringBuilder();
		for (String l : lines) {
			b.append(l).append('\n');
		}
		Files.write(p, b.toString().getBytes(StandardCharsets.UTF_8));
		return new Reply();
	}

	private Reply writeTemp(String[] lines, String user) throws IOException {
		String dir = property("tempdir", user);
		Path d = fsPath(dir);
		if (d == null) {
			return new Reply().status(STATUS_NO_FILE);
		}
		Files.createDirectories(d);
		String path;
		synchronized (this) {
			do {
				path = dir + (dir.endsWith("/") ? "" : "/") + "jbp" + (++tempCount);
			} while (Files.exists(fsPath(path)));
			Files.createFile(fsPath(path));
		}
		Reply r = writeFile(path, lines);
		r.lines.add(path);
		return r;
	}

	//---------------------------------------------------------------------------------------
	// Data folder

	/** The file under fs/ for a server path, or null if it leads outside. */
	Path fsPath(String serverPath) {
		if (serverPath == null) {
			return null;
		}
		String p = serverPath.replace('\\', '/').replace(":", "");
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		Path path = fsRoot.resolve(p).normalize();
		return path.startsWith(fsRoot) ? path : null;
	}

	/** "permissions links owner size mtime-ms name" */
	static String attributes(Path p) throws IOException {
		boolean dir = Files.isDirectory(p);
		String owner;
		try {
			owner = Files.getOwner(p).getName();
		} catch (IOException | UnsupportedOperationException e) {
			owner = "-";
		}
		return (dir ? "drwxr-xr-x" : "-rw-r--r--") + " 1 " + owner.replace(' ', '_') + " "
			+ (dir ? 0 : Files.size(p)) + " " + Files.getLastModifiedTime(p).toMillis() + " "
			+ p.getFileName();
	}

	static List<String> listDirectory(Path dir, boolean includeDirectories) throws IOException {
		List<Path> entries = new ArrayList<Path>();
		try (java.util.stream.Stream<Path> s = Files.list(dir)) {
			s.forEach(entries::add);
		}
		Collections.sort(entries);
		List<String> lines = new ArrayList<String>();
		for (Path e : entries) {
			if (includeDirectories || !Files.isDirectory(e)) {
				lines.add(attributes(e));
			}
		}
		return lines;
	}

	/** server.properties value with ${user} replaced; "" if not set. */
	String property(String key, String user) {
		Properties p = new Properties();
		File file = new File(dataDir, "server.properties");
		if (file.isFile()) {
			try (FileInputStream is = new FileInputStream(file)) {
				p.load(is);
			} catch (IOException e) {
				System.err.println("standin: cannot read " + file + ": " + e);
			}
		}
		String v = p.getProperty(key, "").trim();
		return (user == null) ? v : v.replace("${user}", user);
	}

	/** The lines of a file; none if it is not there. */
	static List<String> readLines(File file) throws IOException {
		List<String> lines = new ArrayList<String>();
		if (file.isFile()) {
			try (BufferedReader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				String l;
				while ((l = r.readLine()) != null) {
					lines.add(l);
				}
			}
		}
		return lines;
	}

	static String baseName(String path) {
		String p = (path == null) ? "" : path;
		return p.substring(Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\')) + 1);
	}

	/** Appends one line to requests.log: time, session, then the request's fields. */
	synchronized void log(String session, String[] fields) {
		StringBuilder b = new StringBuilder();
		b.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append('\t').append(session);
		for (String f : fields) {
			b.append('\t').append(escape(f));
		}
		b.append('\n');
		try {
			Files.write(new File(dataDir, "requests.log").toPath(), b.toString().getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			System.err.println("standin: cannot write requests.log: " + e);
		}
	}

	//---------------------------------------------------------------------------------------
	// Field escaping of the request protocol: \\ \t \n \r, and \- for null

	static String escape(String s) {
		if (s == null) {
			return "\\-";
		}
		StringBuilder b = new StringBuilder(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': b.append("\\\\"); break;
				case '\t': b.append("\\t"); break;
				case '\n': b.append("\\n"); break;
				case '\r': b.append("\\r"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}

	static String unescape(String s) {
		if (s.equals("\\-")) {
			return null;
		}
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				b.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}
}
