package vrts.reporter.cell;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import vrts.reporter.event.ReportHyperlinkEvent;

/**
 * One cell of a report table: the object it holds, the text it shows, and how it shows it
 * (alignment, icon, font). A cell with a hyperlink event is a link: clicking it hands the event
 * to the listener of its URL's protocol (see Reporter). Cells sort by their shown text unless a
 * subclass compares otherwise.
 */
public abstract class AbstractCell implements Comparable {

	private Object object;
	private ReportHyperlinkEvent hyperlinkEvent;
	private int horizontalAlignment = SwingConstants.LEADING;
	private Icon icon;
	private Font font;
	private int collationValue = 0;

	public AbstractCell(Object object) {
		this(object, null);
	}

	public AbstractCell(Object object, ReportHyperlinkEvent hyperlinkEvent) {
		this.object = object;
		this.hyperlinkEvent = hyperlinkEvent;
	}

	public Object getObject() {
		return object;
	}

	/**
	 * The link event of the cell, or null when it is not a link.
	 */
	public ReportHyperlinkEvent getHyperlinkEvent() {
		return hyperlinkEvent;
	}

	/**
	 * The text shown for an object: its toString, or "" for null.
	 */
	public String createDisplayText(Object object) {
		return (object == null) ? "" : object.toString();
	}

	public String getDisplayText() {
		return createDisplayText(object);
	}

	public void setHorizontalAlignment(int alignment) {
		horizontalAlignment = alignment;
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * The font of the cell, or null for the table's.
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * Sets the cell's collation group: a sort puts rows in rising order of the group of their
	 * cells in the sort column before comparing the cells, whichever the direction, so rows such
	 * as totals (high groups) stay last. Cells are in group 0 unless set.
	 */
	public void setCollationValue(int value) {
		collationValue = value;
	}

	public int getCollationValue() {
		return collationValue;
	}

	public int compareTo(Object other) {
		String text = (other instanceof AbstractCell) ? ((AbstractCell) other).getDisplayText()
			: String.valueOf(other);
		return getDisplayText().compareToIgnoreCase(text);
	}

	public String toString() {
		return getDisplayText();
	}
}
