package vrts.common.utilities;

import java.util.Vector;

/**
 * Inserts elements into a Vector at their sorted place, so the Vector stays sorted after every
 * add and needs no separate sort. Each method takes the order (ascending or descending) and
 * whether an element equal to one already present is added again or dropped.
 */
public class VectorSorter {

	/**
	 * Adds by the element's text (toString), ignoring case; texts that differ only in case are
	 * ordered case-sensitively. A duplicate is an element that equals one present or has the same
	 * text.
	 */
	public static void addSortedElement(Vector v, Object element, boolean ascending,
			boolean allowDuplicates) {
		insert(v, element, ascending, allowDuplicates, TEXT_IGNORE_CASE);
	}

	/**
	 * Adds by the element's text, ignoring case, keeping duplicates.
	 */
	public static void addSortedElement(Vector v, Object element, boolean ascending) {
		addSortedElement(v, element, ascending, true);
	}

	/**
	 * Adds by the element's key, its toString, compared exactly (case-sensitive).
	 */
	public static void addSortedElementByKey(Vector v, Object element, boolean ascending,
			boolean allowDuplicates) {
		insert(v, element, ascending, allowDuplicates, KEY);
	}

	/**
	 * Adds by the element's own compareTo, for example newest first for entries that compare by
	 * date.
	 */
	public static void addComparableSortedElement(Vector v, Comparable element, boolean ascending,
			boolean allowDuplicates) {
		insert(v, element, ascending, allowDuplicates, COMPARABLE);
	}

	private static final int TEXT_IGNORE_CASE = 0;
	private static final int KEY = 1;
	private static final int COMPARABLE = 2;

	private static int compare(Object a, Object b, int how) {
		if (how == COMPARABLE)
			return ((Comparable) a).compareTo(b);
		String sa = String.valueOf(a);
		String sb = String.valueOf(b);
		if (how == TEXT_IGNORE_CASE) {
			int c = sa.compareToIgnoreCase(sb);
			if (c != 0)
				return c;
		}
		return sa.compareTo(sb);
	}

	/**
	 * Binary search for the place after all elements that sort before or equal to the new one, so
	 * equal elements keep the order they were added in.
	 */
	private static void insert(Vector v, Object element, boolean ascending,
			boolean allowDuplicates, int how) {
		synchronized (v) {
			int low = 0;
			int high = v.size();
			while (low < high) {
				int mid = (low + high) >>> 1;
				int c = compare(v.elementAt(mid), element, how);
				if (!ascending)
					c = -c;
				if (c <= 0)
					low = mid + 1;
				else
					high = mid;
			}
			if (!allowDuplicates) {
				for (int i = low - 1; i >= 0; i--) {
					Object o = v.elementAt(i);
					if (compare(o, element, how) != 0)
						break;
					if (how != COMPARABLE || (o == null ? element == null : o.equals(element)))
						return;
				}
			}
			v.insertElementAt(element, low);
		}
	}
}
