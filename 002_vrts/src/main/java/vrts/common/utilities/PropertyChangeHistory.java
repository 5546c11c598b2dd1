package vrts.common.utilities;

import java.util.Vector;

/**
 * The changes made to the properties of a PropertySheetObject: for each changed property, its
 * index and name, the value it had and the value it has now. A property changed back to its first
 * value is no longer listed.
 */
public class PropertyChangeHistory {

	private Vector indexes_ = new Vector();
	private Vector names_ = new Vector();
	private Vector oldValues_ = new Vector();
	private Vector newValues_ = new Vector();

	/**
	 * Records that a property changed from oldValue to newValue.
	 */
	public void addChange(int index, String name, Object oldValue, Object newValue) {
		int at = indexes_.indexOf(new Integer(index));
		if (at >= 0) {
			oldValue = oldValues_.elementAt(at);
			remove(at);
		}
		if (oldValue == null ? newValue == null : oldValue.equals(newValue))
			return;
		indexes_.addElement(new Integer(index));
		names_.addElement(name);
		oldValues_.addElement(oldValue);
		newValues_.addElement(newValue);
	}

	private void remove(int at) {
		indexes_.removeElementAt(at);
		names_.removeElementAt(at);
		oldValues_.removeElementAt(at);
		newValues_.removeElementAt(at);
	}

	/** The number of changed properties. */
	public int size() {
		return indexes_.size();
	}

	public boolean isEmpty() {
		return indexes_.isEmpty();
	}

	/** The property index of the i-th change. */
	public int getPropertyIndex(int i) {
		return ((Integer)indexes_.elementAt(i)).intValue();
	}

	public String getPropertyName(int i) {
		return (String)names_.elementAt(i);
	}

	public Object getOldValue(int i) {
		return oldValues_.elementAt(i);
	}

	public Object getNewValue(int i) {
		return newValues_.elementAt(i);
	}

	/** One line per change: "name: old -> new". */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < size(); i++) {
			sb.append(getPropertyName(i)).append(": ").append(getOldValue(i)).append(" -> ")
				.append(getNewValue(i)).append('\n');
		}
		return sb.toString();
	}
}
