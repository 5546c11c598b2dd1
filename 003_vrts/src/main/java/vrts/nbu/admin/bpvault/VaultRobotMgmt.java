/*
 * Builds and runs the robot view of the vault manager: a robot table in a panel, an
 * Edit/Actions/View/Help menu bar, a toolbar, a tree-node popup and a table popup. The constructor
 * registers this object with the shared VaultInfoAgent and installs the table, which creates the
 * actions and then every widget. Robot rows come from the agent only while the vault file exists.
 * initializeView and refreshDisplay load rows, then resetMenuAndToolbarWidgets sets what is
 * enabled from that readiness and from how many rows are selected. Table events arrive through
 * itemStateChanged, and tree-node selection arrives through treeNodeSelected; both update
 * currentSelection_.
 */
package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.BitSet;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.DataDisplayer;
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbe.NBEVaultObject;

public class VaultRobotMgmt extends VaultBaseMgmt implements LocalizedConstants, VaultConstants, ItemListener {

    /**
     * Delete widgets in the Edit menu, table popup and toolbar; resetMenuAndToolbarWidgets always
     * switches all three together.
     */
    private CommonMenuItem deleteMenuItem_ = null;
    private CommonMenuItem deleteTablePopItem_ = null;
    private CommonImageButton deleteToolbarButton_ = null;

    /**
     * Change widgets, switched together like the delete ones; the table popup item's state also
     * decides whether a double-click runs change.
     */
    private CommonMenuItem changeMenuItem_ = null;
    private CommonMenuItem changeTablePopItem_ = null;
    private CommonImageButton changeToolbarButton_ = null;

    /**
     * New widgets, switched together by enableApplication and disableApplication according to
     * whether the vault file exists.
     */
    private CommonMenuItem newMenuItem_ = null;
    private CommonMenuItem newPopMenuItem_ = null;
    private CommonMenuItem newTablePopItem_ = null;
    private CommonImageButton newToolbarButton_ = null;

    private CommonMenuItem vaultPropMenuItem_ = null;
    private CommonMenuItem vaultPropPopMenuItem_ = null;

    /**
     * Actions > New submenu, disabled as a whole when the vault is not ready, which covers its
     * Robot entry as well.
     */
    private CommonMenu newMenu_ = null;

    /**
     * True while refreshDisplay is loading rows; initializeView checks it to skip
     * uiObject_.updateChildren during a refresh.
     */
    private boolean isRefreshing_ = false;

    public VaultRobotMgmt(UIArgumentSupplier arg, UIObject uiObject, VaultInfoAgent vInfoAgent) {
        super(arg, uiObject, vInfoAgent);

        // Registration comes before the table is built, so the agent knows this view before any
        // rows are requested.
        vaultInfoAgent_.setVltRbtMgmtObject(this);

        DataDisplayerTable ddt = null;

        // If RobotTable construction throws, ddt stays null and setDataDisplayer is skipped, so no
        // panel, actions, menus or toolbar are built; if only setTitle throws, the table is still
        // installed.
        try {
            ddt = new RobotTable("Robots-display");
            ddt.setTitle(Util.format(FMT_ROBOT_TABLE_TITLE,
                argumentSupplier_.getServerName()));
        } catch (Exception e) {
            e.printStackTrace(Debug.out);
        }
        if (ddt != null) {
            ddt.setDataDisplayerName("Robots-display");
            ddt.addItemListener(this);
            setDataDisplayer(ddt);
        }
    }

    public RobotInfo[] getRobotInfo() {
        return vaultInfoAgent_.getRobotsInfo();
    }

    /**
     * Needs the widget fields built by setDataDisplayer. Example: 0 selected rows turns change and
     * delete off; 1 turns both on; 3 leaves delete on and change off, so change is offered only
     * for exactly one row.
     */
    protected void resetMenuAndToolbarWidgets(boolean mainMenu) {
        if (VaultReadyToRun()) {
            enableApplication();
        } else {
            disableApplication();
        }
        int selCount = ((RobotTable) dataDisplayer_).getTable().getSelectedRowCount();
        if (selCount == 0) {
            changeTablePopItem_.setEnabled(false);
            changeMenuItem_.setEnabled(false);
            changeToolbarButton_.setEnabled(false);
            deleteTablePopItem_.setEnabled(false);
            deleteMenuItem_.setEnabled(false);
            deleteToolbarButton_.setEnabled(false);
        } else if (selCount == 1) {
            changeTablePopItem_.setEnabled(true);
            changeMenuItem_.setEnabled(true);
            changeToolbarButton_.setEnabled(true);
            deleteTablePopItem_.setEnabled(true);
            deleteMenuItem_.setEnabled(true);
            deleteToolbarButton_.setEnabled(true);
        } else if (selCount > 1) {
            changeTablePopItem_.setEnabled(false);
            changeMenuItem_.setEnabled(false);
            changeToolbarButton_.setEnabled(false);
            deleteTablePopItem_.setEnabled(true);
            deleteMenuItem_.setEnabled(true);
            deleteToolbarButton_.setEnabled(true);
        }
    }

    /**
     * Steps: clear the table selection, reload the agent from its XML file, then load rows only if
     * the vault file exists, otherwise setObjects receives null. Then refresh the tree children
     * and reset the widgets.
     */
    public void refreshDisplay(BitSet bs, boolean dp, boolean reloadProperties) {
        try {
            dataDisplayer_.clearSelection();
            vaultInfoAgent_.refreshFromXmlFile();

            isRefreshing_ = true;
            RobotInfo[] rinfo = null;

            if (VaultReadyToRun()) {
                rinfo = getRobotInfo();
                dataDisplayer_.setTitle(Util.format(FMT_ROBOT_TABLE_TITLE, argumentSupplier_.getServerName()));
            }
            dataDisplayer_.setObjects(rinfo);
            // Now refresh the children.
            ((NBEVaultObject) getUIObject()).refreshChildren();
            resetMenuAndToolbarWidgets(true);
            isRefreshing_ = false;
        } catch (Exception e) { // catch all
            e.printStackTrace();
            // Clearing the flag here too keeps later initializeView calls from skipping
            // updateChildren after a failed refresh.
            isRefreshing_ = false;
        }
        // This sits outside the try, so the agent's data manager is refreshed even when the reload
        // above failed.
        vaultInfoAgent_.refreshVaultDataManager();
    }

    protected void doAction(String action) {
        if (action.equals("refresh")) {
            // "refresh" reloads with an empty BitSet, false and true.
            refreshDisplay(new BitSet(), false, true);
        } else if (action.equals("help")) {
            showHelp();
        } else if (action.equals("help-topics")) {
            showHelp();
        }
        // Whatever the action string, the selection target afterwards is the agent itself, not a
        // robot row.
        currentSelection_ = vaultInfoAgent_;
    }

    public CommonAbstractAction getActionObject(String key) {
        if (key.equals("new")) {
            return newAction_;
        }
        if (key.equals("change")) {
            return changeAction_;
        }
        if (key.equals("delete")) {
            return deleteAction_;
        }
        // treat properties same as Options menu
        if (key.equals("PROPERTIES")) {
            return optionsAction_;
        }
        // Any other key gets null, including "copy" and "START_SESSION", whose widgets are built
        // below but left disabled.
        return null;
    }

    /**
     * Order matters: actions are created before the menu bar, popups and toolbar. The table popup
     * is built last and attached to the displayer, which fills the table-popup fields that
     * resetMenuAndToolbarWidgets reads.
     */
    private void setDataDisplayer(DataDisplayer dd) {
        dataDisplayer_ = dd;
        mainPanel_ = new JPanel(new BorderLayout());
        mainPanel_.add(dataDisplayer_.getDisplayPanel(), BorderLayout.CENTER);
        createActions();
        createMenuBar();
        createPopupMenu();
        createToolBar();
        dataDisplayer_.addPopup(createTablePopupMenu());
    }

    /**
     * When the vault file is missing the table keeps its current rows; the widgets are still reset
     * and performCaching still runs.
     */
    public void initializeView() {
        if (VaultReadyToRun()) {
            RobotInfo[] robinfo = null;
            robinfo = getRobotInfo();
            dataDisplayer_.setTitle(Util.format(FMT_ROBOT_TABLE_TITLE, argumentSupplier_.getServerName()));
            dataDisplayer_.setObjects(robinfo);

            // Now update the children.
            if (!isRefreshing_) {
                uiObject_.updateChildren();
            }
        }
        resetMenuAndToolbarWidgets(true);
        performCaching();
    }

    private void createActions() {
        newAction_ = new NewAction(this, "VLT_MGR");
        changeAction_ = new ChangeAction(this, "VLT_MGR");
        deleteAction_ = new DeleteAction(this, "VLT_MGR");
        optionsAction_ = new OptionsAction(this, "VLT_MGR");
    }

    /**
     * The Edit items use the keys "new", "change" and "delete", which getActionObject maps to the
     * shared actions. In Actions > New, only the Robot entry is left enabled; Vault, Profile, Copy
     * Profile and Start Session are created disabled.
     */
    private void createMenuBar() {
        menubar_ = new JMenuBar();
        CommonMenu menu = new CommonMenu(MN_Edit);
        newMenuItem_ = createMenuItem("new", MNe_New,
            URL_Gs_New);
        menu.add(newMenuItem_);
        changeMenuItem_ = createMenuItem("change", MNe_Change,
            URL_Gs_Change);
        menu.add(changeMenuItem_);
        deleteMenuItem_ = createMenuItem("delete", MN_Delete,
            URL_Gs_Delete);
        menu.add(deleteMenuItem_);
        menubar_.add(menu);
        menu = new CommonMenu( MN_Actions);
        newMenu_ = new CommonMenu(MN_New);
        newMenu_.add(createMenuItem("new", MNe_Robot,
            URL_GF_Vlt_NRbt));
        CommonMenuItem menuItem = createMenuItem("new", MNe_Vault,
            URL_GF_Vlt_NVlt);
        newMenu_.add(menuItem);
        menuItem.setEnabled(false);
        menuItem = createMenuItem("new", MNe_Profile,
            URL_GF_Vlt_NPfl);
        newMenu_.add(menuItem);
        menuItem.setEnabled(false);
        menu.add(newMenu_);
        vaultPropMenuItem_ = createMenuItem("PROPERTIES", MNe_VltProperties,
            LocalizedConstants.URL_GF_Vlt_Mgr);
        menu.add(vaultPropMenuItem_);
        menuItem = createMenuItem("copy", MNe_CopyProfile,
            URL_GF_Vlt_CPfl);
        menu.add(menuItem);
        menuItem.setEnabled(false);
        menu.addSeparator();
        menuItem = createMenuItem("START_SESSION", MN_StartSession,
            URL_GF_Vlt_SS);
        menu.add(menuItem);
        menuItem.setEnabled(false);
        menubar_.add(menu);

        menu = new CommonMenu( MN_View);
        menu.add(createMenuItem("refresh", MN_Refresh,
            URL_Gs_Refresh));
        menubar_.add(menu);

        menu = new CommonMenu( MN_Help);
        menu.add(createMenuItem("help-topics", MN_Help_Topics,
            URL_Gs_Help));
        menubar_.add(menu);
    }

    /**
     * The new, change and delete buttons reuse the menu keys; the copy-profile and start-session
     * buttons are created disabled.
     */
    private void createToolBar() {
        toolbar_ = new JToolBar();
        newToolbarButton_ = createImageButton("new", TT_New,
            URL_Gs_New);
        toolbar_.add(newToolbarButton_);
        changeToolbarButton_ = createImageButton("change",
            TT_Change, URL_Gs_Change);
        toolbar_.add(changeToolbarButton_);
        deleteToolbarButton_ = createImageButton("delete",
            TT_Delete, URL_Gs_Delete);
        toolbar_.add(deleteToolbarButton_);
        BaseMgmt.addToolBarSpacer(toolbar_);
        CommonImageButton imgBtn = createImageButton("copy",
            TT_Copy_Profile, URL_GF_Vlt_CPfl);
        toolbar_.add(imgBtn);
        imgBtn.setEnabled(false);
        imgBtn = createImageButton("START_SESSION",
            TT_Start_Session, URL_GF_Vlt_SS);
        toolbar_.add(imgBtn);
        imgBtn.setEnabled(false);
        BaseMgmt.addToolBarSpacer(toolbar_);
        toolbar_.add(createImageButton("refresh",
            TT_Refresh_Display, URL_Gs_Refresh));
    }

    /**
     * Popup for the tree node itself: new robot and vault properties, both switched by
     * enableApplication and disableApplication.
     */
    private void createPopupMenu() {
        popup_ = new CommonPopupMenu();
        newPopMenuItem_ = createMenuItem("new", MNe_NewRobot,
            URL_GF_Vlt_NRbt);
        popup_.add(newPopMenuItem_);
        vaultPropPopMenuItem_ = createMenuItem("PROPERTIES", MNe_VltProperties,
            LocalizedConstants.URL_GF_Vlt_Mgr);
        popup_.add(vaultPropPopMenuItem_);
    }

    /**
     * Popup for table rows; its change and delete items follow the row selection count.
     */
    private CommonPopupMenu createTablePopupMenu() {
        CommonPopupMenu popMenu = new CommonPopupMenu();
        newTablePopItem_ = createMenuItem("new", MNe_NewRobot,
            URL_GF_Vlt_NRbt);
        popMenu.add(newTablePopItem_);
        changeTablePopItem_ = createMenuItem("change", MNe_Change,
            URL_Gs_Change);
        popMenu.add(changeTablePopItem_);
        deleteTablePopItem_ = createMenuItem("delete", MN_Delete,
            URL_Gs_Delete);
        popMenu.add(deleteTablePopItem_);
        return popMenu;
    }

    /**
     * Readiness depends only on whether the agent finds the vault file.
     */
    public boolean VaultReadyToRun() {
        return (vaultInfoAgent_.VaultFileExists());
    }

    // Called whenever a row of the robot table is selected.
    public void itemStateChanged(ItemEvent e) {
        // Events from sources other than a RobotTable are ignored.
        if (e.getSource() instanceof RobotTable) {
            if(e.getStateChange() == ItemEvent.SELECTED) {
                RobotInfoTableRowWrapper rwObj = (RobotInfoTableRowWrapper) dataDisplayer_.getSelectedObject();
                // A null wrapper, as with no row selected, leaves currentSelection_ and the
                // widgets unchanged.
                if (rwObj != null) {
                    currentSelection_ = rwObj.getRobotInfo();
                    resetMenuAndToolbarWidgets(true);
                }
            }

            // A double-click runs change only if the table popup's change item is enabled, meaning
            // the last reset saw exactly one selected row; the event's source is the displayer
            // with command "change".
            if(e.getID() == DataDisplayer.DOUBLE_CLICKED) { //double click
                if (changeTablePopItem_.isEnabled()) {
                    ActionEvent ev = new ActionEvent(dataDisplayer_, ActionEvent.ACTION_PERFORMED, "change");
                    changeAction_.actionPerformed(ev);
                }
            }
        }
    }

    /**
     * Clearing the table selection makes the agent the selection target; the reset then sees zero
     * selected rows and disables change and delete.
     */
    public void treeNodeSelected() {
        dataDisplayer_.clearSelection();
        currentSelection_ = getVaultInfoAgent();
        resetMenuAndToolbarWidgets(true);
    }

    private void showHelp() {
    }

    /**
     * Only the New and Properties widgets are switched here; change and delete depend on the
     * selection count.
     */
    private void disableApplication() {
        newMenu_.setEnabled(false);
        newMenuItem_.setEnabled(false);
        newPopMenuItem_.setEnabled(false);
        newTablePopItem_.setEnabled(false);
        newToolbarButton_.setEnabled(false);
        vaultPropMenuItem_.setEnabled(false);
        vaultPropPopMenuItem_.setEnabled(false);
    }

    private void enableApplication() {
        newMenu_.setEnabled(true);
        newMenuItem_.setEnabled(true);
        newPopMenuItem_.setEnabled(true);
        newTablePopItem_.setEnabled(true);
        newToolbarButton_.setEnabled(true);
        vaultPropMenuItem_.setEnabled(true);
        vaultPropPopMenuItem_.setEnabled(true);
    }
}
