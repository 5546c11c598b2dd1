package vrts.common.utilities;

import javax.swing.JToolBar;

/**
 * Tool bar of the common widgets: fixed in place (not floatable), buttons drawn flat until the
 * mouse is over them. Holds image buttons and CommonToolBarTools.
 */
public class CommonToolBar extends JToolBar {

	public CommonToolBar() {
		super();
		setFloatable(false);
		setRollover(true);
	}
}
