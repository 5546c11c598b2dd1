/*
 * Handles actions from a storage unit combo box by writing the panel's current storage unit back
 * as its selection, then notifying the combo's attribute listeners.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StorageUnitActionListener implements ActionListener {
    private final EditAttributesPanel.InnerStorageUnitComboBox combo;

    StorageUnitActionListener(EditAttributesPanel.InnerStorageUnitComboBox innerStorageUnitComboBox) {
        this.combo = innerStorageUnitComboBox;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // The selection is updated first so that listeners notified on the next line see the new
        // value.
        this.combo.panel.setSelectedStorageUnit(this.combo.panel.getStorageUnit());
        this.combo.panel.fireAttributeChanged(this.combo.attributeListeners);
    }
}
