/*
 * Restores notes.txt from /home/admin to /tmp/restored through the Restore Files tab. The test
 * types the folder without a trailing slash, marks the file, and presses Restore with later()
 * because a dialog opens. In the dialog it picks the alternate location and starts the restore. It
 * then takes the bprestore command the server logged, cuts out the rename file and file list
 * names, and reads both files from the data folder's fs directory.
 */
package vrts.nbu.client.JBP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.row;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 79: the Restore Files tab browses what the client's backups hold (a typed folder is opened
 * from the root down); a marked file is restored below another folder with the server's user
 * restore command, not overwriting existing files.
 */
public class RestoreFilesTest {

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
	public void markedFileIsRestoredElsewhere() throws Exception {
		fixture.logOn("admin", "admin");
		final RestorePanel panel = fixture.jbp().restorePanel;
		edt(new Runnable() {
			public void run() {
				panel.m_directoryTF.setText("/home/admin");
				panel.m_directoryTF.postActionEvent();
				int notes = row(panel.restoreTable.table, "notes.txt");
				panel.restoreTable.table.setRowSelectionInterval(notes, notes);
				panel.restoreTable.markRow();
			}
		});
		// The field gains a trailing slash, and the log shows that /home/ was listed, which is one
		// step of opening the folder from the root down.
		assertEquals("/home/admin/", panel.m_directoryTF.getText());
		String log = fixture.requests();
		assertTrue(log, log.contains("-l -b -Listseconds -R 1 '/home/'"));
		assertTrue(panel.m_restoreButton.isEnabled());

		later(new Runnable() {
			public void run() {
				panel.m_restoreButton.doClick();
			}
		});
		final RestoreDialog dialog = waitForWindow(RestoreDialog.class);
		edt(new Runnable() {
			public void run() {
				dialog.alternateRB.doClick();
				dialog.alternateTF.setText("/tmp/restored");
				dialog.startBTN.doClick();
			}
		});

		String command = fixture.waitForRequest("bprestore");
		// The command's -s and -e are expected to carry the panel's current date range, formatted
		// as the command wants it.
		String range = " -s '" + OVConfigurationDialog.formatCommandDate(panel.getStartDate())
			+ "' -e '" + OVConfigurationDialog.formatCommandDate(panel.getEndDate()) + "'";
		assertTrue(command, command.contains(panel.getConfig().getBinPath() + "bprestore\" -S 'localhost'"
			+ " -C 'localhost' -D 'localhost' -t 0" + range + " -K -R '"));
		// The rename file's name lies between -R ' and ' -w; the list file's name lies between -f
		// ' and ' -L.
		String renames = command.substring(command.indexOf("-R '") + 4, command.indexOf("' -w"));
		String list = command.substring(command.indexOf("-f '") + 4, command.indexOf("' -L"));
		assertEquals("/home/admin/notes.txt\n", fixture.read("fs" + list));
		// Each rename line maps the original path to the alternate folder with the full original
		// path appended below it.
		assertEquals("change /home/admin/notes.txt to /tmp/restored/home/admin/notes.txt\n",
			fixture.read("fs" + renames));
	}
}
