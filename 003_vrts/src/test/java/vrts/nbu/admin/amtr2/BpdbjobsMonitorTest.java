/*
 * Tests the job monitor through MonitorFixture. Five job rows are written once to
 * bpdbjobs/jobs.csv before the class; the monitor is opened before each test and closed after it,
 * and the server is stopped after the class. Each test first waits for the five jobs, then works
 * menus, popups and dialogs and checks either the rows shown or the commands the server received.
 * Refresh tests write bpdbjobs/refresh.1.csv and delete it afterwards, so every test opens on the
 * same jobs.
 */
package vrts.nbu.admin.amtr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.swing.JVMultiViewPane;
import vrts.common.swing.JVTable;

/**
 * Jobs 12 to 15 and 17 with the bpdbjobs channel: the jobs of the stand-in's bpdbjobs session are
 * shown, refreshed, searched, filtered and sorted; details, cancel, suspend, resume, delete and
 * the troubleshooter act on the selected jobs.
 */
public class BpdbjobsMonitorTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static MonitorFixture fx;

	@BeforeClass
	public static void writeData() throws Exception {
		fx = new MonitorFixture(tmp.getRoot());
		fx.commands("");
		// The arguments alternate a column and its value, as the assertions read them back: job 1
		// shows pol_a in column 4, client1 in column 6 and 0 in column 3. Jobs 1 and 3 have 3 in
		// column 2, job 3 has status 96, and job 5 has 4 in column 2.
		fx.write("bpdbjobs/jobs.csv", String.join("\n",
			MonitorFixture.job(0, 1, 1, 0, 2, 3, 3, 0, 4, "pol_a", 5, "full", 6, "client1", 7, "media1",
				11, "stu1", 12, 1, 14, 1024, 15, 10, 25, "localhost",
				32, "1,111,stu1,media1,1000,,61000,0,,2,begin writing,end writing,1024,10"),
			MonitorFixture.job(0, 2, 1, 0, 2, 1, 4, "pol_b", 6, "client2", 7, "media1", 12, 1, 14, 500, 25, "localhost"),
			MonitorFixture.job(0, 3, 1, 0, 2, 3, 3, 96, 4, "pol_c", 6, "client3", 25, "localhost"),
			MonitorFixture.job(0, 4, 1, 0, 2, 0, 4, "pol_a", 6, "client4", 25, "localhost"),
			MonitorFixture.job(0, 5, 1, 0, 2, 4, 4, "pol_b", 6, "client5", 25, "localhost")) + "\n");
	}

	@AfterClass
	public static void stopServer() {
		fx.stopServer();
	}

	@Before
	public void open() throws Exception {
		// The rows arrive after open returns, hence the wait for all five.
		fx.open(true);
		fx.waitFor("the jobs", () -> fx.shownIds().size() == 5);
	}

	@After
	public void tearDown() {
		fx.close();
	}

	@Test
	public void showsTheJobsOfTheSessionAndRefreshes() throws Exception {
		// By default the newest id is shown first; job 2 has no column 3, so that cell is empty.
		assertEquals(Arrays.asList("5", "4", "3", "2", "1"), fx.shownIds());
		String[] job1 = fx.shownRow("1");
		assertEquals("pol_a", job1[4]);
		assertEquals("client1", job1[6]);
		assertEquals("0", job1[3]);
		assertEquals("", fx.shownRow("2")[3]);
		fx.waitForRequest("bpdbjobs", ADMIN("bpdbjobs  -report -all_columns -stay_alive -M localhost"));

		// a refresh brings job 2 to done and deletes job 4
		fx.write("bpdbjobs/refresh.1.csv", MonitorFixture.job(0, 2, 2, 3, 3, 0) + "\n-4\n");
		// The refresh line gives job 2 state 3 and status 0, and the line "-4" removes job 4, so
		// the ids become 5, 3, 2, 1.
		fx.clickMenu("Refresh");
		fx.waitFor("the refresh", () -> fx.shownIds().equals(Arrays.asList("5", "3", "2", "1")));
		assertEquals("0", fx.shownRow("2")[3]);
		new java.io.File(tmp.getRoot(), "bpdbjobs/refresh.1.csv").delete();
	}

	@Test
	public void showsStartAndEndTimesGivenInSeconds() throws Exception {
		// a refresh brings job 5 to done, started and ended on 9 November 2004
		fx.write("bpdbjobs/refresh.1.csv", MonitorFixture.job(0, 5, 2, 3, 3, 0, 8, 1100000000, 10, 1100000600) + "\n");
		fx.clickMenu("Refresh");
		// Column 8 is empty until the refresh lands, so waiting on it avoids reading the row too
		// early.
		fx.waitFor("the refresh", () -> !fx.shownRow("5")[8].isEmpty());
		new java.io.File(tmp.getRoot(), "bpdbjobs/refresh.1.csv").delete();
		String[] job5 = fx.shownRow("5");
		assertTrue(job5[8], job5[8].contains("2004"));
		assertTrue(job5[10], job5[10].contains("2004"));
	}

	@Test
	public void findsFiltersSortsAndLaysOutColumns() throws Exception {
		final JVMultiViewPane view = fx.view(0);
		final JVTable table = view.getTable();
		MonitorFixture.onEdt(() -> {
			table.setSortKeys(new int[] {0}, new boolean[] {true});
			return null;
		});
		assertEquals(Arrays.asList("1", "2", "3", "4", "5"), fx.shownIds());

		MonitorFixture.onEdt(() -> {
			// Only jobs 1 and 4 have pol_a in column 4, hence "2 of 5" in the status text.
			view.setFilterCriteria(new int[] {4}, new int[] {JVTable.FILTER_EQUALS}, new String[] {"pol_a"});
			return null;
		});
		assertEquals(Arrays.asList("1", "4"), fx.shownIds());
		assertTrue(MonitorFixture.allText(view).contains("2 of 5"));

		Object found = MonitorFixture.onEdt(() -> {
			// The filter is cleared first so all rows are searched; with ids sorted ascending,
			// client3 is found in row 2 on job 3, giving "3@2".
			table.clearFilter();
			int row = table.findNext("client3", false);
			return table.getValueAt(table.getSelectedRow(), 0) + "@" + row;
		});
		assertEquals("3@2", found);

		MonitorFixture.onEdt(() -> {
			// Policy becomes the first shown column and id the second; job 1, pol_a, stays in the
			// first row.
			table.setColumnLayout(new int[] {4, 0});
			return null;
		});
		assertEquals("pol_a", fx.shownRows().get(0)[0]);
		assertEquals("1", fx.shownRows().get(0)[1]);
	}

	@Test
	public void showsJobDetailsPerAttempt() throws Exception {
		fx.select(0, "1");
		fx.clickMenu("Details");
		Window details = waitForWindow("Job Details: 1");
		String text = MonitorFixture.allText((java.awt.Container)details);
		assertTrue(text, text.contains("pol_a"));
		assertTrue(text, text.contains("begin writing"));
	}

	@Test
	public void aClosedDetailsFrameStopsListeningToItsJob() throws Exception {
		fx.select(0, "1");
		fx.clickMenu("Details");
		final Window details = waitForWindow("Job Details: 1");
		// Closing the window and reading the job's listeners happen in one event-thread task; null
		// is returned if job 1 is not found, which fails the check.
		Object listening = MonitorFixture.onEdt(() -> {
			details.dispatchEvent(new java.awt.event.WindowEvent(details, java.awt.event.WindowEvent.WINDOW_CLOSING));
			JobDataModel model = (JobDataModel)fx.view(0).getTable().getModel();
			for (int r = 0; r < model.getRowCount(); r++) {
				JobData job = model.getJob(r);
				if (job.toString().equals("1"))
					return Boolean.valueOf(job.listeners != null && job.listeners.contains(details));
			}
			return null;
		});
		assertEquals(Boolean.FALSE, listening);
	}

	@Test
	public void cancelsAndResumesJobs() throws Exception {
		fx.select(0, "2");
		fx.clickMenu("Cancel Job");
		// A cancel asks for confirmation and then acknowledges the request; the expected commands
		// must match the double spaces exactly.
		MonitorFixture.clickButton(MonitorFixture.waitForDialog("cancel the selected job"), "Yes");
		MonitorFixture.clickButton(MonitorFixture.waitForDialog("request to cancel"), "OK");
		fx.waitForRequest(ADMIN("bpdbjobs  -M localhost  -kill 2"));

		fx.clickMenu("Cancel All Jobs");
		MonitorFixture.clickButton(MonitorFixture.waitForDialog("cancel all jobs"), "Yes");
		fx.waitForRequest(ADMIN("bpdbjobs  -M localhost  -kill_all"));

		fx.select(0, "5");
		fx.clickMenu("Resume Job");
		fx.waitForRequest(ADMIN("bpdbjobs  -M localhost  -resume 5"));
	}

	@Test
	public void deletesOnlyFinishedJobsAfterConfirmation() throws Exception {
		// Of jobs 1, 2 and 3, only 3 and 1 are sent for deletion, in that order; job 2 has 1 in
		// column 2 and is left out.
		fx.select(0, "1", "2", "3");
		fx.clickMenu("Delete");
		Dialog confirm = MonitorFixture.waitForDialog("delete the selected job");
		MonitorFixture.clickButton(confirm, "Yes");
		fx.waitForRequest(ADMIN("bpdbjobs  -M localhost  -delete 3,1"));
		assertNull(fx.findRequest("-delete 3,2"));
	}

	@Test
	public void opensTheTroubleshooterOnTheJobStatus() throws Exception {
		fx.select(0, "3");
		fx.clickPopup("Troubleshooter");
		Window w = waitForWindow("Job 3");
		assertTrue(MonitorFixture.allText((java.awt.Container)w).contains("96"));
	}

	static String ADMIN(String rest) {
		return MonitorFixture.ADMINCMD + rest;
	}

	/**
	 * Only dialog and frame titles are checked; the array carries the match out of the lambda.
	 */
	static Window waitForWindow(final String title) throws Exception {
		final Window[] found = new Window[1];
		MonitorFixture.waitFor("window " + title, () -> {
			for (Window w : Window.getWindows()) {
				String t = (w instanceof Dialog) ? ((Dialog)w).getTitle()
					: (w instanceof java.awt.Frame) ? ((java.awt.Frame)w).getTitle() : null;
				if (w.isShowing() && t != null && t.contains(title)) {
					found[0] = w;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}
}
