/*
 * Builds the main administration panel: a split pane with a tree of UIObject nodes on the left and
 * the selected object's display component on the right, plus common File, Edit, View, Actions and
 * Help menus, a toolbar, a tree popup and a status bar. Selecting a node runs handleNodeSelection,
 * which deactivates the previous object, swaps in the new object's component, menus, toolbar and
 * popup, and activates it; itemStateChanged also records the node in a back/forward history.
 * Children load eagerly under a server-component root and otherwise on demand through
 * loadChildren. A server change checks the new host in a LoadWorker before the tree is rebuilt
 * from a copy of the root object, and UIObjects drive later tree and menu changes through
 * propertyChange events.
 */
package vrts.nbe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.text.Collator;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import vrts.AboutDialog;
import vrts.NbjConfig;
import vrts.common.launch.Console;
import vrts.common.launch.ConsoleLauncher;
import vrts.common.launch.Context;
import vrts.common.launch.ContextConstants;
import vrts.common.launch.ContextProvider;
import vrts.common.launch.ContextRegistry;
import vrts.common.launch.WindowPositioner;
import vrts.common.licensing.LicenseKeyDialog;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.ActionImageButton;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.AdjustTZDlg;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonSplitterPane;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.CommonTreeItemEvent;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.CommonTreeNodeLoader;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.LicensedFeature;
import vrts.common.utilities.MenuCheckbox;
import vrts.common.utilities.Util;
import vrts.common.utilities.WindowTitleProvider;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.ExportAction;
import vrts.common.utilities.framework.ExportSelectionProvider;
import vrts.common.utilities.framework.FrameworkConstants;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.AppsPermission;
import vrts.nbu.AppsPermissionConstants;
import vrts.nbu.MOM;
import vrts.nbu.Troubleshooter;
import vrts.nbu.admin.GlobalAttributes;
import vrts.nbu.admin.GlobalOptions;
import vrts.nbu.admin.GlobalOptionsI;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.nbu.admin.NBUApplicationLauncher;
import vrts.nbu.admin.icache.GlobalAttributesAgent;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.HostGenderInfo;
import vrts.nbu.admin.icache.RoleBasedSecurityAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Implements the tree's listeners, its on-demand child loader and the context registry itself, so
 * the actions, node loaders and context providers created here all refer back to this one
 * instance.
 */
public class NBEMain extends JPanel implements ItemListener, FocusListener,
CommonTreeNodeLoader, NBEConstants, LocalizedConstants,
UIArgumentSupplier, FrameworkConstants, AppsPermissionConstants,
NBUApplicationLauncher, ExportSelectionProvider, ContextConstants,
ContextRegistry {
	
	/*Main tree */
	private NBETree nbeTree_ = null;
	private NBETreeNode nbeRoot_ = null;
        /**
         * Left side holds nbeTree_, or nothing while collapseExpandDivider has the tree hidden;
         * right side holds whatever showComponent last placed there.
         */
        CommonSplitterPane JSplitPane1_ = new CommonSplitterPane();
	private boolean allowNewWindow_ = true;
	
	/* Toolbar */
	private JToolBar toolbar_ , appToolBar_ = null;
	private JPanel 	toolBarPanel_;
	private boolean toolBarVisible_ = true;
	
	/* Menu components */
	private JMenuBar menuBar_ = null;
	private JMenuBar appMenuBar_ = null;
	
	/* Popup menu */
	private CommonPopupMenu popupMenu_ = null;
	private CommonPopupMenu appPopupMenu_ = null;
	
	/**
	 * Object shown by the last handleNodeSelection; compared by identity to skip reselecting the
	 * same object, and deactivated when another is chosen. Reset to null when the tree is rebuilt
	 * or that object is deleted, so the next selection is handled in full.
	 */
	private UIObject previousUIObject = null;
	
	private String serverName = null;
	
	private LicenseKeyDialog licenseKeyDialog = null;
	
	private boolean ignoreStateChange = false;
	
	private JLabel statusLabel_ = null;
	private JPanel statusPanel_ = null;
	
	private NodeList nodeList_ = null;
	
	/* 0 = master, 1 = media, 2 = client, 3 = Backup Exec */
	private int serverType_ = 2;
	
	private boolean fromWizard_ = false;
	
	/**
	 * Connection given by the creator; passed on to each NBEFrame opened from this panel and
	 * queried for its host and its BS and DC flags.
	 */
	private ServerRequest mainSR_ = null;
	private ServerRequest loadSR_ = null;
	
	private AppsPermission appsPermission_ = null;
	
	/**
	 * Set by BackAction and ForwardAction just before they select a history node, and consumed by
	 * the next SELECTED event in itemStateChanged so that moving through the history does not push
	 * a new entry.
	 */
	private boolean ignoreSelection_ = false;
	
	private boolean dataCenter_ = true;
	
	private BackAction backAction;
	private ForwardAction forwardAction;
        private UpOneLevelAction upOneLevelAction;
	private ShowOptionsDialogAction showOptionsDialogAction;
        private HideShowTreeAction hideShowTreeAction;
	private CloseAction  closeAction;
	private AboutAction aboutAction;
	private NewWindowAction newWindowAction;
	private ShowToolBarAction showToolBarAction;
	private ChangeServerAction changeServerAction;
	private LicenseKeyAction licenseKeyAction;
	private AdjustTimezoneAction adjustTZAction;
	private HelpAction helpAction;
        private ExportAction exportAction;
        private TroubleshooterAction troubleShooterAction;
        /**
         * Object handed to ExportAction through getExportSelection; follows the selected object,
         * can be replaced by a set_exportable event, and becomes null when the tree has no
         * selection.
         */
        private Object exportable_;
	
	private JMenu fileMenu_ = null;
	private JMenu actionMenu_ = null;
	private JMenu editMenu_ = null;
	private JMenu viewMenu_ = null;
	private JMenu helpMenu_ = null;
	
	/**
	 * Menu titles captured in setMenuItems (Help in the constructor); addAppMenus and
	 * removeAppMenus match an application's menus to the common ones by comparing these texts.
	 */
	private String FILE_STR = null;
	private String ACTION_STR = null;
	private String EDIT_STR = null;
	private String VIEW_STR = null;
	private String HELP_STR = null;
        private JMenuItem troubleShooterMI = null;
	
	private static final int FILE_POS = 0;
	private static final int EDIT_POS = 1;
	private static final int VIEW_POS = 2;
	private static final int ACTION_POS = 3;
	
	/**
	 * Count of open panels across the process: incremented at the end of the constructor and
	 * decremented by CloseAction, both under windowCountLock; getWindowCount reads it without the
	 * lock.
	 */
	private static int windowCount = 0;
	private static final Object windowCountLock = new Object();
	
	private boolean launchedByGDM = false;
	
	/**
	 * Labels indexed by host type 0 to 3, filled in the static initializer; LoadWorker uses them
	 * to name a host type that the root object does not support.
	 */
	private static String [] HOST_TYPE_STRINGS = new String[4];
	
	/**
	 * Server agents created lazily and kept for the panel's lifetime: hostGenderAgent by
	 * getHostType, rbsAgent and globalAttrAgent by LoadWorker or getAuthorizationFlags;
	 * LoadWorker.interrupted calls reconnect on whichever one has a request in progress.
	 */
	HostGenderAgent hostGenderAgent = null;
	GlobalAttributesAgent globalAttrAgent = null;
	RoleBasedSecurityAgent rbsAgent = null;
	
	private Frame myFrame = null;
	
	private boolean adminAllowed_ = false;
	
	/**
	 * A release below COMPATIBLE_VERSION makes getHostType return -INCOMPATIBLE_ERROR; LoadWorker
	 * recognises that value and shows the back-level message instead of a connection error.
	 */
	private int COMPATIBLE_VERSION = 450000;
	private int INCOMPATIBLE_ERROR = 514;
	
	/**
	 * Cursors set on the frame by loadChildren, addChildrenToTree and the reload_children event
	 * while children are fetched, then reset to the default.
	 */
	private final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	private final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	
	/**
	 * Context providers indexed by context ID; only IDs 0 to 4 are stored, addContextProvider and
	 * removeContextProvider ignore other IDs, and getContextProvider returns null for them.
	 */
	private ContextProvider contextHandlers[] = null;
	
	private GlobalOptions globalOptions;
	private GlobalOptionsI [] allAppsWithOptions;
	
	/**
	 * GlobalOptionsI objects collected while the tree is built; getAllAppsWithOptions freezes them
	 * into allAppsWithOptions on its first call, so apps registered after that are not in the
	 * options dialog's list.
	 */
	private Vector optionsApps;
	
	/**
	 * Shorter constructors: no initial object means the root is chosen from the host type, and
	 * fromWizard defaults to false.
	 */
	public NBEMain(ServerRequest mainSR, String server, boolean adminAllowed) {
		this(mainSR, null, server, adminAllowed);
	}
	
	public NBEMain(ServerRequest mainSR, UIObject newObj, String server, boolean adminAllowed) {
		this(mainSR, newObj, server, adminAllowed, false);
	}
	
	/**
	 * adminAllowed_ must be assigned before getHostType runs, because getHostType returns client
	 * type 2 at once, without querying the server, when administration is not allowed.
	 */
	public NBEMain(ServerRequest mainSR, UIObject newObj, String server, boolean adminAllowed, boolean fromWizard) {
		mainSR_ = mainSR;
		serverName = server;
		adminAllowed_ = adminAllowed;
		
		// A negative value here is an error code from getHostType; it is folded to client type 2
		// just below.
		serverType_ = getHostType(server);
		
		contextHandlers = new ContextProvider[5];
		
		optionsApps = new Vector();
		
		for (int i = 0; i < 4; i++)
			contextHandlers[i] = null;
		
		if ( serverType_ <0){ // Major Error connecting
			//Connections have problems so we'll default to client to block some error checking
			serverType_ = 2;  
		}
		
		initAppsPermission();
		fromWizard_ = fromWizard;
		setLayout(new BorderLayout());
		nbeTree_ = new NBETree(new NBETreeCellRenderer());
		
		/* Add a title bar at the top of the tree. */
		nbeTree_.addTreeTitleBar("");
		nbeTree_.setBackground(Color.white);
					
		statusLabel_ = new JLabel(" ");
		statusPanel_ = new JPanel(new BorderLayout(5,5));
		statusPanel_.setBorder(new BevelBorder(BevelBorder.LOWERED));
		statusPanel_.add(BorderLayout.CENTER, statusLabel_);
		
		add(BorderLayout.CENTER, JSplitPane1_);
		
		/* Create actions */
		backAction = new BackAction(this);
		// Actions are built before any menu or toolbar exists because setMenuItems, createToolBar
		// and handleNodeSelection bind to and enable these instances; each keeps this panel as its
		// outer reference.
		forwardAction = new ForwardAction(this);
		upOneLevelAction = new UpOneLevelAction(this);
        	showOptionsDialogAction = new ShowOptionsDialogAction(this);
		hideShowTreeAction = new HideShowTreeAction(this);
		closeAction = new CloseAction(this);
		aboutAction = new AboutAction(this);
		newWindowAction = new NewWindowAction(this);
		showToolBarAction = new ShowToolBarAction(this);
		changeServerAction = new ChangeServerAction(this);
		licenseKeyAction = new LicenseKeyAction(this);
		adjustTZAction = new AdjustTimezoneAction(this);
		helpAction = new HelpAction(this);
                troubleShooterAction = new TroubleshooterAction(this);
		
		/*  Set up common menu items */
		helpMenu_  = new CommonMenu(vrts.LocalizedConstants.MN_Help);
		
		// HELP_STR lets addAppMenus recognise an application's Help menu by title;
		// helpTopicsMenuItem_ stays first in Help and is re-added first when
		// changeServerConnection rebuilds the menu.
		HELP_STR = helpMenu_.getText();
		
		helpTopicsMenuItem_ = (ActionMenuItem)BaseMgmt.createMenuItem(
		vrts.LocalizedConstants.MN_Help_Topics,
		vrts.LocalizedConstants.URL_Gs_Help,
		helpAction);
		helpMenu_.add(helpTopicsMenuItem_);
		
		nbeRoot_ = new NBETreeNode();
		
		UIObject rootUIObject = null;
		
		// A given object is copied with makeCopy so this window gets its own root; otherwise a
		// client host (type 2) gets a restore object and every other type a server component. The
		// tree title is only set here when no object was given; NewWindowAction and startApp call
		// setTreeTitle with serverType_ on the new NBEFrame instead.
		if ( newObj != null ){
			rootUIObject = newObj.makeCopy(this);
		} else {
			if ( serverType_ == 2)
				rootUIObject = new NBERestoreObject(this);
			else
				rootUIObject = new NBEServerComponent(this);
			setTreeTitle();
		}
		
		if (rootUIObject instanceof ContextProvider)
			((ContextProvider)rootUIObject).registerAsContextProvider(this);
			
		if (rootUIObject instanceof GlobalOptionsI) {
			addOptionsApp((GlobalOptionsI)rootUIObject);
		}
		
		// Root handles are hidden for a server component, whose children are all added and
		// expanded right below; other roots show them only when they have children.
		nbeTree_.setShowsRootHandles(((rootUIObject instanceof NBEServerComponent)?false:rootUIObject.hasChildren()));
		nbeRoot_.setUserObject(rootUIObject);
		rootUIObject.setTreeNode(nbeRoot_);
		nbeRoot_.setText(rootUIObject.getDisplayName());
		nbeRoot_.setImageIcon(rootUIObject.getImageIcon());
		nbeTree_.add(nbeRoot_);
		
		/* Load children now for server component, since this should be
		 * fast.  Load all of the children so that we can bypass the loader.
		 */
		if ( rootUIObject instanceof NBEServerComponent ){
			// addChildrenToTree must run before expandChildren, which finds each child's node
			// through getTreeNode and expands those flagged autoExpandNode.
			addChildrenToTree(nbeTree_, nbeRoot_);
			nbeTree_.expandNode(nbeRoot_);
			expandChildren(nbeRoot_);
		} else if (rootUIObject.hasChildren()){
			/* If children exist, load them on demand */
			nbeRoot_.registerChildNodeLoader(this, nbeTree_);
		}
		// The initial selection is made before the item and focus listeners are attached at the
		// end, so it never reaches itemStateChanged; the history list is seeded with this node
		// directly instead.
		nbeTree_.selectNode(nbeRoot_);
		
		/* Create a NodeList */
		nodeList_ = new NodeList(this, nbeTree_.getSelectedNode());
		
		/* Add the tree and main panel */
		
		JSplitPane1_.setLeftComponent(nbeTree_);
		// The divider starts 10 pixels past the tree's preferred width, so a tree 180 wide puts it
		// at 190.
		JSplitPane1_.setDividerLocation(nbeTree_.getPreferredSize().width + 10);
		
		/* Listen for selections */
		nbeTree_.addFocusListener(this);
		nbeTree_.addItemListener(this);
		
		/* Update the window count */
		synchronized(windowCountLock){
			++windowCount;
		}
	}
	
	
	
	/**
	 * Builds the options dialog once, on the first setDefaultFocus call, from the options apps
	 * registered up to then; later calls do nothing.
	 */
	private void initGlobalOptions() {
		if (globalOptions == null){
			globalOptions = new GlobalOptions();
			globalOptions.setAllAppOptions(getAllAppsWithOptions());
			globalOptions.setFrame(getFrame());
		}
	}
	
	private void addOptionsApp(GlobalOptionsI optionsApp) {
		optionsApps.add(optionsApp);
	}
	
	/**
	 * Copies optionsApps into a cached array on the first call and returns that same array
	 * afterwards; the Options action is enabled only when at least one app was registered before
	 * that first call.
	 */
	private GlobalOptionsI[] getAllAppsWithOptions() {
		if (allAppsWithOptions != null)
			return allAppsWithOptions;
			
		allAppsWithOptions = new GlobalOptionsI[optionsApps.size()];
		optionsApps.copyInto(allAppsWithOptions);
		
		if (allAppsWithOptions.length > 0)
			showOptionsDialogAction.setEnabled(true);
		else
			showOptionsDialogAction.setEnabled(false);
			
		return allAppsWithOptions;
	}
	
	/**
	 * globalOptions only exists after initGlobalOptions, so this relies on setDefaultFocus having
	 * run.
	 */
	private void showOptionsDialog(boolean initDataFromApps) {
		globalOptions.showDialog(initDataFromApps);
	}
	
	/**
	 * Formats the tree header from the server name and a label chosen by serverType_: 0 master, 1
	 * media, 3 its own label, anything else client. For example type 1 on host h passes {h,
	 * LB_Media_Server} to FMT_Server_Name_Type.
	 */
	public void setTreeTitle() {
		
		String[] args = new String[2];
		
		args[0] = serverName;
		
		if ( serverType_ == 0 ){
			args[1] = LocalizedConstants.LB_Master_Server;
		} else if ( serverType_ == 1 ){
			args[1] = LocalizedConstants.LB_Media_Server;
		} else if ( serverType_ == 3 ){
			args[1] = LocalizedConstants.LB_BackupExec;
		} else {
			args[1] = LocalizedConstants.LB_Client;
		}
		
		nbeTree_.setTreeTitleText(Util.format(LocalizedConstants.FMT_Server_Name_Type, args));
	}

	public static boolean sameHost(String host1, String host2){
		return HostnameValidator.isSameHost(host1,host2);
	}	
	
	/*  Returns the server type if no errors occur in communication
	 *  Otherwise returns -error code (INCOMPATIBLE_ERROR if backlevel)
	 *  The connect error msg can be retrieved using getConnectErrMsgs()
	 */
	private int getHostType(String server) {
		// Starts as client type 2 and is returned untouched when administration is not allowed, so
		// no server query is made.
		int hostType = 2;
		
		if( !adminAllowed_ ){
			return hostType;
		}
		
		if (hostGenderAgent == null) {
			hostGenderAgent = new HostGenderAgent(this);
		}
			
		ServerPacket servPacket = hostGenderAgent.getHostGenderInfo(server, false);
		
		// On success the first packet object holds the host info; a release under
		// COMPATIBLE_VERSION becomes -INCOMPATIBLE_ERROR unless the second flag tested on hgi is
		// set, otherwise the host's own type is returned.
		if (servPacket.getStatusCode() == 0) {
			HostGenderInfo hgi = (HostGenderInfo) servPacket.getObjects()[0];
			if( hgi.getReleaseNumber() < COMPATIBLE_VERSION && !hgi.isBackupExec() ){
				hostType = -INCOMPATIBLE_ERROR;
			} else{
				hostType = hgi.getHostType();
			}
		} else {
			// Failures always come back negative: a positive status such as 25 becomes -25, a
			// negative one is kept, and the server's messages are stored for LoadWorker's
			// connection-error text.
			int err = servPacket.getStatusCode();
			hostType = (err > 0) ? -err : err;
			setConnectErrMsgs(servPacket.getMessages());
		}
		return hostType;
	}
	/**
	 * Messages from the most recent failed host query; overwritten by each failure and not cleared
	 * on success.
	 */
	private String[]  connectErrMsgs=null;
	private String[] getConnectErrMsgs(){
		return connectErrMsgs;
	}
	private void setConnectErrMsgs(String[]  msgs){
		connectErrMsgs=msgs;
	}
	/**
	 * Called by the constructor and again by changeServerConnection after a switch, giving a new
	 * AppsPermission bound to this panel each time.
	 */
	private void initAppsPermission() {
		appsPermission_ = new AppsPermission(this);
	}
	
	private String applicationTitle = null;
	
	/**
	 * Cached after the first call; built from mainSR_'s host, which a server change does not
	 * reset.
	 */
	public String getApplicationTitle() {
		if (applicationTitle == null) {
			String[] args = new String[2];
			args[0] = vrts.nbu.LocalizedConstants.ST_NetBackup_Administration;
			args[1] = mainSR_.getHost();
			applicationTitle = 
				Util.format(vrts.LocalizedConstants.DG_App_Title_w_Server_Name, args);	
		}
		
		return applicationTitle;
	}
	
	private String defaultApplicationTitle = null;
	
	/**
	 * Cached pairing of the current server name with the application title; changeServerConnection
	 * clears the cache so the next call uses the new server. handleNodeSelection falls back to it
	 * when no ancestor object supplies a window title.
	 */
	public String getDefaultApplicationTitle() {
		if (defaultApplicationTitle == null) {
			String[] args = new String[2];
			args[0] = getServerName();
			args[1] = getApplicationTitle();
			
			defaultApplicationTitle = 
			Util.format(LocalizedConstants.FMT_Default_Application_Title, args);
		}
		
		return defaultApplicationTitle;
	}
	
	public JPanel getStatusPanel() {
		return statusPanel_;
	}
	
	/* Menu items */
	
	ActionMenuItem changeServerMenuItem_ = null;
	ActionMenuItem newWindowMenuItem_ = null;
	ActionMenuItem adjustTimezoneMenuItem_ = null;
	ActionMenuItem closeWindowMenuItem_ = null;
	
	MenuCheckbox showToolBars_ = null;
	MenuCheckbox showTree_ = null;
	
	ActionMenuItem helpAboutMenuItem_ = null;
	ActionMenuItem helpTopicsMenuItem_ = null;
	
	ActionMenuItem licenseKeyMenuItem_ = null;
	
	JMenuItem exportMenuItem_ = null;
	
	ActionMenuItem popupChangeServerMI_ = null;
	ActionMenuItem popupNewWindowMI_ = null;
	
	/**
	 * Takes the host's menu bar, whose first menu is File, and rebuilds File with the common items
	 * ahead of its original entries, then appends Edit, View, Actions and Help and builds the tree
	 * popup. Must run before setToolBarItems, whose export button uses the exportAction created
	 * here, and before any app menus are merged, since the captured titles drive that matching.
	 */
	public void setMenuItems(JMenuBar menuBar) {
		
		menuBar_ = menuBar;
		
		/* Create common menu items here.  Application specific items will be
		 * inserted after the first items of the file menu.
		 */
		
		Component[] items = null;
		fileMenu_ = menuBar.getMenu(FILE_POS);
		FILE_STR = fileMenu_.getText();
		// Original File entries are saved before removeAll and appended after the common ones,
		// giving change server, new window, adjust timezone, separator, export, separator, close,
		// then the originals; the first four form the FIRST_FILE_ITEMS block kept in front of app
		// items.
		items = fileMenu_.getMenuComponents();
		
		fileMenu_.removeAll();
		
		changeServerMenuItem_ = (ActionMenuItem)BaseMgmt.createMenuItem(
		LocalizedConstants.MNe_Change_Server,
		vrts.LocalizedConstants.URL_Gs_ChangeHost,
		changeServerAction);
		
		newWindowMenuItem_ = (ActionMenuItem)BaseMgmt.createMenuItem(
		LocalizedConstants.MN_New_Window_from_Here,
		newWindowAction);
		
		adjustTimezoneMenuItem_ = (ActionMenuItem)BaseMgmt.createMenuItem(
		vrts.LocalizedConstants.MN_Adjust_TimeZone,
		vrts.LocalizedConstants.URL_Gs_AdjustTZ,
		adjustTZAction);
		
		closeWindowMenuItem_ = (ActionMenuItem)BaseMgmt.createMenuItem(
		LocalizedConstants.MN_Close_Window,
		closeAction);
		
                // Created once and reused; it reads the current selection through
                // getExportSelection.
                if (exportAction == null)
                  exportAction = new ExportAction(this,getFrame());
                
                exportMenuItem_ = new JMenuItem();
                exportMenuItem_.setAction(exportAction);
                
		fileMenu_.add(changeServerMenuItem_);
		fileMenu_.add(newWindowMenuItem_);
		fileMenu_.add(adjustTimezoneMenuItem_);
		fileMenu_.addSeparator();
                fileMenu_.add(exportMenuItem_);
		fileMenu_.addSeparator();
		fileMenu_.add(closeWindowMenuItem_);
		for (int i = 0; i < items.length; i++)
			fileMenu_.add(items[i]);
			
		editMenu_ = new CommonMenu(vrts.LocalizedConstants.MN_Edit);
		EDIT_STR = editMenu_.getText();
		menuBar.add(editMenu_);
		
		viewMenu_ = new CommonMenu(vrts.LocalizedConstants.MN_View);
		VIEW_STR = viewMenu_.getText();
		menuBar.add(viewMenu_);
		
		actionMenu_ = new CommonMenu(vrts.LocalizedConstants.MN_Actions);
		ACTION_STR = actionMenu_.getText();
		menuBar.add(actionMenu_);
		
                // Kept in a field because changeServerConnection re-adds it when it rebuilds the
                // Help menu.
                troubleShooterMI = BaseMgmt.createMenuItem(vrts.LocalizedConstants.MNe_Troubleshooter,vrts.LocalizedConstants.URL_Gs_TroubleshooterMenuIcon,troubleShooterAction );
                
                
		// The View menu's common part is seven entries (two checkboxes, a separator and four
		// navigation items, indices 0 to 6), so the separator addViewItems inserts lands at 7 and
		// app items start at 8, where removeViewItems looks for them.
		showToolBars_ = new MenuCheckbox(vrts.LocalizedConstants.MN_Show_Toolbar,
				toolBarVisible_);
		viewMenu_.add(showToolBars_);
		showToolBars_.addActionListener(showToolBarAction);
		
		// Starts from dividerSet_, which is true, and collapseExpandDivider keeps it in step with
		// the toolbar collapse button.
		showTree_ = new MenuCheckbox(LocalizedConstants.MN_Show_Tree,
			dividerSet_);
		viewMenu_.add(showTree_);
		showTree_.addActionListener(hideShowTreeAction);
	
		viewMenu_.addSeparator();
		viewMenu_.add(BaseMgmt.createMenuItem(LocalizedConstants.MN_Back,
		LocalizedConstants.URL_GF_LeftArrow,
		backAction));
		viewMenu_.add(BaseMgmt.createMenuItem(LocalizedConstants.MN_Forward,
		LocalizedConstants.URL_GF_RightArrow,
		forwardAction));
		viewMenu_.add(BaseMgmt.createMenuItem(LocalizedConstants.MN_Up_One_Level,
		LocalizedConstants.URL_GF_Folder,
		upOneLevelAction));
		viewMenu_.add(BaseMgmt.createMenuItem(vrts.LocalizedConstants.MNe_Options,
		LocalizedConstants.URL_GF_Options,
		showOptionsDialogAction));
		
		// Help is added last so it ends the bar; addAppMenus removes and re-adds it to keep it
		// after any application menus.
		menuBar_.add(helpMenu_);
		helpMenu_.addSeparator();
                helpMenu_.add(troubleShooterMI);
		licenseKeyMenuItem_ = BaseMgmt.createMenuItem(vrts.LocalizedConstants.MN_License_Keys,
		vrts.LocalizedConstants.URL_GF_LKey_Sh,
		licenseKeyAction);
		helpMenu_.add(licenseKeyMenuItem_);
		
		helpMenu_.addSeparator();
		helpAboutMenuItem_ = BaseMgmt.createMenuItem(LocalizedConstants.MN_About_NetBackup_Administration,
		vrts.LocalizedConstants.URL_Gs_About_NetBackup,
		aboutAction);
		helpMenu_.add(helpAboutMenuItem_);
		
		/* Add a few common items to the tree's pop-up menu */
		popupMenu_ = new CommonPopupMenu();
		popupChangeServerMI_ = (ActionMenuItem)
		BaseMgmt.createMenuItem(LocalizedConstants.MNe_Change_Server,
		vrts.LocalizedConstants.URL_Gs_ChangeHost,
		changeServerAction);
		
		popupMenu_.add((ActionMenuItem) popupChangeServerMI_);
		popupNewWindowMI_ = (ActionMenuItem)
		BaseMgmt.createMenuItem(LocalizedConstants.MN_New_Window_from_Here,
		newWindowAction);
		popupMenu_.add(popupNewWindowMI_);
		
		// Attaches the popup to mouse events on the tree; CloseAction detaches it before dropping
		// the tree.
		popupMenu_.armMouse(nbeTree_);
		// Edit and Actions start with no items, so they stay disabled until an application's items
		// are merged in.
		actionMenu_.setEnabled(actionMenu_.getItemCount() > 0);
		editMenu_.setEnabled(editMenu_.getItemCount() > 0);
	}
	
	/* Toolbar items */
	
	ActionImageButton leftArrowButton_ = null;
	ActionImageButton rightArrowButton_ = null;
	ActionImageButton folderButton_ = null;
	ActionImageButton collapseButton_ = null;
	
	/**
	 * Places the common toolbar on the WEST side of the host's panel, leaving CENTER for
	 * application toolbars from switchToolBar. License keys and server change are off on a client
	 * host (type 2), and server change and new window are off when launched from a wizard.
	 */
	public void setToolBarItems(JPanel toolBarPanel) {
		
		toolBarPanel_ = toolBarPanel;
		
		/* Create extra tool bar components here  */
		
		toolbar_ = createToolBar();
		toolBarPanel_.add(toolbar_, BorderLayout.WEST);
		
		licenseKeyAction.setEnabled(serverType_ != 2 );
		changeServerAction.setEnabled(!fromWizard_ && serverType_ != 2);
		newWindowAction.setEnabled(!fromWizard_);
	}
	
	/**
	 * Back, forward and up start disabled because there is no history or parent yet, and the
	 * collapse button starts pressed to match the visible tree.
	 */
	private JToolBar createToolBar(){
		JToolBar towBar = new JToolBar();
		
		towBar.setFloatable(false);
		towBar.setRollover(true);
		/* Change server */
		towBar.add(BaseMgmt.createImageButton(vrts.LocalizedConstants.URL_Gs_ChangeHost,
		changeServerAction, LocalizedConstants.TT_Change_Server ));
		
		/* Add a tiny space */
		BaseMgmt.addToolBarSpacer(towBar);
		
		changeServerAction.setEnabled(serverType_ != 2
		&& !fromWizard_ );
		
		leftArrowButton_ = BaseMgmt.createImageButton(LocalizedConstants.URL_GF_LeftArrow,	backAction, LocalizedConstants.TT_Back );
		backAction.setEnabled(false);
		towBar.add(leftArrowButton_);
		
		rightArrowButton_ = BaseMgmt.createImageButton(LocalizedConstants.URL_GF_RightArrow,
		forwardAction, LocalizedConstants.TT_Forward);
		forwardAction.setEnabled(false);
		towBar.add(rightArrowButton_);
		
		folderButton_ = BaseMgmt.createImageButton(LocalizedConstants.URL_GF_Folder, upOneLevelAction,
		LocalizedConstants.TT_Up_one_level);
		towBar.add(folderButton_);
		
		collapseButton_ = BaseMgmt.createImageButton(LocalizedConstants.URL_GF_Collapse,
		hideShowTreeAction,
		LocalizedConstants.TT_Hide_Show_Tree);
		collapseButton_.setPressedBorder(5, 5, 5, 5);
		towBar.add(collapseButton_);
		collapseButton_.setPressed(true);
		
		upOneLevelAction.setEnabled(false);
		
                /* Add a tiny space */
		BaseMgmt.addToolBarSpacer(towBar);
                
                CommonImageButton jbutton = new CommonImageButton();
                jbutton.setAction(exportAction);
                jbutton.setDefaultToolBarButtonLAF();
                towBar.add(jbutton);
                
                towBar.add(BaseMgmt.createImageButton(vrts.LocalizedConstants.URL_Gs_TroubleshooterMenuIcon, troubleShooterAction,vrts.LocalizedConstants.TT_Troubleshoot));
		
		return towBar;
	}
	
	public void setLaunchedByGDM(boolean launchedByGDM) {
		this.launchedByGDM = launchedByGDM;
	}
	
	/**
	 * Routes a context to the provider registered for its ID, which must also be a UIObject in the
	 * tree. The item listener is removed around selectNode so the selection neither runs
	 * doAction(1) nor enters the history; handleNodeSelection is called directly instead, then the
	 * provider receives the context. Unknown IDs are ignored and exceptions are only printed.
	 */
	public void setContext(Context context) {
		ContextProvider handler = null;
		
		int contextID = context.getContextID();
		
		handler = getContextProvider(contextID);
		
		/*
		 * Go on if we have found a valid handler.
		 */
		if (handler != null) {
			
			try {
				nbeTree_.removeItemListener(this);
				nbeTree_.selectNode(((UIObject)handler).getTreeNode());
				nbeTree_.addItemListener(this);
				handleNodeSelection((UIObject)handler);
				
				handler.setContext(context);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * True only when a provider is registered for the ID, so IDs outside 0 to 4 give false.
	 */
	public boolean allowSetContext(int contextID) {
		boolean retVal = false;
		
		ContextProvider handler = getContextProvider(contextID);
		
		if (handler != null)	
			retVal = true;
			
		return retVal;
	}
	
	private void showErrorMessage(String errorString) {
		AttentionDialog.showMessageDialog(this.getFrame(),	errorString, "", JOptionPane.ERROR_MESSAGE);
	}
	
	/* Load worker for LoadInProgressMessage */
	class LoadWorker implements LoadInProgressWorker {
		
		/**
		 * State shared by loadData, interrupted and finished: phase 1, 3 or 5 means a server
		 * request is in progress, which tells interrupted which agent to reconnect; keepGoing
		 * marks an accepted host and errMsg holds the reason for a refusal.
		 */
		boolean loadInterrupted = false;
		boolean keepGoing = false;
		String errMsg = null;
		ServerPacket packet = null;
		int phase = 1;
		String oldServerName = null;
		String newServerName = null;
		int hostType = 2;
		UIObject uiObject = null;
		
		/**
		 * Checks the candidate host in order: reachability and type, refusal of type 2 and type 3,
		 * support by the root object, licensing, administrator privileges, and, when mainSR_
		 * reports BS, a global-attributes request judged later in finished. Each failure sets
		 * errMsg and returns with keepGoing false; appendedData carries the current server name.
		 */
		public void loadData(String serverName, Object appendedData) {
			/* We can use appendedData to as much info as we want as
			 * long as we know the order and type. */
			this.newServerName = serverName;
			oldServerName = (String)appendedData;
			// loadInterrupted is checked after each blocking call so a cancelled load stops
			// without setting an error.
			hostType = getHostType(newServerName);
			
			phase = 2;
			if ( loadInterrupted ) return;
			
			if(hostType < 0){// Negative values are error codes
				int err = -hostType; 
				if ( err == INCOMPATIBLE_ERROR){
					String args[] = {newServerName};
					errMsg = Util.format(LocalizedConstants.FMT_Back_Level_Not_Supported_Error_Msg, args);	
				}else{ //Connection error
					// These are the messages stored by this getHostType call; a status of 25 with
					// message m gives the arguments {host, m, "25"}.
					String[] errMsgs=getConnectErrMsgs();
					// Fall back to an empty message if none were returned
					if (errMsgs==null || errMsgs.length==0) 
						errMsgs=new String[]{""};
					String[] args = {newServerName, errMsgs[0], ""+err};
					errMsg = Util.format(LocalizedConstants.FMT_Connection_Error, args);
				}
				return;	
			}else if ( 2 == hostType ) {
				errMsg = LocalizedConstants.Remote_Clients_Err_MSG;
				return;
			} else if ( 3 == hostType ) {
				errMsg = LocalizedConstants.BE_Hosts_Not_Supported_MSG;
				return;
			}else 
			if ( !uiObject.supportsHostType(hostType) ) {
				String[] args = new String[2];
				args[0] = uiObject.getDisplayName();
				args[1] = HOST_TYPE_STRINGS[hostType];
				errMsg = Util.format(LocalizedConstants.FMT_Not_Applicable_Server, args);
				return;
			}
			if ( uiObject instanceof LicensedFeature ){
				if ( !((LicensedFeature)uiObject).isLicensed(newServerName)){
					String[] args = new String[2];
					args[0] = uiObject.getDisplayName();
					args[1] = newServerName;
					errMsg = Util.format(LocalizedConstants.FMT_Feature_Requires_License, args);
					return;
				}
			}
			
			if ( rbsAgent == null )
				rbsAgent = new RoleBasedSecurityAgent(NBEMain.this);
			phase = 3;
			packet = rbsAgent.getPrivileges(newServerName, false);
			
			phase = 4;
			if ( loadInterrupted ) return;
			
			// When the privileges request succeeds, flag 4 TRUE together with flag 2 FALSE refuses
			// the host; a failed request does not stop the change.
			if ( packet.getStatusCode() == 0 ){
				Boolean[] flags =
				(Boolean [])packet.getObjects();
				if ( flags[4].equals(Boolean.TRUE) &&
				flags[2].equals(Boolean.FALSE)) {
					String[] args = new String[1];
					args[0] = newServerName;
					errMsg = Util.format(LocalizedConstants.FMT_Not_Admin_Error_Msg, args);
					packet = null;
					return;
				}
			}
			
			/* Ensure that this is a Business Server */
			if ( loadInterrupted ) return;
			// With BS set the decision moves to finished, which reads the global-attributes
			// packet; otherwise the host is accepted here.
			if ( mainSR_.getBS() ) {
				if ( globalAttrAgent == null )
					globalAttrAgent = new GlobalAttributesAgent(NBEMain.this);
				
				phase = 5;
				packet = globalAttrAgent.getGlobalAttributes(newServerName, false);
				phase = 6;
			} else {
				keepGoing = true;
			}
		}
		
		/**
		 * Marks the load cancelled and reconnects the agent whose request matches the phase; in
		 * even phases no request is running, so nothing is reconnected.
		 */
		public void interrupted() {
			loadInterrupted = true;
			if ( phase == 1 ) {
				if ( hostGenderAgent != null )
					hostGenderAgent.reconnect();
			} else if ( phase == 3 ){
				rbsAgent.reconnect();
			} else if ( phase == 5 ) {
				globalAttrAgent.reconnect();
			}
		}
		/**
		 * Accepts the host only when the global attributes report isBS; a failed packet becomes a
		 * connection error with its first message and status. Returns at once when cancelled or
		 * already accepted, and with packet null keepGoing stays false and the errMsg from
		 * loadData stands.
		 */
		public void finished() {
			if ( loadInterrupted ) {
				return;
			} else if ( keepGoing ) {
				return;
			}
			if ( packet != null ){
				if ( packet.getStatusCode() == 0 ){
					GlobalAttributes attr = (GlobalAttributes)packet.getObjects()[0];
					if ( attr.isBS) {
						keepGoing = true;
					} else {
						String[] args = new String[2];
						args[0] = oldServerName;
						args[1] = newServerName;
						errMsg = Util.format(LocalizedConstants.FMT_BusinesServer_Error, args);
					}
				} else {
					String[] args = new String[3];
					args[0] = newServerName;
					args[1] = packet.getMessages()[0];
					args[2] = String.valueOf(packet.getStatusCode());
					errMsg = Util.format(LocalizedConstants.FMT_Connection_Error, args);
				}
			}
		}
	}
	
	/**
	 * Kept across calls so the servers added to it accumulate: the first server, then each server
	 * switched to.
	 */
	private NBEChangeServerDlg changeServerDlg_ = null;
	
	/* Number of leading and trailing items of the common file menu */
	private static int FIRST_FILE_ITEMS;
	/**
	 * Both set to 4 in the static initializer; the four leading entries are change server, new
	 * window, adjust timezone and the separator after them.
	 */
	private static int LAST_FILE_ITEMS;
	
	/************************************************************************/
	/* Changes the server connection within an application to 'serverName' */
	private void changeServerConnection() {
		
		// Asks for a host, checks it through LoadWorker under a cancellable progress dialog, then
		// rebinds this window: server name, title cache, host type, and a new root copied from the
		// old one. Dialog status 1 means OK; cancelling, picking the current server or an invalid
		// host stops before any state changes.
		if (changeServerDlg_ == null) {
			changeServerDlg_ = new NBEChangeServerDlg(getFrame());
			changeServerDlg_.addServer(serverName);
		}
		changeServerDlg_.setChoice(serverName);
		changeServerDlg_.setVisible(true);
		
		/* If user did not select OK don't do anything */
		
		if (changeServerDlg_.getStatus() != 1)
			return;
		
		String choice = changeServerDlg_.getChoice();
		
		if (choice.equals(serverName)) {
			return;
		}
		
		if ( !HostnameValidator.isValidHost(choice) ) {
			showErrorMessage(Util.format(LocalizedConstants.FMT_Server_Not_Found, choice));
			return;
		}
		/* now check if we can connect to the new server */
		LoadInProgressMessage lip = new LoadInProgressMessage(getFrame(), true, true);
		lip.setUserLoadMsg(LocalizedConstants.TTL_Connecting);
		lip.setUserLoadText(Util.format(LocalizedConstants.FMT_Connecting_To, choice));
		CommonTreeNode rootNode = nbeTree_.getRoot();
		// The worker checks the host against the current root object, for example whether it
		// supports the new host type and is licensed there.
		LoadWorker lw = new LoadWorker();
		lw.uiObject = (UIObject)rootNode.getUserObject();
		lip.startLoad(choice, serverName, lw);
		
		// A cancelled load returns silently; any other refusal shows errMsg.
		if ( lw.loadInterrupted ) return;
		if ( !lw.keepGoing ) {
			showErrorMessage(lw.errMsg);
			return;
		}
		lip.dispose();
		
		changeServerDlg_.addServer(choice);
		// A window launched through ConsoleLauncher moves its launch-target registration from the
		// old server name to the new one, which requires the frame to be a Console.
		if ( launchedByGDM ) {
			Frame frame = getFrame();
			ConsoleLauncher.unregisterAsLaunchTarget(serverName, (Console)frame);
			ConsoleLauncher.registerAsLaunchTarget(choice, (Console)frame);
		}
		serverName = choice;
		
		// Clearing the cache makes getDefaultApplicationTitle rebuild the title with the new
		// server name.
		defaultApplicationTitle = null;
		serverType_ = lw.hostType;
		
		/* Reset the Help menu */
		helpMenu_.removeAll();
		helpMenu_.add(helpTopicsMenuItem_);
		
		try {
			boolean expand = nbeTree_.isExpanded(rootNode);
			
			// The old root is closed before it is copied, and the item listener is off while nodes
			// are removed so the removal does not fire selections into handleNodeSelection.
			UIObject currentUIObject = (UIObject)rootNode.getUserObject();
			currentUIObject.close();
			
			UIObject newUIObject = currentUIObject.makeCopy(this);
			
			nbeTree_.removeItemListener(this);
			removeAllChildren(rootNode);
			nbeTree_.remove(rootNode);
			nbeTree_.addItemListener(this);
			
			nbeRoot_ = new NBETreeNode();
			nbeRoot_.setUserObject(newUIObject);
			
			newUIObject.setTreeNode(nbeRoot_);
			nbeRoot_.setText(newUIObject.getDisplayName());
			nbeRoot_.setImageIcon(newUIObject.getImageIcon());
			nbeTree_.add(nbeRoot_);
			
			// Every provider slot is cleared so only providers in the new tree are registered.
			for (int i = 0; i < contextHandlers.length; i ++)
				contextHandlers[ i ] = null;

			if (newUIObject instanceof ContextProvider)
				((ContextProvider)newUIObject).registerAsContextProvider(this);
			
			/* Only get the NBETreeNodeLoader if this node has children */
			if ((newUIObject.hasChildren()) &&
			!(newUIObject instanceof NBEServerComponent))
				nbeRoot_.registerChildNodeLoader(this, nbeTree_);
			
			// Forgetting previousUIObject stops handleNodeSelection from deactivating the closed
			// root; with the history cleared to position -1, the selection below becomes its first
			// entry through addNode.
			previousUIObject = null;
			nodeList_.clearList();
			nbeTree_.selectNode(nbeRoot_);
			// License keys stay off for types 2 and 3, and the troubleshooter is enabled only for
			// types 0 and 1, matching handleNodeSelection.
			licenseKeyAction.setEnabled(serverType_ != 2 && serverType_ != 3);
			initAppsPermission();
                        troubleShooterAction.setEnabled(serverType_ == 0 || serverType_ == 1);
			
			if ( newUIObject instanceof NBEServerComponent ){
				addChildrenToTree(nbeTree_, nbeRoot_);
				nbeTree_.expandNode(nbeRoot_);
				expandChildren(nbeRoot_);
			} else {
				// A root that was expanded before the switch is expanded again; its children then
				// load on demand.
				if ( expand )
					nbeTree_.expandNode(nbeRoot_);
			}
			setTreeTitle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		helpMenu_.addSeparator();
                helpMenu_.add(troubleShooterMI);
		helpMenu_.add(licenseKeyMenuItem_);
		
		helpMenu_.addSeparator();
		helpMenu_.add(helpAboutMenuItem_);
	}
	
	/**
	 * Focus is requested later on the event queue; the null check covers a window closed in
	 * between, since CloseAction sets nbeTree_ to null. The first call also builds the options
	 * dialog.
	 */
	public void setDefaultFocus() {
		CommonUtil.invokeLater(new Runnable() {
			public void run() {
				/*
				 * The tree may already be gone, so check first.
				 */
				if (nbeTree_ != null) {
					nbeTree_.requestDefaultFocus();
					nbeTree_.requestFocus();
				}
			}
		});
		
		initGlobalOptions();
	}
	
	/**
	 * Revalidates this panel and then the outermost ancestor container, found by walking getParent
	 * until it returns null.
	 */
	private void repack() {
		Container parent = getParent();
		
		invalidate();
		validate();
		
		if ( parent != null) {
			while ( parent.getParent() != null )
				parent = parent.getParent();
			parent.invalidate();
			parent.validate();
		}
	}
	/**
	 * Depth-first removal: the loader is unregistered first, and each next sibling is read before
	 * its node is removed so the walk does not depend on a removed node's links. The parent itself
	 * stays in the tree.
	 */
	public void removeAllChildren(CommonTreeNode parent) {
		CommonTreeNode treeNode;
		CommonTreeNode nextNode;
		if (parent != null) {
			parent.unregisterChildNodeLoader();
			treeNode = parent.getFirstChild();
			while (treeNode != null) {
				nextNode = treeNode.getNextSibling();
                                // NBETreeNodes may hold references to UIObjects which hold
                                // reference to contexts which hold references back to the
                                // UIObjects so the UIObjects never get GC'd. 
                                treeNode.setUserObject(null);
				removeAllChildren(treeNode);
				nbeTree_.remove(treeNode);
				treeNode = nextNode;
			}
		}
	}
	
	/**
	 * Merges an app's File entries after the leading FIRST_FILE_ITEMS common entries, followed by
	 * a separator and the remaining common entries. Adding a component to fileMenu_ takes it out
	 * of the app's menu, which removeFileItems later reverses. With three app items the result is
	 * the first four common entries, the three app items, a separator, then export, separator,
	 * close and any original entries.
	 */
	private void addFileItems(JMenu menu) {
		if (menu != null) {
			Component[] items = menu.getMenuComponents();
			Component[] mainItems = fileMenu_.getMenuComponents();
			
			fileMenu_.removeAll();
			for (int i = 0; i < FIRST_FILE_ITEMS; i++)
				fileMenu_.add(mainItems[i]);
				
			for (int i = 0; i < items.length; i++)
				fileMenu_.add(items[i]);
				
			fileMenu_.addSeparator();
			for (int i = FIRST_FILE_ITEMS; i < mainItems.length; i++)
				fileMenu_.add(mainItems[i]);
		}
		fileMenu_.setEnabled(fileMenu_.getItemCount() > 0);
	}
	
	/**
	 * Moves every app Actions item into the common Actions menu and enables it only if it then has
	 * items; a null menu just refreshes the enabled state.
	 */
	private void addActionItems(JMenu menu) {
		if (menu != null) {
			Component[] items = menu.getMenuComponents();
			
			for (int i = 0; i < items.length; i++) {
				actionMenu_.add(items[i]);
			}
		}
		actionMenu_.setEnabled(actionMenu_.getItemCount() > 0);
	}
	
	/**
	 * Same merge as addActionItems, for the Edit menu.
	 */
	private void addEditItems(JMenu menu) {
		if (menu != null) {
			Component[] items = menu.getMenuComponents();
			for (int i = 0; i < items.length; i++) {
				editMenu_.add(items[i]);
			}
		}
		editMenu_.setEnabled(editMenu_.getItemCount() > 0);
	}
	
	/**
	 * App View items follow a separator placed after the seven common entries, so they begin at
	 * index 8 where removeViewItems expects them.
	 */
	private void addViewItems(JMenu menu) {
		if (menu != null) {
			viewMenu_.addSeparator();
			Component[] items = menu.getMenuComponents();
			for (int i = 0; i < items.length; i++) {
				viewMenu_.add(items[i]);
			}
		}
	}
	
	/**
	 * Menus whose titles match no common menu are appended as new top-level menus; Help is removed
	 * first and re-added after them so it stays last. Only the first size_ entries of the array
	 * are filled.
	 */
	private void addAppMenus(JMenu menu[], int size_) {
		if ( size_ > 0 ) {
			menuBar_.remove(helpMenu_);
			for (int i = 0; i < size_; i++)
				menuBar_.add(menu[i]);
			menuBar_.add(helpMenu_);
		}
	}
	
	/**
	 * Puts an app's help items ahead of the existing Help items, moving them out of the app's
	 * menu.
	 */
	private void addHelpItems(JMenu newMenu) {
		if (newMenu != null) {
			Component[] oldHelpItems = helpMenu_.getMenuComponents();
			Component[] newItems = newMenu.getMenuComponents();
			
			helpMenu_.removeAll();
			
			for (int i = 0; i < newItems.length; i++)
				helpMenu_.add(newItems[i]);
			
			for (int i = 0; i < oldHelpItems.length; i++)
				helpMenu_.add(oldHelpItems[i]);
		}
	}
	
	/**
	 * Appends one item at the end of Help; the Help rebuild in changeServerConnection drops such
	 * items.
	 */
	public void addAppHelp(JMenuItem helpTopic) {
		if (helpTopic != null)
			helpMenu_.add(helpTopic);
	}
	public void removeAppHelp(JMenuItem helpTopic) {
		if (helpTopic != null)
			helpMenu_.remove(helpTopic);
	}
	
	/**
	 * Sorts an application's menu bar by title: File, Actions, Edit and View are merged into the
	 * common menus, a menu titled like Help is set aside without being merged, and all others
	 * become top-level menus. A null bar merges nothing but still refreshes the File, Actions and
	 * Edit enabled states.
	 */
	private void addAppMenus(JMenuBar menuBar) {
		JMenu fileMenu = null;
		JMenu actionMenu = null;
		JMenu editMenu = null;
		JMenu viewMenu = null;
		JMenu helpMenu = null;
		
		JMenu appMenu = null;
		
		JMenu appNewItems[] = new JMenu[0];
		int size_ = 0;
		if ( menuBar != null) {
			int menuCount_ = menuBar.getMenuCount();
			appNewItems = new JMenu[menuCount_];
			for (int i = 0; i < menuCount_; i++) {
				appMenu = menuBar.getMenu(i);
				if (appMenu.getText().equals(FILE_STR))
					fileMenu = appMenu;
				else if (appMenu.getText().equals(ACTION_STR))
					actionMenu = appMenu;
				else if (appMenu.getText().equals(EDIT_STR))
					editMenu = appMenu;
				else if (appMenu.getText().equals(VIEW_STR))
					viewMenu = appMenu;
				else if (appMenu.getText().equals(HELP_STR))
					helpMenu = appMenu;
				else {
					appNewItems[ size_ ] = appMenu;
					 ++size_ ;
				}
			}
		}
		
		addFileItems(fileMenu);
		addActionItems(actionMenu);
		addEditItems(editMenu);
		addViewItems(viewMenu);
		addAppMenus(appNewItems, size_);
	}
	
	/**
	 * Reverses addFileItems: the leading FIRST_FILE_ITEMS entries stay, entries from index
	 * FIRST_FILE_ITEMS up to mainItems.length - LAST_FILE_ITEMS - 1 (exclusive) go back to the
	 * app's menu, and the last LAST_FILE_ITEMS entries are put back in fileMenu_. Does nothing
	 * when the app had no File menu.
	 */
	private void removeFileItems(JMenu menu) {
		if (menu != null) {
			Component[] mainItems = fileMenu_.getMenuComponents();
			
			fileMenu_.removeAll();
			
			for (int i = 0; i < FIRST_FILE_ITEMS; i++) {
				fileMenu_.add(mainItems[i]);
			}
			
			/* Move all the items back to the app's file menu */
			for (int i = FIRST_FILE_ITEMS;
			i < (mainItems.length - LAST_FILE_ITEMS - 1); i++) {
				menu.add(mainItems[i]);
			}
			
			/* Put the trailing common items back in fileMenu */
			for (int i = mainItems.length- LAST_FILE_ITEMS;
			i < mainItems.length; i++) {
				fileMenu_.add(mainItems[i]);
			}
			
		}
	}
	
	/**
	 * Moves every Actions item back to the app's menu, emptying the common Actions menu; its
	 * enabled state is left unchanged until the next merge.
	 */
	private void removeActionItems(JMenu menu) {
		if (menu != null) {
			Component[] items = actionMenu_.getMenuComponents();
			for (int i = 0; i < items.length; i++) {
				menu.add(items[i]);
			}
		}
	}
	
	private void removeEditItems(JMenu menu) {
		if (menu != null) {
			Component[] items = editMenu_.getMenuComponents();
			for (int i = 0; i < items.length; i++) {
				menu.add(items[i]);
			}
		}
	}
	
	/**
	 * App items start at index 8, after the seven common entries and the separator from
	 * addViewItems; once they have moved back, index 7 is that separator and it is removed.
	 */
	private void removeViewItems(JMenu menu) {
		if (menu != null) {
			Component[] items = viewMenu_.getMenuComponents();
			for (int i = 8; i < items.length; i++) {
				menu.add(items[i]);
			}
			viewMenu_.remove(7);
		}
	}
	
	/**
	 * Moves all but the last four Help items to the given menu.
	 */
	private void removeHelpItems(JMenu menu) {
		if (menu != null) {
			Component[] items = helpMenu_.getMenuComponents();
			for (int i = 0; i < items.length - 4; i++) {
				menu.add(items[i]);
			}
		}
	}
	
	/**
	 * With File, Edit, View and Actions at indices 0 to 3, app menus sit from index 4 up to Help;
	 * each is moved to the app's bar until Help is at index 4 again. Adding a menu to the other
	 * bar removes it from menuBar_, which is what lets the loop end.
	 */
	private void removeMenus(JMenuBar menuBar) {
		while (menuBar_.getMenu(4) != helpMenu_)
			menuBar.add(menuBar_.getMenu(4));
	}
	
	/**
	 * Finds the common-titled menus in the outgoing app bar so their items can be returned, then
	 * moves its extra top-level menus back. It is called with appMenuBar_, so reading appMenuBar_
	 * inside the loop reads the same bar as menuBar.
	 */
	private void removeAppMenus(JMenuBar menuBar) {
		JMenu fileMenu = null;
		JMenu actionMenu = null;
		JMenu editMenu = null;
		JMenu viewMenu = null;
		JMenu helpMenu = null;
		
		JMenu appMenu = null;
		if ( menuBar != null ) {
			int nmenus = menuBar.getMenuCount();
			for (int i = 0; i < nmenus; i++) {
				appMenu = appMenuBar_.getMenu(i);
				if (appMenu.getText().equals(FILE_STR))
					fileMenu = appMenu;
				else if (appMenu.getText().equals(ACTION_STR))
					actionMenu = appMenu;
				else if (appMenu.getText().equals(EDIT_STR))
					editMenu = appMenu;
				else if (appMenu.getText().equals(VIEW_STR))
					viewMenu = appMenu;
				else if (appMenu.getText().equals(HELP_STR))
					helpMenu = appMenu;
			}
		}
		removeFileItems(fileMenu);
		removeActionItems(actionMenu);
		removeEditItems(editMenu);
		removeViewItems(viewMenu);
		removeMenus(menuBar);
	}
	
	/* Toolbar is handled differently here because the NBEMain app sets
	 * up the toolbar and toolbarPanel.  Therefore, the application does not
	 * have a set UI.  Hence the switch must be done here.
	 */
	private void switchToolBar(JToolBar newToolbar) {
		
		// The old app toolbar is hidden and removed before the new one goes into CENTER; the new
		// one follows the Show Toolbar setting, and null leaves only the common toolbar.
		if (appToolBar_ != null) {
			appToolBar_.setVisible(false);
			toolBarPanel_.remove(appToolBar_);
		}
		
		appToolBar_ = newToolbar;
		if (appToolBar_ != null) {
			appToolBar_.setFloatable(false);
			appToolBar_.setRollover(true);
			toolBarPanel_.add(appToolBar_, BorderLayout.CENTER);
			appToolBar_.setVisible(toolBarVisible_);
		}
	}
	
	/**
	 * Returns the previous app's items to its own bar before merging the new one, so each
	 * UIObject's bar is complete again when it is next activated.
	 */
	private void switchMenuBar(JMenuBar newMenuBar) {
		removeAppMenus(appMenuBar_);
		appMenuBar_ = newMenuBar;
		addAppMenus(appMenuBar_);
	}
	
	private boolean firstPopupSwitch = true;
	private Dimension changeServerDim = null;
	private Dimension newWindowDim = null;
	
	/* NOTE:  This strategy for changing the popup menu is simple and
	 * will work as long as the currently set menu and the new menu
	 * have the save number and length of component names.
	 */
	private void switchPopupMenus(CommonPopupMenu newPopup) {
		// Rebuilds the shared popup as the two common items, then, for a non-null app popup, a
		// separator and the app's items. Items from index 3 on are first handed back to the
		// previous app popup, since adding a component elsewhere removes it from its old parent.
		// Preferred sizes are pinned: the common items' sizes from the first switch are reapplied
		// later, and each app item's size is read before moving and set again after.
		Component[] menuComponents = null;
		CommonPopupMenu oldAppPopup = null;
		
		if ( appPopupMenu_ != null )
			oldAppPopup = appPopupMenu_;
		
		/* first copy all items from appPopupMenu_ back to regular appPopup
		 * menu copies of menuitems don't equal the originals
		 */
		
		if ( oldAppPopup != null) {
			menuComponents = popupMenu_.getComponents();
			for ( int i = 3; i < menuComponents.length; i++)
				oldAppPopup.add(menuComponents[i]);
		}
		
		popupMenu_.removeAll();
		
		appPopupMenu_ = newPopup;
		
		/* Remember the preferred size of the common items from the first
		 * switch and reuse it for every popup menu that follows.
		 */
		
		if ( firstPopupSwitch ) {
			firstPopupSwitch = false;
			changeServerDim =
				popupChangeServerMI_.getPreferredSize();
			newWindowDim =
				popupNewWindowMI_.getPreferredSize();
		} else {
			popupChangeServerMI_.setPreferredSize(changeServerDim);
			popupNewWindowMI_.setPreferredSize(newWindowDim);
		}
		popupMenu_.add(popupChangeServerMI_);
		popupMenu_.add(popupNewWindowMI_);
		if ( appPopupMenu_ != null ) {
			popupMenu_.addSeparator();
			popupMenu_.getComponent(2);
			
			menuComponents = newPopup.getComponents();
                        for ( int i = 0; i < menuComponents.length; i++ ) {
                            Dimension dim =
                            menuComponents[i].getPreferredSize();
                            popupMenu_.add(menuComponents[i]);
                            try {
				((JComponent)menuComponents[i]).setPreferredSize(dim);
                            } catch (Exception e) {}
			}
		}
		popupMenu_.pack();
	}
	
	/**********************************************************************/
	/* The "Root" is always a copy of the original UIObject, so never
	 * dispose of this object since the original is still useful.  One
	 * consequence of this approach is that the root node will look
	 * different depending on which original object was passed to this object.
	 */
	public void selectRootNode() {
		handleNodeSelection((UIObject)nbeRoot_.getUserObject());
		UIObject localUIObject = (UIObject)nbeRoot_.getUserObject();
		upOneLevelAction.setEnabled(false);
		licenseKeyAction.setEnabled(serverType_ != 2 && serverType_ != 3);
	}
	
	/**
	 * Walks up the UIObject parents to the nearest WindowTitleProvider, so a child of provider P
	 * gets P's title; null when there is none.
	 */
	private String getTitleForUIObject(UIObject uiObject) {
		String title = null;
		
		if (uiObject != null) {
			if (uiObject instanceof WindowTitleProvider)
				title = ((WindowTitleProvider)uiObject).getWindowTitle();
			else
				title = getTitleForUIObject(uiObject.getParent());
		}
		
		return title;
	}
	
	private void setFrameTitle(String title) {
		Frame frame = getFrame();
		
		frame.setTitle(title);
	}
	
	/**
	 * Sets the frame title, updates new-window, popup, menus, toolbar, export, server-change and
	 * troubleshooter states, and moves activation from the previous object to this one. Menus and
	 * toolbar are swapped only when the display component changes, so objects sharing a component
	 * keep the current ones. changeComponent tells deactivate and activate whether the right-hand
	 * view was replaced.
	 */
	private void handleNodeSelection(UIObject uiObject) {
		
		/* Do nothing if node has not changed   */
		if (uiObject == previousUIObject) {
			return;
		}
		
		Component currComp = JSplitPane1_.getRightComponent();
		Component newComp = uiObject.getDisplayComponent();
		
		String title = getTitleForUIObject(uiObject);
		
		if (title == null)
			title = getDefaultApplicationTitle();
		
		setFrameTitle(title);
		
		boolean changeComponent = (currComp != newComp);
		
		newWindowAction.setEnabled(uiObject.allowNewWindow() &&
		!fromWizard_);
		
		/* this needs to be done before control passes to the uiObject */
		switchPopupMenus(uiObject.getPopupMenu());
		
		/* Some object are not around long enough to know what to do when
		 * they are deactivated, so errors from deactivating them are ignored.
		 */
		
		try {
			if ( null != previousUIObject ) {
				previousUIObject.deactivate(changeComponent);
				NBETreeNode node = (NBETreeNode)previousUIObject.getTreeNode();
				if ( node != null ) {
					node.setWasLastSelectedNode( false );
					nbeTree_.notifyNodeChanged(node);
				}
			}
		} catch ( Exception e) {}
		
		((NBETreeNode)uiObject.getTreeNode()).setWasLastSelectedNode( true );
		
		if (currComp != newComp) {
			showComponent(newComp);
			switchMenuBar(uiObject.getAppMenuBar());
			switchToolBar(uiObject.getAppToolBar());
			toolBarPanel_.invalidate();
			toolBarPanel_.getParent().validate();
		}
		
		uiObject.activate(changeComponent);
		
		previousUIObject = uiObject;
		exportable_ = previousUIObject;
		
		if (exportAction != null)
			exportAction.updateEnabledState();
			
		// Server change is allowed only while the root object is shown, and not from a wizard or
		// on a client host.
		changeServerAction.setEnabled(!fromWizard_ &&
		serverType_ != 2 && uiObject.allowServerChange() && uiObject.equals(nbeRoot_.getUserObject()));
		
                // Enabled only on master or media hosts (types 0 and 1) and for objects not marked
                // Troubleshooter.NotSupported.
                boolean tsEnabled = !(uiObject instanceof Troubleshooter.NotSupported) && (serverType_ == 0 || serverType_ == 1);
		troubleShooterAction.setEnabled(tsEnabled);
	}
	
	/**
	 * Created on the first selection failure and reused afterwards, with setDetails refreshing its
	 * text.
	 */
	ErrorPanel getDisplayErrorPanel = null;
	/**********************************************************************/
	/* Handles tree item events: a click on a node runs its click action,
	 * a selection displays the node and records it in the navigation history.
	 */
	public void itemStateChanged(ItemEvent e) {
		// Any CommonTreeItemEvent other than NODE_ACTIVATED is ignored, and none of them reach the
		// selection handling below.
		CommonTreeNode node = (CommonTreeNode)e.getItem();
		if (e instanceof CommonTreeItemEvent){
			if (e.getID() == CommonTreeItemEvent.NODE_ACTIVATED) {
				UIObject uiObj = (UIObject)node.getUserObject();
				uiObj.doAction(0);
			}
			return;
		}
		// Only SELECTED changes are processed; deselections fall through to the empty-selection
		// check below.
		int state = e.getStateChange();
		
		if ( ItemEvent.SELECTED == state ) {
			UIObject uiObject = (UIObject)node.getUserObject();
			
			/* It is possible caught an extra item event when removing the
			 * node where the cursor is located.  Thus, remove the focus
			 * listener while the selection is handled.
			 */
			
			nbeTree_.removeFocusListener(this);
			
			try {
				// The wait cursor is restored in finally whatever the outcome.
				Util.setFrameWaitCursor(this);
				
				handleNodeSelection(uiObject);
				uiObject.doAction(1);
				
				upOneLevelAction.setEnabled(node.getParent() != null);
				
				/* If this was the result of going back or forward ignore it */
				if ( ignoreSelection_ ) {
					ignoreSelection_ = false;
				} else {
					// Only user-driven selections enter the history; afterwards Back reflects
					// whether an earlier entry exists and Forward is off because addNode cut
					// anything ahead.
					nodeList_.addNode(node);
					backAction.setEnabled(nodeList_.canGoBackward());
					forwardAction.setEnabled(false);
				}
			} catch (Exception ex) {
				// Any exception during selection replaces the right side with the error panel
				// naming the object and the exception text.
				ex.printStackTrace();
				if (getDisplayErrorPanel == null )
					getDisplayErrorPanel = new ErrorPanel(this, uiObject, ex.toString());
				else
					getDisplayErrorPanel.setDetails(uiObject, ex.toString());
				showComponent(getDisplayErrorPanel);
			} finally {
				nbeTree_.addFocusListener(this);
				Util.setFrameCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR), this);
			}
		}
		/*
		 * If the current selection is null it means someone just deleted the final
		 * tree node. Just disable the new window action.
		 */
		if (nbeTree_.getSelectedNode() == null) {
			newWindowAction.setEnabled(false);
			exportable_ = null;
			if (exportAction != null)
				exportAction.updateEnabledState();
		}
	}
	
	boolean focusReallyLost = true;
	Object focusLock = new Object();
	
	/**
	 * On a permanent focus gain after a permanent loss, doAction(1) is replayed on the selected
	 * object; focusReallyLost starts true, so the first gain does this too. Temporary focus
	 * changes are ignored both ways.
	 */
	public void focusGained(FocusEvent e) {
		synchronized ( focusLock ) {
			if ( !e.isTemporary() ) {
				if ( focusReallyLost ) {
					CommonTreeNode n = nbeTree_.getSelectedNode();
					if (n!=null){
						UIObject uiObject = (UIObject)n.getUserObject();
						if ( uiObject != null )
							uiObject.doAction(1);
					}   
				}
				focusReallyLost = false;
			}
		}
	}
	
	public void focusLost(FocusEvent fe) {
		synchronized ( focusLock ) {
			if ( !fe.isTemporary() )
				focusReallyLost = true;
		}
	}
	
	/**
	 * Links node and object both ways; callers add the node to the tree and register providers or
	 * loaders.
	 */
	private NBETreeNode createNode(UIObject uiObject) {
		NBETreeNode newNode = new NBETreeNode();
		
		newNode.setUserObject(uiObject);
		uiObject.setTreeNode(newNode);
		newNode.setText(uiObject.getDisplayName());
		newNode.setImageIcon(uiObject.getImageIcon());
		return newNode;
	}
	
	/**
	 * Adds the authorised children of parent's object: children flagged autoExpandNode get their
	 * own children added at once, recursively, and other children with children get this panel as
	 * their on-demand loader. Also registers context providers and options apps. An exception is
	 * printed and leaves the children added so far.
	 */
	private void addChildrenToTree(CommonTree tree, CommonTreeNode parent) {
		try {
			UIObject parentUIObject = (UIObject)parent.getUserObject();
			UIObject[] newChildren = parentUIObject.getChildren();
			
			if (newChildren == null) {
				return;
			}
			
			for ( int i=0; i < newChildren.length; i++ ) {
				if (newChildren[i].isAuthorized()) {
					NBETreeNode newNode = createNode(newChildren[i]);
					tree.add(parent, newNode);
					
					if (newChildren[i] instanceof ContextProvider)
						((ContextProvider)newChildren[i]).registerAsContextProvider(this);
						
					if (newChildren[i] instanceof GlobalOptionsI) {
						addOptionsApp((GlobalOptionsI)newChildren[i]);
					}
					
					if ( newChildren[i].autoExpandNode()) {
						addChildrenToTree(tree, newNode);
					} else if (newChildren[i].hasChildren()) {
						newNode.registerChildNodeLoader(this, nbeTree_);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Second pass over the same children after addChildrenToTree: re-registers providers and
	 * expands nodes flagged autoExpandNode, one level deep. It depends on getChildren returning
	 * the objects whose tree nodes were just set.
	 */
	private void expandChildren(CommonTreeNode parent) {
		UIObject parentUIObject = (UIObject)parent.getUserObject();
		UIObject[] newChildren = parentUIObject.getChildren();
		
		if (newChildren == null) {
			return;
		}
		
		for ( int i=0; i < newChildren.length; i++ ){
			if( newChildren[i].isAuthorized() ) {
				
				if (newChildren[i] instanceof ContextProvider)
					((ContextProvider)newChildren[i]).registerAsContextProvider(this);
					
				if ( newChildren[i].autoExpandNode()) {
					nbeTree_.expandNode(newChildren[i].getTreeNode());
				}
			}
		}
	}
	
	/**
	 * Loader callback for a node opened on demand: same child handling as addChildrenToTree, but
	 * options apps are not registered. Returns false when the object gives no children array or an
	 * exception occurs, and resets the wait cursor on each of these paths.
	 */
	public boolean loadChildren(CommonTree tree, CommonTreeNode parent) {
		boolean loadSucceeded = false;
		getFrame().setCursor(WAIT_CURSOR);
		try {
			UIObject parentUIObject = (UIObject)parent.getUserObject();
			UIObject[] newChildren = parentUIObject.getChildren();
			
			if (newChildren == null){
				getFrame().setCursor(DEFAULT_CURSOR);
				return false; 
			}
			
			for ( int i=0; i < newChildren.length; i++ ) {
				if (newChildren[i].isAuthorized()) {
					NBETreeNode newNode = createNode(newChildren[i]);
					tree.add(parent, newNode);
					
					if (newChildren[i] instanceof ContextProvider)
						((ContextProvider)newChildren[i]).registerAsContextProvider(this);
					
					
					if ( newChildren[i].autoExpandNode()) {
						addChildrenToTree(tree, newNode);
					} else if (newChildren[i].hasChildren()) {
						newNode.registerChildNodeLoader(this, nbeTree_);
					}
				}
			}
			loadSucceeded = true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		getFrame().setCursor(DEFAULT_CURSOR);
		return loadSucceeded;
	}
	
	/**
	 * Swaps the right-hand component without moving the divider. A position under 2 means the tree
	 * pane is collapsed to the edge; the split pane's last divider location is then saved and
	 * restored so expanding it returns to where it was.
	 */
	private void showComponent( Component component_ ) {
		int pos = JSplitPane1_.getDividerLocation();
		int lastPos = 0;
		if ( pos < 2 )
			lastPos = JSplitPane1_.getLastDividerLocation();
		JSplitPane1_.setRightComponent(component_);
		JSplitPane1_.setDividerLocation(pos);
		if ( pos < 2 )
			JSplitPane1_.setLastDividerLocation(lastPos);
	}
	boolean dividerSet_=true;
	int dividerLocation_ = 0;
	
	/**
	 * Hiding saves the divider location and removes the left component; showing puts the tree back
	 * at that location. The collapse button and the Show Tree checkbox are set to the new state.
	 */
	void collapseExpandDivider() {
		if( dividerSet_ ){
			dividerLocation_ = JSplitPane1_.getDividerLocation();
			JSplitPane1_.setLeftComponent(null);
			dividerSet_=false;
		} else {
			JSplitPane1_.setLeftComponent(nbeTree_);
			JSplitPane1_.setDividerLocation(dividerLocation_);
			dividerSet_=true;
		}
		collapseButton_.setPressed(dividerSet_);
		showTree_.setState(dividerSet_);
	}
	
	public void setFrame(Frame frame) {
		myFrame = frame;
	}
	/**
	 * Looked up from the component hierarchy on first use and cached; setFrame replaces it and
	 * CloseAction clears it.
	 */
	public Frame getFrame() {
		if ( null == myFrame )
			myFrame = (Frame)Util.getFrame(this);
		return myFrame;
	}
	
	public CommonTree getTree() {
		return nbeTree_;
	}
	
	public String getServerName() {
		return serverName;
	}
	public ServerRequest getServerRequest(){
		return mainSR_;
	}
	/**
	 * Handles requests from UIObjects by property name. update_internal_state and get_menu work
	 * without a UIObject source, get_menu with none clearing app menus, toolbar and popup; the
	 * remaining properties need a UIObject source and are ignored otherwise.
	 */
	public void propertyChange(PropertyChangeEvent pce) {
		String property = pce.getPropertyName();
		UIObject uiObj = null;
		
		if (property == null)
			return;
		if (pce.getSource() instanceof UIObject)
			uiObj = (UIObject)pce.getSource();
		
		/* Look for initial property changes that don't require a uiObj */
		if (property.equals("update_internal_state")) {
			if (exportAction != null)
				exportAction.updateEnabledState();
			return;
		} else if (property.equals("get_menu")) {
			if ( uiObj != null ) {
				switchMenuBar(uiObj.getAppMenuBar());
				switchToolBar(uiObj.getAppToolBar());
				switchPopupMenus(uiObj.getPopupMenu());
			} else {
				switchMenuBar(null);
				switchToolBar(null);
				switchPopupMenus(null);
			}
			toolBarPanel_.invalidate();
			toolBarPanel_.getParent().validate();
		} if (uiObj == null)
			return;
		
		if (property.equals("reload_children")) {
			getFrame().setCursor(WAIT_CURSOR);
                        // Called for its effect on the object; the tree itself is not changed
                        // here.
                        uiObj.getChildren();
			getFrame().setCursor(DEFAULT_CURSOR);
		} else if (property.equals("select_node")) {
			CommonTreeNode node = uiObj.getTreeNode();
			if ( node != null) {
				nbeTree_.selectNode(node);
			}
		} else if ( property.equals("deselect_node")) {
			// Deselection sends the real tree a Ctrl+button-1 press at the centre of the selected
			// row: bounds x 10, y 40, width 100, height 18 give a press at (60, 49). Nothing
			// happens without a selection.
			Rectangle selectRect = nbeTree_.getBoundsForSelectedNode();
			if (selectRect != null) {
				Date date = new Date();
				MouseEvent mouseEvent = new MouseEvent(
				nbeTree_.getRealTree(),
				MouseEvent.MOUSE_PRESSED,
				date.getTime(),
				(InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK),
				(selectRect.x + selectRect.width / 2),
				(selectRect.y + selectRect.height / 2),
				1, false);
				nbeTree_.getRealTree().dispatchEvent(mouseEvent);
			}
		} else if (property.equals("add_children")) {
			// The event's new value carries the UIObject array to insert under, or remove from,
			// the source object's node.
			addChildren(uiObj, (UIObject[])pce.getNewValue());
		} else if (property.equals("delete_children")) {
			deleteChildren(uiObj, (UIObject[])pce.getNewValue());
		} else if (property.equals("set_exportable")) {
			exportable_ = uiObj;
			if (exportAction != null)
			exportAction.updateEnabledState();
		}
	}
	
	public boolean isAppAuthorized(int appId) {
		return appsPermission_.isAppAuthorized(appId);
	}
	
	/**
	 * True when the privileges request for the current server succeeds and flag 4 is TRUE; a
	 * failed request gives false.
	 */
	public boolean enhancedAuthorizationSet() {
		boolean auth = false;
		
		Boolean[] flags = getAuthorizationFlags();
		if (flags != null)
			auth = flags[4].equals(Boolean.TRUE);
		
		return auth;
	}
	
	public Boolean[] getAuthorizationFlags() {
		return getAuthorizationFlags(getServerName());
	}
	
	/**
	 * Sends a new privileges request on each call through the shared rbsAgent; null when the
	 * status is not 0.
	 */
	private Boolean[] getAuthorizationFlags(String host) {
		Boolean[] flags = null;
		if ( rbsAgent == null )
			rbsAgent = new RoleBasedSecurityAgent(this);
		ServerPacket packet = rbsAgent.getPrivileges(host, false);
		if (packet.getStatusCode() == 0)
			flags = (Boolean[])packet.getObjects();
		return flags;
	}
	
	public int getServerType() {
		return serverType_;
	}
	
	/**
	 * Eagerly adds the children of an object already in the tree, under the wait cursor.
	 */
	public void addChildrenToTree(UIObject uiObject) {
		getFrame().setCursor(WAIT_CURSOR);
		addChildrenToTree(nbeTree_, uiObject.getTreeNode());
		getFrame().setCursor(DEFAULT_CURSOR);
	}
	public void setServerType(int serverType) {
		this.serverType_ = serverType;
	}
	
	/**
	 * Inserts new children in display-name order: they are sorted first, then each is placed by
	 * walking siblings from the previous insertion point. Only children that have children get a
	 * loader, and context providers are not registered here.
	 */
	private void addChildren(UIObject uiObject, UIObject children[]) {
		
		Vector sortedNodes = sortChildren(children);
		
		if (sortedNodes != null) {
			UIObject newChild = null;
			
			CommonTreeNode parent = uiObject.getTreeNode();
			
			CommonTreeNode previousNode = parent.getFirstChild();
			CommonTreeNode newNode = null;
			
			for (int i = 0; i < sortedNodes.size(); i++) {
				newChild = (UIObject)sortedNodes.elementAt(i);
				newNode = createNode(newChild);
				if ( previousNode != null) {
					previousNode = insertNodeInTree(parent, previousNode, newNode);
				} else {
					nbeTree_.add(parent, newNode);
				}
				if ( newChild.hasChildren() )
					newNode.registerChildNodeLoader(this, nbeTree_);
			}
		}
	}
	
	Collator c = Collator.getInstance();
	
	/**
	 * Binary insertion by Collator order; a name equal to one already placed goes before it.
	 * Example with b, a, c: b is appended; a compares below b, guess drops to 0 and it is inserted
	 * at 0; c compares above b, guess becomes (1+2+1)/2 = 2, equal to the size, so it is appended,
	 * giving a, b, c. null input gives null.
	 */
	private Vector sortChildren(UIObject children[]) {
		
		Vector sortedNodes = null;
		
		if (children != null) {
			sortedNodes = new Vector(children.length);
			
			/* Binary insertion by display name */
			for (int i = 0; i < children.length; i++) {
				int size = sortedNodes.size();
				int guess = size / 2;
				int highPos = size;
				int lowPos = 0;
				
				while (guess < highPos) {
					UIObject tmp = (UIObject)sortedNodes.elementAt(guess);
					int result = c.compare(children[i].getDisplayName(), tmp.getDisplayName());
					if (result == 0) break;
					
					if (result < 0) {
						highPos = Math.min(guess, highPos);
						guess = guess / 2;
					} else {
						lowPos = Math.max(guess, lowPos);
						guess = (guess + highPos + 1) / 2;
					}
				}
				if (guess == size) {
					sortedNodes.addElement(children[i]);
				} else {
					sortedNodes.insertElementAt(children[i], guess);
				}
			}
		}
		return sortedNodes;
	}
	
	/**
	 * Recursively skips siblings whose text sorts before the new node by String.compareTo, inserts
	 * before the first one that does not, and returns that sibling so the next sorted child starts
	 * from it. Reaching the end appends and returns null, after which addChildren appends the
	 * remaining children.
	 */
	private CommonTreeNode insertNodeInTree(CommonTreeNode parent,
	CommonTreeNode sibling, CommonTreeNode newNode) {
		CommonTreeNode retVal = null;
		if (sibling != null) {
			if (sibling.getText().compareTo(newNode.getText()) < 0) {
				retVal = insertNodeInTree(parent, sibling.getNextSibling(), newNode);
			} else {
				nbeTree_.insert(newNode, sibling, 3);
				retVal = sibling;
			}
		} else {
			/* Append to end */
			nbeTree_.add(parent, newNode);
		}
		return retVal;
	}
	
	/**
	 * Detaches each deleted object's node: loader unregistered, node removed if still in the tree,
	 * every history entry for it dropped, and the object unlinked. If the deleted object is the
	 * current one, previousUIObject is cleared so the next selection is handled in full.
	 */
	private void deleteChildren(UIObject parent, UIObject deletedChildren[]) {
		
		if (deletedChildren != null) {
			
			for (int i = 0; i < deletedChildren.length; i++) {
				CommonTreeNode node = deletedChildren[i].getTreeNode();
				if ( node != null ) {
					node.unregisterChildNodeLoader();
					if ( nbeTree_.exists(node) ) {
						nbeTree_.remove(node);
					}
					nodeList_.removeNode(node);
					deletedChildren[i].setTreeNode(null);
				}
				if ( previousUIObject == deletedChildren[i] )
					previousUIObject = null;
			}
		}
	}
	
	/**
	 * An empty message shows a single space, as the label's initial text does, and the label's
	 * area is painted at once instead of waiting for the event queue.
	 */
	private void showStatusMessage(String message) {
		if (message.length() > 0) {
			statusLabel_.setText(message);
		} else {
			statusLabel_.setText(" ");
		}
		
		statusPanel_.paintImmediately(statusLabel_.getBounds());
	}
	
	public static int getWindowCount() {
		return windowCount;
	}
	private class RunnableStatus implements Runnable {
		private String statusMessage = null;
		
		public void setStatusMessage(String message) {
			statusMessage = message;
		}
		
		public void run() {
			showStatusMessage(statusMessage);
		}
	}
	
	/**
	 * Off the event thread the update runs there through invokeAndWait, so the caller blocks until
	 * the message is shown; exceptions from the call are swallowed.
	 */
	public void showStatus(String message) {
		if ( SwingUtilities.isEventDispatchThread()) {
			showStatusMessage(message);
		} else {
			RunnableStatus status = new RunnableStatus();
			status.setStatusMessage(message);
			try {
				SwingUtilities.invokeAndWait(status);
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Runs CloseAction directly with a synthetic event.
	 */
	public void closeWindow() {
		ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_FIRST, "dummy event");
		closeAction.actionPerformed(ae);
	}
	
	/**
	 * Opens a separate NBEFrame for the two application names it recognises, marking the object as
	 * launched from a wizard and passing true as the frame's last constructor argument; any other
	 * name does nothing.
	 */
	public void startApp(String appName) {
		NBEObject uiObject = null;
		if ( appName.equals(vrts.nbu.LocalizedConstants.ST_Storage_Unit_Management )) {
			uiObject = new NBEStorageObject(this);
			((NBEStorageObject)uiObject).setLaunchedFromWizard(true);
		} else if ( appName.equals(vrts.nbu.LocalizedConstants.ST_Media_and_Device_Management )) {
			uiObject = new NBEMediaObject(this);
			((NBEMediaObject)uiObject).setLaunchedFromWizard(true);
		}
		if ( uiObject != null ) {
			NBEFrame nf = new NBEFrame(mainSR_, uiObject, serverName, adminAllowed_, true);
			
			nf.setTreeTitle(serverType_);
			
			nf.setVisible(true);
		}
	}
	
	public Object getExportSelection() {
		return exportable_;
	}
	
	
	public void addContextProvider(int contextID, ContextProvider handler) {
		if ((contextID >= 0) &&	(contextID < 5))
			contextHandlers[contextID] = handler;
	}
	
	public void removeContextProvider(int contextID) {
		if ((contextID >= 0) &&	(contextID < 5))
			contextHandlers[contextID] = null;
	}
	
	public ContextProvider getContextProvider(int contextID) {
		ContextProvider handler = null;
		
		if ((contextID >= 0) && (contextID < 5))
			handler = contextHandlers[contextID];
		
		return handler;
	}
	
	/**
	 * Back/forward history with listPos as the current index: addNode moves forward, overwriting
	 * and cutting any forward entries, while goBackward and goForward only move the index.
	 * clearList leaves listPos at -1, which addNode treats as an empty history.
	 */
	private static class NodeList extends LinkedList {
		
		int listPos;
		
		public NodeList(NBEMain nbeMain, CommonTreeNode node) {
			listPos = 0;
			add(node);
		}
		
		public CommonTreeNode goBackward() {
			
			CommonTreeNode node = null;
			
			if (listPos > 0) {
				--listPos;
				node = (CommonTreeNode)get(listPos);
			}
			
			return node;
		}
		
		public CommonTreeNode goForward() {
			
			CommonTreeNode node = null;
			
			if (listPos < (size() - 1)) {
				++listPos;
				node = (CommonTreeNode)get(listPos);
			}
			return node;
		}
		
		/**
		 * Reselecting the current node adds nothing. Example: [A,B,C,E] at position 1 with D
		 * selected becomes [A,B,D] at position 2, E being cut by removeRange.
		 */
		public boolean addNode(CommonTreeNode node) {
			boolean wasAdded = false;
			if (listPos < 0) {
				add(node);
				listPos = 0;
			} else if (get(listPos) != node) {
				++listPos;
				int size = size();
				if (listPos >= size) {
					add(node);
				} else {
					set(listPos, node);
					removeRange(listPos + 1, size);
				}
				wasAdded = true;
			}
			return wasAdded;
		}
		
		/**
		 * Removes every occurrence, moving listPos back once for each one at or before it; [A,B,A]
		 * at position 2 with A removed ends as [B] at position 0.
		 */
		public void removeNode(CommonTreeNode node) {
			int index = indexOf(node);
			while (index != -1) {
				if (index <= listPos)
					--listPos;
				remove(index);
				index = indexOf(node);
			}
		}
		
		public void clearList() {
			clear();
			listPos = -1;
		}
		
		public boolean canGoForward() {
			return (listPos < (size() -1));
		}
		
		public boolean canGoBackward() {
			return (listPos != 0);
		}
	}
	
	private static class BackAction extends CommonAbstractAction {
  
	        private BackAction(NBEMain nbemain)
	        {
		    outer = nbemain;
	        }
	
		public void actionPerformed(ActionEvent actionevent) {
			
			CommonTreeNode node = outer.nodeList_.goBackward();
			if (node != null) {
				/*
				 * This flag causes the next selection to be
				 *	ignored since this was a result of pushing
				 *	the backward button.
				 */
				outer.ignoreSelection_ = true;
				
				outer.nbeTree_.selectNode(node);
			}
			outer.backAction.setEnabled(outer.nodeList_.canGoBackward());
			outer.forwardAction.setEnabled(true);
		}
  
          private final NBEMain outer;
	}
	
	private static class ForwardAction extends CommonAbstractAction {
		
	        private ForwardAction(NBEMain nbemain)
	        {
		    outer = nbemain;
	        }
	
		public void actionPerformed(ActionEvent actionevent) {
			
			CommonTreeNode node = outer.nodeList_.goForward();
			if (node != null) {
				/*
				 * This flag causes the next selection to be
				 *	ignored since this was a result of pushing
				 *	the forward button.
				 */
				outer.ignoreSelection_ = true;
				
				outer.nbeTree_.selectNode(node);
			}
			outer.backAction.setEnabled(true);
			outer.forwardAction.setEnabled(outer.nodeList_.canGoForward());
		}
  
          private final NBEMain outer;
	}
	
	private static class HideShowTreeAction extends CommonAbstractAction {
  
	        private HideShowTreeAction(NBEMain nbemain)
          {
              outer = nbemain;
	        }
	
		public void actionPerformed(ActionEvent actionevent) {
			
			outer.collapseExpandDivider();
		}
  
          private final NBEMain outer;
	}
	
	private static class UpOneLevelAction extends CommonAbstractAction {
	        private final NBEMain outer;
		
	        private UpOneLevelAction(NBEMain nbemain) { outer = nbemain; }
	
		public void actionPerformed(ActionEvent actionevent) {
			
			CommonTreeNode node = outer.getTree().getSelectedNode();
			
			if (node != null) {
				CommonTreeNode parent = node.getParent();
				if (parent != null) {
					// Selecting the parent goes through itemStateChanged like a click, so it also
					// adds a history entry.
					outer.getTree().selectNode(parent);
				}
			}
		}
	}
	
	private static class ShowOptionsDialogAction extends CommonAbstractAction {
        	private final NBEMain outer;
	
	        private ShowOptionsDialogAction(NBEMain nbemain) { outer = nbemain; }
		/**
		 * Relies on globalOptions having been built by setDefaultFocus.
		 */
		public void actionPerformed(ActionEvent actionevent) {
			if (outer.globalOptions.getAllAppOptions() == null) {
			}
			outer.showOptionsDialog(true);
		}
	}
	
	
	private AboutDialog aboutDlg = null;
	
	private static class AboutAction extends CommonAbstractAction {
	        private final NBEMain outer;
		
		private AboutAction(NBEMain nbemain) { outer = nbemain; }
		
		/**
		 * Builds the path of a text file relative to the INSTALL_PATH option, choosing the layout
		 * by the platform's file separator; null when the option is not set.
		 */
		private String getThirdPartyCopyrightFileName() {
			String installPath = null;
			String directory_name = null;
			
			// Get install path here
			NbjConfig.getInstance();
			installPath = NbjConfig.getOptionValue("INSTALL_PATH");
			
			// In case getOptionValue returns null:
			if (installPath == null) {
				return null;
			}
			
			if ("/".equals(System.getProperty("file.separator"))) {
				directory_name = installPath + "/../share/" + "tpc_Console.txt";
			} else {
				directory_name = installPath + "\\..\\NetBackup\\share\\" +
				"tpc_Console.txt";
			}
			
			return directory_name;
		}
		
		/**
		 * The dialog is built on first use and reused. The expiration value is multiplied by 1000L
		 * to give the milliseconds Date expects, and Integer.MAX_VALUE means no expiration line; a
		 * failure there is printed and the dialog is built without it.
		 */
		public void actionPerformed(ActionEvent actionevent) {
			if (outer.aboutDlg == null) {
				String expiration = null;
            
				try {
					long exp_epoch = MOM.getSoftwareExpiration();
					if ( exp_epoch != Integer.MAX_VALUE )
						expiration = (new Date(exp_epoch * 1000L)).toString();
				} catch ( Exception e ){
					System.out.println ( "Processing of expiration date failed: " );
					e.printStackTrace();
				}
				
				
				if ( expiration != null )
					expiration = ("Expiration date: " + expiration );
				
				String version = (vrts.nbu.LocalizedConstants.ST_Version + " " + "4.5FP_3GA");
				
				outer.aboutDlg = new AboutDialog(outer.getFrame(),
				vrts.nbu.LocalizedConstants.ST_About_NetBackup_Administration,
				"VERITAS NetBackup",
				"Administration Console", version, "1993", "2003",
				getThirdPartyCopyrightFileName(),
				expiration);
			}
			outer.aboutDlg.setVisible(true);
		}
	}
	
	/**
	 * Removes the whole tree with item events stopped first; the item listener is not added back,
	 * as CloseAction is the only caller here.
	 */
	private void clearTree() {
		CommonTreeNode root = nbeTree_.getRoot();
		nbeTree_.removeItemListener(this);
		removeAllChildren(root);
		nbeTree_.remove(root);
                // NBETreeNodes may hold references to UIObjects which hold
                // reference to contexts which hold references back to the
                // UIObjects so the UIObjects never get GC'd.
                root.setUserObject(null);
	}
	
	private static class CloseAction extends CommonAbstractAction {
                private final NBEMain outer;
                
		private CloseAction(NBEMain nbemain) { outer = nbemain; }
		
		/**
		 * Tear-down order matters: the root object is read before clearTree clears it, the frame's
		 * own close method runs before the object closes, and the popup is detached before the
		 * tree reference is dropped. Afterwards many fields are null, so this panel cannot be used
		 * again; setDefaultFocus tolerates the null tree.
		 */
		public void actionPerformed(ActionEvent actionevent) {
			/* Update the window count */
			synchronized(windowCountLock) {
				--windowCount;
			}
			UIObject uiObject =
				(UIObject)outer.nbeTree_.getRoot().getUserObject();
			
			
			Frame frame = outer.getFrame();
			/* Let the frame do its own clean up */
			if (frame instanceof NBEFrame) {
				((NBEFrame)frame).closeThisWindow();
			} else if (frame instanceof AdminConsole) {
				((AdminConsole)frame).closeThisWindow();
			}

			uiObject.close();
			outer.clearTree();
			/* With the last image removed we hide the component
			 * this is needed to clean up any animation threads
			 */
			outer.showComponent(null);
			
			frame.setVisible(false);
			
			/**
			 * Clear menus and initialize references to null so
			 * that swing does its best to clean up.
			 */
			outer.fileMenu_.removeAll();
			outer.editMenu_.removeAll();
			outer.viewMenu_.removeAll();
			outer.actionMenu_.removeAll();
			outer.helpMenu_.removeAll();
			
			outer.fileMenu_ = null;
			outer.editMenu_ = null;
			outer.viewMenu_ = null;
			outer.actionMenu_ = null;
			outer.helpMenu_ = null;
			
			/* Clean up members */
			outer.myFrame = null;
			outer.nodeList_.clearList();
			outer.nodeList_ = null;
			outer.previousUIObject = null;
			outer.popupMenu_.disarmMouse(outer.nbeTree_);

                        
			outer.nbeTree_ = null;
			outer.nbeRoot_ = null;
			frame.dispose();
		}
	}
	
	private static class NewWindowAction extends CommonAbstractAction {
                private final NBEMain outer;
                
		private NewWindowAction(NBEMain nbemain) { outer = nbemain; }
		
		/**
		 * Opens a new frame on the selected node's object, placed by WindowPositioner relative to
		 * this frame. A selection is required; itemStateChanged disables the action when the tree
		 * has none.
		 */
		public void actionPerformed(ActionEvent actionevent) {
			/* Get the selected node and start a new window */
			CommonTreeNode node = outer.nbeTree_.getSelectedNode();
			UIObject uio = (UIObject)node.getUserObject();
			NBEFrame newFrame = new NBEFrame(outer.mainSR_, uio,
			outer.serverName,
			outer.adminAllowed_);
			
			
			newFrame.setTreeTitle(outer.serverType_);
			newFrame.setLocation(WindowPositioner.getWindowLocation(outer.getFrame().getLocation(), newFrame));
			newFrame.setVisible(true);
		}
	}
	
	private static class ChangeServerAction extends CommonAbstractAction {
                private final NBEMain outer;
                
		private ChangeServerAction(NBEMain nbe){ outer = nbe; }
		
		public void actionPerformed(ActionEvent actionevent) {
			/* Ask for a new server and reconnect the window to it */
			outer.changeServerConnection();
		}
	}
	
	private static class ShowToolBarAction extends CommonAbstractAction {
                private final NBEMain outer;
                
		private ShowToolBarAction(NBEMain nbemain) { outer = nbemain; }
		
		/**
		 * Reads the View menu checkbox and applies it to both the common and the current app
		 * toolbar; switchToolBar applies the same flag to later app toolbars.
		 */
		public void actionPerformed(ActionEvent actionevent) {
			outer.toolBarVisible_ = (outer.showToolBars_).isSelected();
			
			(outer.toolbar_).setVisible(outer.toolBarVisible_);
			(outer.toolbar_).invalidate();
			if (outer.appToolBar_ != null) {
				(outer.appToolBar_).setVisible(outer.toolBarVisible_);
				(outer.appToolBar_).invalidate();
			}
		}
	}
	
	private static class LicenseKeyAction extends CommonAbstractAction {
                private final NBEMain outer;
                
		private LicenseKeyAction(NBEMain nbemain) { outer = nbemain; }
		
		/**
		 * Dialog created once per panel and reused on later calls.
		 */
		public void actionPerformed(ActionEvent actionevent) {
			if ( outer.licenseKeyDialog == null )
				outer.licenseKeyDialog = new LicenseKeyDialog(outer);
			outer.licenseKeyDialog.setVisible(true);
		}
	}
	
	AdjustTZDlg adjustTZDlg = null;
	
	static {
		// Indices follow the host type codes used throughout: 0 master, 1 media, 2 client, and 3
		// the remaining type.
		try {
			HOST_TYPE_STRINGS[0] = LocalizedConstants.LB_Master_Server;
			HOST_TYPE_STRINGS[1] = LocalizedConstants.LB_Media_Server;
			HOST_TYPE_STRINGS[2] = LocalizedConstants.LB_Client;
			HOST_TYPE_STRINGS[3] = LocalizedConstants.LB_BackupExec;
		} catch ( Exception e ) {};
		FIRST_FILE_ITEMS = 4;
		LAST_FILE_ITEMS = 4;
	}
	
	private static class AdjustTimezoneAction extends CommonAbstractAction {
                private final NBEMain outer;
                
		private AdjustTimezoneAction(NBEMain nbemain) { outer = nbemain; }
		
		public void actionPerformed(ActionEvent actionevent) {
			if (outer.adjustTZDlg == null) {
				outer.adjustTZDlg = new AdjustTZDlg(outer.getFrame(), true);
			}
			outer.adjustTZDlg.setVisible(true);
		}
	}
	private static class HelpAction extends CommonAbstractAction {
                private final NBEMain outer;
                
		private HelpAction(NBEMain nbemain) { outer = nbemain; }
		
		/**
		 * Help type 0 is used unless mainSR_ reports DC, then 2; the selected object shows its own
		 * topic, and without a selection or object the general keyword topic is shown.
		 */
		public void actionPerformed(ActionEvent actionevent) {
			CommonTreeNode node = outer.nbeTree_.getSelectedNode();
			
			String keyword = "Help";
			int type = 0;
			Window topHost = Util.getWindow(outer);
			if ( outer.mainSR_.getDC() )
				type = 2;
			
			if (node != null) {
				UIObject uiObject = (UIObject)node.getUserObject();
				if (uiObject != null) {
					uiObject.showHelpTopic(type, topHost);
				} else {
					Util.showHelpTopic(type, keyword, true, topHost);
				}
			} else {
				Util.showHelpTopic(type, keyword, true, topHost);
			}
		}
	}
	
        private static class TroubleshooterAction extends CommonAbstractAction {
                private final NBEMain outer;

                private TroubleshooterAction(NBEMain nbemain) { outer = nbemain; }

                /**
                 * Objects implementing ContextSensitiveSupported open their own troubleshooter
                 * view; anything else falls back to the general lookup on this frame.
                 */
                public void actionPerformed(ActionEvent actionevent) {
                    CommonTreeNode node = outer.nbeTree_.getSelectedNode();
                    if (node != null) {
                        UIObject uiObject = (UIObject)node.getUserObject();
                        if (uiObject != null && uiObject instanceof Troubleshooter.ContextSensitiveSupported) {
                            Troubleshooter.ContextSensitiveSupported contextSensiblePanel = (Troubleshooter.ContextSensitiveSupported)uiObject;
                            contextSensiblePanel.showTroubleshooter();
                            return;
                        }
                    }
                    Troubleshooter.showLookup(outer.getFrame());
                }
        }
    
	/**
	 * Three labels stacked in one column, since gridx stays 0 and each add takes the next row: the
	 * failing object, the exception text and a fixed LB_See_Log label.
	 */
	private static class ErrorPanel extends JPanel {
		
		CommonLabel suspectLB = null;
		CommonLabel errorMsgLB = null;
		CommonLabel seeLogLB = null;
		boolean frameAdjusted = false;
		
		public ErrorPanel(NBEMain nbemain, UIObject uiObject, String errorMsg) {
			GridBagLayout gbl = new GridBagLayout();
			setLayout(gbl);
			GridBagConstraints gbc = new GridBagConstraints();
			
			suspectLB = new CommonLabel();
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.gridx = 0;
			gbl.setConstraints(suspectLB, gbc);
			add(suspectLB);

			errorMsgLB = new CommonLabel();
			gbl.setConstraints(errorMsgLB, gbc);
			add(errorMsgLB);
			
			seeLogLB = new CommonLabel(LocalizedConstants.LB_See_Log);
			gbl.setConstraints(seeLogLB, gbc);
			add(seeLogLB);
			
			setDetails(uiObject, errorMsg);
		}
		
		public void setDetails(UIObject uiObject, String errorMsg) {
			suspectLB.setText(Util.format(LocalizedConstants.FMT_Get_Display_Error_Source, uiObject.getDisplayName()));
			errorMsgLB.setText(Util.format(LocalizedConstants.FMT_Get_Display_Error_Msg, errorMsg));
		}
		
		/**
		 * On the first addNotify only, the size read before the peer is created is grown by the
		 * border insets.
		 */
		public void addNotify() {
			Dimension d = getSize();
			super.addNotify();
			if (frameAdjusted)
				return;
			frameAdjusted = true;
			Insets insets = getInsets();
			setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		}
	}
}
