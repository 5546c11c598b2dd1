package vrts.nbu.admin.bpmgmt;

/**
 * The new action of a table of nodes.
 */
public class NewAdapter extends OperationAdapter implements BackupPolicyDialogConstants
{
	public NewAdapter(OperationConsumer consumer)
	{
		super(consumer, OperationKey.NEW, NEW_ACTION_LABEL);
	}
}
