package vrts.common.utilities;

/**
 * Fills in a tree node's children the first time the node is expanded (see
 * CommonTreeNode.registerChildNodeLoader).
 */
public interface CommonTreeNodeLoader {

	/**
	 * Adds the children of parent to the tree (with CommonTree.add). Returns false when they could
	 * not be loaded; the node then stays unexpanded and is tried again next time.
	 */
	public boolean loadChildren(CommonTree tree, CommonTreeNode parent);
}
