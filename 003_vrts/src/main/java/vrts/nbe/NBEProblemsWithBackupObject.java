package vrts.nbe;

import java.awt.Component;
import java.awt.Window;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.reports.ReportsConstants;

/**
 * This is the Problems With Backups Domain Object
 */
public class NBEProblemsWithBackupObject extends NBEObject implements ReportsConstants
{
    /**
     * Constructs a generic "Problems With Backup" node.
     * @param argumentSupplier The start up arguments.
     */
    public NBEProblemsWithBackupObject(UIArgumentSupplier argumentSupplier)
    {
         super(argumentSupplier);
    }

    /**
     * Get the Problems With Backup 'Pane' for this domain object.
     * @return Component The GUI component.
     */
    public Component getDisplayComponent()
    {
        // Returns the parent's shared component. parent_ must be set through setParent before this
        // is called.
        return (parent_.getDisplayComponent());
    }

    /**
     * Get the Problems With Backup ImageIcon.
     * @return ImageIcon Problems With Backup imageIcon.
     */
    public ImageIcon getImageIcon()
    {
        // The icon is loaded once and cached. If loading fails, null is returned and the cache
        // stays empty, so the next call tries again.
        if (imageIcon_ == null)
        {
            try
            {
                imageIcon_ = new ImageIcon(LocalizedConstants.URL_GF_ProbBuTMenuIcon);
            }
            catch (Exception exception)
            {
                return (null);
            }
        }
        return (imageIcon_);
    }

    /**
     * Get the Problems With Backup display name.
     * @return String The display name.
     */
    public String getDisplayName()
    {
        return (LocalizedConstants.TR_ProblemsWithBackups);
    }

    /**
     * Is this domain object one that allows the creation of a new
     * window (eg., would not be appropriate for a new window).
     * @return boolean <b>true</b> yes, <b>false</b> no
     */
    public boolean allowNewWindow()
    {
        return (false);
    }

    /**
     * Makes a "copy" of this domain object, using the supplied arguments
     * @param argumentSupplier The extra arguments needed to complete construction.
     * @return UIObject The new copy of this domain object.
     */
    public UIObject makeCopy(UIArgumentSupplier argumentSupplier)
    {
        // The copy is a new NBEReportObject built with the fixed value 2, not another instance of
        // this class. A copied window therefore holds the report parent rather than this leaf.
        return (new NBEReportObject(
            argumentSupplier, 2));
    }

    /**
     * Get the Problems With Backup 'action' toolbar for this domain object.
     * @return JToolBar The tool bar of actions.
     */
    public JToolBar getAppToolBar()
    {
        return (parent_.getAppToolBar());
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
     * Do actions scoped to the tree node level (from the tree).
     * @param actionId The id of the action to perform.
     */
    public void doAction(int actionId) { }

    /**
     * Close this domain object.
     */
    public void close()
    {
    }

    /**
     * Activate this domain object.
     * @param fromTree Is this activation from the parent selection
     * (i.e., from the tree view selection).
     */
    public void activate(boolean fromTree)
    {
        // The cast requires the parent to be an NBEReportObject; any other parent throws
        // ClassCastException. Selecting the report in the parent's catalog is what shows this
        // report in the shared pane.
        NBEReportObject observer =
            (NBEReportObject) (parent_);
        observer.getReportsMain().catalog.
            selectReport(ReportsConstants.PROBLEMSBACKUP_S);
    }

    /**
     * Deactivate this domain object group on the current classification node.
     * @param fromTree Is this activation from the parent selection
     * (i.e., from the tree view selection).
     */
    public void deactivate(boolean fromTree)
    {
        // Clears whatever status text the report left behind.
        argumentSupplier_.showStatus("");
    }

    /**
     * Show the help topic for this domain object.
     * @param topicId The topic id to display
     */
    public void showHelpTopic(int topicId, Window window)
    {
        Util.showHelpTopic(topicId, "ReportsProblemsHelp",  true, window);
    }


    /**
     * Problems With Backup action class.
     */
    abstract static class NBEProblemsWithBackupAction extends AbstractAction
    {
        private final NBEProblemsWithBackupObject probBackup;
        NBEProblemsWithBackupAction(NBEProblemsWithBackupObject domainObject)
        {
            probBackup = domainObject;
        }

        /**
         * Hands the value from isEnabled back to setEnabled. If a subclass overrides isEnabled,
         * that override decides the stored enabled state.
         */
        public void setState()
        {
            setEnabled(this.isEnabled());
        }
    }
}
