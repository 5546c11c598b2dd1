package vrts.common.utilities;

/**
 * Names a row of a table independently of its position: the row keeps its handle while other
 * rows are added, removed or sorted around it.
 */
public class RowHandle
{
	private final EditableTable table;
	private final Object row;

	RowHandle(EditableTable table, Object row)
	{
		this.table = table;
		this.row = row;
	}

	/**
	 * The row's index now.
	 *
	 * @exception InvalidRowColumnException if the row is no longer in the table
	 */
	public int getRow() throws InvalidRowColumnException
	{
		int index = table.rows.indexOf(row);
		if (index < 0) {
			throw new InvalidRowColumnException("row removed");
		}
		return index;
	}
}
