package vrts.common.launch;

/**
 * Ids of the contexts (see Context) that the console's views handle. Each view registers with
 * the console's ContextRegistry for the ids it shows.
 */
public interface ContextConstants {

	/** The server itself (its node in the tree). */
	public static final int SERVER_CONTEXT = 0;

	/** The drives and robots of the Device Monitor. */
	public static final int DEVICES_CONTEXT = 1;

	/** The media. */
	public static final int MEDIA_CONTEXT = 2;

	/** The jobs tab of the Activity Monitor. */
	public static final int JOBS_CONTEXT = 3;

	/** The daemons (services) tab of the Activity Monitor. */
	public static final int SERVICES_CONTEXT = 4;
}
