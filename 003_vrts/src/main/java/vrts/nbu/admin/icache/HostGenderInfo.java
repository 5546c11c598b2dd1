package vrts.nbu.admin.icache;

import vrts.common.utilities.framework.BaseInfo;

/**
 * What kind of host a server is: master, media server or client of the backup product, or a
 * server of the other server kind; its release, operating system and the product's bin
 * directory. Made by HostGenderAgent from the output of bpgetconfig -g (see parse).
 */
public class HostGenderInfo extends BaseInfo {

	public static final int MASTER = 0;
	public static final int MEDIA = 1;
	public static final int CLIENT = 2;
	public static final int BACKUP_EXEC = 3;

	private String hostname;
	private int hostType = CLIENT;
	private int releaseNumber = 0;
	private String versionName = "";
	private String platform = "";
	private String osRelease = "";
	private String binPath = "";
	private boolean otherServerKind = false;

	public HostGenderInfo(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * Reads the "name = value" lines of bpgetconfig -g host -L:
	 * <pre>
	 * Client/Master = Master | Media | Client
	 * &lt;product&gt; Client Platform = &lt;hardware&gt;, &lt;os&gt;
	 * Product = &lt;product&gt;
	 * Version Name = 4.5
	 * Version Number = 450000
	 * &lt;product&gt; Installation Path = /usr/openv/netbackup/bin
	 * Client OS/Release = &lt;os&gt; &lt;release&gt;
	 * </pre>
	 * The server names its own product in the keys; a Product line naming another product
	 * marks a server of the other server kind.
	 */
	public static HostGenderInfo parse(String hostname, String[] lines) {
		HostGenderInfo info = new HostGenderInfo(hostname);
		String ownProduct = null;
		String product = null;
		for (int i = 0; lines != null && i < lines.length; i++) {
			int eq = (lines[i] == null) ? -1 : lines[i].indexOf('=');
			if (eq < 0)
				continue;
			String name = lines[i].substring(0, eq).trim();
			String value = lines[i].substring(eq + 1).trim();
			if (name.equals("Client/Master")) {
				if (value.equalsIgnoreCase("Master"))
					info.hostType = MASTER;
				else if (value.equalsIgnoreCase("Media"))
					info.hostType = MEDIA;
				else
					info.hostType = CLIENT;
			} else if (name.endsWith("Client Platform")) {
				info.platform = value;
				ownProduct = name.substring(0, name.length() - "Client Platform".length()).trim();
			} else if (name.equals("Product")) {
				product = value;
			} else if (name.equals("Version Name")) {
				info.versionName = value;
			} else if (name.equals("Version Number")) {
				try {
					info.releaseNumber = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					info.releaseNumber = 0;
				}
			} else if (name.endsWith("Installation Path")) {
				info.binPath = value;
			} else if (name.equals("Client OS/Release")) {
				info.osRelease = value;
			}
		}
		info.otherServerKind = product != null && product.length() > 0 && ownProduct != null
			&& !product.equalsIgnoreCase(ownProduct);
		if (info.otherServerKind)
			info.hostType = BACKUP_EXEC;
		return info;
	}

	public String getHostname() {
		return hostname;
	}

	/**
	 * MASTER, MEDIA, CLIENT or BACKUP_EXEC.
	 */
	public int getHostType() {
		return hostType;
	}

	/**
	 * The release as a number, e.g. 450000 for 4.5.
	 */
	public int getReleaseNumber() {
		return releaseNumber;
	}

	public String getVersionName() {
		return versionName;
	}

	/** The hardware and operating system, as the "... Client Platform" line gives them. */
	public String getPlatform() {
		return platform;
	}

	/** The operating system and its release, as "Client OS/Release" gives them. */
	public String getOSRelease() {
		return osRelease;
	}

	public boolean isBackupExec() {
		return otherServerKind;
	}

	/**
	 * True for a Windows host (a PC platform or a Windows operating system).
	 */
	public boolean isWindows() {
		String p = platform.toLowerCase();
		return p.startsWith("pc") || p.indexOf("windows") >= 0
			|| osRelease.toLowerCase().indexOf("windows") >= 0;
	}

	/**
	 * The product's bin directory on the host, without a trailing separator.
	 */
	public String getNB_BinPath() {
		return binPath;
	}

	public String getKey() {
		return hostname;
	}

	public String toString() {
		return hostname;
	}
}
