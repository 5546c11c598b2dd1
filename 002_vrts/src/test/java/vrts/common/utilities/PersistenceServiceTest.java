/*
 * Checks that PersistenceService writes element trees and registered clients' data to the XML file
 * named by the FILE_PROPERTY system property, and reads them back. Each test points that property
 * at a file in a new temporary folder, and removeFile clears it and deletes the files. readAgain
 * runs between saving and reading so that the values come from disk.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Window geometry and Activity Monitor options are saved to the settings file and read back at
 * the next start.
 */
public class PersistenceServiceTest {

	private File dir;
	private File file;
	private File other;

	@Before
	public void useTemporaryFile() throws Exception {
		dir = Files.createTempDirectory("persist").toFile();
		file = new File(dir, "settings.xml");
		other = new File(dir, "other.xml");
		// The service finds its file through this system property, so each test writes to its own
		// temporary file.
		System.setProperty(PersistenceService.FILE_PROPERTY, file.getPath());
	}

	@After
	public void removeFile() {
		System.clearProperty(PersistenceService.FILE_PROPERTY);
		file.delete();
		other.delete();
		dir.delete();
	}

	/** Switches to another file and back, so the service reads the first file from disk again. */
	private void readAgain() {
		System.setProperty(PersistenceService.FILE_PROPERTY, other.getPath());
		// other.xml was never written, so the console entry must be absent there.
		assertNull(PersistenceService.getPersistentData("vrts.nbe.AdminConsole"));
		System.setProperty(PersistenceService.FILE_PROPERTY, file.getPath());
	}

	@Test
	public void windowGeometryIsReadBack() {
		PersistenceElement window = PersistenceElementFactory.getInstance("vrts.nbe.AdminConsole");
		PersistenceElement width = PersistenceElementFactory.getInstance("width");
		PersistenceElement x = PersistenceElementFactory.getInstance("xCoord");
		width.peSetValue(812);
		// A negative value must survive the round trip as well.
		x.peSetValue(-4);
		window.peAddChild(width);
		window.peAddChild(x);
		// Writing the tree creates the file.
		PersistenceService.setPersistentData(window);
		assertTrue(file.isFile());

		readAgain();
		PersistenceElement read = PersistenceService.getPersistentData("vrts.nbe.AdminConsole");
		assertEquals(812, read.peGetChild("width").peGetIntValue());
		assertEquals(-4, read.peGetChild("xCoord").peGetIntValue());
		// A child that was never added reads back as null.
		assertNull(read.peGetChild("height"));
	}

	@Test
	public void clientOptionsAreSavedAtShutdownAndReadBack() throws Exception {
		// Declared final so the anonymous client can return it; the same object is filled in after
		// register.
		final PersistenceHash options = new PersistenceHash();
		PersistenceClient client = new PersistenceClient() {
			public PersistenceHash getPersistentObjects() {
				return options;
			}
		};
		// A one-element array lets the anonymous listener record the event.
		final boolean[] told = { false };
		PersistenceListener listener = new PersistenceListener() {
			public void stateChanged(PersistenceEvent e) {
				// The result is overwritten on each event, so told ends true only if the last
				// event had type 0.
				told[0] = (e.getType() == 0);
			}
		};
		PersistenceService.register(client, "ActivityMonitor.Options");
		// Nothing has been saved for this client yet.
		assertNull(PersistenceService.getClientData(client));
		// The values are put after register, so the save at shutdown reads them through
		// getPersistentObjects rather than at registration.
		options.put("refreshRate", Integer.valueOf(45));
		options.put("autoRefresh", Boolean.FALSE);
		PersistenceService.addPersistenceListener(listener);
		PersistenceService.shutdown();
		// Removed so the listener does not stay registered with the service for later tests.
		PersistenceService.removePersistenceListener(listener);
		assertTrue(told[0]);

		readAgain();
		PersistenceHash read = PersistenceService.getClientData(client);
		// Integer and Boolean values keep their types through the XML round trip.
		assertEquals(Integer.valueOf(45), read.get("refreshRate"));
		assertEquals(Boolean.FALSE, read.get("autoRefresh"));
	}

	/**
	 * Asking for the data of a client that never called register throws PersistenceStateException.
	 */
	@Test(expected = PersistenceStateException.class)
	public void unregisteredClientIsRefused() throws Exception {
		PersistenceService.getClientData(new PersistenceClient() {
			public PersistenceHash getPersistentObjects() {
				return new PersistenceHash();
			}
		});
	}
}
