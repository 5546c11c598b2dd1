/*
 * Shows one test step's host, drive, start time and detail text, all filled in by the setters, and
 * lets the user continue a step that is waiting. The continue action reads the host, drive and
 * start time back from the labels, so the setters must run before Continue is clicked. Whether
 * Continue starts enabled is left to the caller through setContinueButtonEnabled. A successful
 * continue disables the button; a failure shows the agent's message and leaves the button enabled
 * so the user can retry.
 */
package vrts.nbu.admin.devicemgmt.devqual;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;

/**
 * Shows the details of one step of a drive test (DevQualAgent.getStepDetails). A step that waits
 * for the user can be continued from here.
 */
public class StepDetailDialog extends BaseDialog implements LocalizedConstants {

	private DevQualAgent devQualAgent_;
	private CommonLabel host_ = new CommonLabel();
	private CommonLabel drive_ = new CommonLabel();
	private CommonLabel startTime_ = new CommonLabel();
	/**
	 * Read-only, 12 rows by 50 columns, and scrolled by the JScrollPane added to the content
	 * below.
	 */
	private JTextArea details_ = new JTextArea(12, 50);
	private CommonImageButton continueButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_Continue);

	public StepDetailDialog(Frame owner, DevQualAgent devQualAgent) {
		super(owner, DG_Step_Details, true, null);
		devQualAgent_ = devQualAgent;
		details_.setEditable(false);

		// Zero rows with two columns makes the grid add a row for each label and value pair, which
		// gives three rows here.
		JPanel labels = new JPanel(new GridLayout(0, 2, 8, 4));
		labels.add(new CommonLabel(LBc_Host));
		labels.add(host_);
		labels.add(new CommonLabel(LBc_Drive));
		labels.add(drive_);
		labels.add(new CommonLabel(LBc_Start_time));
		labels.add(startTime_);

		continueButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				continueTest();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		buttons.add(continueButton_);
		buttons.add(okButton_);

		JPanel content = new JPanel(new BorderLayout(0, 10));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(labels, BorderLayout.NORTH);
		content.add(new JScrollPane(details_), BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(content);
		// OK, not Continue, is made the default button, so a default-button key press closes the
		// dialog instead of continuing the test.
		setDefaultButton(okButton_);
		pack();
		setLocationRelativeTo(owner);
	}

	/** Shows the step's details; null shows nothing. */
	public void setProp(String details) {
		details_.setText(Util.nullToEmptyString(details));
		// setText leaves the caret at the end of the text; moving it back to 0 makes long details
		// open at their top.
		details_.setCaretPosition(0);
	}

	public void setHostName(String host) {
		host_.setText(host);
	}

	public void setDriveName(String drive) {
		drive_.setText(drive);
	}

	public void setStartTime(String time) {
		startTime_.setText(time);
	}

	public void setContinueButtonEnabled(boolean enabled) {
		continueButton_.setEnabled(enabled);
	}

	private void continueTest() {
		// The identifiers are whatever text the labels hold now. A null reply means the agent
		// accepted the request.
		String message = devQualAgent_.continueTest(host_.getText(), drive_.getText(), startTime_.getText());
		if (message != null)
			AttentionDialog.showMessageDialog(this, message);
		else
			continueButton_.setEnabled(false);
	}

	protected void okButton_clicked() {
		// Only hides the dialog; the agent is not called.
		setVisible(false);
	}
}
