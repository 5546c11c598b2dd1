/*
 * Gives subclasses defaults that lean on the parent node. Once setParent has been called, the
 * display component, menu bar, tool bar, copies, authorization, host type support and help all
 * come from that parent. Without a parent these answers are null, authorized, and no host type
 * supported. The lifecycle hooks and doAction do nothing, and the node reports itself as not
 * exportable, though it can still hand over the device manager's transferable.
 */
package vrts.nbu.admin.common;

import java.awt.Component;
import java.awt.Window;
import java.awt.datatransfer.Transferable;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;

/**
 * Tree node that wraps one object a manager shows (a host, a storage unit group, a vault...). By
 * default it shows what its parent node shows and has no children; a selection of the object can
 * be reported to a BaseInfoSelectionListener.
 */
public abstract class BaseWrapper implements UIObject, Exportable {

	protected UIObject parent_ = null;
	protected CommonTreeNode treeNode_ = null;
	protected BaseInfoSelectionListener baseInfoListener_ = null;
	protected DeviceMgmtInf deviceMgmtInf_ = null;

	/**
	 * One shared zero-length array, so getChildren never returns null and allocates nothing per
	 * call.
	 */
	private static final UIObject[] NO_CHILDREN = new UIObject[0];

	public BaseWrapper() {
	}

	public void setBaseInfoListener(BaseInfoSelectionListener listener) {
		baseInfoListener_ = listener;
	}

	public void setDeviceMgmtInf(DeviceMgmtInf deviceMgmtInf) {
		deviceMgmtInf_ = deviceMgmtInf;
	}

	public Component getDisplayComponent() {
		return (parent_ == null) ? null : parent_.getDisplayComponent();
	}

	public JMenuBar getAppMenuBar() {
		return (parent_ == null) ? null : parent_.getAppMenuBar();
	}

	public JToolBar getAppToolBar() {
		return (parent_ == null) ? null : parent_.getAppToolBar();
	}

	public CommonPopupMenu getPopupMenu() {
		return null;
	}

	public void doAction(int actionId) {
	}

	public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {
		return (parent_ == null) ? null : parent_.makeCopy(argumentSupplier);
	}

	public CommonTreeNode getTreeNode() {
		return treeNode_;
	}

	public void setTreeNode(CommonTreeNode treeNode) {
		treeNode_ = treeNode;
	}

	public UIObject getParent() {
		return parent_;
	}

	public void setParent(UIObject parent) {
		parent_ = parent;
	}

	public boolean hasChildren() {
		return false;
	}

	public UIObject[] getChildren() {
		return NO_CHILDREN;
	}

	public void updateChildren() {
	}

	public boolean autoExpandNode() {
		return false;
	}

	public void activate(boolean fromParent) {
	}

	public void deactivate(boolean fromParent) {
	}

	public void close() {
	}

	public boolean allowServerChange() {
		return false;
	}

	public boolean allowNewWindow() {
		return false;
	}

	/**
	 * A node with no parent counts as authorized; otherwise the parent's answer is used.
	 */
	public boolean isAuthorized() {
		return (parent_ == null) || parent_.isAuthorized();
	}

	/**
	 * Unlike authorization, a missing parent means no server type is supported.
	 */
	public boolean supportsHostType(int serverType) {
		return (parent_ != null) && parent_.supportsHostType(serverType);
	}

	public void showHelpTopic(int helpType, Window window) {
		if (parent_ != null)
			parent_.showHelpTopic(helpType, window);
	}

	public boolean isExportable() {
		return false;
	}

	/** The device manager's objects, when there is one. */
	public Transferable getTransferable() {
		// Null until setDeviceMgmtInf supplies a manager; this is independent of isExportable,
		// which stays false here.
		return (deviceMgmtInf_ == null) ? null : deviceMgmtInf_.getTransferable();
	}
}
