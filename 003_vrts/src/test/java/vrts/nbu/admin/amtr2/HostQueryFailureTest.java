package vrts.nbu.admin.amtr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Cursor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The monitor first asks what kind of host the server is; when that command fails, the monitor
 * does not open and shows the command's error.
 */
public class HostQueryFailureTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MonitorFixture fx;

	@After
	public void tearDown() {
		fx.close();
		fx.stopServer();
	}

	@Test
	public void aFailedHostQueryShowsItsError() throws Exception {
		fx = new MonitorFixture(tmp.getRoot());
		fx.commands("bpgetconfig -g localhost -L | 25 | - | cannot connect on socket");
		assertFalse(fx.openMonitor(true));
		MonitorFixture.waitForDialog("cannot connect on socket");
	}

	@Test
	public void aFailedHostQueryGivesTheFrameItsCursorBack() throws Exception {
		fx = new MonitorFixture(tmp.getRoot());
		fx.commands("bpgetconfig -g localhost -L | 25 | - | cannot connect on socket");
		assertFalse(fx.openMonitor(true));
		assertEquals(Cursor.DEFAULT_CURSOR, fx.frame.getCursor().getType());
	}
}
