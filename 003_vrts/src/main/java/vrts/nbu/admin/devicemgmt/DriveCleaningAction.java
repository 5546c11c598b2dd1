package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;
import java.util.BitSet;

import vrts.nbu.VMConstants;
import vrts.nbu.admin.common.CommonBaseAction;
import vrts.nbu.admin.common.DeviceManagerConstants;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.common.MediaManagerConstants;
import vrts.nbu.admin.icache.DriveAgent;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
  *  This class represents the functionality of the Drive Cleaning Dialogs.
  *  It extends the CommonBaseAction.
  */
public final class DriveCleaningAction extends CommonBaseAction implements VMConstants,
															      LocalizedConstants,
															      MediaManagerConstants, 
																  DeviceManagerConstants
{
    /** The remote agent used to perform drive cleaning operations */
    DriveAgent driveCleaningAgent_;
	
	
	/** The DeviceMgmtInf */
	DeviceMgmtInf deviceMgmtInf_;
    
    
    /**
     *  DriveCleaningAction Constructor. 
	 *
	 * @param oso               Reference to DeviceMgmtInf used by this action.
     * @param driveCleaningAgent A remote agent used to perform drive cleaning operations.  
     */
    public DriveCleaningAction(DeviceMgmtInf oso, DriveAgent driveCleaningAgent)
    {
        super(oso);
		deviceMgmtInf_ = oso;
        driveCleaningAgent_ = driveCleaningAgent;
    }
        
    /**
     *  This method is called when a drive cleaning action occurs.  It either marks
     *  the selected drives as newly cleaned or resets their mount time.
     * 
     *  @param  event an ActionEvent carrying the drive cleaning command.
     */
    public void actionPerformed(ActionEvent event)
    {
        ServerPacket reply = null;
        String command = event.getActionCommand();
        // Every selected object must be a DriveInfo. Any other type fails the cast below with
        // ClassCastException.
        Object[] selectedObjs = deviceMgmtInf_.getSelectedObjects();
        DriveInfo[] driveInfo = new DriveInfo[selectedObjs.length];
        for (int i = 0; i < selectedObjs.length; i++)
        {
            driveInfo[i] = (DriveInfo) selectedObjs[i];
        }
                
        // Any other action command is ignored.
        if (command.equals("drive-clean-new") ||
            command.equals("drive-reset-mount"))
        {
            Exception exception = null;
            // 0 marks the drives as newly cleaned, and 1 resets their mount time.
            int resetFlag = command.equals("drive-clean-new") ? 0 /* false */ : 1 /* true */;
            try
            {
                reply = driveCleaningAgent_.cleanDrive(driveInfo, resetFlag);
            }
            catch (Exception exc)
            {
                // A failure here is shown with a fixed status of 4 and the exception text. The
                // method then returns without refreshing.
                exception = exc;
            }
            
            if (exception != null)
            {		        
                displayMMErrorMessage(DG_DRIVE_CLEANING, 4, 
                                      exception.getMessage());
                return;
            }


            // With no exception, the reply is assumed to be non-null.
            if (reply.getStatusCode() != 0)
            {
                displayMMErrorMessage(DG_DRIVE_CLEANING, reply);
            }
            else if (reply.getMessages() != null)
            {
                // A successful reply may still carry messages, which are shown with status 0.
                displayMMErrorMessage(DG_DRIVE_CLEANING, 0, reply.getMessages());
            }

            if (resetFlag == 1)
            {
                // Refresh the affected display column.
                BitSet bs = new BitSet(10);
                bs.set(2);
                // Only a mount-time reset refreshes the display. The refresh runs even when the
                // reply status was nonzero.
                deviceMgmtInf_.refreshDisplay(bs, true, true);
            }
        }
    }    
}
