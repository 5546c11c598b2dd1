package vrts.nbu;

import vrts.common.utilities.ResourceTranslator;
import vrts.nbu.admin.icache.StorageUnitDataI;

/**
 * Names of the backup copy types of a policy (how a frozen image backup is copied) and the rule
 * for the storage units each allows: the standard type takes any storage unit; every other type
 * needs a named storage unit, and an Oracle user backup with a network-attached storage copy
 * takes none.
 */
public class BackupCopyTypeStrings
{
	public static final int STANDARD = 0;
	public static final int MEDIA_SERVER = 1;
	public static final int THIRD_PARTY_COPY = 2;
	public static final int NETWORK_ATTACHED_STORAGE = 3;

	public static final String ST_Standard = ResourceTranslator.translateDefaultBundle("JnBnbuBC0000", "Standard");
	public static final String ST_Media_Server = ResourceTranslator.translateDefaultBundle("JnBnbuBC0001", "Media Server Copy");
	public static final String ST_Third_Party_Copy = ResourceTranslator.translateDefaultBundle("JnBnbuBC0002", "Third-Party Copy Device");
	public static final String ST_Network_Attached_Storage = ResourceTranslator.translateDefaultBundle("JnBnbuBC0003", "Network Attached Storage");

	private BackupCopyTypeStrings()
	{
	}

	/** The name of the backup copy type, or its number for an unknown type. */
	public static String getBackupCopyTypeString(int backupCopyType)
	{
		switch (backupCopyType) {
		case STANDARD: return ST_Standard;
		case MEDIA_SERVER: return ST_Media_Server;
		case THIRD_PARTY_COPY: return ST_Third_Party_Copy;
		case NETWORK_ATTACHED_STORAGE: return ST_Network_Attached_Storage;
		default: return String.valueOf(backupCopyType);
		}
	}

	/**
	 * True if the storage unit (null = any available) may be used with the backup copy type by a
	 * schedule of the given type in a policy of the given type.
	 */
	public static boolean isValidStorageUnit(StorageUnitDataI storageUnit, int backupCopyType,
											 int classType, int scheduleType)
	{
		if (backupCopyType == STANDARD) {
			return true;
		}
		if (backupCopyType == NETWORK_ATTACHED_STORAGE && classType == ClassTypeStrings.ORACLE
			&& scheduleType == ScheduleTypeStrings.USER) {
			return false;
		}
		return storageUnit != null;
	}
}
