package vrts.nbu.admin.icache;

import vrts.nbu.admin.SCSIInfo;

/**
 * One host that shares a multihosted drive: the host's name, the drive's device path on that
 * host, whether the host has the drive configured, and where the host sees it on its SCSI buses.
 */
public class DriveSharingHostInfo {

	private String hostname_;
	private String drivePath_;
	private boolean configured_;
	private SCSIInfo scsiInfo_;

	public DriveSharingHostInfo(String hostname, String drivePath, boolean configured,
			SCSIInfo scsiInfo) {
		hostname_ = (hostname == null) ? "" : hostname;
		drivePath_ = (drivePath == null) ? "" : drivePath;
		configured_ = configured;
		scsiInfo_ = scsiInfo;
	}

	public String getHostname() {
		return hostname_;
	}

	public String getDrivePath() {
		return drivePath_;
	}

	public boolean isConfigured() {
		return configured_;
	}

	public SCSIInfo getSCSIInfo() {
		return scsiInfo_;
	}

	public String toString() {
		return hostname_ + ":" + drivePath_;
	}
}
