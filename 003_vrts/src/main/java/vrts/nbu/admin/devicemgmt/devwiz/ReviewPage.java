/*
 * Shows the devices a scan found as a read-only table, one row per device. initialize empties the
 * table and refills it from getDevices, putting each robot's drives right after the robot, and
 * shows a "no devices" label only when no rows result. getRows hands back a copy of what is on
 * screen. Next leads to TREE_PAGE with the same device list.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.MultilineLabel;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * Page of the device configuration wizard that lists the devices the scan found, each with its
 * host, device path and serial number, and whether it is new or already configured.
 */
class ReviewPage extends DeviceWizardPanel implements DeviceWizardConstants {

	private MultilineLabel label_;
	/**
	 * Built in createMainPanel, so initialize and getRows depend on that having run first.
	 */
	private DefaultTableModel model_;

	ReviewPage(DefaultWizardPanelArgSupplier argSupplier) {
		super(REVIEW_PAGE, argSupplier, LB_ReviewPage_0, LB_ReviewPage_1, false);
		debugHeader_ = "DEVWIZ.ReviewPage";
		setFooterText(LB_ReviewPage_2);
	}

	protected Component createMainPanel() {
		label_ = new MultilineLabel("");
		label_.setVisible(false);
		model_ = new DefaultTableModel(new String[] { CH_Device, CH_Device_Host, CH_Drive_Path,
			CH_Serial_Number, CH_Configuration }, 0) {
			// Every cell refuses edits, so the table only displays the scan result.
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		JTable table = new JTable(model_);
		table.setPreferredScrollableViewportSize(new Dimension(400, 180));
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.add(label_, BorderLayout.NORTH);
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		return panel;
	}

	/** Lists the devices found (DeviceWizardPanel.getDevices). */
	public void initialize(Object obj) {
		model_.setRowCount(0);
		Vector devices = getDevices();
		// A null device list is treated like an empty one: no rows, and the label below becomes
		// visible.
		for (int i = 0; devices != null && i < devices.size(); i++) {
			GlobalDeviceInfo device = (GlobalDeviceInfo)devices.elementAt(i);
			addRow(device);
			if (device instanceof RobotInfo) {
				DriveInfo[] drives = ((RobotInfo)device).getDriveInfo();
				// A null drive array adds nothing, so the robot keeps its own row with no drive
				// rows under it.
				for (int d = 0; drives != null && d < drives.length; d++)
					addRow(drives[d]);
			}
		}
		label_.setText(LB_No_devices_found);
		label_.setVisible(model_.getRowCount() == 0);
		// Next is enabled even with zero rows.
		setEnabled(NEXT_BUTTON, true);
	}

	private void addRow(GlobalDeviceInfo device) {
		// A drive reports its own path; any other device gets its path from a
		// DevicePropertySheetObject built with this wizard's host name.
		String path = (device instanceof DriveInfo) ? ((DriveInfo)device).getDrivePath()
			: new DevicePropertySheetObject(device, getHostname()).getDevicePath();
		// Any device that is not a DriveInfo is cast to RobotInfo here.
		String serial = (device instanceof DriveInfo) ? ((DriveInfo)device).getSerialNumber()
			: ((RobotInfo)device).getSerialNumber();
		// Enabled devices show LB_New and disabled ones LB_Configured.
		model_.addRow(new Object[] { device.getDeviceName(), device.getDeviceHostname(), path, serial,
			device.isEnabled() ? LB_New : LB_Configured });
	}

	/** The rows shown: device, host, path, serial number, new or configured. */
	Object[][] getRows() {
		// Copies cell values into a new array sized to the model, for example 3 rows by 5 columns,
		// so later table changes leave the result alone.
		Object[][] rows = new Object[model_.getRowCount()][model_.getColumnCount()];
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[r].length; c++)
				rows[r][c] = model_.getValueAt(r, c);
		return rows;
	}

	public int getNextPanel() {
		return TREE_PAGE;
	}

	public Object getNextArgument() {
		return getDevices();
	}
}
