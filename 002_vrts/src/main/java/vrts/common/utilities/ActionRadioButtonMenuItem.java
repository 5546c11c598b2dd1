package vrts.common.utilities;

import java.net.URL;

/**
 * Radio button menu item that runs a CommonAbstractAction and is enabled exactly when the action
 * is. The action itself sets the selection (the item is usually in a ButtonGroup).
 */
public class ActionRadioButtonMenuItem extends CommonRadioButtonMenuItem {

	public ActionRadioButtonMenuItem(String label, URL image, CommonAbstractAction action) {
		super(label, image);
		if (action != null)
			action.connect(this);
	}
}
