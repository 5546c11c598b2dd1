package vrts.nbu.admin.bpmgmt;

/**
 * The insert action of a table of nodes.
 */
public class InsertAdapter extends OperationAdapter implements BackupPolicyDialogConstants
{
	public InsertAdapter(OperationConsumer consumer)
	{
		super(consumer, OperationKey.INSERT, LocalizedString.INSERT_BUTTON);
	}
}
