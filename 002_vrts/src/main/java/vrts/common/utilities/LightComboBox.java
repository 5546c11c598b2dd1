package vrts.common.utilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Combo box of the common widgets, with a lightweight popup. With setUsingSteppedPopup(true) the
 * popup steps out wider than the box when its items are wider, so a box kept narrow in its
 * layout still shows whole names in the list.
 */
public class LightComboBox extends JComboBox {

	private boolean steppedPopup = false;
	/** True from the moment the popup is about to open until it has read its width. */
	private boolean sizingPopup = false;

	public LightComboBox() {
		super();
		setLightWeightPopupEnabled(true);
	}

	public LightComboBox(ComboBoxModel model) {
		super(model);
		setLightWeightPopupEnabled(true);
	}

	public LightComboBox(Object[] items) {
		super(items);
		setLightWeightPopupEnabled(true);
	}

	public LightComboBox(Vector items) {
		super(items);
		setLightWeightPopupEnabled(true);
	}

	public void setUsingSteppedPopup(boolean stepped) {
		steppedPopup = stepped;
	}

	/**
	 * The popup takes its width from the box's size when it opens, so a stepped box reports, that
	 * one time, the width of its widest item when that is wider.
	 */
	public void firePopupMenuWillBecomeVisible() {
		sizingPopup = steppedPopup;
		super.firePopupMenuWillBecomeVisible();
	}

	public Dimension getSize() {
		Dimension size = super.getSize();
		if (sizingPopup) {
			sizingPopup = false;
			size.width = Math.max(size.width, getWidestItemWidth());
		}
		return size;
	}

	private int getWidestItemWidth() {
		ListCellRenderer renderer = getRenderer();
		JList list = new JList();
		list.setFont(getFont());
		int widest = 0;
		for (int i = 0; i < getItemCount(); i++) {
			Component c = renderer.getListCellRendererComponent(list, getItemAt(i), i, false, false);
			widest = Math.max(widest, c.getPreferredSize().width);
		}
		Insets insets = getInsets();
		widest += insets.left + insets.right + 4;
		if (getItemCount() > getMaximumRowCount()) {
			Object barWidth = UIManager.get("ScrollBar.width");
			widest += (barWidth instanceof Integer) ? ((Integer) barWidth).intValue() : 16;
		}
		return widest;
	}
}
