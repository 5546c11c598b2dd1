package vrts.nbu.admin.bpmgmt;

/**
 * Operation on one or more selected end nodes of the same kind (change, delete, manual backup).
 * A manual backup of clients backs up each selected client with its policy.
 */
class EndNodeGenericOperation extends BackupPolicyOperation
{
	private static final EndNodeGenericOperation sharedInstance = new EndNodeGenericOperation();

	static EndNodeGenericOperation getSharedInstance()
	{
		return sharedInstance;
	}

	private EndNodeGenericOperation()
	{
		super(true);
	}

	public void perform(OperationKey key,
						BackupPolicyNode nodes[],
						BackupPolicyNode node,
						BackupPoliciesManager manager,
						BackupPoliciesView view)
	{
		if (key == OperationKey.MANUAL_BACKUP) {
			manager.manualBackup(nodes, view);
		} else {
			super.perform(key, nodes, node, manager, view);
		}
	}
}
