package vrts.common.utilities;

import java.awt.Point;
import java.util.EventObject;

/**
 * A double click (drill down) on table cells. Each cell is a Point with the column in x and the
 * row in y.
 */
public class DrillDownEvent extends EventObject
{
	private Point[] cells;

	/**
	 * @param source	the table the cells belong to
	 * @param cells		the cells drilled into, x = column and y = row
	 */
	public DrillDownEvent( Object source, Point[] cells )
	{
		super( source );
		this.cells = ( cells == null ) ? new Point[0] : cells;
	}

	public Point[] getCells()
	{
		return cells;
	}
}
