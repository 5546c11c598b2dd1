package vrts.reporter.event;

import java.util.EventObject;

import vrts.reporter.ReporterURL;

/**
 * A report link: where it leads, the description shown as its tool tip, and any data the
 * listener needs besides the URL.
 */
public class ReportHyperlinkEvent extends EventObject {

	private ReporterURL url;
	private String description;
	private Object data;

	public ReportHyperlinkEvent(Object source, ReporterURL url, String description, Object data) {
		super(source);
		this.url = url;
		this.description = description;
		this.data = data;
	}

	public ReporterURL getURL() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public Object getData() {
		return data;
	}
}
