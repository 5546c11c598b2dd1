package vrts.nbu.admin.bpmgmt;

/**
 * Display data shown in the table of policies, one row of attributes each.
 */
public interface ClassAttributesDisplayData extends BackupPolicyDisplayData
{
}
