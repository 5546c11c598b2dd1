/*
 * Opens Help > About in a logged-on client and checks the dialog's title, its version label and
 * that its notices area shows the notices file exactly, and then that pressing OK hides the
 * dialog. setUp writes the notices file under a temporary install folder and sets INSTALL_PATH so
 * the dialog finds it.
 */
package vrts.nbu.client.JBP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.menuItem;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;
import static vrts.nbu.client.JBP.ClientFixture.waitUntilHidden;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.AboutDialog;

/**
 * Job 9: Help > About shows the client's version and the third-party notices of the local
 * installation (INSTALL_PATH/../share/tpc_Client.txt).
 */
public class AboutTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ClientFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new ClientFixture(tmp.getRoot());
		File share = tmp.newFolder("install", "share");
		Files.write(new File(share, "tpc_Client.txt").toPath(), "Notices of the libraries used.\n".getBytes());
		// INSTALL_PATH is tmp/install/bin, so ../share resolves to tmp/install/share, where
		// tpc_Client.txt was just written.
		System.setProperty("INSTALL_PATH", tmp.newFolder("install", "bin").getPath());
	}

	@After
	public void tearDown() throws Exception {
		// Cleared so that later tests do not see this temporary install folder.
		System.clearProperty("INSTALL_PATH");
		fixture.close();
	}

	@Test
	public void aboutShowsVersionAndNotices() throws Exception {
		fixture.logOn("admin", "admin");
		later(new Runnable() {
			public void run() {
				menuItem(fixture.console.getContentPane(), vrts.LocalizedConstants.MN_Help,
					LocalizedConstants.MN_About_Client).doClick();
			}
		});
		final AboutDialog dialog = waitForWindow(AboutDialog.class);
		assertEquals(vrts.nbu.LocalizedConstants.ST_About_Backup_Archive_Restore, dialog.getTitle());
		String labels = ClientFixture.labels(dialog.getContentPane());
		// The version label is the localized ST_Version text, a space and 4.5FP_3GA; the trailing
		// newline makes the match end where the label ends.
		assertTrue(labels, labels.contains(vrts.nbu.LocalizedConstants.ST_Version + " 4.5FP_3GA\n"));
		JTextArea notices = ClientFixture.all(dialog.getContentPane(), JTextArea.class).get(0);
		// The whole file, trailing newline included, must appear unchanged.
		assertEquals("Notices of the libraries used.\n", notices.getText());
		edt(new Runnable() {
			public void run() {
				ClientFixture.button(dialog.getContentPane(), vrts.LocalizedConstants.BT_OK).doClick();
			}
		});
		// Waits until OK has hidden the dialog.
		waitUntilHidden(dialog);
	}
}
