package vrts.nbu.admin;

import vrts.common.utilities.framework.ConfigTypeInf;

/**
 * A drive type of the media manager: its number (ordinal), identifier ("hcart", as the device
 * commands take it), name ("HCART") and full name, and which device names a drive of the type
 * needs on a host of a given type. The types a server supports come from its external types
 * (OVMedia); when those cannot be had, the fail-safe list below, the drive types the media
 * manager always knows, is used.
 */
public class DriveType implements ConfigTypeInf, vrts.nbu.admin.devicemgmt.LocalizedConstants {

	/** Host type of a Windows host (OVMedia.getHostTypeString). */
	private static final int WINDOWS_HOST = 11;

	private static final DriveType[] FAIL_SAFE = {
		new DriveType(1, "4mm", "4MM", ST_Drive_4mm, false),
		new DriveType(2, "8mm", "8MM", ST_Drive_8mm, false),
		new DriveType(3, "dlt", "DLT", ST_Drive_dlt, false),
		new DriveType(4, "dtf", "DTF", ST_Drive_dtf, false),
		new DriveType(5, "hcart", "HCART", ST_Drive_hcart, false),
		new DriveType(6, "odiskwm", "ODISKWM", ST_Drive_odiskwm, true),
		new DriveType(7, "odiskwo", "ODISKWO", ST_Drive_odiskwo, true),
		new DriveType(8, "qscsi", "QSCSI", ST_Drive_qscsi, false),
		new DriveType(9, "hcart2", "HCART2", ST_Drive_hcart2, false),
		new DriveType(10, "dlt2", "DLT2", ST_Drive_dlt2, false),
		new DriveType(11, "8mm2", "8MM2", ST_Drive_8mm2, false),
		new DriveType(12, "hcart3", "HCART3", ST_Drive_hcart3, false)
	};

	int ordinal;
	String identifier;
	String name;
	private String fullDisplayName;
	private boolean optical;

	/**
	 * @param ordinal the drive type number
	 * @param identifier the lower-case identifier, as the commands take it ("hcart")
	 * @param name the name shown ("HCART")
	 * @param fullDisplayName the name with its description
	 * @param optical true for an optical disk drive type
	 */
	public DriveType(int ordinal, String identifier, String name, String fullDisplayName,
			boolean optical) {
		this.ordinal = ordinal;
		this.identifier = identifier;
		this.name = name;
		this.fullDisplayName = fullDisplayName;
		this.optical = optical;
	}

	/** The drive types the media manager always knows. */
	public static DriveType[] getFailSafeDefaultInfo() {
		DriveType[] types = new DriveType[FAIL_SAFE.length];
		for (int i = 0; i < types.length; i++)
			types[i] = clone(FAIL_SAFE[i]);
		return types;
	}

	public static DriveType clone(DriveType type) {
		return (type == null) ? null : new DriveType(type.ordinal, type.identifier, type.name,
			type.fullDisplayName, type.optical);
	}

	/** The fail-safe drive type of that identifier or name ("hcart" or "HCART"), or null. */
	public static DriveType getDriveType(String identifierOrName) {
		for (int i = 0; identifierOrName != null && i < FAIL_SAFE.length; i++) {
			if (FAIL_SAFE[i].identifier.equalsIgnoreCase(identifierOrName.trim())
					|| FAIL_SAFE[i].name.equalsIgnoreCase(identifierOrName.trim()))
				return clone(FAIL_SAFE[i]);
		}
		return null;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getDisplayName() {
		return name;
	}

	public String getFullDisplayName() {
		return fullDisplayName;
	}

	public boolean isOptical() {
		return optical;
	}

	/**
	 * Every drive is configured with its device name (-name): the no-rewind device file on UNIX,
	 * the tape device name on Windows, the character device of an optical drive.
	 */
	public boolean hasDriveName(int hostType) {
		return true;
	}

	/** The label of the device name the drive type needs on a host of that type. */
	public String getDriveNameDisplayName(int hostType) {
		if (hostType == WINDOWS_HOST)
			return LB_Device_Name;
		return optical ? LB_Character_Device : LB_No_Rewind_Device;
	}

	/** An alternate device name is needed by optical drives on UNIX hosts (-altname). */
	public boolean hasAltDriveName(int hostType) {
		return optical && hostType != WINDOWS_HOST;
	}

	public String getAltDriveNameDisplayName(int hostType) {
		return hasAltDriveName(hostType) ? LB_Alternate_Device : "";
	}

	/** A volume header device (-vhname) is needed by optical drives on UNIX hosts. */
	public boolean hasVHDriveName(int hostType) {
		return optical && hostType != WINDOWS_HOST;
	}

	public boolean equals(Object other) {
		return (other instanceof DriveType) && identifier != null
			&& identifier.equals(((DriveType) other).identifier);
	}

	public int hashCode() {
		return (identifier == null) ? 0 : identifier.hashCode();
	}

	public String toString() {
		return name;
	}
}
