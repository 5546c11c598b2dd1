package vrts.nbu.admin.bpvault;

/**
 * Fixed values of Vault Management: the characters allowed in names, the vendor whose vaults take
 * a customer ID, and the element and attribute names of vault.xml below the robot and vault
 * entries (profiles and the vault properties).
 */
public interface VaultConstants {

	/** Characters of vault, profile and volume group names */
	public static final String VALID_CHAR_STRING =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

	/** Characters a vault or profile name may start with */
	public static final String VALID_FIRST_CHAR_STRING =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	/** The vault vendor whose vaults have a customer ID and take an FTP file of the reports */
	public static final String ST_IRON_MOUNTAIN = "Iron Mountain";

	/** vault.xml: a profile of a vault and its steps */
	public static final String XML_PROFILE = "PROFILE";
	public static final String XML_CATALOG_BACKUP = "CATALOG_BACKUP";
	public static final String XML_PATH = "PATH";
	public static final String XML_EJECT = "EJECT";
	public static final String XML_POOL = "POOL";
	public static final String XML_REPORTS = "REPORTS";
	public static final String XML_REPORT = "REPORT";

	/** vault.xml: alternate names of the master server, in VAULT_PREFERENCES */
	public static final String XML_ALIAS = "ALIAS";

	/** Values of the skip and option attributes */
	public static final String YES = "YES";
	public static final String NO = "NO";
}
