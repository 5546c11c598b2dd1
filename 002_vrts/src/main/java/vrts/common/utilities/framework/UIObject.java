package vrts.common.utilities.framework;

import java.awt.Component;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonTreeNode;

/**
 * An object shown as a node of the console's tree (a server, Activity Monitor, Media,
 * Devices...). When its node is selected the console shows its display component, menus and
 * toolbar; it may have child objects shown below it.
 */
public interface UIObject {

	/**
	 * The name shown in the tree.
	 */
	public String getDisplayName();

	/**
	 * The icon shown in the tree.
	 */
	public ImageIcon getImageIcon();

	/**
	 * The component shown in the right pane when the node is selected.
	 */
	public Component getDisplayComponent();

	/**
	 * The application's own menus, merged into the console's menu bar; may be null.
	 */
	public JMenuBar getAppMenuBar();

	/**
	 * The application's own toolbar; may be null.
	 */
	public JToolBar getAppToolBar();

	/**
	 * The popup menu of the node, or null.
	 */
	public CommonPopupMenu getPopupMenu();

	/**
	 * Runs the console action with that id on this object.
	 */
	public void doAction(int actionId);

	/**
	 * A new object of the same kind for another argument supplier (another server or window).
	 */
	public UIObject makeCopy(UIArgumentSupplier argumentSupplier);

	public CommonTreeNode getTreeNode();

	public void setTreeNode(CommonTreeNode treeNode);

	public UIObject getParent();

	public void setParent(UIObject parent);

	public boolean hasChildren();

	public UIObject[] getChildren();

	/**
	 * Rebuilds the children after the data below them changed.
	 */
	public void updateChildren();

	/**
	 * True if the node is expanded as soon as it is shown.
	 */
	public boolean autoExpandNode();

	/**
	 * Called when the node is selected.
	 * @param fromParent true if the selection comes from the tree
	 */
	public void activate(boolean fromParent);

	/**
	 * Called when another node is selected.
	 * @param fromParent true if the selection comes from the tree
	 */
	public void deactivate(boolean fromParent);

	/**
	 * Frees what the object holds when its window closes.
	 */
	public void close();

	/**
	 * True if changing the server opens the object in a new window.
	 */
	public boolean allowServerChange();

	/**
	 * True if the object may be opened in a new window.
	 */
	public boolean allowNewWindow();

	/**
	 * True if the user may use the object.
	 */
	public boolean isAuthorized();

	/**
	 * True if the object applies to a server of that type.
	 */
	public boolean supportsHostType(int serverType);

	/**
	 * Opens the help of the object in the help set of that type.
	 */
	public void showHelpTopic(int helpType, Window window);
}
