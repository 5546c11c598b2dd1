package vrts.nbu.admin.common;

import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.DriveStatusInfo;

/**
 * What the device monitor's actions ask of it.
 */
public interface DeviceMonitorMgmtInf extends CommonBaseMgmtInf {

    /** The device host whose drives are shown. */
    public String getCurrentDeviceHost();

    /** The drives selected in the drive table, or null. */
    public DriveStatusInfo[] getSelectedDriveStatusInfo();

    public DeviceMonitorAgent getDeviceMonitorAgent();

    /** The title of the device monitor's dialogs. */
    public String getDialogTitle();
}
