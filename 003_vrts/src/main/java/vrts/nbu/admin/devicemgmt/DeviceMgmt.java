/*
 * Builds the device management view: a topology graph in the upper half of a splitter and, below
 * it, a tabbed pane of drive, robot and host tables, together with the menu bar, toolbar and popup
 * menus. The command strings of those menus are turned into action objects by getActionObject or
 * handled directly by doAction. A selection can come from the tree, the topology graph or a table,
 * and hasFocus_ records which one getCurrentSelections reads. Tree and topology picks arrive
 * through baseInfoSelected, which stores the picked object in filterInfo_ and has filterHosts,
 * filterRobots and filterDrives rebuild the three tables from it; table picks arrive through
 * valueChanged. After each selection change resetMenuAndToolbarWidgets enables or disables the
 * actions from the selected type, the focused view and the cached host attributes, and an
 * incomplete host gets a HostAgentThread recorded in hatThreads_ until its complete callback
 * refilters the tables and drops the record.
 */
package vrts.nbu.admin.devicemgmt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.swing.ColumnLayoutDelegatingAction;
import vrts.common.swing.FilterDelegatingAction;
import vrts.common.swing.FindDelegatingAction;
import vrts.common.swing.JVMenu;
import vrts.common.swing.JVMultiViewPane;
import vrts.common.swing.JVTable;
import vrts.common.swing.SortDelegatingAction;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonSplitterPane;
import vrts.common.utilities.CommonTabbedPane;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.BaseInfoTableModel;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.MOM;
import vrts.nbu.admin.EmptyCacheException;
import vrts.nbu.admin.ExternalAttributes;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.common.BaseInfoSelectionEvent;
import vrts.nbu.admin.common.BaseInfoSelectionListener;
import vrts.nbu.admin.common.BaseWrapper;
import vrts.nbu.admin.common.CommonDeviceMgmt;
import vrts.nbu.admin.common.CrawlAction;
import vrts.nbu.admin.common.DaemonAction;
import vrts.nbu.admin.common.RobotInventoryAction;
import vrts.nbu.admin.common.topology.Topology;
import vrts.nbu.admin.devicemgmt.devqual.DevQualAction;
import vrts.nbu.admin.devicemgmt.devqual.DevQualAgent;
import vrts.nbu.admin.devicemgmt.mhdrives.MultihostedDriveAction;
import vrts.nbu.admin.icache.ConfigurationAgent;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.DriveAgent;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HATEvent;
import vrts.nbu.admin.icache.HATListener;
import vrts.nbu.admin.icache.HostAgentThread;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.RobotAgent;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.RobotInventoryAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Receives selection events from four sources: BaseInfoSelectionListener for tree and topology
 * picks, ListSelectionListener for the three tables, FocusListener for the tabbed pane and
 * HATListener for finished host agent threads. Several of these entry points, and the filter
 * methods they call, are synchronized on this object, so filtering and selection reads from
 * different threads do not interleave.
 */
public class DeviceMgmt 
	extends CommonDeviceMgmt
	implements		DeviceMgmtConstants,
					LocalizedConstants,
					BaseInfoSelectionListener,
					HATListener,
					FocusListener,
					ListSelectionListener

{

	/**
	 * Values for hasFocus_. getCurrentSelections switches on them to decide whether the selection
	 * is read from the tree, the topology graph or the table on the visible tab.
	 */
	private static final int TREE = 0;
	private static final int TOPOLOGY = 1;
	private static final int TABLE = 2;

	/**
	 * Starts at TREE and is reset to TREE by a full refresh. valueChanged sets TABLE, and
	 * baseInfoSelected sets TREE or TOPOLOGY depending on the event source. Every assignment in
	 * this class uses one of the three constants, so getCurrentSelections always takes one of its
	 * cases.
	 */
	private int hasFocus_ = TREE;


	/**
	 * Set from outside through setRobotUIObject and setHostUIObject. When present, refreshDisplay
	 * asks them to update their children after the robot or host table is rebuilt. Either may stay
	 * null, which the refresh checks for.
	 */
	private UIObject robotUIObject_ = null;
	private UIObject hostUIObject_ = null;

	private CommonSplitterPane splitter_ = null;
	private CommonTabbedPane tabbedPane_ = null;
	private Topology topology_ = null;
	private JPanel topologyPanel_ = null;

	private JMenuBar mainMenuBar_ = null;
	private CommonPopupMenu deviceTreePopup_ = null;
	private CommonPopupMenu hostTreePopup_ = null;
	private CommonPopupMenu robotTreePopup_ = null;
	private CommonPopupMenu driveTreePopup_ = null;
	private CommonPopupMenu robotPopup_ = null;

	private NewRobotAction newRobotAction_ = null;
	private NewDriveAction newDriveAction_ = null;
	/**
	 * Two MultihostedDriveAction instances are built with the same agents but with different
	 * command strings, new-mh-drive and config-mh-drive, so the create and configure entries are
	 * separate objects.
	 */
	private MultihostedDriveAction newMHDriveAction_ = null;
	private DevQualAction devQualAction_ = null;
	private RobotInventoryAction inventoryRobotAction_ = null;
	private MultihostedDriveAction configMHDriveAction_ = null;
	private NewAction newAction_=null;

	private ChangeAction changeAction_=null;
	private DeleteAction deleteAction_=null;
	private DeleteDriveAction deleteDriveAction_=null;
	private DeleteRobotAction deleteRobotAction_=null;
	private DeviceHostAction addDeviceHostAction_ = null;
	private DeviceHostAction removeDeviceHostAction_ = null;
	/**
	 * Two DriveCleaningAction instances are built from the same arguments. Keeping them apart lets
	 * resetMenuAndToolbarWidgets enable reset-mount while clean-now stays disabled for drives in
	 * robots that do not support cleaning.
	 */
	private DriveCleaningAction driveCleaningAction_ = null;
	private DriveCleaningAction driveResetMountAction_ = null;
	private ChangeHostAction changeHostAction_ = null;

	private DaemonAction daemonAction_ = null;
	private CrawlAction crawlAction_ = null;

  	/**
  	 * Each table model is wrapped by its JVMultiViewPane, and the JVTable is taken from that pane.
  	 * getTabbedPane puts drives at tab index 0, robots at 1 and hosts at 2, and both
  	 * getCurrentSelections and getTransferable depend on that order.
  	 */
  	private DriveInfoTableModel driveTableModel_ = null;
  	private JVTable driveInfoJVTable_ = null;
  	private JVMultiViewPane driveInfoJVTablePane_ = null;
  	private RobotInfoTableModel robotTableModel_ = null;
  	private JVTable robotInfoJVTable_ = null;
  	private JVMultiViewPane  robotInfoJVTablePane_ = null;
  	private HostInfoTableModel hostTableModel_ = null;
  	private JVTable hostInfoJVTable_ = null;
  	private JVMultiViewPane  hostInfoJVTablePane_ = null;

  	/**
  	 * Stays false until the first refreshDisplay finishes. Until then DMChangeListener ignores tab
  	 * switches, so widget updates do not run before the tables have been filled.
  	 */
  	private boolean viewInitialized_ = false;
  	/**
  	 * True while more than one object is selected. When a selection shrinks back to one object,
  	 * resetMenuAndToolbarWidgets clears lastSelection_ so that the single selection is not taken
  	 * as unchanged.
  	 */
  	private boolean multipleSelection_ = false;
  	/**
  	 * The object last picked in the tree or topology graph. Null means no filter, in which case
  	 * the filter methods fill each table with everything in the global info.
  	 */
  	private BaseInfo filterInfo_ = null;
  	/**
  	 * What sameSelection stored for the previous single selection. It lets
  	 * resetMenuAndToolbarWidgets skip recomputing widget states when the same object is selected
  	 * again.
  	 */
  	private BaseInfo lastSelection_ = null;
  	/**
  	 * The arrays currently shown in the three tables. getObjectsFromTable indexes them by data
  	 * model row, so each is replaced together with the table data, which updateTable sets from the
  	 * same array.
  	 */
  	private DriveInfo[] driveInfoModel_ = null;
  	private RobotInfo[] robotInfoModel_ = null;
  	private HostInfo[] hostInfoModel_ = null;
  	/**
  	 * Set by deadNodeSelected. While true, the drive table shows standalone drives, the host table
  	 * shows their hosts and the robot table is emptied, whatever filterInfo_ holds.
  	 */
  	private boolean filterDrives_ = false;

    /**
     * The synchronize and start-stop items exist twice, one for the menu bar and one for the host
     * table popup, because a Swing component can belong to only one parent container at a time.
     */
    private CommonMenuItem syncGlobalDBMenuItem_ ;
	private CommonMenuItem syncGlobalDBTablePopupItem_ ;
	private CommonMenuItem stopRestartMMDDMenuItem_;
	private CommonMenuItem stopRestartMMDDTablePopupItem_;
	/**
	 * There is one add-device-host item per tree popup and one for the menu bar, for the same
	 * single-parent reason. resetMenuAndToolbarWidgets enables or disables all of them together.
	 */
	private CommonMenuItem addDeviceHostTreeHostPopupItem_;
	private CommonMenuItem addDeviceHostTreeRobotPopupItem_;
	private CommonMenuItem addDeviceHostTreeDrivePopupItem_;
	private CommonMenuItem addDeviceHostTreeDefaultPopupItem_;
	private CommonMenuItem removeDeviceHostTreePopupItem_;
	private CommonMenuItem changeStandaloneVolumeHostTreePopupItem_;
	private CommonMenuItem addDeviceHostMenuItem_;
    private CommonMenuItem expandCollapseRobotMenuItem_;
	private CommonMenuItem expandAllMenuItem_;
	private CommonMenuItem collapseAllMenuItem_;
	private CommonMenuItem printSetupMenuItem_;
	private CommonMenuItem printPreviewMenuItem_;
	private CommonMenuItem printMenuItem_;
	private CommonMenuItem findMenuItem_;

	/**
	 * Kept as a field so that resetTopologyWidgets can enable or disable the whole zoom submenu at
	 * once.
	 */
	private CommonMenu zoomMenu;	
	
	/**
	 * Maps a hostname to the HostAgentThread gathering its details. checkForHostComplete starts a
	 * thread only when no entry exists for the host, and complete removes the entry, so at most
	 * one thread per hostname is recorded at a time. Every access locks the table itself.
	 */
	private Hashtable hatThreads_ = null;

	/**
	 * Actions that DeviceMgmt must delegate to the views's of the
	 * JVMultiViews pane that contains the drive, robot and host tables.
	 */
	FindDelegatingAction findDelegatingAction_ = null;
	/**
	 * These stay null until createMenuBar creates them. The constructor passes them to the three
	 * table panes only after that call.
	 */
	ColumnLayoutDelegatingAction columnLayoutDelegatingAction_ = null;
	SortDelegatingAction sortDelegatingAction_ = null;
	FilterDelegatingAction filterDelegatingAction_ = null;
	
	/**
	 * Device Qualification stuff.
	 */
	private DevQualAgent devQualAgent_ = null;
	/**
	 * Set by createMenuBar from devQualAgent_ and read later by getDrivePopupMenu, which uses it
	 * to pick the qualify item or the diagnose item.
	 */
	private boolean dqtsLicense_ = false;

    /**
     * Creates the agents, the table models and panes, the actions, the split layout, the
     * standalone menu items and the menu bar, in an order where each step uses only fields set by
     * the steps before it.
     */
    public DeviceMgmt(UIArgumentSupplier ias, UIObject uiObj) {
      super(ias, uiObj);

      // Each agent is built from the same argument supplier and handed to the actions that need
      // it. Several actions share one agent; for example, driveAgent serves both multihosted drive
      // actions and both cleaning actions.
      DaemonAgent da = new DaemonAgent(ias);
      RobotAgent ra = new RobotAgent(ias);
      DriveAgent driveAgent = new DriveAgent(ias);
      DeviceMonitorAgent dma = new DeviceMonitorAgent(ias);
      devQualAgent_ = new DevQualAgent(ias);
      RobotInventoryAgent ria = new RobotInventoryAgent(ias);
      ConfigurationAgent configAgent = new ConfigurationAgent(ias);
      // The drive and robot models receive this object; the host model does not.
      driveTableModel_ = new DriveInfoTableModel( this );
      robotTableModel_ = new RobotInfoTableModel( this );
      hostTableModel_ = new HostInfoTableModel();

      try
      {
          // Registering this object on each table makes valueChanged run on every table selection
          // change, which switches hasFocus_ to TABLE. If building a pane throws, the exception is
          // printed and construction goes on with the later pane fields still unset.
          driveInfoJVTablePane_ = new JVMultiViewPane( (BaseInfoTableModel)driveTableModel_ );
          driveInfoJVTable_ = driveInfoJVTablePane_.getTable();
          driveInfoJVTable_.addListSelectionListener( this );
          robotInfoJVTablePane_ = new JVMultiViewPane( (BaseInfoTableModel)robotTableModel_ );
          robotInfoJVTable_ = robotInfoJVTablePane_.getTable();
          robotInfoJVTable_.addListSelectionListener( this );
          hostInfoJVTablePane_ = new JVMultiViewPane( (BaseInfoTableModel)hostTableModel_ );
          hostInfoJVTable_ = hostInfoJVTablePane_.getTable();
          hostInfoJVTable_.addListSelectionListener( this );
      }
      catch( Exception ex )
      {
          System.out.println( ex );
          ex.printStackTrace();
      }
      // This object is added as an action listener on the new drive, delete drive and change host
      // actions, so it is told when they run.
      newRobotAction_ = new NewRobotAction(this, hostAgent_, da, ra);
      newDriveAction_ = new NewDriveAction(this, hostAgent_, da, dma);
      newDriveAction_.addActionListener(this);
      newMHDriveAction_ = new MultihostedDriveAction(this, hostAgent_, dma, da, driveAgent,
                                                "new-mh-drive", argumentSupplier_);
      deleteDriveAction_ = new DeleteDriveAction(this, hostAgent_, da, dma);
      deleteDriveAction_.addActionListener(this);

      ChangeDriveAction changeDriveAction = new ChangeDriveAction(this, hostAgent_, da, dma);
      configMHDriveAction_ = new MultihostedDriveAction(this, hostAgent_, dma, da, driveAgent,
                                                "config-mh-drive", argumentSupplier_);
      
      deleteRobotAction_ = new DeleteRobotAction(this, hostAgent_, da, ra);
      ChangeRobotAction changeRobotAction = new ChangeRobotAction(this, hostAgent_, da, ra);
      devQualAction_ = new DevQualAction(this, devQualAgent_, ias);
      inventoryRobotAction_ = new RobotInventoryAction(this, hostAgent_, ria);
      addDeviceHostAction_ = new DeviceHostAction(this, hostAgent_, "add-device-host");
      removeDeviceHostAction_ = new DeviceHostAction(this, hostAgent_, "delete-device-host");
      // NewAction wraps the robot, drive and multihosted drive creators, and ChangeAction and
      // DeleteAction likewise wrap their specific actions. getActionObject returns these
      // composites for the generic new, change and delete commands.
      newAction_ = new NewAction(this, newRobotAction_, newDriveAction_, newMHDriveAction_);
      changeHostAction_ = new ChangeHostAction(this, hostAgent_, da);
	  changeHostAction_.addActionListener(this);
      changeAction_ =
        new ChangeAction(this, changeRobotAction, changeDriveAction, changeHostAction_, configMHDriveAction_);
      deleteAction_ = new DeleteAction(this, deleteRobotAction_, deleteDriveAction_);
      driveCleaningAction_=new DriveCleaningAction(this,driveAgent);
      driveResetMountAction_=new DriveCleaningAction(this,driveAgent);
      daemonAction_=new DaemonAction(ias, this, da);
      crawlAction_=new CrawlAction(this, configAgent, ias);

      mainPanel_ = new JPanel(new BorderLayout());
      try
      {
			// A splitter with its divider at 250. The topology panel goes on top and the tabbed
			// tables go below.
			splitter_ = CommonSplitterPane.getInstance( 1 );
			splitter_.setDividerLocation(250);
      }
      catch( Exception ex ){}
      // getTopology creates the Topology on first use and registers this object as its selection
      // listener. This means topology_ is set before any refresh or doAction command reaches it.
      topologyPanel_ = getTopology();
      tabbedPane_ = getTabbedPane();
      splitter_.setTopComponent(topologyPanel_);
      splitter_.setBottomComponent(tabbedPane_);

      mainPanel_.add(splitter_);

      // Items kept in fields are built before createMenuBar and the popups that place them,
      // because those methods add these existing objects rather than creating new ones.
      // resetMenuAndToolbarWidgets and resetTopologyWidgets later toggle them by reference.
      syncGlobalDBMenuItem_ = 
		  createMenuItem("sync_global_db", 
			 vrts.nbu.admin.common.LocalizedConstants.MN_Synchronize_Global_Device_Database,
			 vrts.nbu.admin.common.LocalizedConstants.URL_GFs_SYNC_DB);

	syncGlobalDBTablePopupItem_ = 
		  createMenuItem("sync_global_db",
				 vrts.nbu.admin.common.LocalizedConstants.MN_Synchronize_Global_Device_Database,
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_SYNC_DB);
	 
	stopRestartMMDDMenuItem_ = createMenuItem("start-stop-daemon", 
				vrts.nbu.admin.common.LocalizedConstants.MNe_Start_Stop_Media_Manager_Device_Daemon,
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_STOP_RESTART_DEVICE_SERVICE);
	 
	stopRestartMMDDTablePopupItem_ = createMenuItem("start-stop-daemon",
				vrts.nbu.admin.common.LocalizedConstants.MNe_Start_Stop_Media_Manager_Device_Daemon,
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_STOP_RESTART_DEVICE_SERVICE);

	expandCollapseRobotMenuItem_ = createMenuItem("expand-collapse-robot", 
				vrts.nbu.admin.common.LocalizedConstants.MN_EXPAND_COLLAPSE_ROBOT,
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_EXPAND_COLLAPSE_ROBOT);

	expandAllMenuItem_ = createMenuItem("expand-all-robots", 
				vrts.nbu.admin.common.LocalizedConstants.MN_EXPAND_ALL_ROBOTS,
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_EXPAND_ALL_ROBOTS);
	
	collapseAllMenuItem_ = createMenuItem("collapse-all-robots",
				vrts.nbu.admin.common.LocalizedConstants.MN_COLLAPSE_ALL_ROBOTS, 
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_COLLAPSE_ALL_ROBOTS);
	
	printSetupMenuItem_ = createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_PRINT_SETUP, 
				vrts.nbu.admin.common.LocalizedConstants.MN_PRINT_SETUP,
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_PRINT_SETUP);
	
	printPreviewMenuItem_ = createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_PRINT_PREVIEW, 
				vrts.nbu.admin.common.LocalizedConstants.MN_PRINT_PREVIEW,
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_PRINT_PREVIEW);
	
	printMenuItem_ = createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_PRINT, 
			 vrts.nbu.admin.common.LocalizedConstants.MN_PRINT, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_PRINT);

	findMenuItem_ = createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_FIND,
				vrts.nbu.admin.common.LocalizedConstants.MN_FIND,
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Find);
                        
        addDeviceHostTreeHostPopupItem_ =
		createMenuItem("add-device-host",
				vrts.nbu.admin.common.LocalizedConstants.MNe_Add_Device_Host, 
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_ADD_DEVICE_HOST);

        addDeviceHostTreeRobotPopupItem_ =
		createMenuItem("add-device-host",
				vrts.nbu.admin.common.LocalizedConstants.MNe_Add_Device_Host, 
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_ADD_DEVICE_HOST);

        addDeviceHostTreeDrivePopupItem_ =
		createMenuItem("add-device-host",
				vrts.nbu.admin.common.LocalizedConstants.MNe_Add_Device_Host,
                               vrts.nbu.admin.common.LocalizedConstants.URL_GFs_ADD_DEVICE_HOST);

        addDeviceHostTreeDefaultPopupItem_ =
		createMenuItem("add-device-host",
				vrts.nbu.admin.common.LocalizedConstants.MNe_Add_Device_Host,
                               vrts.nbu.admin.common.LocalizedConstants.URL_GFs_ADD_DEVICE_HOST);

        removeDeviceHostTreePopupItem_ =
            createMenuItem("delete-device-host",
                            vrts.nbu.admin.common.LocalizedConstants.MN_Remove_Device_Host,
                            vrts.nbu.admin.common.LocalizedConstants.URL_GFs_REMOVE_DEVICE_HOST);

        changeStandaloneVolumeHostTreePopupItem_ =
            createMenuItem("change-device-host",
                   vrts.nbu.admin.common.LocalizedConstants.MNe_Change_Standalone_Volume_Host, 
                   LocalizedConstants.URL_GFs_Change_Standalone_VolDB);

        addDeviceHostMenuItem_ =
	    createMenuItem("add-device-host",
		    vrts.nbu.admin.common.LocalizedConstants.MNe_Add_Device_Host, 
		    vrts.nbu.admin.common.LocalizedConstants.URL_GFs_ADD_DEVICE_HOST);


	// Must come before the delegation calls below. createMenuBar creates the four delegating
	// actions and sets dqtsLicense_, which getDrivePopupMenu reads.
	mainMenuBar_ = createMenuBar();

        // The same delegating action objects go to all three panes, so the single find, column
        // layout, sort and filter entries of the menu bar are shared by the three table panes.
        driveInfoJVTablePane_.delegateFindAction( findDelegatingAction_ );
        driveInfoJVTablePane_.delegateColumnLayoutAction( columnLayoutDelegatingAction_ );
        driveInfoJVTablePane_.delegateSortAction( sortDelegatingAction_ );
        driveInfoJVTablePane_.delegateFilterAction( filterDelegatingAction_ );
        driveInfoJVTablePane_.setCustomPopupMenuComponents( getDrivePopupMenu() );
        robotInfoJVTablePane_.delegateFindAction( findDelegatingAction_ );
        robotInfoJVTablePane_.delegateColumnLayoutAction( columnLayoutDelegatingAction_ );
        robotInfoJVTablePane_.delegateSortAction( sortDelegatingAction_ );
        robotInfoJVTablePane_.delegateFilterAction( filterDelegatingAction_ );
        robotInfoJVTablePane_.delegateColumnLayoutAction( columnLayoutDelegatingAction_ );
        robotInfoJVTablePane_.setCustomPopupMenuComponents( getRobotPopupMenu() );
        hostInfoJVTablePane_.delegateFindAction( findDelegatingAction_ );
        hostInfoJVTablePane_.delegateColumnLayoutAction( columnLayoutDelegatingAction_ );
        hostInfoJVTablePane_.delegateSortAction( sortDelegatingAction_ );
        hostInfoJVTablePane_.delegateFilterAction( filterDelegatingAction_ );
        hostInfoJVTablePane_.setCustomPopupMenuComponents( getHostPopupMenu() );
        hatThreads_ = new Hashtable();

        robotPopup_ = createRobotPopup();

    }

    /**
     * Built on the first call and cached in toolbar_. Each button's command string matches a case
     * in getActionObject, such as new or start-stop-daemon, or a case in doAction, such as the
     * zoom, find and refresh commands.
     */
    public JToolBar getToolBar() {
		if( toolbar_ == null ) {
			toolbar_ = new JToolBar();
			
			toolbar_.add(createImageButton("new",
						 LocalizedConstants.TT_NEW, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_New));
			toolbar_.add(createImageButton("delete", 
						vrts.LocalizedConstants.TT_Delete,vrts.nbu.LocalizedConstants.URL_Gs_Delete));
			toolbar_.add(createImageButton("change",
					vrts.LocalizedConstants.TT_Change, vrts.nbu.LocalizedConstants.URL_Gs_Change));
		
			toolbar_.add(createImageButton("zoom-in", LocalizedConstants.TT_Zoom_In, 
					vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Zoom_In));
			toolbar_.add(createImageButton("zoom-out", LocalizedConstants.TT_Zoom_Out, 
					vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Zoom_Out));
			toolbar_.add(createImageButton("fit-to-window", LocalizedConstants.TT_Fit_To_Window,
					vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Fit_To_Window));
			toolbar_.add(createImageButton("display-overview", LocalizedConstants.TT_Display_Overview,
					vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Display_Overview));
			
	
			toolbar_.add(createImageButton("start-stop-daemon", 
					vrts.nbu.admin.common.LocalizedConstants.TT_Start_Stop_Media_Manager_Device_Daemon,
					vrts.nbu.admin.common.LocalizedConstants.URL_GFs_STOP_RESTART_DEVICE_SERVICE));
			toolbar_.add(createImageButton("find",
								LocalizedConstants.TT_Find,
								vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Find));
			
			toolbar_.add(createImageButton("refresh",MMLocalizedConstants.TT_Refresh_Display, 
					vrts.nbu.LocalizedConstants.URL_Gs_Refresh));
		
		}
		
		return toolbar_;
    }
    
    /**
     * Popup for the tree when no specific type is asked for. Type 1 matches no special case in
     * createTreePopupMenu, so this popup gets only the default add-device-host item plus the
     * shared tail entries. It is built once and cached.
     */
    public CommonPopupMenu getPopupMenu()
    {
		if( deviceTreePopup_ == null )
            {
			deviceTreePopup_ = createTreePopupMenu( 1 );
		}
		return deviceTreePopup_;
    }
	
	/**
	 * Returns a cached tree popup per type: type 5 is the one holding the host items, type 4 the
	 * one with new-robot and type 6 the one with new-drive, each built on first request. Any other
	 * type returns null, so callers must check the result.
	 */
	public CommonPopupMenu getPopupMenu(int type)
	{
		if ( type == 5)
		{
			if( hostTreePopup_ == null )
			{
				hostTreePopup_ = createTreePopupMenu( type );
			}

			return hostTreePopup_;
		}
		else if ( type == 4)
		{
			if( robotTreePopup_ == null )
			{
				robotTreePopup_ = createTreePopupMenu( type );
			}

			return robotTreePopup_;
		}
		else if ( type == 6)
		{
			if( driveTreePopup_ == null )
			{
				driveTreePopup_ = createTreePopupMenu( type );
			}
			return driveTreePopup_;
		}			
		else
		return null;
	}
    
    /**
     * Adds the type-specific items first and then the same three entries for every type. The
     * prebuilt add-device-host item for each type is reused, so its enabled state follows
     * resetMenuAndToolbarWidgets. The other entries are new items on every call, which is why
     * getPopupMenu caches the result.
     */
    public CommonPopupMenu createTreePopupMenu( int objectType) 
    {
    	new CommonPopupMenu();
		CommonPopupMenu popup = new CommonPopupMenu();
 
	if (objectType == 5)
	{
		popup.add( addDeviceHostTreeHostPopupItem_ );		
		popup.add( removeDeviceHostTreePopupItem_ );
		popup.add( changeStandaloneVolumeHostTreePopupItem_ );
	popup.add(createMenuItem("sync_global_db",
				 vrts.nbu.admin.common.LocalizedConstants.MN_Synchronize_Global_Device_Database,
				 vrts.nbu.admin.common.LocalizedConstants.URL_GFs_SYNC_DB));
	}
	else if (objectType == 4)
	{
		popup.add( addDeviceHostTreeRobotPopupItem_ );		
		popup.add(	createMenuItem("new-robot",
			vrts.nbu.admin.common.LocalizedConstants.MNe_New_Robot, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_new_robot
				 ));	
	}
	else if (objectType == 6)
	{
		popup.add( addDeviceHostTreeDrivePopupItem_ );		
		popup.add(	createMenuItem("new-drive",
			MMLocalizedConstants.MNe_New_Drive, MMLocalizedConstants.URL_GF_new_drive
				 ));	
	}
	else
	{
		popup.add( addDeviceHostTreeDefaultPopupItem_ );		
	}
	
	// Appended for every type, including the default branch.
	popup.add(createMenuItem("inventory-robot", 
					 vrts.nbu.admin.common.LocalizedConstants.MNe_Inventory_Robot,
	  vrts.nbu.admin.common.LocalizedConstants.URL_GFs_robot_inventory));
	popup.add(createMenuItem("analyze-config", 
					 MMLocalizedConstants.MNe_Analyze_Configuration,
					 MMLocalizedConstants.URL_GFs_mmcrawler));
	
	popup.add(createMenuItem("start-stop-daemon",
					 vrts.nbu.admin.common.LocalizedConstants.MNe_Start_Stop_Media_Manager_Device_Daemon, 
					vrts.nbu.admin.common.LocalizedConstants.URL_GFs_STOP_RESTART_DEVICE_SERVICE));		
	return popup;
    }
    
    public JMenuBar getMenuBar() 
    {
    	return mainMenuBar_;
    }
    
    /**
     * Builds the Actions, Edit, View, Help and File menus in that order. As side effects it sets
     * dqtsLicense_ and creates the four delegating actions, so the constructor's later steps
     * depend on this method running first.
     */
    private JMenuBar createMenuBar() 
    {
    	JMenuBar menuBar = new JMenuBar();
		
		JVMenu actionsMenu=new JVMenu(vrts.LocalizedConstants.MN_Actions);
		
		JVMenu newSubmenu=new JVMenu(vrts.LocalizedConstants.MN_New);
		newSubmenu.add(createMenuItem("new-robot",LocalizedConstants.MNe_Robot,
					vrts.nbu.admin.common.LocalizedConstants.URL_GFs_new_robot));
		newSubmenu.add(createMenuItem("new-drive", 
						MMLocalizedConstants.MNe_Drive, LocalizedConstants.URL_GFs_new_drive));
		newSubmenu.add(createMenuItem("new-mh-drive", LocalizedConstants.MNe_Multihosted_Drive,
						LocalizedConstants.URL_GFs_new_mhdrive));
		actionsMenu.add(newSubmenu);
		
		JVMenu globalDBMenu = new JVMenu( LocalizedConstants.MN_Global_Device_Database );
		globalDBMenu.add( addDeviceHostMenuItem_ );		
		globalDBMenu.add( createMenuItem("delete-device-host",
						  vrts.nbu.admin.common.LocalizedConstants.MN_Remove_Device_Host,
						  vrts.nbu.admin.common.LocalizedConstants.URL_GFs_REMOVE_DEVICE_HOST));
		globalDBMenu.add( syncGlobalDBMenuItem_ );
		actionsMenu.add( globalDBMenu );

		actionsMenu.add(createMenuItem("change-device-host", 
				vrts.nbu.admin.common.LocalizedConstants.MNe_Change_Standalone_Volume_Host, 
				LocalizedConstants.URL_GFs_Change_Standalone_VolDB));
		actionsMenu.add(createMenuItem("inventory-robot", 
						vrts.nbu.admin.common.LocalizedConstants.MNe_Inventory_Robot,
						vrts.nbu.admin.common.LocalizedConstants.URL_GFs_robot_inventory));
		actionsMenu.add(createMenuItem("config-mh-drive", 
						MMLocalizedConstants.MNe_Configure_Multihosted_Drive,
						vrts.nbu.admin.common.LocalizedConstants.URL_GFs_mhdrive));
		
		
		actionsMenu.add(createMenuItem("analyze-config", 
						MMLocalizedConstants.MNe_Analyze_Configuration,
						MMLocalizedConstants.URL_GFs_mmcrawler));
		
		JVMenu driveCleaningSubmenu=new JVMenu(LocalizedConstants.MN_Drive_Cleaning);
		driveCleaningSubmenu.setIcon(vrts.nbu.admin.common.LocalizedConstants.URL_GF_drive_cleaning);
		
		driveCleaningSubmenu.add(createMenuItem("drive-clean-new",
						LocalizedConstants.MN_Clean_Now,
						LocalizedConstants.URL_GFs_drive_clean_now));
		driveCleaningSubmenu.add(createMenuItem("drive-reset-mount",
						LocalizedConstants.MN_Reset_Mount_Time,
						LocalizedConstants.URL_GFs_drive_reset_mount_time));
		
		actionsMenu.add(driveCleaningSubmenu);
		
		// Offer the qualify tool only when the DQTS license allows it, otherwise the diagnostic tool.
        dqtsLicense_ = devQualAgent_.isDQTSAllowed();
        // The result is kept in dqtsLicense_ so that getDrivePopupMenu offers the same choice of
        // tool in the drive table popup.
        if ( dqtsLicense_ )
        {
            actionsMenu.add(createMenuItem("dev-qual-tool", LocalizedConstants.MNe_Qualify,
		    LocalizedConstants.URL_GFs_device_qual_tool));
        }
        else
        {
            actionsMenu.add(createMenuItem("dev-qual-diagnostic", LocalizedConstants.MNe_Diagnose,
                        LocalizedConstants.URL_GFs_device_qual_diagnostic));
        }
		actionsMenu.add(stopRestartMMDDMenuItem_);
		menuBar.add(actionsMenu);
		
		JVMenu editMenu=new JVMenu(vrts.LocalizedConstants.MN_Edit);
		editMenu.add(createMenuItem("new",
						vrts.LocalizedConstants.MNe_New, 
						vrts.nbu.LocalizedConstants.URL_Gs_New));
		editMenu.add(createMenuItem("change", 
						vrts.LocalizedConstants.MNe_Change,
						vrts.nbu.LocalizedConstants.URL_Gs_Change));
		editMenu.add(createMenuItem("delete",
						vrts.LocalizedConstants.MN_Delete,
						vrts.nbu.LocalizedConstants.URL_Gs_Delete));
		// Find needs a proxy in the JVMultiViewPane
		editMenu.addSeparator();
		// Added to the Edit menu as an action. The table panes receive the same object in the
		// constructor.
		findDelegatingAction_ = new FindDelegatingAction();
		editMenu.add( findDelegatingAction_ );
		menuBar.add(editMenu);
		
		
		JVMenu viewMenu=new JVMenu(vrts.LocalizedConstants.MN_View);
		viewMenu.add( expandCollapseRobotMenuItem_);
		
		viewMenu.add( expandAllMenuItem_);
		
		viewMenu.add( collapseAllMenuItem_);
		
		
		zoomMenu=new CommonMenu(vrts.nbu.admin.common.LocalizedConstants.MN_ZOOM);
		zoomMenu.setIcon(new ImageIcon(vrts.nbu.admin.common.LocalizedConstants.URL_GFs_ZOOM));
		zoomMenu.add(createMenuItem("zoom-in", 
						 vrts.nbu.admin.common.LocalizedConstants.MN_ZOOM_IN,
						vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Zoom_In));
		zoomMenu.add(createMenuItem("zoom-out", 
						vrts.nbu.admin.common.LocalizedConstants.MN_ZOOM_OUT,
						vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Zoom_Out));
		zoomMenu.add(createMenuItem("fit-to-window", 
						vrts.nbu.admin.common.LocalizedConstants.MN_FIT_TO_WINDOW,
						vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Fit_To_Window));
		zoomMenu.add(createMenuItem("display-overview",
						vrts.nbu.admin.common.LocalizedConstants.MN_OV_WINDOW,
						vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Display_Overview));
		viewMenu.addSeparator();
		viewMenu.add(zoomMenu);
		viewMenu.addSeparator();
		
		// Created here and added to the View menu. Like the find action, the constructor later
		// delegates them to each table pane.
		columnLayoutDelegatingAction_ = new ColumnLayoutDelegatingAction();
		sortDelegatingAction_ = new SortDelegatingAction();
		filterDelegatingAction_ = new FilterDelegatingAction();
		viewMenu.add( columnLayoutDelegatingAction_ );
		viewMenu.add( sortDelegatingAction_ );
		viewMenu.add( filterDelegatingAction_ );
		viewMenu.addSeparator();
		
		viewMenu.add(createMenuItem("refresh", vrts.LocalizedConstants.MN_Refresh,  
						vrts.nbu.LocalizedConstants.URL_Gs_Refresh));
		
		
		menuBar.add(viewMenu);
		
		JVMenu helpMenu=new JVMenu(vrts.LocalizedConstants.MN_Help);
		helpMenu.add(createMenuItem("help-topics", vrts.LocalizedConstants.MN_Help_Topics, vrts.LocalizedConstants.URL_Gs_Help));
		menuBar.add(helpMenu); 
		
		JVMenu fileMenu = new JVMenu(vrts.LocalizedConstants.MN_File);
		fileMenu.add( printSetupMenuItem_ );
		fileMenu.add( printPreviewMenuItem_ );
		fileMenu.add( printMenuItem_ );
		menuBar.add(fileMenu);
		
		return menuBar;
    }
    
	/**
	 * Supplies the extra entries for the drive table's popup as an array of ten components,
	 * separators included. The entry at index 7 depends on dqtsLicense_, so this method runs after
	 * createMenuBar has set it; if it ran earlier the field would still be false and the diagnose
	 * item would be chosen.
	 */
	private JComponent[] getDrivePopupMenu()
	{
		JComponent popup[] = new JComponent[10];
		popup[0] = createMenuItem("new-drive", vrts.LocalizedConstants.MNe_New,
							vrts.nbu.admin.common.LocalizedConstants.URL_GFs_New);
		popup[1] = createMenuItem("change-drive", vrts.LocalizedConstants.MNe_Change,
							vrts.nbu.LocalizedConstants.URL_Gs_Change);
		popup[2] = createMenuItem("delete-drive", vrts.LocalizedConstants.MN_Delete,
							vrts.nbu.LocalizedConstants.URL_Gs_Delete);
		popup[3] = new JPopupMenu.Separator();
		popup[4] = createMenuItem("config-mh-drive", MMLocalizedConstants.MNe_Configure_Multihosted_Drive,
							vrts.nbu.admin.common.LocalizedConstants.URL_GFs_mhdrive);
		popup[5] = createMenuItem("analyze-config",
							MMLocalizedConstants.MNe_Analyze_Configuration,
							MMLocalizedConstants.URL_GFs_mmcrawler);
		JVMenu driveCleaningSubmenu=new JVMenu(LocalizedConstants.MN_Drive_Cleaning);
		driveCleaningSubmenu.setIcon(vrts.nbu.admin.common.LocalizedConstants.URL_GF_drive_cleaning);
		driveCleaningSubmenu.add(createMenuItem("drive-clean-new",
							LocalizedConstants.MN_Clean_Now,
							LocalizedConstants.URL_GFs_drive_clean_now));
		driveCleaningSubmenu.add(createMenuItem("drive-reset-mount", LocalizedConstants.MN_Reset_Mount_Time,
							LocalizedConstants.URL_GFs_drive_reset_mount_time));
		popup[6] = driveCleaningSubmenu;
        if ( dqtsLicense_ )
        {
            popup[7] = createMenuItem("dev-qual-tool", LocalizedConstants.MNe_Qualify,
                            LocalizedConstants.URL_GFs_device_qual_tool);
        }
        else
        {
            popup[7] = createMenuItem("dev-qual-diagnostic", LocalizedConstants.MNe_Diagnose,
                            LocalizedConstants.URL_GFs_device_qual_diagnostic);
        }
		popup[8] = new JPopupMenu.Separator();
		popup[9] = createMenuItem("refresh", vrts.LocalizedConstants.MN_Refresh,
							vrts.nbu.LocalizedConstants.URL_Gs_Refresh);
		
		return popup;
	}
    
    /**
     * Entries for the robot table popup. Through getActionObject, the change-robot command
     * resolves to the composite change action and delete-robot resolves to the delete-robot
     * action.
     */
    private JComponent[] getRobotPopupMenu()
    {
		JComponent popup[] = new JComponent[8];
		popup[0] = createMenuItem("new-robot", vrts.LocalizedConstants.MNe_New,
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_New);
		popup[1] = createMenuItem("change-robot", vrts.LocalizedConstants.MNe_Change,
				vrts.nbu.LocalizedConstants.URL_Gs_Change);
		popup[2] = createMenuItem("delete-robot", vrts.LocalizedConstants.MN_Delete,
				vrts.nbu.LocalizedConstants.URL_Gs_Delete);
		popup[3] = new JPopupMenu.Separator();
		popup[4] = createMenuItem("inventory-robot", vrts.nbu.admin.common.LocalizedConstants.MNe_Inventory_Robot,
				vrts.nbu.admin.common.LocalizedConstants.URL_GFs_robot_inventory);
		popup[5] = createMenuItem("analyze-config", MMLocalizedConstants.MNe_Analyze_Configuration,
				MMLocalizedConstants.URL_GFs_mmcrawler);
		popup[6] = new JPopupMenu.Separator();
		popup[7] = createMenuItem("refresh", vrts.LocalizedConstants.MN_Refresh,
				vrts.nbu.LocalizedConstants.URL_Gs_Refresh);
		
		return popup;
	
	}
    
	/**
	 * Entries for the host table popup. The synchronize and start-stop entries are the prebuilt
	 * fields rather than new items, so resetMenuAndToolbarWidgets can enable the synchronize entry
	 * only when a host is selected.
	 */
	private JComponent[] getHostPopupMenu()
	{
		JComponent popup[] = new JComponent[9];
		
		popup[0] = createMenuItem("add-device-host",
							vrts.nbu.admin.common.LocalizedConstants.MNe_Add_Device_Host,
							vrts.nbu.admin.common.LocalizedConstants.URL_GFs_ADD_DEVICE_HOST);
		
		popup[1] = createMenuItem("delete-device-host",
							vrts.nbu.admin.common.LocalizedConstants.MN_Remove_Device_Host,
							vrts.nbu.admin.common.LocalizedConstants.URL_GFs_REMOVE_DEVICE_HOST);
		
		popup[2] = createMenuItem("change-device-host",
							vrts.nbu.admin.common.LocalizedConstants.MNe_Change_Standalone_Volume_Host,
							LocalizedConstants.URL_GFs_Change_Standalone_VolDB);
		
		popup[3] = syncGlobalDBTablePopupItem_;
		
		popup[4] = stopRestartMMDDTablePopupItem_;
		
		popup[5] = new JPopupMenu.Separator();
		
		popup[6] = createMenuItem("analyze-config", 
						  MMLocalizedConstants.MNe_Analyze_Configuration,
						  MMLocalizedConstants.URL_GFs_mmcrawler);
		popup[7] = new JPopupMenu.Separator();
		popup[8] = createMenuItem("refresh", vrts.LocalizedConstants.MN_Refresh, 
								  vrts.nbu.LocalizedConstants.URL_Gs_Refresh);
		return popup;
	}
    
	
    /**
     * A separate robot popup stored in robotPopup_. It holds the same commands as the robot table
     * popup, but as a CommonPopupMenu.
     */
    private CommonPopupMenu createRobotPopup() {
      CommonPopupMenu popup = new CommonPopupMenu();
      popup.add( createMenuItem("new-robot", vrts.LocalizedConstants.MNe_New, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_New ));
      popup.add( createMenuItem("change-robot", vrts.LocalizedConstants.MNe_Change, vrts.nbu.LocalizedConstants.URL_Gs_Change ));
      popup.add( createMenuItem("delete-robot", vrts.LocalizedConstants.MN_Delete,  vrts.nbu.LocalizedConstants.URL_Gs_Delete ));
      popup.addSeparator();
      popup.add( createMenuItem("inventory-robot", vrts.nbu.admin.common.LocalizedConstants.MNe_Inventory_Robot,
		vrts.nbu.admin.common.LocalizedConstants.URL_GFs_robot_inventory ));
      popup.add( createMenuItem("analyze-config", MMLocalizedConstants.MNe_Analyze_Configuration, MMLocalizedConstants.URL_GFs_mmcrawler ));
      popup.addSeparator();
      popup.add( createMenuItem("refresh", vrts.LocalizedConstants.MN_Refresh,      vrts.nbu.LocalizedConstants.URL_Gs_Refresh ));
      return popup;
    }
    
    /**
     * Maps a command string to the action that carries it out, by exact string comparison. Several
     * strings share one action: change, change-drive and change-robot all give the composite
     * changeAction_, and both device qualification commands give devQualAction_. Strings not
     * listed, such as zoom-in, refresh or sync_global_db, return null; those commands have cases
     * in doAction instead.
     */
    public CommonAbstractAction getActionObject(String commandString)
    {
		if (commandString.equals("new")) 
			return newAction_;
		
		if (commandString.equals("new-robot")) 
			return newRobotAction_;
		
		if (commandString.equals("new-drive")) 
			return newDriveAction_;
		
		if (commandString.equals("new-mh-drive")) 
			return newMHDriveAction_;
		
		if (commandString.equals("change")) 
			return changeAction_;
		
		if (commandString.equals("change-drive")) 
			return changeAction_;
		
		if (commandString.equals("change-robot")) 
			return changeAction_;
		
		if (commandString.equals("delete"))        
			return deleteAction_;
		
		if (commandString.equals("delete-drive")) 
			return deleteDriveAction_;
		
		if (commandString.equals("delete-robot"))
			return deleteRobotAction_;
		
		if (commandString.equals("dev-qual-tool"))
			return devQualAction_;
		
		if (commandString.equals("dev-qual-diagnostic"))
			return devQualAction_;
		
		if (commandString.equals("inventory-robot"))
			return inventoryRobotAction_;
		
		if (commandString.equals("config-mh-drive"))
			return configMHDriveAction_;
		
		if (commandString.equals("add-device-host"))
			return addDeviceHostAction_;
		
		if (commandString.equals("change-device-host"))
			return changeHostAction_;

		if (commandString.equals("delete-device-host"))
			return removeDeviceHostAction_;

		if (commandString.equals("drive-clean-new"))
			return driveCleaningAction_;

		if (commandString.equals("drive-reset-mount"))
			return driveResetMountAction_;


		if (commandString.equals("start-stop-daemon"))
			return daemonAction_;
		
		if (commandString.equals("analyze-config"))
			return crawlAction_;
		
		
        return null;
    }
    
	/**
	 * Toggles the items that act only on the topology graph: printing, find, zoom, and expand or
	 * collapse all. Every call in this class passes false, from valueChanged, tab switches, tabbed
	 * pane focus, baseInfoSelected and deadNodeSelected.
	 */
	public void resetTopologyWidgets(boolean doFlag)
	{
		printSetupMenuItem_.setEnabled( doFlag );
		printPreviewMenuItem_.setEnabled( doFlag );
		printMenuItem_.setEnabled( doFlag );
		findMenuItem_.setEnabled( doFlag );
		zoomMenu.setEnabled( doFlag );
		collapseAllMenuItem_.setEnabled( doFlag );
		expandAllMenuItem_.setEnabled( doFlag );
	}

    /**
     * Recomputes the enabled state of the actions and prebuilt menu items from the current
     * selection. The work is skipped when a single object equal to the last one is selected again,
     * which sameSelection decides.
     */
    public void resetMenuAndToolbarWidgets(boolean doFlag ) 
    {
      BaseInfo selObject = null;
      BaseInfo[] selObjs = getCurrentSelections();
      

      if (selObjs != null && selObjs.length > 0)
      {
          selObject = selObjs[0];
      }

      // Leaving a multiple selection clears lastSelection_, so the next single selection always
      // fails the sameSelection check and the widgets are recomputed. Because sameSelection runs
      // only when multipleSelection_ is false, lastSelection_ is not updated while several objects
      // are selected.
      if (( selObjs != null ) && ( selObjs.length > 1 ))
          multipleSelection_ = true;
      else
      {
          if( multipleSelection_ )
          {
              multipleSelection_ = false;
              lastSelection_ = null;
          }
          else
              multipleSelection_ = false;
      }
      // Example: selecting drive A and then drive A again makes the second call find the same
      // class and an equal object, so nothing is changed. Selecting drive A and then robot B fails
      // the class check, so the widgets are recomputed.
      if( multipleSelection_ || !sameSelection( selObject ) )
      {
        setWaitCursor(true);
        // When isBackupExec() reports true, the create, change, delete, inventory, multihosted,
        // cleaning, crawl and device-host actions and items are disabled, and the method returns
        // at once without touching the synchronize or expand items.
        if (this.isBackupExec()) {
            newAction_.setEnabled(false);
            newRobotAction_.setEnabled(false);
            newDriveAction_.setEnabled(false);
            newMHDriveAction_.setEnabled(false);
            addDeviceHostAction_.setEnabled(false);
            addDeviceHostTreeHostPopupItem_.setEnabled(false);
            addDeviceHostTreeRobotPopupItem_.setEnabled(false);
            addDeviceHostTreeDrivePopupItem_.setEnabled(false);
            addDeviceHostTreeDefaultPopupItem_.setEnabled(false);
            removeDeviceHostTreePopupItem_.setEnabled(false);
            changeStandaloneVolumeHostTreePopupItem_.setEnabled(false);
            addDeviceHostMenuItem_.setEnabled(false);
            changeAction_.setEnabled(false);
            changeHostAction_.setEnabled(false);
            deleteAction_.setEnabled(false);
            deleteDriveAction_.setEnabled(false);
            deleteRobotAction_.setEnabled(false);
            inventoryRobotAction_.setEnabled(false);
            configMHDriveAction_.setEnabled(false);
            driveCleaningAction_.setEnabled(false);
            driveResetMountAction_.setEnabled(false);
            crawlAction_.setEnabled(false);
            return;
        }

        // The multihosted drive actions need two things. allowSSO must hold for both the host of
        // the selection (or the master, when nothing is selected) and the master, and the master
        // must also allow remote hosts.
        boolean allowMultiHosted = false, allowRemoteHosts = false;
        allowRemoteHosts = allowRemoteHosts( argumentSupplier_.getServerName() );
        if( selObject == null )
        {
            allowMultiHosted = allowSSO( getCurrentHostname(), argumentSupplier_.getServerName() );
            allowMultiHosted = allowMultiHosted && allowRemoteHosts;
        }
        else
        {
            allowMultiHosted = allowSSO( getCurrentHostname(), argumentSupplier_.getServerName() );
            allowMultiHosted = allowMultiHosted && allowRemoteHosts;
        }

        // Every device-host item depends only on whether the master allows remote hosts, not on
        // what is selected.
        if( allowRemoteHosts )
        {
            addDeviceHostAction_.setEnabled(true);
            addDeviceHostTreeHostPopupItem_.setEnabled(true);
            addDeviceHostTreeRobotPopupItem_.setEnabled(true);
            addDeviceHostTreeDrivePopupItem_.setEnabled(true);
            addDeviceHostTreeDefaultPopupItem_.setEnabled(true);
            removeDeviceHostTreePopupItem_.setEnabled(true);
            changeStandaloneVolumeHostTreePopupItem_.setEnabled(true);
            addDeviceHostMenuItem_.setEnabled(true);
        }
        else
        {
            addDeviceHostAction_.setEnabled(false);
            addDeviceHostTreeHostPopupItem_.setEnabled(false);
            addDeviceHostTreeRobotPopupItem_.setEnabled(false);
            addDeviceHostTreeDrivePopupItem_.setEnabled(false);
            addDeviceHostTreeDefaultPopupItem_.setEnabled(false);
            removeDeviceHostTreePopupItem_.setEnabled(false);
            changeStandaloneVolumeHostTreePopupItem_.setEnabled(false);
            addDeviceHostMenuItem_.setEnabled(false);
        }

        // With nothing selected, the specific creators and robot inventory stay available. The
        // generic new action, everything that needs a target, and the host-only items are
        // disabled.
        if( selObject == null )
        {
            newAction_.setEnabled(false);
            newRobotAction_.setEnabled(true);
            newDriveAction_.setEnabled(true);
            newMHDriveAction_.setEnabled(allowMultiHosted );
            changeAction_.setEnabled(false);
            changeHostAction_.setEnabled(false);
            deleteAction_.setEnabled(false);
            deleteDriveAction_.setEnabled(false);
            deleteRobotAction_.setEnabled(false);
            inventoryRobotAction_.setEnabled(true);
            configMHDriveAction_.setEnabled(allowMultiHosted);
            driveCleaningAction_.setEnabled(false);
            driveResetMountAction_.setEnabled(false);
            syncGlobalDBMenuItem_.setEnabled(false);
            syncGlobalDBTablePopupItem_.setEnabled(false);
            removeDeviceHostAction_.setEnabled(false);
            expandCollapseRobotMenuItem_.setEnabled(false);
        }
        else
        {
            // Only a host selection enables synchronizing the global database. Removing the host
            // or changing its standalone volume host also needs remote hosts to be allowed on the
            // master. Any other selection enables the generic new action instead.
            if (selObject instanceof HostInfo ) 
            {
                newAction_.setEnabled(false);
                syncGlobalDBMenuItem_.setEnabled(true);
                syncGlobalDBTablePopupItem_.setEnabled(true);

                if( allowRemoteHosts )
                {
                    removeDeviceHostAction_.setEnabled(true);
                    changeHostAction_.setEnabled(true);
                }
                else
                {
                    removeDeviceHostAction_.setEnabled(false);
                    changeHostAction_.setEnabled(false);
                }
            }
            else 
            {
                newAction_.setEnabled(true);
                syncGlobalDBMenuItem_.setEnabled(false);
                syncGlobalDBTablePopupItem_.setEnabled(false);
                changeHostAction_.setEnabled(false);
                removeDeviceHostAction_.setEnabled(false);
            }

            newRobotAction_.setEnabled(true);
            newDriveAction_.setEnabled(true);
            newMHDriveAction_.setEnabled(allowMultiHosted );

            // Change and delete are offered only when the selection came from a table; a tree or
            // topology selection disables them below. Change also requires a single selected row.
            if( hasFocus_ == TABLE )
            {
                if( multipleSelection_ )
                    changeAction_.setEnabled(false);
                else
                    changeAction_.setEnabled(true);

                deleteAction_.setEnabled(true);
                deleteDriveAction_.setEnabled(true);
                deleteRobotAction_.setEnabled(true);

                // With table focus all selected objects come from one table, and
                // getObjectsFromTable returns a DriveInfo array when the first object is a drive,
                // so each cast in the loop below holds.
                if (selObject instanceof DriveInfo ) 
                {
                    /*
                       cleaning is only offered when every selected drive
                       is in a robot whose type supports it
                    */
                    boolean buttonEnabled = true;
                    // The loop stops at the first drive that rules out cleaning. Example: with two
                    // drives selected and the first in a robot whose identifier is tlh, the first
                    // pass sets buttonEnabled to false and the loop ends; clean-now is disabled
                    // while reset-mount stays enabled. A drive with no robot, or an optical drive,
                    // rules it out the same way.
                    for( int x = 0; x < selObjs.length && buttonEnabled; x++ )  {
                        DriveInfo di = (DriveInfo) selObjs[x];
                        RobotInfo ri = di.getRobotInfo();
                        if (ri == null || di.isOptical() )
                            buttonEnabled = false;
                        else  {
                            String robotDriverName = ri.getRobotTypeIdentifier();
                            if( robotDriverName.equalsIgnoreCase("acs") ||
                                robotDriverName.equalsIgnoreCase("odl") ||
                                robotDriverName.equalsIgnoreCase("lmf") ||
                                robotDriverName.equalsIgnoreCase("rsm") ||
                                robotDriverName.equalsIgnoreCase("tlh") )
                                buttonEnabled = false;
                        }
                    }


                    driveCleaningAction_.setEnabled(buttonEnabled);
                    driveResetMountAction_.setEnabled(true);
                }
                else 
                {
                    driveCleaningAction_.setEnabled(false);
                    driveResetMountAction_.setEnabled(false);
                }
            }
            else 
            {
                changeAction_.setEnabled(false);
                deleteAction_.setEnabled(false);
                deleteDriveAction_.setEnabled(false);
                deleteRobotAction_.setEnabled(false);
            }
            // A host selection overrides the table case above. The generic change and delete
            // actions are disabled even when a single host row is selected, while the drive and
            // robot delete actions keep the state set above.
            if (selObject instanceof HostInfo) 
            {
                changeAction_.setEnabled(false);
                deleteAction_.setEnabled(false);
            }

            // Expanding or collapsing is offered only when the selection is a robot.
            if (selObject instanceof RobotInfo)
                expandCollapseRobotMenuItem_.setEnabled(true);
            else
                expandCollapseRobotMenuItem_.setEnabled(false);

            inventoryRobotAction_.setEnabled(true);
            configMHDriveAction_.setEnabled(allowMultiHosted);
        }
        setWaitCursor(false);
      }
    }

    /**
     * Reports whether selObject has the same class as the previous selection and equals it, then
     * records what selObject's clone method returns, or null. Recording happens on every call, so
     * each call compares against the object passed on the call before. A null selection never
     * counts as the same.
     */
    private boolean sameSelection( BaseInfo selObject )
    {
        boolean sameSel = false;
        if ((selObject != null ) && (lastSelection_ != null ) &&
            (selObject.getClass().equals(lastSelection_.getClass()))
            && selObject.equals(lastSelection_ ))
            sameSel = true;

        if( selObject != null )
            lastSelection_ = (BaseInfo)selObject.clone();
        else
            lastSelection_ = null;

        return sameSel;
    }

	  /**
	   * True only when the cached external attributes allow multihosted drives on both requesthost
	   * and master. The master is looked up only after requesthost passes. Missing attributes or
	   * an EmptyCacheException give false, so an empty cache disables the multihosted actions.
	   */
	  private boolean allowSSO(String requesthost, String master )
      {
		boolean allowSSO = false;

		try
		{
			// Is SSO allowed on requesthost?
			ExternalAttributes requestExtAttrs = getExternalAttributes( requesthost );
			if( requestExtAttrs != null &&
				requestExtAttrs.allowMHDrives )
			{
				// Now inspect master.
				ExternalAttributes masterExtAttrs = getExternalAttributes( master );
				if( masterExtAttrs != null &&
					masterExtAttrs.allowMHDrives )
					allowSSO = true;
			}
		}
		catch( EmptyCacheException ece )
        {
		}

		return allowSSO;
    }
    
	/**
	 * True only when the master's cached attributes allow remote hosts; null attributes or an
	 * empty cache give false. Both getTopology and resetMenuAndToolbarWidgets pass the server name
	 * from argumentSupplier_.
	 */
	private boolean allowRemoteHosts( String master )
	{
		  boolean allowRemoteHosts = false;

		  try
		  {
				// Are remote hosts allowed on master?
				ExternalAttributes masterExtAttrs = getExternalAttributes( master );
				if( masterExtAttrs != null &&
				masterExtAttrs.allowRemoteHosts )
				allowRemoteHosts = true;
		  }
		  catch( EmptyCacheException ece )
		  {
		  }

		  return allowRemoteHosts;
	}    
    
	/**
	 * Returns name of host associated with the current selection.
	 * If nothing is selected, returns the master server's name.
	 */
	private String getCurrentHostname()
	{
		String host = null;
	
		BaseInfo bi = getCurrentSelection();
	
		if( bi != null )
		{
			// Every selection that is not a HostInfo is treated as a GlobalDeviceInfo, so the
			// selection must be one of the two, and its device hostname is used.
			if( bi instanceof HostInfo )
			host = ((HostInfo)bi).getHostname();
			else
			host = ((GlobalDeviceInfo)bi).getDeviceHostname();
		}
		else
			host = hostAgent_.getMasterServerName();
	
		return host;
	}
	
    /**
     * Both methods return the selection of whichever view hasFocus_ names. The single form returns
     * the first object, or null.
     */
    public Object[] getSelectedObjects()
    {
		return getCurrentSelections();
    }
		
    public Object getSelectedObject()
    {
		return getCurrentSelection();
    }
		
	
	  /**
	   * Handles commands that act on the view rather than through an action object. Most cases
	   * delegate straight to topology_, which the constructor has already created through
	   * getTopology. Unknown commands only produce a debug message.
	   */
	  public void doAction(String cmdStr) 
	  {
		  if( cmdStr.equals("help") ) 
		  {
			  showHelp();
		  }
		  else if( cmdStr.equals("help-topics") )
		  {
			  showHelp();
		  }
		  else if( cmdStr.equals("zoom-in") ) 
		  {
			  topology_.zoomIn();
		  }
		  else if( cmdStr.equals("zoom-out") )
		  {
			  topology_.zoomOut();
		  }
		  else if( cmdStr.equals("fit-to-window") )
		  {
			  topology_.fitInWindow();
		  }	
		  else if( cmdStr.equals("display-overview") )
		  {
			  topology_.createOverviewWindow();
		  }
		  else if( cmdStr.equals("find") )
		  {
			  topology_.showFindDialog();
		  }
		  else if( cmdStr.equals("refresh") )
		  {
			  refresh();
		  }
		  else if( cmdStr.equals("sync_global_db") )
		  {
			  syncGlobalDB();
		  }
		  else if( cmdStr.equals("expand-collapse-robot") )
		  {
			  topology_.getSelectState().expandCollapseRobot();
		  }
		  else if( cmdStr.equals( "expand-all-robots") )
		  {
			  topology_.expandAllRobots();
		  }
		  else if( cmdStr.equals( "collapse-all-robots") )
		  {
			  topology_.collapseAllRobots();
		  }
		  else if( cmdStr.equals( vrts.nbu.admin.common.LocalizedConstants.MN_PRINT ) )
		  {
			  // The print commands and MN_FIND are matched against the localized label constants,
			  // because their menu items were created with those labels as command strings.
			  topology_.onPrintGraph();
		  }
		  else if( cmdStr.equals( vrts.nbu.admin.common.LocalizedConstants.MN_PRINT_SETUP ) )
		  {
			  topology_.onPrintSetup();
		  }
		  else if( cmdStr.equals( vrts.nbu.admin.common.LocalizedConstants.MN_PRINT_PREVIEW ) )
		  {
			  topology_.onPrintPreview();
		  }
		  else if( cmdStr.equals( vrts.nbu.admin.common.LocalizedConstants.MN_FIND) )
		  {
			  topology_.showFindDialog();
		  }
		  else
		  {
			  debugPrint( "\nDeviceMgmt, nothing definded for cmd: " + cmdStr );
		  }
	  }

    /**
     * Rebuilds the tables and the topology graph from the global info. flags chooses which tables
     * are rebuilt, fullRefresh also clears every filter, and flushCache is passed to
     * getGlobalInfo. If no global info is available the method returns before touching the tables
     * or the graph, and viewInitialized_ keeps its value.
     */
    public void refreshDisplay(BitSet flags, boolean fullRefresh, boolean flushCache)
    {

      // A full refresh fires a select_node property change with null values to the argument
      // supplier, drops both the tree or topology filter and standalone-drive mode, and returns
      // focus to TREE. The filter methods below then take their show-everything branches.
      if (fullRefresh)  {
        argumentSupplier_.propertyChange(new PropertyChangeEvent(uiObject_,
            "select_node", null, null));
        filterInfo_ = null;
        filterDrives_ = false;
        hasFocus_ = TREE;
      }

      // refresh passes true here so the cache is reloaded; deadNodeSelected and complete call
      // getGlobalInfo with false and use what is cached.
      GlobalInfo dInfo = getGlobalInfo( flushCache );
      if( dInfo == null )
        return;

      // bit 1 refreshes everything; bits 2, 3 and 5 refresh drives, robots and hosts
      if( flags.get(1) ||
          flags.get(2) )
        filterDrives(dInfo);

      if( flags.get(1) ||
          flags.get(3) )
      {
        filterRobots(dInfo);
        if (robotUIObject_ != null)
          robotUIObject_.updateChildren();
      }

      if( flags.get(1) ||
          flags.get(5) )
      {
        filterHosts(dInfo);
        if (hostUIObject_ != null)
          hostUIObject_.updateChildren();
      }
      
      // The graph is given the whole global info on every call, whichever flags were set, and is
      // laid out again.
      topology_.setObjects(new GlobalInfo[] { dInfo });
      topology_.layoutGraph( 0 );
      // fitInWindow is queued with invokeLater, so it runs after the events already waiting on the
      // event thread rather than inside this call.
      SwingUtilities.invokeLater( new Runnable()
      {
          public void run()
          {
            topology_.fitInWindow();
          }
      });
      // From here on DMChangeListener reacts to tab switches.
      viewInitialized_ = true;
    }

    /**
     * Synchronizes the global device database for the selected host and then refreshes everything.
     * The cast assumes a HostInfo is selected, which is the only case in which
     * resetMenuAndToolbarWidgets enables the synchronize items.
     */
    private void syncGlobalDB()
    {
      setWaitCursor( true );
	  HostInfo hi = (HostInfo)getCurrentSelection();
	  ServerPacket sp = hostAgent_.synchronizeGlobalDatabase( hi );
	  int errNo = sp.getStatusCode();
	  // A nonzero status code is reported with the host name and the server's messages. The
	  // refresh runs in both cases.
	  if( errNo != 0 )
		  displayMMErrorMessage( hi.getHostname(), errNo, sp.getMessages() );
	  refresh();
      setWaitCursor( false );
    }
    
    private void refresh()
    {
      refresh( false );
    }
    
    /**
     * Refreshes all three tables and the graph with the cache flushed, because bit 1 of the mask
     * selects every table in refreshDisplay. With resetView true it also clears the filters, which
     * complete asks for after an operation that needs it.
     */
    private void refresh( boolean resetView )
    {
      BitSet mask = new BitSet(10);
      mask.set(1);
      refreshDisplay(mask, resetView, true);
    }
    
    /**
     * Tabs are inserted at the fixed indices 0, 1 and 2 for drives, robots and hosts.
     * DMChangeListener updates the widgets on tab switches, and the focus listener disables the
     * topology-only items when the tables gain focus.
     */
    private CommonTabbedPane getTabbedPane() {
		CommonTabbedPane tabbedPane = new CommonTabbedPane();
		
		tabbedPane.insertTab(vrts.nbu.admin.LocalizedConstants.LB_Drives,
					driveInfoJVTablePane_, "drive actions", 0);
		tabbedPane.insertTab(vrts.nbu.admin.LocalizedConstants.LB_Robots,
								 robotInfoJVTablePane_, "robot actions", 1);
		tabbedPane.insertTab(vrts.nbu.admin.LocalizedConstants.LB_Hosts,
								 hostInfoJVTablePane_,"host actions", 2);
		
		tabbedPane.addChangeListener( new DMChangeListener() );
		tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
		tabbedPane.addFocusListener(this);
		
		tabbedPane.setPreferredSize(new Dimension(0,0));
		return tabbedPane;
    }
    
  	/**
  	 * Creates the Topology on the first call only, registering this object as its selection
  	 * listener and giving it the master's remote-host setting, then returns its display panel.
  	 * Later calls return the panel of the same graph.
  	 */
  	private JPanel getTopology() {
  		if( topology_ == null ) {
  			topology_ = new Topology(this);
  			topology_.setBaseInfoListener(this);
  			topology_.setAllowRemoteHosts( 
				allowRemoteHosts( argumentSupplier_.getServerName() ) 
				);
  			topology_.layoutGraph(0);
		}
		return topology_.getDisplayPanel();
	}
    
	/**
	 * Reacts to switching tabs. Once the first refresh has run, the widgets are recomputed for the
	 * new tab's selection, which getCurrentSelections reads by tab index when the focus is TABLE.
	 */
	private class DMChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) {
			if( viewInitialized_ ) {
				resetMenuAndToolbarWidgets(false);
				resetTopologyWidgets(false);
			}
		}
	}
	
	/**
	 * Runs when the tabbed pane gains focus. Only the topology-only items are disabled; the focus
	 * value used for selections stays as it is.
	 */
	public void focusGained(FocusEvent e) {
		resetTopologyWidgets(false);
	}

	public void focusLost(FocusEvent e) {
	}
	
	public void showHelp() {
        setWaitCursor(true);
        int help_id = 2;
        if (MOM.isBS()) 
          help_id = 0;	
        Util.showHelpTopic(help_id, "MMMainHelp", true);
		setWaitCursor(false);
	}

    public void setRobotUIObject(UIObject uiObj) {
      robotUIObject_ = uiObj;
    }

    public void setHostUIObject(UIObject uiObj) {
        hostUIObject_ = uiObj;
    }

    /**
     * Returns the first element of getCurrentSelections, or null when nothing is selected.
     */
    private BaseInfo getCurrentSelection() {
		BaseInfo selObject=null;
    	BaseInfo selObjs[] = getCurrentSelections();
    	if (selObjs != null && selObjs.length > 0) {
    	    selObject = selObjs[0];
		}
		return selObject;
    }

    /**
     * Reads the selection of the view that hasFocus_ names and never returns null: an empty
     * selection yields an empty array. It is synchronized on this object, like the filter methods
     * that call it while building their tables.
     */
    private synchronized BaseInfo[] getCurrentSelections() {
		BaseInfo[] infos=null;
		Object[] selObjects=null;
		
    	switch( hasFocus_ ) {
			case TREE:
				BaseInfo selObject=(BaseInfo)getSelectedTreeObject();
				if (selObject == null)
					infos = new BaseInfo[0];
				else {
					infos = new BaseInfo[1];
					infos[0] = selObject; 
				}
				break;
			case TOPOLOGY:
				// The graph's selection counts as empty when its array is empty or its first
				// element is null. Otherwise every element is cast to BaseInfo.
				selObjects = (Object[])topology_.getSelectedObjects();
				if (selObjects.length > 0 && selObjects[0] != null) {
					infos = new BaseInfo[selObjects.length];
					for (int i=0; i<selObjects.length ; i++) {
						infos[i] = (BaseInfo)selObjects[i];
					}
				}
				else {
					infos = new BaseInfo[0];
				}
				break;
			case TABLE:
				// The table is chosen by tab index, and any index other than 0 or 1 reads the host
				// table.
				int currentIndex = tabbedPane_.getSelectedIndex();
				if( currentIndex == 0 )  {	//drive table
					infos = getObjectsFromTable(driveInfoJVTable_, driveInfoModel_ );
				}
				else if( currentIndex == 1 )  {	//robot table
					infos = getObjectsFromTable(robotInfoJVTable_, robotInfoModel_ );
				}
				else {	//host table
					infos = getObjectsFromTable(hostInfoJVTable_, hostInfoModel_ );
				}
				// getObjectsFromTable returns null when the first model object is none of the
				// three types, and an empty array replaces it.
				if (infos == null)
				{
					infos = new BaseInfo[0];
				}
				break;
		}
		return infos;
	}

    /*
       get an array of selected object
    */
	private BaseInfo[] getObjectsFromTable( JVTable table, BaseInfo[] allObjects )  {
		BaseInfo[] selectedObjects = null;
		// The rows are data model rows, which index the array that was given to the table model.
		// The type of the first model object decides the element type of the result, so callers
		// can later cast the array to DriveInfo[], RobotInfo[] or HostInfo[]. Example: rows {0, 2}
		// over a three-drive model give a two-element DriveInfo array holding the first and third
		// drives.
		int[] rows = table.getSelectedDataModelRows();
		if (rows.length > 0) {
		    if (allObjects[0] instanceof DriveInfo) {
				selectedObjects = new DriveInfo[rows.length];
				for (int i=0 ; i< rows.length ; i ++) {
					selectedObjects[i] = (DriveInfo)allObjects[rows[i]];
				}
			}
			else if (allObjects[0] instanceof RobotInfo) {
				selectedObjects = new RobotInfo[rows.length];
				for (int i=0 ; i< rows.length ; i ++) {
					selectedObjects[i] = (RobotInfo)allObjects[rows[i]];
				}
			}
			else if (allObjects[0] instanceof HostInfo) {
				selectedObjects = new HostInfo[rows.length];
				for (int i=0 ; i< rows.length ; i ++) {
					selectedObjects[i] = (HostInfo)allObjects[rows[i]];
				}
			}
		}
		else {
			selectedObjects = new BaseInfo[0];
		}
		return selectedObjects;
	}
	
	/*----------------------------------------------------*/
	/*                    ListSelectionListener interface */
	/*----------------------------------------------------*/
    public void valueChanged( ListSelectionEvent e )
    {
        // Any selection change in any of the three tables, including one made by clearing or
        // restoring rows in code, moves the focus to TABLE before the widgets are recomputed.
        hasFocus_ = TABLE;

        resetMenuAndToolbarWidgets( true );
        resetTopologyWidgets(false);
        // A table selection can also start loading the details of the selected host, or of the
        // device's host.
        checkForHostComplete( getCurrentSelection() );
    }
     
	/*----------------------------------------------------*/
	/*                    BaseInfoSelectionListener interface */
	/*----------------------------------------------------*/
    public synchronized void baseInfoSelected( BaseInfoSelectionEvent e )
    {
        // A tree or topology pick re-enables the robot tab that deadNodeSelected may have
        // disabled, sets the new filter and leaves standalone-drive mode.
        tabbedPane_.setEnabledAt( 1, true );
        filterInfo_ = e.getBaseInfo();
        filterDrives_ = false;

        // A BaseWrapper source means the pick came from the tree, and the graph is told to select
        // the same object. Any other source is the graph itself.
        if (e.getSource() instanceof BaseWrapper) {
            hasFocus_ = TREE;
            topology_.baseInfoSelected(new BaseInfoSelectionEvent(e.getSource(), filterInfo_));
        } else {
            // Switching to TOPOLOGY from another view clears lastSelection_, so the first graph
            // pick always recomputes the widgets.
            if( hasFocus_ != TOPOLOGY  )
                lastSelection_ = null;
            hasFocus_ = TOPOLOGY ;
        }

        // Clearing a table's rows calls valueChanged, which sets TABLE; the focus set above is kept.
        int focus = hasFocus_;
        driveInfoJVTable_.setSelectedDataModelRows( new int[0] );
        robotInfoJVTable_.setSelectedDataModelRows( new int[0] );
        hostInfoJVTable_.setSelectedDataModelRows( new int[0] );
        hasFocus_ = focus;
        // With filterDrives_ now false and filterInfo_ set, each filter method takes its filter
        // branch, which reads the current selection rather than the global info, so null is
        // passed. If the event carries no object, the show-everything branches have no global info
        // and change only the table titles. Hosts, robots and drives are rebuilt in that order.
        filterHosts( (GlobalInfo)null );
        filterRobots( (GlobalInfo)null );
        filterDrives( (GlobalInfo)null );

        resetMenuAndToolbarWidgets( true );
        resetTopologyWidgets( false );
        checkForHostComplete( filterInfo_ );
    }

    /**
     * Starts a HostAgentThread for the host behind info when its details are not complete. A
     * HostInfo is used directly, and a GlobalDeviceInfo is resolved through its device hostname;
     * any other object, or null, does nothing.
     */
    private void checkForHostComplete( BaseInfo info )
    {
        HostInfo hi = null;
        if( info instanceof HostInfo )
            hi = (HostInfo)info;
        else if( (info instanceof GlobalDeviceInfo) )
                hi = getHostInfo( ((GlobalDeviceInfo)info).getDeviceHostname(), false );

        if( hi != null && !hi.isInfoComplete() )
        {
            synchronized( hatThreads_ )
            {
                // The check and the put happen under one lock on hatThreads_, so two selections of
                // the same host cannot both start a thread. The entry is removed only later, by
                // complete.
                if( hatThreads_.get( hi.getHostname() ) == null )
                {
                    HostAgentThread hat = new HostAgentThread( this, this, 1, hi, false );
                    hatThreads_.put( hi.getHostname(), hat );
                    hat.start();
                }
            }
        }
    }

    /**
     * Clears every selection and the filter, then rebuilds the tables from the cached global info.
     * With drives true the robot tab is disabled and filterDrives_ makes the tables show
     * standalone drives and their hosts; with false every table shows everything. If nothing is
     * cached, the method returns after the clearing and leaves the tables' data unchanged.
     */
    public synchronized void deadNodeSelected( boolean drives )
    {
        if( drives )
            tabbedPane_.setEnabledAt( 1, false );
        else
            tabbedPane_.setEnabledAt( 1, true );

        topology_.clearSelection();
        driveInfoJVTable_.setSelectedDataModelRows( new int[0] );
        robotInfoJVTable_.setSelectedDataModelRows( new int[0] );
        hostInfoJVTable_.setSelectedDataModelRows( new int[0] );
        filterInfo_ = null;
        filterDrives_ = drives;

        GlobalInfo dInfo = getGlobalInfo( false );
        if( dInfo == null )
            return;

        filterHosts( dInfo );
        filterRobots( dInfo );
        filterDrives( dInfo );
            
        resetMenuAndToolbarWidgets( true );
        resetTopologyWidgets( false );
    }

    /**
     * Returns the transferable of the table on the visible tab, or null when no tab index from 0
     * to 2 is selected.
     */
    public Transferable getTransferable()
    {
        if( tabbedPane_.getSelectedIndex() == 0 )
            return driveInfoJVTable_.getTransferable();
        else if( tabbedPane_.getSelectedIndex() == 1 )
            return robotInfoJVTable_.getTransferable();
	else if( tabbedPane_.getSelectedIndex() == 2 )
            return hostInfoJVTable_.getTransferable();
	else
            return null;
    }

    /**
     * Replaces a table model's data while keeping the selection: the selected row objects are
     * saved in a map before setData and selected again afterwards. A null array becomes an empty
     * array of the model's element type, which empties the table without restoring any selection.
     */
    private void updateTable( JVTable table, BaseInfoTableModel model, BaseInfo[] info )
    {
        if( info == null )
        {
            if( model instanceof HostInfoTableModel )
                ((HostInfoTableModel)model).setData( new HostInfo[0] );
            else if( model instanceof DriveInfoTableModel )
                ((DriveInfoTableModel)model).setData( new DriveInfo[0] );
            else if( model instanceof RobotInfoTableModel )
                ((RobotInfoTableModel)model).setData( new RobotInfo[0] );
        }
        else
        {
            HashMap selected = table.getSelectedRowObjectHash();
            if( model instanceof HostInfoTableModel )
                ((HostInfoTableModel)model).setData( (HostInfo[])info );
            else if( model instanceof DriveInfoTableModel )
                ((DriveInfoTableModel)model).setData( (DriveInfo[])info );
            else if( model instanceof RobotInfoTableModel )
                ((RobotInfoTableModel)model).setData( (RobotInfo[])info );

            table.setSelectedRowsFromHash( selected );
        }
    }

    /**
     * Fills the host table in one of three modes and sets its title from sb. In standalone-drive
     * mode it collects the device hosts of the standalone drives, with no filter it shows every
     * host in dInfo, and with a filter it derives hosts from the current selections. Those
     * selections must match the type of filterInfo_, because each branch casts them to it.
     */
    private synchronized void filterHosts(GlobalInfo dInfo) {
        StringBuffer sb = new StringBuffer( 80 );
        // if filter selected, then add appropriate hosts
        if( filterDrives_ )  {
            // Each standalone drive contributes its own device host, and a multihosted drive also
            // adds the hosts of every drive in its list. All of them are added through
            // VectorSorter.addSortedElement rather than appended.
            Vector v = new Vector(10);
            DriveInfo[] drives = dInfo.getStandaloneDriveInfo();
            sb.append( LocalizedConstants.LBc_Hosts );

            for( int x = 0; x < drives.length; x++ ) {
                DriveInfo di = drives[x];
                VectorSorter.addSortedElement(v, di.getDeviceHostInfo(),true,false);
                if (di.isMultihosted()) {
                    DriveInfo[] mhDrives = di.getDriveInfoList();
                    for( int y = 0; y < mhDrives.length; y++) {
                        VectorSorter.addSortedElement(v,
                            mhDrives[y].getDeviceHostInfo(),true,false);
                    }
                }
            }

            hostInfoModel_ = new HostInfo[v.size()];
            v.copyInto( hostInfoModel_ );
            updateTable(hostInfoJVTable_, hostTableModel_, hostInfoModel_);
        }
        // if no filter in place, show all hosts
        else if( filterInfo_ == null ) {
            // dInfo is null when this is called from baseInfoSelected, so in that case this branch
            // changes only the title.
            if( dInfo != null ) {
                hostInfoModel_ = dInfo.getHostInfo();
                updateTable(hostInfoJVTable_, hostTableModel_, hostInfoModel_);
            }
            sb.append( LocalizedConstants.LB_All_Hosts );
        }
        // if a filter is selected use it to filter
        else {
            BaseInfo[] selObjs = (BaseInfo[])getCurrentSelections();
            Vector v = new Vector(10);

            // With focus on a table the current selections are table rows, so refiltering here
            // would rebuild the tables from their own selected rows. Returning leaves the tables
            // and the title as they are.
            if( hasFocus_ == TABLE )
                return;

            if( filterInfo_ instanceof HostInfo ) {
                sb.append( LocalizedConstants.LBc_Hosts );
                for( int x = 0; x < selObjs.length; x++ )  {
                    v.add( (HostInfo)selObjs[x] );
                    sb.append( " " + ((HostInfo)selObjs[x]).getHostname());
                }
                hostInfoModel_ = new HostInfo[v.size()];
                v.copyInto( hostInfoModel_ );
                updateTable(hostInfoJVTable_, hostTableModel_, hostInfoModel_);
            }
            else if( filterInfo_ instanceof RobotInfo ) {
                sb.append( LocalizedConstants.LBc_Host_List_for_Robots );

                // Example: one selected robot whose list holds two other robots gives the device
                // hosts of all three, added through VectorSorter. The title lists only the
                // selected robot's display name.
                for( int x = 0; x < selObjs.length; x++ )  {
                    RobotInfo ri = (RobotInfo)selObjs[x];
                    VectorSorter.addSortedElement(v, ri.getDeviceHostInfo(),true,false);
                    sb.append( " " + ri.getPrimaryViewDisplayName() );
                    RobotInfo[] robotInfo = ri.getRobotInfoList();
                    for( int y = 0; y < robotInfo.length; y++ )
                        VectorSorter.addSortedElement(v, robotInfo[y].getDeviceHostInfo(),true,false);
                }

                hostInfoModel_ = new HostInfo[v.size()];
                v.copyInto( hostInfoModel_ );
                updateTable(hostInfoJVTable_, hostTableModel_, hostInfoModel_);

            }
            else if( filterInfo_ instanceof DriveInfo )  {
                sb.append( LocalizedConstants.LBc_Host_List_for_Drives );
                for( int x = 0; x < selObjs.length; x++ )  {
                    DriveInfo di = (DriveInfo)selObjs[x];

                    VectorSorter.addSortedElement(v, di.getDeviceHostInfo(),true,false);
                    sb.append( " " + di.getDeviceName());
                    DriveInfo[] drives = di.getDriveInfoList();
                    for( int y = 0; y < drives.length; y++ )
                        VectorSorter.addSortedElement(v, drives[y].getDeviceHostInfo(),true,false);
                }

                hostInfoModel_ = new HostInfo[v.size()];
                v.copyInto( hostInfoModel_ );
                updateTable(hostInfoJVTable_, hostTableModel_, hostInfoModel_);
            }
        }

        hostInfoJVTablePane_.setTableTitleText( sb.toString() );
    }

    /**
     * Uses the same three modes as filterHosts, but for robots. Standalone-drive mode empties the
     * table by passing null to updateTable. In the filter branch, a host filter takes every robot
     * of each selected host, a robot filter keeps each selected robot plus its robot list, and a
     * drive filter takes each drive's robot and that robot's list, skipping drives with no robot.
     */
    private synchronized void filterRobots(GlobalInfo dInfo) {
        StringBuffer sb = new StringBuffer( 80 );
        if( filterDrives_ ) {
            robotInfoModel_ = null;
            updateTable(robotInfoJVTable_, robotTableModel_, robotInfoModel_);
            sb.append( vrts.nbu.admin.LocalizedConstants.LB_Robots );
        }
        // if no filter in place, show all robots
        else if( filterInfo_ == null ) {
            if( dInfo != null ) {
                robotInfoModel_ = dInfo.getRobotInfo();
                updateTable(robotInfoJVTable_, robotTableModel_, robotInfoModel_);
            }
            sb.append( vrts.nbu.admin.common.LocalizedConstants.LB_All_Robots );
        }
        // if a filter is selected use it to filter
        else {
            BaseInfo[] selObjs = (BaseInfo[])getCurrentSelections();
            Vector v = new Vector(10);

            if( hasFocus_ == TABLE ) 
                return;

            if( filterInfo_ instanceof HostInfo ) {
                sb.append( LocalizedConstants.LBc_Robot_List_for_Hosts );

                for( int x = 0; x < selObjs.length; x++ )  {
                    RobotInfo[] robotInfo = ((HostInfo)selObjs[x]).getRobotInfo();

                    sb.append( " " + ((HostInfo)selObjs[x]).getHostname() );
                    for( int y = 0; y < robotInfo.length; y++ )
                        v.add( robotInfo[y] );
                }
                // An empty result is stored as null, which updateTable turns into an empty robot
                // array.
                if( v.size() > 0 ) {
                    robotInfoModel_ = new RobotInfo[v.size()];
                    v.copyInto( robotInfoModel_ );
                    updateTable(robotInfoJVTable_, robotTableModel_, robotInfoModel_);
                } 
                else  {
                    robotInfoModel_ = null;
                    updateTable(robotInfoJVTable_, robotTableModel_, robotInfoModel_);
                }
            }
            else if( filterInfo_ instanceof RobotInfo )  {
                sb.append( LocalizedConstants.LBc_Robot_s );

                for( int x = 0; x < selObjs.length; x++ )  {
                    RobotInfo ri = (RobotInfo)selObjs[x];
                    v.add( ri);
                    sb.append( " " + ri.getPrimaryViewDisplayName() );

                    RobotInfo[] robotInfo = ri.getRobotInfoList();
                    for( int y = 0; y < robotInfo.length; y++ )
                        v.add( robotInfo[y] );
                }

                robotInfoModel_ = new RobotInfo[v.size()];
                v.copyInto( robotInfoModel_ );
                updateTable(robotInfoJVTable_, robotTableModel_, robotInfoModel_);
            }
            else if( filterInfo_ instanceof DriveInfo )  {
                sb.append( LocalizedConstants.LBc_Robot_List_for_Drives );
                RobotInfo ri=null;

                for( int x = 0; x < selObjs.length; x++ )  {
                    ri = ((DriveInfo)selObjs[x]).getRobotInfo();
                    sb.append( " " + ((DriveInfo)selObjs[x]).getDeviceName() );

                    if( ri != null )  {
                        VectorSorter.addSortedElement(v, ri, true, false);
                        RobotInfo[] robotInfo = ri.getRobotInfoList();

                        for( int y = 0; y < robotInfo.length; y++ )
                            VectorSorter.addSortedElement( v, robotInfo[y], true, false );
                    }
                }

                if( v.size() > 0 )  {
                    robotInfoModel_ = new RobotInfo[v.size()];
                    v.copyInto( robotInfoModel_ );
                    updateTable(robotInfoJVTable_, robotTableModel_, robotInfoModel_);
                } 
                else  {
                    robotInfoModel_ = null;
                    updateTable(robotInfoJVTable_, robotTableModel_, robotInfoModel_);
                }
            }
        }

        robotInfoJVTablePane_.setTableTitleText( sb.toString() );
    }

    /**
     * Uses the same three modes again: standalone drives in standalone-drive mode, every drive
     * with no filter, or drives derived from the current selections. A host filter takes all
     * drives of each selected host, a robot filter takes each robot's expanded drive info, and a
     * drive filter takes each selected drive plus its drive list.
     */
    private synchronized void filterDrives(GlobalInfo dInfo)
    {
        // if filter selected, then apply that filter
        StringBuffer sb = new StringBuffer( 80 );
        if( filterDrives_ ) {
            sb.append( LocalizedConstants.LB_Standalone_Drives );

            // dInfo is never null here, because baseInfoSelected, the only caller that passes
            // null, clears filterDrives_ first.
            driveInfoModel_ = dInfo.getStandaloneDriveInfo();
            updateTable(driveInfoJVTable_, driveTableModel_, driveInfoModel_);
        }
        else if( (filterInfo_ == null)) {
            sb.append( LocalizedConstants.LB_All_Drives );
            if( dInfo != null )  {
                driveInfoModel_ = dInfo.getAllDriveInfo();
                updateTable(driveInfoJVTable_, driveTableModel_, driveInfoModel_);
            }
        }
        // if a filter is selected use it to filter
        else {
            BaseInfo[] selObjs = (BaseInfo[])getCurrentSelections();
            Vector v = new Vector(10);

            if (hasFocus_ == TABLE ) return;

            if (filterInfo_ instanceof HostInfo ) {
                sb.append( LocalizedConstants.LBc_Drive_List_for_Hosts );

                // Example: two selected hosts with two and three drives give a five-drive table,
                // and the title lists both host names after the label.
                for (int x = 0;x < selObjs.length;x++)  {
                    DriveInfo[] drives = ((HostInfo)selObjs[x]).getAllDriveInfo();
                    sb.append(" " + ((HostInfo)selObjs[x]).getHostname());

                    for( int y = 0; y < drives.length; y++ )
                        v.add(drives[y]);
                }

                if( v.size() > 0 ) {
                    driveInfoModel_ = new DriveInfo[v.size()];
                    v.copyInto( driveInfoModel_ );
                    updateTable(driveInfoJVTable_, driveTableModel_, driveInfoModel_);
                }
                else  {
                    driveInfoModel_ = null;
                    updateTable(driveInfoJVTable_, driveTableModel_, driveInfoModel_);
                }

                driveInfoJVTablePane_.setTableTitleText(
                    Util.format( LocalizedConstants.LBc_Drives_By_Host,
                            ((HostInfo)filterInfo_).getHostname() ) );
            }
            else if( filterInfo_ instanceof RobotInfo )  {
                sb.append( LocalizedConstants.LBc_Drive_List_for_Robots );
                for ( int x = 0; x < selObjs.length; x++ )  {
                    RobotInfo ri = (RobotInfo)selObjs[x];

                    DriveInfo[] expandedDrives = ri.getExpandedDriveInfo();
                    sb.append( " " + ri.getPrimaryViewDisplayName() );

                    for( int y = 0; y < expandedDrives.length; y++ )
                        v.add( expandedDrives[y] );
                }

                if( v.size() > 0 )  {
                    driveInfoModel_ = new DriveInfo[v.size()];
                    v.copyInto( driveInfoModel_ );
                    updateTable(driveInfoJVTable_, driveTableModel_, driveInfoModel_);
                }
                else   {
                    driveInfoModel_ = null;
                    updateTable(driveInfoJVTable_, driveTableModel_, driveInfoModel_);
                }
                driveInfoJVTablePane_.setTableTitleText(	Util.
                    format( LocalizedConstants.LBc_Drives_In_Robot,
                    ((RobotInfo)filterInfo_).getDisplayName() ) );
            }
            else if( filterInfo_ instanceof DriveInfo )  {
                sb.append( LocalizedConstants.LBc_Drives );

                // Each selected drive is followed by the drives in its own list, appended in order
                // with v.add rather than through VectorSorter.
                for( int x = 0; x < selObjs.length; x++ )  {
                    DriveInfo di = (DriveInfo)selObjs[x];
                    v.add( di );
                    sb.append( " " + di.getDeviceName() );

                    DriveInfo[] drives = di.getDriveInfoList();
                    for( int y = 0; y < drives.length; y++ )
                        v.add( drives[y] );
                }

                driveInfoModel_ = new DriveInfo[v.size()];
                v.copyInto( driveInfoModel_ );
                updateTable(driveInfoJVTable_, driveTableModel_, driveInfoModel_);
                driveInfoJVTablePane_.setTableTitleText( MMLocalizedConstants.LBc_Drive );
            }
        }
        driveInfoJVTablePane_.setTableTitleText( sb.toString() );
    }

	/*----------------------------------------------------*/
	/*                    HATListener interface           */
	/*----------------------------------------------------*/
    public synchronized void complete( HATEvent he )
    {
        // operation flag 2 requires a full refresh
        if(( he.getOperation() & 2 ) > 0 )
        try
        {
           // An operation with bit 2 set queues a full refresh through CommonUtil.invokeLater,
           // which clears the filters and reloads the cache. The refiltering below still runs
           // straight away with the cached info.
           CommonUtil.invokeLater( new Runnable() {
                public void run()
                {
                    refresh( true );
                }
            });
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

        // Rebuilds the tables from the cached info, so newly completed host details appear under
        // the current filter. With no cached info the method returns at once.
        GlobalInfo dInfo = getGlobalInfo( false );
        if( dInfo == null )
          return;

        filterHosts( dInfo );
        filterRobots( dInfo );
        filterDrives( dInfo );

        final String hostname =  he.getHostInfo().getHostname();
        try 
        {
            // The hostname entry is removed by a queued task that takes the hatThreads_ lock, the
            // same lock checkForHostComplete holds. Until that task runs, selecting the host again
            // starts no new thread.
            CommonUtil.invokeLater( new Runnable() {
            public void run() 
            {
                synchronized( hatThreads_ ) 
                {
                    hatThreads_.remove( hostname );
                }
                }
            } );
        } 
        catch( Exception e ) 
        {
            e.printStackTrace();
        }
    }

}
