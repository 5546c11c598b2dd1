/*
 * Shared flow for storage unit menu actions. A command other than "OK" shows a wait cursor while
 * the subclass builds a dialog, then shows it. An "OK" command from that dialog runs
 * processOkButtonClicked, which calls the subclass's doServerAction and reads the returned packet.
 * On success the dialog closes, non-blank informational messages are shown, and the management
 * display is refreshed. On failure the packet's error is shown over the dialog. Subclasses supply
 * both abstract methods, and both branch on the same final actionType_.
 */
package vrts.nbu.admin.sumgmt2;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.BitSet;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.admin.common.CommonBaseAction;
import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.common.StorageUnitConstants;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.StorageUnitAgent;
import vrts.nbu.admin.icache.StorageUnitInfo;

public abstract class StorageUnitBaseAction extends CommonBaseAction 
                                            implements LocalizedConstants, StorageUnitConstants {

    /**
     * A message equal to this token is blanked before display and does not by itself count as
     * something to show.
     */
    private final String                FIELD_ATTRIBUTES_TOKEN = "###EnD";
    static final int                    DEFAULT_DEBUG_LEVEL = 4;
    static final java.awt.Cursor        DEFAULT_CURSOR      = Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR );
    static final java.awt.Cursor        WAIT_CURSOR         = Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR );

    /**
     * Fixed at construction; subclasses compare it with "new", "copy", "change" and "delete".
     */
    final String                        actionType_;

    final StorageUnitAgent              suAgent_;
    final StorageUnitMgmtI              suMgmt_;
    private String                      debugHeader_       = null;

    // abstract methods:

    abstract CommonBaseDialog   getInitializedDialog();

    abstract ServerPacket doServerAction( BaseDialog dialog );

    

    // constructor:

    public StorageUnitBaseAction( StorageUnitMgmtI suMgmt, StorageUnitAgent suAgent, String actionType,
                                  ActionListener listener ) {
        super( suMgmt );
        suAgent_ = suAgent;
        actionType_ = actionType;
        suMgmt_ = suMgmt;
        addActionListener( listener );
    }



    // methods specific to the javax.swing.Action interface (invoked when a user selects a menuItem):


    public final void actionPerformed( ActionEvent aev ) {

        String command = aev.getActionCommand();
        // The dialog sends "OK" with itself as the source. A source that is not a BaseDialog is
        // only logged to the debug stream, and nothing else happens.
        if( command != null && command.equals( "OK" )) {
            try {
                processOkButtonClicked( (BaseDialog) aev.getSource() );
            } catch( ClassCastException e ) {
                e.printStackTrace( Debug.out );
            }
        } else {
            // The frame shows the wait cursor only while the subclass prepares the dialog. A null
            // dialog means nothing is shown.
            commonBaseMgmtInf_.getFrame().setCursor( WAIT_CURSOR );
            CommonBaseDialog suDialog = getInitializedDialog();
            commonBaseMgmtInf_.getFrame().setCursor( DEFAULT_CURSOR );
            if( suDialog != null )
                suDialog.setVisible(true);
        }
    }




    public String getActionType() {
        return actionType_;
    }


    final void processOkButtonClicked( BaseDialog dialog ) {

        // Sets the debug level to DEFAULT_DEBUG_LEVEL, 4, before the click is handled.
        Debug.doDebug( DEFAULT_DEBUG_LEVEL );


        if( dialog == null ) {
            errorPrint( "processOkButtonClicked(): ERROR - null CommonBaseDialog argument" );
            return;
        }

        // The dialog's own wait cursor covers the server call.
        dialog.setWaitCursor( true );
        ServerPacket packet = doServerAction( dialog );
        dialog.setWaitCursor( false );

        // There are three outcomes. A null packet closes the dialog with no message or refresh. No
        // exception with status 0 closes it, shows messages and refreshes. Anything else leaves it
        // open and shows the error.
        if( packet == null ) {
            dialog.setVisible( false );
        } else if( packet.getException() == null && packet.getStatusCode() == 0 ) {
                dialog.setVisible( false );

                if( packet.getMessages() != null ) {
                    String[] infoMessages = packet.getMessages();
                    boolean sendErrorMessage = false;
                    // For messages {"###EnD", "  ", "Unit saved"}, the first becomes "", the blank
                    // second is ignored, and the third sets the flag, so the whole array is
                    // displayed. Null entries are skipped.
                    for( int i = 0; i < infoMessages.length; i++ ) {
                        if( infoMessages[i] != null ) {
                            if( infoMessages[i].equals( FIELD_ATTRIBUTES_TOKEN ) )
                                infoMessages[i] = "";
                            else if( ! Util.isBlank( infoMessages[i].trim() ))
                                sendErrorMessage = true;
                        }
                    }
                    if( sendErrorMessage == true )
                        dialog.displayInfoMessage( infoMessages );
                }

                // Refreshes only after a successful server call, with an empty bit set and the
                // flags false, true.
                suMgmt_.refreshDisplay( new BitSet(), false, true );

            } else
                CommonBaseDialog.displayNBUErrorMessage( dialog, LocalizedConstants.DG_APPLICATION_TITLE, packet );
    }

    
    

    
    /**
     * Returns the current units without updating the cache, or null when the status is nonzero. On
     * success, each non-blank message is shown in its own dialog with type 1. On failure, the
     * packet's error is shown once. A failing packet with no messages just returns null.
     */
    StorageUnitInfo[] getExistingStorageUnits() {

        StorageUnitInfo[] suInfo = null;
        ServerPacket suPacket = suAgent_.getStorageUnitList( false ); // don't update cache!
        if( suPacket.getStatusCode() == 0 )
            suInfo = (StorageUnitInfo[])suPacket.getObjects();

        String[] infoMessages = suPacket.getMessages();
        if( infoMessages != null && infoMessages.length > 0 ) {
            // information messages (possibly used to report the partial degradation of results) exist
            if( suPacket.getException() == null && suPacket.getStatusCode() == 0 ) {
                for( int i = 0; i < infoMessages.length; i++ ) {
                    if( ! Util.isBlank( infoMessages[i] ) )
                        AttentionDialog.showMessageDialog( commonBaseMgmtInf_.getFrame(), 
                                                           infoMessages[i], DG_APPLICATION_TITLE, 1 );
                }
            }
            else
                displayNBUErrorMessage( DG_APPLICATION_TITLE, suPacket );
        }
        return suInfo;
    }

        
    




    /**
     * The prefix is built lazily from the runtime class, so each subclass logs under its own name.
     */
    protected void debugPrint( String msg ) {
        if( debugHeader_ == null )
            debugHeader_ =  getClass().getName() + "-> ";
        Debug.println( DEFAULT_DEBUG_LEVEL, debugHeader_ + msg );        
    }

    /**
     * Same as the one-argument form, but at the given debug level.
     */
    protected void debugPrint( int level, String msg ) {
        if( debugHeader_ == null )
            debugHeader_ =  getClass().getName() + "-> ";
        Debug.println( level, debugHeader_ + msg );        
    }
    



}
