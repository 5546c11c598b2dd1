package vrts.nbu.admin.reports;

import vrts.reporter.ReporterURL;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * Makes the link events of the reports pages: a link of protocol "report" leads to the catalog
 * report named by its target.
 */
public class HyperlinkMaker {

	private ReporterURL url;

	public HyperlinkMaker(String protocol, String target) {
		url = new ReporterURL(protocol + ":" + target);
	}

	/**
	 * A link event from the source, with the description as its tool tip.
	 */
	public ReportHyperlinkEvent makeHyperlinkEvent(Object source, String description) {
		return new ReportHyperlinkEvent(source, url, description, null);
	}
}
