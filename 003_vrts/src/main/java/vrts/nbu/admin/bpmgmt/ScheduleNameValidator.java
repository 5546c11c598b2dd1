package vrts.nbu.admin.bpmgmt;

/**
 * Checks a schedule name: it must not be empty, must not start with a minus sign and may hold
 * only letters, digits and the characters - _ + . (policy names follow the same rule).
 */
class ScheduleNameValidator
{
	void validate(String name) throws NodeNameException
	{
		checkName(name, LocalizedString.BLANK_SCHEDULE_NAME_MSG, LocalizedString.INVALID_SCHEDULE_NAME_MSG);
	}

	/**
	 * Throws NodeNameException with the blank message for an empty name, or with the invalid
	 * message (and the range of the offending characters) for an illegal one.
	 */
	static void checkName(String name, String blankMessage, String invalidMessage)
		throws NodeNameException
	{
		if (name == null || name.trim().length() == 0) {
			throw new NodeNameException(blankMessage);
		}
		int start = -1;
		int end = -1;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			boolean legal = Character.isLetterOrDigit(c) || c == '_' || c == '+' || c == '.'
				|| (c == '-' && i > 0);
			if (!legal) {
				if (start < 0) {
					start = i;
				}
				end = i + 1;
			}
		}
		if (start >= 0) {
			throw new NodeNameException(BackupPolicyObject.format(invalidMessage, name), start, end);
		}
	}
}
