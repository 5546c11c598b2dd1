package vrts.nbu.admin.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.Test;

import vrts.LocalizedConstants;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Jobs 41 to 45: search backup images and review the results and logs; verify, duplicate, import
 * (phase 1 and 2), expire images and set the primary copy.
 */
public class CatalogJobsTest extends CatalogTestSupport {

	private static String date(long seconds) {
		return ResourceTranslator.formatDateTime(new Date(seconds * 1000));
	}

	/** Job 41: the images of the listing, by copy and media ID; the logs of the Results tab. */
	@Test
	public void searchesImagesAndShowsLogs() throws Exception {
		openCatalog();
		assertTrue(requests().contains("bppllist\" -M localhost"));
		searchNow();
		String[][] rows = results();
		assertEquals(2, rows.length);
		assertArrayEquals(new String[] {"client1_1081111111", date(1081111111), "pol1", "full", "media1", "A00001",
			"1", LocalizedConstants.LB_Yes, ""}, rows[0]);
		assertArrayEquals(new String[] {"client2_1081200000", date(1081200000), "pol2", "incr", "media2", "A00003",
			"1", LocalizedConstants.LB_Yes, ""}, rows[1]);
		assertTrue(requests().contains("bpimagelist\" -l -d \""));
		assertTrue(requests().contains("\" -M localhost"));

		onEdt(() -> search.copiesChoice.setSelectedIndex(2));
		searchNow();
		rows = results();
		assertEquals(1, rows.length);
		assertEquals("A00002", rows[0][ImagesConstants.CN_MEDIA_ID]);
		assertEquals(LocalizedConstants.LB_No, rows[0][ImagesConstants.CN_PRIMARY]);

		onEdt(() -> {
			search.copiesChoice.setSelectedIndex(0);
			search.mediaIDChoice.setSelectedItem("A00003");
		});
		searchNow();
		rows = results();
		assertEquals(1, rows.length);
		assertEquals("client2_1081200000", rows[0][ImagesConstants.CN_ID]);

		ImagesResults results = main.getImagesResults();
		onEdt(() -> ((javax.swing.JTabbedPane) main.getComponent(0)).setSelectedComponent(results));
		String[][] logs = rows(results.logTable.getJTable());
		assertEquals(1, logs.length);
		assertEquals("040405_101500_Dup.log", logs[0][0]);
		assertEquals(ResourceTranslator.formatDateTime(new Date(1081111111000L)), logs[0][1]);
		assertTrue(results.resultsText.getText().contains("Duplicated 1 of 1 images"));
	}

	/** Job 42: bpverify of the selected images, in the background, with a Ver log. */
	@Test
	public void verifiesImages() throws Exception {
		openCatalog();
		searchNow();
		selectImages("client1_1081111111", "client2_1081200000");
		startAction("verify");
		press(waitForDialog(Util.format(LocalizedStrings.FMT_Confirm_Verify, "2")), LocalizedConstants.BT_Yes);
		press(waitForDialog(LocalizedStrings.LB_Command_Started), LocalizedConstants.BT_OK);
		String log = waitForRequest("bpverify");
		assertTrue(log, log.matches("(?s).*background\t\"/usr/openv/netbackup/bin/admincmd//bpverify\" -M localhost -L \""
			+ LOG_DIR + "[0-9_]+Ver\\.log\" -Bidfile \"" + LOG_DIR + "jbp[0-9]+\" -fork\n.*"));
		String bidfile = log.replaceAll("(?s).*-Bidfile \"([^\"]*)\".*", "$1");
		assertEquals("client1_1081111111\nclient2_1081200000\n", serverFile(bidfile));
	}

	/** Job 43: bpduplicate of the selected images to the storage unit chosen. */
	@Test
	public void duplicatesImages() throws Exception {
		openCatalog();
		searchNow();
		selectImages("client1_1081111111");
		startAction("duplicate");
		JDialog d = waitForDialog(LocalizedStrings.LB_Duplicate_Images_NB_Title);
		// Each copy's volume pools are the pool names of the server's listing, without its heading.
		JComboBox pools = ((JComboBox[]) fieldValue(d, "volumePoolBoxes"))[0];
		String[] names = new String[pools.getItemCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = String.valueOf(pools.getItemAt(i));
		assertArrayEquals(new String[] {"None", "Weekly", "Offsite"}, names);
		press(d, LocalizedConstants.BT_OK);
		press(waitForDialog(Util.format(LocalizedStrings.FMT_Confirm_Duplicate, "1")), LocalizedConstants.BT_Yes);
		String log = waitForRequest("bpduplicate");
		assertTrue(log, log.matches("(?s).*background\t\"/usr/openv/netbackup/bin/admincmd//bpduplicate\" -M localhost "
			+ "-number_copies [0-9]+ .*-L \"" + LOG_DIR + "[0-9_]+Dup\\.log\" -Bidfile \"" + LOG_DIR + "jbp[0-9]+\" -fork\n.*"));
	}

	/** Job 44: phase 1 reads a media ID (bpimport -create_db_info); phase 2 imports its images. */
	@Test
	public void importsImages() throws Exception {
		openCatalog();
		startAction("import1");
		JDialog d = waitForDialog(LocalizedStrings.DG_Initiate_Import);
		type(d, LocalizedStrings.LBc_Import_Media_host, "media1");
		type(d, LocalizedStrings.LBc_Import_Media_ID, "A00009");
		press(d, LocalizedConstants.BT_OK);
		press(waitForDialog(LocalizedStrings.LB_Confirm_Import_Phase1), LocalizedConstants.BT_Yes);
		String log = waitForRequest("-create_db_info");
		assertTrue(log, log.matches("(?s).*background\t\"/usr/openv/netbackup/bin/admincmd//bpimport\" -create_db_info "
			+ "-id A00009 -M localhost -server media1 -L \"" + LOG_DIR + "[0-9_]+Imp1\\.log\" -fork\n.*"));
		press(waitForDialog(LocalizedStrings.LB_Command_Started), LocalizedConstants.BT_OK);

		onEdt(() -> search.actionChoice.setSelectedIndex(2));
		searchNow();
		assertTrue(requests().contains("bpimport\" -p -l -s \""));
		String[][] rows = results();
		assertEquals(1, rows.length);
		assertEquals("client9_1070000000", rows[0][ImagesConstants.CN_ID]);
		selectImages("client9_1070000000");
		startAction("import");
		press(waitForDialog(Util.format(LocalizedStrings.FMT_Confirm_Import, "1")), LocalizedConstants.BT_Yes);
		log = waitForRequest("-Bidfile");
		assertTrue(log, log.matches("(?s).*background\t\"/usr/openv/netbackup/bin/admincmd//bpimport\" -M localhost -L \""
			+ LOG_DIR + "[0-9_]+Imp2\\.log\" -Bidfile \"" + LOG_DIR + "jbp[0-9]+\" -fork\n.*"));
	}

	/** Job 45: bpexpdate of a selected image copy; a second copy made the primary one. */
	@Test
	public void expiresImagesAndSetsPrimaryCopy() throws Exception {
		openCatalog();
		searchNow();
		selectImages("client2_1081200000");
		// Expire searches again when it is done: wait for that, so its results do not replace
		// those of the search below.
		onEdt(() -> main.actionPerformed(new ActionEvent(main, ActionEvent.ACTION_PERFORMED, "expire")));
		waitForRequest("bpexpdate\" -force -d 0 -M localhost -backupid client2_1081200000 -copy 1");

		onEdt(() -> search.copiesChoice.setSelectedIndex(2));
		searchNow();
		selectImages("client1_1081111111");
		onEdt(() -> assertTrue(search.canSetPrimary()));
		startAction("set_primary");
		press(waitForDialog(Util.format(LocalizedStrings.FMT_Confirm_Set_Primary, "1")), LocalizedConstants.BT_Yes);
		waitForRequest("bpduplicate\" -npc 2 -backupid client1_1081111111 -M localhost");
	}
}
