package vrts.nbu.admin;

/**
 * The global attributes of a master server that decide which features the consoles offer, as
 * GlobalAttributesAgent reads them. A new object allows no licensed feature and sets no client
 * limit.
 */
public class GlobalAttributes
{
	/** Most clients the server may back up; Integer.MAX_VALUE when there is no limit. */
	public long maxClients = Integer.MAX_VALUE;
	/** Most copies a backup may have (multiple copies need more than one). */
	public int maxCopies = 1;
	public boolean allowCalendarSchedules = false;
	public boolean allowRemoteMediaServers = false;
	public boolean allowVault = false;
	/** True for a business server. */
	public boolean isBS = false;

	public GlobalAttributes()
	{
	}
}
