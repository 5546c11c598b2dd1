package vrts.nbu.admin.bpmgmt;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A line of command output split into its blank-separated words, read by position.
 */
public class IndexedString
{
	private Vector elements = new Vector();

	public IndexedString(String line)
	{
		if (line != null) {
			StringTokenizer st = new StringTokenizer(line);
			while (st.hasMoreTokens()) {
				elements.addElement(st.nextToken());
			}
		}
	}

	public int getNumberOfElements()
	{
		return elements.size();
	}

	/**
	 * The word at index, or null when the line has no such word.
	 */
	public String getStringAtIndex(int index)
	{
		if (index < 0 || index >= elements.size()) {
			return null;
		}
		return (String) elements.elementAt(index);
	}

	/**
	 * The word at index as an int, or defaultValue when it is missing or not a number.
	 */
	public int getIntAtIndex(int index, int defaultValue)
	{
		try {
			return Integer.parseInt(getStringAtIndex(index));
		}
		catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * The words from index to the end of the line, joined by single blanks ("" if none).
	 */
	public String getRemainderAtIndex(int index)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = index; i < elements.size(); i++) {
			if (buffer.length() > 0) {
				buffer.append(' ');
			}
			buffer.append(elements.elementAt(i));
		}
		return buffer.toString();
	}
}
