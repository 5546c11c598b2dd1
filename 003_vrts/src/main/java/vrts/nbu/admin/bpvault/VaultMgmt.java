/*
 * Builds and runs the management view that lists the vaults of one robot. It shows a vault table
 * inside a panel, with a menu bar, a toolbar, a general popup and a table popup. The constructor
 * creates the table, and setDataDisplayer then wires up the panel, actions, menus and toolbar in a
 * fixed order. initializeView fills the table from the robot's vault list. Table selection events
 * reach itemStateChanged, which records the chosen vault in currentSelection_ and enables or
 * disables change/delete by row count; tree selection and handled commands put the robot back as
 * the current selection.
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

public class VaultMgmt extends vrts.nbu.admin.bpvault.VaultBaseMgmt
                                     implements LocalizedConstants,
                                                VaultConstants,
                                                ItemListener
{
    private VaultInfo[] vaultInfo_ = null;
    /**
     * The robot whose vaults are listed; getVaultInfo reads its vault list on each call, and it
     * becomes currentSelection_ whenever no vault row is the focus.
     */
    private RobotInfo robotInfo_ = null;

    // Widgets enabled/disabled according to the table selection
    private CommonMenuItem deleteMenuItem_ = null;
    /**
     * The widget fields are assigned while setDataDisplayer builds the menus, toolbar and table
     * popup; resetMenuAndToolbarWidgets dereferences them, so it relies on that setup having run.
     */
    private CommonMenuItem deleteTablePopItem_ = null;
    private CommonImageButton deleteToolbarButton_ = null;
    private CommonMenuItem changeMenuItem_ = null;
    private CommonMenuItem changeTablePopItem_ = null;
    private CommonImageButton changeToolbarButton_ = null;

    /**
     * Constructs a new VaultMgmt
     *
     * @param	uiArgumentSupplier the argument supplier
     * @param	infoAgent the VaultInfoAgent
     * @param	robotInfo the robot whose vaults are displayed
     */
    public VaultMgmt(UIArgumentSupplier uiArgumentSupplier,
                     VaultInfoAgent     infoAgent,
                     RobotInfo          robotInfo)
    {
        super(uiArgumentSupplier,
              infoAgent);

        robotInfo_ = robotInfo;
        DataDisplayerTable dataDisplayer = null;

        // If creating the table or formatting its title throws, the trace goes to Debug.out; a
        // failure in VaultTable leaves dataDisplayer null, while a failure in setTitle leaves a
        // usable table without a title.
        try {
            dataDisplayer = new VaultTable("Vaults-display");
            dataDisplayer.setTitle(Util.format(FMT_VAULT_TABLE_TITLE,
                                                    robotInfo_.getRobotName()));
        } catch (Exception e) {
            e.printStackTrace(Debug.out);
        }

        // Only a table that was created gets a listener and widgets; otherwise dataDisplayer_ and
        // every widget field stay unset.
        if (dataDisplayer != null) {
            dataDisplayer.setDataDisplayerName("Vaults-display");
            // Registering this object routes the table's selection and double-click events to
            // itemStateChanged.
            dataDisplayer.addItemListener(this);
            setDataDisplayer(dataDisplayer);
        }

    } // end constructor
    
    public String getRobotName() {
        return robotInfo_.getRobotName();
    }

    public RobotInfo getRobotInfo() {
        return robotInfo_;
    }
	
    /**
     * Reads the list live from robotInfo_ rather than from the vaultInfo_ field.
     */
    public VaultInfo[] getVaultInfo() {
        return robotInfo_.getVaultInfo();
    }

	/**
	 *	Reset the widgets
	 */
	protected void resetMenuAndToolbarWidgets(boolean firstTime) {

	    // A vault is the current selection, so the enabled state follows how many table rows are
	    // selected.
	    if (currentSelection_ instanceof VaultInfo) {

            int selectedCount = 
                        ((VaultTable)dataDisplayer_).getTable().getSelectedRowCount();

            // Zero rows disables both change and delete. One row enables both. Two or more rows
            // enable delete only, so change is available for exactly one row.
            if (selectedCount == 0) {
                changeTablePopItem_.setEnabled(false);
                changeMenuItem_.setEnabled(false);
                changeToolbarButton_.setEnabled(false);
                deleteTablePopItem_.setEnabled(false);
                deleteMenuItem_.setEnabled(false);
                deleteToolbarButton_.setEnabled(false);
            } else if (selectedCount == 1) {
                changeTablePopItem_.setEnabled(true);
                changeMenuItem_.setEnabled(true);
                changeToolbarButton_.setEnabled(true);
                deleteTablePopItem_.setEnabled(true);
                deleteMenuItem_.setEnabled(true);
                deleteToolbarButton_.setEnabled(true);
            } else if (selectedCount > 1) {
                changeTablePopItem_.setEnabled(false);
                changeMenuItem_.setEnabled(false);
                changeToolbarButton_.setEnabled(false);
                deleteTablePopItem_.setEnabled(true);
                deleteMenuItem_.setEnabled(true);
                deleteToolbarButton_.setEnabled(true);
            }
        } else {
            // With the robot selected, only the two table popup items are disabled; the menu and
            // toolbar items keep whatever state they had.
            deleteTablePopItem_.setEnabled(false);
            changeTablePopItem_.setEnabled(false);
        }
	}

	public void refreshDisplay(BitSet nodesToRefresh, boolean reloadAll, boolean showBusyCursor) {
	    // Clears the row selection before the root object reloads, so no stale row stays selected
	    // over refreshed data.
	    dataDisplayer_.clearSelection();
		getRootMgmtObject().refreshDisplay(nodesToRefresh, reloadAll, showBusyCursor);
	}

    /**
	 * Handles all User Actions that we do NOT have objects for.
	 */
	protected void doAction(String cmd) {

		// refresh
		if (cmd.equals("refresh")) {
			// An empty BitSet with reloadAll false and the busy cursor shown.
			refreshDisplay(new BitSet(), false, true);
		}
		// help
		else if (cmd.equals("help")) {
			// Both "help" and "help-topics" route to showHelp.
			showHelp();
		}
		// help
		else if (cmd.equals("help-topics")) {

			showHelp();
		}

        // Runs after every command, recognized or not, so the robot becomes the current selection
        // again.
        currentSelection_ = robotInfo_;
	}

    /**
     * Maps a command string to one of the four actions made in createActions; any other command,
     * such as "copy" or "refresh", yields null.
     */
    public CommonAbstractAction getActionObject(String actionCommand) {

        if (actionCommand.equals("new")) {
            return newAction_;
        } else if (actionCommand.equals("change")) {
            return changeAction_;
        } else if (actionCommand.equals("delete")) {
            return deleteAction_;
        } else if (actionCommand.equals("PROPERTIES")) {
            return optionsAction_;
        }

        return null;        
    }
	    
	private void setDataDisplayer(DataDisplayer dataDisplayer) {

		dataDisplayer_ = dataDisplayer;

		// The table's display panel fills the center of the main panel that the base class
		// exposes.
		mainPanel_ = new JPanel(new BorderLayout());
		mainPanel_.add(dataDisplayer_.getDisplayPanel(), BorderLayout.CENTER);
   
        // createActions runs first so the action fields are set before the menu, popup and toolbar
        // builders run.
        createActions();
        createMenuBar();
		createPopupMenu();
		createToolBar();

        // The table popup is built separately so its change and delete items are kept in fields
        // for enabling.
        dataDisplayer_.addPopup(createTablePopupMenu());
	}
	
    public void initializeView() {

        VaultInfo[] vaultInfos = null;
        vaultInfos = getVaultInfo();

        dataDisplayer_.setTitle(Util.format(FMT_VAULT_TABLE_TITLE, 
                                            robotInfo_.getRobotName()));
        // Rows come from the robot's current vault list and are read again on each call.
        dataDisplayer_.setObjects((Object[])vaultInfos);

        // Uses uiObject_, so setUIObject must have been called before this.
        uiObject_.updateChildren();

        // Now force reset of menu and toolbar widget states
        resetMenuAndToolbarWidgets(true);

        performCaching();
    }

    private void createActions() {

        // All four actions receive this object and the same "ROBOT" argument.
        newAction_ = new NewAction(this, "ROBOT");
        changeAction_ = new ChangeAction(this, "ROBOT");
        deleteAction_ = new DeleteAction(this, "ROBOT");
        optionsAction_ = new OptionsAction(this, "ROBOT");
    }

    /**
	 * Creates the menu bar
	 */
	private void createMenuBar () {

		menubar_ = new JMenuBar();

		CommonMenu editMenu = new CommonMenu(vrts.LocalizedConstants.MN_Edit);
        editMenu.add(createMenuItem("new", 
                            vrts.LocalizedConstants.MNe_New,
                            vrts.nbu.LocalizedConstants.URL_Gs_New));
        // Change and delete menu items are kept in fields so the selection logic can toggle them.
        changeMenuItem_ = createMenuItem("change", 
                                 vrts.LocalizedConstants.MNe_Change,
                                 vrts.nbu.LocalizedConstants.URL_Gs_Change);
	    editMenu.add(changeMenuItem_);
        deleteMenuItem_ = createMenuItem("delete", 
                                 vrts.LocalizedConstants.MN_Delete,
                                 vrts.nbu.LocalizedConstants.URL_Gs_Delete);
	    editMenu.add(deleteMenuItem_);
		menubar_.add(editMenu);


		CommonMenu actionsMenu = new CommonMenu(vrts.LocalizedConstants.MN_Actions);

        CommonMenu newDoNextMenu = new CommonMenu(vrts.LocalizedConstants.MN_New);

        // Three entries share the "new" command; the robot and profile entries are created
        // disabled, leaving only the vault entry active.
        CommonMenuItem nRItem = createMenuItem("new", 
                                       LocalizedConstants.MNe_Robot,
                                       LocalizedConstants.URL_GF_Vlt_NRbt);
	    newDoNextMenu.add(nRItem);
        nRItem.setEnabled(false);

        newDoNextMenu.add(createMenuItem("new", 
                                 LocalizedConstants.MNe_Vault,
                                 LocalizedConstants.URL_GF_Vlt_NVlt));

        CommonMenuItem nProItem = createMenuItem("new", 
                                       LocalizedConstants.MNe_Profile,
                                       LocalizedConstants.URL_GF_Vlt_NPfl);
	    newDoNextMenu.add(nProItem);
	    nProItem.setEnabled(false);
        actionsMenu.add(newDoNextMenu);

        actionsMenu.add(createMenuItem("PROPERTIES", 
                                       LocalizedConstants.MNe_VltProperties,
                                       LocalizedConstants.URL_GF_Vlt_Mgr));

        // Copy profile is created disabled.
        CommonMenuItem copyProple = 
                                 createMenuItem("copy",
                                       LocalizedConstants.MNe_CopyProfile,
                                       LocalizedConstants.URL_GF_Vlt_CPfl);
	    actionsMenu.add(copyProple);
	    copyProple.setEnabled(false);

		actionsMenu.addSeparator();

        // Start session is created disabled.
        CommonMenuItem sessionItem =  
                         createMenuItem("START_SESSION", 
                                        LocalizedConstants.MN_StartSession,
                                        LocalizedConstants.URL_GF_Vlt_SS);
        actionsMenu.add(sessionItem);
		sessionItem.setEnabled(false);

		menubar_.add(actionsMenu);

		CommonMenu viewMenu = new CommonMenu(vrts.LocalizedConstants.MN_View);
        viewMenu.add(createMenuItem("refresh", 
                             vrts.LocalizedConstants.MN_Refresh,
                             vrts.nbu.LocalizedConstants.URL_Gs_Refresh));
		menubar_.add(viewMenu);

		CommonMenu helpMenu = new CommonMenu(vrts.LocalizedConstants.MN_Help);
        helpMenu.add(createMenuItem("help-topics", 
                             vrts.LocalizedConstants.MN_Help_Topics,
                             vrts.LocalizedConstants.URL_Gs_Help));
		menubar_.add(helpMenu);
	}

	private void createToolBar() {

		toolbar_ = new JToolBar();
        toolbar_.add(createImageButton("new", 
                              vrts.LocalizedConstants.TT_New,
                              vrts.nbu.LocalizedConstants.URL_Gs_New));

        // The change and delete buttons are kept in fields, matching the menu items toggled on
        // selection.
        changeToolbarButton_ = createImageButton("change", 
                                   vrts.LocalizedConstants.TT_Change,
                                   vrts.nbu.LocalizedConstants.URL_Gs_Change);
	    toolbar_.add(changeToolbarButton_);

        deleteToolbarButton_ = createImageButton("delete", 
                                   vrts.LocalizedConstants.TT_Delete,
                                   vrts.nbu.LocalizedConstants.URL_Gs_Delete);
	    toolbar_.add(deleteToolbarButton_);

		// Spacers divide the toolbar into edit, profile/session and refresh groups.
		BaseMgmt.addToolBarSpacer(toolbar_);

        // Copy profile button is created disabled, like its menu counterpart.
        CommonImageButton copyProfiel = 
                                   createImageButton("copy", 
                                       LocalizedConstants.TT_Copy_Profile,
                                       LocalizedConstants.URL_GF_Vlt_CPfl);
	    toolbar_.add(copyProfiel);
	    copyProfiel.setEnabled(false);

        CommonImageButton sessionButton = 
                                   createImageButton("START_SESSION", 
                                       LocalizedConstants.TT_Start_Session,
                                       LocalizedConstants.URL_GF_Vlt_SS);
        toolbar_.add(sessionButton);
		sessionButton.setEnabled(false);

		BaseMgmt.addToolBarSpacer(toolbar_);

        toolbar_.add(createImageButton("refresh", 
                              LocalizedConstants.TT_Refresh_Display,
                              vrts.nbu.LocalizedConstants.URL_Gs_Refresh));
	}

	/**
	 * The items of the general popup are not stored, so resetMenuAndToolbarWidgets never changes
	 * their state.
	 */
	private void createPopupMenu() {
		popup_ = new CommonPopupMenu();
        popup_.add(createMenuItem("new", 
                             LocalizedConstants.MNe_NewVault,
                             LocalizedConstants.URL_GF_Vlt_NVlt));
        popup_.add(createMenuItem("change", 
                             vrts.LocalizedConstants.MNe_Change,
                             vrts.nbu.LocalizedConstants.URL_Gs_Change));
        popup_.add(createMenuItem("delete", 
                             vrts.LocalizedConstants.MN_Delete,
                             vrts.nbu.LocalizedConstants.URL_Gs_Delete));
    }


	private CommonPopupMenu createTablePopupMenu() {
		CommonPopupMenu popupMenu = new CommonPopupMenu();
        popupMenu.add(createMenuItem("new", 
                             LocalizedConstants.MNe_NewVault,
                             LocalizedConstants.URL_GF_Vlt_NVlt));
        // These two items are stored because resetMenuAndToolbarWidgets toggles them and
        // itemStateChanged checks the change item.
        changeTablePopItem_ = createMenuItem("change", 
                             vrts.LocalizedConstants.MNe_Change,
                             vrts.nbu.LocalizedConstants.URL_Gs_Change);
        popupMenu.add(changeTablePopItem_);
        deleteTablePopItem_ = createMenuItem("delete", 
                             vrts.LocalizedConstants.MN_Delete,
                             vrts.nbu.LocalizedConstants.URL_Gs_Delete);
        popupMenu.add(deleteTablePopItem_);
		return popupMenu;
	}

	/**
	 * Handles item events from the vault table.
	 */
	public void itemStateChanged(ItemEvent e) {
	    // Events from any other source are ignored.
	    if (e.getSource() instanceof VaultTable) {
            // selection
            if (e.getStateChange() == ItemEvent.SELECTED) {
	            // The table hands back row wrappers, not VaultInfo objects, so the vault is taken
	            // out of the wrapper.
	            VaultInfoTableRowWrapper object = (VaultInfoTableRowWrapper)
		            dataDisplayer_.getSelectedObject();

	            // A null wrapper, with no row selected, leaves both the selection and the widgets
	            // unchanged.
	            if (object != null) {
                    currentSelection_ = object.getVaultInfo();
                    resetMenuAndToolbarWidgets(true);
                }
            }

            // double-click
            boolean doubleClick = (e.getID() == DataDisplayer.DOUBLE_CLICKED);

            // A double-click counts only when the table popup's change item is enabled, which
            // happens only with exactly one vault row selected.
            if (doubleClick && changeTablePopItem_.isEnabled()) {
                // default to the change action
                ActionEvent actionEvent = new ActionEvent(dataDisplayer_,
                                                          ActionEvent.ACTION_PERFORMED,
                                                         "change");
                // A synthetic event with the table as its source and the "change" command drives
                // the change action as if it had been chosen from a menu.
                changeAction_.actionPerformed(actionEvent);
            }
        }
	}

	/**
	 * Selecting the tree node drops the row selection and makes the robot current, which disables
	 * the table popup's change and delete items.
	 */
	public void treeNodeSelected() {
        dataDisplayer_.clearSelection();
        
        currentSelection_ = robotInfo_;

        resetMenuAndToolbarWidgets(true);
	}

	private void showHelp() {
	}

    /**
     * @param	uiObject the UI object.
     */
    public void setUIObject(UIObject uiObject) {
	    // Must be set before initializeView, which calls updateChildren on this object.
	    uiObject_ = uiObject;
    }
} // End of VaultMgmt
