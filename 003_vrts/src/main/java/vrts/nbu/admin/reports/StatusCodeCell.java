package vrts.nbu.admin.reports;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

import vrts.reporter.ReporterURL;
import vrts.reporter.cell.AbstractCell;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
*  A simple cell to wrap an Integer status code in a ReportHyperlinkEvent that
*  produces a description of the code.
*/

public class StatusCodeCell extends AbstractCell {

	/** NumberFormat for integers */
    private static NumberFormat formattedInteger = NumberFormat.getInstance();

	/**
	 * The code is appended as is, e.g. 58 gives "guide:Troubleshooter?status=58";
	 * ReportsMainStatusSelector reads the "status" parameter back and parses it as an integer.
	 */
	private static final String baseURL = "guide:Troubleshooter?status=";

    private static final String description = LocalizedConstants.TT_TroubleShootingGuide;

    /** The status code this cell links to, kept for sorting when the display value is a String */
    private final Integer statusCode;


    /**
     * Creates a StatusCodeCell with the status code integer as its display value, and
     * a ReportHyperlinkEvent that the Reports code can use to display a description of
     * the code.
     */
    public StatusCodeCell(Object source, int code) {
        // Boxes the code and delegates, so both constructors build the same link and alignment.
        this(source, new Integer(code));
    }

    /**
     * Creates a StatusCodeCell with the status code integer as its display value, and
     * a ReportHyperlinkEvent that the Reports code can use to display a description of
     * the code.
     */
    public StatusCodeCell(Object source, Integer code) {
            super(code, new ReportHyperlinkEvent(source,
				new ReporterURL(baseURL+code),
                description,
                null));
    	// Right-aligned like other numbers; the prefixed constructor below does not set this and
    	// keeps the default alignment.
    	setHorizontalAlignment(SwingConstants.RIGHT);
    	statusCode = code;
    }

    /**
     * Creates a StatusCodeCell with the status code integer prefixed by the specified
     * string as its display value, and a ReportHyperlinkEvent that the Reports code can
     * use to display a description of the code.
     */
    public StatusCodeCell(Object source, Integer code, String prefix) {
            // The display value here is a String, e.g. prefix "E" with code 5 gives "E5", so
            // createDisplayText shows it without number formatting.
            super(prefix+code, new ReportHyperlinkEvent(source,
				new ReporterURL(baseURL+code),
                description,
                null));
            statusCode = code;
    }

    /**
     * Returns the Number value used for sorting: the display value when it is a Number,
     * otherwise the status code.
     */
    private Number sortValue() {
        Object value = getObject();
        return (value instanceof Number) ? (Number) value : statusCode;
    }


    /**
     * Returns a formatted String representation of the number that this cell
     * represents.
     *
     * @param Object text to be printed
     * @return the String version.  If the Object is not a Number, this just calls the
     * Object's toString().
     */
    public String createDisplayText(Object object) {
        if (object!=null) {
            if (object instanceof Number) {
                // The default-locale NumberFormat groups digits, e.g. 2106 shows as "2,106" in an
                // English locale.
                return formattedInteger.format((Number)object);
            } else {
                return object.toString();
            }
        } else {
            // A null value displays as this marker instead of throwing.
            return "*NULL*";
        }
    }

    /**
     * Returns an integer indicating whether the argument Object is less
     * than, equal to, or greater than the Object the method was called on.
     *
     * @param Object the object whose value is to be compared with that of the cell
     */
    public int compareTo(Object object) {
        // A cell built with a prefix holds a String, so its status code is compared instead.
        Number left = sortValue();
        Number right = null;
        // Accepts either another StatusCodeCell or a bare Number.
        if (object instanceof StatusCodeCell) {
            right = ((StatusCodeCell) object).sortValue();
        } else if (object instanceof Number) {
            right = (Number)object;
        }
        if (right != null) {
            // Values are compared as doubles, so an Integer 5 and a Long 5 compare equal.
            return ((left.doubleValue() == right.doubleValue()) ? 0 :
                ((left.doubleValue() > right.doubleValue()) ? 1 : -1));
        } else {
            // Any other argument type cannot be compared and is reported as a ClassCastException,
            // as Comparable expects.
            throw new ClassCastException("Cell object not StatusCodeCell or Number");
        }
    }
}
