/*
 * Lets the administrator change a configured robot through a robot dialog. The change command goes
 * to showDialog, which checks the selection, finds the media manager of the robot's host, fills in
 * host info if needed and shows the dialog obtained from getDialog. The OK command fetches the
 * dialog the same way, runs execute on it and, when that returns 0, hides it and refreshes the
 * display. Unlike the drive and host actions, OK traps any exception and clears the wait cursor in
 * a finally block.
 */
package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;
import java.util.BitSet;

import vrts.common.utilities.Debug;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.RobotAgent;
import vrts.nbu.admin.icache.RobotInfo;

public final class ChangeRobotAction extends RobotAction
{

    public ChangeRobotAction(DeviceMgmtInf deviceMgmtInf,
                             HostAgent hostAgent,
                             DaemonAgent daemonAgent,
                             RobotAgent robotAgent)
    {
        super(deviceMgmtInf, hostAgent, daemonAgent,  robotAgent);
        hostnameValidator = new HostnameValidator();
    }


    /** action method */
    public void actionPerformed(ActionEvent event)
    {
        if (  (event.getActionCommand()).equals("change-robot")
              || (event.getActionCommand()).equals("change") ) 
        {
            showDialog(event);
        }
        else if (event.getActionCommand().equals("OK"))
        {
            int rc = 0;
            // Called with the same arguments as in showDialog; OK expects this to hand back the
            // dialog that was shown.
            RobotDialog dialog = getDialog(deviceMgmtInf_, hostAgent_);
            HostInfo hostInfo = dialog.getHostInfo();
            int type =  (hostInfo == null) ? 99  
                : hostInfo.getHostType();
            try
            {
                deviceMgmtInf_.setWaitCursor(true);
                // A nonzero result leaves the dialog open so the user can correct it.
                rc = execute(dialog, 2);
                if (rc == 0) {
                    dialog.setVisible(false);
                    BitSet operations = new BitSet(10);
                    operations.set(3);
                    operations.set(5);
                    deviceMgmtInf_.refreshDisplay(operations, true, true);
                }
            } //end try		
            catch (Exception e)
            {
                e.printStackTrace(Debug.out);
                debugPrint("okButton_clicked(): ERROR"
                           + " - Untrapped exception.");
            }
            finally
            {
                deviceMgmtInf_.setWaitCursor(false);
            }

        }
    } // end actionPerformed


    /**
     * Checks run in order: a robot is selected, it is configured, a dialog exists, and its media
     * manager is known; each failure reports and returns.
     */
    private void showDialog(ActionEvent event) 
    {
        Object selected = deviceMgmtInf_.getSelectedObject();

        // A null selection or any non-robot selection gets the missing-robot message.
        if ( (selected == null) || !(selected instanceof RobotInfo) )
        {
            debugPrint("doAction(): WARNING - no selected objects/robot;"
                       + " aborting operation.");
            debugPrint("doAction: MUST REFINE resetMenuAndToolBarWidgets() "
                       + " this menu item / button should never have"
                       + " been enabled");
            displayMMErrorMessage(DIALOG_TITLE,
                                  0,
                                  LocalizedConstants
                                  .ERRORMSG_MISSING_ROBOT);
            return;
        }

        RobotInfo robot = (RobotInfo) selected; 

        if (!robot.isConfigured())
        {
            // Device name and host fill the message placeholders.
            String[] args = { robot.getDeviceName(), robot.getDeviceHostname() } ;
            displayMMErrorMessage( DIALOG_TITLE,
                                   0,
                                   Util.format(
                                       LocalizedConstants.ERRORMSG_PARTIALLY_CONFIGURED_DEVICE,
                                       args) );
            return;
        }

        deviceMgmtInf_.setWaitCursor(true);
        RobotDialog dialog = getDialog(deviceMgmtInf_, hostAgent_);
        if (dialog == null)
        {
            errorPrint("doAction(): ERROR - getDialog() returned null.");
            // The cursor was set busy above, so every later exit clears it first.
            deviceMgmtInf_.setWaitCursor(false);
            return;
        }
        // The dialog is reset with null before being hidden, and is filled with the robot data
        // further down.
        dialog.initialize(null);
        if (dialog.isVisible() == true)
        {
            dialog.setVisible(false);
        }
        String deviceHost = robot.getDeviceHostname();
        // Looked up for the robot's own device host, not through the one-argument lookup the drive
        // action uses.
        MediaManagerInfo mediaManager = deviceMgmtInf_.getMediaManagerInfo(
            deviceHost, false);
		
        if (mediaManager == null)
        {
            deviceMgmtInf_.setWaitCursor(false);
            debugPrint("doAction(): ERROR - selected robotic device"
                       + " does not know it's media manager.");
            displayMMErrorMessage(DIALOG_TITLE,
                                  0,
                                  LocalizedConstants
                                  .ERRORMSG_MISSING_MEDIA_MANAGER);
            return;
        }
        
        // Obtain complete host info if it is not yet available.
        if ( !robot.isInfoComplete() )
        {
            // Fetched only when the robot reports incomplete info, and before the dialog is
            // initialized with it.
            deviceMgmtInf_.setCompleteHostInfo(robot.getDeviceHostname(),
                                               false,
                                               false);
        }
			
        dialog.initialize(mediaManager, robot);
        deviceMgmtInf_.setWaitCursor(false);
        // The cursor is cleared before the dialog is made visible.
        dialog.setVisible(true);
    } // showDialog


}
