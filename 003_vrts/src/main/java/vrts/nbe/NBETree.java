package vrts.nbe;

import javax.swing.tree.TreeCellRenderer;

import vrts.common.utilities.SwingTree;

/**
 * The console's navigation tree: the server and its parts, one NBETreeNode per tree object.
 */
public class NBETree extends SwingTree {

	public NBETree(TreeCellRenderer renderer) {
		super(renderer);
	}
}
