package vrts.common.utilities;

/**
 * Thrown by the PersistenceService when a client is used in the wrong state: registered under a
 * name another client holds, or asking for data without being registered.
 */
public class PersistenceStateException extends Exception {

	public PersistenceStateException(String message) {
		super(message);
	}
}
