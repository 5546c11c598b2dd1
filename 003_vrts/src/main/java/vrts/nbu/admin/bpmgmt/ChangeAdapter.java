package vrts.nbu.admin.bpmgmt;

/**
 * The change action of a table of nodes.
 */
public class ChangeAdapter extends OperationAdapter implements BackupPolicyDialogConstants
{
	public ChangeAdapter(OperationConsumer consumer)
	{
		super(consumer, OperationKey.CHANGE, LocalizedString.CHANGE_BUTTON);
	}
}
