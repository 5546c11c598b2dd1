package vrts.nbu.admin.devicemgmt;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.admin.icache.ACSOptions;

/**
 * Asks where an ACS library keeps a drive: its ACS, LSM, panel and drive numbers. The options
 * are those last accepted with OK (or set), null until then.
 */
public class ACSOptionsDialog extends BaseDialog implements LocalizedConstants {

	private CommonTextField[] fields_ = new CommonTextField[4];
	private ACSOptions options_ = null;

	public ACSOptionsDialog(Frame owner) {
		super(owner, DG_ACS_OPTIONS, true, null);
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		GUIHelper.addTo(panel, new MultilineLabel(LB_ACSOptions_text), 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 1.0, 0.0, 2, 1);
		String[] labels = {LBc_ACS, LBc_LSM, LBc_Panel, LBc_Drive};
		for (int i = 0; i < fields_.length; i++) {
			fields_[i] = new CommonTextField(6);
			fields_[i].allowNumericOnly(true);
			GUIHelper.addTo(panel, new CommonLabel(labels[i]), 0, i + 1, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 0, 4, 8), 0.0, 0.0);
			GUIHelper.addTo(panel, fields_[i], 1, i + 1, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 0), 1.0, 0.0);
		}
		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
		add(createButtonPanel(false, false), BorderLayout.SOUTH);
		addWindowListener(new DialogCloser());
		pack();
	}

	/** Forgets the options and clears the fields. */
	public void initialize() {
		options_ = null;
		for (int i = 0; i < fields_.length; i++)
			fields_[i].setText("");
	}

	public ACSOptions getACSOptions() {
		return options_;
	}

	/** Shows these options (null clears the fields) and keeps them. */
	public void setACSOptions(ACSOptions options) {
		options_ = options;
		fields_[0].setText(options == null ? "" : options.acs);
		fields_[1].setText(options == null ? "" : options.lsm);
		fields_[2].setText(options == null ? "" : options.panel);
		fields_[3].setText(options == null ? "" : options.drive);
	}

	public void setVisible(boolean visible) {
		if (visible)
			setLocationRelativeTo(getOwner());
		super.setVisible(visible);
	}

	/** Keeps the four numbers when each is a number; otherwise says so and stays open. */
	protected void okButton_clicked() {
		ACSOptions options = new ACSOptions(fields_[0].getText().trim(), fields_[1].getText().trim(),
			fields_[2].getText().trim(), fields_[3].getText().trim());
		if (!options.isValid()) {
			displayErrorMessage(ERRORMSG_INVALID_ACS_OPTIONS);
			return;
		}
		options_ = options;
		setVisible(false);
	}
}
