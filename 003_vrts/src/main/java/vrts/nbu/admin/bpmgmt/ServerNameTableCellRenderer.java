package vrts.nbu.admin.bpmgmt;

/**
 * Shows the name of the master server a node belongs to.
 */
class ServerNameTableCellRenderer extends TableDataCellRenderer
{
	public String getStringValue(Object value)
	{
		String name = (value instanceof BackupPolicyNode) ? ((BackupPolicyNode) value).getServerName() : null;
		return (name != null) ? name : "";
	}
}
