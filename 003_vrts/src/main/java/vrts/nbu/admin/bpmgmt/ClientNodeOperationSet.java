/*
 * Holds the one shared set of tree operations and tooltips used by every ClientNode, which
 * installs it in its constructor; the private constructor keeps it to a single instance.
 */
package vrts.nbu.admin.bpmgmt;

class ClientNodeOperationSet extends EndNodeOperationSet {
        private static final ClientNodeOperationSet sharedInstance =
                new ClientNodeOperationSet();

        static BackupPolicyOperationSet getSharedInstance () {
                return sharedInstance;
        }
        //getSharedInstance

        private ClientNodeOperationSet () {
                // NEW gets a client-specific operation, while delete, change and manual backup
                // reuse the generic end-node operation. Only NEW, DELETE and CHANGE get tooltips
                // here.
                setOperation(BackupPolicyOperations.NEW,              ClientNewOperation.getSharedInstance());
                setOperation(BackupPolicyOperations.DELETE,           EndNodeGenericOperation.getSharedInstance());
                setOperation(BackupPolicyOperations.CHANGE,           EndNodeGenericOperation.getSharedInstance());
                setOperation(BackupPolicyOperations.MANUAL_BACKUP,    EndNodeGenericOperation.getSharedInstance());
                setOperation(BackupPolicyOperations.CHANGE_PROPERTIES,ClientNodeChangePropertiesOperation.getSharedInstance());
                setOperation(BackupPolicyOperations.INSTALL_SOFTWARE, ClientNodeInstallOperation.getSharedInstance());

                setTooltip  (BackupPolicyOperations.NEW,              LocalizedString.TOOLTIP_NEW_CLIENT);
                setTooltip  (BackupPolicyOperations.DELETE,           LocalizedString.TOOLTIP_DELETE_CLIENT);
                setTooltip  (BackupPolicyOperations.CHANGE,           LocalizedString.TOOLTIP_CHANGE_CLIENT);
        }
}
//class ClientNodeOperationSet
