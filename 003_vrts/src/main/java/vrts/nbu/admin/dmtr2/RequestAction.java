/*
 * Carries out assign, deny and resubmit commands on selected requests through the device monitor
 * agent, then notifies actionListeners_ with an empty-command event. Assign pairs one selected
 * drive (table 0) with one selected request (table 1). It refuses the pairing unless the request's
 * host controls the drive. Deny and resubmit are sent once per selected request, and failures are
 * gathered per row and shown either as one message or as a list keyed by request ID. Early returns
 * skip the listener notification, while failed deny or resubmit calls still reach it.
 */
package vrts.nbu.admin.dmtr2;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.HostnameValidator;
import vrts.nbu.VMConstants;
import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.DriveStatusInfo;
import vrts.nbu.admin.icache.RequestInfo;
import vrts.nbu.admin.icache.ServerPacket;

final class RequestAction extends DeviceMonitorAction 
	implements DeviceMonitorMgmtConstants, VMConstants, LocalizedConstants
{
	
    public RequestAction(DeviceMonitorMgmtI mgmt)
    {
        super(mgmt);
        debugHeader_ = "DMTR2.RequestAction-> ";

   }
    
    /**
     * This method implements an ActionListener interface and
     * executes the selected action
     */
    public void actionPerformed(ActionEvent e)
    {
    	ServerPacket serverPacket = null;
		String actionCommand = e.getActionCommand();
		DeviceMonitorAgent dmAgent = devMonMgmt_.getDeviceMonitorAgent();
		
		// Every return path below clears the wait cursor before leaving.
		setWaitCursor(true);

		/******** Assign Request ********/
		if (actionCommand.equals("assign-request"))
		{
			String deviceHostname = null;
			int driveIndex = -1;
			// Without a selected drive the user gets a message; a missing request selection
			// further down returns silently.
			Object selObj = devMonMgmt_.getSelectedObject(0);
			
			if (selObj == null)
			{
				AttentionDialog.showMessageDialog(commonBaseMgmtInf_.getFrame(),
						ERRORMSG_NO_DRIVE_SELECTED, DG_Device_Monitor_NetBackup, 0);
				setWaitCursor(false);
				return;
			}
			
			DriveStatusInfo driveStatusInfo = ((DriveInfoTableRowWrapper)selObj).getDriveStatusInfo();
			driveIndex = driveStatusInfo.getDriveIndex();
    		
        	int requestID = -1;
			selObj = devMonMgmt_.getSelectedObject(1);
                             
			if (selObj == null)
			{
				setWaitCursor(false);
				return;
			}
			    	
			RequestInfo requestInfo = ((RequestInfoTableRowWrapper)selObj).getRequestInfo();
    		requestID = requestInfo.getRequestID();
    		deviceHostname = requestInfo.getDeviceHostname();
			
            boolean validDeviceHost = false;
    				
			// For a multihosted drive, the request's host may match the control host of any entry
			// in the drive's collection. Otherwise it must match the drive's own control host.
			// Hosts are compared with HostnameValidator.isSameHost rather than string equality.
			if (driveStatusInfo.isMultihosted() == true)
			{
			    DriveStatusInfo nextDriveStatusInfo = null;
                for (Iterator i = driveStatusInfo.getCollection().iterator(); i.hasNext();)
                {
                    nextDriveStatusInfo = (DriveStatusInfo)i.next();

                    if (HostnameValidator.isSameHost(deviceHostname, nextDriveStatusInfo.getControlHostname()))
                    {
    					validDeviceHost = true;
    					break;
    				}
    			}

				if (validDeviceHost == false)
				{
					displaySimpleErrorMessage(ERRORMSG_ASSIGN_TO_DIFFERENT_HOST, DG_Device_Monitor_NetBackup);
					setWaitCursor(false);
					return;
				}

			} else
			{
                if (HostnameValidator.isSameHost(deviceHostname, driveStatusInfo.getControlHostname()))
				{
					validDeviceHost = true;
				}
				if (validDeviceHost == false)
				{
					displaySimpleErrorMessage(ERRORMSG_ASSIGN_TO_DIFFERENT_HOST, DG_Device_Monitor_NetBackup);
					setWaitCursor(false);
					return;
				}
			}
			
			// The four-argument form passes the drive index along with the host and request ID.
			serverPacket = dmAgent.performRequestAction(actionCommand, deviceHostname, requestID, driveIndex);
    		
			// On failure the method returns before listeners are notified.
			if (serverPacket.getException() != null || serverPacket.getStatusCode() != 0)
			{
			    displayMMErrorMessage(DG_Device_Monitor_NetBackup, serverPacket);
			    setWaitCursor(false);
			    return;
			}
		}

		/******** Deny or Resubmit Request ********/
		if (actionCommand.equals("deny-request") || actionCommand.equals("resubmit-request"))
		{	
			// Unlike assign, these commands act on every selected request row.
			Object[] selRows = devMonMgmt_.getSelectedObjects(1);
			
			if (selRows == null || selRows.length == 0)
			{
				setWaitCursor(false);
				return;
			}
			
			// The three arrays are indexed by selection row. serverPackets holds every reply,
			// while objectNames stays null for rows that succeeded.
			ServerPacket[] serverPackets = new ServerPacket[selRows.length];
	    	int [] requestIDs = new int[selRows.length];
	    	String [] objectNames = new String[selRows.length];
            
	    	int errorCount = 0;
	    	
			RequestInfo requestInfo = null;
	    
	    	// First, receive ServerPacket for each selected Request ID.
	    	
	    	for (int row = 0; row < selRows.length; row++)
	    	{
			    int requestID = -1;
			    
			    requestInfo = ((RequestInfoTableRowWrapper)selRows[row]).getRequestInfo();
			    requestID = requestInfo.getRequestID();
			    serverPacket = dmAgent.performRequestAction(actionCommand, requestInfo.getDeviceHostname(), requestID);
			    serverPackets[row] = serverPacket;
			    
				// If the status code is 0, the action was successful.
				// If the status code is non-zero, the action was not successful for this
		        // request.  Increment the error count and store the request ID in the array
				// of names for which this action failed.
		        
		        if (serverPackets[row] != null)
		        {
					// A null packet is stored but not counted as an error.
					int statusCode = serverPackets[row].getStatusCode();
					if (statusCode != 0)
					{
					    errorCount++;
					    requestIDs[row] = requestID;
					    objectNames[row] = requestIDs[row] + "";
					    // Status 70: the remaining requests are reported with the same packet.
					    if (statusCode == 70)
					    {
					        // On status 70 no further requests are sent. Each remaining row gets
					        // the same packet, counts as an error and is named by its own request
					        // ID, and then the loop ends. Example: with five rows and status 70 at
					        // row 1, errorCount becomes 4 and rows 1 to 4 share that packet.
					        int i = row + 1;
					        while (i < selRows.length)
					        {
					            serverPackets[i] = serverPackets[row];
					            errorCount++;
					            requestIDs[i] = (((RequestInfoTableRowWrapper)selRows[i]).getRequestInfo()).getRequestID();
					            objectNames[i] = requestIDs[i] + "";
					            i++;
					        }
					        break;
					    }
					}
		        }
	    	}
		    
	    	// If one or more errors occurred:
	    	// If action applied to only one request, display serverPacket message box
	    	// Otherwise, display the errors listed by request ID.
		    
		    if (errorCount > 0)		    
		    {		        
		        // With one row, its packet is shown directly. With several, displayMMErrorMessages
		        // receives all packets, with names shown under the request ID column header.
		        if (selRows.length == 1)
		        {		            
	                displayMMErrorMessage(DG_Device_Monitor_NetBackup, serverPackets[0]);	                
		        }
		        else
		        {
		            CommonBaseDialog.displayMMErrorMessages(devMonMgmt_.getFrame(), DG_Device_Monitor_NetBackup,
		                        	CH_Request_ID, 2, objectNames, serverPackets);		        
		        }
		    }		    		    
		}
		
		// notify listeners
		setWaitCursor(false);
		// Reached after deny or resubmit whether or not errors occurred, after a successful
		// assign, and for a command matching neither branch.
		ActionEvent newEvent = new ActionEvent(this,
		    ActionEvent.ACTION_PERFORMED,
			"");
		actionListeners_.actionPerformed(newEvent);
    }

}
