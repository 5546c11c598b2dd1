package vrts.nbu.admin.bpmgmt;

/**
 * One record of a command's output: one or more lines.
 */
public class CommandOutput
{
	private StringBuffer text = null;

	void addLine(String line)
	{
		if (text == null) {
			text = new StringBuffer();
		} else {
			text.append('\n');
		}
		text.append(line);
	}

	/** The record's lines, joined by newlines. */
	public String getString()
	{
		return (text != null) ? text.toString() : "";
	}

	public String toString()
	{
		return getString();
	}
}
