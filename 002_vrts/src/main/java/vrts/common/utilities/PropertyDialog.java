package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A modal dialog that shows an object's properties on a first tab (a PropertySheet) and any
 * further pages on tabs added with addTab. OK closes it keeping the changes made on the first tab
 * (saveChanges tells whether there were any, getChangedValues what they were); Cancel drops them.
 */
public class PropertyDialog extends CommonDialog {

	private CommonTabbedPane tabs_ = new CommonTabbedPane();
	private PropertySheet sheet_ = new PropertySheet();
	private boolean saveChanges_ = false;

	public PropertyDialog(Frame owner) {
		super(owner, true);
		CommonImageButton ok = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
		CommonImageButton cancel = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveChanges_ = !sheet_.getChangedValues().isEmpty();
				setVisible(false);
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveChanges_ = false;
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		buttons.add(ok);
		buttons.add(cancel);
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
		content.add(tabs_, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(content);
		setDefaultButton(ok);
	}

	/**
	 * Shows the object on the first tab; its tab name is also the dialog's title.
	 */
	public void showObject(PropertySheetObject object) {
		saveChanges_ = false;
		sheet_.showObject(object);
		String name = (object == null) ? "" : object.getPropertySheetTabName();
		setTitle(name);
		if (tabs_.getTabCount() == 0)
			tabs_.addTab(name, sheet_);
		else
			tabs_.setTitleAt(0, name);
	}

	public void addTab(String title, java.awt.Component page) {
		tabs_.addTab(title, page);
	}

	public void setVisible(boolean visible) {
		if (visible)
			pack();
		super.setVisible(visible);
	}

	/** True if OK was clicked with changes made. */
	public boolean saveChanges() {
		return saveChanges_;
	}

	/** The changes made on the first tab. */
	public PropertyChangeHistory getChangedValues() {
		return sheet_.getChangedValues();
	}
}
