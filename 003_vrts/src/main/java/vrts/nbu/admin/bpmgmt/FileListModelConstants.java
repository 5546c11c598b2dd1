package vrts.nbu.admin.bpmgmt;

/**
 * Model columns of the backup selection tables: 0 path, 1 policy, 2 server.
 */
interface FileListModelConstants
{
	/** The column headers, by model column. */
	static class FileListColumnHeaders
	{
		static final String[] array = {
			LocalizedString.HEADER_BACKUP_SELECTION,
			LocalizedString.HEADER_POLICY_NAME,
			LocalizedString.HEADER_SERVER
		};
	}
}
