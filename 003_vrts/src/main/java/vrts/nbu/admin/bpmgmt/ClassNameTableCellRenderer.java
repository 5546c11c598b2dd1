package vrts.nbu.admin.bpmgmt;

/**
 * Shows the name of the policy a node belongs to.
 */
class ClassNameTableCellRenderer extends TableDataCellRenderer
{
	public String getStringValue(Object value)
	{
		String name = (value instanceof BackupPolicyNode) ? ((BackupPolicyNode) value).getClassName() : null;
		return (name != null) ? name : "";
	}
}
