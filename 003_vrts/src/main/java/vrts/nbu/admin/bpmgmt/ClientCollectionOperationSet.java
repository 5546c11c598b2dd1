/*
 * Holds the one shared operation set for a policy's Clients node, mapping operation keys to the
 * operations the node offers. The private constructor runs once, at class load, and registers four
 * operations: the shared new-client operation, anonymous CHANGE and INSTALL_SOFTWARE operations
 * that hand the node to the BackupPoliciesManager, and a plain operation for REFRESH. It also sets
 * tooltips for NEW and INSTALL_SOFTWARE; callers reach the set only through getSharedInstance.
 */
package vrts.nbu.admin.bpmgmt;

/**
 * Operations of a policy's Clients node: new client, open the policy on its Clients tab, install
 * client software on its clients, and refresh.
 */
class ClientCollectionOperationSet extends BackupPolicyOperationSet
{
	private static final ClientCollectionOperationSet sharedInstance = new ClientCollectionOperationSet();

	static BackupPolicyOperationSet getSharedInstance()
	{
		return sharedInstance;
	}

	private ClientCollectionOperationSet()
	{
		setOperation(BackupPolicyOperations.NEW, ClientNewOperation.getSharedInstance());
		setOperation(BackupPolicyOperations.CHANGE, new BackupPolicyOperation(false) {
			public void perform(OperationKey key, BackupPolicyNode nodes[], BackupPolicyNode node,
								BackupPoliciesManager manager, BackupPoliciesView view) {
				manager.changeClass(node.getClassNode(), (ClientCollection) node, view);
			}
		});
		setOperation(BackupPolicyOperations.INSTALL_SOFTWARE, new BackupPolicyOperation(false) {
			public boolean isEnabled(BackupPolicyNode nodes[], BackupPolicyNode node) {
				// An empty Clients node has no client to install on, so the action stays off.
				return super.isEnabled(nodes, node) && ((ClientCollection) node).hasChildren();
			}
			public void perform(OperationKey key, BackupPolicyNode nodes[], BackupPolicyNode node,
								BackupPoliciesManager manager, BackupPoliciesView view) {
				manager.installNodeSoftware((ClientCollection) node, view);
			}
		});
		setOperation(BackupPolicyOperations.REFRESH, new BackupPolicyOperation(false));
		setTooltip(BackupPolicyOperations.NEW, LocalizedString.TOOLTIP_NEW_CLIENT);
		setTooltip(BackupPolicyOperations.INSTALL_SOFTWARE, LocalizedString.TOOLTIP_INSTALL_SOFTWARE);
	}
}
