package vrts.nbu.admin.bpmgmt;

/**
 * Model columns of the client tables: 0 client, 1 hardware, 2 operating system, 3 policy,
 * 4 server.
 */
interface ClientListModelConstants
{
	/** The column headers, by model column. */
	static class ClientListColumnHeaders
	{
		static final String[] array = {
			LocalizedString.HEADER_CLIENT_NAME,
			LocalizedString.HEADER_HARDWARE,
			LocalizedString.HEADER_OS,
			LocalizedString.HEADER_POLICY_NAME,
			LocalizedString.HEADER_SERVER
		};
	}
}
