package vrts.nbu.admin.bpmgmt;

/**
 * Thrown by an editor's validateInput when a field holds a value that cannot be saved; the
 * message tells the user what is wrong.
 */
public class EditorInputException extends RuntimeException
{
	public EditorInputException(String message)
	{
		super(message);
	}
}
