/*
 * Edits a JVTable's row filter through three rows of column, operator and value. Each row starts
 * from the table's current conditions (getFilterConditions and getFilterValue). OK passes all
 * three rows to setFilterCriteria, Clear calls clearFilter, and Cancel or Escape leave the filter
 * as it was.
 */
package vrts.common.swing;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Filter: up to three conditions "column operator value"; the table shows the rows that meet all
 * of them. Clear shows all rows again.
 */
class TableFilterDialog extends TableDialog {

	private static final int CONDITIONS = 3;

	private JComboBox[] columns = new JComboBox[CONDITIONS];
	private JComboBox[] operators = new JComboBox[CONDITIONS];
	private JTextField[] values = new JTextField[CONDITIONS];

	TableFilterDialog(Frame owner, JVTable table) {
		super(owner, DG_Filter, table);
		String[] names = columnNames();
		// Model columns are shifted down one place behind "any column". The combo index is
		// therefore the model column plus 1, and "any column" maps to -1.
		String[] columnChoices = new String[names.length + 1];
		columnChoices[0] = LB_Any_column;
		System.arraycopy(names, 0, columnChoices, 1, names.length);
		String[] operatorChoices = {LB_contains, LB_does_not_contain, LB_equals, LB_not_equals,
			LB_less_than, LB_greater_than};

		JPanel controls = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 3, 3, 3);
		gc.anchor = GridBagConstraints.WEST;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 3;
		controls.add(new JLabel(LBc_Show_rows_where), gc);
		gc.gridwidth = 1;
		// Each entry is a {column, operator} pair. Rows past its length keep their defaults: any
		// column, contains, and empty text.
		int[][] current = table.getFilterConditions();
		for (int i = 0; i < CONDITIONS; i++) {
			columns[i] = new JComboBox(columnChoices);
			operators[i] = new JComboBox(operatorChoices);
			values[i] = new JTextField(15);
			if (i < current.length) {
				// Adding 1 matches the shifted choices, so a stored column of -1 selects "any
				// column".
				columns[i].setSelectedIndex(current[i][0] + 1);
				operators[i].setSelectedIndex(current[i][1]);
				values[i].setText(table.getFilterValue(i));
			}
			gc.gridy = i + 1;
			gc.gridx = 0;
			controls.add(columns[i], gc);
			gc.gridx = 1;
			controls.add(operators[i], gc);
			gc.gridx = 2;
			// Only the text field stretches across its cell. Fill is reset so the next row's combo
			// boxes keep their natural width.
			gc.fill = GridBagConstraints.HORIZONTAL;
			controls.add(values[i], gc);
			gc.fill = GridBagConstraints.NONE;
		}

		getRootPane().setDefaultButton(addButton(vrts.LocalizedConstants.BT_OK, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				apply();
				dispose();
			}
		}));
		addButton(BT_Clear, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TableFilterDialog.this.table.clearFilter();
				dispose();
			}
		});
		addButton(vrts.LocalizedConstants.BT_Cancel, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		setControls(controls);
	}

	private void apply() {
		int[] cols = new int[CONDITIONS];
		int[] ops = new int[CONDITIONS];
		String[] vals = new String[CONDITIONS];
		for (int i = 0; i < CONDITIONS; i++) {
			// All three rows are sent, including untouched ones with empty text. For example,
			// picking the first model column (combo index 1) sends column 0.
			cols[i] = columns[i].getSelectedIndex() - 1;
			ops[i] = operators[i].getSelectedIndex();
			vals[i] = values[i].getText();
		}
		table.setFilterCriteria(cols, ops, vals);
	}
}
