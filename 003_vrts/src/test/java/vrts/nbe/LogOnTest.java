package vrts.nbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vrts.nbe.ConsoleFixture.all;
import static vrts.nbe.ConsoleFixture.rows;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 1: a backup administrator logs on to the console and gets the server's tree; with the rules
 * it rests on: a wrong password keeps the login panel with the server's answer, and a part that
 * needs a licence (the vault) stays out of the tree, as the stand-in refuses every licence.
 */
public class LogOnTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static ConsoleFixture fixture;

	@BeforeClass
	public static void startServer() throws Exception {
		fixture = new ConsoleFixture(tmp.getRoot());
		fixture.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		fixture.close();
	}

	@Test
	public void administratorGetsTheServersTree() throws Exception {
		AdminConsole console = fixture.logOn("admin", "admin");
		NBEMain main = fixture.mainPanel();
		List<String> rows = rows(main.getTree());
		assertEquals(Arrays.asList("localhost (Master Server)", "Backup, Archive, and Restore", "Activity Monitor",
			"Backup Management", "Reports", "Policies", "Storage Units", "Catalog", "Host Properties",
			"Media and Device Management", "Device Monitor", "Media", "Devices", "File System Analyzer"), rows);
		assertEquals(0, main.getServerType());
		assertTrue(console.getTitle(), console.getTitle().startsWith("localhost - "));

		String log = fixture.requests();
		assertTrue(log, log.contains("bpauthorize\" -M localhost -get_privileges"));
		assertTrue(log, log.contains("bpgetconfig\" -g localhost -L"));
		// The vault needs a licence: the keys were asked for and refused, so it is not offered.
		assertTrue(log, log.contains("bpminlicense\" -M localhost -list_keys -verbose"));
		assertFalse(rows.toString(), rows.contains("Vault Management"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		AdminConsole console = fixture.logOn("admin", "wrong");
		assertNull(fixture.mainPanel());
		StringBuilder text = new StringBuilder();
		for (JTextArea a : all(console.getContentPane(), JTextArea.class))
			text.append(a.getText()).append('\n');
		assertTrue(text.toString(), text.toString().contains("Logon refused"));
		ConsoleFixture.edt(new Runnable() {
			public void run() {
				fixture.console.dispose();
			}
		});
	}
}
