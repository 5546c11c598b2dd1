package vrts.common.utilities;

/**
 * Implemented by components that show dates and times. When the user picks another display time
 * zone, every such component in an open window is told, so it can redraw its dates.
 */
public interface TimeZoneListener {

	/**
	 * The display time zone (the JVM's default zone) has changed.
	 */
	public void timezoneChanged();
}
