/*
 * Runs Actions > Search Backups for rep* under /home/admin, marks the single match and confirms.
 * The dialog opens with later() and is then awaited. The test checks that the listing request was
 * recursive and reads the match's name, folder and size from the dialog's model. After OK it
 * expects the restore tree to hold report.txt as its selection and the Restore button to be
 * enabled.
 */
package vrts.nbu.client.JBP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.idle;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.menuItem;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 82: Actions > Search Backups lists the backed-up versions of the files whose names match,
 * through the folder's subfolders; the version marked there is marked in the restore tab.
 */
public class SearchBackupsTest {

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
	public void foundFileIsMarkedForRestore() throws Exception {
		fixture.logOn("admin", "admin");
		final RestorePanel panel = fixture.jbp().restorePanel;
		later(new Runnable() {
			public void run() {
				menuItem(fixture.console.getContentPane(), vrts.LocalizedConstants.MN_Actions,
					LocalizedConstants.MNe_Search_Backups).doClick();
			}
		});
		final FindFilesDlg dialog = waitForWindow(FindFilesDlg.class);
		edt(new Runnable() {
			public void run() {
				dialog.dirTF.setText("/home/admin");
				dialog.patternTF.setText("rep*");
				dialog.searchBTN.doClick();
			}
		});
		// -R 999 asks for a listing deep through subfolders, unlike the -R 1 requests made when
		// opening a single folder.
		assertTrue(fixture.requests().contains("-l -b -Listseconds -R 999 '/home/admin/'"));
		assertEquals(1, dialog.model.getRowCount());
		// Column 0 is the mark check box, 1 the name, 2 the folder and 4 the size; only report.txt
		// matches rep*, so notes.txt is absent.
		assertEquals("report.txt", dialog.model.getValueAt(0, 1));
		assertEquals("/home/admin/", dialog.model.getValueAt(0, 2));
		assertEquals("4096", dialog.model.getValueAt(0, 4));

		edt(new Runnable() {
			public void run() {
				dialog.model.setValueAt(Boolean.TRUE, 0, 0);
				dialog.okBTN.doClick();
			}
		});
		// Lets the OK handler's queued updates reach the restore tab before its tree and button
		// are read.
		idle();
		assertEquals("[/home/admin/report.txt]", panel.directoryTree.getSelectedObjects().toString());
		assertTrue(panel.m_restoreButton.isEnabled());
	}
}
