/*
 * Edits which model columns a JVTable shows and in what order. The constructor first lists the
 * columns from getColumnLayout, checked and in their displayed order, then adds the remaining
 * model columns unchecked. Clicking a row flips that item's shown flag, and Move Up and Move Down
 * reorder the list. Only OK touches the table: apply passes the checked columns, in list order, to
 * setColumnLayout. Cancel or Escape therefore discard every edit.
 */
package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * Column Layout: a list of all columns, checked when shown, in their left-to-right order; Move
 * Up and Move Down change the order, a click on a column shows or hides it.
 */
class TableColumnLayoutDialog extends TableDialog {

	/** One column of the list. */
	private static class Item {
		/**
		 * Model column index. This value is what apply sends to the table, not the item's list
		 * position.
		 */
		int column;
		String name;
		/**
		 * Flipped by a mouse click and read only by the renderer and by apply.
		 */
		boolean shown;

		public String toString() {
			return name;
		}
	}

	private DefaultListModel items = new DefaultListModel();
	private JList list = new JList(items);

	TableColumnLayoutDialog(Frame owner, JVTable table) {
		super(owner, DG_Column_Layout, table);
		String[] names = columnNames();
		int[] layout = table.getColumnLayout();
		// Marks the columns already added, so the second loop adds each model column exactly once.
		// Every layout entry must be below names.length. For example, 4 columns with layout {2,0}
		// give the list 2 checked, 0 checked, 1, 3.
		boolean[] listed = new boolean[names.length];
		for (int i = 0; i < layout.length; i++) {
			addItem(layout[i], names[layout[i]], true);
			listed[layout[i]] = true;
		}
		for (int i = 0; i < names.length; i++) {
			if (!listed[i])
				addItem(i, names[i], false);
		}

		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Shows between 5 and 15 rows. For example, 3 columns give 5 rows, 9 give 9, and 20 give
		// 15.
		list.setVisibleRowCount(Math.min(15, Math.max(5, names.length)));
		list.setCellRenderer(new ListCellRenderer() {
			// A single check box is reused to paint every cell. This works because the renderer
			// only paints, and clicks are handled by the list's mouse listener.
			private JCheckBox box = new JCheckBox();

			public Component getListCellRendererComponent(JList l, Object value, int index,
					boolean isSelected, boolean hasFocus) {
				Item item = (Item)value;
				box.setText(item.name);
				box.setSelected(item.shown);
				box.setBackground(isSelected ? l.getSelectionBackground() : l.getBackground());
				box.setForeground(isSelected ? l.getSelectionForeground() : l.getForeground());
				return box;
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// locationToIndex gives -1 when there is no cell, as in an empty list, which the
				// next check skips.
				int index = list.locationToIndex(e.getPoint());
				if (index >= 0) {
					Item item = (Item)items.getElementAt(index);
					item.shown = !item.shown;
					// Flipping the flag fires no model event, so the list must be repainted by
					// hand to show the new check state.
					list.repaint();
				}
			}
		});

		JPanel moveButtons = new JPanel(new GridLayout(0, 1, 0, 5));
		javax.swing.JButton up = new javax.swing.JButton(BT_Move_Up);
		javax.swing.JButton down = new javax.swing.JButton(BT_Move_Down);
		up.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(-1);
			}
		});
		down.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(1);
			}
		});
		moveButtons.add(up);
		moveButtons.add(down);
		JPanel east = new JPanel(new BorderLayout());
		east.add(moveButtons, BorderLayout.NORTH);

		JPanel controls = new JPanel(new BorderLayout(10, 5));
		controls.add(new JLabel(LBc_Columns_shown), BorderLayout.NORTH);
		controls.add(new JScrollPane(list), BorderLayout.CENTER);
		controls.add(east, BorderLayout.EAST);

		// OK is the default button, so Enter applies the layout and closes the dialog.
		getRootPane().setDefaultButton(addButton(vrts.LocalizedConstants.BT_OK, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				apply();
				dispose();
			}
		}));
		addButton(vrts.LocalizedConstants.BT_Cancel, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		setControls(controls);
	}

	private void addItem(int column, String name, boolean shown) {
		Item item = new Item();
		item.column = column;
		item.name = name;
		item.shown = shown;
		items.addElement(item);
	}

	/**
	 * The step is -1 for up and +1 for down. Nothing happens with no selection or at either end;
	 * for example, index 0 with step -1 gives to = -1. The item is removed and reinserted, then
	 * reselected, so repeated clicks keep moving the same column.
	 */
	private void move(int step) {
		int index = list.getSelectedIndex();
		int to = index + step;
		if (index < 0 || to < 0 || to >= items.size())
			return;
		Object item = items.remove(index);
		items.add(to, item);
		list.setSelectedIndex(to);
	}

	/**
	 * For the list [2 checked, 0 checked, 1, 3 checked], the table receives {2,0,3}. If nothing is
	 * checked, an empty array is passed.
	 */
	private void apply() {
		Vector shown = new Vector();
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item)items.getElementAt(i);
			if (item.shown)
				shown.addElement(new Integer(item.column));
		}
		int[] layout = new int[shown.size()];
		for (int i = 0; i < layout.length; i++)
			layout[i] = ((Integer)shown.elementAt(i)).intValue();
		table.setColumnLayout(layout);
	}
}
