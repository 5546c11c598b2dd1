package vrts.nbu.admin.amtr2;

import vrts.common.utilities.HourFormat;

/**
 * An elapsed time in seconds, shown as "HH:MM:SS". The value changes while the job runs
 * (setValue).
 */
public class ElapsedTimeCell {

	private int seconds;

	public ElapsedTimeCell(int seconds) {
		this.seconds = seconds;
	}

	/**
	 * A null Integer throws NullPointerException.
	 */
	public ElapsedTimeCell(Integer seconds) {
		this.seconds = seconds.intValue();
	}

	public void setValue(int seconds) {
		this.seconds = seconds;
	}

	public int getValue() {
		return seconds;
	}

	public Integer getIntegerValue() {
		return new Integer(seconds);
	}

	public String toString() {
		return HourFormat.getHourInstance().format(seconds);
	}
}
