package vrts.reporter.cell;

import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * A cell that shows a text, and may be a link.
 */
public class TextCell extends AbstractCell {

	public TextCell(String text) {
		super(text);
	}

	public TextCell(String text, ReportHyperlinkEvent hyperlinkEvent) {
		super(text, hyperlinkEvent);
	}

	public String getText() {
		return getDisplayText();
	}
}
