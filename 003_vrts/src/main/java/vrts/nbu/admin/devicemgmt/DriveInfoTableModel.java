/*
 * Turns an array of DriveInfo records into the rows of the drive table for the framework's table
 * model. setData installs the array and notifies listeners. getValueAt, the icon methods,
 * getRowKey and getRowObject then index that same array by row, so a row index holds only for the
 * array last set. Cells are text built from DriveInfo getters and the labels of
 * LocalizedConstants, and each row's icon depends on whether its drive is multihosted.
 */
package vrts.nbu.admin.devicemgmt;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.framework.BaseInfoTableModel;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DriveInfo;

/**
 * The drive table of device management: one row per DriveInfo.
 */
public class DriveInfoTableModel extends BaseInfoTableModel implements LocalizedConstants {

	/**
	 * Kept in the same order as columnHeaders and the cases of getValueAt. getColumnCount uses the
	 * header length, so both arrays must stay at 14 entries, or getColumnIdentifier can index past
	 * the end of this one.
	 */
	private static final String[] columnIDs = {
		"CH_Drive_Name", "CH_Device_Host", "CH_Drive_Type", "CH_Residence", "CH_Robot_Drive_Number",
		"CH_Drive_Index", "CH_Drive_Path", "CH_Status", "CH_Shared", "CH_Serial_Number",
		"CH_Cleaning_Frequency", "CH_Mount_Time", "CH_Last_Cleaned", "CH_Volume_Database_Host" };

	private static final String[] columnHeaders = {
		CH_Drive_Name, CH_Device_Host, CH_Drive_Type,
		CH_Residence, CH_Robot_Drive_Number, vrts.nbu.admin.common.LocalizedConstants.CH_Drive_Index,
		CH_Drive_Path, CH_Status, CH_Shared, CH_Serial_Number, CH_Cleaning_Frequency,
		CH_Mount_Time, CH_Last_Cleaned, CH_Volume_Database_Host };

	/**
	 * Shared by every instance of the model. Both icons are created together on the first
	 * getSmallIcon call, and later calls reuse them.
	 */
	private static Icon driveIcon_ = null;
	private static Icon sharedDriveIcon_ = null;

	private DriveInfo[] drives_ = new DriveInfo[0];

	/**
	 * @param deviceMgmtInf the manager whose devices the table shows
	 */
	public DriveInfoTableModel(DeviceMgmtInf deviceMgmtInf) {
	}

	/** Shows these drives; the array is kept as given. */
	public void setData(DriveInfo[] drives) {
		// A null array becomes an empty one, so getRowCount returns 0 and no row is ever read.
		drives_ = (drives == null) ? new DriveInfo[0] : drives;
		fireTableDataChanged();
	}

	public int getRowCount() {
		return drives_.length;
	}

	public int getColumnCount() {
		return columnHeaders.length;
	}

	public String getColumnName(int column) {
		return columnHeaders[column];
	}

	public Object getValueAt(int row, int column) {
		DriveInfo drive = drives_[row];
		switch (column) {
			case 0:
				return drive.getDriveName();
			case 1:
				return drive.getDeviceHostname();
			case 2:
				// A drive with no type object shows its identifier in upper case, so an identifier
				// abc reads ABC.
				return (drive.getDriveType() != null) ? drive.getDriveType().getDisplayName()
					: drive.getDriveTypeIdentifier().toUpperCase();
			case 3:
				return drive.getResidence();
			case 4:
				return drive.getRobotDriveNumberString();
			case 5:
				return drive.getDriveIndexString();
			case 6:
				return drive.getDrivePath();
			case 7:
				// Any status other than the two constants shows an empty cell.
				return (drive.getStatus() == DriveInfo.STATUS_UP) ? LB_Up
					: (drive.getStatus() == DriveInfo.STATUS_DOWN ? LB_Down : "");
			case 8:
				return drive.isMultihosted() ? LB_Yes : LB_No;
			case 9:
				return drive.getSerialNumber();
			case 10:
				// A negative value shows as a blank: -1 reads empty, 0 reads 0 and 25 reads 25.
				// The same rule holds for the mount time below.
				return (drive.getCleaningFrequency() < 0) ? "" : String.valueOf(drive.getCleaningFrequency());
			case 11:
				return (drive.getMountTimeSinceCleaning() < 0) ? "" : String.valueOf(drive.getMountTimeSinceCleaning());
			case 12:
				return drive.getLastCleaned();
			case 13:
				return drive.getVolumeDatabaseHost();
			default:
				return "";
		}
	}

	public Icon getSmallIcon(int row) {
		if (driveIcon_ == null) {
			driveIcon_ = new ImageIcon(URL_GFs_drive);
			sharedDriveIcon_ = new ImageIcon(URL_GFs_mhdrive_table);
		}
		return drives_[row].isMultihosted() ? sharedDriveIcon_ : driveIcon_;
	}

	public Icon getLargeIcon(int row) {
		return getSmallIcon(row);
	}

	public String getModelIdentifier() {
		return "DriveInfoTableModel";
	}

	public String getColumnIdentifier(int column) {
		return columnIDs[column];
	}

	public Object getRowKey(int row) {
		return drives_[row].getKey();
	}

	public Object getRowObject(int row) {
		return drives_[row];
	}
}
