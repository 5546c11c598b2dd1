package vrts.common.utilities.framework;

import java.awt.Dimension;
import java.net.URL;

import javax.swing.JToolBar;

import vrts.common.utilities.ActionImageButton;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.CommonAbstractAction;

/**
 * Builders shared by the managers for their menus and toolbars.
 */
public class BaseMgmt {

	/** Width of the gap addToolBarSpacer puts between groups of toolbar buttons. */
	public static final int TOOLBAR_SPACER_WIDTH = 10;

	protected BaseMgmt() {
	}

	/**
	 * A menu item with text and icon that runs the action and follows its enabled state.
	 */
	public static ActionMenuItem createMenuItem(String text, URL image, CommonAbstractAction action) {
		return new ActionMenuItem(text, image, action);
	}

	/**
	 * A menu item with text only that runs the action and follows its enabled state.
	 */
	public static ActionMenuItem createMenuItem(String text, CommonAbstractAction action) {
		return new ActionMenuItem(text, action);
	}

	/**
	 * A toolbar button with the image and tool tip that runs the action and follows its enabled
	 * state.
	 */
	public static ActionImageButton createImageButton(URL image, CommonAbstractAction action,
			String toolTip) {
		ActionImageButton button = new ActionImageButton(image, action);
		button.setToolTipText(toolTip);
		return button;
	}

	/**
	 * Adds a gap between two groups of buttons.
	 */
	public static void addToolBarSpacer(JToolBar toolBar) {
		toolBar.addSeparator(new Dimension(TOOLBAR_SPACER_WIDTH, 0));
	}
}
