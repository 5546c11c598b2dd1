package vrts.reporter;

import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;

/**
 * Handles the links that lead to a report of a catalog: the URL's target is the report's name,
 * and clicking the link selects that report.
 */
public class ReportHyperlinkSelector implements ReportHyperlinkListener {

	private ReportCatalog catalog;

	public ReportHyperlinkSelector(ReportCatalog catalog) {
		this.catalog = catalog;
	}

	/**
	 * The catalog's properties of the report the link leads to, or null.
	 */
	protected ReportProperties getReport(ReportHyperlinkEvent evt) {
		return catalog.getReport(evt.getURL().getTarget());
	}

	public void reportHyperlinkActivated(ReportHyperlinkEvent evt) {
		ReportProperties report = getReport(evt);
		if (report != null)
			catalog.selectReport(evt.getURL().getTarget());
	}
}
