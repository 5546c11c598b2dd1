package vrts.reporter.event;

import java.util.EventListener;

/**
 * Told when the user clicks a report link of the protocol it listens to.
 */
public interface ReportHyperlinkListener extends EventListener {

	public void reportHyperlinkActivated(ReportHyperlinkEvent evt);
}
