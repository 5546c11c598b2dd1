package vrts.nbu.admin.bpmgmt;

/**
 * One operation of a node's operation set. It is enabled when every selected node is of the class
 * of the node that owns the set (and, unless multiple selection is allowed, only one is selected).
 * Performing it calls the node's method for the operation key; the node hands the work to the
 * manager.
 */
class BackupPolicyOperation
{
	private final boolean multipleSelectionAllowed;

	BackupPolicyOperation(boolean multipleSelectionAllowed)
	{
		this.multipleSelectionAllowed = multipleSelectionAllowed;
	}

	/**
	 * @param nodes the selected nodes
	 * @param node the node whose operation set holds this operation (the first selected node)
	 */
	public boolean isEnabled(BackupPolicyNode nodes[], BackupPolicyNode node)
	{
		if (nodes == null || nodes.length == 0 || node == null) {
			return false;
		}
		if (nodes.length > 1 && !multipleSelectionAllowed) {
			return false;
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null || nodes[i].getClass() != node.getClass()) {
				return false;
			}
		}
		return true;
	}

	public void perform(OperationKey key,
						BackupPolicyNode nodes[],
						BackupPolicyNode node,
						BackupPoliciesManager manager,
						BackupPoliciesView view)
	{
		if (key == OperationKey.NEW) {
			node.addNewChild(manager, view);
		} else if (key == OperationKey.INSERT) {
			node.insertNewChild(manager, view);
		} else if (key == OperationKey.CHANGE) {
			node.change(manager, nodes, view);
		} else if (key == OperationKey.DELETE) {
			node.delete(manager, nodes, view);
		} else if (key == OperationKey.CHANGE_PROPERTIES) {
			node.changeProperties(manager, view);
		} else if (key == OperationKey.MANUAL_BACKUP) {
			node.manualBackup(manager, nodes, view);
		} else if (key == OperationKey.INSTALL_SOFTWARE) {
			node.installSoftware(manager, nodes, view);
		} else if (key == OperationKey.REFRESH) {
			node.refresh(manager, view);
		}
	}
}
