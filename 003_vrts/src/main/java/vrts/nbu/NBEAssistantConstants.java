package vrts.nbu;

import vrts.common.utilities.ResourceTranslator;

/**
 * The pages of the console's assistant (NBEAssistant.setConnectionData) and their texts.
 */
public interface NBEAssistantConstants {

	/** The page of the server node. */
	public static final int ASSISTANT_SERVER_PAGE = 0;
	/** The page of the backup management node. */
	public static final int ASSISTANT_BACKUP_MANAGEMENT_PAGE = 1;
	/** The page of the media and device management node. */
	public static final int ASSISTANT_MEDIA_MANAGEMENT_PAGE = 2;

	public static final String LB_Assistant_Server_Intro = ResourceTranslator.translateDefaultBundle(
		"JnBasiLB0000", "Choose what to administer on this server:");

	public static final String LB_Assistant_Backup_Intro = ResourceTranslator.translateDefaultBundle(
		"JnBasiLB0001", "Reports, backup policies, storage units, the catalog of backup images and the properties of the hosts:");

	public static final String LB_Assistant_Media_Intro = ResourceTranslator.translateDefaultBundle(
		"JnBasiLB0002", "The drives in use and pending requests, the media, and the robots and drives of the device hosts:");

	public static final String LB_Assistant_Tasks = ResourceTranslator.translateDefaultBundle(
		"JnBasiLB0003", "Tasks:");

	public static final String LB_Assistant_Configure_Devices = ResourceTranslator.translateDefaultBundle(
		"JnBasiLB0004", "Configure Storage Devices");

	public static final String TT_Assistant_Configure_Devices = ResourceTranslator.translateDefaultBundle(
		"JnBasiTT0000", "Find the robots and drives of the device hosts and configure them");
}
