package vrts.nbe;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

import vrts.common.launch.Console;
import vrts.common.launch.Context;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.BannerCanvas;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.PersistenceElement;
import vrts.common.utilities.PersistenceElementFactory;
import vrts.common.utilities.PersistenceEvent;
import vrts.common.utilities.PersistenceService;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.MOM;

/**
 *
 *  The top level frame (window).  Used USL for all the rest.
 *  This frame is used to wrap the NB administration pane so it can
 *  run as a standalone app.
 *  See <code>NBEMain</code> and <code>NBE</code>.
 *
 */
public class NBEFrame extends vrts.common.utilities.CommonFrame
    implements vrts.nbe.LocalizedConstants,
			vrts.common.utilities.PersistenceListener,
			PersistenceConstants,
			vrts.common.launch.Console,
            vrts.common.launch.ShutdownListener
{
    JPanel toolbarPanel = null;
    JPanel menubarPanel = null;
    JPanel topPanel = null;
    JMenuBar menuBar = null;
    CommonMenu fileMenu = null;
    ActionMenuItem exitItem = null;
    ExitAction exitAction = null;
    NBEMain nbeMain = null;
    BannerCanvas bannerCanvas = null;
    /**
     * Static, so once any frame is built through the GDM constructor, every later frame in this
     * JVM also skips saving and restoring its size and position; it is never reset to false.
     */
    private static boolean GDMLaunched = false;
    private boolean locationSet = false;
    private String serverName = null;
    private int contextID = -1;
    private Context initialContext = null;
    private String persistenceName = null;
    private boolean firstTime = true;

    /**
     * Used when the application is called from the GDM.
     * @param request the server request object
     * @param contextID context id
     * @param serverName the advertised name of the server
     * @param showToolbar true if we show the toolbar
     */
    public NBEFrame(ServerRequest request, int contextID,
                    String serverName, boolean showToolbar) {
        this.contextID = contextID;
        // Must be set before init(), which reads it to choose between GDM behaviour and restoring
        // saved geometry.
        GDMLaunched = true;
        init(request, new NBEServerComponent(
            new MyUIArgSup(this)), serverName, showToolbar, false);
    }

    /**
     * Called from Main when launched from a command line or script.
     *
     * @param request the server request object
     * @param uiSup the UI Argument supplier (the <code>NBE</code> object)
     * @param serverName the advertised name of the server
     * @param showToolbar true if we show the toolbar
     */
    public NBEFrame(ServerRequest request, UIObject uiSup,
                                String serverName, boolean showToolbar) {
        this(request, uiSup, serverName, showToolbar, false);
    }

    /**
     * Called from Main when launched from a command line or script.
     *
     * @param request the server request object
     * @param uiSup the UI Argument supplier (the <code>NBE</code> object)
     * @param serverName the advertised name of the server
     * @param showToolbar true if we show the toolbar
     * @param exitDisabled true if exit disabled (Console launch)
     */
    public NBEFrame(ServerRequest request, UIObject uiSup,
                        String serverName, boolean showToolbar, boolean exitDisabled) {
       // Note that if this contructor is called
       // when the application is launched from the GDM,
       // the contextID would be -1.
        init(request, uiSup, serverName, showToolbar, exitDisabled);
    }

    private void init(ServerRequest request, UIObject uiSup,
                                String serverName, boolean showToolbar, boolean exitDisabled) {
        Object[] objects = null;
        this.serverName = serverName;

        // set the window icon
        java.awt.Image winIcon = null;
        if (uiSup instanceof vrts.common.utilities.WindowIconProvider) {
            winIcon = ((vrts.common.utilities.WindowIconProvider)uiSup).getWindowIcon();
        } else {
            // use console icon if no service specific icon defined
            winIcon = Util.getImage(Util.getURL(vrts.LocalizedConstants.GF_IconAdministration));
        }
        setIconImage(winIcon);

        getContentPane().setLayout(new BorderLayout(0,0));
        toolbarPanel = new JPanel();
        menubarPanel = new JPanel();
        topPanel = new JPanel();
        menuBar = new JMenuBar();
        fileMenu = new CommonMenu(vrts.LocalizedConstants.MN_File);
        menuBar.add(fileMenu);
        exitAction = new ExitAction(this);
        exitItem = new ActionMenuItem(vrts.LocalizedConstants.MN_Exit,
                    exitAction);
        fileMenu.add(exitItem);
        // A Console launch passes exitDisabled, leaving the Exit item present but greyed out.
        exitAction.setEnabled(!exitDisabled);

        toolbarPanel.setLayout(new BorderLayout(0,0));
        menubarPanel.setLayout(new BorderLayout(0,0));
        topPanel.setLayout(new BorderLayout(0,0));
        getContentPane().add("North", topPanel);
        topPanel.add("North", menubarPanel);
        topPanel.add("South", toolbarPanel);

            bannerCanvas = new BannerCanvas(getBannerPath(request, serverName));
            menubarPanel.add("North", bannerCanvas);
            menubarPanel.add("South", menuBar);

        nbeMain = new NBEMain(request, uiSup, serverName, showToolbar, exitDisabled);
        nbeMain.setFrame(this);
        nbeMain.setLaunchedByGDM(GDMLaunched);
        PersistenceService.addPersistenceListener(this);
        // Geometry is stored under the class name of uiSup, so each kind of supplier keeps its own
        // saved size and position.
        if (!GDMLaunched) {
            persistenceName = uiSup.getClass().getName();
            Point xy = new Point();
            PersistenceElement pe = null;
            if ((pe = PersistenceService.getPersistentData(persistenceName)) != null) {
                PersistenceElement child = pe.peGetChild("width");
                PersistenceElement child2 = pe.peGetChild("height");
                PersistenceElement child3 = pe.peGetChild("xCoord");
                PersistenceElement child4 = pe.peGetChild("yCoord");
                // Reads the four children that saveState() writes: width, height, xCoord and
                // yCoord.
                setSize(child.peGetIntValue(), child2.peGetIntValue());
                xy.x = child3.peGetIntValue();
                xy.y = child4.peGetIntValue();
                // This call goes through because locationSet is still false. Setting the flag
                // afterwards makes the setLocation override ignore any later positioning, so the
                // restored position is kept.
                setLocation(xy);
                locationSet = true;
            }
        }
        // Default size of 700 x 500 when nothing was restored, which is always the case for a GDM
        // launch.
        if (!locationSet)
            setSize(700, 500);

        getContentPane().add(nbeMain, "Center");
        getContentPane().add("South", nbeMain.getStatusPanel());
        setTitle(nbeMain.getApplicationTitle());
        // Menus and toolbar items come from nbeMain, so it must be fully built before this point.
        nbeMain.setMenuItems(menuBar);
        nbeMain.setToolBarItems(toolbarPanel);

        addWindowListener(new SymWindow(this));

    }

     public void setTreeTitle(int serverType) {
        nbeMain.setServerType(serverType);
        nbeMain.setTreeTitle();
     }

    /**
     * PersistenceListener interface implementation...
     * if the window is getting ready to close.
     * @param e A PersistenceEvent object.
     *
     */
    public void stateChanged( PersistenceEvent e )
    {
        // Only type 0 is handled; the javadoc above treats it as the window about to close. The
        // listener is removed so the state is not saved a second time.
        if(e.getType() == 0){
            saveState();
            PersistenceService.removePersistenceListener(this);
        }
    }

    /**
     * Invoked from anyone in the app who wants this window closed.
     */
    public void closeThisWindow() {
        // Besides saving state, this detaches the frame from the launcher, shutdown handler and
        // window registry. Clearing nbeMain turns allowSetContext(), setContext() and shutdown()
        // into no-ops.
        vrts.common.launch.ConsoleLauncher.unregisterAsLaunchTarget( serverName, this );
        saveState();
        PersistenceService.removePersistenceListener(this);
        nbeMain = null;
        vrts.common.launch.ShutdownHandler.removeShutdownListener(this);
        vrts.common.launch.WindowRegistry.unregister(this);
    }

    /**
     * Once a saved position has been restored, every later request to move the frame is ignored.
     */
    public void setLocation(Point pt) {
        if (!locationSet) {
            super.setLocation(pt);
        }
    }

    /**
     * Nothing is saved for a GDM launch. getLocationOnScreen() needs the window to be showing, so
     * this must run before the frame is hidden or disposed.
     */
    protected void saveState() {
        if  (GDMLaunched)
            return;

        java.awt.Dimension d = getSize();
        java.awt.Point pt = getLocationOnScreen();
        PersistenceElement parent = PersistenceElementFactory.getInstance(persistenceName);
        PersistenceElement child = PersistenceElementFactory.getInstance("width");
        PersistenceElement child1 = PersistenceElementFactory.getInstance("height");
        PersistenceElement child2 = PersistenceElementFactory.getInstance("xCoord");
        PersistenceElement child3 = PersistenceElementFactory.getInstance("yCoord");
        child.peSetValue(d.width);
        child1.peSetValue(d.height);
        child2.peSetValue(pt.x);
        child3.peSetValue(pt.y);
        parent.peAddChild(child);
        parent.peAddChild(child1);
        parent.peAddChild(child2);
        parent.peAddChild(child3);
        PersistenceService.setPersistentData(parent);
    }

    private String getBannerPath(ServerRequest request, String serverName) {
        String path = null;
        ServerRequestPacket packet = null;

        // Picks one of four banners from two flags: DC or not, evaluation or not.
        if (MOM.isDC()) {
            if (MOM.isEvaluation())
                path = vrts.LocalizedConstants.GF_nbuDCBannerEval;
            else
                path = vrts.LocalizedConstants.GF_nbuDCBanner;
        }
        else {
            if (MOM.isEvaluation()) {
                path = vrts.LocalizedConstants.GF_nbuBSBannerEval;
            }
            else {
                path = vrts.LocalizedConstants.GF_nbuBSBanner;
            }
        }
        return path;
    }


       /**
        * part of the Console interface
        * answers whether the Console has room for the context
        * This pretty much pertains to basic apps
        */
    public boolean allowSetContext(int contextId) {
        boolean ret = false;
        boolean doit = true;
        // A context switch is refused while the frame is disabled or while any owned window, such
        // as a dialog, is showing. It also returns false once nbeMain has been cleared.
        if (isEnabled()) {
            Window[] windows = getOwnedWindows(); // get dialogs etc.
            if (windows != null) {
                for (int i = windows.length -1; i >=0; i--) {
                    if (windows[i].isShowing()) {
                        doit = false;
                        break;
                    }
                }
            }
        }
        else {// if the console is modal and is not enabled, we can't allow a context switch
            doit = false;
        }

        if (doit && nbeMain != null) {
            ret = nbeMain.allowSetContext(contextId);
        }
        return ret;
    }
     /**
      * Part of the Console interface
      * Sets the context.
      * @param context the new Context
      * This pretty much pertains to basic apps
      */

    public void setContext(Context context) {
        // A context that arrives before the frame is visible is held, and SymWindow applies it on
        // the first activation. Only the most recent one is kept.
        if (isVisible()) {
            if (nbeMain != null)
                nbeMain.setContext(context);
        }
        else { // don't yet know about OK to load yet, so save and deal with it later.
            initialContext = context;
        }
    }

    /**
     * Part of the ShutdownListener interface
     * @exception ShutdownVetoException.
     */
    public void shutdownRequested()
        throws vrts.common.launch.ShutdownVetoException {
    }

    /**
     *  Part of the ShutdownListener interface
     * @return boolean
     */
    public boolean shutdown() {
        if (nbeMain != null) {
            nbeMain.closeWindow();
            nbeMain = null;
        }
        // Returning false means this listener is unregistered after shutdown.
        return false; // if false, then unregister, otherwise, don't.
    }

    class SymWindow extends WindowAdapter {
        Console myFrame;
        public SymWindow(Console paFrame) {
            myFrame = paFrame;
        }

        public void windowActivated(WindowEvent e) {
            // firstTime makes the pending context apply only on the first activation, not on every
            // later focus change.
            if (firstTime) {
                firstTime = false;
                if (initialContext != null) {
                    setContext(initialContext);
                    initialContext = null;
                }
            }
        }
    }

}
