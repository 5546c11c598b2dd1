/*
 * Holds the information cache's user-visible texts and images as interface constants. Each value
 * comes from a lookup call, not a literal, so none is a compile-time constant. All are resolved
 * together when the interface is first initialized, and none is inlined into the classes that read
 * them. The agents read them qualified, for example LocalizedConstants.ERRORMSG_DEFAULT.
 */
package vrts.nbu.admin.icache;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Localized texts and images of the information cache: the agents that ask the server for
 * device, media and storage unit data, and the objects they build. Each text is looked up once by
 * its bundle key, with the English text as default. Image paths (GF*) are class-path resources;
 * the URL_ constants are their URLs.
 */
public interface LocalizedConstants {

	// Error messages
	public static final String ERRORMSG_DEFAULT = ResourceTranslator.translateDefaultBundle("JnBiccER0000", "The request to the server failed.");
	public static final String ERRORMSG_DEV_SYNC_FAILED = ResourceTranslator.translateDefaultBundle("JnBiccER0001", "The devices of the host could not be synchronized with the global device database.");
	/**
	 * RobotAgent.performRobotAction returns this text with status -1 when either the device host
	 * or the tpconfig arguments are blank, so it stands for blank arguments too.
	 */
	public static final String ERRORMSG_INVALID_HOST = ResourceTranslator.translateDefaultBundle("JnBiccER0002", "The host name is not valid.");
	public static final String ERRORMSG_NO_DEVICES_ARE_DEFINED = ResourceTranslator.translateDefaultBundle("JnBiccER0003", "No devices are defined on the device host.");
	public static final String ERRORMSG_NO_DRIVES_SELECTED = ResourceTranslator.translateDefaultBundle("JnBiccER0004", "No drives are selected.");
	public static final String ERRORMSG_NOT_LICENSED = ResourceTranslator.translateDefaultBundle("JnBiccER0005", "The feature is not licensed on the server.");

	// Formats
	public static final String FMT_The_Global_Device_Database_for = ResourceTranslator.translateDefaultBundle("JnBiccFM0000", "The global device database host of {0} differs from that of the master server. Set it to the master server's global device database host?");
	/**
	 * In each host format here, {0} is the host name, as the texts read; the global device
	 * database format above asks the user a yes/no question.
	 */
	public static final String FMT_The_version_of_NetBackup = ResourceTranslator.translateDefaultBundle("JnBiccFM0001", "The software release on host {0} is too old for this operation.");
	public static final String FMT_There_are_no_devices_defined = ResourceTranslator.translateDefaultBundle("JnBiccFM0002", "There are no devices defined on host {0}.");
	public static final String FMT_Warning_Failure_to_update = ResourceTranslator.translateDefaultBundle("JnBiccFM0003", "Warning: the global device database host of {0} was not updated; its devices may not be shown correctly.");
	/**
	 * Takes two arguments in order, {0} the drive and {1} the host: drive "d0" on host "h1" gives
	 * "Drive d0 was not found on host h1."
	 */
	public static final String FMT_Drive_not_found_on_host = ResourceTranslator.translateDefaultBundle("JnBiccFM0004", "Drive {0} was not found on host {1}.");
	/**
	 * The text holds only the drive and a second value: for {0} "d0" and {1} "busy" it reads
	 * "Drive d0: busy", so the reason comes wholly from the second argument.
	 */
	public static final String FMT_Cleaning_drive_failed = ResourceTranslator.translateDefaultBundle("JnBiccFM0005", "Drive {0}: {1}");

	// Storage unit and media texts
	public static final String ST_Catalog = ResourceTranslator.translateDefaultBundle("JnBiccST0000", "Catalog");
	public static final String ST_Disk = ResourceTranslator.translateDefaultBundle("JnBiccST0001", "Disk");
	public static final String ST_Media_Manager = ResourceTranslator.translateDefaultBundle("JnBiccST0002", "Media Manager");
	public static final String ST_NDMP = ResourceTranslator.translateDefaultBundle("JnBiccST0003", "NDMP");
	public static final String ST_Storage_Migrator = ResourceTranslator.translateDefaultBundle("JnBiccST0004", "Storage Migrator");

	// Images
	public static final String GF_volume = ResourceTranslator.translateDefaultBundle("JnBiccGF0000", "vrts/nbu/images/volumes.gif");
	/**
	 * The bundle may replace any of these paths, and each URL below is built from whatever path
	 * the lookup returned.
	 */
	public static final String GF_Storage_Unit = ResourceTranslator.translateDefaultBundle("JnBiccGF0001", "vrts/nbu/images/stunit_16.gif");
	public static final String GF_Storage_Unit_Group = ResourceTranslator.translateDefaultBundle("JnBiccGF0002", "vrts/nbu/images/stunitgroup_16.gif");

	// Image URLs (each below the path it reads)
	public static final URL URL_GF_volume = Util.getURL(GF_volume);
	/**
	 * These initializers read the GF_ paths by simple name, which compiles only because those
	 * fields are declared above. Util.getURL is called once per path, at initialization.
	 */
	public static final URL URL_GF_Storage_Unit = Util.getURL(GF_Storage_Unit);
	public static final URL URL_GF_Storage_Unit_Group = Util.getURL(GF_Storage_Unit_Group);
}
