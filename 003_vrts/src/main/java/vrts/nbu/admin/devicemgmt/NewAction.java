package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;

import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.devicemgmt.mhdrives.MultihostedDriveAction;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * Edit > New: adds a device of the kind selected. A selected robot opens the new robot dialog, a
 * shared drive the multihosted drive wizard, any other drive the new drive dialog.
 */
final class NewAction extends DeviceMgmtAction {

	private NewRobotAction newRobotAction_;
	private NewDriveAction newDriveAction_;
	private MultihostedDriveAction newMHDriveAction_;

	public NewAction(DeviceMgmtInf deviceMgmtInf, NewRobotAction newRobotAction,
			NewDriveAction newDriveAction, MultihostedDriveAction newMHDriveAction) {
		super(deviceMgmtInf);
		newRobotAction_ = newRobotAction;
		newDriveAction_ = newDriveAction;
		newMHDriveAction_ = newMHDriveAction;
	}

	/**
	 * Passes the event on, with the command of the action it goes to.
	 */
	public void actionPerformed(ActionEvent event) {
		Object selected = deviceMgmtInf_.getSelectedObject();
		if (selected instanceof RobotInfo) {
			newRobotAction_.actionPerformed(relabel(event, "new-robot"));
		}
		else if (selected instanceof DriveInfo) {
			if (((DriveInfo) selected).isMultihosted())
				newMHDriveAction_.actionPerformed(relabel(event, "new-mh-drive"));
			else
				newDriveAction_.actionPerformed(relabel(event, "new-drive"));
		}
		else {
			debugPrint("actionPerformed(): WARNING - no robot or drive selected; aborting operation.");
		}
		deviceMgmtInf_.setWaitCursor(false);
	}

	private static ActionEvent relabel(ActionEvent event, String command) {
		return new ActionEvent(event.getSource(), event.getID(), command, event.getWhen(),
			event.getModifiers());
	}
}
