package vrts.nbu.admin.common;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import vrts.common.utilities.ActionImageButton;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.DataDisplayer;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Base of an administration manager that shows its objects in a data displayer: the panel, menu
 * bar and toolbar the console shows for its tree node. A menu item or button runs the manager's
 * action of the same command (getActionObject), or else doAction with that command.
 */
public abstract class CommonBaseMgmt extends BaseMgmt
		implements CommonBaseMgmtInf, ActionListener, ItemListener {

	protected UIArgumentSupplier argumentSupplier_;
	protected DataDisplayer dataDisplayer_ = null;
	protected JPanel mainPanel_ = new JPanel();
	protected JMenuBar menubar_ = null;
	protected JToolBar toolbar_ = null;
	/** The tree object the manager was made for, if any. */
	protected UIObject uiObject_;

	public CommonBaseMgmt(UIArgumentSupplier argumentSupplier, UIObject uiObject) {
		argumentSupplier_ = argumentSupplier;
		uiObject_ = uiObject;
	}

	/** The action of the command, or null if doAction runs it. */
	public abstract CommonAbstractAction getActionObject(String actionCommand);

	/** Runs a command that has no action object (refresh, help...). */
	public abstract void doAction(String actionCommand);

	/** The panel shown for the manager's tree node. */
	public JPanel getPanel() {
		return mainPanel_;
	}

	public UIArgumentSupplier getUIArgumentSupplier() {
		return argumentSupplier_;
	}

	public Frame getFrame() {
		return argumentSupplier_.getFrame();
	}

	public void setWaitCursor(boolean wait) {
		Frame frame = getFrame();
		if (frame != null)
			frame.setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	/** The object of the node selected in the console's tree, or null. */
	public Object getSelectedTreeObject() {
		CommonTree tree = argumentSupplier_.getTree();
		return (tree == null) ? null : tree.getSelectedUserObject();
	}

	/** Menu items and buttons without an action object come here. */
	public void actionPerformed(ActionEvent event) {
		doAction(event.getActionCommand());
	}

	/**
	 * A menu item for the command: it runs the command's action, and follows its enabled state,
	 * or else calls doAction.
	 */
	protected CommonMenuItem createMenuItem(String actionCommand, String text, URL image) {
		CommonAbstractAction action = getActionObject(actionCommand);
		CommonMenuItem item;
		if (action != null) {
			item = new ActionMenuItem(text, image, action);
		} else {
			item = new CommonMenuItem(text, image);
			item.addActionListener(this);
		}
		item.setActionCommand(actionCommand);
		return item;
	}

	/**
	 * A toolbar button for the command, as createMenuItem.
	 */
	protected CommonImageButton createImageButton(String actionCommand, String toolTip, URL image) {
		CommonAbstractAction action = getActionObject(actionCommand);
		CommonImageButton button;
		if (action != null) {
			button = new ActionImageButton(image, action);
		} else {
			button = new CommonImageButton(image);
			button.addActionListener(this);
		}
		button.setActionCommand(actionCommand);
		button.setToolTipText(toolTip);
		button.setFocusable(false);
		return button;
	}

	/**
	 * Shows the error of a failed request to the backup server over the frame.
	 */
	protected void displayNBUErrorMessage(String title, ServerPacket packet) {
		CommonBaseDialog.displayNBUErrorMessage(getFrame(), title, packet);
	}
}
