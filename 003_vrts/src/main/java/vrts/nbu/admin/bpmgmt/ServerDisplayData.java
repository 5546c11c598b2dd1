package vrts.nbu.admin.bpmgmt;

/**
 * Display data shown in the table of master servers.
 */
public interface ServerDisplayData extends BackupPolicyDisplayData
{
}
