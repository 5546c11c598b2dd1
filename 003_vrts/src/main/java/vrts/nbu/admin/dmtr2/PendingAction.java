/*
 * Shows the pending-action text for the selected request. actionPerformed takes the first selected
 * request row and asks the device monitor agent to perform "display-pending-action" for that row's
 * host and request ID. On success it joins the returned message lines into one newline-separated
 * string, widening each tab to spaces. That text goes into a single dialog, kept in pendingDlg_
 * across calls and shown centred on the management frame.
 */
package vrts.nbu.admin.dmtr2;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import vrts.common.utilities.Debug;
import vrts.nbu.VMConstants;
import vrts.nbu.admin.icache.RequestInfo;
import vrts.nbu.admin.icache.ServerPacket;

final class PendingAction extends DeviceMonitorAction 
	implements DeviceMonitorMgmtConstants, VMConstants, LocalizedConstants
{
    private PendingActionDialog pendingDlg_ = null;
    
    public PendingAction(DeviceMonitorMgmtI mgmt)
    {
        super(mgmt);
        debugHeader_ = "DMTR2.PendingAction-> ";
    }
    
    /**
     * This method implements an ActionListener interface and
     * executes the selected action
     */
    public void actionPerformed(ActionEvent e)
    {
		RequestInfo	requestInfo = null;
		ServerPacket serverPacket = null;
		String actionCommand = e.getActionCommand();
    	debugPrint("actionPerformed(): actionCommand = " + actionCommand);
    	
    	// Index 1 selects from the request table, whose rows are RequestInfoTableRowWrapper
    	// objects. With no selection the method returns before the wait cursor is turned on.
    	Object selObj = devMonMgmt_.getSelectedObject(1);
    	
    	if (selObj == null)
    	{
    		debugPrint("actionPerformed(): WARNING - no selected object");
    		return;
    	}

		setWaitCursor(true);
		
		requestInfo = ((RequestInfoTableRowWrapper)selObj).getRequestInfo();
		int requestID = requestInfo.getRequestID();
		if (actionCommand.equals("display-pending-action"))
		{
			serverPacket = devMonMgmt_.getDeviceMonitorAgent().performRequestAction(
									actionCommand, requestInfo.getDeviceHostname(), requestID);
            
            if (Debug.doDebug(8))
            {
                debugPrint("actionPerformed(): serverPacket: " + serverPacket);
            }
				
			// A thrown exception or any non-zero status ends the action with an error box and no
			// dialog.
			if (serverPacket.getException() != null || serverPacket.getStatusCode() != 0)
			{
				setWaitCursor(false);
				displayMMErrorMessage(DG_Device_Monitor_NetBackup, serverPacket);
				return;
			}			
				
			String [] pendingActionStrings = serverPacket.getMessages();
			
			String pendActionSrc = "";
			String pendActionStr = "";
			String pendActionDest = "";
			int index = 0;
			int spaces = 0;
			
			// Each tab in a message line is replaced by a run of spaces.
			for (int i = 0; i < pendingActionStrings.length; i++)
			{
				// Null entries add nothing, not even an empty line.
				if (pendingActionStrings[i] != null)
				{
				    pendActionSrc = "";
					index = 0;
					spaces = 0;
					pendActionStr = pendingActionStrings[i];
					  
					// Each pass appends the text before the next tab plus nine spaces, then drops
					// that part from pendActionStr. Because spaces stays 0, the substring always
					// starts at the head of the string. Example: "drv\t1" yields "drv" and nine
					// spaces, and the leftover "1" with a newline is added after the loop.
					while ((index = pendActionStr.indexOf("\t")) != -1)
					{
						try
						{
							pendActionSrc += (pendActionStr.substring(spaces, index));
						}
						catch (StringIndexOutOfBoundsException str)
						{
							//not doing anything here.
						}
						pendActionSrc += "         ";
						pendActionStr = (pendActionStr.substring(index+1));
					}
					pendActionDest += (pendActionSrc + pendActionStr.substring(spaces) + "\n");
				}
			}
		        
		Frame frame = commonBaseMgmtInf_.getFrame();
		// A hidden dialog from an earlier call is reused with the new text. If none exists, or the
		// current one is still showing, a new dialog replaces the reference.
		if(pendingDlg_ != null && !pendingDlg_.isVisible())
		{
			pendingDlg_.setMessage(pendActionDest);
		}
		else
		{
			pendingDlg_ = new PendingActionDialog(frame, pendActionDest, false);
			pendingDlg_.setTitle(DG_Display_Pending_Action);
		}

		pendingDlg_.setLocationRelativeTo(frame);
		// The cursor is reset before the dialog is shown.
		setWaitCursor(false);
		pendingDlg_.setVisible(true);
	}
	else
	{
	    // Commands other than display-pending-action are only logged.
	    errorPrint("actionPerformed(): invalid action command: " + actionCommand);
	    setWaitCursor(false);
		return;
    }
    }
    
}
