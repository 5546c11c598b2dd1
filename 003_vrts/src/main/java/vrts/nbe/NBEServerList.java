package vrts.nbe;

import java.util.Vector;

import vrts.common.utilities.PersistenceElement;
import vrts.common.utilities.PersistenceElementFactory;
import vrts.common.utilities.PersistenceService;

/**
 * The servers the user has administered, in the order they were first used, as the Change Server
 * dialog offers them. The list is kept in the PersistenceService (record PERSISTENCE_NAME with
 * the children server0, server1...), so it is remembered from one session to the next.
 */
public class NBEServerList {

	public static final String PERSISTENCE_NAME = "vrts.nbe.NBEServerList";
	private static final String PE_SERVER = "server";

	private static Vector servers_ = null;

	private NBEServerList() {
	}

	private static synchronized Vector getList() {
		if (servers_ == null) {
			servers_ = new Vector();
			PersistenceElement saved = PersistenceService.getPersistentData(PERSISTENCE_NAME);
			if (saved != null) {
				for (int i = 0; saved.peGetChild(PE_SERVER + i) != null; i++) {
					String name = saved.peGetChild(PE_SERVER + i).peGetValue();
					if (name != null && name.length() > 0 && indexOf(servers_, name) < 0)
						servers_.addElement(name);
				}
			}
		}
		return servers_;
	}

	/** Host names are compared without case. */
	private static int indexOf(Vector list, String name) {
		for (int i = 0; i < list.size(); i++) {
			if (((String)list.elementAt(i)).equalsIgnoreCase(name))
				return i;
		}
		return -1;
	}

	private static void save() {
		PersistenceElement element = PersistenceElementFactory.getInstance(PERSISTENCE_NAME);
		for (int i = 0; i < servers_.size(); i++) {
			PersistenceElement child = PersistenceElementFactory.getInstance(PE_SERVER + i);
			child.peSetValue((String)servers_.elementAt(i));
			element.peAddChild(child);
		}
		PersistenceService.setPersistentData(element);
	}

	/**
	 * A copy of the list.
	 */
	public static synchronized Vector getServerList() {
		return (Vector)getList().clone();
	}

	public static synchronized String serverAt(int index) {
		return (String)getList().elementAt(index);
	}

	/**
	 * Adds the server at the end, unless it is listed already.
	 */
	public static synchronized void addServer(String serverName) {
		if (serverName == null || serverName.length() == 0 || indexOf(getList(), serverName) >= 0)
			return;
		servers_.addElement(serverName);
		save();
	}

	public static synchronized void removeServer(Object serverName) {
		int index = (serverName == null) ? -1 : indexOf(getList(), serverName.toString());
		if (index >= 0) {
			servers_.removeElementAt(index);
			save();
		}
	}
}
