package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;
import java.util.BitSet;
import java.util.Vector;

import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.RobotAgent;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * This class removes/deletes the selected robot.
 *
 **/
public final class DeleteRobotAction extends RobotAction
{
    /**
     * @param   deviceMgmtInf       reference to the device management application's class interface
     * @param   serverAgent         class for messaging with the media manager server
     **/
    public DeleteRobotAction( DeviceMgmtInf deviceMgmtInf, HostAgent serverAgent, DaemonAgent daemonAgent, RobotAgent robotAgent )
    {
        super( deviceMgmtInf, serverAgent, daemonAgent, robotAgent );

        hostnameValidator = new HostnameValidator();
    }

    /**
     * This method is called when the user "clicks" this action.
     * It is required when implementing the "ActionListener" subinterface.
     * @param	event	ActionEvent object that caused this method to be called.
     **/
    public void actionPerformed( ActionEvent event )
    {
        // Retrieve all the selected robots.
        Object objArray[] = deviceMgmtInf_.getSelectedObjects();

        // If nothing was selected, then
        // just return.
        if ( objArray.length < 1 )
            return;

        // Only the first element's type is checked. The cast below still needs the array's runtime
        // type to be RobotInfo[], or it throws ClassCastException.
        Object selectedObject = objArray[ 0 ];
        if ( !(selectedObject instanceof RobotInfo) )
        {
            debugPrint( "deleteRobot(ArgumentSupplier, RobotInfo): ERROR - robot not selected" );
            return;
        }

        boolean deleted = false;
        String warningString;

        int numSelected = objArray.length;
        RobotInfo allRobots[] = (RobotInfo[])objArray;

        Vector hostList = new Vector( 10 );
        String deviceHost = null;

        boolean exists = false;
        int listSize = 0;

        // Distinct device hosts are collected in order of first appearance, using isSameHost, so
        // equivalent host names collapse into one entry.
        for ( int i = 0; i < numSelected; i++ )
        {
            deviceHost = allRobots[ i ].getDeviceHostname();
            exists = false;
            listSize = hostList.size();
            for ( int j = 0; j < listSize; j++ )
            {
                if ( HostnameValidator.isSameHost((String) hostList.get( j ), deviceHost) )
                {
                    exists = true;
                    break;
                }
            }
            if ( !exists )
                hostList.add( deviceHost );
        }

        listSize = hostList.size();
        String [] hosts = new String[ listSize ];
        hostList.copyInto( hosts );
        // These arrays run parallel to hosts: index j holds the colon-joined robot numbers and the
        // warning text for hosts[j].
        StringBuffer robotNumbersArray[] = new StringBuffer[ listSize ];
        StringBuffer allWarningStrings[] = new StringBuffer[ listSize ];

        for ( int i = 0; i < listSize; i++ )
        {
            robotNumbersArray[ i ] = new StringBuffer( 20 );
            allWarningStrings[ i ] = new StringBuffer( 20 );
        }

        String argArray[] = new String[3];

        // This loop reads all robots.  For each robot being read, the inner
        // loop looks for the matching device hostname.  If the device hostnames
        // match, then the robot number is added to the corresponding robot number string.
        for ( int i = 0; i < numSelected; i++ )
        {
            deviceHost = allRobots[ i ].getDeviceHostname();

            // Add the robot information to the String object.
            for ( int j = 0; j < listSize; j++ )
            {
               if ( HostnameValidator.isSameHost(hosts[ j ], deviceHost) )
                {
                    // If this is the first robot for the host, then don't add
                    // any separator character.
                    if ( robotNumbersArray[ j ].length() == 0 )
                        robotNumbersArray[ j ].append( allRobots[ i ].getRobotNumberString() );
                    else
                        robotNumbersArray[ j ].append( ":"  + allRobots[ i ].getRobotNumberString() );

                    // Setup array of argument values to plug into message.
                    argArray[ 0 ] = Util.nullToEmptyString( allRobots[ i ].getRobotTypeIdentifier().toUpperCase() );
                    argArray[ 1 ] = Util.nullToEmptyString( allRobots[ i ].getRobotNumberString() );
                    argArray[ 2 ] = Util.nullToEmptyString( allRobots[ i ].getDeviceHostname() );

                    warningString = Util.format( LocalizedConstants.FMTq_Delete_robottypeArg_robot_index_numberArg_on_device_host_hostArg, argArray );
                    allWarningStrings[ j ].append( warningString + "\n");
                }
            }
        }

        // Delete the robot(s).
        for ( int i = 0; i < listSize; i++ )
        {
            // Each host is confirmed separately. Cancelling skips only that host, and the
            // remaining hosts are still prompted.
            if ( !proceedWithDelete(allWarningStrings[ i ].toString()) )
                debugPrint( "deleteRobot(): user cancelled delete operation." );
            else
            {
                deviceMgmtInf_.setWaitCursor( true );
                // The robot-number list comes first in this call, then the host.
                ServerPacket serverPacket = robotAgent_.deleteRobot( robotNumbersArray[ i ].toString(), hosts[ i ] );

                // deleted is set as soon as a request was sent, whatever status comes back, so the
                // display refresh still happens after a failed delete.
                deleted = true;
                deviceMgmtInf_.setWaitCursor( false );

                String displayString [] = getErrorDiagnosis( serverPacket );
                if ( serverPacket.getStatusCode() != 0 )
                {
                    if ( displayString != null )
                        displayMMErrorMessage( DIALOG_TITLE, serverPacket.getStatusCode(), displayString );
                    else
                        displayPacketError( serverPacket );
                }

                // Give user the opportunity to bounce the daemon.

                if ( askRestartLTIDaemon(hosts[ i ]) )
                {
                    deviceMgmtInf_.setWaitCursor( true );
                    daemonAgent_.restartDaemon( hosts[ i ] );
                    deviceMgmtInf_.setWaitCursor( false );
                }
            }
        }

        if ( deleted == true )
        {
            // Bits 3, 2 and 5 are all requested whenever at least one host's delete was confirmed.
            BitSet components = new BitSet( 10 );
            components.set( 3 );
            components.set( 2 );
            components.set( 5 );
            deviceMgmtInf_.refreshDisplay( components, true, true );
        }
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
