/*
 * Lists the schedules of every policy under one class collection as a single leaf view, reusing
 * the images and icons of ScheduleCollection. updateDisplay refreshes stale data and then hands
 * this object to the panel, which reads the ScheduleCollection great-grandchildren of the class
 * collection. The table title combines the row count with the server name.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;

import javax.swing.Icon;

public class ServerScheduleCollection extends CompositeLeafNode
    implements ScheduleDisplayData
{
    public ServerScheduleCollection()
    {
        super(LocalizedString.TREE_HEADER_SCHEDULES);
    }


    public Image getSmallImage()
    {
        return ScheduleCollection.smallImage;
    }

    public Image getLargeImage()
    {
        return ScheduleCollection.largeImage;
    }

    public Icon getSmallIcon()
    {
        Icon icon = null;
        if (isEnabled())
        {
            icon = ScheduleCollection.icon;
        }
        else
        {
            icon = ScheduleCollection.getDisabledIcon();
        }
        return icon;
    }

    public Icon getLargeIcon()
    {
        return ScheduleCollection.largeIcon;
    }
    


    /**
     * The refresh runs before panel.update, so the panel sees the current schedules.
     */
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
     * The ScheduleCollection class object is resolved once and cached in the static
     * scheduleCollectionClass.
     */
    public Enumeration getDisplayNodes()
    {
        return (getClassCollection().greatGrandchildren(
            scheduleCollectionClass != null ? scheduleCollectionClass :
            (scheduleCollectionClass = 
                classForName("vrts.nbu.admin.bpmgmt.ScheduleCollection"))));
    }

    public boolean isDisplayChild(BackupPolicyNode node)
    {
        boolean retval = canAddNode(node);
        return retval;
    }

    /**
     * For count 4, the format arguments are {4, server name}.
     */
    public String getDisplayTitle(int count)
    {
        return (BackupPolicyObject.format(
            LocalizedString.SCHEDULES_TABLE_TITLE,
            new Object []{ new Integer(count),
                           getServerName()}));
 
    }

    /**
     * Accepts only ScheduleNode instances that share this node's class collection, and
     * getClassCollection must not return null here.
     */
    boolean canAddNode(BackupPolicyNode node)
    {
        boolean retval = false;
        
        if ((node instanceof ScheduleNode)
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
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

    /**
     * Cache shared by all instances, which stays null until getDisplayNodes first runs.
     */
    static Class scheduleCollectionClass;
}
