package vrts.common.utilities.framework;

import java.awt.Image;

/**
 * One row of a DataDisplayerTable: the row label with its image, and the other columns.
 */
public interface TableRowObject {

	public String getRowLabel();

	public Image getSmallImage();

	public Image getLargeImage();

	public boolean isEnabled();

	/** The values of the columns after the label column, in column order. */
	public Object[] getContentColumns();
}
