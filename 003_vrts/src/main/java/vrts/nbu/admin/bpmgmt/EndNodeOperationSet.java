package vrts.nbu.admin.bpmgmt;

/**
 * Operation set of end nodes (schedules, backup selections, clients): a double click on such a
 * node runs its CHANGE operation.
 */
class EndNodeOperationSet extends BackupPolicyOperationSet
{
}
