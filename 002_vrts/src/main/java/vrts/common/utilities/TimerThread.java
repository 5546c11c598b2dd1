package vrts.common.utilities;

/**
 * A thread that calls runMethod() every delay milliseconds until stopTimer() is called. An
 * interrupt() during the wait starts a new wait with the current delay, so a changed delay takes
 * effect at once. The thread is a daemon, so it does not keep the program running.
 */
public abstract class TimerThread extends Thread {

	private volatile int delay_;
	private volatile boolean stopped_ = false;

	/**
	 * @param delay milliseconds between two calls of runMethod
	 */
	public TimerThread(int delay) {
		delay_ = delay;
		setDaemon(true);
	}

	/**
	 * The periodic work.
	 */
	public abstract void runMethod() throws InterruptedException;

	/**
	 * Sets the milliseconds between two calls; it is used from the next wait on.
	 */
	public void setDelay(int delay) {
		delay_ = delay;
	}

	public int getDelay() {
		return delay_;
	}

	/**
	 * True once started and until stopped.
	 */
	public boolean isRunning() {
		return isAlive() && !stopped_;
	}

	/**
	 * Ends the thread after the current wait or call; runMethod is not called again.
	 */
	public void stopTimer() {
		stopped_ = true;
		interrupt();
	}

	public void run() {
		while (!stopped_) {
			try {
				sleep(Math.max(delay_, 1));
			} catch (InterruptedException e) {
				// woken to use a new delay, or stopped
				continue;
			}
			if (stopped_)
				break;
			try {
				runMethod();
			} catch (InterruptedException e) {
			}
		}
	}
}
