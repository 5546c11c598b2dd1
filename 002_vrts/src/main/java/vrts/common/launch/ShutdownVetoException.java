package vrts.common.launch;

/**
 * Thrown by a ShutdownListener that does not let the program end now; the message says why.
 */
public class ShutdownVetoException extends Exception {

	public ShutdownVetoException(String reason) {
		super(reason);
	}
}
