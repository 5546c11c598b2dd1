package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;
import java.util.BitSet;
import java.util.Vector;

import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * This class removes/deletes the selected drive.
 *
 **/
public final class DeleteDriveAction extends DriveAction 
{
    /**
     * @param   deviceMgmtInf       reference to the device management application's class interface
     * @param   serverAgent         reference to a server agent class that communicates with the media manager
     **/
    public DeleteDriveAction( DeviceMgmtInf deviceMgmtInf, HostAgent serverAgent, DaemonAgent daemonAgent, DeviceMonitorAgent deviceMonitorAgent )
    {
        super( deviceMgmtInf, serverAgent, daemonAgent, deviceMonitorAgent );
    }

    /**
     * This method is called when the user "clicks" this action.
     * It is required when implementing the "ActionListener" subinterface.
     * @param	event	ActionEvent object that caused this method to be called.
     **/
    public void actionPerformed( ActionEvent event )
    {
        // Retrieve all the selected drives.
        Object objArray[] = deviceMgmtInf_.getSelectedObjects();

        // If nothing was selected, then
        // just return.
        if ( objArray.length < 1 )
            return;

        boolean deleted = false;
        boolean isRobotic = false;
        String warningString;

        int numSelected = objArray.length;
        // This cast succeeds only if the selection array's runtime type is DriveInfo[]. Any other
        // array type throws ClassCastException here.
        DriveInfo allDrives[] = (DriveInfo[])objArray;
        
        Vector hostList = new Vector( 10 );
        String deviceHost = null;
        boolean exists = false;
        int listSize = 0;

        /* Create an array of distinct device hostnames to which the
           selected drives belong.
        */
        for ( int i = 0; i < numSelected; i++ )
        {
            deviceHost = allDrives[ i ].getDeviceHostname();
            exists = false;
            listSize = hostList.size();
            for ( int j = 0; j < listSize; j++ )
            {
                // Hosts are compared with isSameHost rather than equals, so names the validator
                // treats as one host share a single entry. The spelling seen first is kept, and
                // the list follows the order of first appearance.
                if ( HostnameValidator.isSameHost((String) hostList.get( j ), deviceHost) )
                {
                    exists = true;
                    break;
                }
            }
            if ( !exists )
                hostList.add( deviceHost );
        }

        // Create a string of drive indices for each host (each host can have drives
        // that use the same or different indices than drives on other hosts).
        listSize = hostList.size();
        String [] hosts = new String[ listSize ];
        hostList.copyInto( hosts );
        // These arrays run parallel to hosts: index j holds the drive indices and the warning text
        // for hosts[j].
        StringBuffer driveIndicesArray[] = new StringBuffer[ listSize ];
        StringBuffer allWarningStrings[] = new StringBuffer[ listSize ];
    
        for ( int i = 0; i < listSize; i++ )   
        {
            driveIndicesArray[ i ] = new StringBuffer( 20 );
            allWarningStrings[ i ] = new StringBuffer( 20 );
        }

        String argArray[] = new String[3];

        // This loop reads all drives.  For each drive being read, the inner
        // loop looks for the matching device hostname.  If the device hostnames
        // match, then the drive index is added to the corresponding drive index string.
        for ( int i = 0; i < numSelected; i++ )
        {
            deviceHost = allDrives[ i ].getDeviceHostname();

            // Robotic drives also require the robot list to be refreshed.
            if ( allDrives[ i ].isRobotic() )
                isRobotic = true;

            // Make sure the info is complete for the host that will be affected.
            if ( !allDrives[ i ].isInfoComplete() )
                deviceMgmtInf_.setCompleteHostInfo( deviceHost, false );
          
            // Add the drive information to the String object.
            for ( int j = 0; j < listSize; j++ )   
            {
                if ( HostnameValidator.isSameHost(hosts[ j ], deviceHost) )
                {
                    // If this is the first drive for the host, then don't add
                    // any separator character.
                    if ( driveIndicesArray[ j ].length() == 0 )
                        driveIndicesArray[ j ].append( allDrives[ i ].getDriveIndexString() );
                    else
                        driveIndicesArray[ j ].append( ":"  + allDrives[ i ].getDriveIndexString() );
        
                    // Setup array of argument values to plug into message.   
                    if ( allDrives[ i ].getDriveType() == null )
                        argArray[ 0 ] = Util.nullToEmptyString( allDrives[ i ].getDriveTypeIdentifier().toUpperCase() );
                    else
                       argArray[ 0 ] = Util.nullToEmptyString( allDrives[ i ].getDriveType().getDisplayName() );
                    argArray[ 1 ] = Util.nullToEmptyString( allDrives[ i ].getDriveName() );
                    argArray[ 2 ] = Util.nullToEmptyString( allDrives[ i ].getDeviceHostname() );
             
                    warningString = Util.format( LocalizedConstants.FMT_question_Delete_drive, argArray );
                    // Each drive adds one line, so a host's whole drive list appears in a single
                    // confirmation.
                    allWarningStrings[ j ].append( warningString + "\n");
                }
            }
        }
    
        // Delete the drive(s).
        for ( int i = 0; i < listSize; i++ )
        {
            debugPrint( "deleteDrives(): delete drive index #s " + driveIndicesArray[ i ].toString() + " from device host " + hosts[ i ] );
            // Every host gets its own confirmation and its own delete request. A return of 0 from
            // any host is enough to trigger the refresh below.
            if ( deleteDrive( hosts[ i ], driveIndicesArray[ i ].toString(),
                            allWarningStrings[ i ].toString(),
                            true, true ) == 0 )
                deleted = true;
    
        }
        // Update the display if necessary.
        if ( deleted == true )
        {
            // The display is refreshed only if at least one request was sent. Bit 3 is added only
            // when a robotic drive was among those selected.
            BitSet components = new BitSet( 10 );
            components.set( 2 );
            if ( isRobotic )
                components.set( 3 );
            deviceMgmtInf_.refreshDisplay( components, true, true );
        }
    }

    /**
     * Deletes a drive from the list.
     *
     * @param   deviceHostname      the device host the drives belong to
     * @param   driveIndexNumbers   a colon-separated list of drive index numbers
     * @param   message             message to display to end-user to verify user wants to
     *                              proceed with operation
     * @param   promptUser          a <code>boolean</code> value indicating whether the method
     *                              should ask the user for verification to proceed with the
     *                              delete operation
     * @param   restartLTIDaemon    a <code>boolean</code> value indicating whether the method
     *                              should ask the user whether to restart LTID
     * @return  an integer indicating whether the delete operation was performed; zero
     *          means the delete request was sent; non-zero means it was not sent or no reply came
     **/
    private int deleteDrive( String deviceHostname, String driveIndexNumbers, String message,
                                   boolean promptUser, boolean restartLTIDaemon )
    {
        // Returns 1 for a blank host, a user cancel, or no reply. Returns 0 once any reply
        // arrives, even when its status code reports an error.
        if ( Util.isBlank(deviceHostname) )
        {
            debugPrint( "deleteDrive(): ERROR - null/blank device hostname; aborting operation." );
            return 1;
        }

        // Prompt end-user to verify she wants to proceed with the delete operation.
        if ( promptUser && !proceedWithDelete(message) )
        {
            debugPrint( "deleteDrive(): User canceled delete operation." );
            return 1;
        }

        deviceMgmtInf_.setWaitCursor( true );

        ServerPacket serverPacket = dma_.deleteDriveInfo( deviceHostname, driveIndexNumbers );
        // The cursor is reset right after the request returns, so the error dialogs below are not
        // shown under a wait cursor.
        deviceMgmtInf_.setWaitCursor( false );
        debugPrint( "RECEIVED SERVER REPLY: " + serverPacket );

        // Check and process the media manager's reply.
        if ( serverPacket == null )
            return 1;

        // The diagnosis is looked up before the status test but is used only when the status is
        // non-zero. Without a diagnosis, the raw packet error is shown.
        String displayString [] = getErrorDiagnosis( serverPacket );
        if ( serverPacket.getStatusCode() != 0 )
        {
            if ( displayString != null )
                displayErrorMessage( displayString );
            else
                displayPacketError( serverPacket );
        }

        // If directed by caller, give user the opportunity to bounce the daemon.
        if ( restartLTIDaemon && askRestartLTIDaemon(deviceHostname) )
        {
            deviceMgmtInf_.setWaitCursor( true );
            daemonAgent_.restartDaemon( deviceHostname );
            deviceMgmtInf_.setWaitCursor( false );
        }

        return 0;
    }

    /**
     * This method prompts the user to verify she wants to proceed with the delete operation.
     *
     * @param   warnMsg message regarding the drives or robot intended to be deleted
     * @return  a boolean indicating whether to approve removal of device info; <i>true</i> means
     *          process the delete operation; <i>false</i> means end operation
     **/
    private boolean proceedWithDelete( String warnMsg )
    {
        // A blank message counts as refusal, and the user is not prompted at all.
        boolean deleteApproved = true;
        if ( Util.isBlank(warnMsg) )
            deleteApproved = false;
        else
        {
            deleteApproved = displayYesNoMessage( warnMsg );
            if ( !deleteApproved )
                debugPrint( "proceedWithDelete(): User canceled delete operation." );
        }
        return deleteApproved;
    }
}
