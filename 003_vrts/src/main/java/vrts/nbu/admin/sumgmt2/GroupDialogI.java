package vrts.nbu.admin.sumgmt2;

import vrts.nbu.admin.icache.StorageUnitGroup;

/**
 * A dialog that edits a storage unit group: the group as the user left it, and a yes or no
 * question over the dialog.
 */
interface GroupDialogI {

	public StorageUnitGroup getStorageUnitGroup();

	public boolean displayYesNoMessage(String message);
}
