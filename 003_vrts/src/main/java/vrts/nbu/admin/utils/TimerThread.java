package vrts.nbu.admin.utils;

/**
 * The common timer thread, under the name the results view uses: runMethod() runs every delay
 * milliseconds until stopTimer().
 */
public abstract class TimerThread extends vrts.common.utilities.TimerThread {

	public TimerThread(int delay) {
		super(delay);
	}
}
