package vrts.common.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Popup menu of the common widgets: the context menu that a view's tree node or table offers.
 * armMouse makes the menu open on a component (and the components inside it) with the platform's
 * popup trigger; disarmMouse undoes that.
 */
public class CommonPopupMenu extends JPopupMenu {

	/** The mouse listener added to each armed component. */
	private Hashtable armed = new Hashtable();

	public CommonPopupMenu() {
		super();
	}

	/**
	 * Opens this menu where the popup trigger is pressed on the component or one of its
	 * descendants.
	 */
	public void armMouse(Component component) {
		if (component == null || armed.containsKey(component))
			return;
		MouseListener listener = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				maybeShow(e);
			}

			public void mouseReleased(MouseEvent e) {
				maybeShow(e);
			}
		};
		armed.put(component, listener);
		addListener(component, listener);
	}

	/**
	 * The menu no longer opens on the component.
	 */
	public void disarmMouse(Component component) {
		MouseListener listener = (component != null) ? (MouseListener) armed.remove(component) : null;
		if (listener != null)
			removeListener(component, listener);
	}

	private static void addListener(Component c, MouseListener listener) {
		c.addMouseListener(listener);
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++)
				addListener(children[i], listener);
		}
	}

	private static void removeListener(Component c, MouseListener listener) {
		c.removeMouseListener(listener);
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++)
				removeListener(children[i], listener);
		}
	}

	/**
	 * Where to show the menu for a mouse event on the component, in the component's coordinates:
	 * at the mouse, moved up and left as far as needed to keep the menu on the screen.
	 */
	public static Point getPopupMenuLocation(JPopupMenu menu, Component component, MouseEvent event) {
		Point location = new Point(event.getX(), event.getY());
		if (!component.isShowing())
			return location;
		Dimension size = menu.getPreferredSize();
		Point onScreen = new Point(location);
		SwingUtilities.convertPointToScreen(onScreen, component);
		Rectangle screen = component.getGraphicsConfiguration().getBounds();
		if (onScreen.x + size.width > screen.x + screen.width)
			location.x -= onScreen.x + size.width - (screen.x + screen.width);
		if (onScreen.y + size.height > screen.y + screen.height)
			location.y -= onScreen.y + size.height - (screen.y + screen.height);
		return location;
	}

	private void maybeShow(MouseEvent e) {
		if (e.isPopupTrigger() && getComponentCount() > 0) {
			Point p = getPopupMenuLocation(this, e.getComponent(), e);
			show(e.getComponent(), p.x, p.y);
		}
	}
}
