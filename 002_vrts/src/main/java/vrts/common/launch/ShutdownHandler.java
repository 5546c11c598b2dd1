package vrts.common.launch;

import java.util.Vector;

import vrts.common.utilities.PersistenceService;

/**
 * Ends the program in order. exit() first asks every registered ShutdownListener
 * (shutdownRequested), and any of them may refuse with a ShutdownVetoException; then tells each
 * one (shutdown) so it cleans up, unregistering those that return false; then lets the
 * PersistenceService save the settings, and ends the JVM with status 0.
 */
public class ShutdownHandler {

	private static Vector listeners_ = new Vector();
	private static boolean shuttingDown_ = false;

	private ShutdownHandler() {
	}

	public static void addShutdownListener(ShutdownListener l) {
		if (l != null && !listeners_.contains(l))
			listeners_.addElement(l);
	}

	public static void removeShutdownListener(ShutdownListener l) {
		listeners_.removeElement(l);
	}

	/**
	 * True once exit() has passed the listeners' approval.
	 */
	public static boolean isShuttingDown() {
		return shuttingDown_;
	}

	/**
	 * Ends the program, unless a listener refuses.
	 * @exception ShutdownVetoException a listener refused; nothing was closed and the program
	 * goes on
	 */
	public static void exit() throws ShutdownVetoException {
		synchronized (ShutdownHandler.class) {
			if (shuttingDown_)
				return;
			Vector copy = (Vector) listeners_.clone();
			for (int i = 0; i < copy.size(); i++)
				((ShutdownListener) copy.elementAt(i)).shutdownRequested();
			shuttingDown_ = true;
		}
		Vector copy = (Vector) listeners_.clone();
		for (int i = 0; i < copy.size(); i++) {
			ShutdownListener l = (ShutdownListener) copy.elementAt(i);
			try {
				if (!l.shutdown())
					removeShutdownListener(l);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		PersistenceService.shutdown();
		System.exit(0);
	}
}
