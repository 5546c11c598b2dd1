package vrts.common.utilities.framework;

import vrts.common.utilities.ResourceTranslator;

/**
 * Localized strings of the manager framework.
 */
public interface LocalizedConstants {

	/** Shown when a failed operation gives no reason. */
	public static final String ERRORMSG_DEFAULT = ResourceTranslator.translateDefaultBundle(
		"JnBfrmER0000", "The operation failed for an unknown reason.");

	/** File > Export: writes the data of the view shown to a file. */
	public static final String MN_Export_View = ResourceTranslator.translateDefaultBundle(
		"JnBfrmMN0000", "Export...|E");

	public static final String TT_Export_View = ResourceTranslator.translateDefaultBundle(
		"JnBfrmTT0000", "Export the data of the current view to a file");

	public static final String DG_Export_View = ResourceTranslator.translateDefaultBundle(
		"JnBfrmDG0000", "Export");

	/** {0} is the file chosen. */
	public static final String FMT_Export_Replace = ResourceTranslator.translateDefaultBundle(
		"JnBfrmFM0000", "{0} already exists. Do you want to replace it?");

	/** {0} is the file, {1} the reason. */
	public static final String FMT_Export_Failed = ResourceTranslator.translateDefaultBundle(
		"JnBfrmFM0001", "The data could not be written to {0}: {1}");

	public static final String GF_Export_View = ResourceTranslator.translateDefaultBundle(
		"JnBfrmGF0000", "vrts/images/export_16.gif");
}
