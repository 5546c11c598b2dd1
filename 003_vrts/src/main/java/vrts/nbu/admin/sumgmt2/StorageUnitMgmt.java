package vrts.nbu.admin.sumgmt2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.DataDisplayer;
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.MOM;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.nbu.admin.common.AgentProvider;
import vrts.nbu.admin.common.BaseInfoLoader;
import vrts.nbu.admin.common.CommonBaseMgmt;
import vrts.nbu.admin.common.ServerDataLoadEvent;
import vrts.nbu.admin.common.ServerDataLoaderListener;
import vrts.nbu.admin.common.StorageUnitConstants;
import vrts.nbu.admin.icache.AgentIntf;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.MasterServerAgent;
import vrts.nbu.admin.icache.MasterServerInterface;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.StorageUnitAgent;
import vrts.nbu.admin.icache.StorageUnitDataI;
import vrts.nbu.admin.icache.StorageUnitGroup;
import vrts.nbu.admin.icache.StorageUnitInfo;
import vrts.nbu.admin.icache.StorageUnitType;

/**
 * The main management for Storage Units.
 */

public class StorageUnitMgmt extends CommonBaseMgmt implements StorageUnitConstants, LocalizedConstants,
        StorageUnitMgmtI, AgentProvider, ServerDataLoaderListener {
    private static final int DEFAULT_DEBUG_LEVEL = 8;
    /**
     * actionPerformed() refreshes the table only while this is true; deactivate() clears it.
     */
    private boolean activated_ = false;
    private String allSUsTableTitle_;// title of the luggable data displayer table
                                     // - the table listing ALL
                                     // storage units (master server tree node,
                                     // not selected)
    private StorageUnitDataAction changeAction_;
    private StorageUnitDataAction contextSensAddAction_; // an add action that can
                                                         // add to the group
                                                         // currently listed in
                                                         // the management view
    private StorageUnitDataAction copyAction_;
    private UIObject currentTreeObject_ = null;
    private String debugHeader_ = "SUMGMT2.StorageUnitMgmt-> ";
    private StorageUnitDataAction deleteAction_;
    /**
     * Set from the displayer name in setDataDisplayer(); it stays empty, matching neither type, if
     * no displayer was set.
     */
    private String dataDisplayerType_ = ""; // "SUs-display" or "SU-groups-display"
    private StorageUnitDataAction addAction_;// an add action that can only be
                                             // used to create SUs
    private final static String STORAGE_UNIT_INFO = "storage_units";
    private final static String STORAGE_UNIT_GROUPS = "storage_unit_groups";
    /**
     * True while a missing-member prompt is queued, so at most one is pending.
     */
    private boolean handlingNonExistentSUs_ = false;
    private BaseInfoLoader infoLoaderDialogNoListener_ = null;
    private BaseInfoLoader infoLoaderDialogWithListener_ = null;
    private boolean interrupted_ = false;
    /**
     * Guards populateDisplayerTable() against nested calls.
     */
    private boolean isPopulatingDisplayerTable_ = false;
    private boolean isPopulatingFilterSUsTable_ = false;
    private boolean loadError_ = false;
    private MasterServerAgent masterServerAgent_ = null;
    private final static String STORAGE_UNITS_TABLE_NAME = "StorageUnits";
    private final static String GROUPS_TABLE_NAME = "Groups";
    private StorageUnitAgent storageUnitAgent_ = null;
    private UIObject suGroupsParentNode_ = null;// The SU Groups Management tree
                                                // node object.
    private UIObject[] suGroupTreeNodes_ = null;// all SU Group wrapper tree nodes
                                                // are here...
    private CommonMenuItem tableChangeMenuItem_ = null;
    private CommonMenuItem tableDeleteMenuItem_ = null;
    private CommonPopupMenu suTreePopupMenu_ = null;
    private CommonPopupMenu suGroupTreePopupMenu_ = null;
	private UIArgumentSupplier uiArgSupplier_;

    static {
        try {
            SU_PROPERTIES[0] = 0;
            SU_PROPERTIES[2] = 1;
            SU_PROPERTIES[6] = 2;
            SU_PROPERTIES[1] = 3;
            SU_PROPERTIES[3] = 4;
            SU_PROPERTIES[4] = 5;
            SU_PROPERTIES[5] = 6;
            SU_PROPERTIES[11] = 7;
            SU_PROPERTIES[9] = 9;
            SU_PROPERTIES[10] = 10;
            SU_PROPERTIES[8] = 11;
            SU_PROPERTIES[7] = 12;
            SU_PROPERTIES[12] = 13;
        } catch (Exception e) {
            e.printStackTrace(Debug.out);
        }
    }

    /**
     * Construct a StorageUnitMgmt object.
     */
    public StorageUnitMgmt(UIArgumentSupplier argumentSupplier, String displayerName,
            StorageUnitAgent storageUnitAgent) {
        this(argumentSupplier, displayerName, (UIObject) null, storageUnitAgent);
    }

    /**
     * Construct a StorageUnitMgmt object.
     */
    public StorageUnitMgmt(UIArgumentSupplier argumentSupplier, String displayerName,
            UIObject suGroupsParentTreeNode, StorageUnitAgent storageUnitAgent) {
        super(argumentSupplier, (UIObject) null);
        this.uiArgSupplier_ = argumentSupplier;
        suGroupsParentNode_ = suGroupsParentTreeNode;
        storageUnitAgent_ = storageUnitAgent;

        // An unknown displayer name, or an exception while building it, leaves dataDisplayer null.
        // Then no actions, menus or toolbar are created.
        DataDisplayerTable dataDisplayer = null;
        try {
            if (displayerName.equals("SUs-display")) {
            	String stable = getClass().getName()+"."+STORAGE_UNITS_TABLE_NAME;
                dataDisplayer = new StorageUnitTable(stable);
                allSUsTableTitle_ = Util.format(FMT_Storage_Units_on_Master_Server_0, argumentSupplier_.getServerName());
                dataDisplayer.setTitle(allSUsTableTitle_);
                // This runs a master server query while the management is being constructed.
                hideInapplicableColumns(dataDisplayer);
            } else if (displayerName.equals("SU-groups-display")) {
            	String stable = getClass().getName()+"."+GROUPS_TABLE_NAME;
                dataDisplayer = new StorageUnitGroupsTable(stable);
                dataDisplayer.setTitle(Util.format(FMT_Storage_Unit_Grps_on_Master_Server_0,
                        argumentSupplier_.getServerName()));
            }
        } catch (Exception e) {
            e.printStackTrace(Debug.out);
        }

        if (dataDisplayer != null) {
            dataDisplayer.setDataDisplayerName(displayerName);
            dataDisplayer.addItemListener(this);
            setDataDisplayer(dataDisplayer);
        }
    }

    /**
     * Adding further data displayers is not supported by this management; this
     * method always throws an UnsupportedOperationException.
     */
    public final void addDataDisplayer(DataDisplayer aDataDisplayer) {
        throw new UnsupportedOperationException("addDataDisplayer() is not supported by StorageUnitMgmt");
    }

    /**
     * Handle the actions for this management
     */
    public void actionPerformed(ActionEvent event) {
        Debug.doDebug(DEFAULT_DEBUG_LEVEL);
        // Events not raised by storage unit actions go to the base management unchanged.
        if (!(event.getSource() instanceof StorageUnitBaseAction)) {// pass the
                                                                    // event on
                                                                    // up
            super.actionPerformed(event);
            return;
        }

        setWaitCursor(true);

        // refresh the displayer object, if possible.
        boolean suGroupNotExist = false;// was the SU Group of the tree dlg
                                        // deleted?

        StorageUnitBaseAction action = (StorageUnitBaseAction) event.getSource();
        String actionType = action.getActionType();
        Object selObject = getSelectedObject();

        // check to see if the change/delete action is for an SU Group
        // that is currently in the tree/displayer view.
        boolean isAtRisk = false;
        // && binds tighter than ||, so this reads as (change on a group) or (delete on a storage
        // unit while a group node is current). Both cases can leave the wrapper of the shown group
        // holding an outdated group object.
        if (actionType.equals("change") && (selObject instanceof StorageUnitGroup)
                || actionType.equals("delete") && (selObject instanceof StorageUnitInfo)
                        && (currentTreeObject_ instanceof SUGroupTreeNodeWrapper)) {
            isAtRisk = true;
        }

        if (isAtRisk) {
            // If the group can no longer be found by its label, the risk is dropped and the parent
            // node is selected below instead of refreshing a table for a group that is gone.
            if (!updateGroupWrapperReference(selObject)) {
                isAtRisk = false;
                suGroupNotExist = true;
            }
        }

        // The group nodes are rebuilt unless the wrapper was just re-pointed to the fresh group
        // object. A group that no longer exists always lets the tree be rebuilt.
        if (suGroupsParentNode_ != null && !isAtRisk) {
            suGroupsParentNode_.updateChildren();
        }

        // The table is refreshed only while this view is active. If the shown group was deleted,
        // the parent groups node is selected instead.
        if (activated_) {
            if (suGroupNotExist && suGroupsParentNode_ != null) {
                currentTreeObject_ = suGroupsParentNode_;
                selectCurrentTreeNode(true);
            } else {
                populateDisplayerTable(false);
            }
        }

        setWaitCursor(false);
    }

    /**
     * Interface implmentation. Executes a change action on the input
     * StorageUnitDataI object.
     * 
     * @param storageUnitDataObject - a StorageUnitDataI object
     */
    public void changeSUDataObject(StorageUnitDataI storageUnitDataObject) {
        // A null object is ignored. The event source is the data object itself, with command
        // "change".
        if (storageUnitDataObject != null)
            changeAction_.actionPerformed(new ActionEvent(storageUnitDataObject, ActionEvent.ACTION_FIRST, "change"));
    }

    /**
     * Get the agent of the given agent type.
     */
    public AgentIntf getAgent(int agentType) {
        // Only agent types 4 and 5 are served; any other type yields null.
        switch (agentType) {
        case 4:
            return getStorageUnitAgent();
        case 5:
            return getMasterServerAgent();
        }
        return null;
    }

    /**
     * Return the MasterServerAgent managed by this class.
     */
    public MasterServerAgent getMasterServerAgent() {
        // Created on first use and kept for the life of this management.
        if (masterServerAgent_ == null) {
            masterServerAgent_ = new MasterServerAgent(argumentSupplier_);
        }
        return masterServerAgent_;
    }

    /**
     * Return the Storage Unit agent managed by this class
     */
    public StorageUnitAgent getStorageUnitAgent() {
        if (storageUnitAgent_ == null) {
            storageUnitAgent_ = new StorageUnitAgent(argumentSupplier_);
        }
        return storageUnitAgent_;
    }

    /**
     * Get the preferred size of the management.
     *
     * @return a Dimension object.
     */
    public Dimension getPreferredSize() {
        return new Dimension(850, 600);
    }

    /**
     * Get the title of this management
     *
     * @return a String.
     */
    public String getAppTitle() {
        return null;
    }

    /**
     * Return the tree object that is currently selected.
     *
     * @return an UIObject
     */
    public UIObject getCurrentTreeObject() {
        return currentTreeObject_;
    }

    /**
     * Get the data displayer for the management.
     *
     * @return a DataDisplayer object.
     */
    public DataDisplayer getDataDisplayer() {
        return dataDisplayer_;
    }

    /**
     * Get the type of the data displayer for the management. One of the luggable
     * data displayer types the management supports.
     *
     * @return a String
     */
    public String getDataDisplayerType() {
        return dataDisplayerType_;
    }

    /**
     * Return the tree popup menu specific to the data displayer for this
     * management.
     *
     * @return a CommonPopupMenu object
     */
    public CommonPopupMenu getTreePopupMenu() {
        // Each displayer type gets its own popup, built once and reused. Any other type returns
        // null.
        if (getDataDisplayerType().equals("SUs-display")) {
            if (suTreePopupMenu_ == null)
                suTreePopupMenu_ = createTreePopupMenu("SUs-display");
            return suTreePopupMenu_;
        }
        if (getDataDisplayerType().equals("SU-groups-display")) {
            if (suGroupTreePopupMenu_ == null)
                suGroupTreePopupMenu_ = createTreePopupMenu("SU-groups-display");
            return suGroupTreePopupMenu_;
        }
        return null;
    }

    /**
     * Get the toolbar for the management
     */
    public JToolBar getToolBar() {
        return toolbar_;
    }

    private void createActions() {
        final String SERVER_NAME = argumentSupplier_.getServerName();
        final StorageUnitAgent SU_AGENT = getStorageUnitAgent();
        contextSensAddAction_ = new StorageUnitDataAction(uiArgSupplier_,
                this, SU_AGENT,
                "new", this, dataDisplayer_, SERVER_NAME);
        addAction_ = new StorageUnitDataAction(uiArgSupplier_, this,
                SU_AGENT, "new",
                this, dataDisplayer_, SERVER_NAME);
        changeAction_ = new StorageUnitDataAction(uiArgSupplier_,
                this, SU_AGENT, "change",
                this, dataDisplayer_, SERVER_NAME);
        deleteAction_ = new StorageUnitDataAction(uiArgSupplier_,
                this, SU_AGENT,
                "delete", this, dataDisplayer_, SERVER_NAME);
        copyAction_ = new StorageUnitDataAction(uiArgSupplier_, this, SU_AGENT,
                "copy", this, dataDisplayer_, SERVER_NAME);

    }

    private void createToolBar() {
        toolbar_ = new JToolBar();

        // actions that are applicable to all management views
        toolbar_.add(createImageButton("new", vrts.LocalizedConstants.TT_New, vrts.nbu.LocalizedConstants.URL_Gs_New));
        toolbar_.add(createImageButton("delete", vrts.LocalizedConstants.TT_Delete,
                vrts.nbu.LocalizedConstants.URL_Gs_Delete));
        toolbar_.add(createImageButton("change", vrts.LocalizedConstants.TT_Change,
                vrts.nbu.LocalizedConstants.URL_Gs_Change));
        toolbar_.add(createImageButton("copy", vrts.LocalizedConstants.TT_Copy, vrts.nbu.LocalizedConstants.URL_Gs_Copy));

        // management specific actions
        BaseMgmt.addToolBarSpacer(toolbar_);
        toolbar_.add(createImageButton("new_su",
                TT_New_Storage_Unit, URL_GF_New_Sto_Unit));
        toolbar_.add(createImageButton("new_group",
                TT_New_Storage_Unit_Group, URL_GF_New_Sto_Unit_Group));
        BaseMgmt.addToolBarSpacer(toolbar_);
        toolbar_.add(createImageButton("refresh", TT_Refresh_Display, URL_GF_Refresh));
    }

    /**
     * Return the menu bar for the management
     *
     * @return a JMenuBar
     */
    public JMenuBar getMenuBar() {
        return menubar_;
    }

    public void deactivate() {
        activated_ = false;
    }

    /**
     * The mangement view is activated. Get its menus and button widgets into the
     * desired state.
     */
    public void initializeView() {
        activated_ = true;
        currentTreeObject_ = (UIObject) getSelectedTreeObject();

        if (getSelectedTableObject() != null) {
            dataDisplayer_.clearSelection();
        }

        // reset the title - it may need to be changed
        if (dataDisplayerType_.equals("SUs-display")) {
            dataDisplayer_.setTitle(allSUsTableTitle_);
        }

        // Unlike initializeView(StorageUnitGroup), this refreshes the group nodes before loading
        // the table.
        if (suGroupsParentNode_ != null) {
            suGroupsParentNode_.updateChildren();
        }

        populateDisplayerTable(false);
    }

    /**
     * Overloaded version of the basic initializeView() method that takes the SU
     * group that has been selected in the master server management tree.
     */
    public void initializeView(StorageUnitGroup storageUnitGroup) {
        activated_ = true;
        currentTreeObject_ = (UIObject) getSelectedTreeObject();
        if (getSelectedTableObject() != null) {
            dataDisplayer_.clearSelection();
        }

        // Shows only the given group's members and leaves the group nodes as they are.
        resetMenuAndToolbarWidgets();
        populateFilterSUsTable(false, storageUnitGroup);
    }

    /**
     * Handle events for the selected row of the table. This method gets called
     * only if the management is active.
     */
    public void itemStateChanged(ItemEvent event) {
        Debug.doDebug(DEFAULT_DEBUG_LEVEL);
        if ((event.getSource() instanceof DataDisplayer)) {
            boolean changeSelTreeNode = true;
            // An event ID of 702 is taken as a double click. It opens the change action only when
            // that action is enabled.
            boolean doubleclick = event.getID() == DataDisplayer.DOUBLE_CLICKED;
            if (doubleclick && changeAction_.isEnabled()) {
                changeSelectedSUDataObject();
            } else {
                // The tree node is reselected only when no table row is selected.
                changeSelTreeNode = (getSelectedTableObject() == null);
                selectCurrentTreeNode(changeSelTreeNode);
            }
        }

        // Runs for every item event, whatever its source.
        resetMenuAndToolbarWidgets();
    }

    /**
     * Handle the change action for the change the currently selected SU data in
     * the data displayer view.
     */
    protected void changeSelectedSUDataObject() {
        Object suData = getSelectedObject();
        if (suData instanceof StorageUnitDataI)
            changeSUDataObject((StorageUnitDataI) suData);
        else
            errorPrint("changeSelectedSUDataObject(): ERROR - the selected object is not a StorageUnitDataI object");
    }

    protected void debugPrint(String msg) {
        Debug.println(DEFAULT_DEBUG_LEVEL, debugHeader_ + msg, true);
    }

    protected void errorPrint(String msg) {
        Debug.println(-1, debugHeader_ + msg, true);
    }

    /**
     * Create a menu bar. Only those menu choices that are pertinent to the
     * management will be enabled. These include the help menu choices
     */
    private void createMenuBar() {
        menubar_ = new JMenuBar();
        CommonMenu mgtMenu;

        // EDIT
        mgtMenu = new CommonMenu(vrts.LocalizedConstants.MN_Edit);
        mgtMenu.add(createMenuItem("new", vrts.LocalizedConstants.MNe_New, vrts.nbu.LocalizedConstants.URL_Gs_New));
        mgtMenu.add(createMenuItem("delete", vrts.LocalizedConstants.MN_Delete,
                vrts.nbu.LocalizedConstants.URL_Gs_Delete));
        mgtMenu.add(createMenuItem("change", vrts.LocalizedConstants.MNe_Change,
                vrts.nbu.LocalizedConstants.URL_Gs_Change));
        mgtMenu.add(createMenuItem("copy", vrts.LocalizedConstants.MNe_Copy, vrts.nbu.LocalizedConstants.URL_Gs_Copy));
        menubar_.add(mgtMenu);

        // ACTIONS
        CommonMenu actionMenu = new CommonMenu(vrts.LocalizedConstants.MN_Actions);
        CommonMenu subMenu = new CommonMenu(vrts.LocalizedConstants.MN_New);
        subMenu.add(createMenuItem("new_su", MNe_Storage_Unit,
                URL_GF_New_Sto_Unit));
        subMenu.add(createMenuItem("new_group",
                MNe_Storage_Unit_Group, URL_GF_New_Sto_Unit_Group));
        actionMenu.add(subMenu);
        menubar_.add(actionMenu);

        // VIEW
        CommonMenu viewMenu = new CommonMenu(vrts.LocalizedConstants.MN_View);
        viewMenu.add(createMenuItem("refresh", vrts.LocalizedConstants.MN_Refresh, URL_GF_Refresh));
        menubar_.add(viewMenu);

        // HELP
        CommonMenu helpMenu = new CommonMenu(vrts.LocalizedConstants.MN_Help);
        helpMenu.add(createMenuItem("help-topics", vrts.LocalizedConstants.MN_Help_Topics, URL_GF_Help));
        menubar_.add(helpMenu);
    }

    private CommonPopupMenu createTablePopupMenu() {
        CommonPopupMenu popupMenu = new CommonPopupMenu();
        popupMenu.add(createMenuItem("new", vrts.LocalizedConstants.MNe_New, vrts.nbu.LocalizedConstants.URL_Gs_New));
        tableDeleteMenuItem_ = createMenuItem("delete", vrts.LocalizedConstants.MN_Delete,
                vrts.nbu.LocalizedConstants.URL_Gs_Delete);
        popupMenu.add(tableDeleteMenuItem_);
        tableChangeMenuItem_ = createMenuItem("change", vrts.LocalizedConstants.MNe_Change,
                vrts.nbu.LocalizedConstants.URL_Gs_Change);
        popupMenu.add(tableChangeMenuItem_);
        popupMenu.add(createMenuItem("copy", vrts.LocalizedConstants.MNe_Copy, vrts.nbu.LocalizedConstants.URL_Gs_Copy));
        return popupMenu;
    }

    private CommonPopupMenu createTreePopupMenu(String treetype) {
        CommonPopupMenu popupMenu = new CommonPopupMenu();
        if (treetype.equals("SUs-display")) {
            popupMenu.add(createMenuItem("new",
                    MNe_New_Storage_Unit, URL_GF_New_Sto_Unit));
        } else {
            popupMenu.add(createMenuItem("new",
                    MNe_New_Storage_Unit_Group, URL_GF_New_Sto_Unit_Group));
        }
        popupMenu.add(createMenuItem("delete", vrts.LocalizedConstants.MN_Delete,
                vrts.nbu.LocalizedConstants.URL_Gs_Delete));
        popupMenu.add(createMenuItem("change", vrts.LocalizedConstants.MNe_Change,
                vrts.nbu.LocalizedConstants.URL_Gs_Change));
        return popupMenu;
    }

    /**
     * Return the action object whose command name matches the name passed to
     * this method. If the action is not parented by the management, this method
     * will return a null. If the action is parented by the management, the object
     * will be a CommonAbstractAction object. This method is used by the menu bar
     * and tool bar creation methods (whose job it is to associate actions with
     * the items in the menus and the tool bars).
     */
    public CommonAbstractAction getActionObject(String actionCommand) {
        if (Util.isBlank(actionCommand))// i.e. null or a blank string
            return null;

        if (actionCommand.equals("change"))
            return changeAction_;
        if (actionCommand.equals("delete"))
            return deleteAction_;
        if (actionCommand.equals("copy"))
            return copyAction_;
        if (actionCommand.equals("new"))
            return contextSensAddAction_;
        if (actionCommand.equals("new_su"))
            return addAction_;
        if (actionCommand.equals("new_group"))
            return addAction_;

        return null;
    }

    /**
     * Reset the status of the menus and toolbar widgets. Called by ActionSupport
     * objects.
     */
    public void resetMenuAndToolbarWidgets(boolean unusedFlag) {
        resetMenuAndToolbarWidgets();
    }

    private void resetMenuAndToolbarWidgets() {
        final Object OBJ = getSelectedObject();
        final boolean HAS_TABLE_OBJ = getSelectedTableObject() != null;
        final boolean GROUP_SELECTED = (currentTreeObject_ instanceof SUGroupTreeNodeWrapper);
        final boolean HAS_SU_OBJ = (OBJ instanceof StorageUnitDataI);

        // Delete needs a storage unit or group, from either a table row or the tree.
        deleteAction_.setEnabled(HAS_SU_OBJ);
        tableDeleteMenuItem_.setEnabled(HAS_SU_OBJ);

        // Adding from the context-sensitive action is disabled under a group node.
        contextSensAddAction_.setEnabled(!GROUP_SELECTED);

        // Under a group node, change edits the group itself, so it is enabled only while no table
        // row is selected. Change from the table popup is then always off, and delete there needs
        // a selected row.
        if (GROUP_SELECTED) {
            changeAction_.setEnabled(!HAS_TABLE_OBJ);
            tableChangeMenuItem_.setEnabled(false);
            tableDeleteMenuItem_.setEnabled(HAS_TABLE_OBJ);
        } else {
            changeAction_.setEnabled(HAS_TABLE_OBJ);
            tableChangeMenuItem_.setEnabled(HAS_TABLE_OBJ);
        }
        // Copy is offered only for a single storage unit outside group nodes, never for groups.
        boolean copyEnabled = !(currentTreeObject_ instanceof SUGroupTreeNodeWrapper) && (OBJ instanceof StorageUnitInfo);
        copyAction_.setEnabled(copyEnabled);
    }

    /**
     * Return one or more of the row objects that are currently selected.
     *
     * @return an object array of Java beans
     */
    public Object[] getSelectedObjects() {
        Object[] objects = dataDisplayer_.getSelectedObjects();
        Object[] rObjectArray = null;
        // With no rows selected the result is a one-element array holding the tree selection,
        // which may be null. Selected rows are expected to be SUDataTableRowWrapper objects.
        if (objects == null || objects.length == 0) {
            // was the selected object from the tree...
            rObjectArray = new Object[1];
            rObjectArray[0] = getSelectedObject();
        } else if (dataDisplayerType_.equals("SUs-display")) {
            rObjectArray = new StorageUnitInfo[objects.length];
            for (int i = 0; i < objects.length; i++) {
                rObjectArray[i] = (StorageUnitInfo) ((SUDataTableRowWrapper) objects[i]).getStorageUnitDataItem();
            }
        } else {
            rObjectArray = new StorageUnitGroup[objects.length];
            for (int i = 0; i < objects.length; i++) {
                rObjectArray[i] = (StorageUnitGroup) ((SUDataTableRowWrapper) objects[i]).getStorageUnitDataItem();
            }
        }
        return rObjectArray;
    }

    /**
     * Return the row object that is currently selected. This method is used by
     * the BaseAction class.
     */
    public Object getSelectedObject() {
        // A selected table row wins over the tree selection. A group wrapper from the tree is
        // unwrapped to its StorageUnitGroup, so callers get data objects, not wrappers.
        Object obj = dataDisplayer_.getSelectedObject();// the bean for a selected row in the data displayer
        // table
        if ((obj != null) && (obj instanceof SUDataTableRowWrapper))
            obj = ((SUDataTableRowWrapper) obj).getStorageUnitDataItem();
        if (obj == null) {
            obj = getSelectedTreeObject();
            if ((obj != null) && (obj instanceof SUGroupTreeNodeWrapper))
                obj = ((SUGroupTreeNodeWrapper) obj).getStorageUnitGroup();
        }
        return obj;
    }

    /**
     * Do a specific action on this management - NOTE: sub classes should override
     * this method and call super.doAction().
     */
    public void doAction(String actionCmd) {
        if (actionCmd.equals("refresh")) {
            refreshDisplay(new BitSet(), false, true);
        } else if (actionCmd.equals("help")) {
            showHelp();
        } else if (actionCmd.equals("help-topics")) {
            showHelp();
        }
    }

    /**
     * Refresh the data display
     */
    public void refreshDisplay(BitSet unused, boolean doLongRefresh, boolean refreshData) {
        Debug.doDebug(DEFAULT_DEBUG_LEVEL);

        populateDisplayerTable(refreshData);
        // Nothing more is done after an interrupted load, or when there are no group nodes to
        // update.
        if (interrupted_ || suGroupsParentNode_ == null) {
            return;
        }

        // On the storage units view the groups are reloaded too, so the group nodes match the
        // server.
        if (!dataDisplayerType_.equals("SU-groups-display")) {
            getStorageUnitGroups(true);// force a refresh
        }

        if (!interrupted_) {
            setWaitCursor(true);
            suGroupsParentNode_.updateChildren();
            setWaitCursor(false);
        }
    }

    /*
     * Get the updated version of the given group object.
     */
    private StorageUnitGroup getUpdatedGroup(StorageUnitGroup storageUnitGroup) {
        StorageUnitGroup rGroup = null;// an updated version of the current group
                                       // object...
        if (storageUnitGroup == null) {
            return rGroup;
        }

        // Always refreshes from the server. Null is returned for a null input, an interrupted or
        // failed load, or a label that no longer exists.
        StorageUnitGroup[] sugs = getStorageUnitGroups(true);
        if (interrupted_ || sugs == null) {
            return rGroup;
        }

        String grpName = storageUnitGroup.getLabel();
        for (int i = 0; i < sugs.length; i++) {
            if (grpName.equals(sugs[i].getLabel())) {
                rGroup = sugs[i];
                break;
            }
        }

        return rGroup;
    }

    /*
     * Return the wrapper object associated with the given group, if possible.
     */
    private SUGroupTreeNodeWrapper getWrapper(StorageUnitGroup storageUnitGroup) {
        SUGroupTreeNodeWrapper wrapper = null;

        if (storageUnitGroup == null || suGroupTreeNodes_ == null) {
            return wrapper;
        }

        for (int i = 0; i < suGroupTreeNodes_.length; i++) {
            SUGroupTreeNodeWrapper sutnw = (SUGroupTreeNodeWrapper) suGroupTreeNodes_[i];
            // Matches by object identity, not by label. A wrapper already re-pointed to a newer
            // group object will not be found with the old one. Every node is assumed to be an
            // SUGroupTreeNodeWrapper.
            if (sutnw.getStorageUnitGroup() == storageUnitGroup) {
                wrapper = sutnw;
                break;
            }
        }

        return wrapper;
    }

    /*
     * Populate the (data) displayer table. If the noCaching flag is true the
     * data is reloaded from the server.
     */
    private void populateDisplayerTable(boolean noCaching) {
        Debug.doDebug(DEFAULT_DEBUG_LEVEL);
        // Guards against re-entry while a load is running. The flag is also cleared on the
        // invalid-type return so later calls are not blocked.
        if (isPopulatingDisplayerTable_)
            return;// just take one at a go...
        isPopulatingDisplayerTable_ = true;

        getSelectedTableObject();

        // Under a group node the storage units are loaded and filtered to that group's members
        // instead of listing every unit.
        if (showingGroupMembers()) {
            populateFilterSUsTable(noCaching, ((SUGroupTreeNodeWrapper) currentTreeObject_).getStorageUnitGroup());
        } else {
            final String TYPE;

            if (dataDisplayerType_.equals("SUs-display"))
                TYPE = STORAGE_UNIT_INFO;
            else if (dataDisplayerType_.equals("SU-groups-display"))
                TYPE = STORAGE_UNIT_GROUPS;
            else {
                errorPrint("populateDisplayerTable(" + noCaching + "): ERROR - invalid data displayer name: "
                        + dataDisplayerType_);
                isPopulatingDisplayerTable_ = false;
                return;
            }

            loadStorageUnitData(noCaching, TYPE);
        }

        isPopulatingDisplayerTable_ = false;
    }

    /**
     * Handle the event that results from the load of the information from the base
     * object and put the loaded objects into the data displayer.
     *
     * @param event the ServerDataLoadEvent object defining the load event.
     */
    public void loadFinished(ServerDataLoadEvent event) {
        Debug.doDebug(DEFAULT_DEBUG_LEVEL);
        if (!(event.getSource() instanceof BaseInfoLoader)) {
            errorPrint("baseInfoLoadFinished(): ERROR - invalid source: " + event.getSource());
            return;
        }

        BaseInfoLoader baseInfoLoader = (BaseInfoLoader) event.getSource();
        if (baseInfoLoader.isLoadInterrupted()) {
            return;
        }

        String eventType = baseInfoLoader.getType();
        if (!(eventType.equals(STORAGE_UNIT_INFO) || eventType.equals(STORAGE_UNIT_GROUPS)))// the
                                                                                            // event
                                                                                            // is
                                                                                            // for
                                                                                            // another
                                                                                            // management
            return;

        // Again && before ||. An event carrying storage units is ignored by the groups displayer
        // and vice versa, so each management fills its table only with its own data type.
        if (eventType.equals(STORAGE_UNIT_INFO) && dataDisplayerType_.equals("SU-groups-display")
                || eventType.equals(STORAGE_UNIT_GROUPS) && dataDisplayerType_.equals("SUs-display")) // the
                                                                                                    // event
                                                                                                    // is
                                                                                                    // for
                                                                                                    // the
                                                                                                    // other
                                                                                                    // displayer
            return;

        baseInfoLoader.getServerPacket();

        BaseInfo[] baseInfos = null;
        // On a load error baseInfos stays null and is passed on as is.
        if (!baseInfoLoader.getErrorOccurred()) {
            baseInfos = baseInfoLoader.getLoadedBaseInfoObjects();
        }

        // Storage unit data shown under a group node is filtered to that group's members;
        // otherwise the whole array goes into the table.
        if (showingGroupMembers()) {
            addGroupMembersToTable((StorageUnitInfo[]) baseInfos);
        } else {
            dataDisplayer_.setObjects(baseInfos);
            if (eventType.equals(STORAGE_UNIT_GROUPS))
                ((DataDisplayerTable) dataDisplayer_).autoAdjust();
        }

        resetMenuAndToolbarWidgets();
    }

    /*
     * Add the members of the currently selected group to the table as a
     * DataDisplayerObject array.
     */
    private void addGroupMembersToTable(StorageUnitInfo[] storageUnitInfos) {
        Debug.doDebug(DEFAULT_DEBUG_LEVEL);
        final StorageUnitGroup SELECTED_GROUP = ((SUGroupTreeNodeWrapper) currentTreeObject_).getStorageUnitGroup();
        final Vector MEMBER_VECTOR; // all the members of the group will be added
                                    // to this vector (if applicable)
        final Vector NON_EXISTENT_MEMBERS;// the members which don't exist in the
                                          // server
        final String MEMBER_COUNT; // the number of members
        final String GROUP_LABEL;

        // Blocks populateFilterSUsTable() while the table is being replaced, so a re-entrant
        // selection event cannot start a second load.
        isPopulatingFilterSUsTable_ = true;
        Vector[] vArray = SELECTED_GROUP.getMembers(storageUnitInfos);
        MEMBER_VECTOR = vArray[0];
        NON_EXISTENT_MEMBERS = vArray[1];

        MEMBER_COUNT = "" + SELECTED_GROUP.getMemberCount();
        GROUP_LABEL = SELECTED_GROUP.getLabel();
        // Replaces the table title with the group title, e.g. member count "3" and the group's
        // label. initializeView() restores allSUsTableTitle_ for that reason.
        final String TITLE = Util.format(FMT_Storage_Units_in_Storage_Unit_Group, new String[] { MEMBER_COUNT, GROUP_LABEL });

        // This is the same Vector that getMembers() returned, not a copy. Placeholders are
        // appended to it directly.
        final Vector ALL_OBJECTS = MEMBER_VECTOR;

        int nonExistentCount = NON_EXISTENT_MEMBERS.size();
        // Members named by the group but missing on the server still get a row: a StorageUnitInfo
        // carrying only the label. They stay visible next to the existing members.
        if (nonExistentCount > 0) {
            StorageUnitInfo storageUnitInfo;
            String serverName = argumentSupplier_.getServerName();
            for (int i = 0; i < nonExistentCount; i++) {
                storageUnitInfo = new StorageUnitInfo(serverName);
                storageUnitInfo.setLabel((String) NON_EXISTENT_MEMBERS.get(i));
                ALL_OBJECTS.add(storageUnitInfo);
            }
        }

        dataDisplayer_.setTitle(TITLE);
        dataDisplayer_.setObjects(ALL_OBJECTS.toArray());

        isPopulatingFilterSUsTable_ = false;
        
        // At most one missing-member prompt is pending at a time. It is deferred through
        // CommonUtil.invokeLater rather than called here, and the flag clears only after the
        // handler returns.
        if (!(handlingNonExistentSUs_ || NON_EXISTENT_MEMBERS.size() == 0)) {
            handlingNonExistentSUs_ = true;
            CommonUtil.invokeLater(new Runnable() {
                public void run() {
                    changeAction_.handleNonExistentSUs(SELECTED_GROUP, NON_EXISTENT_MEMBERS);
                    handlingNonExistentSUs_ = false;
                }
            });
        }
        
    }

    /*
     * Return true if the currently selected tree object shows the storage unit
     * members. False is returned otherwise.
     */
    private boolean showingGroupMembers() {
        return dataDisplayerType_.equals("SUs-display") && currentTreeObject_ instanceof SUGroupTreeNodeWrapper;
    }

    /*
     * Get all StorageUnitGroups objects that are configured on the currently
     * logged server. Load from ICache, if possible.
     */
    public StorageUnitGroup[] getStorageUnitGroups(boolean refreshCache) {
        // May return null when the load is interrupted or fails.
        StorageUnitGroup[] sugs = (StorageUnitGroup[]) getStorageUnitData(
                refreshCache, STORAGE_UNIT_GROUPS);

        // Fewer than two groups need no sorting. The sorted vector has the same size as sugs, so
        // toArray() fills and returns that same array.
        if (sugs != null && sugs.length >= 2) {
            VectorSorter s = new VectorSorter();
            final Vector SORTED_ALL_GROUPS = new Vector(sugs.length);
            for (int i = 0; i < sugs.length; i++) {
                s.addSortedElement(SORTED_ALL_GROUPS, sugs[i], true);
            }
            sugs = (StorageUnitGroup[]) SORTED_ALL_GROUPS.toArray(sugs);
        }

        return sugs;
    }

    /**
     * Set the SU Groups Management tree node object.
     */
    public void setSUGroupsTreeNode(UIObject suGroupsTreeNode) {
        suGroupsParentNode_ = suGroupsTreeNode;
    }

    /**
     * Set the SU Group tree wrapper node objects.
     */
    public void setSUGroupTreeNodes(UIObject[] suGroupNodes) {
        suGroupTreeNodes_ = suGroupNodes;
    }

    /*
     * Return the selected object in the table view. This method is a support
     * method for other methods with this class.
     */
    private StorageUnitDataI getSelectedTableObject() {
        // The selected row is assumed to be an SUDataTableRowWrapper; null is returned when
        // nothing is selected.
        SUDataTableRowWrapper selRow = (SUDataTableRowWrapper) dataDisplayer_.getSelectedObject();
        if (selRow == null) {
            return null;
        }
        return selRow.getStorageUnitDataItem();
    }

    /*
     * Return the loader for storage unit data. With luggable true the loader
     * reports to this object as its listener; otherwise it has no listener.
     */
    private BaseInfoLoader getBaseInfoLoader(boolean luggable) {
        // Two loaders are kept. The one with a listener delivers its results to loadFinished(),
        // which replaces the table. The one without is used when the caller reads the returned
        // packet itself, so those reads never change the table contents.
        if (luggable) {
            if (infoLoaderDialogWithListener_ == null) {
                infoLoaderDialogWithListener_ = new BaseInfoLoader(argumentSupplier_, 
                        getFrame(), this, this, DG_APPLICATION_TITLE);
            }
            return infoLoaderDialogWithListener_;
        } else {
            if (infoLoaderDialogNoListener_ == null) {
                infoLoaderDialogNoListener_ = new BaseInfoLoader(argumentSupplier_, 
                        getFrame(), (ServerDataLoaderListener) null, this, DG_APPLICATION_TITLE);
            }
            return infoLoaderDialogNoListener_;
        }
    }

    /**
     * This method is an all-purpose backdoor method into ICache. This method
     * returns an array of one of the data object types. The data object type is
     * described by the suDataType parameter. If noCaching is true, ICache is
     * asked to forget everything it has cached.
     */

    private StorageUnitDataI[] getStorageUnitData(boolean noCaching, String suDataType) {
        StorageUnitDataI[] sudis = null;

        interrupted_ = false;
        loadError_ = false;

        if (!(suDataType.equals(STORAGE_UNIT_INFO) || suDataType
                .equals(STORAGE_UNIT_GROUPS)))
            throw new IllegalArgumentException(
                    "invalid suDataType for the getStorageUnitData(boolean, String) method: "
                            + suDataType);

        // Uses the listener-less loader, so a group lookup done during an action refresh does not
        // overwrite the displayed table.
        BaseInfoLoader infoLoader = getBaseInfoLoader(false);
        ServerPacket packet = infoLoader.getServerDataPacket(suDataType,
                argumentSupplier_.getServerName(), noCaching, false, true);
        interrupted_ = infoLoader.isLoadInterrupted();
        loadError_ = infoLoader.getErrorOccurred();
        // Returns null when the load was interrupted, no packet came back, or an error occurred.
        // Only the error case shows a message.
        if (interrupted_ || packet == null) {
            return sudis;
        }

        if (infoLoader.getErrorOccurred()) {
            showSUDataErrorMessage(packet);
        } else {
            sudis = (StorageUnitDataI[]) packet.getObjects();
        }

        return sudis;
    }

    /**
     * This method is an all-purpose backdoor method into ICache. This method does
     * not return an array of one of the data object types. The data object type
     * is described by the suDataType parameter. If noCaching is true, ICache is
     * asked to forget everything it has cached.
     */
    private void loadStorageUnitData(boolean noCaching, String suDataType) {
        interrupted_ = false;
        loadError_ = false;

        if (!(suDataType.equals(STORAGE_UNIT_INFO) || suDataType.equals(STORAGE_UNIT_GROUPS)))
            throw new IllegalArgumentException(
                    "invalid suDataType for the loadStorageUnitData(boolean, String) method: " + suDataType);

        // Results come back through loadFinished(). Only the error message is handled here.
        BaseInfoLoader infoLoader = getBaseInfoLoader(true);
        ServerPacket packet = infoLoader.getServerDataPacket(suDataType, argumentSupplier_
                .getServerName(), noCaching, false, true);
        interrupted_ = infoLoader.isLoadInterrupted();
        loadError_ = infoLoader.getErrorOccurred();
        if (interrupted_)
            return;

        if (infoLoader.getErrorOccurred())
            showSUDataErrorMessage(packet);
    }

    /**
     * Display the error message, if one has been generated by ICache.
     */
    private void showSUDataErrorMessage(ServerPacket packet) {
        // A null packet shows nothing and simply returns.
        if (packet == null) // this is *not* an error condition!!
            return;

        final int packetStatusCode = packet.getStatusCode();
        final boolean IS_EXCEPTION = (packet.getException() != null);
        // An exception is always an error. Otherwise any status other than 0 or 227 counts as one,
        // so status 227 is never shown to the user.
        final boolean IS_ERROR = IS_EXCEPTION || (packetStatusCode != 0)
                && (packetStatusCode != 227);

        if (IS_ERROR) {
            displayNBUErrorMessage(DG_APPLICATION_TITLE, packet);
        }
    }

    /**
     * Get the master server object info. This method should be used to get all
     * master server object info on a storage server.
     */
    public ServerPacket getMasterServerInfoPacket(BitSet infoOptions) {
        ServerPacket packet = null;

        interrupted_ = false;
        loadError_ = false;

        BaseInfoLoader infoLoader = getBaseInfoLoader(false);
        packet = infoLoader.getMasterServerInfoPacket(false, false, true, infoOptions);
        interrupted_ = infoLoader.isLoadInterrupted();
        loadError_ = infoLoader.getErrorOccurred();
        // Interruption or error yields null without any message. Callers such as
        // hideInapplicableColumns() just skip their work.
        if (interrupted_ || loadError_) {
            packet = null;
        }

        return packet;
    }

    /**
     * Get the list of the media servers that are attached to the giving server. If
     * refreshCache is true, get the list from the master server.
     *
     * @param refreshCache true to get the list from the master server, false to
     *            get the list from ICache
     *
     * @return an array of Strings, or null if the load was interrupted or failed
     */
    public String[] getMediaServerList(boolean refreshCache) {
        Debug.doDebug(DEFAULT_DEBUG_LEVEL);
        interrupted_ = false;
        loadError_ = false;

        final MasterServerAgent MANAGER = getMasterServerAgent();

        // A local class reads refreshCache and MANAGER, which are never reassigned. It sets the
        // outer interrupted_ and loadError_ flags that are checked after startLoad() returns.
        class ListLoader implements LoadInProgressWorker {

            ServerPacket packet_ = null;

            /**
             * Method called by the LoadInProgressMessage class. This method loads
             * the data into the packet.
             * 
             * @param applicationTitle title of the application calling this method
             * @param eventType the type of event handled
             */
            public void loadData(String applicationTitle, Object eventType) {
                packet_ = MANAGER.getMediaServerList(refreshCache, getStorageUnitAgent(), (HostAgent) null, true);
                // A load error is recorded only when not interrupted. A null packet, an exception
                // or any nonzero status counts.
                if (!interrupted_
                        && (packet_ == null || packet_.getException() != null || packet_.getStatusCode() != 0)) {
                    loadError_ = true;
                }
            }

            /**
             * Method called by the LoadInProgressMessage class on interruption.
             */
            public void interrupted() {
                interrupted_ = true;
                MANAGER.reconnect();
            }

            /**
             * Method called by the LoadInProgressMessage class when loading is
             * finished.
             */
            public void finished() {/* nothing to do here...*/
            }
        }

        ListLoader listLoader = new ListLoader();
        LoadInProgressMessage loadDlg = new LoadInProgressMessage(getFrame(), true, true);
        loadDlg.startLoad(argumentSupplier_.getServerName(), null, listLoader);
        loadDlg.dispose();
        ServerPacket packet = listLoader.packet_;
        String[] mediaServerList = null;
        // A null packet that was not interrupted has loadError_ set but shows no message; null is
        // returned in every failure case.
        if (!interrupted_ && packet != null) {
            if (loadError_) {
                String message = packet.getLocalizedNBUErrorMessage();
                AttentionDialog.showMessageDialog(getFrame(),
                        Util.format(FMT_ERROR_Unable_retrieve_media_servers, message),
                        DG_APPLICATION_TITLE, 0);
            } else {
                mediaServerList = (String[]) packet.getObjects();
            }
        }

        return mediaServerList;
    }

    /*
     * Hide the columns that are not applicable to any of the
     * supported storage unit types.
     */
    private void hideInapplicableColumns(DataDisplayerTable table) {
        Debug.doDebug(DEFAULT_DEBUG_LEVEL);

        // Requests info options 1 and 3 only. The result is used to learn which storage unit types
        // the master server accepts.
        BitSet infoOptions = new BitSet(4);
        infoOptions.set(1);
        infoOptions.set(3);
        ServerPacket msoPacket = getMasterServerInfoPacket(infoOptions);
        // With no master server info, no object, or no valid types, every column stays visible.
        if (msoPacket == null)
            return;
        Object[] msoArray = null;
        MasterServerInterface mso = null;

        try {
            msoArray = msoPacket.getObjects();
            mso = (MasterServerInterface) msoArray[0];
        } catch (Exception e) {
            e.printStackTrace(Debug.out);
            return;
        }
        if (mso == null)
            return;
        StorageUnitType[] suTypes = mso.getValidSUTypes();
        if (suTypes == null || suTypes.length == 0)
            return;

        // Must match the number of entries set in SU_PROPERTIES. A column is hidden when its
        // property applies to none of the valid types.
        final int CC = 13;// column count
        Vector invalidCols = new Vector(CC);

        for (int i = 0; i < CC; i++) {
            final int ITEM = SU_PROPERTIES[i];
            if (!StorageUnitType.isApplicableToAny(ITEM, suTypes))
                invalidCols.add(new Integer(i));
        }

        final int ISIZE = invalidCols.size();
        if (ISIZE > 0) {
            int[] cols = new int[ISIZE];
            for (int i = 0; i < ISIZE; i++) {
                cols[i] = ((Integer) invalidCols.get(i)).intValue();
            }

            // Set only when at least one column is inapplicable, so a server supporting every
            // property leaves the table layout untouched.
            table.setHiddenColumns(cols);
            table.showAllColumns(false);
        }
    }

    /*
     * Rebuild the Filter SUs displayer table by re-retrieving the server data, and
     * then re-populating the table.
     * 
     * @param refreshFromServer if true, re-retrieve the server data.
     */
    private void populateFilterSUsTable(boolean refreshFromServer, StorageUnitGroup storageUnitGroup) {
        String tableType = ""; // the type of StorageUnit data we're retrieving:
                               // "storage_units" or "storage_unit_groups"
        Debug.doDebug(DEFAULT_DEBUG_LEVEL);
        if (isPopulatingFilterSUsTable_)
            return;

        // A null group empties the table. Otherwise the group is only checked for null here:
        // loadFinished() takes the members from the group of currentTreeObject_.
        if (storageUnitGroup == null) {
            dataDisplayer_.setObjects(new Object[0]);
            return;
        }

        loadStorageUnitData(refreshFromServer, STORAGE_UNIT_INFO);
    }

    /*
     * This method selects the current tree node.
     */
    private void selectCurrentTreeNode(boolean select) {
        Debug.doDebug(DEFAULT_DEBUG_LEVEL);
        if (currentTreeObject_ == null) {
            return;
        }

        Object selTreeObj = getSelectedTreeObject();
        boolean isSelected = (selTreeObj != null) && selTreeObj == currentTreeObject_;
        // Acts only when the requested state differs from the current one: select a node that is
        // not selected, or deselect one that is. Otherwise no events are fired.
        if (!(select && !isSelected || (!select && isSelected))) {
            return;
        }

        String propName;
        if (select) {
            propName = "select_node";
        } else {
            propName = "deselect_node";
        }

        PropertyChangeEvent selChangeEvent = new PropertyChangeEvent(currentTreeObject_, propName, null, null);
        PropertyChangeEvent exportedChangeEvent = new PropertyChangeEvent(currentTreeObject_, "set_exportable", null, null);
        // The select or deselect event is sent first, then "set_exportable" for the same node.
        argumentSupplier_.propertyChange(selChangeEvent);
        argumentSupplier_.propertyChange(exportedChangeEvent);
    }

    /**
     * Set the data displayer for the management.
     */
    private void setDataDisplayer(DataDisplayer dataDisplayer) {
        // The displayer's name becomes the type string that every later "SUs-display" /
        // "SU-groups-display" comparison uses. dataDisplayer_ must be set before createActions(),
        // because each action is built with it.
        dataDisplayerType_ = dataDisplayer.getDataDisplayerName();
        dataDisplayer_ = dataDisplayer;

        mainPanel_ = new JPanel(new BorderLayout());
        mainPanel_.add(dataDisplayer_.getDisplayPanel(), BorderLayout.CENTER);

        createActions();
        // Menus and toolbar come after createActions(): their items are bound through
        // getActionObject(), which returns null for any action not yet created.
        createMenuBar();
        createToolBar();
        // The table popup stores tableChangeMenuItem_ and tableDeleteMenuItem_, which
        // resetMenuAndToolbarWidgets() dereferences. It must be built before any selection event
        // arrives.
        dataDisplayer_.addPopup(createTablePopupMenu());
    }

    /*
     * Update the group object reference in the tree based on whether it has been
     * deleted or added back. This method returns true if the wrapper object does
     * exist on the server
     */
    private boolean updateGroupWrapperReference(Object object) {
        boolean wrapperExists = false;
        SUGroupTreeNodeWrapper wrapper;
        StorageUnitGroup oldGroup = null;
        Debug.doDebug(DEFAULT_DEBUG_LEVEL);
        // A group comes from the selected tree node, or is looked up by identity when no group node is
        // selected. Any other object is taken to mean a storage unit shown under the group of
        // currentTreeObject_.
        if (object instanceof StorageUnitGroup) {
            oldGroup = (StorageUnitGroup) object;
            Object selTreeObj = getSelectedTreeObject();
            wrapper = (selTreeObj instanceof SUGroupTreeNodeWrapper) ? (SUGroupTreeNodeWrapper) selTreeObj : null;
            if (wrapper == null)
                wrapper = getWrapper(oldGroup);// look the wrapper up if no
                                               // group tree node is selected
        } else {// assume getSelectedObject() returned an SUInfo object
            wrapper = (SUGroupTreeNodeWrapper) currentTreeObject_;
            oldGroup = wrapper.getStorageUnitGroup();
        }

        // Forces a server refresh and matches by label. The wrapper is re-pointed only when the
        // group still exists, and only then is true returned.
        StorageUnitGroup newGroup = getUpdatedGroup(oldGroup);
        if (wrapper == null) {
            errorPrint("updateGroupWrapperReference(): ERROR - null wrapper");
        } else if (newGroup != null) {
            wrapper.setStorageUnitGroup(newGroup);
            wrapperExists = true;
        }

        return wrapperExists;
    }

    /**
     * Show KeyTopic specific help.
     */
    public void showHelp() {
        setWaitCursor(true);
        int helpType = 2;
        // MOM.isBS() selects help type 0; otherwise type 2 is used.
        if (MOM.isBS())
            helpType = 0;
        Util.showHelpTopic(helpType, "SUMainHelp", true);
        setWaitCursor(false);
    }

    /**
     * Get the Transferable object for the Data Displayer
     *
     * @return a Transferable object
     */
    public Transferable getTransferable() {
        return dataDisplayer_.getTransferable();
    }

}
