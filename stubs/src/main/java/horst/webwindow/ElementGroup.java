package horst.webwindow;

import java.util.Vector;

/**
 * A small stand-in for the outside HTML browser library's element group: elements that belong
 * together (such as the parts of one link). Only the members that Document calls are here.
 */
public class ElementGroup
{
	Vector m_elements = new Vector();

	public boolean contains(Element elem)
	{
		return m_elements.contains(elem);
	}
}
