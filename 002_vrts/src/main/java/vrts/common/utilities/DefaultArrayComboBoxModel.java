package vrts.common.utilities;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A combo box model over an array whose whole contents are replaced with changeModel. The
 * selection need not be one of the items, so an editable combo box can hold typed text.
 */
public class DefaultArrayComboBoxModel extends AbstractListModel implements ComboBoxModel {

	private Object[] items = new Object[0];
	private Object selected = null;

	public DefaultArrayComboBoxModel() {
	}

	/**
	 * Replaces the items (null for none). The selection stays if it is one of the new items;
	 * otherwise the first item, if any, is selected. Listeners hear of the new selection and
	 * contents.
	 */
	public void changeModel(Object[] newItems) {
		int oldSize = items.length;
		items = (newItems == null) ? new Object[0] : (Object[]) newItems.clone();
		if (oldSize > 0)
			fireIntervalRemoved(this, 0, oldSize - 1);
		if (items.length > 0)
			fireIntervalAdded(this, 0, items.length - 1);
		if (indexOf(selected) < 0) {
			selected = (items.length > 0) ? items[0] : null;
			fireContentsChanged(this, -1, -1);
		}
	}

	public int getSize() {
		return items.length;
	}

	public Object getElementAt(int index) {
		return (index >= 0 && index < items.length) ? items[index] : null;
	}

	public void setSelectedItem(Object item) {
		if ((selected == null) ? item == null : selected.equals(item))
			return;
		selected = item;
		fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() {
		return selected;
	}

	private int indexOf(Object item) {
		for (int i = 0; i < items.length; i++)
			if ((items[i] == null) ? item == null : items[i].equals(item))
				return i;
		return -1;
	}
}
