/*
 * Lists a test's properties in a two-column table that cannot be edited. Each call to setProp
 * replaces the rows, and OK only hides the dialog.
 */
package vrts.nbu.admin.devicemgmt.devqual;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import vrts.common.utilities.framework.BaseDialog;

/**
 * Shows the properties of a drive qualification test (DevQualAgent.getTestProp), one name and
 * value per row.
 */
public class TestPropDialog extends BaseDialog implements LocalizedConstants {

	private DevQualAgent devQualAgent_;
	private DefaultTableModel model_;

	public TestPropDialog(Frame owner, DevQualAgent devQualAgent) {
		super(owner, DG_Test_Properties, true, null);
		devQualAgent_ = devQualAgent;
		// The model starts with zero rows, and the override makes every cell non-editable.
		model_ = new DefaultTableModel(new String[] { CH_Property, CH_Value }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		JTable table = new JTable(model_);
		// Fixes the visible table area at 420 by 200 pixels before pack, so the dialog size does
		// not depend on how many rows there are.
		table.setPreferredScrollableViewportSize(new Dimension(420, 200));
		JPanel buttons = new JPanel(new BorderLayout());
		buttons.add(okButton_, BorderLayout.EAST);
		JPanel content = new JPanel(new BorderLayout(0, 10));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(new JScrollPane(table), BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(content);
		setDefaultButton(okButton_);
		pack();
		setLocationRelativeTo(owner);
	}

	/** Shows the rows {name, value}; null shows none. */
	public void setProp(String[][] properties) {
		// Clearing first makes each call a replacement, not an append. DefaultTableModel sizes
		// each added row to the two columns, so extra elements are dropped and missing ones show
		// as empty cells.
		model_.setRowCount(0);
		for (int i = 0; properties != null && i < properties.length; i++)
			model_.addRow(properties[i]);
	}

	protected void okButton_clicked() {
		setVisible(false);
	}
}
