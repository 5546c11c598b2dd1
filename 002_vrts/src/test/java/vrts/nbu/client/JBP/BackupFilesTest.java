/*
 * Drives the Backup Files tab end to end on the Swing event thread. showAdminHome logs on, selects
 * the first tab and opens /home/admin in the directory tree, and each test then works on that
 * panel. One test marks a file, presses Backup and fills in the dialog. It then checks the
 * bpbackup command line the server logged and the file list that command names. The other test
 * changes the authorization reply, marks through the Edit menu, and expects Backup to be enabled.
 * Each test gets its own fixture over a fresh temporary folder, closed afterwards.
 */
package vrts.nbu.client.JBP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.nbu.client.JBP.ClientFixture.child;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.idle;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.menuItem;
import static vrts.nbu.client.JBP.ClientFixture.row;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 78: the Backup Files tab browses the client's folders; a marked file is backed up with the
 * server's user backup command, its file list written to the server.
 */
public class BackupFilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Rebuilt for every test, so each test starts from an unchanged copy of the sample data.
	 */
	private ClientFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new ClientFixture(tmp.getRoot());
	}

	@After
	public void tearDown() throws Exception {
		fixture.close();
	}

	/** Logs on as admin and shows the folder /home/admin on the Backup Files tab. */
	private BackupPanel showAdminHome() throws Exception {
		fixture.logOn("admin", "admin");
		final JBP jbp = fixture.jbp();
		final BackupPanel panel = jbp.backupPanel;
		edt(new Runnable() {
			public void run() {
				jbp.tabbedPane.setSelectedIndex(0);
			}
		});
		// Lets the events queued by the tab switch finish before the tree is touched.
		idle();
		edt(new Runnable() {
			public void run() {
				BackupTree tree = panel.directoryTree;
				// child() loads a folder's contents before searching it, so home must be reached
				// before admin can be found in it.
				tree.selectNode(child(child(tree.rootNode, "home"), "admin"), true);
			}
		});
		return panel;
	}

	@Test
	public void markedFileIsBackedUp() throws Exception {
		final BackupPanel panel = showAdminHome();
		final JBP jbp = fixture.jbp();
		edt(new Runnable() {
			public void run() {
				int notes = row(panel.fileTable.table, "notes.txt");
				panel.fileTable.table.setRowSelectionInterval(notes, notes);
				panel.fileTable.markRow();
			}
		});
		assertTrue(panel.m_backupButton.isEnabled());

		// Backup opens a modal dialog, so the click is queued with later(); edt() would block
		// until the dialog closed.
		later(new Runnable() {
			public void run() {
				panel.m_backupButton.doClick();
			}
		});
		final BackupDialog dialog = waitForWindow(BackupDialog.class);
		edt(new Runnable() {
			public void run() {
				dialog.keywordTF.setText("before upgrade");
				dialog.startBTN.doClick();
			}
		});

		String command = fixture.waitForRequest("bpbackup");
		assertTrue(command, command.contains(panel.getConfig().getBinPath() + "bpbackup\" -S 'localhost' -t 0"
			+ " -k 'before upgrade' -w -f '"));
		// The list file's name lies between -f ' and the following ' -L, and the file sits under
		// the data folder's fs directory.
		String listFile = command.substring(command.indexOf("-f '") + 4, command.indexOf("' -L"));
		assertEquals("/home/admin/notes.txt\n", fixture.read("fs" + listFile));
		idle();
		// Index 2 is the third tab, which the client selects once the backup has started.
		assertEquals("the client shows the task's progress", 2, jbp.tabbedPane.getSelectedIndex());
	}

	@Test
	public void userWithoutRestoreRightsMarksDisplayedFiles() throws Exception {
		// Written before logOn, so the authorization reply the client reads at log-on already
		// carries these rights.
		fixture.write("out/bpauthorize.txt", "1 0 0 0 1\n");
		final BackupPanel panel = showAdminHome();
		edt(new Runnable() {
			public void run() {
				menuItem(fixture.console.getContentPane(), vrts.LocalizedConstants.MN_Edit,
					LocalizedConstants.MARK_DISPLAYED).doClick();
			}
		});
		assertTrue(panel.m_backupButton.isEnabled());
	}
}
