/*
 * Holds two schedule-type codes, cType and sType, given as ints, boxed Integers or strings, and
 * turns them into display text. String forms are parsed only when a getter is first called. The
 * text comes from ScheduleTypeStrings.
 */
package vrts.nbu.admin.amtr2;

import vrts.nbu.LocalizedConstants;
import vrts.nbu.ScheduleTypeStrings;

public class ScheduleTypeCell implements LocalizedConstants, ActivityMonitorConstants {

    // ----------------------------------------------------------------------
    // INSTANCE VARIABLES
    private int cType = -1;
    /**
     * -1 marks an unknown code; toString gives empty text when either code is negative.
     */
    private int sType = -1;
    private String cTypeString = null;
    private String sTypeString = null;
    private String text = null;

    public ScheduleTypeCell(int cType, int sType) {
	this.cType = cType;
	this.sType = sType;
    }

    /**
     * Unboxing throws NullPointerException if either argument is null.
     */
    public ScheduleTypeCell(Integer cType, Integer sType) {
	this.cType = cType.intValue();
	this.sType = sType.intValue();
    }

    /**
     * The strings are kept unparsed here; getsType and getcType convert them on first call.
     */
    public ScheduleTypeCell(String cTypeString, String sTypeString) {
	this.cTypeString = cTypeString;
	this.sTypeString = sTypeString;
    }

    public int getsType() {
	if (sTypeString != null) {
	    try {
		// Clearing the string after parsing lets later calls return the stored int without parsing
		// again; for example, "3" is parsed once to 3.
		sType = Integer.parseInt(sTypeString);
		sTypeString = null;
	    } // try
	    catch (Exception nfe) {
		// A string that does not parse, such as "abc", falls back to -1.
		sTypeString = null;
		sType = -1;
	    } // catch
	} // if

	return sType;
    } // getsType()

    public int getcType() {
	if (cTypeString != null) {
	    try {
		cType = Integer.parseInt(cTypeString);
		cTypeString = null;
	    } // try
	    catch (Exception nfe) {
		cTypeString = null;
		cType = -1;
	    } // catch
	} // if

	return cType;
    } // getcType()

    // Text is computed once and cached; unknown or unused types show as empty.
    public String toString() {
	if (text == null) {
	    int st = getsType();
	    int ct = getcType();
	    if ((st >= 0) && (ct >= 0)) {
		text = ScheduleTypeStrings.getScheduleTypeString(st, ct);
		if (text.equals(vrts.LocalizedConstants.ST_unused)) {
		    text = "";
		} // if
	    } // if
	    else {
		text = "";
	    } // else
	} // if

	return text;
    } // toString()
} // class ScheduleTypeCell
