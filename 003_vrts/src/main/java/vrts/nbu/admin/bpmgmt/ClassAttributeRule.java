package vrts.nbu.admin.bpmgmt;

import vrts.nbu.ClassTypeStrings;
import vrts.nbu.ScheduleTypeStrings;
import vrts.nbu.admin.GlobalAttributes;

/**
 * What the schedules of one policy type may be: the schedule types offered and, per schedule type
 * (arrays indexed by type: 0 full, 1 differential incremental, 2 user backup, 3 user archive,
 * 4 cumulative incremental), which fields can be edited and their defaults. Automatic schedules
 * (full and incrementals) run on a frequency or calendar; user-directed ones have only windows.
 */
public class ClassAttributeRule
{
	private static final int TYPES = 5;
	private static final long DAY = 86400;
	private static final long WEEK = 7 * DAY;

	public final int classType;
	/** The schedule type a new schedule starts with. */
	public int schedTypeDefault = ScheduleTypeStrings.FULL;
	public boolean[] schedTypeEditable = { true, true, true, true, true };
	public boolean[] frequencyEditable = { true, true, false, false, true };
	/** Default frequency of each type, in seconds. */
	public long[] frequencyDefaults = { WEEK, DAY, 0, 0, DAY };
	/** Longest frequency, in seconds. */
	public long frequencyMax = 52 * WEEK;
	public int[] retLevelDefaults = { 1, 1, 1, 1, 1 };
	public int retLevelMin = 0;
	public int retLevelMax = 24;
	public boolean[] schedRetLevelEditable = { true, true, true, true, true };
	public int[] schedMaxMPXDefaults = { 1, 1, 1, 1, 1 };
	public int schedMaxMPXMin = 1;
	public int schedMaxMPXMax = 32;
	public boolean[] schedMaxMPXEditable = { true, true, true, true, true };
	public boolean[] schedStorUnitEditable = { true, true, true, true, true };
	public boolean[] schedVolPoolEditable = { true, true, true, true, true };

	private final int[] scheduleTypes;
	private final GlobalAttributes globals;

	/**
	 * The rule of a policy type. Database policies have no user archives; NDMP policies have only
	 * automatic schedules.
	 */
	public ClassAttributeRule(int classType, GlobalAttributes globals)
	{
		this.classType = classType;
		this.globals = globals;
		if (classType == ClassTypeStrings.NDMP) {
			scheduleTypes = new int[] { 0, 1, 4 };
		} else if (ClassTypeStrings.isDataBase(classType)) {
			scheduleTypes = new int[] { 0, 1, 4, 2 };
		} else {
			scheduleTypes = new int[] { 0, 1, 4, 2, 3 };
		}
	}

	/** The schedule types offered for this policy type. */
	public ScheduleTypeStrings getScheduleTypes()
	{
		return new ScheduleTypeStrings(classType, scheduleTypes);
	}

	public boolean isScheduleTypeAllowed(int scheduleType)
	{
		for (int i = 0; i < scheduleTypes.length; i++) {
			if (scheduleTypes[i] == scheduleType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True if a schedule of the type may make more than one copy: the server must allow several
	 * copies, and the policy must use the standard backup copy type.
	 */
	public boolean isMultipleCopiesEditable(AttributesNode attributes, int scheduleType)
	{
		return scheduleType >= 0 && scheduleType < TYPES && globals != null && globals.maxCopies > 1
			&& (attributes == null || attributes.getBackupCopyType() == 0);
	}
}
