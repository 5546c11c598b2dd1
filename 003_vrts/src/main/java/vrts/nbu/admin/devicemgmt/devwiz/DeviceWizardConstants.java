/*
 * Holds the wizard's page IDs and user-visible texts; classes that implement the interface, such
 * as DevicePropertySheetObject, use the names without qualifying them. Each text comes from
 * ResourceTranslator.translateDefaultBundle, called with a resource key and an English text. The
 * FMT_ texts and two of the LB_ texts contain numbered placeholders ({0}, {1}, {2}) that callers
 * fill in, as DeviceWizardPanel does with Util.format and a host name. The text fields are set
 * when the interface is initialized, because their values come from method calls.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import vrts.common.utilities.ResourceTranslator;

/**
 * Page IDs and texts of the device configuration wizard's scan, review, progress, disk storage
 * unit and finish pages, and of its device property sheets.
 */
interface DeviceWizardConstants {

	/** Page IDs (the order DeviceConfigWizard adds its pages, from 1). */
	static final int INTRO_PAGE = 1;
	/**
	 * The IDs are consecutive from 1 to 10 with none skipped, so inserting a page means shifting
	 * every ID after it. Because they are compile-time constants, classes that use them keep
	 * copies of the values, which means a changed ID needs those classes recompiled, and reading
	 * an ID does not load the texts.
	 */
	static final int DEVICE_HOSTS_PAGE = 2;
	static final int SCAN_PAGE = 3;
	static final int REVIEW_PAGE = 4;
	static final int TREE_PAGE = 5;
	static final int PROGRESS_PAGE = 6;
	static final int STUNIT_PAGE = 7;
	static final int DISK_STUNIT_PAGE = 8;
	static final int GDB_HOST_PAGE = 9;
	static final int FINISH_PAGE = 10;

	/**
	 * Each key is JnBdvw plus a kind that follows the constant's prefix (LB for LB_ and LBc_, FM
	 * for FMT_, ER for ERRORMSG_, CH for CH_) and a counter for that kind, assigned in file order.
	 * The next free keys are therefore LB0026, FM0008, ER0002 and CH0002; reusing a number would
	 * make two texts share one key.
	 */
	static final String LB_ScanPage_0 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0000", "Scanning Hosts");
	static final String LB_ScanPage_1 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0001", "The wizard reads the present configuration and finds the devices attached to each host.");
	static final String LB_ScanPage_done = ResourceTranslator.translateDefaultBundle("JnBdvwLB0002", "The scan is complete. Click Next to review the devices found.");
	/** {0} host */
	static final String FMT_Reading_configuration_hostArg = ResourceTranslator.translateDefaultBundle("JnBdvwFM0000", "Reading the device configuration of {0}...");
	/** {0} host */
	static final String FMT_Scanning_hostArg = ResourceTranslator.translateDefaultBundle("JnBdvwFM0001", "Scanning {0} for devices...");
	/** {0} host, {1} number of robots, {2} number of drives */
	static final String FMT_Found_devices = ResourceTranslator.translateDefaultBundle("JnBdvwFM0002", "{0}: {1} robots and {2} drives found.");
	/** {0} host, {1} error */
	static final String FMT_Scan_failed = ResourceTranslator.translateDefaultBundle("JnBdvwFM0003", "{0}: the scan failed: {1}");
	/** {0} host */
	static final String FMT_Cannot_read_device_configuration_hostArg = ResourceTranslator.translateDefaultBundle("JnBdvwFM0004", "The device configuration of host {0} cannot be read.");

	static final String LB_ReviewPage_0 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0003", "Devices Found");
	static final String LB_ReviewPage_1 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0004", "These are the devices the scan found. Devices already configured are kept as they are.");
	static final String LB_ReviewPage_2 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0005", "Click Next to choose the devices to configure and to set their properties.");
	static final String LB_No_devices_found = ResourceTranslator.translateDefaultBundle("JnBdvwLB0006", "No devices were found on the hosts.");
	static final String CH_Device = ResourceTranslator.translateDefaultBundle("JnBdvwCH0000", "Device");
	static final String CH_Configuration = ResourceTranslator.translateDefaultBundle("JnBdvwCH0001", "Configuration");
	static final String LB_New = ResourceTranslator.translateDefaultBundle("JnBdvwLB0007", "New");
	static final String LB_Configured = ResourceTranslator.translateDefaultBundle("JnBdvwLB0008", "Configured");

	static final String LB_ProgressPage_0 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0009", "Updating the Device Configuration");
	static final String LB_ProgressPage_1 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0010", "The wizard configures the devices and restarts the device daemon of each host it changed.");
	static final String LB_ProgressPage_done = ResourceTranslator.translateDefaultBundle("JnBdvwLB0011", "The device configuration is complete. Click Next to continue.");
	/** {0} device, {1} host */
	static final String FMT_Configured_device = ResourceTranslator.translateDefaultBundle("JnBdvwFM0005", "{0} configured on {1}.");
	/** {0} device, {1} host, {2} error */
	static final String FMT_Configure_failed = ResourceTranslator.translateDefaultBundle("JnBdvwFM0006", "{0} could not be configured on {1}: {2}");
	/** {0} host */
	static final String FMT_Restarting_ltid_hostArg = ResourceTranslator.translateDefaultBundle("JnBdvwFM0007", "Restarting the device daemon on {0}...");
	static final String LB_Nothing_to_configure = ResourceTranslator.translateDefaultBundle("JnBdvwLB0012", "No device was selected to be configured.");

	static final String LB_DiskStunitPage_0 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0013", "Disk Storage Unit");
	static final String LB_DiskStunitPage_1 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0014", "No new robot or drive needs a storage unit. Backups can be written to a disk storage unit instead.");
	static final String LB_Create_disk_stunit = ResourceTranslator.translateDefaultBundle("JnBdvwLB0015", "Create a disk storage unit");
	static final String LBc_Stunit_name = ResourceTranslator.translateDefaultBundle("JnBdvwLB0016", "Storage unit name:");
	static final String LBc_Stunit_path = ResourceTranslator.translateDefaultBundle("JnBdvwLB0017", "Directory on the server:");
	static final String ERRORMSG_MISSING_STUNIT_NAME = ResourceTranslator.translateDefaultBundle("JnBdvwER0000", "Enter the storage unit's name.");
	static final String ERRORMSG_INVALID_STUNIT_PATH = ResourceTranslator.translateDefaultBundle("JnBdvwER0001", "Enter the full path of a directory.");

	static final String LB_FinishPage_0 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0018", "Device Configuration Complete");
	static final String LB_FinishPage_1 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0019", "The wizard has finished. The devices and storage units can be viewed and changed in the applications below.");
	static final String LB_FinishPage_2 = ResourceTranslator.translateDefaultBundle("JnBdvwLB0020", "Click Finish to close the wizard.");

	/**
	 * These are the sheet tab names; DevicePropertySheetObject returns LB_Robot_Properties from
	 * getPropertySheetTabName.
	 */
	static final String LB_Robot_Properties = ResourceTranslator.translateDefaultBundle("JnBdvwLB0021", "Robot Properties");
	static final String LB_Drive_Properties = ResourceTranslator.translateDefaultBundle("JnBdvwLB0022", "Drive Properties");
	/**
	 * Despite their LB_ prefix, LB_Slot and LB_Empty_slot are patterns. Each has to be formatted
	 * with a value for {0} before it is shown, or the braces appear as they are.
	 */
	static final String LB_Slot = ResourceTranslator.translateDefaultBundle("JnBdvwLB0023", "Drive {0}");
	static final String LB_Empty_slot = ResourceTranslator.translateDefaultBundle("JnBdvwLB0024", "Drive {0} (remote)");
	static final String LB_To_be_configured = ResourceTranslator.translateDefaultBundle("JnBdvwLB0025", "To be configured");
}
