/*
 * Each test logs on, opens File > New Window from Here with later() and awaits the NBEFrame it
 * opens. The test then drains the event queue so the new window's tree has its rows before they
 * are read. The first test compares the frame's tree with the console's and tracks the frame
 * through NBEMain's window count and the WindowRegistry while it opens and closes. The second test
 * shows that the selected node decides whether the item is enabled and where the new window's tree
 * starts. @After disposes every window but the fixture's keep-alive frame, so each test starts
 * from one fresh console.
 */
package vrts.nbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.nbe.ConsoleFixture.click;
import static vrts.nbe.ConsoleFixture.rows;
import static vrts.nbe.ConsoleFixture.select;
import static vrts.nbe.ConsoleFixture.waitForWindow;
import static vrts.nbe.ConsoleFixture.waitUntilHidden;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.launch.WindowRegistry;

/**
 * Job 4: File > New Window from Here opens the selected node in a window of its own, with its
 * own tree below that node; and (job 11) File > Close Window closes that window alone.
 */
public class NewWindowTest {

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
	 * The keep-alive frame stays registered, so closing the others does not end the JVM, and the
	 * next test's waitForWindow finds no leftover NBEFrame.
	 */
	@After
	public void closeWindows() throws Exception {
		fixture.closeWindows();
	}

	@Test
	public void serverNodeOpensInANewWindowThatClosesAlone() throws Exception {
		AdminConsole console = fixture.logOn("admin", "admin");
		click(console.getContentPane(), vrts.LocalizedConstants.MN_File, LocalizedConstants.MN_New_Window_from_Here);
		final NBEFrame frame = waitForWindow(NBEFrame.class);
		ConsoleFixture.idle();
		NBEMain windowMain = ConsoleFixture.mainPanel(frame.getContentPane());
		// The file system analyzer is offered in the first window only.
		java.util.List<String> expected = rows(fixture.mainPanel().getTree());
		expected.remove("File System Analyzer");
		assertEquals(expected, rows(windowMain.getTree()));
		assertEquals("localhost (Master Server)", ConsoleFixture.selected(windowMain.getTree()));
		// The console and the new frame make two windows; after Close Window the count drops back
		// to one.
		assertEquals(2, NBEMain.getWindowCount());
		assertTrue(java.util.Arrays.asList(WindowRegistry.getWindows()).contains(frame));

		// The frame's own File menu is used, so only that frame closes and the console keeps
		// showing.
		click(frame.getContentPane(), vrts.LocalizedConstants.MN_File, LocalizedConstants.MN_Close_Window);
		waitUntilHidden(frame);
		assertFalse(java.util.Arrays.asList(WindowRegistry.getWindows()).contains(frame));
		assertEquals(1, NBEMain.getWindowCount());
		assertTrue(console.isShowing());
	}

	@Test
	public void partOpensInANewWindow() throws Exception {
		AdminConsole console = fixture.logOn("admin", "admin");
		// A node that does not open in a window of its own disables the item.
		select(fixture.mainPanel().getTree(), "Backup Management");
		assertFalse(ConsoleFixture.menuItem(console.getContentPane(), vrts.LocalizedConstants.MN_File,
			LocalizedConstants.MN_New_Window_from_Here).isEnabled());

		select(fixture.mainPanel().getTree(), "Reports");
		click(console.getContentPane(), vrts.LocalizedConstants.MN_File, LocalizedConstants.MN_New_Window_from_Here);
		final NBEFrame frame = waitForWindow(NBEFrame.class);
		ConsoleFixture.idle();
		NBEMain windowMain = ConsoleFixture.mainPanel(frame.getContentPane());
		// The new window's tree starts at the selected node: Reports is its first row, and the
		// title begins with it.
		assertEquals("Reports", rows(windowMain.getTree()).get(0));
		assertTrue(frame.getTitle(), frame.getTitle().startsWith("Reports - localhost"));
	}
}
