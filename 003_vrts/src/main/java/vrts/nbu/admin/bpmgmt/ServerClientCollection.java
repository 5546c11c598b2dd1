/*
 * Lists the clients of every policy under one class collection as a single leaf view, reusing the
 * images and icons of ClientCollection. updateDisplay first refreshes the list when the data is
 * stale and then hands this object to the panel. The panel reads rows from getDisplayNodes, which
 * are the ClientCollection great-grandchildren of the class collection. The table title reports
 * both the row count and the number of distinct client names, compared without regard to case.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.Icon;

public class ServerClientCollection extends CompositeLeafNode
    implements ClientDisplayData
{
    /**
     * Scratch map used only by getUniqueCount. It is created on first use and emptied both before
     * and after each count, so it holds nothing between calls.
     */
    private HashMap nameMap = null;
    

    public ServerClientCollection()
    {
        super(LocalizedString.TREE_HEADER_CLIENTS);
    }


    public Image getSmallImage()
    {
        return ClientCollection.smallImage;
    }

    
    public Image getLargeImage()
    {
        return ClientCollection.largeImage;
    }

    public Icon getSmallIcon()
    {
        Icon icon = null;
        if (isEnabled())
        {
            icon = ClientCollection.icon;
        }
        else
        {
            icon = ClientCollection.getDisabledIcon();
        }
        return icon;
    }

    public Icon getLargeIcon()
    {
        return ClientCollection.largeIcon;
    }
    


    public void updateDisplay(BackupPoliciesDisplayPanel panel,
                              BackupPoliciesManager      manager)
    {
        if (isStaleData())
        {
            refreshList();
        }
        panel.update(this);
        
    }

    
    /**
     * The ClientCollection class object is looked up once and kept in the static
     * clientCollectionClass, and every later call reuses it.
     */
    public Enumeration getDisplayNodes()
    {
        return (getClassCollection().greatGrandchildren(
            clientCollectionClass != null ? clientCollectionClass :
            (clientCollectionClass = 
                classForName("vrts.nbu.admin.bpmgmt.ClientCollection"))));
    }

    
    public boolean isDisplayChild(BackupPolicyNode node)
    {
        boolean retval = canAddNode(node);
        return retval;
    }

    /**
     * A negative count skips the distinct-name pass and is also used as the unique count. For
     * count 5 with clients Alpha, alpha and beta, the format arguments are {5, server name, 2}.
     */
    public String getDisplayTitle(int count)
    {
        int unique = count;
        if (count >= 0)
        {
            unique = getUniqueCount(count);
        }
        return (BackupPolicyObject.format(
            LocalizedString.SERVER_CLIENTS_TABLE_TITLE,
            new Object []{ new Integer(count),
                           getServerName(),
                           new Integer(unique)}));
    }

    /**
     * The count argument plays no part in the result. The method walks getDisplayNodes and keys
     * each ClientNode by its lower-case name, so duplicates differing only in case count once.
     * Every display node must be a ClientNode, or the cast throws.
     */
    private int getUniqueCount(int count)
    {
        if (nameMap == null)
        {
            nameMap = new HashMap();
        }
        nameMap.clear();
            
        for (Enumeration e = getDisplayNodes(); e.hasMoreElements();)
        {
            ClientNode client = (ClientNode) e.nextElement();
            String key = client.getLowerCaseName();
            nameMap.put(key, key);
        }

        int retval = nameMap.size();
        nameMap.clear();

        return retval;
    }

    /**
     * Accepts only ClientNode instances that share this node's class collection, and
     * getClassCollection must not return null here.
     */
    boolean canAddNode(BackupPolicyNode node)
    {
        boolean retval = false;
        
        if ((node instanceof ClientNode)
            && ((Object) getClassCollection()).equals(
                      node.getClassCollection()))
        {
            retval = true;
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
            // Rethrowing as an Error lets the inline caching expressions call this without
            // declaring a checked exception.
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

    /**
     * Cache shared by all instances, which stays null until the first lookup.
     */
    static Class clientCollectionClass;
}
