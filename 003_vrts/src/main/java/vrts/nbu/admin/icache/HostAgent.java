package vrts.nbu.admin.icache;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.VMConstants;
import vrts.nbu.admin.EmptyCacheException;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.common.ApplicationConstants;

public final class HostAgent extends Agent implements LocalizedConstants
		, ApplicationConstants, VMConstants {

	/**
	 * Prefixes of the output lines that the parsers below match with startsWith.
	 */
	private static final String INITIAL_SAVDBHOST = "SAVDBHOST";
	private static final String INITIAL_DEVICEHOST = "DEVICEHOST";
	private static final String INITIAL_ROBOT = "ROBOT";
	private static final String INITIAL_HOSTTYPE_TOKEN = "HOSTTYPE";
	public static final String INITIAL_MMRELVERSION_TOKEN = "MMRELVERSION";
	private static final String INITIAL_DEVVOLGROUP = "DEVVOLGROUP";
	private static final String INITIAL_GDBHOST = "GDBHOST";

	/**
	 * The leading and trailing spaces matter, because these strings are appended directly between
	 * other command arguments.
	 */
	public static final String DELETE_HOST = " -delete_host ";
	public static final String ADD_HOST = " -add_host ";

	/**
	 * Both tables are static and keyed by server name, so all HostAgent instances for a server
	 * share its GlobalInfo and its lock object.
	 */
	private static Hashtable globalInfoTable_ = new Hashtable();
	private static Hashtable lockTable_ = new Hashtable();

	/**
	 * This constructor requires an argument supplier that can return the name
	 * of the server.
	 */
	public HostAgent(UIArgumentSupplier as) {
		super(as);
		debugHeader_ = "ICACHE.HostAgent-> ";
		setArgumentSupplierAgentSpecific();

		// The check-then-put steps for both tables run under one lock. Agents built on different
		// threads for the same server therefore share one GlobalInfo and one lock object. Entries
		// are never replaced here, so every synchronized block on lockTable_.get(serverName_) uses
		// the same monitor for the life of the process.
		synchronized (globalInfoTable_) {
			if (globalInfoTable_.get(serverName_) == null) {
				globalInfoTable_.put(serverName_, new GlobalInfo());
			}
			if (lockTable_.get(serverName_) == null) {
				lockTable_.put(serverName_, new Object());
			}
		}
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	/**
	 * Returns a device hosts global database host setting.
	 * 
	 * @param hostname
	 *            The name of the host to query.
	 * @param refresh
	 *            If <i>true</i> don't use previously retrieved value from
	 *            internal list if one exists.
	 */
	public ServerPacket getGlobalDBHost(String hostname, boolean refresh) {
		if (Util.isBlank(hostname)) {
			errorPrint("getGlobalDBHost(): ERROR - null/blank hostname arg");
			return null;
		}
		boolean debug = Debug.doDebug(8);
		String dbgHeader = "";
		if (debug)
			dbgHeader = "getGlobalDBHost(" + hostname + "," + refresh + "): ";

		ServerPacket packet = null;

		packet = ICache.getCachedData(21, hostname);
		if (packet != null && !refresh) {
			if (debug)
				debugPrint(dbgHeader + "returning cached data; packet: "
						+ packet);
			return packet;
		}

		String[] data = null;
		String cmd = "";

		try {
			//
			// Format of command is:
			// "<cmd path>vmglob" -h <host> -get_gdbhost
			StringBuffer buf = new StringBuffer(200);
			char q = '"';
			//
			buf.append(q);

			// Get the directory where the NB binaries reside.
			buf.append(getNbVmAdminCmdPath());
			buf.append("vmglob\" -h ");
			buf.append(shellArg(hostname));
			buf.append(" -get_gdbhost ");
			cmd = buf.toString();

			if (debug) {
				debugPrint(dbgHeader + "cmd = " + buf);
			}

			ServerRequestPacket srp = sendToServer(cmd);
			if (debug) {
				debugPrint(dbgHeader + "RECEIVED SERVER REPLY: " + srp);
			}
			// If sendToServer returns null, this line throws. The catch block below then turns
			// that into status -1.
			statusCode_ = srp.statusCode;
			if (statusCode_ == 0) {
				data = srp.dataFromServer;
			}
			else {
				messages_ = new String[] { srp.errorMessage };
			}
		}
		catch (Exception e) {
			exception_ = e;
			statusCode_ = -1;
		}
		packet = new ServerPacket(statusCode_, exception_, messages_, data);

		if (debug) {
			debugPrint(dbgHeader + "packet: " + packet);
		}

		// Only successful packets are cached, so a failed lookup is tried again on the next call.
		if (statusCode_ == 0) {
			ICache.updateCache(21, hostname, packet);
		}

		return packet;
	}

	/**
	 * Sets a device host's global database host setting.
	 * 
	 * @param hostname
	 *            The name of the host to receive the value.
	 * @param gdbHost
	 *            The hostname value to be set.
	 */
	public ServerPacket setGlobalDBHost(String hostname, String gdbHost) {
		if (Util.isBlank(hostname) || Util.isBlank(gdbHost)) {
			errorPrint("setGlobalDBHost(" + hostname + "," + gdbHost
					+ "): ERROR - null/blank hostname or gdbhost arg");
			return null;
		}
		boolean debug = Debug.doDebug(8);
		String dbgHeader = "";
		if (debug)
			dbgHeader = "setGlobalDBHost(" + hostname + "," + gdbHost
					+ "): ";

		ServerPacket packet = null;

		String cmd = "";

		try {
			//
			// Format of command is:
			// "<cmd path>vmglob" -h <host> -set_gdbhost <gdbhost>
			StringBuffer buf = new StringBuffer(200);
			char q = '"';
			//
			buf.append(q);

			// Get the directory where the NB binaries reside.
			buf.append(getNbVmAdminCmdPath());
			buf.append("vmglob\" -h ");
			buf.append(shellArg(hostname));
			buf.append(" -set_gdbhost ");
			buf.append(shellArg(gdbHost));
			cmd = buf.toString();

			if (debug) {
				debugPrint(dbgHeader + "cmd = " + buf);
			}

			ServerRequestPacket srp = sendToServer(cmd);

			HostInfo hostInfo = null;
			GlobalInfo gi = getGlobalInfo(hostname);
			if (gi != null) {
				hostInfo = gi.getHostInfo(hostname);
			}

			if (srp == null) {
				statusCode_ = -1;
				if (hostInfo != null) {
					hostInfo.setInfoComplete(false);
				}
				errorPrint("setGlobalDBHost(" + hostname + "," + gdbHost
						+ "): ERROR - null packet");
			}
			else {
				if (debug) {
					debugPrint(dbgHeader + "RECEIVED SERVER REPLY: " + srp);
				}
				statusCode_ = srp.statusCode;
				if (statusCode_ == 0) {
					messages_ = srp.dataFromServer;
				}
				else {
					messages_ = new String[] { srp.errorMessage };
				}
				// A non-null reply updates the HostInfo with gdbHost, even when the reply's status
				// is non-zero.
				if (hostInfo != null) {
					hostInfo.setGlobalDatabaseHost(gdbHost);
				}
			}
		}
		catch (Exception e) {
			exception_ = e;
			statusCode_ = -1;
			e.printStackTrace(Debug.out);
		}
		// remove the info from the cache so it is refreshed
		ICache.updateCache(21, hostname, true);
		// Both entries are dropped whether or not the command succeeded, so the next reads query
		// the server again.
		ICache.updateCache(14, serverName_, true);
		packet = new ServerPacket(statusCode_, exception_, messages_, null);

		if (debug) {
			debugPrint(dbgHeader + "packet: " + packet);
		}

		return packet;
	}

	/**
	 * Returns indication of whether a device host's global database data is
	 * cached in the internal list.
	 */
	public boolean isGlobalDBHostCached(String hostname) {
		if (Util.isBlank(hostname)) {
			errorPrint("isGlobalDBHostCached(): ERROR - null/blank hostname arg");
			return false;
		}
		ServerPacket packet = ICache.getCachedData(21, hostname);
		if (packet != null) {
			if (Debug.doDebug(8))
				debugPrint("isGlobalDBHostCached(" + hostname
						+ "): data is cached; packet: " + packet);
			return true;
		}
		return false;
	}

	/**
	 * Retrieves device data for the given device host from the server and
	 * stores it in the global info.
	 */
	public ServerPacket setHostInfo(String host, boolean oRefresh) 
	{

		return executeVminitlistsCommand(host, 7);

	}

	/**
	 * Returns device data for the given device host from the server.
	 */
	public ServerPacket getHostInfo(String host, boolean oRefresh) {
		// A fresh HostInfo is passed in, so setHostInfoDevices skips the robot and drive lines and
		// leaves the shared global info alone. Attribute loading and the sync prompt are turned
		// off for this query.
		HostInfo hInfo = new HostInfo(host);

		ServerPacket oSrp = executeVminitlistsCommand(serverName_, host,
				7, hInfo, getGlobalInfo(host), false, false);

		ServerPacket retPkt = new ServerPacket(oSrp.getStatusCode(),
				oSrp.getException(), oSrp.getMessages(),
				new HostInfo[] { hInfo });
		return retPkt;
	}

	/**
	 * Retrieves device data for the host identified by the given host info.
	 */
	public ServerPacket setHostType(HostInfo hInfo) {
		ServerPacket sp = executeVminitlistsCommand(hInfo, 7);

		return sp;
	}

	/**
	 * Adds a device host to, or deletes it from, the global device database.
	 */
	public ServerPacket addOrDeleteGlobalHostInfo(String masterServerName,
			String devHost, String modArg) {

		ServerRequestPacket srp = null;

		ServerPacket sP = null;
		GlobalInfo gI = getGlobalInfo();

		// Any modArg other than ADD_HOST is handled as a delete. The delete path needs devHost to
		// already be present in the global info.
		if (modArg.equals(ADD_HOST)) {
			gI.addHostInfo(new HostInfo(devHost));
			// The add path checks the host's devices before synchronizing. That packet is returned
			// as it is, so the status fields below are not used for an add.
			sP = synchronizeGlobalDatabase(gI.getHostInfo(devHost), true);
		}
		else {
			HostInfo hi = gI.getHostInfo(devHost);

			int drivesToBeRemoved = hi.getRobotInfo().length
					+ hi.getAllDriveInfo().length;
			// format of command is:
			// <path>vmglob -h master -delete -devhost <hostname>
			StringBuffer cmd = new StringBuffer(200);
			char q = '"';

			cmd.append(q);
			cmd.append(getNbVmAdminCmdPath());
			cmd.append("vmglob\" -h ");
			cmd.append(shellArg(serverName_)); // server/master
			cmd.append(" -delete -devhost ");
			cmd.append(shellArg(devHost));

			srp = sendToServer(cmd.toString());

			if (srp == null) {
				statusCode_ = -1;
				if (Debug.doDebug(4))
					errorPrint("addOrDeleteHostInfo(): Null packet");
			}
			else {
				statusCode_ = srp.statusCode;
				// drivesToBeRemoved was counted before the delete command ran. When the host had
				// no robots or drives, a successful status 0 becomes 1 so that the caller shows
				// the "no devices defined" message.
				if (drivesToBeRemoved == 0) {
					if (statusCode_ == 0)
						statusCode_ = 1;
					messages_ = new String[] {
							LocalizedConstants.ERRORMSG_NO_DEVICES_ARE_DEFINED,
							srp.errorMessage };
				}
				else {
					messages_ = new String[] { srp.errorMessage };
				}

			}

		}

		if (sP == null) {
			sP = new ServerPacket(statusCode_, exception_, messages_, null);
		}
		return sP;
	}

	/**
	 * Adds or deletes a device host on the given host using vmquery.
	 */
	public ServerPacket addOrDeleteHostInfo(
			String host, String devHost, String modArg) {
		ServerRequestPacket srp = null;

		// format of command is:
		// <path>vmquery -h <host> <modArg> <hostname>
		StringBuffer cmd = new StringBuffer(200);
		char q = '"';

		cmd.append(q);
		cmd.append(getNbVmAdminCmdPath());
		cmd.append("vmquery\" -h ");
		cmd.append(shellArg(host));
		// modArg goes in without escaping and must carry its own surrounding spaces, as ADD_HOST
		// and DELETE_HOST do.
		cmd.append(modArg); // the " xxx" string
		cmd.append(shellArg(devHost)); // the device host name

		srp = sendToServer(cmd.toString());

		if (srp == null) {
			statusCode_ = -1;
			if (Debug.doDebug(4))
				errorPrint("addOrDeleteHostInfo(): Null packet");
		}
		else {
			statusCode_ = srp.statusCode;
			messages_ = new String[] { srp.errorMessage };
		}

		// Drop the cached host lists so they are reloaded on next request.
		ICache.updateCache(14, serverName_, true);

		ServerPacket sP = new ServerPacket(statusCode_, exception_, messages_,
				null);
		return sP;
	}

	/**
	 * Returns media manager data for the entry's parent host from the server.
	 */
	public ServerPacket getMediaManagerInfo(boolean oRefresh) {
		ServerPacket retPkt = getMediaManagerInfo(serverName_, oRefresh);
		return retPkt;
	}

	/**
	 * Returns media manager data for the specified host from the server.
	 */
	public ServerPacket getMediaManagerInfo(String host, boolean oRefresh) {

		if (Util.isBlank(host)) {
			errorPrint("getMediaManagerInfo(): ERROR - null/empty argument.");
			return null;
		}

		ServerPacket oSrp;

		// If no refresh request, check the cache first to see if
		// we have host information that has been retrieved previously.

		if ((oSrp = ICache.getCachedData(9, host)) != null) {
			if (oRefresh == false) {
				// If the cache is not to be refreshed, just return it.
				return oSrp;
			}
		}

		oSrp = executeVminitlistsCommand(host);
		return oSrp;
	}

	/**
	 * Executes a <b>vminitlists -h &lt;host&gt; -javalist -verbose -b</b>
	 * command and returns the resulting server packet.
	 * 
	 * @param host
	 *            The name of the host about whom media manager information is
	 *            being requested.
	 */
	private ServerPacket executeVminitlistsCommand(String host) {
		return executeVminitlistsCommand(host, null, 9, null);
	}

	/**
	 * Executes a <b>vminitlists -h &lt;serverName&gt; -javalist -devhost
	 * &lt;clientName&gt;</b> command and returns the resulting server packet.
	 * 
	 * @param hInfo
	 *            HostInfo object identifying the host to query.
	 */
	private ServerPacket executeVminitlistsCommand(HostInfo hInfo,
			int agtIdentifierNumber) {
		return executeVminitlistsCommand(serverName_, null,
				agtIdentifierNumber, hInfo);
	}

	/**
	 * Executes a <b>vminitlists -h &lt;serverName&gt; -javalist -devhost
	 * &lt;clientName&gt;</b> command and returns the resulting server packet.
	 * 
	 * @param clientHost
	 *            The name of the host about whom device information is being
	 *            requested.
	 */
	private ServerPacket executeVminitlistsCommand(String clientHost,
			int agtIdentifierNumber) {
		return executeVminitlistsCommand(serverName_, clientHost,
				agtIdentifierNumber, null);
	}

	/**
	 * Executes a vminitlists command and returns the resulting server packet.
	 * 
	 * @param serverHost
	 *            The name of the server on which the command should be run.
	 * @param clientHost
	 *            The name of the host about whom device information is being
	 *            requested. If the req type is not a device request this may be
	 *            null.
	 * @param requestType
	 *            The type of data being requested.
	 */
	private ServerPacket executeVminitlistsCommand(String serverHost,
			String clientHost, int requestType, HostInfo hInfo) {
		return executeVminitlistsCommand(serverHost, clientHost, requestType,
				hInfo, getGlobalInfo(), true, true);
	}

	/**
	 * Executes a vminitlists command and returns the resulting server packet.
	 * 
	 * @param serverHost
	 *            The name of the server on which the command should be run.
	 * @param clientHost
	 *            The name of the host about whom device information is being
	 *            requested. If the req type is not a device request this may be
	 *            null.
	 * @param requestType
	 *            The type of data being requested.
	 * @param refreshAttributes
	 *            whether the external media attributes of the server are
	 *            loaded first
	 * @param syncGlobalDB
	 *            whether the user is offered to synchronize a differing global
	 *            database host
	 */
	private ServerPacket executeVminitlistsCommand(String serverHost,
			String clientHost, int requestType, HostInfo hInfo,
			GlobalInfo globalData, boolean refreshAttributes,
			boolean syncGlobalDB) {
		try {
			// If the external attributes cannot be loaded (EmptyCacheException), the command still
			// runs without them.
			if (refreshAttributes) {
				OVMedia.getExternalAttributes(serverHost);
			}
		}
		catch (EmptyCacheException pOob_ece) {
			// continue running
		}
		ServerRequestPacket srp = null;

		// format of command is:
		// "<cmd path>vminitlists" -h <host> -javalist
		// -verbose -b | -devhost <hostname>
		StringBuffer cmd = new StringBuffer(30);
		char q = '"';

		cmd.append(q);
		cmd.append(getNbVmAdminCmdPath());
		cmd.append("vminitlists\" -h ");
		cmd.append(shellArg(serverHost));
		cmd.append(" -javalist ");
		// Only types 9 and 7 build a command. Any other type returns null before anything is sent.
		// For type 7, the host name from hInfo takes precedence over clientHost.
		switch (requestType) {
		case 9:
			//
			cmd.append(" -verbose ");
			cmd.append(" -b ");
			break;

		case 7:
			//
			cmd.append(" -devhost ");
			if (hInfo == null) {
				cmd.append(shellArg(clientHost));
			}
			else {
				cmd.append(shellArg(hInfo.getHostname()));
			}
			break;

		default:
			if (Debug.doDebug(4))
				errorPrint("executeVminitlistsCommand(): Unknown data type.");
			return null;
		}

		srp = sendToServer(cmd.toString());
		debugPrint("RECEIVED SERVER REPLY: " + srp);

		ServerPacket sP = null;

		if (srp == null) {
			statusCode_ = -1;
			if (Debug.doDebug(4))
				errorPrint("getMediaManagerInfo(): Null packet");
		}
		else {

			// A blank error text is replaced with the default message, so a failed packet always
			// carries some text.
			if (srp.statusCode != 0) {
				statusCode_ = srp.statusCode;
				messages_ = new String[] { (Util.isBlank(srp.errorMessage) ? LocalizedConstants.ERRORMSG_DEFAULT
						: srp.errorMessage) };
			}
			else {
				if (requestType == 9) {
					sP = createMediaManagerInfo(serverHost, srp);
				}
				else if (requestType == 7) {
					sP = setHostInfoDevices(clientHost, srp, hInfo,
							globalData, syncGlobalDB);
				}
			}
		}
		// sP stays null after a null or failed reply. The packet is then built from the agent's
		// current status fields.
		if (sP == null) {
			sP = new ServerPacket(statusCode_, exception_, messages_, null);
		}

		return sP;
	}

	/**
	 * Applies the device data of a vminitlists reply to the host info and,
	 * when the host info is taken from the global info, to its robots and
	 * drives.
	 */
	private ServerPacket setHostInfoDevices(String clientHost,
			ServerRequestPacket srp, HostInfo pHInfo, GlobalInfo globalData,boolean syncGlobalDB) {
		Vector missingDrives = new Vector(10);
		boolean gotGlobalInfo = false;
		RobotInfo ri = null;
		DriveInfo di = null;
		int statusCode;

		// This lock serializes changes to the shared HostInfo, RobotInfo and DriveInfo objects
		// with getGlobalInfo, SyncGlob and synchronizeGlobalDatabase, which all use the same
		// per-server object.
		synchronized (lockTable_.get(serverName_)) {

			// If we need to grab the global info for this host
			// this must be done first.
			if (pHInfo == null) {
				//
				pHInfo = globalData.getHostInfo(clientHost);
				gotGlobalInfo = true;
				//
			}
			if (clientHost == null) {
				clientHost = pHInfo.getHostname();
			}
			// Only a DEVVOLGROUP line sets this flag to true. Clearing it first means a reply
			// without that line leaves it false, rather than keeping the value from an earlier
			// query.
			pHInfo.setVolumeDatabaseHost(false);
			for (int i = 0; i < srp.dataFromServer.length; i++) {
				String line = srp.dataFromServer[i];

				if (line == null) {
					continue;
				}
				line = line.trim();
				String[] tokens = tokenize(line);

				if (line.startsWith(INITIAL_HOSTTYPE_TOKEN)) {

					pHInfo.setHostType(new Integer(tokens[1]));

				}
				else if (line.startsWith(INITIAL_MMRELVERSION_TOKEN)) {

					// The version text and the version number are both optional tokens. A missing
					// one is set to null, so a value from an earlier reply does not remain.
					String version = null;
					if (tokens.length > 1) {
						version = tokens[1];
					}
					pHInfo.setMMReleaseVersion(version);

					if (tokens.length > 2) {
						pHInfo.setMMReleaseVersionNumber(tokens[2]);
					}
					else {
						pHInfo.setMMReleaseVersionNumber(null);
					}

				}
				else if (gotGlobalInfo && line.startsWith(INITIAL_ROBOT))
				//
				{
					// Robot and drive lines are applied only to the shared global info. A robot is
					// looked up by tokens[1] and a drive by tokens[3], each on clientHost. An
					// entry that is not found is added to missingDrives by label, and the returned
					// packet carries that list.
					ri = globalData.getRobotInfo(tokens[1], clientHost);

					if (ri == null) {
						debugPrint("Could not find robot " + tokens[1]
								+ " on " + clientHost);
						missingDrives.add(vrts.nbu.LocalizedConstants.LB_Robot + " " + tokens[1]);
					}
					else {
						ri.initialize(line);
					}
				}
				else if (gotGlobalInfo && line.startsWith("DRIVE"))
				//
				{
					// ensure that the identified global drive exists
					di = globalData.getDriveInfo(tokens[3], clientHost);

					if (di == null) {
						debugPrint("Could not find drive " + tokens[3]
								+ " on " + clientHost + " num = "
								+ tokens[7]);
						missingDrives.add(vrts.nbu.LocalizedConstants.LB_Drive + " " + tokens[3]);
					}
					else {
						di.initialize(line);
					}
				}
				else if (line.startsWith(INITIAL_DEVVOLGROUP)) {
					pHInfo.setVolumeDatabaseHost(true);
				}
				else if (line.startsWith(INITIAL_DEVICEHOST)) {
					// Only a line of exactly 4 tokens sets the status. Any other form leaves the
					// status as it was.
					if (tokens.length == 4) {
						pHInfo.setStatus(new Integer(tokens[3]));
					}
				}
				else if (line.startsWith(INITIAL_SAVDBHOST)) {
					pHInfo.setVolDBHost(tokens[1]);
				}
				else if (line.startsWith(INITIAL_GDBHOST)) {
					pHInfo.setGlobalDatabaseHost(tokens[1]);
				}
			}
			// The status comes from the last DEVICEHOST line with exactly 4 tokens. If there is no
			// such line, the HostInfo keeps its earlier value. Status 0 and status 7 (device
			// daemon not active) both mark the info complete; every other non-zero status leaves
			// it as it was.
			statusCode = pHInfo.getStatus();
			if (statusCode == 0) {
				pHInfo.setInfoComplete(true);
			}
			else {
				messages_ = new String[] { localizeStatusErrorMsg(pHInfo
						.getStatus(), clientHost) };
				if (statusCode == 7) {
					pHInfo.setInfoComplete(true);
				}
			}
			//
			// If the host is reachable and runs 4.5 or later, and its global
			// database host differs from the master's, offer to set it.
			if (syncGlobalDB && statusCode != 70) {
				if (pHInfo.getMMReleaseVersionNumber() >= 450000
						&& !HostnameValidator
								.isSameHost(pHInfo.getGlobalDatabaseHost(),
										globalData.getGlobalDatabaseHost())) {

					// The dialog runs in SyncGlob, not here. SyncGlob takes the same per-server
					// lock on its own for the updates it makes.
					try {
						SyncGlob sg = new SyncGlob(pHInfo, globalData);
						CommonUtil.invokeLater(sg);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}

		// --------------------------------------------------------
		// Now get the shared memory drive data
		// --------------------------------------------------------
		if (globalData != null && pHInfo.getStatus() == 0) {
			String[] shMemDriveData = getSharedMemoryDriveData(clientHost);

			synchronized (lockTable_.get(serverName_)) {
				int numDrives = shMemDriveData.length;
				for (int i = 0; i < numDrives; i++) {
					String token = shMemDriveData[i];
					if (Util.isBlank(token)) {
						continue;
					}
					token = token.trim();

					// the drive name is token #38
					String vdname = tokenize(token)[38];
					di = globalData.getDriveInfo(vdname, clientHost);
					if (di != null) {
						di.initializeSharedMemInfo(token);
					}
				}
			}
		}
		// --------------------------------------------------------

		//
		if (statusCode != 70
				&& pHInfo.getMMReleaseVersionNumber() < 450000) {
			// This overrides the status for any reachable host whose version number is below
			// 450000, even when the query succeeded. It also replaces messages_. Only the returned
			// packet changes; the HostInfo keeps the status parsed above. Status 70 is skipped
			// because an unreachable host has reported no version.
			statusCode = 146;
			messages_ = new String[] { Util.format(
					LocalizedConstants.FMT_The_version_of_NetBackup
					, pHInfo.getHostname()) };

		}
		// --------------------------------------------------------
		String[] bads = null;
		if (missingDrives.size() > 0) {
			bads = new String[missingDrives.size()];
			missingDrives.copyInto(bads);
		}
		ServerPacket sp = new ServerPacket(statusCode, exception_, messages_,
				bads);
		return sp;
	}

	/**
	 * Asks the user whether a device host's global database host should be
	 * set to the master's one and sets it if confirmed.
	 */
	private class SyncGlob implements Runnable {
		private HostInfo hi_ = null;
		private GlobalInfo gi_ = null;

		public SyncGlob(HostInfo hi, GlobalInfo gi)
		{
			hi_ = hi;
			gi_ = gi;
		}

		public void run()
		{
			//
			// Confirm with the user whether a sync should occur.
			String message = Util.format(LocalizedConstants.FMT_The_Global_Device_Database_for
					, hi_.getHostname());
			String title = MMLocalizedConstants.DG_Global_Device_Database;
			boolean yorn = BaseDialog.displayYesNoMessage(argumentSupplier_.getFrame(), title, message);
			if (yorn) {
				//
				ServerRequestPacket srp = null;
				// format of command is:
				// "<cmd path>vmglob" -h <host> -set_gdbhost <gdbhost>
				StringBuffer cmd = new StringBuffer(200);
				char q = '"';
				//
				cmd.append(q);

				// Get the directory where the NB binaries reside.
				cmd.append(getNbVmAdminCmdPath());
				cmd.append("vmglob\" -h ");
				cmd.append(shellArg(hi_.getHostname()));
				cmd.append(" -set_gdbhost ");
				cmd.append(shellArg(gi_.getGlobalDatabaseHost()));
				srp = sendToServer(cmd.toString());
				synchronized (lockTable_.get(serverName_)) {
					if (srp == null) {
						hi_.setInfoComplete(false);
						if (Debug.doDebug(4))
							errorPrint("setHostInfoDevices(): Null packet");
					}
					else {
						messages_ = new String[] { srp.errorMessage };
						// The HostInfo takes the master's value for any non-null reply, whatever
						// the reply's status.
						hi_.setGlobalDatabaseHost(gi_
								.getGlobalDatabaseHost());
					}
				}
			}
			else {
				messages_ = new String[] { Util.format(
						LocalizedConstants.FMT_Warning_Failure_to_update
						, hi_.getHostname()) };
				synchronized (lockTable_.get(serverName_)) {
					hi_.setInfoComplete(false);
				}
			}

		}
	}

	/**
	 * Returns the shared memory drive data lines of the given host, or an
	 * empty array if none could be retrieved.
	 */
	private String[] getSharedMemoryDriveData(String hostname) {
		ServerRequestPacket srp = null;
		// The result is never null. A null reply, a failed status or empty data all give an empty
		// array, so callers can loop over it without checking.
		String[] driveData = new String[0];
		// format of command is:
		// "<cmd path>vmoprcmd" -h <host> -shmdrive

		StringBuffer cmd = new StringBuffer(30);
		char q = '"';

		cmd.append(q);
		cmd.append(getNbVmAdminCmdPath());
		cmd.append("vmoprcmd\" -h ");
		cmd.append(shellArg(hostname));
		cmd.append(" -shmdrive ");

		srp = sendToServer(cmd.toString());
		debugPrint("RECEIVED SERVER REPLY: " + srp);

		if (srp == null) {
			if (Debug.doDebug(4))
				errorPrint("getSharedMemoryDriveData(): Null packet");
		}
		else {
			if (srp.statusCode != 0) {
				String message = (Util.isBlank(srp.errorMessage) ? LocalizedConstants.ERRORMSG_DEFAULT
						: srp.errorMessage);
				if (Debug.doDebug(4))
					errorPrint("getSharedMemoryDriveData(): "
							+ message);
			}
			else {
				if (srp.dataFromServer != null
						&& srp.dataFromServer.length > 0) {
					driveData = srp.dataFromServer;
				}
			}
		}

		return driveData;
	}

	/**
	 * Produces a <code>MediaManagerInfo</code> object from the result of an
	 * executed command.
	 */
	private ServerPacket createMediaManagerInfo(String target,
			ServerRequestPacket srp) {
		if (Util.isBlank(target)) {
			return null;
		}
		if (srp == null) {
			return null;
		}

		Vector pools = new Vector(10);
		Vector groups = new Vector(10);
		// If the reply has no HOSTTYPE or MMRELVERSION line, the info gets -1 or an empty version
		// string.
		int hostType = -1;
		String mmVersion = "";

		for (int i = 0; i < srp.dataFromServer.length; i++) {
			String line = srp.dataFromServer[i];

			if (line == null) {
				continue;
			}

			line = line.trim();

			if (line.startsWith("VOLGROUP")) {
				groups.addElement(new VolumeGroupInfo(line));
			}
			else if (line.startsWith("VOLPOOL")) {
				pools.addElement(new VolumePoolInfo(line));
			}
			else if (line.startsWith(INITIAL_HOSTTYPE_TOKEN)) {
				String[] tok = tokenize(line);
				hostType = new Integer(tok[1]).intValue();
			}
			else if (line.startsWith(INITIAL_MMRELVERSION_TOKEN)) {
				String[] tok = tokenize(line);
				mmVersion = tok[1];
			}
		}

		// ***********************************************************
		// Create volume pool info.
		VolumePoolInfo[] poolsInfo = null;

		if (pools.size() > 0) {
			poolsInfo = new VolumePoolInfo[pools.size()];
			pools.copyInto(poolsInfo);
		}
		else {
			poolsInfo = new VolumePoolInfo[0];
		}

		// ***********************************************************
		// Create volume group info.
		VolumeGroupInfo[] groupsInfo = null;
		if (groups.size() > 0) {
			groupsInfo = new VolumeGroupInfo[groups.size()];
			groups.copyInto(groupsInfo);
		}
		else {
			groupsInfo = new VolumeGroupInfo[0];
		}

		// ***********************************************************
		// Query the server for the scratch pool and mark it.
		ServerRequestPacket srp2 = null;
		// format of command is:
		// "<cmd path>vmpool" -h <target> -listscratch
		StringBuffer cmd = new StringBuffer(30);
		char q = '"';

		cmd.append(q);
		cmd.append(getNbVmAdminCmdPath());
		cmd.append("vmpool\" -h ");
		cmd.append(shellArg(target));
		cmd.append(" -listscratch ");

		srp2 = sendToServer(cmd.toString());

		// The scratch pool is read only when the command succeeded and returned at least 3 lines.
		// Only the first pool with that name is marked. If the query fails, no pool is marked, but
		// the info is still returned and cached.
		if (srp2 != null && srp2.statusCode == 0
				&& srp2.dataFromServer.length > 2) {
			// The scratch pool name is the third line of the reply.
			String scratchPoolName = srp2.dataFromServer[2].trim();
			for (int i = 0; i < poolsInfo.length; i++) {
				String poolName = poolsInfo[i].getVolumePoolName();
				if (poolName.equals(scratchPoolName)) {
					poolsInfo[i].isScratchPool(true);
					break;
				}
			}
		}

		// The command's status goes into the info, while the info's own status is forced to 0. The
		// packet carries the agent's current status fields. The cache is updated whatever the
		// scratch pool query returned.
		MediaManagerInfo mmi = new MediaManagerInfo(target, poolsInfo,
				groupsInfo, hostType, mmVersion, srp.statusCode);
		mmi.setStatus(0);

		ServerPacket sp = new ServerPacket(statusCode_, exception_, messages_,
				new MediaManagerInfo[] { mmi });

		// Update the cache
		ICache.updateCache(9, target, sp);

		return sp;
	}

	/**
	 * Returns the global device database information of the server.
	 */
	public ServerPacket getGlobalInfo(boolean oRefresh) {
		ServerPacket oSrp;

		// If no refresh request, check the cache first to see if
		// we have host information that has been retrieved previously.

		if ((oSrp = ICache.getCachedData(14, serverName_)) != null) {
			if (oRefresh == false) {
				// If the cache is not to be refreshed, just return it.
				return oSrp;
			}
		}

		// Get current global info entity
		GlobalInfo mi = getGlobalInfo();

		// Now run the following commands.
		// vmglob -h <serverName> -listall -java
		//
		// use a lock to allow better synchronization with other gui
		// widgets refreshing data in parallel on other threads.
		synchronized (lockTable_.get(serverName_)) {
			// Get a hold of the original device hosts before the update.
			HostInfo[] orgHosts = mi.getHostInfo();

			oSrp = executeVmglobCommand(serverName_);

			if (oSrp.getStatusCode() == 0) {
				// Store the info for the server
				ICache.updateCache(14, serverName_, oSrp);

				// orgHosts comes from before the reload, so these flags describe the old state.
				// Each host whose data was complete and that still exists gets its device data
				// fetched again. That call may also post a global database prompt for it.
				if (orgHosts != null) {
					for (int i = 0; i < orgHosts.length; i++) {
						String host = orgHosts[i].getHostname();
						HostInfo cacheHostInfo = mi.getHostInfo(host);

						if (orgHosts[i].isInfoComplete()) {
							if (cacheHostInfo != null) {
								// Reload the device data of hosts whose
								// data was complete before the update.
								setHostInfo(host, true);
							}

						}
						// Status 70 marks a host as unreachable (see localizeStatusErrorMsg). It
						// is copied onto the reloaded entry so the host still shows as unreachable
						// after the refresh.
						if (orgHosts[i].getStatus() == 70) {
							if (cacheHostInfo != null)
								cacheHostInfo.setStatus(70);

						}
					}
				}
			}
		}
		return oSrp;
	}

	/**
	 * Executes a <b>vmglob -h <serverName> -listall -java</b> command and
	 * returns the resulting server packet.
	 */
	private ServerPacket executeVmglobCommand(String sclientHost) {
		try {
			OVMedia.getExternalAttributes(sclientHost);
		}
		catch (EmptyCacheException pOob_ece) {
			// continue running
		}

		ServerRequestPacket srp = null;

		// format of command is:
		// "<cmd path>vmglob" -h <serverName> -listall -java
		StringBuffer cmd = new StringBuffer(30);
		char q = '"';

		cmd.append(q);
		cmd.append(getNbVmAdminCmdPath());
		cmd.append("vmglob\" -h ");
		cmd.append(shellArg(sclientHost));
		cmd.append(" -listall -java ");

		srp = sendToServer(cmd.toString());
		debugPrint("RECEIVED SERVER REPLY: " + srp);

		ServerPacket sP = null;
		GlobalInfo[] infos = null;

		if (srp == null) {
			statusCode_ = -1;
			if (Debug.doDebug(4))
				errorPrint("getGlobalInfo(): Null packet");
		}
		else {

			if (srp.statusCode != 0) {
				statusCode_ = srp.statusCode;
				messages_ = new String[] { (Util.isBlank(srp.errorMessage) ? LocalizedConstants.ERRORMSG_DEFAULT
						: srp.errorMessage) };
			}
			else {
				GlobalInfo mi = getGlobalInfo();
				//
				// synchronize here again to ensure the global info is
				// created in its entirety before another thread uses it
				synchronized (lockTable_.get(serverName_)) {
					mi.setMasterServerName(super.getMasterServerName());
					mi.initialize(srp.dataFromServer);
					infos = new GlobalInfo[] { mi };

					// Fetch the global database host; on failure its
					// status is reported.
					ServerPacket pktGdb = getGlobalDBHost(sclientHost,
							true);
					// Passing refresh=true makes every global info reload query the global
					// database host again, instead of reusing the cached value.
					if (pktGdb != null && pktGdb.getException() == null
							&& pktGdb.getStatusCode() == 0) {
						mi.setGlobalDatabaseHost((String) pktGdb
								.getObjects()[0]);
					}
					else {
						// On failure, the agent's status, exception and messages are taken from
						// the database-host packet. The returned packet therefore reports that
						// failure even though infos is already filled in.
						statusCode_ = pktGdb.getStatusCode();
						exception_ = pktGdb.getException();
						messages_ = pktGdb.getMessages();
						if (messages_ == null || messages_.length == 0
								|| Util.isBlank(messages_[0])) {
							messages_ = new String[] { LocalizedConstants.ERRORMSG_DEFAULT };
						}
					}
				}
			}
		}
		if (sP == null) {
			sP = new ServerPacket(statusCode_, exception_, messages_, infos);
		}
		return sP;
	}

	/**
	 * Returns tape library data for the entry's parent host from the server.
	 */
	public ServerPacket getRobots(boolean oRefresh) {
		ServerRequestPacket srp = null;

		RobotInfo[] robots = null;

		ServerPacket oSrp;

		// If no refresh request, check the cache first to see if
		// we have host information that has been retrieved previously.

		if ((oSrp = ICache.getCachedData(10, serverName_)) != null) {
			if (oRefresh == false) {
				// If the cache is not to be refreshed, just return it.
				return oSrp;
			}
		}

		// Now run the following commands.
		// vminitlists -h <serverName> -javalist
		//
		StringBuffer cmd = new StringBuffer(200);

		char q = '"';

		cmd.append(q + getNbVmAdminCmdPath());
		cmd.append("vminitlists\" -h ");
		cmd.append(shellArg(serverName_));
		cmd.append(" -javalist ");

		srp = sendToServer(cmd.toString());

		if (srp == null) {
			statusCode_ = -1;
			if (Debug.doDebug(4))
				errorPrint("getRobots(): Null packet");
		}
		else {
			if (srp.statusCode != 0) {
				statusCode_ = srp.statusCode;
				messages_ = new String[] { srp.errorMessage };
			}
			else {
				Vector v = new Vector();
				int length = (srp != null) ? srp.dataFromServer.length : 0;
				for (int i = 0; i < length; i++) {
					String line = srp.dataFromServer[i];

					if (line == null) {
						continue;
					}

					line = line.trim();

					if (line.startsWith(INITIAL_ROBOT)) {
						// Collect robot lines for RobotInfo creation.
						v.addElement(line);
					}
				}
				// On success with no ROBOT lines, the array is empty rather than null. It stays
				// null only when the command failed.
				length = v.size();
				robots = new RobotInfo[length];
				for (int i = 0; i < length; i++) {
					robots[i] = new RobotInfo(serverName_,
							(String) v.elementAt(i));
				}
			}
		}

		ServerPacket sP = new ServerPacket(statusCode_, exception_, messages_,
				robots);

		// Store info in cache
		if (statusCode_ == 0) {
			ICache.updateCache(10, serverName_, sP);
		}

		return sP;
	}

	/**
	 * Returns the name of the host that is the volume database host for the
	 * multi-hosted<BR>
	 * device that is controlled by the given object's device hostname. If the
	 * drive is not <BR>
	 * multi-host configured, null is returned. The name is retrieved by issuing
	 * a vminitlists request. This function doesn't throw any type of exception
	 * if cannot find the name
	 */
	public ServerPacket getDAHost(DriveStatusInfo oDrv, boolean oRefresh) {

		ServerPacket oSrp;
		if (oDrv == null || !oDrv.isMultihosted()) {
			return null;
		}

		String cacheKey = oDrv.getControlHostname() + " "
				+ oDrv.getRobotType() + " " + oDrv.getRobotNumber();
		if ((oSrp = ICache.getCachedData(4, cacheKey)) != null) {
			if (oRefresh == false) {
				// If the cache is not to be refreshed, just return it.
				return oSrp;
			}
		}

		boolean debug = Debug.doDebug(8);
		String dbgHeader = "getDAHost(" + oDrv.getDisplayName() + "): ";

		String hostname = oDrv.getControlHostname();
		if (Util.isBlank(hostname)) {

			if (debug)
				debugPrint(dbgHeader
						+ "ERROR - Drive obj has null/blank device hostname");
			return null;
		}

		//
		// Format of command is:
		// "<cmd path>vminitlists" -javalist -devhost <hostname>
		StringBuffer buf = new StringBuffer(200);
		char q = '"';

		buf.append(q + getNbVmAdminCmdPath());
		// This command has no -h option, unlike the other vminitlists calls here.
		buf.append("vminitlists\" -javalist ");
		buf.append("-devhost ");
		buf.append(shellArg(hostname));

		String volumehost = null;

		ServerRequestPacket srp = sendToServer(buf.toString());
		if (srp == null) {
			statusCode_ = -1;
			if (Debug.doDebug(4))
				errorPrint("getDAHost(): Null packet");
		}
		else {
			if (srp.statusCode != 0) {
				statusCode_ = srp.statusCode;
				messages_ = new String[] { srp.errorMessage };
				if (debug) {
					debugPrint("PACKET STATUS CODE INDICATED FAILURE");
					debugPrint(dbgHeader
							+ "WARNING - unable to retrieve mhdrive's D.A. host");
				}
			}
			else {
				String[] packetData = srp.dataFromServer;
				if (packetData == null || packetData.length < 1) {
					if (debug) {
						debugPrint(dbgHeader
								+ "WARNING - empty packet data; "
								+ "unable to retrieve mhdrive's D.A. host");
					}
					// Empty reply data returns early, so this result is not cached.
					return (new ServerPacket(statusCode_, exception_,
							messages_, null));
				}
				int dataLen = packetData.length;
				String robotNumStr = Util.nullToEmptyString(oDrv
						.getRobotNumber());
				String robotTypeStr = Util.nullToEmptyString(oDrv
						.getRobotType());
				// The drive counts as robotic only when its robot number is not blank. The robot
				// type alone does not decide it.
				boolean robotic = (!Util.isBlank(robotNumStr));
				if (debug) {
					debugPrint("DRIVE: Robotic? " + (robotic ? "YES" : "NO")
							+ "   " + oDrv.toString(true));
				}
				// A standalone drive takes its host from a SAVDBHOST line. A robotic drive takes
				// it from the ROBOT line whose number matches exactly and whose type matches
				// ignoring case. Later matches overwrite earlier ones. If nothing matches,
				// volumehost stays null, yet the packet still has status 0 and is cached.
				for (int i = 0; i < dataLen; i++) {
					if (!Util.isBlank(packetData[i])) {
						if (packetData[i].startsWith(INITIAL_SAVDBHOST)) {
							if (debug) {
								debugPrint(" !!  line #" + i + ": "
										+ packetData[i]);
							}
							if (!robotic) {
								//
								String tokens[] = tokenize(packetData[i]);
								//
								if (debug) {
									debugPrint(" !!  line #" + i + ": "
											+ packetData[i]);
								}
								volumehost = tokens[1];
								if (debug) {
									debugPrint("Returning standalone volume host: "
											+ volumehost
											+ " "
											+ tokens[1]);
								}
							}
						}

						else if (packetData[i].startsWith(INITIAL_ROBOT)) {
							if (debug) {
								debugPrint(" !!  line #" + i + ": "
										+ packetData[i]);
							}
							if (robotic) {
								RobotInfo ri = new RobotInfo(
										hostname
										, packetData[i]);
								if (debug) {
									debugPrint("rnumber="
											+ ri.getRobotNumber() + ";");
									debugPrint("rtype="
											+ ri.getRobotTypeIdentifier()
											+ ";");
								}
								if (robotNumStr.equals(ri
										.getRobotNumberString())
										&& ri
												.getRobotTypeIdentifier()
												.equalsIgnoreCase(
														robotTypeStr)) {
									// get the D.A. host name
									volumehost = ri
											.getVolumeDatabaseHost();
								}
							}
						}
					}
				}
			}
		}

		oSrp = new ServerPacket(statusCode_, exception_, messages_, new String[] { volumehost });

		if (statusCode_ == 0) {
			ICache.updateCache(4, cacheKey, oSrp);
		}

		return oSrp;

	}

	/**
	 * Returns the vmdareq host info data for the given device host.
	 */
	public ServerPacket getDAHostInfo(String devHostName, boolean oRefresh) {

		ServerPacket oSrp;

		// If no refresh request, check the cache first to see if
		// we have host information that has been retrieved previously.
		if ((oSrp = ICache.getCachedData(5, devHostName)) != null) {
			if (oRefresh == false) {
				return oSrp;
			}
		} 

		ServerRequestPacket srp = null;
		StringBuffer cmd = new StringBuffer(200);
		char q = '"';
		cmd.append(q + getNbVmAdminCmdPath());
		cmd.append("vmdareq\" -java -h ");
		cmd.append(shellArg(devHostName));
		cmd.append(" -hostinfo -a ");

		srp = sendToServer(cmd.toString());

		String[] packetData = null;

		if (srp == null) {
			statusCode_ = -1;
			if (Debug.doDebug(4))
				errorPrint("getDAHostInfo(): Null packet");
		}
		else {
			if (srp.statusCode != 0) {
				statusCode_ = srp.statusCode;
				messages_ = new String[] { srp.errorMessage };
			}
			else {
				packetData = srp.dataFromServer;

				// Empty data is only logged. The packet still carries status 0 and is cached with
				// null or empty objects.
				if ((packetData == null) || (packetData.length < 1)) {
					debugPrint("loadData(): no DA_HOST_INFO data for host "
							+ devHostName);
				}

			}
		}

		oSrp = new ServerPacket(statusCode_, exception_, messages_, packetData);

		if (statusCode_ == 0) {
			ICache.updateCache(5, devHostName, oSrp);
		}

		return oSrp;

	}

	/**
	 * Returns the vmdareq drive data for the given device host.
	 */
	public ServerPacket getDADriveInfo(

	String sDADrv, boolean oRefresh) {
		ServerPacket oSrp;

		// If no refresh request, check the cache first to see if
		// we have host information that has been retrieved previously.

		if ((oSrp = ICache.getCachedData(6, sDADrv)) != null) {
			if (oRefresh == false) {
				// If the cache is not to be refreshed, just return it.
				return oSrp;
			}
		}

		ServerRequestPacket srp = null;

		StringBuffer cmd = new StringBuffer(200);
		char q = '"';

		cmd.append(q + getNbVmAdminCmdPath());

		cmd.append("vmdareq\" -java -h ");
		cmd.append(shellArg(sDADrv));

		srp = sendToServer(cmd.toString());

		String[] packetData = null;

		if (srp == null) {
			statusCode_ = -1;
			if (Debug.doDebug(4))
				errorPrint("getDADriveInfo(): Null packet");
		}
		else {
			if (srp.statusCode != 0) {
				statusCode_ = srp.statusCode;
				messages_ = new String[] { srp.errorMessage };
			}
			else {
				packetData = srp.dataFromServer;

				// As in getDAHostInfo, empty data still counts as success and is cached.
				if ((packetData == null) || (packetData.length < 1))

				{
					debugPrint("loadData(): no DA_DRIVE_INFO data for host "
							+ sDADrv);
				}
			}
		}

		oSrp = new ServerPacket(statusCode_, exception_, messages_, packetData);

		if (statusCode_ == 0) {
			ICache.updateCache(6, sDADrv, oSrp);
		}

		return oSrp;
	}

	/**
	 * Escapes the value for the target platform's shell, chosen by isPC().
	 */
	private String shellArg(String value) {
		return Util.getShellSafeString(value, isPC());
	}

	/**
	 * Splits on whitespace. Returns null for a blank string, so callers index tokens only after a
	 * prefix match, which a blank line can never produce.
	 */
	private String[] tokenize(String str) {
		if (Util.isBlank(str)) {
			return null;
		}

		StringTokenizer stt = new StringTokenizer(str);
		String[] tokens = new String[stt.countTokens()];

		for (int i = 0; stt.hasMoreElements(); i++) {
			tokens[i] = stt.nextToken();
		}
		return tokens;
	}

	/**
	 * Returns the localized string equivalent of the status code.
	 * 
	 * @param statusCode
	 *            The status code.
	 * @param clientHost
	 *            The host we were trying to query when the error occured.
	 */
	public String localizeStatusErrorMsg(int statusCode, String clientHost) {
		String msg = null;
		// Only statuses 70, 7 and 126 have their own text. Any other status is logged and gets the
		// generic "unknown" label.
		switch (statusCode) {
		case 70:
			msg = Util.format(
					MMLocalizedConstants.FMT_Unable_to_connect_to_host_hostArg_Check_that_daemons_up_etc
					, clientHost);
			break;

		case 7:
			msg = Util.format(
					MMLocalizedConstants.FMT_Media_Manager_device_daemon_is_not_active_on_hostArg
					, clientHost);
			break;

		case 126:
			msg = Util.format(
					MMLocalizedConstants.FMT_Not_authorized_to_connect_to_vmd_on_host
					, clientHost);
			break;

		default:
			errorPrint("localizeStatusErrorMsg(status=" + statusCode
					+ "): ERROR - unknown & unhandled status");
			msg = MMLocalizedConstants.LB_Unknown;
			break;
		}
		return msg;
	}

	/**
	 * Changes the standalone device host to standalone volume host
	 * 
	 * @param devHost
	 *            is the name of host that needs to be changed to svh
	 * @param volDBHost
	 *            is the name of host that needs to be saved
	 */
	public ServerPacket changeStandaloneVolumeHost(String devHost,
			String volDBHost) {
		ServerRequestPacket srp = null;

		if (Util.isBlank(devHost)) {
			debugPrint("changeStandaloneVolumeHost(): ERROR -  null/blank device host. Aborting operation");
			return null;
		}

		// A device host containing whitespace is invalid, so the operation
		// is aborted without sending the command to the server.
		String dhost = devHost.trim();

		// The trimmed copy is used only for this check. The command below uses devHost as given.
		if (Util.containsWhitespace(dhost)) {
			debugPrint("changeStandaloneVolumeHost(): ERROR  device hostname is invalid because it contains white space ["
					+ devHost + "]  Aborting operation.");
			return null;
		}

		// command: vmoprcmd -h <device host> -devconfig
		// -savmhost <volume database host>
		StringBuffer cmdText = new StringBuffer(200);

		// The option and its value are escaped together as one string, not word by word. volDBHost
		// is not checked for blank.
		cmdText.append(" -savmhost ").append(volDBHost);

		StringBuffer fullCommand = new StringBuffer(200);
		char q = '"';

		fullCommand.append(q);
		fullCommand.append(getNbVmAdminCmdPath());
		fullCommand.append("vmoprcmd\" -h ");
		fullCommand.append(shellArg(devHost));
		fullCommand.append(" -devconfig ");
		fullCommand.append(Util.getShellSafeString(cmdText.toString()
				, isPC()));

		srp = this.sendToServer(fullCommand.toString());

		if (srp == null) {
			statusCode_ = -1;
			if (Debug.doDebug(4))
				errorPrint("changeStandaloneVolumeHost(): Null packet");
		}
		else {
			statusCode_ = srp.statusCode;
			// On success, the command's output lines become the messages.
			messages_ = srp.dataFromServer;
		}
		return new ServerPacket(statusCode_, exception_, messages_, null);
	}

	/**
	 * Synchronizes a device host with the global device database using the
	 * commands
	 * 
	 * <pre>
	 *       &quot;&lt;cmd path&gt;vmglob&quot; -h &lt;device_hostname&gt; -set_gdbhost &lt;gdb_name&gt;
	 *       &quot;&lt;cmd path&gt;vmoprcmd&quot; -h &lt;device_hostname&gt; -autoconfig -sync
	 * </pre>
	 */
	public ServerPacket synchronizeGlobalDatabase(HostInfo hInfo) {
		return synchronizeGlobalDatabase(hInfo, false);
	}

	private ServerPacket synchronizeGlobalDatabase(HostInfo hInfo, boolean checkDevices) {
		boolean synchronize = false;
		ServerPacket sp = null;

		GlobalInfo gi = getGlobalInfo();
		synchronized (lockTable_.get(serverName_)) {
			Object[] devicesInfo = null;
			boolean devicesExist = false;
			String hostname = hInfo.getHostname();
			// With checkDevices set, the device data is fetched again first. An unreachable host
			// (status 70) returns that packet at once.
			if (checkDevices) {
				sp = setHostInfo(hostname, false);
				if (sp.getStatusCode() == 70)
					return sp;
				// The packet objects are the labels of robots and drives that the reply listed but
				// that the global info lacks. They are null when none were missing. A null value
				// together with no robots or drives on the HostInfo yields status 4 with the "no
				// devices defined" message.
				devicesInfo = sp.getObjects();
				sp = null;
			}

			if (hInfo.getStatus() == 70) {
				statusCode_ = 70;
				messages_ = new String[] { localizeStatusErrorMsg(hInfo
						.getStatus(), hostname) };
			} else if (hInfo.getMMReleaseVersionNumber() < 450000) {
				statusCode_ = 146;
				messages_ = new String[] { Util.format(
						LocalizedConstants.FMT_The_version_of_NetBackup
						, hostname) };
			} else {

				if (checkDevices) {

					devicesExist = false;
					devicesExist = (hInfo.getRobotInfo().length > 0)
							|| (hInfo.getAllDriveInfo().length > 0);
				}

				if (checkDevices && (devicesInfo == null)
						&& (!(devicesExist))) {
					statusCode_ = 4;
					messages_ = new String[] { Util.format(
							LocalizedConstants.FMT_There_are_no_devices_defined
							, hostname) };
				}

				else {
					// Synchronization starts as allowed only when both database hosts name the
					// same machine. Otherwise the user must confirm, and the set command must
					// return status 0.
					synchronize = HostnameValidator
							.isSameHost(hInfo.getGlobalDatabaseHost()
									, gi.getGlobalDatabaseHost());

					if (!synchronize) {
						//
						// Confirm with the user whether the global database
						// host should be set.
						String message = Util.format(LocalizedConstants.FMT_The_Global_Device_Database_for
								, hostname);
						String title = MMLocalizedConstants.DG_Global_Device_Database;
						boolean yorn = BaseDialog.displayYesNoMessage(argumentSupplier_.getFrame(), title,
								message);
						if (yorn) {
							//
							ServerRequestPacket srp = null;
							// format of command is:
							// "<cmd path>vmglob" -h
							// <host> -set_gdbhost <gdbhost>
							StringBuffer cmd = new StringBuffer(200);
							char q = '"';

							cmd.append(q);
							// Get the directory where the NB binaries
							// reside.
							cmd.append(getNbVmAdminCmdPath());
							cmd.append("vmglob\" -h ");
							cmd.append(shellArg(hInfo.getHostname()));
							cmd.append(" -set_gdbhost ");
							cmd.append(shellArg(gi.getGlobalDatabaseHost()));
							srp = sendToServer(cmd.toString());
							//
							if (srp == null) {
								statusCode_ = -1;
								if (Debug.doDebug(4))
									errorPrint("addOrDeleteGlobalHostInfo(): Null packet");
							}
							else {
								statusCode_ = srp.statusCode;
								messages_ = new String[] { srp.errorMessage };
								if (statusCode_ == 0) {
									synchronize = true;
								}
							}
						}
					}

					if (synchronize) {

						StringBuffer cmd = new StringBuffer(30);
						char q = '"';

						cmd.append(q);
						cmd.append(getNbVmAdminCmdPath());
						cmd.append("vmoprcmd\" -h ");
						cmd.append(shellArg(hostname));
						cmd.append(" -autoconfig ");
						cmd.append(Util.getShellSafeString(" -sync "
								, isPC()));

						ServerRequestPacket srp = sendToServer(cmd.toString());
						debugPrint("RECEIVED SERVER REPLY: " + srp);
						if (srp == null) {
							statusCode_ = -1;
							if (Debug.doDebug(4))
								errorPrint("synchronizeGlobalDatabase(): Null packet");
						}
						else {

							if (srp.statusCode != 0) {
								statusCode_ = srp.statusCode;
								messages_ = new String[] { (Util.isBlank(srp.errorMessage) ? LocalizedConstants.ERRORMSG_DEFAULT
										: srp.errorMessage) };

								// Status 5 adds a second message saying the device sync failed.
								// Any non-zero status marks the host's info incomplete.
								if (statusCode_ == 5) {

									messages_ = new String[] {
											messages_[0],
											LocalizedConstants.ERRORMSG_DEV_SYNC_FAILED };

								}

								hInfo.setInfoComplete(false);

							}

						}
					}
				}
			}
		}
		if (sp == null) {
			sp = new ServerPacket(statusCode_, exception_, messages_, null);
		}
		return sp;
	}

	private GlobalInfo getGlobalInfo() {
		return getGlobalInfo(serverName_);
	}

	/**
	 * Returns null for a name that no HostAgent was constructed with. The table is filled only by
	 * the constructor.
	 */
	private GlobalInfo getGlobalInfo(String host) {
		GlobalInfo gI = (GlobalInfo) globalInfoTable_.get(host);
		return gI;
	}
}
