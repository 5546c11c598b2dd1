package vrts.common.utilities;

import java.text.CollationKey;
import java.text.Collator;

/**
 * A string that sorts in the order of the user's locale (through a Collator) rather than by
 * character codes. It equals a String or CollatableString with the same text.
 */
public class CollatableString implements Comparable
{
	private static final Collator collator = Collator.getInstance();

	private final String string;
	private CollationKey key = null;

	public CollatableString(String string)
	{
		this.string = (string != null) ? string : "";
	}

	private CollationKey getKey()
	{
		if (key == null) {
			synchronized (collator) {
				key = collator.getCollationKey(string);
			}
		}
		return key;
	}

	public int compareTo(Object other)
	{
		if (other instanceof CollatableString) {
			return getKey().compareTo(((CollatableString) other).getKey());
		}
		synchronized (collator) {
			return collator.compare(string, String.valueOf(other));
		}
	}

	public boolean equals(Object other)
	{
		return (other instanceof CollatableString || other instanceof String)
			&& string.equals(other.toString());
	}

	public int hashCode()
	{
		return string.hashCode();
	}

	public String toString()
	{
		return string;
	}
}
