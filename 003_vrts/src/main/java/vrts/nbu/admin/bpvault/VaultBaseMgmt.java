package vrts.nbu.admin.bpvault;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.BitSet;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.DataDisplayer;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;

/**
 * Base of the three Vault Management views (robots, vaults of a robot, profiles of a vault): the
 * panel, menus, toolbar and popup they show, the object selected, and the VaultInfoAgent that
 * keeps vault.xml. A menu item or button runs the view's action of the same command
 * (getActionObject), or else doAction; its enabled state is the view's to set.
 */
public abstract class VaultBaseMgmt extends BaseMgmt implements ActionListener {

	protected UIArgumentSupplier argumentSupplier_;
	protected UIObject uiObject_;
	protected VaultInfoAgent vaultInfoAgent_;

	protected DataDisplayer dataDisplayer_ = null;
	protected JPanel mainPanel_ = new JPanel();
	protected JMenuBar menubar_ = null;
	protected JToolBar toolbar_ = null;
	protected CommonPopupMenu popup_ = null;

	/** The object the actions work on: a row's RobotInfo, VaultInfo or ProfileInfo, or the node's */
	protected Object currentSelection_ = null;

	protected VaultBaseAction newAction_ = null;
	protected VaultBaseAction changeAction_ = null;
	protected VaultBaseAction deleteAction_ = null;
	protected VaultBaseAction optionsAction_ = null;

	public VaultBaseMgmt(UIArgumentSupplier argumentSupplier, UIObject uiObject, VaultInfoAgent vaultInfoAgent) {
		argumentSupplier_ = argumentSupplier;
		uiObject_ = uiObject;
		vaultInfoAgent_ = vaultInfoAgent;
	}

	public VaultBaseMgmt(UIArgumentSupplier argumentSupplier, VaultInfoAgent vaultInfoAgent) {
		this(argumentSupplier, null, vaultInfoAgent);
	}

	/** The action of the command, or null if doAction runs it. */
	public abstract CommonAbstractAction getActionObject(String actionCommand);

	/** Runs a command that has no action (refresh, help). */
	protected abstract void doAction(String actionCommand);

	/** Shows the data again from the agent. */
	public abstract void initializeView();

	/** Reads vault.xml again and shows it; the robots view does it for all. */
	public abstract void refreshDisplay(BitSet nodes, boolean reloadAll, boolean showBusyCursor);

	/** Enables the menu items, buttons and popup items for the selection. */
	protected abstract void resetMenuAndToolbarWidgets(boolean mainMenu);

	public JPanel getPanel() {
		return mainPanel_;
	}

	public JMenuBar getMenuBar() {
		return menubar_;
	}

	public JToolBar getToolBar() {
		return toolbar_;
	}

	public CommonPopupMenu getPopupMenu() {
		return popup_;
	}

	public DataDisplayer getDataDisplayer() {
		return dataDisplayer_;
	}

	public UIArgumentSupplier getUIArgumentSupplier() {
		return argumentSupplier_;
	}

	public Frame getFrame() {
		return argumentSupplier_.getFrame();
	}

	public UIObject getUIObject() {
		return uiObject_;
	}

	public VaultInfoAgent getVaultInfoAgent() {
		return vaultInfoAgent_;
	}

	public VaultDataManager getVaultDataManager() {
		return vaultInfoAgent_.getVaultDataManager();
	}

	/** The robots view, which refreshes the whole tree. */
	public VaultBaseMgmt getRootMgmtObject() {
		return vaultInfoAgent_.getVltRbtMgmtObject();
	}

	/** True if the server runs an older release, whose vault.xml lacks the newer settings. */
	public boolean isServerOld() {
		return vaultInfoAgent_.isServerOld();
	}

	/** The object the actions work on. */
	public Object getSelectedObject() {
		return currentSelection_;
	}

	/** The RobotInfo, VaultInfo or ProfileInfo of each selected row; empty when none is. */
	public Object[] getSelectedObjects() {
		if (dataDisplayer_ == null)
			return new Object[0];
		Object[] rows = dataDisplayer_.getSelectedObjects();
		Object[] objects = new Object[rows.length];
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] instanceof RobotInfoTableRowWrapper)
				objects[i] = ((RobotInfoTableRowWrapper) rows[i]).getRobotInfo();
			else if (rows[i] instanceof VaultInfoTableRowWrapper)
				objects[i] = ((VaultInfoTableRowWrapper) rows[i]).getVaultInfo();
			else if (rows[i] instanceof ProfileInfoTableRowWrapper)
				objects[i] = ((ProfileInfoTableRowWrapper) rows[i]).getProfileInfo();
			else
				objects[i] = rows[i];
		}
		return objects;
	}

	/** Loads, in the background, the server data the dialogs of the view need. */
	protected void performCaching() {
		getVaultDataManager().cacheCommonData();
	}

	/** A menu item that runs the command. */
	protected CommonMenuItem createMenuItem(String actionCommand, String text, URL image) {
		CommonMenuItem item = (image == null) ? new CommonMenuItem(text) : new CommonMenuItem(text, image);
		item.setActionCommand(actionCommand);
		item.addActionListener(this);
		return item;
	}

	/** A toolbar button that runs the command. */
	protected CommonImageButton createImageButton(String actionCommand, String toolTip, URL image) {
		CommonImageButton button = new CommonImageButton(image);
		button.setActionCommand(actionCommand);
		button.setToolTipText(toolTip);
		button.setFocusable(false);
		button.addActionListener(this);
		return button;
	}

	/** A menu item or button: its action, or doAction. */
	public void actionPerformed(ActionEvent event) {
		CommonAbstractAction action = getActionObject(event.getActionCommand());
		if (action != null)
			action.actionPerformed(event);
		else
			doAction(event.getActionCommand());
	}
}
