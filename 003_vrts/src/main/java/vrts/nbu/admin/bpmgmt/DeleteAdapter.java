package vrts.nbu.admin.bpmgmt;

/**
 * The delete action of a table of nodes.
 */
public class DeleteAdapter extends OperationAdapter implements BackupPolicyDialogConstants
{
	public DeleteAdapter(OperationConsumer consumer)
	{
		super(consumer, OperationKey.DELETE, LocalizedString.DELETE_BUTTON);
	}
}
