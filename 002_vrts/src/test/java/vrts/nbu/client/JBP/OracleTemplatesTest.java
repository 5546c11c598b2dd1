/*
 * Opens Oracle Template Administration from the Actions menu and checks that its table holds the
 * single template weekly_full.tpl. The test selects it and presses Run. It then waits for the
 * server to log a -backup -g request and checks that the request runs bpdbsbora from the
 * configured bin path with a log under the first log directory. Last, it expects the client to
 * switch to its third tab.
 */
package vrts.nbu.client.JBP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.idle;
import static vrts.nbu.client.JBP.ClientFixture.menuItem;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.dbext.OracleTemplateAdminDialog;

/**
 * Job 85: with the Oracle agent installed on the host, Actions > Oracle Template Administration
 * lists the agent's templates; Run starts the template's backup as a task of the client, whose
 * progress the client then shows.
 */
public class OracleTemplatesTest {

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
	public void templateRunsAsATask() throws Exception {
		fixture.logOn("admin", "admin");
		final JBP jbp = fixture.jbp();
		edt(new Runnable() {
			public void run() {
				menuItem(fixture.console.getContentPane(), vrts.LocalizedConstants.MN_Actions,
					LocalizedConstants.MNe_OTA).doClick();
			}
		});
		final OracleTemplateAdminDialog dialog = waitForWindow(OracleTemplateAdminDialog.class);
		final JTable templates = ClientFixture.all(dialog.getContentPane(), JTable.class).get(0);
		assertEquals(1, templates.getRowCount());
		assertEquals("weekly_full.tpl", templates.getValueAt(0, 0));

		edt(new Runnable() {
			public void run() {
				templates.setRowSelectionInterval(0, 0);
				ClientFixture.button(dialog.getContentPane(), vrts.nbu.LocalizedConstants.BT_Run).doClick();
			}
		});
		// The log path goes on past backup_ with a part the test does not check, so only that
		// prefix is compared.
		String command = fixture.waitForRequest("-backup -g");
		OVConfigurationDialog config = jbp.progressPanel.getConfig();
		assertTrue(command, command.contains("'" + config.getBinPath() + "bpdbsbora' -backup -g 'weekly_full.tpl'"
			+ " -L '" + config.getLogDirectory(1) + "backup_"));
		idle();
		// Index 2 is the third tab, where the started task's progress shows.
		assertEquals(2, jbp.tabbedPane.getSelectedIndex());
	}
}
