/*
 * Opens the drive dialog for the selected drive and, when the dialog reports OK, applies the
 * edited settings as a drive update. A change command checks that a configured drive is selected
 * and that its media manager is known, then initializes and shows one dialog kept in driveDialog_
 * and reused across calls. The later OK command works on that same dialog, so it depends on a
 * change command having created it first. On success the dialog closes and the display is
 * refreshed.
 */
package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;
import java.util.BitSet;

import vrts.common.utilities.Util;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.MediaManagerInfo;

/**
 * This gets executed before the actual change drive action is executed. That
 * is, this creates the dialog and presents it to the admin. Also, once the
 * OK button is clicked, this performs the drive update.
 */
public final class ChangeDriveAction extends DriveAction
{

	/**
	 * Constructs a ChangeDriveAction and assigns the Device Management
	 * Interface for the particular OS.
	 */
	public ChangeDriveAction(DeviceMgmtInf deviceMgmtInf,
						HostAgent hostAgent,
						DaemonAgent daemonAgent,
						DeviceMonitorAgent deviceMonitorAgent)
	{
		super(deviceMgmtInf, hostAgent, daemonAgent,  deviceMonitorAgent);
	}

	
	public void actionPerformed(ActionEvent event)
	{
        // Both the specific and the generic change command open the dialog; the generic one is
        // what ChangeAction passes on when a drive is selected.
        if (  (event.getActionCommand()).equals("change-drive")
              || (event.getActionCommand()).equals("change"))  
        {
            // Only the first selected object is used; anything else in the array is ignored.
            Object[] selected = deviceMgmtInf_.getSelectedObjects();

            // less than 1 selected (None) or first elt is null
            if ( (selected == null) || (selected.length < 1)
                 || (selected[0] == null)
                 || !(selected[0] instanceof DriveInfo))
            {	
                StringBuffer buf = new StringBuffer(300);
                buf.append("doAction(): BUG! There is no selected"
                           + " object/drive;");
                buf.append(" The menu item/button should not have been"
                           + " enabled.");
                buf.append(" aborting operation. ");
                debugPrint(buf.toString());
                // The user sees a missing-drive message while the log gets the detail.
                displayInvalidInputMessage(
                    LocalizedConstants.ERRORMSG_MISSING_DRIVE);
                             return;
            }

            DriveInfo device = (DriveInfo) selected[0];

            // drive is only partially configured
            if ( !device.isConfigured() )
            {
                // Device name and host fill the placeholders of the partially-configured message,
                // in that order.
                String[] args = { device.getDeviceName(),
                                  device.getDeviceHostname() } ;

                displayMMErrorMessage(DeviceMgmtAction.DIALOG_TITLE,
                                      0, 
                                      Util.format(
                                          LocalizedConstants
                                          .ERRORMSG_PARTIALLY_CONFIGURED_DEVICE,
                                          args));
                                      return;
            }

            // complete host info may not have been obtained yet
            if ( !device.isInfoComplete() )
            {
                // Fetched before the dialog is initialized, so the dialog reads complete host
                // data.
                deviceMgmtInf_.setCompleteHostInfo( device.getDeviceHostname(), 
                                                    false );
            }

            deviceMgmtInf_.setWaitCursor(true);

            // Built once and kept; later calls reinitialize the same dialog.
            if (driveDialog_ == null)
            {
                driveDialog_ = new DriveDialog(
                                   deviceMgmtInf_,
                                   hostAgent_,
                                   false,
                                   this
                                   );
            }

            // If change drive dialog is displayed, hide it.
            if (driveDialog_.isVisible())
		    {
                // Hidden first so it is reinitialized while off screen and then shown afresh.
                driveDialog_.setVisible(false);
            }
                    

            MediaManagerInfo mediaManagerInfo = 
                deviceMgmtInf_.getMediaManagerInfo(false); 

            if (mediaManagerInfo == null)
            {
                // The wait cursor is cleared before the message so the user is not left with a
                // busy pointer.
                deviceMgmtInf_.setWaitCursor(false);
                StringBuffer buf = new StringBuffer(300);
                buf.append("doAction(): ERROR - selected drive does not ");
                buf.append("know it's media manager. Aborting operation.");
                debugPrint(buf.toString());
                displayInvalidInputMessage(
                    LocalizedConstants.ERRORMSG_MISSING_MEDIA_MANAGER);
                             return;
            }

            // initialize dialog
            driveDialog_.initialize(mediaManagerInfo, device);

            deviceMgmtInf_.setWaitCursor(false);
            driveDialog_.setVisible(true);
        }
        else if (event.getActionCommand().equals("OK"))
        {	
            deviceMgmtInf_.setWaitCursor(true);
            // Returns 0 on success; any other value leaves the dialog open for correction.
            int rc = performDriveOperation(driveDialog_,
                                           DriveAction.UPDATE_DRIVE);
            if (rc == 0) { // success
                driveDialog_.setVisible(false);
                // Bits 2, 3 and 5 of a ten-bit set choose what refreshDisplay reloads; the robot
                // action sets 3 and 5 and the host action only 5.
                BitSet operations = new BitSet(10);
                operations.set(2);
				operations.set(5);
                operations.set(3);
				deviceMgmtInf_.refreshDisplay(operations, true, true);
            }
        }
		// Reached after both branches and after unmatched commands; the early returns above skip
		// it, but none of them had set the cursor busy.
		deviceMgmtInf_.setWaitCursor(false);
	}
}
