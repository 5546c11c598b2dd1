package vrts.nbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.nbe.ConsoleFixture.all;
import static vrts.nbe.ConsoleFixture.button;
import static vrts.nbe.ConsoleFixture.click;
import static vrts.nbe.ConsoleFixture.waitForWindow;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonTextField;

/**
 * Job 10: Help > Troubleshooter looks up a status code: the server's description of the code
 * (bperror -S code -r) shows as the problem and what to do; a lookup the server fails shows its
 * error instead.
 */
public class TroubleshooterTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static ConsoleFixture fixture;

	@BeforeClass
	public static void startServer() throws Exception {
		fixture = new ConsoleFixture(tmp.getRoot());
		fixture.serve("bperror -S 71 -r", 0, "status-71.txt", "none of the files in the list exist",
			"The backup found none of the files of its list.", "", "Check the list of the policy.");
		fixture.write("commands", "bperror -S 99 -r | 25 | - | cannot connect on socket\n" + fixture.read("commands"));
		fixture.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		fixture.close();
	}

	@After
	public void closeWindows() throws Exception {
		fixture.closeWindows();
	}

	/** Opens the troubleshooter, looks the code up and returns the texts it shows. */
	private List<JTextArea> lookUp(final String code) throws Exception {
		AdminConsole console = fixture.logOn("admin", "admin");
		click(console.getContentPane(), vrts.LocalizedConstants.MN_Help, vrts.LocalizedConstants.MNe_Troubleshooter);
		final CommonDialog dialog = waitForWindow(CommonDialog.class);
		ConsoleFixture.edt(new Runnable() {
			public void run() {
				all(dialog.getContentPane(), CommonTextField.class).get(0).setText(code);
				button(dialog.getContentPane(), vrts.nbu.LocalizedConstants.BT_Lookup).doClick();
			}
		});
		return all(dialog.getContentPane(), JTextArea.class);
	}

	@Test
	public void statusCodeIsLookedUp() throws Exception {
		List<JTextArea> texts = lookUp("71");
		assertTrue(fixture.requests(), fixture.requests().contains("bperror\" -S 71 -r"));
		// The message, the problem, and what to do.
		assertTrue(texts.get(0).getText(), texts.get(0).getText().contains("none of the files in the list exist"));
		assertTrue(texts.get(1).getText(), texts.get(1).getText().contains("The backup found none of the files"));
		assertEquals("Check the list of the policy.", texts.get(2).getText());
		// The window's standing note does not contradict the information shown.
		for (JLabel note : all(waitForWindow(CommonDialog.class).getContentPane(), JLabel.class))
			assertFalse(note.getText(), String.valueOf(note.getText()).startsWith("No troubleshooting information"));
	}

	@Test
	public void theProblemDoesNotRepeatTheMessage() throws Exception {
		List<JTextArea> texts = lookUp("71");
		assertEquals("The backup found none of the files of its list.", texts.get(1).getText());
	}

	@Test
	public void failedLookupShowsTheError() throws Exception {
		List<JTextArea> texts = lookUp("99");
		assertTrue(texts.get(1).getText(), texts.get(1).getText().contains("cannot connect on socket"));
	}
}
