package vrts.nbu.admin.utils;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * The lists of a master server that the search criteria offer: policies, media IDs, clients,
 * media servers and disk paths. Each is read with read...List(server) and kept per server for
 * get...List(server), which gives an empty list when nothing was read. The commands are the
 * server's documented listing commands:
 * <pre>
 * policies       bppllist -M server              one policy name per line
 * media IDs      bpmedialist -mlist -l -M server first field of each line
 * clients        bpplclients -allunique -noheader -M server    third field (hardware, OS, client)
 * media servers  bpstulist -l -M server          third field of each storage unit
 * disk paths     bpstulist -l -M server          ninth field of the disk (type 0) units
 * </pre>
 */
public class NBData {

	/** True after a read failed because the connection failed */
	public boolean bServerException = false;
	/** True after a read failed because its command failed */
	public boolean bExecCommandError = false;
	/** True when the server is of the other server kind */
	public boolean bIsBackupExec = false;
	/** True to show the error of a failed read in a dialog */
	public boolean bShowErrDlg = false;

	private UIArgumentSupplier argSupplier;
	private ServerRequest server;
	private ErrorHandler errHandler;
	private String lastStatus = "";

	private Hashtable classLists = new Hashtable();
	private Hashtable mediaIDLists = new Hashtable();
	private Hashtable clientLists = new Hashtable();
	private Hashtable mediaHostLists = new Hashtable();
	private Hashtable pathnameLists = new Hashtable();

	private static final String[] NONE = new String[0];

	/**
	 * @param parent the window over which errors show
	 */
	public NBData(UIArgumentSupplier argSupplier, ServerRequest server, Component parent) {
		this.argSupplier = argSupplier;
		this.server = server;
		java.awt.Frame frame = Util.getFrame(parent);
		errHandler = new ErrorHandler((frame != null) ? frame : argSupplier.getFrame());
	}

	/** The connection the lists are read on from now on */
	public void setNewServer(ServerRequest server) {
		this.server = server;
	}

	/** Text of the last failure */
	public void setLastStatus(String status) {
		lastStatus = status;
	}

	public String getLastStatus() {
		return lastStatus;
	}

	public void readClassList(String serverName) {
		classLists.put(serverName, read("bppllist", " -M " + serverName, 0, null));
	}

	public void readMediaIDList(String serverName) {
		mediaIDLists.put(serverName, read("bpmedialist", " -mlist -l -M " + serverName, 0, null));
	}

	public void readClientList(String serverName) {
		clientLists.put(serverName, read("bpplclients", " -allunique -noheader -M " + serverName, 2, null));
	}

	public void readMediaHostList(String serverName) {
		mediaHostLists.put(serverName, read("bpstulist", " -l -M " + serverName, 2, null));
	}

	public void readMediaPathnameList(String serverName) {
		pathnameLists.put(serverName, read("bpstulist", " -l -M " + serverName, 8, "0"));
	}

	public String[] getClassList(String serverName) {
		return get(classLists, serverName);
	}

	public String[] getMediaIDList(String serverName) {
		return get(mediaIDLists, serverName);
	}

	public String[] getClientList(String serverName) {
		return get(clientLists, serverName);
	}

	public String[] getMediaHostList(String serverName) {
		return get(mediaHostLists, serverName);
	}

	public String[] getMediaPathnameList(String serverName) {
		return get(pathnameLists, serverName);
	}

	/**
	 * The clients of the console's server, read the first time they are asked for.
	 */
	public String[] getClientList() {
		String serverName = argSupplier.getServerName();
		if (clientLists.get(serverName) == null)
			readClientList(serverName);
		return getClientList(serverName);
	}

	private static String[] get(Hashtable lists, String serverName) {
		String[] list = (serverName == null) ? null : (String[]) lists.get(serverName);
		return (list == null) ? NONE : list;
	}

	/**
	 * Runs "&lt;admincmd&gt;program" options and returns the distinct values of one field of its
	 * lines, in their order; with type set only lines whose second field is that type count.
	 * Fields are separated by blanks, a field in double quotes may hold blanks, "*NULL*" is
	 * empty. Status 227 (nothing found) gives an empty list; another failure gives an empty list,
	 * sets the error flags and, with bShowErrDlg, shows the error.
	 */
	private String[] read(String program, String options, int field, String type) {
		Vector values = new Vector();
		if (server == null)
			return NONE;
		String command = "\"" + server.getNBAdmincmdPath() + program + "\"" + options;
		try {
			ServerRequestPacket srp = server.execCommand(command, true);
			if (srp.statusCode != 0) {
				if (srp.statusCode != 227) {
					bExecCommandError = true;
					lastStatus = srp.errorMessage;
					if (bShowErrDlg)
						errHandler.execCommandError(srp);
				}
				return NONE;
			}
			for (int i = 0; srp.dataFromServer != null && i < srp.dataFromServer.length; i++) {
				String[] fields = fields(srp.dataFromServer[i]);
				if (fields.length <= field || (type != null && (fields.length < 2 || !type.equals(fields[1]))))
					continue;
				String value = fields[field];
				if (value.length() > 0 && !value.equals("*NULL*") && !values.contains(value))
					values.addElement(value);
			}
		} catch (ServerException e) {
			bServerException = true;
			lastStatus = e.getErrorMsg();
			Debug.println(4, "NBData: " + command + ": " + lastStatus);
			if (bShowErrDlg)
				errHandler.serverException(e);
			return NONE;
		}
		String[] list = new String[values.size()];
		values.copyInto(list);
		return list;
	}

	private static String[] fields(String line) {
		Vector fields = new Vector();
		int i = 0;
		int n = (line == null) ? 0 : line.length();
		while (i < n) {
			while (i < n && Character.isWhitespace(line.charAt(i)))
				i++;
			if (i >= n)
				break;
			int start = i;
			if (line.charAt(i) == '"') {
				int end = line.indexOf('"', i + 1);
				end = (end < 0) ? n : end;
				fields.addElement(line.substring(i + 1, end));
				i = end + 1;
			} else {
				while (i < n && !Character.isWhitespace(line.charAt(i)))
					i++;
				fields.addElement(line.substring(start, i));
			}
		}
		String[] result = new String[fields.size()];
		fields.copyInto(result);
		return result;
	}
}
