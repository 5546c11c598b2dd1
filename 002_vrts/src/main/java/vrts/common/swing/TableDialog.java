package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Base of the Find, Filter, Sort and Column Layout dialogs of a JVTable: a modal dialog with its
 * controls in the center and a row of buttons at the bottom; Escape closes it.
 */
abstract class TableDialog extends JDialog implements LocalizedConstants {

	protected final JVTable table;
	private JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	TableDialog(Frame owner, String title, JVTable table) {
		super(owner, title, true);
		this.table = table;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().registerKeyboardAction(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				dispose();
			}
		}, KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Puts the controls in the center and sizes and places the dialog.
	 */
	protected void setControls(JComponent controls) {
		controls.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		getContentPane().add(controls, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(getOwner());
	}

	protected JButton addButton(String text, ActionListener listener) {
		JButton button = new JButton(text);
		button.addActionListener(listener);
		buttons.add(button);
		return button;
	}

	/**
	 * The model columns for a column combo box: names of all columns of the data model.
	 */
	protected String[] columnNames() {
		return table.getModelColumnNames();
	}
}
