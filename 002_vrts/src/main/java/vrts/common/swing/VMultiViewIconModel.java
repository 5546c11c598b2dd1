package vrts.common.swing;

import javax.swing.Icon;

/**
 * A table model that gives an icon for each row; a JVMultiViewPane shows the small icon in the
 * first column.
 */
public interface VMultiViewIconModel {

	public Icon getSmallIcon(int row);

	public Icon getLargeIcon(int row);
}
