package vrts.common.swing;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import vrts.common.swing.table.VTableEnhancedModel;
import vrts.common.utilities.ResourceTranslator;

/**
 * The table of a JVMultiViewPane. It sorts (by header click or setSortKeys), filters
 * (setFilterCriteria), finds rows, hides and reorders columns, and keeps its selection on the same
 * rows while the data changes: with a VTableEnhancedModel the rows are known by their getRowKey.
 * <p>
 * Row numbers: the JTable methods (getSelectedRows...) use view rows; convertRowIndexToModel
 * turns them into rows of the data model (getDataModel). Every change the model reports is taken
 * as a change of all rows (the models here report whole ranges), after which the table sorts and
 * filters again and selects the same rows as before. While updates are paused (pauseUpdates) the
 * table shows the rows as they were, unless rows it shows were removed from the model (then it
 * refreshes at once); resumeUpdates applies the changes at once.
 * <p>
 * ListSelectionListeners and ActionListeners added here get events whose source is the table.
 * An action event is fired on a double click on a row and on Enter.
 */
public class JVTable extends JTable {

	/** Filter operators: the cell text contains, does not contain, equals, does not equal, is less than or greater than the value (as numbers when both are numbers). */
	public static final int FILTER_CONTAINS = 0;
	public static final int FILTER_NOT_CONTAINS = 1;
	public static final int FILTER_EQUALS = 2;
	public static final int FILTER_NOT_EQUALS = 3;
	public static final int FILTER_LESS = 4;
	public static final int FILTER_GREATER = 5;

	/** Action command of the events fired on a double click or Enter. */
	public static final String DRILL_DOWN_COMMAND = "drillDown";

	private static final int MIN_COLUMN_WIDTH = 75;

	private TableRowSorter rowSorter;
	private EventListenerList jvListeners = new EventListenerList();
	/** Key -> row object of the selected rows, as last selected. */
	private LinkedHashMap selectionCache = new LinkedHashMap();
	private boolean ignoreSelection = false;
	private boolean updatesPaused = false;
	private boolean changedWhilePaused = false;
	/** Every column of the model by model index (set while JTable's constructor runs, so no initializer). */
	private TableColumn[] allColumns;
	private FilterCriterion[] filterCriteria = null;
	private DefaultTableCellRenderer iconRenderer = null;

	public JVTable(TableModel model) {
		super(model);
		// JTable's constructor makes the columns before this table's fields and font are set,
		// and resets the resize mode afterwards: make them again now.
		createDefaultColumnsFromModel();
		rowSorter = new TableRowSorter(model) {
			public Comparator getComparator(int column) {
				return CELL_COMPARATOR;
			}

			protected boolean useToString(int column) {
				return false;
			}
		};
		setRowSorter(rowSorter);
		setDefaultRenderer(Date.class, new DateRenderer());
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setShowGrid(false);
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!ignoreSelection && !updatesPaused)
					updateSelectionCache();
				fireSelectionChanged(e);
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && !e.isPopupTrigger() && e.getButton() == MouseEvent.BUTTON1
					&& rowAtPoint(e.getPoint()) >= 0)
					fireActionPerformed();
			}
		});
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), DRILL_DOWN_COMMAND);
		getActionMap().put(DRILL_DOWN_COMMAND, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (getSelectedRowCount() > 0)
					fireActionPerformed();
			}
		});
		if (model instanceof VMultiViewIconModel)
			setRowHeight(Math.max(getRowHeight(), 18));
	}

	/**
	 * The model holding the data (the table's model; the rows shown are sorted and filtered from
	 * it).
	 */
	public TableModel getDataModel() {
		return getModel();
	}

	//----------------------------------------------------------------------------------------
	// Model changes

	public void tableChanged(TableModelEvent e) {
		if (selectionCache == null || rowSorter == null || e == null
			|| e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			super.tableChanged(e);
			return;
		}
		if (updatesPaused && !viewShowsRemovedRows()) {
			changedWhilePaused = true;
			return;
		}
		refreshRows();
	}

	private boolean viewShowsRemovedRows() {
		int count = getModel().getRowCount();
		for (int r = 0; r < getRowCount(); r++) {
			if (convertRowIndexToModel(r) >= count)
				return true;
		}
		return false;
	}

	/**
	 * Sorts and filters all rows again, and selects the rows selected before.
	 */
	private void refreshRows() {
		HashMap selected = new HashMap(selectionCache);
		ignoreSelection = true;
		try {
			super.tableChanged(new TableModelEvent(getModel()));
		} finally {
			ignoreSelection = false;
		}
		setSelectedRowsFromHash(selected);
	}

	/**
	 * Shows the rows as they are until resumeUpdates, or until the model removes rows that are
	 * shown.
	 */
	public void pauseUpdates() {
		updatesPaused = true;
	}

	/**
	 * Applies the changes made while paused.
	 */
	public void resumeUpdates() {
		if (updatesPaused) {
			updatesPaused = false;
			if (changedWhilePaused) {
				changedWhilePaused = false;
				refreshRows();
			}
		}
	}

	/**
	 * Keeps every column of the model, so hidden ones can be shown again, and gives each one room
	 * for its heading.
	 */
	public void createDefaultColumnsFromModel() {
		super.createDefaultColumnsFromModel();
		TableModel model = getModel();
		if (model == null)
			return;
		allColumns = new TableColumn[model.getColumnCount()];
		for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
			TableColumn column = getColumnModel().getColumn(i);
			allColumns[column.getModelIndex()] = column;
			Object header = column.getHeaderValue();
			int width = (header == null || getFont() == null) ? 0
				: getFontMetrics(getFont()).stringWidth(header.toString()) + 20;
			column.setPreferredWidth(Math.max(MIN_COLUMN_WIDTH, width));
		}
		setAutoResizeMode(allColumns.length > 6 ? AUTO_RESIZE_OFF : AUTO_RESIZE_SUBSEQUENT_COLUMNS);
	}

	//----------------------------------------------------------------------------------------
	// Selection

	private Object rowKey(int modelRow) {
		TableModel model = getModel();
		return (model instanceof VTableEnhancedModel)
			? ((VTableEnhancedModel)model).getRowKey(modelRow) : new Integer(modelRow);
	}

	private Object rowObject(int modelRow) {
		TableModel model = getModel();
		return (model instanceof VTableEnhancedModel)
			? ((VTableEnhancedModel)model).getRowObject(modelRow) : new Integer(modelRow);
	}

	private void updateSelectionCache() {
		LinkedHashMap cache = new LinkedHashMap();
		int[] rows = getSelectedDataModelRows();
		for (int i = 0; i < rows.length; i++) {
			Object key = rowKey(rows[i]);
			if (key != null)
				cache.put(key, rowObject(rows[i]));
		}
		selectionCache = cache;
	}

	/**
	 * The selected rows as rows of the data model, in view order.
	 */
	public int[] getSelectedDataModelRows() {
		int[] rows = getSelectedRows();
		int count = 0;
		int[] modelRows = new int[rows.length];
		for (int i = 0; i < rows.length; i++) {
			int row = (rows[i] < getRowCount()) ? convertRowIndexToModel(rows[i]) : -1;
			if (row >= 0 && row < getModel().getRowCount())
				modelRows[count++] = row;
		}
		int[] result = new int[count];
		System.arraycopy(modelRows, 0, result, 0, count);
		return result;
	}

	/**
	 * Selects these rows of the data model (those shown) and only them.
	 */
	public void setSelectedDataModelRows(int[] modelRows) {
		ListSelectionModel sm = getSelectionModel();
		sm.setValueIsAdjusting(true);
		try {
			clearSelection();
			for (int i = 0; modelRows != null && i < modelRows.length; i++) {
				int view = convertRowIndexToView(modelRows[i]);
				if (view >= 0)
					addRowSelectionInterval(view, view);
			}
		} finally {
			sm.setValueIsAdjusting(false);
		}
	}

	/**
	 * The row objects (VTableEnhancedModel.getRowObject) of the selected rows, in view order.
	 */
	public Object[] getSelectedRowObjects() {
		int[] rows = getSelectedDataModelRows();
		Object[] objects = new Object[rows.length];
		for (int i = 0; i < rows.length; i++)
			objects[i] = rowObject(rows[i]);
		return objects;
	}

	/**
	 * The selected rows, row key to row object, as they were selected. Give it back to
	 * setSelectedRowsFromHash to select the same rows after the data has changed.
	 */
	public HashMap getSelectedRowObjectHash() {
		return new HashMap(selectionCache);
	}

	/**
	 * Selects the rows whose keys are in the map, and only them. While updates are paused the
	 * selection is applied when they resume.
	 */
	public void setSelectedRowsFromHash(Map rowHash) {
		if (rowHash == null)
			return;
		if (updatesPaused) {
			selectionCache = new LinkedHashMap(rowHash);
			changedWhilePaused = true;
			return;
		}
		TableModel model = getModel();
		List rows = new ArrayList();
		if (!rowHash.isEmpty()) {
			for (int r = 0; r < model.getRowCount(); r++) {
				if (rowHash.containsKey(rowKey(r)))
					rows.add(new Integer(r));
			}
		}
		int[] modelRows = new int[rows.size()];
		for (int i = 0; i < modelRows.length; i++)
			modelRows[i] = ((Integer)rows.get(i)).intValue();
		setSelectedDataModelRows(modelRows);
		updateSelectionCache();
	}

	/**
	 * Rows past the shown ones are left out, so "select all" by the data model's row count also
	 * works while a filter hides rows.
	 */
	public void setRowSelectionInterval(int index0, int index1) {
		int last = getRowCount() - 1;
		if (last < 0)
			return;
		super.setRowSelectionInterval(Math.min(index0, last), Math.min(index1, last));
	}

	/**
	 * True lets several rows be selected at once.
	 */
	public void setMultipleSelectionAllowed(boolean allowed) {
		setSelectionMode(allowed ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
			: ListSelectionModel.SINGLE_SELECTION);
	}

	public void scrollCellToVisible(int row, int column) {
		Rectangle cell = getCellRect(row, column, true);
		scrollRectToVisible(cell);
	}

	//----------------------------------------------------------------------------------------
	// Listeners

	public void addListSelectionListener(ListSelectionListener l) {
		jvListeners.add(ListSelectionListener.class, l);
	}

	public void removeListSelectionListener(ListSelectionListener l) {
		jvListeners.remove(ListSelectionListener.class, l);
	}

	public void addActionListener(ActionListener l) {
		jvListeners.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		jvListeners.remove(ActionListener.class, l);
	}

	private void fireSelectionChanged(ListSelectionEvent e) {
		ListSelectionListener[] ls = (ListSelectionListener[])jvListeners.getListeners(ListSelectionListener.class);
		if (ls.length == 0)
			return;
		ListSelectionEvent ev = new ListSelectionEvent(this, e.getFirstIndex(), e.getLastIndex(), e.getValueIsAdjusting());
		for (int i = 0; i < ls.length; i++)
			ls[i].valueChanged(ev);
	}

	/**
	 * Tells the ActionListeners that the selected rows were opened (double click or Enter).
	 */
	public void fireActionPerformed() {
		ActionListener[] ls = (ActionListener[])jvListeners.getListeners(ActionListener.class);
		ActionEvent ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DRILL_DOWN_COMMAND);
		for (int i = 0; i < ls.length; i++)
			ls[i].actionPerformed(ev);
	}

	//----------------------------------------------------------------------------------------
	// Cells

	/**
	 * The text a cell of the data model shows (dates in the display format and time zone).
	 */
	public String getCellText(int modelRow, int modelColumn) {
		Object value = getModel().getValueAt(modelRow, modelColumn);
		if (value == null)
			return "";
		if (value instanceof Date)
			return ResourceTranslator.formatDateTime((Date)value);
		return value.toString();
	}

	/**
	 * In the first column of a model that gives row icons, plain cells show the row's small icon.
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer renderer = super.getCellRenderer(row, column);
		if (column == 0 && getModel() instanceof VMultiViewIconModel
			&& renderer.getClass().getName().startsWith("javax.swing.")) {
			if (iconRenderer == null)
				iconRenderer = new IconRenderer();
			renderer = iconRenderer;
		}
		return renderer;
	}

	private class IconRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Icon icon = null;
			int modelRow = (row < getRowCount()) ? convertRowIndexToModel(row) : -1;
			if (modelRow >= 0 && modelRow < getModel().getRowCount())
				icon = ((VMultiViewIconModel)getModel()).getSmallIcon(modelRow);
			setIcon(icon);
			return this;
		}

		protected void setValue(Object value) {
			setText((value instanceof Date) ? ResourceTranslator.formatDateTime((Date)value)
				: (value == null) ? "" : value.toString());
		}
	}

	private static class DateRenderer extends DefaultTableCellRenderer {
		protected void setValue(Object value) {
			setText((value instanceof Date) ? ResourceTranslator.formatDateTime((Date)value)
				: (value == null) ? "" : value.toString());
		}
	}

	/**
	 * The shown rows and columns as text: a line of column headings, then one line per row, the
	 * cells separated by tabs.
	 */
	public Transferable getTransferable() {
		StringBuffer text = new StringBuffer();
		int columns = getColumnCount();
		for (int c = 0; c < columns; c++) {
			if (c > 0)
				text.append('\t');
			text.append(getColumnName(c));
		}
		text.append('\n');
		for (int r = 0; r < getRowCount(); r++) {
			int modelRow = convertRowIndexToModel(r);
			for (int c = 0; c < columns; c++) {
				if (c > 0)
					text.append('\t');
				text.append(getCellText(modelRow, convertColumnIndexToModel(c)));
			}
			text.append('\n');
		}
		return new StringSelection(text.toString());
	}

	//----------------------------------------------------------------------------------------
	// Sorting

	/**
	 * Orders values of one class by their natural order, numbers by value, other values by their
	 * text; empty cells come first.
	 */
	private static final Comparator CELL_COMPARATOR = new Comparator() {
		private Collator collator = Collator.getInstance();

		public int compare(Object a, Object b) {
			if (a == b)
				return 0;
			if (a == null || "".equals(a))
				return (b == null || "".equals(b)) ? 0 : -1;
			if (b == null || "".equals(b))
				return 1;
			if (a instanceof Number && b instanceof Number)
				return Double.compare(((Number)a).doubleValue(), ((Number)b).doubleValue());
			if (a instanceof Comparable && a.getClass() == b.getClass()) {
				try {
					return ((Comparable)a).compareTo(b);
				} catch (ClassCastException e) {
				}
			}
			return collator.compare(a.toString(), b.toString());
		}
	};

	public boolean isSortable() {
		return getModel().getColumnCount() == 0 || rowSorter.isSortable(0);
	}

	public void setSortable(boolean sortable) {
		for (int i = 0; i < getModel().getColumnCount(); i++)
			rowSorter.setSortable(i, sortable);
		if (!sortable)
			rowSorter.setSortKeys(null);
	}

	/**
	 * Sorts by these columns of the data model, the first one first.
	 */
	public void setSortKeys(int[] modelColumns, boolean[] ascending) {
		List keys = new ArrayList();
		for (int i = 0; modelColumns != null && i < modelColumns.length; i++) {
			if (modelColumns[i] >= 0 && modelColumns[i] < getModel().getColumnCount())
				keys.add(new RowSorter.SortKey(modelColumns[i],
					ascending[i] ? SortOrder.ASCENDING : SortOrder.DESCENDING));
		}
		rowSorter.setSortKeys(keys.isEmpty() ? null : keys);
	}

	/**
	 * The columns (of the data model) sorted by, first one first; sortAscending tells the order.
	 */
	public int[] getSortColumns() {
		List keys = rowSorter.getSortKeys();
		int count = 0;
		int[] columns = new int[keys.size()];
		for (int i = 0; i < keys.size(); i++) {
			RowSorter.SortKey key = (RowSorter.SortKey)keys.get(i);
			if (key.getSortOrder() != SortOrder.UNSORTED)
				columns[count++] = key.getColumn();
		}
		int[] result = new int[count];
		System.arraycopy(columns, 0, result, 0, count);
		return result;
	}

	public boolean isSortAscending(int modelColumn) {
		List keys = rowSorter.getSortKeys();
		for (int i = 0; i < keys.size(); i++) {
			RowSorter.SortKey key = (RowSorter.SortKey)keys.get(i);
			if (key.getColumn() == modelColumn)
				return key.getSortOrder() != SortOrder.DESCENDING;
		}
		return true;
	}

	//----------------------------------------------------------------------------------------
	// Filtering

	/** One condition of the filter. */
	private class FilterCriterion {
		int column;
		int operator;
		String value;

		boolean matches(int modelRow) {
			if (column >= 0)
				return test(getCellText(modelRow, column));
			// any column
			boolean positive = (operator != FILTER_NOT_CONTAINS && operator != FILTER_NOT_EQUALS);
			for (int c = 0; c < getModel().getColumnCount(); c++) {
				boolean m = test(getCellText(modelRow, c));
				if (positive && m)
					return true;
				if (!positive && !m)
					return false;
			}
			return !positive;
		}

		boolean test(String text) {
			switch (operator) {
				case FILTER_CONTAINS:
					return text.toLowerCase().indexOf(value.toLowerCase()) >= 0;
				case FILTER_NOT_CONTAINS:
					return text.toLowerCase().indexOf(value.toLowerCase()) < 0;
				case FILTER_EQUALS:
					return compare(text, value) == 0;
				case FILTER_NOT_EQUALS:
					return compare(text, value) != 0;
				case FILTER_LESS:
					return compare(text, value) < 0;
				case FILTER_GREATER:
					return compare(text, value) > 0;
				default:
					return true;
			}
		}

		private int compare(String text, String v) {
			try {
				return Double.compare(Double.parseDouble(text.trim()), Double.parseDouble(v.trim()));
			} catch (NumberFormatException e) {
				return text.compareToIgnoreCase(v);
			}
		}
	}

	/**
	 * Shows only the rows that meet all the conditions: the text of the cell in column
	 * modelColumns[i] (-1 for any column) compared by operators[i] (FILTER_*) with values[i].
	 * Conditions with an empty value are left out; with none left, all rows are shown.
	 */
	public void setFilterCriteria(int[] modelColumns, int[] operators, String[] values) {
		List list = new ArrayList();
		for (int i = 0; modelColumns != null && i < modelColumns.length; i++) {
			if (values[i] == null || values[i].trim().length() == 0)
				continue;
			FilterCriterion fc = new FilterCriterion();
			fc.column = modelColumns[i];
			fc.operator = operators[i];
			fc.value = values[i].trim();
			list.add(fc);
		}
		filterCriteria = list.isEmpty() ? null : (FilterCriterion[])list.toArray(new FilterCriterion[list.size()]);
		if (filterCriteria == null) {
			rowSorter.setRowFilter(null);
		} else {
			rowSorter.setRowFilter(new RowFilter() {
				public boolean include(RowFilter.Entry entry) {
					int row = ((Integer)entry.getIdentifier()).intValue();
					for (int i = 0; i < filterCriteria.length; i++) {
						if (!filterCriteria[i].matches(row))
							return false;
					}
					return true;
				}
			});
		}
	}

	public void clearFilter() {
		setFilterCriteria(null, null, null);
	}

	public boolean isFiltered() {
		return filterCriteria != null;
	}

	/**
	 * The conditions of the filter, for the filter dialog: [i] = {column, operator} with the
	 * value in getFilterValue(i).
	 */
	public int[][] getFilterConditions() {
		if (filterCriteria == null)
			return new int[0][];
		int[][] conditions = new int[filterCriteria.length][];
		for (int i = 0; i < filterCriteria.length; i++)
			conditions[i] = new int[] {filterCriteria[i].column, filterCriteria[i].operator};
		return conditions;
	}

	public String getFilterValue(int index) {
		return filterCriteria[index].value;
	}

	//----------------------------------------------------------------------------------------
	// Finding

	private boolean rowContains(int viewRow, String text, boolean matchCase) {
		int modelRow = convertRowIndexToModel(viewRow);
		String t = matchCase ? text : text.toLowerCase();
		for (int c = 0; c < getColumnCount(); c++) {
			String cell = getCellText(modelRow, convertColumnIndexToModel(c));
			if ((matchCase ? cell : cell.toLowerCase()).indexOf(t) >= 0)
				return true;
		}
		return false;
	}

	/**
	 * Selects the next shown row, after the selected one and round to the top, that shows the
	 * text in one of its cells. Returns that row (a view row), or -1 if none does.
	 */
	public int findNext(String text, boolean matchCase) {
		int rows = getRowCount();
		if (text == null || text.length() == 0 || rows == 0)
			return -1;
		int start = getSelectionModel().getLeadSelectionIndex();
		if (start < 0 || start >= rows || getSelectedRowCount() == 0)
			start = -1;
		for (int i = 1; i <= rows; i++) {
			int row = (start + i) % rows;
			if (rowContains(row, text, matchCase)) {
				setRowSelectionInterval(row, row);
				scrollCellToVisible(row, 0);
				return row;
			}
		}
		return -1;
	}

	/**
	 * Selects all shown rows that show the text in one of their cells; returns how many.
	 */
	public int findAll(String text, boolean matchCase) {
		if (text == null || text.length() == 0)
			return 0;
		ListSelectionModel sm = getSelectionModel();
		int count = 0;
		sm.setValueIsAdjusting(true);
		try {
			clearSelection();
			for (int row = 0; row < getRowCount(); row++) {
				if (rowContains(row, text, matchCase)) {
					addRowSelectionInterval(row, row);
					count++;
				}
			}
		} finally {
			sm.setValueIsAdjusting(false);
		}
		if (count > 0)
			scrollCellToVisible(getSelectedRow(), 0);
		return count;
	}

	//----------------------------------------------------------------------------------------
	// Column layout

	/**
	 * The columns of the data model shown, left to right.
	 */
	public int[] getColumnLayout() {
		int[] layout = new int[getColumnModel().getColumnCount()];
		for (int i = 0; i < layout.length; i++)
			layout[i] = getColumnModel().getColumn(i).getModelIndex();
		return layout;
	}

	/**
	 * Shows these columns of the data model, left to right, and hides the others.
	 */
	public void setColumnLayout(int[] modelColumns) {
		while (getColumnModel().getColumnCount() > 0)
			getColumnModel().removeColumn(getColumnModel().getColumn(0));
		for (int i = 0; i < modelColumns.length; i++) {
			int m = modelColumns[i];
			if (allColumns != null && m >= 0 && m < allColumns.length && allColumns[m] != null)
				getColumnModel().addColumn(allColumns[m]);
		}
	}

	/** Used by the dialogs: the names of all columns of the data model. */
	String[] getModelColumnNames() {
		String[] names = new String[getModel().getColumnCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = getModel().getColumnName(i);
		return names;
	}

	/** Used by JVMultiViewPane for the row counts of its title. */
	int getAllRowCount() {
		return getModel().getRowCount();
	}
}
