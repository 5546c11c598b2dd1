package vrts.nbu.admin.icache;

/**
 * What a master server allows for its storage units.
 */
public interface MasterServerInterface {

	public String getServerName();

	/** The kinds of storage unit the server takes. */
	public StorageUnitType[] getValidSUTypes();

	/** True if storage units may be on media servers other than the master itself. */
	public boolean isAllowedRemoteMediaServers();
}
