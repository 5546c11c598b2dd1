package horst.webwindow;

import java.util.Hashtable;

/**
 * A small stand-in for the outside HTML browser library's element class: one element of a
 * parsed page, with its tag type, its attributes and the range of page text it covers. Only the
 * members that Document calls are here.
 */
public class Element
{
	int m_type;
	Hashtable m_attributes;
	int m_beg, m_end;

	public Element(int type, Hashtable attributes, int beg, int end)
	{
		m_type = type;
		m_attributes = (attributes != null) ? attributes : new Hashtable();
		m_beg = beg;
		m_end = end;
	}

	/**
	 * Returns the value of the attribute, or null when the element does not have it.
	 */
	public Object getAttribute(Object key)
	{
		return m_attributes.get(key);
	}
}
