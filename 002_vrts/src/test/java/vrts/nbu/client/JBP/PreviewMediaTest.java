package vrts.nbu.client.JBP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.row;
import static vrts.nbu.client.JBP.ClientFixture.rowObject;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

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

	@Test
	public void previewListsTheMediaOfTheMarkedVersion() throws Exception {
		fixture.logOn("root", "root");
		final RestorePanel panel = fixture.jbp().restorePanel;
		final long[] backedUp = new long[1];
		edt(new Runnable() {
			public void run() {
				panel.m_directoryTF.setText("/home/admin/");
				panel.m_directoryTF.postActionEvent();
				int notes = row(panel.restoreTable.table, "notes.txt");
				backedUp[0] = ((RestoreInfoObject) rowObject(panel.restoreTable.table, notes)).m_rawBackedUp.longValue();
				panel.restoreTable.table.setRowSelectionInterval(notes, notes);
				panel.restoreTable.markRow();
			}
		});
		assertTrue(panel.m_previewButton.isShowing() && panel.m_previewButton.isEnabled());

		later(new Runnable() {
			public void run() {
				panel.m_previewButton.doClick();
			}
		});
		MediaRequiredDlg dialog = waitForWindow(MediaRequiredDlg.class);
		assertEquals("[A00001, A00002]", Arrays.toString(dialog.mediaModel.toArray()));
		String command = fixture.waitForRequest("-preview");
		assertTrue(command, command.contains(panel.getConfig().getAdmincmdPath() + "bpimagelist\" -X -d "
			+ backedUp[0] + " -e " + backedUp[0] + " -client localhost -M localhost -preview"));
	}
}
