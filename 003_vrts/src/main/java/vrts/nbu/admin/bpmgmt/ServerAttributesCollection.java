/*
 * Presents a policy's attributes as one leaf in the tree, borrowing the images and icons of
 * AttributesNode and passing its rows, child count, children and title through to the collection
 * from getClassCollection. updateDisplay hands this object to the panel, which then reads its
 * contents through the display methods, while canAddNode decides which nodes belong in this view.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;

public class ServerAttributesCollection extends CompositeLeafNode
    implements ClassAttributesDisplayData
{
    public ServerAttributesCollection(String serverName)
    {
        super(LocalizedString.TREE_HEADER_ATTRIBUTES);
    }

    public Image getSmallImage()
    {
        return AttributesNode.smallImage;
    }

    public Image getLargeImage()
    {
        return AttributesNode.smallImage;
    }

    public Icon getSmallIcon()
    {
        Icon icon = null;
        if (isEnabled())
        {
            icon = AttributesNode.icon;
        }
        else
        {
            icon = AttributesNode.getDisabledIcon();
        }
        return icon;
    }
    
    public Icon getLargeIcon()
    {
        return AttributesNode.largeIcon;
    }
    


    public void updateDisplay(BackupPoliciesDisplayPanel panel,
                              BackupPoliciesManager      manager)
    {
        panel.update(this);
    }

    
    /**
     * The result starts as an empty enumeration, so any exception from the class collection,
     * including a null collection, gives no rows instead of propagating.
     */
    public Enumeration getDisplayNodes()
    {
        Vector vector = new Vector();
        Enumeration retval = vector.elements();
        
        try
        {
            retval = getClassCollection().attributeNodes();
        }
        catch (Exception ignore)
        {
            // ignore it -- return an empty enumeration
        }
        
        return retval;
    }

    public int getDisplayChildCount()
    {
        return getClassCollection().getDisplayChildCount();
    }

    /**
     * Each display child of the class collection is cast to a parent node and replaced by its own
     * first display child, so index 2 yields the first child of the collection's third display
     * child. A null child is returned as null.
     */
    public BackupPolicyNode getDisplayChild(int index)
    {
        BackupPolicyNode child =
            getClassCollection().getDisplayChild(index);
        if (child != null)
        {
            BackupPolicyParentNode grandChild =
                (BackupPolicyParentNode) child;
            child = grandChild.getDisplayChild(0);
        }
        return child;
    }

    public boolean isDisplayChild(BackupPolicyNode node)
    {
        boolean retval = canAddNode(node);
        return retval;
    }

    public String getDisplayTitle(int count)
    {
        return (getClassCollection().getDisplayTitle(count));
    }

    /**
     * Accepts only AttributesNode instances whose class collection equals this node's. The cast to
     * Object selects the equals(Object) signature, and getClassCollection must not return null
     * here.
     */
    boolean canAddNode(BackupPolicyNode node)
    {
        boolean retval = false;
        
        if ((node instanceof AttributesNode)
            && ((Object) getClassCollection()).equals(
                      node.getClassCollection()))
        {
            retval = true;
        }

        return retval;
    }
}
