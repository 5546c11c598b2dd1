/*
 * A two-list picker that edits a copy of the caller's list model. The available side is filled
 * only for "VOLUME_POOLS" opened from a VaultProfileMgmt, using the pools of the robot holding the
 * vault; otherwise it starts empty. Add and Remove move items between the copies, and only OK
 * writes the copy back to the caller's model.
 */
package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.CommonBaseDialog;

/**
 * Picks items from a list of the server's: the "VOLUME_POOLS" of the vault's robot. The items
 * available are on the left, those chosen (the caller's list model) on the right; OK puts the
 * choice in the model and tells the listeners with the command "OK".
 */
public class SelectionDialog extends CommonBaseDialog implements ActionListener, LocalizedConstants {

	/**
	 * The caller's model, which is written only in okButton_clicked.
	 */
	private DefaultListModel selectedModel_;
	private DefaultListModel available_ = new DefaultListModel();
	private DefaultListModel chosen_ = new DefaultListModel();
	private JList availableList_ = new JList(available_);
	private JList chosenList_ = new JList(chosen_);
	private CommonImageButton addButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_Add);
	private CommonImageButton removeButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_Remove);

	public SelectionDialog(String title, VaultBaseMgmt vaultBaseMgmt, String type, DefaultListModel selectedModel) {
		super(vaultBaseMgmt.getFrame(), title);
		selectedModel_ = selectedModel;
		// The choice is copied into chosen_ so that moves made here do not reach the caller unless
		// OK is pressed.
		for (int i = 0; i < selectedModel.size(); i++)
			chosen_.addElement(selectedModel.getElementAt(i));
		String[] items = null;
		if (type.equals("VOLUME_POOLS") && vaultBaseMgmt instanceof VaultProfileMgmt) {
			RobotInfo robot = ((VaultProfileMgmt) vaultBaseMgmt).getVaultInfo().getParent();
			// The pools may come back null when unknown or when the load is stopped, which leaves
			// the available list empty.
			items = vaultBaseMgmt.getVaultDataManager().getVolumePools(false,
				Integer.toString(robot.getRobotNumber()));
		}
		for (int i = 0; items != null && i < items.length; i++) {
			// Pools already chosen are left out, so none shows on both sides: server pools A, B, C
			// with A chosen give available B, C.
			if (!chosen_.contains(items[i]))
				available_.addElement(items[i]);
		}

		addButton_.addActionListener(this);
		removeButton_.addActionListener(this);
		JPanel middle = new JPanel(new GridLayout(0, 1, 0, 5));
		middle.add(addButton_);
		middle.add(removeButton_);
		JPanel middleHolder = new JPanel();
		middleHolder.add(middle);

		JPanel left = new JPanel(new BorderLayout());
		left.add(new CommonLabel(LBc_AVAILABLE), BorderLayout.NORTH);
		JScrollPane leftScroll = new JScrollPane(availableList_);
		leftScroll.setPreferredSize(new Dimension(180, 180));
		left.add(leftScroll, BorderLayout.CENTER);
		JPanel right = new JPanel(new BorderLayout());
		right.add(new CommonLabel(LBc_SELECTED), BorderLayout.NORTH);
		JScrollPane rightScroll = new JScrollPane(chosenList_);
		rightScroll.setPreferredSize(new Dimension(180, 180));
		right.add(rightScroll, BorderLayout.CENTER);

		JPanel lists = new JPanel(new BorderLayout(5, 0));
		lists.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		lists.add(left, BorderLayout.WEST);
		lists.add(middleHolder, BorderLayout.CENTER);
		lists.add(right, BorderLayout.EAST);
		JPanel buttons = createButtonPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		setLayout(new BorderLayout());
		add(lists, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setDefaultButton(getButton("OK"));
		pack();
		setLocationRelativeTo(vaultBaseMgmt.getFrame());
	}

	/** Add moves the chosen available items to the right, Remove moves them back. */
	public void actionPerformed(ActionEvent e) {
		// Any event not from Add is taken as Remove, since these two buttons are the only sources.
		JList from = (e.getSource() == addButton_) ? availableList_ : chosenList_;
		DefaultListModel fromModel = (e.getSource() == addButton_) ? available_ : chosen_;
		DefaultListModel toModel = (e.getSource() == addButton_) ? chosen_ : available_;
		// The selected values are read before any removal changes the list.
		Object[] moved = from.getSelectedValues();
		for (int i = 0; i < moved.length; i++) {
			fromModel.removeElement(moved[i]);
			// Moved items are appended, so the order on each side follows the order of moves
			// rather than the server's order.
			toModel.addElement(moved[i]);
		}
	}

	protected void okButton_clicked() {
		// The model is replaced wholesale, keeping the chosen order.
		selectedModel_.removeAllElements();
		for (int i = 0; i < chosen_.size(); i++)
			selectedModel_.addElement(chosen_.getElementAt(i));
		setVisible(false);
		// Listeners run after the model is updated and before dispose, so they see the new choice.
		fireOkButtonClicked();
		dispose();
	}

	protected void helpButton_clicked() {
		Util.showHelpTopic(7, "HVIDD_PROFILE_SELECTION", true, Util.getWindow(this));
	}
}
