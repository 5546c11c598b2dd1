package vrts.common.utilities.framework;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.datatransfer.Transferable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DrillDownEvent;
import vrts.common.utilities.DrillDownListener;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.TableSelectionListener;

/**
 * A DataDisplayer (a panel, its own display panel) that shows its objects as the rows of a
 * CommonTable, one TableRowObject each:
 * the row label with its image in the first column, the content columns after it. A column the
 * row object has a renderer for shows the row object through that renderer. Item listeners hear
 * of selection changes (ITEM_STATE_CHANGED) and of double clicks (DOUBLE_CLICKED); a popup shows
 * on a right click.
 */
public abstract class DataDisplayerTable extends JPanel implements DataDisplayer, ItemSelectable,
		PropertyChangeListener {

	private static final long PERSISTENCE_VERSION = 1;

	private CommonTable table_;
	private String name_ = null;
	private int columnCount_;
	private Vector itemListeners_ = new Vector();
	private CommonPopupMenu popup_ = null;
	private int[] hiddenColumns_ = new int[0];

	/**
	 * A sortable table whose column widths are kept under the key.
	 */
	public DataDisplayerTable(String key, int columnCount) throws ClassCastException,
			InstantiationException, IllegalAccessException, ClassNotFoundException {
		this(key, null, columnCount);
	}

	/**
	 * A sortable table whose column widths are kept under the key, made of the CommonTable subclass
	 * of that name (a public class with a public constructor), or a CommonTable if it is null.
	 */
	public DataDisplayerTable(String key, String tableClassName, int columnCount)
			throws ClassCastException, InstantiationException, IllegalAccessException,
			ClassNotFoundException {
		CommonTable table = (tableClassName == null) ? CommonTable.getInstance()
			: (CommonTable) Class.forName(tableClassName).newInstance();
		init(table, columnCount, true);
		if (key != null)
			table_.loadPersistence(key, PERSISTENCE_VERSION);
	}

	/**
	 * A table whose column widths are not kept.
	 */
	public DataDisplayerTable(boolean sortEnabled, int columnCount) throws ClassCastException,
			InstantiationException, IllegalAccessException, ClassNotFoundException {
		init(CommonTable.getInstance(), columnCount, sortEnabled);
	}

	private void init(CommonTable table, int columnCount, boolean sortEnabled) {
		table_ = table;
		columnCount_ = columnCount;
		String[] headers = new String[columnCount];
		for (int i = 0; i < columnCount; i++)
			headers[i] = getTableColumnHeader(i);
		table_.addColumns(headers);
		table_.setSortable(sortEnabled);
		setLayout(new BorderLayout());
		add(table_, BorderLayout.CENTER);
		table_.addSelectionListener(new TableSelectionListener() {
			public void selectionChanged() {
				Object selected = getSelectedObject();
				fireItemEvent(ItemEvent.ITEM_STATE_CHANGED, selected,
					(selected != null) ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
			}
		});
		table_.addDrillDownListener(new DrillDownListener() {
			public void processDrillDownEvent(DrillDownEvent event) {
				Object selected = getSelectedObject();
				if (selected != null)
					fireItemEvent(DOUBLE_CLICKED, selected, ItemEvent.SELECTED);
			}
		});
		table_.getJTable().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
	}

	/** The heading of a column; column 0 is the row label. */
	public abstract String getTableColumnHeader(int column);

	/** Adds a row for the object. */
	public abstract void addObject(Object object);

	/** Removes the rows of the objects. */
	public abstract void removeObjects(Object[] objects);

	public CommonTable getTable() {
		return table_;
	}

	public JPanel getDisplayPanel() {
		return this;
	}

	public String getDataDisplayerName() {
		return name_;
	}

	public void setDataDisplayerName(String name) {
		name_ = name;
	}

	public void setTitle(String title) {
		table_.setTableTitleText(title);
	}

	public void setMultipleSelectionAllowed(boolean allowed) {
		table_.setMultipleSelectionAllowed(allowed);
	}

	/** Aligns every heading: 0 left, 1 center, 2 right. */
	public void setDefaultColumnHeaderAlignment(int alignment) {
		for (int i = 0; i < columnCount_; i++)
			table_.setColumnHeaderAlignment(i, alignment, 0);
	}

	/** Fits the columns to their contents. */
	public void autoAdjust() {
		table_.autoAdjust();
		showAllColumns(hiddenColumns_.length == 0);
	}

	/** The columns showAllColumns(false) hides. */
	public void setHiddenColumns(int[] columns) {
		hiddenColumns_ = (columns == null) ? new int[0] : (int[]) columns.clone();
	}

	/** Shows every column, or hides the hidden columns. */
	public void showAllColumns(boolean show) {
		JTable jtable = table_.getJTable();
		for (int i = 0; i < hiddenColumns_.length; i++) {
			if (hiddenColumns_[i] < 0 || hiddenColumns_[i] >= jtable.getColumnCount())
				continue;
			TableColumn column = jtable.getColumnModel().getColumn(hiddenColumns_[i]);
			column.setMinWidth(0);
			column.setMaxWidth(show ? Integer.MAX_VALUE : 0);
			column.setPreferredWidth(show ? 75 : 0);
			column.setWidth(show ? 75 : 0);
		}
	}

	/**
	 * Shows the objects (addObject each) in place of those shown; null shows none. The rows of
	 * the same label stay selected.
	 */
	public void setObjects(Object[] objects) {
		setObjects(objects, true);
	}

	/**
	 * Shows the objects in place of those shown; with keepSelection the rows of the same label
	 * as selected ones stay selected.
	 */
	public void setObjects(Object[] objects, boolean keepSelection) {
		Object[] selected = keepSelection ? getSelectedObjects() : null;
		table_.removeRows();
		for (int i = 0; objects != null && i < objects.length; i++)
			addObject(objects[i]);
		for (int row = 0; row < table_.getRowCount(); row++) {
			Object object = getRowObject(row);
			for (int i = 0; selected != null && i < selected.length; i++) {
				if (object instanceof TableRowObject && sameRow((TableRowObject) object, selected[i])) {
					table_.getJTable().addRowSelectionInterval(row, row);
					break;
				}
			}
		}
		table_.refresh();
	}

	/** True if the object is the row object, an equal one or one of the same (non-null) label. */
	private static boolean sameRow(TableRowObject row, Object object) {
		if (row == object || row.equals(object))
			return true;
		return object instanceof TableRowObject && row.getRowLabel() != null
			&& row.getRowLabel().equals(((TableRowObject) object).getRowLabel());
	}

	/**
	 * The column of the first content value: 1 after the row label, or 0 when the content fills
	 * every column (the row has no label column).
	 */
	private int firstContentColumn(Object[] content) {
		return (content != null && content.length >= columnCount_) ? 0 : 1;
	}

	/** Adds a row for the row object with its own content columns. */
	protected void addLastRow(TableRowObject row) {
		addLastRow(row, row.getContentColumns());
	}

	/** Adds a row: the row object's label (if it has a column) and image, then the content. */
	protected void addLastRow(TableRowObject row, Object[] content) {
		int n = (content == null) ? 0 : content.length;
		int first = firstContentColumn(content);
		Object[] data = new Object[Math.max(columnCount_, n + first)];
		if (first == 1)
			data[0] = row.getRowLabel();
		for (int i = 0; i < n; i++)
			data[i + first] = content[i];
		if (row instanceof RenderableObject) {
			for (int c = first; c < n + first; c++) {
				TableDataCellRenderer renderer = ((RenderableObject) row).getTableCellRenderer(c);
				if (renderer == null)
					continue;
				try {
					table_.setColumnRenderer(c, renderer);
				} catch (Exception e) {
					e.printStackTrace(Debug.out);
				}
			}
		}
		Image image = row.getSmallImage();
		table_.addRowLast(data, image, row.isEnabled());
		try {
			table_.setRowObject(table_.getRowCount() - 1, row);
		} catch (InvalidRowColumnException e) {
			e.printStackTrace(Debug.out);
		}
	}

	/** Removes the row of the row object, or of one with the same label. */
	protected void removeRow(TableRowObject row) {
		int index = findRow(row);
		if (index < 0)
			return;
		try {
			table_.removeRowAt(index);
		} catch (InvalidRowColumnException e) {
			e.printStackTrace(Debug.out);
		}
	}

	private int findRow(TableRowObject row) {
		for (int i = 0; i < table_.getRowCount(); i++) {
			Object object = getRowObject(i);
			if (object == row || (object != null && object.equals(row)))
				return i;
		}
		for (int i = 0; i < table_.getRowCount(); i++) {
			Object object = getRowObject(i);
			if (object instanceof TableRowObject && row.getRowLabel() != null
					&& row.getRowLabel().equals(((TableRowObject) object).getRowLabel()))
				return i;
		}
		return -1;
	}

	private Object getRowObject(int row) {
		try {
			return table_.getRowObject(row);
		} catch (InvalidRowColumnException e) {
			return null;
		}
	}

	/** A row object's data changed: its row shows it again. */
	public void propertyChange(PropertyChangeEvent event) {
		if (!(event.getSource() instanceof TableRowObject))
			return;
		TableRowObject row = (TableRowObject) event.getSource();
		int index = findRow(row);
		if (index < 0)
			return;
		Object[] content = row.getContentColumns();
		int first = firstContentColumn(content);
		try {
			if (first == 1)
				table_.setValueAt(row.getRowLabel(), index, 0);
			if (content != null)
				table_.setValueAt(content, index, first);
			table_.setImageAt(row.getSmallImage(), index, 0);
		} catch (InvalidRowColumnException e) {
			e.printStackTrace(Debug.out);
		}
	}

	/** The row object of the first selected row, or null. */
	public Object getSelectedObject() {
		int row = table_.getSelectedRow();
		return (row < 0) ? null : getRowObject(row);
	}

	/** The row objects of the selected rows (an empty array when none is). */
	public Object[] getSelectedObjects() {
		int[] rows = table_.getSelectedRows();
		Object[] objects = new Object[rows.length];
		for (int i = 0; i < rows.length; i++)
			objects[i] = getRowObject(rows[i]);
		return objects;
	}

	public boolean isObjectSelected() {
		return table_.getSelectedRowCount() > 0;
	}

	public void clearSelection() {
		table_.clearSelection();
	}

	public void addPopup(CommonPopupMenu popup) {
		popup_ = popup;
	}

	private void showPopup(MouseEvent e) {
		if (popup_ == null || !e.isPopupTrigger())
			return;
		JTable jtable = table_.getJTable();
		int row = jtable.rowAtPoint(e.getPoint());
		if (row >= 0 && !jtable.isRowSelected(row))
			jtable.setRowSelectionInterval(row, row);
		popup_.show(jtable, e.getX(), e.getY());
	}

	public void addItemListener(ItemListener listener) {
		if (!itemListeners_.contains(listener))
			itemListeners_.addElement(listener);
	}

	public void removeItemListener(ItemListener listener) {
		itemListeners_.removeElement(listener);
	}

	private void fireItemEvent(int id, Object item, int stateChange) {
		ItemEvent event = new ItemEvent(this, id, item, stateChange);
		Vector listeners = (Vector) itemListeners_.clone();
		for (int i = 0; i < listeners.size(); i++)
			((ItemListener) listeners.elementAt(i)).itemStateChanged(event);
	}

	public Transferable getTransferable() {
		return table_.getTransferable();
	}
}
