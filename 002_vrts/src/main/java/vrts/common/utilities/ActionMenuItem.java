package vrts.common.utilities;

import java.net.URL;

/**
 * Menu item that runs a CommonAbstractAction and is enabled exactly when the action is. Several
 * items (menu bar, popup menus) may share one action.
 */
public class ActionMenuItem extends CommonMenuItem {

	public ActionMenuItem(String label, CommonAbstractAction action) {
		this(label, null, action);
	}

	public ActionMenuItem(String label, URL image, CommonAbstractAction action) {
		super(label, image);
		if (action != null)
			action.connect(this);
	}
}
