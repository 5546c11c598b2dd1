package vrts.common.utilities;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * Menu item of the common widgets. A label in the "Text|M" form of the localized strings shows
 * without the "|M", and M becomes the mnemonic. The image is given by URL.
 */
public class CommonMenuItem extends JMenuItem {

	public CommonMenuItem() {
		super();
	}

	public CommonMenuItem(String label) {
		super(label);
	}

	public CommonMenuItem(String label, URL image) {
		super(label, (image == null) ? null : new ImageIcon(image));
	}

	/**
	 * Sets the text; a trailing "|M" is removed and M becomes the mnemonic, and a trailing
	 * "|M|KEY" also makes KEY the accelerator.
	 */
	public void setText(String label) {
		super.setText(CommonUIFactory.getLabelText(label));
		int mnemonic = CommonUIFactory.getLabelMnemonic(label);
		if (mnemonic != 0)
			setMnemonic(mnemonic);
		if (CommonUIFactory.getLabelAccelerator(label) != null)
			setAccelerator(CommonUIFactory.getLabelAccelerator(label));
	}
}
