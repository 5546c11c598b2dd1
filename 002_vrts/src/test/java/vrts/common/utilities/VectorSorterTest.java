/*
 * Checks VectorSorter's insertion into an already sorted Vector: text is ordered ignoring case,
 * repeats are dropped or kept depending on the call, and Comparable values can go in descending
 * order.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * Lists built through VectorSorter (host lists, policy lists, task logs) stay sorted, and the
 * merged lists drop repeated names when asked to.
 */
public class VectorSorterTest {

	@Test
	public void textIsSortedIgnoringCase() {
		Vector v = new Vector();
		String[] names = { "delta", "Bravo", "alpha", "charlie" };
		for (int i = 0; i < names.length; i++)
			VectorSorter.addSortedElement(v, names[i], true, false);
		assertEquals(Arrays.asList(new Object[] { "alpha", "Bravo", "charlie", "delta" }), v);
	}

	@Test
	public void duplicatesAreDroppedOrKept() {
		Vector unique = new Vector();
		Vector all = new Vector();
		String[] names = { "pol2", "pol1", "pol2", "pol1" };
		for (int i = 0; i < names.length; i++) {
			// The four-argument call with false last drops a name already present, while the
			// three-argument call below keeps all four.
			VectorSorter.addSortedElement(unique, names[i], true, false);
			VectorSorter.addSortedElement(all, names[i], true);
		}
		assertEquals(Arrays.asList(new Object[] { "pol1", "pol2" }), unique);
		assertEquals(4, all.size());
	}

	@Test
	public void comparableDescending() {
		Vector v = new Vector();
		Integer[] dates = { Integer.valueOf(20), Integer.valueOf(50), Integer.valueOf(10) };
		for (int i = 0; i < dates.length; i++)
			VectorSorter.addComparableSortedElement(v, dates[i], false, true);
		assertEquals(Arrays.asList(new Object[] { Integer.valueOf(50), Integer.valueOf(20), Integer.valueOf(10) }), v);
	}
}
