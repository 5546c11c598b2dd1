package vrts.reporter;

/**
 * A list of the reports that can be shown, by name.
 */
public interface ReportCatalog {

	/**
	 * The properties of the named report, or null.
	 */
	public ReportProperties getReport(String name);

	/**
	 * Asks for the named report to be shown.
	 */
	public void selectReport(String name);
}
