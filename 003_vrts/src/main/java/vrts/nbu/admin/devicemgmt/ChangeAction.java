package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;

import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.devicemgmt.mhdrives.MultihostedDriveAction;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MultihostedDriveInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * This class represents the action for "change" action.
 * 
 */
final class ChangeAction extends DeviceMgmtAction
{
    private ChangeRobotAction changeRobotAction_;
    private ChangeDriveAction changeDriveAction_;
	private ChangeHostAction changeHostAction_;
	private MultihostedDriveAction changeMHDriveAction_;

    
    /**
     * Constructs a the Change action for the specified device management
     * dialog.
     */
    public ChangeAction(DeviceMgmtInf deviceMgmtInf,
			ChangeRobotAction changeRobotAction,
			ChangeDriveAction changeDriveAction,
			ChangeHostAction changeHostAction,
			MultihostedDriveAction changeMHDriveAction)
    {
		super(deviceMgmtInf);
		changeRobotAction_ = changeRobotAction;
		changeDriveAction_ = changeDriveAction;
		changeHostAction_ = changeHostAction;
		changeMHDriveAction_ = changeMHDriveAction;
    }

    /**
     * Entry point from menus and toolbars; all work is done in doAction.
     */
    public void actionPerformed(ActionEvent event)
    {
        doAction(event);
    }
    

    /**
     * Gets called when an action (this action) is to be performed. 
     * This method is in charge of doing the action.
     * 1st: Get the selected devices
     * 2nd: Depending on what is selected, this method delegates the actual
     *      operation to the related class.
     */
    public void doAction(ActionEvent event)
    {
		// get the selected device
		 
		Object selected = deviceMgmtInf_.getSelectedObject();
		
		// Returns before the cursor reset at the end; the delegates below set and clear the wait
		// cursor themselves.
		if (selected == null) 
		{
			debugPrint("doAction(): WARNING - no selected objects;"
						+ " aborting operation.");
			return;
		}

		// a multihosted drive
		if (selected instanceof MultihostedDriveInfo) 
		{
			// Multihosted drives are tested before DriveInfo, so if one is also a DriveInfo it is
			// still sent to the multihosted action. Each delegate gets the same event and must
			// accept the "change" command.
			changeMHDriveAction_.actionPerformed(event);
		}
			
		// a standalone drive
		else if (selected instanceof DriveInfo) 
		{
			changeDriveAction_.actionPerformed(event);
		}
		else if (selected instanceof RobotInfo)
		{
			changeRobotAction_.actionPerformed(event);
		}
		else if (selected instanceof HostInfo)
		{
			changeHostAction_.actionPerformed(event);
		}
		else
		{
			errorPrint("doAction(): ERROR!!! change should"
								+ " not be enabled => no drive, robot,"
								+ " or standalone devices selected.");
		}
   

		// Reached after any delegate returns, so the cursor is normal even if the delegate left
		// early.
		deviceMgmtInf_.setWaitCursor(false);
    }
}
