package vrts.nbe;

import java.awt.Component;
import java.awt.Image;
import java.awt.Window;
import java.awt.datatransfer.Transferable;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.launch.Context;
import vrts.common.launch.ContextConstants;
import vrts.common.launch.ContextRegistry;
import vrts.common.launch.JobsContextProvider;
import vrts.common.launch.ServicesContextProvider;
import vrts.common.utilities.Util;
import vrts.common.utilities.WindowIconProvider;
import vrts.common.utilities.WindowTitleProvider;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.Troubleshooter;
import vrts.nbu.admin.AppOptions;
import vrts.nbu.admin.GlobalOptions;
import vrts.nbu.admin.GlobalOptionsI;
import vrts.nbu.admin.amtr2.ActivityMonitor;
import vrts.nbu.admin.amtr2.ActivityMonitorOptions;

/**
 * Tree node for the Activity Monitor. The monitor is created lazily, so every method here must
 * cope with it being null until getDisplayComponent has run.
 */
public class NBEMonitorObject extends NBEObject
                              implements WindowIconProvider,
                              WindowTitleProvider, Exportable, ContextConstants,
                              ServicesContextProvider, JobsContextProvider,
                              GlobalOptionsI, Troubleshooter.ContextSensitiveSupported
{
    /**
     * Stays null until getDisplayComponent runs. Until then, activation, context and
     * troubleshooting calls do nothing or fall back, and the toolbar and menu bar come back as
     * null.
     */
    private ActivityMonitor monitor = null;
    private Image windowIcon = null;
    private ActivityMonitorOptions options = null;
    private GlobalOptions globalOptions;

    /**
     * Constructs a generic "Activity Monitor" node.
     * @param argumentSupplier The start up arguments.
     */
    public NBEMonitorObject(UIArgumentSupplier argumentSupplier)
    {
         super(argumentSupplier);
    }

    /**
     * Activate this domain object.
     * @param fromTree Is this activation from the parent selection
     * (i.e., from the tree view selection).
     */
    public void activate(boolean fromTree)
    {
        // Before the pane exists there is nothing to activate.
        if(monitor != null)
            monitor.activate(fromTree);
    }

    /**
     * Deactivate this domain object group on the current classification node.
     * @param fromTree Is this activation from the parent selection
     * (i.e., from the tree view selection).
     */
    public void deactivate(boolean fromTree)
    {
        if(monitor != null)
            monitor.deactivate(fromTree);
    }

    /**
     * Close this domain object.
     */
    public void close()
    {
        if(monitor != null)
            {
            // Deactivates as if from the tree before departing, so closing runs the same
            // deactivation path as leaving the node.
            monitor.deactivate(true);
            monitor.departing();
            }
    }

    /**
     * Get the Activity Monitor 'Pane' for this domain object.
     * @return Component The GUI component.
     */
    public Component getDisplayComponent()
    {
        // The monitor is built on first request, and the same instance is returned from then on.
        if(monitor == null)
            {
            monitor = new ActivityMonitor(argumentSupplier_);
            }
        return (monitor);
    }

    /**
     * Get the Activity Monitor ImageIcon.
     * @return ImageIcon Activity Monitor imageIcon.
     */
    public ImageIcon getImageIcon()
    {
        if (imageIcon_ == null)
        {
            try
            {
               imageIcon_ = new ImageIcon(Util.getURL(
                  LocalizedConstants.GF_AMTRMenuIcon));
            }
            catch (Exception e)
            {
                return (null);
            }
        }
        return (imageIcon_);
    }

    /**
     * Get the Activity Monitor display name.
     * @return String The display name.
     */
    public String getDisplayName()
    {
        return (LocalizedConstants.TR_Activity_Monitor);
    }

    /**
     * Makes a "copy" of this domain object, using the supplied arguments
     * @param argumentSupplier The extra arguments needed to complete construction.
     * @return UIObject The new copy of this domain object.
     */
    public UIObject makeCopy(UIArgumentSupplier argumentSupplier)
    {
        return (new NBEMonitorObject(argumentSupplier));
    }

    /**
     * Get the Activity Monitor 'action' toolbar for this domain object.
     * @return JToolBar The tool bar of actions.
     */
    public JToolBar getAppToolBar()
    {
        JToolBar toolbar = null;
        if (monitor != null)
            {
            // Whichever of the toolbar or the menu bar is requested first initializes the monitor.
            // The other then finds it already initialized.
            if (!monitor.isInitialized())
            {
                monitor.initialize();
            }
            toolbar = monitor.getToolBar();
            }
        return (toolbar);
    }

    /**
     * Get the application menu bar.
     * @return JMenuBar The menu bar of actions.
     */
    public JMenuBar getAppMenuBar()
    {
        JMenuBar menubar = null;
        if (monitor != null)
            {
            if (!monitor.isInitialized())
            {
                monitor.initialize();
            }
            menubar = monitor.getMenuBar();
            }
        return (menubar);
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
        return (true);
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
        return (true);
    }

    /**
     * Do actions scoped to the tree node level (from the tree).
     * @param actionId The id of the action to perform.
     */
    public void doAction(int actionId)
    {
    ;
    }

    /**
     * Is this user authorized to access this domain object?.
     * @return boolean <b>true</b> yes, <b>false</b> no.
     */
    public boolean isAuthorized()
    {
        // Either the permission or the server type on its own is enough to grant access.
        return argumentSupplier_.isAppAuthorized(5)
                || argumentSupplier_.getServerType() == 3  ;
    }

    public void showHelpTopic(int topicId, Window window)
    {
        Util.showHelpTopic(topicId, "AmtrMainHelp", window);
    }

    public boolean supportsHostType(int serverType) {
       // Every server type except 2 is supported.
       return (2 == serverType) ? false : true;
    }

    public void showTroubleshooter() {
        if (monitor != null) {
            monitor.showTroubleshooter();
        } else {
            // With no monitor yet, the generic lookup is shown with a null argument.
            Troubleshooter.showLookup(null);
        }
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
                    vrts.LocalizedConstants.URL_GF_IconAMTR).getImage();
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
            // A monitor not yet built surfaces as a NullPointerException and is reported as not
            // exportable. An NPE thrown inside the monitor also gives false.
            return monitor.isExportable();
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
            // A monitor not yet built surfaces as a NullPointerException and yields no
            // transferable.
            return monitor.getTransferable();
            }
        catch (NullPointerException ex)
            {
            return null;
            }
    }

    // [ ContextUser method implementation ]
    public void setContext(Context context)
    {
        if (monitor != null)
            monitor.setContext(context);
    }

    // [ ContextProvider method implementation ]
    public void registerAsContextProvider(ContextRegistry registry)
    {
        // Registered under two provider ids. unregisterAsContextProvider must remove the same
        // pair.
        registry.addContextProvider(3, this);
        registry.addContextProvider(4, this);
    }

    // [ ContextProvider method implementation ]
    public void unregisterAsContextProvider(ContextRegistry registry)
    {
        registry.removeContextProvider(3);
        registry.removeContextProvider(4);
    }

    public AppOptions getAppOptions() {

	// Forces the monitor into existence first, so the options are never built around a null
	// monitor. The options are cached and stay bound to that first monitor.
	getDisplayComponent();
	if(options == null)
	    options = new ActivityMonitorOptions(monitor, getDisplayName());
	return options;

    }

    public void setGlobalOptions(GlobalOptions go) {
	globalOptions = go;
    }

    public GlobalOptions getGlobalOptions() {
	return globalOptions;
    }

}
