package vrts.nbu.admin.bpmgmt;

/**
 * Display data shown in the table of clients.
 */
public interface ClientDisplayData extends BackupPolicyDisplayData
{
}
