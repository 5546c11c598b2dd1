package vrts.nbu.admin.devicemgmt.devqual;

/**
 * Codes of the drive qualification tool: the test types a test is started with, and the status
 * indexes (DevQualAgent.getIndexFromStatus) of a test or of one of its steps.
 */
public interface DevQualConstants {

	/** Test types. */
	public static final int DIAGNOSTIC_TEST = 410;
	public static final int FULL_QUALIFICATION_TEST = 420;
	public static final int CUSTOM_TEST = 430;

	/** Status indexes. */
	public static final String STATUS_QUEUED = "210";
	/** Waiting for the user; the test goes on with Continue. */
	public static final String STATUS_PAUSED = "220";
	public static final String STATUS_RUNNING = "230";
	public static final String STATUS_PASSED = "240";
	public static final String STATUS_FAILED = "250";
	public static final String STATUS_STOPPED = "260";

	/** Separator of the fields of a drive's properties (DevQualAgent.getDriveProp) and of step lists. */
	public static final String FIELD_SEPARATOR = "##";
}
