/*
 * Maps the numeric policy types to localized display names, and answers two yes/no questions about
 * a type given its number. The int constants and the ST_ strings are set once, when the class is
 * initialized. getClassTypeString searches TYPES and returns the NAMES entry at the index where
 * the number matched, so the two arrays must keep the same length and order. A number that is not
 * in TYPES gets a shared placeholder string, never null and never an exception. The two boolean
 * helpers test the number directly with switch or comparison logic and do not use the arrays.
 */
package vrts.nbu;

import vrts.common.utilities.ResourceTranslator;

/**
 * Display names of the policy (class) types, by the numbers the server's commands use for them
 * (policy type of bpplinfo and bpdbjobs). Numbers the server does not use give
 * vrts.LocalizedConstants.ST_unused.
 */
public class ClassTypeStrings {

	/**
	 * The numbers are not contiguous. 1, 2, 5, 9, 23, 24, negative values and anything above 25
	 * have no constant, so none of the methods below map them.
	 */
	public static final int STANDARD = 0;
	public static final int APOLLO_WBAK = 3;
	public static final int ORACLE = 4;
	public static final int INFORMIX_ON_BAR = 6;
	public static final int SYBASE = 7;
	public static final int MS_SHAREPOINT = 8;
	public static final int NETWARE = 10;
	public static final int DATATOOLS_SQL_BACKTRACK = 11;
	public static final int AUSPEX_FASTBACKUP = 12;
	public static final int MS_WINDOWS_NT = 13;
	public static final int OS2 = 14;
	public static final int MS_SQL_SERVER = 15;
	public static final int MS_EXCHANGE_SERVER = 16;
	public static final int SAP = 17;
	public static final int DB2 = 18;
	public static final int NDMP = 19;
	public static final int FLASHBACKUP = 20;
	public static final int SPLIT_MIRROR = 21;
	public static final int AFS = 22;
	public static final int LOTUS_NOTES = 25;

	/**
	 * The bundle key suffixes follow the order of this list, not the type numbers. For example,
	 * key 0001 is Apollo-wbak, whose type number is 3, so a key cannot be derived from a type
	 * number.
	 */
	public static final String ST_Standard = ResourceTranslator.translateDefaultBundle("JnBnbuPT0000", "Standard");
	public static final String ST_Apollo_wbak = ResourceTranslator.translateDefaultBundle("JnBnbuPT0001", "Apollo-wbak");
	public static final String ST_Oracle = ResourceTranslator.translateDefaultBundle("JnBnbuPT0002", "Oracle");
	public static final String ST_Informix_On_BAR = ResourceTranslator.translateDefaultBundle("JnBnbuPT0003", "Informix-On-BAR");
	public static final String ST_Sybase = ResourceTranslator.translateDefaultBundle("JnBnbuPT0004", "Sybase");
	public static final String ST_MS_SharePoint = ResourceTranslator.translateDefaultBundle("JnBnbuPT0005", "MS-SharePoint");
	public static final String ST_NetWare = ResourceTranslator.translateDefaultBundle("JnBnbuPT0006", "NetWare");
	public static final String ST_DataTools_SQL_BackTrack = ResourceTranslator.translateDefaultBundle("JnBnbuPT0007", "DataTools-SQL-BackTrack");
	public static final String ST_Auspex_FastBackup = ResourceTranslator.translateDefaultBundle("JnBnbuPT0008", "Auspex-FastBackup");
	public static final String ST_MS_Windows_NT = ResourceTranslator.translateDefaultBundle("JnBnbuPT0009", "MS-Windows-NT");
	public static final String ST_OS2 = ResourceTranslator.translateDefaultBundle("JnBnbuPT0010", "OS/2");
	public static final String ST_MS_SQL_Server = ResourceTranslator.translateDefaultBundle("JnBnbuPT0011", "MS-SQL-Server");
	public static final String ST_MS_Exchange_Server = ResourceTranslator.translateDefaultBundle("JnBnbuPT0012", "MS-Exchange-Server");
	public static final String ST_SAP = ResourceTranslator.translateDefaultBundle("JnBnbuPT0013", "SAP");
	public static final String ST_DB2 = ResourceTranslator.translateDefaultBundle("JnBnbuPT0014", "DB2");
	public static final String ST_NDMP = ResourceTranslator.translateDefaultBundle("JnBnbuPT0015", "NDMP");
	public static final String ST_FlashBackup = ResourceTranslator.translateDefaultBundle("JnBnbuPT0016", "FlashBackup");
	public static final String ST_Split_Mirror = ResourceTranslator.translateDefaultBundle("JnBnbuPT0017", "Split-Mirror");
	public static final String ST_AFS = ResourceTranslator.translateDefaultBundle("JnBnbuPT0018", "AFS");
	public static final String ST_Lotus_Notes = ResourceTranslator.translateDefaultBundle("JnBnbuPT0019", "Lotus-Notes");

	/**
	 * TYPES[i] pairs with NAMES[i]. To add a type, insert its number and its name at the same
	 * index in both arrays, or lookups will return a neighbour's name. For example, ORACLE (4)
	 * sits at index 2 and yields NAMES[2], ST_Oracle.
	 */
	private static final int[] TYPES = {
		STANDARD, APOLLO_WBAK, ORACLE, INFORMIX_ON_BAR, SYBASE, MS_SHAREPOINT, NETWARE,
		DATATOOLS_SQL_BACKTRACK, AUSPEX_FASTBACKUP, MS_WINDOWS_NT, OS2, MS_SQL_SERVER,
		MS_EXCHANGE_SERVER, SAP, DB2, NDMP, FLASHBACKUP, SPLIT_MIRROR, AFS, LOTUS_NOTES };
	private static final String[] NAMES = {
		ST_Standard, ST_Apollo_wbak, ST_Oracle, ST_Informix_On_BAR, ST_Sybase, ST_MS_SharePoint,
		ST_NetWare, ST_DataTools_SQL_BackTrack, ST_Auspex_FastBackup, ST_MS_Windows_NT, ST_OS2,
		ST_MS_SQL_Server, ST_MS_Exchange_Server, ST_SAP, ST_DB2, ST_NDMP, ST_FlashBackup,
		ST_Split_Mirror, ST_AFS, ST_Lotus_Notes };

	/**
	 * The class has only static members, so instances are blocked.
	 */
	private ClassTypeStrings() {
	}

	/**
	 * The display name of a policy type, or vrts.LocalizedConstants.ST_unused for a number the
	 * server does not use.
	 */
	public static String getClassTypeString(int classType) {
		// A linear scan over the 20 entries. The first match wins, so a duplicated number in TYPES
		// would hide any later entry with that number.
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i] == classType)
				return NAMES[i];
		}
		// Reached for any number absent from TYPES, for example 1 or 23.
		return vrts.LocalizedConstants.ST_unused;
	}

	/**
	 * True for the policy types that back up a database through its own agent.
	 */
	public static boolean isDataBase(int classType) {
		// Every type not listed here returns false, including STANDARD, MS_WINDOWS_NT,
		// MS_EXCHANGE_SERVER and NDMP, as does any unknown number.
		switch (classType) {
			case ORACLE:
			case INFORMIX_ON_BAR:
			case SYBASE:
			case MS_SHAREPOINT:
			case DATATOOLS_SQL_BACKTRACK:
			case MS_SQL_SERVER:
			case SAP:
			case DB2:
			case LOTUS_NOTES:
				return true;
			default:
				return false;
		}
	}

	/**
	 * True if the backup selections of a policy of this type may be the ALL_LOCAL_DRIVES
	 * directive: MS-Windows-NT policies, and NetWare policies of clients that are not targets
	 * (nonTargetNetWare).
	 */
	public static boolean allowAllLocalDrivesOption(int classType, boolean nonTargetNetWare) {
		// The flag matters only for NETWARE, where false gives false. For every other type it is
		// ignored, so MS_WINDOWS_NT gives true whatever the flag says.
		return classType == MS_WINDOWS_NT || (classType == NETWARE && nonTargetNetWare);
	}
}
