package vrts.nbu.admin;

import vrts.common.utilities.framework.ConfigTypeInf;

/**
 * A robot type of the media manager: its number (ordinal, 0 for none), identifier ("tld"), name
 * ("TLD"), the densities and drive types its drives may have, and what else the device dialogs ask
 * of it. The types a server supports come from its external types (OVMedia); when those cannot be
 * had, the fail-safe list below, the robot types the media manager always knows, is used.
 */
public class RobotType implements ConfigTypeInf, LocalizedConstants {

	/* The densities of the fail-safe list: number as the commands print it, name, full name. */
	private static final DensityType QSCSI = new DensityType(0, "qscsi", ST_Density_qscsi);
	private static final DensityType ODISKWM = new DensityType(3, "odiskwm", ST_Density_odiskwm);
	private static final DensityType HCART = new DensityType(6, "hcart", ST_Density_hcart);
	private static final DensityType ODISKWO = new DensityType(8, "odiskwo", ST_Density_odiskwo);
	private static final DensityType D4MM = new DensityType(10, "4mm", ST_Density_4mm);
	private static final DensityType DLT = new DensityType(11, "dlt", ST_Density_dlt);
	private static final DensityType DTF = new DensityType(12, "dtf", ST_Density_dtf);
	private static final DensityType HCART2 = new DensityType(13, "hcart2", ST_Density_hcart2);
	private static final DensityType D8MM = new DensityType(14, "8mm", ST_Density_8mm);
	private static final DensityType D8MM2 = new DensityType(15, "8mm2", ST_Density_8mm2);
	private static final DensityType DLT2 = new DensityType(16, "dlt2", ST_Density_dlt2);
	private static final DensityType HCART3 = new DensityType(17, "hcart3", ST_Density_hcart3);

	private static final DensityType[] ALL_DENSITIES = {QSCSI, ODISKWM, HCART, ODISKWO, D4MM, DLT,
		DTF, HCART2, D8MM, D8MM2, DLT2, HCART3};
	private static final DensityType[] HALF_INCH = {HCART, HCART2, HCART3};
	private static final DensityType[] EIGHT_MM = {D8MM, D8MM2};
	private static final DensityType[] OPTICAL = {ODISKWM, ODISKWO};
	private static final DensityType[] LIBRARY = {DLT, DLT2, HCART, HCART2, HCART3, D4MM, D8MM,
		D8MM2, DTF, QSCSI};

	private static final RobotType[] FAIL_SAFE = {
		new RobotType(0, "none", "NONE", ST_Robot_NONE, 0, false, ALL_DENSITIES, null, null, null),
		new RobotType(1, "acs", "ACS", ST_Robot_ACS, 1680, true,
			new DensityType[] {HCART, HCART2, HCART3, DLT, DLT2}, null, null, null),
		new RobotType(2, "ts8", "TS8", ST_Robot_TS8, 2, false, EIGHT_MM, null, null, null),
		new RobotType(3, "tc8", "TC8", ST_Robot_TC8, 2, false, EIGHT_MM, null, null, null),
		new RobotType(4, "odl", "ODL", ST_Robot_ODL, 12, false, OPTICAL, null, null, null),
		new RobotType(5, "tl8", "TL8", ST_Robot_TL8, 250, true, EIGHT_MM, null, null, null),
		new RobotType(6, "tl4", "TL4", ST_Robot_TL4, 2, false, new DensityType[] {D4MM}, null, null, null),
		new RobotType(7, "tld", "TLD", ST_Robot_TLD, 250, true, LIBRARY, null, null, null),
		new RobotType(8, "tc4", "TC4", ST_Robot_TC4, 2, false, new DensityType[] {D4MM}, null, null, null),
		new RobotType(9, "tsd", "TSD", ST_Robot_TSD, 1, false, new DensityType[] {DLT, DLT2}, null, null, null),
		new RobotType(10, "tsh", "TSH", ST_Robot_TSH, 1, false, HALF_INCH, null, null, null),
		new RobotType(11, "tlh", "TLH", ST_Robot_TLH, 250, true, HALF_INCH, null, null, null),
		new RobotType(12, "tlm", "TLM", ST_Robot_TLM, 250, true, LIBRARY, null, null, null),
		new RobotType(13, "lmf", "LMF", ST_Robot_LMF, 250, false, HALF_INCH, null, null, null)
	};

	int ordinal;
	String identifier;
	String name;
	private String fullDisplayName;
	private int maxDrive;
	private boolean driveSharing;
	private DensityType[] densities;
	private DriveType[] driveTypes;
	private int[] mediaTypes;
	private int[] vendorMediaTypes;

	/**
	 * @param ordinal the robot type number, 0 for none
	 * @param identifier the lower-case identifier, as the commands take it ("tld")
	 * @param name the name shown ("TLD")
	 * @param fullDisplayName the name with its description
	 * @param maxDrive the most drives a robot of the type has
	 * @param driveSharing true if its drives may be shared between hosts
	 * @param densities the densities of its drives
	 * @param driveTypes its drive types, or null
	 * @param mediaTypes the numbers of its media types, or null
	 * @param vendorMediaTypes the numbers of its vendor media types, or null
	 */
	public RobotType(int ordinal, String identifier, String name, String fullDisplayName,
			int maxDrive, boolean driveSharing, DensityType[] densities, DriveType[] driveTypes,
			int[] mediaTypes, int[] vendorMediaTypes) {
		this.ordinal = ordinal;
		this.identifier = identifier;
		this.name = name;
		this.fullDisplayName = fullDisplayName;
		this.maxDrive = maxDrive;
		this.driveSharing = driveSharing;
		this.densities = (densities == null) ? new DensityType[0] : densities;
		this.driveTypes = (driveTypes == null) ? new DriveType[0] : driveTypes;
		this.mediaTypes = (mediaTypes == null) ? new int[0] : mediaTypes;
		this.vendorMediaTypes = (vendorMediaTypes == null) ? new int[0] : vendorMediaTypes;
	}

	/** The robot types the media manager always knows. */
	public static RobotType[] getFailSafeDefaultInfo() {
		RobotType[] types = new RobotType[FAIL_SAFE.length];
		for (int i = 0; i < types.length; i++)
			types[i] = clone(FAIL_SAFE[i]);
		return types;
	}

	public static RobotType clone(RobotType type) {
		return (type == null) ? null : new RobotType(type.ordinal, type.identifier, type.name,
			type.fullDisplayName, type.maxDrive, type.driveSharing, type.densities,
			type.driveTypes, type.mediaTypes, type.vendorMediaTypes);
	}

	/** The fail-safe robot type of that number, or null. */
	public static RobotType getRobotType(int ordinal) {
		for (int i = 0; i < FAIL_SAFE.length; i++) {
			if (FAIL_SAFE[i].ordinal == ordinal)
				return FAIL_SAFE[i];
		}
		return null;
	}

	/** The fail-safe robot type of that identifier or name ("tld" or "TLD"), or null. */
	public static RobotType getRobotType(String identifierOrName) {
		for (int i = 0; identifierOrName != null && i < FAIL_SAFE.length; i++) {
			if (FAIL_SAFE[i].identifier.equalsIgnoreCase(identifierOrName.trim())
					|| FAIL_SAFE[i].name.equalsIgnoreCase(identifierOrName.trim()))
				return FAIL_SAFE[i];
		}
		return null;
	}

	/** The full name of the robot type of that number, "" for an unknown number. */
	public static String getFullDisplayName(int ordinal) {
		RobotType type = getRobotType(ordinal);
		return (type == null) ? "" : type.getFullDisplayName();
	}

	/** The density of that number among the densities of the fail-safe list, or null. */
	public static DensityType getDensityType(int identifier) {
		for (int i = 0; i < ALL_DENSITIES.length; i++) {
			if (ALL_DENSITIES[i].getIdentifier() == identifier)
				return ALL_DENSITIES[i];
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

	public int getMaxDrive() {
		return maxDrive;
	}

	/** True if drives in robots of this type may be shared between hosts. */
	public boolean isValidDriveSharingType() {
		return driveSharing;
	}

	public DensityType[] getValidDensityTypes() {
		return (DensityType[]) densities.clone();
	}

	public DriveType[] getValidDriveTypes() {
		return (DriveType[]) driveTypes.clone();
	}

	public boolean isValidMediaType(int mediaType) {
		return contains(mediaTypes, mediaType);
	}

	public boolean isValidVendorMediaType(int vendorMediaType) {
		return contains(vendorMediaTypes, vendorMediaType);
	}

	private static boolean contains(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value)
				return true;
		}
		return false;
	}

	public String toString() {
		return name;
	}
}
