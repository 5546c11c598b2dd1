/*
 * Runs the JBP client in a ClientFixture that is made fresh in a temporary folder for each test
 * and closed after it. Each test checks what the window shows and what the fixture records
 * (requests or file contents). The first test changes the machines as admin. The second starts
 * with no server configured and logs on as root.
 */
package vrts.nbu.client.JBP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.idle;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.menuItem;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 83: Actions > Specify Machines changes the source client and its policy type, and the
 * restore tab asks the server for that client's backups; with no server configured, the client
 * asks for one at the start and the superuser's choice is saved in the configuration file.
 */
public class SpecifyMachinesTest {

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
	public void otherSourceClientIsBrowsed() throws Exception {
		fixture.logOn("admin", "admin");
		final JBP jbp = fixture.jbp();
		// The menu click goes through later, not edt. The test then waits on its own thread for
		// the dialog window before it touches the dialog.
		later(new Runnable() {
			public void run() {
				menuItem(fixture.console.getContentPane(), vrts.LocalizedConstants.MN_Actions,
					LocalizedConstants.MNe_Specify_NetBackup_Machines).doClick();
			}
		});
		final OVConfigurationDialog dialog = waitForWindow(OVConfigurationDialog.class);
		// The dialog offers the fixture's server, localhost, which the listing request below still
		// names with -M.
		assertEquals("localhost", dialog.serverListModel.elementAt(0));
		edt(new Runnable() {
			public void run() {
				dialog.sourceClientTF.setText("client2");
				dialog.policyTypeCB.setSelectedItem("MS-Windows-NT");
				dialog.okBTN.doClick();
			}
		});
		idle();
		String bar = ClientFixture.labels(jbp);
		assertTrue(bar, bar.contains(LocalizedConstants.LABc_SOURCE_CLIENT + "\nclient2\n"));
		assertTrue(bar, bar.contains(LocalizedConstants.LABc_POLICY_TYPE + "\nMS-Windows-NT\n"));
		// The restore tab's listing request must carry the new client and policy type (-client
		// 'client2', -pt MS-Windows-NT) while keeping localhost as the server.
		fixture.waitForRequest("bpimagelist\" -l -client 'client2' -M 'localhost' -d 0 -pt MS-Windows-NT -st FULL");
	}

	@Test
	public void serverIsAskedForAtTheFirstStart() throws Exception {
		String bpConf = fixture.find("bp.conf");
		// Overwriting bp.conf with only a CLIENT_NAME line leaves no server, so logging on brings
		// up the server prompt.
		fixture.write(bpConf, "CLIENT_NAME = localhost\n");
		fixture.logOn("root", "root");
		final DefineServerDialog dialog = waitForWindow(DefineServerDialog.class);
		edt(new Runnable() {
			public void run() {
				dialog.serverTF.setText("master1");
				dialog.okBTN.doClick();
			}
		});
		idle();
		assertEquals("master1", fixture.jbp().restorePanel.getConfig().getServerName());
		// The chosen server is written as a SERVER line ahead of the lines the file already had.
		assertEquals("SERVER = master1\nCLIENT_NAME = localhost\n", fixture.read(bpConf));
	}
}
