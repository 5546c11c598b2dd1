/*
 * Accepts each loopback connection on its own daemon thread, which runs the handshake, then reads
 * one message code at a time and answers from files under the data folder's jobd/ directory. After
 * the initial load, a second thread for that connection polls for update files, so two threads
 * write to one socket. Each write holds the lock on the connection's output stream, which keeps
 * their messages from interleaving. The accept loop ends when the master stops and the server
 * socket is closed. A connection ends on a read failure or on code 12.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in's jobs-daemon port, byte for byte as the activity monitor's reader expects.
 * Handshake: client 31 00, server 31 00, client 31 00 32 00, client IPC token + NUL (the token
 * handed out over the request port), server 30 00. Then big-endian ints: client messages are
 * "code, length, data" (JOBTIME 22 has no length); server messages are "code, length, job id,
 * data". The initial load (after 9) sends every record of jobd/jobs as a code 1 message, then
 * 5,0; afterwards jobd/update.1, .2 ... are pushed as they appear, one every few seconds. A
 * record is "job ID" followed by "FIELDCODE value" lines; fields 10 13 15 17 18 25 29 31 32 44 49
 * 51 52 53 are strings, the others ints (dates in epoch seconds); "delete ID" sends code 7.
 * Registered jobs (13, 14) get their try file (code 3) and file entries (code 4); a delete request
 * (18) is answered with 7. Every client message goes to requests.log.
 */
class JobdServer {

	private static final Set<Integer> STRING_FIELDS = new HashSet<Integer>(Arrays.asList(
		10, 13, 15, 17, 18, 25, 29, 31, 32, 44, 49, 51, 52, 53));
	private static final Set<Integer> INT_FIELDS = new HashSet<Integer>(Arrays.asList(
		2, 5, 7, 8, 9, 11, 14, 16, 19, 20, 22, 23, 34, 35, 36, 37, 38, 43, 45, 46, 47, 50, 54, 55, 56, 57));
	private static final int MAX_PAYLOAD = 16384;
	private static final long UPDATE_INTERVAL = 3000;

	private final MasterServer master;
	private final ServerSocket serverSocket;

	JobdServer(MasterServer master, int port) throws IOException {
		this.master = master;
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (master.isRunning()) {
					try {
						final Socket s = serverSocket.accept();
						Thread c = new Thread(new Runnable() {
							public void run() {
								new Connection(s).serve();
							}
						}, "standin-jobd");
						c.setDaemon(true);
						c.start();
					} catch (IOException e) {
						if (master.isRunning()) {
							System.err.println("standin: jobd accept failed: " + e);
						}
					}
				}
			}
		}, "standin-jobd-accept");
		t.setDaemon(true);
		t.start();
	}

	int getPort() {
		return serverSocket.getLocalPort();
	}

	void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
	}

	/** A job record of a jobd file: id, delete flag, and (code, value) pairs. */
	static class Record {
		int id;
		boolean delete;
		List<String[]> fields = new ArrayList<String[]>();
	}

	static List<Record> readRecords(File file) throws IOException {
		List<Record> records = new ArrayList<Record>();
		Record current = null;
		for (String line : MasterServer.readLines(file)) {
			String l = line.trim();
			if (l.length() == 0 || l.startsWith("#")) {
				continue;
			}
			String[] kv = l.split("\\s+", 2);
			String value = (kv.length > 1) ? kv[1] : "";
			if (kv[0].equals("job") || kv[0].equals("delete")) {
				current = new Record();
				current.id = Integer.parseInt(value.trim());
				current.delete = kv[0].equals("delete");
				records.add(current);
			} else if (current != null) {
				current.fields.add(new String[] {kv[0], value});
			}
		}
		return records;
	}

	private class Connection {
		private final Socket socket;
		private DataInputStream in;
		private DataOutputStream out;
		private final Set<Integer> registered = Collections.synchronizedSet(new HashSet<Integer>());
		private volatile boolean open = true;

		Connection(Socket socket) {
			this.socket = socket;
		}

		void serve() {
			master.track(socket, true);
			try {
				in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				out = new DataOutputStream(socket.getOutputStream());
				if (handshake()) {
					while (open) {
						message(in.readInt());
					}
				}
			} catch (IOException e) {
				// the client went away
			} finally {
				open = false;
				master.track(socket, false);
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}

		private boolean handshake() throws IOException {
			byte[] two = new byte[2];
			in.readFully(two);
			if (two[0] != 0x31) {
				master.log("jobd", new String[] {"bad-version", String.valueOf(two[0])});
				return false;
			}
			out.write(new byte[] {0x31, 0});
			out.flush();
			in.readFully(two);
			if (two[0] != 0x31) {
				master.log("jobd", new String[] {"abort"});
				return false;
			}
			in.readFully(two);
			ByteArrayOutputStream token = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) > 0) {
				token.write(b);
			}
			String ipc = new String(token.toByteArray(), StandardCharsets.UTF_8);
			boolean ok = master.ipcIssued.contains(ipc);
			master.log("jobd", new String[] {"connect", ipc, ok ? "ok" : "refused"});
			if (ok) {
				master.ipcConnected.add(ipc);
			}
			out.write(new byte[] {(byte)(ok ? 0x30 : 0x2d), 0});
			out.flush();
			return ok;
		}

		private void message(int code) throws IOException {
			if (code == 22) {
				master.log("jobd", new String[] {"time"});
				synchronized (out) {
					out.writeInt((int)(System.currentTimeMillis() / 1000));
					out.flush();
				}
				return;
			}
			int length = in.readInt();
			byte[] data = new byte[Math.max(0, length)];
			in.readFully(data);
			int arg = (length >= 4) ? new DataInputStream(new java.io.ByteArrayInputStream(data)).readInt() : 0;
			String id = String.valueOf(arg);
			File dir = new File(master.dataDir, "jobd");
			switch (code) {
				case 9:
					master.log("jobd", new String[] {"request_jobs", id});
					for (Record r : readRecords(new File(dir, "jobs"))) {
						send(r);
					}
					synchronized (out) {
						out.writeInt(5);
						out.writeInt(0);
						out.flush();
					}
					startUpdates(dir);
					break;
				case 11:
					master.log("jobd", new String[] {"monitor_connect"});
					break;
				case 12:
					master.log("jobd", new String[] {"monitor_disconnect"});
					open = false;
					break;
				case 13:
				case 14:
					master.log("jobd", new String[] {code == 13 ? "register" : "register_update", id});
					registered.add(arg);
					if (code == 14) {
						for (Record r : readRecords(new File(dir, "jobs"))) {
							if (r.id == arg) {
								send(r);
							}
						}
					}
					sendDetails(dir, arg);
					break;
				case 15:
					master.log("jobd", new String[] {"deregister", id});
					registered.remove(arg);
					break;
				// A delete request gets code 7 at once, but jobd/jobs is left unchanged, so the
				// job comes back on the next initial load or register update.
				case 18:
					master.log("jobd", new String[] {"delete", id});
					send(7, arg, new byte[0]);
					break;
				// Kill, kill-all, suspend and resume are only logged: no job changes state and
				// nothing is sent back, whereas the jobs daemon this imitates acts on the jobs
				// named.
				case 20:
					master.log("jobd", new String[] {"kill", id});
					break;
				case 21:
					master.log("jobd", new String[] {"kill_all"});
					break;
				case 30:
					master.log("jobd", new String[] {"retention"});
					List<String[]> levels = new ArrayList<String[]>();
					for (String l : MasterServer.readLines(new File(dir, "retention"))) {
						String[] t = l.trim().split("\\s+");
						if (t.length >= 2 && !t[0].startsWith("#")) {
							levels.add(t);
						}
					}
					synchronized (out) {
						out.writeInt(levels.size());
						for (String[] t : levels) {
							out.writeInt(Integer.parseInt(t[0]));
							out.writeInt(Integer.parseInt(t[1]));
						}
						out.flush();
					}
					break;
				case 46:
					master.log("jobd", new String[] {"suspend", id});
					break;
				case 47:
					master.log("jobd", new String[] {"resume", id});
					break;
				default:
					master.log("jobd", new String[] {"message", String.valueOf(code), String.valueOf(length)});
			}
		}

		/** Pushes jobd/update.N files in order, one per interval, while the connection lasts. */
		private void startUpdates(final File dir) {
			Thread t = new Thread(new Runnable() {
				public void run() {
					int n = 1;
					try {
						while (open && master.isRunning()) {
							Thread.sleep(UPDATE_INTERVAL);
							File file = new File(dir, "update." + n);
							if (file.isFile()) {
								for (Record r : readRecords(file)) {
									send(r);
								}
								n++;
							}
						}
					} catch (IOException | InterruptedException e) {
						// connection closed
					}
				}
			}, "standin-jobd-updates");
			t.setDaemon(true);
			t.start();
		}

		private void sendDetails(File dir, int jobId) throws IOException {
			File tryFile = new File(new File(dir, "try"), String.valueOf(jobId));
			if (tryFile.isFile()) {
				StringBuilder text = new StringBuilder();
				for (String l : MasterServer.readLines(tryFile)) {
					text.append(l).append('\n');
				}
				send(3, jobId, text.toString().getBytes(StandardCharsets.UTF_8));
			}
			for (String l : MasterServer.readLines(new File(new File(dir, "files"), String.valueOf(jobId)))) {
				send(4, jobId, l.getBytes(StandardCharsets.UTF_8));
			}
		}

		private void send(Record r) throws IOException {
			if (r.delete) {
				send(7, r.id, new byte[0]);
				return;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(bytes);
			for (String[] f : r.fields) {
				int code = Integer.parseInt(f[0]);
				Integer number = null;
				try {
					number = Integer.valueOf(f[1].trim());
				} catch (NumberFormatException e) {
				}
				if (STRING_FIELDS.contains(code) || (number == null && !INT_FIELDS.contains(code))) {
					byte[] s = f[1].getBytes(StandardCharsets.UTF_8);
					d.writeInt(code);
					d.writeInt(s.length + 1);
					d.write(s);
					d.write(0);
				} else if (number != null) {
					d.writeInt(code);
					d.writeInt(4);
					d.writeInt(number.intValue());
				} else {
					System.err.println("standin: job " + r.id + " field " + code + " needs a number: " + f[1]);
				}
			}
			send(1, r.id, bytes.toByteArray());
		}

		private void send(int code, int jobId, byte[] payload) throws IOException {
			if (payload.length > MAX_PAYLOAD) {
				System.err.println("standin: message " + code + " for job " + jobId + " is too long, not sent");
				return;
			}
			synchronized (out) {
				out.writeInt(code);
				out.writeInt(4 + payload.length);
				out.writeInt(jobId);
				out.write(payload);
				out.flush();
			}
		}
	}
}
