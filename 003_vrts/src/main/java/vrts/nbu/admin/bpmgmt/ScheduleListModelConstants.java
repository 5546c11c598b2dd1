package vrts.nbu.admin.bpmgmt;

/**
 * Model columns of the schedule tables: 0 schedule, 1 type, 2 retention period, 3 retention
 * level, 4 frequency, 5 maximum multiplexing, 6 storage unit, 7 volume pool, 8 policy, 9 server.
 */
interface ScheduleListModelConstants
{
	/** The column headers, by model column. */
	static class ScheduleListColumnHeaders
	{
		static final String[] array = {
			LocalizedString.HEADER_SCHEDULE_NAME,
			LocalizedString.HEADER_SCHEDULE_TYPE,
			LocalizedString.HEADER_RETENTION_PERIOD,
			LocalizedString.HEADER_RETENTION_LEVEL,
			LocalizedString.HEADER_FREQUENCY,
			LocalizedString.HEADER_MAX_MPX,
			LocalizedString.HEADER_STORAGE_UNIT,
			LocalizedString.HEADER_VOLUME_POOL,
			LocalizedString.HEADER_POLICY_NAME,
			LocalizedString.HEADER_SERVER
		};
	}
}
