/*
 * Sets up to three sort keys for a JVTable, each a column with an ascending or descending
 * direction. The rows start from getSortColumns and isSortAscending, OK passes every key to
 * setSortKeys, and Cancel or Escape change nothing.
 */
package vrts.common.swing;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Sort: orders the rows by up to three columns, each ascending or descending.
 */
class TableSortDialog extends TableDialog {

	private static final int KEYS = 3;

	private JComboBox[] columns = new JComboBox[KEYS];
	private JRadioButton[] ascending = new JRadioButton[KEYS];

	TableSortDialog(Frame owner, JVTable table) {
		super(owner, DG_Sort, table);
		String[] names = columnNames();
		// "(none)" sits at index 0, so the combo index minus 1 is the model column, and "(none)"
		// maps to -1.
		String[] choices = new String[names.length + 1];
		choices[0] = LB_None;
		System.arraycopy(names, 0, choices, 1, names.length);
		// The current sort columns in key order. Only the first three fill a row.
		int[] current = table.getSortColumns();

		JPanel controls = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 3, 3, 3);
		gc.anchor = GridBagConstraints.WEST;
		for (int i = 0; i < KEYS; i++) {
			columns[i] = new JComboBox(choices);
			// Ascending starts selected. Only the ascending button is kept in a field, because the
			// ButtonGroup makes its state enough to tell the direction.
			ascending[i] = new JRadioButton(LB_Ascending, true);
			JRadioButton descending = new JRadioButton(LB_Descending);
			ButtonGroup group = new ButtonGroup();
			group.add(ascending[i]);
			group.add(descending);
			if (i < current.length) {
				columns[i].setSelectedIndex(current[i] + 1);
				// The direction is asked per column, not per key position.
				descending.setSelected(!table.isSortAscending(current[i]));
			}
			gc.gridy = i;
			gc.gridx = 0;
			controls.add(new JLabel(i == 0 ? LBc_Sort_by : LBc_Then_by), gc);
			gc.gridx = 1;
			controls.add(columns[i], gc);
			gc.gridx = 2;
			controls.add(ascending[i], gc);
			gc.gridx = 3;
			controls.add(descending, gc);
		}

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

	private void apply() {
		int[] cols = new int[KEYS];
		boolean[] asc = new boolean[KEYS];
		for (int i = 0; i < KEYS; i++) {
			// Every key is sent, including -1 for a row left at "(none)".
			cols[i] = columns[i].getSelectedIndex() - 1;
			asc[i] = ascending[i].isSelected();
		}
		table.setSortKeys(cols, asc);
	}
}
