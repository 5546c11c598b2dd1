/*
 * Storage unit action for the action types "delete", "new", "copy" and "change".
 * getInitializedDialog prepares a reusable dialog. For delete, it fills a delete dialog with the
 * selected units. For the other types, it fills a storage unit dialog with the existing units, the
 * allowed media servers and, for change and copy, the selected unit. When the user confirms, the
 * base class calls doServerAction, which reads the result back from that same dialog and sends a
 * delete, add or change request through the agent. Master server data are loaded on first
 * successful use and then cached.
 */
package vrts.nbu.admin.sumgmt2;

import java.awt.event.ActionListener;
import java.util.BitSet;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.icache.MasterServerInterface;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.StorageUnitAgent;
import vrts.nbu.admin.icache.StorageUnitInfo;

public final class StorageUnitAction extends StorageUnitBaseAction {

    /**
     * Created on the first delete and reused on later ones, being re-initialized each time.
     */
    private DeleteSUItemDialog              deleteDialog_         = null;
    private MasterServerInterface           masterServerInfo_     = null;
    /**
     * Built once with the media server list of its first use; later uses pass the current list to
     * initialize instead.
     */
    private StorageUnitDialog               suDialog_             = null;
    private String                          masterServerName_;
    private UIArgumentSupplier              uiArgSupplier_;


    public StorageUnitAction( UIArgumentSupplier uiArgSuppl, StorageUnitMgmtI suMgmt,
                              StorageUnitAgent suAgent, String actionType,
                              ActionListener listener, String masterServerName ) {
        super( suMgmt, suAgent, actionType, listener );
        uiArgSupplier_ = uiArgSuppl;
        masterServerName_ = masterServerName;
    }



    // methods specific to StorageUnitBaseAction:

    public CommonBaseDialog getInitializedDialog() {

        CommonBaseDialog  dialog  = null; 

        // An action type outside the four handled ones leaves dialog null, so the base class shows
        // nothing.
        if( actionType_.equals( "delete" )) {

            // The selection must be a StorageUnitInfo array, or the cast throws
            // ClassCastException.
            StorageUnitInfo[] suToDelete = (StorageUnitInfo[])commonBaseMgmtInf_.getSelectedObjects();
            if( deleteDialog_ == null )
                deleteDialog_ = new DeleteSUItemDialog( commonBaseMgmtInf_.getFrame(), this );
            deleteDialog_.initialize( masterServerName_, suToDelete );
            dialog = deleteDialog_;

        } else if( actionType_.equals("change") || actionType_.equals("copy") || 
                   actionType_.equals("new") ) {

            StorageUnitInfo  suInfo         = null;
            String[]         policyNames    = null;
            // Existing units are fetched again on every invocation. The result is null when the
            // list request reports a nonzero status.
            StorageUnitInfo[] existingSUs   = getExistingStorageUnits();
            if( actionType_.equals("change") || actionType_.equals("copy") ) 
                suInfo = (StorageUnitInfo)commonBaseMgmtInf_.getSelectedObject();
            // If the load fails, nothing opens and the field stays null, so the next invocation
            // tries again.
            if( masterServerInfo_ == null ) { 
                masterServerInfo_ = getMasterServerInterface();
                if( masterServerInfo_ == null )
                    return null;
            }
            String[] allMediaServers = null;
            // When remote media servers are allowed, the list comes from the management object.
            // Otherwise the master server is the only media server offered.
            if( masterServerInfo_.isAllowedRemoteMediaServers() )
                 allMediaServers = suMgmt_.getMediaServerList( false );
                 else
                    allMediaServers = new String[] { masterServerInfo_.getServerName() };

            if( suDialog_ == null )
                suDialog_ = new StorageUnitDialog( uiArgSupplier_, this, masterServerInfo_, allMediaServers );

            if( actionType_.equals("new") ) 
                suDialog_.initialize( existingSUs, allMediaServers );
            else if( actionType_.equals("change") || actionType_.equals("copy") ) 
                suDialog_.initialize( suInfo, actionType_, existingSUs, allMediaServers );
            dialog = suDialog_;
        }
        return dialog;
    }



    /**
     * Runs after the dialog's OK. A null packet tells the base class to close the dialog without a
     * refresh.
     */
    ServerPacket  doServerAction( BaseDialog dialog ) {

        ServerPacket packet = null;
        if( actionType_.equals("delete") ) {
            // Deletes the items still selected in the dialog, which may be fewer than those it was
            // initialized with.
            StorageUnitInfo[] suToDelete = (StorageUnitInfo[])deleteDialog_.getSelectedItems();
            packet = suAgent_.deleteStorageUnit( suToDelete );
        } else {
            StorageUnitInfo suInfo = suDialog_.getStorageUnitInfo();
            // A copy is sent as an add of the edited record.
            if( actionType_.equals("new") || actionType_.equals("copy") ) 
                packet = suAgent_.addStorageUnit( suInfo );
            else if( actionType_.equals("change") )
                packet = suAgent_.changeStorageUnit( suInfo );
        }
        return packet;
    }




    /**
     * Loads the master server information selected by bits 1 and 3 of the set. A null packet means
     * the load failed or was interrupted.
     */
    private MasterServerInterface getMasterServerInterface() {
        BitSet sysInfBits = new BitSet( 4 );
        boolean noActivity = true;

        sysInfBits.set( 1 );
        sysInfBits.set( 3 );
        ServerPacket packet = suMgmt_.getMasterServerInfoPacket( sysInfBits );
        if( packet == null ) {
            debugPrint( "getMasterServerInterface(): error or interruption during MS data load" );
            return null;
        }
        String[] messages = packet.getMessages();

        // Scans until the first non-blank message, skipping index 3. For messages {"", "", "x",
        // "y"}, index 2 shows an error dialog built from "x", the loop stops, and null is
        // returned.
        for( int i = 0; i < messages.length && noActivity == true; i++ ) {
            if( i == 3 ) {
                // the message at this index is not checked
            } else if( Util.isBlank( messages[i] ) ) {
                // a blank message indicates success;
                // continue checking other messages
            } else {
                noActivity = false;  // error found; don't proceed
                String errorMsg = messages[i];
                errorMsg = Util.format( FMT_ERROR_Unable_to_Change_SU_Config, errorMsg);
                AttentionDialog.showMessageDialog( commonBaseMgmtInf_.getFrame(), errorMsg, 
                                                   DG_APPLICATION_TITLE, 0 );
            }
        }           
        if( noActivity == true) { // i.e., no errors yet, so take msInterface data
            // Only reached when no message reported an error; the first packet object is then
            // taken as the master server interface.
            return (MasterServerInterface)packet.getObjects()[0];
        }
        return null;
    }



}
