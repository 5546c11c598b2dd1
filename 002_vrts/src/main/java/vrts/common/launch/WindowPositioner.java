package vrts.common.launch;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Places a new window of the console: a little down and to the right of the window it was opened
 * from, so the two don't cover each other exactly, and back inside the screen where that would
 * push it off.
 */
public class WindowPositioner {

	/** How far a new window is moved from the one it was opened from. */
	public static final int OFFSET = 25;

	private WindowPositioner() {
	}

	/**
	 * Where to put window, opened from a window at parentLocation. Example: a parent at (100, 80)
	 * gives (125, 105) while the window still fits on the screen.
	 */
	public static Point getWindowLocation(Point parentLocation, Window window) {
		Point p = new Point(parentLocation.x + OFFSET, parentLocation.y + OFFSET);
		Rectangle screen = getScreenBounds();
		Dimension size = window.getSize();
		// Too far right or down: start again at the screen's corner.
		if (p.x + size.width > screen.x + screen.width)
			p.x = screen.x;
		if (p.y + size.height > screen.y + screen.height)
			p.y = screen.y;
		return p;
	}

	private static Rectangle getScreenBounds() {
		if (GraphicsEnvironment.isHeadless())
			return new Rectangle(0, 0, Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}
}
