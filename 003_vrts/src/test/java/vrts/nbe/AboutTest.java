/*
 * Starts one console fixture in a temporary folder for the whole class, logs on as admin, opens
 * Help > About and checks the labels of the dialog that opens. The fixture is built and started
 * once before the test and closed once after it, so every test in the class shares the same
 * server.
 */
package vrts.nbe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.nbe.ConsoleFixture.all;
import static vrts.nbe.ConsoleFixture.click;
import static vrts.nbe.ConsoleFixture.waitForWindow;

import javax.swing.JLabel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.AboutDialog;

/**
 * Job 9: Help > About shows the console's name and version; no expiration date shows, since the
 * stand-in grants no (evaluation) licence.
 */
public class AboutTest {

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
	public void aboutShowsTheConsolesVersion() throws Exception {
		AdminConsole console = fixture.logOn("admin", "admin");
		click(console.getContentPane(), vrts.LocalizedConstants.MN_Help,
			LocalizedConstants.MN_About_NetBackup_Administration);
		AboutDialog about = waitForWindow(AboutDialog.class);
		// Joins each label's text with a newline so a check can require a whole label, such as
		// "Administration Console" followed by a line end, and so a failed check prints every
		// label.
		StringBuilder text = new StringBuilder();
		for (JLabel l : all(about.getContentPane(), JLabel.class))
			text.append(l.getText()).append('\n');
		assertTrue(text.toString(), text.indexOf("Administration Console\n") >= 0);
		assertTrue(text.toString(), text.indexOf(vrts.nbu.LocalizedConstants.ST_Version + " 4.5FP_3GA") >= 0);
		assertFalse(text.toString(), text.indexOf("Expiration date") >= 0);
	}
}
