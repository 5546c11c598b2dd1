package vrts.nbu.admin.icache;

/**
 * What MasterServerAgent learned of a master server: its name, the storage unit kinds it takes,
 * whether its storage units may be on other media servers, and its media servers.
 */
public class MasterServerInfo implements MasterServerInterface {

	private String serverName_;
	private StorageUnitType[] suTypes_;
	private boolean remoteMediaServers_;
	private String[] mediaServers_;

	MasterServerInfo(String serverName, StorageUnitType[] suTypes, boolean remoteMediaServers,
			String[] mediaServers) {
		serverName_ = serverName;
		suTypes_ = suTypes;
		remoteMediaServers_ = remoteMediaServers;
		mediaServers_ = mediaServers;
	}

	public String getServerName() {
		return serverName_;
	}

	public StorageUnitType[] getValidSUTypes() {
		return suTypes_;
	}

	public boolean isAllowedRemoteMediaServers() {
		return remoteMediaServers_;
	}

	/** The master and its media servers, or null if they were not asked for. */
	public String[] getMediaServers() {
		return mediaServers_;
	}
}
