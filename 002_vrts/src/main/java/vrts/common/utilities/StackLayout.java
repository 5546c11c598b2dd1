package vrts.common.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Lays the components of a container out in one stack, top to bottom (VERTICAL) or left to right
 * (HORIZONTAL), each at its preferred length along the stack, with a gap between them. A
 * component added with a constraint string is placed by its words (any order, any case):
 * <ul>
 * <li>Left, Center, Right: horizontal position in its space; Top, Center, Bottom: vertical;
 * <li>Wide: as wide as its space; Tall: as tall as its space;
 * <li>Fill or Fill*N: shares the space left over along the stack, N parts of it (1 by default),
 * and fills its share; in a horizontal stack Wide does the same, in a vertical stack Tall;
 * <li>Flush: no gap before it.
 * </ul>
 * Without words a component is centered across the stack. Other words are ignored.
 */
public class StackLayout implements LayoutManager2 {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private static final int DEFAULT_GAP = 2;

	private int orientation;
	private int gap;
	private Hashtable constraints = new Hashtable();

	public StackLayout(int orientation) {
		this(orientation, DEFAULT_GAP);
	}

	public StackLayout(int orientation, int gap) {
		this.orientation = orientation;
		this.gap = gap;
	}

	/** How one component is placed. */
	private static class Placement {
		int hAlign = 0;		// -1 left, 0 center, 1 right
		int vAlign = 0;		// -1 top, 0 center, 1 bottom
		boolean wide = false;
		boolean tall = false;
		int fill = 0;		// share of the leftover space along the stack
		boolean flush = false;
	}

	public void addLayoutComponent(Component comp, Object constraint) {
		if (constraint instanceof String)
			addLayoutComponent((String)constraint, comp);
	}

	public void addLayoutComponent(String words, Component comp) {
		Placement p = new Placement();
		StringTokenizer st = new StringTokenizer(words == null ? "" : words);
		while (st.hasMoreTokens()) {
			String w = st.nextToken().toLowerCase();
			if (w.equals("left"))
				p.hAlign = -1;
			else if (w.equals("right"))
				p.hAlign = 1;
			else if (w.equals("top"))
				p.vAlign = -1;
			else if (w.equals("bottom"))
				p.vAlign = 1;
			else if (w.equals("wide"))
				p.wide = true;
			else if (w.equals("tall"))
				p.tall = true;
			else if (w.equals("flush"))
				p.flush = true;
			else if (w.startsWith("fill")) {
				p.fill = 1;
				int star = w.indexOf('*');
				if (star > 0) {
					try {
						p.fill = Math.max(1, Integer.parseInt(w.substring(star + 1)));
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		if (orientation == HORIZONTAL && p.wide && p.fill == 0)
			p.fill = 1;
		if (orientation == VERTICAL && p.tall && p.fill == 0)
			p.fill = 1;
		constraints.put(comp, p);
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	private Placement placement(Component comp) {
		Placement p = (Placement)constraints.get(comp);
		return (p == null) ? new Placement() : p;
	}

	public Dimension preferredLayoutSize(Container parent) {
		return layoutSize(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return layoutSize(parent, false);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	private Dimension layoutSize(Container parent, boolean preferred) {
		synchronized (parent.getTreeLock()) {
			int along = 0;
			int across = 0;
			boolean first = true;
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				if (!first && !placement(c).flush)
					along += gap;
				first = false;
				along += (orientation == VERTICAL) ? d.height : d.width;
				across = Math.max(across, (orientation == VERTICAL) ? d.width : d.height);
			}
			Insets in = parent.getInsets();
			return (orientation == VERTICAL)
				? new Dimension(across + in.left + in.right, along + in.top + in.bottom)
				: new Dimension(along + in.left + in.right, across + in.top + in.bottom);
		}
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			int width = parent.getWidth() - in.left - in.right;
			int height = parent.getHeight() - in.top - in.bottom;
			int space = (orientation == VERTICAL) ? height : width;

			// the space left over after the preferred lengths and gaps goes to the Fill components
			int used = 0;
			int shares = 0;
			boolean first = true;
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (!c.isVisible())
					continue;
				Placement p = placement(c);
				if (!first && !p.flush)
					used += gap;
				first = false;
				Dimension d = c.getPreferredSize();
				used += (orientation == VERTICAL) ? d.height : d.width;
				shares += p.fill;
			}
			int extra = Math.max(0, space - used);

			int pos = (orientation == VERTICAL) ? in.top : in.left;
			first = true;
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (!c.isVisible())
					continue;
				Placement p = placement(c);
				if (!first && !p.flush)
					pos += gap;
				first = false;
				Dimension d = c.getPreferredSize();
				int length = (orientation == VERTICAL) ? d.height : d.width;
				if (p.fill > 0 && shares > 0)
					length += extra * p.fill / shares;
				if (orientation == VERTICAL) {
					int w = (p.wide || p.fill > 0) ? width : Math.min(d.width, width);
					int x = in.left + align(p.hAlign, width - w);
					c.setBounds(x, pos, w, length);
				} else {
					int h = (p.tall || p.fill > 0) ? height : Math.min(d.height, height);
					int y = in.top + align(p.vAlign, height - h);
					c.setBounds(pos, y, length, h);
				}
				pos += length;
			}
		}
	}

	private static int align(int alignment, int free) {
		if (free <= 0)
			return 0;
		return (alignment < 0) ? 0 : (alignment > 0) ? free : free / 2;
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}
}
