package vrts.nbu.admin.dmtr2;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.CommonBaseAction;

/**
 * Actions > View DA Summary: the device allocation summary of the volume database hosts, which
 * allocate the shared drives. Enabled only with a drive sharing licence.
 */
public class DeviceAllocationSumAction extends CommonBaseAction {

    private DeviceMonitorMgmt devMonMgmt_;
    private DeviceAllocationSumDialog dialog_ = null;

    public DeviceAllocationSumAction(UIArgumentSupplier argumentSupplier, DeviceMonitorMgmt devMonMgmt) {
        super(devMonMgmt);
        devMonMgmt_ = devMonMgmt;
    }

    public void actionPerformed(ActionEvent e) {
        devMonMgmt_.setWaitCursor(true);
        Vector hosts = devMonMgmt_.getAllVmdbHosts();
        if (dialog_ == null)
            dialog_ = new DeviceAllocationSumDialog(devMonMgmt_.getFrame(), devMonMgmt_.getHostAgent());
        dialog_.initialize((hosts == null) ? null : (String[])hosts.toArray(new String[hosts.size()]));
        devMonMgmt_.setWaitCursor(false);
        dialog_.setLocationRelativeTo(devMonMgmt_.getFrame());
        dialog_.setVisible(true);
    }
}
