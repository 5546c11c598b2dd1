/*
 * Tests the media manager's views and menu actions by opening it as the Media node does, running
 * each action through perform, answering the dialogs it raises and then checking table models or
 * the command log the test server recorded. Every test calls open first, which builds the manager
 * on the event thread and stores it in mgmt; view, run and the table helpers all use that field.
 * Tables and models are read from the manager's private fields by name, so renaming those fields
 * breaks these tests.
 */
package vrts.nbu.admin.mediamgmt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Test;

import vrts.common.swing.JVTable;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.framework.UIObject;

/**
 * Jobs 50-56: the media views and the volume, pool, group, eject and inventory actions, with the
 * manager opened as the Media node (NBEMediaObject) opens it.
 */
public class MediaJobsTest extends MediaTestSupport {

	/**
	 * Null until open runs; nothing else in this class may run before open.
	 */
	private MediaManagerMgmt mgmt;

	/** Opens the manager as NBEMediaObject does, and activates it. */
	private void open() throws Exception {
		final Console console = new Console();
		onEdt(new Runnable() {
			public void run() {
				UIObject node = node("Media");
				mgmt = new MediaManagerMgmt(console, node);
				mgmt.setMediaMgmtUIObject(node);
				// The current view must be set before initializeView, which fills the tables of
				// that view; view repeats the same pair.
				mgmt.setCurrentView(MediaManagerMgmt.VOLUME_DISPLAY);
				show(mgmt.getPanel());
				mgmt.initializeView();
			}
		});
		flushEdt();
	}

	/** Shows the view as the view's tree node does (getDisplayComponent, then activate). */
	private void view(final String view) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				mgmt.setCurrentView(view);
				mgmt.initializeView();
			}
		});
		flushEdt();
	}

	private TableModel model(String name) throws Exception {
		// A field of another type fails here with a ClassCastException rather than later in an
		// assertion.
		return (TableModel) fieldValue(mgmt, name);
	}

	private JVTable table(String name) throws Exception {
		return (JVTable) fieldValue(mgmt, name);
	}

	/** Runs the command of the manager's menu. */
	private void run(String command) throws Exception {
		// Some commands have no action object; for those the manager itself is the listener and
		// the command string picks the work. perform fails if both were null.
		CommonAbstractAction action = mgmt.getActionObject(command);
		perform(action == null ? mgmt : action, mgmt, command);
	}

	private List<String> volumes() throws Exception {
		// Column 0 holds the media IDs, in the model's row order.
		return column(model("volumeTableModel_"), 0);
	}

	@Test
	public void job50_viewVolumesPoolsGroupsRobotsAndStandaloneMedia() throws Exception {
		open();
		assertEquals(Arrays.asList("A00001", "A00002", "A00003", "B00001", "C00001", "C00002"),
			volumes());
		view(MediaManagerMgmt.VOLUME_POOL_DISPLAY);
		assertEquals(Arrays.asList("None", "Primary", "Scratch"),
			column(model("volumePoolTableModel_"), 0));
		view(MediaManagerMgmt.VOLUME_GROUP_DISPLAY);
		assertEquals(Arrays.asList("000_00000_TLD", "ts8grp", "standalone"),
			column(model("volumeGroupTableModel_"), 0));
		view(MediaManagerMgmt.ROBOT_DISPLAY);
		assertEquals(Arrays.asList("TLD(0)", "TS8(1)"), column(model("robotTableModel_"), 0));
		// the standalone media node: volumes without a robot
		onEdt(new Runnable() {
			public void run() {
				// A null view leaves the same volume model holding only C00001 and C00002, which
				// volumes reads again below.
				mgmt.initializeView(null);
			}
		});
		assertEquals(Arrays.asList("C00001", "C00002"), volumes());
		// The log is matched by substring, so these checks pass whatever order the commands were
		// sent in.
		String log = requests();
		assertTrue(log, log.contains("vminitlists -h localhost -javalist"));
		assertTrue(log, log.contains("vmpool -h localhost -listscratch"));
		assertTrue(log, log.contains("vmquery -h localhost -a -w"));
	}

	@Test
	public void job51_addVolumes() throws Exception {
		open();
		run("new-volume");
		NewVolumeDialog d = showing(NewVolumeDialog.class);
		setText(d, "mediaIDField_", "C00003");
		choose(d, "poolBox_", "Primary");
		press(d, "OK");
		answer("volume added to the volume database", "OK");
		// The refresh query after the confirmation shows the add has ended before the log is read.
		waitForRequest("vmquery -h localhost -a -w");
		// The checks are split because the text between -mt and -p is not fixed by this test;
		// choosing Primary must give -p 1.
		assertTrue(requests(), requests().contains("vmadd -h localhost -m C00003 -mt "));
		assertTrue(requests(), requests().contains(" -p 1"));
	}

	@Test
	public void job52_createChangeAndDeleteVolumePools() throws Exception {
		open();
		view(MediaManagerMgmt.VOLUME_POOL_DISPLAY);
		run("new-volume-pool");
		VolumePoolDialog d = showing(VolumePoolDialog.class);
		setText(d, "nameField_", "Offsite");
		setText(d, "descriptionField_", "tapes kept offsite");
		press(d, "OK");
		waitForRequest("vmpool -h localhost -add Offsite");
		select(table("volumePoolInfoJVTable_"), 0, "Scratch");
		run("delete");
		DeleteDialog del = showing(DeleteDialog.class);
		press(del, "OK");
		waitForRequest("vmpool -h localhost -delete Scratch");
	}

	@Test
	public void job53_changeVolumesAndDeleteVolumeGroups() throws Exception {
		open();
		select(table("volumeInfoJVTable_"), 0, "A00002");
		run("change");
		ChangeVolumeDialog d = showing(ChangeVolumeDialog.class);
		// The pool box must be ticked before the pool choice counts; tick clicks only an unticked
		// box.
		tick(d, "poolBox_");
		choose(d, "poolChoice_", "Primary");
		press(d, "OK");
		waitForRequest("vmchange -h localhost -p 1 -m A00002");
		// The change dialog must be gone before the view switches, or the group view could be
		// built while its refresh still runs.
		waitForNoDialog();
		// a group that still has volumes assigned to backups cannot be deleted: its error shows
		view(MediaManagerMgmt.VOLUME_GROUP_DISPLAY);
		select(table("volumeGroupInfoJVTable_"), 0, "ts8grp");
		run("delete");
		press(showing(DeleteDialog.class), "OK");
		answer("volume group ts8grp has volumes assigned to backups", "OK");
		// The delete command is still sent; the refusal comes back as the error answered above.
		assertTrue(requests(), requests().contains("vmdelete -h localhost -v ts8grp"));
	}

	@Test
	public void job54_moveVolumes() throws Exception {
		open();
		select(table("volumeInfoJVTable_"), 0, "C00002");
		run("move-volume");
		MoveVolumeDialog d = showing(MoveVolumeDialog.class);
		choose(d, "robotBox_", "TLD(0) - hosta");
		choose(d, "groupBox_", "000_00000_TLD");
		press(d, "OK");
		waitForRequest("vmchange -h localhost -res -m C00002");
	}

	@Test
	public void job55_ejectVolumesFromRobot() throws Exception {
		open();
		// Both volumes sit in TLD robot 0 on hosta, which is why one eject command lists them
		// joined by a colon.
		select(table("volumeInfoJVTable_"), 0, "A00001", "A00002");
		run("eject");
		EjectMultipleDialog d = showing(EjectMultipleDialog.class);
		press(d, "Eject");
		waitForRequest("vmchange -h localhost -api_eject -ml A00001:A00002 -rt tld -rn 0 -rh hosta");
		press(d, "Refresh");
		waitForRequest("vmquery -h localhost -m A00002");
		press(d, "Close");
		waitForNoDialog();
	}

	@Test
	public void job56_inventoryRobotAndRescanBarcodes() throws Exception {
		open();
		select(table("volumeInfoJVTable_"), 0, "A00002");
		run("inventory-robot");
		javax.swing.JDialog d = waitForDialog("Update volume configuration");
		tick(d, "updateButton_");
		press(d, "Start");
		waitForRequest("vmupdate -h localhost -rt tld -rn 0 -rh hosta -use_barcode_rules");
		// Waiting for every other dialog to close lets the inventory run end while its own dialog
		// stays open for reading.
		waitForNoDialogBut(d);
		assertTrue(allText(d), allText(d).contains("Volume A00004 added in slot 4"));
		press(d, "Close");
		run("rescan-update-barcodes");
		answer("TLD(0) - hosta", "Yes");
		waitForRequest("vmchange -h localhost -barcodes -rt tld -rn 0 -rh hosta");
	}

	@Test
	public void ejectNeedsTheVolumesInOneRobot() throws Exception {
		open();
		// The test expects the eject to be refused before any -api_eject command goes out.
		select(table("volumeInfoJVTable_"), 0, "A00002", "B00001");
		run("eject");
		answer("The volumes to eject must all be in the same robot.", "OK");
		assertTrue(requests(), !requests().contains("-api_eject"));
	}

	@Test
	public void addVolumesRejectsMediaIDsBeyondSixCharacters() throws Exception {
		open();
		run("new-volume");
		final NewVolumeDialog d = showing(NewVolumeDialog.class);
		// With a count of 2 the IDs run A99999 then A100000, seven characters, so the add must be
		// refused and no vmadd sent.
		setText(d, "mediaIDField_", "A99999");
		// The checked exception from fieldValue is wrapped because Runnable.run cannot throw it.
		onEdt(new Runnable() {
			public void run() {
				try {
					((vrts.common.utilities.CommonNumberSpinner) fieldValue(d, "countSpinner_")).setCurrentValue(2);
				}
				catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		press(d, "OK");
		answer("A100000 is not a valid media ID", "OK");
		assertTrue(requests(), !requests().contains("vmadd"));
	}

	@Test
	public void inventoryOptionsShowTheBarcodeRules() throws Exception {
		open();
		select(table("volumeInfoJVTable_"), 0, "A00002");
		run("inventory-robot");
		press(waitForDialog("Update volume configuration"), "Advanced Options...");
		// The barcode rules are fetched with vmrule before the options window fills its table.
		waitForRequest("vmrule -h localhost -listall -b");
		java.awt.Window options = showing("InventoryOptionsDialog");
		JTable rules = ((vrts.common.utilities.CommonTable) fieldValue(fieldValue(options, "rulesPanel_"),
			"table_")).getJTable();
		// Column 0 holds each rule's barcode tag and column 4 its description.
		assertEquals(Arrays.asList("CLN", "A0"), column(rules.getModel(), 0));
		// A description of several words shows whole.
		assertEquals(Arrays.asList("cleaning", "north library"), column(rules.getModel(), 4));
	}
}
