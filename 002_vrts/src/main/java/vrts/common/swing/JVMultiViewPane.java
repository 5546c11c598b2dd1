package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import vrts.common.utilities.CommonUIConstants;
import vrts.common.utilities.Util;

/**
 * A titled view of a table model: a title bar over a JVTable. The table can be searched, filtered,
 * sorted and its columns laid out through dialogs that the Find, Filter, Sort and Column Layout
 * menu actions open for the view the user works in (delegate*Action). A right click on the table
 * opens the popup menu given with setCustomPopupMenuComponents or setCustomPopupMenuObjects.
 * While a filter is set, the title says how many rows it shows.
 */
public class JVMultiViewPane extends JPanel implements CommonUIConstants, LocalizedConstants {

	private JVTable table;
	private JLabel titleLabel;
	private JScrollPane scroller;
	private String titleText = "";
	private JPopupMenu popupMenu = null;
	private boolean sortPaused = false;
	private boolean filterPaused = false;

	public JVMultiViewPane(TableModel model) {
		super(new BorderLayout());
		table = new JVTable(model);

		titleLabel = new JLabel(" ");
		titleLabel.setOpaque(true);
		titleLabel.setForeground(WIDGET_TITLE_FOREGROUND);
		titleLabel.setBackground(WIDGET_TITLE_BACKGROUND);
		titleLabel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(1, 5, 1, 5)));
		add(titleLabel, BorderLayout.NORTH);

		scroller = new JScrollPane(table);
		scroller.getViewport().setBackground(table.getBackground());
		add(scroller, BorderLayout.CENTER);

		table.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				titleLabel.setBackground(WIDGET_TITLE_HIGHLIGHT);
				DelegatingAction.setActivePane(JVMultiViewPane.this);
			}

			public void focusLost(FocusEvent e) {
				titleLabel.setBackground(WIDGET_TITLE_BACKGROUND);
			}
		});
		MouseAdapter popupListener = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				DelegatingAction.setActivePane(JVMultiViewPane.this);
				maybeShowPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				maybeShowPopup(e);
			}
		};
		table.addMouseListener(popupListener);
		scroller.getViewport().addMouseListener(popupListener);
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				if (table.isFiltered())
					showTitle();
			}
		});
	}

	public JVTable getTable() {
		return table;
	}

	public void setTableTitleText(String text) {
		titleText = (text == null) ? "" : text;
		showTitle();
	}

	public String getTableTitleText() {
		return titleText;
	}

	private void showTitle() {
		String text = titleText;
		if (table.isFiltered()) {
			text = Util.format(FMT_Filtered_title, new Object[] {titleText,
				new Integer(table.getRowCount()), new Integer(table.getAllRowCount())});
		}
		titleLabel.setText(text.length() == 0 ? " " : text);
	}

	/**
	 * The shown rows as text (see JVTable.getTransferable).
	 */
	public Transferable getTransferable() {
		return table.getTransferable();
	}

	//----------------------------------------------------------------------------------------
	// Popup menu

	/**
	 * The items of the table's popup menu; null entries are skipped. A component can be in one
	 * menu only, so each view needs its own.
	 */
	public void setCustomPopupMenuComponents(JComponent[] components) {
		popupMenu = null;
		if (components == null)
			return;
		popupMenu = new JPopupMenu();
		for (int i = 0; i < components.length; i++) {
			if (components[i] != null)
				popupMenu.add(components[i]);
		}
	}

	/**
	 * The items of the table's popup menu: components as they are, actions as menu items, and a
	 * separator for each null.
	 */
	public void setCustomPopupMenuObjects(Object[] objects) {
		popupMenu = null;
		if (objects == null)
			return;
		popupMenu = new JPopupMenu();
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] instanceof JComponent)
				popupMenu.add((JComponent)objects[i]);
			else if (objects[i] instanceof Action)
				popupMenu.add(new JMenuItem((Action)objects[i]));
			else if (objects[i] == null)
				popupMenu.addSeparator();
		}
	}

	/**
	 * A right click on a row that is not selected selects that row alone before the menu opens.
	 */
	private void maybeShowPopup(MouseEvent e) {
		if (!e.isPopupTrigger() || popupMenu == null)
			return;
		if (e.getComponent() == table) {
			int row = table.rowAtPoint(e.getPoint());
			if (row >= 0 && !table.isRowSelected(row))
				table.setRowSelectionInterval(row, row);
		}
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	//----------------------------------------------------------------------------------------
	// Menu actions

	public void delegateFindAction(FindDelegatingAction action) {
		if (action != null)
			action.addDelegate(this);
	}

	public void delegateFilterAction(FilterDelegatingAction action) {
		if (action != null)
			action.addDelegate(this);
	}

	public void delegateSortAction(SortDelegatingAction action) {
		if (action != null)
			action.addDelegate(this);
	}

	public void delegateColumnLayoutAction(ColumnLayoutDelegatingAction action) {
		if (action != null)
			action.addDelegate(this);
	}

	public void delegateActions(FindDelegatingAction find, ColumnLayoutDelegatingAction columnLayout,
			SortDelegatingAction sort, FilterDelegatingAction filter) {
		delegateFindAction(find);
		delegateColumnLayoutAction(columnLayout);
		delegateSortAction(sort);
		delegateFilterAction(filter);
	}

	public void showFindDialog() {
		new TableFindDialog(Util.getFrame(this), table).setVisible(true);
	}

	public void showFilterDialog() {
		TableFilterDialog dialog = new TableFilterDialog(Util.getFrame(this), table);
		dialog.setVisible(true);
		showTitle();
	}

	public void showSortDialog() {
		if (table.isSortable())
			new TableSortDialog(Util.getFrame(this), table).setVisible(true);
	}

	public void showColumnLayoutDialog() {
		new TableColumnLayoutDialog(Util.getFrame(this), table).setVisible(true);
	}

	/**
	 * Sets the filter of the table (see JVTable.setFilterCriteria) and shows the count in the
	 * title.
	 */
	public void setFilterCriteria(int[] modelColumns, int[] operators, String[] values) {
		table.setFilterCriteria(modelColumns, operators, values);
		showTitle();
	}

	//----------------------------------------------------------------------------------------
	// Sorting

	public void setSortable(boolean sortable) {
		table.setSortable(sortable);
	}

	/**
	 * Stops sorting (and filtering) the rows again on every change, until resumeSort.
	 */
	public void pauseSort() {
		sortPaused = true;
		table.pauseUpdates();
	}

	public void resumeSort() {
		sortPaused = false;
		if (!filterPaused)
			table.resumeUpdates();
	}

	public void pauseFilter() {
		filterPaused = true;
		table.pauseUpdates();
	}

	public void resumeFilter() {
		filterPaused = false;
		if (!sortPaused)
			table.resumeUpdates();
	}
}
