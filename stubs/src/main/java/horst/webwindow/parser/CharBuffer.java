package horst.webwindow.parser;

/**
 * A small stand-in for the outside HTML browser library's text buffer, which holds the text of
 * a parsed page. Only the members that Document calls are here.
 */
public class CharBuffer
{
	StringBuffer m_buf = new StringBuffer();

	public int length()
	{
		return m_buf.length();
	}

	/**
	 * Copies the characters from srcBegin up to (not including) srcEnd into dst at dstBegin.
	 */
	public void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin)
	{
		m_buf.getChars(srcBegin, srcEnd, dst, dstBegin);
	}

	public String toString()
	{
		return m_buf.toString();
	}
}
