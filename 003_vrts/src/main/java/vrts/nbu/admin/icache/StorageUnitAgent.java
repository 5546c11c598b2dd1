package vrts.nbu.admin.icache;

import java.util.Vector;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.DensityType;
import vrts.nbu.admin.RobotType;

/**
 * Lists, adds, changes and deletes the storage units and storage unit groups of a master server
 * with the server's storage unit commands (all with -M &lt;master&gt;):
 * <pre>
 * bpstulist -l                    one line per storage unit (StorageUnitInfo.parse)
 * bpstulist -g                    one line per group: name, then members (StorageUnitGroup.parse)
 * bpstuadd -label L -host H ...   add a storage unit; bpsturep -label L ... changes one
 *   options: -path P (disk) | -rt ROBOT_TYPE -rn N -density D (media manager) | -nh NDMP_HOST,
 *   -cj MAX_CONCURRENT, -maxmpx N, -mfs MAX_FRAGMENT_MB, -odo 0|1
 * bpstudel -label L               delete a storage unit
 * bpstuadd -group G M1 M2 ...     add a group with its members in priority order
 * bpstudel -group G               delete a group
 * </pre>
 * A group's change is sent as its deletion followed by its addition with the new members. Status
 * 227 of a list means there is nothing to list. The lists are kept until a refresh is asked.
 */
public class StorageUnitAgent extends Agent {

	/** The status the list commands end with when there is nothing to list. */
	public static final int NONE_FOUND = 227;

	private StorageUnitInfo[] units_ = null;
	private StorageUnitGroup[] groups_ = null;

	public StorageUnitAgent(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
		debugHeader_ = "ICACHE.StorageUnitAgent-> ";
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	/** The storage units (objects, a StorageUnitInfo[]), read again when refresh. */
	public synchronized ServerPacket getStorageUnitList(boolean refresh) {
		if (units_ != null && !refresh)
			return new ServerPacket(0, null, new String[0], units_);
		ServerRequestPacket srp = sendToServer(adminCommand("bpstulist") + " -l" + master());
		ServerPacket error = getError(srp);
		if (error != null)
			return error;
		Vector units = new Vector();
		String[] lines = lines(srp);
		for (int i = 0; i < lines.length; i++) {
			StorageUnitInfo su = StorageUnitInfo.parse(serverName_, lines[i]);
			if (su != null)
				units.addElement(su);
			else if (!Util.isBlank(lines[i]))
				errorPrint("getStorageUnitList(): ERROR - unreadable line: " + lines[i]);
		}
		units_ = (StorageUnitInfo[]) units.toArray(new StorageUnitInfo[units.size()]);
		return new ServerPacket(0, null, new String[0], units_);
	}

	/** The storage unit groups (objects, a StorageUnitGroup[]), read again when refresh. */
	public synchronized ServerPacket getStorageUnitGroupList(boolean refresh) {
		if (groups_ != null && !refresh)
			return new ServerPacket(0, null, new String[0], groups_);
		ServerRequestPacket srp = sendToServer(adminCommand("bpstulist") + " -g" + master());
		ServerPacket error = getError(srp);
		if (error != null)
			return error;
		Vector groups = new Vector();
		String[] lines = lines(srp);
		for (int i = 0; i < lines.length; i++) {
			StorageUnitGroup group = StorageUnitGroup.parse(serverName_, lines[i]);
			if (group != null)
				groups.addElement(group);
		}
		groups_ = (StorageUnitGroup[]) groups.toArray(new StorageUnitGroup[groups.size()]);
		return new ServerPacket(0, null, new String[0], groups_);
	}

	/** listType 0 the storage units, 1 the groups. */
	public ServerPacket getList(boolean refresh, int listType) {
		return (listType == 1) ? getStorageUnitGroupList(refresh) : getStorageUnitList(refresh);
	}

	public ServerPacket addStorageUnit(StorageUnitInfo su) {
		return run(new String[] {adminCommand("bpstuadd") + " -label " + safe(su.getLabel())
			+ unitOptions(su) + master()}, true, false);
	}

	public ServerPacket changeStorageUnit(StorageUnitInfo su) {
		return run(new String[] {adminCommand("bpsturep") + " -label " + safe(su.getLabel())
			+ unitOptions(su) + master()}, true, false);
	}

	public ServerPacket deleteStorageUnit(StorageUnitInfo[] units) {
		String[] cmds = new String[units.length];
		for (int i = 0; i < units.length; i++)
			cmds[i] = adminCommand("bpstudel") + " -label " + safe(units[i].getLabel()) + master();
		return run(cmds, true, false);
	}

	public ServerPacket addStorageUnitGroup(StorageUnitGroup group) {
		return run(new String[] {addGroupCommand(group)}, false, true);
	}

	public ServerPacket changeStorageUnitGroup(StorageUnitGroup group) {
		return run(new String[] {deleteGroupCommand(group), addGroupCommand(group)}, false, true);
	}

	public ServerPacket deleteStorageUnitGroups(StorageUnitGroup[] groups) {
		String[] cmds = new String[groups.length];
		for (int i = 0; i < groups.length; i++)
			cmds[i] = deleteGroupCommand(groups[i]);
		return run(cmds, false, true);
	}

	private String addGroupCommand(StorageUnitGroup group) {
		StringBuffer cmd = new StringBuffer(adminCommand("bpstuadd"));
		cmd.append(" -group ").append(safe(group.getLabel()));
		String[] members = group.getMembers();
		for (int i = 0; i < members.length; i++)
			cmd.append(' ').append(safe(members[i]));
		return cmd.append(master()).toString();
	}

	private String deleteGroupCommand(StorageUnitGroup group) {
		return adminCommand("bpstudel") + " -group " + safe(group.getLabel()) + master();
	}

	/** The options of bpstuadd and bpsturep that the unit's kind takes. */
	private String unitOptions(StorageUnitInfo su) {
		StringBuffer o = new StringBuffer();
		StorageUnitType type = su.getSUType();
		o.append(" -host ").append(safe(su.getMediaServerName()));
		if (type.isApplicable(8) && su.getPath() != null)
			o.append(" -path \"").append(safe(su.getPath())).append('"');
		if (type.isApplicable(13)) {
			RobotType robot = RobotType.getRobotType(su.getRobotTypeOrdinal());
			if (robot != null && robot.getOrdinal() != 0) {
				o.append(" -rt ").append(robot.getIdentifier());
				if (su.getRobotNumber() != null)
					o.append(" -rn ").append(su.getRobotNumber());
			}
			DensityType density = RobotType.getDensityType(su.getDensityTypeOrdinal());
			if (density != null)
				o.append(" -density ").append(density.getDisplayName());
		}
		if (type.isApplicable(7) && su.getNDMPHost() != null)
			o.append(" -nh ").append(safe(su.getNDMPHost()));
		Long concurrent = type.isApplicable(10) ? su.getMaxConcurrentJobs() : su.getMaxConcurrentDrives();
		if (concurrent != null)
			o.append(" -cj ").append(concurrent);
		if (type.isApplicable(11) && su.getMaxMpx() != null)
			o.append(" -maxmpx ").append(su.getMaxMpx());
		if (su.getMaxFragmentSize() != null)
			o.append(" -mfs ").append(su.getMaxFragmentSize());
		o.append(" -odo ").append((su.getOnDemand() != null && su.getOnDemand().booleanValue()) ? 1 : 0);
		return o.toString();
	}

	/**
	 * Runs the commands one after the other and stops at the first that fails; its status and
	 * error are the packet's. After a run the changed list is read again at its next use.
	 */
	private ServerPacket run(String[] cmds, boolean units, boolean groups) {
		ServerPacket result = new ServerPacket(0, null, new String[0], null);
		for (int i = 0; i < cmds.length; i++) {
			debugPrint("run(): cmd = " + cmds[i]);
			ServerPacket error = getError(sendToServer(cmds[i]));
			if (error != null) {
				result = error;
				break;
			}
		}
		synchronized (this) {
			if (units)
				units_ = null;
			if (groups)
				groups_ = null;
		}
		return result;
	}

	/** Null if the request succeeded (or found nothing); else the packet of its error. */
	private ServerPacket getError(ServerRequestPacket srp) {
		if (srp == null)
			return new ServerPacket(-1, exception_, null, null);
		if (srp.statusCode == 0 || srp.statusCode == NONE_FOUND)
			return null;
		return new ServerPacket(srp.statusCode, null,
			new String[] {Util.nullToEmptyString(srp.errorMessage)}, null);
	}

	private static String[] lines(ServerRequestPacket srp) {
		return (srp.statusCode != 0 || srp.dataFromServer == null) ? new String[0] : srp.dataFromServer;
	}

	private String adminCommand(String program) {
		return "\"" + getNbAdminCmdPath() + program + "\"";
	}

	private String master() {
		return " -M " + safe(serverName_);
	}

	private String safe(String value) {
		return Util.getShellSafeString(value, isPC());
	}
}
