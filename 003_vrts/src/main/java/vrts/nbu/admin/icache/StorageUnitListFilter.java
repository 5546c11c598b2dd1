package vrts.nbu.admin.icache;

/**
 * The storage units a new one is checked against, so a name is not given twice.
 */
public class StorageUnitListFilter {

	private StorageUnitInfo[] units_ = new StorageUnitInfo[0];

	public void setStorageUnits(StorageUnitInfo[] units) {
		units_ = (units == null) ? new StorageUnitInfo[0] : units;
	}

	/**
	 * True if one of the storage units has this value of the property (0 the label; names are
	 * compared ignoring case, as the server does).
	 */
	public boolean isStorageUnitDefined(int property, String value) {
		if (value == null)
			return false;
		for (int i = 0; i < units_.length; i++) {
			Object v = (units_[i] == null) ? null : units_[i].getPropertyValue(property);
			if (v != null && v.toString().equalsIgnoreCase(value.trim()))
				return true;
		}
		return false;
	}
}
