package vrts.nbu.admin.bpmgmt;

import java.util.Enumeration;

/**
 * New policy from the root node: the policy goes to the first server whose policies are loaded.
 */
class ServerCollectionNewOperation extends BackupPolicyOperation
{
	private static final ServerCollectionNewOperation sharedInstance = new ServerCollectionNewOperation();

	static ServerCollectionNewOperation getSharedInstance()
	{
		return sharedInstance;
	}

	private ServerCollectionNewOperation()
	{
		super(false);
	}

	public boolean isEnabled(BackupPolicyNode nodes[], BackupPolicyNode node)
	{
		return super.isEnabled(nodes, node) && getClassCollection(node) != null;
	}

	public void perform(OperationKey key,
						BackupPolicyNode nodes[],
						BackupPolicyNode node,
						BackupPoliciesManager manager,
						BackupPoliciesView view)
	{
		ClassCollection classCollection = getClassCollection(node);
		if (classCollection != null) {
			classCollection.addNewChild(manager, view);
		}
	}

	/**
	 * The first enabled, loaded server (ClassCollection) under the root, or null.
	 */
	private static ClassCollection getClassCollection(BackupPolicyNode node)
	{
		Enumeration e = ((ServerCollection) node).children();
		while (e.hasMoreElements()) {
			Object child = e.nextElement();
			if (child instanceof ClassCollection
				&& ((ClassCollection) child).isEnabled()
				&& ((ClassCollection) child).isLoaded()) {
				return (ClassCollection) child;
			}
		}
		return null;
	}
}
