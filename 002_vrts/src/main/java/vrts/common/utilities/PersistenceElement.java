package vrts.common.utilities;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A named setting kept by the PersistenceService: a value (kept as text) and named children, for
 * example a window record "vrts.nbe.AdminConsole" with the children width, height, xCoord and
 * yCoord. Made by PersistenceElementFactory.
 */
public class PersistenceElement {

	private String name_;
	private String value_ = null;
	private Vector children_ = new Vector(4);

	PersistenceElement(String name) {
		name_ = name;
	}

	public String peGetName() {
		return name_;
	}

	/**
	 * The value as text; null if none was set.
	 */
	public String peGetValue() {
		return value_;
	}

	/**
	 * The value as a number; 0 if it is not set or not a number.
	 */
	public int peGetIntValue() {
		if (value_ == null)
			return 0;
		try {
			return Integer.parseInt(value_.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void peSetValue(int value) {
		value_ = Integer.toString(value);
	}

	public void peSetValue(String value) {
		value_ = value;
	}

	/**
	 * Adds a child; a child of the same name is replaced.
	 */
	public synchronized void peAddChild(PersistenceElement child) {
		for (int i = 0; i < children_.size(); i++) {
			PersistenceElement c = (PersistenceElement) children_.elementAt(i);
			if (c.peGetName().equals(child.peGetName())) {
				children_.setElementAt(child, i);
				return;
			}
		}
		children_.addElement(child);
	}

	/**
	 * The child of that name, or null.
	 */
	public synchronized PersistenceElement peGetChild(String name) {
		for (int i = 0; i < children_.size(); i++) {
			PersistenceElement c = (PersistenceElement) children_.elementAt(i);
			if (c.peGetName().equals(name))
				return c;
		}
		return null;
	}

	/**
	 * The children in the order they were added.
	 */
	public synchronized Enumeration peGetChildren() {
		return ((Vector) children_.clone()).elements();
	}
}
