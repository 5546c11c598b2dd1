/*
 * Table model that shows an array of RobotInfo objects, one robot per row, in eight columns. Each
 * cell is read from the row's robot by a getter that getValueAt picks from the column index. The
 * column index also selects from the two parallel arrays columnIDs and columnHeaders, so their
 * order must match the switch. setData swaps the array and notifies listeners. All rows share one
 * icon, which is built the first time it is asked for.
 */
package vrts.nbu.admin.devicemgmt;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.framework.BaseInfoTableModel;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * The robot table of device management and media management: one row per RobotInfo.
 */
public class RobotInfoTableModel extends BaseInfoTableModel implements LocalizedConstants {

	/**
	 * Fixed column keys returned by getColumnIdentifier. They stay the same whatever language the
	 * headers are shown in.
	 */
	private static final String[] columnIDs = {
		"CH_Robot_Name", "CH_Device_Host", "CH_Robot_Type", "CH_Robot_Number",
		"CH_Robot_Control_Host", "CH_Volume_Database_Host", "CH_Drives", "CH_Inquiry" };

	/**
	 * The first heading comes from the common package's constants, not from the LocalizedConstants
	 * this class implements.
	 */
	private static final String[] columnHeaders = {
		vrts.nbu.admin.common.LocalizedConstants.CH_Device_Name, CH_Device_Host, CH_Robot_Type,
		CH_Robot_Number, CH_Robot_Control_Host, CH_Volume_Database_Host, CH_Drives, CH_Inquiry };

	/**
	 * Static, so every instance shares one icon. It is created lazily by getSmallIcon.
	 */
	private static Icon robotIcon_ = null;

	/**
	 * Starts empty, so row counts and lookups work before setData. It is never null, because
	 * setData replaces null with an empty array.
	 */
	private RobotInfo[] robots_ = new RobotInfo[0];

	/**
	 * @param deviceMgmtInf the manager whose devices the table shows
	 */
	public RobotInfoTableModel(DeviceMgmtInf deviceMgmtInf) {
	}

	/** Shows these robots; the array is kept as given. */
	public void setData(RobotInfo[] robots) {
		// The caller's array is kept, not copied. Later changes to it are not announced to
		// listeners.
		robots_ = (robots == null) ? new RobotInfo[0] : robots;
		fireTableDataChanged();
	}

	public int getRowCount() {
		return robots_.length;
	}

	public int getColumnCount() {
		return columnHeaders.length;
	}

	public String getColumnName(int column) {
		return columnHeaders[column];
	}

	public Object getValueAt(int row, int column) {
		RobotInfo robot = robots_[row];
		switch (column) {
			case 0:
				return robot.getDisplayName();
			case 1:
				return robot.getDeviceHostname();
			case 2:
				return robot.getRobotTypeIdentifier().toUpperCase();
			case 3:
				return robot.getRobotNumberString();
			case 4:
				return robot.getRobotControlHostname();
			case 5:
				return robot.getVolumeDatabaseHost();
			case 6:
				// The drive count is shown as text; for example, 4 becomes "4".
				return String.valueOf(robot.getDriveCount());
			case 7:
				return robot.getInquiryString();
			default:
				return "";
		}
	}

	/**
	 * The row is not used, so every row gets the same icon.
	 */
	public Icon getSmallIcon(int row) {
		if (robotIcon_ == null)
			robotIcon_ = new ImageIcon(URL_GFs_robot);
		return robotIcon_;
	}

	public Icon getLargeIcon(int row) {
		return getSmallIcon(row);
	}

	public String getModelIdentifier() {
		return "RobotInfoTableModel";
	}

	public String getColumnIdentifier(int column) {
		return columnIDs[column];
	}

	/**
	 * A row outside 0..length-1 throws ArrayIndexOutOfBoundsException.
	 */
	public Object getRowKey(int row) {
		return robots_[row].getKey();
	}

	public Object getRowObject(int row) {
		return robots_[row];
	}
}
