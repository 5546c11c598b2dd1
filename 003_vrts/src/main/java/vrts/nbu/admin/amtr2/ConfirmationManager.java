/*
 * Asks the user, through a Yes/No dialog, to confirm deleting a job, cancelling one or all jobs,
 * or stopping a daemon, and records in a shared PersistenceHash when the user opts out of further
 * prompts. initialize must run first: it stores the default parent frame and the options hash, and
 * until then every confirm method returns false. Each confirm method reads a Boolean flag from the
 * options; when it is true it shows a lazily built dialog cached in a static field, and when it is
 * false it returns true without asking. The two cancel prompts share the cancelCheck flag, so
 * opting out of one also silences the other.
 */
package vrts.nbu.admin.amtr2;

import java.awt.Frame;

import vrts.LocalizedConstants;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.PersistenceHash;

/**
 *
 * Activty Monitor dialog to get confirmation from the user
 * 
 */

public class ConfirmationManager implements ActivityMonitorConstants 
{
    /**
     * Default parent for the no-argument confirm methods; it may be null, since initialize rejects
     * only a null options hash.
     */
    private static Frame parentFrame = null;
    /**
     * Holds the deleteCheck, cancelCheck and stopCheck Boolean flags; a true flag means the
     * matching prompt is shown.
     */
    private static PersistenceHash options = null;
    /**
     * Gates every confirm method, which returns false without touching the options until
     * initialize has run.
     */
    private static boolean initialized = false;
    
    //declare all the various kinds of confirmation dialogs that will be used
    private static AttentionDialog stopDaemonDialog = null;
    /**
     * Each dialog is built on first use and kept in its static field, so later calls reuse it with
     * the parent frame given the first time.
     */
    private static AttentionDialog jobCancellationDialog = null;
    private static AttentionDialog allJobCancellationDialog = null;
    private static AttentionDialog jobDeletionDialog = null;
    
    private ConfirmationManager() 
    {
    }

    /**
     * @param frm - parent frame
     * @param prop - PersistenceHash
     */
    public static void initialize(Frame frm, PersistenceHash prop) 
    {
        // The options hash is required because every confirm method dereferences it; a null frame
        // is accepted and passed on as the dialog parent.
        if( prop == null) throw new IllegalArgumentException();
        parentFrame = frm;
        options = prop;
        initialized = true;
    }
    /**
     * Query if the user wants to confirm a job deletion  
     */
    public static boolean confirmsJobDeletion()
    {
        return( confirmsJobDeletion( parentFrame ) );
    }
    

    /**
     * Query if the user wants to confirm a job deletion  
     */
    public static boolean confirmsJobDeletion( Frame parent )
    {
        // res starts at -1 so that anything other than the first button, index 0, leaves result
        // false.
        int res = -1;
        boolean result = false;
        if( !initialized ) 
            return false;
        try 
        {
            // A missing or non-Boolean deleteCheck entry throws here; the catch below swallows it
            // and the method returns false.
            if( ( (Boolean) (options.get("deleteCheck")) ).booleanValue() ) 
            {
                if( jobDeletionDialog  == null ) 
                {
                    jobDeletionDialog = new AttentionDialog(parent, 
                                                            StringLocalizer.localizeMessageText( "delete-job-confirmation-message" ),
                                                            new String[] {LocalizedConstants.BT_Yes, LocalizedConstants.BT_No}, 
                                                            StringLocalizer.localizeFrameTitleId("warning-title") , true);
                }
                // Clears the check box state left from an earlier showing, so a previous opt-out
                // does not carry into this prompt.
                jobDeletionDialog.setDontShowMeAgain( false );
                jobDeletionDialog.setVisible( true);
                // The buttons were given as Yes then No, so index 0 means Yes; the index is read
                // after setVisible returns.
                res = jobDeletionDialog.getSelectedButtonIndex();
                jobDeletionDialog.dispose();
                // The check box state is still read after dispose; when it is set, deleteCheck
                // becomes false and later calls return true without asking.
                Boolean ans = jobDeletionDialog.getDontShowMeAgain();
                if( ( ans != null) && ans.booleanValue() ) 
                {
                    options.put("deleteCheck", new Boolean( false ) );
                }
                if(res==0) {
                        result = true;
                }
            } 
            else 
            {
                // With the prompt turned off, the action counts as confirmed.
                result = true;
            }
        } 
        catch (Exception e) 
        {
        }
        return result;
    }
    
    /**
     * Query if the user wants to confirm cancellation of a job
     **/

    public static boolean confirmsJobCancellation()
    {
        return( confirmsJobCancellation( parentFrame ) );
    }
    

    /**
     * Query if the user wants to confirm cancellation of a job
     **/

    public static boolean confirmsJobCancellation( Frame parent )
    {
        int res = -1;
        boolean result = false;
        if( !initialized ) 
            return false;
        try 
        {
            // Same flag as confirmsCancelAllJobs, so opting out here also skips the cancel-all
            // prompt.
            if( ( (Boolean) (options.get("cancelCheck")) ).booleanValue() ) 
            {
                if( jobCancellationDialog == null ) 
                {
                    jobCancellationDialog = new AttentionDialog( parent, 
                                                                 StringLocalizer.localizeMessageText( "cancel-job-confirmation-message" ),
                                                                 new String[] {LocalizedConstants.BT_Yes, LocalizedConstants.BT_No}, 
                                                                 StringLocalizer.localizeFrameTitleId("warning-title") , true);
                }
                jobCancellationDialog.setDontShowMeAgain( false );
                jobCancellationDialog.setVisible( true);
                res = jobCancellationDialog.getSelectedButtonIndex();
                jobCancellationDialog.dispose();
                Boolean ans = jobCancellationDialog.getDontShowMeAgain();
                if( ( ans != null) && ans.booleanValue() ) 
                {
                    // Writing false here turns off both the single-job and the all-jobs cancel
                    // prompts.
                    options.put("cancelCheck", new Boolean( false ) );
                }
                if(res==0) {
                    result = true;
                }
            } 
            else 
            {
                result = true;
            }
        } 
        catch (Exception e) 
        {
        }
        return result;
    }

    /**
     * Query if the user wants to confirm cancellation of all jobs
     **/

    public static boolean confirmsCancelAllJobs()
    {
        return( confirmsCancelAllJobs( parentFrame ) );
    }
    

    /**
     * Query if the user wants to confirm cancellation of all jobs
     **/

    public static boolean confirmsCancelAllJobs( Frame parent )
    {
        int res = -1;
        boolean result = false;
        if( !initialized ) 
            return false;
        try 
        {
            // Reads cancelCheck rather than a flag of its own, so it follows an opt-out made in
            // either cancel dialog.
            if( ( (Boolean) (options.get("cancelCheck")) ).booleanValue() ) 
            {
                if( allJobCancellationDialog == null ) 
                {
                    allJobCancellationDialog = new AttentionDialog(parent, 
                                                                   StringLocalizer.localizeMessageText( "cancel-alljobs-confirmation-message" ),
                                                                   new String[] {LocalizedConstants.BT_Yes, LocalizedConstants.BT_No}, 
                                                                   StringLocalizer.localizeFrameTitleId("warning-title") , true);
                }
                allJobCancellationDialog.setDontShowMeAgain( false );
                allJobCancellationDialog.setVisible( true);
                res = allJobCancellationDialog.getSelectedButtonIndex();
                allJobCancellationDialog.dispose();
                Boolean ans = allJobCancellationDialog.getDontShowMeAgain();
                if( ( ans != null) && ans.booleanValue() ) 
                {
                    options.put("cancelCheck", new Boolean( false ) );
                }
                if(res==0) {
                    result = true;
                }
            } 
            else 
            {
                result = true;
            }
        } 
        catch (Exception e) 
        {
        }
        return result;
    }


    /**
     * Query if the user wants to stop a demaon  
     */
    public static boolean confirmsDaemonStop()
    {
        return( confirmsDaemonStop( parentFrame ) );
    }
    

    /**
     * Query if the user wants to stop a demaon 
     */
    public static boolean confirmsDaemonStop( Frame parent )
    {
        int res = -1;
        boolean result = false;
        if( !initialized ) 
            return false;
        try 
        {
            // stopCheck is a flag of its own; any exception, such as a missing entry, is swallowed
            // and leaves result false.
            if( ( (Boolean) (options.get("stopCheck")) ).booleanValue() ) 
            {
                if( stopDaemonDialog == null ) 
                {
                    stopDaemonDialog = new AttentionDialog(parent, 
                                                           StringLocalizer.localizeMessageText( "stop-daemon-confirmation-message" ),
                                                           new String[] {LocalizedConstants.BT_Yes, LocalizedConstants.BT_No}, 
                                                           StringLocalizer.localizeFrameTitleId("warning-title") , true);
                }
                stopDaemonDialog.setDontShowMeAgain( false );
                stopDaemonDialog.setVisible( true);
                res = stopDaemonDialog.getSelectedButtonIndex();
                stopDaemonDialog.dispose();
                Boolean ans = stopDaemonDialog.getDontShowMeAgain();
                if( ( ans != null) && ans.booleanValue() ) 
                {
                    options.put("stopCheck", new Boolean( false ) );
                }
                if(res==0) {
                    result = true;
                }
            } 
            else 
            {
                result = true;
            }
        } 
        catch (Exception e) 
        {
        }
        // True only when the prompt is turned off or the user picked Yes; No or any other index
        // gives false.
        return result;
    }
}
