package vrts.nbu.admin.bpmgmt;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.Action;

/**
 * A component that offers node operations (buttons, menu items): it supplies the nodes an
 * operation acts on and decides when an operation's action is enabled.
 */
public interface OperationConsumer
{
	/**
	 * Called for each property change of the consumer, so the action of the operation key can be
	 * enabled or disabled.
	 */
	public void processOperationPropertyChangeEvent(PropertyChangeEvent event, OperationKey key, Action action);

	public BackupPoliciesManager getManager();

	public BackupPoliciesView getView();

	/**
	 * The nodes the operation acts on, from the consumer's selection.
	 */
	public BackupPolicyNode[] getOperationNodes(ActionEvent event, OperationKey key);

	/**
	 * Runs the operation registered for a double click, if key is that operation.
	 */
	public void triggerDoubleClickOperation(OperationKey key);
}
