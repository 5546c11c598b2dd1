package vrts.nbe;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import vrts.common.utilities.CommonTreeNode;

/**
 * Draws a node of the console's tree with its text and icon. The node whose object is shown in
 * the window (NBETreeNode.wasLastSelectedNode) keeps a frame when it is not selected, for
 * example while the tree's selection has been cleared.
 */
public class NBETreeCellRenderer extends DefaultTreeCellRenderer {

	private static final Border NO_BORDER = new EmptyBorder(1, 1, 1, 1);
	private static final Border SHOWN_BORDER = new LineBorder(Color.gray, 1);

	public NBETreeCellRenderer() {
		super();
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		Object o = (value instanceof DefaultMutableTreeNode)
			? ((DefaultMutableTreeNode)value).getUserObject() : null;
		boolean shown = false;
		if (o instanceof CommonTreeNode) {
			CommonTreeNode node = (CommonTreeNode)o;
			setText(node.getText());
			if (node.getImageIcon() != null)
				setIcon(node.getImageIcon());
			shown = (node instanceof NBETreeNode) && ((NBETreeNode)node).wasLastSelectedNode();
		}
		setBorder((shown && !selected) ? SHOWN_BORDER : NO_BORDER);
		return this;
	}
}
