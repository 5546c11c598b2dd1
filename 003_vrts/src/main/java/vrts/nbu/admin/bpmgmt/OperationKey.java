package vrts.nbu.admin.bpmgmt;

/**
 * Identifies one node operation. The keys are the constants of BackupPolicyOperations; keys are
 * compared by identity.
 */
public class OperationKey implements BackupPolicyOperations
{
	private final String name;

	OperationKey(String name)
	{
		this.name = name;
	}

	public String toString()
	{
		return name;
	}
}
