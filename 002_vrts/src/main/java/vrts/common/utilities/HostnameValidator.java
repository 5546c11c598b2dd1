package vrts.common.utilities;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Checks host names typed by the user and compares host names. A valid name is one or more
 * labels joined by dots; a label has 1 to 63 letters, digits, hyphens or underscores and neither
 * starts nor ends with a hyphen; the whole name has at most 255 characters. Dotted IP addresses
 * pass the same rule.
 */
public class HostnameValidator implements InputTextValidator {

	/** Longest host name accepted. */
	public static final int MAX_HOSTNAME_LENGTH = 255;

	/** Longest label (the part between dots) accepted. */
	public static final int MAX_LABEL_LENGTH = 63;

	public HostnameValidator() {
	}

	/**
	 * True if the text is blank ("", no name given) or a valid host name. The text is not
	 * trimmed: spaces make it invalid. Callers that need a name test for a blank themselves.
	 */
	public boolean isValid(String hostname) {
		return "".equals(hostname) || isValidHost(hostname);
	}

	/**
	 * True if the character may be typed in a host name.
	 */
	public boolean isValid(char ch) {
		return isHostChar(ch) || ch == '.';
	}

	private static boolean isHostChar(char ch) {
		return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
				|| ch == '-' || ch == '_';
	}

	/**
	 * True if the text is a valid host name.
	 */
	public static boolean isValidHost(String hostname) {
		if (hostname == null || hostname.length() == 0 || hostname.length() > MAX_HOSTNAME_LENGTH)
			return false;
		int labelStart = 0;
		for (int i = 0; i <= hostname.length(); i++) {
			if (i == hostname.length() || hostname.charAt(i) == '.') {
				int labelLength = i - labelStart;
				if (labelLength < 1 || labelLength > MAX_LABEL_LENGTH)
					return false;
				if (hostname.charAt(labelStart) == '-' || hostname.charAt(i - 1) == '-')
					return false;
				labelStart = i + 1;
			} else if (!isHostChar(hostname.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True if the two names name the same host: equal ignoring case, or one is the short name and
	 * the other a fully qualified name starting with it ("far" and "far.away.example"). Two
	 * different qualified names are different hosts. No name service is asked. A null never
	 * matches.
	 */
	public static boolean isSameHost(String host1, String host2) {
		if (host1 == null || host2 == null)
			return false;
		String a = host1.trim();
		String b = host2.trim();
		if (a.length() == 0 || b.length() == 0)
			return false;
		if (a.equalsIgnoreCase(b))
			return true;
		boolean aShort = a.indexOf('.') < 0;
		boolean bShort = b.indexOf('.') < 0;
		if (aShort == bShort)
			return false;
		String shortName = aShort ? a : b;
		String longName = aShort ? b : a;
		if (isNumericAddress(longName))
			return false;
		return longName.regionMatches(true, 0, shortName + ".", 0, shortName.length() + 1);
	}

	private static boolean isNumericAddress(String name) {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c != '.' && !Character.isDigit(c))
				return false;
		}
		return true;
	}

	/**
	 * True if the name resolves to this machine: a loopback address, an address of one of its
	 * network interfaces, or the address of the local host name.
	 */
	public static boolean isLocalHost(String hostname) throws UnknownHostException {
		InetAddress[] addresses = InetAddress.getAllByName(hostname);
		InetAddress local = InetAddress.getLocalHost();
		for (int i = 0; i < addresses.length; i++) {
			InetAddress a = addresses[i];
			if (a.isLoopbackAddress() || a.isAnyLocalAddress() || a.equals(local))
				return true;
			try {
				if (NetworkInterface.getByInetAddress(a) != null)
					return true;
			} catch (SocketException e) {
			}
		}
		return false;
	}
}
