/*
 * Shows the policy tree of a BackupPoliciesModel and keeps it and the tables in step with the
 * model: every ModelListener callback becomes tree structure or node events on the inner
 * PolicyTreeModel plus display panel updates. The tree lists only parent nodes, and their children
 * are read lazily through loadNode when the panel is first shown, when a node expands and when one
 * is selected. Each selection or focus change fires the operation-nodes property. The operation
 * actions listen for it, and processOperationPropertyChangeEvent sets their enabled state by
 * asking the first operation node whether it supports the action's key.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.common.swing.ColumnLayoutDelegatingAction;
import vrts.common.swing.FilterDelegatingAction;
import vrts.common.swing.FindDelegatingAction;
import vrts.common.swing.SortDelegatingAction;
import vrts.common.utilities.ExtendedItemEvent;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * The backup policy view of a master server: on the left a tree of the servers, their policies
 * and each policy's attributes, schedules, backup selections and clients; on the right the table
 * of the node selected in the tree. The Actions menu, the toolbar and the tables' popup menus run
 * the node operations on the nodes selected in the table with the focus, else on the node
 * selected in the tree. The view follows its model, and reads the policies when it is first
 * shown.
 */
public class BackupPoliciesPanel extends JPanel
	implements BackupPoliciesView, ModelListener, OperationConsumer, Exportable,
			   BackupPoliciesDisplayPanel.MenuActionSource, BackupPolicyDialogConstants
{
	public static int DEBUG_LEVEL = 8;

	/** Property fired when the nodes the operations act on change. */
	static final String OPERATION_NODES_PROPERTY = "operationNodes";

	private BackupPoliciesManager manager;
	private BackupPoliciesModel model;
	private UIArgumentSupplier argumentSupplier;

	/**
	 * Builds tree children afresh from the model's nodes on every call, so it caches nothing that
	 * a model change could leave stale.
	 */
	private PolicyTreeModel treeModel = new PolicyTreeModel();
	private JTree tree;
	private BackupPoliciesDisplayPanel displayPanel;
	/**
	 * The node of the tree's single selection, or null. It is the fallback operation node and the
	 * parent used when table nodes are checked for an operation.
	 */
	private BackupPolicyNode selectedTreeNode = null;
	/** The component (the tree or the display panel) whose selection the operations use. */
	private Component viewFocus = null;
	/**
	 * Makes addNotify schedule the first load only once, even if the panel is removed and added
	 * again.
	 */
	private boolean loadStarted = false;

	private FindDelegatingAction findAction = new FindDelegatingAction();
	private SortDelegatingAction sortAction = new SortDelegatingAction();
	private FilterDelegatingAction filterAction = new FilterDelegatingAction();
	private ColumnLayoutDelegatingAction columnLayoutAction = new ColumnLayoutDelegatingAction();

	private OperationAdapter newAction;
	private OperationAdapter insertAction;
	private OperationAdapter changeAction;
	private OperationAdapter deleteAction;
	private OperationAdapter manualBackupAction;
	private OperationAdapter installAction;
	private OperationAdapter propertiesAction;
	private OperationAdapter refreshAction;
	private Action newPolicyAction;
	private Action wizardAction;

	private JMenuBar menuBar = null;
	private JToolBar toolBar = null;

	public BackupPoliciesPanel(BackupPoliciesManager manager, BackupPoliciesModel model,
							   UIArgumentSupplier argumentSupplier)
	{
		super(new BorderLayout());
		this.manager = manager;
		this.model = model;
		this.argumentSupplier = argumentSupplier;

		newAction = new NewAdapter(this);
		insertAction = new InsertAdapter(this);
		changeAction = new ChangeAdapter(this);
		deleteAction = new DeleteAdapter(this);
		manualBackupAction = new OperationAdapter(this, OperationKey.MANUAL_BACKUP, MANUAL_BACKUP_ACTION_LABEL);
		installAction = new InstallSoftwareAdapter(this);
		propertiesAction = new ChangePropertiesAdapter(this);
		refreshAction = new OperationAdapter(this, OperationKey.REFRESH, REFRESH_ACTION_LABEL);
		// Each operation action is registered for the operation-nodes property and starts
		// disabled, because nothing is selected before the first load.
		OperationAdapter[] operations = getOperationActions();
		for (int i = 0; i < operations.length; i++) {
			addPropertyChangeListener(OPERATION_NODES_PROPERTY, operations[i]);
			operations[i].setEnabled(false);
		}
		// Works on the master server's node, not on the selection; it is never disabled here, and
		// it does nothing while the root has no server node.
		newPolicyAction = new AbstractAction(NEW_POLICY_ACTION_LABEL) {
			public void actionPerformed(ActionEvent e) {
				ClassCollection server = getServerNode();
				if (server != null) {
					server.performOperation(OperationKey.NEW, new BackupPolicyNode[] { server },
											BackupPoliciesPanel.this.manager, BackupPoliciesPanel.this);
				}
			}
		};
		wizardAction = new AbstractAction(WIZARD_ACTION_LABEL) {
			public void actionPerformed(ActionEvent e) {
				ClassCollection server = getServerNode();
				if (server != null) {
					// The wizard is started on the server node, independent of the tree and table
					// selection.
					new WizardStarter(BackupPoliciesPanel.this.manager, BackupPoliciesPanel.this).start(server);
				}
			}
		};

		tree = new JTree(treeModel);
		tree.setRootVisible(true);
		tree.setShowsRootHandles(true);
		// Single selection matters: the selection code reads only getSelectionPath, so there is
		// one tree node at a time.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected,
					boolean expanded, boolean leaf, int row, boolean focus) {
				// The default renderer sets the text from the node; only the icon is replaced, and
				// values that are not policy nodes keep the default icon.
				super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, focus);
				if (value instanceof BackupPolicyNode) {
					setIcon(((BackupPolicyNode) value).getSmallIcon());
				}
				return this;
			}
		});
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				treeSelectionChanged();
			}
		});
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent e) {
				// The node's children are read before the tree asks for them, so an expanded node
				// shows its real children rather than an empty list.
				loadNode((BackupPolicyNode) e.getPath().getLastPathComponent());
			}
			public void treeWillCollapse(TreeExpansionEvent e) {
			}
		});
		tree.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				// Gaining focus makes the tree selection the source of operation nodes.
				setViewFocus(tree);
			}
			public void focusLost(FocusEvent e) {
			}
		});

		try {
			displayPanel = new BackupPoliciesDisplayPanel(this, this);
		}
		catch (Exception e) {
			// A failure to build the tables becomes an unchecked exception, so the panel is never
			// constructed without them.
			throw new IllegalStateException("cannot build the policy tables: " + e);
		}
		displayPanel.setViewFocusChangeListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				setViewFocus(displayPanel);
			}
			public void focusLost(FocusEvent e) {
			}
		});
		displayPanel.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Any table selection event moves the operation focus to the table and recomputes
				// the action states before a double click is handled.
				setViewFocus(displayPanel);
				fireOperationNodesChanged();
				if (e.getID() == ExtendedItemEvent.ITEM_DOUBLE_CLICKED) {
					Object[] selected = displayPanel.getSelectedObjects();
					// The first selected object is cast to a node, so the table may hold only
					// policy nodes.
					if (selected.length > 0) {
						((BackupPolicyNode) selected[0]).doubleClicked(BackupPoliciesPanel.this);
					}
				}
			}
		});

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), displayPanel);
		split.setDividerLocation(220);
		add(split, BorderLayout.CENTER);
		// Registered last: the model callbacks use both the tree and the display panel, which
		// exist only from here on.
		model.addModelListener(this);
	}

	/**
	 * The first time the view is shown it reads the policies.
	 */
	public void addNotify()
	{
		super.addNotify();
		if (!loadStarted) {
			loadStarted = true;
			// Deferred so that the load runs after the panel is displayable and after the current
			// event is finished.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					loadNode(model.getRoot());
					// Selecting the root runs treeSelectionChanged, which shows the root's table;
					// by then loadNode finds the root already loaded.
					tree.setSelectionPath(new TreePath(model.getRoot()));
				}
			});
		}
	}

	/**
	 * Reads the children of a parent node not yet loaded, with the wait cursor.
	 */
	void loadNode(BackupPolicyNode node)
	{
		// Loaded nodes and nodes that are not parent nodes return at once, so calling this on
		// every selection and expansion costs nothing after the first read.
		if (node instanceof BackupPolicyParentNode && !((BackupPolicyParentNode) node).isLoaded()) {
			Cursor cursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			try {
				if (argumentSupplier != null) {
					argumentSupplier.showStatus(Util.format(LOADING_POLICIES_STATUS, argumentSupplier.getServerName()));
				}
				((BackupPolicyParentNode) node).loadChildren(manager, this);
			}
			finally {
				// Restored in finally, so a load that throws does not leave the wait cursor or the
				// status text behind.
				setCursor(cursor);
				if (argumentSupplier != null) {
					argumentSupplier.showStatus("");
				}
			}
		}
	}

	public BackupPoliciesModel getModel()
	{
		return model;
	}

	public BackupPoliciesManager getManager()
	{
		return manager;
	}

	public BackupPoliciesView getView()
	{
		return this;
	}

	public BackupPolicyNode getSelectedTreeNode()
	{
		return selectedTreeNode;
	}

	/** The tree of the view. */
	JTree getTree()
	{
		return tree;
	}

	/** The tables of the view. */
	BackupPoliciesDisplayPanel getDisplayPanel()
	{
		return displayPanel;
	}

	/** The server node of the view's master server. */
	ClassCollection getServerNode()
	{
		ServerCollection root = model.getRoot();
		String serverName = (argumentSupplier != null) ? argumentSupplier.getServerName() : null;
		ClassCollection first = null;
		// Example: server children A and B with server name "B" return B; a name that matches
		// neither, or no supplier, returns A; no server children return null.
		for (Enumeration e = root.children(ClassCollection.class); e.hasMoreElements();) {
			ClassCollection server = (ClassCollection) e.nextElement();
			if (first == null) {
				first = server;
			}
			if (serverName != null && serverName.equals(server.getServerName())) {
				return server;
			}
		}
		return first;
	}

	private void treeSelectionChanged()
	{
		// The steps run in order: the new node is loaded before the property events go out, so
		// listeners see its children.
		TreePath path = tree.getSelectionPath();
		BackupPolicyNode old = selectedTreeNode;
		selectedTreeNode = (path != null) ? (BackupPolicyNode) path.getLastPathComponent() : null;
		if (selectedTreeNode != null) {
			loadNode(selectedTreeNode);
		}
		setViewFocus(tree);
		firePropertyChange("selectedTreeNode", old, selectedTreeNode);
		// Also fires when the tree already had the view focus, when setViewFocus fires nothing.
		fireOperationNodesChanged();
	}

	private void setViewFocus(Component component)
	{
		// Fires the viewFocus property and the operation-nodes property only on a real change of
		// focus.
		if (viewFocus != component) {
			Component old = viewFocus;
			viewFocus = component;
			firePropertyChange("viewFocus", old, component);
			fireOperationNodesChanged();
		}
	}

	private void fireOperationNodesChanged()
	{
		// Old and new values never compare equal, so PropertyChangeSupport always delivers the
		// event instead of dropping it as unchanged.
		firePropertyChange(OPERATION_NODES_PROPERTY, null, new Object());
	}

	/*  OPERATIONS  */

	OperationAdapter[] getOperationActions()
	{
		// Returns a fresh array of all eight actions in a fixed order; the constructor registers
		// every entry.
		return new OperationAdapter[] { newAction, insertAction, changeAction, deleteAction,
										manualBackupAction, installAction, propertiesAction, refreshAction };
	}

	/**
	 * The nodes selected in the table, if it has the view focus and a selection; else the node
	 * selected in the tree.
	 */
	public BackupPolicyNode[] getOperationNodes(ActionEvent event, OperationKey key)
	{
		// The table's nodes win only while the table has the view focus and a non-empty selection;
		// otherwise the tree node is used, and an empty array means no operation node.
		if (viewFocus == displayPanel) {
			Object[] selected = displayPanel.getSelectedObjects();
			if (selected.length > 0) {
				BackupPolicyNode[] nodes = new BackupPolicyNode[selected.length];
				// Copying Object into BackupPolicyNode array elements is checked at run time, so
				// an object that is not a node throws ArrayStoreException.
				System.arraycopy(selected, 0, nodes, 0, selected.length);
				return nodes;
			}
		}
		return (selectedTreeNode != null) ? new BackupPolicyNode[] { selectedTreeNode } : new BackupPolicyNode[0];
	}

	public void processOperationPropertyChangeEvent(PropertyChangeEvent event, OperationKey key, Action action)
	{
		if (event.getPropertyName().equals(OPERATION_NODES_PROPERTY)) {
			BackupPolicyNode[] nodes = getOperationNodes(null, key);
			// Example: with policy P selected in the tree and schedules S1, S2 in the table, the
			// parent is P and S1 decides for [S1, S2]. With only P, the parent is P's own parent.
			BackupPolicyNode parent = (nodes.length > 0 && nodes[0] != selectedTreeNode) ? selectedTreeNode
				: (nodes.length > 0) ? nodes[0].getParent() : null;
			action.setEnabled(nodes.length > 0 && nodes[0].operationSupported(key, nodes, parent));
		}
	}

	public void triggerDoubleClickOperation(OperationKey key)
	{
		// Only the change operation reacts to a double click, and only while its action is
		// enabled.
		if (key == OperationKey.CHANGE && changeAction.isEnabled()) {
			changeAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "change"));
		}
	}

	/*  MENUS  */

	public Object[] getTablePopupObjects()
	{
		// The popup holds the same action objects as the menus and the toolbar, so all of them
		// share one enabled state.
		return new Object[] { newAction, insertAction, changeAction, deleteAction, null,
							  manualBackupAction, installAction, propertiesAction, null, refreshAction };
	}

	public ColumnLayoutDelegatingAction getColumnLayoutDelegatingAction()
	{
		return columnLayoutAction;
	}

	public SortDelegatingAction getSortDelegatingAction()
	{
		return sortAction;
	}

	public FindDelegatingAction getFindDelegatingAction()
	{
		return findAction;
	}

	public FilterDelegatingAction getFilterDelegatingAction()
	{
		return filterAction;
	}

	/**
	 * Edit: the node operations; View: refresh, find, sort, filter and columns; Actions: new
	 * policy, the policy wizard, manual backup, install client software.
	 */
	public JMenuBar getJMenuBar()
	{
		// Built once on first request and cached; later calls return the same bar.
		if (menuBar == null) {
			menuBar = new JMenuBar();
			JMenu edit = createMenu(vrts.LocalizedConstants.MN_Edit);
			edit.add(new JMenuItem(newAction));
			edit.add(new JMenuItem(insertAction));
			edit.add(new JMenuItem(changeAction));
			edit.add(new JMenuItem(deleteAction));
			menuBar.add(edit);
			JMenu view = createMenu(vrts.LocalizedConstants.MN_View);
			view.add(new JMenuItem(refreshAction));
			view.addSeparator();
			view.add(new JMenuItem(findAction));
			view.add(new JMenuItem(sortAction));
			view.add(new JMenuItem(filterAction));
			view.add(new JMenuItem(columnLayoutAction));
			menuBar.add(view);
			JMenu actions = createMenu(vrts.LocalizedConstants.MN_Actions);
			actions.add(new JMenuItem(newPolicyAction));
			actions.add(new JMenuItem(wizardAction));
			actions.addSeparator();
			actions.add(new JMenuItem(manualBackupAction));
			actions.add(new JMenuItem(installAction));
			actions.add(new JMenuItem(propertiesAction));
			menuBar.add(actions);
		}
		return menuBar;
	}

	/** A menu from a "Text|M" label. */
	private static JMenu createMenu(String label)
	{
		// Example: "Edit|E" gives text "Edit" with mnemonic E; "View|v" gives mnemonic V; "Help"
		// keeps the whole label and has no mnemonic; "Tools|" has no mnemonic because the bar is
		// the last character.
		int bar = label.lastIndexOf('|');
		JMenu menu = new JMenu((bar >= 0) ? label.substring(0, bar) : label);
		if (bar >= 0 && bar + 1 < label.length()) {
			menu.setMnemonic(Character.toUpperCase(label.charAt(bar + 1)));
		}
		return menu;
	}

	public JToolBar getJToolBar()
	{
		// Built once and cached like the menu bar; the toolbar cannot be dragged off.
		if (toolBar == null) {
			toolBar = new JToolBar();
			toolBar.setFloatable(false);
			toolBar.add(newPolicyAction);
			toolBar.add(wizardAction);
			toolBar.addSeparator();
			toolBar.add(newAction);
			toolBar.add(changeAction);
			toolBar.add(deleteAction);
			toolBar.addSeparator();
			toolBar.add(manualBackupAction);
			toolBar.add(refreshAction);
		}
		return toolBar;
	}

	/*  EXPORT  */

	public boolean isExportable()
	{
		return displayPanel.isExportable();
	}

	public Transferable getTransferable()
	{
		return displayPanel.getTransferable();
	}

	/*  BACKUPPOLICIESVIEW  */

	public Frame getFrame()
	{
		// Inside a dialog, or before the panel is in a window, this falls back to the supplier's
		// frame, and to null without a supplier.
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window instanceof Frame) {
			return (Frame) window;
		}
		return (argumentSupplier != null) ? argumentSupplier.getFrame() : null;
	}

	public Window getParentWindow()
	{
		// Unlike getFrame, any window ancestor counts, dialogs included.
		Window window = SwingUtilities.getWindowAncestor(this);
		return (window != null) ? window : getFrame();
	}

	/**
	 * Selects the node in the tree; a node the tree does not show is selected in its parent's
	 * table.
	 */
	public void selectNode(BackupPolicyNode node)
	{
		if (node == null) {
			return;
		}
		// End nodes are not tree rows, so the nearest parent node is selected instead.
		if (node instanceof BackupPolicyEndNode) {
			BackupPolicyParentNode parent = node.getParent();
			if (parent != null) {
				selectNode(parent);
			}
			return;
		}
		TreePath path = treeModel.getPath(node);
		// Setting the path runs treeSelectionChanged, which loads the node and shows its table.
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

	public void expandNode(BackupPolicyNode node)
	{
		if (node != null && !(node instanceof BackupPolicyEndNode)) {
			// The expansion goes through the will-expand listener, so an unloaded node is read
			// first.
			tree.expandPath(treeModel.getPath(node));
		}
	}

	public UIArgumentSupplier getUIArgumentSupplier()
	{
		return argumentSupplier;
	}

	public void setModelIsAdjusting(boolean isAdjusting)
	{
		displayPanel.setModelIsAdjusting(isAdjusting);
	}

	/*  MODELLISTENER  */

	public void setRoot(BackupPoliciesModelEvent e)
	{
		// The whole tree is rebuilt from the new root.
		treeModel.fireStructureChanged(model.getRoot());
	}

	public void nodesChanged(BackupPoliciesModelEvent e)
	{
		// fireNodeChanged skips end nodes and nodes that are not shown, so only tree rows are
		// repainted; the tables are always updated.
		for (int i = 0; e.nodes != null && i < e.nodes.length; i++) {
			treeModel.fireNodeChanged(e.nodes[i]);
		}
		displayPanel.changeDisplay(e.nodes);
		displayPanel.refresh();
		fireOperationNodesChanged();
	}

	public void classCollectionAdded(BackupPoliciesModelEvent e)
	{
		// Every kind of added node is handled the same way; the kind the model dispatches on makes
		// no difference to this view.
		nodesAdded(e);
	}

	public void compositeNodeAdded(BackupPoliciesModelEvent e)
	{
		nodesAdded(e);
	}

	public void classNodeAdded(BackupPoliciesModelEvent e)
	{
		nodesAdded(e);
	}

	public void attributesNodeAdded(BackupPoliciesModelEvent e)
	{
		nodesAdded(e);
	}

	public void scheduleCollectionAdded(BackupPoliciesModelEvent e)
	{
		nodesAdded(e);
	}

	public void fileCollectionAdded(BackupPoliciesModelEvent e)
	{
		nodesAdded(e);
	}

	public void clientCollectionAdded(BackupPoliciesModelEvent e)
	{
		nodesAdded(e);
	}

	public void endNodesAdded(BackupPoliciesModelEvent e)
	{
		nodesAdded(e);
	}

	public void parentNodesInserted(BackupPoliciesModelEvent e)
	{
		// The sibling is not used here: the structure event makes the tree reread the parent's
		// children in their current order.
		nodesAdded(e);
	}

	public void endNodesInserted(BackupPoliciesModelEvent e)
	{
		// End nodes are only table rows, so an insertion changes the table at the sibling's place
		// and sends no tree event; the parent must be a parent node.
		for (int i = 0; e.nodes != null && i < e.nodes.length; i++) {
			displayPanel.insertInDisplay((BackupPolicyParentNode) e.parent, e.nodes[i], e.sibling);
		}
		fireOperationNodesChanged();
	}

	public void parentNodesRemoved(BackupPoliciesModelEvent e)
	{
		nodesRemoved(e);
	}

	public void endNodesRemoved(BackupPoliciesModelEvent e)
	{
		nodesRemoved(e);
	}

	public void nodeChildrenRemoved(BackupPoliciesModelEvent e)
	{
		// The event has an empty nodes array; the structure event on the parent clears its tree
		// children.
		nodesRemoved(e);
	}

	private void nodesAdded(BackupPoliciesModelEvent e)
	{
		// A null parent or an end-node parent gets no tree event, and the tables are updated only
		// under a parent node.
		if (e.parent != null && !(e.parent instanceof BackupPolicyEndNode)) {
			treeModel.fireStructureChanged(e.parent);
		}
		for (int i = 0; e.nodes != null && i < e.nodes.length; i++) {
			if (e.parent instanceof BackupPolicyParentNode) {
				displayPanel.addToDisplay((BackupPolicyParentNode) e.parent, e.nodes[i]);
			}
		}
		displayPanel.refresh();
		fireOperationNodesChanged();
	}

	/**
	 * The tree and tables drop removed nodes; a removed tree selection moves to the parent.
	 */
	private void nodesRemoved(BackupPoliciesModelEvent e)
	{
		// Captured before the structure event, because the tree may reset its selection while
		// handling it. Example: deleting a selected policy selects its server node.
		BackupPolicyNode selected = selectedTreeNode;
		if (e.parent != null) {
			treeModel.fireStructureChanged(e.parent);
		}
		if (selected != null && !isInTree(selected) && e.parent != null) {
			selectNode(e.parent);
		}
		displayPanel.refresh();
		fireOperationNodesChanged();
	}

	private boolean isInTree(BackupPolicyNode node)
	{
		// A node counts as shown only if its parent chain reaches the current root; nodes under a
		// root replaced by setRoot return false.
		for (BackupPolicyNode n = node; n != null; n = n.getParent()) {
			if (n == model.getRoot()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The tree shows the parent nodes: each parent node that is not a leaf lists its children that
	 * are parent nodes.
	 */
	class PolicyTreeModel implements TreeModel
	{
		private Vector listeners = new Vector();

		public Object getRoot()
		{
			return model.getRoot();
		}

		private Vector treeChildren(Object parent)
		{
			Vector children = new Vector();
			// Leaf parents give no children, and end nodes are left out, so the tree shows only
			// parent nodes.
			if (parent instanceof BackupPolicyParentNode && !((BackupPolicyParentNode) parent).isLeaf()) {
				BackupPolicyNode[] all = ((BackupPolicyParentNode) parent).getChildren();
				for (int i = 0; i < all.length; i++) {
					if (all[i] instanceof BackupPolicyParentNode && !(all[i] instanceof BackupPolicyEndNode)) {
						children.addElement(all[i]);
					}
				}
			}
			return children;
		}

		public Object getChild(Object parent, int index)
		{
			Vector children = treeChildren(parent);
			// An index out of range returns null instead of throwing.
			return (index >= 0 && index < children.size()) ? children.elementAt(index) : null;
		}

		public int getChildCount(Object parent)
		{
			return treeChildren(parent).size();
		}

		public boolean isLeaf(Object node)
		{
			// An unloaded non-leaf parent is not a leaf, so it gets an expand handle; once loaded,
			// it becomes a leaf only if none of its children is a parent node.
			if (!(node instanceof BackupPolicyParentNode) || ((BackupPolicyParentNode) node).isLeaf()) {
				return true;
			}
			return ((BackupPolicyParentNode) node).isLoaded() && getChildCount(node) == 0;
		}

		/**
		 * Tree cells are not edited, so there is nothing to store.
		 */
		public void valueForPathChanged(TreePath path, Object newValue)
		{
		}

		public int getIndexOfChild(Object parent, Object child)
		{
			return treeChildren(parent).indexOf(child);
		}

		public void addTreeModelListener(TreeModelListener l)
		{
			listeners.addElement(l);
		}

		public void removeTreeModelListener(TreeModelListener l)
		{
			listeners.removeElement(l);
		}

		TreePath getPath(BackupPolicyNode node)
		{
			Vector nodes = new Vector();
			// Inserting at the front orders the path from the topmost ancestor down to the node.
			for (BackupPolicyNode n = node; n != null; n = n.getParent()) {
				nodes.insertElementAt(n, 0);
			}
			return new TreePath(nodes.toArray());
		}

		/**
		 * The node's children changed; expanded paths and the selection below it are kept where
		 * their nodes are still there.
		 */
		void fireStructureChanged(BackupPolicyNode node)
		{
			TreePath path = getPath(node);
			// Expanded descendants are collected before the event, because the tree drops the
			// expanded state below a changed path.
			Enumeration expanded = tree.getExpandedDescendants(path);
			Vector expandedPaths = new Vector();
			while (expanded != null && expanded.hasMoreElements()) {
				expandedPaths.addElement(expanded.nextElement());
			}
			TreePath selection = tree.getSelectionPath();
			TreeModelEvent event = new TreeModelEvent(this, path);
			// Listeners are notified from a copy, so a listener may add or remove listeners during
			// dispatch.
			Vector l = (Vector) listeners.clone();
			for (int i = 0; i < l.size(); i++) {
				((TreeModelListener) l.elementAt(i)).treeStructureChanged(event);
			}
			for (int i = 0; i < expandedPaths.size(); i++) {
				TreePath p = (TreePath) expandedPaths.elementAt(i);
				// Only the old paths whose nodes are still shown are expanded again; expanding
				// also loads unloaded nodes.
				if (isInTree((BackupPolicyNode) p.getLastPathComponent())) {
					tree.expandPath(p);
				}
			}
			if (selection != null && isInTree((BackupPolicyNode) selection.getLastPathComponent())) {
				// The selection is set again with a freshly built path for the same node.
				tree.setSelectionPath(getPath((BackupPolicyNode) selection.getLastPathComponent()));
			}
		}

		void fireNodeChanged(BackupPolicyNode node)
		{
			if (node instanceof BackupPolicyEndNode || !isInTree(node)) {
				return;
			}
			TreePath path = getPath(node);
			// A node that is not among its parent's tree children has no row, so no event is sent.
			if (path.getParentPath() != null && getIndexOfChild(node.getParent(), node) < 0) {
				return;
			}
			// A child is reported by its index under the parent path; the root, which has no
			// parent path, is reported by its own path.
			TreeModelEvent event = (path.getParentPath() != null)
				? new TreeModelEvent(this, path.getParentPath(),
									 new int[] { getIndexOfChild(node.getParent(), node) }, new Object[] { node })
				: new TreeModelEvent(this, path);
			Vector l = (Vector) listeners.clone();
			for (int i = 0; i < l.size(); i++) {
				((TreeModelListener) l.elementAt(i)).treeNodesChanged(event);
			}
		}
	}
}
