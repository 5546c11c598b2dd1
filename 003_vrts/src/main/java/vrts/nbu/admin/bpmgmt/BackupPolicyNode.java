package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.CollatableString;

/**
 * A node of the backup policy tree: a server, a policy, one of a policy's parts, or a schedule,
 * backup selection or client. A node knows its parent, shows itself as a table row, and offers the
 * operations of its operation set; the operations hand the work to the BackupPoliciesManager.
 */
public abstract class BackupPolicyNode extends BackupPolicyObject
	implements TableDataObject, RenderableObject
{
	private String nodeString;
	private CollatableString collatableNodeString = null;
	BackupPolicyParentNode parent = null;
	private boolean enabled = true;
	private BackupPolicyOperationSet operationSet = null;
	private PropertyChangeSupport tableDataChanges = null;

	/** Set on the root node only, by the model that holds it. */
	BackupPoliciesModel model = null;

	public BackupPolicyNode(String name)
	{
		nodeString = name;
	}

	public String toString()
	{
		return nodeString;
	}

	/**
	 * Renames the node. The parent is told, so the model reports the change.
	 */
	public void setNodeString(String nodeString)
	{
		String oldString = this.nodeString;
		this.nodeString = nodeString;
		collatableNodeString = null;
		if (parent != null) {
			parent.childNameChanged(this, oldString, nodeString);
		}
	}

	public CollatableString getCollatableNodeString()
	{
		if (collatableNodeString == null) {
			collatableNodeString = new CollatableString(nodeString);
		}
		return collatableNodeString;
	}

	/*  TABLEDATAOBJECT METHODS  */

	public String getRowLabel()
	{
		return toString();
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		if (this.enabled != enabled) {
			this.enabled = enabled;
			fireTableDataChange(ENABLED_PROPERTY, Boolean.valueOf(!enabled), Boolean.valueOf(enabled));
		}
	}

	/**
	 * The value of one model column of this node's table row. Column 0 is the name; the other
	 * columns depend on the kind of node.
	 */
	public Object getDisplayValueAt(int modelColumn)
	{
		return (modelColumn == 0) ? (Object) getCollatableNodeString() : this;
	}

	/**
	 * The row's cells after the label column, placed by the column model's view order. Model
	 * columns without a view position are left out.
	 */
	public Object[] getContentColumns(AbstractColumnModel columnModel)
	{
		if (columnModel == null) {
			return new Object[0];
		}
		Object[] rowData = new Object[columnModel.getNumberOfColumns() - 1];
		int[] columnMapper = columnModel.getModelToViewMapper();
		for (int modelColumn = 1; modelColumn < columnMapper.length; modelColumn++) {
			int index = columnMapper[modelColumn];
			if (index > 0 && index <= rowData.length) {
				rowData[index - 1] = getDisplayValueAt(modelColumn);
			}
		}
		return rowData;
	}

	/**
	 * No renderer of its own: cells holding this node show its text.
	 */
	public TableDataCellRenderer getTableCellRenderer(int modelColumn)
	{
		return null;
	}

	public void addTableDataChangeListener(PropertyChangeListener listener)
	{
		if (tableDataChanges == null) {
			tableDataChanges = new PropertyChangeSupport(this);
		}
		tableDataChanges.addPropertyChangeListener(listener);
	}

	public void removeTableDataChangeListener(PropertyChangeListener listener)
	{
		if (tableDataChanges != null) {
			tableDataChanges.removePropertyChangeListener(listener);
		}
	}

	void fireTableDataChange(String property, Object oldValue, Object newValue)
	{
		if (tableDataChanges != null) {
			tableDataChanges.firePropertyChange(property, oldValue, newValue);
		}
	}

	/**
	 * Tells the tables showing this node and the model's listeners that the node's data changed.
	 */
	public void fireNodeChanged()
	{
		fireTableDataChange(ROW_LABEL_PROPERTY, null, getRowLabel());
		fireTableDataChange(CONTENT_COLUMNS_PROPERTY, null, this);
		BackupPoliciesModel m = getModel();
		if (m != null) {
			m.nodesChanged(parent, newArray(this));
		}
	}

	/** Builds the grayed icon shown for a disabled node. */
	static Icon createDisabledIcon(Image image)
	{
		return new ImageIcon(GrayFilter.createDisabledImage(image));
	}

	/*  TREE METHODS  */

	public BackupPolicyParentNode getParent()
	{
		return parent;
	}

	/** True if the node has no subtree in the policy tree. */
	public boolean isLeaf()
	{
		return true;
	}

	/**
	 * The model of the tree this node is in, or null for a node outside a model's tree.
	 */
	public BackupPoliciesModel getModel()
	{
		BackupPolicyNode node = this;
		while (node.parent != null) {
			node = node.parent;
		}
		return node.model;
	}

	/**
	 * Appends this node to the parent; the model, if given, tells its listeners.
	 */
	public void addToParent(BackupPolicyParentNode p, BackupPoliciesModel m)
	{
		p.addChild(this);
		if (m != null) {
			m.nodesAdded(p, newArray(this));
		}
	}

	/**
	 * Inserts this node before the sibling b (appends it when b is not a child of p).
	 */
	public void addToParentBefore(BackupPolicyParentNode p, BackupPolicyNode b, BackupPoliciesModel m)
	{
		p.insertChild(this, b);
		if (m != null) {
			m.nodesInserted(p, newArray(this), b);
		}
	}

	/**
	 * Takes this node out of its parent; the model of the tree tells its listeners.
	 */
	public void removeFromParent()
	{
		BackupPolicyParentNode p = parent;
		if (p != null) {
			BackupPoliciesModel m = getModel();
			p.removeChild(this);
			if (m != null) {
				m.nodesRemoved(p, newArray(this));
			}
		}
	}

	/**
	 * A one-element array whose type matches the node's kind (end nodes go in an end node array,
	 * as model listeners cast it).
	 */
	static BackupPolicyNode[] newArray(BackupPolicyNode node)
	{
		BackupPolicyNode[] nodes = (node instanceof BackupPolicyEndNode)
			? new BackupPolicyEndNode[1] : new BackupPolicyNode[1];
		nodes[0] = node;
		return nodes;
	}

	/** The root of the tree this node is in, or null. */
	public ServerCollection getServerCollection()
	{
		for (BackupPolicyNode node = this; node != null; node = node.parent) {
			if (node instanceof ServerCollection) {
				return (ServerCollection) node;
			}
		}
		return null;
	}

	/** The server (policies node) this node belongs to, or null. */
	public ClassCollection getClassCollection()
	{
		for (BackupPolicyNode node = this; node != null; node = node.parent) {
			if (node instanceof ClassCollection) {
				return (ClassCollection) node;
			}
		}
		return null;
	}

	/** The policy this node belongs to, or null. */
	public ClassNode getClassNode()
	{
		for (BackupPolicyNode node = this; node != null; node = node.parent) {
			if (node instanceof ClassNode) {
				return (ClassNode) node;
			}
		}
		return null;
	}

	/** Name of the master server of this node, or null outside a server. */
	public String getServerName()
	{
		ClassCollection classCollection = getClassCollection();
		return (classCollection != null) ? classCollection.getServerName() : null;
	}

	/** Name of the policy of this node, or null outside a policy. */
	public String getClassName()
	{
		ClassNode classNode = getClassNode();
		return (classNode != null) ? classNode.toString() : null;
	}

	/** The "all clients" list of this node's server, or null. */
	public ServerClientCollection getServerClientCollection()
	{
		ClassCollection classCollection = getClassCollection();
		return (classCollection != null) ? classCollection.getServerClientCollection() : null;
	}

	/*  DISPLAY  */

	/**
	 * Shows this node in the display panel. Only nodes of the tree are shown; a table row (end
	 * node) has nothing to show.
	 */
	public void updateDisplay(BackupPoliciesDisplayPanel panel, BackupPoliciesManager manager)
	{
	}

	/*  OPERATIONS  */

	void setOperationSet(BackupPolicyOperationSet operationSet)
	{
		this.operationSet = operationSet;
	}

	BackupPolicyOperationSet getOperationSet()
	{
		return operationSet;
	}

	/**
	 * True if this node offers the operation for the selected nodes.
	 */
	public boolean operationSupported(OperationKey key, BackupPolicyNode[] nodes, BackupPolicyNode parent)
	{
		BackupPolicyOperation operation = (operationSet != null) ? operationSet.getOperation(key) : null;
		return operation != null && operation.isEnabled(nodes, this);
	}

	/**
	 * Runs the operation on the selected nodes, if this node offers it for them.
	 */
	public void performOperation(OperationKey key, BackupPolicyNode[] nodes,
								 BackupPoliciesManager manager, BackupPoliciesView view)
	{
		BackupPolicyOperation operation = (operationSet != null) ? operationSet.getOperation(key) : null;
		if (operation != null && operation.isEnabled(nodes, this)) {
			operation.perform(key, nodes, this, manager, view);
		}
	}

	/** Tooltip of the operation for this node, or null. */
	public String getOperationTooltip(OperationKey key)
	{
		return (operationSet != null) ? operationSet.getTooltip(key) : null;
	}

	/**
	 * A double click on the node's row runs the consumer's double-click (change) operation.
	 */
	public void doubleClicked(OperationConsumer consumer)
	{
		consumer.triggerDoubleClickOperation(OperationKey.CHANGE);
	}

	/*
	 * The operations. A node whose operation set offers an operation overrides its method and
	 * passes it on to the manager; the others are never called for this node.
	 */

	public void addNewChild(BackupPoliciesManager manager, BackupPoliciesView view) {}

	public void insertNewChild(BackupPoliciesManager manager, BackupPoliciesView view) {}

	public void change(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view) {}

	public void delete(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view) {}

	public void changeProperties(BackupPoliciesManager manager, BackupPoliciesView view) {}

	public void manualBackup(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view) {}

	public void installSoftware(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view) {}

	public void refresh(BackupPoliciesManager manager, BackupPoliciesView view) {}
}
