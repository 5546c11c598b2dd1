/*
 * Runs each Reports job through the Swing pane the way the console does: openReports builds the
 * pane, select picks a report in its catalog, run presses its Run button and waits for the load,
 * and table, headings and cell read back what is shown. Most tests then check the command line
 * that requests() finds in the test server's request log, and the rows parsed from that server's
 * output files. Some tests first change an output file with writeOutput to feed the parser an edge
 * case. Pane work runs on the event dispatch thread through onEdt. A button that opens a modal
 * dialog is clicked through invokeLater, so the test thread stays free to wait for the dialog and
 * press its buttons.
 */
package vrts.nbu.admin.reports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.Troubleshooter;
import vrts.reporter.Reporter;
import vrts.reporter.cell.AbstractCell;

/**
 * The Reports jobs, each run as the console runs it: the pane opened as its tree node opens it,
 * the report selected in its catalog, run with its Run button against the stand-in, and what it
 * shows compared with the data served and the command logged.
 */
public class ReportsJobsTest extends ReportsTestSupport implements LocalizedConstants, ReportsConstants {

	/**
	 * Turns epoch seconds into milliseconds (times 1000) and formats them with the application's
	 * date-time formatter, so expected cells use the same text the report shows.
	 */
	private static String date(long seconds) {
		return ResourceTranslator.getDateTimeFormatter().format(new Date(seconds * 1000));
	}

	/**
	 * Formats with the default locale's grouping; in an English locale, for example, 2048 becomes
	 * "2,048", as the size columns show it.
	 */
	private static String number(long n) {
		return NumberFormat.getInstance().format(n);
	}

	/** A report tree node: its tree node and children are all the links need. */
	private static UIObject node(final CommonTreeNode treeNode, final UIObject[] children) {
		// A dynamic proxy answers only getTreeNode and getChildren. Every boolean method returns
		// FALSE so no null is unboxed, and all other methods return null.
		return (UIObject) Proxy.newProxyInstance(UIObject.class.getClassLoader(), new Class[] { UIObject.class },
			(proxy, method, args) -> {
				if (method.getName().equals("getTreeNode"))
					return treeNode;
				if (method.getName().equals("getChildren"))
					return children;
				return (method.getReturnType() == boolean.class) ? Boolean.FALSE : null;
			});
	}

	/**
	 * Fires the link cell's own hyperlink event on the event dispatch thread, the same path a
	 * click in the table takes, so the tree selection changes as the console's would.
	 */
	private void click(final AbstractCell linkCell) throws Exception {
		onEdt(() -> Reporter.fireHyperlinkEvent(linkCell.getHyperlinkEvent()));
	}

	@Test
	public void job19_reportsPagesLinkToTheirReportNodes() throws Exception {
		openReports();
		// Eleven top-level nodes are made; the last, top[10], becomes the parent of the six vault
		// nodes.
		final CommonTreeNode[] top = new CommonTreeNode[11];
		final CommonTreeNode[] vault = new CommonTreeNode[6];
		final UIObject[] vaultNodes = new UIObject[6];
		final UIObject[] nodes = new UIObject[11];
		onEdt(() -> {
			for (int i = 0; i < top.length; i++) {
				top[i] = new CommonTreeNode();
				tree.add(top[i]);
			}
			for (int i = 0; i < vault.length; i++) {
				vault[i] = new CommonTreeNode();
				tree.add(top[10], vault[i]);
				vaultNodes[i] = node(vault[i], null);
			}
			for (int i = 0; i < nodes.length; i++)
				nodes[i] = node(top[i], (i == 10) ? vaultNodes : null);
			reportsMain.setReportObjects(nodes, nodes.length);
			reportsMain.reportPageActivate();
		});
		String[][] page = table();
		// Although eleven report objects are passed, the page lists ten rows, because the vault
		// entry is shown on the separate vault page.
		assertEquals(10, page.length);
		assertArrayEquals(new String[] { LB_BackupStatus, LB_Type1 }, page[0]);
		assertArrayEquals(new String[] { LB_MediaWritten, LB_Type10 }, page[9]);
		// Row 2's link must select the tree node at index PROBLEMSBACKUP_N, so page rows and
		// report constants index the same nodes.
		click((AbstractCell) cell(2, 0));
		assertSame(top[PROBLEMSBACKUP_N], tree.getSelectedNode());

		onEdt(() -> reportsMain.reportVaultPageActivate());
		page = table();
		assertEquals(6, page.length);
		assertEquals(MEDIAGOINGOFFSITE_S, page[0][0]);
		click((AbstractCell) cell(3, 0));
		// The test expects vault report numbers to continue after the eleven top-level slots, so
		// subtracting 11 gives the index among the vault children.
		assertSame(vault[RECOVERY_N - 11], tree.getSelectedNode());
	}

	@Test
	public void job20_statusOfBackups() throws Exception {
		openReports();
		NBReports report = select(BACKUPSTAT_S);
		run(report);
		// (?s) lets .* span the log's newlines; the -d value must be a full date and time with
		// seconds, and -e may be any quoted text.
		assertTrue(requests(), requests().matches("(?s).*bperror\"  -l -backstat -s info -d \"\\d\\d/\\d\\d/\\d{4} "
			+ "\\d\\d:\\d\\d:\\d\\d\" -e \"[^\"]+\" -M localhost\n.*"));
		assertArrayEquals(new String[] { CH_JobID, CH_Status, CH_DateTime, CH_Server, CH_Client, CH_Policy,
			CH_Schedule, CH_Description }, headings());
		String[][] rows = table();
		assertEquals(2, rows.length);
		// sorted by job ID, the first column
		assertArrayEquals(new String[] { "12", "0", date(1081111111), "media1", "client1", "pol1", "full",
			"the requested operation was successfully completed" }, rows[0]);
		// The second row's status column holds 58, the value the status-link test later follows.
		assertEquals("58", rows[1][1]);

		// Choosing a client and typing a job ID must add -client and -jobid just before -M in the
		// next command.
		report.getQueryPanel().cbox2.setSelectedItem("client1");
		report.getQueryPanel().textField.setText("12");
		run(report);
		assertTrue(requests().contains("-client client1 -jobid 12 -M localhost"));
	}

	@Test
	public void job20_statusOfBackupsKeepsTheLineAfterABlankOne() throws Exception {
		// Doubling the first newline puts a blank line after the first output line; the count of
		// two rows shows that the line after the blank is still parsed.
		writeOutput("backstat.txt", output("backstat.txt").replaceFirst("\n", "\n\n"));
		openReports();
		run(select(BACKUPSTAT_S));
		assertEquals(2, table().length);
	}

	@Test
	public void job21_clientBackups() throws Exception {
		openReports();
		NBReports report = select(CLIENTBACKUP_S);
		run(report);
		assertTrue(requests(), requests().matches("(?s).*bpimagelist\" -l -g -d \"[^\"]+\" -e \"[^\"]+\" -M localhost\n.*"));
		String[][] rows = table();
		assertEquals(1, rows.length);
		// The size goes through the locale number format and the duration through formatTime(95),
		// the same conversions the report applies.
		assertArrayEquals(new String[] { "client1", date(1081111111), "pol1", "12", number(2048), "full", SS_Full,
			ResourceTranslator.formatTime(95), SS_No }, rows[0]);
	}

	@Test
	public void job21_clientBackupsLeaveOutAnImageLineCutShort() throws Exception {
		// A leading IMAGE line with only a few fields is added; the single row still comes from
		// client1, so a short line is dropped and does not shift the parse.
		writeOutput("clientbackups.txt", "IMAGE client2 0 0 7\n" + output("clientbackups.txt"));
		openReports();
		run(select(CLIENTBACKUP_S));
		String[][] rows = table();
		assertEquals(1, rows.length);
		assertEquals("client1", rows[0][0]);
		assertEquals("pol1", rows[0][2]);
	}

	@Test
	public void job22_problemsAllLogEntriesAndMediaLogs() throws Exception {
		openReports();
		NBReports problems = select(PROBLEMSBACKUP_S);
		run(problems);
		assertTrue(requests().contains("bperror\" -l -problems -d \""));
		String[][] rows = table();
		assertEquals(1, rows.length);
		// containsAll checks the values whatever their column order; only the description is
		// checked by position, at column 6.
		assertTrue(Arrays.asList(rows[0]).containsAll(Arrays.asList(date(1081111111), "media1", "client1",
			LB_ERROR, "12", LB_GENERAL)));
		assertTrue(rows[0][6], rows[0][6].contains("can't connect to client"));

		// a command that fails shows its error
		final NBReports allLog = select(ALLLOGENTRIES_S);
		// The "broken" client makes the server answer with a failure, and the test expects an
		// error dialog.
		allLog.getQueryPanel().cbox2.setSelectedItem("broken");
		// Clicked through invokeLater rather than onEdt, because the modal error dialog would
		// block onEdt until closed.
		SwingUtilities.invokeLater(() -> allLog.getQueryPanel().runR.doClick());
		JDialog error = waitForDialog("cannot connect on socket");
		assertTrue(allText(error).contains("25"));
		press(error, vrts.LocalizedConstants.BT_OK);
		waitForLoad(allLog);
		assertTrue(requests().contains("bperror\" -all -l -d \""));
		assertTrue(requests().contains("-client broken -M localhost"));
		// After the failed command the table is empty rather than still showing the earlier
		// report's rows.
		assertEquals(0, table().length);

		// no entries: status 227
		NBReports mediaLogs = select(MEDIALOGS_S);
		run(mediaLogs);
		assertTrue(requests().contains("bperror\" -l -media -d \""));
		assertEquals(0, table().length);
		// status is filled by ReportsConsole.showStatus, so the no-report message reaches the
		// console's status line.
		assertEquals(ERROR_No_Report_Available, status);
	}

	@Test
	public void job23_mediaListsAndMediaSummary() throws Exception {
		openReports();
		NBReports lists = select(MEDIALISTS_S);
		run(lists);
		assertTrue(requests().contains("bpmedialist\" -ls -q -mlist -M localhost"));
		String[][] rows = table();
		assertEquals(1, rows.length);
		assertEquals("A00001", rows[0][0]);
		assertTrue(Arrays.asList(rows[0]).contains(LB_Active));

		NBReports summary = select(MEDIASUMMARY_S);
		QueryPanel qp = summary.getQueryPanel();
		// Media servers fill cbox1 from index 1 onward; index 1 must be media1.
		assertEquals("media1", qp.cbox1.getItemAt(1));
		qp.cbox2.setSelectedItem("Scratch");
		qp.verbose.setSelected(true);
		run(summary);
		// The chosen pool and the verbose box add -p Scratch and -v.
		assertTrue(requests().contains("bpmedialist\" -q -summary -p Scratch -v -M localhost"));
		rows = table();
		assertEquals(3, rows.length);
		// Summary rows are the output's text lines, each in one cell.
		assertEquals("Server Host = media1", rows[0][0]);
	}

	@Test
	public void job24_mediaContentsNeedsAMediaID() throws Exception {
		// The extra server rule must be in place before the pane opens and queries the media list.
		addRule("bpmedialist -mlist -l | 0 | -");
		openReports();
		final NBReports report = select(MEDIACONTENTS_S);
		// no media ID: refused
		SwingUtilities.invokeLater(() -> report.getQueryPanel().runR.doClick());
		press(waitForDialog(ERROR_Specify_Media_ID), vrts.LocalizedConstants.BT_OK);
		assertFalse(requests().contains("-mcontents"));

		report.getQueryPanel().cbox2.setSelectedItem("A00001");
		SwingUtilities.invokeLater(() -> report.getQueryPanel().runR.doClick());
		// With an ID a warning dialog comes first, and the load starts only after its OK.
		press(waitForDialog(LB_MediaContentsWarningMessage), BT_Ok);
		waitForLoad(report);
		assertTrue(requests().contains("bpmedialist\" -q -U -mcontents -ev A00001 -M localhost"));
		String[][] rows = table();
		assertEquals(1, rows.length);
		assertArrayEquals(new String[] { "A00001", "1", "client1_1081111111", "04/05/2004 10:52",
			"04/19/2004 10:52", "1 week", "1", "1", number(65536) }, rows[0]);
	}

	@Test
	public void job25_imagesOnMedia() throws Exception {
		openReports();
		NBReports report = select(IMAGESONMEDIA_S);
		report.getQueryPanel().cbox1.setSelectedItem("client1");
		report.getQueryPanel().cbox2.setSelectedItem("A00001");
		run(report);
		assertTrue(requests().contains("bpimmedia\" -l -client client1 -mediaid A00001 -M localhost"));
		String[][] rows = table();
		assertEquals(1, rows.length);
		assertEquals("client1_1081111111", rows[0][0]);
		assertEquals("client1", rows[0][1]);
		assertEquals("pol1", rows[0][2]);
	}

	@Test
	public void job26_mediaWritten() throws Exception {
		openReports();
		NBReports report = select(MEDIAWRITTEN_S);
		run(report);
		assertTrue(requests().contains("bpimagelist\" -media -l -d \""));
		assertArrayEquals(new String[] { "A00001", date(1081111111), "media1", "3", number(4096), "1 week" },
			table()[0]);
	}

	@Test
	public void job27_vaultMediaGoingOffsiteAndComingOnsite() throws Exception {
		openReports();
		NBReports offsite = select(MEDIAGOINGOFFSITE_S);
		QueryPanel qp = offsite.getQueryPanel();
		assertEquals("robot1/vault1/profile1", qp.cbox1.getSelectedItem());
		assertEquals(PICK_LIB, qp.cbox3.getSelectedItem());
		run(offsite);
		// requests() halves doubled backslashes, so the pattern looks for a literal backslash and
		// quote around the vltcore path inside the bprsh command.
		assertTrue(requests(), requests().matches("(?s).*bprsh\" localhost \"\\\\\"[^ ]*vltcore\\\\\" -profile "
			+ "robot1/vault1/profile1 -dup_id 12 -function report -command picking_library_ff\"\n.*"));
		assertArrayEquals(new String[] { "A00001", "3", date(1081111111), date(1089999999), "4", number(1024) },
			table()[0]);

		NBReports onsite = select(MEDIACOMINGONSITE_S);
		// The onsite report defaults to PICK_VAULT, which turns into the picking_vault_ff command.
		assertEquals(PICK_VAULT, onsite.getQueryPanel().cbox3.getSelectedItem());
		run(onsite);
		assertTrue(requests().contains("-command picking_vault_ff\""));
		assertEquals("A00002", table()[0][1]);
	}

	@Test
	public void job28_vaultRecoveryInventoryLostMediaAndNonVaulted() throws Exception {
		openReports();
		NBReports recovery = select(RECOVERY_S);
		recovery.getQueryPanel().textField.setText("3");
		recovery.getQueryPanel().textField1.setText("5");
		run(recovery);
		// The two text fields are appended after the closing quote as ":3:5".
		assertTrue(requests().contains("-dup_id 12 -function report -command recovery_ff\":3:5"));
		String[][] rows = table();
		assertArrayEquals(new String[] { "Recovery report for profile1" }, rows[0]);
		assertArrayEquals(new String[] { "A00001  vault1  slot 3" }, rows[1]);
		// Recovery lines are shown in a monospaced font, so the columns inside each text line stay
		// lined up.
		assertEquals(Font.MONOSPACED, ((AbstractCell) cell(0, 0)).getFont().getName());

		run(select(INVENTORY_S));
		assertTrue(requests().contains("-command vault_ff\""));
		// An empty inventory result shows the no-report message in the status line.
		assertEquals(ERROR_No_Report_Available, status);

		NBReports lost = select(LOSTMEDIA_S);
		lost.getQueryPanel().textField.setText("7");
		run(lost);
		assertTrue(requests().contains("-command lostmedia_ff\":7"));

		run(select(EXCEPTION_S));
		assertTrue(requests().contains("-command non_vaulted\""));
	}

	@Test
	public void job29_timeSettingsColumnLayoutAndSort() throws Exception {
		openReports();
		final NBReports report = select(BACKUPSTAT_S);
		run(report);

		// default time span: 2 days before now
		SwingUtilities.invokeLater(() -> report.m_LoadReport.getSetButton().doClick());
		final JDialog times = waitForDialog(LB_Specify_time_span);
		onEdt(() -> {
			// A count of 2 with the second unit choice, index 1, must give a span of two days, as
			// checked below.
			find(times, AutoNumberSpinner.class).setCurrentValue(2);
			find(times, JComboBox.class).setSelectedIndex(1);
		});
		press(times, BT_Ok);
		long start = report.getQueryPanel().getStartDate().getTime();
		// 2 days is 2 × 24 × 3600 × 1000 = 172,800,000 ms; the start must lie within 120,000 ms
		// (two minutes) of now minus that.
		assertTrue(Math.abs(System.currentTimeMillis() - 2L * 24 * 3600 * 1000 - start) < 120000);

		// hide the Status column
		SwingUtilities.invokeLater(() -> reportsMain.showColumnViewDialog(COLUMN_LAYOUT));
		// The column layout dialog is identified by the Description heading it lists.
		final JDialog layout = waitForDialog(CH_Description);
		onEdt(() -> {
			// Walks every nested component to find the Status check box and clear it.
			for (java.awt.Component c : allComponents(layout))
				if (c instanceof javax.swing.JCheckBox && CH_Status.equals(((javax.swing.JCheckBox) c).getText()))
					((javax.swing.JCheckBox) c).setSelected(false);
		});
		press(layout, BT_Ok);
		waitForLoad(report);
		assertFalse(Arrays.asList(headings()).contains(CH_Status));
		// Eight headings less Status leaves seven.
		assertEquals(7, headings().length);

		// sort by client, descending
		SwingUtilities.invokeLater(() -> reportsMain.showColumnViewDialog(SORT_COLUMN));
		final JDialog sort = waitForDialog(LB_Decending);
		onEdt(() -> {
			find(sort, JComboBox.class).setSelectedItem(CH_Client);
			for (java.awt.Component c : allComponents(sort))
				if (c instanceof javax.swing.JRadioButton && LB_Decending.equals(((javax.swing.JRadioButton) c).getText()))
					((javax.swing.JRadioButton) c).setSelected(true);
		});
		press(sort, BT_Sort);
		waitForLoad(report);
		// Because the columns changed, the Client index is looked up by heading; after a
		// descending sort client2 comes first.
		assertEquals("client2", table()[0][Arrays.asList(headings()).indexOf(CH_Client)]);
	}

	@Test
	public void job29_statusCodeLinksToTheTroubleshooter() throws Exception {
		openReports();
		run(select(BACKUPSTAT_S));
		// Row 1, column 1 is the status cell holding 58; its link must point to the troubleshooter
		// with that status.
		final AbstractCell status58 = (AbstractCell) cell(1, 1);
		assertEquals("guide:Troubleshooter?status=58", status58.getHyperlinkEvent().getURL().toString());
		// The troubleshooter is initialized with the console before the link fires, so the link
		// can open it.
		Troubleshooter.initTroubleshooter(argSup);
		SwingUtilities.invokeLater(() -> Reporter.fireHyperlinkEvent(status58.getHyperlinkEvent()));
		// Polls every 50 ms for up to 20 seconds until a showing dialog has the troubleshooter
		// title.
		long end = System.currentTimeMillis() + 20000;
		boolean shown = false;
		while (!shown && System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				shown = shown || (w instanceof java.awt.Dialog && w.isShowing()
					&& vrts.nbu.LocalizedConstants.ST_TROUBLESHOOTER.equals(((java.awt.Dialog) w).getTitle()));
			Thread.sleep(50);
		}
		assertTrue("no troubleshooter shown", shown);
	}

	@Test
	public void job29_stopEndsTheLoadInProgress() throws Exception {
		// Tests LoadReport on its own, without a pane or server command.
		final LoadReport load = new LoadReport(argSup);
		final java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
		final boolean[] interrupted = new boolean[1];
		onEdt(() -> load.startLoad("localhost", null, new vrts.nbu.admin.LoadInProgressWorker() {
			public void loadData(String serverName, Object data) {
				try {
					// loadData blocks on the latch, which keeps the load running until
					// interrupted() releases it.
					release.await();
				}
				catch (InterruptedException e) {
				}
			}

			// Records the interruption and counts the latch down so the blocked loadData returns.
			public void interrupted() {
				interrupted[0] = true;
				release.countDown();
			}

			public void finished() {
			}
		}, 0));
		// While running, Stop is enabled and Run disabled; after Stop the reverse must hold.
		assertTrue(load.isRunning());
		assertTrue(load.getStopButton().isEnabled());
		assertFalse(load.getRunButton().isEnabled());
		onEdt(() -> load.getStopButton().doClick());
		assertTrue(interrupted[0]);
		assertFalse(load.isRunning());
		assertTrue(load.getRunButton().isEnabled());
	}

	/** The text of an output file of the stand-in's data. */
	private String output(String name) throws java.io.IOException {
		// Reads the named file under data/out as UTF-8, so a test can edit it and write it back.
		return new String(java.nio.file.Files.readAllBytes(new java.io.File(new java.io.File(data, "out"), name).toPath()),
			java.nio.charset.StandardCharsets.UTF_8);
	}

	/**
	 * Collects every descendant depth-first, each parent before its children.
	 */
	private static java.util.List<java.awt.Component> allComponents(java.awt.Container c) {
		java.util.List<java.awt.Component> all = new java.util.ArrayList<java.awt.Component>();
		for (java.awt.Component child : c.getComponents()) {
			all.add(child);
			if (child instanceof java.awt.Container)
				all.addAll(allComponents((java.awt.Container) child));
		}
		return all;
	}

	/**
	 * Returns the first component of the type in that order; if there is none it throws an
	 * AssertionError, which fails the test.
	 */
	private static <T> T find(java.awt.Container c, Class<T> type) {
		for (java.awt.Component child : allComponents(c))
			if (type.isInstance(child))
				return type.cast(child);
		throw new AssertionError("no " + type.getSimpleName());
	}
}
