/*
 * Logs on as admin and opens the Task Progress tab, which lists the fixture's single finished
 * backup task. It then selects that task to load its progress log and deletes it. The test checks
 * both the rm requests sent and the files left in the fixture's data folder.
 */
package vrts.nbu.client.JBP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.idle;

import java.awt.Component;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 84: the Task Progress tab lists the user's tasks from their task files, shows the progress
 * log of the selected one, and deletes a finished task's files.
 */
public class TaskProgressTest {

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
	 * Reads a cell through its renderer, so the test sees the text shown, such as the localized
	 * task type, rather than the model value. The cast assumes a label renderer.
	 */
	private static String cell(JTable table, int row, int column) {
		Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
		return ((JLabel) c).getText();
	}

	@Test
	public void finishedTaskIsShownAndDeleted() throws Exception {
		fixture.logOn("admin", "admin");
		final JBP jbp = fixture.jbp();
		final ProgressPanel panel = jbp.progressPanel;
		final JTable table = panel.taskTable.table.getJTable();
		// Index 0 is the folder of the task files (.log.j) and index 1 that of the progress logs.
		// Both serve as path prefixes in the checks below.
		String jobs = panel.getConfig().getLogDirectory(0);
		String logs = panel.getConfig().getLogDirectory(1);
		edt(new Runnable() {
			public void run() {
				jbp.tabbedPane.setSelectedIndex(2);
				panel.updateButton.doClick();
			}
		});
		idle();
		assertEquals(1, table.getRowCount());
		assertEquals(LocalizedConstants.LAB_BACKUP, cell(table, 0, 0));
		assertEquals(LocalizedConstants.LAB_SUCCESS, cell(table, 0, 2));

		edt(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 0);
			}
		});
		idle();
		// Four lines are loaded, and the third (index 2) is the backup summary line.
		assertEquals(4, panel.resultsTA.getModel().getSize());
		assertEquals("22:05:09 Backed up 2 files, 5 KB", panel.resultsTA.getModel().getElementAt(2));
		assertTrue(panel.deleteButton.isEnabled());

		edt(new Runnable() {
			public void run() {
				panel.deleteButton.doClick();
			}
		});
		// There is no idle before this check, so the row must already be gone when the click
		// returns.
		assertEquals(0, table.getRowCount());
		String log = fixture.requests();
		assertTrue(log, log.contains("rm '" + jobs + "backup_1709676300_1.log.j'"));
		// The wildcard sits after the quoted base name, so every progress file starting with that
		// name is removed, as the .log check below confirms.
		assertTrue(log, log.contains("rm '" + logs + "backup_1709676300_1'*"));
		assertFalse(new File(fixture.data, "fs" + jobs + "backup_1709676300_1.log.j").exists());
		assertFalse(new File(fixture.data, "fs" + logs + "backup_1709676300_1.log").exists());
	}
}
