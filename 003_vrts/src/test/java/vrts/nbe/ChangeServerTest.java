/*
 * Drives File > Change Server through one shared console fixture and checks both a successful
 * switch and its refusals. Before the fixture starts, two canned replies are registered with
 * serve: one for the configuration query of clienthost and one for the privilege query of
 * lockedhost. Each test logs on afresh, and the windows are closed after each test so a dialog or
 * message does not carry over. The helpers run in order: changeServerTo only queues the dialog's
 * input, and refusal then waits for the message that input raises and closes it.
 */
package vrts.nbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.nbe.ConsoleFixture.all;
import static vrts.nbe.ConsoleFixture.button;
import static vrts.nbe.ConsoleFixture.click;
import static vrts.nbe.ConsoleFixture.rows;
import static vrts.nbe.ConsoleFixture.waitFor;
import static vrts.nbe.ConsoleFixture.waitForWindow;

import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonTextField;

/**
 * Job 3: File > Change Server connects the console's window to another server: its kind, the
 * user's privileges there and then its tree; with the rules it rests on: a client, or a server
 * on which the user may not administer, is refused with the reason and the tree stays.
 */
public class ChangeServerTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static ConsoleFixture fixture;

	@BeforeClass
	public static void startServer() throws Exception {
		fixture = new ConsoleFixture(tmp.getRoot());
		// The reply to this command calls clienthost a client, which is the case clientIsRefused
		// expects to be turned down.
		fixture.serve("bpgetconfig -g clienthost -L", 0, "gender-client.txt",
			"Client/Master = Client", "Version Name = 4.5", "Version Number = 450000");
		fixture.serve("bpauthorize -M lockedhost -get_privileges", 0, "priv-locked.txt", "0 0 0 0 1");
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

	/** File > Change Server, the server typed in and OK pressed. */
	private void changeServerTo(final String server) throws Exception {
		click(fixture.console.getContentPane(), vrts.LocalizedConstants.MN_File, LocalizedConstants.MNe_Change_Server);
		final NBEChangeServerDlg dialog = waitForWindow(NBEChangeServerDlg.class);
		// The typing and the OK click are queued with later, so this method returns without
		// waiting for what OK sets off, such as a refusal message.
		ConsoleFixture.later(new Runnable() {
			public void run() {
				all(dialog.getContentPane(), CommonTextField.class).get(0).setText(server);
				button(dialog.getContentPane(), vrts.LocalizedConstants.BT_OK).doClick();
			}
		});
	}

	/** The refusal shown, which is then closed. */
	private String refusal() throws Exception {
		final AttentionDialog message = waitForWindow(AttentionDialog.class);
		String text = all(message.getContentPane(), JTextArea.class).get(0).getText();
		// The message is disposed on the event thread, so the test goes on with it gone.
		ConsoleFixture.edt(new Runnable() {
			public void run() {
				message.dispose();
			}
		});
		return text;
	}

	@Test
	public void changesToAnotherMasterServer() throws Exception {
		fixture.logOn("admin", "admin");
		final NBEMain main = fixture.mainPanel();
		changeServerTo("mediahost");
		// The switch finishes on its own time, so the test waits until the first tree row names
		// mediahost as master server before checking anything else.
		waitFor("the tree of mediahost", new Callable<Boolean>() {
			public Boolean call() {
				return rows(main.getTree()).get(0).equals("mediahost (Master Server)");
			}
		});
		assertEquals("mediahost", main.getServerName());
		// Backup, Archive, and Restore is offered only for the host the console runs on.
		assertFalse(rows(main.getTree()).toString(), rows(main.getTree()).contains("Backup, Archive, and Restore"));
		assertTrue(rows(main.getTree()).toString(), rows(main.getTree()).contains("Policies"));
		// The request log must show that the console asked mediahost for its configuration and for
		// the user's privileges there.
		String log = fixture.requests();
		assertTrue(log, log.contains("bpgetconfig\" -g mediahost -L"));
		assertTrue(log, log.contains("bpauthorize\" -M mediahost -get_privileges"));
		// A server that was switched to joins the list of known servers.
		assertTrue(NBEServerList.getServerList().toString(), NBEServerList.getServerList().contains("mediahost"));
	}

	@Test
	public void clientIsRefused() throws Exception {
		fixture.logOn("admin", "admin");
		changeServerTo("clienthost");
		String text = refusal();
		assertEquals(LocalizedConstants.Remote_Clients_Err_MSG, text);
		// After a refusal, the tree still starts at localhost.
		assertEquals("localhost (Master Server)", rows(fixture.mainPanel().getTree()).get(0));
	}

	@Test
	public void serverWhereUserIsNoAdministratorIsRefused() throws Exception {
		fixture.logOn("admin", "admin");
		changeServerTo("lockedhost");
		String text = refusal();
		assertTrue(text, text.contains("not authorized to administer server lockedhost"));
		assertEquals("localhost", fixture.mainPanel().getServerName());
	}

	@Test
	public void cancelAfterARefusedNameChangesNothing() throws Exception {
		fixture.logOn("admin", "admin");
		// A name with a space is refused, and the dialog is then awaited again, so it stays open
		// for another try.
		changeServerTo("harbour master");
		assertEquals(LocalizedConstants.Spaces_In_Server_Name_MSG, refusal());
		final NBEChangeServerDlg dialog = waitForWindow(NBEChangeServerDlg.class);
		ConsoleFixture.later(new Runnable() {
			public void run() {
				button(dialog.getContentPane(), vrts.LocalizedConstants.BT_Cancel).doClick();
			}
		});
		ConsoleFixture.waitUntilHidden(dialog);
		// Lets pending events run, so any message raised late by Cancel would already be showing
		// when the windows are checked.
		ConsoleFixture.idle();
		for (Window w : Window.getWindows())
			assertFalse("a message shows after Cancel", w instanceof AttentionDialog && w.isShowing());
		assertEquals("localhost", fixture.mainPanel().getServerName());
		assertEquals("localhost (Master Server)", rows(fixture.mainPanel().getTree()).get(0));
		// No request ever named the refused server.
		assertFalse(fixture.requests(), fixture.requests().contains("harbour"));
	}
}
