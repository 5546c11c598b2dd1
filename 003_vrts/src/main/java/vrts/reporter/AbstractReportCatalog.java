package vrts.reporter;

import java.util.Hashtable;
import java.util.Vector;

import vrts.reporter.event.ReportSelectionListener;

/**
 * A report catalog kept in memory: loadCatalog adds the reports, selectReport tells the
 * selection listeners which one to show.
 */
public abstract class AbstractReportCatalog implements ReportCatalog {

	private Hashtable reports = new Hashtable();
	private Vector listeners = new Vector();

	/**
	 * Adds every report of the catalog.
	 */
	public abstract void loadCatalog();

	/**
	 * Adds a report under a name (index is its place in the catalog; reports are found by name).
	 * Its title line is the given title unless its properties already have one.
	 */
	public void add(ReportProperties report, String name, String title, int index) {
		if (report.getProperty("Title.text") == null)
			report.setProperty("Title.text", title);
		reports.put(name, report);
	}

	public ReportProperties getReport(String name) {
		return (name == null) ? null : (ReportProperties) reports.get(name);
	}

	public void selectReport(String name) {
		ReportProperties report = getReport(name);
		if (report == null)
			return;
		for (int i = 0; i < listeners.size(); i++)
			((ReportSelectionListener) listeners.elementAt(i)).reportSelected(report);
	}

	public void addReportSelectionListener(ReportSelectionListener l) {
		listeners.addElement(l);
	}
}
