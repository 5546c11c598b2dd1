/*
 * Each test opens the policy tree fresh through openPolicies and runs an operation with operate on
 * a node and an OperationKey. It answers the dialogs the operation raises by pressing buttons
 * found by their label. It then checks the command line recorded in the request log and the cells
 * that show returns for the chosen column indexes. Tests that need a failing command add a rule
 * with addRule before the tree opens.
 */
package vrts.nbu.admin.bpmgmt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.InputTextDialog;
import vrts.nbu.LocalizedConstants;

/**
 * The backup policy jobs 30, 31, 33, 34 and 35, each run as the console runs it: the pane opened
 * as its tree node opens it, the operation run as its button runs it against the stand-in, and what
 * the pane shows compared with the data served and the command logged.
 */
public class BackupPoliciesJobsTest extends BackupPoliciesTestSupport {

	/**
	 * This is the label of the plain OK buttons used for the name, error, file entry and message
	 * dialogs.
	 */
	private static final String OK = vrts.LocalizedConstants.BT_OK;

	@Test
	public void job30_viewAndRefreshPoliciesByServer() throws Exception {
		// The root returned is the server's policy collection; its text is the host name.
		ClassCollection server = openPolicies();
		assertEquals("localhost", server.toString());

		// the policies with their type, storage unit, active flag and keyword
		String[][] policies = show(server, new int[] { 0, 2, 3, 7, 21 });
		assertArrayEquals(new String[] { "daily_fs", "Standard", "stu1", vrts.LocalizedConstants.LB_Yes,
			"nightly file servers" }, policies[0]);
		assertArrayEquals(new String[] { "oracle_db", "Oracle", LocalizedConstants.ANY_AVAILABLE_STRING,
			vrts.LocalizedConstants.LB_No, "" }, policies[1]);

		ClassNode daily = policy("daily_fs");
		String[][] schedules = show(daily.getSchedules(), new int[] { 0, 1, 2, 4, 5, 6, 8 });
		assertArrayEquals(new String[] { "full", "Full Backup", "1 month", "1 week", "2",
			LocalizedString.POLICY_DEFAULT_STRING, "daily_fs" }, schedules[0]);
		assertArrayEquals(new String[] { "incr", "Differential Incremental Backup", "2 weeks", "1 day", "1",
			"disk1", "daily_fs" }, schedules[1]);
		// "/home/user data" keeps its space and stays one entry.
		assertArrayEquals(new String[][] { { "/etc" }, { "/home/user data" } },
			show(daily.getFiles(), new int[] { 0 }));
		assertArrayEquals(new String[][] { { "alpha", "Solaris", "Solaris9" }, { "beta", "Linux", "RedHat2.4" } },
			show(daily.getClients(), new int[] { 0, 1, 2 }));
		// the server's summary of all clients
		assertEquals(3, show(server.getServerClientCollection(), new int[] { 0 }).length);

		// refresh: the server now lists a third policy
		Files.write(Paths.get(data.getPath(), "out", "allclasses.txt"),
			(new String(Files.readAllBytes(Paths.get(data.getPath(), "out", "allclasses.txt")), StandardCharsets.UTF_8)
			 + new String(Files.readAllBytes(Paths.get(data.getPath(), "out", "weekly_db.txt")), StandardCharsets.UTF_8))
			.getBytes(StandardCharsets.UTF_8));
		assertTrue(server.operationSupported(OperationKey.REFRESH, new BackupPolicyNode[] { server }, null));
		operate(OperationKey.REFRESH, server);
		settle();
		assertEquals(3, show(serverNode(), new int[] { 0 }).length);
		assertNotNull(policy("weekly_db"));
		// One bpcllist -allclasses when the tree opened plus one for the refresh give the count of
		// 2.
		assertEquals(2, count(requests(), "bpcllist\" -allclasses"));
	}

	@Test
	public void job31_createChangeAndDeleteAPolicy() throws Exception {
		ClassCollection server = openPolicies();

		// new: an invalid name keeps the dialog open with its bad characters selected
		operate(OperationKey.NEW, server);
		JDialog nameDialog = waitForDialog(LocalizedString.NEW_CLASS_TITLE);
		final CommonTextField name = ((InputTextDialog) nameDialog).getTextField(1);
		onEdt(() -> name.setText("bad name!"));
		press(nameDialog, OK);
		// The error text is the invalid-name message formatted with the rejected name.
		JDialog error = waitForDialog(BackupPolicyObject.format(LocalizedString.INVALID_CLASS_NAME_MSG, "bad name!"));
		press(error, OK);
		settle();
		assertTrue(nameDialog.isShowing());
		// The selection runs from the first character that is not allowed, the space, to the end,
		// giving " name!".
		assertEquals(" name!", name.getSelectedText());

		// a valid name creates the policy and opens it for editing
		onEdt(() -> name.setText("weekly_db"));
		press(nameDialog, OK);
		waitForRequest("bpclassnew\" \"weekly_db\"");
		final EditClassDialog editor = waitForEditClassDialog();
		onEdt(() -> editor.setVisible(false));
		settle();
		assertNotNull(policy("weekly_db"));

		// change: the attributes are saved with bpclinfo
		final ClassNode daily = policy("daily_fs");
		operate(OperationKey.CHANGE, daily);
		final EditClassDialog change = waitForEditClassDialog();
		// A copy of daily_fs's attributes is changed and committed through the manager, with the
		// open editor passed for the other three arguments; the result tells whether the save went
		// through.
		final AttributesNode changed = new AttributesNode(daily.getAttributes());
		changed.setActive(false);
		changed.setPriority(9);
		final boolean[] saved = new boolean[1];
		onEdt(() -> saved[0] = manager.commitChangedAttributes(changed, change, change, change));
		assertTrue(saved[0]);
		// The commit is checked from the logged bpclinfo line, its -inactive flag and its
		// -priority 9.
		assertTrue(requests().contains("bpclinfo\" \"daily_fs\" -modify"));
		assertTrue(requests().contains("-inactive"));
		assertTrue(requests().contains("-priority 9"));
		// The policy node's own attributes now read inactive as well.
		assertFalse(daily.getAttributes().getActive());
		onEdt(() -> change.setVisible(false));
		settle();

		// delete, after the confirmation
		operate(OperationKey.DELETE, policy("oracle_db"));
		// The confirmation dialog is found by the policy name it shows.
		press(waitForDialog("oracle_db"), LocalizedString.YES_BUTTON);
		waitForRequest("bpcldelete\" \"oracle_db\"");
		settle();
		assertNull(policy("oracle_db"));
	}

	@Test
	public void job32_addChangeAndDeleteSchedules() throws Exception {
		openPolicies();
		ClassNode daily = policy("daily_fs");

		// new schedule: the schedule dialog, then bpclsched -add
		operate(OperationKey.NEW, daily.getSchedules());
		JDialog dialog = waitForDialog(BackupPolicyObject.format(LocalizedString.NEW_SCHEDULE_TITLE, "daily_fs"));
		final DefaultTextField name = find(dialog, DefaultTextField.class);
		onEdt(() -> name.setText("monthly"));
		press(dialog, BackupPolicyDialogConstants.OK_BUTTON_LABEL);
		// A new schedule with only its name set is sent with type FULL.
		waitForRequest("bpclsched\" \"daily_fs\" -add \"monthly\" -st FULL");
		settle();
		// The new schedule follows full and incr, so it is row 2.
		assertEquals("monthly", show(daily.getSchedules(), new int[] { 0 })[2][0]);

		// change: the dialog shows the schedule; OK sends bpclschedrep
		operate(OperationKey.CHANGE, daily.getSchedule("incr"));
		dialog = waitForDialog(BackupPolicyObject.format(LocalizedString.CHANGE_SCHEDULE_TITLE, "daily_fs"));
		assertEquals("incr", find(dialog, DefaultTextField.class).getText());
		press(dialog, BackupPolicyDialogConstants.OK_BUTTON_LABEL);
		// Pressing OK with nothing changed still sends bpclschedrep, carrying incr's type INCR.
		waitForRequest("bpclschedrep\" \"daily_fs\" \"incr\" -st INCR");

		// delete, after the confirmation
		operate(OperationKey.DELETE, daily.getSchedule("full"));
		press(waitForDialog("full"), LocalizedString.YES_BUTTON);
		waitForRequest("bpclsched\" \"daily_fs\" -delete \"full\"");
		settle();
		assertNull(daily.getSchedule("full"));
	}

	@Test
	public void job33_changeClientsAndBackupSelections() throws Exception {
		openPolicies();
		ClassNode daily = policy("daily_fs");

		// delete a client
		operate(OperationKey.DELETE, daily.getClients().getChildAt(1));
		press(waitForDialog("beta"), LocalizedString.YES_BUTTON);
		waitForRequest("bpclclients\" \"daily_fs\" -delete \"beta\"");
		settle();
		assertEquals(1, daily.getClients().getChildCount());

		// add a backup selection at the end, then insert one before the second entry
		operate(OperationKey.NEW, daily.getFiles());
		answerPath("/var");
		waitForRequest("bpclinclude\" \"daily_fs\" -add \"/var\"");
		// INSERT at child 1 places /opt before "/home/user data".
		operate(OperationKey.INSERT, daily.getFiles().getChildAt(1));
		answerPath("/opt");
		// An insert is sent as two bpclinclude calls: the entries from that position on are
		// deleted (checked below), then /opt is added followed by them, here "/home/user data" and
		// "/var".
		waitForRequest("-add \"/opt\" \"/home/user data\" \"/var\"");
		settle();
		assertTrue(requests().contains("bpclinclude\" \"daily_fs\" -delete \"/home/user data\" \"/var\""));
		assertArrayEquals(new String[][] { { "/etc" }, { "/opt" }, { "/home/user data" }, { "/var" } },
			show(daily.getFiles(), new int[] { 0 }));
	}

	@Test
	public void job33_aFailedInsertPutsTheBackupSelectionsBack() throws Exception {
		// This rule makes adding /opt exit with status 1 and this message.
		addRule("bpclinclude daily_fs -add /opt | 1 | - | bpclinclude: cannot add /opt");
		openPolicies();
		ClassNode daily = policy("daily_fs");
		operate(OperationKey.INSERT, daily.getFiles().getChildAt(1));
		answerPath("/opt");
		press(waitForDialog("cannot add /opt"), OK);
		// Before the insert only "/home/user data" follows /etc, so that entry alone is added back
		// after the failure, and the list ends as it began.
		waitForRequest("bpclinclude\" \"daily_fs\" -add \"/home/user data\"");
		settle();
		assertArrayEquals(new String[][] { { "/etc" }, { "/home/user data" } },
			show(daily.getFiles(), new int[] { 0 }));
	}

	@Test
	public void job34_startAManualBackup() throws Exception {
		openPolicies();
		ClientNode alpha = (ClientNode) policy("daily_fs").getClients().getChildAt(0);
		assertTrue(alpha.operationSupported(OperationKey.MANUAL_BACKUP, new BackupPolicyNode[] { alpha }, null));
		operate(OperationKey.MANUAL_BACKUP, alpha);
		press(waitForDialog("daily_fs"), LocalizedString.YES_BUTTON);
		// The manual backup runs bpbackup with -i for policy daily_fs and client alpha.
		waitForRequest("bpbackup\" -i -p \"daily_fs\" -h \"alpha\"");
		press(waitForDialog(LocalizedString.MANUAL_BACKUP_STARTED_MSG), OK);
		// The logged command uses the full path under /usr/openv/netbackup/bin.
		assertTrue(requests().contains("/usr/openv/netbackup/bin/bpbackup"));
	}

	@Test
	public void job35_installClientSoftware() throws Exception {
		openPolicies();
		ClientNode alpha = (ClientNode) policy("daily_fs").getClients().getChildAt(0);
		operate(OperationKey.INSTALL_SOFTWARE, alpha);
		final InstallSoftwareDialog dialog = (InstallSoftwareDialog) waitForDialog(LocalizedString.INSTALL_SOFTWARE_TITLE);
		// The first client row is selected and added to the selection before install is pressed.
		TableManagerAccess.selectFirstRow(dialog, 0);
		press(dialog, LocalizedString.ADD_TO_SELECTION_BUTTON);
		press(dialog, LocalizedString.INSTALL_CLIENT_SOFTWARE_BUTTON);
		// The install runs install_client_files over rsh for alpha.
		waitForRequest("install_client_files\" rsh \"alpha\"");
		// Polls every 50 ms for up to 20 seconds for the final progress line; on timeout the
		// asserts below fail and print the dialog's text.
		long end = System.currentTimeMillis() + 20000;
		while (!allText(dialog).contains("Client software installed on alpha.") && System.currentTimeMillis() < end)
			Thread.sleep(50);
		String progress = allText(dialog);
		assertTrue(progress, progress.contains(BackupPolicyObject.format(LocalizedString.SOFTWARE_INSTALL_SUCCEEDED_STRING, "alpha")));
		assertTrue(progress, progress.contains("Client software installed on alpha."));
	}

	/** Types the path into the file entry dialog and presses OK. */
	private void answerPath(final String path) throws Exception {
		// The entry dialog is found by its label, and the first text component in it takes the
		// path.
		final JDialog dialog = waitForDialog(LocalizedString.FILE_LABEL);
		final JTextComponent field = find(dialog, JTextComponent.class);
		onEdt(() -> field.setText(path));
		press(dialog, OK);
	}

	/**
	 * Waits by window type, because the editor is found by its class rather than its text; it
	 * polls every 50 ms for up to 20 seconds.
	 */
	private EditClassDialog waitForEditClassDialog() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof EditClassDialog && w.isShowing())
					return (EditClassDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("the policy dialog did not open");
	}

	private static int count(String text, String part) {
		int n = 0;
		// The search resumes one character after each match, so overlapping matches are counted:
		// "aaa" holds "aa" twice.
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1))
			n++;
		return n;
	}

	/** Selects a row of one of the dialog's client tables (0 = clients not to install). */
	static class TableManagerAccess {
		/**
		 * Tables are gathered in depth-first component order, and the table index chooses among
		 * them; with fewer tables, or an empty table, the call throws.
		 */
		static void selectFirstRow(final InstallSoftwareDialog dialog, final int table) throws Exception {
			onEdt(() -> {
				java.util.List<vrts.common.utilities.CommonTable> tables = new java.util.ArrayList<>();
				collect(dialog, tables);
				tables.get(table).setRowSelectionInterval(0, 0);
			});
		}

		private static void collect(java.awt.Container c, java.util.List<vrts.common.utilities.CommonTable> tables) {
			for (java.awt.Component child : c.getComponents()) {
				// A CommonTable is not searched further, so tables nested inside one are not
				// gathered.
				if (child instanceof vrts.common.utilities.CommonTable)
					tables.add((vrts.common.utilities.CommonTable) child);
				else if (child instanceof java.awt.Container)
					collect((java.awt.Container) child, tables);
			}
		}
	}
}
