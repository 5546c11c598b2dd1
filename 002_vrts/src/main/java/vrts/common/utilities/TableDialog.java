package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import vrts.common.utilities.framework.BaseDialog;

/**
 * A dialog with an image, a message, a table of rows and OK and Cancel buttons; it may offer a
 * "do not show this again" check box. The rows are in dialogTable, one value per row in its first
 * column.
 */
public class TableDialog extends BaseDialog {

	/** The warning image. */
	public static final Image DEFAULT_IMAGE = iconImage();

	protected CommonTable dialogTable = CommonTable.getInstance();
	private MultilineLabel text_ = new MultilineLabel("");
	private JCheckBox dontShowBox_ = new JCheckBox(
		CommonUIFactory.getLabelText(vrts.LocalizedConstants.BT_Dont_show_again));
	private boolean autoAdjust_ = false;

	private static Image iconImage() {
		Object icon = UIManager.getIcon("OptionPane.warningIcon");
		return (icon instanceof ImageIcon) ? ((ImageIcon) icon).getImage() : null;
	}

	/**
	 * @param image the image beside the message, or null
	 * @param text the message above the table
	 * @param columnHeaders the headings of the table's columns
	 * @param listener told when OK is pressed
	 * @param dontShowOption true to offer "do not show this again"
	 */
	public TableDialog(Frame owner, String title, Image image, String text, String[] columnHeaders,
			boolean modal, ActionListener listener, boolean dontShowOption) {
		super(owner, title, modal, listener);
		dontShowBox_.setMnemonic(CommonUIFactory.getLabelMnemonic(vrts.LocalizedConstants.BT_Dont_show_again));
		dialogTable.addColumns(columnHeaders);
		dialogTable.setMultipleSelectionAllowed(true);
		dialogTable.setPreferredSize(new Dimension(400, 150));
		text_.setText(Util.nullToEmptyString(text));

		JPanel top = new JPanel(new BorderLayout(10, 0));
		if (image != null)
			top.add(new JLabel(new ImageIcon(image)), BorderLayout.WEST);
		top.add(text_, BorderLayout.CENTER);

		JPanel bottom = new JPanel(new BorderLayout());
		if (dontShowOption)
			bottom.add(dontShowBox_, BorderLayout.WEST);
		bottom.add(createButtonPanel(false, false), BorderLayout.EAST);

		JPanel content = new JPanel(new BorderLayout(0, 10));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(top, BorderLayout.NORTH);
		content.add(dialogTable, BorderLayout.CENTER);
		content.add(bottom, BorderLayout.SOUTH);
		setContentPane(content);
		pack();
	}

	public void setText(String text) {
		text_.setText(Util.nullToEmptyString(text));
		pack();
	}

	/** Aligns a column's heading: 0 left, 1 center, 2 right. */
	public void setColumnHeaderAlignment(int column, int alignment) {
		dialogTable.setColumnHeaderAlignment(column, alignment, 0);
	}

	/** Whether the columns fit their contents after each row added. */
	public void setAutoAdjust(boolean autoAdjust) {
		autoAdjust_ = autoAdjust;
	}

	/** Adds a row showing the value in the first column. */
	public void addRow(Object value) {
		dialogTable.addRowLast(new Object[] {value}, value, true);
		if (autoAdjust_)
			dialogTable.autoAdjust();
	}

	public void removeRows() {
		dialogTable.removeRows();
	}

	public void selectAllRows() {
		if (dialogTable.getRowCount() > 0)
			dialogTable.setRowSelectionInterval(0, dialogTable.getRowCount() - 1);
	}

	public int[] getSelectedRowIndices() {
		return dialogTable.getSelectedRows();
	}

	/** True if the user checked "do not show this again". */
	public boolean getDontShowMeAgain() {
		return dontShowBox_.isSelected();
	}

	protected void okButton_clicked() {
		setVisible(false);
		super.okButton_clicked();
	}
}
