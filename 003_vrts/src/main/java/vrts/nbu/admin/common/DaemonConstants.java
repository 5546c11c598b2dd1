package vrts.nbu.admin.common;

/**
 * The operations of the media manager device daemon dialog, and the daemon states it shows.
 */
public interface DaemonConstants {

	/** Operations (DaemonDialog.getSelectedOperation). */
	public static final int DAEMON_START = 1;
	public static final int DAEMON_STOP = 2;
	public static final int DAEMON_RESTART = 3;

	/** Status of a running daemon, and of one that is not running (device daemon not active). */
	public static final int DAEMON_RUNNING = 0;
	public static final int DAEMON_NOT_RUNNING = 7;
}
