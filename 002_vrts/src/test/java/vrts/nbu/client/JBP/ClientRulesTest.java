/*
 * Checks listing and authorization rules through the Restore Files panel and the tab set. Each
 * test logs on through the fixture and drives the panel on the event thread. The table's
 * RestoreInfoObject rows are read back as name-and-size lines. One test puts a failing rule at the
 * head of the server's commands file before log-on, so that the listing is refused.
 */
package vrts.nbu.client.JBP;

import static org.junit.Assert.assertEquals;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.menuItem;
import static vrts.nbu.client.JBP.ClientFixture.rowObject;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonTable;

/**
 * Rules the client's jobs rest on: the backup listing gives one row per file, its newest
 * version, and View > Show All Backups lists every version, newest first; a listing the server
 * refuses shows the server's message and status; with enhanced authorization a user without
 * backup rights gets no Backup Files tab.
 */
public class ClientRulesTest {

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

	/**
	 * Setting the text and firing the field's action event does what a user's Enter does; the
	 * panel then lists that folder.
	 */
	private void openFolder(final RestorePanel panel, final String folder) {
		panel.m_directoryTF.setText(folder);
		panel.m_directoryTF.postActionEvent();
	}

	/**
	 * Gives one line per row, name then size (e.g. notes.txt 1024), so a whole listing compares as
	 * a single string.
	 */
	private static String rows(CommonTable table) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < table.getRowCount(); i++) {
			RestoreInfoObject file = (RestoreInfoObject) rowObject(table, i);
			b.append(file.m_name).append(' ').append(file.m_fileSize).append('\n');
		}
		return b.toString();
	}

	@Test
	public void listingShowsNewestVersionsOrAll() throws Exception {
		fixture.logOn("admin", "admin");
		final RestorePanel panel = fixture.jbp().restorePanel;
		edt(new Runnable() {
			public void run() {
				openFolder(panel, "/home/admin/");
			}
		});
		assertEquals("notes.txt 1024\nreport.txt 4096\n", rows(panel.restoreTable.table));
		edt(new Runnable() {
			public void run() {
				menuItem(fixture.console.getContentPane(), vrts.LocalizedConstants.MN_View,
					LocalizedConstants.MN_SHOW_ALL).doClick();
			}
		});
		// The older notes.txt version, size 980, appears only after Show All, right after the
		// newer one of the same name.
		assertEquals("notes.txt 1024\nnotes.txt 980\nreport.txt 4096\n", rows(panel.restoreTable.table));
	}

	@Test
	public void refusedListingShowsTheServersMessage() throws Exception {
		// Prepended so it sits ahead of the existing rules; it matches the listing request for
		// /home/admin/ with * fields and gives status 13 and the message, which the dialog shows
		// as message then (status 13).
		fixture.write("commands", "bplist -C * -S * -t * -s * * -e * * -l -b -Listseconds -R 1 /home/admin/"
			+ " | 13 | - | file read failed\n" + fixture.read("commands"));
		fixture.logOn("admin", "admin");
		final RestorePanel panel = fixture.jbp().restorePanel;
		// later() is needed because the refusal opens a modal AttentionDialog, which edt() would
		// wait on.
		later(new Runnable() {
			public void run() {
				openFolder(panel, "/home/admin/");
			}
		});
		AttentionDialog message = waitForWindow(AttentionDialog.class);
		assertEquals("file read failed (status 13)",
			ClientFixture.all(message.getContentPane(), JTextArea.class).get(0).getText());
	}

	@Test
	public void userWithoutBackupRightsGetsNoBackupTab() throws Exception {
		// Written before log-on, so the authorization check the client makes at log-on sees these
		// rights.
		fixture.write("out/bpauthorize.txt", "0 1 0 0 1\n");
		fixture.logOn("admin", "admin");
		JBP jbp = fixture.jbp();
		// Only two tabs remain and the first is Restore Files, so the Backup Files tab, index 0 in
		// BackupFilesTest, is gone.
		assertEquals(2, jbp.tabbedPane.getTabCount());
		assertEquals(LocalizedConstants.LAB_RESTORE_F, jbp.tabbedPane.getTitleAt(0));
	}
}
