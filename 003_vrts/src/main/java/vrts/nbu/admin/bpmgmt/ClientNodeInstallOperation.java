package vrts.nbu.admin.bpmgmt;

/**
 * Install client software, offered when at least one selected client supports a software install.
 */
class ClientNodeInstallOperation extends BackupPolicyOperation
{
	private static final ClientNodeInstallOperation sharedInstance = new ClientNodeInstallOperation();

	static ClientNodeInstallOperation getSharedInstance()
	{
		return sharedInstance;
	}

	private ClientNodeInstallOperation()
	{
		super(true);
	}

	public boolean isEnabled(BackupPolicyNode nodes[], BackupPolicyNode node)
	{
		if (!super.isEnabled(nodes, node)) {
			return false;
		}
		for (int i = 0; i < nodes.length; i++) {
			if (((ClientNode) nodes[i]).isSoftwareInstallSupported()) {
				return true;
			}
		}
		return false;
	}
}
