package vrts.nbu.admin.devicemgmt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.RobotType;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * The dialog that adds a robot to a device host or changes one: the device host, robot type and
 * number, how the robot is controlled (its device on this host, or another host that controls
 * it) and its volume database host. OK goes to the action that opened it.
 */
public class RobotDialog extends DeviceMgmtDialog implements ActionListener {

	private boolean addMode_;
	private HostAgent hostAgent_;
	private RobotType[] robotTypes_ = new RobotType[0];

	private LightComboBox hostChoice_ = new LightComboBox();
	private LightComboBox robotTypeChoice_ = new LightComboBox();
	private CommonTextField robotNumberField_ = new CommonTextField(6);
	private CommonTextField volumeDatabaseHostField_ = new CommonTextField(20);
	private JRadioButton localButton_ = new JRadioButton(LB_Robot_is_controlled_locally, true);
	private JRadioButton remoteButton_ = new JRadioButton(LB_Robot_control_is_handled_by_a_remote_host);
	private CommonTextField robotDeviceField_ = new CommonTextField(24);
	private CommonTextField controlHostField_ = new CommonTextField(20);

	/**
	 * @param addMode true to add robots, false to change them (the host and number are then
	 *        fixed)
	 */
	public RobotDialog(DeviceMgmtInf deviceMgmtInf, HostAgent hostAgent, boolean addMode,
			ActionListener listener) {
		super(deviceMgmtInf, true, listener);
		addMode_ = addMode;
		hostAgent_ = hostAgent;
		minWidth_ = 450;
		setTitle(addMode ? DG_NEW_ROBOT : DG_CHANGE_ROBOT);
		robotNumberField_.allowNumericOnly(true);
		ButtonGroup group = new ButtonGroup();
		group.add(localButton_);
		group.add(remoteButton_);
		localButton_.addActionListener(this);
		remoteButton_.addActionListener(this);
		hostChoice_.addActionListener(this);
		setLayout(new BorderLayout());
		add(createMainPanel(), BorderLayout.CENTER);
		add(createButtonPanel(false, false), BorderLayout.SOUTH);
		addWindowListener(new DialogCloser());
		pack();
	}

	private Component createMainPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		int y = 0;
		addGB(panel, new MultilineLabel(LB_RobotDialog_text), 0, y++, 2);
		addRow(panel, LBc_Device_Host, hostChoice_, y++);
		addRow(panel, LBc_Robot_Type, robotTypeChoice_, y++);
		addRow(panel, LBc_Robot_Number, robotNumberField_, y++);
		addRow(panel, LBc_Volume_Database_Host, volumeDatabaseHostField_, y++);
		addGB(panel, localButton_, 0, y++, 2);
		addRow(panel, LBc_Robot_Device, robotDeviceField_, y++);
		addGB(panel, remoteButton_, 0, y++, 2);
		addRow(panel, LBc_Robot_Control_Host, controlHostField_, y++);
		return panel;
	}

	private void addRow(JPanel panel, String label, Component field, int y) {
		GUIHelper.addTo(panel, new CommonLabel(label), 0, y, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(4, 0, 4, 8), 0.0, 0.0);
		GUIHelper.addTo(panel, field, 1, y, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 0), 1.0, 0.0);
	}

	private void addGB(JPanel panel, Component component, int x, int y, int width) {
		GUIHelper.addTo(panel, component, x, y, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 0), 1.0, 0.0, width, 1);
	}

	/**
	 * Fills the dialog for a new robot: the device hosts of the global device database, the
	 * robot types of the first host, the master as volume database host. Null clears it.
	 */
	public void initialize(MediaManagerInfo mediaManagerInfo) {
		super.initialize(mediaManagerInfo);
		hostChoice_.removeAllItems();
		if (mediaManagerInfo == null)
			return;
		HostInfo[] hosts = deviceMgmtInf_.getHostInfo(false);
		for (int i = 0; hosts != null && i < hosts.length; i++)
			hostChoice_.addItem(hosts[i].getHostname());
		Object selected = deviceMgmtInf_.getSelectedObject();
		String host = null;
		if (selected instanceof HostInfo)
			host = ((HostInfo) selected).getHostname();
		else if (selected instanceof vrts.nbu.admin.icache.GlobalDeviceInfo)
			host = ((vrts.nbu.admin.icache.GlobalDeviceInfo) selected).getDeviceHostname();
		if (host != null)
			hostChoice_.setSelectedItem(host);
		hostChoice_.setEnabled(addMode_);
		loadRobotTypes(getHostname());
		robotNumberField_.setText("");
		robotNumberField_.setEnabled(addMode_);
		volumeDatabaseHostField_.setText(hostAgent_.getMasterServerName());
		localButton_.setSelected(true);
		robotDeviceField_.setText("");
		controlHostField_.setText("");
		updateControlFields();
	}

	/**
	 * Fills the dialog with the robot to change.
	 */
	public void initialize(MediaManagerInfo mediaManagerInfo, RobotInfo robot) {
		initialize(mediaManagerInfo);
		if (robot == null)
			return;
		hostChoice_.removeAllItems();
		hostChoice_.addItem(robot.getDeviceHostname());
		loadRobotTypes(robot.getDeviceHostname());
		for (int i = 0; i < robotTypes_.length; i++) {
			if (robotTypes_[i].getIdentifier().equalsIgnoreCase(robot.getRobotTypeIdentifier()))
				robotTypeChoice_.setSelectedIndex(i);
		}
		robotNumberField_.setText(robot.getRobotNumberString());
		volumeDatabaseHostField_.setText(Util.nullToEmptyString(robot.getVolumeDatabaseHost()));
		String controlHost = Util.nullToEmptyString(robot.getRobotControlHostname());
		boolean remote = controlHost.length() > 0
			&& !controlHost.equalsIgnoreCase(robot.getDeviceHostname());
		remoteButton_.setSelected(remote);
		localButton_.setSelected(!remote);
		controlHostField_.setText(remote ? controlHost : "");
		robotDeviceField_.setText("");
		updateControlFields();
	}

	/** The robot types the host's master supports, without "none". */
	private void loadRobotTypes(String host) {
		RobotType[] all = OVMedia.getFailSafeRobotTypes(host, hostAgent_.getMasterServerName());
		java.util.Vector types = new java.util.Vector();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i] != null && all[i].getOrdinal() != 0)
				types.addElement(all[i]);
		}
		robotTypes_ = new RobotType[types.size()];
		types.copyInto(robotTypes_);
		robotTypeChoice_.removeAllItems();
		for (int i = 0; i < robotTypes_.length; i++)
			robotTypeChoice_.addItem(robotTypes_[i].getFullDisplayName());
	}

	private void updateControlFields() {
		robotDeviceField_.setEnabled(localButton_.isSelected());
		controlHostField_.setEnabled(remoteButton_.isSelected());
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == hostChoice_) {
			if (addMode_ && hostChoice_.getSelectedItem() != null)
				loadRobotTypes(getHostname());
		}
		else {
			updateControlFields();
		}
	}

	public boolean isAddMode() {
		return addMode_;
	}

	public String getHostname() {
		Object item = hostChoice_.getSelectedItem();
		return (item == null) ? null : item.toString();
	}

	/** The device host chosen, or null when it is not part of the global device database. */
	public HostInfo getHostInfo() {
		String host = getHostname();
		return Util.isBlank(host) ? null : deviceMgmtInf_.getHostInfo(host, false);
	}

	public RobotType getRobotType() {
		int index = robotTypeChoice_.getSelectedIndex();
		return (index < 0 || index >= robotTypes_.length) ? null : robotTypes_[index];
	}

	public String getRobotNumber() {
		return robotNumberField_.getText();
	}

	public String getVolumeDatabaseHost() {
		return volumeDatabaseHostField_.getText();
	}

	/** True when the robot is controlled through its device on the device host. */
	public boolean isControlledLocally() {
		return localButton_.isSelected();
	}

	/** The robot device typed; blank when changing a robot keeps its device. */
	public String getRobotDevicePath() {
		return robotDeviceField_.getText();
	}

	public String getRobotControlHost() {
		return controlHostField_.getText();
	}

	/** OK: the listening action checks the values and configures the robot. */
	public void okButton_clicked() {
		fireOkButtonClicked();
	}
}
