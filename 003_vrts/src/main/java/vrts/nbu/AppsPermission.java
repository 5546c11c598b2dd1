package vrts.nbu;

import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.RoleBasedSecurityAgent;

/**
 * Which of the console's applications (AppsPermissionConstants) the logged-on user may use on the
 * server of a window: Backup, Archive and Restore always; the others only as a backup
 * administrator of that server, as the server's privileges say (UIArgumentSupplier
 * .getAuthorizationFlags, entry RoleBasedSecurityAgent.BACKUP_ADMIN). The privileges are read once,
 * on first use; the window makes a new AppsPermission when it changes server.
 */
public class AppsPermission implements AppsPermissionConstants {

	private UIArgumentSupplier argumentSupplier_;
	private Boolean backupAdmin_ = null;

	public AppsPermission(UIArgumentSupplier argumentSupplier) {
		argumentSupplier_ = argumentSupplier;
	}

	public boolean isAppAuthorized(int appId) {
		if (appId == BACKUP_ARCHIVE_RESTORE_APP)
			return true;
		if (backupAdmin_ == null) {
			Boolean[] flags = argumentSupplier_.getAuthorizationFlags();
			backupAdmin_ = Boolean.valueOf(flags != null && flags.length > RoleBasedSecurityAgent.BACKUP_ADMIN
				&& Boolean.TRUE.equals(flags[RoleBasedSecurityAgent.BACKUP_ADMIN]));
		}
		return backupAdmin_.booleanValue();
	}
}
