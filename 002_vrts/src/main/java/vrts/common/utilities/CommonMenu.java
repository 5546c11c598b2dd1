package vrts.common.utilities;

import javax.swing.JMenu;

/**
 * Menu of the common widgets. A label in the "Text|M" form of the localized strings shows without
 * the "|M", and M becomes the mnemonic.
 */
public class CommonMenu extends JMenu {

	public CommonMenu(String label) {
		super(label);
	}

	/**
	 * @param tearOff passed to JMenu (Swing does not tear menus off)
	 */
	public CommonMenu(String label, boolean tearOff) {
		super(label, tearOff);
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
