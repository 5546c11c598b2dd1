/*
 * Defines the single Refresh operation for ServerCollection nodes. It is enabled only when the
 * base check passes and at least one ClassCollection child is both enabled and loaded.
 */
package vrts.nbu.admin.bpmgmt;

import java.util.Enumeration;

class ServerCollectionRefreshOperation extends BackupPolicyOperation
{
    /**
     * Return the shared instance of the operation.
     */
    static ServerCollectionRefreshOperation getSharedInstance()
    {
        return sharedInstance;
    }

    private ServerCollectionRefreshOperation()
    {
        super(true);
    }

    /**
     * The node must be a ServerCollection, or the cast throws. Children are scanned in order and
     * the loop stops at the first child that is both enabled and loaded. With no such child, or no
     * children at all, the result is false even though the base check passed.
     */
    public boolean isEnabled(BackupPolicyNode    nodes[],
                             BackupPolicyNode    node)
    {
        boolean retval = super.isEnabled(nodes, node);
        if (retval)
        {
            retval = false;
            Enumeration classCollections =
                ((ServerCollection) node).children(classCollectionClass !=
                                                   null ?
                                                   classCollectionClass :
                                                   (classCollectionClass =
                                                   classForName("vrts.nbu.admin.bpmgmt.ClassCollection")));
            for (; classCollections.hasMoreElements();)
            {
                ClassCollection classColl = 
                    (ClassCollection) classCollections.nextElement();
                if (classColl.isEnabled() && classColl.isLoaded())
                {
                    retval = true;
                    break;
                }
            }
        }

        return retval;
    }


    /** Same as Class.forName but throws unchecked exception. */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException cnf)
        {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

    /**
     * Created when the class initializes, and getSharedInstance always returns this object.
     */
    private static final ServerCollectionRefreshOperation sharedInstance =
                         new ServerCollectionRefreshOperation();
    /**
     * Cache for the ClassCollection class object, which stays null until isEnabled first passes
     * the base check.
     */
    static Class classCollectionClass;
}
