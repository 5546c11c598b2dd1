package vrts.nbu.admin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;

import javax.swing.JTabbedPane;

import org.junit.Test;

import vrts.LocalizedConstants;

/**
 * The rules the catalog jobs rest on: a listing that fails shows its error, bad criteria are
 * refused before any search, the actions follow the mode and the selection, and a log is deleted
 * on the server.
 */
public class CatalogRulesTest extends CatalogTestSupport {

	/** A failing listing shows the server's error and status. */
	@Test
	public void failedSearchShowsError() throws Exception {
		addRule("bpimagelist -l | 25 | - | cannot connect on socket");
		openCatalog();
		searchNow();
		waitForDialog("cannot connect on socket (status 25)");
		assertEquals(0, results().length);
	}

	/** A media ID longer than 6 characters, or a range that ends before it starts, is refused. */
	@Test
	public void badCriteriaAreRefused() throws Exception {
		openCatalog();
		onEdt(() -> search.mediaIDChoice.setSelectedItem("TOOLONG1"));
		searchNow();
		press(waitForDialog(LocalizedStrings.LB_Media_ID_invalid), LocalizedConstants.BT_OK);
		assertFalse(requests().contains("bpimagelist"));

		onEdt(() -> {
			search.mediaIDChoice.setSelectedItem(LocalizedStrings.LB_All);
			search.fromDTS.setDate(new Date(System.currentTimeMillis() + 3L * 24 * 3600 * 1000));
		});
		searchNow();
		waitForDialog(LocalizedStrings.LB_To_before_From);
		assertFalse(requests().contains("bpimagelist"));
	}

	/** Set primary needs a copy other than the primary; verify and expire are off in import mode. */
	@Test
	public void actionsFollowModeAndSelection() throws Exception {
		openCatalog();
		searchNow();
		selectImages("client1_1081111111");
		onEdt(() -> {
			assertTrue(search.canVerify());
			assertTrue(search.canExpire());
			assertFalse(search.canSetPrimary());
			assertFalse(search.canImport());
			search.actionChoice.setSelectedIndex(2);
		});
		onEdt(() -> {
			assertFalse(search.canVerify());
			assertFalse(search.canExpire());
		});
	}

	/** Delete removes the selected log on the server (rm) and from the list. */
	@Test
	public void deletesLog() throws Exception {
		openCatalog();
		ImagesResults results = main.getImagesResults();
		onEdt(() -> ((JTabbedPane) main.getComponent(0)).setSelectedComponent(results));
		assertEquals(1, rows(results.logTable.getJTable()).length);
		onEdt(() -> results.logTable.getJTable().setRowSelectionInterval(0, 0));
		startAction("delete");
		waitForRequest("rm " + LOG_DIR + "040405_101500_Dup.log");
		onEdt(() -> { });
		assertEquals(0, rows(results.logTable.getJTable()).length);
		assertFalse(new File(data, "fs" + LOG_DIR + "040405_101500_Dup.log").exists());
	}
}
