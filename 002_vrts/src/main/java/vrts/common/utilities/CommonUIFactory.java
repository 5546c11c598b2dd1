package vrts.common.utilities;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Static helpers shared by the common Swing widgets: the program-wide look and feel, and the
 * "Text|M" label form of the localized strings, where the letter after the final "|" is the
 * mnemonic.
 */
public class CommonUIFactory {

	/** Separator between a label's text and its mnemonic letter. */
	static final char MNEMONIC_SEPARATOR = '|';

	private static boolean defaultsSet = false;

	private CommonUIFactory() {
	}

	/**
	 * Installs the cross-platform look and feel with plain (not bold) fonts. Only the first call
	 * does anything, so every program and test driver may call it.
	 */
	public static synchronized void setUIDefaults() {
		if (defaultsSet)
			return;
		defaultsSet = true;
		UIManager.put("swing.boldMetal", Boolean.FALSE);
		try {
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		} catch (Exception e) {
			Debug.println(4, "CommonUIFactory.setUIDefaults: " + e);
		}
	}

	/**
	 * Returns the text of a "Text|M" label without the mnemonic part; other text is returned as
	 * it is.
	 */
	static String getLabelText(String label) {
		label = withoutAccelerator(label);
		return hasMnemonic(label) ? label.substring(0, label.length() - 2) : label;
	}

	/**
	 * Returns the key code of the mnemonic letter of a "Text|M" label, or 0 when it has none.
	 */
	static int getLabelMnemonic(String label) {
		label = withoutAccelerator(label);
		if (!hasMnemonic(label))
			return 0;
		int code = KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(label.charAt(label.length() - 1)));
		return (code == KeyEvent.VK_UNDEFINED) ? 0 : code;
	}

	/**
	 * Returns the accelerator of a menu label in the "Text|M|KEY" form (e.g. "Refresh|R|F5"), or
	 * null when the label has none.
	 */
	static KeyStroke getLabelAccelerator(String label) {
		int last = (label == null) ? -1 : label.lastIndexOf(MNEMONIC_SEPARATOR);
		if (last < 2 || label.charAt(last - 2) != MNEMONIC_SEPARATOR)
			return null;
		return KeyStroke.getKeyStroke(label.substring(last + 1));
	}

	private static String withoutAccelerator(String label) {
		return (getLabelAccelerator(label) == null) ? label
			: label.substring(0, label.lastIndexOf(MNEMONIC_SEPARATOR));
	}

	/**
	 * A label has a mnemonic when it ends in '|' and one letter or digit; other text (data values
	 * that merely contain '|') is left alone.
	 */
	private static boolean hasMnemonic(String label) {
		int n = (label == null) ? 0 : label.length();
		return n >= 2 && label.charAt(n - 2) == MNEMONIC_SEPARATOR
			&& Character.isLetterOrDigit(label.charAt(n - 1));
	}
}
