package vrts.nbu.admin.dmtr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.nbu.admin.common.DevMonAutoRefresher;
import vrts.nbu.admin.common.DevMonPreferences;
import vrts.nbu.admin.mediamgmt2.MediaTestSupport;

/**
 * Jobs 67-72: the device monitor opened as its tree node (NBEDeviceMonitorObject) opens it, with
 * its drive and request tables, and the drive, request, allocation summary and options actions.
 */
public class DeviceMonitorJobsTest extends MediaTestSupport {

	private DeviceMonitorMgmt mgmt;
	private DriveTable drives;
	private RequestTable requests;

	/** Builds the manager and its two tables as NBEDeviceMonitorObject does, and activates it. */
	private void open() throws Exception {
		final Console console = new Console();
		onEdt(new Runnable() {
			public void run() {
				try {
					mgmt = new DeviceMonitorMgmt(console, node("Device Monitor"));
					drives = new DriveTable("test.drives");
					drives.setMultipleSelectionAllowed(true);
					drives.setDataDisplayerName("drive-display");
					mgmt.addDataDisplayer(drives);
					drives.addItemListener(mgmt);
					requests = new RequestTable("test.requests");
					requests.setMultipleSelectionAllowed(true);
					requests.setDataDisplayerName("request-display");
					mgmt.addDataDisplayer(requests);
					requests.addItemListener(mgmt);
					show(mgmt.getPanel());
					mgmt.activate();
				}
				catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		flushEdt();
	}

	/** Closes the manager as its node does, which stops its automatic refresh. */
	@After
	public void close() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				if (mgmt != null)
					mgmt.close();
			}
		});
	}

	private static TableModel model(DataDisplayerTable t) {
		return t.getTable().getJTable().getModel();
	}

	/** Selects the rows of the table whose column col holds one of the values, as clicks do. */
	private static void select(DataDisplayerTable t, int col, String... values) throws Exception {
		final javax.swing.JTable table = t.getTable().getJTable();
		final List<String> all = column(table.getModel(), col);
		final List<String> wanted = Arrays.asList(values);
		onEdt(new Runnable() {
			public void run() {
				table.clearSelection();
				for (int r = 0; r < all.size(); r++)
					if (wanted.contains(all.get(r)))
						table.addRowSelectionInterval(r, r);
			}
		});
		flushEdt();
	}

	/** Waits until the refresh after an action has replaced the rows (and dropped the selection). */
	private void waitForRefresh() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (drives.isObjectSelected() || requests.isObjectSelected()) {
			if (System.currentTimeMillis() > end)
				org.junit.Assert.fail("the monitor was not refreshed");
			Thread.sleep(50);
		}
		flushEdt();
	}

	/** Runs the command of the manager's menu. */
	private void run(String command) {
		perform(mgmt.getActionObject(command), mgmt, command);
	}

	@Test
	public void job67_monitorDrivesAndPendingRequests() throws Exception {
		open();
		assertEquals(Arrays.asList("drive1", "drive2", "shared3"), column(model(drives), 0));
		assertEquals(Arrays.asList("TLD", "DOWN", "AVR"), column(model(drives), 4));
		assertEquals(Arrays.asList("C00001", "B00001"), column(model(requests), 3));
		assertTrue(requests(), requests().contains("vmoprcmd -h hosta -d ds"));
		assertTrue(requests(), requests().contains("vmoprcmd -h hosta -d pr"));
	}

	@Test
	public void changeDeviceHost_showsTheNewHost() throws Exception {
		open();
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mgmt.showChangeHostDialog();
			}
		});
		vrts.common.utilities.ChangeMasterServerDialog d =
			showing(vrts.common.utilities.ChangeMasterServerDialog.class);
		choose(d, "hostBox_", "hostb");
		press(d, "OK");
		waitForNoDialog();
		assertEquals("hostb", mgmt.getCurrentDeviceHost());
		assertTrue(allText(drives), allText(drives).contains("Drives on hostb"));
		assertEquals(Arrays.asList("drive1", "drive2", "shared3"), column(model(drives), 0));
	}

	@Test
	public void job68_upDownAndResetDrives() throws Exception {
		open();
		select(drives, 0, "drive2");
		run("avr-up-drive");
		waitForRequest("vmoprcmd -h hosta -up 1");
		select(drives, 0, "drive1");
		run("down-drive");
		waitForRequest("vmoprcmd -h hosta -down 0");
		waitForRefresh();
		select(drives, 0, "drive1");
		run("reset-drive");
		waitForRequest("vmoprcmd -h hosta -reset 0");
	}

	@Test
	public void job69_driveDetailsAndComment() throws Exception {
		open();
		select(drives, 0, "drive1");
		run("view-drive-details");
		String details = allText(showing(vrts.nbu.admin.common.DriveDetailsFrame.class));
		assertTrue(details, details.contains("/dev/rmt/0cbn"));
		assertTrue(details, details.contains("library drive one"));
		run("add-drive-comment");
		ChangeDriveCommentDialog d = showing(ChangeDriveCommentDialog.class);
		type(d, 0, "cleaned today");
		press(d, "OK");
		waitForRequest("vmoprcmd -h hosta -comment 0 cleaned today");
	}

	@Test
	public void job70_handlePendingRequests() throws Exception {
		open();
		select(requests, 3, "C00001");
		run("deny-request");
		waitForRequest("vmoprcmd -h hosta -deny 1");
		waitForRefresh();
		// a request already satisfied cannot be resubmitted: its error shows
		select(requests, 3, "B00001");
		run("resubmit-request");
		answer("request 2 has already been satisfied", "OK");
		waitForRefresh();
		select(requests, 3, "B00001");
		run("display-pending-action");
		// the pending action is asked of the request's own device host, not the host logged on to
		String text = allText(showing(PendingActionDialog.class));
		assertTrue(text, text.contains("insert volume B00001 into drive"));
		assertFalse(requests(), requests().contains("vmoprcmd -h localhost -d pr"));
	}

	@Test
	public void job71_deviceAllocationSummary() throws Exception {
		open();
		// the stand-in refuses the drive sharing licence: the menu item stays disabled
		assertFalse(mgmt.getActionObject("view-DA-summary").isEnabled());
		// what the item shows where a licence allows it
		run("view-DA-summary");
		DeviceAllocationSumDialog d = showing(DeviceAllocationSumDialog.class);
		final javax.swing.JList hostList =
			(javax.swing.JList) fieldValue(fieldValue(d, "selectionPanel_"), "availableList_");
		onEdt(new Runnable() {
			public void run() {
				hostList.setSelectedValue("localhost", false);
			}
		});
		press(d, ">>");
		press(d, "OK");
		waitForRequest("vmdareq -java -h localhost -hostinfo -a");
		flushEdt();
		DataDisplayerTable hosts = (DataDisplayerTable) fieldValue(d, "dahostTable_");
		// the device allocation host, then each host the allocator serves
		assertEquals(Arrays.asList("localhost", "localhost"), column(model(hosts), 0));
		assertEquals(new java.util.TreeSet<String>(Arrays.asList("hosta", "hostb")),
			new java.util.TreeSet<String>(column(model(hosts), 1)));
		DataDisplayerTable shared = (DataDisplayerTable) fieldValue(d, "driveTable_");
		assertEquals(Arrays.asList("shared3"), column(model(shared), 0));
	}

	@Test
	public void job72_devicemonitorOptions() throws Exception {
		open();
		DevMonPreferences prefs = DevMonPreferences.getInstance();
		boolean wasEnabled = prefs.isAutoRefreshEnabled();
		int wasInterval = prefs.getRefreshInterval();
		try {
			final DMAppOptions options = mgmt.getDMAppOptions();
			final DMAppOptionsPanel panel = (DMAppOptionsPanel) options.getOptionsDisplayPanel();
			onEdt(new Runnable() {
				public void run() {
					panel.setAutoRefreshEnabled(false);
					panel.setRefreshInterval(120);
					options.saveOptions();
				}
			});
			assertEquals(120, prefs.getRefreshInterval());
			assertFalse(((DevMonAutoRefresher) fieldValue(mgmt, "autoRefresher_")).isEnabled());
		}
		finally {
			prefs.setAutoRefreshEnabled(wasEnabled);
			prefs.setRefreshInterval(wasInterval);
		}
	}
}
