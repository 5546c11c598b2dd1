package vrts.nbu.admin.bpmgmt;

/**
 * The operations a backup policy node can offer. OperationKey implements this interface, so the
 * same keys read OperationKey.NEW and BackupPolicyOperations.NEW.
 */
public interface BackupPolicyOperations
{
	public static final OperationKey NEW = new OperationKey("new");
	public static final OperationKey INSERT = new OperationKey("insert");
	public static final OperationKey CHANGE = new OperationKey("change");
	public static final OperationKey DELETE = new OperationKey("delete");
	public static final OperationKey CHANGE_PROPERTIES = new OperationKey("changeProperties");
	public static final OperationKey MANUAL_BACKUP = new OperationKey("manualBackup");
	public static final OperationKey INSTALL_SOFTWARE = new OperationKey("installSoftware");
	public static final OperationKey REFRESH = new OperationKey("refresh");
}
