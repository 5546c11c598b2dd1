package vrts.nbu.admin.common;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JOptionPane;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.EmptyCacheException;
import vrts.nbu.admin.ExternalAttributes;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.icache.AgentIntf;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Loads one kind of data about a host from the server for a window (a dialog, a wizard page),
 * with a wait cursor on the window, and shows the error when the load fails. Each kind has a name
 * (its type); the agent that loads it comes from the agent provider. The kinds this class knows:
 * <pre>
 * "external_types"      the external types of a master (OVMedia); objects: ExternalAttributes
 * "OVMedia_host_type"   the host type of a host (OVMedia.getHostType); objects: Integer
 * "global_db_host"      the global device database host of a host (HostAgent, agent type 1);
 *                       objects: the host name
 * "global_info"         the global device database (HostAgent, agent type 1); objects: GlobalInfo
 * </pre>
 * Subclasses add kinds by overriding getAgent(String), loadServerPacket, isMMType and
 * getErrorMessage. After each load the listener, if any, is told.
 */
public class ServerDataLoader implements DeviceMonitorConstants {

	/** Agent type of the host agent at the agent provider. */
	private static final int HOST_AGENT = 1;
	/** Agent type of the device monitor agent at the agent provider. */
	private static final int DEVICE_MONITOR_AGENT = 0;

	private UIArgumentSupplier argumentSupplier_;
	private Window window_;
	private ServerDataLoaderListener listener_;
	private AgentProvider agentProvider_;
	private String title_;
	private String type_ = "";
	private boolean errorOccurred_ = false;
	private boolean loadInterrupted_ = false;
	private boolean refresh_ = false;
	private ServerPacket packet_ = null;

	/**
	 * @param window the window the loads are for (wait cursor, owner of error messages)
	 * @param listener told after each load, or null
	 * @param agentProvider gives the agents that load the data
	 * @param title the title of the error messages
	 */
	public ServerDataLoader(UIArgumentSupplier argumentSupplier, Window window,
			ServerDataLoaderListener listener, AgentProvider agentProvider, String title) {
		argumentSupplier_ = argumentSupplier;
		window_ = window;
		listener_ = listener;
		agentProvider_ = agentProvider;
		title_ = title;
	}

	/**
	 * Loads the data of the kind about the object (a host) and returns the packet, or null when
	 * there is no agent for the kind.
	 *
	 * @param window the window to show the load on; null keeps the last one
	 * @param type the kind of data
	 * @param objectName the host the data is about
	 * @param refresh true to ask the server again rather than use what is cached
	 * @param showWaitCursor true to show the wait cursor on the window during the load
	 * @param reportErrors true to show the error of a failed load
	 */
	public ServerPacket getServerDataPacket(Window window, String type, String objectName,
			boolean refresh, boolean showWaitCursor, boolean reportErrors) {
		if (window != null)
			window_ = window;
		type_ = type;
		refresh_ = refresh;
		errorOccurred_ = false;
		loadInterrupted_ = false;
		Cursor cursor = (window_ == null) ? null : window_.getCursor();
		if (showWaitCursor && window_ != null)
			window_.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ServerPacket packet = null;
		try {
			AgentIntf agent = getAgent(type);
			if (agent == null && isMMType(type) && needsAgent(type)) {
				errorPrint("getServerDataPacket(): ERROR - no agent for " + type);
				setErrorOccurred(true);
			}
			else {
				packet = loadServerPacket(agent, objectName, true);
			}
		}
		catch (Exception e) {
			e.printStackTrace(Debug.out);
			packet = new ServerPacket(-1, e, null, null);
		}
		finally {
			if (showWaitCursor && window_ != null)
				window_.setCursor(cursor);
		}
		if (packet == null || packet.getStatusCode() != 0 || packet.getException() != null)
			setErrorOccurred(true);
		packet_ = packet;
		if (errorOccurred_ && reportErrors && packet != null) {
			String message = getErrorMessage(objectName, packet);
			if (!Util.isBlank(message))
				AttentionDialog.showMessageDialog(window_, message, title_, JOptionPane.ERROR_MESSAGE);
		}
		if (listener_ != null)
			listener_.loadFinished(new ServerDataLoadEvent(this));
		return packet;
	}

	/**
	 * As getServerDataPacket with the kind given by its data number (such as
	 * SHARING_HOSTS_STATUS); the kind's name is the number.
	 */
	public ServerPacket getServerDataPacket(Window window, int type, String objectName,
			boolean refresh, boolean showWaitCursor, boolean reportErrors) {
		return getServerDataPacket(window, String.valueOf(type), objectName, refresh,
			showWaitCursor, reportErrors);
	}

	/** The kinds that OVMedia loads itself, without an agent. */
	private boolean needsAgent(String type) {
		return !type.equals("external_types") && !type.equals("OVMedia_host_type");
	}

	/**
	 * The agent of the kind: the host agent for the global device data, none for the kinds OVMedia
	 * loads.
	 */
	protected AgentIntf getAgent(String type) {
		if (type.equals("global_db_host") || type.equals("global_info"))
			return getAgent(HOST_AGENT);
		return null;
	}

	/**
	 * The agent of that type from the agent provider. The sharing hosts status data number asks
	 * for the device monitor agent, which loads it.
	 */
	public AgentIntf getAgent(int agentType) {
		if (agentType == SHARING_HOSTS_STATUS)
			agentType = DEVICE_MONITOR_AGENT;
		return (agentProvider_ == null) ? null : agentProvider_.getAgent(agentType);
	}

	/**
	 * Loads the data of the present kind about the object with the agent.
	 */
	protected ServerPacket loadServerPacket(AgentIntf agent, String objectName, boolean reuseChannel) {
		String type = getType();
		if (type.equals("external_types")) {
			try {
				ExternalAttributes attributes = OVMedia.getExternalAttributes(objectName);
				if (attributes == null)
					return new ServerPacket(-1, null, new String[] {
						vrts.nbu.admin.icache.LocalizedConstants.ERRORMSG_DEFAULT}, null);
				return new ServerPacket(0, null, null, new Object[] {attributes});
			}
			catch (EmptyCacheException e) {
				return new ServerPacket(-1, e, null, null);
			}
		}
		if (type.equals("OVMedia_host_type")) {
			try {
				return new ServerPacket(0, null, null,
					new Object[] {new Integer(OVMedia.getHostType(objectName))});
			}
			catch (EmptyCacheException e) {
				return new ServerPacket(-1, e, null, null);
			}
		}
		if (type.equals("global_db_host"))
			return ((HostAgent) agent).getGlobalDBHost(objectName, refresh_);
		if (type.equals("global_info"))
			return ((HostAgent) agent).getGlobalInfo(refresh_);
		errorPrint("loadServerPacket(): ERROR - unknown data type " + type);
		return null;
	}

	/** True for the kinds of media manager data. */
	protected boolean isMMType(String type) {
		return type.equals("external_types") || type.equals("global_db_host")
			|| type.equals("global_info") || type.equals("OVMedia_host_type");
	}

	/** The error to show for a failed load of the object. */
	protected String getErrorMessage(String objectName, ServerPacket packet) {
		if (packet == null)
			return null;
		return isMMType(getType()) ? packet.getLocalizedMMErrorMessage()
			: packet.getLocalizedNBUErrorMessage();
	}

	/** The kind of the last load. */
	public String getType() {
		return type_;
	}

	/** The window of the last load. */
	public Window getDialog() {
		return window_;
	}

	/** The packet of the last load. */
	public ServerPacket getServerPacket() {
		return packet_;
	}

	public UIArgumentSupplier getUIArgumentSupplier() {
		return argumentSupplier_;
	}

	public boolean getErrorOccurred() {
		return errorOccurred_;
	}

	public void setErrorOccurred(boolean errorOccurred) {
		errorOccurred_ = errorOccurred;
	}

	/** True when the last load was stopped before it finished. */
	public boolean isLoadInterrupted() {
		return loadInterrupted_;
	}

	protected void debugPrint(String msg) {
		Debug.println(8, getClass().getName() + "-> " + msg);
	}

	protected void errorPrint(String msg) {
		Debug.println(-1, getClass().getName() + "-> " + msg);
	}
}
