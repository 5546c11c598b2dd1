package vrts.common.utilities;

/**
 * Accepts text made only of the given characters, with a separate set for the first character
 * (a name that must start with a letter, for instance). While typing, a character is checked
 * against the whole set only, since the field does not say where it goes.
 */
public class CharValidator implements InputTextValidator {

	private String validChars;
	private String validFirstChars;

	/**
	 * Every character, the first included, must be one of validChars.
	 */
	public CharValidator(String validChars) {
		this(validChars, validChars);
	}

	public CharValidator(String validChars, String validFirstChars) {
		this.validChars = (validChars == null) ? "" : validChars;
		this.validFirstChars = (validFirstChars == null) ? this.validChars : validFirstChars;
	}

	/**
	 * True if the text is not empty, starts with a valid first character and goes on with valid
	 * characters.
	 */
	public boolean isValid(String text) {
		return isValid(text, false);
	}

	/**
	 * As isValid(text), with emptyOk deciding whether an empty (or null) text counts as valid.
	 */
	public boolean isValid(String text, boolean emptyOk) {
		if (text == null || text.length() == 0)
			return emptyOk;
		if (validFirstChars.indexOf(text.charAt(0)) < 0)
			return false;
		for (int i = 1; i < text.length(); i++) {
			if (validChars.indexOf(text.charAt(i)) < 0)
				return false;
		}
		return true;
	}

	public boolean isValid(char ch) {
		return validChars.indexOf(ch) >= 0 || validFirstChars.indexOf(ch) >= 0;
	}
}
