/*
 * Adds a robot in two steps through one event method. A menu event opens the shared robot dialog.
 * The dialog's "OK" returns here, and execute checks the input, runs the add on the device host
 * and offers a daemon restart.
 */
package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;
import java.util.BitSet;

import vrts.common.utilities.Debug;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.RobotAgent;

/**
 * Actions > New > Robot: opens the robot dialog for a new robot; its OK adds the robot to the
 * device host's configuration and refreshes the robots and hosts.
 */
public final class NewRobotAction extends RobotAction {

	public NewRobotAction(DeviceMgmtInf deviceMgmtInf, HostAgent hostAgent,
			DaemonAgent daemonAgent, RobotAgent robotAgent) {
		super(deviceMgmtInf, hostAgent, daemonAgent, robotAgent);
		// This is set after super and before getDialog first builds the dialog, so the dialog is
		// made in add mode with host and number editable.
		addMode_ = true;
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals("OK")) {
			RobotDialog dialog = getDialog(deviceMgmtInf_, hostAgent_);
			try {
				deviceMgmtInf_.setWaitCursor(true);
				// A result of 1 means the error was already shown, so the dialog stays open for
				// correction.
				if (execute(dialog, ADD_ROBOT) == 0) {
					dialog.setVisible(false);
					BitSet operations = new BitSet(10);
					operations.set(3);
					operations.set(5);
					deviceMgmtInf_.refreshDisplay(operations, true, true);
				}
			}
			catch (Exception e) {
				e.printStackTrace(Debug.out);
			}
			finally {
				// This runs even when execute throws, so the wait cursor is never left on.
				deviceMgmtInf_.setWaitCursor(false);
			}
			return;
		}
		deviceMgmtInf_.setWaitCursor(true);
		RobotDialog dialog = getDialog(deviceMgmtInf_, hostAgent_);
		MediaManagerInfo mediaManager = deviceMgmtInf_.getMediaManagerInfo(false);
		deviceMgmtInf_.setWaitCursor(false);
		if (mediaManager == null) {
			displayMMErrorMessage(DIALOG_TITLE, 0, ERRORMSG_MISSING_MEDIA_MANAGER);
			return;
		}
		// Each opening refills the reused dialog, clearing the number, device and control host.
		dialog.initialize(mediaManager);
		dialog.setVisible(true);
	}
}
