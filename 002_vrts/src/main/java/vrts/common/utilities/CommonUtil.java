package vrts.common.utilities;

import javax.swing.SwingUtilities;

/**
 * Helpers for running work on the Swing event thread.
 */
public class CommonUtil {

	private CommonUtil() {
	}

	/**
	 * Queues the task on the event thread. It always runs later, after the event being handled,
	 * even when called from the event thread itself.
	 */
	public static void invokeLater(Runnable task) {
		SwingUtilities.invokeLater(task);
	}

	/**
	 * True when the caller runs on the event thread.
	 */
	public static boolean isEventDispatchThread() {
		return SwingUtilities.isEventDispatchThread();
	}
}
