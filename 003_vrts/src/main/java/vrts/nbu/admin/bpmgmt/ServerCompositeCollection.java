/*
 * Shows the policies of one class collection as a composite tree node whose table rows are
 * ClassNode entries. All instances share one image for both sizes, and the disabled icon is built
 * on first request. The display methods forward to the collection from getClassCollection and
 * return empty, zero or null when it is null. getDisplayTitle instead calls the collection
 * directly.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.nbu.LocalizedConstants;

public class ServerCompositeCollection extends CompositeNode
    implements ClassAttributesDisplayData
{
    public ServerCompositeCollection(String name)
    {
        super(LocalizedString.SERVER_CLASSES_NODE_NAME);
    }

    public Image getSmallImage()
    {
        return smallImage;
    }

    public Image getLargeImage()
    {
        return largeImage;
    }
    
    public Icon getSmallIcon()
    {
        Icon icon = null;
        if (isEnabled())
        {
            icon = ServerCompositeCollection.icon;
        }
        else
        {
            icon = getDisabledIcon();
        }
        return icon;
    }

    public Icon getLargeIcon()
    {
        return largeIcon;
    }
    
    /**
     * Built from smallImage on the first call and cached in disabledIcon, which getSmallIcon uses
     * when the node is disabled.
     */
    static Icon getDisabledIcon()
    {
        if (disabledIcon == null)
        {
            disabledIcon = createDisabledIcon(smallImage);
        }
        return disabledIcon;
    }
    
    public void updateDisplay(BackupPoliciesDisplayPanel panel,
                              BackupPoliciesManager      manager)
    {
        panel.update(this);
        
     }
    
    /**
     * Gives an empty enumeration when there is no class collection, and otherwise the collection's
     * class nodes.
     */
    public Enumeration getDisplayNodes()
    {
        Vector vector = new Vector();
        Enumeration retval = vector.elements();
        ClassCollection classColl = getClassCollection();
        if (classColl != null)
        {
            retval = classColl.classNodes();
        }
        return retval;
    }

    public String getDisplayTitle(int count)
    {
        return (getClassCollection().getDisplayTitle(count));
    }

    /**
     * Accepts only ClassNode instances that share this node's class collection, and
     * getClassCollection must not return null here.
     */
    boolean canAddNode(BackupPolicyNode node)
    {
        boolean retval = false;
        
        if ((node instanceof ClassNode)
            && ((Object) getClassCollection()).equals(
                      node.getClassCollection()))
        {
            retval = true;
        }

        return retval;
    }

    public boolean isMultipleSelectionAllowed()
    {
        return true;
    }

    /**
     * Gives 0 when there is no class collection.
     */
    public int getDisplayChildCount()
    {
        int retval = 0;
        ClassCollection classColl = getClassCollection();
        if (classColl != null)
        {
            retval = classColl.getDisplayChildCount();
        }
        return retval;
    }

    /**
     * Gives null for any index when there is no class collection.
     */
    public BackupPolicyNode getDisplayChild(int index)
    {
        BackupPolicyNode retval = null;
        ClassCollection classColl = getClassCollection();
        if (classColl != null)
        {
            retval = classColl.getDisplayChild(index);
        }
        return retval;
    }
    
    public boolean isDisplayChild(BackupPolicyNode node)
    {
        boolean retval = canAddNode(node);
        return retval;
    }

    /**
     * largeImage reuses smallImage, so the small and large icons show the same picture.
     */
    private static java.awt.Image smallImage = Util.getImage(
        LocalizedConstants.URL_Gs_Composite_Class);
    private static java.awt.Image largeImage    = smallImage;
    private static Icon           icon          = new ImageIcon(smallImage);
    private static Icon           largeIcon     = new ImageIcon(largeImage);
    private static Icon           disabledIcon  = null;
}
