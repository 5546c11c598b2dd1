/*
 * Checks how a policy listing is parsed, how policy names are validated and what a failed server
 * command does to the console. The first two tests work on plain arrays of listing lines with no
 * pane open. ClassConfigurationParser.parse reads one CLASS block per call and moves a shared
 * ParsePosition to the next block. The last two tests add a rule that makes one server command
 * fail, answer the error dialog and then check the tree.
 */
package vrts.nbu.admin.bpmgmt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules the policy jobs rest on: how a policy listing is read, which policy names are
 * accepted, and what the user sees when a server command fails.
 */
public class BackupPoliciesRulesTest extends BackupPoliciesTestSupport {

	@Test
	public void aPolicyBlockOfTheListingIsRead() throws Exception {
		// The listing file holds the daily_fs block followed by the oracle_db block, and the test
		// parses both in turn.
		List<String> lines = Files.readAllLines(Paths.get(data.getPath(), "out", "allclasses.txt"));
		String[] result = lines.toArray(new String[0]);
		// These command objects are only filled in by the parser, which collects the schedules,
		// backup selections and clients of the block into them as it reads.
		ListSchedulesCommand schedules = new ListSchedulesCommand("localhost", "daily_fs");
		ListIncludesCommand includes = new ListIncludesCommand("localhost", "daily_fs");
		ListClientsCommand clients = new ListClientsCommand("localhost", "daily_fs");
		// Parsing starts at index 0, and each parse call moves this index past the block it has
		// read.
		ParsePosition position = new ParsePosition(0);

		AttributesNode a = ClassConfigurationParser.parse(result, schedules, includes, clients, position);
		// After the first call the index must sit on the next CLASS line, which shows that parse
		// stops at the end of its own block.
		assertEquals("oracle_db block starts after the daily_fs block", "CLASS oracle_db 4 0 0 0 *NULL*",
			result[position.getIndex()]);
		assertEquals("daily_fs", a.getClassName());
		assertEquals("localhost", a.getServerName());
		assertEquals(0, a.getClassType());
		assertTrue(a.getCompression());
		assertEquals(5, a.getPriority());
		assertEquals(AttributesNode.UNLIMITED_MAX_JOBS, a.getMaxJobsPerClass());
		assertTrue(a.getCrossMountPoints());
		assertTrue(a.getActive());
		assertTrue(a.getTrueImageRecovery());
		assertFalse(a.getTIRMoveDetection());
		assertTrue(a.getConcurrentDataStreams());
		// Date takes milliseconds, so the expected value is 1100000000 seconds times 1000.
		assertEquals(new Date(1100000000L * 1000), a.getEffectiveDate());
		assertEquals("nightly file servers", a.getKeywordPhrase());
		assertArrayEquals(new String[] { "stu1" }, a.getStorageUnits());
		assertEquals(0, a.getCopyCount());

		Vector s = schedules.getScheduleNodes();
		assertEquals(2, s.size());
		ScheduleNode incr = (ScheduleNode) s.elementAt(1);
		assertEquals("incr", incr.toString());
		assertEquals(1, incr.getScheduleType());
		assertEquals(86400, incr.getFrequency());
		// Seven start times: the first and last are 0 and the five between them are 79200.
		assertArrayEquals(new long[] { 0, 79200, 79200, 79200, 79200, 79200, 0 }, incr.getStartTimes());
		assertArrayEquals(new String[] { "disk1" }, incr.getStorageUnits());
		// The path containing a space stays a single selection and is not split into two.
		assertEquals(new Vector(java.util.Arrays.asList("/etc", "/home/user data")), includes.getIncludes());
		ClientNode beta = (ClientNode) clients.getClientNodes().elementAt(1);
		assertEquals("beta", beta.toString());
		assertEquals("Linux", beta.getHardware());
		assertEquals("RedHat2.4", beta.getOS());

		// The same command objects and position are reused for the second block; once it is read,
		// the index equals the line count, so nothing is left over.
		AttributesNode oracle = ClassConfigurationParser.parse(result, schedules, includes, clients, position);
		assertEquals(result.length, position.getIndex());
		assertFalse(oracle.getActive());
		assertEquals(2, oracle.getMaxJobsPerClass());
		// For this block the storage units are an array holding one null, not an empty array.
		assertArrayEquals(new String[] { null }, oracle.getStorageUnits());
	}

	@Test
	public void aPolicyListingThatIsNotOneIsRefused() throws Exception {
		ListAllClassesCommand command = new ListAllClassesCommand();
		// The result is set directly, so processResults parses these lines without any server run.
		command.result = new String[] { "this is not a policy" };
		try {
			command.processResults((name, attributes, schedules, includes, clients) -> fail("no policy expected"));
			fail("bad output was accepted");
		}
		catch (CommandOutputException e) {
			// The refusal message carries the offending line, and the callback must never be
			// reached.
			assertTrue(e.getMessage().contains("this is not a policy"));
		}
	}

	@Test
	public void policyNamesAreChecked() throws Exception {
		ClassCollection server = openPolicies();
		try {
			manager.classNameValidator.validate("bad name!", server);
			fail("an invalid name was accepted");
		}
		catch (NodeNameException e) {
			// In "bad name!" the first invalid character is the space at index 3, and the end
			// index 9 is the length of the name, so the range also covers the "!" at index 8.
			assertEquals(3, e.invalidCharStart);
			assertEquals(9, e.invalidCharEnd);
		}
		try {
			manager.classNameValidator.validate("daily_fs", server);
			fail("an existing name was accepted");
		}
		catch (NodeNameException e) {
			// The expected message is built with the same format call and argument, so it matches
			// whatever the localized text is.
			assertEquals(BackupPolicyObject.format(LocalizedString.CLASS_EXISTS_MSG, "daily_fs"), e.getMessage());
		}
		// A name made of letters, digits, '-', '_' and '.' passes: validate must not throw here.
		manager.classNameValidator.validate("new-policy_2.x", server);
	}

	@Test
	public void aFailedCommandShowsItsErrorAndChangesNothing() throws Exception {
		// The rule makes bpcldelete of oracle_db end with status 25 and the given message.
		addRule("bpcldelete oracle_db | 25 | - | cannot connect on socket");
		openPolicies();
		// The delete runs only after the confirmation naming oracle_db is answered Yes, and the
		// server's message then appears in a second dialog.
		operate(OperationKey.DELETE, policy("oracle_db"));
		press(waitForDialog("oracle_db"), LocalizedString.YES_BUTTON);
		press(waitForDialog("cannot connect on socket"), vrts.LocalizedConstants.BT_OK);
		settle();
		// The policy is still in the tree, so the failed delete removed nothing locally.
		assertNotNull(policy("oracle_db"));
	}

	@Test
	public void aServerWhosePoliciesCannotBeReadShowsTheError() throws Exception {
		addRule("bpcllist -allclasses | 77 | - | execution of the specified system command returned a nonzero status");
		// The pane is opened by hand rather than through openPolicies, because openPolicies fails
		// unless the server finishes loading, and here loading is meant to fail.
		onEdt(() -> {
			panel = manager.getNBEPanel(argSup);
			frame.getContentPane().add(panel);
			frame.setSize(900, 600);
			frame.setVisible(true);
		});
		press(waitForDialog("returned a nonzero status"), vrts.LocalizedConstants.BT_OK);
		settle();
		assertFalse(serverNode().isLoaded());
		assertNull(policy("daily_fs"));
	}
}
