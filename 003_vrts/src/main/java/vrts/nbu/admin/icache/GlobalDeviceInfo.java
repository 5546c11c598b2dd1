package vrts.nbu.admin.icache;

import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.SCSIInfo;

/**
 * A device (robot or drive) of the global device database: the host it is attached to and its
 * name, and what the device configuration wizard keeps for it (where it was found on the host's
 * SCSI buses, whether it is to be configured, the changes made to it).
 */
public abstract class GlobalDeviceInfo extends BaseInfo {

	/** Configuration status of a device the wizard is to configure. */
	public static final int CONFIG_ENABLED = 0;
	/** Configuration status of a device the wizard leaves alone. */
	public static final int CONFIG_DISABLED = 1;

	protected String deviceHostname_ = "";
	private SCSIInfo scsiInfo_ = null;
	private int configStatus_ = CONFIG_ENABLED;
	private Object changeHistory_ = null;

	/** The name the device is known by (drive name, robot name). */
	public abstract String getDeviceName();

	/** True once the device data of the device's host has been read from that host. */
	public abstract boolean isInfoComplete();

	/** The host the device is attached to. */
	public String getDeviceHostname() {
		return deviceHostname_;
	}

	public void setDeviceHostname(String hostname) {
		deviceHostname_ = (hostname == null) ? "" : hostname;
	}

	/** Where the device was found on its host, or null when not known. */
	public SCSIInfo getSCSIInfo() {
		return scsiInfo_;
	}

	public void setSCSIInfo(SCSIInfo scsiInfo) {
		scsiInfo_ = scsiInfo;
	}

	/** CONFIG_ENABLED or CONFIG_DISABLED. */
	public int getConfigStatus() {
		return configStatus_;
	}

	public void setConfigStatus(int status) {
		configStatus_ = status;
	}

	/** True when the device is to be configured (CONFIG_ENABLED). */
	public boolean isEnabled() {
		return configStatus_ == CONFIG_ENABLED;
	}

	/** The changes made to the device's properties in the wizard, or null. */
	public Object getChangeHistory() {
		return changeHistory_;
	}

	public void setChangeHistory(Object history) {
		changeHistory_ = history;
	}
}
