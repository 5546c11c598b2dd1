package vrts.nbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.nbe.ConsoleFixture.all;
import static vrts.nbe.ConsoleFixture.rows;
import static vrts.nbe.ConsoleFixture.waitForWindow;

import java.util.Arrays;

import javax.swing.JTextArea;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.utilities.AttentionDialog;

/**
 * The rule job 1 rests on: a user whom the server's privileges (bpauthorize) do not make a backup
 * administrator is told so, and is not let into the administration: the console offers only
 * Backup, Archive, and Restore.
 */
public class NonAdministratorTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static ConsoleFixture fixture;

	/** The sample data's rules, before the rule of a test. */
	private static String commands;

	@BeforeClass
	public static void startServer() throws Exception {
		fixture = new ConsoleFixture(tmp.getRoot());
		commands = fixture.read("commands");
		fixture.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		fixture.close();
	}

	/** Logs on with the privileges query answered by the rule; returns what the user is told. */
	private String logOnWith(String rule) throws Exception {
		fixture.write("commands", rule + "\n" + commands);
		fixture.logOn("admin", "admin");
		AttentionDialog told = waitForWindow(AttentionDialog.class);
		String text = all(told.getContentPane(), JTextArea.class).get(0).getText();
		ConsoleFixture.edt(new Runnable() {
			public void run() {
				told.dispose();
			}
		});
		return text;
	}

	@Test
	public void nonAdministratorIsToldAndNotLetIn() throws Exception {
		fixture.write("out/priv-user.txt", "0 0 0 0 0\n");
		String text = logOnWith("bpauthorize -M localhost -get_privileges | 0 | priv-user.txt");
		assertTrue(text, text.contains("not authorized to administer server localhost"));

		NBEMain main = fixture.mainPanel();
		assertEquals(2, main.getServerType());
		assertEquals(Arrays.asList("Backup, Archive, and Restore"), rows(main.getTree()));
		assertFalse(main.isAppAuthorized(NBEObject.ACTIVITY_MONITOR_APP));
		assertTrue(main.isAppAuthorized(NBEObject.BACKUP_ARCHIVE_RESTORE_APP));
		// Not an administrator: the server's type and licences were not asked for.
		String log = fixture.requests();
		assertFalse(log, log.contains("bpgetconfig"));
		assertFalse(log, log.contains("bpminlicense"));
	}

	@Test
	public void failedPrivilegeQueryShowsItsError() throws Exception {
		String text = logOnWith("bpauthorize -M localhost -get_privileges | 46 | - | server access denied");
		assertTrue(text, text.contains("not authorized to administer server localhost"));
		assertTrue(text, text.contains("server access denied"));
		assertEquals(Arrays.asList("Backup, Archive, and Restore"), rows(fixture.mainPanel().getTree()));
	}
}
