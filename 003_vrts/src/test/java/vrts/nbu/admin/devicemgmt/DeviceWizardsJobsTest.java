package vrts.nbu.admin.devicemgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.Test;

import vrts.common.utilities.FormattedWizard;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.CrawlResults;
import vrts.nbu.admin.common.CrawlWizard;
import vrts.nbu.admin.common.CrawlWizardConstants;
import vrts.nbu.admin.common.CrawlWizardData;
import vrts.nbu.admin.devicemgmt.devqual.DevDiagnostic;
import vrts.nbu.admin.devicemgmt.mhdrives.MHDWizardConstants;
import vrts.nbu.admin.devicemgmt.mhdrives.PanelC;

/**
 * Jobs 59 (multihosted drive wizard), 63 (drive diagnostics, the qualification tool being
 * unlicensed) and 64 (configuration analyzer), run from device management as a user does, with
 * the rules and error paths they rest on.
 */
public class DeviceWizardsJobsTest extends DeviceMgmtTestSupport {

	/**
	 * Logs the media manager on as the console does at logon (AdminConsole: OVMedia.initialize),
	 * after dropping the server requests the agents pooled (a static pool) for an earlier test's
	 * server.
	 */
	@org.junit.Before
	public void logOnAsTheConsoleDoes() throws Exception {
		java.lang.reflect.Field pool = vrts.nbu.admin.icache.Agent.class.getDeclaredField("threadPoolIndex_");
		pool.setAccessible(true);
		pool.setInt(null, -1);
		vrts.nbu.admin.OVMedia.initialize(sr);
	}

	/** Serves the lines as the output of the commands starting with the prefix. */
	private void serve(String prefix, String file, String... lines) throws Exception {
		Files.write(new File(data, "out/" + file).toPath(),
			(String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		addRule(prefix + " | 0 | " + file);
	}

	private FormattedWizard wizard(JDialog dialog) {
		return (FormattedWizard) dialog;
	}

	private boolean nextEnabled(FormattedWizard wizard) throws Exception {
		java.lang.reflect.Field next = FormattedWizard.class.getDeclaredField("nextButton");
		next.setAccessible(true);
		return ((javax.swing.JButton) next.get(wizard)).isEnabled();
	}

	private void waitForPage(FormattedWizard wizard, int id) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (wizard.getCurrentPanel() == null || wizard.getCurrentPanel().getID() != id) {
			if (System.currentTimeMillis() > end)
				fail("page " + id + " not shown");
			Thread.sleep(50);
		}
		flushEdt();
	}

	/** The rows of a JTable model, as texts. */
	private String[][] tableRows(JTable table) {
		String[][] rows = new String[table.getRowCount()][table.getColumnCount()];
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[r].length; c++)
				rows[r][c] = String.valueOf(table.getModel().getValueAt(r, c));
		return rows;
	}

	/** Set when the action under test has returned. */
	private boolean[] actionDone;

	/** Opens Configure Multihosted Drive on shared3 and goes on to the page of its hosts. */
	private FormattedWizard configureShared3() throws Exception {
		openDevices();
		select(0, "shared3");
		actionDone = start("config-mh-drive");
		FormattedWizard wizard = wizard(waitForDialog(
			Util.format(LocalizedConstants.FMT_PanelG_1, "shared3")));
		press(wizard, "Next >");
		waitForPage(wizard, MHDWizardConstants.PANEL_SHARING_HOSTS);
		return wizard;
	}

	/** Job 59: a host is added to the hosts sharing a multihosted drive. */
	@Test
	public void configuresAMultihostedDrive() throws Exception {
		FormattedWizard wizard = configureShared3();
		JTable hosts = (JTable) fieldValue(wizard.getCurrentPanel(), "table_");
		assertEquals("[[hosta, /dev/rmt/2cbn], [hostb, /dev/nst0]]",
			java.util.Arrays.deepToString(tableRows(hosts)));

		pressLater(wizard, vrts.LocalizedConstants.BTe_Add);
		JDialog host = waitForDialog(MHDWizardConstants.LBc_Device_path);
		type(host, 0, "hostc");
		type(host, 1, "/dev/nst2");
		press(host, "OK");
		flushEdt();
		press(wizard, "Next >");
		waitForPage(wizard, MHDWizardConstants.PANEL_END);
		press(wizard, LocalizedConstants.LB_PanelEnd_chk1);
		press(wizard, LocalizedConstants.LB_PanelEnd_chk2);
		press(wizard, "Finish");
		waitFor(actionDone);

		String log = requests();
		assertTrue(log, log.contains("vmoprcmd\" -h hostc -devconfig \" -add -drive -asciiname shared3 -type dlt -name /dev/nst2\""));
		assertTrue(log, log.contains("vmoprcmd\" -h hosta -devconfig \" -update -drive -asciiname shared3 -type dlt -name /dev/rmt/2cbn -robtype none\""));
		assertTrue(log, log.contains("vmoprcmd\" -h hostb -devconfig \" -update -drive -asciiname shared3 -type dlt -name /dev/nst0 -robtype none\""));
	}

	/** Job 59 rules: a multihosted drive needs two hosts; a host that fails shows its error. */
	@Test
	public void multihostedDriveNeedsTwoHostsAndShowsErrors() throws Exception {
		addRule("vmoprcmd -h hostb -devconfig -update | 71 | - | tpconfig: /dev/nst0 is not a tape device");
		FormattedWizard wizard = configureShared3();
		final PanelC page = (PanelC) wizard.getCurrentPanel();
		final JTable hosts = (JTable) fieldValue(page, "table_");
		onEdt(new Runnable() {
			public void run() {
				hosts.setRowSelectionInterval(1, 1);
			}
		});
		press(wizard, vrts.LocalizedConstants.BT_Remove);
		assertFalse(nextEnabled(wizard));
		pressLater(wizard, vrts.LocalizedConstants.BTe_Add);
		JDialog host = waitForDialog(MHDWizardConstants.LBc_Device_path);
		type(host, 0, "hostb");
		type(host, 1, "/dev/nst0");
		press(host, "OK");
		flushEdt();
		assertTrue(nextEnabled(wizard));

		press(wizard, "Next >");
		waitForPage(wizard, MHDWizardConstants.PANEL_END);
		press(wizard, LocalizedConstants.LB_PanelEnd_chk1);
		press(wizard, LocalizedConstants.LB_PanelEnd_chk2);
		pressLater(wizard, "Finish");
		// hostb is a host the drive had: it is updated, and its failure is shown.
		JDialog error = waitForDialog("is not a tape device");
		assertTrue(allText(error).contains("hostb"));
		press(error, "OK");
		waitFor(actionDone);
	}

	/**
	 * Job 63: the qualification licence is refused, so Diagnose is offered; a diagnostic test is
	 * started on a drive and its steps are shown, and closing the window deletes it.
	 */
	@Test
	public void diagnosesADrive() throws Exception {
		serveDefinitions();
		serve("dqts -h hosta -drive drive1 -driveinfo", "dqts-driveinfo.txt",
			"DRIVE|HP|Ultrium 2-SCSI|F48D|/dev/rmt/0cbn|hcart");
		serve("dqts -h hosta -drive drive1 -start * -results", "dqts-results.txt",
			"TEST|240", "STEP|1|240|Vendor HP, product Ultrium 2-SCSI", "STEP|2|240|10 MB written and read");
		openDevices();
		assertTrue(requests().contains("bpminlicense\" -list_keys -verbose"));
		assertFalse(((Boolean) fieldValue(mgmt, "dqtsLicense_")).booleanValue());

		start("dev-qual-diagnostic");
		JDialog dialog = waitForDialog("Ultrium 2-SCSI");
		DevDiagnostic diagnostic = (DevDiagnostic) dialog;
		press(dialog, vrts.LocalizedConstants.BTe_Start);
		SwingTable results = (SwingTable) fieldValue(diagnostic, "resultTable");
		waitForRows(results, 2);
		assertEquals("Write", results.getValueAt(1, 0));
		assertEquals("Passed", results.getValueAt(1, 1));
		assertEquals("10 MB written and read", results.getValueAt(1, 2));
		assertTrue(requests().contains("dqts\" -h hosta -drive drive1 -run 410 -start "));

		press(dialog, vrts.LocalizedConstants.BT_Close);
		assertTrue(requests().matches("(?s).*dqts\" -h hosta -drive drive1 -start [0-9]+ -delete.*"));
	}

	/** Job 63 error path: continuing a waiting step that the tool refuses shows the tool's error. */
	@Test
	public void showsTheErrorOfAStepThatCannotContinue() throws Exception {
		serveDefinitions();
		serve("dqts -h hosta -drive drive1 -driveinfo", "dqts-driveinfo.txt",
			"DRIVE|HP|Ultrium 2-SCSI|F48D|/dev/rmt/0cbn|hcart");
		serve("dqts -h hosta -drive drive1 -start * -results", "dqts-results.txt",
			"TEST|220", "STEP|1|240|Inquiry read", "STEP|2|220|Insert a scratch tape");
		addRule("dqts -h hosta -drive drive1 -start * -continue | 1 | - | dqts: no tape in the drive");
		openDevices();
		start("dev-qual-diagnostic");
		JDialog dialog = waitForDialog("Ultrium 2-SCSI");
		press(dialog, vrts.LocalizedConstants.BTe_Start);
		final SwingTable results = (SwingTable) fieldValue(dialog, "resultTable");
		waitForRows(results, 2);
		onEdt(new Runnable() {
			public void run() {
				results.setRowSelectionInterval(1, 1);
			}
		});
		pressLater(dialog, vrts.nbu.admin.devicemgmt.devqual.LocalizedConstants.BTe_Details);
		JDialog details = waitForDialog(vrts.nbu.admin.devicemgmt.devqual.LocalizedConstants.LBc_Start_time);
		pressLater(details, vrts.LocalizedConstants.BT_Continue);
		JDialog error = waitForDialog("no tape in the drive");
		press(error, "OK");
		assertTrue(requests().contains("-details 2"));
	}

	private void serveDefinitions() throws Exception {
		serve("dqts -defs", "dqts-defs.txt",
			"STEP|1|Inquiry|Read the drive's inquiry data", "STEP|2|Write|Write and read test data",
			"STATUS|220|Waiting", "STATUS|230|Running", "STATUS|240|Passed", "STATUS|250|Failed",
			"TESTTYPE|410|1,2", "TESTTYPE|420|1,2");
	}

	private void waitForRows(SwingTable table, int rows) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (table.getRowCount() < rows) {
			if (System.currentTimeMillis() > end)
				fail("the results were not shown");
			Thread.sleep(50);
		}
		flushEdt();
	}

	/** Job 64: the configuration analyzer runs mmcrawl on the device hosts and shows its report. */
	@Test
	public void analyzesTheConfiguration() throws Exception {
		serve("mmcrawl -s hosta,hostb", "mmcrawl.txt",
			"Device host hosta: 3 drives, 1 robot", "Drive shared3: paths agree on hosta and hostb",
			"No problems found.");
		openDevices();
		boolean[] done = start("analyze-config");
		FormattedWizard wizard = wizard(waitForDialog(CrawlWizardConstants.LB_Crawl_Intro_2));
		press(wizard, "Next >");
		waitForPage(wizard, CrawlWizardConstants.CRAWL_SELECT_PANEL);
		press(wizard, "Next >");
		waitForPage(wizard, CrawlWizardConstants.CRAWL_RESULTS_PANEL);
		String report = ((CrawlResults) wizard.getCurrentPanel()).getResultsText();
		assertTrue(report, report.contains("Drive shared3: paths agree on hosta and hostb"));
		assertTrue(requests().contains("mmcrawl\"  -s \"hosta,hostb\""));
		press(wizard, "Finish");
		waitFor(done);
	}

	/** Job 64 errors: an analysis that fails shows its error; no hosts, no analyzer. */
	@Test
	public void showsAFailedAnalysisAndNeedsHosts() throws Exception {
		addRule("mmcrawl | 1 | - | mmcrawl: host hostb cannot be reached");
		openDevices();
		boolean[] done = start("analyze-config");
		FormattedWizard wizard = wizard(waitForDialog(CrawlWizardConstants.LB_Crawl_Intro_2));
		press(wizard, "Next >");
		press(wizard, "Next >");
		waitForPage(wizard, CrawlWizardConstants.CRAWL_RESULTS_PANEL);
		assertTrue(((CrawlResults) wizard.getCurrentPanel()).getResultsText()
			.contains("host hostb cannot be reached"));
		press(wizard, "Finish");
		waitFor(done);

		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new CrawlWizard(frame).startChildOperation(new CrawlWizardData(null, new String[0], null), 0);
			}
		});
		press(waitForDialog(vrts.nbu.admin.common.LocalizedConstants.ERRORMSG_UNABLE_TO_START_CRAWL_WIZARD), "OK");
	}
}
