package vrts.nbu;

/**
 * Ids of the console's applications, as passed to UIArgumentSupplier.isAppAuthorized by the tree
 * nodes.
 */
public interface AppsPermissionConstants {

	public static final int MEDIA_MANAGEMENT_APP = 0;
	public static final int STORAGE_UNIT_MANAGEMENT_APP = 1;
	public static final int BACKUP_POLICY_MANAGEMENT_APP = 2;
	public static final int BACKUP_ARCHIVE_RESTORE_APP = 3;
	public static final int REPORTS_APP = 4;
	public static final int ACTIVITY_MONITOR_APP = 5;
	public static final int DEVICE_MONITOR_APP = 6;
	public static final int CATALOG_APP = 8;
	public static final int VAULT_MANAGEMENT_APP = 9;
	public static final int HOST_PROPERTIES_APP = 10;
}
