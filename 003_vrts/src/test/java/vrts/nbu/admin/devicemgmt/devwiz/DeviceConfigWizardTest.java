package vrts.nbu.admin.devicemgmt.devwiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.PropertyChangeHistory;
import vrts.common.utilities.Util;
import vrts.nbu.admin.devicemgmt.DeviceMgmtTestSupport;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * Job 65: the device configuration wizard, opened for the server from the console, finds the
 * devices of the device hosts, lets the user set what the scan could not tell and configures the
 * new ones; with the rules and error paths it rests on.
 */
public class DeviceConfigWizardTest extends DeviceMgmtTestSupport {

	private DeviceConfigWizard wizard;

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

	/** The devices each host's operating system sees, as tpautoconf reports them. */
	private void serveDevices() throws Exception {
		serve("vmoprcmd -h hosta -autoconfig -r", "robots-hosta.txt",
			"TPAC60 STK L180 0306 10001 0 0 1 0 /dev/sg/c0t1l0",
			"TPAC60 ADIC Scalar 100 20002 0 0 4 0 /dev/sg/c0t4l0");
		serve("vmoprcmd -h hosta -autoconfig -t", "drives-hosta.txt",
			"TPAC60 HP Ultrium 2-SCSI F48D HU001 0 0 2 0 /dev/rmt/0cbn");
		serve("vmoprcmd -h hostb -autoconfig -r", "robots-hostb.txt");
		serve("vmoprcmd -h hostb -autoconfig -t", "drives-hostb.txt",
			"TPAC60 QUANTUM DLT7000 2561 DL003 0 0 3 0 /dev/nst0");
	}

	/** Opens the wizard as the console's assistant does, and waits for its first page. */
	private void openWizard() throws Exception {
		openDevices();
		onEdt(new Runnable() {
			public void run() {
				wizard = DeviceConfigWizard.getInstance(new Console() {});
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				wizard.startChildOperation();
			}
		});
		waitForPage(DeviceWizardConstants.INTRO_PAGE);
	}

	private void waitForPage(int id) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!wizard.isShowing() || wizard.getCurrentPanel() == null || wizard.getCurrentPanel().getID() != id) {
			if (System.currentTimeMillis() > end)
				fail("page " + id + " not shown");
			Thread.sleep(50);
		}
		flushEdt();
	}

	private void waitUntilDone(ExecuteWizardPanel page) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!(page instanceof ScanPage ? ((ScanPage) page).isScanDone()
				: ((ProgressPage) page).isConfigurationDone())) {
			if (System.currentTimeMillis() > end)
				fail("the page's work did not end");
			Thread.sleep(50);
		}
		flushEdt();
	}

	/** Goes from the first page to the scan, and waits for it. */
	private ScanPage scan() throws Exception {
		openWizard();
		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.DEVICE_HOSTS_PAGE);
		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.SCAN_PAGE);
		ScanPage scan = (ScanPage) wizard.getCurrentPanel();
		waitUntilDone(scan);
		return scan;
	}

	/** Job 65: the wizard scans the hosts, shows the devices and configures the new robot. */
	@Test
	public void configuresTheNewDevicesFound() throws Exception {
		serveDevices();
		scan();
		String log = requests();
		assertTrue(log, log.contains("vmglob\" -h hosta -get_gdbhost"));
		assertTrue(log, log.contains("vmoprcmd\" -h hosta -autoconfig -r"));
		assertTrue(log, log.contains("vmoprcmd\" -h hostb -autoconfig -t"));

		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.REVIEW_PAGE);
		Object[][] rows = ((ReviewPage) wizard.getCurrentPanel()).getRows();
		assertEquals("[[TLD(0), hosta, /dev/sg/c0t1l0, 10001, Configured], [drive1, hosta, /dev/rmt/0cbn, HU001, Configured], "
			+ "[(1), hosta, /dev/sg/c0t4l0, 20002, New], [shared3, hostb, /dev/nst0, DL003, Configured]]",
			Arrays.deepToString(rows));

		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.TREE_PAGE);
		// The scan cannot tell the new robot's type: Next says so and stays.
		pressLater(wizard, "Next >");
		press(waitForDialog(Util.format(vrts.nbu.admin.devicemgmt.LocalizedConstants.FMT_Must_specify_robot_type_for_robotArg, "ADIC Scalar 100")), "OK");
		assertEquals(DeviceWizardConstants.TREE_PAGE, wizard.getCurrentPanel().getID());

		setNewRobotType("TLD");
		pressLater(wizard, "Next >");
		press(waitForDialog(Util.format(vrts.nbu.admin.LocalizedConstants.ERRORMSG_ROBOT_WITH_NO_ENABLED_DRIVES, "").trim().split("\n")[0]),
			vrts.LocalizedConstants.BT_Yes);
		press(waitForDialog(vrts.nbu.admin.devicemgmt.LocalizedConstants.ERRORMSG_NO_ENABLED_DRIVES), vrts.LocalizedConstants.BT_Yes);
		waitForPage(DeviceWizardConstants.PROGRESS_PAGE);
		waitUntilDone((ProgressPage) wizard.getCurrentPanel());
		assertTrue(requests(), requests().contains(
			"vmoprcmd\" -h hosta -devconfig \" -add -robot 1 -robtype tld -robpath /dev/sg/c0t4l0\""));

		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.DISK_STUNIT_PAGE);
		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.FINISH_PAGE);
		press(wizard, "Finish");
	}

	/** Job 65 error path: a host whose scan fails is reported, and the other hosts are scanned. */
	@Test
	public void reportsAHostThatCannotBeScanned() throws Exception {
		serveDevices();
		addRule("vmoprcmd -h hostb -autoconfig | 1 | - | hostb: the device daemon is not running");
		ScanPage scan = scan();
		javax.swing.JTextArea log = (javax.swing.JTextArea) fieldValue(scan, "log_");
		assertTrue(log.getText(), log.getText().contains("hostb: the scan failed: hostb: the device daemon is not running"));
		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.REVIEW_PAGE);
		assertEquals(3, ((ReviewPage) wizard.getCurrentPanel()).getRows().length);
		press(wizard, vrts.LocalizedConstants.BT_Cancel);
	}

	/**
	 * Job 65: a drive the configuration does not hold is new and gets a generated name; one serial
	 * number found on two hosts is one shared drive.
	 */
	@Test
	public void namesNewDrivesAndJoinsThoseSharedByHosts() throws Exception {
		serveDevices();
		serve("vmoprcmd -h hosta -autoconfig -t", "drives-hosta.txt",
			"TPAC60 HP Ultrium 2-SCSI F48D HU001 0 0 2 0 /dev/rmt/0cbn",
			"TPAC60 IBM ULTRIUM-TD2 4770 NEW77 0 0 5 0 /dev/rmt/1cbn");
		serve("vmoprcmd -h hostb -autoconfig -t", "drives-hostb.txt",
			"TPAC60 QUANTUM DLT7000 2561 DL003 0 0 3 0 /dev/nst0",
			"TPAC60 IBM ULTRIUM-TD2 4770 NEW77 0 0 6 0 /dev/nst1");
		scan();
		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.REVIEW_PAGE);
		Object[][] rows = ((ReviewPage) wizard.getCurrentPanel()).getRows();
		assertEquals(Arrays.deepToString(rows), 5, rows.length);
		assertEquals("[IBMULTRIUM-TD247700, hosta, /dev/rmt/1cbn, NEW77, New]", Arrays.toString(rows[3]));
		press(wizard, vrts.LocalizedConstants.BT_Cancel);
	}

	/**
	 * Scans two new standalone drives of hosta, gives them the types, configures them and goes on
	 * to the storage units offered for them.
	 */
	private StunitPage storageUnitsOfNewDrives(String type1, String type2) throws Exception {
		serveDevices();
		serve("vmoprcmd -h hosta -autoconfig -r", "robots-hosta.txt",
			"TPAC60 STK L180 0306 10001 0 0 1 0 /dev/sg/c0t1l0");
		serve("vmoprcmd -h hosta -autoconfig -t", "drives-hosta.txt",
			"TPAC60 HP Ultrium 2-SCSI F48D HU001 0 0 2 0 /dev/rmt/0cbn",
			"TPAC60 IBM ULTRIUM-TD2 4770 NEW77 0 0 5 0 /dev/rmt/5cbn",
			"TPAC60 IBM ULTRIUM-TD2 4770 NEW78 0 0 6 0 /dev/rmt/6cbn");
		scan();
		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.REVIEW_PAGE);
		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.TREE_PAGE);
		setNewDriveType("NEW77", type1);
		setNewDriveType("NEW78", type2);
		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.PROGRESS_PAGE);
		waitUntilDone((ProgressPage) wizard.getCurrentPanel());
		press(wizard, "Next >");
		waitForPage(DeviceWizardConstants.STUNIT_PAGE);
		return (StunitPage) wizard.getCurrentPanel();
	}

	/** The storage units the page will add, by label and number of drives. */
	private String storageUnits(StunitPage page) throws Exception {
		java.util.Vector units = (java.util.Vector) fieldValue(page, "definitions_");
		java.util.Vector labels = new java.util.Vector();
		for (int i = 0; i < units.size(); i++) {
			vrts.nbu.admin.icache.StorageUnitInfo unit = ((StorageUnitWrapper) units.elementAt(i)).getStorageUnit();
			labels.addElement(unit.getLabel() + " " + unit.getMaxConcurrentDrives());
		}
		java.util.Collections.sort(labels);
		return labels.toString();
	}

	/** Job 65: new standalone drives of one type on a host share one storage unit, one drive each. */
	@Test
	public void countsEachNewStandaloneDriveInItsStorageUnit() throws Exception {
		StunitPage page = storageUnitsOfNewDrives("hcart2", "hcart2");
		assertEquals("[hosta-hcart2 2]", storageUnits(page));
		press(wizard, vrts.LocalizedConstants.BT_Cancel);
	}

	/** Job 65: the storage units offered are changed one after the other, and both are kept. */
	@Test
	public void changesTheStorageUnitsOneAfterTheOther() throws Exception {
		StunitPage page = storageUnitsOfNewDrives("hcart2", "dlt");
		changeFirstStorageUnit(page);
		changeFirstStorageUnit(page);
		assertEquals("[hosta-dlt 1, hosta-hcart2 1]", storageUnits(page));
		press(wizard, vrts.LocalizedConstants.BT_Cancel);
	}

	/** Clicks the first row of the storage units and presses OK in its properties. */
	private void changeFirstStorageUnit(final StunitPage page) throws Exception {
		final vrts.common.utilities.CommonTable table =
			(vrts.common.utilities.CommonTable) fieldValue(page, "table_");
		onEdt(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 0);
				page.processRowClickedEvent(new vrts.common.utilities.RowClickedEvent(table, 0, 1, 50));
			}
		});
		pressLater(page, vrts.nbu.admin.LocalizedConstants.BTw_Properties);
		press(waitForDialogThat("storage unit properties", d -> d instanceof StunitPage.SUChangerDialog), "OK");
	}

	/** Gives the new drive with the serial number a type, as its property sheet does. */
	private void setNewDriveType(final String serial, String type) throws Exception {
		setNewDeviceType(o -> o instanceof DrivePropertySheetObject
				&& serial.equals(((vrts.nbu.admin.icache.DriveInfo) ((DrivePropertySheetObject) o).getDevice()).getSerialNumber()),
			type, "drive " + serial);
	}

	/** Gives the new robot a type, as its property sheet does. */
	private void setNewRobotType(String type) throws Exception {
		setNewDeviceType(o -> o instanceof DevicePropertySheetObject
				&& ((DevicePropertySheetObject) o).getDevice() instanceof RobotInfo
				&& "20002".equals(((RobotInfo) ((DevicePropertySheetObject) o).getDevice()).getSerialNumber()),
			type, "robot");
	}

	/** Gives the device whose tree object matches a type, as its property sheet does. */
	private void setNewDeviceType(final java.util.function.Predicate<Object> matches, final String type,
			final String name) throws Exception {
		Field f = TreePage.class.getDeclaredField("tree_");
		f.setAccessible(true);
		final ConfigTree tree = (ConfigTree) f.get(wizard.getCurrentPanel());
		onEdt(new Runnable() {
			public void run() {
				for (CommonTreeNode host = tree.getRoot(); host != null; host = host.getNextSibling())
					for (CommonTreeNode n = host.getFirstChild(); n != null; n = n.getNextSibling()) {
						if (matches.test(n.getUserObject())) {
							PropertyChangeHistory history = new PropertyChangeHistory();
							history.addChange(1, "type", "", type);
							tree.setChangedValues(n, history);
							return;
						}
					}
				fail("the new " + name + " is not in the tree");
			}
		});
	}
}
