/*
 * A shared base for the Device Monitor's actions. It keeps the management interface and sends
 * wait-cursor calls and debug output through it, all prefixed with debugHeader_, which subclasses
 * can replace.
 */
package vrts.nbu.admin.dmtr2;

import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.BaseAction;
import vrts.nbu.admin.common.CommonBaseAction;

/**
 * Base of the Device Monitor's request actions.
 */
abstract class DeviceMonitorAction extends CommonBaseAction implements BaseAction {

    protected DeviceMonitorMgmtI devMonMgmt_;
    protected String debugHeader_ = "DMTR2.DeviceMonitorAction-> ";

    DeviceMonitorAction(DeviceMonitorMgmtI mgmt) {
        super(mgmt);
        devMonMgmt_ = mgmt;
    }

    protected void setWaitCursor(boolean wait) {
        devMonMgmt_.setWaitCursor(wait);
    }

    protected void debugPrint(String msg) {
        // Debug messages go at level 8; errorPrint uses level -1.
        Debug.println(8, debugHeader_ + msg);
    }

    protected void errorPrint(String msg) {
        Debug.println(-1, debugHeader_ + msg);
    }
}
