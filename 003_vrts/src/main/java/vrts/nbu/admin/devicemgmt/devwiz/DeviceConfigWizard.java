/*
 * Builds and runs the device configuration wizard as one shared instance. getInstance, under
 * devWizardLock_, keeps that instance unless none exists, a different supplier object is passed,
 * or the supplier's server name differs, ignoring case, from mmHost_. The constructor reads the
 * static uiArgumentSupplier_, so getInstance assigns it first. The constructor then registers the
 * pages in a fixed order. The navigation overrides let ExecuteWizardPanel pages start work when
 * shown and veto Next, and give panel 5 extra checks. Hiding, finishing or cancelling runs
 * cleanup, which also clears DeviceWizardPanel's static state. Cancel first undoes changes when
 * that is allowed.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Debug;
import vrts.common.utilities.FormattedWizard;
import vrts.common.utilities.ScrolledMessageDialog;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.AgentProvider;
import vrts.nbu.admin.devicemgmt.DeviceMgmtConstants;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.AgentIntf;

/**
 * The Device Configuration Wizard. It leads through the device hosts,
 * scan, review, device tree, progress, storage unit and global database
 * host pages.
 */

public final class DeviceConfigWizard extends FormattedWizard
    implements DeviceMgmtConstants, LocalizedConstants, AgentProvider {

    /**
     * The wizard width
     */
    protected static final int WIZARD_WIDTH = 575;

    /**
     * The wizard height
     */
    protected static final int WIZARD_HEIGHT = 450;

    /**
     * A debug switch for running the wizard on simulated data.
     */
    protected static boolean completeSimulation_ = false;

    /**
     * The singleton instance
     */
    private static DeviceConfigWizard deviceWizard_ = null;
    /**
     * Guards the check and replacement of deviceWizard_ and uiArgumentSupplier_ in getInstance.
     */
    private static Object devWizardLock_ = new Object();

    // Busy flag
    private boolean isBusy_ = false;

    // UI-Arg-Supplier variables
    private static String mmHost_ = null;
    /**
     * Static because the private constructor reads it for the frame, the server name and two of
     * the pages before any instance exists.
     */
    private static UIArgumentSupplier uiArgumentSupplier_;

    // Static methods

    /**
     * Get the singleton instance of this class. A new instance is created
     * when the argument supplier or its server name has changed.
     *
     * @return the singleton instance of this class.
     */
    public static DeviceConfigWizard getInstance(
        UIArgumentSupplier uiArgumentSupplier) {

        final boolean isDebug = Debug.doDebug(4);

        // A null supplier is rejected before the lock is taken.
        if (uiArgumentSupplier == null) {
            throw new IllegalArgumentException("null argSupplier not allowed");
        } else {
            synchronized (devWizardLock_) {
                boolean createNewWizard = false;
                if (isDebug) {
                    sDebugPrint(
                        "getInstance(): "
                        + "uiArgumentSupplier_.getServerName() = "
                        + ((uiArgumentSupplier_ == null) ? "null" :
                           uiArgumentSupplier_.getServerName())
                        + ", argSupplier.getServerName() = "
                        + ((uiArgumentSupplier == null) ? "null" :
                           uiArgumentSupplier.getServerName())
                        + ", deviceWizard_ == null = "
                        + (deviceWizard_ == null)
                        + ", uiArgumentSupplier_ == argSupplier = " + 
                        (uiArgumentSupplier_ == uiArgumentSupplier));
                }

                // Identity comparison: a distinct supplier object forces a new wizard even if it
                // reports the same server.
                if (deviceWizard_ == null
                    || uiArgumentSupplier_ != uiArgumentSupplier) {

                    createNewWizard = true;
                } else {
                    String oldName = mmHost_;
                    String newName = uiArgumentSupplier.getServerName();
                    if (isDebug) {
                        sDebugPrint("getInstance(): "
                                    + "old name = " + oldName
                                    + ", new name = " + newName);
                    }
                    // mmHost_ was captured by the constructor. For example, an old name "HostA"
                    // and a new name "hosta" keep the wizard, while "hostB" builds a new one. A
                    // null new name also gives false from equalsIgnoreCase, so a new wizard is
                    // built.
                    createNewWizard = !oldName.equalsIgnoreCase(newName);
                }

                if (createNewWizard) {
                    if (isDebug) {
                        sDebugPrint("getInstance(): creating new wizard");
                    }
                    // Must be assigned before the constructor call, since the constructor reads
                    // it.
                    uiArgumentSupplier_ = uiArgumentSupplier;
                    deviceWizard_ = new DeviceConfigWizard();
                    if (isDebug) {
                        sDebugPrint("getInstance(): "
                                    + "DONE creating new wizard");
                    }
                }
            }
        }
        // Checked outside the lock and only logged; the null is still returned.
        if (deviceWizard_ == null) {
            sErrorPrint("getInstance(): " + "ERROR - Returning null");
        }
        return deviceWizard_;
    }

    /**
     * Private constructor so that no other class can instantiate it.
     */
    private DeviceConfigWizard() {
        super(uiArgumentSupplier_.getFrame(),
              true,
              (Image) null,
              11,
              DeviceConfigWizard.WIZARD_WIDTH, DeviceConfigWizard.WIZARD_HEIGHT,
              true, vrts.nbu.LocalizedConstants.DG_Device_Configuration_Wizard);

        // This name is the baseline that later getInstance calls compare against.
        mmHost_ = uiArgumentSupplier_.getServerName();

        // Hands the supplier to DeviceWizardPanel's static state, which the pages share. It is
        // done before any page is built.
        DeviceWizardPanel.setUIArgumentSupplier(uiArgumentSupplier_);

        // The order of addWizardPanel calls fixes each page's position, which getPanel(index)
        // relies on.
        addWizardPanel(new IntroPage(this));
        addWizardPanel(new DeviceHostsPage(this));
        addWizardPanel(new ScanPage(this));
        addWizardPanel(new ReviewPage(this));
        addWizardPanel(new TreePage(this));

        addWizardPanel(new ProgressPage(this));

        addWizardPanel(new DiskStunitPage(this, uiArgumentSupplier_));
        addWizardPanel(new StunitPage(this));
        addWizardPanel((new GDBHostPage(this, uiArgumentSupplier_)));
        addWizardPanel(new FinishPage(this));
    }

    /**
     * Tells whether the wizard is busy.
     *
     * @return <B>true</B> if the wizard is busy
     */
    public boolean isBusy() {
        return isBusy_;
    }

    /**
     * Get a named instance of a backend agent object
     *
     * @param agentType the type of the backend agent object
     * @return an agent object
     */
    public AgentIntf getAgent(int agentType) {
        // Only agent type 1 is served, with the host agent held by DeviceWizardPanel. Every other
        // type gets null.
        switch (agentType) {
        case 1:
            return DeviceWizardPanel.getHostAgent();
        default:
            return null;
        }
    }

    /**
     * Showing resets the busy flag. Hiding runs cleanup before the base hides the dialog.
     */
    public void setVisible(boolean status) {
        if (status) {
            isBusy_ = false;
        } else {
            cleanup();
        }
        super.setVisible(status);
    }

    // Cleanup
    protected void cleanup() {
        super.cleanup();
        // Also clears the state DeviceWizardPanel holds statically for all pages.
        DeviceWizardPanel.staticCleanup();
    }

    // Undo pending changes before cancelling the wizard
    public void cancelButton_clicked() {
        // Pending changes are undone only when DeviceWizardPanel reports they can be, and always
        // before the base cancel runs.
        if (DeviceWizardPanel.getCanUndoChanges()) {
            undoChanges();
        }
        super.cancelButton_clicked();
    }

    public void finishButton_clicked() {
        debugPrint("finishButton_clicked():  ");
        // setVisible(false) itself calls cleanup, and cleanup is then called again on the next
        // line.
        setVisible(false);
        cleanup();
    }

    /**
     * Show a long error message in a scrolled dialog.
     *
     * @param title title for the message dialog
     *
     * @param summ summary message
     *
     * @param details detailed message
     */
    protected void displayLongErrorMessage(String title, String summ,
                                           String details) {

        ScrolledMessageDialog m = new ScrolledMessageDialog(
                       Util.getFrame(DeviceConfigWizard.this), summ);
        m.setTitle(title);
        m.appendText(details);
        errorPrint("displayLongErrorMessage():  Summary = " + summ);
        m.setVisible(true);
        // The dialog is disposed as soon as setVisible(true) returns.
        m.dispose();
        m = null;
    }

    /**
     * show error message in a dialog
     * @param title title for the message dialog
     * @param summ summary message to be displayed.
     */
    protected void displayErrorMessage(String title, String summ) {
        // Text longer than 1000 characters goes to the scrolled dialog, with "   " as the summary
        // and the full text as details. For example, a 1500-character message lands there. A blank
        // message falls back to ERRORMSG_DEFAULT.
        if (!Util.isBlank(summ) && 1000 < summ.length()) {
            displayLongErrorMessage(title, "   ", summ);
        } else {
            String message = (Util.isBlank(summ))
                ? vrts.nbu.admin.icache.LocalizedConstants.ERRORMSG_DEFAULT
                : summ;
            AttentionDialog d = new AttentionDialog(Util.getFrame(
                                                        DeviceConfigWizard.this),
                                                    message,
                                                    title);
            AttentionDialog.resizeDialog(d);
            errorPrint("displayErrorMessage():  " + summ);
            d.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent evt) {
                }
            });     
            d.setVisible(true);
            d.dispose();
            d = null;
        }
    }

    // Overrides
    public void startChildOperation() {
        // If the data load was interrupted the wizard cancels itself. Otherwise it shows panel 1.
        DeviceWizardPanel.setIsBusinessServer();
        if (DeviceWizardPanel.getDataLoadInterrupted()) {
            clickCancelButton();
        } else {
            setVisible(1, null);
        }
    }

    /**
     * The object and type arguments are ignored.
     */
    public void startChildOperation(Object obj, int type) {
        startChildOperation();
    }

    // Overrides
    public void showWizardPanel(int index, Object restartState) {
        // After the base shows the panel, an ExecuteWizardPanel starts execution only while the
        // wizard is visible. A failure is logged, not rethrown, and the help topic is still
        // updated.
        super.showWizardPanel(index, restartState);
        DeviceWizardPanel panel = (DeviceWizardPanel) getPanel(index);
        if (isVisible() && panel instanceof ExecuteWizardPanel) {
            try {
                ((ExecuteWizardPanel) panel).startExecution();
            } catch (Exception e) {
                if (Debug.doDebug(4)) {
                    e.printStackTrace(Debug.out);
                }
                errorPrint("nextButton_clicked(): " 
                           + "ERROR (possible bug) - " 
                           + "while starting execution");
            }
        }
        setHelpTopicInfo(panel.getHelpTopicInfo());
    }

    public void backButton_clicked() {
        debugPrint("backButton_clicked()");
        // Any exception while re-initializing panel 5 is swallowed, so Back still goes through.
        try {
            // Re-initialize the tree page when going back to it
            if (((DeviceWizardPanel)getCurrentPanel()).getPreviousPanel()
                == 5
               ){
                ((DeviceWizardPanel)getPanel(5)).initialize(null);
            }
        } catch (Exception e) {
            if (Debug.doDebug(4)) {
                e.printStackTrace(Debug.out);
            }
        }
        super.backButton_clicked();
    }

    // Overrides
    public void nextButton_clicked() {
        // The cast assumes every registered panel is a DeviceWizardPanel.
        DeviceWizardPanel curPanel
            = (DeviceWizardPanel) getCurrentPanel();
        if (Debug.doDebug(4)) {
            debugPrint("nextButton_clicked(): CURRENT: " + curPanel.getID());
        }
        if (curPanel instanceof ExecuteWizardPanel) {
            try {
                // A false result blocks navigation. An exception is only logged, and navigation
                // then continues.
                if (!((ExecuteWizardPanel) curPanel).nextClicked()) {
                    debugPrint("nextButton_clicked():  Blocking next.");
                    return;
                }
            } catch (Exception e) {
                if (Debug.doDebug(4)) {
                    e.printStackTrace(Debug.out);
                }
                errorPrint("nextButton_clicked(): " 
                           + "ERROR - possible bug");
            }
        }

        try {
            // Panel ID 5 may veto moving on through continueToNextPanel. Exceptions here are
            // logged and do not block.
            if (curPanel.getID() == 5
                && !curPanel.continueToNextPanel()) {
                return;
            }
        } catch (Exception e) {
            if (Debug.doDebug(4)) {
                e.printStackTrace(Debug.out);
            }
            errorPrint("nextButton_clicked(): " 
                       + "ERROR - possible bug");
        }


        super.nextButton_clicked();
        
    }
   
    // Undo those changes whose undoing is not yet done
    private void undoChanges() {
        // The wizard serves as both the parent component and the AgentProvider for the undo.
        DeviceWizardPanel.undoChanges((Component)this, (AgentProvider)this);
    }

    // debug debug
    private static void errorPrint(String msg) {
        // Error messages use the same debug level 4 and prefix as ordinary debug output.
        debugPrint(4, msg);
    }
    private static void debugPrint(String msg) {
        debugPrint(4, msg);
    }
    private static void debugPrint(int debugLevel, String msg) {
        Debug.println(debugLevel,
                      "DEVWIZ.DeviceConfigWizard-> " + msg);
    }
    private static void sDebugPrint(String msg) {
        Debug.println(4,
                      "DEVWIZ.DeviceConfigWizard-> " + msg);
    }
    private static void sErrorPrint(String msg) {
        Debug.println(4,
                      "DEVWIZ.DeviceConfigWizard-> " + msg);
    }

    // #############################################
    // Save and recover tokens..
    // #############################################

    static final int CURRENT_SERVER_DATA = 0;
    static final int GLOBAL_DB_HOST_DATA = 1;
    static final int ALT_GLOBAL_DB_HOST_DATA = 2;
    static final int DEVICE_HOSTS_DATA = 3;
    static final int ADD_DEVICE_HOSTS_DATA = 4;
    static final int ALT_DEVICE_HOSTS_DATA = 5;
    static final int LOGIN_HOST_DATA = 6;

    static final int DATA_TYPE_COUNT = 7;
    /**
     * Indexed by the data-type constants above, so DATA_TYPE_COUNT must exceed the highest
     * constant. Here there are seven slots for indices 0 through 6.
     */
    static final String[] TOKENS = new String[DATA_TYPE_COUNT];

    static {
        // Each data type gets a prefix string ending in a colon.
        TOKENS[LOGIN_HOST_DATA] = "loginHost:";
        TOKENS[CURRENT_SERVER_DATA] = "currentServer:";
        TOKENS[GLOBAL_DB_HOST_DATA] = "globalDBHost:";
        TOKENS[ALT_GLOBAL_DB_HOST_DATA] = "altGlobalDBHost:";
        TOKENS[DEVICE_HOSTS_DATA] = "deviceHost:";
        TOKENS[ADD_DEVICE_HOSTS_DATA] = "addDeviceHost:";
        TOKENS[ALT_DEVICE_HOSTS_DATA] = "altDeviceHost:";
    }

}
