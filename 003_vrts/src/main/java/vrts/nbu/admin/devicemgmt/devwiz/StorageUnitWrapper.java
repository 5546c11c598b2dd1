package vrts.nbu.admin.devicemgmt.devwiz;

import vrts.nbu.admin.icache.StorageUnitInfo;

/**
 * A storage unit the device configuration wizard offers to create, and whether it is checked to
 * be created.
 */
public class StorageUnitWrapper {

	private StorageUnitInfo storageUnit_;
	private boolean selected_ = true;

	public StorageUnitWrapper(StorageUnitInfo storageUnit) {
		storageUnit_ = storageUnit;
	}

	public StorageUnitInfo getStorageUnit() {
		return storageUnit_;
	}

	public boolean isSelected() {
		return selected_;
	}

	public void setSelected(boolean selected) {
		selected_ = selected;
	}

	public String toString() {
		return storageUnit_.getLabel();
	}
}
