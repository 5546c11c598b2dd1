package vrts.nbu.admin.common;

import vrts.common.utilities.InputTextValidator;

/**
 * Checks a volume group name as the media manager takes it: 1 to 25 characters, each a letter,
 * a digit or one of "._-+".
 */
public class VolumeGroupNameValidator implements InputTextValidator {

    /** Longest volume group name. */
    public static final int MAX_VOLUME_GROUP_LENGTH = 25;

    public VolumeGroupNameValidator() {
    }

    public boolean isValid(String name) {
        if (name == null || name.length() < 1 || name.length() > MAX_VOLUME_GROUP_LENGTH)
            return false;
        for (int i = 0; i < name.length(); i++) {
            if (!isValid(name.charAt(i)))
                return false;
        }
        return true;
    }

    public boolean isValid(char ch) {
        return (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9')
            || ch == '.' || ch == '_' || ch == '-' || ch == '+';
    }
}
