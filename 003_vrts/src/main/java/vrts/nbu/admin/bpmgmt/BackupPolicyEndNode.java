package vrts.nbu.admin.bpmgmt;

/**
 * A schedule, backup selection or client: a row of a table, never a node of the tree.
 */
public abstract class BackupPolicyEndNode extends BackupPolicyNode
{
	public BackupPolicyEndNode(String name)
	{
		super(name);
	}
}
