/*
 * Backs the media tree node. It lazily builds one MediaManagerMgmt controller, shows the
 * controller's panel in volume view, and forwards toolbar, menu, popup, export and activation
 * requests to it. getChildren builds four child nodes (pools, groups, robots, standalone), makes
 * this node their parent and hands each the shared controller. It also registers the first three
 * children back with the controller. The robot child is wired as a base-info listener exactly
 * once, by whichever of getChildren and setMediaMgmt first holds both the controller and the
 * children. Server changes are refused only when the node came from a wizard and the global
 * attributes do not allow remote media servers.
 */
package vrts.nbe;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.launch.Context;
import vrts.common.launch.ContextConstants;
import vrts.common.launch.ContextRegistry;
import vrts.common.launch.MediaContextProvider;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Util;
import vrts.common.utilities.WindowIconProvider;
import vrts.common.utilities.WindowTitleProvider;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.Troubleshooter;
import vrts.nbu.admin.GlobalAttributes;
import vrts.nbu.admin.icache.GlobalAttributesAgent;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.mediamgmt2.MediaManagerMgmt;

public class NBEMediaObject extends NBEObject implements UIObject, LocalizedConstants, WindowIconProvider, WindowTitleProvider, Exportable, ContextConstants, MediaContextProvider, Troubleshooter.NotSupported {

    /**
     * Shared controller built by setMediaMgmt. It stays null until then, or if construction threw,
     * and the toolbar, menu and popup accessors return null while it is null.
     */
    private MediaManagerMgmt mediaMgmt_ = null;
    private boolean listenersSet_ = false;//added to see if the listeners are already set. 
    /**
     * Set only after the controller is built successfully, so a construction that threw is retried
     * on the next call to setMediaMgmt.
     */
    private boolean initialized_ = false;
    /**
     * Passed on to copies by makeCopy and read by allowServerChange.
     */
    private boolean launchedFromWizard_ = false;


    public NBEMediaObject(UIArgumentSupplier uis) {
        super(uis);

    }

    public java.awt.Component getDisplayComponent() {
        // Building the controller here lets the node be displayed before getChildren has ever run.
        setMediaMgmt();
        if (mediaMgmt_ == null) {
            return null;
        }
        mediaMgmt_.setCurrentView("volume-display");
        return mediaMgmt_.getPanel();
    }

    public void activate(boolean doUpdate) {
        if (mediaMgmt_ != null)
            mediaMgmt_.initializeView();

    }

    public boolean hasChildren() {
        return true;
    }

    public UIObject[] getChildren() {
        if (children_ == null) {
            // The index order is fixed (0 pools, 1 groups, 2 robots, 3 standalone), and
            // setMediaMgmt and close address children by these indexes.
            children_ = new UIObject[4];
            children_[0] = new NBEMediaPoolsObject(argumentSupplier_);
            children_[1] = new NBEMediaGroupsObject(argumentSupplier_);
            children_[2] = new NBERobotObject(argumentSupplier_);
            children_[3] = new NBEMediaStandaloneObject(argumentSupplier_);
            children_[0].setParent(this);
            children_[1].setParent(this);
            children_[2].setParent(this);
            children_[3].setParent(this);
            // children_ is already assigned at this point, so if setMediaMgmt builds the
            // controller now it wires the robot listener itself and listenersSet_ is true for the
            // check below. If the controller already existed from an earlier display, the check
            // below does the wiring instead.
            setMediaMgmt();
            if (mediaMgmt_ != null && !listenersSet_) {
                ((NBERobotObject) children_[2]).setBaseInfoListener(mediaMgmt_);
                listenersSet_ = true;
            }

            ((NBEMediaPoolsObject) children_[0]).setMediaMgmt(mediaMgmt_);
            ((NBEMediaGroupsObject) children_[1]).setMediaMgmt(mediaMgmt_);
            ((NBERobotObject) children_[2]).setMediaMgmt(mediaMgmt_);
            ((NBEMediaStandaloneObject) children_[3]).setMediaMgmt(mediaMgmt_);

            // Only the pools, groups and robot children are registered back with the controller;
            // the standalone child only receives it.
            if (mediaMgmt_ != null) {
                mediaMgmt_.setMediaPoolUIObject(children_[0]);
                mediaMgmt_.setMediaGroupUIObject(children_[1]);
                mediaMgmt_.setRobotUIObject(children_[2]);
            }
        }
        return children_;
    }

    public javax.swing.ImageIcon getImageIcon() {
        if (imageIcon_ == null) {
            try {
                URL url = Util.getURL(LocalizedConstants.GF_Media);

                imageIcon_ = new javax.swing.ImageIcon(url);
            } catch (Exception e) {
                // A failed load returns null without caching anything, so the next call tries
                // again.
                return null;
            }
        }
        return imageIcon_;
    }

    public String getDisplayName() {
        return TR_Media_and_Device_Management;
    }

    public UIObject makeCopy(UIArgumentSupplier uis) {
        NBEMediaObject no = new NBEMediaObject(uis);
        // The wizard flag carries over to the copy, so the copy answers allowServerChange the same
        // way.
        no.setLaunchedFromWizard(this.launchedFromWizard_);
        return no;
    }

    public JToolBar getAppToolBar() {
        JToolBar t = null;
        if (mediaMgmt_ != null) {

            t = mediaMgmt_.getToolBar();
        }
        return t;
    }

    public JMenuBar getAppMenuBar() {
        JMenuBar t = null;
        if (mediaMgmt_ != null) {
            t = mediaMgmt_.getMenuBar();
        }
        return t;
    }

    public CommonPopupMenu getPopupMenu() {
        CommonPopupMenu m = null;
        if (mediaMgmt_ != null) {
            m = mediaMgmt_.getPopupMenu();
        }
        return m;
    }

    public boolean allowServerChange() {

        GlobalAttributes gAttr = null;
        boolean allow_remote_media_servers = false;
        GlobalAttributesAgent gAgent = new GlobalAttributesAgent(argumentSupplier_);
        try {
            ServerPacket sPacket = gAgent.getGlobalAttributes(false);
            // The attributes are read only when the reply has no exception and status 0.
            // Otherwise, or if the call throws, remote media servers count as not allowed.
            if (sPacket.getException() == null && sPacket.getStatusCode() == 0) {
                gAttr = (GlobalAttributes) (sPacket.getObjects()[0]);
            }
        } catch (Exception ex) {
            System.out.println(ex);
        }
        if (gAttr != null) {
            allow_remote_media_servers   = gAttr.allowRemoteMediaServers;
        }

        // Without a wizard launch the result is true. With a wizard launch it is true only if
        // remote media servers are allowed. For example, a wizard launch with the attribute false
        // falls through to return false.
        if (launchedFromWizard_ && allow_remote_media_servers) {
            return true;
        }

        if (launchedFromWizard_) {
            return false;
        } else {
            return true;
        }
    }

    public boolean allowNewWindow()
    {
        return true;
    }
   
    public void doAction(int action)
    {
        // Only action code 1 is acted on, by telling the controller that a dead node was selected.
        // Every other code is ignored.
        if (action == 1 && mediaMgmt_ != null)
            mediaMgmt_.deadNodeSelected(); 
    }

    public boolean isAuthorized() {
        return (argumentSupplier_.isAppAuthorized(0));
    }
    public void showHelpTopic(int helpCode, java.awt.Window window)
    {
        Util.showHelpTopic(helpCode, "MMMediaMainHelp", true, window);
    }

    private void setMediaMgmt() {
        try {
            // After one success the controller is never rebuilt for this node.
            if (initialized_) {
                return;
            }
            // The node is passed both to the constructor and, on the next line, as the
            // media-management UI object.
            mediaMgmt_ = new MediaManagerMgmt(argumentSupplier_, this);
            mediaMgmt_.setMediaMgmtUIObject(this);
            // Wires the robot listener now if the children already exist; otherwise getChildren
            // does it once they are built.
            if (children_ != null && !listenersSet_) {
                ((NBERobotObject) children_[2]).setBaseInfoListener(mediaMgmt_);
                listenersSet_ = true;
            }
            initialized_ = true;
        }
        catch(Exception ex)
        {
            System.out.println(ex);
        }
    }

    public void close() {
        super.close();
        if (mediaMgmt_ != null) {
            // Unregisters every UI object that this node and getChildren registered with the
            // controller, then closes the four children by index.
            mediaMgmt_.removeMediaMgmtUIObject();
            mediaMgmt_.removeMediaPoolUIObject();
            mediaMgmt_.removeMediaGroupUIObject();
            mediaMgmt_.removeRobotUIObject();
        }
        if (children_ != null) {
            children_[0].close();
            children_[1].close();
            children_[2].close();
            children_[3].close();
        }
    }
    
    public void setLaunchedFromWizard(boolean launchedFromWizard) {
        launchedFromWizard_ = launchedFromWizard;
    }
    
    public boolean supportsHostType(int type) {
        // Only host types 0 and 1 are supported.
        return type == 0 || type == 1;
    }
    
    private Image windowIcon = null;
    
    public Image getWindowIcon() {
        if (windowIcon == null) {
            // Loaded once and cached for later calls.
            windowIcon = new ImageIcon(vrts.LocalizedConstants.URL_GF_IconMEDIA).getImage();
        }
        return windowIcon;
    }
    
    private String windowTitle = null;
    
    public String getWindowTitle() {
        if (windowTitle == null) {
            // The three format arguments, in order, are the display name, the server name and the
            // application title. The title is cached after the first call, so it keeps the server
            // name it was built with. The cast requires argumentSupplier_ to be an NBEMain.
            String[] s = {getDisplayName(),
            argumentSupplier_.getServerName(),
            ((NBEMain)argumentSupplier_).getApplicationTitle()};
                        
            windowTitle = Util.format(LocalizedConstants.FMT_Application_Title, s);            
        }
        return windowTitle;
    }
    
    public boolean isExportable() {
        return true;
    }
    
    public Transferable getTransferable() {
        return mediaMgmt_.getTransferable();
    }
    
    public void setContext(Context context){
        //do nothing
    }
    
    public void registerAsContextProvider(ContextRegistry registry){
        // Registers under provider key 2, the same key that unregisterAsContextProvider removes.
        registry.addContextProvider(2,this);
    }
    
    public void unregisterAsContextProvider(ContextRegistry registry){
        registry.removeContextProvider(2);
    }
    

}
