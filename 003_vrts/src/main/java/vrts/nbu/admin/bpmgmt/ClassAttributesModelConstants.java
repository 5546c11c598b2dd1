package vrts.nbu.admin.bpmgmt;

/**
 * Model columns of the policy attributes table: 0 policy, 1 server, 2 type, 3 storage unit,
 * 4 volume pool, 5 max jobs, 6 priority, 7 active, 8 effective date, 9 compression,
 * 10 encryption, 11 block level incremental, 12 multiple streams, 13 follow NFS, 14 cross mount
 * points, 15 individual file restore from raw, 16 true image recovery, 17 TIR with move detection,
 * 18 disaster recovery, 19 frozen image, 20 backup copy, 21 keyword phrase.
 */
interface ClassAttributesModelConstants
{
	/** The column headers, by model column. */
	static class ClassAttributesColumnHeaders
	{
		static final String[] array = {
			LocalizedString.HEADER_POLICY_NAME,
			LocalizedString.HEADER_SERVER,
			LocalizedString.HEADER_POLICY_TYPE,
			LocalizedString.HEADER_STORAGE_UNIT,
			LocalizedString.HEADER_VOLUME_POOL,
			LocalizedString.HEADER_MAX_JOBS,
			LocalizedString.HEADER_PRIORITY,
			LocalizedString.HEADER_ACTIVE,
			LocalizedString.HEADER_EFFECTIVE,
			LocalizedString.HEADER_COMPRESSION,
			LocalizedString.HEADER_ENCRYPTION,
			LocalizedString.HEADER_BLOCK_LEVEL_INCREMENTAL,
			LocalizedString.HEADER_MULTIPLE_STREAMS,
			LocalizedString.HEADER_FOLLOW_NFS,
			LocalizedString.HEADER_CROSS_MOUNT_POINTS,
			LocalizedString.HEADER_IFRFR,
			LocalizedString.HEADER_TIR,
			LocalizedString.HEADER_TIR_MOVE_DETECTION,
			LocalizedString.HEADER_DISASTER_RECOVERY,
			LocalizedString.HEADER_FROZEN_IMAGE,
			LocalizedString.HEADER_BACKUP_COPY,
			LocalizedString.HEADER_KEYWORD_PHRASE
		};
	}
}
