package vrts.common.utilities;

import java.awt.Image;

/**
 * A tree object that gives the icon of the window that shows it.
 */
public interface WindowIconProvider {

	public Image getWindowIcon();
}
