package vrts.nbe;

import java.awt.Component;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.NBEAssistantConstants;

/**
 * This is the NetBackup Management Domain Object
 */
public class NBENetBackupMgmt extends NBEObject
                              implements NBEAssistantConstants
{
    /**
     * Constructs a generic "NetBackup Management" node.
     * @param argumentSupplier The start up arguments.
     */
    public NBENetBackupMgmt(UIArgumentSupplier argumentSupplier)
    {
         super(argumentSupplier);
    }

    /**
     * Get the NetBackup Management Assistant.
     * @return Component The GUI component.
     */
    public Component getDisplayComponent()
    {
        ((NBEServerComponent) parent_).getAssistant().
            setConnectionData(1);
	    // The assistant's connection data is set on every call, before its pane is returned. The
	    // parent must be an NBEServerComponent or the casts throw.
	    return (((NBEServerComponent) parent_).
            getAssistantPane());
    }

    /**
     * Do I have any children?. I do, since I am a parent.
     * @return boolean <b>true</b> yes, <b>false</b> no.
     */
    public boolean hasChildren()
    {
        // Always true, even before getChildren has built the children.
        return true;
    }

    /**
     * Get all of the children that appear below me from the tree.
     * @return UIObject[] My subordinates.
     */
    public UIObject[] getChildren()
    {
        // The children are built once and reused. Array order is the order they appear in the
        // tree. Every child shares this node's argument supplier.
        if(children_ == null)
        {
            children_ = new UIObject[5];
            children_[0] = new NBEReportObject(argumentSupplier_);
            children_[1] = new NBEPolicyObject(argumentSupplier_);
            children_[2] = new NBEStorageObject(argumentSupplier_);
            children_[3] = new NBEImageObject(argumentSupplier_);
            children_[4] = new NBEHostPropertiesObject(argumentSupplier_);
        }
        return (children_);
    }

    /**
     * Get the NetBackup Management ImageIcon.
     * @return ImageIcon NetBackup Management imageIcon.
     */
    public ImageIcon getImageIcon()
    {
        if (imageIcon_ == null)
        {
            try
            {
                imageIcon_ = new ImageIcon(Util.getURL(LocalizedConstants.GF_NetBackup_Mgmt));
            }
            catch (Exception exception)
            {
                return (null);
            }
        }
        return (imageIcon_);
    }

    /**
     * Get the NetBackup Management display name.
     * @return String The display name.
     */
    public String getDisplayName()
    {
        return (LocalizedConstants.TR_NB_MGMT);
    }

    /**
     * Makes a "copy" of this domain object, using the supplied arguments
     * @param argumentSupplier The extra arguments needed to complete construction.
     * @return UIObject The new copy of this domain object.
     */
    public UIObject makeCopy(UIArgumentSupplier argumentSupplier)
    {
        return (new NBENetBackupMgmt(argumentSupplier));
    }

    /**
     * Get the NetBackup Management 'action' toolbar for this domain object.
     * @return JToolBar The tool bar of actions.
     */
    public JToolBar getAppToolBar()
    {
        // This node has no toolbar of its own.
        return (null);
    }

    /**
     * Get the application menu bar.
     * @return JMenuBar The menu bar of actions.
     */
    public JMenuBar getAppMenuBar()
    {
        return (parent_.getAppMenuBar());
    }

    /**
     * Close this domain object.
     */
    public void close()
    {
        // If the children were never built, there is nothing to close. Otherwise each child is
        // closed in tree order; NBEPolicyObject, for example, releases its panel here.
        if(children_ != null)
        {
            for(int i = 0; i < children_.length; i++)
            {
                children_[i].close();
            }
        }
    }

    /**
     * Does this domain object want to respond to a server change (change in
     * the criteria that determines the selection state of the tree node)
     * by creating a new window. For example, use this to disallow subsequent
     * server changes from spawning another window, in the case where the domain
     * object can live in several server viewpoints.
     * @return boolean <b>true</b> allow server change,
     *                 <b>false</b> do not allow server change.
     */
    public boolean allowServerChange()
    {
        return (true);           // Can support changes of server
    }

    /**
     * Is this domain object one that allows the creation of a new
     * window (eg., would not be appropriate for the "Archived Data"
     * domain object (ie,, not useful if can't share data with other
     * view points.
     * @return boolean <b>true</b> yes, <b>false</b> no
     */
    public boolean allowNewWindow()
    {
        return (false);
    }

    /**
     * Do actions scoped to the tree node level (from the tree).
     * @param actionId The id of the action to perform.
     */
    public void doAction(int actionId)
    {
    }

    /**
     * Is this user authorized to access this domain object?.
     * @return boolean <b>true</b> yes, <b>false</b> no.
     */
    public boolean isAuthorized()
    {
        // Any one of these five permissions is enough to show the node.
        return ((argumentSupplier_.isAppAuthorized(4)) ||
                (argumentSupplier_.isAppAuthorized(1)) ||
                (argumentSupplier_.isAppAuthorized(2)) ||
                (argumentSupplier_.isAppAuthorized(8)) ||
                (argumentSupplier_.isAppAuthorized(10)));
    }

    /**
     * Opens this node automatically, unlike the base default of false.
     */
    public boolean autoExpandNode() {
        return true;
    }

    /**
     * Show the help topic for this domain object.
     * @param topicId The topic id to display
     */
    public void showHelpTopic(int topicId, Window window)
    {
        Util.showHelpTopic(topicId, "NBUMainHelp", true, window);
    }
}
