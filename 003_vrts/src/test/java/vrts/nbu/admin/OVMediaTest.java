/*
 * Tests how OVMedia loads and serves the master server's media manager data, using a ServerRequest
 * logged on to a MasterServer that runs on a private copy of the sample data. Before each test the
 * sample folder is copied without its requests.log, the server is started and OVMedia's static
 * tables are emptied by reflection. After each test the tables are emptied again and the server is
 * stopped. A test may first change the copied data, then calls OVMedia.initialize and checks what
 * it cached and what the request log shows.
 */
package vrts.nbu.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.MasterServer;
import vrts.common.server.ServerRequest;

/**
 * The media manager data the console loads at logon (AdminConsole: OVMedia.initialize): the
 * master server's external types read from the stand-in's sample data, its host information and
 * robots, and what is used when the external types cannot be read.
 */
public class OVMediaTest {

	/**
	 * An instance rule, so each test gets its own folder and its own copy of the data.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The copied data folder: the server reads its command rules, output files under out/ and
	 * server files under fs/ from here, and tests edit it before calling initialize.
	 */
	private File data;
	private MasterServer server;
	private ServerRequest sr;

	@Before
	public void start() throws Exception {
		data = tmp.newFolder("data");
		Path from = new File("../stubs/sample-data").toPath();
		try (Stream<Path> s = Files.walk(from)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				Path to = data.toPath().resolve(from.relativize(p).toString());
				// Files.walk yields a folder before its contents, so each folder exists before
				// files are copied into it; requests.log is skipped so the log holds only this
				// test's requests.
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else if (!p.getFileName().toString().equals("requests.log"))
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		server = MasterServer.start(data, 0, -1);
		sr = new ServerRequest("admin", "admin", "localhost", server.getPort());
		// reset runs after the logon, so the tables are empty when the test first calls
		// initialize.
		sr.Logon();
		reset();
	}

	@After
	public void stop() throws Exception {
		// The tables are static and outlive this test instance, so they are emptied before the
		// next test logs on.
		reset();
		server.stop();
	}

	/** OVMedia's data is shared by the whole program; an earlier server's is dropped. */
	private static void reset() throws Exception {
		// Each field named here must hold a Map or a Collection; any other type fails the cast
		// below.
		String[] tables = {"externalTypesHashtable", "robotHashtable", "hostTypeHashtable",
			"relversionHashtable", "relnumberHashtable", "mhdrivePermissions", "serverCache"};
		for (String t : tables) {
			Field f = OVMedia.class.getDeclaredField(t);
			f.setAccessible(true);
			Object value = f.get(null);
			if (value instanceof java.util.Map)
				((java.util.Map) value).clear();
			else
				((java.util.Collection) value).clear();
		}
		// Cleared so that isCacheLoaded reports only what this test's initialize did.
		Field loaded = OVMedia.class.getDeclaredField("cacheLoaded");
		loaded.setAccessible(true);
		loaded.setBoolean(null, false);
		Field defaults = OVMedia.class.getDeclaredField("defaultExternalTypes");
		defaults.setAccessible(true);
		defaults.set(null, null);
	}

	private String requests() throws Exception {
		return new String(Files.readAllBytes(new File(data, "requests.log").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void logonLoadsTheExternalTypesOfTheMaster() throws Exception {
		// Status 0 means every type was read; the sample's tld robot allows 250 drives and lists 4
		// density types and 4 drive types.
		assertEquals(0, OVMedia.initialize(sr));
		assertTrue(OVMedia.isCacheLoaded());
		assertTrue(requests(), requests().contains("read\t/usr/openv/volmgr/bin/external_robot_types\tlocalhost"));

		RobotType tld = OVMedia.getRobotType("localhost", "tld");
		assertEquals("TLD - Tape Library DLT", tld.getFullDisplayName());
		assertEquals(250, tld.getMaxDrive());
		assertEquals(4, tld.getValidDensityTypes().length);
		assertEquals(4, tld.getValidDriveTypes().length);
		assertTrue(tld.isValidMediaType(6));
		assertEquals(5, OVMedia.getValidRobotTypes().length);
		assertEquals("1/2 Inch Cartridge", OVMedia.getDriveType("localhost", 5).getFullDisplayName());
		assertEquals("HCART (1/2 inch cartridge tape)", MediaType.getMediaType("localhost", "hcart").getFullDisplayName());
		assertEquals(9, OVMedia.getValidMediaTypes("localhost", true).length);
		assertEquals("DLT Cartridge (dlt)", DensityType.getFullDisplayName(11));
		// The sample's attributes: remote device hosts, no shared drives (the licence is refused)
		assertTrue(OVMedia.getExternalAttributes("localhost").allowRemoteHosts);
		assertFalse(OVMedia.getExternalAttributes("localhost").allowMHDrives);
		assertFalse(OVMedia.hasDriveSharingLicense("localhost").booleanValue());
	}

	@Test
	public void hostInformationAndRobotsOfADeviceHost() throws Exception {
		// The new rule goes before the sample's rules and names out/raw.txt, which holds one TLD
		// robot at /dev/sg/c0t4l0 with one drive.
		String rules = new String(Files.readAllBytes(new File(data, "commands").toPath()), StandardCharsets.UTF_8);
		Files.write(new File(data, "out/raw.txt").toPath(),
			("robot      0    -    TLD    -       -  -          -                    /dev/sg/c0t4l0\n"
			+ "  drive    -    0 hcart    1      UP  -          drive1               /dev/rmt/0cbn\n")
			.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(data, "commands").toPath(),
			("vmoprcmd -h localhost -devconfig -raw | 0 | raw.txt\n" + rules).getBytes(StandardCharsets.UTF_8));
		OVMedia.initialize(sr);

		assertEquals(2, OVMedia.getHostType("localhost"));
		assertEquals(600000, OVMedia.getReleaseNumber("localhost"));
		RobotInfo[] robots = OVMedia.getRobots("localhost");
		assertEquals(1, robots.length);
		assertEquals(0, robots[0].getRobotNumber());
		assertEquals("tld", robots[0].getRobotTypeIdentifier());
		assertEquals("/dev/sg/c0t4l0", robots[0].getRobotPath());
		// The log records the arguments with the quoting the request used, so the match includes
		// the quotes.
		assertTrue(requests(), requests().contains("vmoprcmd\" -h localhost -devconfig -\"raw\""));
	}

	@Test
	public void unreadableExternalTypesFallBackToTheFailSafeTypes() throws Exception {
		// Without the drive types file, initialize returns 2 and leaves the cache unloaded and the
		// attributes null, yet the fail-safe robot types and drive type 5 are still served.
		new File(data, "fs/usr/openv/volmgr/bin/external_drive_types").delete();
		// status 2: the file is not there
		assertEquals(2, OVMedia.initialize(sr));
		assertFalse(OVMedia.isCacheLoaded());
		assertNull(OVMedia.getExternalAttributes("localhost"));
		assertEquals(RobotType.getFailSafeDefaultInfo().length, OVMedia.getFailSafeRobotTypes("localhost", null).length);
		assertNotNull(OVMedia.getDriveType("localhost", null, 5));
	}

	@Test
	public void malformedRecordsAreSkipped() throws Exception {
		// Of the three records only the last is kept: the first has "x" where a number belongs and
		// the second is short of fields, so one drive type remains, also for tld.
		Files.write(new File(data, "fs/usr/openv/volmgr/bin/external_drive_types").toPath(),
			"DRIVE x dlt DLT - DLT Cartridge\nDRIVE 3 dlt DLT\nDRIVE 5 hcart HCART - 1/2 Inch Cartridge\n"
			.getBytes(StandardCharsets.UTF_8));
		assertEquals(0, OVMedia.initialize(sr));
		assertEquals(1, OVMedia.getValidDriveTypes().length);
		assertEquals(1, OVMedia.getRobotType("localhost", "tld").getValidDriveTypes().length);
	}
}
