package vrts.common.utilities.framework;

/**
 * A table row object that may draw some of its cells itself: a column with a renderer shows the
 * row object through that renderer.
 */
public abstract class RenderableObject {

	/**
	 * The renderer of the column (0 is the first column after the label), or null for the plain
	 * text of the value.
	 */
	public abstract TableDataCellRenderer getTableCellRenderer(int column);
}
