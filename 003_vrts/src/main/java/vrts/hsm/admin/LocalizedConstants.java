/*
 * Each string is looked up in the default resource bundle by its key, with the English text given
 * beside it. The storage migrator nodes use these as tree names, labels, column headings and the
 * icon path.
 */
package vrts.hsm.admin;

import vrts.common.utilities.ResourceTranslator;

/**
 * Localized strings and images of the storage migrator nodes of the console's tree.
 */
public interface LocalizedConstants {

	public static final String TR_Storage_Migrator = ResourceTranslator.translateDefaultBundle(
		"JnBhsmTR0000", "Storage Migrator");

	public static final String TR_Storage_Migrator_Files = ResourceTranslator.translateDefaultBundle(
		"JnBhsmTR0001", "Storage Migrator Files");

	/** {0} is the file read. */
	public static final String FMT_Release_File = ResourceTranslator.translateDefaultBundle(
		"JnBhsmFM0000", "Release of the storage migrator on this server ({0}):");

	/** {0} the path, {1} the status, {2} the message. */
	public static final String FMT_Read_Failed = ResourceTranslator.translateDefaultBundle(
		"JnBhsmFM0001", "{0} could not be read (status {1}). {2}");

	public static final String LB_Folder = ResourceTranslator.translateDefaultBundle(
		"JnBhsmLB0000", "Folder:");

	public static final String BT_Up = ResourceTranslator.translateDefaultBundle(
		"JnBhsmBT0000", "Up|U");

	public static final String CH_Name = ResourceTranslator.translateDefaultBundle(
		"JnBhsmCH0000", "Name");

	public static final String CH_Size = ResourceTranslator.translateDefaultBundle(
		"JnBhsmCH0001", "Size");

	public static final String CH_Modified = ResourceTranslator.translateDefaultBundle(
		"JnBhsmCH0002", "Modified");

	/**
	 * A resource path, which the nodes resolve with Util.getURL; they build the icon only when
	 * that finds it.
	 */
	public static final String GF_Storage_Migrator = ResourceTranslator.translateDefaultBundle(
		"JnBhsmGF0000", "vrts/hsm/images/hsm_16.gif");
}
