package vrts.reporter.type;

/**
 * The number of rows and columns of a grid, e.g. the lines of a report title.
 */
public class GridGeometry {

	private int rows;
	private int columns;

	public GridGeometry(int rows, int columns) {
		this.rows = rows;
		this.columns = columns;
	}

	public int getRows() {
		return rows;
	}

	public int getColumns() {
		return columns;
	}
}
