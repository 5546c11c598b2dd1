package vrts.common.utilities;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Two icons drawn side by side as one, such as a check mark followed by the icon of the object
 * checked. Either may be null; the gap between them is 2 pixels.
 */
public class CompositeIcon implements Icon {

	private static final int GAP = 2;

	private Icon firstIcon_ = null;
	private Icon secondIcon_ = null;

	public CompositeIcon() {
	}

	public CompositeIcon(Icon firstIcon, Icon secondIcon) {
		firstIcon_ = firstIcon;
		secondIcon_ = secondIcon;
	}

	public void setFirstIcon(Icon icon) {
		firstIcon_ = icon;
	}

	public void setSecondIcon(Icon icon) {
		secondIcon_ = icon;
	}

	public Icon getFirstIcon() {
		return firstIcon_;
	}

	public Icon getSecondIcon() {
		return secondIcon_;
	}

	/** Each icon is centered vertically. */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		int height = getIconHeight();
		if (firstIcon_ != null)
			firstIcon_.paintIcon(c, g, x, y + (height - firstIcon_.getIconHeight()) / 2);
		if (secondIcon_ != null) {
			int x2 = x + ((firstIcon_ == null) ? 0 : firstIcon_.getIconWidth() + GAP);
			secondIcon_.paintIcon(c, g, x2, y + (height - secondIcon_.getIconHeight()) / 2);
		}
	}

	public int getIconWidth() {
		int width = 0;
		if (firstIcon_ != null)
			width += firstIcon_.getIconWidth();
		if (secondIcon_ != null)
			width += secondIcon_.getIconWidth() + ((firstIcon_ == null) ? 0 : GAP);
		return width;
	}

	public int getIconHeight() {
		return Math.max((firstIcon_ == null) ? 0 : firstIcon_.getIconHeight(),
			(secondIcon_ == null) ? 0 : secondIcon_.getIconHeight());
	}
}
