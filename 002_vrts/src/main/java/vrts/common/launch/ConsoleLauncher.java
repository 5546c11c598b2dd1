package vrts.common.launch;

import java.util.Vector;

import vrts.common.utilities.HostnameValidator;

/**
 * Keeps the name of the running console and the consoles open on each server (launch targets),
 * so a request to show a context on a server can go to a console already showing that server.
 */
public class ConsoleLauncher {

	private static String consoleName_ = null;
	/** Pairs {server name, Console}. */
	private static Vector targets_ = new Vector();

	private ConsoleLauncher() {
	}

	/**
	 * Sets up the launcher for the console of that name (for example "vrts.nbe.AdminConsole").
	 */
	public static synchronized void init(String consoleName) {
		consoleName_ = consoleName;
	}

	/**
	 * The name given to init, or null.
	 */
	public static String getConsoleName() {
		return consoleName_;
	}

	/**
	 * Records that the console shows the server.
	 */
	public static synchronized void registerAsLaunchTarget(String serverName, Console console) {
		if (serverName == null || console == null)
			return;
		for (int i = 0; i < targets_.size(); i++) {
			Object[] t = (Object[]) targets_.elementAt(i);
			if (t[1] == console && serverName.equals(t[0]))
				return;
		}
		targets_.addElement(new Object[] { serverName, console });
	}

	/**
	 * Forgets that the console shows the server.
	 */
	public static synchronized void unregisterAsLaunchTarget(String serverName, Console console) {
		for (int i = targets_.size() - 1; i >= 0; i--) {
			Object[] t = (Object[]) targets_.elementAt(i);
			if (t[1] == console && (serverName == null ? t[0] == null : serverName.equals(t[0])))
				targets_.removeElementAt(i);
		}
	}

	/**
	 * A console showing the server (compared with HostnameValidator.isSameHost) that may switch to
	 * the context now, or null; the one registered last is tried first.
	 */
	public static synchronized Console getLaunchTarget(String serverName, int contextID) {
		for (int i = targets_.size() - 1; i >= 0; i--) {
			Object[] t = (Object[]) targets_.elementAt(i);
			Console c = (Console) t[1];
			if (HostnameValidator.isSameHost((String) t[0], serverName) && c.allowSetContext(contextID))
				return c;
		}
		return null;
	}
}
