package vrts.common.utilities;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

/**
 * Check box menu item of the common widgets. A label in the "Text|M" form of the localized strings
 * shows without the "|M", and M becomes the mnemonic.
 */
public class MenuCheckbox extends JCheckBoxMenuItem {

	public MenuCheckbox(String label, boolean state) {
		this(label, null, state);
	}

	public MenuCheckbox(String label, URL image, boolean state) {
		super(label, (image == null) ? null : new ImageIcon(image), state);
		// The check box model replaced the one the mnemonic was set on.
		setText(label);
	}

	/**
	 * Sets the text; a trailing "|M" is removed and M becomes the mnemonic.
	 */
	public void setText(String label) {
		super.setText(CommonUIFactory.getLabelText(label));
		int mnemonic = CommonUIFactory.getLabelMnemonic(label);
		if (mnemonic != 0)
			setMnemonic(mnemonic);
	}
}
