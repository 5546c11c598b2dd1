/*
 * Holds the administration console's shared labels, error messages, combo-box texts and image
 * paths as interface constants, grouped by login, devices, storage units, built-in robot and
 * density names, and images. Every text constant is computed when the interface is initialised, by
 * ResourceTranslator.translateDefaultBundle from its key and an English fallback. The two URL
 * constants are then derived from the image paths after they have been translated. Managers read
 * the values through the interface, so a value cannot change while the console runs.
 */
package vrts.nbu.admin;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Texts and images of the administration console shared by its managers. Each text is looked up
 * once, by its key in the default bundle, with the English text as the default.
 */
public interface LocalizedConstants {

	/*
	 * Login
	 */
	public static final String LB_AdminLogin_text = ResourceTranslator.translateDefaultBundle("JnBadmLB0000", "Log in to the master or media server you want to administer.");

	/*
	 * Devices
	 */
	public static final String LB_Drives = ResourceTranslator.translateDefaultBundle("JnBadmLB0001", "Drives");

	/**
	 * Each key has to stay unique and unchanged: a renamed key no longer matches the translations
	 * already in the bundle, and the English text would be shown in their place.
	 */
	public static final String LB_Robots = ResourceTranslator.translateDefaultBundle("JnBadmLB0002", "Robots");

	public static final String LB_Hosts = ResourceTranslator.translateDefaultBundle("JnBadmLB0003", "Hosts");

	public static final String LB_Properties = ResourceTranslator.translateDefaultBundle("JnBadmLB0004", "Properties");

	/**
	 * The ellipsis marks the button form of LB_Properties; the two carry separate keys, so each is
	 * translated on its own.
	 */
	public static final String BTw_Properties = ResourceTranslator.translateDefaultBundle("JnBadmBT0000", "Properties...");

	public static final String ERRORMSG_GLOBAL_DATABASE_HOST_NOT_RESPONDING = ResourceTranslator.translateDefaultBundle("JnBadmER0000", "The global device database host is not responding.");

	/**
	 * {0} marks where the caller puts the names of the robots. This text ends with a newline and
	 * ERRORMSG_ROBOT_WITH_NO_ENABLED_DRIVES2 starts with one, so joined together they leave a
	 * blank line before the question.
	 */
	public static final String ERRORMSG_ROBOT_WITH_NO_ENABLED_DRIVES = ResourceTranslator.translateDefaultBundle("JnBadmER0001", "The following robots have no enabled drives:\n{0}\n");

	/**
	 * Kept as a separate text so the question can follow the robot list that fills the first
	 * message.
	 */
	public static final String ERRORMSG_ROBOT_WITH_NO_ENABLED_DRIVES2 = ResourceTranslator.translateDefaultBundle("JnBadmER0002", "\nDo you want to continue?");

	/*
	 * Storage units
	 */
	public static final String DG_NEW_STO_UNIT = ResourceTranslator.translateDefaultBundle("JnBadmDG0000", "New Storage Unit");

	/**
	 * The LB_ texts are titles and plain labels, while the LBc_ texts below end with a colon
	 * because each stands beside an input field of the storage unit dialog.
	 */
	public static final String LB_Change_SU_properties = ResourceTranslator.translateDefaultBundle("JnBadmLB0005", "Change Storage Unit Properties");

	public static final String LB_On_demand_only = ResourceTranslator.translateDefaultBundle("JnBadmLB0006", "On demand only");

	public static final String LBc_Storage_unit_name = ResourceTranslator.translateDefaultBundle("JnBadmL.0000", "Storage unit name:");

	public static final String LBc_Storage_unit_type = ResourceTranslator.translateDefaultBundle("JnBadmL.0001", "Storage unit type:");

	public static final String LBc_Media_server = ResourceTranslator.translateDefaultBundle("JnBadmL.0002", "Media server:");

	public static final String LBc_Storage_device = ResourceTranslator.translateDefaultBundle("JnBadmL.0003", "Storage device:");

	public static final String LBc_Robot_type = ResourceTranslator.translateDefaultBundle("JnBadmL.0004", "Robot type:");

	public static final String LBc_Robot_number = ResourceTranslator.translateDefaultBundle("JnBadmL.0005", "Robot number:");

	public static final String LBc_Drive_density = ResourceTranslator.translateDefaultBundle("JnBadmL.0006", "Density:");

	public static final String LBc_Absolute_pathname_to_directory = ResourceTranslator.translateDefaultBundle("JnBadmL.0007", "Absolute pathname to directory:");

	/**
	 * The three Limit texts and the three Maximum texts that follow name the same settings in two
	 * wordings, each with its own key.
	 */
	public static final String LBc_Limit_concurrent_drives_to = ResourceTranslator.translateDefaultBundle("JnBadmL.0008", "Limit concurrent drives to:");

	public static final String LBc_concurrent_jobs_to = ResourceTranslator.translateDefaultBundle("JnBadmL.0009", "Limit concurrent jobs to:");

	public static final String LBc_fragment_size_to = ResourceTranslator.translateDefaultBundle("JnBadmL.0010", "Limit fragment size to:");

	public static final String LBc_Max_multiplexing_per_drive = ResourceTranslator.translateDefaultBundle("JnBadmL.0011", "Maximum multiplexing per drive:");

	public static final String LBc_Maximum_concurrent_drives = ResourceTranslator.translateDefaultBundle("JnBadmL.0012", "Maximum concurrent drives used for backup:");

	public static final String LBc_Maximum_concurrent_jobs = ResourceTranslator.translateDefaultBundle("JnBadmL.0013", "Maximum concurrent jobs:");

	public static final String LBc_Maximum_fragment_size = ResourceTranslator.translateDefaultBundle("JnBadmL.0014", "Maximum fragment size:");

	/**
	 * The ST_ texts are the entries offered for a storage unit's type.
	 */
	public static final String ST_Disk = ResourceTranslator.translateDefaultBundle("JnBadmST0000", "Disk");

	public static final String ST_Media_Manager = ResourceTranslator.translateDefaultBundle("JnBadmST0001", "Media Manager");

	public static final String ST_NDMP = ResourceTranslator.translateDefaultBundle("JnBadmST0002", "NDMP");

	/*
	 * Robot types and densities the media manager always knows
	 */
	public static final String ST_Robot_NONE = ResourceTranslator.translateDefaultBundle("JnBadmST0100", "NONE - Not Robotic");

	/**
	 * Each robot text has the form "short name - full name", and the short name comes first so
	 * entries sort and read by it. The set is fixed here, unlike the robot types that
	 * ExternalTypes reads from the server.
	 */
	public static final String ST_Robot_ACS = ResourceTranslator.translateDefaultBundle("JnBadmST0101", "ACS - Automated Cartridge System");

	public static final String ST_Robot_TS8 = ResourceTranslator.translateDefaultBundle("JnBadmST0102", "TS8 - Tape Stacker 8MM");

	public static final String ST_Robot_TC8 = ResourceTranslator.translateDefaultBundle("JnBadmST0103", "TC8 - Tape Carousel 8MM");

	public static final String ST_Robot_ODL = ResourceTranslator.translateDefaultBundle("JnBadmST0104", "ODL - Optical Disk Library");

	public static final String ST_Robot_TL8 = ResourceTranslator.translateDefaultBundle("JnBadmST0105", "TL8 - Tape Library 8MM");

	public static final String ST_Robot_TL4 = ResourceTranslator.translateDefaultBundle("JnBadmST0106", "TL4 - Tape Library 4MM");

	public static final String ST_Robot_TLD = ResourceTranslator.translateDefaultBundle("JnBadmST0107", "TLD - Tape Library DLT");

	public static final String ST_Robot_TC4 = ResourceTranslator.translateDefaultBundle("JnBadmST0108", "TC4 - Tape Carousel 4MM");

	public static final String ST_Robot_TSD = ResourceTranslator.translateDefaultBundle("JnBadmST0109", "TSD - Tape Stacker DLT");

	public static final String ST_Robot_TSH = ResourceTranslator.translateDefaultBundle("JnBadmST0110", "TSH - Tape Stacker Half-inch");

	public static final String ST_Robot_TLH = ResourceTranslator.translateDefaultBundle("JnBadmST0111", "TLH - Tape Library Half-inch");

	public static final String ST_Robot_TLM = ResourceTranslator.translateDefaultBundle("JnBadmST0112", "TLM - Tape Library Multimedia");

	/**
	 * The last of the fixed robot names; a robot type known only from the server's external files
	 * has no text here.
	 */
	public static final String ST_Robot_LMF = ResourceTranslator.translateDefaultBundle("JnBadmST0113", "LMF - Library Management Facility");

	/**
	 * Each density text ends with the density's short name in parentheses, so that name stays
	 * visible whatever language the rest of the text is in.
	 */
	public static final String ST_Density_qscsi = ResourceTranslator.translateDefaultBundle("JnBadmST0200", "1/4 Inch Cartridge (qscsi)");

	public static final String ST_Density_odiskwm = ResourceTranslator.translateDefaultBundle("JnBadmST0201", "Optical Disk Write-Many (odiskwm)");

	public static final String ST_Density_hcart = ResourceTranslator.translateDefaultBundle("JnBadmST0202", "1/2 Inch Cartridge (hcart)");

	public static final String ST_Density_odiskwo = ResourceTranslator.translateDefaultBundle("JnBadmST0203", "Optical Disk Write-Once (odiskwo)");

	public static final String ST_Density_4mm = ResourceTranslator.translateDefaultBundle("JnBadmST0204", "4MM Cartridge (4mm)");

	public static final String ST_Density_dlt = ResourceTranslator.translateDefaultBundle("JnBadmST0205", "DLT Cartridge (dlt)");

	public static final String ST_Density_dtf = ResourceTranslator.translateDefaultBundle("JnBadmST0206", "DTF Cartridge (dtf)");

	/**
	 * The numbered variants such as hcart2 and hcart3 are separate densities with their own keys
	 * and texts, not alternative wordings of hcart.
	 */
	public static final String ST_Density_hcart2 = ResourceTranslator.translateDefaultBundle("JnBadmST0207", "1/2 Inch Cartridge 2 (hcart2)");

	public static final String ST_Density_8mm = ResourceTranslator.translateDefaultBundle("JnBadmST0208", "8MM Cartridge (8mm)");

	public static final String ST_Density_8mm2 = ResourceTranslator.translateDefaultBundle("JnBadmST0209", "8MM Cartridge 2 (8mm2)");

	public static final String ST_Density_dlt2 = ResourceTranslator.translateDefaultBundle("JnBadmST0210", "DLT Cartridge 2 (dlt2)");

	public static final String ST_Density_hcart3 = ResourceTranslator.translateDefaultBundle("JnBadmST0211", "1/2 Inch Cartridge 3 (hcart3)");

	/*
	 * Images
	 */
	public static final String GF_Storage_Unit = ResourceTranslator.translateDefaultBundle("JnBadmGF0000", "vrts/nbu/images/stunit_16.gif");

	public static final String GF_Storage_Unit_Group = ResourceTranslator.translateDefaultBundle("JnBadmGF0001", "vrts/nbu/images/stunitgroup_16.gif");

	/**
	 * Must be declared after GF_Storage_Unit: an interface field's initialiser may not refer by
	 * simple name to a field declared below it, and fields are initialised in textual order.
	 */
	public static final URL URL_GF_Storage_Unit = Util.getURL(GF_Storage_Unit);

	/**
	 * Built from the translated path, so a bundle that redirects the group image also changes this
	 * URL.
	 */
	public static final URL URL_GF_Storage_Unit_Group = Util.getURL(GF_Storage_Unit_Group);
}
