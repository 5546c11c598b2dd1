/*
 * Collects an e-mail address and passes it, with the host, drive and start time given earlier
 * through the setters, to DevQualAgent.sendResults. The three setters need to run before Send is
 * clicked, because those fields start as null and go to the agent unchanged. A null reply from the
 * agent hides the dialog; any other reply is shown as an error and the dialog stays open.
 */
package vrts.nbu.admin.devicemgmt.devqual;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;

/**
 * Sends the results of a drive qualification test to an e-mail address
 * (DevQualAgent.sendResults).
 */
public class SendEmailDialog extends BaseDialog implements LocalizedConstants {

	private DevQualAgent devQualAgent_;
	private CommonTextField address_ = new CommonTextField(30);
	/**
	 * Null until the matching setter runs; none of the three is checked here.
	 */
	private String host_ = null;
	private String drive_ = null;
	private String startTime_ = null;

	public SendEmailDialog(Frame owner, DevQualAgent devQualAgent) {
		super(owner, DG_Send_Results, true, null);
		devQualAgent_ = devQualAgent;
		okButton_.setText(BT_Send);

		JPanel fields = new JPanel(new BorderLayout(0, 4));
		fields.add(new CommonLabel(LBc_Email_address), BorderLayout.NORTH);
		fields.add(address_, BorderLayout.CENTER);
		JPanel content = new JPanel(new BorderLayout(0, 10));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(fields, BorderLayout.CENTER);
		content.add(createButtonPanel(false, false), BorderLayout.SOUTH);
		getContentPane().add(content);
		setDefaultButton(okButton_);
		// The content has to be added before pack so the size fits it, and setLocationRelativeTo
		// comes after pack so the dialog is centred at its final size.
		pack();
		setLocationRelativeTo(owner);
	}

	public void setHost(String host) {
		host_ = host;
	}

	public void setDriveName(String drive) {
		drive_ = drive;
	}

	public void setStartTime(String time) {
		startTime_ = time;
	}

	protected void okButton_clicked() {
		// The text is trimmed before the blank check, so an address of only spaces is rejected
		// without calling the agent.
		String address = address_.getText().trim();
		if (Util.isBlank(address)) {
			displayErrorMessage(ERRORMSG_INVALID_EMAIL_ADDRESS);
			return;
		}
		setWaitCursor(true);
		String message = devQualAgent_.sendResults(host_, drive_, startTime_, address);
		setWaitCursor(false);
		// On failure the dialog stays open with the typed address kept, so the user can correct it
		// and send again.
		if (message != null)
			displayErrorMessage(message);
		else
			setVisible(false);
	}
}
