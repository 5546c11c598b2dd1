/*
 * Checks that AdjustTimeZone saves a chosen zone to a file under the user's home folder and that a
 * new instance loads it back. For each test, user.home points at a fresh temporary folder, and the
 * old value is restored afterwards.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The display time zone picked with File > Adjust Time Zone is saved and loaded again at the
 * next start.
 */
public class AdjustTimeZoneTest {

	private String savedHome;
	private File home;

	@Before
	public void useTemporaryHome() throws Exception {
		savedHome = System.getProperty("user.home");
		home = Files.createTempDirectory("tz").toFile();
		System.setProperty("user.home", home.getPath());
	}

	@After
	public void restoreHome() {
		System.setProperty("user.home", savedHome);
		// Deletes the file, then .vrts, then the home folder, in that order, because a directory
		// is only deleted once it is empty.
		new File(home, ".vrts/timezone.properties").delete();
		new File(home, ".vrts").delete();
		home.delete();
	}

	@Test
	public void savedZoneIsLoadedAgain() {
		// The new home has no saved file yet, so loading reports false.
		assertFalse(new AdjustTimeZone().loadTZFromFile());

		AdjustTimeZone adjust = new AdjustTimeZone();
		adjust.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
		assertTrue(adjust.saveTZToFile());

		AdjustTimeZone loaded = new AdjustTimeZone();
		assertTrue(loaded.loadTZFromFile());
		assertEquals("Asia/Tokyo", loaded.getTimeZone().getID());
	}
}
