/*
 * Holds the integer page IDs that the multihosted drive wizard's pages use to name one another,
 * together with its titles, labels, message formats and error text. Each string is read once
 * through ResourceTranslator from a bundle key, with English default text.
 */
package vrts.nbu.admin.devicemgmt.mhdrives;

import vrts.common.utilities.ResourceTranslator;

/**
 * Page IDs and texts of the multihosted drive wizard, for the pages the other mhdrives classes do
 * not name.
 */
public interface MHDWizardConstants {

	/** Page IDs. */
	public static final int PANEL_SELECT_HOST = 0;
	/**
	 * No ID 1 is declared in this interface, so the IDs run 0 and then 2 to 8.
	 */
	public static final int PANEL_SHARING_HOSTS = 2;
	public static final int PANEL_DRIVE = 3;
	public static final int PANEL_VOLUME_DATABASE_HOST = 4;
	public static final int PANEL_ROBOT = 5;
	public static final int PANEL_SHARING_METHOD = 6;
	public static final int PANEL_SELECT_DRIVE = 7;
	public static final int PANEL_END = 8;
	/**
	 * One more than the highest ID, 8, so every ID here can index an array of this length.
	 */
	public static final int PANEL_COUNT = 9;

	public static final String DG_Multihosted_Drive_Wizard = ResourceTranslator.translateDefaultBundle("JnBmhdDG0000", "Multihosted Drive Wizard");
	public static final String DG_Sharing_Host = ResourceTranslator.translateDefaultBundle("JnBmhdDG0001", "Host Sharing the Drive");

	public static final String LB_PanelA_header = ResourceTranslator.translateDefaultBundle("JnBmhdLB0000", "Device Host");
	public static final String LB_PanelA_subheader = ResourceTranslator.translateDefaultBundle("JnBmhdLB0001", "Choose the device host of the multihosted drive to configure.");
	public static final String LB_PanelA_0 = ResourceTranslator.translateDefaultBundle("JnBmhdLB0002", "Device hosts:");
	public static final String LB_PanelC_header = ResourceTranslator.translateDefaultBundle("JnBmhdLB0003", "Hosts Sharing the Drive");
	public static final String LB_PanelC_subheader = ResourceTranslator.translateDefaultBundle("JnBmhdLB0004", "Give each host that shares the drive and the drive's device path on that host.");
	/** {0} drive name */
	public static final String FMT_PanelC_0 = ResourceTranslator.translateDefaultBundle("JnBmhdFM0000", "Drive {0} is shared by the hosts below. A multihosted drive needs at least two hosts.");
	/**
	 * Label text placed before a device path field.
	 */
	public static final String LBc_Device_path = ResourceTranslator.translateDefaultBundle("JnBmhdLB0005", "Device path:");

	/** {0} drive name, {1} host */
	public static final String FMT_Unable_to_configure_drive_on_host = ResourceTranslator.translateDefaultBundle("JnBmhdFM0001", "Unable to configure drive {0} on host {1}:\n{2}");
	/** {0} drive name, {1} host */
	public static final String FMT_Unable_to_remove_drive_from_host = ResourceTranslator.translateDefaultBundle("JnBmhdFM0002", "Unable to remove drive {0} from host {1}:\n{2}");
	/** {0} drive name, {1} host */
	public static final String FMT_Drive_not_found_on_host = ResourceTranslator.translateDefaultBundle("JnBmhdFM0003", "Drive {0} is not configured on host {1}.");
	public static final String ERRORMSG_MISSING_DEVICE_PATH = ResourceTranslator.translateDefaultBundle("JnBmhdER0000", "Enter the drive's device path on the host.");
}
