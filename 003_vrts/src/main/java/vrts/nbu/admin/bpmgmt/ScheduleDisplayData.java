package vrts.nbu.admin.bpmgmt;

/**
 * Display data shown in the table of schedules.
 */
public interface ScheduleDisplayData extends BackupPolicyDisplayData
{
}
