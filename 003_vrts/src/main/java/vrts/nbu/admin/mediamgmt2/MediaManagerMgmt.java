/*
 * Builds the media management panel: four tables (volumes, volume groups, volume pools, robots)
 * stacked in a card layout, with the menu bar, tool bar and popup menus that act on them. Data
 * comes from the volume and host agents. loadTableInfo fetches it into slots indexed by the
 * TABLE_* constants, and updateTableInfo pushes those slots into the tables and asks registered
 * tree UIObjects to update their children. Selection in a table (valueChanged) or in the tree
 * (baseInfoSelected) sets isTree_, infoType_ and currentTableView_. resetMenuAndToolbarWidgets
 * reads that shared state to enable or disable actions and menu items. initializeActions must run
 * before any reset, because the reset methods dereference the actions and menu items it creates.
 */
package vrts.nbu.admin.mediamgmt2;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.swing.ColumnLayoutDelegatingAction;
import vrts.common.swing.FilterDelegatingAction;
import vrts.common.swing.FindDelegatingAction;
import vrts.common.swing.JVMultiViewPane;
import vrts.common.swing.JVTable;
import vrts.common.swing.SortDelegatingAction;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.BaseInfoTableModel;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.MOM;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.common.BaseInfoSelectionEvent;
import vrts.nbu.admin.common.BaseInfoSelectionListener;
import vrts.nbu.admin.common.CommonDeviceMgmt;
import vrts.nbu.admin.common.DaemonAction;
import vrts.nbu.admin.common.MediaManagerConstants;
import vrts.nbu.admin.common.RobotInventoryAction;
import vrts.nbu.admin.devicemgmt.RobotInfoTableModel;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.EjectAgent;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.ICache;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.RobotInventoryAgent;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.VolumeAgent;
import vrts.nbu.admin.icache.VolumeGroupInfo;
import vrts.nbu.admin.icache.VolumeInfo;
import vrts.nbu.admin.icache.VolumePoolInfo;

/**
 * This is the main panel for Media Management
 */
public class MediaManagerMgmt extends CommonDeviceMgmt
    implements 	MediaManagerConstants,
		BaseInfoSelectionListener,
		ListSelectionListener,
		LocalizedConstants
{

    /**
     * The agents stay null until initializeActions creates them, and every action built there
     * shares these same agent instances.
     */
    private EjectAgent			ejectAgent_	= null;
    private VolumeAgent			volumeAgent_	= null;
    private DaemonAgent			daemonAgent_	= null;

    /**
     * All action fields are assigned in initializeActions and are null before it runs, so every
     * method that enables or disables them depends on that call having happened.
     */
    private VolumeAction		newAction_;
    private VolumeAction		newVolumeAction_;
    private VolumeAction		newVolumePoolAction_;
    private VolumeAction		changeAction_;
    private VolumeAction		deleteAction_;
    private VolumeAction		moveAction_;
    private VolumeAction		moveVolumeAction_;
    private VolumeAction		moveVolumeGroupAction_;
    private VolumeAction		changeVolumeGroupAction_;
    private VolumeAction		ejectAction_;
    private VolumeAction		ejectMultipleAction_;
    private DaemonAction		daemonAction_;

    /**
     * Created in initializeActions and shared with robotInventoryAction_; like the other agents it
     * is null until then.
     */
    private RobotInventoryAgent		robotInventoryAgent_ = null;
    private RobotInventoryAction	robotInventoryAction_;
    private RescanBarcodesAction	rescanAction_;

    // We need to enable and disable the menu items for Eject
    // depending on what view we're in and if they selected something or not
    private CommonMenuItem ejectMenuItem_;
    /**
     * Collects every eject item added by createPopupMenu or createJPopupMenu, so
     * enableEjectPopupItem can toggle all of them at once, whichever popup they live in.
     */
    private Vector<CommonMenuItem> ejectPopupVector_ = new Vector<CommonMenuItem>(5);

    /**
     * Menu bar Change item, assigned in createMenuBar; the reset methods toggle it directly,
     * alongside every popup item in changePopupVector_.
     */
    private CommonMenuItem changeMenuItem_;
    private Vector<CommonMenuItem> changePopupVector_ = new Vector<CommonMenuItem>(5);

    /**
     * Menu bar Delete item, assigned in createMenuBar; toggled together with every popup item
     * collected in deletePopupVector_.
     */
    private CommonMenuItem deleteMenuItem_;
    private Vector<CommonMenuItem> deletePopupVector_ = new Vector<CommonMenuItem>(5);

    // There are no common sense menu items for Move but we need to keep
    // track of them for enable/disable changes
    private Vector<CommonMenuItem> movePopupVector_ = new Vector<CommonMenuItem>(5);

    // We use this to determine if we should display the single eject
    // workflow or the multi eject workflow.
    private boolean isSingleEjectType_ = true;

    // We need to have a separate popup menu for when we
    // right click on the media pool node as opposed to the generic
    // VT entry in the tree or right clicking in the table views
    // rather than the tree
    private CommonPopupMenu		treeMediaPoolPopup_ = null;
    /**
     * Built lazily by getPopupMenu(int) for type 3, while treeRobotPopup_ is built for type 4;
     * each is created once and then reused.
     */
    private CommonPopupMenu		treeMediaGroupPopup_ = null;
    private CommonPopupMenu		treeRobotPopup_ = null;

    // Are we looking at a selection in the tree or in the table?
    private boolean			isTree_ = false;

    // set when the standalone media node is selected in the tree, so that
    // a refresh reloads the filtered volume table
    private boolean			filterStandaloneMedia_ = false;

    // Indexes for the various tables that we use to display
    // Volumes, Volume Groups, Volume Pools or Robots

    private final int TABLE_VOL = 0;
    private final int TABLE_VOL_GRP = 1;
    private final int TABLE_VOL_POOL = 2;
    private final int TABLE_ROBOT = 3;
    private final int TABLE_COUNT = 4;

    /**
     * Index of the visible table, always one of the TABLE_* values. It selects the popup slot in
     * treePopup_, the table consulted for selection, and the slot loadTableInfo fills.
     */
    private int currentTableView_ = TABLE_VOL;
    /**
     * One cached popup per table view, indexed by TABLE_*; getPopupMenu() fills a slot the first
     * time that view asks for it.
     */
    private CommonPopupMenu[] treePopup_ = new CommonPopupMenu[TABLE_COUNT];

    /**
     * Holds the four table panes as cards named by the *_DISPLAY constants; setCurrentView and
     * baseInfoSelected flip between them through tableCardLayout_.
     */
    private JPanel			tablePanel_ = null;
    private CardLayout			tableCardLayout_ = null;

    // Type of the tree object that filters the volume table

    private final int TYPE_NONE = 0;
    private final int TYPE_GROUP = 1;
    private final int TYPE_POOL = 2;
    private final int TYPE_ROBOT = 3;
    /**
     * Records which kind of tree node filters the volume table. resetMenuAndToolbarWidgets uses it
     * only while isTree_ is true and the volume view is shown; TYPE_NONE makes it fall back to the
     * table-selection rules.
     */
    private int infoType_ = TYPE_GROUP;

    // Hashtable to get the UIObject associated with this object
    private static Hashtable<MediaManagerMgmt,UIObject> mediaMgmtUIObjectHashTable_
	    = new Hashtable<MediaManagerMgmt,UIObject>();
    
    /**
     * Like the other three tables here, this one is static and keyed by panel instance, so several
     * panels can each register their own tree node; Hashtable rejects null keys and values with a
     * NullPointerException.
     */
    private static Hashtable<MediaManagerMgmt,UIObject> mediaPoolUIObjectHashTable_
	    = new Hashtable<MediaManagerMgmt,UIObject>();

    private static Hashtable<MediaManagerMgmt,UIObject> mediaGroupUIObjectHashTable_
	    = new Hashtable<MediaManagerMgmt,UIObject>();

    private static Hashtable<MediaManagerMgmt,UIObject> robotUIObjectHashTable_
	    = new Hashtable<MediaManagerMgmt,UIObject>();

    // set once the actions, menu bar and tool bar have been created
    private boolean			initialized_ = false;

    /**
     * Each model, table and pane triple is built once in the constructor; the models are refilled
     * through updateTable rather than replaced.
     */
    private VolumeInfoTableModel volumeTableModel_ = null;
    private JVTable volumeInfoJVTable_ = null;
    private JVMultiViewPane volumeInfoJVTablePane_ = null;
    private VolumePoolInfoTableModel volumePoolTableModel_ = null;
    private JVTable volumePoolInfoJVTable_ = null;
    private JVMultiViewPane volumePoolInfoJVTablePane_ = null;
    private VolumeGroupInfoTableModel volumeGroupTableModel_ = null;
    private JVTable volumeGroupInfoJVTable_ = null;
    private JVMultiViewPane volumeGroupInfoJVTablePane_ = null;
    private RobotInfoTableModel robotTableModel_ = null;
    private JVTable robotInfoJVTable_ = null;
    private JVMultiViewPane robotInfoJVTablePane_ = null;

    // Show various data display tables
    public final static String	VOLUME_DISPLAY		= "volume-display";
    public final static String	VOLUME_GROUP_DISPLAY	= "volume-group-display";
    public final static String	VOLUME_POOL_DISPLAY	= "volume-pool-display";
    public final static String ROBOT_DISPLAY = "robot-display";

    /**
     * These four delegating actions are created in createMenuBar and handed to every table pane in
     * initializeActions, so they stay null until the menu bar exists.
     */
    FindDelegatingAction findDelegatingAction_  = null;
    ColumnLayoutDelegatingAction columnLayoutDelegatingAction_  = null;
    SortDelegatingAction sortDelegatingAction_  = null;
    FilterDelegatingAction filterDelegatingAction_  = null;


    /**
     * Builds the four table panes and their popup components immediately, while actions, menus and
     * toolbar wait for initializeActions.
     */
    public MediaManagerMgmt(UIArgumentSupplier argumentSupplier, UIObject uiObject)
    {
        super(argumentSupplier, uiObject);

        mainPanel_ = new JPanel(new BorderLayout());

        tableCardLayout_ = new CardLayout();
        tablePanel_ = new JPanel();
        tablePanel_.setLayout(tableCardLayout_);

	volumeTableModel_ = new VolumeInfoTableModel();
	volumePoolTableModel_ = new VolumePoolInfoTableModel();
	volumeGroupTableModel_ = new VolumeGroupInfoTableModel();
	robotTableModel_ = new RobotInfoTableModel(this);

        // The panel listens to selection on all four tables, so a selection change in any of them
        // reaches valueChanged.
        volumeInfoJVTablePane_ = new JVMultiViewPane(volumeTableModel_);
        volumeInfoJVTable_ = volumeInfoJVTablePane_.getTable();
        volumeInfoJVTable_.addListSelectionListener(this);

        volumePoolInfoJVTablePane_ = new JVMultiViewPane(volumePoolTableModel_);
        volumePoolInfoJVTable_ = volumePoolInfoJVTablePane_.getTable();
        volumePoolInfoJVTable_.addListSelectionListener(this);

        volumeGroupInfoJVTablePane_ = new JVMultiViewPane(volumeGroupTableModel_);
        volumeGroupInfoJVTable_ = volumeGroupInfoJVTablePane_.getTable();
        volumeGroupInfoJVTable_.addListSelectionListener(this);

        robotInfoJVTablePane_ = new JVMultiViewPane(robotTableModel_);
        robotInfoJVTable_ = robotInfoJVTablePane_.getTable();
        robotInfoJVTable_.addListSelectionListener(this);

        // Each pane gets its own component list built with the device-type items visible; those
        // items are also registered in the popup vectors used for enabling.
        volumeInfoJVTablePane_.setCustomPopupMenuComponents(createJPopupMenu(TABLE_VOL));
        volumePoolInfoJVTablePane_.setCustomPopupMenuComponents(createJPopupMenu(TABLE_VOL_POOL));
        volumeGroupInfoJVTablePane_.setCustomPopupMenuComponents(createJPopupMenu(TABLE_VOL_GRP));
        robotInfoJVTablePane_.setCustomPopupMenuComponents(createJPopupMenu(TABLE_ROBOT));

        // The card names registered here are the same strings setCurrentView and baseInfoSelected
        // later pass to CardLayout.show.
        tablePanel_.add(volumeInfoJVTablePane_, VOLUME_DISPLAY);
        tablePanel_.add(volumePoolInfoJVTablePane_, VOLUME_POOL_DISPLAY);
        tablePanel_.add(volumeGroupInfoJVTablePane_, VOLUME_GROUP_DISPLAY);
        tablePanel_.add(robotInfoJVTablePane_, ROBOT_DISPLAY);

        mainPanel_.add(tablePanel_, BorderLayout.CENTER);
    }


    /**
     * Maps a card name to its TABLE_* index and relabels the actions before showing the card. An
     * unknown name leaves currentTableView_ unchanged, and CardLayout.show ignores a name it has
     * no card for.
     */
    public void setCurrentView( String s )
    {

        if ( s.equals( VOLUME_DISPLAY) )
	{
            currentTableView_ = TABLE_VOL;
            updateDataDisplayerActions();
        }
        else if ( s.equals( VOLUME_GROUP_DISPLAY) )
	{
            currentTableView_ = TABLE_VOL_GRP;
            updateDataDisplayerActions();
        }
        else if ( s.equals( VOLUME_POOL_DISPLAY) )
	{
            currentTableView_ = TABLE_VOL_POOL;
            updateDataDisplayerActions();
        }
        else if ( s.equals( ROBOT_DISPLAY) )
	{
            currentTableView_ = TABLE_ROBOT;
            updateDataDisplayerActions();
	}
        tableCardLayout_.show( tablePanel_, s );
    }

    /**
     * Builds the agents, actions, menu bar and tool bar once. getActionObject also calls it, so a
     * name lookup before explicit initialization still finds built actions, and any later call
     * returns at the guard.
     */
    public void initializeActions()
	{

        if (initialized_) return;

        // The flag is set before anything is built so the later call to updateDataDisplayerActions
        // gets past its own initialized_ check and labels the new actions.
        initialized_ = true;

        volumeAgent_ = new VolumeAgent(argumentSupplier_);
        ejectAgent_ = new EjectAgent(argumentSupplier_);
        daemonAgent_ = new DaemonAgent(argumentSupplier_);
	robotInventoryAgent_ = new RobotInventoryAgent(argumentSupplier_);

        // The four-argument form also receives the eject agent. It is used for the new,
        // new-volume, move and move-volume actions; the remaining volume actions get only the
        // volume and host agents.
        newAction_ = new VolumeAction(this, volumeAgent_, hostAgent_, ejectAgent_);
        newAction_.addActionListener(this);

        newVolumeAction_ = new VolumeAction(this, volumeAgent_, hostAgent_, ejectAgent_);
        newVolumeAction_.addActionListener(this);

        newVolumePoolAction_ = new VolumeAction(this, volumeAgent_, hostAgent_);
        newVolumePoolAction_.addActionListener(this);

        changeAction_ = new VolumeAction(this, volumeAgent_, hostAgent_);
        changeAction_.addActionListener(this);

        changeVolumeGroupAction_ = new VolumeAction(this, volumeAgent_, hostAgent_);
        changeVolumeGroupAction_.addActionListener(this);

        deleteAction_ = new VolumeAction(this, volumeAgent_, hostAgent_);
        deleteAction_.addActionListener(this);

        moveAction_ = new VolumeAction(this, volumeAgent_, hostAgent_, ejectAgent_);
        moveAction_.addActionListener(this);

        moveVolumeAction_ = new VolumeAction(this, volumeAgent_, hostAgent_, ejectAgent_);
        moveVolumeAction_.addActionListener(this);

        moveVolumeGroupAction_ = new VolumeAction(this, volumeAgent_, hostAgent_);
        moveVolumeGroupAction_.addActionListener(this);

	rescanAction_ = new RescanBarcodesAction(this, volumeAgent_ );
        rescanAction_.addActionListener(this);

        // The single-eject action gets only the eject agent, while ejectMultipleAction_ gets the
        // host and eject agents and is switched to multiple mode; doAction chooses between them
        // through isSingleEjectType_.
        ejectAction_ = new VolumeAction(this, ejectAgent_);
        ejectAction_.addActionListener(this);

        ejectMultipleAction_ = new VolumeAction(this, hostAgent_, ejectAgent_);
        ejectMultipleAction_.addActionListener(this);
        ejectMultipleAction_.setMultipleEject(true);

        robotInventoryAction_ = new RobotInventoryAction(this,hostAgent_, robotInventoryAgent_ );
         robotInventoryAction_.addActionListener(this);

        daemonAction_ = new DaemonAction(argumentSupplier_,this, daemonAgent_);
        daemonAction_.addActionListener(this);

        // Gives the new actions the card name of the current view; calling it before this point
        // would have returned early because the actions were still null.
        updateDataDisplayerActions();


        // createMenuBar must run before the delegate calls below, because it is where the find,
        // column layout, sort and filter delegating actions are created.
        createMenuBar();
        createToolBar();

        volumeInfoJVTablePane_.delegateFindAction(findDelegatingAction_);
        volumeInfoJVTablePane_.delegateColumnLayoutAction(columnLayoutDelegatingAction_);
        volumeInfoJVTablePane_.delegateSortAction(sortDelegatingAction_);
        volumeInfoJVTablePane_.delegateFilterAction(filterDelegatingAction_);

        volumePoolInfoJVTablePane_.delegateFindAction(findDelegatingAction_);
        volumePoolInfoJVTablePane_.delegateColumnLayoutAction(columnLayoutDelegatingAction_);
        volumePoolInfoJVTablePane_.delegateSortAction(sortDelegatingAction_);
        volumePoolInfoJVTablePane_.delegateFilterAction(filterDelegatingAction_);

        volumeGroupInfoJVTablePane_.delegateFindAction(findDelegatingAction_);
        volumeGroupInfoJVTablePane_.delegateColumnLayoutAction(columnLayoutDelegatingAction_);
        volumeGroupInfoJVTablePane_.delegateSortAction(sortDelegatingAction_);
        volumeGroupInfoJVTablePane_.delegateFilterAction(filterDelegatingAction_);

        robotInfoJVTablePane_.delegateFindAction(findDelegatingAction_);
        robotInfoJVTablePane_.delegateColumnLayoutAction(columnLayoutDelegatingAction_);
        robotInfoJVTablePane_.delegateSortAction(sortDelegatingAction_);
        robotInfoJVTablePane_.delegateFilterAction(filterDelegatingAction_);

        robotInfoJVTablePane_.delegateColumnLayoutAction(columnLayoutDelegatingAction_);

    }

    /**
     * Translates currentTableView_ into its card name and passes it to each VolumeAction that
     * depends on the view. newVolumeAction_, newVolumePoolAction_ and rescanAction_ are not
     * relabelled. Before initialization the actions are null, hence the early return.
     */
    private void updateDataDisplayerActions()
    {
        if( !initialized_) return;
        String disp = "";
        if( currentTableView_ == TABLE_VOL )
            disp = VOLUME_DISPLAY;
        else if( currentTableView_ == TABLE_VOL_GRP)
            disp = VOLUME_GROUP_DISPLAY;
        else if( currentTableView_ == TABLE_VOL_POOL)
            disp = VOLUME_POOL_DISPLAY;
        else if( currentTableView_ == TABLE_ROBOT)
            disp = ROBOT_DISPLAY;

        newAction_.setDisplayName(disp);
        changeAction_.setDisplayName(disp);
        changeVolumeGroupAction_.setDisplayName(disp);
        moveAction_.setDisplayName(disp);
        moveVolumeAction_.setDisplayName(disp);
        moveVolumeGroupAction_.setDisplayName(disp);
        deleteAction_.setDisplayName(disp);
        ejectAction_.setDisplayName(disp);
	ejectMultipleAction_.setDisplayName(disp);
    }

    /**
     * Fixed preferred size of 850 by 600, independent of the table contents.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(850,600);
    }

    public JToolBar getToolBar()
    {
        return( toolbar_ );
    }

    /**
     * Returns the popup for the current view, building it on first use with the device-type items
     * hidden and type TYPE_GROUP. For the volume view that yields a single New Volumes item, a
     * separator, then Inventory Robot and the daemon item.
     */
    public CommonPopupMenu getPopupMenu()
    {
        if( treePopup_[currentTableView_] == null )
            treePopup_[currentTableView_] = createPopupMenu( false,TYPE_GROUP,currentTableView_);

        return( treePopup_[currentTableView_] );
    }

    /**
     * Returns one of three cached tree-node popups for types 2, 3 and 4; each is built with
     * tableType 0, which equals TABLE_VOL, so createPopupMenu takes its volume branch.
     */
    public CommonPopupMenu getPopupMenu(int type)
    {
        if( type == 2 )
        {
            if( treeMediaPoolPopup_ == null )
                treeMediaPoolPopup_ = createPopupMenu( false,type,0);
            return( treeMediaPoolPopup_ );
        }
        else
        if( type == 3 )
        {
            if( treeMediaGroupPopup_ == null )
                treeMediaGroupPopup_ = createPopupMenu( false,type,0);
            return( treeMediaGroupPopup_ );
        }
        else
        if( type == 4 )
        {
            if( treeRobotPopup_ == null )
                treeRobotPopup_ = createPopupMenu( false,type,0);
            return( treeRobotPopup_ );
        }


        // Any other type value gets no popup at all.
        return( null );
    }



    /**
     * Each button's first argument is the same name string that getActionObject or doAction
     * matches against.
     */
    private void createToolBar()
    {

        toolbar_ = new JToolBar();

        toolbar_.add( createImageButton("new", vrts.LocalizedConstants.TT_New,
                        vrts.nbu.admin.common.LocalizedConstants.URL_GFs_New ) );

        toolbar_.add( createImageButton("change", LocalizedConstants.TT_Change_the_selected_items,
                    vrts.nbu.LocalizedConstants.URL_Gs_Change ) );

        toolbar_.add( createImageButton("move", LocalizedConstants.TT_Move_the_selected_items,
                        LocalizedConstants.URL_GF_move_volume ) );

        toolbar_.add( createImageButton("delete", LocalizedConstants.TT_Delete_the_selected_items,
                            vrts.nbu.LocalizedConstants.URL_Gs_Delete ) );

        toolbar_.add( createImageButton("refresh", MMLocalizedConstants.TT_Refresh_Display,
                  vrts.nbu.LocalizedConstants.URL_Gs_Refresh ) );
    }

    public JMenuBar getMenuBar()
    {
        return( menubar_ );
    }

    /**
        Make and populate the menu.
     */
    private void createMenuBar()
    {
        // Edit menu

        menubar_ = new JMenuBar();

        CommonMenu mainMenu = new CommonMenu(vrts.LocalizedConstants.MN_Edit);

        CommonMenuItem menuItem = null;

        menuItem = createMenuItem("new",
                vrts.LocalizedConstants.MNe_New, vrts.nbu.LocalizedConstants.URL_Gs_New );

        mainMenu.add( menuItem );

        menuItem = createMenuItem("change",
                vrts.LocalizedConstants.MNe_Change, vrts.nbu.LocalizedConstants.URL_Gs_Change );

        mainMenu.add( menuItem );
        // Kept so the reset methods can enable Change in the menu bar directly, since it is not a
        // popup item.
        changeMenuItem_ = menuItem;

        menuItem = createMenuItem("delete",
                vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete );

        mainMenu.add( menuItem );
        deleteMenuItem_ = menuItem;

        mainMenu.addSeparator();

        // The delegating actions are created here, not in the constructor, which is why
        // initializeActions runs createMenuBar before delegating them to the panes.
        findDelegatingAction_  = new FindDelegatingAction();

        mainMenu.add( findDelegatingAction_ );

        menubar_.add( mainMenu );

        // View menu

        mainMenu = new CommonMenu(vrts.LocalizedConstants.MN_View);

        // The three View actions are shared by all four panes once initializeActions delegates
        // them.
        columnLayoutDelegatingAction_ = new ColumnLayoutDelegatingAction();
        sortDelegatingAction_ = new SortDelegatingAction();
        filterDelegatingAction_ = new FilterDelegatingAction();

        mainMenu.add( columnLayoutDelegatingAction_ );
        mainMenu.add( sortDelegatingAction_ );
        mainMenu.add( filterDelegatingAction_ );

        mainMenu.addSeparator();

        menuItem = createMenuItem("refresh",
                vrts.LocalizedConstants.MN_Refresh, vrts.nbu.LocalizedConstants.URL_Gs_Refresh );

        mainMenu.add( menuItem );

        menubar_.add( mainMenu );

        // Actions menu

        mainMenu = new CommonMenu(vrts.LocalizedConstants.MN_Actions);

        CommonMenu submenu = new CommonMenu(vrts.LocalizedConstants.MN_New);

        menuItem = createMenuItem("new-volume",
                MNe_Volumes, MMLocalizedConstants.URL_GF_new_volume );

        submenu.add( menuItem );

        menuItem = createMenuItem("new-volume-pool",
                MNe_Volume_Pool, LocalizedConstants.URL_GF_new_volume_pool );

        submenu.add( menuItem );

        mainMenu.add(submenu);

        mainMenu.addSeparator();

        menuItem = createMenuItem("change-volume-group",
                MNe_Change_Volume_Group, URL_GF_change_volume_group );

        mainMenu.add( menuItem );

        menuItem = createMenuItem("move", vrts.LocalizedConstants.MNe_Move,
                                  URL_GF_move_volume );

        mainMenu.add( menuItem );

        menuItem = createMenuItem("rescan-update-barcodes",
                MNe_Rescan_Update_Barcodes, URL_GF_rescan_update_barcodes );

        mainMenu.add( menuItem );

        // This menu item is stored in ejectMenuItem_ so the reset methods can enable it only for
        // suitable selections; getActionObject returns null for this name.
        menuItem = createMenuItem("eject",
                MN_Eject_Volume_From_Robot, URL_GF_eject_volume );

        ejectMenuItem_ = menuItem;
        mainMenu.add( menuItem );

        mainMenu.addSeparator();

        menuItem = createMenuItem("inventory-robot",
                vrts.nbu.admin.common.LocalizedConstants.MNe_Inventory_Robot,  URL_GF_robot_inventory );

        mainMenu.add( menuItem );

        menuItem = createMenuItem("start-stop-daemon",
                vrts.nbu.admin.common.LocalizedConstants.MNe_Start_Stop_Media_Manager_Device_Daemon,
                vrts.nbu.admin.common.LocalizedConstants.URL_GFs_STOP_RESTART_DEVICE_SERVICE );

        mainMenu.add( menuItem );

        menubar_.add(mainMenu);

        // Help

        mainMenu = new CommonMenu(vrts.LocalizedConstants.MN_Help);

        menuItem = createMenuItem("help-topics",
                vrts.LocalizedConstants.MN_Help_Topics, vrts.LocalizedConstants.URL_Gs_Help );

        mainMenu.add( menuItem );

        menubar_.add(mainMenu);
}

    /**
     * Builds a cached popup for getPopupMenu. tableType picks the branch, type picks the
     * volume-view variant, and isDeviceTypeVisible adds change, delete, move and eject items.
     * Every change, delete, move and eject item created is also appended to the matching vector so
     * later enables reach it.
     */
    private CommonPopupMenu createPopupMenu( boolean isDeviceTypeVisible, int type, int tableType)
    {
        // make the popup menu

        CommonPopupMenu popup = new CommonPopupMenu();

        CommonMenuItem menuItem = null;

        // For the pool view with device types hidden, only New Volume Pool is added before the
        // separator.
        if( tableType == TABLE_VOL_POOL )
        {
            if( isDeviceTypeVisible )
            {
                menuItem = createMenuItem("new-volume-pool",
                        vrts.LocalizedConstants.MNe_New, vrts.nbu.LocalizedConstants.URL_Gs_New );

                popup.add( menuItem );

                menuItem = createMenuItem("change",
                        vrts.LocalizedConstants.MNe_Change, vrts.nbu.LocalizedConstants.URL_Gs_Change );

                popup.add( menuItem );
                changePopupVector_.add( menuItem );

                menuItem = createMenuItem("delete",
                        vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete );

                popup.add( menuItem );
                deletePopupVector_.add( menuItem );
            }
            else
            {
                menuItem = createMenuItem("new-volume-pool",
                        MNe_New_Volume_Pool, LocalizedConstants.URL_GF_new_volume_pool );
                popup.add( menuItem );
            }

            popup.addSeparator();
        }
        else
        if( tableType == TABLE_VOL_GRP )
        {
            if( isDeviceTypeVisible )
            {
                menuItem = createMenuItem("move",
                    vrts.LocalizedConstants.MNe_Move,
                    LocalizedConstants.URL_GF_move_volume );

                popup.add( menuItem );
                movePopupVector_.add( menuItem );

                menuItem = createMenuItem("delete",
                        vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete );

                popup.add( menuItem );
                deletePopupVector_.add( menuItem );

                popup.addSeparator();
            }
        }
        else
        if( tableType == TABLE_VOL )
        {
            // Type 2 comes from getPopupMenu(2) and gets New, Change and Delete; type 3 gets Move
            // and Delete; type 1 depends on isDeviceTypeVisible; type 4 matches none of these
            // branches.
            if( type == 2 )
            {
                // Right click on Volume Pool node in the tree

                menuItem = createMenuItem("new",
                        vrts.LocalizedConstants.MNe_New, vrts.nbu.LocalizedConstants.URL_Gs_New );

                popup.add( menuItem );

                menuItem = createMenuItem("change",
                        vrts.LocalizedConstants.MNe_Change, vrts.nbu.LocalizedConstants.URL_Gs_Change );

                popup.add( menuItem );
                changePopupVector_.add( menuItem );

                menuItem = createMenuItem("delete",
                        vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete );

                popup.add( menuItem );
                deletePopupVector_.add( menuItem );

            }
            else
            if( type == 3 )
            {
                menuItem = createMenuItem("move",
                    vrts.LocalizedConstants.MNe_Move,
                    LocalizedConstants.URL_GF_move_volume );

                popup.add( menuItem );
                movePopupVector_.add( menuItem );

                menuItem = createMenuItem("delete",
                        vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete );

                popup.add( menuItem );
                deletePopupVector_.add( menuItem );
            }
            else
            if( type == 1 )
            {

            	if( isDeviceTypeVisible )
                {

                    menuItem = createMenuItem("new",
                            vrts.LocalizedConstants.MNe_New, vrts.nbu.LocalizedConstants.URL_Gs_New );

                    popup.add( menuItem );

                    menuItem = createMenuItem("change",
                            vrts.LocalizedConstants.MNe_Change, vrts.nbu.LocalizedConstants.URL_Gs_Change );

                    popup.add( menuItem );
                    changePopupVector_.add( menuItem );

                    menuItem = createMenuItem("move",
                        vrts.LocalizedConstants.MNe_Move,
                        LocalizedConstants.URL_GF_move_volume );

                    popup.add( menuItem );
                    movePopupVector_.add( menuItem );

            		    menuItem = createMenuItem("delete",
                            vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete );

                    popup.add( menuItem );
                    deletePopupVector_.add( menuItem );
                }
                else
                {
                    menuItem = createMenuItem("new",
                        MNe_New_Volumes, MMLocalizedConstants.URL_GF_new_volume );
                    popup.add( menuItem );
                }
            }
            // Tree popups pass false, so change volume group, rescan and eject appear only in the
            // table-pane popups and any popup built with device types visible.
            if( isDeviceTypeVisible )
            {
        			popup.addSeparator();

                menuItem = createMenuItem("change-volume-group",
                        MNe_Change_Volume_Group, URL_GF_change_volume_group );

                popup.add( menuItem );

                menuItem = createMenuItem("rescan-update-barcodes",
                    MNe_Rescan_Update_Barcodes, URL_GF_rescan_update_barcodes );

                popup.add( menuItem );

                menuItem = createMenuItem("eject",
                        MN_Eject_Volume_From_Robot, URL_GF_eject_volume );

                ejectPopupVector_.add( menuItem );
                popup.add( menuItem );
            }
            // Type 4 skips the separator because it added no items before the shared ones, so its
            // popup holds just Inventory Robot and the daemon item.
            if( type != 4 )
                popup.addSeparator();
        }

        menuItem = createMenuItem("inventory-robot",
                vrts.nbu.admin.common.LocalizedConstants.MNe_Inventory_Robot, URL_GF_robot_inventory );

        popup.add( menuItem );

        menuItem = createMenuItem("start-stop-daemon",
                vrts.nbu.admin.common.LocalizedConstants.MNe_Start_Stop_Media_Manager_Device_Daemon,
                vrts.nbu.admin.common.LocalizedConstants.URL_GFs_STOP_RESTART_DEVICE_SERVICE );

        popup.add( menuItem );

        // Find is added only for the volume view with device types visible; getPopupMenu never
        // passes true, so cached popups never contain it.
        if( isDeviceTypeVisible )
        {
            if( tableType == TABLE_VOL )
            {
                menuItem = createMenuItem("find-action",
                        vrts.LocalizedConstants.MNe_Find, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Find );

                popup.add( menuItem );
            }

        }

        return( popup );
    }

    /**
     * Used by the constructor for the table panes: device types visible and type TYPE_GROUP, which
     * equals 1, so the volume view takes the full type-1 branch.
     */
    private JComponent[] createJPopupMenu( int tableType )
    {

        return( createJPopupMenu(true,TYPE_GROUP,tableType) );
    }

    /**
     * Follows the same branch structure as createPopupMenu but collects loose components for
     * JVMultiViewPane and never adds Find. For the volume view with type 1 and visible items this
     * gives New, Change, Move, Delete, a separator, Change Volume Group, Rescan, Eject, a
     * separator, Inventory Robot and the daemon item.
     */
    private JComponent[] createJPopupMenu( boolean isDeviceTypeVisible, int type, int tableType)
    {
        // make the popup menu

        CommonMenuItem menuItem = null;

        Vector<JComponent> v = new Vector<JComponent>();

        if( tableType == TABLE_VOL_POOL )
        {
            if( isDeviceTypeVisible )
            {
                menuItem = createMenuItem("new-volume-pool",
                        vrts.LocalizedConstants.MNe_New, vrts.nbu.LocalizedConstants.URL_Gs_New );

                v.add( menuItem );

                menuItem = createMenuItem("change",
                        vrts.LocalizedConstants.MNe_Change, vrts.nbu.LocalizedConstants.URL_Gs_Change );

                v.add( menuItem );
                changePopupVector_.add( menuItem );

                menuItem = createMenuItem("delete",
                        vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete );

                v.add( menuItem );
                deletePopupVector_.add( menuItem );
            }
            else
            {
                menuItem = createMenuItem("new-volume-pool",
                        MNe_New_Volume_Pool, LocalizedConstants.URL_GF_new_volume_pool );
                v.add( menuItem );
            }

            v.add(new JPopupMenu.Separator());
        }
        else
        if( tableType == TABLE_VOL_GRP )
        {
            if( isDeviceTypeVisible )
            {
                menuItem = createMenuItem("move",
                    vrts.LocalizedConstants.MNe_Move,
                    LocalizedConstants.URL_GF_move_volume );

                v.add( menuItem );
                movePopupVector_.add( menuItem );

                menuItem = createMenuItem("delete",
                        vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete );

                v.add( menuItem );
                deletePopupVector_.add( menuItem );

                v.add(new JPopupMenu.Separator());
            }
        }
        else
        if( tableType == TABLE_VOL )
        {
            if( type == 2 )
            {
                // Right click on Volume Pool node in the tree

                menuItem = createMenuItem("new",
                        vrts.LocalizedConstants.MNe_New, vrts.nbu.LocalizedConstants.URL_Gs_New );

                v.add( menuItem );

                menuItem = createMenuItem("change",
                        vrts.LocalizedConstants.MNe_Change, vrts.nbu.LocalizedConstants.URL_Gs_Change );

                v.add( menuItem );
                changePopupVector_.add( menuItem );

                menuItem = createMenuItem("delete",
                        vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete );

                v.add( menuItem );
                deletePopupVector_.add( menuItem );

            }
            else
            if( type == 3 )
            {
                menuItem = createMenuItem("move",
                    vrts.LocalizedConstants.MNe_Move,
                    LocalizedConstants.URL_GF_move_volume );

                v.add( menuItem );
                movePopupVector_.add( menuItem );

                menuItem = createMenuItem("delete",
                        vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete );

                v.add( menuItem );
                deletePopupVector_.add( menuItem );
            }
            else
            if( type == 1 )
            {

            	if( isDeviceTypeVisible )
                {

                    menuItem = createMenuItem("new",
                            vrts.LocalizedConstants.MNe_New, vrts.nbu.LocalizedConstants.URL_Gs_New );

                    v.add( menuItem );

                    menuItem = createMenuItem("change",
                            vrts.LocalizedConstants.MNe_Change, vrts.nbu.LocalizedConstants.URL_Gs_Change );

                    v.add( menuItem );
                    changePopupVector_.add( menuItem );

                    menuItem = createMenuItem("move",
                        vrts.LocalizedConstants.MNe_Move,
                        LocalizedConstants.URL_GF_move_volume );

                    v.add( menuItem );
                    movePopupVector_.add( menuItem );

            		    menuItem = createMenuItem("delete",
                            vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete );

                    v.add( menuItem );
                    deletePopupVector_.add( menuItem );
                }
                else
                {
                    menuItem = createMenuItem("new",
                        MNe_New_Volumes, MMLocalizedConstants.URL_GF_new_volume );
                    v.add( menuItem );
                }
            }
            if( isDeviceTypeVisible )
            {
        			v.add( new JPopupMenu.Separator());

                menuItem = createMenuItem("change-volume-group",
                        MNe_Change_Volume_Group, URL_GF_change_volume_group );

                v.add( menuItem );

                menuItem = createMenuItem("rescan-update-barcodes",
                    MNe_Rescan_Update_Barcodes, URL_GF_rescan_update_barcodes );

                v.add( menuItem );

                menuItem = createMenuItem("eject",
                        MN_Eject_Volume_From_Robot, URL_GF_eject_volume );

                ejectPopupVector_.add( menuItem );
                v.add( menuItem );
            }
            if( type != 4 )
                v.add( new JPopupMenu.Separator());
        }

        menuItem = createMenuItem("inventory-robot",
                vrts.nbu.admin.common.LocalizedConstants.MNe_Inventory_Robot, URL_GF_robot_inventory );

        v.add( menuItem );

        menuItem = createMenuItem("start-stop-daemon",
                vrts.nbu.admin.common.LocalizedConstants.MNe_Start_Stop_Media_Manager_Device_Daemon,
                vrts.nbu.admin.common.LocalizedConstants.URL_GFs_STOP_RESTART_DEVICE_SERVICE );

        v.add( menuItem );

        // The vector is copied into an array because setCustomPopupMenuComponents takes a
        // JComponent array.
        JComponent[] a = new JComponent[v.size()];
        v.copyInto(a);
        return( a );
    }


    /**
     * Maps an item name to the action built in initializeActions. Names that match nothing,
     * including refresh, help and help-topics, return null, and doAction handles those instead.
     */
    public CommonAbstractAction getActionObject(String name)
    {
        initializeActions();

        if ( name.equals("new") )
        {
            return newAction_;
        }
        else if ( name.equals("new-volume") )
        {
            return newVolumeAction_;
        }
        else if ( name.equals("new-volume-pool") )
        {
            return newVolumePoolAction_;
        }
        else if ( name.equals("change") )
        {
            return changeAction_;
        }
        else if ( name.equals("change-volume-group") )
        {
            return changeVolumeGroupAction_;
        }
        else if ( name.equals("delete") )
        {
            return deleteAction_;
        }
        else if ( name.equals("move") )
        {
            return moveAction_;
        }
        else if ( name.equals("move-volume") )
        {
            return moveVolumeAction_;
        }
        else if ( name.equals("move-volume-group") )
        {
            return moveVolumeGroupAction_;
        }
        else if ( name.equals("rescan-update-barcodes") )
    	  {
            return rescanAction_;
    	  }
        else if ( name.equals("inventory-robot") )
    	  {
            return robotInventoryAction_;
    	  }
        else if ( name.equals("start-stop-daemon") )
        {
            return daemonAction_;
        }
        else if ( name.equals("eject") )
        {
            // Eject deliberately has no action object here; doAction chooses between ejectAction_
            // and ejectMultipleAction_ at run time.
            return null;
        }

        return null;
    }

    /**
     * Convenience form with no BaseInfo.
     */
    public void resetMenuAndToolbarWidgets(boolean enabled)
    {
       resetMenuAndToolbarWidgets( enabled, null );
    }
    /*
        The BaseInfo passed here is the object of the currently selected
        BaseInfo from the tree or table.
    */
    public void resetMenuAndToolbarWidgets(boolean enabled, BaseInfo bi)
    {

        if( currentTableView_ == TABLE_VOL )
        {
            // A tree node filtering the volume view reuses the per-kind rules, except that New is
            // forced on first, though resetVolumeGroupAction and resetRobotAction turn it off
            // again.
            if( isTree_ && infoType_ != TYPE_NONE )
            {
                newAction_.setEnabled(true);

                if( infoType_ == TYPE_GROUP )
                {
                    resetVolumeGroupAction(enabled);
                }
                else
                if( infoType_ == TYPE_POOL )
                {
                    resetVolumePoolAction(enabled);
                }
                else
                if( infoType_ == TYPE_ROBOT )
                {
                    resetRobotAction(enabled);
                }

            }
            else
            {
                // Table selection in the volume view: New is always on, and the
                // selection-dependent items follow enabled.
                newAction_.setEnabled(true);

                changeAction_.setEnabled(enabled);
                changeMenuItem_.setEnabled(enabled);
                enableChangePopupItem( enabled );

                moveAction_.setEnabled(enabled);
                enableMovePopupItem( enabled );

                deleteAction_.setEnabled(enabled);
                deleteMenuItem_.setEnabled(enabled);
                enableDeletePopupItem( enabled );

                moveVolumeAction_.setEnabled(enabled);
                changeVolumeGroupAction_.setEnabled( enabled );

                // Move is disabled for Volume
                moveVolumeGroupAction_.setEnabled(false);
                rescanAction_.setEnabled(enabled);

                // Eject first follows the plain selection flag, then may be overridden below by
                // the robot type of the selection.
                ejectMenuItem_.setEnabled(enabled);
                enableEjectPopupItem(enabled);

            	    // Only the first selected volume is inspected. For example, if its robot type
            	    // is TLD in any letter case, eject is enabled and the multiple workflow is
            	    // chosen; with a blank type eject is disabled even though other selected
            	    // volumes might qualify.
            	    Object[] objs = getSelectedObjects();
            	    if (enabled && objs != null && objs.length > 0) {
                    VolumeInfo vi = (VolumeInfo)(objs[0]);
                    // eject is only offered for these robot types
                    if (!Util.isBlank(vi.getRobotType()) &&
                        (
                            vi.getRobotType().equalsIgnoreCase("tld") ||
                            vi.getRobotType().equalsIgnoreCase("acs") ||
                            vi.getRobotType().equalsIgnoreCase("tlh") ||
                            vi.getRobotType().equalsIgnoreCase("tlm") ||
                            vi.getRobotType().equalsIgnoreCase("tl8")
                        )
                    ) {
                        ejectMenuItem_.setEnabled(true);
                        enableEjectPopupItem(true);
                        // doAction reads this flag to choose the multi-volume eject action instead
                        // of the single one.
                        isSingleEjectType_ = false;
                    }
                    else {
                        ejectMenuItem_.setEnabled(false);
                        enableEjectPopupItem(false);
                    }
            	    }
            }
        }
        else
        if( currentTableView_ == TABLE_VOL_GRP )
        {
            // The group, pool and robot tables use the same per-kind rules as the corresponding
            // tree nodes in the volume view.
            resetVolumeGroupAction(enabled);
        }
        else
        if( currentTableView_ == TABLE_VOL_POOL )
        {
            resetVolumePoolAction(enabled);
        }
        else
        if( currentTableView_ == TABLE_ROBOT )
        {
            resetRobotAction(enabled);
        }
    }

    /**
     * Toggles every registered eject item across all popups built so far; the other three helpers
     * do the same for their vectors.
     */
    private void enableEjectPopupItem( boolean enabled )
    {
        for( int i = 0; i < ejectPopupVector_.size(); i++ )
            (((CommonMenuItem) ejectPopupVector_.elementAt( i ))).setEnabled( enabled );
    }

    private void enableChangePopupItem( boolean enabled )
    {
        for( int i = 0; i < changePopupVector_.size(); i++ )
            (((CommonMenuItem) changePopupVector_.elementAt( i ))).setEnabled( enabled );
    }

    private void enableDeletePopupItem( boolean enabled )
    {
        for( int i = 0; i < deletePopupVector_.size(); i++ )
            (((CommonMenuItem) deletePopupVector_.elementAt( i ))).setEnabled( enabled );
    }

    private void enableMovePopupItem( boolean enabled )
    {
        for( int i = 0; i < movePopupVector_.size(); i++ )
            (((CommonMenuItem) movePopupVector_.elementAt( i ))).setEnabled( enabled );
    }


    /**
     * Rules for a volume group: only move, delete and move-volume-group follow enabled, everything
     * else is forced off.
     */
    private void resetVolumeGroupAction(boolean enabled )
    {
        newAction_.setEnabled(false);

        changeAction_.setEnabled(false);
        changeMenuItem_.setEnabled(false);
        enableChangePopupItem( false );

        moveAction_.setEnabled(enabled);
        enableMovePopupItem( enabled );

        deleteAction_.setEnabled(enabled);
        deleteMenuItem_.setEnabled(enabled);
        enableDeletePopupItem( enabled );

        // Only allow move volume group
        moveVolumeAction_.setEnabled(false);
        changeVolumeGroupAction_.setEnabled( false );
        moveVolumeGroupAction_.setEnabled(enabled);
        rescanAction_.setEnabled(false);

        ejectMenuItem_.setEnabled(false);
        enableEjectPopupItem(false);
    }

    /**
     * Rules for a volume pool: New is always on, change and delete follow enabled, move and all
     * volume-only items are off.
     */
    private void resetVolumePoolAction(boolean enabled )
    {
        newAction_.setEnabled(true);

        changeAction_.setEnabled(enabled);
        changeMenuItem_.setEnabled(enabled);
        enableChangePopupItem( enabled );

        moveAction_.setEnabled(false);
        enableMovePopupItem( false );

        deleteAction_.setEnabled(enabled);
        deleteMenuItem_.setEnabled(enabled);
        enableDeletePopupItem( enabled );

        // NO move Volume or volume group
        moveVolumeAction_.setEnabled(false);
        changeVolumeGroupAction_.setEnabled( false );
        moveVolumeGroupAction_.setEnabled(false);
        rescanAction_.setEnabled(false);

        ejectMenuItem_.setEnabled(false);
        enableEjectPopupItem(false);
    }

    /**
     * Rules for a robot: the enabled argument is ignored and every volume action and menu item is
     * turned off.
     */
    private void resetRobotAction(boolean enabled )
    {
        newAction_.setEnabled(false);

        changeAction_.setEnabled(false);
        changeMenuItem_.setEnabled(false);
        enableChangePopupItem( false );

        moveAction_.setEnabled(false);
        enableMovePopupItem( false );

        deleteAction_.setEnabled(false);
        deleteMenuItem_.setEnabled(false);
        enableDeletePopupItem( false );

        // NO move Volume or volume group
        moveVolumeAction_.setEnabled(false);
        changeVolumeGroupAction_.setEnabled( false );
        moveVolumeGroupAction_.setEnabled(false);
        rescanAction_.setEnabled(false);

        ejectMenuItem_.setEnabled(false);
        enableEjectPopupItem(false);
    }

    /**
     * Returns the selected rows of the current table as typed objects; the robot view returns null
     * here.
     */
    public Object[] getSelectedObjects()
    {
        if( currentTableView_ == TABLE_VOL )
            return( getObjectsFromTable(volumeInfoJVTable_));
        else
        if( currentTableView_ == TABLE_VOL_POOL )
            return( getObjectsFromTable(volumePoolInfoJVTable_));
        else
        if( currentTableView_ == TABLE_VOL_GRP )
            return( getObjectsFromTable(volumeGroupInfoJVTable_));



        return( null );
    }

    /**
     * Despite the singular name, in table mode this returns the same array as getSelectedObjects;
     * in tree mode it returns the tree selection instead.
     */
    public Object getSelectedObject()
    {
        if( isTree_ )
            return( getSelectedTreeObject() );


        if( currentTableView_ == TABLE_VOL )
            return( getObjectsFromTable(volumeInfoJVTable_));
        else
        if( currentTableView_ == TABLE_VOL_POOL )
            return( getObjectsFromTable(volumePoolInfoJVTable_));
        else
        if( currentTableView_ == TABLE_VOL_GRP )
            return( getObjectsFromTable(volumeGroupInfoJVTable_));

        return( null );
    }


    /**
        When the user selects a node that is no longer valid they may try to
        select another node in the tree or go to menu or toolbar.
     */
    public synchronized void deadNodeSelected()
    {
        // Doesn't matter the view we are in, nothing should be selected
        // in the tables.

        volumeInfoJVTable_.setSelectedDataModelRows(new int[0]);
        // All four tables are cleared, not just the visible one, so no stale row from any view can
        // remain selected.
        volumePoolInfoJVTable_.setSelectedDataModelRows(new int[0]);
        volumeGroupInfoJVTable_.setSelectedDataModelRows(new int[0]);
        robotInfoJVTable_.setSelectedDataModelRows(new int[0]);
    }


    /**
     * Handles commands without action objects: refresh, the two help names and eject; other names
     * are ignored.
     */
    public void doAction(String action)
    {

        if (action.equals("refresh"))
        {
            // type stays TYPE_NONE unless the tree shows a pool, group or robot node or the
            // standalone filter is on; then it becomes TYPE_GROUP, used here only as a not-none
            // marker.
            int type = TYPE_NONE;

            BaseInfo selected = (BaseInfo)getSelectedTreeObject();

            if( selected instanceof VolumePoolInfo ||
                selected instanceof VolumeGroupInfo ||
                selected instanceof RobotInfo ||
                filterStandaloneMedia_)
            {
                type = TYPE_GROUP;
            }

             // Only bit 1 is requested, which in refreshDisplay checks cache kinds 3, 9 and 14 and
             // loads every slot for the current view.
             BitSet bs = new BitSet();
             bs.set( 1 );

             // show is false when a tree filter is active, so the full volume list does not
             // overwrite the filtered table; initializeView below refilters it from the refreshed
             // data.
             refreshDisplay( bs, type == TYPE_NONE, true );

             // If we are looking at a Volume Pool, Volume Group, Robot, or if we selected a Standalone
             // Media node in the tree, then when we refresh it should refresh the table
             if( type != TYPE_NONE || filterStandaloneMedia_ )
                initializeView( (BaseInfo)getSelectedTreeObject() );


        }
        else if (action.equals("help"))
        {
            showHelp();
        }
        else if (action.equals("help-topics"))
        {
            showHelp();
        }
        else if( action.equals("eject") )
        {
            // The flag is set by resetMenuAndToolbarWidgets from the robot type of the first
            // selected volume.
            if( isSingleEjectType_ )
                ejectAction_.actionPerformed(getActionEvent());
            else
                ejectMultipleAction_.actionPerformed(getActionEvent());
        }
    }

    /*
        This method will return the number of volumes to be displayed
     */
    public int initializeView(BaseInfo bi)
    {

        VolumeInfo[] objects = null;
        Vector<VolumeInfo> objectVector = new Vector<VolumeInfo>(20);

        // Filtering always shows the volume card's data, so the view index is forced to volumes
        // and the action labels follow.
        currentTableView_ = TABLE_VOL;

        updateDataDisplayerActions();
        // Cleared first so that only the null-node branch below switches standalone filtering back
        // on.
        filterStandaloneMedia_ = false;

        MediaManagerInfo mmi = getMediaManagerInfo(false);

        if (mmi == null) return 0;

        // first time in the volume table, load up the volumes if they
        // don't exist, and if they do then query to see if there are any updates
        boolean cached = ICache.isCached( 3 , mmi.getHostname());

        ServerPacket packet = null;

        // If the volume list is already cached it is read directly; otherwise it is fetched
        // through a progress dialog with a VolumeInfoWorker.
        if( cached )
        {
            packet = volumeAgent_.getVolumeList(false);
        }
        else
        {

            // startLoad receives an empty BitSet because VolumeInfoWorker ignores its arguments
            // and always fetches the volume list.
            LoadInProgressMessage dialog = new LoadInProgressMessage(getFrame(), true, true);
            VolumeInfoWorker worker = new VolumeInfoWorker();
            dialog.startLoad(mmi.getHostname(), new BitSet(),worker);
            dialog.dispose();

            dialog = null;
            packet = worker.getServerPacket();
        }

        // A null packet means the load was interrupted; VolumeInfoWorker.finished discards the
        // packet in that case.
        if (packet == null) return 0;

        int status = packet.getStatusCode();

        // A nonzero status shows the server messages and leaves the table as it was.
        if (status != 0)
        {
            setWaitCursor( false );

            displayMMErrorMessage( LocalizedConstants.DG_Media_and_Device_Management_NetBackup, status,
                packet.getMessages());
            return 0;
        }

        // no tree object means the standalone media node: keep volumes without a robot

        if( bi == null )
        {
            // Keeps only volumes whose robot number is blank. For example, robot numbers "", "0"
            // and "" keep two volumes and the title reports 2.
            filterStandaloneMedia_ = true;
            infoType_ = TYPE_NONE;

            objects = (VolumeInfo[])packet.getObjects();
            // infoType_ is TYPE_NONE here, so later resets in tree mode fall back to the
            // table-selection rules.
            for( int i = 0; i < objects.length; i++ )
            {
                if( Util.isBlank( objects[i].getRobotNumber() ))
                    objectVector.add(objects[i]);
            }

            objects = new VolumeInfo[objectVector.size()];
            objectVector.copyInto(objects);

            volumeInfoJVTablePane_.setTableTitleText(Util.format(LocalizedConstants.FMT_numberArg_Standalone_Volumes, ""+ objects.length));
        }
        else
        {
            if( bi instanceof VolumeGroupInfo )
            {
                objects = (VolumeInfo[])packet.getObjects();

                // Group names are compared with case-sensitive equals; a volume with a null group
                // would throw here.
                String volGroup = (((VolumeGroupInfo)bi).getVolumeGroupName());
                for( int i = 0; i < objects.length; i++ )
                {
                    if( objects[i].getVolumeGroup().equals(volGroup))
                        objectVector.add(objects[i]);
                }

                objects = new VolumeInfo[objectVector.size()];
                objectVector.copyInto(objects);

                String[] strs  = new String[2];
                strs[0] = ""+objects.length;
                strs[1] = ((VolumeGroupInfo)bi).getVolumeGroupName();
                volumeInfoJVTablePane_.setTableTitleText(Util.format(MMLocalizedConstants.FMT_numberArg_Volumes_in_Volume_Group_nameArg, strs));
            }
            else
            if( bi instanceof VolumePoolInfo )
            {
                objects = (VolumeInfo[])packet.getObjects();

                String volPool = (((VolumePoolInfo)bi).getVolumePoolName());
                for( int i = 0; i < objects.length; i++ )
                {
                    if( objects[i].getVolumePool().equals(volPool))
                        objectVector.add(objects[i]);
                }

                objects = new VolumeInfo[objectVector.size()];
                objectVector.copyInto(objects);

                String[] strs  = new String[2];
                strs[0] = ""+objects.length;
                strs[1] = ((VolumePoolInfo)bi).getVolumePoolName();
                volumeInfoJVTablePane_.setTableTitleText(Util.format(MMLocalizedConstants.FMT_numberArg_Volumes_in_Volume_Pool_nameArg, strs));
            }
            else
            if( bi instanceof RobotInfo )
            {
                objects = (VolumeInfo[])packet.getObjects();

                // A robot match needs both the robot number string and the robot type (compared
                // ignoring case), and the volume must have robot info.
                for( int i = 0; i < objects.length; i++ )
                {
                    if( objects[i].getRobotInfo() != null &&
                        objects[i].getRobotNumber().equals(((RobotInfo)bi).getRobotNumberString()) &&
                        objects[i].getRobotType().equalsIgnoreCase(((RobotInfo)bi).getRobotTypeIdentifier()))
                        objectVector.add(objects[i]);
                }

                objects = new VolumeInfo[objectVector.size()];
                objectVector.copyInto(objects);

                String[] strs  = new String[2];
                strs[0] = ""+objects.length;
                strs[1] = ((RobotInfo)bi).getPrimaryViewDisplayName();
                volumeInfoJVTablePane_.setTableTitleText(Util.format(MMLocalizedConstants.FMT_numberArg_Volumes_in_Robot_nameArg, strs));
            }
        }

        // Whatever branch ran, objects now holds a VolumeInfo array, which the cast in updateTable
        // requires.
        updateTable( volumeInfoJVTable_, volumeTableModel_, objects );

        // Only enable the menu items for the standalone media view
        if( bi == null )
            resetMenuAndToolbarWidgets(enableMenuItems());
        else
            resetMenuAndToolbarWidgets(false);

        // The count equals the number of rows just placed in the table, or 0 on any early return.
        return( objects.length );
    }

    /**
     * Loads the data named by the bits in info and updates the tables and tree. show controls
     * whether the volume table rows are replaced. refresh forces a server round trip through the
     * agents and the progress dialog.
     */
    public void refreshDisplay(BitSet info, boolean show, boolean refresh)
    {
        MediaManagerInfo mmi = getMediaManagerInfo(refresh);

        if (mmi == null) return;

        // Bit 10 cancels any tree filter: the standalone flag and VolumeAction's tree object are
        // cleared and show is forced true, so the full volume list is shown.
        if (info.get(10))
        {
            filterStandaloneMedia_ = false;
            show = true;

            // make sure we are not filtering
            VolumeAction.setTreeInfoObject(null);
        }

        boolean pCached = true;
        // Reset so a stale interruption from an earlier load does not abort loadTableInfo.
        interrupted_ = false;

        // pCached starts true and is ANDed with each relevant cache check. With bit 1 set, cache
        // kinds 3, 9 and 14 must all be cached to skip the dialog.
        if (info.get(1) ||
            info.get(4))
        {
            pCached = ICache.isCached( 3 , mmi.getHostname());
        }

        if (info.get(1) ||
            info.get(7) ||
            info.get(8))
        {
            pCached = pCached &&
                      ICache.isCached( 9 , mmi.getHostname()) &&
                      ICache.isCached( 14 , mmi.getHostname());
        }

        // Any missing cache entry or an explicit refresh takes the dialog path; otherwise the data
        // is loaded and applied synchronously.
        if (refresh || !pCached)
        {

            LoadInProgressMessage dialog = new LoadInProgressMessage(getFrame(), true, true);

            // The worker is always built with refresh true, so the agents fetch fresh data even
            // when this call came with refresh false only because something was not cached.
            RefreshWorker worker = new RefreshWorker(show, true);

            dialog.startLoad(mmi.getHostname(), info, worker);
            dialog.dispose();

            dialog = null;
        }
        else
        {
            // A null result means an error or interruption; the error dialog, if any, is already
            // scheduled by loadTableInfo.
            Object objectInfo[][] = loadTableInfo(info, refresh);

            if (objectInfo == null) return;

            updateTableInfo(info, show, refresh, objectInfo);
        }
    }

    /**
     * Registers the tree node for this panel so updateTableInfo can fire select_node on it; the
     * remove method must be called to drop the static reference.
     */
    public void setMediaMgmtUIObject(UIObject uiObject)
    {
        mediaMgmtUIObjectHashTable_.put(this, uiObject);
        return;
    }

    public void removeMediaMgmtUIObject()
    {
       mediaMgmtUIObjectHashTable_.remove(this);
       return;
    }

    public void setMediaPoolUIObject(UIObject uiObject)
    {
        mediaPoolUIObjectHashTable_.put(this, uiObject);
        return;
    }

    public void removeMediaPoolUIObject()
    {
       mediaPoolUIObjectHashTable_.remove(this);
       return;
    }

    public void setMediaGroupUIObject(UIObject uiObject)
    {
        mediaGroupUIObjectHashTable_.put(this, uiObject);
        return;
    }

    public void removeMediaGroupUIObject()
    {
       mediaGroupUIObjectHashTable_.remove(this);
       return;
    }

     public void setRobotUIObject(UIObject uiObject)
     {
        robotUIObjectHashTable_.put(this, uiObject);
        return;
     }

     public void removeRobotUIObject()
     {
        robotUIObjectHashTable_.remove(this);
        return;
     }

    /**
     * These four getters return null when nothing is registered, and updateTableInfo skips the
     * update in that case.
     */
    private UIObject getMediaMgmtUIObject()
    {
        return mediaMgmtUIObjectHashTable_.get(this);
    }

    private UIObject getMediaPoolUIObject()
    {
        return mediaPoolUIObjectHashTable_.get(this);
    }

    private UIObject getRobotUIObject()
    {
        return robotUIObjectHashTable_.get(this);
    }

    private UIObject getMediaGroupUIObject()
    {
        return mediaGroupUIObjectHashTable_.get(this);
    }

    /**
     * Any table selection change switches to table mode and clears VolumeAction's tree node before
     * recomputing the enable state from the selection.
     */
    public void valueChanged(ListSelectionEvent lse)
    {

        isTree_ = false;

        VolumeAction.setTreeInfoObject(null);

        resetMenuAndToolbarWidgets(enableMenuItems());
    }

    /**
     * True when the current view's table has at least one selected row; the robot table is the
     * fallback for any view index not matched earlier.
     */
    private boolean enableMenuItems()
    {

        int[] rows;
        if( currentTableView_ == TABLE_VOL )
            rows = volumeInfoJVTable_.getSelectedDataModelRows();
        else
        if( currentTableView_ == TABLE_VOL_POOL )
            rows = volumePoolInfoJVTable_.getSelectedDataModelRows();
        else
        if( currentTableView_ == TABLE_VOL_GRP )
            rows = volumeGroupInfoJVTable_.getSelectedDataModelRows();
        else
            rows = robotInfoJVTable_.getSelectedDataModelRows();

        if( rows.length > 0 )
            return true;

        return false;
    }

    /**
     * Help set 2 is used unless MOM.isBS() is true, in which case set 0 is used; the wait cursor
     * is shown only while the topic opens.
     */
    public void showHelp()
    {
        setWaitCursor(true);

        int helpSet = 2;
        if (MOM.isBS())
        {
            helpSet = 0;
        }

        Util.showHelpTopic(helpSet, "MMMainHelp", true);
        setWaitCursor(false);
    }

    /**
     * Tree selection switches to tree mode and the volume card, clears the volume table selection
     * and sets the title and infoType_. The rows are not reloaded here; initializeView does that.
     */
    public void baseInfoSelected(BaseInfoSelectionEvent baseInfoSelectionEvent)
    {
        isTree_ = true;

        VolumeAction.setTreeInfoObject(baseInfoSelectionEvent.getBaseInfo());
        currentTableView_ = TABLE_VOL;
        volumeInfoJVTable_.setSelectedDataModelRows(new int[0]);
        tableCardLayout_.show( tablePanel_, VOLUME_DISPLAY );

        BaseInfo bi = baseInfoSelectionEvent.getBaseInfo();

        if( bi instanceof VolumeGroupInfo )
        {
            VolumeGroupInfo vgi = (VolumeGroupInfo)bi;
            String[] strs  = new String[2];
            // A group title uses the group's own volume count, while the pool and robot titles use
            // the volume table's current row count, which reflects whatever rows the table held
            // before any reload.
            strs[0] = ""+vgi.getVolumeCount();
            strs[1] = vgi.getVolumeGroupName();

            volumeInfoJVTablePane_.setTableTitleText(Util.format(MMLocalizedConstants.FMT_numberArg_Volumes_in_Volume_Group_nameArg, strs));

            infoType_ = TYPE_GROUP;
            resetMenuAndToolbarWidgets(true,baseInfoSelectionEvent.getBaseInfo());
        }
        else
        if( bi instanceof VolumePoolInfo )
        {
            VolumePoolInfo vpi = (VolumePoolInfo)bi;

            String[] strs  = new String[2];
            strs[0] = ""+volumeTableModel_.getRowCount();
            strs[1] = vpi.getVolumePoolName();

            volumeInfoJVTablePane_.setTableTitleText(Util.format(MMLocalizedConstants.FMT_numberArg_Volumes_in_Volume_Pool_nameArg, strs));

            infoType_ = TYPE_POOL;
            resetMenuAndToolbarWidgets(true,baseInfoSelectionEvent.getBaseInfo());
        }
        else
        if( bi instanceof RobotInfo )
        {
            RobotInfo vri = (RobotInfo)bi;

            String[] strs  = new String[2];
            strs[0] = ""+volumeTableModel_.getRowCount();
            strs[1] = vri.getPrimaryViewDisplayName();

            volumeInfoJVTablePane_.setTableTitleText(Util.format(MMLocalizedConstants.FMT_numberArg_Volumes_in_Robot_nameArg, strs));

            infoType_ = TYPE_ROBOT;
            resetMenuAndToolbarWidgets(true,baseInfoSelectionEvent.getBaseInfo());
        }
    }

    /**
     * Replaces a model's rows while keeping the selection. The array's runtime type must match the
     * model, for example VolumeInfo[] for the volume model, or the cast throws ClassCastException.
     */
    private void updateTable(JVTable table, BaseInfoTableModel tModel, BaseInfo[] vObjects)
    {

        // Null and empty input both clear the model with an empty typed array, and no selection is
        // carried over.
        if (vObjects == null || vObjects.length == 0)
        {
            if (tModel instanceof VolumeInfoTableModel) {
                ((VolumeInfoTableModel)tModel).setData(new VolumeInfo[0]);
            } else if (tModel instanceof VolumePoolInfoTableModel) {
                ((VolumePoolInfoTableModel)tModel).setData(new VolumePoolInfo[0]);
            } else if (tModel instanceof VolumeGroupInfoTableModel) {
                ((VolumeGroupInfoTableModel)tModel).setData(new VolumeGroupInfo[0]);
            } else if (tModel instanceof RobotInfoTableModel) {
                ((RobotInfoTableModel)tModel).setData(new RobotInfo[0]);
            }
            return;
        }

        // The selection is captured by row object before the data swap and reapplied afterwards,
        // so selected rows can be restored after a refresh.
        HashMap selectedRowObjectHashMap = table.getSelectedRowObjectHash();

        if (tModel instanceof VolumeInfoTableModel) {
            ((VolumeInfoTableModel)tModel).setData((VolumeInfo[])vObjects);
        } else if (tModel instanceof VolumePoolInfoTableModel) {
            ((VolumePoolInfoTableModel)tModel).setData((VolumePoolInfo[])vObjects);
        } else if (tModel instanceof VolumeGroupInfoTableModel) {
            ((VolumeGroupInfoTableModel)tModel).setData((VolumeGroupInfo[])vObjects);
        } else if (tModel instanceof RobotInfoTableModel) {
            ((RobotInfoTableModel)tModel).setData((RobotInfo[])vObjects);
        }
        table.setSelectedRowsFromHash(selectedRowObjectHashMap);
    }

    /**
     * Fetches data for the bits in info into a four-slot array indexed by TABLE_*. Slots not
     * requested or not matching the current view stay null. Returns null on error or interruption,
     * which callers treat as nothing to apply.
     */
    private Object[][] loadTableInfo(BitSet info, boolean refresh)
    {

        Object[][] objectInfo = new Object[4][];

        if (info.get(1) ||
            info.get(4))
        {
            final ServerPacket vsp = volumeAgent_.getVolumeList(refresh);

            // interrupted_ is set by a worker's interrupted(); checking right after the blocking
            // call drops any result that arrives after the user cancelled.
            if( interrupted_ )
                return null;

            int status = vsp.getStatusCode();

            // The status and messages are stored in fields and shown later through
            // CommonUtil.invokeLater via showErrorMessage.
            if (status != 0)
            {
                setWaitCursor(false);
                errorMessages_ = vsp.getMessages();
                errorStatus_ = status;
                CommonUtil.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                showErrorMessage();
                            }
                        });
                return null;
            }
            objectInfo[TABLE_VOL] = vsp.getObjects();

        }

        if (info.get(1) ||
            info.get(7) ||
            info.get(8))
        {
            ServerPacket vsp = null;

            // The group and pool views read the media manager info, and every other view reads the
            // global info. Only the first object in the packet is used.
            if( currentTableView_ == TABLE_VOL_GRP || currentTableView_ == TABLE_VOL_POOL )
                vsp = hostAgent_.getMediaManagerInfo(refresh);
            else
                vsp = hostAgent_.getGlobalInfo(refresh);

            if( interrupted_ )
                return null;

            int status = vsp.getStatusCode();

            if (status != 0)
            {
                setWaitCursor(false);
                errorMessages_ = vsp.getMessages();
                errorStatus_ = status;
                CommonUtil.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                showErrorMessage();
                            }
                        });
                return null;
            }

            // Only the slot for the current view is filled, so with the volume view shown this
            // block fetches but stores nothing.
            if( currentTableView_ == TABLE_VOL_GRP  )
            {
                objectInfo[TABLE_VOL_GRP] = ((MediaManagerInfo[])vsp.getObjects())[0].getVolumeGroups();
            }
            else
            if( currentTableView_ == TABLE_VOL_POOL )
            {
            	objectInfo[TABLE_VOL_POOL] = ((MediaManagerInfo[])vsp.getObjects())[0].getVolumePools();
            }
            else if( currentTableView_ == TABLE_ROBOT )
            {
                objectInfo[TABLE_ROBOT] = ((GlobalInfo[])vsp.getObjects())[0].getRobotInfo();
            }

        }

        return objectInfo;
    }

    /**
     * Applies the loaded slots to the tables, refreshes the action state and asks registered tree
     * nodes to update, each step gated by the same bits loadTableInfo used.
     */
    private void updateTableInfo(BitSet info, boolean show, boolean refresh, Object[][] objectInfo)
    {

        if (info.get(1) ||
            info.get(4))
        {

            // Rows are replaced only when show is true, but the host title below is set whenever
            // the volume slot was loaded.
            if (show)
            {
                final VolumeInfo[] vInfo = (VolumeInfo[])objectInfo[TABLE_VOL];
                updateTable(volumeInfoJVTable_, volumeTableModel_, vInfo);
            }

            if (objectInfo[TABLE_VOL] != null)
            {
                String[] strs  = new String[2];
                strs[0] = ""+objectInfo[TABLE_VOL].length;
                strs[1] = argumentSupplier_.getServerName();
                volumeInfoJVTablePane_.setTableTitleText(
                    Util.format(LocalizedConstants.FMT_Volumes_in_Media_Manager_hostArg,
                    strs));
            }

            resetMenuAndToolbarWidgets(enableMenuItems());
        }

        if (info.get(1) ||
            info.get(7) ||
            info.get(8))
        {

            // Only the table for the current view is refreshed, matching the single slot
            // loadTableInfo filled.
            if( currentTableView_ == TABLE_VOL_GRP )
            {
                updateTable(volumeGroupInfoJVTable_, volumeGroupTableModel_, (VolumeGroupInfo[])objectInfo[TABLE_VOL_GRP]);
                String[] strs  = new String[2];
                strs[0] = ""+objectInfo[TABLE_VOL_GRP].length;
                strs[1] = argumentSupplier_.getServerName();
                volumeGroupInfoJVTablePane_.setTableTitleText(
                    Util.format(LocalizedConstants.FMT_Media_Groups_in_Media_Manager_hostArg,
                    strs));
            }
            else
            if( currentTableView_ == TABLE_VOL_POOL )
            {

                updateTable(volumePoolInfoJVTable_, volumePoolTableModel_, (VolumePoolInfo[])objectInfo[TABLE_VOL_POOL]);
                String[] strs  = new String[2];
                strs[0] = ""+objectInfo[TABLE_VOL_POOL].length;
                strs[1] = argumentSupplier_.getServerName();
                volumePoolInfoJVTablePane_.setTableTitleText(
                    Util.format(LocalizedConstants.FMT_Media_Pools_in_Media_Manager_hostArg,
                    strs));
            }
            else if( currentTableView_ == TABLE_ROBOT )
            {

                updateTable(robotInfoJVTable_, robotTableModel_, (RobotInfo[])objectInfo[TABLE_ROBOT]);
                robotInfoJVTablePane_.setTableTitleText(vrts.nbu.admin.common.LocalizedConstants.LB_All_Robots );
            }

            resetMenuAndToolbarWidgets( enableMenuItems() );
        }

        // Bits 1 and 8 refresh the pool node's children, bits 1, 4 and 7 the group node's, and bit
        // 1 alone reloads the global info and the robot node.
        if (info.get(1) ||
            info.get(8))
        {
            UIObject let = getMediaPoolUIObject();

            if (let != null)
            {
                let.updateChildren();
            }
        }

        if (info.get(1) ||
            info.get(4) ||
            info.get(7))
        {
            UIObject let = getMediaGroupUIObject();

            if (let != null)
            {
                let.updateChildren();
            }
        }

        if( info.get( 1 ))
        {
        	getGlobalInfo(refresh);
          UIObject let = getRobotUIObject();

          if( let != null )
          {
            let.updateChildren();
          }
        }

        // Bit 9 asks the argument supplier to select the registered media management node through
        // a select_node property change.
        if (info.get(9))
        {
            UIObject let = getMediaMgmtUIObject();

            if (let != null)
            {
                argumentSupplier_.propertyChange(
                    new PropertyChangeEvent(let, "select_node", null, null));
            }
        }
    }

    /**
     * The element type and model are chosen by currentTableView_, not by the table argument, so
     * the caller must pass the current view's table. With no rows selected an empty BaseInfo array
     * is returned.
     */
    private BaseInfo[] getObjectsFromTable(JVTable table)
    {

        BaseInfo[] objects = null;

        int[] objectarray = table.getSelectedDataModelRows();

        if (objectarray.length > 0)
        {
            if( currentTableView_ == TABLE_VOL )
            {
                objects = new VolumeInfo[objectarray.length];
                for (int i = 0; i < objectarray.length; i++)
                {
                    objects[i] = (VolumeInfo)volumeTableModel_.getRowObject(objectarray[i]);
                }
                return objects;
            }
            else
            if( currentTableView_ == TABLE_VOL_POOL )
            {
                objects = new VolumePoolInfo[objectarray.length];
                for (int i = 0; i < objectarray.length; i++)
                {
                    objects[i] = (VolumePoolInfo)volumePoolTableModel_.getRowObject(objectarray[i]);
                }
                return objects;
            }
            else
            if( currentTableView_ == TABLE_VOL_GRP )
            {
                objects = new VolumeGroupInfo[objectarray.length];
                for (int i = 0; i < objectarray.length; i++)
                {
                    objects[i] = (VolumeGroupInfo)volumeGroupTableModel_.getRowObject(objectarray[i]);
                }
                return objects;
            }
        }
        else
        {
            objects = new BaseInfo[0];
        }

        // Reached with null when rows are selected in the robot view, because no branch above
        // builds robot objects.
        return objects;
    }

    /**
     * Filled by loadTableInfo just before it schedules showErrorMessage, which reads them when it
     * runs.
     */
    private int errorStatus_ = -1;
    private String[] errorMessages_ = null;

    public void showErrorMessage()
    {
        displayMMErrorMessage( LocalizedConstants.DG_Media_and_Device_Management_NetBackup, errorStatus_, errorMessages_);
    }

    /**
     * Shared by both workers and loadTableInfo: a worker's interrupted() sets it, and loadData and
     * refreshDisplay clear it before a new load.
     */
    private boolean interrupted_ = false;

    /**
     * Worker for refreshDisplay's dialog path: loadData fetches the slots, and finished applies
     * them unless the load was interrupted or failed.
     */
    private class RefreshWorker implements LoadInProgressWorker
    {
        private boolean show_ = false;
        private boolean refresh_ = false;
        private BitSet info_ = null;

        private Object[][] objectInfo_;

        public RefreshWorker(boolean s, boolean r)
        {
            show_ = s;
            refresh_ = r;
        }

        /**
         * The BitSet arrives as the opaque argument passed to startLoad and is kept for finished.
         */
        public void loadData(String s, Object o)
        {
            interrupted_ = false;
            info_ = (BitSet)o;

            objectInfo_ = loadTableInfo(info_, refresh_);

            setWaitCursor(false);
        }

        /**
         * Both agents are reconnected after a cancel so the next request does not use the
         * interrupted connection.
         */
        public void interrupted()
        {
            interrupted_ = true;

            hostAgent_.reconnect();
            volumeAgent_.reconnect();
        }

        /**
         * A null objectInfo_ means loadTableInfo already scheduled an error dialog, so nothing is
         * applied.
         */
        public void finished()
        {
            if (interrupted_) return;

            if (objectInfo_ != null)
            {
                updateTableInfo(info_, show_, refresh_, objectInfo_);
            }
        }
    }

    /**
     * Worker for initializeView's uncached path; it only fetches the volume list and hands the
     * packet back through getServerPacket.
     */
    private class VolumeInfoWorker implements LoadInProgressWorker
    {
        private ServerPacket serverPacket_ = null;

        public VolumeInfoWorker()
        {
        }

        public void loadData(String s, Object o)
        {
            interrupted_ = false;
            serverPacket_ =  volumeAgent_.getVolumeList(false);

            // After a cancel the wait cursor is left for the dialog handling, and finished
            // discards the packet.
            if( interrupted_ )
                return;

            setWaitCursor(false);
        }

        public void interrupted()
        {
            interrupted_ = true;

            volumeAgent_.reconnect();
        }

        /**
         * Clearing the packet makes initializeView return 0 instead of showing partial data.
         */
        public void finished()
        {
            if (interrupted_) serverPacket_ = null;
        }

        public ServerPacket getServerPacket()
        {
            return serverPacket_;
        }
    }

    /**
     * Returns the transferable of the current view's table, or null only when the view index is
     * outside the four TABLE_* values.
     */
    public Transferable getTransferable()
    {

        JVTable curTable = null;
        if( currentTableView_ == TABLE_VOL )
            curTable = volumeInfoJVTable_;
        else
        if( currentTableView_ == TABLE_VOL_POOL )
            curTable = volumePoolInfoJVTable_;
        else
        if( currentTableView_ == TABLE_VOL_GRP )
            curTable = volumeGroupInfoJVTable_;
        else
        if( currentTableView_ == TABLE_ROBOT )
            curTable = robotInfoJVTable_;

        if( curTable == null )
            return null;

        return curTable.getTransferable();
    }
}
