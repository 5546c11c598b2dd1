package vrts.nbu.admin.dmtr2;

import vrts.nbu.admin.common.DeviceMonitorMgmtInf;

/**
 * What the Device Monitor's request actions ask of it: the objects selected in its drive table
 * (0) or request table (1).
 */
public interface DeviceMonitorMgmtI extends DeviceMonitorMgmtInf {

    public Object getSelectedObject(int table);

    public Object[] getSelectedObjects(int table);
}
