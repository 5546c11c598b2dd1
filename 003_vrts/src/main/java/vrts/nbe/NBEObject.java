package vrts.nbe;

import java.awt.Window;

import javax.swing.ImageIcon;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.FrameworkConstants;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.AppsPermissionConstants;

/**
 * Base class for the NBE domain objects shown in the tree.
 */
public abstract class NBEObject implements UIObject,
                                           NBEConstants,
                                           LocalizedConstants,
                                           FrameworkConstants,
                                           AppsPermissionConstants
{
    /** Argument supplier object. */
    protected UIArgumentSupplier argumentSupplier_               = null;

    /** The tree node */
    protected CommonTreeNode treeNode_                           = null;

    /** ImageIcon identifying this domain object */
    protected ImageIcon imageIcon_                               = null;

    /** ServerRequest */
    protected ServerRequest sr_                                  = null;

    /** Child(ren) subordinate to this domain object */
    protected UIObject[] children_                               = null;

    /** Parent this domain object. */
    protected UIObject parent_                                   = null;

    /**
     * Constructor
     */
    public NBEObject(UIArgumentSupplier argumentSupplier)
    {
        // The supplier must not be null, because the next line calls it immediately.
        argumentSupplier_ = argumentSupplier; // start up arguments
        // The server request is fetched once, here, and kept for the object's lifetime.
        sr_ = argumentSupplier_.getServerRequest();
    }

    /**
     * Get the tree node for this domain object.
     * @return CommonTreeNode The tree node for this domain object.
     */
    public CommonTreeNode getTreeNode()
    {
        return (treeNode_);
    }

    /**
     * Set the tree node for this domain object.
     * @param treeNode The tree node for this domain object.
     */
    public void setTreeNode(CommonTreeNode treeNode)
    {
        treeNode_ = treeNode;
    }

    /**
     * Get all of the children that underneath me in the tree. By default,
     * there are none.
     * @return UIObject[] My subordinates.
     */
    public UIObject[] getChildren()
    {
        // The empty array is created once and reused. Subclasses with children fill children_
        // themselves, and their close methods iterate it.
        if(children_ == null)
        {
            children_ = new UIObject[0]; // return a zero-sized array
        }
        return (children_);
    }

    public void updateChildren()
    {

    }

    /**
     * Do I have any children?. Default is <b>false</b>.
     * @return boolean <b>true</b> yes, <b>false</b> no.
     */
    public boolean hasChildren()
    {
        // Independent of children_; a subclass that adds children must override this as well.
        return (false);
    }

    /**
     * Activate this domain object.
     * @param fromParent Is this activation from the parent selection
     * (i.e., from the tree view selection). The default does nothing,
     * since this may be client-specific behaviour.
     */
    public void activate(boolean fromParent)
    {
    }

    /**
     * Deactivate this domain object group on the current classification node.
     * @param fromParent Is this activation from the parent selection
     * (i.e., from the tree view selection). The default does nothing,
     * since this may be client-specific behaviour.
     */
    public void deactivate(boolean fromParent)
    {
    }

    /**
     * Close this domain object. Default is do nothing.
     */
    public void close()
    {
    }

    /**
     * Does this domain object want to respond to a server change (change in
     * the criteria that determines the selection state of the tree node)
     * by creating a new window. For example, use this to disallow subsequent
     * server changes from spawning another window, in the case where the domain
     * object can live in several server viewpoints. Default is do not allow
     * server changes.
     * @return boolean <b>true</b> allow server change,
     *                 <b>false</b> do not allow server change.
     */
    public boolean allowServerChange()
    {
        return (false);
    }

    /**
     * Is this domain object one that allows the creation of a new
     * window (eg., would not be appropriate for the "Archived Data"
     * domain object (ie,, not useful if can't share data with other
     * view points. Default is do not allow new windows.
     * @return boolean <b>true</b> yes, <b>false</b> no
     */
    public boolean allowNewWindow()
    {
        return (false);
    }

    /**
     * Get the popup menu for this domain object. To be implemented by
     * client. The default does nothing.
     * @return CommonPopupMenu The popup menu for this domain object.
     */
    public CommonPopupMenu getPopupMenu()
    {
        return (null);  // Set in getPopupMenu() method by client
    }

    /**
     * Set the parent for this domain object.
     * @param parent The parent for this domain object.
     */
    public void setParent(UIObject parent)
    {
        // Subclasses that delegate their pane, toolbar or menu bar to the parent depend on this
        // being called before they are used.
        parent_ = parent;
    }

    /**
     * Get the parent for this domain object.
     * @return UIObject The parent for this domain object.
     */
    public UIObject getParent()
    {
        return (parent_);
    }

    /**
     * Is this user authorized to access this domain object?. Default
     * is am authorized.
     * @return boolean <b>true</b> yes, <b>false</b> no.
     */
    public boolean isAuthorized()
    {
        return (true);
    }

    public boolean autoExpandNode() {
        return false;
    }

    /**
     * Show the help topic for this domain object.
     * @param topicId The topic id to display
     */
    public void showHelpTopic(int topicId, Window window)
    {
        // Uses the generic help topic set unless a subclass overrides this.
        Util.showHelpTopic(topicId, "Help",  true, window);
    }


    /**
     * Tells whether this domain object is a candidate for the given
     * host type.
     *
     * @param serverType an int indicating the given server type
     * @return <code>true<code> if this object is a candidate for
     * the give host type, <code>false<code> otherwise
     */
    public boolean supportsHostType(int serverType) {
        // By default no host type is supported; each subclass must opt in.
        return false;
    }
}
