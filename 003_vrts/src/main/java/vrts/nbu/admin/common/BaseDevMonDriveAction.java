package vrts.nbu.admin.common;

import java.awt.Window;
import java.awt.event.ActionEvent;

import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.BaseAction;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.DriveStatusInfo;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.HostGenderInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * The device monitor's drive actions (up, up under operator control, down, reset, comment,
 * details): the command runs on each drive the event names (its source, when that is a drive
 * status) or that is selected, through the device monitor agent; a failure is shown; afterwards
 * the listeners are told with the same command so that the monitor refreshes.
 */
public abstract class BaseDevMonDriveAction extends CommonBaseAction implements BaseAction {

    protected UIArgumentSupplier uiArgSupplier_;
    protected DeviceMonitorMgmtInf devMonMgmt_;
    protected String debugHeader_ = "COMMON.BaseDevMonDriveAction-> ";
    private HostAgent hostAgent_ = null;

    public BaseDevMonDriveAction(UIArgumentSupplier uiArgSupplier, DeviceMonitorMgmtInf devMonMgmt) {
        super(devMonMgmt);
        uiArgSupplier_ = uiArgSupplier;
        devMonMgmt_ = devMonMgmt;
    }

    /**
     * Runs the action on one drive; returns the server's answer, or null when nothing was done.
     */
    protected abstract ServerPacket doDriveAction(String action, DriveStatusInfo driveStatus,
        boolean showErrorMessage);

    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        DriveStatusInfo[] drives = (e.getSource() instanceof DriveStatusInfo)
            ? new DriveStatusInfo[] { (DriveStatusInfo)e.getSource() }
            : devMonMgmt_.getSelectedDriveStatusInfo();
        if (drives == null || drives.length == 0)
            return;
        devMonMgmt_.setWaitCursor(true);
        for (int i = 0; i < drives.length; i++) {
            ServerPacket packet = doDriveAction(action, drives[i], true);
            if (isError(packet) && packet != null) {
                devMonMgmt_.setWaitCursor(false);
                displayMMErrorMessage(devMonMgmt_.getDialogTitle(), packet);
                break;
            }
        }
        devMonMgmt_.setWaitCursor(false);
        if (actionListeners_ != null && !action.equals("view-drive-details"))
            actionListeners_.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, action));
    }

    protected DeviceMonitorAgent getDevMonAgent() {
        return devMonMgmt_.getDeviceMonitorAgent();
    }

    private HostAgent getHostAgent() {
        if (hostAgent_ == null)
            hostAgent_ = new HostAgent(uiArgSupplier_);
        return hostAgent_;
    }

    /** True for a missing packet, an exception or a non-zero status. */
    protected boolean isError(ServerPacket packet) {
        return packet == null || packet.getException() != null || packet.getStatusCode() != 0;
    }

    /** True if the host is a server of the other server kind. */
    protected boolean isBackupExec(String host) {
        ServerPacket packet = new HostGenderAgent(uiArgSupplier_).getHostGenderInfo(host, false);
        return !isError(packet) && packet.getObjects() != null && packet.getObjects().length > 0
            && ((HostGenderInfo)packet.getObjects()[0]).isBackupExec();
    }

    /**
     * The configuration of the drive the status is of, with its host's device data read (again
     * if refresh); null, after showing the error if showErrorMessage, when it cannot be had.
     */
    protected DriveInfo getDriveInfo(Window owner, DriveStatusInfo driveStatus, boolean refresh,
            boolean showErrorMessage) {
        String host = driveStatus.getControlHostname();
        ServerPacket packet = getHostAgent().getGlobalInfo(false);
        DriveInfo drive = null;
        if (!isError(packet)) {
            GlobalInfo globalInfo = (GlobalInfo)packet.getObjects()[0];
            drive = globalInfo.getDriveInfo(driveStatus.getDriveName(), host);
            if (drive != null && (refresh || !drive.isInfoComplete())) {
                packet = getHostAgent().setHostInfo(host, true);
                drive = isError(packet) ? null : globalInfo.getDriveInfo(driveStatus.getDriveName(), host);
            }
        }
        if (drive == null && showErrorMessage && packet != null)
            CommonBaseDialog.displayMMErrorMessage(owner, devMonMgmt_.getDialogTitle(), packet);
        return drive;
    }

    /** Shows an error over the device monitor. */
    protected void displayErrorMessage(String message) {
        displaySimpleErrorMessage(message, devMonMgmt_.getDialogTitle());
    }

    protected void debugPrint(String msg) {
        Debug.println(8, debugHeader_ + msg);
    }
}
