package vrts.nbu;

/**
 * Thrown when a server command ends with a non-zero status; carries the status and the
 * command's error text for the troubleshooter.
 */
public class NBUCommandExecutionException extends Exception {

	public int statusCode;
	public String errorMessage;

	public NBUCommandExecutionException(int statusCode, String errorMessage) {
		super(errorMessage);
		this.statusCode = statusCode;
		this.errorMessage = errorMessage;
	}
}
