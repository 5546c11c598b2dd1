/*
 * Checks Util's message formatting, shell escaping of command-line values, the blank test and the
 * isLegalSUBUPath path check.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Messages are built from patterns with {n} arguments, and values put into server command lines
 * are escaped.
 */
public class UtilTest {

	@Test
	public void formatReplacesArguments() {
		assertEquals("Drive 3 on host far", Util.format("Drive {0} on host {1}", new Object[] { "3", "far" }));
		assertEquals("Can't reach far", Util.format("Can't reach {0}", "far"));
		// A placeholder with no matching argument stays in the text unchanged.
		assertEquals("left {1}", Util.format("left {1}", "only"));
	}

	@Test
	public void shellMetacharactersAreEscaped() {
		// ; and $ each get a backslash, while the spaces and the dash are left as they are.
		assertEquals("a\\;b\\$c -sync ", Util.getShellSafeString("a;b$c -sync ", false));
		// With true, the backslashes and space of a Windows path are left alone.
		assertEquals("C:\\Program Files\\x", Util.getShellSafeString("C:\\Program Files\\x", true));
		// The string argument names the characters to escape, here comma and colon.
		assertEquals("a\\,b\\:c", Util.getShellSafeString("a,b:c", ",:"));
	}

	@Test
	public void blankAndPaths() {
		assertTrue(Util.isBlank("  "));
		assertFalse(Util.isBlank(" x "));
		assertTrue(Util.isLegalSUBUPath("/disk/su1"));
		assertTrue(Util.isLegalSUBUPath("D:\\su1"));
		// A relative path is refused; absolute Unix and drive-letter paths pass.
		assertFalse(Util.isLegalSUBUPath("disk/su1"));
	}
}
