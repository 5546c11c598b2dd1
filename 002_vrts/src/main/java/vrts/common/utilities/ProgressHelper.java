package vrts.common.utilities;

/**
 * Splits a loop over a number of items into a number of progress steps: the progress is updated
 * each getUpdateIncrement items and grows by getPercentPerIncrement each time.
 */
public class ProgressHelper {

	private ProgressHelper() {
	}

	/**
	 * Items between two progress updates: total / increments, at least 1.
	 */
	public static int getUpdateIncrement(int total, int increments) {
		if (increments < 1)
			increments = 1;
		return Math.max(1, total / increments);
	}

	/**
	 * Percent added at each update, so that all updates together give about 100.
	 */
	public static int getPercentPerIncrement(int total, int increments) {
		int steps = total / getUpdateIncrement(total, increments);
		return (steps < 1) ? 100 : 100 / steps;
	}
}
