package vrts.reporter.event;

import java.util.EventListener;

import vrts.reporter.ReportProperties;

/**
 * Told when a report of a catalog is selected to be shown.
 */
public interface ReportSelectionListener extends EventListener {

	public void reportSelected(ReportProperties report);
}
