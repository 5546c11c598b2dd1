/*
 * Checks two rules directly, with no server or pane: ReportsTranslator builds a command line from
 * query values, and DataSet sorts rows by cell collation.
 */
package vrts.nbu.admin.reports;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Vector;

import org.junit.Test;

import vrts.reporter.body.DataSet;
import vrts.reporter.cell.TextCell;

/**
 * The rules the report jobs rest on: how a query becomes a command line, and how report rows
 * sort.
 */
public class ReportsRulesTest implements LocalizedConstants {

	@Test
	public void allChoicesAndBlankValuesAreLeftOutOfTheCommand() {
		// The constructor takes the command and then one flag per value; a null flag means that
		// value never appears.
		ReportsTranslator t = new ReportsTranslator("\"/a/bperror\" -l", "-d", "-e", "-client", "-server", null,
			null, null, "-jobid", "-M");
		Calendar c = Calendar.getInstance();
		c.set(2004, Calendar.APRIL, 5, 9, 8, 7);
		// Only the start date, client and master get through; the all-servers choice, the null and
		// blank values and the value whose flag is null are left out.
		assertEquals("\"/a/bperror\" -l -d \"04/05/2004 09:08:07\" -client c1 -M master1",
			t.Translate(c.getTime(), null, "c1", LB_All_Media_Servers, "A00001", null, true, " ", "master1"));
		// The two-argument form appends its flag and the number.
		assertEquals("\"/a/bperror\" -S 58", new ReportsTranslator("\"/a/bperror\"", "-S").Translate(58));
	}

	@Test
	public void totalsRowsStayLastWhicheverWayRowsSort() {
		DataSet set = new DataSet();
		set.addRow(row("b"));
		TextCell totals = new TextCell("TOTALS");
		// A collation of Integer.MAX_VALUE must keep the totals row last in both sort directions.
		totals.setCollationValue(Integer.MAX_VALUE);
		Vector last = new Vector();
		last.add(totals);
		set.addRow(last);
		set.addRow(row("a"));
		set.sort(0, true);
		assertEquals("a", set.getValueAt(0, 0).toString());
		assertEquals("TOTALS", set.getValueAt(2, 0).toString());
		set.sort(0, false);
		assertEquals("b", set.getValueAt(0, 0).toString());
		assertEquals("TOTALS", set.getValueAt(2, 0).toString());
	}

	@Test
	public void numbersSortByValue() {
		DataSet set = new DataSet();
		set.addRow(row(new NumberCell("100")));
		set.addRow(row(new NumberCell("1000")));
		set.addRow(row(new NumberCell("9")));
		set.sort(0, true);
		// NumberCell orders by value, giving 9, 100, 1000; as text, "100" would come before "9".
		assertEquals("9", set.getValueAt(0, 0).toString());
		assertEquals("100", set.getValueAt(1, 0).toString());
	}

	/**
	 * Strings are wrapped in a TextCell; any other cell is added as given.
	 */
	private static Vector row(Object cell) {
		Vector v = new Vector();
		v.add((cell instanceof String) ? new TextCell((String) cell) : cell);
		return v;
	}
}
