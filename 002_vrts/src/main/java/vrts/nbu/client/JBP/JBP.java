/*
 * Builds and runs a Swing client panel that logs on to a server and shows backup, restore and
 * progress tabs under an info bar, with Edit, View, Actions and Help menus. setData must be called
 * first: it logs on, stores the reply fields, then calls init, which creates the info bar, the
 * configuration dialog, each tab the dialog allows and the menus. Tab changes go through
 * TabAction, which saves the split-pane divider of the panel being left and then calls selectPanel
 * to move the divider and enable the actions for the new panel. Most actions forward to the panel
 * in tabPanelArr at panelSelected. Any event fired on the shared PropertyChangeSupport jumps to
 * the progress tab.
 */
package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import vrts.AboutDialog;
import vrts.NbjConfig;
import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.ActionRadioButtonMenuItem;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonToolBar;
import vrts.common.utilities.CommonToolBarTool;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.MenuCheckbox;
import vrts.common.utilities.TimeZoneListener;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.dbext.OracleAgent;
import vrts.dbext.OracleTemplateAdminDialog;
import vrts.nbu.NBUConstants;

/**
 * Listens to three sources: item events from the info panel when the client changes, property
 * changes fired on propChgSupt, and time zone changes.
 */
public class JBP extends JPanel implements NBUConstants, LocalizedConstants, ItemListener, PropertyChangeListener, TimeZoneListener {
   public static final String SHOW_TASK_PROPERTY = "showTask";

   private JMenuBar menubar = null;

   private AboutDialog aboutDlg = null;
   private CommonToolBar toolbar = null;
   private JPanel toolbarContainer;
   Frame parentFrame = null;
   Frame frame = null;
   /**
    * Holds 0 or 1, set to 1 by setData when options is true. A nonzero value adds an About item to
    * the Help menu and makes exit go through sendKillEvent.
    */
   private int m_intOptions = 0;
   private OracleTemplateAdminDialog otaDialog = null;
   /**
    * Source of allowBackup/allowRestore, the client type, backup type and user level that decide
    * which tabs exist and which actions are enabled.
    */
   private OVConfigurationDialog ovcd; // regular init in init
   /**
    * Created by createToolBar and shared with ovcd, so it must exist before ovcd is constructed.
    */
   private OVInfoPanel infoPanel = null;
   /**
    * Font settings read by getAppFont and getAppFontBold. init builds the info panel with
    * getAppFont, so setFontData only affects it if called before setData.
    */
   private String m_strFontFace = LocalizedConstants.FNT_DEFAULT;
   private int m_intFontOpt = 0;
   private int m_intFontSize = 10;
   private int m_intFontHeight = 14;
   private int m_intFontDescend = -4;
   /**
    * These defaults are replaced by the Logon reply in setData, and are kept as they are when
    * Logon throws.
    */
   private String m_strFileSeparator = "";
   private String m_strUserHome = "/";
   private String m_strBasePath = "/usr/openv";
   private String m_strUser = "";
   private boolean m_blPC = false;
   private ServerRequest m_SR = null;
   private ServerRequestPacket m_SRP = null;
   /**
    * True when the server host is not the local host. It stays false if the local address cannot
    * be resolved.
    */
   private boolean m_RemoteServer = false;
   int server_port = -1;

   int screensize = 0;
   String client_name = "";
   String m_strClientNameOverride = "";

   int m_intDebugLevel = 0;
   /**
    * One divider position carried from tab to tab. getDividerLocation reads it from the panel
    * being left and selectPanel applies it to the panel being shown.
    */
   int dividerLocation = 250;
   /**
    * Logical panel index, 0 backup, 1 restore, 2 progress, which can differ from the tab index
    * when the backup or restore tab is missing. It is -1 until init sets it.
    */
   int panelSelected = -1;

   private Font normalFont;
   private Font boldFont;

   private Component selectedComp;

   //Listener support helper, associated with OracleTemplateAdminDialog
   private PropertyChangeSupport propChgSupt = new PropertyChangeSupport(this);

   JPanel basePanel;

   JPanel tabPanel;
   JTabbedPane tabbedPane;
   ProgressPanel progressPanel;
   BackupPanel backupPanel;
   RestorePanel restorePanel;

   // toolbar.
   Button backupButton;
   Button restoreButton;
   Button progressButton;

   /**
    * Both flags are copied from ovcd in init. Every later use of backupPanel, restorePanel or the
    * restore-only menu items is guarded by them.
    */
   boolean backupAllowed = false;
   boolean restoreAllowed = false;

   ActionMenuItem RefreshMI;
   ActionMenuItem SearchMI;
   ActionRadioButtonMenuItem showMostRecentMI;
   ActionRadioButtonMenuItem showAllMI;
   ActionMenuItem OracleTemplateAdminMI;

   MenuCheckbox resolveLinksCBMI;
   ActionMenuItem MarkDispMI;
   ActionMenuItem UnmarkDispMI;
   ActionMenuItem UnmarkAllMI;

   CommonMenu actionsMenu;
   CommonMenu RestoreTypeMenu;
   CommonMenu dateRangeMenu;

   /**
    * Indexed by panelSelected, not by tab index: slot 0 backup, 1 restore, 2 progress. Slots 0 and
    * 1 stay null when that tab is not allowed.
    */
   BaseJBPPanel  tabPanelArr[] = new BaseJBPPanel[3];

   UIArgumentSupplier m_argSup = null;

   /**
    * Clears oldStyle, so getPreferredSize defers to the layout rather than a fixed size.
    */
   public JBP(UIArgumentSupplier argSup) {
      m_argSup = argSup;
      oldStyle = false;
   }

   RefreshAction refreshAction = null;
   HelpAction helpAction = null;
   SearchAction searchAction = null;
   OTAAction otaAction = null;
   MarkAction markAction = null;
   UnmarkAction unmarkAction = null;
   UnmarkAllAction unmarkAllAction = null;
   AboutAction aboutAction  = null;
   ExitAction exitAction = null;
   ShowAllAction showAllAction = null;
   ShowMostRecentAction showMostRecentAction = null;

   CommonAbstractAction changeAction = null;
   CommonAbstractAction calendarAction = null;
   CommonAbstractAction historyAction = null;
   CommonAbstractAction keywordAction = null;

   private boolean oldStyle = true;

   /**
    * Logs on, stores the reply, builds the UI through init and, if the info panel has no server
    * yet, asks for one.
    */
   public void setData(boolean options, int debugLevel) {
      if(options)
         m_intOptions = 1;
      m_SR = m_argSup.getServerRequest();
      m_strUser = m_argSup.getServerRequest().getUser();
      m_intDebugLevel = debugLevel;
      // A lookup failure is printed and leaves m_RemoteServer false.
      try {
         m_RemoteServer = !HostnameValidator.isLocalHost(m_SR.getHost());
      } catch (UnknownHostException e) {
         System.out.println("Can't get local host IP address: " + e);
      }

      // Reply fields are read by position: 0 base path, 1 user home, 2 file separator, 4 the PC
      // flag. A ServerException is swallowed and the field defaults stay.
      try {
         m_SRP = m_SR.Logon();
         m_strBasePath = m_SRP.dataFromServer[0];
         m_strUserHome = m_SRP.dataFromServer[1];
         m_strFileSeparator = m_SRP.dataFromServer[2];
         // Any value other than "false" counts as a PC, for example "true".
         m_blPC = !m_SRP.dataFromServer[4].equals("false");
      }
      catch(ServerException e) {
      }
      // init must run before the check below because it creates infoPanel.
      init();
      if (infoPanel.getServerName() == null) {
        // post this operation so that the select server dialog
        // doesnt block the tab panel items from showing.
        CommonUtil.invokeLater(new Runnable(){
          public void run(){
            DefineServerDialog dlg = new DefineServerDialog( Util.getFrame(JBP.this) );
            dlg.setVisible(true);
            // Whatever name the dialog returns is added to the info panel.
            infoPanel.addServer(dlg.getServerName());
          }
        });
      }
  }

   /**
    * Shows the message in an AttentionDialog, then closes the supplier's frame through
    * sendKillEvent.
    */
   public void killApp(String msg) {
      //put up attention box with msg
      new AttentionDialog(m_argSup.getFrame(), msg, null, 425, 125);
      sendKillEvent();
   }

  /**
   * Sends WINDOW_CLOSING to the supplier's frame, so its window listeners run the same close path
   * as a user closing the window.
   */
  public void sendKillEvent() {
      String title =  "";
      Frame f = m_argSup.getFrame();
      f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
  }

  ServerRequest getServer() {
     return m_SR;
  }


  public void showStatus(String s) {
     m_argSup.showStatus(s);
  }

  public JPanel getPanel(){
     return this;
  }

  public String getBasePath() {
     return m_strBasePath;
  }

  public JMenuBar getMenuBar() {
   return menubar;
  }

  /**
   * Order matters here. The info bar comes first because it creates infoPanel and changeAction,
   * and ovcd needs infoPanel. ovcd has to exist before allowBackup/allowRestore can be read.
   * createMenuBar has to run before the restore block because it creates actionsMenu and the
   * actions that block wires up.
   */
  public void init() {
     normalFont = new Font("Dialog", Font.PLAIN, 12);
     boldFont = new Font("Dialog", Font.BOLD, 12);

     GridBagLayout gblyt = new GridBagLayout();
     setLayout(gblyt);

     Component toolComp = createToolBar();
     GridBagConstraints gbcon = new GridBagConstraints();
     // gridx 0 with the default relative gridy stacks the components in one column. With weighty 0
     // the info row keeps its preferred height, while the tabbed pane below (weighty 1) takes the
     // remaining height.
     gbcon.gridx = 0; gbcon.weightx = 1.0f;
     gbcon.anchor = GridBagConstraints.NORTHWEST;
     gbcon.fill = GridBagConstraints.HORIZONTAL;
     gbcon.insets = new Insets(0,0,0,0);

     gblyt.setConstraints( toolComp, gbcon);
     add(toolComp);

     showStatus(LocalizedConstants.CREAT_INIT);

     //Listener support helper, associated with the OracleTemplateAdminDialog.
     propChgSupt.addPropertyChangeListener( this );

     // screensize and server_port are passed as they stand in the fields, 0 and -1 unless changed
     // elsewhere.
     ovcd = new OVConfigurationDialog(LocalizedConstants.LAB_CONF, this, infoPanel, screensize, server_port);

     tabbedPane = new JTabbedPane();
     GridBagConstraints gbcon2 = new GridBagConstraints();
     gbcon2.gridx = 0; gbcon2.weightx = 1.0f;
     gbcon2.weighty = 1.0f;
     gbcon2.fill = GridBagConstraints.BOTH;
     gbcon2.insets = new Insets(0,0,0,0);

     gblyt.setConstraints( tabbedPane, gbcon2);
     add(tabbedPane);

     backupAllowed = ovcd.allowBackup();
     restoreAllowed = ovcd.allowRestore();

     if( backupAllowed ) {

        showStatus(LocalizedConstants.CREAT_BACK);
        backupPanel = new BackupPanel(ovcd, propChgSupt);
        backupPanel.setDividerLocation( dividerLocation);
        tabbedPane.addTab(LocalizedConstants.LAB_BACKUP_F,backupPanel);
        tabPanelArr[0] = backupPanel;

     }

     // createMenuBar reads restoreAllowed to decide on the View radio items, so it has to follow
     // the allow flags set above.
     menubar = createMenuBar(m_intOptions != 0);
     actionsMenu.add(BaseMgmt.createMenuItem(LocalizedConstants.MNe_Specify_NetBackup_Machines, vrts.nbu.LocalizedConstants.URL_Gs_Change, changeAction));

     if( restoreAllowed ) {

        showStatus(LocalizedConstants.CREAT_REST);
        restorePanel = new RestorePanel(ovcd, propChgSupt);

        // These three actions exist only when the restore panel exists. enableRestoreButtons,
        // which uses them, is only called under restoreAllowed.
        historyAction = restorePanel.getHistoryAction();
        calendarAction = restorePanel.getCalendarAction();
        keywordAction = restorePanel.getKeywordAction();

        actionsMenu.addSeparator();

        resolveLinksCBMI = new MenuCheckbox(LAB_RESOLVE, null , true);
        // Flips ovcd's flag on every state change instead of copying the check state, so the two
        // stay in step only because both start out true.
        resolveLinksCBMI.addItemListener(new ItemListener() {
           public void itemStateChanged(ItemEvent ie) {
              ovcd.setResolveLinks(!ovcd.getResolveLinks());
           }
        });
        actionsMenu.add(resolveLinksCBMI);
        actionsMenu.addSeparator();

        dateRangeMenu = new CommonMenu(MN_Set_Date_Range);
        dateRangeMenu.add(BaseMgmt.createMenuItem(LocalizedConstants.MNe_Calendar, vrts.LocalizedConstants.URL_GF_OPEN_CAL, calendarAction));
        dateRangeMenu.add(BaseMgmt.createMenuItem(LocalizedConstants.MNe_Backup_History, URL_GF_IMAGE_LIST, historyAction));

        actionsMenu.add(dateRangeMenu);
        RestoreTypeMenu = restorePanel.createRestoreMenu();
        actionsMenu.add(RestoreTypeMenu);
        actionsMenu.add(BaseMgmt.createMenuItem(LocalizedConstants.MNe_Set_Keyword, URL_GF_KEYWORD, keywordAction));

        actionsMenu.addSeparator();

        SearchMI = BaseMgmt.createMenuItem(LocalizedConstants.MNe_Search_Backups, URL_Gs_FIND, searchAction);
        actionsMenu.add(SearchMI);

        // Recomputes the enabled state of the date range and restore type submenus every time the
        // Actions menu opens.
        actionsMenu.addMenuListener(new ActionMenuAdapter());

        // Hands the View menu actions to the restore panel so its own controls fire the same
        // actions as the menu.
        restorePanel.setMostRecentActionListener(showMostRecentAction);
        restorePanel.setShowAllActionListener(showAllAction);
        tabbedPane.addTab(LocalizedConstants.LAB_RESTORE_F,restorePanel);
        tabPanelArr[1] = restorePanel;
        restorePanel.setDividerLocation( dividerLocation);

     }

     //Oracle Template Administration
     if (OracleAgent.installed(m_argSup)) {
        actionsMenu.addSeparator();
        OracleTemplateAdminMI = BaseMgmt.createMenuItem(LocalizedConstants.MNe_OTA, otaAction);
        actionsMenu.add(OracleTemplateAdminMI);
     }

     showStatus(LocalizedConstants.CREAT_PROG);
     // The progress tab is always created and always added last. propertyChange relies on it being
     // the last tab.
     progressPanel = new ProgressPanel(ovcd);
     tabbedPane.addTab(LocalizedConstants.LAB_TPROG,progressPanel);
     tabPanelArr[2] = progressPanel;

     // Initially selected tab: the restore tab when both backup and restore are shown, otherwise the first one.
     int numTabsFront = 0;
     // Tab 1 is the restore tab only when a backup tab sits before it.
     if( backupAllowed && restoreAllowed ) { numTabsFront = 1; }

     TabAction ta = new TabAction();
     // Added after every tab is inserted, so the selection changes caused by adding tabs never
     // reach TabAction.
     tabbedPane.addChangeListener( ta );

     infoPanel.addItemListener(this);

     showStatus("");

     // Set right away so code that runs before the deferred task sees the right panel. For
     // example, both allowed gives tab 1 and panel 1, only restore allowed gives tab 0 and panel
     // 1, neither gives tab 0 and panel 2.
     panelSelected = translateTabIndexToPanel(numTabsFront);

     // Deferred until the tabs are realized. selectPanel is called directly because
     // setSelectedIndex fires no change when that tab is already selected, for example tab 0.
     CommonUtil.invokeLater(new PanelSelectTask(numTabsFront, panelSelected));

  }

  /**
   * Selects a tab and then its logical panel on the event thread. The two indices are passed
   * separately because they can differ.
   */
  class PanelSelectTask implements Runnable {
      private int tabIndex;
      private int translatedIndex;
      public PanelSelectTask(int tabIndex, int index) {
        this.tabIndex = tabIndex;
        this.translatedIndex = index;
      }
      public void run() {
        tabbedPane.setSelectedIndex(tabIndex);
        selectPanel(translatedIndex);
      }
  }

  /*
   * Set the default focus for an initial selection.
   */
  public void setDefaultFocus() {
    // Deferred so focus is requested after pending UI work has been handled.
    CommonUtil.invokeLater(new Runnable() {
      public void  run() {
        tabbedPane.requestDefaultFocus();
        tabbedPane.requestFocus();
      }
    });
  }

  /**
   * Builds the Edit, View, Actions and Help menus and creates the shared action objects that
   * selectPanel later enables and disables. The Actions menu is left empty here and filled by
   * init.
   */
  private JMenuBar createMenuBar(boolean hasHelpItem) {

    menubar = new JMenuBar();

    refreshAction = new RefreshAction(this);
    helpAction = new HelpAction(this);
    searchAction = new SearchAction(this);
    otaAction = new OTAAction(this);
    markAction = new MarkAction(this);
    unmarkAction = new UnmarkAction(this);
    unmarkAllAction = new UnmarkAllAction(this);
    aboutAction = new AboutAction(this);
    showAllAction = new ShowAllAction(this);
    showMostRecentAction = new ShowMostRecentAction(this);

    CommonMenu em = new CommonMenu(vrts.LocalizedConstants.MN_Edit);

    MarkDispMI = BaseMgmt.createMenuItem(MARK_DISPLAYED, vrts.nbu.LocalizedConstants.URL_GF_MARK, markAction);
    em.add(MarkDispMI);

    UnmarkDispMI = BaseMgmt.createMenuItem ( UNMARK_DISPLAYED, vrts.nbu.LocalizedConstants.URL_GF_UNMARK, unmarkAction);
    em.add(UnmarkDispMI);

    UnmarkAllMI = BaseMgmt.createMenuItem(UNMARKALL, URL_GF_FILLER, unmarkAllAction);
    em.add(UnmarkAllMI);

    menubar.add(em);

    em = new CommonMenu(vrts.LocalizedConstants.MN_View);
    if( restoreAllowed ) {
       showMostRecentMI = new ActionRadioButtonMenuItem(MN_SHOW_MOST_RECENT, LocalizedConstants.URL_Gs_SHOWLAST, showMostRecentAction);
       showAllMI = new ActionRadioButtonMenuItem(MN_SHOW_ALL, LocalizedConstants.URL_Gs_SHOWALL, showAllAction);
       em.add(showMostRecentMI);
       em.add(showAllMI);
       // The button group keeps exactly one of the two items checked. Most Recent starts checked
       // to match the panel's default.
       ButtonGroup rb = new ButtonGroup();
       rb.add(showMostRecentMI);
       rb.add(showAllMI);
       showMostRecentMI.setSelected(true);

       em.addSeparator();
    }

    RefreshMI = BaseMgmt.createMenuItem(vrts.LocalizedConstants.MN_Refresh, vrts.nbu.LocalizedConstants.URL_Gs_Refresh, refreshAction);
    em.add(RefreshMI);
    menubar.add(em);

    actionsMenu = new CommonMenu(vrts.LocalizedConstants.MN_Actions);
    menubar.add(actionsMenu);

    em = new CommonMenu(vrts.LocalizedConstants.MN_Help, true);
    em.add(BaseMgmt.createMenuItem(vrts.LocalizedConstants.MN_Help_Topics, vrts.LocalizedConstants.URL_Gs_Help, helpAction));
    menubar.add(em);

    // hasHelpItem is true when setData got options, and only then is About added.
    if (hasHelpItem) {
        em.addSeparator();
        em.add(BaseMgmt.createMenuItem(MN_About_Client, URL_GF_FILLER, aboutAction));
    }
    return menubar;
  }

  /**
   * Returns a plain container holding only the info panel. It also takes changeAction from the
   * info panel for the Actions menu entry.
   */
  private Component createToolBar() {
     toolbar = null;
     toolbarContainer = new JPanel();
     toolbarContainer.setLayout( new BorderLayout() );
     infoPanel = new OVInfoPanel( getAppFont() );
     changeAction = infoPanel.getChangeAction();
     toolbarContainer.add(infoPanel, BorderLayout.CENTER);
     return toolbarContainer;
  }

  /**
   * Builds a tool from two image buttons named by key that share one ButtonListener. b uses
   * rolloverUrl and rollover uses smallUrl. Any exception during construction is printed and null
   * is returned.
   */
  private CommonToolBarTool createTool(String key, URL rolloverUrl, URL smallUrl, String tip) {
     String constraints = null;
     CommonToolBarTool tool = null;
     try {
        CommonImageButton b = new CommonImageButton(rolloverUrl, constraints);
        b.setPadding(new Insets(1, 1, 1, 1));
        b.setTextVisible(false);
        b.setToolTipText(tip);
        b.setName(key);

        CommonImageButton rollover = new CommonImageButton(smallUrl, constraints);
        rollover.setPadding(new Insets(4,5,4,5));
        rollover.setToolTipText(tip);
        rollover.setName(key);
        tool =  new CommonToolBarTool(b, rollover, true);
        ButtonListener mi = new ButtonListener(this, key);
        b.addMouseListener(mi);
        rollover.addMouseListener(mi);
        rollover.addMouseListener(mi);
     } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Unable to create Tool for key=" + key );
     }

     return tool;
  }

  /**
   * With m_intOptions 0 it closes the supplier frame, if there is one. Otherwise it goes through
   * sendKillEvent.
   */
  public void exit() {
     Frame f = getFrame();
     if (m_intOptions == 0) {
        if (f != null)
           f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
     }
     else
        sendKillEvent();
  }

  public Frame getFrame( ) {
     Frame f = m_argSup.getFrame();
     return f;
  }

  JRootPane rootPane = null;

  /**
   * Caches the root pane on first use, so the panel must already sit inside a root pane when this
   * is first called.
   */
  public void setDefaultButton(JButton btnParam) {
     if (rootPane == null)
        rootPane = getRootPane();
     rootPane.setDefaultButton(btnParam);
  }

  public void setMarkDisplayedEnabled(boolean bEnable){
      markAction.setEnabled(bEnable);
  }

  public Font getAppFont() {
     // m_intFontOpt is never changed from 0 here, so this is the plain style. A new Font is built
     // on every call.
     return new Font( m_strFontFace, m_intFontOpt, m_intFontSize );
  }

  public void setFontData(int s, int fh, int fd, String fn) {
     m_intFontSize = s;
     m_intFontHeight = fh;
     m_intFontDescend = fd;
     m_strFontFace = fn;
  }

  public int getAppFontSize() {
     return m_intFontSize;
  }

  public int getAppFontHeight() {
     return m_intFontHeight;
  }

  public int getAppFontDescend() {
     return m_intFontDescend;
  }

  // Return a bold font instead of a plain one.
  public Font getAppFontBold() {
     return new Font( m_strFontFace, Font.BOLD, m_intFontSize );
  }

  /*
     ** NOTE: The following section defines methods and actions that
     ** primarily forward the call on to the panel component.
     */

  static class ButtonListener extends MouseAdapter {
     JBP owner;
     String cmd;

     public ButtonListener( JBP parent, String cmd ){
        owner = parent;
        this.cmd = cmd;
     }

     /**
      * Both help keys open the same help topic. Any other key is ignored.
      */
     public void mouseClicked(MouseEvent arg){
        if ( cmd.equals(vrts.LocalizedConstants.MN_Help_Topics) )
           owner.showHelp();
        else if ( cmd.equals(vrts.LocalizedConstants.MN_Help) )
           owner.showHelp();
     }
  }

  /**
     * Method which displays the Help Topics Help.
     */
  public void showHelp() {
     Util.showHelpTopic( 8, "BARMainHelp", true, Util.getWindow(this));
  }

  /**
     * Return true if the server is remote from this client.
     */
  public boolean isRemoteServer() {
     return m_RemoteServer;
  }

  /**
     * Ask the configuration dialog for the current user's task level.
     */
  public int getUserLevel() {
     return ovcd.getUserLevel();
  }

  public String getUserHome() {
     return m_strUserHome;
  }

  public boolean getPC() {
     return m_blPC;
  }

  public String getFileSeparator() {
     return m_strFileSeparator;
  }

  public String getUser() {
     return m_strUser;
  }

  public UIArgumentSupplier getUIArgumentSupplier() {
     return m_argSup;
  }

  // Save the divider location from the active split pane, less one.
  private void getDividerLocation() {
     // Reads from the panel still recorded in panelSelected, the one being left. When leaving
     // restore it also saves the info panel values that selectPanel restores on return. For -1
     // only the decrement happens.
     switch (panelSelected) {
     case 0:
        dividerLocation = backupPanel.getDividerLocation();
        break;
     case 1:
        dividerLocation = restorePanel.getDividerLocation();
        infoPanel.saveValues();
        break;
     case 2:
        dividerLocation = progressPanel.getDividerLocation();
        break;
     }
     // For example, a divider read at 250 is stored as 249 and applied to the next panel.
     dividerLocation--;
  }


  /**
   * Records the new logical panel, sets up the info bar and divider for it, then enables the
   * actions that make sense there.
   */
  private void selectPanel(int panel) {

     panelSelected = panel;
     switch (panelSelected) {
     case 0:
        // On backup the actual client is both source and destination, and the source cannot be
        // edited.
        infoPanel.setSourceClient(ovcd.getActualClient());
        infoPanel.setDestinationClient(ovcd.getActualClient());
        infoPanel.enableSourceClient(false);
        infoPanel.resetClientType();
        backupPanel.setDividerLocation(dividerLocation);
        backupPanel.setDefaultButton();
        // The backup tree is loaded lazily the first time the backup panel is shown.
        if (backupPanel.treeLoaded == false) {
         reloadBackupPanel();
        }
        break;
     case 1:
        infoPanel.restoreValues();
        restorePanel.setDividerLocation(dividerLocation);
        // The default button is set now and again after queued events, so the setting is redone
        // after other UI work in the queue.
        CommonUtil.invokeLater(new Runnable() {
                 public void run() {
                    restorePanel.setDefaultButton();
                 }
              });
        restorePanel.setDefaultButton();
        break;
     case 2:
        progressPanel.setDividerLocation(dividerLocation);
        progressPanel.setDefaultButton();
        break;
     }



     // On the progress panel change, refresh and unmark are off. Mark is on for backup, and for
     // restore only while the backup type is not 3.
     changeAction.setEnabled(panelSelected != 2);
     refreshAction.setEnabled(panelSelected != 2);

     markAction.setEnabled(panelSelected == 0 || (panelSelected == 1 && ovcd.getBackupType() != 3));
     unmarkAction.setEnabled(panelSelected != 2);
     unmarkAllAction.setEnabled(panelSelected != 2);

     // resolveLinksCBMI and the restore actions exist only with the restore panel, so they are
     // touched only under this guard.
     if( restoreAllowed ) {
       resolveLinksCBMI.setEnabled( panelSelected == 1);
       enableRestoreButtons();
     }

  }

  /**
   * The restore-only actions are enabled just on the restore panel with a client type other than
   * 4. For example, restore with type 4 disables every one of them.
   */
  private void enableRestoreButtons() {
     boolean enable = panelSelected == 1 && 4 != ovcd.getTypeOfClient();
     showAllAction.setEnabled( enable );
     showMostRecentAction.setEnabled( enable );
     keywordAction.setEnabled( enable );
     searchAction.setEnabled( enable );
     calendarAction.setEnabled(enable);
     historyAction.setEnabled(enable);
     keywordAction.setEnabled(enable);
  }

  class TabAction implements ChangeListener {
     public void stateChanged( ChangeEvent e ){

        // The getDividerLocation method must be called before selectPanel
        // If selectPanel is called first, the panelSelected local will be
        // set to the new index which will cause the wrong divider
        // location set on the panels below.
        getDividerLocation();
        // For example, with only restore and progress tabs, tab 1 maps to panel 2.
        selectPanel(translateTabIndexToPanel(tabbedPane.getSelectedIndex()));
     }
  }

  /*
   * Any property change fired through propChgSupt (for example by the
   * OracleTemplateAdminDialog) switches to the Progress Panel and
   * updates it.
   */
  public void propertyChange(PropertyChangeEvent pce) {

     // The divider is saved from the panel being left before selection moves to progress.
     getDividerLocation();
     // Progress is always the last tab.
     tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
     selectPanel(2);
     // The update and first-row selection wait until the tab switch has been processed.
     CommonUtil.invokeLater(new Runnable() {
              public void run() {
                 progressPanel.updateAction();
                 progressPanel.selectFirstRow();
              }
           });
  }

  /**
   * Runs when the info panel reports a client change, and adapts the tabs and restore controls to
   * the new client type from ovcd.
   */
  public void itemStateChanged(ItemEvent e) {

     int clientType = ovcd.getTypeOfClient();
     // For these four types the backup tab is disabled. If it is showing, the current client type
     // is forced on the info panel first and the view moves to tab 1.
     if (clientType == 22 || clientType == 21 ||
         clientType == 16 || clientType == 8) {
         if( backupAllowed ) {
           if (tabbedPane.getSelectedIndex() == 0) {
              infoPanel.setForcedClientType(infoPanel.getClientType());
              tabbedPane.setSelectedIndex(1);
           }
           tabbedPane.setEnabledAt(0, false);
         }
     } else if (backupAllowed){
       tabbedPane.setEnabledAt(0, true);
     }

     // Everything below touches restorePanel, which exists only when restore is allowed.
     if (!restoreAllowed) return;
     // Types 22 and 4 fix the directory at "/" and lock source choice 0. Tree selection stays on
     // for 4 and is off for 22.
     if ( clientType == 22 ||
          clientType == 4 ) {
        restorePanel.setDirectory("/");
        restorePanel.enableDirectory(false);
        restorePanel.enableTreeSelection(clientType != 22);
        restorePanel.setSourceChoice(0);
        restorePanel.enableSourceChoice(false);
     }
     else if ( clientType == 16 ||
               clientType == 8 ||
               clientType == 14 ||
               clientType == 10 ||
               clientType == 25 ||
               clientType == 13 ) {
        restorePanel.setDirectory("/");
        restorePanel.enableDirectory(false);
        restorePanel.enableSourceChoice(clientType != 25 );
        if( clientType == 25 )
           restorePanel.setSourceChoice(0);
     }
     else {
        restorePanel.enableDirectory(true);
        restorePanel.enableTreeSelection(true);
        restorePanel.enableSourceChoice(true);
     }
     // Type 4 also reloads the restore panel's contents.
     if (clientType == 4) {
        restorePanel.refresh();
     }
     // The restore actions depend on the client type, so they are re-evaluated after every change.
     enableRestoreButtons();

  }

  /**
   * Fixed at 730 by 660 when oldStyle is set, otherwise the layout's own preferred size.
   */
  public Dimension getPreferredSize()
  {
     Dimension r = null;

     if (oldStyle) {
           r = new Dimension(730,660);
     }
     else {
        r = super.getPreferredSize();
     }

     return r;

  }

  /**
   * Stops the progress panel's refresh activity.
   */
  public void deactivate() {
        progressPanel.deactivateRefresh();
  }

  private boolean doRefresh = false;
  private boolean restoreIsCurrentSelection = false;

  /**
   * Sets doRefresh and defers the full teardown to the event thread.
   */
  private void resetPanels() {
      //Reset all panels!!!
      doRefresh = true;
      CommonUtil.invokeLater(new Runnable(){
        public void run() {
          resetAllPanels();
        }});
  }
  
  /**
   * Resets each existing panel, then drops the panels, info panel, dialog, supplier and change
   * support. After this nearly every method here would hit a null field, so it must be the last
   * call on the instance. ovcd's info panel link is cleared before ovcd itself is dropped.
   */
  public void resetAllPanels() {
        //Reset all panels!!!
        if (backupAllowed) 
            backupPanel.resetPanel();
        if (restoreAllowed)
        {
            restorePanel.resetPanel();
        }
        progressPanel.resetPanel();
        m_argSup = null;
        propChgSupt = null;
        tabbedPane.removeAll();
        // drop references so old instances can be garbage collected
        restorePanel = null;
        backupPanel = null;
        progressPanel = null;
        infoPanel = null;
        tabPanelArr = null;
        ovcd.setInfoPanel(null);
        ovcd = null;
  }
  
  /**
   * The backup tree reload is deferred to the event thread.
   */
  void reloadBackupPanel() {
      CommonUtil.invokeLater(new Runnable() {
         public void run() {
              backupPanel.refreshPanel();
         }
      });
  }

  /**
   * Reloads only the panels that exist. restoreIsCurrentSelection is passed through to the restore
   * panel.
   */
  public void reloadPanels() {
     if( restoreAllowed )
        restorePanel.refreshPanel(restoreIsCurrentSelection);
     if( backupAllowed ) {
        reloadBackupPanel();
     }
  }

  public int getDebugLevel() {
     return m_intDebugLevel;
  }
  
   /**
    * Updates the restore date renderer if there is one, then refreshes the date columns of the
    * panel now shown.
    */
   public void timezoneChanged() {
      if( restoreAllowed )
         restorePanel.informDateRenderer();
      tabPanelArr[panelSelected].refreshDateColumns();
   }
   
   /**
    * Maps a tab index to a logical panel. Index 0 is backup, or else restore, or else progress.
    * Index 1 is restore only when both exist, otherwise progress. Any higher index is progress.
    */
   private int translateTabIndexToPanel(int index) {
        int panel = 2;   // assume progress
        switch( index ) {
            case 0:
                if( backupAllowed ) {
                    panel = 0;   // Backup
                } else if( restoreAllowed ) {
                    panel = 1;   // Restore
                }
                break;
            case 1:
                if( backupAllowed && restoreAllowed ) {
                    panel = 1;
                }
            default:
                break;
        }
        return  panel;
   }
 /****************************************************************
  ******** Actions *********************
  ***************************************************************/

   private static class HelpAction extends CommonAbstractAction {
      private final JBP owner;
      private HelpAction(JBP owner) {
         this.owner = owner;
      }
      public void actionPerformed(ActionEvent ae) {
         owner.showHelp();
      }
   }

   private static class AboutAction extends CommonAbstractAction
   {
      private final JBP owner;
      private AboutAction(JBP owner) {
         this.owner = owner;
      }

      /**
       * This routine builds the name of the third party copyright file.  If the
       * install path is not configured, null is returned.  No error messages are
       * generated because even without the file it is still possible to continue.
       */
      private String getThirdPartyCopyrightFileName() {
         String fileName = null;
         String inspath;
         // Get the "INSTALL_PATH" from the configuration file.
         NbjConfig.getInstance();
         // NbjConfig.getInstance is called before the INSTALL_PATH option is read.
         if ((inspath = NbjConfig.getOptionValue("INSTALL_PATH")) == null) {
            return null; // Problem should be displayed by NbjConfig, so this
            // one will not be displayed.
         }

         // The separator style follows file.separator, and the file is looked up relative to the
         // install path.
         if ("/".equals(System.getProperty("file.separator"))) {
            fileName = inspath + "/../share/" + "tpc_Client.txt"; // unix
         }
         else {
            fileName = inspath + "\\..\\NetBackup\\share\\" + "tpc_Client.txt"; // windows
         }
         return fileName;
      }
      public void actionPerformed(ActionEvent ae) {
         // The dialog is built on first use and reused afterwards.
         if (owner.aboutDlg == null) {
            String version = vrts.nbu.LocalizedConstants.ST_Version + " " + "4.5FP_3GA";

            // Create the new AboutDialog, then show it.
            owner.aboutDlg = new AboutDialog(owner.getFrame(),
                                             vrts.nbu.LocalizedConstants.ST_About_Backup_Archive_Restore,
                                             "VERITAS NetBackup",
                                             "NetBackup Client",
                                             version, "1993", "2003",
                                             getThirdPartyCopyrightFileName(),
                                             null);
         }
         owner.aboutDlg.setVisible(true);
      }
   }

   private static class OTAAction extends CommonAbstractAction
   {
      private final JBP owner;
      private OTAAction(JBP owner) {
         this.owner = owner;
      }
      public void actionPerformed(ActionEvent ae) {
         // The dialog is created once, reloaded each time it opens and handed propChgSupt, so
         // changes it fires switch the view to the progress tab.
         if ( owner.otaDialog == null ) {
            owner.otaDialog = new OracleTemplateAdminDialog( owner.m_argSup, owner.ovcd );
         }
         owner.otaDialog.reloadTemplateTable();
         owner.otaDialog.disableButtons();
         owner.otaDialog.setPropertyChangeSupport(owner.propChgSupt);
         owner.otaDialog.setVisible(true);
      }
   }

   private static class SearchAction extends CommonAbstractAction
   {
      private final JBP owner;
      private SearchAction(JBP owner) {
         this.owner = owner;
      }
      public void actionPerformed(ActionEvent ae) {
         // Enabled only on the restore panel, by enableRestoreButtons, so restorePanel exists
         // whenever this runs.
         owner.restorePanel.findFiles();
      }
   }

   private static class RefreshAction  extends CommonAbstractAction
   {
      private final JBP owner;
      private RefreshAction(JBP owner) {
         this.owner = owner;
      }
      public void actionPerformed(ActionEvent ae) {
       // Refreshes whichever panel is current. selectPanel disables this action on the progress
       // panel.
       owner.tabPanelArr[owner.panelSelected].refresh();
      }
   }

   private static class MarkAction extends CommonAbstractAction
   {
      private final JBP owner;
      private MarkAction(JBP owner) {
         this.owner = owner;
      }
      public void actionPerformed(ActionEvent ae) {
         // After marking, the restore tree's buttons are updated when the restore panel exists.
         owner.tabPanelArr[owner.panelSelected].markDisplayed(true);
         if (owner.restoreAllowed)
            owner.restorePanel.directoryTree.updateButtons();
      }
   }

   private static class UnmarkAction  extends CommonAbstractAction
   {
      private final JBP owner;
      private UnmarkAction(JBP owner) {
         this.owner = owner;
      }
      public void actionPerformed(ActionEvent ae) {
         owner.tabPanelArr[owner.panelSelected].markDisplayed(false);
         if (owner.restoreAllowed)
            owner.restorePanel.directoryTree.updateButtons();
      }
   }

   private static class UnmarkAllAction  extends CommonAbstractAction
   {
      private final JBP owner;
      private UnmarkAllAction(JBP owner) {
         this.owner = owner;
      }
      public void actionPerformed(ActionEvent ae) {
         // Clears every selection on the current panel. Disabled on the progress panel.
         owner.tabPanelArr[owner.panelSelected].clearAllSelections();
      }
   }

   private static class ShowAllAction extends CommonAbstractAction {
      private final JBP owner;
      private ShowAllAction(JBP owner) {
         this.owner = owner;
      }
      public void actionPerformed(ActionEvent ae) {
         // Sets the restore panel to show all and checks the matching radio item, so the menu
         // stays in step when the action comes from the panel.
         owner.restorePanel.setMostRecent(false);
         owner.showAllMI.setSelected(true);
      }
   }

   private static class ShowMostRecentAction extends CommonAbstractAction {
      private final JBP owner;
      private ShowMostRecentAction(JBP owner) {
         this.owner = owner;
      }
      public void actionPerformed(ActionEvent ae) {
         // Sets the restore panel to show the most recent and checks the matching radio item, so
         // the menu stays in step when the action comes from the panel.
         owner.restorePanel.setMostRecent(true);
         owner.showMostRecentMI.setSelected(true);
      }
   }

   private static class ExitAction  extends CommonAbstractAction
   {
      private final JBP owner;
      private ExitAction(JBP owner) {
         this.owner = owner;
      }
      public void actionPerformed(ActionEvent ae) {
         owner.exit();
      }
   }

  /**
   * No-op MenuListener, so subclasses only override the events they need.
   */
  private class MenuAdapter implements MenuListener
  {
    @Override
    public void menuCanceled(MenuEvent e)
    {
    }
  
    @Override
    public void menuDeselected(MenuEvent e)
    {
    }
  
    @Override
    public void menuSelected(MenuEvent e)
    {
    }
  }
  
  private class ActionMenuAdapter extends MenuAdapter
  {
    @Override
    public void menuSelected(MenuEvent e)
    {
      // Uses the same rule as enableRestoreButtons. The restore type submenu also needs the
      // restore panel's source choice to be enabled.
      boolean enable = (panelSelected == 1  &&  4 != ovcd.getTypeOfClient());
      RestoreTypeMenu.setEnabled(enable  &&  restorePanel.isSourceChoiceEnabled());
      dateRangeMenu.setEnabled(enable);
    }
  }

}
