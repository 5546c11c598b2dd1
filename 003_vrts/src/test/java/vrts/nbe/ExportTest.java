/*
 * Each test logs on through the shared fixture, then opens File > Export View from the console's
 * menu bar. The item is checked disabled on the server page, Storage Units is selected, and the
 * test polls until the item enables. The item is clicked with later() because it opens a modal
 * file chooser, and the chooser is filled in on the event thread. The test then polls until the
 * chosen file exists with content and checks that it holds a storage unit from the sample data.
 */
package vrts.nbe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.nbe.ConsoleFixture.all;
import static vrts.nbe.ConsoleFixture.click;
import static vrts.nbe.ConsoleFixture.menuItem;
import static vrts.nbe.ConsoleFixture.select;
import static vrts.nbe.ConsoleFixture.waitFor;
import static vrts.nbe.ConsoleFixture.waitForWindow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.utilities.framework.LocalizedConstants;

/**
 * Job 7: File > Export writes the data of the view shown to the file the user chooses; it is
 * offered only while the view has data to export.
 */
public class ExportTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Static and started once per class, since the agents keep their server connections for the
	 * whole JVM.
	 */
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

	@Test
	public void storageUnitsAreExported() throws Exception {
		final AdminConsole console = fixture.logOn("admin", "admin");
		// The server's page has nothing to export.
		assertFalse(menuItem(console.getContentPane(), vrts.LocalizedConstants.MN_File,
			LocalizedConstants.MN_Export_View).isEnabled());

		select(fixture.mainPanel().getTree(), "Storage Units");
		// Selection is handled through queued events, so the item may enable later; waitFor checks
		// up to 200 times, 50 ms apart (about 10 seconds), before failing.
		waitFor("the storage units to export", new Callable<Boolean>() {
			public Boolean call() {
				return menuItem(console.getContentPane(), vrts.LocalizedConstants.MN_File,
					LocalizedConstants.MN_Export_View).isEnabled();
			}
		});
		// click() does not wait, because the export action blocks in a modal chooser; edt() would
		// block until the chooser closed.
		click(console.getContentPane(), vrts.LocalizedConstants.MN_File, LocalizedConstants.MN_Export_View);
		final JDialog chooserDialog = waitForWindow(JDialog.class);
		final File file = new File(tmp.getRoot(), "units.txt");
		ConsoleFixture.edt(new Runnable() {
			public void run() {
				// setSelectedFile must come before approveSelection, which accepts the selection
				// and closes the chooser as its approve button does.
				JFileChooser chooser = all(chooserDialog.getContentPane(), JFileChooser.class).get(0);
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
		// The file may be written after the chooser closes; the length check keeps the test from
		// reading a file that was created but not yet filled.
		waitFor("the file", new Callable<Boolean>() {
			public Boolean call() {
				return file.isFile() && file.length() > 0;
			}
		});
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("stu1"));
	}
}
