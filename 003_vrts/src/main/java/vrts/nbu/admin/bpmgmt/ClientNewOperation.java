package vrts.nbu.admin.bpmgmt;

/**
 * New client, offered whatever clients are selected: the client is added to the policy of the
 * selected node.
 */
class ClientNewOperation extends BackupPolicyOperation
{
	private static final ClientNewOperation sharedInstance = new ClientNewOperation();

	static ClientNewOperation getSharedInstance()
	{
		return sharedInstance;
	}

	private ClientNewOperation()
	{
		super(true);
	}

	public boolean isEnabled(BackupPolicyNode nodes[], BackupPolicyNode node)
	{
		return node != null;
	}
}
