package vrts.nbu.admin.bpmgmt;

/**
 * A leaf of the policy tree whose children (schedules, backup selections, clients) appear only as
 * rows of its table.
 */
public abstract class BackupPolicyLeafNode extends BackupPolicyParentNode
{
	public BackupPolicyLeafNode(String name)
	{
		super(name);
	}

	public boolean isLeaf()
	{
		return true;
	}

	public boolean isMultipleSelectionAllowed()
	{
		return true;
	}
}
