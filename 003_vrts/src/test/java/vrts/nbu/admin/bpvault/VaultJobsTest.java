/*
 * Covers the vault screens: robots, vaults and profiles, the properties dialog and session start.
 * Every change goes through the same dialogs a user would see. Each test opens the views with
 * openVault, openRobot and openVaultOf, starts an action by its key, fills labelled fields and
 * presses buttons by their localized text. Results are checked in the table rows, in the server's
 * copy of vault.xml and in the logged requests. A refused name always opens an error dialog; once
 * it is dismissed, the original dialog stays open so another value can be typed into it.
 */
package vrts.nbu.admin.bpvault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.Test;

/**
 * Jobs 73 to 77: view vault robots, vaults and profiles; add, change and delete robots and vaults;
 * add, change, copy and delete profiles; set the Vault Management properties; start a session.
 * The views are opened as the tree nodes open them, behind the vault licence check.
 */
public class VaultJobsTest extends VaultTestSupport {

	/** Job 73: the robots, vaults and profiles of vault.xml, read from the server. */
	@Test
	public void showsRobotsVaultsAndProfiles() throws Exception {
		openVault();
		// The only robot row shows its name, type, number and two hosts.
		assertArrayEquals(new String[] {"TLD(0)", "TLD", "0", "localhost", "localhost"}, rows(robots)[0]);
		assertEquals(1, rows(robots).length);
		// Logged requests separate the operation and the path with a tab.
		assertTrue(requests().contains("read\t/usr/openv/netbackup/db/vault/vault.xml"));

		VaultMgmt robot = openRobot("TLD(0)");
		assertArrayEquals(new String[] {"offsite1", "Iron Mountain", "100", "offsite_vg", "000_00000_TLD"},
			rows(robot)[0]);

		VaultProfileMgmt vault = openVaultOf(robot, "offsite1");
		// Yes-or-no columns are compared against the localized Yes text.
		assertArrayEquals(new String[] {"weekly", vrts.LocalizedConstants.LB_Yes, vrts.LocalizedConstants.LB_Yes,
			"Manual", "Manual"}, rows(vault)[0]);
	}

	/** Job 74: a new robot from the device configuration; a robot already there is refused; delete. */
	@Test
	public void addsAndDeletesRobots() throws Exception {
		openVault();
		startAction(robots, "new");
		JDialog d = waitForDialog(LocalizedConstants.DG_NEW_ROBOT);
		type(d, LocalizedConstants.LBc_ROBOT_NUMBER, "0");
		press(d, vrts.LocalizedConstants.BT_OK);
		// Number 0 already belongs to TLD(0), so the new robot is refused.
		JDialog error = waitForDialog(LocalizedConstants.ST_ROBOT_ALREADY_EXISTS);
		press(error, vrts.LocalizedConstants.BT_OK);
		waitForClose(error);
		// The robot dialog stays open after the error is dismissed.
		assertTrue(d.isShowing());

		type(d, LocalizedConstants.LBc_ROBOT_NUMBER, "1");
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		// Number 1 gives a robot named from its type and number, TL8(1).
		assertTrue(vaultXml(), vaultXml().contains("<ROBOT Name=\"TL8(1)\" RobotNumber=\"1\" RobotType=\"TL8\""));
		assertTrue(requests().contains("write\t/usr/openv/netbackup/db/vault/vault.temp.xml"));
		// vault.xml is written as a temp file and then renamed over the real one.
		assertTrue(requests().contains("rename\t/usr/openv/netbackup/db/vault/vault.temp.xml\t/usr/openv/netbackup/db/vault/vault.xml"));
		assertTrue(requests().contains("vmchange\" -res -robot_info -rn 1 -rt tl8 -rh localhost"));
		// A second robot row now appears.
		assertEquals(2, rows(robots).length);

		select(robots, "TL8(1)");
		startAction(robots, "delete");
		d = waitForDialog(LocalizedConstants.ST_DELETE_ROBOT);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertFalse(vaultXml().contains("TL8(1)"));
		assertEquals(1, rows(robots).length);
	}

	/** Job 74: a new vault of a robot, a name already used refused; change and delete a vault. */
	@Test
	public void addsChangesAndDeletesVaults() throws Exception {
		openVault();
		VaultMgmt robot = openRobot("TLD(0)");
		startAction(robot, "new");
		JDialog d = waitForDialog(LocalizedConstants.DG_NEW_VAULT);
		type(d, LocalizedConstants.LBc_VAULT_NAME, "offsite1");
		type(d, LocalizedConstants.LBc_VAULT_VENDOR, "Acme");
		press(d, vrts.LocalizedConstants.BT_OK);
		// offsite1 already exists under TLD(0), and the message is formatted with the robot's
		// name.
		JDialog error = waitForDialog(vrts.common.utilities.Util.format(LocalizedConstants.FMT_VAULT_NAME_NOT_UNIQUE, "TLD(0)"));
		press(error, vrts.LocalizedConstants.BT_OK);
		waitForClose(error);

		// The vendor typed earlier is kept, so only the name changes before retrying.
		type(d, LocalizedConstants.LBc_VAULT_NAME, "vault2");
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		// The new vault starts with slot seed 1 and the volume groups shown.
		assertTrue(vaultXml(), vaultXml().contains("<VAULT Name=\"vault2\" Vendor=\"Acme\" VaultSeed=\"1\" "
			+ "RobotVolumeGroup=\"000_00000_TLD\" OffsiteVolumeGroup=\"offsite_group\""));
		assertEquals(2, rows(robot).length);

		select(robot, "offsite1");
		startAction(robot, "change");
		d = waitForDialog(LocalizedConstants.DG_CHANGE_VAULT);
		type(d, LocalizedConstants.LBc_VAULT_SLOT_SEED, "200");
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		// The typed slot seed is written as VaultSeed.
		assertTrue(vaultXml(), vaultXml().contains("VaultSeed=\"200\""));

		select(robot, "vault2");
		startAction(robot, "delete");
		d = waitForDialog(LocalizedConstants.ST_DELETE_VAULT);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertFalse(vaultXml().contains("vault2"));
	}

	/** Job 75: new, change, copy (a name already used refused) and delete of profiles. */
	@Test
	public void addsChangesCopiesAndDeletesProfiles() throws Exception {
		openVault();
		VaultProfileMgmt vault = openVaultOf(openRobot("TLD(0)"), "offsite1");

		startAction(vault, "new");
		JDialog d = waitForDialog(LocalizedConstants.DG_NEW_PROFILE);
		type(d, LocalizedConstants.LBc_PROFILE_NAME, "daily");
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		String xml = vaultXml();
		assertTrue(xml, xml.contains("<PROFILE Name=\"daily\">"));
		// A new profile gets defaults, among them a skipped catalog backup and printer lp.
		assertTrue(xml, xml.contains("<CATALOG_BACKUP Skip=\"YES\""));
		assertTrue(xml, xml.contains("Printer=\"lp\""));
		assertEquals(2, rows(vault).length);

		select(vault, "weekly");
		startAction(vault, "change");
		d = waitForDialog(LocalizedConstants.DG_CHANGE_PROFILE);
		// Pressing the automatic-eject radio button is written as an EJECT element with Skip NO
		// and Mode Auto.
		press(d, LocalizedConstants.RB_AUTOMATIC_EJECT);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertTrue(vaultXml(), vaultXml().contains("<EJECT Skip=\"NO\" Mode=\"Auto\""));

		select(vault, "weekly");
		startAction(vault, "copy");
		d = waitForDialog(LocalizedConstants.DG_COPY_PROFILE);
		type(d, LocalizedConstants.LBc_NEW_PROFILE, "daily");
		press(d, vrts.LocalizedConstants.BT_OK);
		// daily was made earlier in this test, so copying onto that name is refused.
		JDialog error = waitForDialog(LocalizedConstants.ST_PROFILE_ALREADY_EXISTS);
		press(error, vrts.LocalizedConstants.BT_OK);
		waitForClose(error);
		type(d, LocalizedConstants.LBc_NEW_PROFILE, "weekly2");
		press(d, vrts.LocalizedConstants.BT_OK);
		// An accepted copy opens the change-profile dialog for the copy, and its OK writes the
		// copy.
		JDialog copy = waitForDialog(LocalizedConstants.DG_CHANGE_PROFILE);
		press(copy, vrts.LocalizedConstants.BT_OK);
		waitForClose(copy);
		xml = vaultXml();
		assertTrue(xml, xml.contains("<PROFILE Name=\"weekly2\">"));
		// split returns one more piece than there are matches: two matches give three pieces, so
		// the expected count of vault_pool is 2.
		assertEquals(2, xml.split("VolumePool=\"vault_pool\"").length - 1);

		select(vault, "daily");
		startAction(vault, "delete");
		d = waitForDialog(LocalizedConstants.ST_DELETE_PROFILE);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertFalse(vaultXml().contains("daily"));
		// With daily gone, weekly and weekly2 remain.
		assertEquals(2, rows(vault).length);
	}

	/** Job 76: the e-mail addresses and alternate server names of vault.xml, changed. */
	@Test
	public void changesVaultManagementProperties() throws Exception {
		openVault();
		startAction(robots, "PROPERTIES");
		JDialog d = waitForDialog(LocalizedConstants.DG_VAULT_PROPERTIES);
		assertTrue(allText(d).contains("ops@example.com"));
		type(d, LocalizedConstants.LBc_NOTIFICATION_EMAIL, "night@example.com");
		type(d, LocalizedConstants.LBc_ALT_SERVER_NAME, "newmaster");
		// Add puts the typed alternate server name into the list; the existing alias is kept
		// alongside it.
		press(d, vrts.LocalizedConstants.BT_Add);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		String xml = vaultXml();
		assertTrue(xml, xml.contains("NotificationEmail=\"night@example.com\""));
		// The report address that was not edited is written back unchanged.
		assertTrue(xml, xml.contains("DefaultReportEmail=\"vault@example.com\""));
		assertTrue(xml, xml.contains("<ALIAS Name=\"oldmaster\" />"));
		assertTrue(xml, xml.contains("<ALIAS Name=\"newmaster\" />"));
	}

	/** Job 77: a session of the selected profile, started with vltrun robot/vault/profile. */
	@Test
	public void startsSessionForProfile() throws Exception {
		openVault();
		VaultProfileMgmt vault = openVaultOf(openRobot("TLD(0)"), "offsite1");
		select(vault, "weekly");
		startAction(vault, "START_SESSION");
		JDialog d = waitForDialog(LocalizedConstants.DG_START_SESSION);
		press(d, vrts.LocalizedConstants.BT_Yes);
		// The confirmation names the session as robot/vault/profile.
		JDialog started = waitForDialog(vrts.common.utilities.Util.format(LocalizedConstants.FMT_SESSION_STARTED,
			"TLD(0)/offsite1/weekly"));
		press(started, vrts.LocalizedConstants.BT_OK);
		assertTrue(requests(), requests().contains(
			"background\t\"/usr/openv/netbackup/bin/vltrun\" TLD\\\\(0\\\\)/offsite1/weekly -fork"));
	}

	/** The robot number chosen fills the robot's name, type and hosts from the device configuration. */
	@Test
	public void robotDialogShowsTheChosenRobot() throws Exception {
		openVault();
		startAction(robots, "new");
		JDialog d = waitForDialog(LocalizedConstants.DG_NEW_ROBOT);
		type(d, LocalizedConstants.LBc_ROBOT_NUMBER, "1");
		// Typing the number fills in the robot's name, TL8(1).
		assertTrue(allText(d).contains("TL8(1)"));
		JComboBox numbers = (JComboBox) labelledField(d, withoutMnemonic(LocalizedConstants.LBc_ROBOT_NUMBER), true);
		// The robot-number field is a combo box with two entries.
		assertEquals(2, numbers.getItemCount());
	}
}
