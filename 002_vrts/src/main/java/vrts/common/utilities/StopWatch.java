package vrts.common.utilities;

import java.util.Hashtable;

/**
 * Named timers for measuring how long steps take. start(name) starts a timer, stop(name) returns
 * the milliseconds since its start and prints them at debug level 5.
 */
public class StopWatch {

	private static Hashtable startTimes = new Hashtable();

	private StopWatch() {
	}

	public static void start(String name) {
		startTimes.put(name, new Long(System.currentTimeMillis()));
	}

	/**
	 * Returns the milliseconds since start(name), or 0 if that timer was not started.
	 */
	public static long stop(String name) {
		Long start = (Long)startTimes.remove(name);
		if (start == null)
			return 0;
		long elapsed = System.currentTimeMillis() - start.longValue();
		Debug.println(5, "StopWatch " + name + ": " + elapsed + " ms");
		return elapsed;
	}
}
