package vrts.common.utilities;

import java.util.EventObject;

/**
 * A mouse click on a table row. The x position is relative to the left edge of the clicked cell,
 * so a listener can tell a click on the cell's leading (check mark) image from one on its text.
 */
public class RowClickedEvent extends EventObject
{
	private int row;
	private int column;
	private int x;

	/**
	 * @param source	the table that was clicked
	 * @param row		the clicked row
	 * @param column	the clicked column
	 * @param x			the click position relative to the left edge of the cell
	 */
	public RowClickedEvent( Object source, int row, int column, int x )
	{
		super( source );
		this.row = row;
		this.column = column;
		this.x = x;
	}

	public int getRow()
	{
		return row;
	}

	public int getColumn()
	{
		return column;
	}

	public int getX()
	{
		return x;
	}

	public String toString()
	{
		return getClass().getName() + "[row=" + row + ",column=" + column + ",x=" + x + "]";
	}
}
