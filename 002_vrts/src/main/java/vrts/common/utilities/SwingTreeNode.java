package vrts.common.utilities;

/**
 * A node of a SwingTree.
 */
public class SwingTreeNode extends CommonTreeNode {

	public SwingTreeNode() {
		super();
	}
}
