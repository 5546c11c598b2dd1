package vrts.nbu.admin;

import vrts.common.utilities.PropertySheetObject;
import vrts.common.utilities.Util;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;

/**
 * Where a device was found on a host's SCSI buses, as the device discovery reports it: its
 * inquiry string, serial number, device path and the port, bus, target and LUN of its address.
 * The values are shown as a property sheet, one property per index.
 */
public class SCSIInfo implements LocalizedConstants, PropertySheetObject {

	/** Property indexes. */
	public static final int INQUIRY = 0;
	public static final int SERIAL_NUMBER = 1;
	public static final int DEVICE_PATH = 2;
	public static final int HOST = 3;
	public static final int PORT = 4;
	public static final int BUS = 5;
	public static final int TARGET = 6;
	public static final int LUN = 7;

	private String[] values_ = new String[8];

	/**
	 * @param host the host the device was found on
	 * @param devicePath its device file on that host
	 * @param inquiry the SCSI inquiry string (vendor, product, revision)
	 * @param serialNumber the serial number, or null
	 * @param port, bus, target, lun its SCSI address ("-" or null when not known)
	 */
	public SCSIInfo(String host, String devicePath, String inquiry, String serialNumber,
			String port, String bus, String target, String lun) {
		values_[HOST] = host;
		values_[DEVICE_PATH] = devicePath;
		values_[INQUIRY] = inquiry;
		values_[SERIAL_NUMBER] = serialNumber;
		values_[PORT] = port;
		values_[BUS] = bus;
		values_[TARGET] = target;
		values_[LUN] = lun;
		for (int i = 0; i < values_.length; i++)
			values_[i] = Util.nullToEmptyString(values_[i]).equals("-") ? "" : Util.nullToEmptyString(values_[i]);
	}

	/** The title of the property sheet tab that shows this information. */
	public String getPropertySheetTabName() {
		return LB_SCSI_Information;
	}

	public int getPropertyCount() {
		return values_.length;
	}

	public String getPropertyName(int index) {
		switch (index) {
			case INQUIRY:
				return LB_Inquiry;
			case SERIAL_NUMBER:
				return CH_Serial_Number;
			case DEVICE_PATH:
				return CH_Drive_Path;
			case HOST:
				return CH_Device_Host;
			case PORT:
				return vrts.nbu.admin.common.LocalizedConstants.CH_Port;
			case BUS:
				return vrts.nbu.admin.common.LocalizedConstants.CH_Bus;
			case TARGET:
				return vrts.nbu.admin.common.LocalizedConstants.CH_Target;
			case LUN:
				return vrts.nbu.admin.common.LocalizedConstants.CH_Lun;
			default:
				return "";
		}
	}

	/** The value of a property, "" for an index out of range. */
	public String getPropertyValue(int index) {
		return (index < 0 || index >= values_.length) ? "" : values_[index];
	}

	public String toString() {
		return values_[INQUIRY] + " " + values_[DEVICE_PATH] + " (" + values_[PORT] + ","
			+ values_[BUS] + "," + values_[TARGET] + "," + values_[LUN] + ")";
	}
}
