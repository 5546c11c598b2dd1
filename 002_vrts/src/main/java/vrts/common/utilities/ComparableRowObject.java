package vrts.common.utilities;

/**
 * A table row object that can be ordered by any one of its columns, for sorting a table on the
 * column the user picks.
 */
public interface ComparableRowObject
{
	/**
	 * @param obj		the row object to compare with
	 * @param column	the column to compare on
	 * @return			less than, equal to or greater than zero as this row sorts before, with
	 *					or after obj on that column
	 */
	public int compareTo( Object obj, int column );
}
