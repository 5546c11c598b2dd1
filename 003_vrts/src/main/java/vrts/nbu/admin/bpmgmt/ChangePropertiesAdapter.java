package vrts.nbu.admin.bpmgmt;

/**
 * The change properties (snapshot client configuration) action of a table of nodes.
 */
public class ChangePropertiesAdapter extends OperationAdapter implements BackupPolicyDialogConstants
{
	public ChangePropertiesAdapter(OperationConsumer consumer)
	{
		super(consumer, OperationKey.CHANGE_PROPERTIES, PROPERTIES_ACTION_LABEL);
	}
}
