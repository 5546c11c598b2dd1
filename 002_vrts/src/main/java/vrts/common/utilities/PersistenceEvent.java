package vrts.common.utilities;

import java.util.EventObject;

/**
 * Sent by the PersistenceService to its listeners. Type SHUTDOWN (0): the service is about to
 * write the settings file because the program ends, so listeners store their state now.
 */
public class PersistenceEvent extends EventObject {

	/** The service is shutting down. */
	public static final int SHUTDOWN = 0;

	private int type_;

	public PersistenceEvent(Object source, int type) {
		super(source);
		type_ = type;
	}

	public int getType() {
		return type_;
	}
}
