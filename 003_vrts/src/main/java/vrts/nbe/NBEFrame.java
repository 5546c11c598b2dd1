package vrts.nbe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

import vrts.common.launch.Console;
import vrts.common.launch.ConsoleLauncher;
import vrts.common.launch.Context;
import vrts.common.launch.ShutdownHandler;
import vrts.common.launch.ShutdownListener;
import vrts.common.launch.ShutdownVetoException;
import vrts.common.launch.WindowRegistry;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.BannerCanvas;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonFrame;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.PersistenceElement;
import vrts.common.utilities.PersistenceElementFactory;
import vrts.common.utilities.PersistenceEvent;
import vrts.common.utilities.PersistenceListener;
import vrts.common.utilities.PersistenceService;
import vrts.common.utilities.Util;
import vrts.common.utilities.WindowIconProvider;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.MOM;

/**
 * The main frame for the NBE administration interface.
 * It can either be launched through the GDM or run on its own.
 */
public class NBEFrame extends CommonFrame implements LocalizedConstants, PersistenceListener,
				PersistenceConstants, Console, ShutdownListener  {

    /**
     * Panel which contains the toolbar
     */
    JPanel toolbarPanel = null;

    /**
     * Panel containing the menubar
     */
    JPanel menubarPanel = null;

    /**
     * Panel containing the banner and the menu panel
     */
    JPanel topPanel = null;

    /**
     * The menubar itself
     */
    JMenuBar menuBar = null;

    /**
     * The "File" menu
     */
    CommonMenu fileMenu = null;

    /**
     * "Exit application" menu item
     */
    ActionMenuItem exitItem = null;

    /**
     * Quit action
     */
    ExitAction exitAction = null;

    /**
     * The main NBE object
     */
    NBEMain nbeMain = null;

    /**
     * The banner that appears at the top of the console
     */
    BannerCanvas bannerCanvas = null;

    /**
     * True if the application was launched by the GDM process
     */
    private static boolean GDMLaunched = false;

    /**
     * Used to determine if the location of this frame should be automatically set when it
     * is made visible
     */
    private boolean locationSet = false;

    /**
     * The name of the server that we are communicating with
     */
    private String serverName = null;

    /**
     * The preset context (i.e. when GDMLaunched)
     */
    private int contextID = -1;

    /**
     * The initial context to jump to, if any. If non-null, this will be used instead
     * of <code>selectRootNode</code> and should refer to a node that exists
     */
    private Context initialContext = null;


     /**
     * Constructor
     */
    public NBEFrame(ServerRequest request, int contextID, String serverName, boolean viewOnly) {
	// This constructor is the GDM-launched path. GDMLaunched is static, so once any frame is built
	// here, every NBEFrame created later in the same JVM also counts as GDM-launched and skips
	// saved geometry.
	this.contextID = contextID;
	GDMLaunched = true;
	NBEServerComponent comp = new
	    NBEServerComponent(new MyUIArgSup(this));
	// Never embedded on this path, so the Exit item stays enabled.
	init(request, comp, serverName, viewOnly, false);
    }
    
    /**
     * Constructor
     */
    public NBEFrame(ServerRequest request, UIObject component, String serverName, boolean viewOnly) {
	// Not embedded, so the Exit item stays enabled.
	this(request, component, serverName, viewOnly, false);
    }

    /**
     * Constructor
     */
    public NBEFrame(ServerRequest request, UIObject component, String serverName, boolean viewOnly, boolean embedded) {
	init(request, component, serverName, viewOnly, embedded);
    }

    /**
     * Init method that should be called by all constructors
     */
    private void init(ServerRequest request, UIObject component, String serverName, boolean viewOnly, boolean embedded) {
	Image window_icon = null;
	this.serverName = serverName;
	// A component that supplies its own icon takes precedence over the shared administration icon.
	if (component instanceof WindowIconProvider) {
	    window_icon = ((WindowIconProvider)component).getWindowIcon();
	} else {
	    window_icon =  Util.getImage(Util.getURL(vrts.LocalizedConstants.GF_IconAdministration));
	}
	this.setIconImage(window_icon);
	this.getContentPane().setLayout(new BorderLayout(0, 0));
	toolbarPanel = new JPanel();
	menubarPanel = new JPanel();
	topPanel = new JPanel();

	menuBar = new JMenuBar();
	fileMenu = new CommonMenu(vrts.LocalizedConstants.MN_File);
	menuBar.add(fileMenu);
	exitAction = new ExitAction(this);
	exitItem = new ActionMenuItem(vrts.LocalizedConstants.MN_Exit, exitAction);
	fileMenu.add(exitItem);

	// The exit item should remain disabled if this application is embedded within another application.
	exitAction.setEnabled(! embedded);
	
	toolbarPanel.setLayout(new BorderLayout(0, 0));
	menubarPanel.setLayout(new BorderLayout(0, 0));
	topPanel.setLayout(new BorderLayout(0, 0));

	// Layout: topPanel in the north holds menubarPanel above toolbarPanel, and menubarPanel holds
	// the banner above the menu bar. NBEMain fills the center and its status panel the south.
	getContentPane().add("North", topPanel);

	topPanel.add("North", menubarPanel);
	topPanel.add("South", toolbarPanel);
			
	bannerCanvas = new BannerCanvas(getBannerPath(request, serverName));
	menubarPanel.add("North", bannerCanvas);
	menubarPanel.add("South", menuBar);
	// NBEMain reads the static GDM flag below, so the flag must already be set before init runs,
	// as the GDM constructor does.
	nbeMain = new NBEMain(request, component, serverName, viewOnly, embedded);
	nbeMain.setFrame(this);
	nbeMain.setLaunchedByGDM(GDMLaunched);
	// Every frame registers here; stateChanged saves the geometry and then deregisters.
	PersistenceService.addPersistenceListener(this);
	if (!GDMLaunched) {
	    // Saved geometry is keyed by the component's class name, so frames showing the same
	    // component class share one entry. On the GDM path persistenceName stays null, and
	    // saveState returns before using it.
	    persistenceName = component.getClass().getName();
	    Point point = new Point();
	    PersistenceElement parent = 
		PersistenceService.getPersistentData(persistenceName);
	    // A stored entry is read as holding all four children; saveState always writes all four
	    // together.
	    if (parent != null) {
		PersistenceElement psWidth = parent.peGetChild("width");
		PersistenceElement psHeight = parent.peGetChild("height");
		PersistenceElement psXCoord = parent.peGetChild("xCoord");
		PersistenceElement psYCoord = parent.peGetChild("yCoord");
		setSize( psWidth.peGetIntValue() , psHeight.peGetIntValue() );
		point.x = psXCoord.peGetIntValue();
		point.y = psYCoord.peGetIntValue();
		// This call must come before locationSet becomes true, because the override ignores calls
		// once it is set. From then on, setLocation(Point) calls from elsewhere cannot move the
		// restored frame.
		setLocation (point);
		locationSet = true;
	    }
	}
	 // No saved geometry: use a 700 x 500 default and leave locationSet false, so a caller may
	 // still position the frame.
	 if(!locationSet) {
	     setSize( 700, 500 );
	 }
	getContentPane().add(nbeMain, "Center");
	getContentPane().add("South", nbeMain.getStatusPanel());
	setTitle(nbeMain.getApplicationTitle());
	nbeMain.setMenuItems(menuBar);
	nbeMain.setToolBarItems(toolbarPanel);

	// Add listener for various window events
	addWindowListener(new SymWindow(this));
    }

    /**
     * Calls <code>setServerType</code> and <code>setTreeTitle</code> 
     * @param serverType the server type
     * @see NBEMain#setServerType
     * @see NBEMain#setTreeTitle
     */
    public void setTreeTitle(int serverType) {
	nbeMain.setServerType(serverType);
	nbeMain.setTreeTitle();
    }

    private static class ExitAction extends CommonAbstractAction {

	private final NBEFrame frame;

	private ExitAction(final NBEFrame frame) {
	    this.frame = frame;
	}

	/**
	 * Exit goes through ShutdownHandler so registered listeners can veto it. A veto is shown to
	 * the user instead of escaping from the menu action.
	 */
	public void actionPerformed(ActionEvent event) {
	    try {
		ShutdownHandler.exit();
	    } catch (ShutdownVetoException sve) {
		String msg = Util.format(vrts.common.launch.LocalizedConstants.FMT_Shutdown_Vetoed_Msg, sve.getMessage());
		AttentionDialog.showMessageDialog(frame, msg);
	    }
	}
    }
    /**
     * Lets windowActivated set the default focus only on the first activation, not each time the
     * frame regains focus.
     */
    private boolean firstTime = true;

    static class SymWindow extends WindowAdapter {

	private final NBEFrame frame;

	SymWindow(final NBEFrame frame) {
	    this.frame = frame;
	}
	
	/**
	 * Only GDM-launched frames register as launch targets by server name. The context is applied
	 * here rather than in init because setContext on a hidden frame only stores it.
	 */
	public void windowOpened(WindowEvent event) {
	    if (GDMLaunched) {
		ConsoleLauncher.registerAsLaunchTarget(frame.serverName, frame);
	    }
	    ShutdownHandler.addShutdownListener(frame);
	    WindowRegistry.register(frame);

	    if (frame.initialContext != null) {
		frame.nbeMain.setContext(frame.initialContext);
	    } else {
		frame.nbeMain.selectRootNode();
	    }
	}
	public void windowIconified(WindowEvent event) {
	}
	
	public void windowDeiconified(WindowEvent event) {
	}

	public void windowActivated(WindowEvent event) {
	    if (frame.firstTime) {
		frame.firstTime = false;
		frame.nbeMain.setDefaultFocus();
	    }
	}

	/**
	 * nbeMain is cleared after closing, so a later shutdown() does not call closeWindow a second
	 * time.
	 */
	public void windowClosing(WindowEvent event) {
	    if (frame.nbeMain != null)  {
		// Let main do the work             
		frame.nbeMain.closeWindow();
		frame.nbeMain = null;
	    }
	}
    }
    // PersistenceService.addPersistenceListener
    // and PersistenceListener
    
    public void stateChanged(PersistenceEvent event) {
        // Saves only on type 0 events, then deregisters, so this path saves at most once per
        // frame.
        if(event.getType() == 0) {
            saveState();
            PersistenceService.removePersistenceListener(this);
        }
    }

    /**
     * Perform steps necessary for this frame to be closed
     */
    public void closeThisWindow () {
	// saveState reads getLocationOnScreen, which throws when the frame is not showing, so this
	// must run before the frame is hidden or disposed.
	ConsoleLauncher.unregisterAsLaunchTarget(serverName, this);
	saveState();
	PersistenceService.removePersistenceListener(this);
	nbeMain = null;
	ShutdownHandler.removeShutdownListener(this);
	WindowRegistry.unregister(this);
    }

    /**
     * Want to make sure we don't allow the location to be set by
     * anything but by 'this'
     */
    public void setLocation(Point newPoint) {
        // Once restored geometry has been applied, later requests are ignored. Only this Point
        // overload is guarded.
        if (!locationSet) {
            super.setLocation(newPoint);
        }
    }

    private String persistenceName = null;
    protected void saveState() {
        // GDM-launched frames neither restore nor save geometry.
        if (GDMLaunched) {
            return;
        }
        Dimension dim = getSize();
        Point point = getLocationOnScreen();  

        // Writes the same four child names that init reads back, under the component class name.
        PersistenceElement element = 
            PersistenceElementFactory.getInstance(persistenceName);
        PersistenceElement psWidth = 
            PersistenceElementFactory.getInstance("width");
        PersistenceElement psHeight = 
            PersistenceElementFactory.getInstance("height");
        PersistenceElement psXCoord = 
            PersistenceElementFactory.getInstance("xCoord");
        PersistenceElement psYCoord = 
            PersistenceElementFactory.getInstance("yCoord");
        psWidth.peSetValue(dim.width);
        psHeight.peSetValue(dim.height);
        psXCoord.peSetValue(point.x);
        psYCoord.peSetValue(point.y);
        element.peAddChild(psWidth);
        element.peAddChild(psHeight);
        element.peAddChild(psXCoord);
        element.peAddChild(psYCoord);
        PersistenceService.setPersistentData(element);
    }
    
    /**
     * Returns the appropriate URL (as a String) of the banner that should appear at the top
     * of the screen.
     * @param request the <code>ServerRequest</code> (may be null)
     * @param serverName the name of the server
     */
    private String getBannerPath(ServerRequest request, String serverName) {
	// The banner depends only on MOM.isDC and MOM.isEvaluation, which gives four possible images.
	// The request and server name do not affect the choice.
	String product_type = null;
	String bannerPath;

	// Determine whether or not we are on a DataCenter system and
	// select the correct banner.
	if (MOM.isDC()) {
	    if (MOM.isEvaluation()) {
		bannerPath = vrts.LocalizedConstants.GF_nbuDCBannerEval;
	    } else {
		bannerPath = vrts.LocalizedConstants.GF_nbuDCBanner;
	    }
	} else {
	    if (MOM.isEvaluation()) {
		bannerPath = vrts.LocalizedConstants.GF_nbuBSBannerEval;
	    } else {
		bannerPath = vrts.LocalizedConstants.GF_nbuBSBanner;
	    }
	}

	return bannerPath;
    }
    /**
     * UIArgumentSupplier passed to an NBEObject if
     * a new frame is being requested.
     */
    private static class MyUIArgSup extends UIArgumentSupplierAdapter {

	private final NBEFrame frame;

	private MyUIArgSup(final NBEFrame frame) {
	    this.frame = frame;
	}
    }

    /**
     * Checks whether this frame may switch to the given context.
     * @return false if this frame is disabled, has a showing owned window,
     * or has no main object; otherwise the result of <code>NBEMain.allowSetContext</code>
     * @see NBEMain#allowSetContext
     */
    public boolean allowSetContext(int contextId) {
	boolean retval = false;
	boolean clear = true;
	if (isEnabled()) {
	    // Ensure that all dialogs are closed
	    Window[] windows = getOwnedWindows();
	    if (windows != null) {
		// Any owned window still showing, such as an open dialog, blocks the switch. The scan
		// stops at the first one found.
		for (int loop = (windows.length - 1); loop >= 0; loop--) {
		    if (windows[loop].isShowing()) {
			clear = false;
			break;
		    }
		}
	    }
	} else {
	    clear = false;
	}

	// Also false once the frame has been closed or shut down, since nbeMain is then null.
	if (clear && (nbeMain != null)) {
	    retval = nbeMain.allowSetContext(contextId);
	}
	return retval;
    }

    /**
     * Sets the initial context that this frame should jump to if visible or following
     * initialization if the frame it not immediately visible
     * @param context The new context
     */
    public void setContext(Context context) {
	// A visible frame applies the context at once, or drops it if already closed. A hidden frame
	// stores it for windowOpened, which prefers it over selecting the root node.
	if (isVisible()) {
	    if (nbeMain != null) {
		nbeMain.setContext(context);
	    }
	} else {
	    // Will be used in window loaded event
	    this.initialContext = context;
	}
    }

    /**
     * Receives notification from <code>ShutdownHandler</code> that a JVM shutdown
     * is being requested. No action is taken.
     * @see vrts.common.launch.ShutdownHandler
     * @see vrts.common.launch.ShutdownListener#shutdownRequested
     */
    public void shutdownRequested() throws ShutdownVetoException {
    }

    /**
     * Receives notification from <code>ShutdownHandler</code> that the workspace
     * is being shutdown. Closes the main object to clean up resources.
     * @return always false
     * @see vrts.common.launch.ShutdownHandler
     * @see vrts.common.launch.ShutdownListener#shutdown
     */
    public boolean shutdown() {
	// Cleanup happens once; nbeMain is cleared so windowClosing or a second shutdown skips it.
	if (nbeMain != null) {
	    nbeMain.closeWindow();
	    nbeMain = null;
	}
	return false;
    }
}
