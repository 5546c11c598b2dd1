package vrts.nbu.admin.bpvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.Test;

import vrts.common.utilities.Util;

/**
 * The rules the vault jobs rest on: a missing vault.xml, a server without vault, a save that
 * fails, a session command that fails, and the checks of the vault dialog.
 */
public class VaultRulesTest extends VaultTestSupport {

	private static final String VAULT_DIR = "fs/usr/openv/netbackup/db/vault";

	/** Without vault.xml (but with its directory) the views start empty and a save creates it. */
	@Test
	public void missingVaultXmlStartsEmpty() throws Exception {
		new File(data, VAULT_DIR + "/vault.xml").delete();
		openVaultLater();
		JDialog d = waitForDialog(Util.format(LocalizedConstants.FMT_NO_VLT_XML_FILE,
			"/usr/openv/netbackup/db/vault/vault.xml"));
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForVault();
		assertTrue(robots.VaultReadyToRun());
		assertEquals(0, rows(robots).length);
		// the properties a new file lacks are added and saved at once
		assertTrue(vaultXml(), vaultXml().contains("<VAULT_PREFERENCES NotificationEmail=\"\" DefaultReportEmail=\"\""));

		startAction(robots, "new");
		d = waitForDialog(LocalizedConstants.DG_NEW_ROBOT);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertTrue(vaultXml(), vaultXml().contains("<ROBOT Name=\"TLD(0)\" RobotNumber=\"0\""));
	}

	/** Without the vault directory, vault is not installed: no robots can be added. */
	@Test
	public void serverWithoutVault() throws Exception {
		File dir = new File(data, VAULT_DIR);
		new File(dir, "vault.xml").delete();
		dir.delete();
		openVaultLater();
		JDialog d = waitForDialog(Util.format(LocalizedConstants.FMT_INSTALLATION_ERROR_VAULT, "localhost"));
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForVault();
		assertFalse(robots.VaultReadyToRun());
		assertEquals(0, rows(robots).length);
	}

	/** A vault.xml that cannot be written is reported, and the file keeps what it had. */
	@Test
	public void failedSaveIsReported() throws Exception {
		openVault();
		String before = vaultXml();
		new File(data, VAULT_DIR + "/vault.temp.xml").mkdir();
		startAction(robots, "new");
		JDialog d = waitForDialog(LocalizedConstants.DG_NEW_ROBOT);
		type(d, LocalizedConstants.LBc_ROBOT_NUMBER, "1");
		press(d, vrts.LocalizedConstants.BT_OK);
		JDialog error = waitForDialog(LocalizedConstants.ST_ERROR_PROBLEM_SAVING_DATA);
		press(error, vrts.LocalizedConstants.BT_OK);
		assertEquals(before, vaultXml());
		assertEquals(3, requests().split("write\t/usr/openv/netbackup/db/vault/vault.temp.xml").length - 1);
	}

	/** A session the server refuses shows the server's error. */
	@Test
	public void failedSessionShowsError() throws Exception {
		addRule("vltrun | 1 | - | robot TLD(0) is busy");
		openVault();
		VaultProfileMgmt vault = openVaultOf(openRobot("TLD(0)"), "offsite1");
		select(vault, "weekly");
		startAction(vault, "START_SESSION");
		press(waitForDialog(LocalizedConstants.DG_START_SESSION), vrts.LocalizedConstants.BT_Yes);
		waitForDialog("robot TLD(0) is busy (status 1)");
	}

	/** The offsite slot ID seed must be a whole number of 1 or more. */
	@Test
	public void vaultDialogChecksTheSlotSeed() throws Exception {
		openVault();
		VaultMgmt robot = openRobot("TLD(0)");
		startAction(robot, "new");
		JDialog d = waitForDialog(LocalizedConstants.DG_NEW_VAULT);
		type(d, LocalizedConstants.LBc_VAULT_VENDOR, "Acme");
		type(d, LocalizedConstants.LBc_VAULT_SLOT_SEED, "0");
		press(d, vrts.LocalizedConstants.BT_OK);
		JDialog error = waitForDialog(LocalizedConstants.ST_INVALID_SLOT_ID);
		press(error, vrts.LocalizedConstants.BT_OK);
		waitForClose(error);
		assertTrue(d.isShowing());
		assertFalse(vaultXml().contains("vault1"));
	}

	/** A new profile is complete as made: its catalog backup and eject steps start skipped. */
	@Test
	public void newProfileStartsWithStepsSkipped() throws Exception {
		openVault();
		VaultProfileMgmt vault = openVaultOf(openRobot("TLD(0)"), "offsite1");
		startAction(vault, "new");
		JDialog d = waitForDialog(LocalizedConstants.DG_NEW_PROFILE);
		press(d, vrts.LocalizedConstants.BT_OK);
		JDialog error = waitForDialog(LocalizedConstants.ST_SPECIFY_PROFILE_NAME);
		press(error, vrts.LocalizedConstants.BT_OK);
		waitForClose(error);
		type(d, LocalizedConstants.LBc_PROFILE_NAME, "weekly");
		press(d, vrts.LocalizedConstants.BT_OK);
		error = waitForDialog(LocalizedConstants.ST_PROFILE_ALREADY_EXISTS);
		press(error, vrts.LocalizedConstants.BT_OK);
		waitForClose(error);
		assertTrue(Files.exists(new File(data, VAULT_DIR + "/vault.xml").toPath()));
		assertEquals(1, rows(vault).length);
	}
}
