package vrts.nbu.admin.bpvault;

import java.awt.EventQueue;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.HostGenderInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.StorageUnitAgent;
import vrts.nbu.admin.icache.StorageUnitInfo;
import vrts.nbu.admin.icache.VolumeGroupInfo;
import vrts.nbu.admin.icache.VolumePoolInfo;

/**
 * The server data the vault dialogs offer: the server's kind, its robots, the volume groups and
 * pools of a robot's volume database, the policies, the media servers of a robot and whether a
 * robot has a media access port. Each is read once and kept until asked for with refresh. A read
 * on the event thread shows the load-in-progress window, which the user may stop;
 * getLoadInterrupted() then tells the caller, which gets null.
 */
public class VaultDataManager implements LocalizedConstants {

	private UIArgumentSupplier argumentSupplier_;
	private Hashtable cache_ = new Hashtable();
	private boolean loadInterrupted_ = false;

	/** A read of server data. */
	private interface Loader {
		/** The data, or null if it could not be read */
		Object load();
	}

	public VaultDataManager(UIArgumentSupplier argumentSupplier) {
		argumentSupplier_ = argumentSupplier;
	}

	/** True if the user stopped the last read made on the event thread. */
	public boolean getLoadInterrupted() {
		return loadInterrupted_;
	}

	/** Reads, in the background, the data every vault dialog needs: the server and its robots. */
	public void cacheCommonData() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				getGenderInfo(false);
				getCondensedRobotInfo(false);
			}
		}, "VaultDataManager.cacheCommonData");
		t.setDaemon(true);
		t.start();
	}

	/** The kind, release and paths of the server; null if unknown. */
	public HostGenderInfo getGenderInfo(final boolean refresh) {
		return (HostGenderInfo) load("gender", refresh, new Loader() {
			public Object load() {
				ServerPacket packet = new HostGenderAgent(argumentSupplier_).getHostGenderInfo(refresh);
				return (packet.getStatusCode() == 0) ? packet.getObjects()[0] : null;
			}
		});
	}

	/** The robots of the server's device configuration, one entry each; null if unknown. */
	public vrts.nbu.admin.icache.RobotInfo[] getCondensedRobotInfo(final boolean refresh) {
		return (vrts.nbu.admin.icache.RobotInfo[]) load("robots", refresh, new Loader() {
			public Object load() {
				ServerPacket packet = new HostAgent(argumentSupplier_).getGlobalInfo(refresh);
				Object[] objects = (packet == null) ? null : packet.getObjects();
				if (objects == null || objects.length == 0 || !(objects[0] instanceof GlobalInfo))
					return null;
				return ((GlobalInfo) objects[0]).getCondensedRobotInfo();
			}
		});
	}

	/** The volume groups that reside in the robot; null if unknown. */
	public String[] getFilteredVolumeGroups(boolean refresh, String robotNumber) {
		MediaManagerInfo info = getMediaManagerInfo(refresh, robotNumber);
		if (info == null)
			return null;
		Vector names = new Vector();
		VolumeGroupInfo[] groups = info.getVolumeGroups();
		for (int i = 0; groups != null && i < groups.length; i++) {
			if (groups[i].isRobotic() && robotNumber.equals(groups[i].getRobotNumber()))
				names.addElement(groups[i].getVolumeGroupName());
		}
		return toArray(names);
	}

	/** The volume pools of the robot's volume database; null if unknown. */
	public String[] getVolumePools(boolean refresh, String robotNumber) {
		MediaManagerInfo info = getMediaManagerInfo(refresh, robotNumber);
		if (info == null)
			return null;
		Vector names = new Vector();
		VolumePoolInfo[] pools = info.getVolumePools();
		for (int i = 0; pools != null && i < pools.length; i++)
			names.addElement(pools[i].getVolumePoolName());
		return toArray(names);
	}

	/**
	 * The media manager data (vminitlists) of the volume database host of the robot, or of the
	 * server when the robot has none.
	 */
	private MediaManagerInfo getMediaManagerInfo(final boolean refresh, String robotNumber) {
		loadInterrupted_ = false;
		vrts.nbu.admin.icache.RobotInfo robot = findRobot(refresh, robotNumber);
		if (loadInterrupted_)
			return null;
		final String host = (robot != null && !Util.isBlank(robot.getVolumeDatabaseHost()))
			? robot.getVolumeDatabaseHost() : argumentSupplier_.getServerName();
		return (MediaManagerInfo) load("mm:" + host, refresh, new Loader() {
			public Object load() {
				ServerPacket packet = new HostAgent(argumentSupplier_).getMediaManagerInfo(host, refresh);
				Object[] objects = (packet == null) ? null : packet.getObjects();
				return (objects != null && objects.length > 0 && objects[0] instanceof MediaManagerInfo)
					? objects[0] : null;
			}
		});
	}

	private vrts.nbu.admin.icache.RobotInfo findRobot(boolean refresh, String robotNumber) {
		vrts.nbu.admin.icache.RobotInfo[] robots = getCondensedRobotInfo(refresh);
		for (int i = 0; robots != null && i < robots.length; i++) {
			if (robots[i].getRobotNumberString().equals(robotNumber))
				return robots[i];
		}
		return null;
	}

	/**
	 * The policies of the server, from its documented policy listing "bppllist -M server" (one
	 * name a line); null if unknown.
	 */
	public String[] getPolicies(boolean refresh) {
		return (String[]) load("policies", refresh, new Loader() {
			public Object load() {
				ServerRequest sr = argumentSupplier_.getServerRequest();
				try {
					ServerRequestPacket packet = sr.execCommand("\"" + sr.getNBAdmincmdPath() + "bppllist\" -M "
						+ argumentSupplier_.getServerName(), true);
					if (packet.statusCode == 227)
						return new String[0];
					if (packet.statusCode != 0)
						return null;
					Vector names = new Vector();
					for (int i = 0; packet.dataFromServer != null && i < packet.dataFromServer.length; i++) {
						String name = packet.dataFromServer[i].trim();
						if (name.length() > 0 && !names.contains(name))
							names.addElement(name);
					}
					return toArray(names);
				} catch (ServerException e) {
					return null;
				}
			}
		});
	}

	/** The media servers of the storage units in the robot; null if unknown. */
	public String[] getCatalogMediaServers(final boolean refresh, final RobotInfo robot) {
		loadInterrupted_ = false;
		return (String[]) load("mediaservers:" + robot.getRobotNumber(), refresh, new Loader() {
			public Object load() {
				ServerPacket packet = new StorageUnitAgent(argumentSupplier_).getStorageUnitList(refresh);
				if (packet.getStatusCode() != 0 && packet.getStatusCode() != StorageUnitAgent.NONE_FOUND)
					return null;
				Object[] units = (packet.getObjects() == null) ? new Object[0] : packet.getObjects();
				Vector servers = new Vector();
				for (int i = 0; i < units.length; i++) {
					StorageUnitInfo su = (StorageUnitInfo) units[i];
					if (su.getRobotNumber() != null && su.getRobotNumber().intValue() == robot.getRobotNumber()
							&& su.getMediaServerName() != null && !servers.contains(su.getMediaServerName()))
						servers.addElement(su.getMediaServerName());
				}
				return toArray(servers);
			}
		});
	}

	/**
	 * The catalog files a new profile backs up: the master's catalog directories, named from its
	 * install path as host:path (the db directory beside bin/admincmd and the volume database
	 * beside the media manager's bin).
	 */
	public String[] getCatalogPaths(boolean refresh) {
		ServerRequest sr = argumentSupplier_.getServerRequest();
		String master = argumentSupplier_.getServerName();
		String admincmd = sr.getNBAdmincmdPath();
		String volmgr = sr.getVolmgrBinPath();
		String sep = sr.getFileSeparator();
		String suffix = "bin" + sep + "admincmd" + sep;
		String volSuffix = "bin" + sep;
		Vector paths = new Vector();
		if (admincmd != null && admincmd.endsWith(suffix))
			paths.addElement(master + ":" + admincmd.substring(0, admincmd.length() - suffix.length()) + "db");
		if (volmgr != null && volmgr.endsWith(volSuffix))
			paths.addElement(master + ":" + volmgr.substring(0, volmgr.length() - volSuffix.length()) + "database");
		return toArray(paths);
	}

	/**
	 * Whether the robot has a media access port, from the media manager's documented robot query
	 * "vmchange -res -robot_info -rn n -rt type -rh host": 0 if a line about the map ("MAP")
	 * gives it a capacity above 0 (or the output does not say), 1 if it gives 0 or says it has
	 * none, -1 if the robot or the command failed.
	 */
	public int hasMAPs(boolean refresh, String robotNumber) {
		vrts.nbu.admin.icache.RobotInfo robot = findRobot(false, robotNumber);
		if (robot == null)
			return -1;
		final String command = "\"" + argumentSupplier_.getServerRequest().getVolmgrBinPath() + "vmchange\" -res -robot_info -rn "
			+ robotNumber + " -rt " + robot.getPrimaryRobotTypeDisplayName().toLowerCase() + " -rh "
			+ robot.getRobotHostDisplayName();
		Integer status = (Integer) load("map:" + robotNumber, refresh, new Loader() {
			public Object load() {
				try {
					ServerRequestPacket packet = argumentSupplier_.getServerRequest().execCommand(command, true);
					if (packet.statusCode != 0)
						return new Integer(-1);
					for (int i = 0; packet.dataFromServer != null && i < packet.dataFromServer.length; i++) {
						String line = packet.dataFromServer[i].toLowerCase();
						if (line.indexOf("map") < 0)
							continue;
						if (line.indexOf("no map") >= 0)
							return new Integer(1);
						StringTokenizer st = new StringTokenizer(line, " \t:=,");
						while (st.hasMoreTokens()) {
							String t = st.nextToken();
							if (t.matches("[0-9]+"))
								return new Integer(Integer.parseInt(t) > 0 ? 0 : 1);
						}
					}
					return new Integer(0);
				} catch (ServerException e) {
					return new Integer(-1);
				}
			}
		});
		return (status == null) ? -1 : status.intValue();
	}

	/**
	 * The data of the key: kept data unless refresh, else read (under the load-in-progress window
	 * on the event thread) and kept if read.
	 */
	private Object load(String key, boolean refresh, final Loader loader) {
		Object data = refresh ? null : cache_.get(key);
		if (data != null)
			return data;
		final Object[] result = new Object[1];
		if (EventQueue.isDispatchThread() && argumentSupplier_.getFrame() != null) {
			loadInterrupted_ = false;
			LoadInProgressMessage lipm = new LoadInProgressMessage(argumentSupplier_.getFrame(), true, true);
			lipm.startLoad(argumentSupplier_.getServerName(), null, new LoadInProgressWorker() {
				public void loadData(String serverName, Object tag) {
					result[0] = loader.load();
				}

				public void interrupted() {
					loadInterrupted_ = true;
				}

				public void finished() {
				}
			});
			lipm.dispose();
			if (loadInterrupted_)
				return null;
		} else {
			result[0] = loader.load();
		}
		if (result[0] != null)
			cache_.put(key, result[0]);
		return result[0];
	}

	private static String[] toArray(Vector v) {
		String[] a = new String[v.size()];
		v.copyInto(a);
		return a;
	}
}
