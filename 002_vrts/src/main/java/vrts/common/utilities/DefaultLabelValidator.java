package vrts.common.utilities;

/**
 * Accepts the names the server accepts as labels (storage unit, group or drive names): letters,
 * digits, '-', '_', '.' and '+', not starting with '-'.
 */
public class DefaultLabelValidator implements InputTextValidator {

	public boolean isValid(String text) {
		if (text == null || text.length() == 0 || text.charAt(0) == '-')
			return false;
		for (int i = 0; i < text.length(); i++) {
			if (!isValid(text.charAt(i)))
				return false;
		}
		return true;
	}

	public boolean isValid(char ch) {
		return Character.isLetterOrDigit(ch) || ch == '-' || ch == '_' || ch == '.' || ch == '+';
	}
}
