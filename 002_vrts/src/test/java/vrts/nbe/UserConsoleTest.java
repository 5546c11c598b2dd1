package vrts.nbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.nbu.client.JBP.ClientFixture;
import vrts.nbu.client.JBP.JBP;

/**
 * Job 2: the client's login window logs on to the server and is replaced by the client's panels.
 */
public class UserConsoleTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ClientFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new ClientFixture(tmp.getRoot());
	}

	@After
	public void tearDown() throws Exception {
		fixture.close();
	}

	@Test
	public void logOnShowsTheClientPanels() throws Exception {
		UserConsole console = fixture.logOn("admin", "admin");

		JBP jbp = fixture.jbp();
		assertNotNull("the client's panels replace the login panel", jbp);
		assertTrue(console.getTitle(), console.getTitle().contains("localhost"));
		JTabbedPane tabs = ClientFixture.all(jbp, JTabbedPane.class).get(0);
		assertEquals(3, tabs.getTabCount());
		assertEquals(1, tabs.getSelectedIndex());
		// the client's menus are on the window, File starting with Adjust Time Zone
		JMenuItem first = console.fileMenu.getItem(0);
		assertEquals(ClientFixture.shown(vrts.LocalizedConstants.MN_Adjust_TimeZone), first.getText());
		assertNotNull(ClientFixture.menuItem(console.getContentPane(), vrts.LocalizedConstants.MN_Actions,
			vrts.nbu.client.JBP.LocalizedConstants.MNe_Specify_NetBackup_Machines));
		// the server named in the client's configuration file shows in the bar above the tabs
		assertTrue(ClientFixture.labels(jbp).contains("localhost\n"));
		String log = fixture.requests();
		assertTrue(log, log.contains("\tlogon\tadmin"));
		assertTrue(log, log.contains("bpauthorize\" -M localhost  -get_privileges"));
	}
}
