package vrts.common.utilities;

/**
 * Thrown by the table classes when a row or column index (or a row handle) does not name a cell
 * of the table.
 */
public class InvalidRowColumnException extends Exception
{
	public InvalidRowColumnException()
	{
		super();
	}

	public InvalidRowColumnException( String message )
	{
		super( message );
	}
}
