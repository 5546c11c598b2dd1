package vrts.common.utilities;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own, started by start(), then finished() on the event
 * dispatch thread. get() waits for construct's result; interrupt() interrupts the thread.
 */
public abstract class SwingWorker {

	private final Object lock = new Object();
	private Object value = null;
	private Thread thread;

	public SwingWorker() {
		this("SwingWorker", false);
	}

	/**
	 * @param threadName name of the worker thread
	 * @param daemon true if the thread must not keep the program running
	 */
	public SwingWorker(String threadName, boolean daemon) {
		thread = new Thread(new Runnable() {
			public void run() {
				try {
					setValue(construct());
				} finally {
					clearThread();
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finished();
					}
				});
			}
		}, threadName);
		thread.setDaemon(daemon);
	}

	/**
	 * The work, run on the worker thread. Its result is returned by get().
	 */
	public abstract Object construct();

	/**
	 * Run on the event dispatch thread after construct has returned.
	 */
	public void finished() {
	}

	/**
	 * Starts the worker thread; later calls do nothing.
	 */
	public void start() {
		Thread t = getThread();
		if (t != null && !t.isAlive()) {
			try {
				t.start();
			} catch (IllegalThreadStateException e) {
				// already started
			}
		}
	}

	/**
	 * Interrupts the worker thread, if it is still running.
	 */
	public void interrupt() {
		Thread t = getThread();
		if (t != null)
			t.interrupt();
	}

	/**
	 * Waits for construct to return and returns its result (null if the wait is interrupted or
	 * the worker was never started).
	 */
	public Object get() {
		while (true) {
			Thread t = getThread();
			if (t == null || !t.isAlive() && t.getState() == Thread.State.NEW)
				return getValue();
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
	}

	protected Object getValue() {
		synchronized (lock) {
			return value;
		}
	}

	private void setValue(Object x) {
		synchronized (lock) {
			value = x;
		}
	}

	private Thread getThread() {
		synchronized (lock) {
			return thread;
		}
	}

	private void clearThread() {
		synchronized (lock) {
			thread = null;
		}
	}
}
