package vrts.nbu.admin.devicemgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.Test;

import vrts.nbu.admin.common.topology.Topology;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.HostInfo;

/**
 * The device management jobs, each run as a user does it from the Devices node, against the
 * stand-in's data (src/test/resources/.../devicemgmt/data) and checked in the views and in the
 * commands the stand-in was sent.
 */
public class DeviceMgmtJobsTest extends DeviceMgmtTestSupport {

	/** Job 57: the tables and the topology map show the global device database; the map tools. */
	@Test
	public void viewsTheDeviceConfigurationAndTheMap() throws Exception {
		openDevices();
		assertTrue(requests(), requests().contains("vmglob\" -h localhost -listall -java"));
		// shared3 fills two rows of the drive table, yet the map below counts it once: 5 rows
		// against 4 drive nodes.
		assertEquals(Arrays.asList("drive1", "drive2", "shared3", "shared3", "drive4"), names(0));
		assertEquals(Arrays.asList("TLD(0)"), names(1));
		assertEquals(Arrays.asList("hosta", "hostb"), names(2));
		// In a drive row, column 1 holds the device host and column 3 the robot.
		String[] drive1 = rows(0)[0];
		assertEquals("hosta", drive1[1]);
		assertEquals("TLD(0)", drive1[3]);

		// Selecting a drive reads its host's own configuration and drive states.
		select(0, "drive4");
		assertTrue(requests(), requests().contains("vminitlists\" -h localhost -javalist  -devhost hostb"));
		assertTrue(requests(), requests().contains("vmoprcmd\" -h hostb -shmdrive"));
		// Columns 6 and 7 (device path and state) are filled only after the host's own
		// configuration has been read.
		String[] drive4 = rows(0)[4];
		assertEquals("drive4", drive4[0]);
		assertEquals("/dev/nst1", drive4[6]);
		assertEquals(vrts.nbu.admin.devicemgmt.LocalizedConstants.LB_Down, drive4[7]);

		// The device maps hold 2 hosts, 1 robot and 4 drives, the same counts as the host table,
		// the robot table and the distinct drive names.
		Topology map = topology();
		assertEquals(2, map.getDeviceMap(0).size());
		assertEquals(1, map.getDeviceMap(1).size());
		assertEquals(4, map.getDeviceMap(2).size());
		double zoom = map.getGraphWindow().getZoomLevel();
		mgmt.doAction("zoom-in");
		assertTrue(map.getGraphWindow().getZoomLevel() > zoom);
		mgmt.doAction("fit-to-window");
		mgmt.doAction("collapse-all-robots");
		// drive1 is in TLD(0), so collapsing the robots hides its node and expanding shows it
		// again.
		DriveInfo drive1Info = globalInfo().getDriveInfo("drive1");
		assertFalse(((vrts.nbu.admin.common.topology.TSDrive) map.getDeviceMap(2).get(drive1Info)).getNode().isVisible());
		mgmt.doAction("expand-all-robots");
		assertTrue(((vrts.nbu.admin.common.topology.TSDrive) map.getDeviceMap(2).get(drive1Info)).getNode().isVisible());
		// onEdt waits for the action, so the overview window is showing before the assert reads
		// it.
		onEdt(new Runnable() {
			public void run() {
				mgmt.doAction("display-overview");
			}
		});
		assertTrue(((java.awt.Window) fieldValue(map, "overviewWindow")).isShowing());
		onEdt(new Runnable() {
			public void run() {
				mgmt.doAction(vrts.nbu.admin.common.LocalizedConstants.MN_PRINT_PREVIEW);
			}
		});
		// The flag is ORed over every window and stays true once a showing print preview dialog is
		// found.
		boolean preview = false;
		for (java.awt.Window w : java.awt.Window.getWindows())
			preview |= w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle()
				.equals(vrts.nbu.admin.common.topology.LocalizedConstants.DG_PRINT_PREVIEW);
		assertTrue(preview);

		// Find: the drive named is focused in the map.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mgmt.doAction("find");
			}
		});
		final JDialog find = waitForDialog(vrts.nbu.admin.common.topology.LocalizedConstants.TP_SHOW);
		onEdt(new Runnable() {
			public void run() {
				try {
					((javax.swing.JComboBox) fieldValue(find, "typeComboBox")).setSelectedIndex(2);
					((javax.swing.JComboBox) fieldValue(find, "nameComboBox")).setSelectedItem("drive4");
				}
				catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// flushEdt lets the Find press finish before the map's focused node is read by reflection.
		pressLater(find, vrts.nbu.admin.common.topology.LocalizedConstants.TP_FIND);
		flushEdt();
		Object focused = fieldValue(map.getSelectState(), "focusedNode");
		assertEquals("drive4", ((vrts.nbu.admin.common.topology.TSDevice) focused).getDisplayName());
	}

	/** Job 58: a new robot is added and a drive deleted on their device host. */
	@Test
	public void addsARobotAndDeletesADrive() throws Exception {
		openDevices();
		select(2, "hosta");
		// The done flag is set when the action ends, and that happens only after both dialogs are
		// answered.
		boolean[] done = start("new-robot");
		JDialog dialog = waitForDialog(vrts.nbu.admin.devicemgmt.LocalizedConstants.LBc_Robot_Number);
		type(dialog, 0, "1");
		type(dialog, 2, "/dev/sg/c0t1l0");
		pressLater(dialog, "OK");
		// The follow-up question that names ltid is answered No, and only then does the action
		// finish.
		press(waitForDialog("ltid"), "No");
		waitFor(done);
		assertTrue(requests(), requests().contains(
			"vmoprcmd\" -h hosta -devconfig \" -add -robot 1 -robtype acs"));

		select(0, "drive2");
		done = start("delete-drive");
		pressLater(waitForDialog("drive2"), "Yes");
		press(waitForDialog("ltid"), "No");
		waitFor(done);
		// The delete command names the drive by a number, not by "drive2".
		assertTrue(requests(), requests().contains("vmoprcmd\" -h hosta -devconfig \" -delete -drive 1\""));
	}

	/** Job 60: device hosts are added to and removed from the global device database, and synchronized. */
	@Test
	public void maintainsTheGlobalDeviceDatabase() throws Exception {
		openDevices();
		boolean[] done = start("add-device-host");
		JDialog dialog = waitForDialog(vrts.nbu.admin.devicemgmt.LocalizedConstants.LBc_Include_device_host);
		type(dialog, 0, "hostc");
		pressLater(dialog, "OK");
		waitFor(done);
		String log = requests();
		// Adding a host takes three commands: read the new host's lists, sync it and register it
		// with the volume database host.
		assertTrue(log, log.contains("vminitlists\" -h localhost -javalist  -devhost hostc"));
		assertTrue(log, log.contains("vmoprcmd\" -h hostc -autoconfig  -sync "));
		assertTrue(log, log.contains("vmquery\" -h localhost -add_host hostc"));

		select(2, "hostb");
		onEdt(new Runnable() {
			public void run() {
				mgmt.doAction("sync_global_db");
			}
		});
		// The sync runs directly on the EDT and opens no dialog, so its command is in the log as
		// soon as onEdt returns.
		assertTrue(requests().contains("vmoprcmd\" -h hostb -autoconfig  -sync "));

		select(2, "hostb");
		done = start("delete-device-host");
		pressLater(waitForDialog("hostb"), "Yes");
		waitFor(done);
		log = requests();
		assertTrue(log, log.contains("vmglob\" -h localhost -delete -devhost hostb"));
		assertTrue(log, log.contains("vmquery\" -h localhost -delete_host hostb"));
	}

	/** Job 61: the standalone volume database host of a device host is changed. */
	@Test
	public void changesTheStandaloneVolumeDatabaseHost() throws Exception {
		openDevices();
		select(2, "hostb");
		// completeHost supplies the host's volume database host, which starts out as localhost.
		HostInfo hostb = completeHost("hostb");
		assertEquals("localhost", hostb.getVolDBHost());
		boolean[] done = start("change-device-host");
		JDialog dialog = waitForDialog("hostb");
		assertTrue(allText(dialog).contains("localhost"));
		type(dialog, 0, "hosta");
		pressLater(dialog, "OK");
		press(waitForDialog("ltid"), "No");
		waitFor(done);
		assertTrue(requests(), requests().contains("vmoprcmd\" -h hostb -devconfig  -savmhost hosta"));
	}

	/** Job 62: a robotic drive is cleaned now, and its mount time reset. */
	@Test
	public void cleansADriveAndResetsItsMountTime() throws Exception {
		openDevices();
		select(0, "drive1");
		assertTrue(mgmt.getActionObject("drive-clean-new").isEnabled());
		waitFor(start("drive-clean-new"));
		waitFor(start("drive-reset-mount"));
		String log = requests();
		// Both commands run tpclean on hosta, drive1's host, through bprsh: -C for the cleaning
		// and -M for the mount time reset.
		assertTrue(log, log.contains("bprsh\" hosta \"\\\"/usr/openv/volmgr/bin/tpclean\\\" -C drive1\""));
		assertTrue(log, log.contains("tpclean\\\" -M drive1\""));
	}

	/** Job 66: the device daemon of a host is stopped, after its state is shown. */
	@Test
	public void stopsTheDeviceDaemon() throws Exception {
		openDevices();
		select(2, "hosta");
		boolean[] done = start("start-stop-daemon");
		JDialog dialog = waitForDialog(vrts.nbu.admin.devicemgmt.LocalizedConstants.LB_Daemon_Stop);
		assertTrue(allText(dialog), allText(dialog).contains(
			vrts.common.utilities.Util.format(vrts.nbu.admin.devicemgmt.LocalizedConstants.FMT_Daemon_running, "hosta")));
		// Stop is chosen first; OK then ends the action, which sends stopltid.
		press(dialog, vrts.nbu.admin.devicemgmt.LocalizedConstants.LB_Daemon_Stop);
		pressLater(dialog, "OK");
		waitFor(done);
		assertTrue(requests(), requests().contains("bprsh\" hosta \"\\\"/usr/openv/volmgr/bin/stopltid\\\"\""));
	}

	/** A host picked in the map after a drive row was selected: the drive table shows its drives only. */
	@Test
	public void aHostPickedAfterATableRowFiltersTheTables() throws Exception {
		openDevices();
		select(0, "drive4");
		final Topology map = topology();
		final HostInfo hosta = globalInfo().getHostInfo("hosta");
		onEdt(new Runnable() {
			public void run() {
				vrts.nbu.admin.common.topology.TSTopologySelectState state = map.getSelectState();
				// Focusing hosta and pressing Space selects it in the map, which replaces the
				// earlier drive4 row selection.
				state.setNodeFocused((vrts.nbu.admin.common.topology.TSDevice) map.getDeviceMap(0).get(hosta));
				state.keyPressed(new java.awt.event.KeyEvent(map.getGraphWindow(),
					java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_SPACE, ' '));
			}
		});
		waitForHostThreads();
		// After the host reads finish, the drive table lists only hosta's three drives out of the
		// five rows.
		assertEquals(Arrays.asList("drive1", "drive2", "shared3"), names(0));
	}
}
