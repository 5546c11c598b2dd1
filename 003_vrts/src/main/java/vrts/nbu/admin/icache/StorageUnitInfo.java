package vrts.nbu.admin.icache;

import java.awt.Image;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.ConfigInfoInf;
import vrts.nbu.admin.DensityType;
import vrts.nbu.admin.LocalizedConstants;
import vrts.nbu.admin.RobotType;

/**
 * One storage unit of a master server. Its properties are numbered as the storage unit dialog and
 * table use them:
 * <pre>
 *  0 label          1 type (StorageUnitType)   2 on demand only (Boolean)   3 media server
 *  4 robot type     5 robot number (Integer)   6 density                    7 NDMP host
 *  8 path           9 max concurrent drives   10 max concurrent jobs       11 max multiplexing
 * 12 max fragment size (MB)                   13 storage device (SUChangerModel.Device)
 * </pre>
 * Numbers 9 to 12 are Long values; Integer.MAX_VALUE means unlimited. A storage unit is read from
 * one line of "bpstulist -l" (see parse).
 */
public class StorageUnitInfo extends BaseInfo implements StorageUnitDataI, ConfigInfoInf {

	/** The value "bpstulist -l" prints for an empty field. */
	static final String NULL_FIELD = "*NULL*";

	private static Image smallImage_ = null;

	private String masterServerName_;
	private String label_ = null;
	private StorageUnitType type_ = null;
	private Boolean onDemand_ = Boolean.FALSE;
	private String mediaServer_ = null;
	private int robotTypeOrdinal_ = 0;
	private Integer robotNumber_ = null;
	private int densityOrdinal_ = -1;
	private String ndmpHost_ = null;
	private String path_ = null;
	private Long maxConcurrentDrives_ = null;
	private Long maxConcurrentJobs_ = null;
	private Long maxMpx_ = null;
	private Long maxFragmentSize_ = null;

	public StorageUnitInfo(String masterServerName) {
		masterServerName_ = masterServerName;
	}

	/**
	 * Reads one line of "bpstulist -l", whose fields are: 0 label, 1 type, 2 media server, 3 robot
	 * type, 4 robot number, 5 density, 6 concurrent drives (jobs for a disk unit), 7 initial
	 * multiplexing, 8 path (in double quotes when it holds blanks), 9 on demand (0/1), 10 max
	 * multiplexing, 11 max fragment size, 12 NDMP host; fields after these are not used. *NULL*
	 * and -1 mark an empty field. Returns null for a line with fewer than 12 fields or a bad
	 * number.
	 */
	static StorageUnitInfo parse(String masterServerName, String line) {
		String[] t = fields(line);
		if (t.length < 12)
			return null;
		try {
			StorageUnitInfo su = new StorageUnitInfo(masterServerName);
			su.label_ = t[0];
			su.type_ = StorageUnitType.getType(Integer.parseInt(t[1]));
			if (su.type_ == null)
				return null;
			su.mediaServer_ = nullField(t[2]);
			su.robotTypeOrdinal_ = Math.max(0, Integer.parseInt(t[3]));
			int robotNumber = Integer.parseInt(t[4]);
			su.robotNumber_ = (robotNumber < 0) ? null : new Integer(robotNumber);
			su.densityOrdinal_ = Integer.parseInt(t[5]);
			Long concurrent = new Long(t[6]);
			if (su.type_.getSUType_int() == StorageUnitType.DISK)
				su.maxConcurrentJobs_ = concurrent;
			else
				su.maxConcurrentDrives_ = concurrent;
			su.path_ = nullField(t[8]);
			su.onDemand_ = Boolean.valueOf(!t[9].equals("0"));
			su.maxMpx_ = new Long(t[10]);
			su.maxFragmentSize_ = new Long(t[11]);
			su.ndmpHost_ = (t.length > 12) ? nullField(t[12]) : null;
			return su;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The blank-separated fields of a line; a field in double quotes may hold blanks. */
	private static String[] fields(String line) {
		Vector fields = new Vector();
		int i = 0;
		int n = (line == null) ? 0 : line.length();
		while (i < n) {
			while (i < n && Character.isWhitespace(line.charAt(i)))
				i++;
			if (i >= n)
				break;
			int end;
			if (line.charAt(i) == '"') {
				end = line.indexOf('"', i + 1);
				if (end < 0)
					end = n;
				fields.addElement(line.substring(i + 1, end));
				i = end + 1;
			} else {
				end = i;
				while (end < n && !Character.isWhitespace(line.charAt(end)))
					end++;
				fields.addElement(line.substring(i, end));
				i = end;
			}
		}
		return (String[]) fields.toArray(new String[fields.size()]);
	}

	private static String nullField(String s) {
		return (s == null || s.length() == 0 || s.equals(NULL_FIELD)) ? null : s;
	}

	public String getMasterServerName() {
		return masterServerName_;
	}

	public String getLabel() {
		return label_;
	}

	public void setLabel(String label) {
		label_ = label;
	}

	public StorageUnitType getSUType() {
		return type_;
	}

	public void setSUType(StorageUnitType type) {
		type_ = type;
	}

	/** The number of the kind (StorageUnitType), or -1 if none is set. */
	public int getSUDataTypeID() {
		return (type_ == null) ? -1 : type_.getSUType_int();
	}

	public Boolean getOnDemand() {
		return onDemand_;
	}

	public void setOnDemand(Boolean onDemand) {
		onDemand_ = onDemand;
	}

	public String getMediaServerName() {
		return mediaServer_;
	}

	public void setMediaServerName(String mediaServer) {
		mediaServer_ = mediaServer;
	}

	/** The robot type's number; 0 for none (standalone drives). */
	public int getRobotTypeOrdinal() {
		return robotTypeOrdinal_;
	}

	public void setRobotTypeOrdinal(int ordinal) {
		robotTypeOrdinal_ = ordinal;
	}

	public String getRobotTypeDisplayName(boolean full) {
		RobotType type = RobotType.getRobotType(robotTypeOrdinal_);
		if (type == null)
			return String.valueOf(robotTypeOrdinal_);
		return full ? type.getFullDisplayName() : type.getDisplayName();
	}

	public Integer getRobotNumber() {
		return robotNumber_;
	}

	public void setRobotNumber(Integer robotNumber) {
		robotNumber_ = robotNumber;
	}

	/** The density number, -1 for none. */
	public int getDensityTypeOrdinal() {
		return densityOrdinal_;
	}

	public void setDensityTypeOrdinal(int ordinal) {
		densityOrdinal_ = ordinal;
	}

	public String getDensityTypeDisplayName(boolean full) {
		if (densityOrdinal_ < 0)
			return "";
		DensityType density = RobotType.getDensityType(densityOrdinal_);
		if (density == null)
			return String.valueOf(densityOrdinal_);
		return full ? density.getFullDisplayName() : density.getDisplayName();
	}

	public String getNDMPHost() {
		return ndmpHost_;
	}

	public String getPath() {
		return path_;
	}

	public Long getMaxConcurrentDrives() {
		return maxConcurrentDrives_;
	}

	public void setMaxConcurrentDrives(Long value) {
		maxConcurrentDrives_ = value;
	}

	public Long getMaxConcurrentJobs() {
		return maxConcurrentJobs_;
	}

	public Long getMaxMpx() {
		return maxMpx_;
	}

	public void setMaxMpx(Long value) {
		maxMpx_ = value;
	}

	public Long getMaxFragmentSize() {
		return maxFragmentSize_;
	}

	public void setMaxFragmentSize(Long value) {
		maxFragmentSize_ = value;
	}

	/** The value of a property (see the class comment), or null if it is not set. */
	public Object getPropertyValue(int property) {
		switch (property) {
			case 0: return label_;
			case 1: return type_;
			case 2: return onDemand_;
			case 3: return mediaServer_;
			case 4: return RobotType.getRobotType(robotTypeOrdinal_);
			case 5: return robotNumber_;
			case 6: return (densityOrdinal_ < 0) ? null : new Integer(densityOrdinal_);
			case 7: return ndmpHost_;
			case 8: return path_;
			case 9: return maxConcurrentDrives_;
			case 10: return maxConcurrentJobs_;
			case 11: return maxMpx_;
			case 12: return maxFragmentSize_;
			case 13: return SUChangerModel.Device.get(robotTypeOrdinal_, densityOrdinal_);
			default: throw new IllegalArgumentException("invalid storage unit property " + property);
		}
	}

	/**
	 * Sets a property. Numbers may be given as any Number or as text; a storage device sets the
	 * robot type and density.
	 */
	public void setPropertyValue(int property, Object value) {
		switch (property) {
			case 0: label_ = (String) value; break;
			case 1: type_ = (StorageUnitType) value; break;
			case 2: onDemand_ = (Boolean) value; break;
			case 3: mediaServer_ = (String) value; break;
			case 4:
				RobotType rt = (value instanceof RobotType) ? (RobotType) value
					: RobotType.getRobotType(String.valueOf(value));
				robotTypeOrdinal_ = (rt == null) ? 0 : rt.getOrdinal();
				break;
			case 5:
				Long n = toLong(value);
				robotNumber_ = (n == null) ? null : new Integer(n.intValue());
				break;
			case 6:
				Long d = toLong(value);
				densityOrdinal_ = (d == null) ? -1 : d.intValue();
				break;
			case 7: ndmpHost_ = (String) value; break;
			case 8: path_ = (String) value; break;
			case 9: maxConcurrentDrives_ = toLong(value); break;
			case 10: maxConcurrentJobs_ = toLong(value); break;
			case 11: maxMpx_ = toLong(value); break;
			case 12: maxFragmentSize_ = toLong(value); break;
			case 13:
				SUChangerModel.Device device = (SUChangerModel.Device) value;
				robotTypeOrdinal_ = (device == null) ? 0 : device.getRobotType().getOrdinal();
				densityOrdinal_ = (device == null) ? -1 : device.getDensity().getIdentifier();
				break;
			default: throw new IllegalArgumentException("invalid storage unit property " + property);
		}
	}

	private static Long toLong(Object value) {
		if (value instanceof Number)
			return new Long(((Number) value).longValue());
		if (value == null || Util.isBlank(value.toString()))
			return null;
		return new Long(value.toString().trim());
	}

	/**
	 * The text a property shows in the table; "" when it does not apply to this unit's kind.
	 * Numbers show "Unlimited" for Integer.MAX_VALUE.
	 */
	public String getDisplayValue(int property, boolean full) {
		if (type_ != null && !type_.isApplicable(property))
			return "";
		Object value = getPropertyValue(property);
		if (value == null)
			return "";
		switch (property) {
			case 1: return full ? type_.getFullDisplayName() : type_.getDisplayName();
			case 2: return onDemand_.booleanValue() ? vrts.LocalizedConstants.LB_Yes : vrts.LocalizedConstants.LB_No;
			case 4: return getRobotTypeDisplayName(full);
			case 6: return getDensityTypeDisplayName(full);
			case 9: case 10: case 11: case 12:
				return (((Long) value).longValue() == Integer.MAX_VALUE)
					? vrts.LocalizedConstants.LB_Unlimited : value.toString();
			default: return value.toString();
		}
	}

	public Image getSmallImage() {
		if (smallImage_ == null)
			smallImage_ = Util.getImage(LocalizedConstants.URL_GF_Storage_Unit);
		return smallImage_;
	}

	public ImageIcon getSmallImageIcon() {
		return new ImageIcon(getSmallImage());
	}

	public String getKey() {
		return label_;
	}

	/** The same label on the same master server. */
	public boolean equals(BaseInfo other) {
		if (!(other instanceof StorageUnitInfo))
			return false;
		StorageUnitInfo su = (StorageUnitInfo) other;
		return Util.nullToEmptyString(label_).equals(Util.nullToEmptyString(su.label_))
			&& Util.nullToEmptyString(masterServerName_).equalsIgnoreCase(Util.nullToEmptyString(su.masterServerName_));
	}

	public String toString() {
		return Util.nullToEmptyString(label_);
	}
}
