package vrts.nbu.admin.bpmgmt;

import java.util.Hashtable;

/**
 * The operations a kind of node offers, with their tooltips, keyed by OperationKey. One set is
 * shared by all nodes of a kind.
 */
class BackupPolicyOperationSet
{
	private Hashtable operations = new Hashtable();
	private Hashtable tooltips = new Hashtable();

	void setOperation(OperationKey key, BackupPolicyOperation operation)
	{
		if (operation == null) {
			operations.remove(key);
		} else {
			operations.put(key, operation);
		}
	}

	BackupPolicyOperation getOperation(OperationKey key)
	{
		return (key == null) ? null : (BackupPolicyOperation) operations.get(key);
	}

	void setTooltip(OperationKey key, String tooltip)
	{
		tooltips.put(key, tooltip);
	}

	/**
	 * The tooltip of the operation, or null if none was set.
	 */
	String getTooltip(OperationKey key)
	{
		return (key == null) ? null : (String) tooltips.get(key);
	}
}
