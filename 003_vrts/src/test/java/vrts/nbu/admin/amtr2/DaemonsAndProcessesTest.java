/*
 * Checks the Daemons tab (1) and the Processes tab (2) against a process list and command rules
 * written once to a temporary folder. One in-process server is shared by all tests, and a fresh
 * monitor is opened before each. Rows are read back from the monitor's export text, so every check
 * sees what the selected tab shows. Reload tests rewrite the "ps" file, press Refresh and record
 * the table model's events. Daemon actions are checked in the server's request log and in the
 * dialogs they raise.
 */
package vrts.nbu.admin.amtr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 16: the Daemons tab lists the known daemons, running (from the process status) or stopped;
 * the Processes tab lists every process; daemons are stopped and started with the server's
 * commands, and a start that fails shows its error.
 */
public class DaemonsAndProcessesTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static MonitorFixture fx;

	@BeforeClass
	public static void writeData() throws Exception {
		fx = new MonitorFixture(tmp.getRoot());
		// Starting bpdbm runs initbpdbm, which this rule makes exit with status 1 and this
		// message; stopsAndStartsDaemons expects both in its error dialog.
		fx.commands("initbpdbm | 1 | - | bpdbm could not start");
		fx.write("bpdbjobs/jobs.csv", "");
	}

	@AfterClass
	public static void stopServer() {
		fx.stopServer();
	}

	@Before
	public void open() throws Exception {
		fx.open(true);
	}

	@After
	public void tearDown() {
		fx.close();
	}

	@Test
	public void listsDaemonsAndProcesses() throws Exception {
		fx.selectTab(1);
		// Five daemons show even though the process list holds only bprd and vmd; the other three
		// show as stopped.
		fx.waitFor("the daemons", () -> fx.shownRows().size() == 5);
		List<String> daemons = new ArrayList<String>(fx.shownIds());
		java.util.Collections.sort(daemons);
		assertEquals(Arrays.asList("bpdbm", "bpjobd", "bprd", "ltid", "vmd"), daemons);
		assertEquals("Running", fx.shownRow("bprd")[1]);
		assertEquals("1234", fx.shownRow("bprd")[2]);
		assertEquals("Stopped", fx.shownRow("ltid")[1]);

		fx.selectTab(2);
		fx.waitFor("the processes", () -> fx.shownRows().size() == 3);
		assertEquals("3456", fx.shownRow("vi")[1]);
		// The fifth field of the vi line, 512, appears in column 3 with a "K" suffix.
		assertEquals("512 K", fx.shownRow("vi")[3]);
	}

	@Test
	public void aReloadWithFewerDaemonsIsNotReportedAsInsertedRows() throws Exception {
		String ps = ps();
		fx.selectTab(1);
		fx.waitFor("the daemons", () -> fx.shownRows().size() == 5);
		// a second bprd runs, then ends
		fx.write("ps", ps + "root|1235|1234|20|4096|1100000300||1|0|/usr/openv/netbackup/bin/bprd|\n");
		fx.clickMenu("Refresh");
		fx.waitFor("two bprd", () -> fx.shownRows().size() == 6);
		// The listener is added only after six rows show, so it records just the reload that drops
		// the second bprd.
		List<TableModelEvent> events = modelEvents(1);
		fx.write("ps", ps);
		fx.clickMenu("Refresh");
		fx.waitFor("one bprd", () -> fx.shownRows().size() == 5);
		// A reload that shrinks the table must arrive as update events, not as inserted rows.
		assertOnlyUpdates(events);
	}

	@Test
	public void aReloadWithFewerProcessesIsNotReportedAsInsertedRows() throws Exception {
		String ps = ps();
		fx.selectTab(2);
		fx.waitFor("the processes", () -> fx.shownRows().size() == 3);
		List<TableModelEvent> events = modelEvents(2);
		// The last character is the trailing newline, so searching back from the character before
		// it finds the end of the second-to-last line; keeping everything up to and including that
		// newline drops only the vi line.
		fx.write("ps", ps.substring(0, ps.lastIndexOf('\n', ps.length() - 2) + 1));
		fx.clickMenu("Refresh");
		fx.waitFor("two processes", () -> fx.shownRows().size() == 2);
		assertOnlyUpdates(events);
	}

	/** The process list the stand-in reads. */
	private static String ps() throws Exception {
		return new String(java.nio.file.Files.readAllBytes(new java.io.File(tmp.getRoot(), "ps").toPath()), "UTF-8");
	}

	/** Collects the events of the tab's table model from now on. */
	private static List<TableModelEvent> modelEvents(final int tab) throws Exception {
		final List<TableModelEvent> events = new ArrayList<TableModelEvent>();
		MonitorFixture.onEdt(() -> {
			fx.view(tab).getTable().getModel().addTableModelListener(e -> events.add(e));
			return null;
		});
		return events;
	}

	private static void assertOnlyUpdates(List<TableModelEvent> events) {
		// Without this check, a reload that fired no event at all would pass.
		assertFalse(events.isEmpty());
		for (TableModelEvent e : events)
			assertEquals(TableModelEvent.UPDATE, e.getType());
	}

	@Test
	public void stopsAndStartsDaemons() throws Exception {
		fx.selectTab(1);
		fx.waitFor("the daemons", () -> fx.shownRows().size() == 5);
		fx.select(1, "bprd");
		fx.clickMenu("Stop Daemon");
		MonitorFixture.clickButton(MonitorFixture.waitForDialog("stop the daemon"), "Yes");
		// The stop is checked by the bprdreq -terminate line it leaves in the request log.
		fx.waitForRequest("\"" + MonitorFixture.ADMINCMD + "bprdreq\" -terminate");

		fx.select(1, "bpdbm");
		fx.clickMenu("Start Daemon");
		fx.waitForRequest("\"/usr/openv/netbackup/bin/initbpdbm\"");
		String error = MonitorFixture.allText(MonitorFixture.waitForDialog("Error starting daemon bpdbm"));
		assertTrue(error, error.contains("status code: 1 bpdbm could not start"));
	}
}
