package vrts.common.utilities;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Colors shared by the common widgets, taken from the look and feel when this interface is first
 * used.
 */
public interface CommonUIConstants {

	/** Background of panels and of fields that cannot be edited. */
	public static final Color BACKGROUND_COLOR = UIManager.getColor("Panel.background");

	/** Background and text of selected rows and cells. */
	public static final Color SELECTION_BACKGROUND_COLOR = UIManager.getColor("Table.selectionBackground");
	public static final Color SELECTION_FOREGROUND_COLOR = UIManager.getColor("Table.selectionForeground");

	/** Title bars of views: text, background, and background while the view has the focus. */
	public static final Color WIDGET_TITLE_FOREGROUND = UIManager.getColor("InternalFrame.activeTitleForeground");
	public static final Color WIDGET_TITLE_BACKGROUND = UIManager.getColor("InternalFrame.inactiveTitleBackground");
	public static final Color WIDGET_TITLE_HIGHLIGHT = UIManager.getColor("InternalFrame.activeTitleBackground");
}
