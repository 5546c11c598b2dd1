package vrts.nbu.admin.bpmgmt;

/**
 * A node whose table shows nodes that live elsewhere in the tree (for example every schedule of a
 * server), without being their parent.
 */
public abstract class CompositeNode extends BackupPolicyParentNode
{
	public CompositeNode(String name)
	{
		super(name);
	}

	/**
	 * True if the node belongs in this node's table, so a new node of that kind shows up there.
	 */
	abstract boolean canAddNode(BackupPolicyNode node);

	public boolean isDisplayChild(BackupPolicyNode node)
	{
		return canAddNode(node);
	}
}
