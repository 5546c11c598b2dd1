package vrts.nbu.admin;

import vrts.nbu.admin.icache.StorageUnitDataI;

/**
 * Gives the storage unit currently chosen in an editor.
 */
public interface StorageUnitSelectionProvider
{
	/** The chosen storage unit, or null for any available. */
	public StorageUnitDataI getSelectedStorageUnit();
}
