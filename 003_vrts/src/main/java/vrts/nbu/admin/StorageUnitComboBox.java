package vrts.nbu.admin;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import vrts.common.utilities.LightComboBox;
import vrts.nbu.admin.icache.StorageUnitDataI;

/**
 * Chooses a storage unit by name. Each name is drawn with the image of its storage unit (disk or
 * media), which the provider gives.
 */
public class StorageUnitComboBox extends LightComboBox
{
	private StorageUnitDataProvider provider;

	public StorageUnitComboBox(StorageUnitDataProvider provider)
	{
		super();
		this.provider = provider;
		setRenderer(new BasicComboBoxRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				StorageUnitDataI unit = (value != null && StorageUnitComboBox.this.provider != null)
					? StorageUnitComboBox.this.provider.getStorageUnit(value.toString()) : null;
				setIcon((unit != null && unit.getSmallImage() != null) ? new ImageIcon(unit.getSmallImage()) : null);
				return this;
			}
		});
	}

	/**
	 * The storage unit of the selected name, or null.
	 */
	public StorageUnitDataI getSelectedStorageUnit()
	{
		Object item = getSelectedItem();
		return (item != null && provider != null) ? provider.getStorageUnit(item.toString()) : null;
	}
}
