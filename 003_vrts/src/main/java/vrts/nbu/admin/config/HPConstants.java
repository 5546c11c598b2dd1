package vrts.nbu.admin.config;

/**
 * Values the host properties share.
 */
interface HPConstants {

	/** The properties pages keep some periods in seconds and show them in days. */
	public static final int SECONDS_PER_DAY = 86400;
}
