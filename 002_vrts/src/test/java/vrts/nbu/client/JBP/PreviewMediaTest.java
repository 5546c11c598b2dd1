/*
 * Exercises Preview Media on the Restore Files tab, logged on as root. markNotes lists
 * /home/admin/, marks notes.txt and returns its raw backup time; preview presses the button with
 * later(), because the result comes in a dialog. One test checks the media names the dialog lists
 * and the bpimagelist -preview command, which is bounded by that backup time. The other prepends a
 * failing bpimagelist rule to the server's commands file and expects the server's message in an
 * AttentionDialog.
 */
package vrts.nbu.client.JBP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.nbu.client.JBP.ClientFixture.all;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.row;
import static vrts.nbu.client.JBP.ClientFixture.rowObject;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import java.util.Arrays;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.utilities.AttentionDialog;

/**
 * Job 80: the superuser on a server previews the media a restore of the marked files needs; the
 * server's image listing names them and each shows once, sorted.
 */
public class PreviewMediaTest {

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

	/** Marks /home/admin/notes.txt on the Restore tab; returns its backup time. */
	private long markNotes(final RestorePanel panel) throws Exception {
		// A one-element array lets the event-thread Runnable hand the time back, since a captured
		// local must be final.
		final long[] backedUp = new long[1];
		edt(new Runnable() {
			public void run() {
				panel.m_directoryTF.setText("/home/admin/");
				panel.m_directoryTF.postActionEvent();
				int notes = row(panel.restoreTable.table, "notes.txt");
				// m_rawBackedUp is the unformatted backup time; the preview command is expected to
				// use it for both -d and -e.
				backedUp[0] = ((RestoreInfoObject) rowObject(panel.restoreTable.table, notes)).m_rawBackedUp.longValue();
				panel.restoreTable.table.setRowSelectionInterval(notes, notes);
				panel.restoreTable.markRow();
			}
		});
		// Marking ran inside the same edt() call, so the button's state is settled here; it must
		// be both showing and enabled.
		assertTrue(panel.m_previewButton.isShowing() && panel.m_previewButton.isEnabled());
		return backedUp[0];
	}

	/** Presses Preview Media, as a user does. */
	private void preview(final RestorePanel panel) {
		later(new Runnable() {
			public void run() {
				panel.m_previewButton.doClick();
			}
		});
	}

	@Test
	public void previewListsTheMediaOfTheMarkedVersion() throws Exception {
		fixture.logOn("root", "root");
		final RestorePanel panel = fixture.jbp().restorePanel;
		long backedUp = markNotes(panel);
		preview(panel);
		MediaRequiredDlg dialog = waitForWindow(MediaRequiredDlg.class);
		// Two media names, each once and in sorted order, as the dialog's model holds them.
		assertEquals("[A00001, A00002]", Arrays.toString(dialog.mediaModel.toArray()));
		String command = fixture.waitForRequest("-preview");
		assertTrue(command, command.contains(panel.getConfig().getAdmincmdPath() + "bpimagelist\" -X -d "
			+ backedUp + " -e " + backedUp + " -client localhost -M localhost -preview"));
	}

	@Test
	public void aFailedPreviewShowsTheServersErrorNotNoMedia() throws Exception {
		// Prepended so that a bpimagelist -X request gets status 23 and this message; the dialog
		// is expected to show the message alone, without the status.
		fixture.write("commands", "bpimagelist -X | 23 | - | socket read failed\n" + fixture.read("commands"));
		fixture.logOn("root", "root");
		RestorePanel panel = fixture.jbp().restorePanel;
		markNotes(panel);
		preview(panel);
		AttentionDialog dialog = waitForWindow(AttentionDialog.class);
		assertEquals("socket read failed", all(dialog, JTextArea.class).get(0).getText());
	}
}
