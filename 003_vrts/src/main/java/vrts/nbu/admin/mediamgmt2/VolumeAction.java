/*
 * Turns menu, toolbar and dialog events into media operations on volumes, volume groups and volume
 * pools. A command from the view is first rewritten according to what the view shows, or which
 * tree node was right-clicked. The media manager and host data are then fetched, and the dialog
 * for that operation is opened; it is created on first use and reused after that. When that dialog
 * later sends OK or APPLY, the saved command_ decides which dialog to read and which agent call to
 * make. The result is then shown and the affected views are refreshed. The multiple-eject
 * callbacks pass each step to the eject agent and report drive status in the eject dialog.
 */
package vrts.nbu.admin.mediamgmt2;

import java.awt.event.ActionEvent;
import java.util.BitSet;
import java.util.Vector;

import vrts.common.utilities.Util;
import vrts.common.utilities.VSNValidator;
import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.VMConstants;
import vrts.nbu.admin.common.CommonBaseAction;
import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.common.MediaManagerConstants;
import vrts.nbu.admin.common.VolumeGroupNameValidator;
import vrts.nbu.admin.icache.EjectAgent;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.VolumeAgent;
import vrts.nbu.admin.icache.VolumeAgentInfo;
import vrts.nbu.admin.icache.VolumeGroupInfo;
import vrts.nbu.admin.icache.VolumeInfo;
import vrts.nbu.admin.icache.VolumePoolInfo;

/**
 * One instance receives both the opening command and the OK, APPLY and CANCEL events of the
 * dialogs it builds, since each dialog is given this instance. So actionPerformed must hold state
 * between calls: command_ and actionType_ carry the pending operation over to the later dialog
 * event.
 */
public final class VolumeAction
    extends CommonBaseAction
    implements VMConstants, LocalizedConstants, EjectMultipleInf, MediaManagerConstants
{

    //Command string that is passed along by the action event.
    String command_ = null;
    /**
     * Chooses which kind of object the current selection holds: "volume-display",
     * "volume-group-display" or "volume-pool-display". A null or unmatched value leaves
     * actionType_ as it was.
     */
    String displayName_ = null;

    /**
     * One dialog per operation, built on first use and then reused. The OK/APPLY branch reads
     * values back from the dialog that command_ names, and after a success it hides each of these
     * dialogs that is non-null.
     */
    NewVolumeDialog newDialog_ = null;
    VolumePoolDialog volumePoolDialog_ = null;
    MoveVolumeDialog moveDialog_ = null;
    ChangeVolumeDialog changeDialog_ = null;
    ChangeVolumeGroupDialog changeGroupDialog_ = null;
    DeleteVolumeDialog deleteVolumeDialog_ = null;
    DeleteDialog deleteDialog_ = null;
    MoveVolumeGroupDialog moveVolumeGroupDialog_ = null;
    IEDialog ieDialog_ = null;
    EjectMultipleDialog ejectMultipleDialog_ = null;
    /**
     * These agents may be null, depending on which constructor built this action. A command path
     * that calls an agent needs that agent to have been passed in.
     */
    VolumeAgent volumeAgent_;
    HostAgent hostAgent_;
    EjectAgent ejectAgent_;
    DeviceMgmtInf deviceMgmtInf_;
    /**
     * Picks the path for "eject": when true, the multi-drive EjectMultipleDialog; when false, the
     * single-volume IEDialog. When true, a CANCEL that follows an eject also refreshes the views.
     */
    boolean isMultipleEject_ = false;
    /**
     * Static, so it is shared by every VolumeAction instance. When non-null it stands for the
     * right-clicked tree node and is used instead of the table selection. Nothing in this class
     * resets it, so callers set it back through setTreeInfoObject.
     */
    static BaseInfo treeInfoObject_ = null;

    private final int VOLUME_TYPE_ = 0;
    private final int VOLUME_GROUP_TYPE_ = 1;
    private final int VOLUME_POOL_TYPE_ = 2;
    /**
     * Kept as a field, not a local, because a later OK/APPLY event branches on it again in the
     * change and delete cases to pick the agent call. It starts at VOLUME_TYPE_.
     */
    private int actionType_ = VOLUME_TYPE_;

    private VSNValidator vsnValidator_; // check vsn for invalid characters
    private VolumeGroupNameValidator volumeGroupNameValidator_; // check volume
                                                                // group for
                                                                // invalid
                                                                // characters

    private static final int MAX_LINES_SHORT_ERROR_MSG = 10; // if number of
                                                             // lines <=
                                                             // MAX_LINES_ERROR_MSG,
                                                             // short message
                                                             // in dialog. Else,
                                                             // show long
                                                             // message

    /**
     * Constructor.
     */
    public VolumeAction( DeviceMgmtInf deviceMgmtInf, VolumeAgent volumeAgent )
    {
        // Passes null for the host and eject agents. Commands that fetch media manager data or
        // eject volumes need the constructors that supply those agents.
        this(deviceMgmtInf, volumeAgent, null, null);
    }

    /**
     * Constructor.
     */
    public VolumeAction( DeviceMgmtInf deviceMgmtInf,
        VolumeAgent volumeAgent, EjectAgent ejectAgent )
    {
        this(deviceMgmtInf, volumeAgent, null, ejectAgent);
    }

    /**
     * Constructor.
     */
    public VolumeAction( DeviceMgmtInf deviceMgmtInf, EjectAgent ejectAgent )
    {
        this(deviceMgmtInf, null, null, ejectAgent);
    }

    /**
     * Constructor.
     */
    public VolumeAction( DeviceMgmtInf deviceMgmtInf, HostAgent hostAgent,
        EjectAgent ejectAgent )
    {
        this(deviceMgmtInf, null, hostAgent, ejectAgent);
    }

    /**
     * Constructor.
     */
    public VolumeAction( DeviceMgmtInf deviceMgmtInf, VolumeAgent volumeAgent,
        HostAgent hostAgent )
    {
        this(deviceMgmtInf, volumeAgent, hostAgent, null);
    }

    /**
     * Base Constructor.
     */
    public VolumeAction( DeviceMgmtInf deviceMgmtInf,
        VolumeAgent volumeAgent, HostAgent hostAgent, EjectAgent ejectAgent )
    {
        // Stores deviceMgmtInf in this class as well as passing it to the base class; every
        // dispatch uses it for the cursor, the selection, the frame, global info and view
        // refreshes.
        super(deviceMgmtInf);
        deviceMgmtInf_ = deviceMgmtInf;
        volumeAgent_ = volumeAgent;
        hostAgent_ = hostAgent;
        ejectAgent_ = ejectAgent;
        // The two validators are created once per action and kept for the life of the instance.
        vsnValidator_ = new VSNValidator();
        volumeGroupNameValidator_ = new VolumeGroupNameValidator();
    }

    public void setDisplayName( String displayName )
    {
        displayName_ = displayName;
    }

    /**
     * Changes the source of the selection for every instance. Passing null goes back to reading
     * the table selection.
     */
    public static void setTreeInfoObject( BaseInfo data )
    {
        VolumeAction.treeInfoObject_ = data;
    }

    /**
     * Handles both the commands that open dialogs and the OK, APPLY and CANCEL events those
     * dialogs send back. It works in steps: pick the object kind, gather the selection as a typed
     * array, rewrite the command into one operation name, fetch shared data, then either open a
     * dialog or carry out the saved command_. Any command that matches no branch does nothing
     * beyond turning on the wait cursor.
     */
    public void actionPerformed( ActionEvent ae )
    {
        String command = ae.getActionCommand();
        VolumeInfo[] volumeInfoArr = null;
        VolumeGroupInfo[] volgrpInfoArr = null;
        VolumePoolInfo[] volpoolInfoArr = null;

        // The cursor stays busy for the whole dispatch. Each branch that opens a dialog turns it
        // off just before setVisible, and the OK/APPLY and CANCEL branches handle the cursor
        // themselves.
        deviceMgmtInf_.setWaitCursor(true);

        if (displayName_ != null)
        {
            // Runs on every event, OK/APPLY included, so actionType_ follows the current view
            // whenever a display name is set.
            if ( displayName_.equals( "volume-display" ))
                actionType_ = VOLUME_TYPE_;
            else if ( displayName_.equals( "volume-group-display" ))
                actionType_ = VOLUME_GROUP_TYPE_;
            else if ( displayName_.equals( "volume-pool-display" ))
                actionType_ = VOLUME_POOL_TYPE_;
        }

        /* call getSelectedObjects for multiple and single selection */
        /* call treeInfoObject_ if it's a right click action on the tree node */
        if (displayName_ != null)
        {
            // With no tree node, the table selection is used. Each selected element is cast to the
            // type that actionType_ implies, so the selection must hold only that kind of object.
            // A null selection leaves all three arrays null.
            if (treeInfoObject_ == null)
            {
                Object[] selObjs = deviceMgmtInf_.getSelectedObjects();
                if ( selObjs != null )
                {
                    if (actionType_ == VOLUME_TYPE_)
                    {
                        volumeInfoArr = new VolumeInfo[selObjs.length];
                        for ( int i = 0 ; i < selObjs.length ; i++ )
                        {
                            volumeInfoArr[i] = (VolumeInfo)selObjs[i];
                        }
                    }
                    else if (actionType_ == VOLUME_GROUP_TYPE_)
                    {
                        volgrpInfoArr = new VolumeGroupInfo[selObjs.length];
                        for ( int i = 0 ; i < selObjs.length ; i++ )
                        {
                            volgrpInfoArr[i] = (VolumeGroupInfo)selObjs[i];
                        }
                    }
                    else if (actionType_ == VOLUME_POOL_TYPE_)
                    {
                        volpoolInfoArr = new VolumePoolInfo[selObjs.length];
                        for ( int i = 0 ; i < selObjs.length ; i++ )
                        {
                            volpoolInfoArr[i] = (VolumePoolInfo)selObjs[i];
                        }
                    }
                }
            }
            else
            {
                // A right-clicked group or pool node wins over displayName_ and becomes a
                // one-element array. Any other node type leaves all three arrays null and
                // actionType_ unchanged.
                if (treeInfoObject_ instanceof VolumeGroupInfo)
                {
                    volgrpInfoArr = new VolumeGroupInfo[1];
                    volgrpInfoArr[0] =
                        (VolumeGroupInfo)VolumeAction.treeInfoObject_;
                    actionType_ = VOLUME_GROUP_TYPE_;
                }
                else if (treeInfoObject_ instanceof VolumePoolInfo)
                {
                    volpoolInfoArr = new VolumePoolInfo[1];
                    volpoolInfoArr[0] =
                        (VolumePoolInfo)VolumeAction.treeInfoObject_;
                    actionType_ = VOLUME_POOL_TYPE_;
                }
            }
        }

        // Rewrites the shared command words into operation names. For example, "new" becomes
        // "new-volume" in the volume view and "new-volume-pool" in the pool view. In the group
        // view "new" is left as it is and matches no branch below.
        if (actionType_ == VOLUME_TYPE_)
        {
            /* change "new" to "new-volume" */
            if ( command.equals( "new" ))
                command = "new-volume";

            /* change change-volume to change" */
            if ( command.equals( "change-volume" ))
                command = "change";

            /* change move to move-volume */
            if ( command.equals( "move" ))
                command = "move-volume";
        }
        else if (actionType_ == VOLUME_GROUP_TYPE_)
        {
            /* change change to change-volume-group */
            if ( command.equals( "change" ))
                command = "change-volume-group";

            /* change move to move-volume-group */
            if ( command.equals( "move" ))
                command = "move-volume-group";
        }
        else if (actionType_ == VOLUME_POOL_TYPE_)
        {
            /* change "new" to "new-volume-pool" */
            if ( command.equals( "new" ))
                command = "new-volume-pool";
            /* change change-volume-pool to change" */
            if ( command.equals( "change-volume-pool" ))
                command = "change";
        }

        MediaManagerInfo mmInfo = null;

        // Media manager info is fetched only for commands whose dialogs or OK handling take it. A
        // nonzero status leaves mmInfo null, and the dialogs are then initialized with null.
        if ( command.equals( "new-volume" )
            || command.equals( "new-volume-pool" )
            || command.equals( "move-volume" )
            || command.equals( "move-volume-group" )
            || command.equals( "delete" )
            || command.equals( "change" )
            || command.equals( "change-volume-group" ))
        {
            // Only the first object of the packet is used, cast to MediaManagerInfo.
            ServerPacket sp = hostAgent_.getMediaManagerInfo( true );
            if ( sp.getStatusCode() == 0 )
                mmInfo = (MediaManagerInfo)sp.getObjects()[0];
        }

        HostInfo[] hostInfoArr = null;
        // Host data is needed only by the new-volume, move-volume and move-volume-group dialogs.
        // If global info is unavailable, an error is shown and the method returns before any
        // dialog opens.
        if ( command.equals( "new-volume" )
            || command.equals( "move-volume-group" )
            || command.equals( "move-volume" ))
        {
            GlobalInfo globalInfo = this.deviceMgmtInf_.getGlobalInfo(false);
            if (globalInfo == null)
            {
                super.displayNBUErrorMessage( DG_Media_and_Device_Management_NetBackup, 25,
                    vrts.nbu.admin.LocalizedConstants.ERRORMSG_GLOBAL_DATABASE_HOST_NOT_RESPONDING);
                return;
            }
            hostInfoArr = globalInfo.getHostInfo();
        }

        // Create new volume
        if ( command.equals( "new-volume" ))
        {
            // command_ records the pending operation, so the later OK/APPLY from this dialog knows
            // which dialog to read and which agent call to make.
            command_ = command;
            if ( newDialog_ == null )
                newDialog_ =
                    new NewVolumeDialog( deviceMgmtInf_, deviceMgmtInf_
                        .getFrame(), this );
            // Runs on every open, not only on creation, so a reused dialog shows the current media
            // manager and host data.
            newDialog_.initialize( mmInfo, hostInfoArr );
            /* reset cursor */
            deviceMgmtInf_.setWaitCursor(false);
            newDialog_.setVisible( true );
        }
        else if ( command.equals( "new-volume-pool" ))
        {
            // This dialog is shared with the pool "change" path. The later OK handling tells the
            // two apart by command_ being "new-volume-pool" or "change".
            command_ = command;

            if ( volumePoolDialog_ == null )
                volumePoolDialog_ =
                    new VolumePoolDialog( deviceMgmtInf_.getFrame(), this );
            volumePoolDialog_.initialize( mmInfo );
            /* reset cursor */
            deviceMgmtInf_.setWaitCursor(false);
            volumePoolDialog_.setVisible( true );
        }
        else if ( command.equals( "change" ))
        {
            // In the volume-group view, "change" was already rewritten to "change-volume-group",
            // so only the volume and pool kinds reach this branch.
            command_ = command;
            if ( actionType_ == VOLUME_TYPE_ )
            {
                if ( changeDialog_ == null )
                    changeDialog_ =
                        new ChangeVolumeDialog( deviceMgmtInf_.getFrame(), this );
                changeDialog_.initialize( mmInfo, volumeInfoArr );
                /* reset cursor */
                deviceMgmtInf_.setWaitCursor(false);
                changeDialog_.setVisible( true );
            }
            else
                if ( actionType_ == VOLUME_POOL_TYPE_ )
                {
                    // A pool change edits one pool at a time. A selection of two or more shows an
                    // error and stops before the dialog opens.
                    if ( volpoolInfoArr.length > 1 )
                    {
                        displayMMErrorMessage(
                            DG_Media_and_Device_Management_NetBackup,
                            144,
                            ERRORMSG_TOO_MANY_SELECTIONS );
                        return;
                    }
                    if ( volumePoolDialog_ == null )
                        volumePoolDialog_ =
                            new VolumePoolDialog( deviceMgmtInf_.getFrame(),
                                this );
                    // Overloaded initialize, which takes the single selected pool so the dialog
                    // edits it rather than starting a new one.
                    volumePoolDialog_.initialize( mmInfo,
                        volpoolInfoArr[0] );
                    /* reset cursor */
                    deviceMgmtInf_.setWaitCursor(false);
                    volumePoolDialog_.setVisible( true );
                }
        }
        else if ( command.equals( "move-volume" ))
        {
            command_ = command;
            if ( moveDialog_ == null )
                moveDialog_ =
                    new MoveVolumeDialog( deviceMgmtInf_, deviceMgmtInf_
                        .getFrame(), this );
            // The move dialog gets the hosts and the selected volumes; it may inject into or eject
            // from a robot as well as move, as the OK handling shows.
            moveDialog_.initialize( mmInfo, hostInfoArr, volumeInfoArr );
            /* reset cursor */
            deviceMgmtInf_.setWaitCursor(false);
            moveDialog_.setVisible( true );
        }
        else if ( command.equals( "delete" ))
        {
            command_ = command;
            // Deleting volumes uses DeleteVolumeDialog. Groups and pools share one DeleteDialog,
            // initialized with whichever array matches actionType_.
            if ( actionType_ == VOLUME_TYPE_ )
            {
                if ( deleteVolumeDialog_ == null )
                    deleteVolumeDialog_ =
                        new DeleteVolumeDialog( deviceMgmtInf_.getFrame(), this );
                deleteVolumeDialog_.initialize( mmInfo, volumeInfoArr );
                /* reset cursor */
                deviceMgmtInf_.setWaitCursor(false);
                deleteVolumeDialog_.setVisible( true );
            }
            else
                if ( actionType_ == VOLUME_GROUP_TYPE_ )
                {
                    if ( deleteDialog_ == null )
                        deleteDialog_ =
                            new DeleteDialog( deviceMgmtInf_.getFrame(), this );
                    deleteDialog_.initialize( mmInfo, volgrpInfoArr );
                    /* reset cursor */
                    deviceMgmtInf_.setWaitCursor(false);
                    deleteDialog_.setVisible( true );
                }
                else if ( actionType_ == VOLUME_POOL_TYPE_ )
                {
                    if ( deleteDialog_ == null )
                        deleteDialog_ =
                            new DeleteDialog( deviceMgmtInf_.getFrame(), this );
                    deleteDialog_.initialize( mmInfo, volpoolInfoArr );
                    /* reset cursor */
                    deviceMgmtInf_.setWaitCursor(false);
                    deleteDialog_.setVisible( true );
                }
        }
        else if ( command.equals( "change-volume-group" ))
        {
            command_ = command;
            if ( changeGroupDialog_ == null )
                changeGroupDialog_ =
                    new ChangeVolumeGroupDialog( deviceMgmtInf_.getFrame(),
                        this );
            // The dialog is given the selected volumes, not a group array: the group change is
            // applied to the chosen volumes.
            changeGroupDialog_.initialize( mmInfo, volumeInfoArr );
            /* reset cursor */
            deviceMgmtInf_.setWaitCursor(false);
            changeGroupDialog_.setVisible( true );
        }
        else if ( command.equals( "move-volume-group" ))
        {
            command_ = command;
            // A group move works on one group only. A selection of two or more shows an error and
            // returns.
            if ( volgrpInfoArr.length > 1 )
            {
                displayMMErrorMessage(
                    DG_Media_and_Device_Management_NetBackup,
                    144,
                    ERRORMSG_TOO_MANY_SELECTIONS );
                return;
            }
            if ( moveVolumeGroupDialog_ == null )
                moveVolumeGroupDialog_ =
                    new MoveVolumeGroupDialog( deviceMgmtInf_, deviceMgmtInf_
                        .getFrame(), this );
            // Only the first and only group is passed, since a larger selection was turned away
            // above.
            moveVolumeGroupDialog_.initialize( mmInfo, hostInfoArr,
                volgrpInfoArr[0] );
            /* reset cursor */
            deviceMgmtInf_.setWaitCursor(false);
            moveVolumeGroupDialog_.setVisible( true );
        }
        else if ( command.equals( "eject" ))
        {
            command_ = command;
            if ( isMultipleEject_ )
            {
                ServerPacket sp;
                VolumeAgentInfo objectsInfo[];
                // A new EjectMultipleDialog is built for each multiple eject, so no drive status
                // carries over from an earlier run.
                ejectMultipleDialog_ = null;
                if ( ejectMultipleDialog_ == null )
                    ejectMultipleDialog_ =
                        new EjectMultipleDialog(this, deviceMgmtInf_.getFrame(),
                            this );
                try
                {
                    GlobalInfo gInfo = deviceMgmtInf_.getGlobalInfo(false);
                    // The robot is looked up first by its number and the master server name of the
                    // first selected volume. If that finds nothing, it is looked up by number
                    // alone. The robot's device host is then passed to the eject agent.
                    RobotInfo robotInfo =
                       gInfo.getRobotInfo( volumeInfoArr[0].
                          getRobotNumber(), hostAgent_.getMasterServerName() );
                    if ( robotInfo == null)
                    {
                        robotInfo = gInfo.getRobotInfo(volumeInfoArr[0]
                           .getRobotNumber());
                    }
                    sp = ejectAgent_.initializeMultipleEject(volumeInfoArr,
                       robotInfo.getDeviceHostname());
                }
                catch (IllegalArgumentException iax)
                {
                    // An IllegalArgumentException from the lookup or from initializeMultipleEject
                    // is shown as an error, and no dialog opens.
                    displayMMErrorMessage(DG_Media_and_Device_Management_NetBackup,
                        144, iax.getMessage() );
                    return;
                }
                // Only the first VolumeAgentInfo in the reply is used to seed the dialog.
                objectsInfo = (VolumeAgentInfo[])sp.getObjects();
                ejectMultipleDialog_.initialize( mmInfo, objectsInfo[0] );
                /* reset cursor */
                deviceMgmtInf_.setWaitCursor(false);
                ejectMultipleDialog_.setVisible( true );
            }
            else
            {
                // The single-volume eject dialog takes one volume. Two or more selected volumes
                // show an error and stop.
                if ( volumeInfoArr.length > 1 )
                {
                    displayMMErrorMessage(
                        DG_Media_and_Device_Management_NetBackup,
                        144,
                        ERRORMSG_TOO_MANY_SELECTIONS );
                    return;
                }
                if ( ieDialog_ == null )
                    ieDialog_ =
                        new IEDialog( deviceMgmtInf_.getFrame(), this );
                ieDialog_.initializeEject( volumeInfoArr );
                /* reset cursor */
                deviceMgmtInf_.setWaitCursor(false);
                ieDialog_.setVisible( true );
            }
        }
        else if ( command.equals( "OK" ) || command.equals( "APPLY" ))
        {
            // OK or APPLY from a dialog. The saved command_ (not the event text) picks which
            // dialog to read and which agent call to make. The result packet, or a caught
            // exception, then goes through one shared block that reports it, hides dialogs and
            // refreshes views. Some paths return early and leave their dialog open.
            VolumeAgentInfo info = null;
            ServerPacket sp = null;
            Object obj = null;
            Exception ex = null;

            /* change the cursor */
            deviceMgmtInf_.setWaitCursor(true);

            if ( command_.equals( "new-volume" ))
            {
                info = newDialog_.getNewVolumeInfo();
                // Once a volume has been added, the dialog switches to inject mode. The next
                // OK/APPLY then injects the volume and writes the reply into the dialog, and
                // returns before the shared reporting, so the dialog stays open and no refresh
                // happens.
                if ( newDialog_.getPerformInject() )
                {
                    // Set the time in seconds
                    info.setSeconds( newDialog_.getSeconds());
                    // Update the text, but don't close the dialog
                    sp = ejectAgent_.injectVolume( info );
                    newDialog_.setText( sp.getMessages());
                    return;
                }
                else
                {
                    // The exception is held in ex, not thrown, so the shared block below can show
                    // its message on the dialog that sent the event.
                    try
                    {
                        sp = volumeAgent_.addVolumes( info );
                    }
                    catch ( Exception iax )
                    {
                        ex = iax;
                    }
                }
            }
            else if ( command_.equals( "new-volume-pool" ))
            {
                info = volumePoolDialog_.getVolumePoolInfo();
                sp = volumeAgent_.volumePool( "new-volume-pool", info );
            }
            else if ( command_.equals( "change" ))
            {
                // actionType_ tells a volume change from a pool change. With any other kind, sp
                // stays null.
                if ( actionType_ == VOLUME_TYPE_ )
                {
                    info = changeDialog_.getChangeVolumeInfo();
                    sp = volumeAgent_.changeVolumes( info );
                }
                else if ( actionType_ == VOLUME_POOL_TYPE_ )
                {
                    info = volumePoolDialog_.getVolumePoolInfo();
                    sp = volumeAgent_.volumePool(
                        "change-volume-pool", info );
                }
            }
            else if ( command_.equals( "move-volume" ))
            {
                info = moveDialog_.getMoveVolumeInfo();
                // When the dialog reports it is finished, a packet with status 0 and null messages
                // is made up. The success path then hides the dialog and shows nothing, because it
                // checks for null messages.
                if ( moveDialog_.isOperationComplete())
                {
                    moveDialog_.setVisible(false);
                    sp = new ServerPacket(0, null, null, null);
                }
                else
                {
                    // Inject and eject requests write the server messages into the move dialog and
                    // return early, so the dialog stays open and no views refresh. An inject
                    // failure puts the exception text there instead.
                    if ( info.injectVolumeIntoRobot() )
                    {
                        try
                        {
                            sp = ejectAgent_.injectVolume( info );
                            // We have to print the error message
                            moveDialog_.setText( sp.getMessages());
                        }
                        catch ( Exception iax )
                        {
                            moveDialog_.setText( new String[]
                                { iax.getMessage()});
                        }
                        return;
                    }
                    else if ( info.ejectVolumeFromRobot() )
                    {
                        sp = ejectAgent_.ejectVolume( info );
                        // We have to print the error message
                        moveDialog_.setText( sp.getMessages());
                        return;
                    }
                    else
                    {
                        try
                        {
                            sp = volumeAgent_.moveVolumes( info );
                        }
                        catch ( Exception iax )
                        {
                            ex = iax;
                        }
                    }
                }
                
            }
            else if ( command_.equals( "change-volume-group" ))
            {
                info = changeGroupDialog_.getChangeVolumeGroupInfo();
                sp = volumeAgent_.changeVolumeGroup( info );
            }
            else if ( command_.equals( "move-volume-group" ))
            {
                info = moveVolumeGroupDialog_.getMoveVolumeGroupInfo();
                try
                {
                    sp = volumeAgent_.moveVolumeGroup( info );
                }
                catch ( Exception iax )
                {
                    ex = iax;
                }
            }
            else if ( command_.equals( "delete" ))
            {
                // The lists are read back from the delete dialogs, so the dialog decides which
                // items are deleted, not the original selection.
                if ( actionType_ == VOLUME_TYPE_ )
                {
                    volumeInfoArr = deleteVolumeDialog_.getVolumeList();
                    sp = volumeAgent_.deleteVolumes( volumeInfoArr );
                }
                else if ( actionType_ == VOLUME_GROUP_TYPE_ )
                {
                    volgrpInfoArr = deleteDialog_.getVolumeGroupList();
                    sp = volumeAgent_.deleteVolumeGroups( volgrpInfoArr );
                }
                else if ( actionType_ == VOLUME_POOL_TYPE_ )
                {
                    volpoolInfoArr = deleteDialog_.getVolumePoolList();
                    sp = volumeAgent_.deleteVolumePools( volpoolInfoArr );
                }
            }
            else if ( command_.equals( "eject" ))
            {
                // Single-volume eject: the reply text goes into the eject dialog, bits 4 and 7 are
                // refreshed, and the method returns, leaving the dialog open for another eject.
                info = ieDialog_.getEjectInfo();
                sp = ejectAgent_.ejectVolume( info );
                ieDialog_.updateText(sp.getMessages());
                // Update the display
                BitSet bs = new BitSet();
                bs.set( 4 );
                bs.set( 7 );
                deviceMgmtInf_.refreshDisplay( bs, true, true );

                // and return
                return;
            }

            /* turn off the wait cursor */
            deviceMgmtInf_.setWaitCursor(false);

            int status = 0;
            // The event source must be one of the dialogs, since it is cast to CommonBaseDialog to
            // show results on it.
            CommonBaseDialog currDialog =
                (CommonBaseDialog)ae.getSource();

            // An exception from the agent is shown on the dialog, using the default text when the
            // message is blank. A blank message also prints the stack trace. A ClassCastException
            // here falls back to the action's own error display with code 144.
            if ( ex != null ) // Exception
            {
                // Display the error message and exit
                try
                {
                    String msg = ex.getMessage();
                    currDialog.displayErrorMessage( Util.isBlank( msg )
                        ? vrts.common.utilities.framework.LocalizedConstants.ERRORMSG_DEFAULT : msg);
                    if (Util.isBlank(msg))
                    {
                        ex.printStackTrace();
                    }
                }
                catch ( ClassCastException cce )
                {
                    displayMMErrorMessage(
                        DG_Media_and_Device_Management_NetBackup,
                        144,
                        ex.getMessage() );
                }
                return;
            }

            // status is kept outside this test because the delete handling below shows messages
            // only when it is 0.
            if ( ( status = sp.getStatusCode()) == 0 ) // Success
            {
                if ( command_.equals( "new-volume" )
                    && newDialog_ != null )
                {
                    // After a successful add, the dialog is put into inject mode, so the next
                    // OK/APPLY from it injects instead of adding again.
                    newDialog_.setPerformInject( true );
                    String[] messages = sp.getMessages();
                    // Example: 11 message lines is more than the limit of 10, so the long
                    // scrollable form is used; 10 or fewer use the short dialog.
                    if ( messages.length > MAX_LINES_SHORT_ERROR_MSG)
                        currDialog.displayLongInfoMessage( LB_Operation_results, messages );
                    else
                        currDialog.displayInfoMessage( messages );

                    // For optical media, each reply line beginning with "tpformat:" is collected
                    // and shown again after a warning. For example, ["ok", "tpformat: x"] gives
                    // [warning, "tpformat: x"].
                    if ( info.getMediaType().isOptical())
                    {
                        boolean printTpformatWarning = false;
                        Vector failed = new Vector();
                        for ( int m = 0; m < messages.length; m++ )
                        {
                            if ( messages[m].startsWith( "tpformat:" ))
                            {
                                failed.addElement( messages[m]);
                                printTpformatWarning = true;
                            }
                        }
                        if ( printTpformatWarning )
                        {
                            String[] fullmsg = new String[failed.size() + 1];
                            fullmsg[0] = new String( ERRORMSG_TPFORMAT_WARNING );
                            for ( int m = 0; m < failed.size(); m++ )
                                fullmsg[m + 1] = (String)failed.elementAt( m );
                            currDialog.displayInfoMessage( fullmsg );
                        }
                    }
                    // command here is the event text, so APPLY leaves the new-volume dialog open
                    // for more entries, while OK closes it.
                    if ( command.equals( "OK" ))
                        newDialog_.setVisible( false );
                }

                // These tests only check whether each dialog was ever created, not command_. So a
                // success hides every dialog built so far. The move dialog also shows any non-null
                // reply messages.
                if ( moveDialog_ != null )
                {
                    if ( sp.getMessages() != null )
                        currDialog.displayInfoMessage( sp.getMessages());
                    moveDialog_.setVisible( false );
                }

                if ( changeDialog_ != null )
                {
                    changeDialog_.setVisible( false );
                }

                if ( changeGroupDialog_ != null )
                {
                    changeGroupDialog_.setVisible( false );
                }

                if ( moveVolumeGroupDialog_ != null )
                {
                    moveVolumeGroupDialog_.setVisible( false );
                }
                
                if ( volumePoolDialog_ != null )
                {
                    volumePoolDialog_.setVisible( false );
                }
            }
            else
            // Display error message
            {
                // On failure, more than 10 lines go to the long message form; otherwise an error
                // dialog shows the status code. If a ClassCastException comes up, the action's own
                // error display is used instead.
                try
                {
                    String[] messages = sp.getMessages();
                    if ( messages.length > MAX_LINES_SHORT_ERROR_MSG)
                        currDialog.displayLongInfoMessage( LB_Operation_results, messages );
                    else
                        currDialog.displayMMErrorMessage( status, sp.getMessages());
                }
                catch ( ClassCastException cce )
                {
                    displayMMErrorMessage(
                        DG_Media_and_Device_Management_NetBackup,
                        status,
                        sp.getMessages() );
                }
            }

            // Delete dialogs are hidden whether the call succeeded or failed. Reply messages are
            // shown only on status 0, using the same 10-line limit.
            if ( deleteVolumeDialog_ != null )
            {
                if ( status == 0 && sp.getMessages() != null )
                {
                    String[] messages = sp.getMessages();
                    if ( messages.length > MAX_LINES_SHORT_ERROR_MSG)
                        currDialog.displayLongInfoMessage( LB_Operation_results, messages );
                    else
                        currDialog.displayInfoMessage( messages );
                }
                deleteVolumeDialog_.setVisible( false );
            }

            if ( deleteDialog_ != null )
            {
                if ( status == 0 && sp.getMessages() != null )
                {
                    String[] messages = sp.getMessages();
                    if ( messages.length > MAX_LINES_SHORT_ERROR_MSG)
                        currDialog.displayLongInfoMessage( LB_Operation_results, messages );
                    else
                        currDialog.displayInfoMessage( messages );
                }
                deleteDialog_.setVisible( false );
            }

            // Refresh the affected views
            BitSet bs = new BitSet();
            bs.set( 4 );
            bs.set( 7 );
            bs.set( 8 );
            if ( command_.equals( "new-volume" )
                || command_.equals( "new-volume-pool" )
                || command_.equals( "delete" )
                || command_.equals( "change" )
                || command_.equals( "change-volume-group" )
                || command_.equals( "move-volume-group" )
                || command_.equals( "move-volume" ))
                bs
                    .set( 9 );
            deviceMgmtInf_.refreshDisplay( bs, true, true );
        }
        else if ( command.equals( "CANCEL" ))
        {
            // CANCEL from a dialog clears the wait cursor. Only the cancel of a multiple eject
            // also refreshes views, with bits 4, 7 and 9.
            deviceMgmtInf_.setWaitCursor(false);

            if ( command_.equals( "eject" ) && isMultipleEject_ )
            {
                // Update the display
                BitSet bs = new BitSet();
                bs.set( 4 );
                bs.set( 7 );
                bs.set( 9 );
                deviceMgmtInf_.refreshDisplay( bs, true, true );
                // and return
                return;
            }
        }
    }

    /**
     * Sets whether multiple-drive eject functionality is used.
     */
    protected void setMultipleEject( boolean isMultipleEject )
    {
        // Needs to be called before the "eject" command arrives, because that branch reads the
        // flag when choosing a dialog.
        this.isMultipleEject_ = isMultipleEject;
    }

    /* ----------- From EjectMultipleInf ---------------- */

    /**
     * Command to initiate eject function for either single or multiple drives.
     * 
     * @return true if operation is successful, false otherwise
     */
    public boolean ejectAction()
    {
        // Passes a null drive name on to the one-argument form.
        return this.ejectAction( null );
    }

    /**
     * Returns false when the agent throws (after showing its message with code 144) or returns
     * null. It also returns false when the first VolumeAgentInfo reports a failed eject; in that
     * case only its errors are passed to the multiple-eject dialog, with the other status fields
     * null. Otherwise it returns true. Uses the dialog built by the last multiple "eject" command.
     */
    public boolean ejectAction(String DriveName)
    {
        ServerPacket sp;

        try
        {
            sp = ejectAgent_.ejectAction(DriveName);
        }
        catch ( Exception ex )
        {
            super.displayMMErrorMessage( DG_Media_and_Device_Management_NetBackup,
                144, ex.getMessage());
            return false;
        }

        if (sp == null)
            return false;

        VolumeAgentInfo[] objectsInfo = (VolumeAgentInfo[])sp.getObjects();

        if (objectsInfo[0].getEjectBoolean() == false)
        {
            ejectMultipleDialog_.updateEjectStatus(null, null, null, null,
                objectsInfo[0].getErrors(), false);
            return false;
        }
        else
            return true;
    }

    /**
     * Command to perform polling of drives during the multiple eject operation.
     */
    public void pollingAction()
    {
        // If the agent throws, its message is shown with code 144 and no status is updated.
        ServerPacket sp;

        try
        {
            sp = ejectAgent_.pollingAction();
        }
        catch ( Exception e )
        {
            // Display the error
            super.displayMMErrorMessage( DG_Media_and_Device_Management_NetBackup,
                144, e.getMessage());
            return;
        }

        // Display eject status info of each drive in panel
        VolumeAgentInfo[] objectsInfo = (VolumeAgentInfo[])sp.getObjects();
        // Each VolumeAgentInfo in the reply leads to one updateEjectStatus call, passing its
        // volume names, locations, status, caps, errors and eject flag in that order.
        for (int i = 0; i < objectsInfo.length; i++)
        {
           ejectMultipleDialog_.updateEjectStatus(objectsInfo[i].getVolumeNames(),
              objectsInfo[i].getLocations(), objectsInfo[i].getStatus(), 
              objectsInfo[i].getCaps(), objectsInfo[i].getErrors(),
              objectsInfo[i].getEjectBoolean());
        }
    }

    /**
     * Command to continue a multiple eject operation.
     */
    public void continueAction()
    {
        // Two kinds of failure are reported in different ways: a thrown exception is shown with
        // code 144, and a reply with a nonzero status is shown with that status and the server
        // messages.
        ServerPacket sp;

        try
        {
            sp = ejectAgent_.continueAction();
        }
        catch ( Exception ex )
        {
            super.displayMMErrorMessage( DG_Media_and_Device_Management_NetBackup,
                144, ex.getMessage());
            return;
        }

        if ( sp.getStatusCode() != 0 )
        {
            // Display the error message
            super.displayMMErrorMessage(
                DG_Media_and_Device_Management_NetBackup,
                sp.getStatusCode(),
                sp.getMessages() );
            return;
        }
    }

    /**
     * Commmand to cancel a multiple eject operation
     */
    public void abortAction()
    {
        // Reports failures the same way continueAction does: an exception with code 144, or a
        // nonzero reply status with the server messages.
        ServerPacket sp;

        try
        {
            sp = ejectAgent_.abortAction();
        }
        catch ( Exception ex )
        {
            super.displayMMErrorMessage( DG_Media_and_Device_Management_NetBackup,
                144, ex.getMessage());
            return;
        }

        if ( sp.getStatusCode() != 0 )
        {
            // Display the error message
            super.displayMMErrorMessage(
                DG_Media_and_Device_Management_NetBackup,
                sp.getStatusCode(),
                sp.getMessages() );
            return;
        }
    }

    /**
     * Gives no result to the caller; an exception from the agent is only shown as an error with
     * code 144.
     */
    public void completeRequestAction()
    {
        try
        {
            ejectAgent_.completeRequestAction();
        }
        catch ( Exception ex )
        {
            super.displayMMErrorMessage( DG_Media_and_Device_Management_NetBackup,
                144, ex.getMessage());
        }
    }

}
