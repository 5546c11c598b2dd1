package vrts.nbu.admin.bpmgmt;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * A button or menu action that runs one node operation on the nodes its consumer supplies. It
 * listens to the consumer's property changes and lets the consumer decide when it is enabled; the
 * tooltip follows the first node the operation would act on.
 */
public class OperationAdapter extends AbstractAction implements PropertyChangeListener
{
	/** The operation run by this action. */
	final OperationKey key;
	/** Supplies the nodes, the manager and the view. */
	final OperationConsumer consumer;

	public OperationAdapter(OperationConsumer consumer, OperationKey key, String name)
	{
		super(name);
		this.consumer = consumer;
		this.key = key;
	}

	public OperationKey getKey()
	{
		return key;
	}

	/**
	 * Runs the operation through the first of the consumer's nodes, which passes it to the
	 * manager for all of them.
	 */
	public void actionPerformed(ActionEvent event)
	{
		BackupPolicyNode[] nodes = consumer.getOperationNodes(event, key);
		if (nodes != null && nodes.length > 0) {
			nodes[0].performOperation(key, nodes, consumer.getManager(), consumer.getView());
		}
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		consumer.processOperationPropertyChangeEvent(event, key, this);
		String tooltip = null;
		if (isEnabled()) {
			BackupPolicyNode[] nodes = consumer.getOperationNodes(null, key);
			if (nodes != null && nodes.length > 0) {
				tooltip = nodes[0].getOperationTooltip(key);
			}
		}
		putValue(Action.SHORT_DESCRIPTION, tooltip);
	}
}
