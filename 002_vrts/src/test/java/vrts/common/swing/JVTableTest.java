/*
 * Tests JVTable's sorting, filtering, finding, column layout, paused updates, selection tracking,
 * and its sort and column dialogs, each on a small two-column Model built from name and size
 * pairs. shown reads the visible order by mapping each view row to its model row and taking that
 * row's cell text, so the assertions compare what the user sees rather than the model order. The
 * last test checks HourFormat's conversion between seconds and hh:mm:ss text.
 */
package vrts.common.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.junit.Test;

import vrts.common.swing.table.VTableEnhancedModel;
import vrts.common.utilities.HourFormat;

/**
 * The rules the table views rest on: the selection stays on the same rows (by row key) while the
 * data changes, numbers sort as numbers, the filter and find work on the shown text, hidden
 * columns come back, and paused updates wait for resume.
 */
public class JVTableTest {

	/** Rows of {name, size}; the row key is the name. */
	static class Model extends AbstractTableModel implements VTableEnhancedModel {
		List<Object[]> rows = new ArrayList<Object[]>();

		/**
		 * Cells come in pairs, name then size; an odd count fails on the missing size.
		 */
		Model(Object... cells) {
			for (int i = 0; i < cells.length; i += 2)
				rows.add(new Object[] {cells[i], cells[i + 1]});
		}

		public int getRowCount() {
			return rows.size();
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int c) {
			return c == 0 ? "Name" : "Size";
		}

		public Class getColumnClass(int c) {
			return c == 0 ? String.class : Integer.class;
		}

		public Object getValueAt(int r, int c) {
			return rows.get(r)[c];
		}

		public Object getRowKey(int r) {
			return rows.get(r)[0];
		}

		public Object getRowObject(int r) {
			return rows.get(r);
		}
	}

	private static String[] shown(JVTable t, int modelColumn) {
		String[] s = new String[t.getRowCount()];
		for (int r = 0; r < s.length; r++)
			s[r] = t.getCellText(t.convertRowIndexToModel(r), modelColumn);
		return s;
	}

	@Test
	public void selectionFollowsTheRowsWhenTheDataChanges() {
		Model m = new Model("a", 1, "b", 2, "c", 3);
		JVTable t = new JVTable(m);
		// Selects model row 1, "b".
		t.setSelectedDataModelRows(new int[] {1});
		m.rows.add(0, new Object[] {"z", 9});
		m.fireTableRowsInserted(0, 0);
		// Inserting "z" at 0 moves "b" to model row 2, and the selection follows it because rows
		// are matched by getRowKey, the name.
		assertArrayEquals(new int[] {2}, t.getSelectedDataModelRows());
		assertEquals("b", ((Object[])t.getSelectedRowObjects()[0])[0]);
	}

	@Test
	public void sortsFiltersAndFinds() {
		JVTable t = new JVTable(new Model("a", 10, "b", 9, "c", 100));
		t.setSortKeys(new int[] {1}, new boolean[] {true});
		// Sizes sort as numbers, 9 < 10 < 100, giving b, a, c; sorted as text, "10" < "100" < "9"
		// would give a, c, b.
		assertArrayEquals(new String[] {"b", "a", "c"}, shown(t, 0));
		// Keeps rows whose size is above 9, that is 10 and 100, so b drops out.
		t.setFilterCriteria(new int[] {1}, new int[] {JVTable.FILTER_GREATER}, new String[] {"9"});
		assertArrayEquals(new String[] {"a", "c"}, shown(t, 0));
		t.clearFilter();
		assertEquals(2, t.findNext("c", false));
		// Counts matching cells in the shown text: "10" and "100" contain "0" and nothing else
		// does, giving 2.
		assertEquals(2, t.findAll("0", false));
	}

	@Test
	public void hiddenColumnsComeBackAndPausedChangesWait() {
		Model m = new Model("a", 1);
		JVTable t = new JVTable(m);
		// Showing only model column 1 hides Name and leaves one column.
		t.setColumnLayout(new int[] {1});
		assertEquals(1, t.getColumnCount());
		// Name comes back, now after Size, and getColumnLayout reports that order.
		t.setColumnLayout(new int[] {1, 0});
		assertArrayEquals(new int[] {1, 0}, t.getColumnLayout());

		t.setSortKeys(new int[] {0}, new boolean[] {false});
		t.pauseUpdates();
		m.rows.add(new Object[] {"b", 2});
		m.fireTableRowsInserted(1, 1);
		// The new row is held back while paused, so the table still shows one row until
		// resumeUpdates.
		assertEquals(1, t.getRowCount());
		t.resumeUpdates();
		assertEquals(2, t.getRowCount());
	}

	/** The button of the dialog with this text. */
	private static javax.swing.AbstractButton button(java.awt.Container c, String text) {
		// Depth-first search through nested containers; the first button whose text equals the
		// given text wins, and null means none was found.
		for (java.awt.Component x : c.getComponents()) {
			if (x instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton)x).getText()))
				return (javax.swing.AbstractButton)x;
			if (x instanceof java.awt.Container) {
				javax.swing.AbstractButton b = button((java.awt.Container)x, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	private static javax.swing.JComboBox firstCombo(java.awt.Container c) {
		for (java.awt.Component x : c.getComponents()) {
			if (x instanceof javax.swing.JComboBox)
				return (javax.swing.JComboBox)x;
			if (x instanceof java.awt.Container) {
				javax.swing.JComboBox b = firstCombo((java.awt.Container)x);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	@Test
	public void sortAndColumnDialogsApplyToTheTable() {
		JVTable t = new JVTable(new Model("b", 1, "a", 2));
		TableSortDialog sort = new TableSortDialog(null, t);
		// Choosing index 1 in the dialog's first combo and pressing OK re-sorts the table from b,
		// a to a, b.
		firstCombo(sort.getContentPane()).setSelectedIndex(1);
		button(sort.getContentPane(), vrts.LocalizedConstants.BT_OK).doClick();
		assertArrayEquals(new String[] {"a", "b"}, shown(t, 0));

		TableColumnLayoutDialog layout = new TableColumnLayoutDialog(null, t);
		button(layout.getContentPane(), vrts.LocalizedConstants.BT_OK).doClick();
		// OK on an unchanged layout dialog keeps both columns in model order.
		assertArrayEquals(new int[] {0, 1}, t.getColumnLayout());
		// These two dialogs are only built and disposed, which checks that they can be created for
		// this table.
		new TableFilterDialog(null, t).dispose();
		new TableFindDialog(null, t).dispose();
	}

	@Test
	public void elapsedTimesShowAsHoursMinutesSeconds() throws Exception {
		assertEquals("00:01:30", HourFormat.getHourInstance().format(90));
		// 100000 s is 27 h (97200 s), 46 min (2760 s) and 40 s; hours are not wrapped at 24.
		assertEquals("27:46:40", HourFormat.getHourInstance().format(100000));
		// 1 h 30 min 30 s parses back to 3600 + 1800 + 30 = 5430 seconds, as a Long.
		assertEquals(Long.valueOf(5430), HourFormat.getHourInstance().parse("1:30:30"));
	}
}
