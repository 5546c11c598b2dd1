package vrts.nbu.admin;

import vrts.nbu.admin.icache.StorageUnitDataI;

/**
 * Gives the data of a storage unit by name.
 */
public interface StorageUnitDataProvider
{
	/** The storage unit with this name, or null if the server has none such. */
	public StorageUnitDataI getStorageUnit(String label);
}
