/*
 * Turns an array of HostInfo records into the rows of the device host table for the framework's
 * table model. setData installs the array and notifies listeners. getValueAt, getRowKey and
 * getRowObject then index that same array by row. Cells are text built from HostInfo getters and
 * the labels of LocalizedConstants, and every row gets the one shared host icon.
 */
package vrts.nbu.admin.devicemgmt;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.framework.BaseInfoTableModel;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.icache.HostInfo;

/**
 * The device host table of device management: one row per HostInfo.
 */
public class HostInfoTableModel extends BaseInfoTableModel implements LocalizedConstants {

	private static final String[] columnIDs = {
		"CH_Host_Name", "CH_Host_Type", "CH_Release", "CH_Status",
		"CH_Global_Device_Database_Host", "CH_Standalone_Volume_Database_Host", "CH_Robots",
		"CH_Drives" };

	/**
	 * CH_Host_Name is taken from the common interface, because this package's LocalizedConstants
	 * declares no field of that name.
	 */
	private static final String[] columnHeaders = {
		vrts.nbu.admin.common.LocalizedConstants.CH_Host_Name, CH_Host_Type, CH_Release, CH_Status,
		CH_Global_Device_Database_Host, CH_Standalone_Volume_Database_Host, CH_Robots, CH_Drives };

	private static Icon hostIcon_ = null;

	private HostInfo[] hosts_ = new HostInfo[0];

	public HostInfoTableModel() {
	}

	/** Shows these hosts; the array is kept as given. */
	public void setData(HostInfo[] hosts) {
		hosts_ = (hosts == null) ? new HostInfo[0] : hosts;
		fireTableDataChanged();
	}

	public int getRowCount() {
		return hosts_.length;
	}

	public int getColumnCount() {
		return columnHeaders.length;
	}

	public String getColumnName(int column) {
		return columnHeaders[column];
	}

	/**
	 * Host type, release and counts are shown once the host's device data has been read.
	 */
	public Object getValueAt(int row, int column) {
		HostInfo host = hosts_[row];
		// Read once per cell. Columns 1, 2, 6 and 7 stay blank while it is false, but the name,
		// the status and the two database hosts show at once.
		boolean complete = host.isInfoComplete();
		switch (column) {
			case 0:
				return host.getHostname();
			case 1:
				return complete ? OVMedia.getHostTypeString(host.getHostType()) : "";
			case 2:
				return complete ? vrts.common.utilities.Util.nullToEmptyString(host.getMMReleaseVersion()) : "";
			case 3:
				// Status 70 reads Unreachable and 7 reads Device daemon not active. Any other
				// value leaves the cell blank.
				if (host.getStatus() == 70)
					return LB_Unreachable;
				if (host.getStatus() == 7)
					return LB_Device_daemon_not_active;
				return "";
			case 4:
				return host.getGlobalDatabaseHost();
			case 5:
				return host.getVolDBHost();
			case 6:
				// The counts are the lengths of the arrays the host returns, so a host with three
				// robots reads 3.
				return complete ? String.valueOf(host.getRobotInfo().length) : "";
			case 7:
				return complete ? String.valueOf(host.getAllDriveInfo().length) : "";
			default:
				return "";
		}
	}

	public Icon getSmallIcon(int row) {
		if (hostIcon_ == null)
			hostIcon_ = new ImageIcon(URL_GFs_host);
		return hostIcon_;
	}

	public Icon getLargeIcon(int row) {
		return getSmallIcon(row);
	}

	public String getModelIdentifier() {
		return "HostInfoTableModel";
	}

	public String getColumnIdentifier(int column) {
		return columnIDs[column];
	}

	public Object getRowKey(int row) {
		return hosts_[row].getKey();
	}

	public Object getRowObject(int row) {
		return hosts_[row];
	}
}
