package vrts.reporter;

import java.util.Hashtable;

import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.event.ReportHyperlinkListener;

/**
 * Settings shared by every shown report: whether links are underlined, and the listener that
 * handles the links of each URL protocol.
 */
public class Reporter {

	private static boolean underlineLinks = true;
	private static Hashtable hyperlinkListeners = new Hashtable();

	public static void setUnderlineLinkPolicy(boolean underline) {
		underlineLinks = underline;
	}

	public static boolean getUnderlineLinkPolicy() {
		return underlineLinks;
	}

	/**
	 * Sets the listener for the links of a protocol, in place of any earlier one.
	 */
	public static void setHyperlinkListener(String protocol, ReportHyperlinkListener listener) {
		if (listener == null)
			hyperlinkListeners.remove(protocol);
		else
			hyperlinkListeners.put(protocol, listener);
	}

	public static ReportHyperlinkListener getHyperlinkListener(String protocol) {
		return (ReportHyperlinkListener) hyperlinkListeners.get(protocol);
	}

	/**
	 * Hands a clicked link to the listener of its protocol; a link nobody listens to does
	 * nothing.
	 */
	public static void fireHyperlinkEvent(ReportHyperlinkEvent evt) {
		ReportHyperlinkListener listener = getHyperlinkListener(evt.getURL().getProtocol());
		if (listener != null)
			listener.reportHyperlinkActivated(evt);
	}
}
