/*
 * Checks ServerRequest end to end against a MasterServer run in the same JVM: logon, command
 * execution, and writing and reading files. Before each test, startStandIn writes the server's
 * users, properties, command table and output file into a fresh temporary folder and starts the
 * server on it, and stopStandIn stops it afterwards. Each test logs on through logon, which opens
 * a request to localhost on the port the server reports.
 */
package vrts.common.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.MasterServer;

/**
 * ServerRequest against the master-server stand-in, started in-process on a free port.
 */
public class ServerRequestTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File data;
	private MasterServer server;

	@Before
	public void startStandIn() throws IOException {
		data = tmp.getRoot();
		// Holds the admin account with password secret, the one the passing tests log on with.
		write("users", "admin secret");
		// logon.0 is the root the client builds paths from, so getNBAdmincmdPath returns
		// "/usr/openv/" + "netbackup/bin/admincmd/". In tempdir, ${user} is replaced by the logon
		// name, so temporary files for admin land under /logs/admin/.
		write("server.properties", "logon.0 = /usr/openv/\nlogon.1 = /home/${user}\nlogon.2 = /\nlogon.3 =\n"
			+ "logon.4 = false\ntempdir = /logs/${user}/\n");
		// Each line maps a command pattern to a status, an output file under out and an error
		// message; the * matches "master1" in the test's command line.
		write("commands", "bpretlevel -M * -jx | 0 | levels.txt\nbpexpdate -force | 12 | - | cannot expire\n");
		write("out/levels.txt", "0 week\n1 month");
		// Creates the folder behind /usr/openv/netbackup/db, which writtenFileIsReadBack writes
		// into.
		new File(data, "fs/usr/openv/netbackup/db").mkdirs();
		// Port 0 lets the server pick a free port, which getPort reads back.
		server = MasterServer.start(data, 0, -1);
	}

	@After
	public void stopStandIn() {
		server.stop();
	}

	private void write(String name, String text) throws IOException {
		File f = new File(data, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private ServerRequest logon(String password) throws ServerException {
		ServerRequest sr = new ServerRequest("admin", password, "localhost", server.getPort());
		sr.Logon();
		return sr;
	}

	@Test
	public void wrongPasswordIsRefused() {
		try {
			logon("wrong");
			fail("logon with a wrong password succeeded");
		} catch (ServerException e) {
			// Any nonzero error code counts as a refusal; no particular value is expected.
			assertTrue(e.getErrorCode() != 0);
		}
	}

	@Test
	public void commandOutputComesFromDataFolderAndIsLogged() throws Exception {
		ServerRequest sr = logon("secret");
		assertEquals("/usr/openv/netbackup/bin/admincmd/", sr.getNBAdmincmdPath());
		String cmd = "\"" + sr.getNBAdmincmdPath() + "bpretlevel\" -M master1 -jx";
		// The command names the full admincmd path in quotes, yet it still matches the bpretlevel
		// entry and returns the two lines of levels.txt as dataFromServer.
		ServerRequestPacket p = sr.execCommand(cmd, true);
		assertEquals(0, p.statusCode);
		assertArrayEquals(new String[] {"0 week", "1 month"}, p.dataFromServer);

		// A clone of the logged-on request runs the second command with no new Logon call; the
		// bpexpdate entry yields status 12 and its message as errorMessage.
		p = sr.cloneMe().execCommand("\"" + sr.getNBAdmincmdPath() + "bpexpdate\" -force -d 0", true);
		assertEquals(12, p.statusCode);
		assertEquals("cannot expire", p.errorMessage);

		// The server records the commands it ran in requests.log in the data folder, and the exact
		// first command line must be there.
		String log = new String(Files.readAllBytes(new File(data, "requests.log").toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains(cmd));
		sr.StopServerIntf();
	}

	@Test
	public void writtenFileIsReadBack() throws Exception {
		ServerRequest sr = logon("secret");
		String path = "/usr/openv/netbackup/db/test.txt";
		// The tab inside "two\tthree" must come back unchanged, so the line is not split on it.
		assertEquals(0, sr.writeFile(path, new String[] {"one", "two\tthree"}).statusCode);
		assertArrayEquals(new String[] {"one", "two\tthree"}, sr.readFile(path).dataFromServer);

		// writeFile without a path creates a temporary file and returns its name as the first data
		// line; with tempdir /logs/${user}/ and user admin, the name starts with /logs/admin/jbp.
		String temp = sr.writeFile(new String[] {"id1"}).dataFromServer[0];
		assertTrue(temp, temp.startsWith("/logs/admin/jbp"));
		assertEquals(0, sr.execCommand("rm " + temp, false).statusCode);
		// Once rm has removed the file, reading it gives status 2 instead of 0.
		assertEquals(2, sr.readFile(temp).statusCode);
	}
}
