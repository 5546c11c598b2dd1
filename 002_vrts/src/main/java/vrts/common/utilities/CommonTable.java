package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import vrts.common.utilities.framework.AbstractTableTransferable;

/**
 * The table of the console's lists: rows of cell values, each row with an optional object it
 * shows (getRowObject), an image drawn in its first cell and an enabled state (disabled rows are
 * drawn greyed). A row keeps a RowHandle while rows around it are added, removed or sorted.
 * Clicking a column heading sorts the rows when the table is sortable. Listeners hear of selection
 * changes (TableSelectionListener, or a ListSelectionListener), single clicks (RowClickedListener, with the click position in
 * the cell) and double clicks or Enter (DrillDownListener). An optional title bar sits above the
 * table. Cells are not edited in place.
 */
public class CommonTable extends EditableTable
{
	private Vector selectionListeners = new Vector();
	private Vector drillDownListeners = new Vector();
	private Vector rowClickedListeners = new Vector();
	/** Renderers by column index. */
	private Hashtable columnRenderers = new Hashtable();
	/** Renderers by the class of the cell value. */
	private Hashtable classRenderers = new Hashtable();
	/** Preferred column widths by column index. */
	private Hashtable preferredWidths = new Hashtable();

	private JLabel titleBar = null;
	private boolean titleAutoHighlight = false;

	private boolean sortable = false;
	private int sortColumn = -1;
	private boolean sortAscending = true;

	private DefaultTableCellRenderer imageRenderer = new DefaultTableCellRenderer();

	/**
	 * A new empty table.
	 */
	public static CommonTable getInstance()
	{
		return new CommonTable();
	}

	protected CommonTable()
	{
		super(new String[0]);
		setEditable(false);
		jtable.setShowGrid(false);
		jtable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					fireSelectionChanged();
				}
			}
		});
		jtable.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int column = jtable.convertColumnIndexToModel(jtable.columnAtPoint(e.getPoint()));
				if (sortable && column >= 0 && e.getButton() == MouseEvent.BUTTON1) {
					sortByColumn(column, (column == sortColumn) ? !sortAscending : true, true);
				}
			}
		});
		jtable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int row = jtable.rowAtPoint(e.getPoint());
				int column = jtable.columnAtPoint(e.getPoint());
				if (row < 0 || column < 0 || e.isPopupTrigger()) {
					return;
				}
				if (e.getClickCount() == 1) {
					Rectangle cell = jtable.getCellRect(row, column, false);
					fireRowClicked(new RowClickedEvent(CommonTable.this, row, jtable.convertColumnIndexToModel(column), e.getX() - cell.x));
				}
				else if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
					fireDrillDown(new Point[] { new Point(jtable.convertColumnIndexToModel(column), row) });
				}
			}
		});
		jtable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "drillDown");
		jtable.getActionMap().put("drillDown", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int[] selected = jtable.getSelectedRows();
				if (selected.length > 0) {
					Point[] cells = new Point[selected.length];
					for (int i = 0; i < selected.length; i++) {
						cells[i] = new Point(0, selected[i]);
					}
					fireDrillDown(cells);
				}
			}
		});
		jtable.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				highlightTitle(true);
			}
			public void focusLost(FocusEvent e) {
				highlightTitle(false);
			}
		});
	}

	JTable createTable()
	{
		return new JTable(model) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}

			public TableCellRenderer getCellRenderer(int row, int column) {
				return findRenderer(row, convertColumnIndexToModel(column));
			}

			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component c = super.prepareRenderer(renderer, row, column);
				c.setEnabled(isEnabled() && isRowEnabled(row));
				return c;
			}
		};
	}

	/**
	 * The renderer of a cell: the column's, else the one for the class of its value (or a
	 * superclass or interface of it), else the plain one, which also draws the row's image in the
	 * first column.
	 */
	private TableCellRenderer findRenderer(int row, int column)
	{
		TableCellRenderer renderer = (TableCellRenderer) columnRenderers.get(new Integer(column));
		if (renderer != null) {
			return renderer;
		}
		Object value = model.getValueAt(row, column);
		for (Class c = (value != null) ? value.getClass() : null; c != null; c = c.getSuperclass()) {
			renderer = findClassRenderer(c);
			if (renderer != null) {
				return renderer;
			}
		}
		if (column == 0) {
			Row r = (Row) rows.elementAt(row);
			if (r.icon != null) {
				return new IconRenderer(r.icon);
			}
		}
		return jtable.getDefaultRenderer(Object.class);
	}

	private TableCellRenderer findClassRenderer(Class c)
	{
		TableCellRenderer renderer = (TableCellRenderer) classRenderers.get(c);
		Class[] interfaces = c.getInterfaces();
		for (int i = 0; renderer == null && i < interfaces.length; i++) {
			renderer = findClassRenderer(interfaces[i]);
		}
		return renderer;
	}

	/**
	 * The plain renderer with the row's image.
	 */
	private class IconRenderer implements TableCellRenderer
	{
		private Icon icon;

		IconRenderer(Icon icon)
		{
			this.icon = icon;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
													   boolean hasFocus, int row, int column)
		{
			imageRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			imageRenderer.setIcon(icon);
			return imageRenderer;
		}
	}

	/*  COLUMNS  */

	/**
	 * Sets the column headings; existing rows keep their values.
	 */
	public void addColumns(String[] headers)
	{
		columns.removeAllElements();
		for (int i = 0; headers != null && i < headers.length; i++) {
			columns.addElement(headers[i]);
		}
		model.fireTableStructureChanged();
		applyColumnSettings();
	}

	/**
	 * Sets the column headings and makes the table hold that many empty rows.
	 */
	public void addColumnsRows(String[] headers, int rowCount)
	{
		removeRows();
		addColumns(headers);
		addRowsLast(rowCount);
	}

	/**
	 * Renderers and widths set for columns are kept across a change of headings.
	 */
	private void applyColumnSettings()
	{
		for (int i = 0; i < jtable.getColumnCount(); i++) {
			TableColumn column = jtable.getColumnModel().getColumn(i);
			Integer width = (Integer) preferredWidths.get(new Integer(i));
			if (width != null) {
				column.setPreferredWidth(width.intValue());
			}
		}
	}

	private TableColumn getTableColumn(int column) throws InvalidRowColumnException
	{
		if (column < 0 || column >= jtable.getColumnCount()) {
			throw new InvalidRowColumnException("column " + column);
		}
		return jtable.getColumnModel().getColumn(column);
	}

	public void setColumnRenderer(int column, TableCellRenderer renderer) throws InvalidRowColumnException
	{
		if (column < 0) {
			throw new InvalidRowColumnException("column " + column);
		}
		if (renderer == null) {
			columnRenderers.remove(new Integer(column));
		}
		else {
			columnRenderers.put(new Integer(column), renderer);
		}
		jtable.repaint();
	}

	/**
	 * The renderer for cells whose value is of the class, or of a subclass or implementation.
	 */
	public void setDefaultRenderer(Class valueClass, TableCellRenderer renderer)
	{
		classRenderers.put(valueClass, renderer);
	}

	public void setColumnWidth(int column, int width) throws InvalidRowColumnException
	{
		TableColumn c = getTableColumn(column);
		c.setWidth(width);
		c.setPreferredWidth(width);
	}

	public void setColumnPreferredWidth(int column, int width) throws InvalidRowColumnException
	{
		getTableColumn(column).setPreferredWidth(width);
		preferredWidths.put(new Integer(column), new Integer(width));
	}

	public int getColumnPreferredWidth(int column) throws InvalidRowColumnException
	{
		return getTableColumn(column).getPreferredWidth();
	}

	/**
	 * Centers the cells of the column.
	 */
	public void setColumnCenterAligned(int column)
	{
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		columnRenderers.put(new Integer(column), renderer);
		jtable.repaint();
	}

	/**
	 * Aligns the heading of the column: alignment 0 left, 1 center, 2 right.
	 *
	 * @exception InvalidRowColumnException if the table has no such column
	 */
	public void setColumnHeaderAlignment(int column, int alignment) throws InvalidRowColumnException
	{
		getTableColumn(column);
		setColumnHeaderAlignment(column, alignment, 0);
	}

	/**
	 * Aligns the heading of the column: alignment 0 left, 1 center, 2 right, with margin pixels on
	 * each side of the text. A column the table does not have is left alone.
	 */
	public void setColumnHeaderAlignment(int column, int alignment, int margin)
	{
		if (column < 0 || column >= jtable.getColumnCount()) {
			Debug.println(this, 8, "setColumnHeaderAlignment(): no column " + column);
			return;
		}
		final TableCellRenderer headerRenderer = jtable.getTableHeader().getDefaultRenderer();
		final int horizontal = (alignment == 1) ? SwingConstants.CENTER
			: (alignment == 2) ? SwingConstants.RIGHT : SwingConstants.LEFT;
		final int gap = margin;
		jtable.getColumnModel().getColumn(column).setHeaderRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int col) {
				Component c = headerRenderer.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, col);
				if (c instanceof JLabel) {
					((JLabel) c).setHorizontalAlignment(horizontal);
					((JLabel) c).setBorder(new javax.swing.border.CompoundBorder(
						((JLabel) c).getBorder(), new EmptyBorder(0, gap, 0, gap)));
				}
				return c;
			}
		});
	}

	/**
	 * The columns share the table's width.
	 */
	public void setAutoResizeAllColumns()
	{
		jtable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	}

	/**
	 * Makes each column as wide as its heading and widest cell.
	 */
	public void autoAdjust()
	{
		for (int c = 0; c < jtable.getColumnCount(); c++) {
			TableColumn column = jtable.getColumnModel().getColumn(c);
			TableCellRenderer header = column.getHeaderRenderer();
			if (header == null) {
				header = jtable.getTableHeader().getDefaultRenderer();
			}
			int width = header.getTableCellRendererComponent(jtable, column.getHeaderValue(),
				false, false, -1, c).getPreferredSize().width;
			for (int r = 0; r < jtable.getRowCount(); r++) {
				Component cell = jtable.prepareRenderer(jtable.getCellRenderer(r, c), r, c);
				width = Math.max(width, cell.getPreferredSize().width);
			}
			width += jtable.getIntercellSpacing().width + 4;
			column.setPreferredWidth(width);
			column.setWidth(width);
		}
		jtable.revalidate();
	}

	/**
	 * The width of the text in the table's font.
	 */
	public int getStringWidth(String text)
	{
		return (text == null) ? 0 : jtable.getFontMetrics(jtable.getFont()).stringWidth(text);
	}

	public void setShowGrid(boolean show)
	{
		jtable.setShowGrid(show);
	}

	/**
	 * Restores the column widths saved under the label, and saves them again when the program
	 * ends.
	 */
	public void loadPersistence(String label)
	{
		loadPersistence(label, 0L);
	}

	/**
	 * Restores the column widths saved under the label for this version of the table, and saves
	 * them again when the program ends.
	 */
	public void loadPersistence(final String label, final long version)
	{
		PersistenceElement saved = PersistenceService.getPersistentData(label);
		if (saved != null && saved.peGetChild("version") != null
			&& String.valueOf(version).equals(saved.peGetChild("version").peGetValue())) {
			for (int i = 0; i < jtable.getColumnCount(); i++) {
				PersistenceElement width = saved.peGetChild("width" + i);
				if (width != null && width.peGetIntValue() > 0) {
					jtable.getColumnModel().getColumn(i).setPreferredWidth(width.peGetIntValue());
				}
			}
		}
		PersistenceService.addPersistenceListener(new PersistenceListener() {
			public void stateChanged(PersistenceEvent e) {
				if (e.getType() == PersistenceEvent.SHUTDOWN) {
					PersistenceElement element = new PersistenceElement(label);
					PersistenceElement v = new PersistenceElement("version");
					v.peSetValue(String.valueOf(version));
					element.peAddChild(v);
					for (int i = 0; i < jtable.getColumnCount(); i++) {
						PersistenceElement width = new PersistenceElement("width" + i);
						width.peSetValue(jtable.getColumnModel().getColumn(i).getWidth());
						element.peAddChild(width);
					}
					PersistenceService.setPersistentData(element);
				}
			}
		});
	}

	/*  TITLE BAR  */

	/**
	 * Adds a title bar with the text above the table.
	 */
	public void addTableTitleBar(String text)
	{
		if (titleBar == null) {
			titleBar = new JLabel();
			titleBar.setOpaque(true);
			titleBar.setBorder(new EmptyBorder(2, 4, 2, 4));
			titleBar.setForeground(CommonUIConstants.WIDGET_TITLE_FOREGROUND);
			titleBar.setBackground(CommonUIConstants.WIDGET_TITLE_BACKGROUND);
			add(titleBar, BorderLayout.NORTH);
		}
		setTableTitleText(text);
	}

	public void setTableTitleText(String text)
	{
		if (titleBar == null) {
			addTableTitleBar(text);
		}
		else {
			titleBar.setText((text == null || text.length() == 0) ? " " : text);
		}
	}

	/**
	 * Whether the title bar is highlighted while the table has the focus.
	 */
	public void setTableTitleAutoHighlight(boolean highlight)
	{
		titleAutoHighlight = highlight;
	}

	private void highlightTitle(boolean focused)
	{
		if (titleBar != null && titleAutoHighlight) {
			titleBar.setBackground(focused ? CommonUIConstants.WIDGET_TITLE_HIGHLIGHT
								   : CommonUIConstants.WIDGET_TITLE_BACKGROUND);
		}
	}

	/*  ROWS  */

	private Row getRow(int row) throws InvalidRowColumnException
	{
		if (row < 0 || row >= rows.size()) {
			throw new InvalidRowColumnException("row " + row);
		}
		return (Row) rows.elementAt(row);
	}

	private RowHandle addRow(int index, Object[] data, Object object, Image image, boolean enabled)
	{
		Object[] cells = new Object[Math.max(columns.size(), (data != null) ? data.length : 0)];
		if (data != null) {
			System.arraycopy(data, 0, cells, 0, data.length);
		}
		Row r = new Row(cells, object, image, enabled);
		insertRow(index, r);
		return new RowHandle(this, r);
	}

	public RowHandle addRowLast(Object[] data, Object object, boolean enabled)
	{
		return addRow(rows.size(), data, object, null, enabled);
	}

	public RowHandle addRowLast(Object[] data, Image image, boolean enabled)
	{
		return addRow(rows.size(), data, null, image, enabled);
	}

	public RowHandle addRowLast(Object[] data, boolean enabled)
	{
		return addRow(rows.size(), data, null, null, enabled);
	}

	/**
	 * Adds an empty row at the end.
	 */
	public RowHandle addRowLast()
	{
		return addRow(rows.size(), null, null, null, true);
	}

	/**
	 * Adds count empty rows at the end.
	 */
	public void addRowsLast(int count)
	{
		for (int i = 0; i < count; i++) {
			addRowLast();
		}
	}

	public RowHandle addRowBefore(int row, Object[] data, Image image, boolean enabled)
	{
		return addRow(row, data, null, image, enabled);
	}

	public RowHandle addRowBefore(int row, Object[] data, boolean enabled)
	{
		return addRow(row, data, null, null, enabled);
	}

	public void removeRowAt(int row) throws InvalidRowColumnException
	{
		getRow(row);
		rows.removeElementAt(row);
		model.fireTableRowsDeleted(row, row);
	}

	/**
	 * Removes every row.
	 */
	public void removeRows()
	{
		removeAllRows();
	}

	public Object getRowObject(int row) throws InvalidRowColumnException
	{
		return getRow(row).object;
	}

	/**
	 * Sets the object the row shows.
	 * @return the handle of the row
	 */
	public RowHandle setRowObject(int row, Object object) throws InvalidRowColumnException
	{
		Row r = getRow(row);
		r.object = object;
		return new RowHandle(this, r);
	}

	/**
	 * The text of the cell ("" for an empty cell).
	 */
	public String getValueAt(int row, int column) throws InvalidRowColumnException
	{
		getRow(row);
		if (column < 0 || column >= columns.size()) {
			throw new InvalidRowColumnException("column " + column);
		}
		Object value = model.getValueAt(row, column);
		return (value != null) ? value.toString() : "";
	}

	public void setValueAt(Object value, int row, int column) throws InvalidRowColumnException
	{
		getRow(row);
		model.setValueAt(value, row, column);
	}

	/**
	 * Sets the cells of the row from column on to the values.
	 */
	public void setValueAt(Object[] values, int row, int column) throws InvalidRowColumnException
	{
		getRow(row);
		for (int i = 0; i < values.length; i++) {
			model.setValueAt(values[i], row, column + i);
		}
	}

	/**
	 * Sets the image of the row; only the first column shows it.
	 */
	public void setImageAt(Image image, int row, int column) throws InvalidRowColumnException
	{
		getRow(row).icon = (image != null) ? new ImageIcon(image) : null;
		model.fireTableCellUpdated(row, column);
	}

	/**
	 * Draws the row enabled or greyed.
	 */
	public void setEnabled(boolean enabled, int row) throws InvalidRowColumnException
	{
		getRow(row).enabled = enabled;
		model.fireTableRowsUpdated(row, row);
	}

	boolean isRowEnabled(int row)
	{
		return (row >= 0 && row < rows.size()) ? ((Row) rows.elementAt(row)).enabled : true;
	}

	public void refreshCell(int row, int column)
	{
		if (row >= 0 && row < rows.size()) {
			model.fireTableCellUpdated(row, column);
		}
	}

	public void refreshColumn(int column)
	{
		jtable.repaint();
	}

	public void refresh()
	{
		jtable.revalidate();
		jtable.repaint();
	}

	/*  SELECTION  */

	public void setMultipleSelectionAllowed(boolean allowed)
	{
		jtable.setSelectionMode(allowed ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
								: ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * A ListSelectionModel selection mode.
	 */
	public void setListSelectionMode(int mode)
	{
		jtable.setSelectionMode(mode);
	}

	public void setRowSelectionAllowed(boolean allowed)
	{
		if (!allowed) {
			jtable.clearSelection();
		}
		jtable.setRowSelectionAllowed(allowed);
	}

	public boolean getRowSelectionAllowed()
	{
		return jtable.getRowSelectionAllowed();
	}

	public void setColumnSelectionAllowed(boolean allowed)
	{
		jtable.setColumnSelectionAllowed(allowed);
	}

	public int getSelectedRow()
	{
		return jtable.getSelectedRow();
	}

	public int getSelectedRowCount()
	{
		return jtable.getSelectedRowCount();
	}

	public boolean isRowSelected(int row)
	{
		return row >= 0 && jtable.isRowSelected(row);
	}

	public void setRowSelectionInterval(int from, int to)
	{
		jtable.setRowSelectionInterval(from, to);
		jtable.scrollRectToVisible(jtable.getCellRect(from, 0, true));
	}

	public void scrollRowToVisible(int row)
	{
		if (row >= 0 && row < rows.size()) {
			jtable.scrollRectToVisible(jtable.getCellRect(row, 0, true));
		}
	}

	public void clearSelection()
	{
		jtable.clearSelection();
	}

	/*  SORTING  */

	/**
	 * Whether a click on a heading sorts the rows.
	 */
	public void setSortable(boolean sortable)
	{
		this.sortable = sortable;
	}

	/**
	 * The column the rows were last sorted by, or -1.
	 */
	public int getSortColumnIndex()
	{
		return sortColumn;
	}

	/**
	 * True if the last sort was ascending.
	 */
	public boolean getSortOrder()
	{
		return sortAscending;
	}

	/**
	 * Sorts the rows by the column's values (numbers and dates by value, other values by their
	 * text), keeping the selected rows selected.
	 *
	 * @param notify	tell the selection listeners afterwards
	 */
	public void sortByColumn(final int column, boolean ascending, boolean notify)
	{
		if (column < 0 || column >= columns.size()) {
			return;
		}
		stopEditing();
		sortColumn = column;
		sortAscending = ascending;
		Vector selected = new Vector();
		int[] selectedRows = jtable.getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {
			selected.addElement(rows.elementAt(selectedRows[i]));
		}
		final Collator collator = Collator.getInstance();
		Comparator comparator = new Comparator() {
			public int compare(Object a, Object b) {
				Object va = ((Row) a).data[column];
				Object vb = ((Row) b).data[column];
				if (va == null || vb == null) {
					return (va == null) ? ((vb == null) ? 0 : -1) : 1;
				}
				if (va instanceof Comparable && va.getClass().equals(vb.getClass()) && !(va instanceof String)) {
					return ((Comparable) va).compareTo(vb);
				}
				return collator.compare(va.toString(), vb.toString());
			}
		};
		Collections.sort(rows, ascending ? comparator : Collections.reverseOrder(comparator));
		jtable.getSelectionModel().setValueIsAdjusting(true);
		model.fireTableDataChanged();
		for (Enumeration e = selected.elements(); e.hasMoreElements();) {
			int index = rows.indexOf(e.nextElement());
			jtable.addRowSelectionInterval(index, index);
		}
		jtable.getSelectionModel().setValueIsAdjusting(false);
		if (notify) {
			fireSelectionChanged();
		}
	}

	/*  LISTENERS  */

	public void addSelectionListener(TableSelectionListener listener)
	{
		if (!selectionListeners.contains(listener)) {
			selectionListeners.addElement(listener);
		}
	}

	public void removeSelectionListener(TableSelectionListener listener)
	{
		selectionListeners.removeElement(listener);
	}

	private void fireSelectionChanged()
	{
		Vector listeners = (Vector) selectionListeners.clone();
		for (int i = 0; i < listeners.size(); i++) {
			((TableSelectionListener) listeners.elementAt(i)).selectionChanged();
		}
	}

	public void addDrillDownListener(DrillDownListener listener)
	{
		if (!drillDownListeners.contains(listener)) {
			drillDownListeners.addElement(listener);
		}
	}

	public void removeDrillDownListener(DrillDownListener listener)
	{
		drillDownListeners.removeElement(listener);
	}

	public void addRowClickedListener(RowClickedListener listener)
	{
		if (!rowClickedListeners.contains(listener)) {
			rowClickedListeners.addElement(listener);
		}
	}

	public void removeRowClickedListener(RowClickedListener listener)
	{
		rowClickedListeners.removeElement(listener);
	}

	private void fireDrillDown(Point[] cells)
	{
		DrillDownEvent event = new DrillDownEvent(this, cells);
		Vector listeners = (Vector) drillDownListeners.clone();
		for (int i = 0; i < listeners.size(); i++) {
			((DrillDownListener) listeners.elementAt(i)).processDrillDownEvent(event);
		}
	}

	private void fireRowClicked(RowClickedEvent event)
	{
		Vector listeners = (Vector) rowClickedListeners.clone();
		for (int i = 0; i < listeners.size(); i++) {
			((RowClickedListener) listeners.elementAt(i)).processRowClickedEvent(event);
		}
	}

	/**
	 * The whole table as text, with the title bar's text as its title.
	 */
	public Transferable getTransferable()
	{
		return new AbstractTableTransferable() {
			public String getTitle() {
				return (titleBar != null) ? titleBar.getText() : null;
			}
			public int getColumnCount() {
				return columns.size();
			}
			public String getColumnName(int column) {
				return model.getColumnName(column);
			}
			public int getRowCount() {
				return rows.size();
			}
			public String getStringValueAt(int row, int column) {
				Object value = model.getValueAt(row, column);
				return (value != null) ? value.toString() : "";
			}
			public int[] getSelectedRows() {
				return new int[0];
			}
			public JComponent getFilterEditorComponent() {
				return null;
			}
		};
	}

	public void repaint()
	{
		super.repaint();
		if (jtable != null) {
			jtable.repaint();
		}
	}
}
