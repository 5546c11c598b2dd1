/*
 * Holds the one operation set used by ServerCollection nodes. It is built when the class
 * initializes, maps NEW and REFRESH to their shared operation instances, and gives REFRESH its own
 * tooltip.
 */
package vrts.nbu.admin.bpmgmt;

class ServerCollectionOperationSet extends BackupPolicyOperationSet
{
    /**
     * Return the shared instance of the operation set.
     */
    static BackupPolicyOperationSet getSharedInstance()
    {
        return sharedInstance;
    }

    /**
     * Private so that the static sharedInstance is the only instance.
     */
    private ServerCollectionOperationSet()
    {
        setOperation(BackupPolicyOperations.NEW,
                     ServerCollectionNewOperation.getSharedInstance());
        setOperation(BackupPolicyOperations.REFRESH,
                     ServerCollectionRefreshOperation.getSharedInstance());
        setTooltip(BackupPolicyOperations.REFRESH,
                   LocalizedString.TOOLTIP_REFRESH_MOM_SERVER);
    }

    private static final ServerCollectionOperationSet sharedInstance =
                         new ServerCollectionOperationSet();
}
