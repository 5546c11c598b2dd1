package vrts.nbu.admin.bpmgmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs an action (such as the Change operation) as if its button had been pressed; a table uses
 * it for double clicks.
 */
class EventDispatcher
{
	private final ActionListener listener;

	EventDispatcher(ActionListener listener)
	{
		this.listener = listener;
	}

	void sendActionEvent()
	{
		listener.actionPerformed(new ActionEvent(listener, ActionEvent.ACTION_PERFORMED, ""));
	}
}
