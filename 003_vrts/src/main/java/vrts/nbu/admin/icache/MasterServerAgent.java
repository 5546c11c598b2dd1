package vrts.nbu.admin.icache;

import java.util.BitSet;
import java.util.Vector;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.MOM;

/**
 * Learns what a master server allows for its storage units (MasterServerInfo). The data is asked
 * for by type, one bit each: 0 the server, 1 the storage unit kinds, 2 whether remote media
 * servers are allowed (not on a Business Server), 3 the media servers, which are the SERVER and
 * MEDIA_SERVER entries of the master's configuration, read with the server's configuration
 * command "&lt;admincmd&gt;bpgetconfig" -M &lt;master&gt; SERVER MEDIA_SERVER ("NAME = value"
 * lines). The packet's message i is "" when type i was had, else the error.
 */
public class MasterServerAgent extends Agent {

	/** The data type of the media servers. */
	public static final int MEDIA_SERVERS = 3;
	private static final int NUM_DATA_TYPES = 4;

	private static final String[] DATA_TYPE_NAMES = {"server", "storage unit types",
		"remote media servers", "media servers"};

	private String[] mediaServers_ = null;

	public MasterServerAgent(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
		debugHeader_ = "ICACHE.MasterServerAgent-> ";
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	public static String getDataTypeString(int dataType) {
		return (dataType >= 0 && dataType < NUM_DATA_TYPES) ? DATA_TYPE_NAMES[dataType]
			: String.valueOf(dataType);
	}

	/**
	 * The master server's information, objects[0] a MasterServerInfo; a null mask asks for every
	 * type. The media servers are read again only when forceRefresh or not read before.
	 */
	public ServerPacket getMasterServerInfoPacket(boolean forceRefresh, BitSet dataTypeMask) {
		String[] messages = new String[NUM_DATA_TYPES];
		for (int i = 0; i < NUM_DATA_TYPES; i++)
			messages[i] = "";
		String[] mediaServers = null;
		if (dataTypeMask == null || dataTypeMask.get(MEDIA_SERVERS)) {
			ServerPacket packet = getMediaServers(forceRefresh);
			if (packet.getStatusCode() == 0)
				mediaServers = (String[]) packet.getObjects();
			else
				messages[MEDIA_SERVERS] = packet.getLocalizedNBUErrorMessage();
		}
		StorageUnitType[] types = StorageUnitType.getAllTypes();
		MasterServerInfo info = new MasterServerInfo(serverName_, types, !MOM.isBS(), mediaServers);
		return new ServerPacket(0, null, messages, new Object[] {info});
	}

	/**
	 * The master and its media servers (objects, a String[]): the master first, then the servers
	 * of its configuration and, when an agent is given, the hosts of its storage units.
	 */
	public ServerPacket getMediaServerList(boolean refresh, StorageUnitAgent storageUnitAgent,
			HostAgent hostAgent, boolean includeMaster) {
		ServerPacket packet = getMediaServers(refresh);
		if (packet.getStatusCode() != 0 || packet.getException() != null)
			return packet;
		Vector hosts = new Vector();
		String[] servers = (String[]) packet.getObjects();
		for (int i = 0; i < servers.length; i++) {
			if (includeMaster || !servers[i].equalsIgnoreCase(serverName_))
				addHost(hosts, servers[i]);
		}
		if (storageUnitAgent != null) {
			ServerPacket units = storageUnitAgent.getStorageUnitList(false);
			StorageUnitInfo[] su = (StorageUnitInfo[]) units.getObjects();
			for (int i = 0; su != null && i < su.length; i++) {
				if (su[i].getMediaServerName() != null)
					addHost(hosts, su[i].getMediaServerName());
			}
		}
		return new ServerPacket(0, null, new String[0],
			(String[]) hosts.toArray(new String[hosts.size()]));
	}

	private static void addHost(Vector hosts, String host) {
		for (int i = 0; i < hosts.size(); i++) {
			if (((String) hosts.elementAt(i)).equalsIgnoreCase(host))
				return;
		}
		hosts.addElement(host);
	}

	private synchronized ServerPacket getMediaServers(boolean refresh) {
		if (mediaServers_ != null && !refresh)
			return new ServerPacket(0, null, new String[0], mediaServers_);
		String cmd = "\"" + getNbAdminCmdPath() + "bpgetconfig\" -M "
			+ Util.getShellSafeString(serverName_, isPC()) + " SERVER MEDIA_SERVER";
		debugPrint("getMediaServers(): cmd = " + cmd);
		ServerRequestPacket srp = sendToServer(cmd);
		if (srp == null)
			return new ServerPacket(-1, exception_, null, null);
		if (srp.statusCode != 0)
			return new ServerPacket(srp.statusCode, null, new String[] {srp.errorMessage}, null);
		Vector hosts = new Vector();
		addHost(hosts, serverName_);
		for (int i = 0; srp.dataFromServer != null && i < srp.dataFromServer.length; i++) {
			String line = srp.dataFromServer[i];
			int eq = (line == null) ? -1 : line.indexOf('=');
			if (eq < 0)
				continue;
			String name = line.substring(0, eq).trim();
			String value = line.substring(eq + 1).trim();
			if ((name.equals("SERVER") || name.equals("MEDIA_SERVER")) && value.length() > 0)
				addHost(hosts, value);
		}
		mediaServers_ = (String[]) hosts.toArray(new String[hosts.size()]);
		return new ServerPacket(0, null, new String[0], mediaServers_);
	}
}
