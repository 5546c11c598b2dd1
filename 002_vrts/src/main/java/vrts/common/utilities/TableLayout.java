package vrts.common.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Lays components out in a grid of columns and rows whose sizes are given up front, one double
 * each: a value of 1 or more is that many pixels, 0 is nothing, a value between 0 and 1 is that
 * part of the space left after the pixel and PREFERRED sizes, PREFERRED is the largest preferred
 * size of the components in it, and FILL shares what is left equally with the other FILL ones.
 * <p>
 * A component is added with a constraint string "col,row", "col,row,h,v", "col1,row1,col2,row2"
 * or "col1,row1,col2,row2,h,v" (a leading h alone is allowed too); it covers the cells from
 * (col1,row1) to (col2,row2), an end before its start counting as the start. h is l(eft),
 * c(enter), r(ight) or f(ull), v is t(op), c(enter), b(ottom) or f(ull); full, the default,
 * stretches the component over its cells.
 */
public class TableLayout implements LayoutManager2 {

	public static final double FILL = -1.0;
	public static final double PREFERRED = -2.0;

	private static final int LEFT = 0, CENTER = 1, RIGHT = 2, FULL = 3;

	private double[] columns;
	private double[] rows;
	private Hashtable constraints = new Hashtable();

	/** Where a component goes: cells and alignment. */
	private static class Cell {
		int col1, row1, col2, row2;
		int hAlign = FULL, vAlign = FULL;
	}

	/**
	 * @param size size[0] the column sizes, size[1] the row sizes
	 */
	public TableLayout(double[][] size) {
		columns = (double[]) size[0].clone();
		rows = (double[]) size[1].clone();
	}

	public void addLayoutComponent(Component comp, Object constraint) {
		constraints.put(comp, parse((constraint == null) ? "0,0" : constraint.toString()));
	}

	public void addLayoutComponent(String name, Component comp) {
		addLayoutComponent(comp, name);
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	private static Cell parse(String s) {
		StringTokenizer st = new StringTokenizer(s, ", \t");
		int[] numbers = new int[4];
		int n = 0;
		String[] aligns = new String[2];
		int a = 0;
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			if (Character.isDigit(t.charAt(0)) && n < 4) {
				numbers[n++] = Integer.parseInt(t);
			} else if (a < 2) {
				aligns[a++] = t.toUpperCase();
			}
		}
		Cell cell = new Cell();
		cell.col1 = numbers[0];
		cell.row1 = (n > 1) ? numbers[1] : 0;
		cell.col2 = (n > 3) ? Math.max(numbers[2], cell.col1) : cell.col1;
		cell.row2 = (n > 3) ? Math.max(numbers[3], cell.row1) : cell.row1;
		if (aligns[0] != null)
			cell.hAlign = align(aligns[0], "L", "R");
		if (aligns[1] != null)
			cell.vAlign = align(aligns[1], "T", "B");
		return cell;
	}

	private static int align(String s, String start, String end) {
		if (s.startsWith(start))
			return LEFT;
		if (s.startsWith(end))
			return RIGHT;
		if (s.startsWith("C"))
			return CENTER;
		return FULL;
	}

	//---------------------------------------------------------------------
	// Sizes

	/**
	 * The sizes of the columns (horizontal) or rows for the available space, as layoutContainer
	 * gives them: pixel and PREFERRED sizes first, then the fractions of what is left, then the
	 * FILL ones share the rest.
	 */
	private int[] sizes(Container parent, boolean horizontal, int available, boolean minimum) {
		double[] spec = horizontal ? columns : rows;
		int[] wanted = wanted(parent, horizontal, minimum);
		int[] size = new int[spec.length];
		int fixed = 0;
		for (int i = 0; i < spec.length; i++) {
			if (spec[i] >= 1.0 || spec[i] == 0.0)
				size[i] = (int) spec[i];
			else if (spec[i] == PREFERRED)
				size[i] = wanted[i];
			fixed += size[i];
		}
		int left = Math.max(0, available - fixed);
		int fractions = 0;
		int fills = 0;
		for (int i = 0; i < spec.length; i++) {
			if (spec[i] > 0.0 && spec[i] < 1.0) {
				size[i] = (int) (spec[i] * left);
				fractions += size[i];
			} else if (spec[i] == FILL) {
				fills++;
			}
		}
		int rest = Math.max(0, left - fractions);
		for (int i = 0; i < spec.length && fills > 0; i++) {
			if (spec[i] == FILL) {
				size[i] = rest / fills;
				rest -= size[i];
				fills--;
			}
		}
		return size;
	}

	/** What the components that lie in one column (or row) each want of it. */
	private int[] wanted(Container parent, boolean horizontal, boolean minimum) {
		double[] spec = horizontal ? columns : rows;
		int[] wanted = new int[spec.length];
		Component[] comps = parent.getComponents();
		for (int i = 0; i < comps.length; i++) {
			Cell c = (Cell) constraints.get(comps[i]);
			if (c == null || !comps[i].isVisible())
				continue;
			int from = horizontal ? c.col1 : c.row1;
			int to = horizontal ? c.col2 : c.row2;
			if (from == to && from >= 0 && from < spec.length) {
				Dimension d = minimum ? comps[i].getMinimumSize() : comps[i].getPreferredSize();
				wanted[from] = Math.max(wanted[from], horizontal ? d.width : d.height);
			}
		}
		return wanted;
	}

	/**
	 * The width (horizontal) or height the container needs so that every component gets what it
	 * wants: the space left for the fractions and FILL sizes is made large enough for each, and
	 * then for the components that span several cells.
	 */
	private int need(Container parent, boolean horizontal, boolean minimum) {
		double[] spec = horizontal ? columns : rows;
		int[] wanted = wanted(parent, horizontal, minimum);
		int fixed = 0;
		double fractionSum = 0;
		int fills = 0;
		int widestFill = 0;
		double left = 0;
		for (int i = 0; i < spec.length; i++) {
			if (spec[i] >= 1.0 || spec[i] == 0.0) {
				fixed += (int) spec[i];
			} else if (spec[i] == PREFERRED) {
				fixed += wanted[i];
			} else if (spec[i] == FILL) {
				fills++;
				widestFill = Math.max(widestFill, wanted[i]);
			} else {
				fractionSum += spec[i];
				left = Math.max(left, wanted[i] / spec[i]);
			}
		}
		if (fills > 0 && fractionSum < 1.0)
			left = Math.max(left, fills * widestFill / (1.0 - fractionSum));
		int total = fixed + (int) Math.ceil(left);
		// components spanning cells: grow the total until each fits, where its cells can stretch
		Component[] comps = parent.getComponents();
		for (int round = 0; round < 10; round++) {
			int[] size = sizes(parent, horizontal, total, minimum);
			int deficit = 0;
			for (int i = 0; i < comps.length; i++) {
				Cell c = (Cell) constraints.get(comps[i]);
				if (c == null || !comps[i].isVisible())
					continue;
				int from = Math.max(0, horizontal ? c.col1 : c.row1);
				int to = Math.min(spec.length - 1, horizontal ? c.col2 : c.row2);
				boolean stretches = false;
				for (int k = from; k <= to; k++)
					stretches |= (spec[k] == FILL || (spec[k] > 0.0 && spec[k] < 1.0));
				if (from >= to || !stretches)
					continue;
				Dimension d = minimum ? comps[i].getMinimumSize() : comps[i].getPreferredSize();
				deficit = Math.max(deficit, (horizontal ? d.width : d.height) - sum(size, from, to));
			}
			if (deficit <= 0)
				break;
			total += deficit;
		}
		return total;
	}

	private Dimension layoutSize(Container parent, boolean minimum) {
		Insets in = parent.getInsets();
		return new Dimension(need(parent, true, minimum) + in.left + in.right,
			need(parent, false, minimum) + in.top + in.bottom);
	}

	private static int sum(int[] a, int from, int to) {
		int s = 0;
		for (int i = Math.max(0, from); i <= to && i < a.length; i++)
			s += a[i];
		return s;
	}

	public Dimension preferredLayoutSize(Container parent) {
		return layoutSize(parent, false);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return layoutSize(parent, true);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		int height = parent.getHeight() - in.top - in.bottom;
		int[] w = sizes(parent, true, width, false);
		int[] h = sizes(parent, false, height, false);
		Component[] comps = parent.getComponents();
		for (int i = 0; i < comps.length; i++) {
			Cell c = (Cell) constraints.get(comps[i]);
			if (c == null)
				continue;
			int x = in.left + sum(w, 0, c.col1 - 1);
			int y = in.top + sum(h, 0, c.row1 - 1);
			int cw = sum(w, c.col1, c.col2);
			int ch = sum(h, c.row1, c.row2);
			Dimension pref = comps[i].getPreferredSize();
			int[] hx = place(c.hAlign, x, cw, pref.width);
			int[] vy = place(c.vAlign, y, ch, pref.height);
			comps[i].setBounds(hx[0], vy[0], hx[1], vy[1]);
		}
	}

	/** Position and size of a component of preferred size pref in a space at pos of size space. */
	private static int[] place(int align, int pos, int space, int pref) {
		if (align == FULL)
			return new int[] {pos, space};
		int size = Math.min(pref, space);
		if (align == LEFT)
			return new int[] {pos, size};
		if (align == RIGHT)
			return new int[] {pos + space - size, size};
		return new int[] {pos + (space - size) / 2, size};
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
