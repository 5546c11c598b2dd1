package vrts.reporter.body.table;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import vrts.reporter.body.DataSet;

/**
 * The table view of a data set: one table column per Y series, headed by the "Heading" of its
 * column properties. A change of the data set reaches the table on the event thread.
 */
public class TabularModel extends AbstractTableModel implements ChangeListener {

	private DataSet dataSet;
	private TableProperties tableProperties;
	private int sortColumn = -1;
	private boolean ascending = true;

	public TabularModel(DataSet dataSet, TableProperties tableProperties) {
		this.dataSet = dataSet;
		this.tableProperties = tableProperties;
		dataSet.addChangeListener(this);
	}

	public int getRowCount() {
		return dataSet.getRowCount();
	}

	public int getColumnCount() {
		return dataSet.getColumnCount();
	}

	public Object getValueAt(int row, int column) {
		return dataSet.getValueAt(row, column);
	}

	public String getColumnName(int column) {
		Object heading = tableProperties.getColumnProperties(column).getProperty("Heading");
		return (heading == null) ? "" : heading.toString();
	}

	/**
	 * Sorts the rows by a shown column.
	 */
	public void sortByColumn(int column, boolean ascending) {
		sortColumn = column;
		this.ascending = ascending;
		dataSet.sort(column, ascending);
	}

	/**
	 * The column of the last sort, or -1.
	 */
	public int getSortColumn() {
		return sortColumn;
	}

	public boolean isAscending() {
		return ascending;
	}

	public void stateChanged(ChangeEvent e) {
		if (SwingUtilities.isEventDispatchThread()) {
			fireTableStructureChanged();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fireTableStructureChanged();
				}
			});
		}
	}
}
