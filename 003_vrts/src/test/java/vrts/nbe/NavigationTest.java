/*
 * Both tests log on afresh; logOn replaces fixture.console with the new console, and view() and
 * the assertions reach the menus through that field. The first test drives the View menu items on
 * the event thread and lets the queue drain before each check, so selection, title, split pane and
 * toolbar reflect the item. The second test reads the buttons of the server's start page, clicks
 * one, and checks that the tree selection moves and the same page shows the part's links.
 */
package vrts.nbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static vrts.nbe.ConsoleFixture.all;
import static vrts.nbe.ConsoleFixture.menuItem;
import static vrts.nbe.ConsoleFixture.select;
import static vrts.nbe.ConsoleFixture.selected;

import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 5: the View menu moves through the tree (Back, Forward, Up One Level) and shows or hides the
 * tree and the toolbar.
 */
public class NavigationTest {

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

	/** Runs the View menu's item and waits for what it does. */
	private void view(final String item) throws Exception {
		// Run with edt() rather than later(), since these items open no modal dialog; idle() then
		// drains what the click queued in turn, so the tree and the title are updated before the
		// assertions.
		ConsoleFixture.edt(new Runnable() {
			public void run() {
				menuItem(fixture.console.getContentPane(), vrts.LocalizedConstants.MN_View, item).doClick();
			}
		});
		ConsoleFixture.idle();
	}

	@Test
	public void viewMenuMovesThroughTheTreeAndLayout() throws Exception {
		fixture.logOn("admin", "admin");
		NBEMain main = fixture.mainPanel();
		select(main.getTree(), "Reports");
		select(main.getTree(), "Policies");

		// History after selecting Reports, then Policies: Back goes to Reports, Forward returns to
		// Policies, and with no later entry Forward is disabled.
		view(LocalizedConstants.MN_Back);
		assertEquals("Reports", selected(main.getTree()));
		assertTrue(fixture.console.getTitle(), fixture.console.getTitle().startsWith("Reports - "));
		view(LocalizedConstants.MN_Forward);
		assertEquals("Policies", selected(main.getTree()));
		assertFalse(menuItem(fixture.console.getContentPane(), vrts.LocalizedConstants.MN_View,
			LocalizedConstants.MN_Forward).isEnabled());
		// From Policies, Up One Level selects its parent node, Backup Management.
		view(LocalizedConstants.MN_Up_One_Level);
		assertEquals("Backup Management", selected(main.getTree()));

		// Show Tree toggles the split pane's left side: the first run empties it and the second
		// puts back the same tree object, which assertSame checks by identity.
		JSplitPane split = all(main, JSplitPane.class).get(0);
		assertSame(main.getTree(), split.getLeftComponent());
		view(LocalizedConstants.MN_Show_Tree);
		assertNull(split.getLeftComponent());
		view(LocalizedConstants.MN_Show_Tree);
		assertSame(main.getTree(), split.getLeftComponent());

		JToolBar toolbar = all(fixture.console.getContentPane(), JToolBar.class).get(0);
		assertTrue(toolbar.isVisible());
		// The toolbar starts visible, so one run of Show Toolbar hides it.
		view(vrts.LocalizedConstants.MN_Show_Toolbar);
		assertFalse(toolbar.isVisible());
	}

	/** The texts of the buttons the page shows (its links and tasks). */
	private static java.util.List<String> links(java.awt.Container page) {
		// Texts in layout order; the list's toString gives the "[a, b]" form the test compares
		// against.
		java.util.List<String> texts = new java.util.ArrayList<String>();
		for (javax.swing.AbstractButton b : all(page, javax.swing.AbstractButton.class))
			texts.add(b.getText());
		return texts;
	}

	@Test
	public void serverPageLinksToTheParts() throws Exception {
		fixture.logOn("admin", "admin");
		final NBEMain main = fixture.mainPanel();
		// The first NBEAssistant in the main panel is the page shown beside the tree.
		final vrts.nbu.NBEAssistant page = all(main, vrts.nbu.NBEAssistant.class).get(0);
		assertEquals("[Backup, Archive, and Restore, Activity Monitor, Backup Management, Media and Device Management, "
			+ "File System Analyzer, Configure Storage Devices]", links(page).toString());
		ConsoleFixture.edt(new Runnable() {
			public void run() {
				// The click runs on the event thread and idle() drains what it queued, so the tree
				// selection and the page update before the checks.
				ConsoleFixture.button(page, "Backup Management").doClick();
			}
		});
		ConsoleFixture.idle();
		assertEquals("Backup Management", selected(main.getTree()));
		// The same page object now lists the parts below Backup Management, so the page changes
		// its buttons in place rather than being replaced.
		assertEquals("[Reports, Policies, Storage Units, Catalog, Host Properties]", links(page).toString());
	}
}
