package vrts.common.utilities;

import javax.swing.JRadioButton;

/**
 * Radio button of the common widgets. Text given in the "Text|M" form of the localized strings
 * shows without the "|M", and M becomes the mnemonic.
 */
public class CommonRadioButton extends JRadioButton {

	public CommonRadioButton() {
		super();
	}

	public CommonRadioButton(String text) {
		super(text);
	}

	public CommonRadioButton(String text, boolean selected) {
		super(text, selected);
	}

	public void setText(String text) {
		super.setText(CommonUIFactory.getLabelText(text));
		int mnemonic = CommonUIFactory.getLabelMnemonic(text);
		if (mnemonic != 0)
			setMnemonic(mnemonic);
	}
}
