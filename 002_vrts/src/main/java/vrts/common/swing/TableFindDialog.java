/*
 * Searches a JVTable for text. Find Next calls findNext and Select All Matches calls findAll, each
 * with the text and the match-case setting. The dialog stays open between searches and reports a
 * miss in its message line.
 */
package vrts.common.swing;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.Util;

/**
 * Find: selects the next row showing a text (Find Next), or all such rows.
 */
class TableFindDialog extends TableDialog {

	private JTextField text = new JTextField(25);
	private CommonCheckBox matchCase = new CommonCheckBox(LB_Match_case);
	/**
	 * Starts as a single space rather than empty, so the label has a text height when pack runs in
	 * setControls. That leaves room for a later message.
	 */
	private JLabel message = new JLabel(" ");

	TableFindDialog(Frame owner, JVTable table) {
		super(owner, DG_Find, table);
		JPanel controls = new JPanel();
		controls.setLayout(new BoxLayout(controls, BoxLayout.Y_AXIS));
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(new JLabel(LBc_Find_what));
		row.add(text);
		controls.add(row);
		row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(matchCase);
		controls.add(row);
		row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(message);
		controls.add(row);

		getRootPane().setDefaultButton(addButton(BT_Find_Next, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// findNext gives a negative value when no row matches.
				int found = TableFindDialog.this.table.findNext(text.getText(), matchCase.isSelected());
				showResult(found >= 0);
			}
		}));
		addButton(BT_Find_All, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A count of 0 means no row matched.
				int count = TableFindDialog.this.table.findAll(text.getText(), matchCase.isSelected());
				showResult(count > 0);
			}
		});
		addButton(vrts.LocalizedConstants.BT_Close, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		setControls(controls);
	}

	/**
	 * The message is cleared after a hit and also when the search text is empty, so an empty
	 * search never reports that no row contains "".
	 */
	private void showResult(boolean found) {
		message.setText(found || text.getText().length() == 0 ? " "
			: Util.format(FMT_Not_found, text.getText()));
	}
}
