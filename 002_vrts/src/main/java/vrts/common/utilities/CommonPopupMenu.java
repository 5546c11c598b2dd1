package vrts.common.utilities;

import javax.swing.JPopupMenu;

/**
 * Popup menu of the common widgets: the context menu that a view's tree node or table offers.
 */
public class CommonPopupMenu extends JPopupMenu {

	public CommonPopupMenu() {
		super();
	}
}
