/*
 * Serves as a root tree node whose ClassCollection children are walked as servers, and supplies
 * its images, shared operations, loading and refresh. Two enumeration factories flatten the tree.
 * allVisibleClasses chains the child enumerations of each enabled child of this node.
 * allVisibleDescendants chains the great-grandchildren of a given type from each enabled
 * ClassCollection under the node returned by getServerCollection. Both enumerations start lazily
 * on their first call and skip disabled servers, while loading and refresh are handed to the
 * BackupPoliciesManager.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.nbu.LocalizedConstants;
import vrts.nbu.MOM;

// ServerCollection
// implements ServerDisplayData
// extends BackupPolicyParentNode

public class ServerCollection extends BackupPolicyParentNode
    implements ServerDisplayData
{   
    /**
     * The images are loaded once per class and shared by every instance, and both icons wrap them.
     */
    private static java.awt.Image smallImage = Util.getImage(
        LocalizedConstants.URL_Gs_MOM);
    private static java.awt.Image largeImage = Util.getImage(
        LocalizedConstants.URL_Gl_MOM);
    private static Icon           icon       = new ImageIcon(smallImage);
    private static Icon           largeIcon  = new ImageIcon(largeImage);

    /**
     * The label comes from MOM.getRootText(name), and every instance shares one
     * ServerCollectionOperationSet, which supplies the New and Refresh operations.
     */
    public ServerCollection(String name)
    {
        super(MOM.getRootText(name));
        setOperationSet(ServerCollectionOperationSet.getSharedInstance());
    }

    public java.awt.Image getSmallImage()
    {
        return smallImage;
    }

    public java.awt.Image getLargeImage()
    {
        return largeImage;
    }
    
    public Icon getSmallIcon()
    {
        return icon;
    }
    
    public Icon getLargeIcon()
    {
        return largeIcon;
    }

    /**
     * The ClassCollection class object is resolved on the first call and cached in the static
     * field that the enumerations also use.
     */
    public Class getChildType()
    {
        return (classCollectionClass != null ? classCollectionClass :
            (classCollectionClass =
                classForName("vrts.nbu.admin.bpmgmt.ClassCollection")));
    }

    /**
     * Each call returns a new lazy enumeration with its own cursors. The synchronized modifier
     * covers only creating it, not the iteration that follows.
     */
    protected synchronized Enumeration allVisibleClasses()
    {
        return new Enumeration() {

            // Replaces empty server enumerations until one has elements or none remain. For
            // servers A with no classes and B with two, the first call drops A's enumeration and
            // returns true on B's. After getNextClassEnumeration returns null, classes stays null
            // and every later call answers false.
            public boolean hasMoreElements()
            {
                if (servers == null)
                {
                    initialize();
                }
                boolean retval = false;
                if (classes != null)
                {
                    retval = classes.hasMoreElements();
                }
                while (!retval && (classes != null))
                {
                    classes = getNextClassEnumeration();
                    if (classes != null)
                    {
                        retval = classes.hasMoreElements();
                    }
                }
                return retval;
            }

            // An exhausted server's NoSuchElementException is caught and the next enabled server
            // is tried. A null element also triggers that move, because the loop runs while retval
            // is null. When no server remains, a new NoSuchElementException is thrown.
            public Object nextElement()
            {
                if (servers == null)
                {
                    initialize();
                }
                Object retval = null;
                try
                {
                    if (classes != null)
                        retval = classes.nextElement();
                }
                catch (NoSuchElementException e)
                {
                    // ignore, move on to the next server
                }
                while (retval == null && (classes != null))
                {
                    try
                    {
                        classes = getNextClassEnumeration();
                        if (classes != null)
                        {
                            retval = classes.nextElement();
                        }
                    }
                    catch (NoSuchElementException e)
                    {
                        // ignore, move on to the next server
                    }
                }
                
                if (retval == null)
                    throw new NoSuchElementException();

                return retval;
            }

            // Runs on the first call only, since servers is then non-null. With no servers,
            // classes ends up null and the enumeration is empty.
            private void initialize()
            {
                servers = getServers();
                classes = getNextClassEnumeration();
            }

            // Consumes servers until it finds an enabled one and returns that server's children of
            // its own child type. It returns null when the servers are exhausted, which is what
            // ends the iteration.
            private Enumeration getNextClassEnumeration()
            {
                Enumeration retval = null;
                if (servers.hasMoreElements())
                {
                    BackupPolicyParentNode server =
                        (BackupPolicyParentNode) servers.nextElement();
                    while (server != null && !server.isEnabled())
                    {
                        if (servers.hasMoreElements())
                        {
                            server = (BackupPolicyParentNode) 
                                servers.nextElement();
                        }
                        else
                        {
                            server = null;
                        }
                    }
                    if (server != null)
                    {
                        retval = server.children(server.getChildType());
                    }
                }
                return retval;
            }

            // Children of the enclosing ServerCollection of type ClassCollection, resolved through
            // the same static class cache.
            private Enumeration getServers()
            {
                return (children(classCollectionClass != null ?
                    classCollectionClass :
                    (classCollectionClass =
                        classForName("vrts.nbu.admin.bpmgmt."
                            + "ClassCollection"))));
            }

            // Per-enumeration cursors: servers walks the servers and classes walks the current
            // server's children. A null servers means iteration has not started.
            private Enumeration servers = null;
            private Enumeration classes = null;
        };
    }

    /**
     * Works like allVisibleClasses, but yields the parentType great-grandchildren of each enabled
     * ClassCollection, taken from the node returned by getServerCollection.
     */
    public synchronized Enumeration allVisibleDescendants(final Class parentType)
    {
        return new Enumeration() {

            public boolean hasMoreElements()
            {
                if (servers == null)
                {
                    initialize();
                }
                boolean retval = false;
                if (descendents != null)
                {
                    retval = descendents.hasMoreElements();
                }
                while (!retval && (descendents != null))
                {
                    descendents = getNextDescendantEnumeration();
                    if (descendents != null)
                    {
                        retval = descendents.hasMoreElements();
                    }
                }
                return retval;
            }

            // When the first descendant enumeration is null, nothing is tried and the call throws
            // NoSuchElementException at once. Otherwise it moves across servers as the other
            // enumeration does.
            public Object nextElement()
            {
                if (servers == null)
                {
                    initialize();
                }
                Object retval = null;
                if (descendents != null)
                {
                    try
                    {
                        retval = descendents.nextElement();
                    }
                    catch (NoSuchElementException e)
                    {
                        // ignore, move on to the next server
                    }
                    while (retval == null
                        && descendents != null)
                    {
                        try
                        {
                            descendents = getNextDescendantEnumeration();
                            if (descendents != null)
                            {
                                retval = descendents.nextElement();
                            }
                        }
                        catch (NoSuchElementException e)
                        {
                            // ignore, move on to the next server
                        }
                    }
                }
                
                if (retval == null)
                    throw new NoSuchElementException();

                return retval;
            }

            private void initialize()
            {
                servers = getServers();
                descendents = getNextDescendantEnumeration();
            }

            // Skips disabled entries and returns the great-grandchildren of type parentType from
            // the next enabled ClassCollection, or null when none remain. Every entry must be a
            // ClassCollection, or the cast throws.
            private Enumeration getNextDescendantEnumeration()
            {
                Enumeration retval = null;
                if (servers.hasMoreElements())
                {
                    ClassCollection classColl = 
                        (ClassCollection) servers.nextElement();
                    while (classColl != null && !classColl.isEnabled())
                    {
                        if (servers.hasMoreElements())
                        {
                            classColl =
                                (ClassCollection) servers.nextElement();
                        }
                        else
                        {
                            classColl = null;
                        }
                    }
                    if (classColl != null)
                    {
                        retval = classColl.greatGrandchildren(parentType);
                    }
                }
                return retval;
            }

            // The result is null when getServerCollection returns null.
            private Enumeration getServers()
            {
                Enumeration retval = null;

                ServerCollection serverCollection = 
                    ServerCollection.this.getServerCollection();
                if (serverCollection != null)
                {
                    retval = 
                        serverCollection.children(classCollectionClass != null ?
                            classCollectionClass :
                            (classCollectionClass =
                                classForName("vrts.nbu.admin.bpmgmt."
                                    + "ClassCollection")));
                }
                return retval;
            }

            // Same cursor roles as in allVisibleClasses, with descendents holding the current
            // server's matching great-grandchildren.
            private Enumeration servers = null;
            private Enumeration descendents = null;
        };
    }


    public boolean isMultipleSelectionAllowed()
    {
        return true;
    }

    /**
     * The result is whatever the manager returns for loading this node's children into the view.
     */
    public boolean loadChildren(BackupPoliciesManager manager,
                                BackupPoliciesView    view)
    {
        return manager.loadChildren(this, view);
    }

    public void refresh(BackupPoliciesManager manager,
                        BackupPoliciesView    view)
    {
        manager.refreshNode(this, view);
    }

    public void updateDisplay(BackupPoliciesDisplayPanel panel,
                              BackupPoliciesManager      manager)
    {
        panel.update(this);
    }
    
    /**
     * The count is ignored, and the title is always MOM.getTableTitle().
     */
    public String getDisplayTitle(int count)
    {
        return (MOM.getTableTitle());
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
     * Cache shared by getChildType and both enumerations, which stays null until the first lookup.
     */
    static Class classCollectionClass;
}
