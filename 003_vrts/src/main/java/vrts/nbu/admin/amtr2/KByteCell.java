/*
 * Wraps a kilobyte count so table cells sort numerically by it, compare equal when counts match,
 * and display it with locale digit grouping.
 */
package vrts.nbu.admin.amtr2;

import java.text.NumberFormat;

/**
 * A size in kilobytes, shown with digit grouping and "K" ("12,345 K"). Cells sort by value.
 */
public class KByteCell implements Comparable {

	private int kbytes;

	public KByteCell(int kbytes) {
		this.kbytes = kbytes;
	}

	public KByteCell(Integer kbytes) {
		this.kbytes = kbytes.intValue();
	}

	public int getValue() {
		return kbytes;
	}

	public Integer getIntegerValue() {
		return new Integer(kbytes);
	}

	public int compareTo(Object o) {
		int other = ((KByteCell)o).kbytes;
		// Explicit comparisons rather than kbytes - other, which could overflow for counts of
		// opposite sign and give the wrong order.
		return (kbytes < other) ? -1 : ((kbytes == other) ? 0 : 1);
	}

	public boolean equals(Object o) {
		return (o instanceof KByteCell) && ((KByteCell)o).kbytes == kbytes;
	}

	public int hashCode() {
		return kbytes;
	}

	public String toString() {
		// The default locale decides the grouping, so 12345 reads "12,345 K" in English.
		return NumberFormat.getIntegerInstance().format(kbytes) + " K";
	}
}
