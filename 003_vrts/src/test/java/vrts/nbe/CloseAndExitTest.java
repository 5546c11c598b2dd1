package vrts.nbe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vrts.nbe.ConsoleFixture.all;
import static vrts.nbe.ConsoleFixture.click;
import static vrts.nbe.ConsoleFixture.waitForWindow;
import static vrts.nbe.ConsoleFixture.waitUntilHidden;

import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.launch.ShutdownHandler;
import vrts.common.launch.ShutdownListener;
import vrts.common.launch.ShutdownVetoException;
import vrts.common.launch.WindowRegistry;
import vrts.common.utilities.AttentionDialog;

/**
 * Job 11: closing the console's window cleans up its tree and menus and takes the window off the
 * registry (the last one off ends the program, which a hidden window of the test prevents here);
 * File > Exit first asks the parts of the program, and one that refuses keeps the console open
 * and says why (the end itself would stop the JVM).
 */
public class CloseAndExitTest {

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

	@After
	public void closeWindows() throws Exception {
		fixture.closeWindows();
	}

	@Test
	public void closingTheWindowCleansUp() throws Exception {
		final AdminConsole console = fixture.logOn("admin", "admin");
		NBEMain main = fixture.mainPanel();
		assertTrue(Arrays.asList(WindowRegistry.getWindows()).contains(console));
		ConsoleFixture.edt(new Runnable() {
			public void run() {
				console.dispatchEvent(new WindowEvent(console, WindowEvent.WINDOW_CLOSING));
			}
		});
		waitUntilHidden(console);
		assertNull(main.getTree());
		assertFalse(Arrays.asList(WindowRegistry.getWindows()).contains(console));
		assertFalse(ShutdownHandler.isShuttingDown());
	}

	@Test
	public void refusedExitKeepsTheConsoleOpen() throws Exception {
		AdminConsole console = fixture.logOn("admin", "admin");
		ShutdownListener busy = new ShutdownListener() {
			public void shutdownRequested() throws ShutdownVetoException {
				throw new ShutdownVetoException("A device configuration is still running.");
			}

			public boolean shutdown() {
				return true;
			}
		};
		ShutdownHandler.addShutdownListener(busy);
		try {
			click(console.getContentPane(), vrts.LocalizedConstants.MN_File, vrts.LocalizedConstants.MN_Exit);
			final AttentionDialog message = waitForWindow(AttentionDialog.class);
			String text = all(message.getContentPane(), JTextArea.class).get(0).getText();
			assertTrue(text, text.contains("A device configuration is still running."));
			ConsoleFixture.edt(new Runnable() {
				public void run() {
					message.dispose();
				}
			});
			assertFalse(ShutdownHandler.isShuttingDown());
			assertTrue(console.isShowing());
		} finally {
			ShutdownHandler.removeShutdownListener(busy);
		}
	}
}
