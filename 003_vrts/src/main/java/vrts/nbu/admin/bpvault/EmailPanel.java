package vrts.nbu.admin.bpvault;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.StackLayout;

/**
 * The e-mail tab of the Vault Management properties: the addresses told when a session ends and
 * those the reports go to by default.
 */
class EmailPanel extends JPanel implements LocalizedConstants {

	private CommonTextField notificationEmail_;
	private CommonTextField reportEmail_;

	EmailPanel() {
		notificationEmail_ = new CommonTextField(40);
		notificationEmail_.setMargin(new Insets(2, 3, 2, 3));
		reportEmail_ = new CommonTextField(40);
		reportEmail_.setMargin(new Insets(2, 3, 2, 3));
		setLayout(new StackLayout(1));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add(new CommonLabel(LBc_NOTIFICATION_EMAIL), "Top Left");
		add(notificationEmail_, "Top Wide");
		add(new CommonLabel(LBc_DEFAULT_REPORT_EMAIL), "Top Left");
		add(reportEmail_, "Top Wide");
	}

	void initialize(VaultPropertiesInfo info) {
		notificationEmail_.setText(info.getNotificationEmail());
		reportEmail_.setText(info.getDefaultEmailReports());
	}

	/** [0] the session notification address, [1] the default address of the reports */
	String[] getEmailAddresses() {
		return new String[] {notificationEmail_.getText().trim(), reportEmail_.getText().trim()};
	}
}
