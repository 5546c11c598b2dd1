package vrts.nbu.admin.sumgmt2;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.common.ServerBannerPanel;
import vrts.nbu.admin.common.StorageUnitConstants;
import vrts.nbu.admin.icache.MasterServerInterface;
import vrts.nbu.admin.icache.SUChangerModel;
import vrts.nbu.admin.icache.StorageUnitInfo;

/**
 * Modal editor for a single storage unit in "new", "change" or "copy" mode. Call initialize()
 * before each setVisible(true), because every setVisible call clears initialized_.
 */
final class StorageUnitDialog
        extends CommonBaseDialog
        implements StorageUnitDialogConstants,
                   LocalizedConstants, StorageUnitConstants

{
    /**
     * Margin between the dialog's contents and its edges.
     */
    private final static int OUTER_MARGIN = 15;

    /**
     * Property id passed to the changer panel so that the label field gets focus when the dialog
     * is first activated.
     */
    private final static int SU_LABEL = 0;

    /**
     * Cache of the changer data models, one per argument supplier and
     * master server.
     */
    private static Vector models_ = new Vector(10);



    /**
     * Answers&nbsp;<b>true</b> if this class has been constructed.
     */
    private boolean constructed_ = false;


    /**
     * This value is either "new", "change" or "copy".
     *
     * <p>This value is initialized as part of the dialog's initialization
     */
    private String currentMode_;


    /**
     * Re-read on every initialize() call, so the debug setting can change between showings.
     */
    private boolean doDebug_ = Debug.doDebug(8);

    private FocusRequestor focusRequestor = new FocusRequestor();

    /**
     * Starts true so a freshly built dialog can be shown. setVisible() clears it on every call, so
     * each later showing needs a new successful initialize().
     */
    private boolean initialized_ = true;

    private MasterServerInterface masterServer_ = null;

    private ServerBannerPanel masterServerPanel_;

    private SUChangerPanel propPanel_;


    /**
     * This flag is set to true when this dialog is set visible.  It is
     * cleared on the first activation afterwards, when the initial focus
     * is requested.
     *
     * The focus settings cannot be set when this dialog is set visible -- they
     * must be set when this dialog is initially activated.
     */
    private boolean requestFocusUponActivation_ = true;

    /**
     * The storage unit being configured by this dialog.  This value will be
     * null until the user's input has been applied to a new storage unit.
     */
    private StorageUnitInfo storageUnitInfo_ = null;

    private Vector userMessages_ = new Vector(5);

    private UIArgumentSupplier uiArgSupplier_;


    /**
     * Create an empty dialog, ready for possible initialization.
     */
    public StorageUnitDialog(UIArgumentSupplier uiArgSupplier,
                             ActionListener       actionListener,
                             MasterServerInterface masterServer,
                             String[] mediaServerNames)
    {
        // getFrame() runs before the null check below, so a null uiArgSupplier fails here rather
        // than with the IllegalArgumentException.
        super(uiArgSupplier.getFrame(), actionListener);

        uiArgSupplier_ = uiArgSupplier;
        masterServer_ = masterServer;

        if (masterServer == null) {
            throw new IllegalArgumentException
                ("null masterServer argument is not supported");
        }

        // Components must exist before the window listener can act on them and before pack() can
        // size the dialog.
        constructGUI(uiArgSupplier.getFrame(), mediaServerNames);

        addWindowListener(new DialogListener(this));

        pack();
    }


    public StorageUnitInfo getStorageUnitInfo() {
        return storageUnitInfo_;
    }


    /**
     * Initialize as a new storage unit.
     *
     * <p>Must be called before <b>setVisible(true)</b>.
     *
     * @param  otherSUs  the other storage units
     */
    public void initialize(StorageUnitInfo[] otherSUs, String[] mediaServers) {
        initialize(null, "new", otherSUs, mediaServers);
    }



    /**
     * Initialize with a storage unit.
     *
     * <p>Must be called before <b>setVisible(true)</b>.
     *
     * @param  suInfo   the storage unit to change or copy
     * @param  mode     one of the following values:
     *                  <ul>
     *                      <li>"new"
     *                      <li>"change"
     *                      <li>"copy"
     *                  </ul>
     * @param  otherSUs  the other storage units
     * @param  mediaServerNames  the media servers to display in the media
     *                           servers panels
     */
    public void initialize(StorageUnitInfo suInfo,
                           String mode,
                           StorageUnitInfo[] otherSUs,
                           String[] mediaServerNames)
    {
        // Checks the mode against suInfo: "new" needs a null suInfo, and any other mode needs a
        // non-null one. On a mismatch the method returns with the title, the panel and
        // initialized_ left as they were.
        if (mode.equals("new")) {
            if (suInfo != null) {
                this.errorPrint
                    ("initialize(StorageUnitInfo,String,StorageUnitInfo[]): " +
                     "ERROR - mode equals NEW, but suInfo is not null");
                return;
            }
        } else if (suInfo == null) {
            this.errorPrint("initialize(StorageUnitInfo,String," +
                            "StorageUnitInfo[]): ERROR - suInfo is null, " +
                            "but mode does not equal NEW");
            return;
        }

        // Cleared before the panel is refilled. A failure below then leaves no stale result and
        // keeps setVisible(true) from showing the dialog.
        storageUnitInfo_ = null;
        initialized_ = false;

        currentMode_ = mode;
        userMessages_.setSize(0);
        doDebug_ = Debug.doDebug(8);
        String msgPrefix =
            "initialize(StorageUnitInfo,String,StorageUnitInfo[]): ";

        setTitle(mode, suInfo);

        // The panel expects the mode at index 0 and the other storage units at index 1.
        Object[] modeAndInfos = new Object[] {currentMode_, otherSUs};

        // The model may be shared with other dialogs of the same supplier and server, so the media
        // server list is reloaded on each call.
        SUChangerModel model = (SUChangerModel)propPanel_.getModel();
        model.setMediaServerChoices(mediaServerNames, true);
        propPanel_.setConfigInfo(suInfo, modeAndInfos);
        // If the panel cannot be shown, its messages are queued as errors and setVisible(true)
        // only reports them.
        initialized_ = propPanel_.isShowable();

        addUserMessages(propPanel_.getUserMessages(), !initialized_);

        // An unrecognized mode keeps the previous help topic, which is "SUMainHelp" right after
        // construction.
        if (mode.equals("new")) {
            setHelpTopicInfo("SUNewHelp");
        } else if (mode.equals("change")) {
            setHelpTopicInfo("SUChangeHelp");
        } else if (mode.equals("copy")) {
            setHelpTopicInfo("SUCopyHelp");
        }
    }


    /**
     * Display or hide the dialog.
     *
     * <p>Upon a true <b>visible</b> argument, this method packs the UI and
     * shows it.  If the dialog was not successfully initialized, only the
     * pending messages are displayed as errors and the dialog stays hidden.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            if ( !initialized_ ) {
                displayUserMessages(true);
                return;
            }

            // The flag is reset on every showing, so focus is placed again on the first activation
            // afterwards.
            requestFocusUponActivation_ = true;
            pack();
        }

        super.setVisible(visible);
        initialized_ = false;
    }


    /**
     * OK is forwarded only when the panel accepted the values. Otherwise the dialog stays open
     * with its messages displayed.
     */
    protected void okButton_clicked() {
        if (createStorageUnitObject()) {
            fireOkButtonClicked();
        }
    }


    /**
     * Looks up a cached model by argument-supplier identity and by master server name, ignoring
     * case. mediaServers and parentComp are used only when a new model is created.
     */
    private static SUChangerModel getModel(UIArgumentSupplier  argSupplier,
                                           MasterServerInterface msi,
                                           String[]              mediaServers,
                                           Component             parentComp)
    {
        String serverName = msi.getServerName();


        // If a model exists for the specified masterServer, use it:

        SUChangerModel model;

        Enumeration enumer = models_.elements();
        while (enumer.hasMoreElements()) {
            model = (SUChangerModel)enumer.nextElement();

            if ((model.getUIArgumentSupplier() == argSupplier) &&
                (model.getMasterServerName().equalsIgnoreCase(serverName)))
            {
                return model;
            }
        }


        // We didn't find an existing model for the specified master server,
        // so we must create a new model:

        model = new SUChangerModel(argSupplier, msi, mediaServers, parentComp);
        models_.addElement(model);

        return model;
    }


    /**
     * Add the specified messages to this dialog's collection of user
     * messages.
     *
     * @param  msgs     the user messages to add
     * @param  isError  this argument acts merely as a correctness check
     */
    private void addUserMessages(String[] msgs, boolean isError) {
        if (msgs == null) {
            return;
        }

        // isError only triggers a warning print. Blank messages are dropped, and a null array is
        // ignored.
        if (isError  &&  msgs.length > 1) {
            errorPrint("addUserMessages(): WARNING - multiple error msgs");
        }

        for (int i=0;  i<msgs.length;  ++i) {
            if ( !Util.isBlank(msgs[i]) ) {
                userMessages_.addElement(msgs[i]);
            }
        }
    }


    private void constructGUI(Frame parentFrame,
                              String[] mediaServerNames)
    {
        setLayout(new GridBagLayout());

        masterServerPanel_ = new ServerBannerPanel(masterServer_.getServerName());

        SUChangerModel model = getModel(uiArgSupplier_,
                                        masterServer_,
                                        mediaServerNames,
                                        this);
        propPanel_ = new SUChangerPanel(parentFrame, masterServer_, model);

        JPanel buttonPanel = createButtonPanel();

        setHelpTopicInfo("SUMainHelp");


        // The banner row gets only a bottom margin of 15. Later rows also get 15 on the left and
        // right.
        Insets insets = new Insets(0, 0, OUTER_MARGIN, 0);
        int row=0;

        SUGUIHelper.addTo(this, masterServerPanel_, 0,   row++,
                          2, insets, 1.0, 0.0);

        insets.left = insets.right = OUTER_MARGIN;

        SUGUIHelper.addTo(this, propPanel_,         0,   row++,
                          1, insets, 1.0, 1.0);

        // Row 2 is left empty, so the button panel lands in row 3.
        row++;

        SUGUIHelper.addTo(this, buttonPanel,  0,   row,
                          2, insets, 1.0, 0.0);



        constructed_ = true;
    }


    /**
     * Configure the storage unit object based on the control's current state.
     *
     * <p>If the storage unit object was successfully configured, return true
     * and initialize <b>storageUnitInfo_</b> to the newly created object.  Else
     * return false.
     */
    private boolean createStorageUnitObject() {
        // A new object is created on every attempt and replaces storageUnitInfo_ whether or not
        // applying the values succeeds.
        storageUnitInfo_ = new StorageUnitInfo(masterServer_.getServerName());

        boolean success = propPanel_.applyCurrentValues(storageUnitInfo_);

        displayUserMessages(propPanel_.getUserMessages(), !success);

        return success;
    }


    /**
     * Drains the queue, so each queued message is displayed only once.
     */
    private void displayUserMessages(boolean isError) {
        Enumeration enumer = userMessages_.elements();

        while (enumer.hasMoreElements()) {
            if (isError) {
                displayErrorMessage((String)enumer.nextElement());
            } else {
                displayInfoMessage((String)enumer.nextElement());
            }
        }
        userMessages_.setSize(0);
    }


    private void displayUserMessages(String[] msgs, boolean isError) {
        if (msgs == null) {
            return;
        }

        for (int i=0;  i<msgs.length;  ++i) {
            if (isError) {
                displayErrorMessage(msgs[i]);
            } else {
                displayInfoMessage(msgs[i]);
            }
        }
    }


    /**
     * Any mode other than the three known values leaves the title as a single space.
     */
    private void setTitle(String mode, StorageUnitInfo suInfo) {
        String title = " ";

        if (mode.equals("new")) {
            title = vrts.nbu.admin.LocalizedConstants.DG_NEW_STO_UNIT;

        } else {
            String label = suInfo != null ? suInfo.getLabel() : "";

            if (mode.equals("change")) {
                title = Util.format(FMT_CHANGE_DIALOG_TITLE, label);

            } else if (mode.equals("copy")) {
                title = Util.format(FMT_COPY_DIALOG_TITLE, label);
            }
        }

        setTitle(title);
    }





    /**
     * A single instance is shared, so each call overwrites the previous property and flag. The
     * request runs later through invokeLater, after the current event has been handled.
     */
    class FocusRequestor implements Runnable {
        private int property_;

        /**
         * If true, all the existing text will be selected.
         */
        private boolean selectAllText_;


        public void requestFocus(int property, boolean selectAllText) {
            property_ = property;
            selectAllText_ = selectAllText;

            CommonUtil.invokeLater(this);
        }


        public void run() {
            propPanel_.requestFocus(property_);

            if (selectAllText_) {
                propPanel_.selectAllText(property_);
            }
        }
    }





    static class DialogListener extends WindowAdapter {
        private final StorageUnitDialog dialog;


        DialogListener(StorageUnitDialog dialog) {
            super();
            this.dialog = dialog;
        }


        /**
         * Queued messages are shown on every activation while the dialog is visible, but focus is
         * set only on the first activation after setVisible(true).
         */
        public void windowActivated(WindowEvent event) {
            Debug.doDebug(8);

            if ( !dialog.isVisible() ) {
                return;
            }


            // Now, only display user messages to avoid modal warning

            dialog.displayUserMessages(false);


            if ( !dialog.requestFocusUponActivation_ ) {
                return;
            }

            dialog.requestFocusUponActivation_ = false;


            // Set focus on OK button

            dialog.getButton("OK").requestFocus();

            dialog.setDefaultButton(dialog.getButton("OK"));


            // Set focus on the selected (i.e., first) text field or combobox

            dialog.focusRequestor.requestFocus(SU_LABEL,
                                               dialog.currentMode_.equals("copy"));
        }
    }
}
