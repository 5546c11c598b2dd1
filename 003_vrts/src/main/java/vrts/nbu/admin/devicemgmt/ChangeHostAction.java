/*
 * Changes the volume database host for a selected host's standalone devices. A change command
 * records the selected host in deviceHost_, prepares a single reusable dialog and shows it. The OK
 * command then reads the new host name from that dialog, validates it, and asks the host agent to
 * make the change for the recorded host. OK therefore relies on an earlier change command having
 * set deviceHost_ and created the dialog. On success, if askRestartLTIDaemon returns true, the
 * daemon on that host is restarted, and the display is refreshed.
 */
package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;
import java.util.BitSet;

import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * This gets executed before the actual change device host action is executed. That
 * is, this creates the dialog and presents it to the admin. Also, once the
 * OK button is clicked, this executes the operation.
 */
public final class ChangeHostAction extends DeviceMgmtAction 
{
	/**
	 * Created on the first change command and reused afterwards.
	 */
	private ChangeStandaloneVolumeHostDialog changeStandaloneHostDialog_ = null;
	private HostAgent hostAgent_ = null;
    /**
     * Set by the change command and read back by OK, which ties the two commands together.
     */
    private String deviceHost_ = null;
    /**
     * Constructs a ChangeHostAction and assigns the Device Management
     * Interface for the particular OS.
     */
	public ChangeHostAction(DeviceMgmtInf deviceMgmtInf, 
							HostAgent ha,
							DaemonAgent da) 
	{
		super(deviceMgmtInf,  da);
		hostAgent_ = ha;
    }

    
    public void actionPerformed(ActionEvent event)
    { 
        // Same dispatch as the drive and robot actions: a change command shows the dialog, and OK
        // applies it.
        if (  (event.getActionCommand()).equals("change-device-host")
              || (event.getActionCommand())
              .equals("change") ) 
        {
            Object[] selected = deviceMgmtInf_.getSelectedObjects();

            // their is no selected device (none) or first elt is null
            if ( (selected == null) || (selected.length < 1)
                 || (selected[0] == null)
                 || !(selected[0] instanceof HostInfo))
            {	
                StringBuffer buf = new StringBuffer(300);
                buf.append("doAction(): BUG! There is no selected"
                           + " object/host;");
                buf.append(" The menu item/button should not have been"
                           + " enabled.");
                buf.append(" aborting operation. ");
                debugPrint(buf.toString());

                return;
            }
            
            HostInfo device = (HostInfo) selected[0];
            // Saved here, so OK acts on this host even if the selection changes while the dialog
            // is open.
            this.deviceHost_ = device.getHostname();
           
            // complete host info may not have been obtained yet
            if ( !device.isInfoComplete() )
            {
                deviceMgmtInf_.setCompleteHostInfo( this.deviceHost_, 
                                                    false );
            }

            deviceMgmtInf_.setWaitCursor(true);

            if (changeStandaloneHostDialog_ == null)
            {
                changeStandaloneHostDialog_ = 
                    new ChangeStandaloneVolumeHostDialog(
                        deviceMgmtInf_,
                        true,// change dialog 
                        this
                        );
            }
            debugPrint("doAction(): Change standalone volumes' host");
            // If change host dialog is displayed, hide it.
            if (changeStandaloneHostDialog_.isVisible())
		    {
                changeStandaloneHostDialog_.setVisible(false);
            }
            // initialize dialog
            changeStandaloneHostDialog_.initialize(
                 deviceMgmtInf_.getMediaManagerInfo(false),
                 this.deviceHost_,
                 device.getVolDBHost());
                                               
            changeStandaloneHostDialog_.setVisible(true);
			deviceMgmtInf_.setWaitCursor(false);
        }
        else if (event.getActionCommand().equals("OK"))
        {	
            setWaitCursor(true);
            ServerPacket spkt = null;
            // A null entry becomes empty, and surrounding spaces are dropped before validation.
            String newHost = (Util.nullToEmptyString(
                changeStandaloneHostDialog_.getHostTextString()))
                .trim();
            // Empty text fails the length test first; otherwise the hostname validator decides,
            // and a rejection clears the cursor and returns with the dialog still open.
            if (newHost.length() < 1 || !new HostnameValidator().isValid(newHost))
            {
                debugPrint("changeStandaloneVolumeHost() - " +
                           "ERROR  null/empty/invalid volume database host. " +
                           "Aborting operation");
                displayErrorMessage(
                    LocalizedConstants.ERRORMSG_INVALID_HOSTNAME);
                setWaitCursor(false);
                return;
            }
            spkt = hostAgent_.changeStandaloneVolumeHost(
                this.deviceHost_,
                newHost);
			setWaitCursor(false);
            
            // Status 0 means the change succeeded.
            if (spkt.getStatusCode() == 0) 
            {   
                // The daemon restart and host info refresh target the same recorded host whose
                // volume database host just changed.
                if (askRestartLTIDaemon(this.deviceHost_))
                {
                    daemonAgent_.restartDaemon(this.deviceHost_);
                    deviceMgmtInf_.setCompleteHostInfo(this.deviceHost_,false);
                }                    
                BitSet operations = new BitSet(10);
                // Only bit 5 is set here, a narrower refresh than the drive and robot actions
                // request.
                operations.set(5);
                deviceMgmtInf_.refreshDisplay(operations, false, true);
                changeStandaloneHostDialog_.setVisible(false);
			
            }
            else 
            {
                // On failure the status code goes with the message, and the dialog stays visible.
                displayMMErrorMessage(DIALOG_TITLE,
                                      spkt.getStatusCode(),
                                      LocalizedConstants.ERRORMSG_VOLDB_HOST_CHANGE_FAILED);
            }
			// Clears the cursor again for the error branch, whose message was shown after the
			// earlier reset.
			setWaitCursor(false);
        }
	}
}
