package vrts.nbe;

import vrts.common.utilities.SwingTreeNode;

/**
 * A node of the console's tree. It knows whether its object is the one shown in the window, so
 * the tree can mark it even while the tree's own selection is elsewhere or cleared.
 */
public class NBETreeNode extends SwingTreeNode {

	private boolean wasLastSelectedNode_ = false;

	public NBETreeNode() {
		super();
	}

	/**
	 * True while this node's object is the one shown in the window.
	 */
	public void setWasLastSelectedNode(boolean wasLastSelected) {
		wasLastSelectedNode_ = wasLastSelected;
	}

	public boolean wasLastSelectedNode() {
		return wasLastSelectedNode_;
	}
}
