package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;

import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * This class deletes the selected drive or robot.
 *
 **/
final class DeleteAction extends DeviceMgmtAction
{
    private DeleteRobotAction deleteRobotAction_;
    private DeleteDriveAction deleteDriveAction_;

    /**
     * @param   deviceMgmtInf       reference to the device management application's class interface
     **/
    public DeleteAction( DeviceMgmtInf deviceMgmtInf, DeleteRobotAction deleteRobotAction, DeleteDriveAction deleteDriveAction )
    {
        super( deviceMgmtInf );
        deleteRobotAction_ = deleteRobotAction;
        deleteDriveAction_ = deleteDriveAction;
    }

    /**
     * This method is called when the delete action is invoked.  This method is the receiver of the
     * ActionEvent as required by the ActionListener interface definition.
     *
     * @param   event       action event fired
     * @see #doAction(ActionEvent)
     **/
    public void actionPerformed( ActionEvent event )
    {
        // Call the method that actually performs the work.
        doAction( event );
    }

    /**
     * Passes the event on to the drive or robot delete action, depending on the selected object.
     *
     * @param   event       action event fired
     **/
    public void doAction( ActionEvent event )
    {
        // Only the single selected object decides which delegate runs. Each delegate then reads
        // the full selection again through getSelectedObjects().
        Object selectedObject = deviceMgmtInf_.getSelectedObject();
        if ( selectedObject == null )
        {
            debugPrint( "doAction(): WARNING - no selected objects; aborting operation." );
            return;
        }

        // A drive selection goes to the drive delete and a robot selection to the robot delete.
        // Any other type is only logged and nothing is deleted.
        if ( selectedObject instanceof DriveInfo )
            deleteDriveAction_.actionPerformed( event );
        else if ( selectedObject instanceof RobotInfo )
                deleteRobotAction_.actionPerformed( event );
            else
                errorPrint( "doAction(): ERROR!!! delete should not be enabled => no drive, robot, or standalone devices selected." );
        
        // The wait cursor is reset on every path except an empty selection, which returns earlier.
        deviceMgmtInf_.setWaitCursor( false );
    }
}
