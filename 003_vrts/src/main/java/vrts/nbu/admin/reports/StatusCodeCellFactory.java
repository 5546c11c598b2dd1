package vrts.nbu.admin.reports;

/**
 * Makes the status-code cells of the reports: each links to the troubleshooter's description of
 * its code.
 */
public class StatusCodeCellFactory {

	public static StatusCodeCell vendStatusCodeCell(int code) {
		return new StatusCodeCell(StatusCodeCellFactory.class, code);
	}
}
