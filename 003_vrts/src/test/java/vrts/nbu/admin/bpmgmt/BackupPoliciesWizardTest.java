/*
 * Drives the policy wizard the way a user would, through its own Next, Finish and Cancel methods.
 * It then checks the policy commands sent to the server. Each wizard step that opens a dialog is
 * queued with invokeLater so the test thread stays free to find and answer that dialog. Plain page
 * changes go through onEdt, which returns only when they are done. Both the wizard and the client
 * dialog are awaited by polling the shown windows every 50 ms for up to 20 seconds.
 */
package vrts.nbu.admin.bpmgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Job 36: the backup policy wizard, started as the view's Policy Wizard action starts it, creates
 * the policy it was given (name checked, a client, a backup selection, full and incremental
 * schedules) with the server's policy commands.
 */
public class BackupPoliciesWizardTest extends BackupPoliciesTestSupport {

	/**
	 * The localized OK button label that the error dialogs are answered with.
	 */
	private static final String OK = vrts.LocalizedConstants.BT_OK;

	@Test
	public void job36_createAPolicyWithTheWizard() throws Exception {
		final ClassCollection server = openPolicies();
		// A listing block for wiz_policy with one client and one backup selection, which the
		// server returns when the new policy is listed again.
		Files.write(new File(data, "out/wiz_policy.txt").toPath(),
			("CLASS wiz_policy 0 0 0 0 *NULL*\nINFO 0 0 0 0 *NULL* 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0\n"
			 + "KEY *NULL*\nRES *NULL*\nPOOL *NULL*\nFOE 0\nCLIENT localhost Linux RedHat2.4\nINCLUDE /home\n")
				.getBytes(StandardCharsets.UTF_8));
		// The rule answers "bpcllist wiz_policy" with status 0 and the file above, so the created
		// policy can be read back into the tree.
		addRule("bpcllist wiz_policy | 0 | wiz_policy.txt");

		// Queued, not run through onEdt, so the test can go on to poll for the wizard window while
		// start is still running.
		SwingUtilities.invokeLater(() -> new WizardStarter(manager, panel).start(server));
		final BackupPoliciesWizard wizard = waitForWizard();
		onEdt(() -> wizard.nextButton_clicked());

		// an invalid policy name keeps the wizard on the name page, the bad character selected
		final BPMWizClassPage classPage = (BPMWizClassPage) wizard.getPanel(1);
		// The first DefaultTextField on the name page is taken to be the policy name field.
		final JTextField name = find(classPage, DefaultTextField.class);
		onEdt(() -> name.setText("bad name"));
		SwingUtilities.invokeLater(() -> wizard.nextButton_clicked());
		press(waitForDialog(BackupPolicyObject.format(LocalizedString.INVALID_CLASS_NAME_MSG, "bad name")), OK);
		settle();
		assertEquals(1, wizard.getCurrentPanelIndex());
		// Only the space, the one bad character in "bad name", is left selected.
		assertEquals(" ", name.getSelectedText());
		onEdt(() -> name.setText("wiz_policy"));
		onEdt(() -> wizard.nextButton_clicked());
		assertEquals(2, wizard.getCurrentPanelIndex());

		// a client, with the hardware and OS of the server's client software
		pressLater(wizard.getPanel(2), LocalizedString.ADD_BUTTON);
		// The dialog is found by its title, the add-client title formatted with the policy name.
		final EditClientDialog add = (EditClientDialog) waitForDialog(
			vrts.common.utilities.Util.format(LocalizedString.ADD_CLIENT_TITLE, new String[] { "wiz_policy" }));
		onEdt(() -> {
			add.setClientName("localhost");
			find(add, JComboBox.class).setSelectedItem("Linux / RedHat2.4");
		});
		SwingUtilities.invokeLater(() -> add.okButton_clicked());
		waitUntilHidden(add);
		// Once the client dialog is closed, the wizard holds exactly one client.
		assertEquals(1, wizard.getClients().length);
		onEdt(() -> wizard.nextButton_clicked());

		// a backup selection typed into the file list
		assertEquals(3, wizard.getCurrentPanelIndex());
		final FileTable files = find(wizard.getPanel(3), FileTable.class);
		onEdt(() -> {
			((JTextField) files.getJTable().getEditorComponent()).setText("/home");
			// stopEditing commits the text typed into the cell editor as a row, and the next
			// assertion counts that row.
			files.stopEditing();
		});
		assertEquals(1, wizard.getAbsolutePaths().length);

		// backup types (full and differential incremental), rotation, windows, then Finish
		for (int page : new int[] { 5, 7, 8, 9 }) {
			onEdt(() -> wizard.nextButton_clicked());
			assertEquals(page, wizard.getCurrentPanelIndex());
		}
		SwingUtilities.invokeLater(() -> wizard.finishButton_clicked());
		// The test waits for the client-add command before it waits for the wizard to close, and
		// only then reads the full request log.
		waitForRequest("bpclclients\" \"wiz_policy\" -add \"localhost\" \"Linux\" \"RedHat2.4\"");
		waitUntilHidden(wizard);
		settle();

		String sent = requests();
		assertTrue(sent.contains("bpclassnew\" \"wiz_policy\""));
		assertTrue(sent.contains("bpclinfo\" \"wiz_policy\" -modify -pt \"Standard\" -active"));
		// 604800 seconds is seven days and 86400 is one day, the two schedule frequencies the
		// wizard sends.
		assertTrue(sent.contains("bpclsched\" \"wiz_policy\" -add \"Full\" -st FULL -cal 0 -freq 604800"));
		assertTrue(sent.contains("bpclsched\" \"wiz_policy\" -add \"Incremental\" -st INCR -cal 0 -freq 86400"));
		assertTrue(sent.contains(" -0 64800 43200 "));
		assertTrue(sent.contains("bpclinclude\" \"wiz_policy\" -add \"/home\""));
		ClassNode created = policy("wiz_policy");
		assertNotNull(created);
		// The client shown comes from the listing file returned after creation.
		assertEquals("localhost", created.getClients().getChildAt(0).toString());
	}

	@Test
	public void wizardCancelCreatesNothing() throws Exception {
		final ClassCollection server = openPolicies();
		SwingUtilities.invokeLater(() -> new WizardStarter(manager, panel).start(server));
		final BackupPoliciesWizard wizard = waitForWizard();
		// Cancel is called directly on the event thread; it must hide the wizard without a
		// policy-create command ever being logged.
		onEdt(() -> wizard.cancelButton_clicked());
		waitUntilHidden(wizard);
		assertFalse(requests().contains("bpclassnew"));
		assertEquals(null, policy("wiz_policy"));
	}

	/**
	 * Returns the first showing BackupPoliciesWizard among all windows, and fails if none appears
	 * within 20 seconds.
	 */
	private BackupPoliciesWizard waitForWizard() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof BackupPoliciesWizard && w.isShowing())
					return (BackupPoliciesWizard) w;
			Thread.sleep(50);
		}
		fail("the wizard did not open");
		return null;
	}

	/**
	 * Returns at once if the window is already hidden; otherwise it polls every 50 ms and fails
	 * after 20 seconds.
	 */
	private static void waitUntilHidden(Window w) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (w.isShowing()) {
			if (System.currentTimeMillis() > end)
				fail("still showing: " + w);
			Thread.sleep(50);
		}
	}
}
