package vrts.nbu.admin;

/**
 * Attributes of a master server's media manager, read with its external types: whether device
 * hosts other than the server itself may be configured, and whether drives may be shared between
 * hosts (multihosted drives).
 */
public class ExternalAttributes {

	/** Device hosts other than the master may be added to the global device database. */
	public boolean allowRemoteHosts;
	/** Drives may be shared (multihosted) between device hosts. */
	public boolean allowMHDrives;

	public ExternalAttributes(boolean allowRemoteHosts, boolean allowMHDrives) {
		this.allowRemoteHosts = allowRemoteHosts;
		this.allowMHDrives = allowMHDrives;
	}

	/**
	 * The attributes to assume when the server's are not known: remote device hosts are allowed,
	 * shared drives are not (they need a licence).
	 */
	public static ExternalAttributes getDefaults() {
		return new ExternalAttributes(true, false);
	}

	public String toString() {
		return "ExternalAttributes[allowRemoteHosts=" + allowRemoteHosts + ", allowMHDrives="
			+ allowMHDrives + "]";
	}
}
