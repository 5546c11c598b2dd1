package vrts.nbu.admin.dmtr2;

import vrts.nbu.admin.common.DeviceMonitorConstants;

/**
 * The Device Monitor's constants: its action commands, data displayer names and drive property
 * indices, shared with the common device monitor classes.
 */
public interface DeviceMonitorMgmtConstants extends DeviceMonitorConstants {
}
