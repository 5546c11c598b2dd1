/*
 * Holds the licence key dialog's texts, each looked up by its key in the default bundle, with the
 * English text as the fallback. The FMT_ strings are MessageFormat patterns whose {n} slots the
 * caller fills, so a translation must keep every slot of its pattern.
 */
package vrts.common.licensing;

import vrts.common.utilities.ResourceTranslator;

/**
 * Localized strings of the licence key dialog.
 */
public interface LocalizedConstants {

	/** {0} is the server. */
	public static final String FMT_License_Keys_Title = ResourceTranslator.translateDefaultBundle(
		"JnBlicDG0000", "License Keys - {0}");

	/**
	 * The dialog keys run in their own series (DG0001, DG0002), separate from the LB, CH, BT and
	 * FM series, so a new text takes the next number of its own prefix.
	 */
	public static final String DG_Add_License_Key = ResourceTranslator.translateDefaultBundle(
		"JnBlicDG0001", "Add License Key");

	public static final String DG_Delete_License_Key = ResourceTranslator.translateDefaultBundle(
		"JnBlicDG0002", "Delete License Key");

	public static final String LB_License_Keys = ResourceTranslator.translateDefaultBundle(
		"JnBlicLB0000", "License keys installed on the server:");

	public static final String LB_Key_Details = ResourceTranslator.translateDefaultBundle(
		"JnBlicLB0001", "Details of the selected key:");

	public static final String LB_Enter_License_Key = ResourceTranslator.translateDefaultBundle(
		"JnBlicLB0002", "License key:");

	/**
	 * These are the headers of the key table's columns.
	 */
	public static final String CH_Key = ResourceTranslator.translateDefaultBundle(
		"JnBlicCH0000", "Key");

	public static final String CH_Type = ResourceTranslator.translateDefaultBundle(
		"JnBlicCH0001", "Type");

	public static final String CH_Expiration = ResourceTranslator.translateDefaultBundle(
		"JnBlicCH0002", "Expiration");

	/**
	 * BT_ texts end in a bar and one letter, the "Text|M" form. DelegatingAction, for example,
	 * keeps all but the last two characters as the name and maps the upper-cased letter to the
	 * mnemonic, so "Add...|A" shows as Add... with mnemonic A.
	 */
	public static final String BT_Add = ResourceTranslator.translateDefaultBundle(
		"JnBlicBT0000", "Add...|A");

	public static final String BT_Delete = ResourceTranslator.translateDefaultBundle(
		"JnBlicBT0001", "Delete|D");

	public static final String BT_Refresh = ResourceTranslator.translateDefaultBundle(
		"JnBlicBT0002", "Refresh|R");

	/**
	 * A translation must keep the bar and one letter at the end. Without that ending, the whole
	 * text, bar included, would be used as the name.
	 */
	public static final String BT_Close = ResourceTranslator.translateDefaultBundle(
		"JnBlicBT0003", "Close|C");

	/** {0} is the number of keys. */
	public static final String FMT_Keys_Listed = ResourceTranslator.translateDefaultBundle(
		"JnBlicFM0000", "{0} license key(s).");

	/** {0} is the server's status code, {1} its message. */
	public static final String FMT_List_Failed = ResourceTranslator.translateDefaultBundle(
		"JnBlicFM0001", "The license keys could not be read (status {0}). {1}");

	/** {0} is the key, {1} the status code, {2} the message. */
	public static final String FMT_Add_Failed = ResourceTranslator.translateDefaultBundle(
		"JnBlicFM0002", "The license key {0} was not added (status {1}). {2}");

	/** {0} is the key, {1} the status code, {2} the message. */
	public static final String FMT_Delete_Failed = ResourceTranslator.translateDefaultBundle(
		"JnBlicFM0003", "The license key {0} was not deleted (status {1}). {2}");

	/** {0} is the key. */
	public static final String FMT_Delete_Confirm = ResourceTranslator.translateDefaultBundle(
		"JnBlicFM0004", "Delete the license key {0}?");
}
