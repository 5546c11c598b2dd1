package vrts.nbe;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import vrts.NbjConfig;
import vrts.common.launch.ShutdownListener;
import vrts.common.launch.ShutdownVetoException;
import vrts.common.launch.WindowRegistry;
import vrts.common.server.ServerRequest;
import vrts.common.server.VMangle;
import vrts.common.utilities.BannerCanvas;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;
import vrts.nbu.LoginClient;
import vrts.nbu.MOM;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.icache.RoleBasedSecurityAgent;
import vrts.nbu.admin.icache.ServerPacket;

//
// This is the main entry point for the Administration Console application.
// It shows a login panel and, once the user has logged in, replaces it
// with an NBEMain in the same window.
//

public class AdminConsole extends JavaPresentationLayer implements LoginClient, ShutdownListener {

   // Remember necessary login settings for "this" user
   private static final String persistenceName = "vrts.nbe.AdminConsole";
   /**
    * Stays null until loginComplete builds the main panel; closeWindow uses this to decide who
    * handles the close.
    */
   NBEMain nbeMain = null;
   private JLabel statusLabel_ = null;
   private JPanel statusPanel_ = null;

   // Constructor.
   public AdminConsole() {
      // Create/Load login settings for "this" user using passed name
      super(persistenceName);
      // A missing or unloadable icon is ignored and the frame keeps its default icon.
      try {
         URL ic = Util.getURL(vrts.LocalizedConstants.GF_IconAdministration);
         setIconImage((new ImageIcon(ic)).getImage());
      }
      catch (Exception ex) {
      }
      // A single space rather than an empty string keeps the label's height while no message is
      // shown; showStatus follows the same rule.
      statusLabel_ = new JLabel(" ");
      statusPanel_ = new JPanel(new BorderLayout(5, 5));
      statusPanel_.setBorder(new BevelBorder(BevelBorder.LOWERED));
      statusPanel_.add("Center", statusLabel_);
      Container pane = getContentPane();
      // This status bar belongs to the login view only. loginComplete removes it and puts the
      // NBEMain status panel in its place.
      pane.add("South", statusPanel_);
      // Register this frame with the WindowRegistry.
      WindowRegistry.register(this);
      // Get the preferred login server for "this" user
      NbjConfig.getInstance();
      String loginServer = NbjConfig.getOptionValue("SERVER_HOST");
      // Create the login dialog
      createLoginDialog(this, vrts.nbu.LocalizedConstants.ST_NetBackup_Administration,
            vrts.nbu.admin.LocalizedConstants.LB_AdminLogin_text, loginServer, 2);
   }

   // Constructor with name of "this" instance.
   public AdminConsole(String name) {
      // Builds the whole login window first, then replaces the default title.
      this();
      setTitle(name);
   }

   public static void main(String args[]) {
      try {
         // Runs before any frame is created.
         VMangle.init();

         AdminConsole app = new AdminConsole();
         app.setVisible(true);

      } catch (Throwable t) {
         t.printStackTrace();
         System.exit(1);
      }
   }

   // On the first addNotify, grow the frame by its insets and the menu bar
   // height so the content keeps its size.
   public void addNotify() {
      // The size must be read before super.addNotify creates the peer and the insets become known.
      // Example: content 600x400, insets 4/4 left-right and 23/4 top-bottom, a 20 pixel menu bar:
      // the frame becomes 608x447.
      Dimension d = this.getSize();
      super.addNotify();
      // addNotify can run again after removeNotify. The flag keeps the frame from growing a second
      // time.
      if (frameSizeAdjusted)
           return;
      frameSizeAdjusted = true;
      JMenuBar mb = getRootPane().getJMenuBar();
      int menuHeight = 0;
      if (mb != null)             // there is a real menu bar
         menuHeight = mb.getPreferredSize().height;
      Insets insets = getInsets();
      setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height + menuHeight);
   }

   /**
    * Never vetoes.
    */
   public void shutdownRequested() throws ShutdownVetoException {
   }

   public boolean shutdown() {    // return false if this window does not want to be shutdown - return true if it will shutdown when asked
      return(false);
   }

   // Called when the user has logged onto the host. Checks the user's
   // privileges and replaces the login panel with the main NBE panel.
   public void loginComplete(ServerRequest serverRequest_) {

      // First set the wait cursor
      Util.setFrameWaitCursor(this);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // Save the current size of this login window
      saveLoginWindowSize();

      // Put a string up in the status bar telling them what's going on.
      showStatus(LocalizedConstants.LB_Reading_Host_Information);

      // Gives the privilege query the logged-in request and its host.
      MyUIArgumentSupplier toss = new MyUIArgumentSupplier(
         this, serverRequest_);
      RoleBasedSecurityAgent tester = new RoleBasedSecurityAgent(toss);
      ServerPacket privilegesPacket = tester.getPrivileges();
      // Stays false if the privilege query fails. The user then gets NBEMain without MOM or
      // OVMedia being initialized.
      boolean backupAdminPriv = false;
      // if hard error invoking command then dont bother looking at privileges
      if ((privilegesPacket != null) &&
          (privilegesPacket.getStatusCode() == 0)) {
         // Expects a Boolean array with at least three entries.
         Boolean[] priv = (Boolean []) privilegesPacket.getObjects();
         // backup administrator privilege
         Boolean bp = priv[2];
         backupAdminPriv = bp.equals(Boolean.TRUE) ? true : false;
      }

      // Each step appends dots, so the status line grows as the load progresses.
      showProgress(".");

      // logged in successfully if here
      if (backupAdminPriv) {
         // Initialize MOM
         MOM.init(serverRequest_);
         showProgress("..");
         serverRequest_.setDC(MOM.isDC());
         serverRequest_.setBS(MOM.isBS());
         // Set before the banner is recreated further down.
         setNBUBannerProperty();
      }
      // Set the ServerRequest on this presenter
      setServerRequest(serverRequest_);

      if (backupAdminPriv) {
         // Initialize the OVMedia stuff
         OVMedia.initialize(serverRequest_);
         showProgress("..");
      }

      // Get Content Pane
      Container pane = getContentPane();

      // Create the NBEMain out of its sub components
      nbeMain = new NBEMain(serverRequest_, serverRequest_.getHost(), backupAdminPriv);
      showProgress("..");

      // remove the login components.
      pane.remove(loginPanel);
      pane.remove(statusPanel_);

      // resize the new panels.
      setMainWindowSize();
      // Lays out and paints the emptied window at once, before the new panels are added.
      pane.invalidate();
      bannerMenuPanel.invalidate();
      validate();
      JPanel panelJPL = (JPanel) pane;
      // Paints synchronously instead of waiting for a queued repaint.
      panelJPL.paintImmediately(panelJPL.getBounds());

      // add the new panels.
      pane.add(nbeMain, BorderLayout.CENTER);
      pane.add("South", nbeMain.getStatusPanel());

      // replace the banner.
      bannerMenuPanel.remove(bannerCanvas);
      bannerCanvas = new BannerCanvas();
      bannerMenuPanel.add("North", bannerCanvas);

      setTitle(nbeMain.getDefaultApplicationTitle());
      nbeMain.setMenuItems(JMenuBar1);
      nbeMain.setToolBarItems(toolBarPanel);
      pane.invalidate();
      validate();

      nbeMain.selectRootNode();
      nbeMain.setDefaultFocus();

      panelJPL.paintImmediately(panelJPL.getBounds());

      // Finally set the cursor back to default
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      // Clears both wait cursors set at the start of this method.
      Util.setFrameCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR), this);
   }

   /**
    * An empty message is shown as a single space so the status bar does not collapse.
    */
   public void showStatus(String msg) {
        if (msg.length() > 0)
            statusLabel_.setText(msg);
        else
            statusLabel_.setText(" ");
        statusPanel_.paintImmediately(statusLabel_.getBounds());
   }

   /**
    * Appends to the current text. Example: after showStatus("Reading") and two calls of
    * showProgress(".."), the label reads "Reading....".
    */
   public void showProgress(String msg) {
      String currentMsg = statusLabel_.getText();
      showStatus(currentMsg + msg);
   }

   /**
    * Before login the default close applies. After login NBEMain handles the close.
    */
   protected void closeWindow() {
      System.out.println("closeWindow");
      if (nbeMain != null)
         nbeMain.closeWindow();
      else
         super.closeWindow();
   }

   public void closeThisWindow() {
      WindowRegistry.unregister(this);
   }

   // Class to override the default UIArgumentSupplier
   static class MyUIArgumentSupplier extends UIArgumentSupplierAdapter {

      ServerRequest sr = null;
      private final AdminConsole adminConsole;


      /**
       *  Constructor
       *
       *@param  ac   The owning console
       *@param  sr_  The ServerRequest to supply
       */
      public MyUIArgumentSupplier(AdminConsole ac, ServerRequest sr_) {
         adminConsole = ac;
         sr = sr_;
      }

      /**
       *  Returns the ServerRequest given to this supplier
       */
      public ServerRequest getServerRequest() {
         return sr;
      }

      /**
       * The host of the ServerRequest passed in.
       */
      public String getServerName() {
         return sr.getHost();
      }

     }

     /**
      * Chooses one of four banners: DC or BS, each with or without evaluation. Must run after
      * MOM.init.
      */
     void setNBUBannerProperty() {
         String path;
         if (MOM.isDC()) {
             if (MOM.isEvaluation())
                 path = vrts.LocalizedConstants.GF_nbuDCBannerEval;
             else
                 path = vrts.LocalizedConstants.GF_nbuDCBanner;
         }
         else {
             if (MOM.isEvaluation())
                 path = vrts.LocalizedConstants.GF_nbuBSBannerEval;
             else
                 path = vrts.LocalizedConstants.GF_nbuBSBanner;
         }
         // If the property cannot be set, for example when a security manager denies it, the
         // earlier banner path stays.
         try {
             Properties props = System.getProperties();
             props.put("vrts.common.utilities.BANNER_PATH", path);
         }
         catch (Exception ex) {
         }
     }
}
