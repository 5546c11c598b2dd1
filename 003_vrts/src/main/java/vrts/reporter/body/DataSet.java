package vrts.reporter.body;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.reporter.cell.AbstractCell;

/**
 * The data of a report body, kept by column. A column added with addColumn when there is none
 * yet is the X series (the row key); every later column, and every cell of a row added with
 * addRow, belongs to the Y series that the table shows. Columns are copied when added, so
 * sorting never reorders the caller's vectors. Listeners hear of a change when a batch update
 * ends, or at once outside a batch.
 */
public class DataSet {

	private Vector xSeries = null;
	private Vector ySeries = new Vector();
	private boolean batchUpdate = false;
	private Vector listeners = new Vector();

	public synchronized void addColumn(Vector column) {
		if (xSeries == null)
			xSeries = new Vector(column);
		else
			ySeries.addElement(new Vector(column));
		changed();
	}

	public synchronized void addRow(Vector row) {
		int rows = getRowCount();
		for (int i = 0; i < row.size(); i++) {
			if (ySeries.size() <= i) {
				Vector column = new Vector();
				column.setSize(rows);
				ySeries.addElement(column);
			}
			Vector column = (Vector) ySeries.elementAt(i);
			column.setSize(rows);
			column.addElement(row.elementAt(i));
		}
		changed();
	}

	public synchronized void clear() {
		xSeries = null;
		ySeries.removeAllElements();
		changed();
	}

	public synchronized void setBatchUpdate(boolean batch) {
		batchUpdate = batch;
		changed();
	}

	/**
	 * The X series, or null when no column has been added since the last clear.
	 */
	public synchronized Vector getXSeries() {
		return xSeries;
	}

	public synchronized int getColumnCount() {
		return ySeries.size();
	}

	public synchronized int getRowCount() {
		int rows = (xSeries == null) ? 0 : xSeries.size();
		for (int i = 0; i < ySeries.size(); i++)
			rows = Math.max(rows, ((Vector) ySeries.elementAt(i)).size());
		return rows;
	}

	/**
	 * The cell at a row of a Y column, or null past its end.
	 */
	public synchronized Object getValueAt(int row, int column) {
		if (column < 0 || column >= ySeries.size())
			return null;
		Vector col = (Vector) ySeries.elementAt(column);
		return (row >= 0 && row < col.size()) ? col.elementAt(row) : null;
	}

	/**
	 * Reorders the rows, all series together, by the cells of a Y column: by their collation
	 * groups first (see AbstractCell.setCollationValue), then by the cells. Equal cells keep
	 * their order.
	 */
	public synchronized void sort(int column, final boolean ascending) {
		if (column < 0 || column >= ySeries.size())
			return;
		final Vector key = (Vector) ySeries.elementAt(column);
		int rows = getRowCount();
		Integer[] order = new Integer[rows];
		for (int i = 0; i < rows; i++)
			order[i] = new Integer(i);
		Arrays.sort(order, new Comparator() {
			public int compare(Object a, Object b) {
				Object ca = cell(key, ((Integer) a).intValue());
				Object cb = cell(key, ((Integer) b).intValue());
				int ga = (ca instanceof AbstractCell) ? ((AbstractCell) ca).getCollationValue() : 0;
				int gb = (cb instanceof AbstractCell) ? ((AbstractCell) cb).getCollationValue() : 0;
				if (ga != gb)
					return (ga < gb) ? -1 : 1;
				int c = compareCells(ca, cb);
				return ascending ? c : -c;
			}
		});
		if (xSeries != null)
			xSeries = reorder(xSeries, order);
		for (int i = 0; i < ySeries.size(); i++)
			ySeries.setElementAt(reorder((Vector) ySeries.elementAt(i), order), i);
		changed();
	}

	public void addChangeListener(ChangeListener l) {
		listeners.addElement(l);
	}

	private static Object cell(Vector column, int row) {
		return (row < column.size()) ? column.elementAt(row) : null;
	}

	/**
	 * Cells compare as they define it; cells that cannot be compared with each other (a number
	 * and a blank text, say) compare by the text they show. Empty cells come first.
	 */
	static int compareCells(Object a, Object b) {
		if (a == null || b == null)
			return (a == null) ? ((b == null) ? 0 : -1) : 1;
		if (a instanceof Comparable) {
			try {
				return ((Comparable) a).compareTo(b);
			}
			catch (ClassCastException e) {
				// fall through to the shown text
			}
		}
		String ta = (a instanceof AbstractCell) ? ((AbstractCell) a).getDisplayText() : a.toString();
		String tb = (b instanceof AbstractCell) ? ((AbstractCell) b).getDisplayText() : b.toString();
		return ta.compareToIgnoreCase(tb);
	}

	private static Vector reorder(Vector column, Integer[] order) {
		Vector sorted = new Vector(order.length);
		for (int i = 0; i < order.length; i++)
			sorted.addElement(cell(column, order[i].intValue()));
		return sorted;
	}

	private void changed() {
		if (batchUpdate)
			return;
		ChangeEvent e = new ChangeEvent(this);
		for (int i = 0; i < listeners.size(); i++)
			((ChangeListener) listeners.elementAt(i)).stateChanged(e);
	}
}
