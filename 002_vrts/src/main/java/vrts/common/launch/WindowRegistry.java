package vrts.common.launch;

import java.awt.Window;
import java.util.Vector;

import javax.swing.SwingUtilities;

import vrts.common.utilities.Debug;

/**
 * The program's open top-level windows (the console and the frames opened from it). When the
 * last one is unregistered the program ends through ShutdownHandler.exit(), after the event that
 * closed the window is finished.
 */
public class WindowRegistry {

	private static Vector windows_ = new Vector();

	private WindowRegistry() {
	}

	public static void register(Window w) {
		if (w != null && !windows_.contains(w))
			windows_.addElement(w);
	}

	/**
	 * Removes the window; if it was the last one, the program ends.
	 */
	public static void unregister(Window w) {
		boolean last;
		synchronized (windows_) {
			if (!windows_.removeElement(w))
				return;
			last = windows_.isEmpty();
		}
		if (last && !ShutdownHandler.isShuttingDown()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (!windows_.isEmpty())
						return;
					try {
						ShutdownHandler.exit();
					} catch (ShutdownVetoException e) {
						Debug.println(-1, "WindowRegistry: exit refused: " + e.getMessage());
					}
				}
			});
		}
	}

	/**
	 * The windows registered now.
	 */
	public static Window[] getWindows() {
		synchronized (windows_) {
			Window[] w = new Window[windows_.size()];
			windows_.copyInto(w);
			return w;
		}
	}
}
