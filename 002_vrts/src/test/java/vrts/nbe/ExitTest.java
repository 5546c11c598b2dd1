/*
 * Runs File > Exit in a logged-on client that has a ShutdownListener which always vetoes. The test
 * then checks that the veto message is shown in an AttentionDialog, and that after OK the handler
 * is not shutting down and the console is still showing.
 */
package vrts.nbe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.menuItem;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.launch.ShutdownHandler;
import vrts.common.launch.ShutdownListener;
import vrts.common.launch.ShutdownVetoException;
import vrts.common.utilities.AttentionDialog;
import vrts.nbu.client.JBP.ClientFixture;

/**
 * Job 11: File > Exit asks the parts of the program whether it may end (the end itself stops the
 * JVM, so the test has one part refuse): a refusal keeps the client open and tells the user why.
 */
public class ExitTest {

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
	public void refusedExitKeepsTheClientOpen() throws Exception {
		final UserConsole console = fixture.logOn("admin", "admin");
		// The listener is added to ShutdownHandler's shared list, and its veto message is the text
		// the dialog must show.
		ShutdownHandler.addShutdownListener(new ShutdownListener() {
			public void shutdownRequested() throws ShutdownVetoException {
				// Throwing the veto from shutdownRequested is what refuses the exit.
				throw new ShutdownVetoException("A restore is still being started.");
			}

			public boolean shutdown() {
				return true;
			}
		});
		// later lets this thread go on to wait for the message dialog that the click opens.
		later(new Runnable() {
			public void run() {
				menuItem(console.getContentPane(), vrts.LocalizedConstants.MN_File,
					vrts.LocalizedConstants.MN_Exit).doClick();
			}
		});
		final AttentionDialog message = waitForWindow(AttentionDialog.class);
		// The message is read from the dialog's first JTextArea and must contain the listener's
		// veto text.
		String text = ClientFixture.all(message.getContentPane(), JTextArea.class).get(0).getText();
		assertTrue(text, text.contains("A restore is still being started."));
		edt(new Runnable() {
			public void run() {
				ClientFixture.button(message.getContentPane(), vrts.LocalizedConstants.BT_OK).doClick();
			}
		});
		// After the refusal, the handler is not in shutdown and the console window is still
		// showing.
		assertFalse(ShutdownHandler.isShuttingDown());
		assertTrue(console.isShowing());
	}
}
