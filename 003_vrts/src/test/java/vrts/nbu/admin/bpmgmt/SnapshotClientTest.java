/*
 * Checks the snapshot configuration of a policy client, reached through the client's
 * change-properties operation. Each test first marks daily_fs as a frozen-image policy on the
 * loaded tree and writes the host file and listing files the server will answer with. It then
 * opens the dialog, presses OK from a queued task and waits for the final install command before
 * reading the request log. The last test gives the second client no such files and expects an
 * error dialog in place of the configuration dialog.
 */
package vrts.nbu.admin.bpmgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.nbu.admin.configure.client.ConfigureFrozenImageClientDialog;

/**
 * Job 37: the snapshot (frozen image) configuration of a client of a snapshot policy, opened from
 * the client's properties operation: the dialog offers the methods "bpclient -fimlist" lists and
 * OK writes the chosen one with "bpclient -delete -fi", "-add -fi" and "-fi_install". A client the
 * server cannot reach shows the error and writes nothing.
 */
public class SnapshotClientTest extends BackupPoliciesTestSupport {

	/**
	 * Common prefix of the bpclient commands for client alpha of daily_fs; its trailing space lets
	 * each rule simply append the option.
	 */
	private static final String BPCLIENT = "bpclient -client alpha -M localhost -policy daily_fs ";

	@Test
	public void job37_configureASnapshotClient() throws Exception {
		openPolicies();
		// Host information for alpha is written before the operation, so it must be in place when
		// the dialog is opened.
		write("hostinfo/alpha", "alpha;Solaris;Solaris9;client;5.1;510000\n");
		// A single listed method, nbu_snap, with one parameter.
		write("out/fimlist.txt", "FIM nbu_snap 1 cache=[/dev/rdsk/c1t3d0s3]%s#Cache device path\n");
		addRule(BPCLIENT + "-fimlist | 0 | fimlist.txt");
		// Reading the client's current snapshot setting ends with status 227, yet the dialog is
		// still expected to open and offer the listed method.
		addRule(BPCLIENT + "-FI | 227 | - | no entity was found");

		ClassNode daily = snapshotPolicy();
		BackupPolicyNode alpha = daily.getClients().getChildAt(0);
		// The properties operation is offered for this client only after snapshotPolicy has set
		// the frozen-image flag.
		assertTrue(alpha.operationSupported(OperationKey.CHANGE_PROPERTIES, new BackupPolicyNode[] { alpha }, daily.getClients()));
		operate(OperationKey.CHANGE_PROPERTIES, alpha);
		final ConfigureFrozenImageClientDialog dialog = waitForSnapshotDialog();
		assertTrue(allText(dialog).contains("daily_fs"));
		// The cache path may show either as plain text or only as a table cell value, so both are
		// accepted.
		assertTrue(allText(dialog).contains("/dev/rdsk/c1t3d0s3") || dialogTableHolds(dialog, "/dev/rdsk/c1t3d0s3"));

		SwingUtilities.invokeLater(() -> button(dialog, vrts.LocalizedConstants.BT_OK).doClick());
		waitForRequest("-fi_install");
		String sent = requests();
		assertTrue(sent.contains("bpclient -client alpha -M localhost -policy daily_fs -delete -fi"));
		// The listed "cache=[/dev/rdsk/c1t3d0s3]" with its description is written as
		// "config=cache=/dev/rdsk/c1t3d0s3": the brackets and everything from '%' on are dropped.
		assertTrue(sent.contains("bpclient -client alpha -M localhost -policy daily_fs -add -fi FILELIST:nbu_snap:config=cache=/dev/rdsk/c1t3d0s3"));
	}

	/** Job 37: a method the server lists without parameters is offered and written with none. */
	@Test
	public void methodWithoutParametersIsOffered() throws Exception {
		openPolicies();
		write("hostinfo/alpha", "alpha;Solaris;Solaris9;client;5.1;510000\n");
		write("out/fimlist.txt", "FIM nbu_snap\n");
		addRule(BPCLIENT + "-fimlist | 0 | fimlist.txt");
		addRule(BPCLIENT + "-FI | 227 | - | no entity was found");

		operate(OperationKey.CHANGE_PROPERTIES, snapshotPolicy().getClients().getChildAt(0));
		final ConfigureFrozenImageClientDialog dialog = waitForSnapshotDialog();
		SwingUtilities.invokeLater(() -> button(dialog, vrts.LocalizedConstants.BT_OK).doClick());
		waitForRequest("-fi_install");
		// Only the method name is checked, with no config part following it.
		assertTrue(requests().contains("bpclient -client alpha -M localhost -policy daily_fs -add -fi FILELIST:nbu_snap"));
	}

	@Test
	public void unreachableClientShowsTheErrorAndWritesNothing() throws Exception {
		openPolicies();
		ClassNode daily = snapshotPolicy();
		// No host file or rules are written for the second client, beta; the operation must end in
		// an error dialog that names it.
		operate(OperationKey.CHANGE_PROPERTIES, daily.getClients().getChildAt(1));
		JDialog error = waitForDialog("beta");
		Thread.sleep(300);
		// The dialog's whole text is the assertion message, so a missing OK button shows what the
		// dialog actually said.
		assertTrue(allText(error), button(error, vrts.LocalizedConstants.BT_OK) != null);
		SwingUtilities.invokeLater(() -> button(error, vrts.LocalizedConstants.BT_OK).doClick());
		settle();
		Thread.sleep(500);
		// Settling, pausing and settling again lets any work that follows the dismissal finish
		// before the log and the windows are checked.
		settle();
		// A command for beta was sent, but no snapshot method was added.
		assertTrue(requests().contains("beta"));
		assertFalse(requests().contains("-add -fi"));
		for (Window w : Window.getWindows())
			assertFalse(w instanceof ConfigureFrozenImageClientDialog && w.isShowing());
	}

	/** The policy daily_fs, made a snapshot policy as its attributes would say. */
	private ClassNode snapshotPolicy() throws Exception {
		final ClassNode daily = policy("daily_fs");
		// The flag is set on the loaded attributes on the event thread.
		onEdt(() -> daily.getAttributes().setFrozenImage(true));
		return daily;
	}

	private void write(String path, String text) throws Exception {
		File f = new File(data, path);
		// Creates parent folders such as hostinfo; an existing file is overwritten.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Polls for up to 20 seconds; on failure the message lists every showing window's class and
	 * text, followed by the request log.
	 */
	private ConfigureFrozenImageClientDialog waitForSnapshotDialog() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof ConfigureFrozenImageClientDialog && w.isShowing())
					return (ConfigureFrozenImageClientDialog) w;
			Thread.sleep(50);
		}
		StringBuilder b = new StringBuilder();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				b.append(w.getClass().getName()).append(": ").append(allText(w)).append("\n");
		fail("the snapshot client dialog did not open; showing:\n" + b + requests());
		return null;
	}

	private static boolean dialogTableHolds(java.awt.Container c, String value) {
		// Only the first JTable found depth-first is searched; with no table the result is false,
		// and a null cell compares as "null".
		javax.swing.JTable table = find(c, javax.swing.JTable.class);
		for (int r = 0; table != null && r < table.getRowCount(); r++)
			for (int col = 0; col < table.getColumnCount(); col++)
				if (value.equals(String.valueOf(table.getValueAt(r, col))))
					return true;
		return false;
	}

	/**
	 * Depth-first search in component order that returns the first AbstractButton whose text
	 * equals the label; the container itself is not tested, and null means none was found.
	 */
	private static javax.swing.AbstractButton button(java.awt.Container c, String label) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof javax.swing.AbstractButton && label.equals(((javax.swing.AbstractButton) child).getText()))
				return (javax.swing.AbstractButton) child;
			if (child instanceof java.awt.Container) {
				javax.swing.AbstractButton b = button((java.awt.Container) child, label);
				if (b != null)
					return b;
			}
		}
		return null;
	}
}
