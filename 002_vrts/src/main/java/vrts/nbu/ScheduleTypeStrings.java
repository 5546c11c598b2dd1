package vrts.nbu;

import java.util.Vector;

import vrts.common.utilities.ResourceTranslator;

/**
 * Display names of the schedule (backup) types, by the numbers the server's commands use for
 * them: 0 full, 1 differential incremental, 2 user backup, 3 user archive, 4 cumulative
 * incremental. For database policy types (ClassTypeStrings.isDataBase) the user backup is the
 * application backup.
 * <p>
 * An instance holds the types offered for one policy type, in order.
 */
public class ScheduleTypeStrings {

	public static final int FULL = 0;
	public static final int DIFFERENTIAL_INCREMENTAL = 1;
	public static final int USER = 2;
	public static final int ARCHIVE = 3;
	public static final int CUMULATIVE_INCREMENTAL = 4;

	public static final String FULL_BACKUP = ResourceTranslator.translateDefaultBundle("JnBnbuSC0000", "Full Backup");
	public static final String DIFFERENTIAL_INCREMENTAL_BACKUP = ResourceTranslator.translateDefaultBundle("JnBnbuSC0001", "Differential Incremental Backup");
	public static final String USER_BACKUP = ResourceTranslator.translateDefaultBundle("JnBnbuSC0002", "User Backup");
	public static final String USER_ARCHIVE = ResourceTranslator.translateDefaultBundle("JnBnbuSC0003", "User Archive");
	public static final String CUMULATIVE_INCREMENTAL_BACKUP = ResourceTranslator.translateDefaultBundle("JnBnbuSC0004", "Cumulative Incremental Backup");
	public static final String DB_APPLICATION_BACKUP = ResourceTranslator.translateDefaultBundle("JnBnbuSC0005", "Application Backup");

	private int classType;
	private int[] scheduleTypes;

	/**
	 * @param classType the policy type
	 * @param scheduleTypes the schedule types offered for it, in display order
	 */
	public ScheduleTypeStrings(int classType, int[] scheduleTypes) {
		this.classType = classType;
		this.scheduleTypes = (scheduleTypes == null) ? new int[0] : scheduleTypes;
	}

	/**
	 * The display names of the offered types, in order.
	 */
	public Vector getScheduleTypeList() {
		Vector list = new Vector(scheduleTypes.length);
		for (int i = 0; i < scheduleTypes.length; i++)
			list.addElement(getScheduleTypeString(scheduleTypes[i], classType));
		return list;
	}

	/**
	 * The number of the offered type with this display name, or -1.
	 */
	public int getScheduleType(String name) {
		for (int i = 0; i < scheduleTypes.length; i++) {
			if (getScheduleTypeString(scheduleTypes[i], classType).equals(name))
				return scheduleTypes[i];
		}
		return -1;
	}

	/**
	 * The display name of a schedule type in a policy of the given type, or
	 * vrts.LocalizedConstants.ST_unused for a number the server does not use.
	 */
	public static String getScheduleTypeString(int scheduleType, int classType) {
		switch (scheduleType) {
			case FULL:
				return FULL_BACKUP;
			case DIFFERENTIAL_INCREMENTAL:
				return DIFFERENTIAL_INCREMENTAL_BACKUP;
			case USER:
				return ClassTypeStrings.isDataBase(classType) ? DB_APPLICATION_BACKUP : USER_BACKUP;
			case ARCHIVE:
				return USER_ARCHIVE;
			case CUMULATIVE_INCREMENTAL:
				return CUMULATIVE_INCREMENTAL_BACKUP;
			default:
				return vrts.LocalizedConstants.ST_unused;
		}
	}
}
