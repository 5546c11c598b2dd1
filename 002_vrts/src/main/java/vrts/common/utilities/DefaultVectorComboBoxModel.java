package vrts.common.utilities;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A combo box model over a Vector whose whole contents are replaced with changeModel. The model
 * keeps its own copy, so the caller may go on changing its Vector. The selection need not be one
 * of the items, so an editable combo box can hold typed text.
 */
public class DefaultVectorComboBoxModel extends AbstractListModel implements ComboBoxModel {

	private Vector items = new Vector();
	private Object selected = null;

	public DefaultVectorComboBoxModel() {
	}

	/**
	 * Replaces the items (null for none). The selection stays if it is one of the new items;
	 * otherwise the first item, if any, is selected. Listeners hear of the new contents and
	 * selection.
	 */
	public void changeModel(Vector newItems) {
		int oldSize = items.size();
		items = (newItems == null) ? new Vector() : (Vector) newItems.clone();
		if (oldSize > 0)
			fireIntervalRemoved(this, 0, oldSize - 1);
		if (items.size() > 0)
			fireIntervalAdded(this, 0, items.size() - 1);
		if (!items.contains(selected)) {
			selected = (items.size() > 0) ? items.elementAt(0) : null;
			fireContentsChanged(this, -1, -1);
		}
	}

	public int getSize() {
		return items.size();
	}

	public Object getElementAt(int index) {
		return (index >= 0 && index < items.size()) ? items.elementAt(index) : null;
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
}
