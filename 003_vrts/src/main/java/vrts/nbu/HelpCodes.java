package vrts.nbu;

/**
 * Context-sensitive help IDs of the administration windows: each is the index of its help topic
 * in TOPICS.
 */
public interface HelpCodes {

	/** Entering a media server that is not in the list of the storage unit dialog. */
	public static final int HALP_STORAGE_MEDIA_SERVER_NOCHOOSE = 0;

	/** The help topic of each ID. */
	public static final String[] TOPICS = {"SUNewHelp"};
}
