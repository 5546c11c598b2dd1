package vrts.reporter.print;

/**
 * A report could not be printed.
 */
public class PrintingException extends Exception {

	public PrintingException(String message) {
		super(message);
	}
}
