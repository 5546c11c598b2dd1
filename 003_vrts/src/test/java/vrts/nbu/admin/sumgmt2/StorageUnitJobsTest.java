/*
 * Drives the storage unit manager that SUTestSupport opens. Each test reads its table, starts a
 * menu action with startAction, fills and confirms the dialog it opens, then checks the bpstu
 * commands in the server's request log. Group tests build an NBEStorageGroupsObject and a second
 * StorageUnitMgmt for group display on the same agent. Every dialog is waited for and closed with
 * waitForClose before the log is checked.
 */
package vrts.nbu.admin.sumgmt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;

import org.junit.Test;

import vrts.nbe.NBEStorageGroupsObject;
import vrts.common.utilities.framework.UIObject;

/**
 * Jobs 38 to 40: list and refresh storage units; create, change, copy and delete them; manage
 * storage unit groups, including removing members that no longer exist.
 */
public class StorageUnitJobsTest extends SUTestSupport {

	/** Job 38: the units of bpstulist -l, one row each; View > Refresh reads them again. */
	@Test
	public void listsAndRefreshesStorageUnits() throws Exception {
		openStorageUnits();
		String[][] rows = rows(mgmt);
		// The two rows come from the server's bpstulist -l output; the tld0 row also shows robot
		// type, number, density and a Yes column.
		assertEquals(2, rows.length);
		assertEquals("disk1", rows[0][0]);
		assertEquals("master1", rows[0][1]);
		assertEquals("Disk", rows[0][2]);
		assertEquals("tld0", rows[1][0]);
		assertEquals("Media Manager", rows[1][2]);
		assertEquals("TLD", rows[1][3]);
		assertEquals("0", rows[1][4]);
		assertEquals("dlt", rows[1][5]);
		assertEquals("Yes", rows[1][6]);
		assertTrue(requests().contains("bpstulist\" -l -M localhost"));

		// Rewrites the output file so the refresh reads new lines; the second row then becomes
		// disk2 on media1.
		writeOutput("bpstulist-l.txt", "disk1 0 master1 0 -1 -1 2 1 /d1 0 4 2000 *NULL*\n"
			+ "disk2 0 media1 0 -1 -1 1 1 /d2 0 1 2000 *NULL*\n");
		onEdt(() -> mgmt.doAction("refresh"));
		rows = rows(mgmt);
		assertEquals(2, rows.length);
		assertEquals("disk2", rows[1][0]);
		assertEquals("media1", rows[1][1]);
	}

	/** Job 38: the last column, the storage device, has its header. */
	@Test
	public void namesTheStorageDeviceColumn() throws Exception {
		openStorageUnits();
		// Column 12, the thirteenth, carries the storage device heading.
		assertEquals(LocalizedConstants.CH_Storage_Device, table(mgmt).getModel().getColumnName(12));
	}

	/** Job 39: New > Storage Unit makes a disk unit with bpstuadd. */
	@Test
	public void createsStorageUnit() throws Exception {
		openStorageUnits();
		startAction(mgmt, "new_su");
		JDialog d = waitForDialog(vrts.nbu.admin.LocalizedConstants.DG_NEW_STO_UNIT);
		type(d, vrts.nbu.admin.LocalizedConstants.LBc_Storage_unit_name, "disk3");
		// Type index 0 must be the disk type, since the command sent carries -path.
		onEdt(() -> ((javax.swing.JComboBox) labelledField(d,
			vrts.nbu.admin.LocalizedConstants.LBc_Storage_unit_type, false)).setSelectedIndex(0));
		type(d, vrts.nbu.admin.LocalizedConstants.LBc_Absolute_pathname_to_directory, "/backup/d3");
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		// Besides the typed name and path, the command carries the dialog's defaults: host
		// localhost, -cj 1, -maxmpx 1, -mfs 2000, -odo 0.
		assertTrue(requests(), requests().contains(
			"bpstuadd\" -label disk3 -host localhost -path \"/backup/d3\" -cj 1 -maxmpx 1 -mfs 2000 -odo 0 -M localhost"));
	}

	/** Job 39: Change sends bpsturep, Copy a bpstuadd of the new name, Delete bpstudel. */
	@Test
	public void changesCopiesAndDeletesStorageUnit() throws Exception {
		openStorageUnits();
		select(mgmt, "tld0");
		startAction(mgmt, "change");
		JDialog d = waitForDialog("tld0");
		// The On demand only option is pressed before OK; the bpsturep command then carries -odo 0
		// along with tld0's listed host, robot and density.
		press(d, vrts.nbu.admin.LocalizedConstants.LB_On_demand_only);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertTrue(requests(), requests().contains(
			"bpsturep\" -label tld0 -host media1 -rt tld -rn 0 -density dlt -cj 3 -maxmpx 2 -mfs 2147483647 -odo 0 -M localhost"));

		select(mgmt, "disk1");
		startAction(mgmt, "copy");
		// The copy dialog is found by the source unit's name; only the name changes, and the rest,
		// including the quoted path with a space, comes from disk1.
		d = waitForDialog("disk1");
		type(d, vrts.nbu.admin.LocalizedConstants.LBc_Storage_unit_name, "disk1b");
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertTrue(requests(), requests().contains(
			"bpstuadd\" -label disk1b -host master1 -path \"/backup/disk one\" -cj 2 -maxmpx 4 -mfs 2000 -odo 0"));

		select(mgmt, "tld0");
		startAction(mgmt, "delete");
		d = waitForDialog(LocalizedConstants.LB_Delete_Storage_Units);
		// The delete confirmation names the unit it will remove.
		assertTrue(allText(d).contains("tld0"));
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertTrue(requests().contains("bpstudel\" -label tld0 -M localhost"));
	}

	/** Job 40: the groups of bpstulist -g; a new group, a changed group and a deleted group. */
	@Test
	public void managesStorageUnitGroups() throws Exception {
		openStorageUnits();
		NBEStorageGroupsObject[] node = new NBEStorageGroupsObject[1];
		StorageUnitMgmt[] groups = new StorageUnitMgmt[1];
		onEdt(() -> {
			// The groups node and the group-display manager share the agent and the unit manager
			// opened above.
			node[0] = new NBEStorageGroupsObject(argSup, mgmt, agent);
			groups[0] = new StorageUnitMgmt(argSup, "SU-groups-display", node[0], agent);
			groups[0].initializeView();
		});
		UIObject[] children = node[0].getChildren();
		assertEquals(2, children.length);
		assertEquals("grp1", children[0].getDisplayName());
		StorageUnitMgmt gm = groups[0];
		String[][] rows = rows(gm);
		assertEquals("grp1", rows[0][0]);
		// A group row shows its member count and its members in priority order.
		assertEquals("2", rows[0][1]);
		assertEquals("tld0, disk1", rows[0][2]);

		startAction(gm, "new_group");
		JDialog nd = waitForDialog(LocalizedConstants.DG_NEW_STO_UNIT_GROUP);
		type(nd, LocalizedConstants.LBc_Storage_unit_group_name, "grp3");
		// Picks the first entry of the second list in the dialog and adds it, so grp3 gets disk1
		// as its only member.
		onEdt(() -> firstList(nd, 1).setSelectedIndex(0));
		press(nd, vrts.LocalizedConstants.BT_Add);
		press(nd, vrts.LocalizedConstants.BT_OK);
		waitForClose(nd);
		assertTrue(requests(), requests().contains("bpstuadd\" -group grp3 disk1 -M localhost"));

		select(gm, "grp1");
		startAction(gm, "change");
		JDialog cd = waitForDialog(LocalizedConstants.DG_CHANGE_STO_UNIT_GROUP);
		// Lowering the first member's priority turns tld0, disk1 into disk1, tld0; the change is
		// sent as a delete of the group and then an add in the new order.
		onEdt(() -> firstList(cd, 0).setSelectedIndex(0));
		press(cd, LocalizedConstants.BT_Decrease_Priority);
		press(cd, vrts.LocalizedConstants.BT_OK);
		waitForClose(cd);
		assertTrue(requests(), requests().contains("bpstudel\" -group grp1 -M localhost"));
		assertTrue(requests(), requests().contains("bpstuadd\" -group grp1 disk1 tld0 -M localhost"));

		select(gm, "grp2");
		startAction(gm, "delete");
		JDialog d = waitForDialog(LocalizedConstants.LB_Delete_Storage_Unit_Groups);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertTrue(requests().contains("bpstudel\" -group grp2 -M localhost"));
	}

	/** Job 40: a group node shows its members; a member that does not exist may be removed. */
	@Test
	public void removesMembersThatNoLongerExist() throws Exception {
		openStorageUnits();
		NBEStorageGroupsObject[] node = new NBEStorageGroupsObject[1];
		onEdt(() -> node[0] = new NBEStorageGroupsObject(argSup, mgmt, agent));
		// The second child is grp2, whose listed members include one that no longer exists.
		UIObject grp2 = node[0].getChildren()[1];
		selectTreeObject(grp2);
		// Activated through invokeLater because activating the node opens a modal dialog.
		javax.swing.SwingUtilities.invokeLater(() -> grp2.activate(true));
		JDialog d = waitForDialog(vrts.common.utilities.Util.format(LocalizedConstants.FMT_Invalid_SU_Group, "grp2"));
		// While the dialog is open, the manager lists grp2's members, with gone1 as the second
		// row.
		String[][] rows = rows(mgmt);
		assertEquals(2, rows.length);
		assertEquals("gone1", rows[1][0]);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		// Confirming deletes grp2 and adds it back with only tld0, dropping gone1.
		assertTrue(requests(), requests().contains("bpstudel\" -group grp2 -M localhost"));
		assertTrue(requests(), requests().contains("bpstuadd\" -group grp2 tld0 -M localhost"));
		// the manager lists the groups again after the change
		waitForRequestAfter("bpstuadd\" -group grp2", "bpstulist\" -g -M localhost");
	}

	/**
	 * Returns the list at the given position among all JLists under the container, in depth-first
	 * order.
	 */
	private static javax.swing.JList firstList(java.awt.Container c, int index) {
		java.util.List<javax.swing.JList> lists = new java.util.ArrayList<>();
		collectLists(c, lists);
		return lists.get(index);
	}

	/**
	 * Components inside a JList are not searched; only containers that are not lists are descended
	 * into.
	 */
	private static void collectLists(java.awt.Container c, java.util.List<javax.swing.JList> lists) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof javax.swing.JList)
				lists.add((javax.swing.JList) child);
			else if (child instanceof java.awt.Container)
				collectLists((java.awt.Container) child, lists);
		}
	}
}
