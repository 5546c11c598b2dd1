/*
 * Builds the top-level Swing window that hosts a login panel, restores its position and size from
 * the persistence service, and runs a background thread that watches heap use. The constructor
 * lays out the banner, menu bar, toolbar and login panel, applies a saved time zone, registers the
 * frame as a persistence listener and starts the memory thread. createLoginDialog must run before
 * the window opens, because the window listener logs in through that dialog. saveLoginWindowSize
 * sets the login-complete flag, which decides what stateChanged saves when the persistence service
 * shuts down.
 */
package vrts.nbe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.TimeZone;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

import vrts.NbjConfig;
import vrts.common.launch.ConsoleLauncher;
import vrts.common.launch.ShutdownHandler;
import vrts.common.launch.ShutdownVetoException;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.AdjustTZDlg;
import vrts.common.utilities.AdjustTimeZone;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.BannerCanvas;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonFrame;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonMenuBar;
import vrts.common.utilities.CommonUIFactory;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.PersistenceElement;
import vrts.common.utilities.PersistenceElementFactory;
import vrts.common.utilities.PersistenceEvent;
import vrts.common.utilities.PersistenceListener;
import vrts.common.utilities.PersistenceService;
import vrts.common.utilities.Util;
import vrts.nbu.LoginClient;
import vrts.nbu.LoginDialog;
import vrts.nbu.admin.MemLowDialog;

/**
 * Main class for the Java Presentation Layer. This class represents the
 * top level Frame for the Java GUI.
 */
public class JavaPresentationLayer extends CommonFrame
                    implements LocalizedConstants, PersistenceListener,
                    PersistenceConstants

{
    /**
     * Contructor for the Java PresentationLayer. Builds a frame with
     * no title.
     */
    public JavaPresentationLayer(String persistName) {
	// UI defaults are set before any component is built so that every component created below
	// picks them up.
	CommonUIFactory.setUIDefaults();
	CommonMenuBar.setShowBannerDefault(false);
	setTitle(" ");

	// set the persistence name
	persistenceName = persistName;

	// set up ConsoleLauncher
	ConsoleLauncher.init(persistenceName);

	// Initialize member components
	JMenuBar1 = new JMenuBar();

	// Set default close behavior
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	// Window closing is routed through SymWindow.windowClosing to exitApplication, so the shutdown
	// handler can veto it.
	getContentPane().setLayout(new BorderLayout(0, 0));

	setVisible(false);

	// The north area stacks the banner, then the menu bar (placed in a panel rather than on the
	// root pane), then the toolbar panel.
	JPanel NorthPane = new JPanel();

	NorthPane.setLayout(new BorderLayout(0, 0));
	bannerCanvas 	= new BannerCanvas();
	toolBarPanel 	= new JPanel();

	toolBarPanel.setLayout(new BorderLayout(0,0));
	getContentPane().add(BorderLayout.NORTH, NorthPane);

	bannerMenuPanel = new JPanel();

	bannerMenuPanel.setLayout(new BorderLayout(0, 0));
	NorthPane.add(BorderLayout.NORTH, bannerMenuPanel);
	NorthPane.add(BorderLayout.SOUTH, toolBarPanel);
	bannerMenuPanel.add(BorderLayout.NORTH, bannerCanvas);
	bannerMenuPanel.add(BorderLayout.SOUTH, JMenuBar1);

	// File menu
	fileMenu 	= new CommonMenu( vrts.LocalizedConstants.MN_File );
	JMenuBar1.add(fileMenu);
	exitAction 	= new ExitAction(this);
	adjustTZAction 	= new AdjustTimezoneAction(this);

	exitItem 	= new ActionMenuItem(vrts.LocalizedConstants.MN_Exit, exitAction);
	fileMenu.add(exitItem);

	// Empty holder in the centre of the frame; createLoginDialog builds the login dialog inside
	// it.
	loginPanel 	= new JPanel();
	getContentPane().add(loginPanel, BorderLayout.CENTER);

	// Add a listener to the window
	WindowListener aWindowListener = new SymWindow(this);

	addWindowListener(aWindowListener);

	//now we need to set the timezone to the last used
	AdjustTimeZone adjustTZ = new AdjustTimeZone();

	// A time zone saved earlier, if it loads, becomes the JVM-wide default, so all later date
	// formatting in the process uses it.
	if (adjustTZ.loadTZFromFile()) {
	    TimeZone.setDefault(adjustTZ.getTimeZone());
	}

	//now need to set up to get persistence data.
	PersistenceService.addPersistenceListener(this);

	// The listener is registered before the stored data is read, so this frame also takes part in
	// the shutdown save done in stateChanged.
	PersistenceElement mainInfo =
	    PersistenceService.getPersistentData(persistenceName);

	// set up initial location
	if (mainInfo!=null) {

	    // The stored entry is assumed to hold xCoord and yCoord children; peGetIntValue is called
	    // on them without a null check.
	    Point mainWindowLoc = new Point();
	    PersistenceElement x = mainInfo.peGetChild("xCoord");
	    PersistenceElement y = mainInfo.peGetChild("yCoord");

	    mainWindowLoc.x = x.peGetIntValue();
	    mainWindowLoc.y = y.peGetIntValue();
	    setLocation(mainWindowLoc);
	} else {
	    // Without stored data the frame is moved 180 pixels right and down, with each coordinate
	    // at least 40. For example, a frame at (0,0) becomes (180,180).
	    final int DEFAULT_OFFSET = 180;
	    final int X_LIMIT = 40;
	    final int Y_LIMIT = 40;
	    Point loc = getLocation();               // from peerless
	    Point newloc = new Point(
		Math.max(loc.x + DEFAULT_OFFSET, X_LIMIT),
		Math.max(loc.y + DEFAULT_OFFSET, Y_LIMIT));

	    //make sure we can see what we are doing
	    Dimension scrSiz = Toolkit.getDefaultToolkit().getScreenSize();

	    // Both screen dimensions are replaced by 100 before clamping, so the example point
	    // (180,180) ends up at (100,100).
	    scrSiz.width = 100;
	    newloc.x = Math.min(newloc.x, scrSiz.width);
	    scrSiz.height = 100;
	    newloc.y = Math.min(newloc.y, scrSiz.height);
	    // updating
	    setLocation(newloc);
	}

	// size of login dialog
	mainInfo =
	    PersistenceService.getPersistentData(persistenceName +
						 ".LoginDialog");
	// A stored login size is applied as is and marks the frame as already adjusted, so addNotify
	// will not enlarge it by the insets again.
	if (mainInfo != null) {
	    PersistenceElement width = mainInfo.peGetChild("login_width");
	    PersistenceElement height = mainInfo.peGetChild("login_height");

	    setSize(width.peGetIntValue(), height.peGetIntValue());
	    frameSizeAdjusted = true;
	} else {
	    // With no stored login size the frame starts at 500x440, and addNotify later grows it to
	    // make room for the insets.
	    setSize(500,440);
	}

	// Start memory checking thread
	(new MemThread(this)).start();
    }

    /**
     * Same as the one-argument constructor, except the blank title set there is replaced.
     */
    public JavaPresentationLayer(String persistName, String title)
    {
	this(persistName);
	setTitle(title);
    }

    /**
     * Builds the frame from the static persistenceName as it stands; any Throwable during
     * construction prints a stack trace and exits with status 1.
     */
    public static void main(String[] args)
    {

	try {
	    JavaPresentationLayer frame =
		new JavaPresentationLayer(persistenceName);

	    frame.setVisible(true);
	}
	catch (Throwable t) {
	    t.printStackTrace();
	    System.exit(1);
	}
    }


    /**
     * Captures the size requested before the native peer exists, because the insets are only known
     * after super.addNotify.
     */
    public void addNotify()
    {
	// Record the size of the window prior to calling parents addNotify.
	Dimension d = getSize();

	super.addNotify();

	// Runs at most once: later calls, or a frame whose size was restored from persistence, keep
	// the current size.
	if (frameSizeAdjusted)
            return;

	frameSizeAdjusted = true;

	// Adjust size of frame according to the insets
        JMenuBar menuBar = getRootPane().getJMenuBar();

    	int menuHeight = 0;

	if (menuBar != null)
	    menuHeight = menuBar.getPreferredSize().height;

    	Insets insets = getInsets();

    	// Grows the frame so the content keeps the requested size. For example, 500x440 with
    	// insets of 30 top and 4 on each other side and no root-pane menu bar becomes 508x474.
    	setSize(insets.left + insets.right + d.width,
		insets.top + insets.bottom + d.height + menuHeight);
    }

    /**
     * Set by the constructor when a saved login size is restored, and by the first addNotify.
     */
    protected   boolean                 frameSizeAdjusted = false;

    /**
     * Exit the Application from the File -> Exit menu option
     */
    public void exitApplication()
    {
	// A veto from the shutdown handler leaves the application running and shows the formatted veto
	// message over this frame.
	try {
	    ShutdownHandler.exit();
	}
	catch (ShutdownVetoException e) {
	    String msg = Util.format(vrts.common.launch.LocalizedConstants.FMT_Shutdown_Vetoed_Msg,
				     e.getMessage());
	    AttentionDialog.showMessageDialog(getFrame(), msg);
	}
    }

    /**
     * Stored in a static field, so every instance shares it and the most recent call sets the
     * value.
     */
    public void setServerRequest(ServerRequest r)
    {
	sr = r;
    }

    protected void closeWindow()
    {
	exitApplication();
    }

    /**
     * Restores the main window's saved size and location. If nothing is stored, it uses the same
     * offset-and-clamp placement as the constructor and a size of 800x600.
     */
    protected void setMainWindowSize()
    {

	PersistenceElement mainInfo =
	    PersistenceService.getPersistentData(persistenceName);

	if (mainInfo != null) {

	    Point mainWindowLoc = new Point();
	    PersistenceElement width = mainInfo.peGetChild("width");
	    PersistenceElement height = mainInfo.peGetChild("height");
	    PersistenceElement x = mainInfo.peGetChild("xCoord");
	    PersistenceElement y = mainInfo.peGetChild("yCoord");

	    setSize(width.peGetIntValue(), height.peGetIntValue());
	    mainWindowLoc.x = x.peGetIntValue();
	    mainWindowLoc.y = y.peGetIntValue();
	    setLocation(mainWindowLoc);
	} else {
	    final int DEFAULT_OFFSET = 180;
	    final int X_LIMIT = 40;
	    final int Y_LIMIT = 40;
	    Point loc = getLocation();               // from peerless
	    Point newloc = new Point(
		Math.max(loc.x + DEFAULT_OFFSET, X_LIMIT),
		Math.max(loc.y + DEFAULT_OFFSET, Y_LIMIT));

	    Dimension scrSiz = Toolkit.getDefaultToolkit().getScreenSize();

	    scrSiz.width = 100;
	    newloc.x = Math.min(newloc.x, scrSiz.width);
	    scrSiz.height = 100;
	    newloc.y = Math.min(newloc.y, scrSiz.height);
	    // updating
	    setLocation(newloc);
	    setSize(800, 600);
	}
    }

    /**
     * Sets loginComplete, so a later persistence shutdown calls saveState instead of this method.
     */
    protected void saveLoginWindowSize()
    {
	loginComplete = true;
	Dimension frameSize = getSize();
	Point frameLocation = getLocation();

	// The current frame size is stored as the login size under the name with a ".LoginDialog"
	// suffix, which the constructor reads back.
	PersistenceElement peCommon =
	    PersistenceElementFactory.getInstance(persistenceName +
						  ".LoginDialog");

	PersistenceElement pe_login_width =
	    PersistenceElementFactory.getInstance("login_width");

	PersistenceElement pe_login_height =
	    PersistenceElementFactory.getInstance("login_height");

	pe_login_width.peSetValue(frameSize.width);
	pe_login_height.peSetValue(frameSize.height);

	peCommon.peAddChild(pe_login_width);
	peCommon.peAddChild(pe_login_height);

	PersistenceService.setPersistentData(peCommon);

	// The main window entry keeps its previously stored width and height (800x600 if none exist)
	// but takes the current location, so only the position changes here.
	PersistenceElement mainInfo =
	    PersistenceService.getPersistentData(persistenceName);
	Dimension d = null;

	// handle initial case were no recs exist before hand
	if (mainInfo != null) {
	    PersistenceElement width = mainInfo.peGetChild("width");
	    PersistenceElement height = mainInfo.peGetChild("height");
	    d = new Dimension(width.peGetIntValue(), height.peGetIntValue());
            } else {
	    d = new Dimension(800,600);
	}

	PersistenceElement peCommonMainW =
	    PersistenceElementFactory.getInstance(persistenceName);

	PersistenceElement pe_width =
	    PersistenceElementFactory.getInstance("width");
	PersistenceElement pe_height =
	    PersistenceElementFactory.getInstance("height");
	PersistenceElement pe_xCoord =
	    PersistenceElementFactory.getInstance("xCoord");
	PersistenceElement pe_yCoord =
	    PersistenceElementFactory.getInstance("yCoord");

	pe_xCoord.peSetValue(frameLocation.x);
	pe_yCoord.peSetValue(frameLocation.y);
	pe_width.peSetValue(d.width);
	pe_height.peSetValue(d.height);

	peCommonMainW.peAddChild(pe_width);
	peCommonMainW.peAddChild(pe_height);
	peCommonMainW.peAddChild(pe_xCoord);
	peCommonMainW.peAddChild(pe_yCoord);

	PersistenceService.setPersistentData(peCommonMainW);
    }

    /**
     * One-shot flag: only the first activation asks for the default focus.
     */
    private boolean setFocus = true;

    /**
     * Records that the window has been activated at least once, so windowOpened can ask for focus
     * if activation came first.
     */
    private boolean windowActive = false;
    /**
     * Deferred through CommonUtil.invokeLater so the focus request runs after the current window
     * event is handled.
     */
    private void setDefaultFocus()
    {
	CommonUtil.invokeLater(new Runnable() {
	   public void run() {
		loginDialog.setDefaultFocus();
	   }
	});
    }

    /**
     * Window listener that starts the login when the window opens, sets the initial focus, and
     * turns close requests into exitApplication.
     */
    static class SymWindow extends WindowAdapter
    {
	private final JavaPresentationLayer layer;

	SymWindow(JavaPresentationLayer layer)
	{
	    this.layer = layer;
	}

	/**
	 * Dereferences loginDialog, so createLoginDialog must have been called before the window is
	 * first shown.
	 */
	public void windowOpened(WindowEvent event)
	{
	    layer.loginDialog.login(false);
	    if(layer.windowActive) {
		layer.setDefaultFocus();
	    }
	}

	public void windowActivated(WindowEvent event)
	{
	    layer.windowActive = true;
	    if (layer.setFocus) {
		layer.setFocus = false;
		layer.setDefaultFocus();
	    }
	}

	public void windowClosing(WindowEvent event)
	{
	    Object object = event.getSource();
	    // Only close requests for this frame itself are handled, and any exception from
	    // closeWindow is swallowed so the event dispatch goes on.
	    if (object == layer) {
		try {
		    layer.closeWindow();
		}
		catch (Exception e) {
		}
	    }
	}
    }

    // Thread to check if running low on memory
    private static class MemThread extends Thread
    {
	private MemThread(JavaPresentationLayer layer)
	{
	   this.layer = layer;
	}

	/**
	 * Polls heap use every 10 seconds while the low-memory dialog stays enabled. When use passes
	 * the warning fraction, or after 30 quiet polls, it runs the garbage collector and shows the
	 * dialog if use is still above the threshold.
	 */
	public void run()
	{
	    MemLowDialog memLowDialog = new MemLowDialog();

	    long multiplier = 1;
	    // If the property is unset, this default parses to a negative number, so the thread prints
	    // "No Max Size parameter" and ends without polling.
	    String heapSizeString = "-13";
	    final int TIMER_DELAY = 10000; // 10 seconds
	    final int MAX_LOOPS = 30;      // ~5 minutes
	    // Default warning fraction of 0.8, which a MEM_USE_WARNING option replaces.
	    float newWarnPercent = 0.8F;
	    int threadCount = 0;
	    Runtime runTime;
	    float freeMemPercent = 0.0F;
	    int loopCount = 0;

	    // if max heap size configured on command line, get it
	    try {
		heapSizeString = System.getProperty(MAX_HEAP_SIZE_PROPERTY_NAME,
					  heapSizeString);
	    }
	    catch (Exception e) {
		// not found
	    }
	    NbjConfig.getInstance();
	    String warning = NbjConfig.getOptionValue("MEM_USE_WARNING");
	    // If undefined, set to empty string
	    if (warning == null) warning = "";

	    // Find max heap size among jvm args
	    char endChar = '0';
	    // An empty property leaves endChar as '0', which counts as a digit, so nothing is stripped
	    // before parsing.
	    if (heapSizeString.length() > 0) endChar =
			heapSizeString.charAt(heapSizeString.length()-1);
	    // get a number multiplier
	    if(Character.toUpperCase(endChar) == 'K')
		multiplier = 1024;
	    else if (Character.toUpperCase(endChar) == 'M')
		multiplier = 1048576;

	    // Only a trailing K or M scales the value; any other non-digit suffix is dropped and the
	    // number is taken as bytes, so "512m" gives 536870912. The product is a long, so "2048m"
	    // gives 2147483648. An empty string fails to parse and ends the thread.
	    long maxMemory;
	    // convert string memory size to an integer
	    try {
	       // strip the character off of the end
	       int s = Character.isDigit(endChar) ? 0 : 1;
		// convert
	        maxMemory = new Integer(
		    heapSizeString.substring(0, heapSizeString.length() - s)
		    ).intValue() * multiplier;

		// get warning percent
		if (warning.length() > 0) {
		    // The option is read as a percentage, so "75" becomes 0.75. A zero or negative value
		    // ends the thread, and a non-numeric value is caught below like a bad heap size.
		    newWarnPercent = new Float(warning).floatValue() / 100.0F;
		    if (newWarnPercent <= 0.0F)
			return;
		}
	    }
	    catch (NumberFormatException excp) {
		System.out.println("Invalid Max Size parameter");
		System.out.flush();
		return;
	    }
	    if (maxMemory < 0) {
		System.out.println("No Max Size parameter");
		System.out.flush();
		return;
	    }

	    runTime = Runtime.getRuntime();
	    Thread curThread = Thread.currentThread();
	    // make low priority
	    curThread.setPriority(Thread.MIN_PRIORITY);

	    while (memLowDialog.enabled()) {
		try {
		    Thread.sleep(TIMER_DELAY);
		    // The used fraction is (total minus free) divided by the configured maximum. For
		    // example, 900 MB used of a 1024 MB maximum gives about 0.88.
		    if (newWarnPercent <
		    ((float)runTime.totalMemory() - runTime.freeMemory())/
			maxMemory || loopCount == MAX_LOOPS) {
			// Status lines are printed only for a real threshold crossing, not for the forced
			// collection after MAX_LOOPS quiet polls.
			if (loopCount != MAX_LOOPS) {
		           //for engineering use only
			   System.out.println("** Low memory trigger **");
			   System.out.println(
			       "free memory before garbage collection = " +
			        runTime.freeMemory());
			}
			runTime.gc();        // garbage collect expired objects

		        if (loopCount != MAX_LOOPS) {
			    //for engineering use only
			    System.out.println(
				"free memory after garbage collection =  " +
				runTime.freeMemory());
			}
			// The quiet-poll counter restarts after every collection, so the next forced
			// collection comes 30 polls later.
			loopCount = 0;

			// The threshold is tested again after collection, so the dialog appears only if use
			// stays high once garbage is freed.
			if (newWarnPercent <
			   ((float)runTime.totalMemory() - runTime.freeMemory())
			   / maxMemory) {
	                    //for engineering use only
		            System.out.println("show dialog");

			    freeMemPercent =
				((float)runTime.totalMemory() - runTime.freeMemory())
				/ maxMemory;

			    // launch memory warning dialog
	    		    memLowDialog.activate(!memWarned,
			       new Float(freeMemPercent * 100.0F).intValue()
				*1.0F);

			    // memWarned is static, so only the first warning in the process passes true to
			    // activate; every later one passes false.
			    memLowDialog.setVisible(true);

			    memWarned = true;

			    // Calculate new warning threshold
			    double power = Math.E / freeMemPercent;
			    // The threshold is raised above current use. For a used fraction of 0.9: power =
			    // e/0.9 ≈ 3.02, 0.9^3.02 ≈ 0.727, the scalar is min(0.273, 0.5) = 0.273, and the
			    // new threshold is 0.9 + 0.1 × 0.273 ≈ 0.927, so the next warning needs higher
			    // use.
			    float scalar = (float) Math.pow(freeMemPercent, power);

			    // scale warning threshold percentage
			    scalar = Math.min(1.0F - scalar, 0.5F);
			    // calculate new warning threshhold
		       newWarnPercent = freeMemPercent+(1.0F-freeMemPercent)*scalar;
			}
		    }
		    else loopCount++;
		}
		catch (InterruptedException ie) {}
	    }
	}

	private final JavaPresentationLayer layer;
    }

    /**
     * System property read by MemThread for the maximum heap size, given as a number with an
     * optional K or M suffix.
     */
    private static final String MAX_HEAP_SIZE_PROPERTY_NAME =
		"vrts.nbu.admin.MAX_HEAP_SIZE";


    /**
     * @return Frame that is parent of this dialog
     */
    public Frame getFrame()
    {
	// Used as the parent for the veto message and the time zone dialog.
	return JavaPresentationLayer.this;
    }

    protected void createLoginDialog(LoginClient aLoginClient,
			    String      aDomain,
			    String      aUserName,
			    String      aPasswd,
			    int         loginType)
    {
	// The login dialog is placed inside loginPanel in the centre of the frame; the login is
	// started later by SymWindow.windowOpened.
	loginDialog =
	    new LoginDialog(
		aLoginClient,
			    loginPanel,
			    false,
			    null,
			    aDomain,
			    null,
			    vrts.nbu.LocalizedConstants.GF_GSwizard,
			    aUserName,
			    aPasswd,
			    loginType);
    }

    //---------------------------------------------------------------
    // Member table
    //--------------------------------------------------------------
    JPanel                 toolBarPanel = null;
    JMenuBar                 JMenuBar1 = null;
    CommonMenu             fileMenu = null;
    ActionMenuItem          exitItem = null;
    LoginDialog         loginDialog = null;
    BannerCanvas         bannerCanvas = null;
    JPanel              bannerMenuPanel = null;
    JPanel              loginPanel = null;
    ExitAction          exitAction = null;
    AdjustTimezoneAction adjustTZAction = null;
    private static int myHeight = 0;
    private static int myWidth = 0;

    /**
     * Static, so it is shared by all instances and by main; it names the persistence entries this
     * class reads and writes.
     */
    protected static String persistenceName;

    /**
     * Decides whether the shutdown save in stateChanged stores full window state or only the login
     * size.
     */
    private boolean loginComplete = false;
    static ServerRequest sr = null;
    private static boolean memWarned = false;

    //---------------------------------------------------------------
    // Inners
    //--------------------------------------------------------------
     /**
     * Exit action
     */
    private static class ExitAction extends CommonAbstractAction
    {
	private final JavaPresentationLayer layer;

	private ExitAction(JavaPresentationLayer layer)
	{
	    this.layer = layer;
	}

	/**
	 * Same path as a close request: exit goes through the shutdown handler and can be vetoed.
	 */
	public void actionPerformed(ActionEvent event)
	{
	    layer.exitApplication();
	}
    }


    private static class AdjustTimezoneAction extends CommonAbstractAction
    {
	private final JavaPresentationLayer layer;

	private AdjustTimezoneAction(JavaPresentationLayer layer)
	{
	    this.layer = layer;
	}

	/**
	 * Opens the time zone dialog modally over this frame.
	 */
	public void actionPerformed(ActionEvent event)
	{
	    (new AdjustTZDlg(layer.getFrame(), true)).setVisible(true);
	}
    }

    /**
     * Callback invoked by the persistence mechanism to aloow listeners
     * to performk preferences state management.
     *
     * @param e Event describing state change
     */
    public void stateChanged(PersistenceEvent e)
    {
	// type 0: persistence service is shutting down
	if (e.getType() == 0) {
	    // Saves only once: the listener removes itself right after, so later events of this type
	    // do not reach this frame.
	    if (loginComplete) {
		saveState();
	    } else {
		saveLoginWindowSize();
	    }
	    PersistenceService.removePersistenceListener(this);
	}
    }

    /**
     * Saves the current size and location under persistenceName; setMainWindowSize reads these
     * values back.
     */
    private void saveState()
    {
	Dimension frameSize = getSize();

	Point frameLocation = getLocation();

	PersistenceElement peCommon =
	    PersistenceElementFactory.getInstance(persistenceName);

	PersistenceElement pe_width =
	    PersistenceElementFactory.getInstance("width");

	PersistenceElement pe_height =
	    PersistenceElementFactory.getInstance("height");

	PersistenceElement pe_xCoord =
	    PersistenceElementFactory.getInstance("xCoord");

	PersistenceElement pe_yCoord =
	    PersistenceElementFactory.getInstance("yCoord");

	pe_width.peSetValue(frameSize.width);
	pe_height.peSetValue(frameSize.height);
	pe_xCoord.peSetValue(frameLocation.x);
	pe_yCoord.peSetValue(frameLocation.y);

	peCommon.peAddChild(pe_width);
	peCommon.peAddChild(pe_height);
	peCommon.peAddChild(pe_xCoord);
	peCommon.peAddChild(pe_yCoord);

	PersistenceService.setPersistentData(peCommon);
    }
}
