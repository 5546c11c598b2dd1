package vrts.common.utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Host names typed for device hosts, servers and clients are checked before any command is
 * sent, and hosts named in several lists are matched as one machine.
 */
public class HostnameValidatorTest {

	@Test
	public void goodNamesPass() {
		HostnameValidator v = new HostnameValidator();
		assertTrue(v.isValid("master1"));
		assertTrue(v.isValid("far.away.example"));
		assertTrue(v.isValid("media_2-b"));
		assertTrue(v.isValid("10.0.0.5"));
		// A blank is no name given: callers that need one test for it themselves.
		assertTrue(v.isValid(""));
		assertFalse(HostnameValidator.isValidHost(""));
	}

	@Test
	public void badNamesAreRefused() {
		HostnameValidator v = new HostnameValidator();
		assertFalse(v.isValid(null));
		assertFalse(v.isValid("two words"));
		assertFalse(v.isValid(" master1"));
		assertFalse(v.isValid("host;rm"));
		assertFalse(v.isValid("-host"));
		assertFalse(v.isValid("host..example"));
		assertFalse(v.isValid("host."));
		assertFalse(HostnameValidator.isValidHost("a$b"));
		assertFalse(v.isValid(' '));
		assertFalse(v.isValid('/'));
	}

	@Test
	public void shortAndQualifiedNameAreTheSameHost() {
		assertTrue(HostnameValidator.isSameHost("Master1", "master1"));
		assertTrue(HostnameValidator.isSameHost("far", "far.away.example"));
		assertTrue(HostnameValidator.isSameHost("FAR.away.example", "far"));
		assertFalse(HostnameValidator.isSameHost("far.away.example", "far.other.example"));
		assertFalse(HostnameValidator.isSameHost("far", "farther.example"));
		assertFalse(HostnameValidator.isSameHost("master1", null));
	}
}
