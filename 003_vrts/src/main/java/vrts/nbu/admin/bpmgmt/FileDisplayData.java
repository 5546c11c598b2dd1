package vrts.nbu.admin.bpmgmt;

/**
 * Display data shown in the table of backup selections.
 */
public interface FileDisplayData extends BackupPolicyDisplayData
{
}
