package vrts.common.utilities;

/**
 * Checks a volume serial number (media ID): 1 to 6 letters or digits, nothing else.
 */
public class VSNValidator {

	/** Longest media ID. */
	public static final int MAX_VSN_LENGTH = 6;

	public VSNValidator() {
	}

	/**
	 * True if the text is a media ID. It is not trimmed, so spaces make it invalid.
	 */
	public boolean isValid(String vsn) {
		if (vsn == null || vsn.length() < 1 || vsn.length() > MAX_VSN_LENGTH)
			return false;
		for (int i = 0; i < vsn.length(); i++) {
			if (!isValid(vsn.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * True if the character may be part of a media ID.
	 */
	public boolean isValid(char ch) {
		return (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9');
	}
}
