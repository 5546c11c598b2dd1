package vrts.reporter;

/**
 * Shows one report at a time.
 */
public interface DisplayManager {

	/**
	 * The report shown now, or null.
	 */
	public Report getReport();
}
