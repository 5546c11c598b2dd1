package vrts.nbu.admin.bpmgmt;

/**
 * A wizard page that chooses the kinds of backup (schedules) of the new policy.
 */
interface BPMWizAbstractBackupType
{
	boolean isFullBackupSelected();

	boolean isDifferentialBackupSelected();

	boolean isCumulativeBackupSelected();

	boolean isUserBackupSelected();
}
