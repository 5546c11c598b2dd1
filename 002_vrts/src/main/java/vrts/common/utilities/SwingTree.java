package vrts.common.utilities;

import javax.swing.tree.TreeCellRenderer;

/**
 * The CommonTree the console's navigation tree is: a CommonTree drawn by a renderer of the
 * console's own, whose nodes are SwingTreeNodes.
 */
public class SwingTree extends CommonTree {

	public SwingTree() {
		super();
	}

	/**
	 * @param renderer draws the nodes (see CommonTree)
	 */
	public SwingTree(TreeCellRenderer renderer) {
		super(renderer);
	}
}
