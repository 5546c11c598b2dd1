/*
 * Runs a modal dialog where the user picks a device host and a start, stop or restart operation,
 * with two option check boxes. The dialog does no daemon work itself: it turns each host change,
 * Apply and OK into a command string for its listener. It then exposes the chosen host, operation
 * and options through getters. The caller must fill the hosts with initialize(String[], String);
 * the listener answers each "refresh" by calling initialize(int) with the daemon's status.
 */
package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;

/**
 * Starts, stops or restarts the media manager device daemon (ltid) of a device host. It shows
 * whether the daemon runs on the host chosen; its listener is told "refresh" when the host
 * changes (the listener then gives the daemon's status to initialize(int)), "APPLY" for Apply
 * and "OK" for OK.
 */
public class DaemonDialog extends BaseDialog implements DaemonConstants, LocalizedConstants {

	/**
	 * The same listener is also given to BaseDialog, which handles the OK and Cancel buttons.
	 * fire() uses this copy for the commands defined here.
	 */
	private ActionListener listener_;
	/**
	 * True while initialize refills the host list. Any action events the combo box fires during
	 * removeAllItems, addItem or setSelectedItem would otherwise each send a "refresh"; initialize
	 * sends a single one at the end instead.
	 */
	private boolean filling_ = false;
	private LightComboBox hostChoice_ = new LightComboBox();
	private MultilineLabel statusLabel_ = new MultilineLabel("");
	private JRadioButton startButton_ = new JRadioButton(LB_Daemon_Start);
	private JRadioButton stopButton_ = new JRadioButton(LB_Daemon_Stop);
	/**
	 * Restart starts out selected, and getSelectedOperation falls back to restart when neither
	 * start nor stop is selected.
	 */
	private JRadioButton restartButton_ = new JRadioButton(LB_Daemon_Restart, true);
	private CommonCheckBox nsuCheckBox_ = new CommonCheckBox(LB_Daemon_nsu);
	private CommonCheckBox verboseCheckBox_ = new CommonCheckBox(LB_Daemon_verbose);
	private CommonImageButton applyButton_ = new CommonImageButton(BT_Apply);

	public DaemonDialog(Frame owner, ActionListener listener) {
		super(owner, DG_Media_Manager_Device_Daemon, true, listener);
		listener_ = listener;
		// Grouping the three radio buttons makes them mutually exclusive; the two check boxes are
		// independent of them.
		ButtonGroup group = new ButtonGroup();
		group.add(startButton_);
		group.add(stopButton_);
		group.add(restartButton_);
		hostChoice_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Without the null check, clearing the list would ask the listener for the status
				// of no host.
				if (!filling_ && hostChoice_.getSelectedItem() != null)
					fire("refresh");
			}
		});
		applyButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fire("APPLY");
			}
		});
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		GUIHelper.addTo(panel, new CommonLabel(LBc_Device_host_daemon), 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(4, 0, 4, 8), 0.0, 0.0);
		GUIHelper.addTo(panel, hostChoice_, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 0), 1.0, 0.0);
		// The status label spans both grid columns so that longer status texts can use the full
		// width.
		GUIHelper.addTo(panel, statusLabel_, 0, 1, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(4, 0, 8, 0), 1.0, 0.0, 2, 1);
		JPanel operations = new JPanel(new GridLayout(0, 1));
		operations.add(startButton_);
		operations.add(stopButton_);
		operations.add(restartButton_);
		operations.add(nsuCheckBox_);
		operations.add(verboseCheckBox_);
		GUIHelper.addTo(panel, operations, 0, 2, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 0), 1.0, 0.0, 2, 1);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		// okButton_ and cancelButton_ are inherited from BaseDialog; only Apply is created here.
		buttons.add(okButton_);
		buttons.add(applyButton_);
		buttons.add(cancelButton_);
		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Every command carries this dialog as its source, so the listener can read the host and
	 * options back from it. Nothing is sent when no listener was given.
	 */
	private void fire(String command) {
		if (listener_ != null)
			listener_.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
	}

	/**
	 * Lists the hosts and chooses the first (its status is asked for with "refresh").
	 */
	public void initialize(String[] hosts, String selectedHost) {
		filling_ = true;
		hostChoice_.removeAllItems();
		for (int i = 0; hosts != null && i < hosts.length; i++)
			hostChoice_.addItem(hosts[i]);
		// When selectedHost is blank, the selection left by the combo box after filling is kept.
		if (!Util.isBlank(selectedHost))
			hostChoice_.setSelectedItem(selectedHost);
		filling_ = false;
		// The old status is cleared at once, so the previous host's status never shows while the
		// new one is being fetched.
		statusLabel_.setText("");
		if (hostChoice_.getSelectedItem() != null)
			fire("refresh");
	}

	/**
	 * Shows the daemon's status on the host chosen: 0 running, 7 not running, else not known.
	 */
	public void initialize(int status) {
		// With no host chosen, the status texts get an empty host name instead of null.
		String host = Util.nullToEmptyString(getSelectedHost());
		String text;
		if (status == DAEMON_RUNNING)
			text = Util.format(FMT_Daemon_running, host);
		else if (status == DAEMON_NOT_RUNNING)
			text = Util.format(FMT_Daemon_not_running, host);
		else
			text = Util.format(FMT_Daemon_status_unknown, new String[] {host, String.valueOf(status)});
		statusLabel_.setText(text);
		// The status text can change length, so the dialog is packed again to fit it.
		pack();
	}

	public String getSelectedHost() {
		Object item = hostChoice_.getSelectedItem();
		return (item == null) ? null : item.toString();
	}

	/** DAEMON_START, DAEMON_STOP or DAEMON_RESTART. */
	public int getSelectedOperation() {
		if (startButton_.isSelected())
			return DAEMON_START;
		if (stopButton_.isSelected())
			return DAEMON_STOP;
		return DAEMON_RESTART;
	}

	public boolean isNSUSelected() {
		return nsuCheckBox_.isSelected();
	}

	public boolean isVerboseSelected() {
		return verboseCheckBox_.isSelected();
	}

	public void setVisible(boolean visible) {
		// The dialog is re-centered on its owner each time it is shown, not only the first time.
		if (visible)
			setLocationRelativeTo(getOwner());
		super.setVisible(visible);
	}
}
