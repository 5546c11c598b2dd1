package vrts.common.utilities.multitask;

import java.util.EventListener;

/**
 * Told of the runs of recurring operations.
 */
public interface RecurrenceListener extends EventListener {

	/** One operation of a recurrence finished. */
	public void recurrenceEventFinished(RecurrenceEvent event);

	/** Every operation of a recurrence (number sequenceNumber) finished. */
	public void recurrenceActivityFinished(long sequenceNumber);
}
