package vrts.common.utilities.multitask;

import java.util.EventObject;

/**
 * Tells that one run of a recurring operation finished: its definition and its result.
 */
public class RecurrenceEvent extends EventObject {

	private OperationDefinition definition_;
	private Object result_;

	public RecurrenceEvent(Object source, OperationDefinition definition, Object result) {
		super(source);
		definition_ = definition;
		result_ = result;
	}

	public OperationDefinition getDefinition() {
		return definition_;
	}

	public Object getResult() {
		return result_;
	}

	public String toString() {
		return "RecurrenceEvent[" + definition_ + "]";
	}
}
