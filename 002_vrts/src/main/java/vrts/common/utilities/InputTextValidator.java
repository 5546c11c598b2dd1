package vrts.common.utilities;

/**
 * Checks text typed into a CommonTextField or InputTextDialog: each character as it is typed,
 * and the whole text when it is accepted.
 */
public interface InputTextValidator {

	/**
	 * True if the whole text is acceptable.
	 */
	public boolean isValid(String text);

	/**
	 * True if the character may be typed.
	 */
	public boolean isValid(char ch);
}
