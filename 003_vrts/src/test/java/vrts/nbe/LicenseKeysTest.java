/*
 * The test opens Help > License Keys and checks the listing request and the refusal the dialog
 * shows. It then adds a key through the Add prompt and checks the refusal message and the add
 * request. Each dialog that blocks is reached with later() and waitForWindow(), with the
 * already-open licence dialog excluded from the search. The request log is read before and after
 * so that only the requests made by this test's actions are inspected.
 */
package vrts.nbe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.nbe.ConsoleFixture.all;
import static vrts.nbe.ConsoleFixture.button;
import static vrts.nbe.ConsoleFixture.click;
import static vrts.nbe.ConsoleFixture.waitForWindow;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.licensing.LicenseKeyDialog;
import vrts.common.utilities.AttentionDialog;
import vrts.nbu.MOM;

/**
 * Job 8: Help > License Keys lists the server's licence keys with its licence command, and adds a
 * key the user types through it; the stand-in refuses every licence, so the list shows the
 * server's refusal, the key is not added, and nothing licensed is offered.
 */
public class LicenseKeysTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static ConsoleFixture fixture;

	@BeforeClass
	public static void startServer() throws Exception {
		fixture = new ConsoleFixture(tmp.getRoot());
		fixture.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		fixture.close();
	}

	/**
	 * Joins the texts of every JLabel in layout order, one per line; the result is both the
	 * searched text and the assertion's failure message.
	 */
	private static String labels(JDialog dialog) {
		StringBuilder text = new StringBuilder();
		for (JLabel l : all(dialog.getContentPane(), JLabel.class))
			text.append(l.getText()).append('\n');
		return text.toString();
	}

	@Test
	public void keysAreListedAndAddedThroughTheServer() throws Exception {
		AdminConsole console = fixture.logOn("admin", "admin");
		// The log's length now marks where the new requests start: if the log holds 500
		// characters, substring(500) keeps only what opening the dialog asked for.
		int before = fixture.requests().length();
		click(console.getContentPane(), vrts.LocalizedConstants.MN_Help, vrts.LocalizedConstants.MN_License_Keys);
		final LicenseKeyDialog dialog = waitForWindow(LicenseKeyDialog.class);
		String asked = fixture.requests().substring(before);
		assertTrue(asked, asked.contains("bpminlicense\" -M localhost -list_keys -verbose"));
		assertTrue(labels(dialog), labels(dialog).contains("could not be read (status 1)"));
		// The refused listing leaves the key table with no rows.
		assertTrue(all(dialog.getContentPane(), JTable.class).get(0).getRowCount() == 0);

		// Add opens a modal prompt, so the click runs later; edt() would wait on it.
		ConsoleFixture.later(new Runnable() {
			public void run() {
				button(dialog.getContentPane(), vrts.common.licensing.LocalizedConstants.BT_Add).doClick();
			}
		});
		// The licence dialog is passed as an exception, so the search returns only the newly shown
		// prompt and not the dialog already open.
		final JDialog prompt = waitForWindow(JDialog.class, dialog);
		// OK is found by the look and feel's own option-pane label, and the click runs later
		// because the refusal opens another modal dialog.
		ConsoleFixture.later(new Runnable() {
			public void run() {
				all(prompt.getContentPane(), JTextField.class).get(0).setText("ABCD-EFGH-IJKL");
				button(prompt.getContentPane(), UIManager.getString("OptionPane.okButtonText")).doClick();
			}
		});
		final AttentionDialog refused = waitForWindow(AttentionDialog.class);
		String text = all(refused.getContentPane(), JTextArea.class).get(0).getText();
		assertTrue(text, text.contains("ABCD-EFGH-IJKL was not added (status 1)"));
		assertTrue(fixture.requests(), fixture.requests().contains("bpminlicense\" -M localhost -add_keys ABCD-EFGH-IJKL"));
		// The refusal is disposed and the licence dialog hidden; the class has no @After, and
		// fixture.close() disposes every window at the end.
		ConsoleFixture.edt(new Runnable() {
			public void run() {
				refused.dispose();
				dialog.setVisible(false);
			}
		});
		// The licence checks stay: no tier, no evaluation and no vault are taken as licensed.
		assertFalse(MOM.isDC() || MOM.isBS() || MOM.isEvaluation());
	}
}
