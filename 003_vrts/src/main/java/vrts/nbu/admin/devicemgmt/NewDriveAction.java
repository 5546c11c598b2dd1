/*
 * Adds a new drive through one event method that has two roles. A menu event opens the drive
 * dialog. The dialog's "OK" comes back to the same actionPerformed, because the dialog is made
 * with this action as its listener, and adds the drive.
 */
package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;
import java.util.BitSet;

import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.MediaManagerInfo;

/**
 * Actions > New > Drive: opens the drive dialog for a new drive; its OK adds the drive to the
 * device host's configuration (DriveAction.addDrive) and refreshes the drives, robots and hosts.
 */
public final class NewDriveAction extends DriveAction {

	public NewDriveAction(DeviceMgmtInf deviceMgmtInf, HostAgent hostAgent,
			DaemonAgent daemonAgent, DeviceMonitorAgent deviceMonitorAgent) {
		super(deviceMgmtInf, hostAgent, daemonAgent, deviceMonitorAgent);
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals("OK")) {
			deviceMgmtInf_.setWaitCursor(true);
			// Only a result of 0 from addDrive hides the dialog and refreshes the display. Any
			// other result leaves the dialog open with what was typed.
			if (addDrive(driveDialog_) == 0) {
				driveDialog_.setVisible(false);
				BitSet operations = new BitSet(10);
				operations.set(2);
				operations.set(3);
				operations.set(5);
				deviceMgmtInf_.refreshDisplay(operations, true, true);
			}
			deviceMgmtInf_.setWaitCursor(false);
			return;
		}
		deviceMgmtInf_.setWaitCursor(true);
		// The dialog is made once and reused for each new drive.
		if (driveDialog_ == null)
			driveDialog_ = new DriveDialog(deviceMgmtInf_, hostAgent_, true, this);
		if (driveDialog_.isVisible())
			driveDialog_.setVisible(false);
		MediaManagerInfo mediaManagerInfo = deviceMgmtInf_.getMediaManagerInfo(false);
		deviceMgmtInf_.setWaitCursor(false);
		// The cursor is already reset, so the error shows without the wait cursor, and the dialog
		// is neither filled nor shown.
		if (mediaManagerInfo == null) {
			displayInvalidInputMessage(ERRORMSG_MISSING_MEDIA_MANAGER);
			return;
		}
		driveDialog_.initialize(mediaManagerInfo, null);
		driveDialog_.setVisible(true);
	}
}
