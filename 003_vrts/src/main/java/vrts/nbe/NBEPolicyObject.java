package vrts.nbe;

import java.awt.Component;
import java.awt.Image;
import java.awt.Window;
import java.awt.datatransfer.Transferable;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.Util;
import vrts.common.utilities.WindowIconProvider;
import vrts.common.utilities.WindowTitleProvider;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.bpmgmt.BackupPoliciesManager;
import vrts.nbu.admin.bpmgmt.BackupPoliciesPanel;

/**
 * This is the NetBackup Backup Policies Domain Object
 */
public class NBEPolicyObject extends NBEObject
        implements WindowIconProvider, WindowTitleProvider, Exportable
{
    /**
     * Shared instance, obtained lazily and dropped on close.
     */
    private BackupPoliciesManager manager = null;
    private BackupPoliciesPanel displayComponent = null;
    private Image windowIcon = null;

    /**
     * Constructs a generic "Backup Policies" node.
     * @param argumentSupplier The start up arguments.
     */
    public NBEPolicyObject(UIArgumentSupplier argumentSupplier)
    {
         super(argumentSupplier);
    }

    /**
     * Get the NetBackup Backup Policies Component.
     * @return Component The GUI component.
     */
    public Component getDisplayComponent()
    {
        // Both fields are cleared by close. A later call therefore fetches the manager again and
        // receives a fresh panel.
        if(manager == null)
            manager = BackupPoliciesManager.sharedInstance();

        if(displayComponent == null)
            displayComponent = manager.getNBEPanel(argumentSupplier_);
        return (displayComponent);
    }

    /**
     * Get the Backup Policies ImageIcon.
     * @return ImageIcon Backup Policies imageIcon.
     */
    public ImageIcon getImageIcon()
    {
        if (imageIcon_ == null)
        {
            try
            {
               imageIcon_ = new ImageIcon(Util.getURL(
                  LocalizedConstants.GF_BPMGMTMenuIcon));
            }
            catch (Exception exception)
            {
                return (null);
            }
        }
        return (imageIcon_);
    }

    /**
     * Get the Backup Policy Management display name.
     * @return String The display name.
     */
    public String getDisplayName()
    {
        return (LocalizedConstants.TR_Backup_Policy_Management);
    }

    /**
     * Makes a "copy" of this domain object, using the supplied arguments
     * @param argumentSupplier The extra arguments needed to complete construction.
     * @return UIObject The new copy of this domain object.
     */
    public UIObject makeCopy(UIArgumentSupplier argumentSupplier)
    {
        return (new NBEPolicyObject(argumentSupplier));
    }

    /**
     * Get the Backup Policies 'action' toolbar for this domain object.
     * @return JToolBar The tool bar of actions.
     */
    public JToolBar getAppToolBar()
    {
        try
        {
            // Until the panel exists, the NullPointerException stands in for a null check, so null
            // is returned.
            return (displayComponent.getJToolBar());
        }
        catch(NullPointerException exception)
        {
            return (null);
        }
    }

    /**
     * Get the application menu bar.
     * @return JMenuBar The menu bar of actions.
     */
    public JMenuBar getAppMenuBar()
    {
        try
        {
            // Until the panel exists, the NullPointerException stands in for a null check, so null
            // is returned.
            return (displayComponent.getJMenuBar());
        }
        catch(NullPointerException exception)
        {
            return (null);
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
        // Each copy made by makeCopy obtains its own panel, so several windows can show policies
        // at once.
        return (true);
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
        // Only this single permission grants access.
        return (argumentSupplier_.isAppAuthorized(2));
    }

    /**
     * Show the help topic for this domain object.
     * @param topicId The topic id to display
     */
    public void showHelpTopic(int topicId, Window window)
    {
        Util.showHelpTopic(topicId, "BPMMainHelp", true, window);
    }

    /**
     * Clean-up properly
     */
  public void close() {
    // A null manager means the panel was never obtained, so there is nothing to hand back.
    // Clearing the fields afterwards lets the node be shown again with a new panel.
    if(manager != null) 
        manager.closeNBEPanel(displayComponent);
    cleanup();
  }

  private void cleanup() {
    displayComponent = null;
    manager = null;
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
    // Only server type 0 is supported.
    return (0 == serverType) ? true : false;
  }

    //
    // WindowIconProvider method implementation
    //
    public Image getWindowIcon()
    {
        // The icon is cached after the first successful load. On failure it stays null, so null is
        // returned and the next call tries again.
        if (windowIcon == null)
        {
            try
            {
                windowIcon = new ImageIcon(
                    vrts.LocalizedConstants.URL_GF_IconBPMGMT).getImage();
            }
            catch (Exception exception)
            {
                ;
            }
	    }
        return (windowIcon);
    }

    //
    // WindowTitleProvider method implementation
    //
    private String windowTitle = null;
    public String getWindowTitle() {
                            // Built once and cached, so a later server name change does not alter
                            // the title. The argument supplier must be an NBEMain or the cast
                            // throws.
                            if (windowTitle == null) {
                                             windowTitle =
                                              Util.format(
                                                          LocalizedConstants.FMT_Application_Title,
                                                          new String[] {
                                                                                                getDisplayName(),
                                                                                                argumentSupplier_.getServerName(),
                                                                                                ((NBEMain) argumentSupplier_).getApplicationTitle()
                                                                                                });
                            }
    return windowTitle;
    }

    public boolean isExportable()
    {
        try
            {
            // A panel not yet built, or one released by close, surfaces as a NullPointerException
            // and is reported as not exportable.
            return displayComponent.isExportable();
            }
        catch (NullPointerException ex)
            {
            return false;
            }
    }

    public Transferable getTransferable()
    {
        try
            {
            // A panel not yet built, or one released by close, surfaces as a NullPointerException
            // and yields no transferable.
            return displayComponent.getTransferable();
            }
        catch (NullPointerException ex)
            {
            return null;
            }
    }
}
