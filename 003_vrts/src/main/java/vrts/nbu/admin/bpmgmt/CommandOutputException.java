package vrts.nbu.admin.bpmgmt;

/**
 * Thrown when the output of a server command cannot be understood.
 */
public class CommandOutputException extends Exception
{
	public CommandOutputException(String message)
	{
		super(message);
	}
}
