package vrts.nbu.admin.bpvault;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.CommonBaseDialog;

/**
 * Changes the titles of a profile's reports: one field per report, in the order given; the field
 * of a report its check box does not offer (disabled) cannot be changed. OK tells the listeners
 * with the command "OK"; getReportTitles() then gives the titles.
 */
public class ModifyReportsDialog extends CommonBaseDialog implements LocalizedConstants {

	private CommonTextField[] fields_;

	public ModifyReportsDialog(String title, VaultBaseMgmt vaultBaseMgmt, String[] titles, JCheckBox[] checkBoxes) {
		super(vaultBaseMgmt.getFrame(), title);
		JPanel panel = new JPanel(new StackLayout(1));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new CommonLabel(LB_CUSTOMIZE_MSG), "Top Left");
		fields_ = new CommonTextField[titles.length];
		for (int i = 0; i < titles.length; i++) {
			fields_[i] = new CommonTextField(40);
			fields_[i].setText(titles[i]);
			if (checkBoxes != null && i < checkBoxes.length && !checkBoxes[i].isEnabled())
				fields_[i].setEnabled(false);
			panel.add(fields_[i], "Top Wide");
		}
		JPanel buttons = createButtonPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setDefaultButton(getButton("OK"));
		pack();
		setLocationRelativeTo(vaultBaseMgmt.getFrame());
	}

	/** The titles as typed, in the order given; OK accepts no blank one. */
	public String[] getReportTitles() {
		String[] titles = new String[fields_.length];
		for (int i = 0; i < fields_.length; i++)
			titles[i] = fields_[i].getText().trim();
		return titles;
	}

	protected void okButton_clicked() {
		for (int i = 0; i < fields_.length; i++) {
			if (fields_[i].getText().trim().length() == 0) {
				displayErrorMessage(STc_EMPTY_FIELD_MSG);
				return;
			}
		}
		setVisible(false);
		fireOkButtonClicked();
		dispose();
	}

	protected void helpButton_clicked() {
		Util.showHelpTopic(7, "HVIDD_PROFILE_REPORTS", true, Util.getWindow(this));
	}
}
