package vrts.nbu.admin.bpmgmt;

/**
 * Thrown when a policy, schedule or client name is not acceptable. The invalid characters, if any,
 * are the range [invalidCharStart, invalidCharEnd) of the name, so a dialog can select them.
 */
public class NodeNameException extends Exception
{
	public int invalidCharStart = 0;
	public int invalidCharEnd = 0;

	public NodeNameException(String message)
	{
		super(message);
	}

	public NodeNameException(String message, int invalidCharStart, int invalidCharEnd)
	{
		super(message);
		this.invalidCharStart = invalidCharStart;
		this.invalidCharEnd = invalidCharEnd;
	}
}
