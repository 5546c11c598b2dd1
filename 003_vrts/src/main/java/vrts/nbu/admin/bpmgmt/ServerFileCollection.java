/*
 * Lists the file entries of every policy under one class collection as a single leaf view, reusing
 * the images and icons of FileCollection. updateDisplay refreshes stale data and then hands this
 * object to the panel, which reads the FileCollection great-grandchildren of the class collection.
 * The table title combines the row count with the server name.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;

import javax.swing.Icon;

public class ServerFileCollection extends CompositeLeafNode
    implements FileDisplayData
{
    public ServerFileCollection()
    {
        super(LocalizedString.TREE_HEADER_FILES);
    }


    public Image getSmallImage()
    {
        return FileCollection.smallImage;
    }

    public Image getLargeImage()
    {
        return FileCollection.largeImage;
    }

    public Icon getSmallIcon()
    {
        Icon icon = null;
        if (isEnabled())
        {
            icon = FileCollection.icon;
        }
        else
        {
            icon = FileCollection.getDisabledIcon();
        }
        return icon;
    }

    public Icon getLargeIcon()
    {
        return FileCollection.largeIcon;
    }
    


    /**
     * The refresh runs before panel.update, so the panel reads the current list rather than stale
     * data.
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
     * The FileCollection class object is resolved once and cached in the static
     * fileCollectionClass.
     */
    public Enumeration getDisplayNodes()
    {
        return (getClassCollection().greatGrandchildren(
            fileCollectionClass != null ? fileCollectionClass :
            (fileCollectionClass = 
                classForName("vrts.nbu.admin.bpmgmt.FileCollection"))));
    }

    public boolean isDisplayChild(BackupPolicyNode node)
    {
        boolean retval = canAddNode(node);
        return retval;
    }

    /**
     * For count 3, the format arguments are {3, server name}.
     */
    public String getDisplayTitle(int count)
    {
        return (BackupPolicyObject.format(
            LocalizedString.FILES_TABLE_TITLE,
            new Object []{ new Integer(count),
                           getServerName()}));
 
    }

    /**
     * Accepts only FileNode instances that share this node's class collection, and
     * getClassCollection must not return null here.
     */
    boolean canAddNode(BackupPolicyNode node)
    {
        boolean retval = false;
        
        if ((node instanceof FileNode)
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
    static Class fileCollectionClass;
}
