package vrts.common.utilities;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label of the common widgets. Text given in the "Text|M" form of the localized strings shows
 * without the "|M", and M becomes the displayed mnemonic.
 */
public class CommonLabel extends JLabel {

	public CommonLabel() {
		super("");
	}

	public CommonLabel(String text) {
		super(text);
	}

	public CommonLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	public CommonLabel(Icon icon) {
		super(icon);
	}

	public void setText(String text) {
		super.setText(CommonUIFactory.getLabelText(text));
		int mnemonic = CommonUIFactory.getLabelMnemonic(text);
		if (mnemonic != 0)
			setDisplayedMnemonic(mnemonic);
	}
}
