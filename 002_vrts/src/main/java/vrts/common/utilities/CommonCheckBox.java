package vrts.common.utilities;

import javax.swing.JCheckBox;

/**
 * Check box of the common widgets. Text given in the "Text|M" form of the localized strings shows
 * without the "|M", and M becomes the mnemonic.
 */
public class CommonCheckBox extends JCheckBox {

	public CommonCheckBox() {
		super();
	}

	public CommonCheckBox(String text) {
		super(text);
	}

	public CommonCheckBox(String text, boolean selected) {
		super(text, selected);
	}

	public void setText(String text) {
		super.setText(CommonUIFactory.getLabelText(text));
		int mnemonic = CommonUIFactory.getLabelMnemonic(text);
		if (mnemonic != 0)
			setMnemonic(mnemonic);
	}
}
