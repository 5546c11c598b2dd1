/*
 * Dialog for entering a barcode rule, either a new one or a change to an existing one. The
 * constructor builds the widgets once. A caller then runs one of the initialize methods to fill
 * the media manager panel, the media type and volume pool picklists and the text fields from a
 * MediaManagerInfo, and later reads the values back with getBarcodeRule. Choosing a media type
 * runs mediaTypeChoice_selected, which switches the spinner label between mounts and cleanings,
 * enables or disables the pool choice, and resets the pool and the count. The ok button notifies
 * the listener given to the constructor through fireOkButtonClicked.
 */
package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.Util;
import vrts.nbu.VMConstants;
import vrts.nbu.admin.EmptyCacheException;
import vrts.nbu.admin.MediaType;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.icache.BarcodeRuleInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.VolumePoolInfo;

/**************************************************************************
 * This class presents the GUI to either add a barcode rule or change
 * an existing one.
 *
 **************************************************************************
 */
final class BarcodeRuleDialog extends CommonBaseDialog implements 
                                                           VMConstants,
                                                           LocalizedConstants,
                                                           MediaManagerConstants
{
    private CommonTextField tagTextField_;
    private LightComboBox   mediaTypeChoice_;
    private LightComboBox   volumePoolChoice_;
    private CommonTextField descTextField_;
    private CommonNumberSpinner mountsCleaningsSpinner_;
    private JLabel          spinnerLabel_;
    private JLabel          volumePoolLabel_;
    private MediaManagerPanel mediaManagerPanel_;

    /**
     * Holds either "new-barcode-rule" or "change-barcode-rule", set by the initialize methods; the
     * same strings are the action commands of the new and change buttons in BarcodeRulesPanel.
     */
    private String          mode = "new-barcode-rule";

    /** picklist for the MediaType widget. */
    private MediaType[]        mediaTypes = null;

    /** configuration settings for barcode rule mounts/cleanings spinner */
    private static int SPINNER_INITVAL = 0;
    private static int SPINNER_INCR = 1;
    private static int SPINNER_MIN = 0;
    /**
     * The spinner runs from 0 to Integer.MAX_VALUE in steps of 1 and is five columns wide; 0 is
     * also the count a new rule starts with.
     */
    private static int SPINNER_MAX = Integer.MAX_VALUE;
    private static int SPINNER_WIDTH = 5;

    /**
     * Static, so it is shared by every dialog instance: each initialize overwrites it with the
     * display name of the media type whose identifier is "default", and if no such type is listed
     * it keeps whatever an earlier call stored.
     */
    private static String DEFAULT_MEDIA_TYPE = "";

    /************************************************************************
     * Constructor.  This dialog is initialized with defaults for adding
     * a new barcode rule.
     * @param listener  entity wanting to know about ok and cancel
     ***********************************************************************/
    public BarcodeRuleDialog(Dialog parent, ActionListener listener)
    {
        super(parent, listener);
        setTitle(DG_NEW_BARCODE_RULE);
        // The 380 by 350 size is what the content gets, because the window insets are added on top
        // so the borders and title bar don't eat into it.
        setSize(getInsets().left + getInsets().right + 380,
                getInsets().top + getInsets().bottom + 350);
        mode = "new-barcode-rule";

	setLayout(new BorderLayout(0, 0));

        JPanel backPanel = new JPanel(new BorderLayout(0, 8));
        backPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
	// createMainPanel must run before any initialize call, because it creates every field widget
	// those methods use.
	backPanel.add(createMainPanel(), BorderLayout.CENTER);
	backPanel.add(createButtonPanel(), BorderLayout.SOUTH);
        setContentPane(backPanel);

        setHelpTopicInfo("MMBarCodeRuleHelp");
    }

    /************************************************************************
     * Initialize the dialog to change an existing barcode rule.  With no
     * rule given, it is initialized for a new one.
     ***********************************************************************/
    public void initialize(MediaManagerInfo mmi, BarcodeRuleInfo brinfo)
    {
        mediaManagerPanel_.initialize(mmi);

        volumePoolChoice_.removeAllItems();

        // Without a rule the dialog is reset for a new rule instead, and that path sets its own
        // title, fields and defaults.
        if (brinfo == null) 
        {
            debugPrint("initialize(): ERROR - BarcodeRuleInfo arg is null");
            initialize(mmi);
            return;
        }

        VolumePoolInfo vpi[] = mmi.getVolumePools();

        mode = "change-barcode-rule";
        setTitle(LocalizedConstants.DG_CHANGE_BARCODE_RULE);
        
        tagTextField_.setText(brinfo.getTag());
        // The tag identifies the rule being changed, so it is shown but locked;
        // initialize(MediaManagerInfo) unlocks it again.
        tagTextField_.setEnabled(false);
        descTextField_.setText(brinfo.getDescription());

        boolean isCleaningRule = brinfo.isCleaningTapeRule();
        spinnerLabel_.setText(isCleaningRule ? 
              vrts.nbu.LocalizedConstants.LBc_Maximum_cleanings 
            : vrts.nbu.LocalizedConstants.LBc_Maximum_mounts );

        try 
        {
            // The picklist is rebuilt only when the lookup returns a list; on a null result or an
            // EmptyCacheException, the previous items and the previous mediaTypes array stay in
            // place.
            mediaTypes = OVMedia.getValidMediaTypes(mmi.getHostname(), true);
            if (mediaTypes != null) 
            {
                mediaTypeChoice_.removeAllItems();
                for (int i = 0; i < mediaTypes.length; i++) 
                {
                    if (mediaTypes[i] == null) continue;
                    mediaTypeChoice_.addItem(mediaTypes[i].getFullDisplayName());
                    if (mediaTypes[i].getIdentifier().equals("default")) {
                        DEFAULT_MEDIA_TYPE = mediaTypes[i].getFullDisplayName();
                    }
                }
            }
        } 
        catch (EmptyCacheException e) 
        {
            debugPrint("ERROR - Unable to retrieve the list of media types on host " +
                       mmi.getHostname() + " to re-initialize picklist.");
        }


        if (vpi != null)
        {
            for (int i = 0; i < vpi.length; i++)
            {
                if (vpi[i] == null) continue;
                volumePoolChoice_.addItem(vpi[i].getDisplayName());
            }
        }
        // The pool is selected here and again after the media type, because selecting a media type
        // can run mediaTypeChoice_selected through the item listener, which resets the pool to a
        // default and the spinner to 0 or 25.
        volumePoolChoice_.setSelectedItem(brinfo.getVolumePool());

        MediaType mtype = brinfo.getMediaType();
        if (mtype != null)
        {
            mediaTypeChoice_.setSelectedItem(mtype.getFullDisplayName());
            // Cleaning tape rules get no volume pool, so the pool choice is disabled for them.
            volumePoolChoice_setEnabled(!isCleaningRule);
        }
        else
        {
            debugPrint("initialize(): ERROR - BarcodeRuleInfo has NULL MediaType.  Unable to initialize dialog properly.");
        }
        volumePoolChoice_.setSelectedItem(brinfo.getVolumePool());

        // Set last for the same reason as the second pool selection: a media type selection above
        // may already have reset the spinner.
        int value = brinfo.getMaxMountsCleaningsValue();
        mountsCleaningsSpinner_.setCurrentValue(value);

    } // initialize(MediaManagerInfo, BarcodeRuleInfo)

	/************************************************************************
	 * Initialize methods for public use.
     * @param mmi - MediaManagerInfo object
	 ***********************************************************************/
	public void initialize(MediaManagerInfo mmi)
	{ 
        // Resets the dialog for a new rule. If mmi is null, the pool list stays empty and the
        // media type list keeps its previous items.
        mediaManagerPanel_.initialize(mmi);

        mode = "new-barcode-rule";
        VolumePoolInfo vpi[] = null;
        volumePoolChoice_.removeAllItems();
        if (mmi != null)
            vpi = mmi.getVolumePools();
        
        setTitle(DG_NEW_BARCODE_RULE);
        tagTextField_.setEnabled(true);
        tagTextField_.setText("");
        descTextField_.setText("");

        // A new rule starts at 0 with the mounts label; choosing a cleaning media type later
        // changes both.
        mountsCleaningsSpinner_.setCurrentValue(SPINNER_INITVAL);

        spinnerLabel_.setText(vrts.nbu.LocalizedConstants.LBc_Maximum_mounts);

        if (mmi != null)
        {
            try 
            {
                mediaTypes = 
                  OVMedia.getValidMediaTypes(mmi.getHostname(), true);
                
                if (mediaTypes != null) 
                {
                    mediaTypeChoice_.removeAllItems();                    
                    for (int i = 0; i < mediaTypes.length; i++) 
                    {
                        if (mediaTypes[i] == null) continue;
                        mediaTypeChoice_.addItem(mediaTypes[i].getFullDisplayName());
                        if (mediaTypes[i].getIdentifier().equals("default")) {
                            DEFAULT_MEDIA_TYPE = mediaTypes[i].getFullDisplayName();
                        }
                    }
                }
            } 
            catch (EmptyCacheException e) 
            {
                debugPrint("ERROR - Unable to retrieve the list of media types on host " +
                           mmi.getHostname() + " to re-initialize picklist.");
            }            
        }
            // Selecting the default media type can run mediaTypeChoice_selected, which may change
            // the pool choice's enabled state and selection, so the enable and the pool selection
            // that follow override whatever it did.
            mediaTypeChoice_.setSelectedItem(DEFAULT_MEDIA_TYPE);

        volumePoolChoice_setEnabled(true);
        if (vpi != null)
        {
            for (int i = 0; i < vpi.length; i++)
            {
                if (vpi[i] == null) continue;
                volumePoolChoice_.addItem(vpi[i].getDisplayName());
            }
        }
        // The default pool is chosen by its display name, the same text that was added to the list
        // above.
        volumePoolChoice_.setSelectedItem("NetBackup");
    }

	/************************************************************************
     *  Create a BarcodeRuleInfo object from the values in the dialog.
	 ***********************************************************************/
	public BarcodeRuleInfo getBarcodeRule()
	{
        // Builds a fresh rule on each call from the current widget values. The tag has null turned
        // into empty and is then trimmed, while the description is stored as typed. The media type
        // comes from getMediaType and is null if nothing valid is selected.
        BarcodeRuleInfo bri = new BarcodeRuleInfo();

		bri.setTag(Util.nullToEmptyString(tagTextField_.getText()).trim());
		bri.setDescription(descTextField_.getText());
        bri.setMaxMountsCleaningCount(mountsCleaningsSpinner_.getCurrentValue());
        bri.setMediaType(getMediaType());
        bri.setVolumePool((String)volumePoolChoice_.getSelectedItem());

        /* Note: This is only an association; the rule carries just the
         *  Media Manager hostname, not a MediaManagerInfo.
         */
        bri.setMediaManagerHostname(mediaManagerPanel_.getMediaManagerHostname());
		return bri;
	}

	/************************************************************************
     * Take the right action when the ok button is clicked.
	 ***********************************************************************/
	public void okButton_clicked()
	{
		setWaitCursor(true);
        // A hidden dialog means the click was already handled, so the repeated event only resets
        // the cursor and returns.
        if (!this.isVisible())
        {
            debugPrint("okButton_clicked() - ignoring 2nd half of click.");
            setWaitCursor(false);
            return;
        }
		debugPrint("okButton_clicked()");

        // The listener passed to the constructor is notified before the rule is read from the
        // widgets.
        fireOkButtonClicked();

		BarcodeRuleInfo bri = getBarcodeRule();
        if (bri == null)
        {
		    debugPrint("okButton_clicked() - ERROR - getBarcodeRule() returned " +
                       "null. Aborting operation.");
            return;
        }

        setWaitCursor(false);
	}

	/************************************************************************
     * Create the barcode rule main panel.
	 ***********************************************************************/
    private JComponent createMainPanel()
	{
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

        tagTextField_ = new CommonTextField();
        tagTextField_.echoUpperCase(true);
        
        mediaTypeChoice_ = new LightComboBox();
        mediaTypeChoice_.setEditable(false);
        mediaTypeChoice_.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e) 
            {
                // Only SELECTED events are handled, so the DESELECTED event for the old item does
                // not run the handler a second time.
                if (e != null && e.getStateChange() == ItemEvent.SELECTED) 
                    mediaTypeChoice_selected();
            }
        });

        mediaManagerPanel_ = new MediaManagerPanel();

        volumePoolChoice_ = new LightComboBox();
        volumePoolChoice_.setEditable(false);


        descTextField_ = new CommonTextField();
        descTextField_.setMaximumLength(30);
		
        mountsCleaningsSpinner_= new CommonNumberSpinner(SPINNER_INITVAL,
                                                         SPINNER_INCR,
                                                         SPINNER_WIDTH);
        mountsCleaningsSpinner_.setMaximumValue(SPINNER_MAX);
        mountsCleaningsSpinner_.setMinimumValue(SPINNER_MIN);

        JPanel mainPanelPanel = new JPanel();
        mainPanelPanel.setLayout(new StackLayout(1, 5));

		// Kept in a field so that initialize and mediaTypeChoice_selected can switch its text
		// between mounts and cleanings; volumePoolLabel_ is kept so it can be disabled together
		// with the pool choice.
		spinnerLabel_ = new JLabel(
              vrts.nbu.LocalizedConstants.LBc_Maximum_mounts, JLabel.LEFT);
		volumePoolLabel_ = new JLabel(
				vrts.nbu.LocalizedConstants.LBc_Volume_pool,JLabel.LEFT);

		JPanel barcodeRulePanel = new JPanel();
		// The tag and the spinner sit side by side in one row of two equal cells.
		barcodeRulePanel.setLayout(new GridLayout(1, 2, 5, 5));

		barcodeRulePanel.add(GUIHelper.createLabelWidgetPanel(
                               vrts.nbu.LocalizedConstants.LBc_Barcode_tag, tagTextField_));

        barcodeRulePanel.add(GUIHelper.createLabelWidgetPanel(
                               spinnerLabel_, mountsCleaningsSpinner_, true));

        mainPanelPanel.add(mediaManagerPanel_, "Top Left Wide");

		mainPanelPanel.add(barcodeRulePanel, "Top Left Wide");


		mainPanelPanel.add(GUIHelper.createLabelWidgetPanel(
                               vrts.nbu.LocalizedConstants.LBc_Media_type, mediaTypeChoice_),
                               "Top Left Wide");

		mainPanelPanel.add(GUIHelper.createLabelWidgetPanel(
                               volumePoolLabel_, volumePoolChoice_),
                               "Top Left Wide");

		mainPanelPanel.add(GUIHelper.createLabelWidgetPanel(
                               vrts.nbu.LocalizedConstants.LBc_Description, descTextField_),
                               "Top Left Wide");

		mainPanel.setLayout(new BorderLayout(5, 5));
		mainPanel.add(mainPanelPanel, BorderLayout.NORTH);
		return mainPanel;
	}

	/************************************************************************
	 * 
     *                   GETTER METHODS
     *
	 ***********************************************************************/
	public MediaType getMediaType()
	{
        MediaType mt = null;
		int index = mediaTypeChoice_.getSelectedIndex();
		if (index == -1) return null;
        
        try {
            // The combo index is used directly as the array index, so the third item gives
            // mediaTypes[2]; a null array or an out-of-range index is caught and yields null.
            mt = mediaTypes[index];
        } 
        catch (Exception e) 
        {
            if (Debug.doDebug(4)) {e.printStackTrace(Debug.out);}
            debugPrint("getMediaType(): ERROR - problems retrieving selected " +
                       "MediaType at index: " + index);
            mt = null;
        }
		return mt;
	}

	/************************************************************************
	 *	This method is called when item is selected from the MediaType choice
     * Enable or disable the VolumePool choice and select its default
     * Set the number of mounts/cleaning
	 ***********************************************************************/
    public void mediaTypeChoice_selected() 
    {
        MediaType mt = getMediaType();
        if (mt == null) 
        {
            debugPrint("mediaTypeChoice_selected() - ERROR - null MediaType");
            return;
        }
        debugPrint("mediaTypeChoice_selected()");

        // Cleaning media take a cleaning count and no pool: the pool becomes the disabled "None"
        // item and the spinner starts at 25. Other media get the default pool, enabled, and 0
        // mounts.
        boolean isCleaningMT = mt.isCleaningTape();
        spinnerLabel_.setText( 
             isCleaningMT ? vrts.nbu.LocalizedConstants.LBc_Maximum_cleanings
                          : vrts.nbu.LocalizedConstants.LBc_Maximum_mounts);

        volumePoolChoice_setEnabled(!isCleaningMT);
        volumePoolChoice_.setSelectedItem(isCleaningMT ? "None" : "NetBackup");

        int mount_value = isCleaningMT ? 25 : 0;
        mountsCleaningsSpinner_.setCurrentValue(mount_value);
    }

    /**
     * The label and the combo box are enabled together so the label greys out along with the
     * choice.
     */
    private void volumePoolChoice_setEnabled(boolean enabled)
    {
        debugPrint("volumePoolChoice_setEnabled(" + enabled + ")");
        volumePoolLabel_.setEnabled(enabled);
        volumePoolChoice_.setEnabled(enabled);
    }
}
