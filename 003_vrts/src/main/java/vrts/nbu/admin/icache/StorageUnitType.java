package vrts.nbu.admin.icache;

import vrts.common.utilities.framework.ConfigTypeInf;
import vrts.nbu.admin.LocalizedConstants;

/**
 * The kind of a storage unit: disk, media manager (tape or optical drives) or NDMP. The number is
 * the one the storage unit commands print (bpstulist -l, second field). Each kind has its own
 * properties (the numbers of StorageUnitInfo); the others do not apply to it.
 */
public class StorageUnitType implements ConfigTypeInf {

	public static final int DISK = 0;
	public static final int MEDIA_MANAGER = 2;
	public static final int NDMP = 3;

	/** The properties of every kind: label, type, on demand, media server, fragment size. */
	private static final int[] COMMON = {0, 1, 2, 3, 12};
	private static final int[] DISK_PROPERTIES = {8, 10, 11};
	private static final int[] MEDIA_MANAGER_PROPERTIES = {4, 5, 6, 9, 11, 13};
	private static final int[] NDMP_PROPERTIES = {4, 5, 6, 7, 9, 13};

	private static final StorageUnitType[] TYPES = {
		new StorageUnitType(DISK, "Disk", LocalizedConstants.ST_Disk, DISK_PROPERTIES),
		new StorageUnitType(MEDIA_MANAGER, "Media_Manager", LocalizedConstants.ST_Media_Manager,
			MEDIA_MANAGER_PROPERTIES),
		new StorageUnitType(NDMP, "NDMP", LocalizedConstants.ST_NDMP, NDMP_PROPERTIES)
	};

	private final int type_;
	private final String debugName_;
	private final String displayName_;
	private final int[] properties_;

	private StorageUnitType(int type, String debugName, String displayName, int[] properties) {
		type_ = type;
		debugName_ = debugName;
		displayName_ = displayName;
		properties_ = properties;
	}

	/** The kind with that number, or null. */
	public static StorageUnitType getType(int type) {
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].type_ == type)
				return TYPES[i];
		}
		return null;
	}

	/** Every kind. */
	public static StorageUnitType[] getAllTypes() {
		return (StorageUnitType[]) TYPES.clone();
	}

	public int getSUType_int() {
		return type_;
	}

	public String getDebugName() {
		return debugName_;
	}

	public String getDisplayName() {
		return displayName_;
	}

	public String getFullDisplayName() {
		return displayName_;
	}

	/** True if the StorageUnitInfo property applies to this kind. */
	public boolean isApplicable(int property) {
		for (int i = 0; i < COMMON.length; i++) {
			if (COMMON[i] == property)
				return true;
		}
		for (int i = 0; i < properties_.length; i++) {
			if (properties_[i] == property)
				return true;
		}
		return false;
	}

	/** True if the property applies to one of the kinds at least. */
	public static boolean isApplicableToAny(int property, StorageUnitType[] types) {
		for (int i = 0; types != null && i < types.length; i++) {
			if (types[i] != null && types[i].isApplicable(property))
				return true;
		}
		return false;
	}

	public String toString() {
		return displayName_;
	}
}
