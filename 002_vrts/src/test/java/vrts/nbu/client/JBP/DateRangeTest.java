/*
 * Tests the Backup History dialog, which sets the Restore panel's date range. openBackupHistory
 * opens it from the menu with later() and polls until its table holds two images; pickImage
 * selects a row and presses OK or Cancel. The tests check the dialog's columns, the date labels,
 * and the bplist and bpimagelist command lines the server logged. They also check that Cancel
 * after an earlier OK leaves the range unchanged. A stopped server must produce an error dialog
 * owned by the image dialog, not an empty list.
 */
package vrts.nbu.client.JBP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.nbu.client.JBP.ClientFixture.all;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.idle;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.menuItem;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import java.util.Date;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.ResourceTranslator;

/**
 * Job 81: Actions > Set Date Range > Backup History lists the client's backup images from the
 * server's image listing; the images picked become the restore tab's date range, and the folder
 * is listed again for it.
 */
public class DateRangeTest {

	/** Backup time of the newer image of the sample data. */
	private static final long INCREMENTAL = 1709676000L;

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
	public void pickedImageBecomesTheDateRange() throws Exception {
		fixture.logOn("admin", "admin");
		final RestorePanel panel = fixture.jbp().restorePanel;
		final ImageListDlg dialog = openBackupHistory();
		assertEquals(2, dialog.imageTable.table.getRowCount());
		// Row 0 is the newer image: column 0 holds its backup time in seconds and column 7 its
		// keyword.
		assertEquals(String.valueOf(INCREMENTAL), dialog.imageTable.table.getValueAt(0, 0));
		assertEquals("before upgrade", dialog.imageTable.table.getValueAt(0, 7));
		// Row 1, the older image, shows the first of the schedule type names in column 5.
		assertEquals(ImageListObject.SCHEDULE_TYPES[0], dialog.imageTable.table.getValueAt(1, 5));

		edt(new Runnable() {
			public void run() {
				dialog.imageTable.table.setRowSelectionInterval(0, 0);
				dialog.okBTN.doClick();
			}
		});
		idle();
		// INCREMENTAL is in seconds while Date takes milliseconds, hence the factor of 1000.
		Date picked = new Date(INCREMENTAL * 1000L);
		assertEquals(ResourceTranslator.formatDateTime(picked), panel.m_startDateLB.getText());
		assertEquals(ResourceTranslator.formatDateTime(picked), panel.m_endDateLB.getText());
		// A single picked image gives the same start and end, so the listing request carries one
		// quoted date twice.
		String date = "'" + OVConfigurationDialog.formatCommandDate(picked) + "'";
		String command = fixture.waitForRequest("-s " + date + " -e " + date);
		assertTrue(command, command.contains("bplist\" -C 'localhost' -S 'localhost' -t 0"));
		assertTrue(fixture.requests().contains("bpimagelist\" -l -client 'localhost' -M 'localhost' -d 0"
			+ " -pt Standard -st NOT_ARCHIVE | grep '^IMAGE '"));
	}

	/** Opens Backup History from the menu and waits for its two images. */
	private ImageListDlg openBackupHistory() throws Exception {
		later(new Runnable() {
			public void run() {
				menuItem(fixture.console.getContentPane(), vrts.LocalizedConstants.MN_Actions,
					LocalizedConstants.MN_Set_Date_Range, LocalizedConstants.MNe_Backup_History).doClick();
			}
		});
		ImageListDlg dialog = waitForWindow(ImageListDlg.class);
		// The dialog can show before the server's reply fills it; this waits up to 100 × 50 ms,
		// about five seconds, and returns either way.
		for (int i = 0; i < 100 && dialog.imageTable.table.getRowCount() < 2; i++)
			Thread.sleep(50);
		return dialog;
	}

	private void pickImage(final int row, final boolean ok) throws Exception {
		final ImageListDlg dialog = openBackupHistory();
		edt(new Runnable() {
			public void run() {
				dialog.imageTable.table.setRowSelectionInterval(row, row);
				(ok ? dialog.okBTN : dialog.cancelBTN).doClick();
			}
		});
		idle();
	}

	@Test
	public void cancelAfterAnEarlierOkKeepsTheDateRange() throws Exception {
		fixture.logOn("admin", "admin");
		final RestorePanel panel = fixture.jbp().restorePanel;
		pickImage(0, true);
		// The second pick selects row 1 but cancels, so the labels must still show row 0's time.
		pickImage(1, false);
		String picked = ResourceTranslator.formatDateTime(new Date(INCREMENTAL * 1000L));
		assertEquals(picked, panel.m_startDateLB.getText());
		assertEquals(picked, panel.m_endDateLB.getText());
	}

	@Test
	public void aFailedConnectionShowsItsErrorNotAnEmptyList() throws Exception {
		fixture.logOn("admin", "admin");
		// Stopping the server after log-on makes the image listing's connection fail.
		fixture.server.stop();
		ImageListDlg dialog = openBackupHistory();
		AttentionDialog message = waitForWindow(AttentionDialog.class);
		String text = all(message, JTextArea.class).get(0).getText();
		assertEquals(dialog, message.getOwner());
		// The message names the server and ends with status -1, and the table stays empty rather
		// than looking like a client with no images.
		assertTrue(text, text.contains("server localhost") && text.endsWith("(status -1)"));
		assertEquals(0, dialog.imageTable.table.getRowCount());
	}
}
