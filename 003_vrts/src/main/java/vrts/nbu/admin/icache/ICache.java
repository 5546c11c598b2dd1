package vrts.nbu.admin.icache;

import java.util.Hashtable;

/**
 * The agents' cache of server replies, shared by every agent: one packet per kind of data and
 * host. The kinds are the numbers the agents use (3 volumes, 4 to 6 device allocation data,
 * 9 media manager info, 10 robots, 14 global device info, 21 global database host...). A packet
 * marked dirty is no longer handed out, so the next request asks the server again.
 */
public final class ICache {

    private static Hashtable cache_ = new Hashtable();

    private ICache() {
    }

    private static String key(int dataType, String host) {
        return dataType + ":" + (host == null ? "" : host.toLowerCase());
    }

    /**
     * The packet kept for the kind and host, or null if there is none or it was marked dirty.
     */
    public static ServerPacket getCachedData(int dataType, String host) {
        CacheEntry entry = (CacheEntry)cache_.get(key(dataType, host));
        if (entry == null || entry.isDirty() || entry.isRemoved())
            return null;
        return entry.getServerPacket();
    }

    public static boolean isCached(int dataType, String host) {
        return getCachedData(dataType, host) != null;
    }

    /**
     * Keeps the packet for the kind and host, replacing what was kept.
     */
    public static void updateCache(int dataType, String host, ServerPacket packet) {
        cache_.put(key(dataType, host), new CacheEntry(dataType, packet));
    }

    /**
     * Marks the packet kept for the kind and host dirty (true), so that it is asked for again, or
     * clean (false).
     */
    public static void updateCache(int dataType, String host, boolean dirty) {
        CacheEntry entry = (CacheEntry)cache_.get(key(dataType, host));
        if (entry != null)
            entry.setDirty(dirty);
    }
}
