package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree of CommonTreeNodes in a scroll pane, with an optional title bar above it. It reports to
 * ItemListeners: a selection change as ItemEvent.SELECTED (item: the new node) after DESELECTED
 * (item: the old node), and a double-click on a node as a CommonTreeItemEvent NODE_ACTIVATED.
 * A node with a CommonTreeNodeLoader gets its children when it is first expanded. Focus events
 * of the inner tree reach the CommonTree's own FocusListeners.
 */
public class CommonTree extends javax.swing.JPanel implements ItemSelectable {

	/** insert: as the last child of the reference node. */
	public static final int INSERT_CHILD = 1;
	/** insert: right after the reference node. */
	public static final int INSERT_AFTER = 2;
	/** insert: right before the reference node. */
	public static final int INSERT_BEFORE = 3;

	/** Hidden root holding the top nodes. */
	private DefaultMutableTreeNode hiddenRoot = null;
	private DefaultTreeModel model = null;
	private JTree tree = null;
	private JScrollPane scroller = null;
	private CommonLabel titleLabel = null;
	private Vector itemListeners = new Vector();
	private CommonTreeNode selectedNode = null;

	public CommonTree() {
		this(null);
	}

	/**
	 * @param renderer draws the nodes; it gets DefaultMutableTreeNodes whose user objects are the
	 *        CommonTreeNodes. Null uses a renderer showing each node's text and icon.
	 */
	public CommonTree(TreeCellRenderer renderer) {
		super(new BorderLayout());
		hiddenRoot = new DefaultMutableTreeNode();
		model = new DefaultTreeModel(hiddenRoot) {
			public boolean isLeaf(Object node) {
				CommonTreeNode n = CommonTreeNode.nodeOf(node);
				if (n == null)
					return false;
				return ((DefaultMutableTreeNode) node).getChildCount() == 0 && !n.hasChildNodeLoader();
			}
		};
		tree = new JTree(model);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setCellRenderer(renderer != null ? renderer : new NodeRenderer());
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
				CommonTreeNode n = CommonTreeNode.nodeOf(e.getPath().getLastPathComponent());
				if (n != null && n.hasChildNodeLoader() && !n.loadChildren())
					throw new ExpandVetoException(e);
			}

			public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {
				CommonTreeNode n = CommonTreeNode.nodeOf(e.getPath().getLastPathComponent());
				if (n != null && !n.isCollapsible())
					throw new ExpandVetoException(e);
			}
		});
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				selectionChanged();
			}
		});
		tree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() != 2)
					return;
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				CommonTreeNode n = (path == null) ? null : CommonTreeNode.nodeOf(path.getLastPathComponent());
				if (n != null)
					fireItemStateChanged(new CommonTreeItemEvent(CommonTree.this,
						CommonTreeItemEvent.NODE_ACTIVATED, n, ItemEvent.SELECTED));
			}
		});
		tree.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				forwardFocusEvent(e);
			}

			public void focusLost(FocusEvent e) {
				forwardFocusEvent(e);
			}
		});
		scroller = new JScrollPane(tree);
		add(scroller, BorderLayout.CENTER);
		setBackground(tree.getBackground());
	}

	private void forwardFocusEvent(FocusEvent e) {
		processFocusEvent(new FocusEvent(this, e.getID(), e.isTemporary(), e.getOppositeComponent()));
	}

	/**
	 * Shows a title bar above the tree.
	 */
	public void addTreeTitleBar(String title) {
		if (titleLabel == null) {
			titleLabel = new CommonLabel();
			titleLabel.setBorder(new CompoundBorder(new MatteBorder(0, 0, 1, 0, Color.gray),
				new EmptyBorder(2, 4, 2, 4)));
			add(titleLabel, BorderLayout.NORTH);
		}
		setTreeTitleText(title);
	}

	public void setTreeTitleText(String title) {
		if (titleLabel != null)
			titleLabel.setText((title == null || title.length() == 0) ? " " : title);
	}

	public void setBackground(Color color) {
		super.setBackground(color);
		if (tree != null && scroller != null) {
			tree.setBackground(color);
			scroller.getViewport().setBackground(color);
		}
	}

	/**
	 * The JTree inside; its nodes are DefaultMutableTreeNodes holding the CommonTreeNodes.
	 */
	public JTree getRealTree() {
		return tree;
	}

	public void setShowsRootHandles(boolean show) {
		tree.setShowsRootHandles(show);
	}

	/**
	 * Adds a top node.
	 */
	public void add(CommonTreeNode node) {
		model.insertNodeInto(node.swingNode, hiddenRoot, hiddenRoot.getChildCount());
		tree.expandPath(new TreePath(hiddenRoot));
	}

	/**
	 * Adds node as the last child of parent (a top node when parent is null).
	 */
	public void add(CommonTreeNode parent, CommonTreeNode node) {
		if (parent == null) {
			add(node);
			return;
		}
		model.insertNodeInto(node.swingNode, parent.swingNode, parent.swingNode.getChildCount());
	}

	/**
	 * Inserts node next to the reference node: INSERT_CHILD (last child of it), INSERT_AFTER or
	 * INSERT_BEFORE.
	 */
	public void insert(CommonTreeNode node, CommonTreeNode reference, int where) {
		if (where == INSERT_CHILD) {
			add(reference, node);
			return;
		}
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) reference.swingNode.getParent();
		int index = parent.getIndex(reference.swingNode);
		model.insertNodeInto(node.swingNode, parent, (where == INSERT_AFTER) ? index + 1 : index);
	}

	/**
	 * Takes the node, with its children, out of the tree.
	 */
	public void remove(CommonTreeNode node) {
		if (node != null && exists(node))
			model.removeNodeFromParent(node.swingNode);
	}

	/**
	 * True when the node is in this tree.
	 */
	public boolean exists(CommonTreeNode node) {
		return node != null && node.swingNode.getRoot() == hiddenRoot && node.swingNode != hiddenRoot;
	}

	/**
	 * The first top node, or null for an empty tree.
	 */
	public CommonTreeNode getRoot() {
		return (hiddenRoot.getChildCount() == 0) ? null : CommonTreeNode.nodeOf(hiddenRoot.getFirstChild());
	}

	public CommonTreeNode getSelectedNode() {
		TreePath path = tree.getSelectionPath();
		return (path == null) ? null : CommonTreeNode.nodeOf(path.getLastPathComponent());
	}

	/**
	 * The object of the selected node, or null.
	 */
	public Object getSelectedUserObject() {
		CommonTreeNode node = getSelectedNode();
		return (node == null) ? null : node.getUserObject();
	}

	/**
	 * Selects the node (ItemListeners hear of it when the selection changes) and scrolls it into
	 * view.
	 */
	public void selectNode(CommonTreeNode node) {
		if (!exists(node))
			return;
		TreePath path = new TreePath(node.swingNode.getPath());
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

	/**
	 * Expands the node, loading its children first when it has a loader.
	 */
	public void expandNode(CommonTreeNode node) {
		if (exists(node))
			tree.expandPath(new TreePath(node.swingNode.getPath()));
	}

	public boolean isExpanded(CommonTreeNode node) {
		return exists(node) && tree.isExpanded(new TreePath(node.swingNode.getPath()));
	}

	/**
	 * Redraws the node after its text or icon changed.
	 */
	public void notifyNodeChanged(CommonTreeNode node) {
		if (exists(node))
			model.nodeChanged(node.swingNode);
	}

	/**
	 * Bounds of the selected node's row in the inner tree's coordinates, or null.
	 */
	public Rectangle getBoundsForSelectedNode() {
		TreePath path = tree.getSelectionPath();
		return (path == null) ? null : tree.getPathBounds(path);
	}

	public void requestFocus() {
		tree.requestFocus();
	}

	public boolean requestFocusInWindow() {
		return tree.requestFocusInWindow();
	}

	public void addItemListener(ItemListener listener) {
		if (!itemListeners.contains(listener))
			itemListeners.addElement(listener);
	}

	public void removeItemListener(ItemListener listener) {
		itemListeners.removeElement(listener);
	}

	public Object[] getSelectedObjects() {
		CommonTreeNode node = getSelectedNode();
		return (node == null) ? null : new Object[] { node };
	}

	protected void fireItemStateChanged(ItemEvent event) {
		Vector copy = (Vector) itemListeners.clone();
		for (int i = 0; i < copy.size(); i++)
			((ItemListener) copy.elementAt(i)).itemStateChanged(event);
	}

	private void selectionChanged() {
		CommonTreeNode old = selectedNode;
		CommonTreeNode now = getSelectedNode();
		if (old == now)
			return;
		selectedNode = now;
		if (old != null)
			fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, old, ItemEvent.DESELECTED));
		if (now != null)
			fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, now, ItemEvent.SELECTED));
	}

	/**
	 * Shows each node's text and, when it has one, its icon.
	 */
	private static class NodeRenderer extends DefaultTreeCellRenderer {
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			CommonTreeNode node = CommonTreeNode.nodeOf(value);
			if (node != null && node.getImageIcon() != null)
				setIcon(node.getImageIcon());
			return this;
		}
	}
}
