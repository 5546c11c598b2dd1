package vrts.common.swing;

import java.net.URL;

import javax.swing.ImageIcon;

import vrts.common.utilities.CommonMenu;

/**
 * A menu of the managers' menu bars. Its label is in the "Text|M" form of the localized strings
 * (see CommonMenu); its icon may be given by the image's URL.
 */
public class JVMenu extends CommonMenu {

	public JVMenu(String label) {
		super(label);
	}

	/**
	 * Shows the image at the URL before the label; null shows none.
	 */
	public void setIcon(URL image) {
		setIcon((image == null) ? null : new ImageIcon(image));
	}
}
