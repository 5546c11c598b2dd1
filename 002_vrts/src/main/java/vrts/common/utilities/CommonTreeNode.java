package vrts.common.utilities;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a CommonTree: the object it stands for, the text and icon shown, and its place among
 * its parent's children. Children can be loaded on demand by a CommonTreeNodeLoader registered
 * with registerChildNodeLoader. In the Swing tree the node is the user object of a
 * DefaultMutableTreeNode.
 */
public class CommonTreeNode {

	private Object userObject = null;
	private String text = "";
	private ImageIcon imageIcon = null;
	private CommonTreeNodeLoader loader = null;
	private CommonTree loaderTree = null;
	private boolean collapsible = true;
	/** This node's place in the Swing tree model. */
	final DefaultMutableTreeNode swingNode = new DefaultMutableTreeNode(this);

	public CommonTreeNode() {
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object object) {
		userObject = object;
	}

	public String getText() {
		return text;
	}

	/**
	 * Sets the text shown; a tree showing the node is updated with CommonTree.notifyNodeChanged.
	 */
	public void setText(String text) {
		this.text = (text == null) ? "" : text;
	}

	public ImageIcon getImageIcon() {
		return imageIcon;
	}

	public void setImageIcon(ImageIcon icon) {
		imageIcon = icon;
	}

	/**
	 * With false the tree refuses to collapse the node once it is expanded.
	 */
	public void setCollapsible(boolean canCollapse) {
		collapsible = canCollapse;
	}

	public boolean isCollapsible() {
		return collapsible;
	}

	/**
	 * The parent node, or null for a top node or a node not in a tree.
	 */
	public CommonTreeNode getParent() {
		return nodeOf(swingNode.getParent());
	}

	public CommonTreeNode getFirstChild() {
		return (swingNode.getChildCount() == 0) ? null : nodeOf(swingNode.getFirstChild());
	}

	public CommonTreeNode getNextSibling() {
		return nodeOf(swingNode.getNextSibling());
	}

	/**
	 * Has the loader add this node's children when the node is first expanded in tree; until
	 * then the node shows an expand handle.
	 */
	public void registerChildNodeLoader(CommonTreeNodeLoader childLoader, CommonTree tree) {
		loader = childLoader;
		loaderTree = tree;
		if (tree != null)
			tree.notifyNodeChanged(this);
	}

	public void unregisterChildNodeLoader() {
		loader = null;
		loaderTree = null;
	}

	public boolean hasChildNodeLoader() {
		return loader != null;
	}

	/**
	 * Runs the registered loader once. Returns true when there was none left to run or it
	 * succeeded; a loader that succeeded is dropped.
	 */
	public boolean loadChildren() {
		if (loader == null)
			return true;
		CommonTreeNodeLoader l = loader;
		CommonTree tree = loaderTree;
		if (!l.loadChildren(tree, this))
			return false;
		unregisterChildNodeLoader();
		return true;
	}

	public String toString() {
		return text;
	}

	static CommonTreeNode nodeOf(Object swing) {
		if (swing instanceof DefaultMutableTreeNode) {
			Object o = ((DefaultMutableTreeNode) swing).getUserObject();
			if (o instanceof CommonTreeNode)
				return (CommonTreeNode) o;
		}
		return null;
	}
}
