package vrts.common.utilities;

import java.net.URL;

/**
 * Image button that runs a CommonAbstractAction and is enabled exactly when the action is.
 */
public class ActionImageButton extends CommonImageButton {

	public ActionImageButton(URL image, CommonAbstractAction action) {
		super(image);
		if (action != null)
			action.connect(this);
	}
}
