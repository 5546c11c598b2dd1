package vrts.common.launch;

import vrts.common.utilities.ResourceTranslator;

/**
 * Texts of the launch package.
 */
public interface LocalizedConstants {

	/** {0}: the reason a window gave for refusing the exit. */
	public static final String FMT_Shutdown_Vetoed_Msg = ResourceTranslator.translateDefaultBundle("JnBlchFM0000", "The application cannot exit now:\n\n{0}");
}
