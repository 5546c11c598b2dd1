/*
 * Draws table cells: a StorageUnitWrapper gets a check-state icon beside the storage unit's small
 * icon, with its label as text, and any other value gets plain text and no icon. The checked and
 * unchecked images live in static fields of DeviceWizardPanel and are loaded on first use.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import vrts.common.utilities.CompositeIcon;
import vrts.common.utilities.SwingTableCellRenderer;
import vrts.nbu.LocalizedConstants;

/**
 * Renders a storage unit the wizard offers to create: a check box icon, the storage unit's icon
 * and its name.
 */
class StunitImageCellRenderer extends SwingTableCellRenderer {

	/**
	 * One icon object is reset and reused for each wrapper cell the renderer draws.
	 */
	private CompositeIcon reusableIcon_ = new CompositeIcon();

	protected void setValue(JTable table, Object value, int row, int column, int level) {
		if (value instanceof StorageUnitWrapper) {
			StorageUnitWrapper wrapper = (StorageUnitWrapper)value;
			// Both images are loaded together the first time either is missing.
			if (DeviceWizardPanel.IMAGE_ICON_checked == null) {
				DeviceWizardPanel.IMAGE_ICON_checked = new ImageIcon(LocalizedConstants.URL_GF_MARK);
				DeviceWizardPanel.IMAGE_ICON_unchecked = new ImageIcon(LocalizedConstants.URL_GF_UNMARK);
			}
			reusableIcon_.setFirstIcon(wrapper.isSelected() ? DeviceWizardPanel.IMAGE_ICON_checked
				: DeviceWizardPanel.IMAGE_ICON_unchecked);
			reusableIcon_.setSecondIcon(wrapper.getStorageUnit().getSmallImageIcon());
			setIcon(reusableIcon_);
			setText(wrapper.getStorageUnit().getLabel());
		}
		else {
			// The icon is cleared so the reused renderer does not keep the previous wrapper's
			// icon.
			setIcon(null);
			setText((value == null) ? null : value.toString());
		}
	}
}
