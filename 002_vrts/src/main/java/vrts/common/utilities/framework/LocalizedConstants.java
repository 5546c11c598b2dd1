package vrts.common.utilities.framework;

import vrts.common.utilities.ResourceTranslator;

/**
 * Localized strings of the manager framework.
 */
public interface LocalizedConstants {

	/** Shown when a failed operation gives no reason. */
	public static final String ERRORMSG_DEFAULT = ResourceTranslator.translateDefaultBundle(
		"JnBfrmER0000", "The operation failed for an unknown reason.");
}
