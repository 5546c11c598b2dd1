package vrts.nbu.admin;

/**
 * The robots of one device host as OVMedia.getRobots caches them, keyed by the host name. An
 * entry goes stale after STALE_INTERVAL_MS, and getRobots then asks the server again.
 */
public class RobotTableEntry {

    /** How long the robots of a host are used before they are read again: 5 minutes. */
    public static final long STALE_INTERVAL_MS = 5 * 60 * 1000L;

    /** The robots of the host; may be empty. */
    public RobotInfo[] robots;

    private String hostname_;
    private long loadTime_;

    public RobotTableEntry(String hostname, RobotInfo[] robots) {
        hostname_ = hostname;
        this.robots = robots;
        loadTime_ = System.currentTimeMillis();
    }

    /** The key of the entry in the robot cache: the device host's name. */
    public String getKey() {
        return hostname_;
    }

    public boolean isStale() {
        return System.currentTimeMillis() - loadTime_ > STALE_INTERVAL_MS;
    }
}
