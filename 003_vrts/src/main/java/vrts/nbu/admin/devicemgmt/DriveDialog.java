package vrts.nbu.admin.devicemgmt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.nbu.admin.DriveType;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.ACSOptions;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * The dialog that adds a drive to a device host or changes one: the device host, drive name and
 * type, the drive's device names on the host (which ones the type needs depends on the host's
 * type), the robot it is in (with its drive number, ACS position or vendor drive name), the
 * cleaning frequency and whether it is up. OK goes to the action that opened it, which builds the
 * device configuration command from the values (DriveAction).
 */
public class DriveDialog extends DeviceMgmtDialog implements ActionListener {

	private boolean addMode_;
	private HostAgent hostAgent_;
	private String originalDriveName_ = null;
	private DriveType[] driveTypes_ = new DriveType[0];
	private RobotInfo[] robots_ = new RobotInfo[0];
	private ACSOptionsDialog acsOptionsDialog_ = null;
	private ACSOptions acsOptions_ = null;
	/** Set while the fields are filled, so that their events change nothing. */
	private boolean filling_ = false;

	private LightComboBox hostChoice_ = new LightComboBox();
	private CommonTextField driveNameField_ = new CommonTextField(24);
	private LightComboBox driveTypeChoice_ = new LightComboBox();
	private CommonLabel deviceNameLabel_ = new CommonLabel(LB_No_Rewind_Device);
	private CommonTextField deviceNameField_ = new CommonTextField(24);
	private CommonLabel altNameLabel_ = new CommonLabel(LB_Alternate_Device);
	private CommonTextField altNameField_ = new CommonTextField(24);
	private CommonLabel vhNameLabel_ = new CommonLabel(LB_Volume_Header_Device);
	private CommonTextField vhNameField_ = new CommonTextField(24);
	private CommonCheckBox roboticCheckBox_ = new CommonCheckBox(LB_Drive_is_in_a_robotic_library);
	private LightComboBox robotChoice_ = new LightComboBox();
	private CommonTextField robotDriveNumberField_ = new CommonTextField(6);
	private CommonImageButton acsButton_ = new CommonImageButton(BTe_ACS_Drive_ID);
	private CommonTextField vendorDriveNameField_ = new CommonTextField(16);
	private CommonTextField cleaningFrequencyField_ = new CommonTextField(6);
	private CommonCheckBox driveUpCheckBox_ = new CommonCheckBox(LB_Drive_status_up, true);

	/**
	 * @param addMode true to add drives, false to change them (the host is then fixed)
	 */
	public DriveDialog(DeviceMgmtInf deviceMgmtInf, HostAgent hostAgent, boolean addMode,
			ActionListener listener) {
		super(deviceMgmtInf, true, listener);
		addMode_ = addMode;
		hostAgent_ = hostAgent;
		minWidth_ = 480;
		setTitle(addMode ? DG_NEW_DRIVE : DG_CHANGE_DRIVE);
		robotDriveNumberField_.allowNumericOnly(true);
		cleaningFrequencyField_.allowNumericOnly(true);
		hostChoice_.addActionListener(this);
		driveTypeChoice_.addActionListener(this);
		robotChoice_.addActionListener(this);
		roboticCheckBox_.addActionListener(this);
		acsButton_.addActionListener(this);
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
		GUIHelper.addTo(panel, new MultilineLabel(LB_DriveDialog_text), 0, y++,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 1.0, 0.0, 2, 1);
		addRow(panel, new CommonLabel(LBc_Device_Host), hostChoice_, y++);
		addRow(panel, new CommonLabel(LBc_Drive_Name), driveNameField_, y++);
		addRow(panel, new CommonLabel(LBc_Drive_Type), driveTypeChoice_, y++);
		addRow(panel, deviceNameLabel_, deviceNameField_, y++);
		addRow(panel, altNameLabel_, altNameField_, y++);
		addRow(panel, vhNameLabel_, vhNameField_, y++);
		GUIHelper.addTo(panel, roboticCheckBox_, 0, y++, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(8, 0, 4, 0), 0.0, 0.0, 2, 1);
		addRow(panel, new CommonLabel(LBc_Robot), robotChoice_, y++);
		addRow(panel, new CommonLabel(LBc_Robot_Drive_Number), robotDriveNumberField_, y++);
		addRow(panel, new CommonLabel(LBc_DAS_Drive_Name), vendorDriveNameField_, y++);
		GUIHelper.addTo(panel, acsButton_, 1, y++, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(4, 0, 4, 0), 0.0, 0.0);
		addRow(panel, new CommonLabel(LBc_Cleaning_Frequency), cleaningFrequencyField_, y++);
		GUIHelper.addTo(panel, driveUpCheckBox_, 0, y++, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(8, 0, 4, 0), 0.0, 0.0, 2, 1);
		return panel;
	}

	private void addRow(JPanel panel, Component label, Component field, int y) {
		GUIHelper.addTo(panel, label, 0, y, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(4, 0, 4, 8), 0.0, 0.0);
		GUIHelper.addTo(panel, field, 1, y, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(4, 0, 4, 0), 1.0, 0.0);
	}

	/**
	 * Fills the dialog: for a new drive (null) the device hosts of the global device database,
	 * starting with the host of the selection; for a drive to change its values.
	 */
	public void initialize(MediaManagerInfo mediaManagerInfo, DriveInfo drive) {
		super.initialize(mediaManagerInfo);
		filling_ = true;
		hostChoice_.removeAllItems();
		acsOptions_ = null;
		if (drive == null) {
			originalDriveName_ = null;
			HostInfo[] hosts = deviceMgmtInf_.getHostInfo(false);
			for (int i = 0; hosts != null && i < hosts.length; i++)
				hostChoice_.addItem(hosts[i].getHostname());
			Object selected = deviceMgmtInf_.getSelectedObject();
			if (selected instanceof HostInfo)
				hostChoice_.setSelectedItem(((HostInfo) selected).getHostname());
			else if (selected instanceof GlobalDeviceInfo)
				hostChoice_.setSelectedItem(((GlobalDeviceInfo) selected).getDeviceHostname());
			driveNameField_.setText("");
			deviceNameField_.setText("");
			altNameField_.setText("");
			vhNameField_.setText("");
			robotDriveNumberField_.setText("");
			vendorDriveNameField_.setText("");
			cleaningFrequencyField_.setText("");
			driveUpCheckBox_.setSelected(true);
		}
		else {
			originalDriveName_ = drive.getDriveName();
			hostChoice_.addItem(drive.getDeviceHostname());
			driveNameField_.setText(drive.getDriveName());
			deviceNameField_.setText(drive.getDrivePath());
			altNameField_.setText(drive.getAltDrivePath());
			vhNameField_.setText(drive.getVHDrivePath());
			robotDriveNumberField_.setText(drive.getRobotDriveNumberString());
			vendorDriveNameField_.setText(drive.getVendorDriveName());
			cleaningFrequencyField_.setText((drive.getCleaningFrequency() < 0) ? ""
				: String.valueOf(drive.getCleaningFrequency()));
			driveUpCheckBox_.setSelected(drive.getStatus() != DriveInfo.STATUS_DOWN);
			acsOptions_ = drive.getACSOptions();
		}
		hostChoice_.setEnabled(addMode_);
		loadHost(getHostname());
		if (drive != null) {
			for (int i = 0; i < driveTypes_.length; i++) {
				if (driveTypes_[i].getIdentifier().equalsIgnoreCase(drive.getDriveTypeIdentifier()))
					driveTypeChoice_.setSelectedIndex(i);
			}
			roboticCheckBox_.setSelected(drive.isRobotic());
			for (int i = 0; i < robots_.length; i++) {
				if (robots_[i].getRobotNumberString().equals(drive.getRobotNumberString()))
					robotChoice_.setSelectedIndex(i);
			}
		}
		filling_ = false;
		updateFields();
	}

	/**
	 * Loads the drive types and robots of the host, reading its device data first if need be.
	 */
	private void loadHost(String host) {
		driveTypeChoice_.removeAllItems();
		robotChoice_.removeAllItems();
		driveTypes_ = new DriveType[0];
		robots_ = new RobotInfo[0];
		if (Util.isBlank(host))
			return;
		DriveType[] all = OVMedia.getFailSafeDriveTypes(host, hostAgent_.getMasterServerName());
		Vector types = new Vector();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i] != null)
				types.addElement(all[i]);
		}
		driveTypes_ = new DriveType[types.size()];
		types.copyInto(driveTypes_);
		for (int i = 0; i < driveTypes_.length; i++)
			driveTypeChoice_.addItem(driveTypes_[i].getDisplayName());
		HostInfo hostInfo = deviceMgmtInf_.getHostInfo(host, false);
		if (hostInfo != null) {
			if (!hostInfo.isInfoComplete())
				deviceMgmtInf_.setCompleteHostInfo(hostInfo, false, false);
			RobotInfo[] robots = hostInfo.getRobotInfo();
			robots_ = (robots == null) ? new RobotInfo[0] : robots;
		}
		for (int i = 0; i < robots_.length; i++)
			robotChoice_.addItem(robots_[i].getDisplayName());
	}

	/**
	 * Enables the fields the drive type, host type and robot type call for, and names the device
	 * fields after them.
	 */
	private void updateFields() {
		HostInfo hostInfo = getHostInfo();
		int hostType = (hostInfo == null) ? DeviceMgmtConstants.UNKNOWN_HOST_TYPE : hostInfo.getHostType();
		DriveType type = getDriveType();
		boolean hasName = type == null || type.hasDriveName(hostType);
		deviceNameField_.setEnabled(hasName);
		if (type != null)
			deviceNameLabel_.setText(type.getDriveNameDisplayName(hostType));
		altNameField_.setEnabled(type != null && type.hasAltDriveName(hostType));
		vhNameField_.setEnabled(type != null && type.hasVHDriveName(hostType));
		boolean robotic = roboticCheckBox_.isSelected();
		robotChoice_.setEnabled(robotic);
		RobotInfo robot = getDriveLocation();
		String robotType = (robot == null) ? "" : robot.getRobotTypeIdentifier();
		boolean acs = robotType.equalsIgnoreCase("acs");
		boolean vendor = robotType.equalsIgnoreCase("tlh") || robotType.equalsIgnoreCase("tlm");
		acsButton_.setEnabled(robotic && acs);
		vendorDriveNameField_.setEnabled(robotic && vendor);
		robotDriveNumberField_.setEnabled(robotic && !acs && !vendor);
		driveUpCheckBox_.setEnabled(hostType != DeviceMgmtConstants.WINDOWS_HOST_TYPE);
	}

	public void actionPerformed(ActionEvent event) {
		if (filling_)
			return;
		if (event.getSource() == hostChoice_) {
			filling_ = true;
			loadHost(getHostname());
			filling_ = false;
		}
		else if (event.getSource() == acsButton_) {
			if (acsOptionsDialog_ == null)
				acsOptionsDialog_ = new ACSOptionsDialog(deviceMgmtInf_.getFrame());
			acsOptionsDialog_.initialize();
			acsOptionsDialog_.setACSOptions(acsOptions_);
			acsOptionsDialog_.setVisible(true);
			if (acsOptionsDialog_.getACSOptions() != null)
				acsOptions_ = acsOptionsDialog_.getACSOptions();
		}
		updateFields();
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

	public DriveType getDriveType() {
		int index = driveTypeChoice_.getSelectedIndex();
		return (index < 0 || index >= driveTypes_.length) ? null : driveTypes_[index];
	}

	/**
	 * The drive's name: the name typed for a new drive, the drive's present name for a drive
	 * being changed.
	 */
	public String getAsciiDriveName() {
		if (addMode_)
			return driveNameField_.getText().trim();
		return originalDriveName_;
	}

	/**
	 * The new name of a drive being changed, or null when its name stays (and for a new drive).
	 */
	public String getNewAsciiDriveName() {
		if (addMode_)
			return null;
		String name = driveNameField_.getText().trim();
		return name.equals(originalDriveName_) ? null : name;
	}

	public String getDeviceName() {
		return deviceNameField_.getText();
	}

	public String getAltDriveName() {
		return altNameField_.getText();
	}

	public String getVHDriveName() {
		return vhNameField_.getText();
	}

	/** The robot the drive is in, or null for a standalone drive. */
	public RobotInfo getDriveLocation() {
		if (!roboticCheckBox_.isSelected())
			return null;
		int index = robotChoice_.getSelectedIndex();
		return (index < 0 || index >= robots_.length) ? null : robots_[index];
	}

	public String getRobotDriveNumber() {
		return robotDriveNumberField_.getText().trim();
	}

	/** The ACS position set with the ACS button, or null. */
	public ACSOptions getACSOptions() {
		return acsOptions_;
	}

	public String getVendorDriveName() {
		return vendorDriveNameField_.getText().trim();
	}

	/**
	 * The hours between cleanings, or null when none is set.
	 *
	 * @throws IllegalArgumentException for a value that is not a number of hours
	 */
	public Integer getCleaningFrequency() {
		String text = cleaningFrequencyField_.getText().trim();
		if (text.length() == 0)
			return null;
		try {
			int hours = Integer.parseInt(text);
			if (hours < 0 || hours > 9999)
				throw new IllegalArgumentException(ERRORMSG_INVALID_CLEANING_FREQUENCY);
			return new Integer(hours);
		}
		catch (NumberFormatException e) {
			throw new IllegalArgumentException(ERRORMSG_INVALID_CLEANING_FREQUENCY);
		}
	}

	/** True for a drive that is to be up. */
	public boolean getDriveStatus() {
		return driveUpCheckBox_.isSelected();
	}

	/** OK: the listening action checks the values and configures the drive. */
	public void okButton_clicked() {
		fireOkButtonClicked();
	}
}
