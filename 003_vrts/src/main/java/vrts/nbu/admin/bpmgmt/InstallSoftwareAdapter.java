package vrts.nbu.admin.bpmgmt;

/**
 * The install client software action of a table of nodes.
 */
public class InstallSoftwareAdapter extends OperationAdapter implements BackupPolicyDialogConstants
{
	public InstallSoftwareAdapter(OperationConsumer consumer)
	{
		super(consumer, OperationKey.INSTALL_SOFTWARE, INSTALL_ACTION_LABEL);
	}
}
