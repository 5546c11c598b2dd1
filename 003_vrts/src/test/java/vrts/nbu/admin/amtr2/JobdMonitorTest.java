/*
 * Runs the monitor with bpdbjobs turned off, so its jobs come from the server's jobs daemon. The
 * job records, retention table and try log for that daemon are written once for the class. Each
 * test opens a fresh monitor and waits for both jobs. It then checks the table, the details window
 * and the messages the daemon receives, as recorded in the request log.
 */
package vrts.nbu.admin.amtr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 12 to 15 with the jobs-daemon socket: the jobs come from the stand-in's jobs daemon after
 * the vnetd handshake; details, suspend and delete go to the daemon as its messages.
 */
public class JobdMonitorTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static MonitorFixture fx;

	@BeforeClass
	public static void writeData() throws Exception {
		fx = new MonitorFixture(tmp.getRoot());
		fx.commands("");
		// Each record begins with a "job" line naming the job id, followed by numbered field
		// lines.
		fx.write("jobd/jobs", "job 11\n7 0\n22 1\n10 pol_x\n15 clientA\n25 localhost\n57 1\n"
			+ "job 12\n7 0\n22 3\n9 0\n10 pol_y\n15 clientB\n19 1\n25 localhost\n");
		// The line for 1 holds 1209600 seconds, which is 14 days, matching the "2 weeks" that the
		// details of job 12 must show.
		fx.write("jobd/retention", "0 604800\n1 1209600\n");
		fx.write("jobd/try/12", "Try 1\nStatus 0\nLOG 1100000005 4 bpbrm 1234 started backup on clientB\n");
	}

	@AfterClass
	public static void stopServer() {
		fx.stopServer();
	}

	@Before
	public void open() throws Exception {
		fx.open(false);
		fx.waitFor("the jobs", () -> fx.shownIds().size() == 2);
	}

	@After
	public void tearDown() {
		fx.close();
	}

	@Test
	public void showsTheJobsOfTheJobsDaemon() throws Exception {
		// Job 12 is listed first, the reverse of its order in the jobs file.
		assertEquals(Arrays.asList("12", "11"), fx.shownIds());
		assertEquals("pol_y", fx.shownRow("12")[4]);
		assertEquals("clientA", fx.shownRow("11")[6]);
		fx.waitForRequest("jobd", "connect", "ok");
		fx.waitForRequest("jobd", "request_jobs");
	}

	@Test
	public void showsJobDetailsFromTheTryFile() throws Exception {
		fx.select(0, "12");
		fx.clickMenu("Details");
		Container details = (Container)BpdbjobsMonitorTest.waitForWindow("Job Details: 12");
		fx.waitForRequest("jobd", "register");
		MonitorFixture.waitFor("the try", () -> MonitorFixture.allText(details).contains("started backup on clientB"));
		String text = MonitorFixture.allText(details);
		assertTrue(text, text.contains("2 weeks"));
	}

	@Test
	public void suspendsAndDeletesJobs() throws Exception {
		fx.select(0, "11");
		fx.clickMenu("Suspend Job");
		fx.waitForRequest("jobd", "\tsuspend\t11");

		fx.select(0, "12");
		fx.clickMenu("Delete");
		MonitorFixture.clickButton(MonitorFixture.waitForDialog("delete the selected job"), "Yes");
		fx.waitForRequest("jobd", "\tdelete\t12");
		// After the delete, the table keeps only job 11.
		fx.waitFor("job 12 to go", () -> fx.shownIds().equals(Arrays.asList("11")));
	}
}
