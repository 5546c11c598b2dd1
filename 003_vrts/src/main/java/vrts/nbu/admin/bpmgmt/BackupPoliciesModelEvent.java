package vrts.nbu.admin.bpmgmt;

import java.util.EventObject;

/**
 * A change of a BackupPoliciesModel: the nodes concerned, their parent and, for an insertion, the
 * sibling they were inserted before. For end nodes the array is a BackupPolicyEndNode array.
 */
public class BackupPoliciesModelEvent extends EventObject
{
	public BackupPolicyNode parent;
	public BackupPolicyNode[] nodes;
	public BackupPolicyNode sibling;

	public BackupPoliciesModelEvent(Object source, BackupPolicyNode parent,
									BackupPolicyNode[] nodes, BackupPolicyNode sibling)
	{
		super(source);
		this.parent = parent;
		this.nodes = nodes;
		this.sibling = sibling;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer("BackupPoliciesModelEvent[parent=").append(parent).append(", nodes=");
		for (int i = 0; nodes != null && i < nodes.length; i++) {
			buffer.append(i > 0 ? "," : "").append(nodes[i]);
		}
		return buffer.append(", sibling=").append(sibling).append("]").toString();
	}
}
