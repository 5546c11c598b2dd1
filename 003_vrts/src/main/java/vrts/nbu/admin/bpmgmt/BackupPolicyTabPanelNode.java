package vrts.nbu.admin.bpmgmt;

/**
 * A part of a policy that has its own tab in the policy dialog (attributes, schedules, backup
 * selections, clients).
 */
public abstract class BackupPolicyTabPanelNode extends BackupPolicyLeafNode
{
	public BackupPolicyTabPanelNode(String name)
	{
		super(name);
	}

	/**
	 * Shows the policy dialog on this node's tab.
	 */
	public abstract void editClass(EditClassDialog dialog);

	/**
	 * The tab of the policy dialog that shows this node.
	 */
	abstract EditClassTabPanel getTabPanel(EditClassDialog dialog);
}
