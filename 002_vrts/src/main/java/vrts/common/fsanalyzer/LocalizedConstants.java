/*
 * Holds the texts and the image path of the file system analyzer, each looked up once through
 * ResourceTranslator by a bundle key with its English text; FSAUIObject implements the interface
 * to use them by simple name. The path in GF_File_System_Analyzer is given to Util.getURL for the
 * node's icon.
 */
package vrts.common.fsanalyzer;

import vrts.common.utilities.ResourceTranslator;

/**
 * Localized strings and images of the file system analyzer.
 */
public interface LocalizedConstants {

	public static final String TR_File_System_Analyzer = ResourceTranslator.translateDefaultBundle(
		"JnBfsaTR0000", "File System Analyzer");

	public static final String LB_Folder = ResourceTranslator.translateDefaultBundle(
		"JnBfsaLB0000", "Folder on the server:");

	public static final String BT_Analyze = ResourceTranslator.translateDefaultBundle(
		"JnBfsaBT0000", "Analyze|A");

	/**
	 * The three column headers, in the order of the values in each row analyze adds.
	 */
	public static final String CH_Last_Modified = ResourceTranslator.translateDefaultBundle(
		"JnBfsaCH0000", "Last modified");

	public static final String CH_Files = ResourceTranslator.translateDefaultBundle(
		"JnBfsaCH0001", "Files");

	public static final String CH_Size_KB = ResourceTranslator.translateDefaultBundle(
		"JnBfsaCH0002", "Size (KB)");

	/**
	 * The four age texts follow AGE_NAMES in FSAUIObject, and their ranges match its bounds of 30,
	 * 90 and 365 days, so changing a bound means changing these texts too.
	 */
	public static final String ST_Age_30_Days = ResourceTranslator.translateDefaultBundle(
		"JnBfsaST0000", "In the last 30 days");

	public static final String ST_Age_90_Days = ResourceTranslator.translateDefaultBundle(
		"JnBfsaST0001", "31 to 90 days ago");

	public static final String ST_Age_1_Year = ResourceTranslator.translateDefaultBundle(
		"JnBfsaST0002", "91 to 365 days ago");

	public static final String ST_Age_Older = ResourceTranslator.translateDefaultBundle(
		"JnBfsaST0003", "More than a year ago");

	public static final String ST_Total = ResourceTranslator.translateDefaultBundle(
		"JnBfsaST0004", "Total");

	/** {0} the folder, {1} the number of folders read. */
	public static final String FMT_Analyzed = ResourceTranslator.translateDefaultBundle(
		"JnBfsaFM0000", "{0}: {1} folder(s) analyzed.");

	/** {0} the folder, {1} the status, {2} the message. */
	public static final String FMT_Analyze_Failed = ResourceTranslator.translateDefaultBundle(
		"JnBfsaFM0001", "{0} could not be read (status {1}). {2}");

	public static final String GF_File_System_Analyzer = ResourceTranslator.translateDefaultBundle(
		"JnBfsaGF0000", "vrts/images/fsanalyzer_16.gif");
}
