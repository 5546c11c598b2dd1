package vrts.nbu.admin.config;

import vrts.nbu.admin.icache.HostGenderInfo;

/**
 * One host whose properties the properties dialog shows: its name and what kind of machine it is
 * (from HostGenderInfo, read with bpgetconfig -g).
 */
public class ConfigArgsSupplier {

	/** Machine type codes, as HPD.getMachineTypeForAllHosts gives them. */
	public static final int PC = 4;
	public static final int UNIX = 5;
	public static final int NETWARE = 6;

	private String hostName_;
	private HostGenderInfo info_;

	public ConfigArgsSupplier(String hostName, HostGenderInfo info) {
		hostName_ = hostName;
		info_ = info;
	}

	public String getHostName() {
		return hostName_;
	}

	/** The operating system and release, or else the platform. */
	public String getOS() {
		String os = info_.getOSRelease();
		return (os == null || os.length() == 0) ? info_.getPlatform() : os;
	}

	/** PC, UNIX or NETWARE. */
	public int getMachineTypeCode() {
		if (info_.isWindows())
			return PC;
		if ((info_.getPlatform() + " " + info_.getOSRelease()).toLowerCase().indexOf("netware") >= 0)
			return NETWARE;
		return UNIX;
	}

	/** "PC", "UNIX" or "NetWare". */
	public String getMachineType() {
		switch (getMachineTypeCode()) {
			case PC: return "PC";
			case NETWARE: return "NetWare";
			default: return "UNIX";
		}
	}

	/** The release as a number, e.g. 450000 for 4.5. */
	public int getReleaseNumber() {
		return info_.getReleaseNumber();
	}

	public boolean isWindows() {
		return getMachineTypeCode() == PC;
	}
}
