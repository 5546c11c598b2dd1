/*
 * Shows a vault's profiles in a table with a menu bar, toolbar, background popup and table popup,
 * and keeps the change, delete, copy-profile and start-session controls enabled only for table
 * selections they suit. The constructor builds the table; if that succeeds, setDataDisplayer
 * creates the actions and every widget, and initializeView later loads the profiles from the vault
 * info and reapplies the sort. Table item events make the chosen profile the current selection and
 * recompute the widget states, while selecting the tree node or running a plain command makes the
 * vault the selection again. Commands are routed by string keys: getActionObject hands out action
 * objects, and doAction handles refresh and help.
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
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.DataDisplayer;
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;

public class VaultProfileMgmt
extends VaultBaseMgmt
implements LocalizedConstants, VaultConstants, ItemListener {

	private ProfileInfo[] profileInfo_ = null;
	/**
	 * Vault whose profiles are listed; it also serves as the current selection whenever no profile
	 * is chosen.
	 */
	private VaultInfo vaultInfo_ = null;

	/**
	 * Created in createActions and returned by getActionObject under the keys copy and
	 * START_SESSION.
	 */
	private CopyAction copyAction_ = null;
	private StartSessionAction startSessionAction_ = null;
	/**
	 * Each controllable command appears three times, in the menu bar, the table popup and the
	 * toolbar, and resetMenuAndToolbarWidgets switches all three copies together; these fields are
	 * only assigned during setDataDisplayer.
	 */
	private CommonMenuItem deleteMenuItem_ = null;
	private CommonMenuItem deleteTablePopItem_ = null;
	private CommonImageButton deleteToolbarButton_ = null;
	private CommonMenuItem changeMenuItem_ = null;
	private CommonMenuItem changeTablePopItem_ = null;
	private CommonImageButton changeToolbarButton_ = null;
	private CommonMenuItem sessionMenuItem_ = null;
	private CommonMenuItem sessionTablePopItem_ = null;
	private CommonImageButton sessionToolbarButton_ = null;
	private CommonMenuItem copyProfileMenuItem_ = null;
	private CommonMenuItem copyProfileTablePopItem_ = null;
	private CommonImageButton copyProfileToolbarButton_ = null;

	public VaultProfileMgmt (
		UIArgumentSupplier uiArgumentSupplier,
		VaultInfoAgent vaultInfoAgent,
		VaultInfo vaultInfo)
	{
		super(uiArgumentSupplier, vaultInfoAgent);
		vaultInfo_ = vaultInfo;
		DataDisplayerTable dd = null;
		// Any exception while building the table or formatting its title is printed to the debug
		// stream and leaves the displayer null, in which case no displayer, actions or widgets are
		// set up.
		try
		{
			dd = new ProfileTable("Profile-display");
			dd.setTitle(Util.format(FMT_PROFILE_TABLE_TITLE, vaultInfo_.getVaultName()));
		}
		catch (Exception e)
		{
			e.printStackTrace(Debug.out);
		}
		if (dd != null)
		{
			dd.setDataDisplayerName("Profile-display");
			// Registering as item listener routes row selection, deselection and double clicks to
			// itemStateChanged.
			dd.addItemListener(this);
			setDataDisplayer(dd);
		}
	}

	public String getVaultName()
	{
		return vaultInfo_.getVaultName();
	}

	public VaultInfo getVaultInfo()
	{
		return vaultInfo_;
	}

	public ProfileInfo[] getProfileInfo()
	{
		return vaultInfo_.getProfileInfo();
	}

	/**
	 * With a profile as the current selection, the number of selected rows decides: none disables
	 * all four commands, exactly one enables all four, and more than one enables only delete, so
	 * with three rows selected delete is on while change, copy and session are off.
	 */
	protected void resetMenuAndToolbarWidgets(boolean forcePrimaryUpdate)
	{
		if (currentSelection_ instanceof ProfileInfo)
		{
			ProfileTable dt = (ProfileTable)dataDisplayer_;
			// The row count, not currentSelection_, picks the case, so a profile left as the
			// selection after its row was deselected still gives the all-disabled state.
			int selectedCount = dt.getTable().getSelectedRowCount();
			if (selectedCount == 0)
			{
				changeTablePopItem_.setEnabled(false);
				changeMenuItem_.setEnabled(false);
				changeToolbarButton_.setEnabled(false);
				deleteTablePopItem_.setEnabled(false);
				deleteMenuItem_.setEnabled(false);
				deleteToolbarButton_.setEnabled(false);
				sessionTablePopItem_.setEnabled(false);
				sessionMenuItem_.setEnabled(false);
				sessionToolbarButton_.setEnabled(false);
				copyProfileTablePopItem_.setEnabled(false);
				copyProfileMenuItem_.setEnabled(false);
				copyProfileToolbarButton_.setEnabled(false);
			}
			else if (selectedCount == 1)
			{
				changeTablePopItem_.setEnabled(true);
				changeMenuItem_.setEnabled(true);
				changeToolbarButton_.setEnabled(true);
				deleteTablePopItem_.setEnabled(true);
				deleteMenuItem_.setEnabled(true);
				deleteToolbarButton_.setEnabled(true);
				sessionTablePopItem_.setEnabled(true);
				sessionMenuItem_.setEnabled(true);
				sessionToolbarButton_.setEnabled(true);
				copyProfileTablePopItem_.setEnabled(true);
				copyProfileMenuItem_.setEnabled(true);
				copyProfileToolbarButton_.setEnabled(true);
			}
			else if (selectedCount > 1)
			{
				changeTablePopItem_.setEnabled(false);
				changeMenuItem_.setEnabled(false);
				changeToolbarButton_.setEnabled(false);
				deleteTablePopItem_.setEnabled(true);
				deleteMenuItem_.setEnabled(true);
				deleteToolbarButton_.setEnabled(true);
				sessionTablePopItem_.setEnabled(false);
				sessionMenuItem_.setEnabled(false);
				sessionToolbarButton_.setEnabled(false);
				copyProfileTablePopItem_.setEnabled(false);
				copyProfileMenuItem_.setEnabled(false);
				copyProfileToolbarButton_.setEnabled(false);
			}
		}
		else
		{
			// With the vault as the selection, change, delete, copy and session are turned off
			// everywhere.
			deleteTablePopItem_.setEnabled(false);
			deleteMenuItem_.setEnabled(false);
			deleteToolbarButton_.setEnabled(false);
			changeTablePopItem_.setEnabled(false);
			changeMenuItem_.setEnabled(false);
			changeToolbarButton_.setEnabled(false);
			sessionTablePopItem_.setEnabled(false);
			sessionMenuItem_.setEnabled(false);
			sessionToolbarButton_.setEnabled(false);
			copyProfileTablePopItem_.setEnabled(false);
			copyProfileMenuItem_.setEnabled(false);
			copyProfileToolbarButton_.setEnabled(false);
		}
	}

	/**
	 * Clears the table selection and forwards the refresh to the
	 * root management object.
	 *
	 * @param configFiles passed on to the root management object.
	 * @param forceRefresh passed on to the root management object.
	 * @param refreshParents passed on to the root management object.
	 */
	public void refreshDisplay(BitSet configFiles, boolean forceRefresh, boolean refreshParents)
	{
		// The selection is cleared before the root object refreshes, so the refresh begins with no
		// profile row selected.
		dataDisplayer_.clearSelection();
		getRootMgmtObject().refreshDisplay(configFiles, forceRefresh, refreshParents);
	}

	/**
	 * Handles the common menu/toolbar commands that are not
	 * served by an action object. Afterwards the vault becomes
	 * the current selection.
	 *
	 * @param anAction the command the user selected.
	 */ 
	protected void doAction(String anAction)
	{
		if (anAction.equals("refresh"))
		{
			// A refresh request passes an empty BitSet, no forcing, and asks for parents to be
			// refreshed as well.
			refreshDisplay(new BitSet(), false, true);
		}
		else if (anAction.equals("help"))
		{
			showHelp();
		}
		else if (anAction.equals("help-topics"))
		{
			showHelp();
		}
		// Every command passed here, recognised or not, ends with the vault as the current
		// selection; the widget states are not recomputed at this point.
		currentSelection_ = vaultInfo_;
	}

	/**
	 * Keys are matched exactly and case-sensitively; any other key, including refresh and help
	 * which doAction handles, yields null.
	 */
	public CommonAbstractAction getActionObject(String text)
	{
		if (text.equals("new"))
		{
			return newAction_;
		}
		else if (text.equals("change"))
		{
			return changeAction_;
		}
		else if (text.equals("delete"))
		{
			return deleteAction_;
		}
		else if (text.equals("PROPERTIES"))
		{
			return optionsAction_;
		}
		else if (text.equals("copy"))
		{
			return copyAction_;
		}
		else if (text.equals("START_SESSION"))
		{
			return startSessionAction_;
		}
		return null;
	}


	/**
	 * Gather up the menubar, toolbar and apply it to mainPanel_ JPanel.
	 */
	private void setDataDisplayer(DataDisplayer dd)
	{
		// The steps run in this order: panel with the table in the centre, actions, menu bar,
		// background popup, toolbar, and finally the table popup, which supplies the last of the
		// widget fields that resetMenuAndToolbarWidgets toggles.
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
	 * Loads the vault's profiles into the table and reapplies
	 * the current sort order.
	 */
	public void initializeView()
	{
		Object foo = null;
		// Rows are read from the vault info on every call, and the title is rebuilt from the
		// current vault name alongside them.
		ProfileInfo profileInfo[] = getProfileInfo();
		dataDisplayer_.setTitle(Util.format(FMT_PROFILE_TABLE_TITLE, vaultInfo_.getVaultName()));
		dataDisplayer_.setObjects(profileInfo);
		uiObject_.updateChildren();
		resetMenuAndToolbarWidgets(true);
		CommonTable t = ((ProfileTable)dataDisplayer_).getTable();
		// A sort column index of -1 means the table is unsorted; otherwise the stored column and
		// order are applied again to the newly set rows.
		int col = t.getSortColumnIndex();
		if (col != -1)
		{
			t.sortByColumn(col, t.getSortOrder(), false);
		}
		this.performCaching();
	}

	private void createActions()
	{
		newAction_ = new NewAction(this, "VAULT");
		changeAction_ = new ChangeAction(this, "VAULT");
		deleteAction_ = new DeleteAction(this, "VAULT");
		optionsAction_ = new OptionsAction(this, "VAULT");
		copyAction_ = new CopyAction(this, "VAULT");
		startSessionAction_ = new StartSessionAction(this, "VAULT");
	}

	private void createMenuBar()
	{
		CommonMenuItem mi;

		menubar_ = new JMenuBar();

		CommonMenu editMenu = new CommonMenu(MN_Edit);
		editMenu.add(createMenuItem("new", MNe_New, URL_Gs_New));
		changeMenuItem_ = createMenuItem("change", MNe_Change, URL_Gs_Change);
		editMenu.add(changeMenuItem_);
		deleteMenuItem_ = createMenuItem("delete", MN_Delete, URL_Gs_Delete);
		editMenu.add(deleteMenuItem_);
		menubar_.add(editMenu);

		CommonMenu actionMenu = new CommonMenu(MN_Actions);
		CommonMenu newMenu = new CommonMenu(MN_New);
		// All three New submenu entries share the new key, but the robot and vault entries are
		// disabled at once, leaving only the profile entry usable.
		mi = createMenuItem("new", MNe_Robot, URL_GF_Vlt_NRbt);
		newMenu.add(mi);
		mi.setEnabled(false);
		mi = createMenuItem("new", MNe_Vault, URL_GF_Vlt_NVlt);
		newMenu.add(mi);
		mi.setEnabled(false);
		mi = createMenuItem("new", MNe_Profile, URL_GF_Vlt_NPfl);
		newMenu.add(mi);
		actionMenu.add(newMenu);
		actionMenu.add(createMenuItem("PROPERTIES", MNe_VltProperties, URL_GF_Vlt_Mgr));
		copyProfileMenuItem_ = createMenuItem("copy", MNe_CopyProfile, URL_GF_Vlt_CPfl);
		actionMenu.add(copyProfileMenuItem_);
		// Copy and start session begin disabled; only a selection of exactly one profile row turns
		// them on through resetMenuAndToolbarWidgets.
		copyProfileMenuItem_.setEnabled(false);
		actionMenu.addSeparator();
		sessionMenuItem_ = createMenuItem("START_SESSION", MN_StartSession, URL_GF_Vlt_SS);
		actionMenu.add(sessionMenuItem_);
		sessionMenuItem_.setEnabled(false);
		menubar_.add(actionMenu);

		CommonMenu viewMenu = new CommonMenu(MN_View);
		viewMenu.add(createMenuItem("refresh", MN_Refresh, URL_Gs_Refresh));
		menubar_.add(viewMenu);
	
		CommonMenu helpMenu = new CommonMenu(MN_Help);
		helpMenu.add(createMenuItem("help-topics", MN_Help_Topics, URL_Gs_Help));
		menubar_.add(helpMenu);
	}

	private void createToolBar()
	{
		toolbar_ = new JToolBar();
		toolbar_.add(createImageButton("new",TT_New,URL_Gs_New));
		changeToolbarButton_ = createImageButton("change",TT_Change,URL_Gs_Change);
		toolbar_.add(changeToolbarButton_);
		deleteToolbarButton_ = createImageButton("delete",TT_Delete,URL_Gs_Delete);
		toolbar_.add(deleteToolbarButton_);
		BaseMgmt.addToolBarSpacer(toolbar_);
		copyProfileToolbarButton_ = createImageButton("copy",TT_Copy_Profile,URL_GF_Vlt_CPfl);
		toolbar_.add(copyProfileToolbarButton_);
		sessionToolbarButton_ = createImageButton("START_SESSION", TT_Start_Session, URL_GF_Vlt_SS);
		toolbar_.add(sessionToolbarButton_);
		BaseMgmt.addToolBarSpacer(toolbar_);
		toolbar_.add(createImageButton("refresh", TT_Refresh_Display, URL_Gs_Refresh));
	}

	private void createPopupMenu()
	{
		CommonMenuItem mi;

		// The background popup's items are not kept in fields, so selection changes never disable
		// them.
		popup_ = new CommonPopupMenu();
		mi = createMenuItem("new", MNe_NewProfile, URL_GF_Vlt_NPfl);
		popup_.add(mi);
		mi = createMenuItem("change", MNe_Change, URL_Gs_Change);
		popup_.add(mi);
		mi = createMenuItem("delete", MN_Delete, URL_Gs_Delete);
		popup_.add(mi);
	}

	private CommonPopupMenu createTablePopupMenu()
	{
		CommonPopupMenu tablePopup = new CommonPopupMenu();
		tablePopup.add(createMenuItem("new", MNe_NewProfile, URL_GF_Vlt_NPfl));
		changeTablePopItem_ = createMenuItem("change", MNe_Change, URL_Gs_Change);
		tablePopup.add(changeTablePopItem_);
		deleteTablePopItem_ = createMenuItem("delete", MN_Delete, URL_Gs_Delete);
		tablePopup.add(deleteTablePopItem_);
		tablePopup.addSeparator();
		copyProfileTablePopItem_ = createMenuItem("copy", MNe_CopyProfile, URL_GF_Vlt_CPfl);
		tablePopup.add(copyProfileTablePopItem_);
		tablePopup.addSeparator();
		sessionTablePopItem_ = createMenuItem("START_SESSION", MN_StartSession, URL_GF_Vlt_SS);
		tablePopup.add(sessionTablePopItem_);
		return tablePopup;
	}

	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() instanceof ProfileTable)
		{
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				// A null wrapper leaves the current selection and the widget states unchanged.
				ProfileInfoTableRowWrapper wrapper = 
					(ProfileInfoTableRowWrapper)dataDisplayer_.getSelectedObject();
				if (wrapper != null)
				{
					currentSelection_ = wrapper.getProfileInfo();
					resetMenuAndToolbarWidgets(true);
				}
			}
			else if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				// On deselection currentSelection_ keeps the last profile, and the recomputation
				// relies on the selected row count alone.
				resetMenuAndToolbarWidgets(true);
			}
			// event id 702 from the table triggers the change action
			if (e.getID() == DataDisplayer.DOUBLE_CLICKED)
			{
				// The change item is enabled only when a profile is the selection and exactly one
				// row is selected, so double clicks in other states do nothing; the event is built
				// with the displayer as source and the command change.
				if (changeTablePopItem_.isEnabled())
				{
					ActionEvent dummy =
						new ActionEvent(dataDisplayer_,
								ActionEvent.ACTION_PERFORMED,
								"change");
					changeAction_.actionPerformed(dummy);
				}
			}
		}
	}


	/**
	 * Clearing the rows and making the vault the selection puts every controllable command into
	 * the disabled state.
	 */
	public void treeNodeSelected() 
	{ 
		dataDisplayer_.clearSelection();
		currentSelection_ = vaultInfo_; 
		resetMenuAndToolbarWidgets(true);
	}

	private void showHelp()
	{
	}

	/**
	 * Must be set before initializeView, which calls updateChildren on this object.
	 */
	public void setUIObject(UIObject uiObject)
	{
		this.uiObject_ = uiObject;
	}
}
