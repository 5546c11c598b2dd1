package vrts.nbu.admin.bpmgmt;

/**
 * Client properties (the snapshot client configuration) of one selected client, offered only when
 * its policy uses frozen image backups.
 */
class ClientNodeChangePropertiesOperation extends BackupPolicyOperation
{
	private static final ClientNodeChangePropertiesOperation sharedInstance =
		new ClientNodeChangePropertiesOperation();

	static ClientNodeChangePropertiesOperation getSharedInstance()
	{
		return sharedInstance;
	}

	private ClientNodeChangePropertiesOperation()
	{
		super(false);
	}

	public boolean isEnabled(BackupPolicyNode nodes[], BackupPolicyNode node)
	{
		if (!super.isEnabled(nodes, node)) {
			return false;
		}
		ClassNode classNode = node.getClassNode();
		return classNode != null && classNode.getAttributes() != null
			&& classNode.getAttributes().getFrozenImage();
	}
}
