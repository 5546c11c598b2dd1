package vrts.nbu.admin.common;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.BitSet;

import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.nbu.admin.icache.AgentIntf;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.MasterServerAgent;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.StorageUnitAgent;

/**
 * Loads one kind of data from the server through the agent a manager provides, showing the
 * "loading data" message while it waits; the user may stop the load. The result stays in the
 * loader (getServerPacket, getLoadedBaseInfoObjects) and, when there is a listener, is announced
 * with loadFinished. The kinds: "storage_units" and "storage_unit_groups" (agent type 4, a
 * StorageUnitAgent) and the master server information (agent type 5, a MasterServerAgent).
 */
public class BaseInfoLoader {

	public static final int STORAGE_UNIT_AGENT = 4;
	public static final int MASTER_SERVER_AGENT = 5;
	public static final String MASTER_SERVER_INFO = "master_server_info";
	/** The device monitor's kinds: a host's type (HostGenderAgent), the global device database (HostAgent). */
	public static final String HOST_GENDER = "host_gender";
	public static final String GLOBAL_DEVICE_INFO = "global_device_info";
	public static final int HOST_AGENT = 1;
	public static final int HOST_GENDER_AGENT = 6;

	private UIArgumentSupplier argumentSupplier_;
	private Window owner_;
	private ServerDataLoaderListener listener_;
	private AgentProvider agentProvider_;
	private String title_;

	private String type_ = null;
	private ServerPacket packet_ = null;
	private boolean interrupted_ = false;
	private boolean errorOccurred_ = false;

	public BaseInfoLoader(UIArgumentSupplier argumentSupplier, Window owner,
			ServerDataLoaderListener listener, AgentProvider agentProvider, String title) {
		argumentSupplier_ = argumentSupplier;
		owner_ = owner;
		listener_ = listener;
		agentProvider_ = agentProvider;
		title_ = title;
	}

	/**
	 * Loads data of the kind for the object (the server name for the storage unit kinds).
	 * @param refresh true to ask the server rather than use what the agent keeps
	 * @param reuseChannel unused by these kinds: their agents share their connections
	 * @param showProgress true to show the loading message (and let the user stop the load)
	 */
	public ServerPacket getServerDataPacket(String type, String objectName, boolean refresh,
			boolean reuseChannel, boolean showProgress) {
		return load(owner_, type, objectName, refresh, null, showProgress);
	}

	/** Loads the master server information of the options' data types (MasterServerAgent). */
	public ServerPacket getMasterServerInfoPacket(boolean refresh, boolean reuseChannel,
			boolean showProgress, BitSet infoOptions) {
		return load(owner_, MASTER_SERVER_INFO, argumentSupplier_.getServerName(), refresh,
			infoOptions, showProgress);
	}

	/**
	 * Loads data of the kind and returns its first object, or null after an error (shown to the
	 * user if displayErrorDialog) or when the user stopped the load.
	 */
	public BaseInfo getBaseInfoObject(Window owner, String type, String objectName, boolean refresh,
			boolean displayErrorDialog, boolean showProgress) {
		ServerPacket packet = load((owner == null) ? owner_ : owner, type, objectName, refresh,
			null, showProgress);
		if (interrupted_)
			return null;
		if (errorOccurred_) {
			if (displayErrorDialog && packet != null)
				CommonBaseDialog.displayNBUErrorMessage(owner, title_, packet);
			return null;
		}
		BaseInfo[] infos = getLoadedBaseInfoObjects();
		return (infos == null || infos.length == 0) ? null : infos[0];
	}

	private ServerPacket load(Window owner, final String type, final String objectName,
			final boolean refresh, final BitSet options, boolean showProgress) {
		type_ = type;
		packet_ = null;
		interrupted_ = false;
		errorOccurred_ = false;
		final AgentIntf agent = getAgent(type);
		if (showProgress) {
			LoadInProgressMessage message = (owner instanceof Dialog)
				? new LoadInProgressMessage((Dialog) owner, true, true)
				: new LoadInProgressMessage((Frame) owner, true, true);
			message.setTitle(title_);
			message.startLoad(objectName, null, new LoadInProgressWorker() {
				public void loadData(String serverName, Object data) {
					ServerPacket packet = loadServerPacket(agent, type, objectName, refresh, options);
					if (!interrupted_)
						packet_ = packet;
				}

				public void interrupted() {
					interrupted_ = true;
					if (agent != null)
						agent.reconnect();
				}

				public void finished() {
				}
			});
			message.dispose();
		} else {
			packet_ = loadServerPacket(agent, type, objectName, refresh, options);
		}
		if (interrupted_)
			return null;
		errorOccurred_ = packet_ == null || packet_.getException() != null
			|| (packet_.getStatusCode() != 0 && packet_.getStatusCode() != StorageUnitAgent.NONE_FOUND);
		if (listener_ != null)
			listener_.loadFinished(new ServerDataLoadEvent(this));
		return packet_;
	}

	/** The agent that loads data of the kind. */
	protected AgentIntf getAgent(String type) {
		if (type.equals(HOST_GENDER))
			return agentProvider_.getAgent(HOST_GENDER_AGENT);
		if (type.equals(GLOBAL_DEVICE_INFO))
			return agentProvider_.getAgent(HOST_AGENT);
		return agentProvider_.getAgent(type.equals(MASTER_SERVER_INFO) ? MASTER_SERVER_AGENT
			: STORAGE_UNIT_AGENT);
	}

	/** Asks the agent for data of the kind; an unknown kind gives an error packet. */
	protected ServerPacket loadServerPacket(AgentIntf agent, String type, String objectName,
			boolean refresh, BitSet options) {
		if (type.equals("storage_units") && agent instanceof StorageUnitAgent)
			return ((StorageUnitAgent) agent).getStorageUnitList(refresh);
		if (type.equals("storage_unit_groups") && agent instanceof StorageUnitAgent)
			return ((StorageUnitAgent) agent).getStorageUnitGroupList(refresh);
		if (type.equals(MASTER_SERVER_INFO) && agent instanceof MasterServerAgent)
			return ((MasterServerAgent) agent).getMasterServerInfoPacket(refresh, options);
		if (type.equals(HOST_GENDER) && agent instanceof HostGenderAgent)
			return ((HostGenderAgent) agent).getHostGenderInfo(objectName, refresh);
		if (type.equals(GLOBAL_DEVICE_INFO) && agent instanceof HostAgent)
			return ((HostAgent) agent).getGlobalInfo(refresh);
		return new ServerPacket(-1, new IllegalArgumentException("no agent loads " + type), null, null);
	}

	/** The kind of the last load. */
	public String getType() {
		return type_;
	}

	public ServerPacket getServerPacket() {
		return packet_;
	}

	public boolean isLoadInterrupted() {
		return interrupted_;
	}

	public boolean getErrorOccurred() {
		return errorOccurred_;
	}

	/** The objects of the last load, when they are BaseInfo objects; else null. */
	public BaseInfo[] getLoadedBaseInfoObjects() {
		Object[] objects = (packet_ == null) ? null : packet_.getObjects();
		if (objects == null || objects instanceof BaseInfo[])
			return (BaseInfo[]) objects;
		BaseInfo[] infos = new BaseInfo[objects.length];
		for (int i = 0; i < objects.length; i++) {
			if (!(objects[i] instanceof BaseInfo))
				return null;
			infos[i] = (BaseInfo) objects[i];
		}
		return infos;
	}
}
