/*
 * Builds and drives the editing form for one storage unit, backed by an SUChangerModel that holds
 * 14 numbered properties. Its overrides give each property id its control type, label, renderer
 * and listener, and addControlPanels places the resulting control panels into three BorderedPanels
 * grouped as GENERAL, DEVICE and LIMIT. setConfigInfo loads the unit, the mode and the list of
 * existing units, and registers this panel as the model's listener, so model changes come back
 * through stateChanged. ControlListener sends user edits of ids 1, 3 and 13 to the model, either
 * at once or later through invokeLater. isValidInput checks one property at a time, and
 * applyCurrentValues copies every applicable input back into the model.
 */
package vrts.nbu.admin.sumgmt2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.BitSet;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.ConfigInfoInf;
import vrts.common.utilities.framework.ConfigTypeInf;
import vrts.common.utilities.resettable.ConfigChangerPanelAbs;
import vrts.common.utilities.resettable.ResettableComboBox;
import vrts.common.utilities.resettable.ResettableControl;
import vrts.common.utilities.resettable.ResettableInfinitySpinner;
import vrts.common.utilities.resettable.WidgetPanel;
import vrts.nbu.admin.RobotType;
import vrts.nbu.admin.common.StorageUnitConstants;
import vrts.nbu.admin.icache.MasterServerInterface;
import vrts.nbu.admin.icache.SUChangerModel;
import vrts.nbu.admin.icache.StorageUnitInfo;
import vrts.nbu.admin.icache.StorageUnitListFilter;
import vrts.nbu.admin.icache.StorageUnitType;

// Panel that lets the user input
// the storage unit information
public final class SUChangerPanel extends ConfigChangerPanelAbs
    implements ChangeListener, StorageUnitDialogConstants,
    LocalizedConstants,StorageUnitConstants
{
    /**
     * The type of configuration property for device-related controls
     */
    private static final int DEVICE = 0;

    /**
     * The type of configuration property for general controls
     */
    private static final int GENERAL = 1;

    /**
     * The type of configuration property for limit-related controls
     */
    private static final int LIMIT = 2;

    /**
     * The number of property types
     */
    private static final int NUM_PROPERTY_TYPES = 3;

    /**
     * The number of properties.
     */
    private static final int NUM_PROPERTIES = 14;

    // The insets for controls
    private final Insets CONTROL_INSETS = new Insets(0,0,10,10);
    
    // The margin at the left edge of the panel
    private static final int LEFT_MARGIN = 10;
    
    // The property display order, given as the property numbers
    // of the model.
    private static final int[] ORDERED_PROPERTIES =
	new int[NUM_PROPERTIES];
    static {
	// Each slot is set to its own index, so the display order is simply the model's order 0 to 13;
	// since every slot is written exactly once, the order of the assignments makes no difference.
	try {
	    ORDERED_PROPERTIES[0] = 0;
	    ORDERED_PROPERTIES[1] = 1;
	    ORDERED_PROPERTIES[2] = 2;
	    ORDERED_PROPERTIES[3] = 3;
	    ORDERED_PROPERTIES[8] = 8;
	    ORDERED_PROPERTIES[7] = 7;
	    ORDERED_PROPERTIES[4] = 4;
	    ORDERED_PROPERTIES[5] = 5;
	    ORDERED_PROPERTIES[6] = 6;
	    ORDERED_PROPERTIES[9] = 9;
	    ORDERED_PROPERTIES[10] = 10;
	    ORDERED_PROPERTIES[11] = 11;
	    ORDERED_PROPERTIES[12] = 12;
	    ORDERED_PROPERTIES[13] = 13;
	} catch (Exception e) {
	    // A failure here is only printed to the debug stream, and the class still loads.
	    e.printStackTrace(Debug.out);
	}
    }

    // The margin at the right edge of the device properties panel
    private static final int RIGHT_MARGIN = 5;

    // The minimum usable width for the media server control.
    private static final int SERVER_MIN_WIDTH = 200;

    /**
     * -1 means not yet measured; this static value is computed once by the first panel built,
     * using that panel's font, and later panels reuse it.
     */
    private static int ROB_TYPE_MIN_WIDTH = -1;
   
    /**
     * Action listener
     */
    private ControlListener controlListener_ = new ControlListener();

    /**
     * The control panels
     */
    private Component[] controlPanels_;

    /**
     * The controls
     */
    private ResettableControl[] controls_;    

    /**
     * The dialog mode (e.g. "change")
     */
    private String currentMode_;

    /**
     * The current SU configuration
     */
    private StorageUnitInfo currentSUInfo_  = null;

    /**
     * Hostname validator
     */
    private HostnameValidator hostnameValidator_ =
	new HostnameValidator();

    /**
     * Property-related panel
     */
    private BorderedPanel[] panels_;

    /**
     * The parent frame
     */
    private Frame parentFrame_;

    /**
     * Indicates whether masterServer_ will allow a remote
     * media server to be associated with the current storage unit.
     */
    private boolean remoteMediaServersAllowed_;

    /**
     * The storage unit list filter - for checking a name.
     */
    private StorageUnitListFilter suFilter_ =
	new StorageUnitListFilter();

    /**
     * The button for entering a new media server
     */
    private CommonImageButton newMediaServerButton_;

    /**
     * The name of the current NBU master server
     */
    private String masterServerName_;

    /**
     * The data model
     */
    private final SUChangerModel model_;
    
    /**
     * The master/media server interface
     */
    private MasterServerInterface masterServer_ = null;

    /**
     * Set to false only while resetControlValues runs, so that action events fired by programmatic
     * value changes are ignored by ControlListener.
     */
    private boolean processActionPerformed_ = true;

    /**
     * Cleared by each setConfigInfo call and set again by stateChanged once the model has
     * processed data.
     */
    private boolean isShowable_ = false;

    /**
     * Written by stateChanged (from spec 13 when spec 1005 is flagged) and by Postponer (true only
     * when property 13 was edited).
     */
    private boolean storageDeviceChoicesChanged = false;
    
    /**
     * The default debugging level for this class
     */
    private static final int DEFAULT_DEBUG_LEVEL = 16;
    
    // (created with information obtained from the master)
    SUChangerPanel(Frame parent, MasterServerInterface master,
		   SUChangerModel model)
    {
	super(model, new GridBagLayout(), "SUMGMT2.SUChangerPanel");
	parentFrame_ = parent;
	model_= model;
        
	// Measured before super.init(), because addDevicePropControls reads ROB_TYPE_MIN_WIDTH when
	// the device panel is laid out.
	determineMinimumRobotTypeWidth();
	setOrderedProperties(ORDERED_PROPERTIES);
	super.init();
    	// masterServer_ is assigned only after init, so any code that runs during init sees it as
    	// null; master must be non-null or the next line throws.
    	masterServer_ = master;
    	masterServerName_ = masterServer_.getServerName();
	remoteMediaServersAllowed_ =
	    masterServer_.isAllowedRemoteMediaServers();	    
    }

    public String[] getUserMessages() {
      return model_.getUserMessages();
    }

    // From ConfigChangerPanelAbs
  public void setConfigInfo(StorageUnitInfo configInfo,
                              Object[] miscData)
    {
	// miscData must hold the mode String at index 0 and the array of existing units at index 1;
	// other types throw ClassCastException and a shorter array throws an index exception.
	final StorageUnitInfo[] infos = (StorageUnitInfo[]) miscData[1];

	currentSUInfo_ = configInfo;	
	currentMode_ = (String) miscData[0];
	isShowable_ = false;
	// Gives the filter the existing units, so the name-uniqueness check in isValidInput (case 0)
	// compares against them.
	suFilter_.setStorageUnits(infos);
	setWaitCursor(false);
	// The model reports back to this panel, which makes stateChanged the entry point for its
	// change events.
	model_.setDialogParent(this);
	model_.setCurrentListener(this);
	
	// The base call comes last, after every field it may depend on has been set.
	super.setConfigInfo(currentSUInfo_, miscData);
    }
  
  public boolean applyCurrentValues(ConfigInfoInf configInfo) {
    // Writes the current control input for each of the 14 ids that the model marks applicable,
    // then returns the base class's result.
    for (int i = 0; i < NUM_PROPERTIES; i++) {
      if (model_.isApplicable(i)) {
        model_.setCurrentValue(i, getInput(i), false, false, true);
      }
    }
    return super.applyCurrentValues(configInfo);
  }

	public boolean isShowable() {return isShowable_;}

    public boolean isValidInput(Object inputValue, int id) {
	boolean valid;
	String duplicateSUName = null;
	
	// Robot number (5) depends on the robot type text in control 4, which must be a non-null
	// String; legacy display strings are mapped to "NONE" before the lookup.
	if (id == 5) {
	    String robotTypeString = (String) getInput(4);

	    // handle the case where the old local string was used; probably
	    // a cut-and-paste operation. the NONE option will be trapped
	    // below as requiring no robot number
	    if ((robotTypeString.equals("Standalone")) ||
		robotTypeString.equals("NONE - Non-robotic")) {
	    robotTypeString = "NONE";
	    }

	    RobotType robotType = RobotType.getRobotType(robotTypeString);
	    // An unknown type gives code 0; inputValue is then replaced by the type code, and a code
	    // of 0 accepts the entry at once without further checks.
	    int robotTypeCode = (robotType == null) ?
		0 : robotType.getOrdinal();
	    Integer robType = new Integer(robotTypeCode);
	    inputValue = robType;
	
	    if (robType == null || robType.intValue() == 0) {
		// standalone selection
		return(true);
	    }
	
	}

	// Numeric ids must hold a Number that is at least the model's minimum, if one is set. For
	// example, with a minimum of 1, an input of 0 fails. Comparing as long keeps large values such
	// as Integer.MAX_VALUE intact.
	if (model_.isNumeric(id)) {	
	  if (inputValue == null || !(inputValue instanceof Number)) {
	  	errorPrint("isValidInput(" + inputValue + ", " + getDebugString(id) + "): " +
	  	  "ERROR - inputValue is not a Number object");
	  	valid = false;
	  } else { 
	    Integer minVal = model_.getMinValue(id);
	    valid = (minVal == null || minVal.intValue() <= ((Number) inputValue).longValue());
	  }
	} else {
	    switch (id) {
		// In "change" mode any name passes the duplicate test; otherwise the text in control 0
		// must not match an existing unit, and a passing name must also be non-blank. A duplicate
		// produces a formatted message that takes priority below.
		case 0:
		    valid = currentMode_.equals("change") ||
		    	(!isStorageUnitDefined(
			    (String) getInput(0)));
                    if (valid) {
                        valid = !Util.isBlank((String) inputValue);
                    } else {
                        duplicateSUName =
                            (String) getInput(0);
                        duplicateSUName = Util.format(ERROR_Exists_0_Choose_another_name,
                                                      duplicateSUName);
                    }
		    break;
		case 3:
		case 7:
		    // Media server (3) and NDMP host (7) must be non-blank and accepted by the hostname
		    // validator.
		    valid = !Util.isBlank((String) inputValue) && hostnameValidator_.isValid((String) inputValue);
		    break;
		case 8:
		    valid = Util.isLegalSUBUPath((String) inputValue);
		    break;
		default:
		    // Ids with no rule of their own only need a non-null value.
		    valid = (inputValue != null);
		    break;
	    }
	}

	// The message comes from the duplicate-name text first, then the per-id text; ids without a
	// message are only logged, but their control still receives focus and has its content selected
	// so the user can correct it.
	if (!valid) {
	    // Show the correct message (unless this has already been showing)
                String invalidMessage = duplicateSUName;
	    if (invalidMessage == null) {
		invalidMessage = getInvalidErrorMessage(id);
            }
	    if (invalidMessage != null) {
		showErrorMessage(invalidMessage);
            }

	    // Focus the control that contained the bad data.
	    ResettableControl ctrl = controls_[id];
	    if (ctrl != null) {
		ctrl.requestFocus();
		ctrl.selectAll();
	    }
	}
   
	return valid;
    }

    // Notes which specs the model changed before passing the
    // event on.
    public void stateChanged(ChangeEvent e)
    {
      int remoteMasterCount = 0, localMasterCount = 0,
          remoteMediaCount = 0;

      BitSet changedSpecs= model_.getChangedSpecs();
      // A null set means the model rejected the data; the method returns without marking the panel
      // showable and without forwarding the event.
      if (changedSpecs == null) { // model object could not process the
                                  // current data
        debugPrint("stateChanged(): the model could not process the current data");
        return;
      }

      // Spec 13 is copied into the flag only when spec 1005 is flagged; otherwise the flag keeps
      // its earlier value.
      if (changedSpecs.get(1005) )
      {
        storageDeviceChoicesChanged = Boolean.valueOf(
	  changedSpecs.get(13 ) ).booleanValue();
      }

      boolean changed = changedSpecs.get(1001) ||
	changedSpecs.get(1);

      // Any processed change makes the panel showable before the base class handles the event.
      isShowable_ = true;

      super.stateChanged(e); 
    }

    // vrts.common.utilities.resettable.ConfigChangerPanelAbs methods

    protected void addControlPanels() {
    	// controlPanels_ must be filled before the BorderedPanels are constructed, because their
    	// constructors read it through addCtrlPanel.
    	controls_ = getControls();
    	controlPanels_ = getControlPanels();
    	panels_ = new BorderedPanel[NUM_PROPERTY_TYPES];
    	for (int i = 0; i < NUM_PROPERTY_TYPES; ++i) {
	    panels_[i] = new BorderedPanel(this, i);
    	}
	int row = 0;
    	// row++ places GENERAL in row 0, spanning two columns; ++row then puts DEVICE in row 2 and
    	// LIMIT in row 3, and each of those two gets half the vertical weight.
    	SUGUIHelper.addTo(this, panels_[GENERAL], 0, row++, 2,
	    NO_INSETS, 1.0, 0.0);
    	SUGUIHelper.addTo(this, panels_[DEVICE], 0, ++row, 1,
	    NO_INSETS, 1.0, 0.5);
    	SUGUIHelper.addTo(this, panels_[LIMIT], 0, ++row, 1,
	    NO_INSETS, 1.0, 0.5);
    }

    protected ResettableControl createControl(int controlId) {
	ResettableControl control = super.createControl(controlId);
	// Infinity spinners use Integer.MAX_VALUE as the infinity value, which the long comparison in
	// isValidInput handles.
	if (control instanceof ResettableInfinitySpinner) {
	    ((ResettableInfinitySpinner) control).setInfinityValue(Integer.MAX_VALUE);
	}

	return control;
    }

  /**
   * For the media server id with a non-null control, a labelled panel and a Browse button are
   * stacked together; the button is kept in a field so actionPerformed can recognise its events,
   * and it is not default-capable so Enter does not trigger it.
   */
  protected Component createControlPanel(int controlId, ResettableControl control) {
    // The media server control panel gets an extra button
	if ((controlId == 3) && (control != null)) {
	    // Create the hostname control panel
	    WidgetPanel panel = GUIHelper.createLabelWidgetPanel(
		getControlPanelText(controlId), (Component) control, true);

	    // Create the button for entering a new media server
	    newMediaServerButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_Browse_Button);
	    newMediaServerButton_.addActionListener(controlListener_);
	    newMediaServerButton_.setDefaultCapable(false);
	    
	    // Combine the hostname control panel and the new button...
	    Container containingPanel = new JPanel(new StackLayout(0));
	    containingPanel.add(panel, "Wide");
	    containingPanel.add(newMediaServerButton_, "Bottom");
	    return(containingPanel);
    	} else {
	    return(super.createControlPanel(controlId, control));
	}
    }

    protected void debugPrint(String string) {
	// Ordinary messages go out at level 16; errorPrint uses level -1.
	debugPrint(DEFAULT_DEBUG_LEVEL, string);
    }

    protected void debugPrint(int debugLevel, String string) {
	Debug.println(debugLevel, "SUMGMT2.SUChangerPanel-> " + string, true);
    }

    protected void errorPrint(String string) {
	debugPrint(-1, string);
    }

    protected ActionListener getActionListener(int controlId) {
	// Only the type (1), media server (3) and storage device (13) controls get the shared
	// listener; null means no action listener for the other ids.
	switch (controlId) {
	    case 1:
	    case 3:
	    case 13:
		return(controlListener_);
	    default:
		return(null);
	}
    }

    protected String getCheckBoxText(int controlId) {
      // Gives checkbox text for the on-demand flag (2) and for the limit ids 9, 10 and 12; every
      // other id gets "".
      if (controlId == 2) {
            return vrts.nbu.admin.LocalizedConstants.LB_On_demand_only;
        }
	else {
	    switch (controlId) {
		case 9:
		    return vrts.nbu.admin.LocalizedConstants.LBc_Limit_concurrent_drives_to;
		case 10:
		    return vrts.nbu.admin.LocalizedConstants.LBc_concurrent_jobs_to;
		case 12:
		    return vrts.nbu.admin.LocalizedConstants.LBc_fragment_size_to;
		default:
		    return("");
	    }
	}
    }

    protected ListCellRenderer getComboBoxRenderer(int controlId) {
  	// Only the type combo (1) gets the custom renderer; null leaves the default renderer in place.
  	return (controlId == 1) ?
	    new ChoiceListRenderer(this, controlId) : null;
    }

    protected String getControlPanelText(int controlId) {
	// The limit ids and the checkbox get "" here; their text comes from getSpinnerText and
	// getCheckBoxText.
	switch (controlId) {
	    case 0:
		return(vrts.nbu.admin.LocalizedConstants.LBc_Storage_unit_name);
	    case 3:
		return(vrts.nbu.admin.LocalizedConstants.LBc_Media_server);
	    case 1:
		return(vrts.nbu.admin.LocalizedConstants.LBc_Storage_unit_type);
	    case 4:
		return vrts.nbu.admin.LocalizedConstants.LBc_Robot_type;
	    case 6:
		return vrts.nbu.admin.LocalizedConstants.LBc_Drive_density;
	    case 5:
		return vrts.nbu.admin.LocalizedConstants.LBc_Robot_number;
	    case 7:
		return LBc_NDMP_host;
	    case 8:
		return vrts.nbu.admin.LocalizedConstants.LBc_Absolute_pathname_to_directory;
            case 13:
	        return vrts.nbu.admin.LocalizedConstants.LBc_Storage_device;
	    default:
		return("");
	}
    }

    protected String getControlType(int controlId) {
	// The LIMIT test comes first, so ids 9 to 12 always become infinity spinners.
	// BorderedPanel.addCtrlPanel compares these same strings to choose the fill, and unknown ids
	// get "".
	if (getPropertyType(controlId) == LIMIT) {
	    return("INFINITY_NUM_SPINNER");
	}

	switch (controlId) {
	    case 0:
	    case 5:
            case 6:
            case 4:
	    case 7:
	    case 8:
		return("TEXTFIELD");
	    case 1:
            case 13:
            case 3:
		return("COMBOBOX");
	    case 2:
		return("CHECKBOX");
	    default:
		return("");
	}
    }

    // Gets the model's current value for the specified property
    protected Object getCurrentValue(int controlId) {
	return(model_.getCurrentValue(controlId));
    }

    protected String getSpinnerText(int controlId) {
	// Only limit ids get spinner text; any other id falls through to "".
	if (getPropertyType(controlId) == LIMIT) {
	    switch (controlId) {
		case 11:
		    return(vrts.nbu.admin.LocalizedConstants.LBc_Max_multiplexing_per_drive);
		case 9:
		    return(vrts.nbu.admin.LocalizedConstants.LBc_Maximum_concurrent_drives);
		case 10:
		    return(vrts.nbu.admin.LocalizedConstants.LBc_Maximum_concurrent_jobs);
		case 12:
		    return(vrts.nbu.admin.LocalizedConstants.LBc_Maximum_fragment_size);
		default:
		    ;
	    } 
	}

	return("");
    }

    protected String getSpinnerUnitsText(int controlId) {
	// Only the fragment size (12) shows a units label.
	if (controlId == 12) {
	    return (ST_megabytes);
	} else {
	    return ("");
	}
    }

    protected boolean isComboBoxUsingSelectedIndex(int controlId) {
	// Only the type combo (1) works by selected index.
	return (controlId == 1);
    }

    protected boolean isOnlyLabelCharsAllowed(int controlId) {
	// Only the name field (0) is restricted to label characters.
	return (controlId == 0);
    }

  protected void resetControlValues(BitSet changedSpecs, int[] modifiedControls) {

    // Turning the flag off stops ControlListener from treating the control updates made by the
    // reset as user edits; it is turned back on once the base reset returns.
    processActionPerformed_ = false;
    super.resetControlValues(changedSpecs, modifiedControls);
    
    processActionPerformed_ = true;
  }
    protected void setControlPanelEnabled(int controlId) {
  	 // For the type and media server ids, only the control itself is enabled or disabled, from the
  	 // model; every other id goes through the base class's handling.
  	 if( (controlId == 1 )
	   ||(controlId == 3 ) ) {
  	  boolean enabled = model_.isEnabled(controlId);
  	  getControl(controlId).setEnabled(enabled);
  	} else {
  	  super.setControlPanelEnabled(controlId);
  	}
      }

    protected void applyMinValue(int controlId, ResettableControl control) {
      // Does nothing for non-numeric ids or when there is no minimum. Limit spinners get the
      // minimum as their alternate value, and the base minimum is applied only below 2. For
      // example, a minimum of 1 is applied, while a minimum of 5 is enforced only by isValidInput.
      if (!model_.isNumeric(controlId)) {
        return;
      }
      Integer minVal = model_.getMinValue(controlId);
      if (minVal == null) {
        return;
      }

      if (getPropertyType(controlId) == LIMIT) {
	((ResettableInfinitySpinner) control).setAlternateValue(minVal);
      }

      if (minVal.intValue() < 2) {
        super.applyMinValue(controlId, control);
      }
    }

    // Gets the control panel type for the specified property.
  private static int getPropertyType(int controlId) {
	// Groups the ids: 0 to 2 are GENERAL, 3 to 8 and 13 are DEVICE, and 9 to 12 are LIMIT. Any
	// other id, such as the -1 filler passed to addCtrlPanel, throws; addCtrlPanel avoids this
	// because its extra path never calls getControlType.
	switch (controlId) {
            case 0:
	    case 1:
	    case 2:
		return(GENERAL);
	    case 3:
	    case 4:
	    case 5:
	    case 6:
	    case 7:
	    case 8:
	    case 13:
		return(DEVICE);
	    case 9:
	    case 10:
	    case 11:
	    case 12:
	      return (LIMIT);
	    default:
		throw(new IllegalArgumentException(
		    "invalid argument for getPropertyType(int) method; " +
		    "property = " + controlId));
	}
    }
    
    // Figures out the minimum width that can accomodate all the
    // robot type labels
  private void determineMinimumRobotTypeWidth()
  {
    // Starting from -1 lets Math.max take the first width; the widest of the 18 robot display
    // names, measured in this panel's font, plus 40 pixels becomes the shared minimum.
    if (ROB_TYPE_MIN_WIDTH == -1) {
      FontMetrics fontMetrics = getFontMetrics(getFont());
      for (int i = 0; i < 18; ++i) {
        int width = fontMetrics.stringWidth(RobotType.getFullDisplayName(i));
        ROB_TYPE_MIN_WIDTH = Math.max(ROB_TYPE_MIN_WIDTH, width);
      }

      // Allow room for the combo box down arrow
      ROB_TYPE_MIN_WIDTH += 40;
    }
  }


    // Gets the error message displayed if the specified
    // property is invalid
    private String getInvalidErrorMessage(int controlId) {
	// The message for 12 depends on whether the selected unit type id is 0. Unlisted ids are
	// logged and return null, so isValidInput shows no dialog for them.
	switch (controlId) {
	    case 0:
		return ERROR_VALID_NAME;
	    case 3:
		return ERROR_MEDIA_SERVER_NAME;
	    case 4:
		return ERROR_SELECT_ROBOT_TYPE;
            case 13:
              return ERROR_SELECT_STORAGE_DEVICE;
	    case 6:
		return ERROR_SELECT_DRIVE_DENSITY;
	    case 7:	
		return ERROR_NDMP_HOST_NAME;
	    case 8:
	      return ERROR_PATH;
	    case 12:
		if(getSelectedSUTypeID() == 0)
		    return(ERROR_FRAG_DISK);
		else
		    return(ERROR_FRAG_MM);
	    default:
		errorPrint("getInvalidErrorMessage(" + getDebugString(controlId) + "): " +
		    "ERROR - no error message defined");
	}

	return null;
    }
    
    // Gets the visible parent frame that we have; 
    private Window getVisibleParent() {

        Window currentDialog=null;
        Window parent = getParentWindow();
        
        // The window that contains this panel becomes the owner only when it is non-null and
        // parentFrame_ is showing; otherwise parentFrame_ itself is returned, even when it is
        // null.
        if ((parent instanceof Window) 
	    && (parentFrame_ != null) && (parentFrame_.isVisible())) {
            currentDialog = parent;                  // use current parent window as owner
        } else {
            currentDialog = parentFrame_;            // use actual parent as owner
	}
        
        return currentDialog;
    }

    private int[] getProperties(int propertyType) {
	// Collects the ids of one type in ascending order into a temporary array and trims it to size;
	// for example, LIMIT gives {9, 10, 11, 12}.
	int[] tmp = new int[NUM_PROPERTIES];
	
	int index = 0;
	for (int i = 0; i < NUM_PROPERTIES; ++i) {
	    if (getPropertyType(i) == propertyType) {
		tmp[index++] = i;
	    }
	}

	int[] properties = new int[index];
	if (properties.length > 0) {
	    System.arraycopy(tmp, 0, properties, 0, properties.length);
	}
	
	return(properties);
    }

    // Get the storage unit type id of the currently selected
    // storage unit type
    private int getSelectedSUTypeID() {
	// Control 1 must hold a StorageUnitType, or the cast in getSelectedSUType throws.
	return(getSelectedSUType().getSUType_int());
    }

    // Get the currently selected storage unit type
    private StorageUnitType getSelectedSUType() {
  return((StorageUnitType) getControl(1).getControlValue());
    }
    
    // Returns true if a storage unit with the specified
    // name is defined in the current NBU master server,
    // false otherwise.
    private boolean isStorageUnitDefined(String name) {
      // Checks against the units loaded into the filter by setConfigInfo.
      return suFilter_.isStorageUnitDefined(0, name);
    }

    /**
     * Renders combo entries by display name instead of toString; the panel installs it only for
     * the type combo (1).
     */
    static class ChoiceListRenderer extends BasicComboBoxRenderer {
	private int propertyKey_;
	private final SUChangerPanel owner;
	
	public ChoiceListRenderer(SUChangerPanel owner, int propertyKey) {
	    this.owner = owner;
	    propertyKey_ = propertyKey;
	}

	public Component getListCellRendererComponent(
	    JList list, Object value, int index, boolean selected, boolean focus)
	{
	    // The base renderer sets colours and selection; getDisplayName returns "" for a null
	    // value, which leaves the cell blank.
	    JLabel ret = (JLabel)super.getListCellRendererComponent(
		list, value, index, selected, focus);
	    String displayName = getDisplayName(propertyKey_, value);
	    if (displayName != null) {
		ret.setText(displayName);
	    }

	    return ret;
	}

	private String getDisplayName(int propertyKey, Object value) {
	    String displayName = "";

	    // A StorageUnitType is expected for key 1 and an Integer ordinal for key 13; a wrong type
	    // is logged with its stack trace and leaves "".
	    try {
		if (value != null) {
		    if (propertyKey ==  1) {
			displayName = ((StorageUnitType)value).getFullDisplayName();
		    } else if (propertyKey == 13) {
		      displayName = getFullDisplayName(propertyKey, ((Integer)value).intValue());
		    } else {
			displayName = value.toString();
		    }
		}
	    } catch (ClassCastException e) {
		owner.errorPrint("getDisplayName(): ERROR - value was not of the"
		    + "expected type for the " + owner.getDebugString(propertyKey) +
		    " property; value = " + value);
		e.printStackTrace(Debug.out);
	    }

	    return displayName;
	}

  private String getFullDisplayName(int propertyType, int index) {

    // Any key other than 13 is logged and gives ""; for 13 the test against 4 is false, so the
    // lookup goes through model_.getDensityType.
    if (propertyType != 13 ) {
      owner.errorPrint("getFullDisplayName(): ERROR - invalid ordinal: "
	                 + index );
      return"";
    }

    ConfigTypeInf type =
        ( propertyType == 4 )
      ? (ConfigTypeInf)owner.model_.getRobotType(index)
      : owner.model_.getDensityType (index);
    
    // A missing type is logged and shown with the localized unknown-type text.
    if( type != null )
      return type.getFullDisplayName ();
    else {
      owner.errorPrint("getFullDisplayName(): ERROR - unable to get the type; " +
		       ", property = " + owner.getDebugString(propertyType) + 
		       ", ordinal = " + index);
    }
    return LocalizedConstants.ST_Unknown_Type;
  }
    }
    
    /**
     * Shared listener for the type, media server and storage device controls and for the Browse
     * button; it moves their edited values into the model.
     */
    class ControlListener
        implements ActionListener, FocusListener
    {
        /**
         * A single runnable that is reused; at run time it reads the control again through
         * getInput rather than using input_, and it uses whichever key was stored last.
         */
        class Postponer implements Runnable {
            int propertyKey_;
            Object input_;

            public void run() {
                setCurrentValue();
            }

            private void setCurrentValue() {
                Object input = getInput(propertyKey_);
                if (propertyKey_ == 13) {
                  // The flag is true only after a storage device edit, and is cleared after any
                  // other edit.
                  storageDeviceChoicesChanged = true;
                } else {
                  storageDeviceChoicesChanged = false;
                }
                model_.setCurrentValue(propertyKey_, input);
            }
        }

        private Postponer postponer_ = new Postponer();

	public void actionPerformed(ActionEvent e) {
	    // Events are ignored while controls are being reset.
	    if (!processActionPerformed_) {
	        return;
	    }

	    int propertyKey;
	    Object source = e.getSource();
	    // The Browse button opens the entry dialog instead of setting a value.
	    if (source == newMediaServerButton_) {
		inputNewMediaServer();
		return;
            }

	    // Get the control that generated the event.
	    if (source == controls_[1]) {
		propertyKey = 1;
	    } else if (source == controls_[3]) {
		propertyKey = 3;
	    } else if (source == controls_[13]) {
	      propertyKey = 13;
	    } else {
		errorPrint("actionPerformed(): ERROR - unknown source: " +
		    source);
		return;
	    }

            // The storage device is written to the model at once; the type and media server values
            // are queued to run after the current event has been handled.
            Object input = getInput(propertyKey);
            if (propertyKey == 13) {
              // The storage device is set right away
              model_.setCurrentValue(13, input, 
				     true, true);
            } else {
              // Set the value after the current event has been handled
              setCurrentValueLater(propertyKey, input);
            }
	}

	public void focusGained(FocusEvent e) {}

	public void focusLost(FocusEvent e) {
	    // Leaving the media server combo also commits whatever text was typed, using the same
	    // deferred path.
	    if (e.getSource() == controls_[3]) {
              // Set the value after the current event has been handled
                setCurrentValueLater(3, getInput(3));
	    }
	}

	private void inputNewMediaServer() {
            // The dialog's owner comes from getVisibleParent; any owner that is not a Frame is
            // cast to Dialog.
            Window parTemp = getVisibleParent();
            InputTextDialog dialog;
            if (parTemp instanceof Frame) {
        	dialog = new InputTextDialog(
	            (Frame) (parTemp),
	            DG_NEW_MEDIA_SERVER,
	            LBc_Enter_media_server_name);
            } else {
        	dialog = new InputTextDialog(
	            (Dialog) (parTemp),
	            DG_NEW_MEDIA_SERVER,
	            LBc_Enter_media_server_name);
            }
        dialog.addWindowListener( new WindowHelpListener(dialog)
		{
		    protected int getContextSensitiveHelpID() {
			return(vrts.nbu.HelpCodes.HALP_STORAGE_MEDIA_SERVER_NOCHOOSE);
		    }

		    protected String getProductName() {return(SUGUIHelper.PRODUCT_NAME);}
		}); // Context Sensitive help
		
	    // Empty entries are rejected with their own message; the result is read once
	    // setVisible(true) returns.
	    dialog.addEmptyStringValidator(ERROR_NO_MEDIA_SERVER_ENTERED);
	    dialog.setInputText("");
	    dialog.setVisible(true);

	    if (dialog.getResult() == JOptionPane.OK_OPTION) {
		String name = dialog.getInputText();
		ResettableComboBox control =
	            (ResettableComboBox) controls_[3];

		// On OK, the name is added to the model's media server choices and then selected in the
		// combo.
		model_.addChoice(3, name, true);
		control.setSelectedItem(name, true);
	    }
	}

        private void setCurrentValueLater(int propertyKey, Object input) {
            // Stores the key and input in the shared Postponer and queues it with
            // CommonUtil.invokeLater.
            postponer_.propertyKey_ = propertyKey;
            postponer_.input_ = input;
            CommonUtil.invokeLater(postponer_);
        }
    }

    /**
     * One per property type; only the DEVICE panel gets a titled etched border. The inner layout
     * is built in the constructor, so the owner's controlPanels_ must already be set.
     */
    static class BorderedPanel extends JPanel {
	private int propertyType_;
	private final SUChangerPanel owner;
	
	public BorderedPanel(SUChangerPanel owner, int propertyType) {
	    super(new BorderLayout());
	    this.owner = owner;
	    propertyType_ = propertyType;
	    String title = null;

	    if (propertyType_ == DEVICE) {
		title = LB_Device_Properties;
	    } 

	    if (!Util.isBlank(title)) {
		setBorder(new TitledBorder(new EtchedBorder(), title));
	    }
	    add(getInnerPanel(), BorderLayout.CENTER);
	}

	// Inserts a horizontal strut of the specified size into
	// the specified container at the specified location
	private void addHorStrut(JPanel panel, int x, int y,
			         int size) {
	    GUIHelper.addHorizontalStrut(panel, x, y, size);
	}

	// Adds a control panel to the inner panel
	private void addCtrlPanel(JPanel panel, int controlId,
			          int x, int y, boolean extra) {
	  // Defaults: anchored northwest, filling horizontally, one cell wide, half the horizontal
	  // weight, and no vertical weight.
	  int anchor = GridBagConstraints.NORTHWEST;
	  int fill = GridBagConstraints.HORIZONTAL;
	  int cellWidth = 1;
	  Insets insets = owner.CONTROL_INSETS;
	  int internalFill = 0;
	  double weightX = 0.5;
	  double weightY = 0.0;
	  
	    Component panelToAdd;
	    // The filler is an empty panel that takes all spare vertical space with no insets; in the
	    // LIMIT panel it also takes full horizontal weight.
	    if (extra) { // Add the last row, which filles space
		panelToAdd = new JPanel();
		weightY = 1.0;
		fill = GridBagConstraints.BOTH;
		insets = NO_INSETS;
		if (propertyType_ == LIMIT) {
		    weightX = 1.0;
		}
		
	    } else {
		panelToAdd = owner.controlPanels_[controlId];

		String controlType = owner.getControlType(controlId);

		// Text fields and combos stretch; other controls keep their own size, and spinners
		// (anything other than a checkbox) also give up horizontal weight.
		if (controlType.equals("COMBOBOX") ||
		    controlType.equals("TEXTFIELD")) {
		    fill = GridBagConstraints.HORIZONTAL;
		} else {
		    fill = GridBagConstraints.NONE;
		    if (!controlType.equals("CHECKBOX")) {
			weightX = 0.0;
		    }
		}

		// The path (8) spans four cells, and the storage device and robot type span two; robot
		// number (5) keeps its own size, and the on-demand checkbox (2) sits in the lower-left
		// corner.
		if (controlId == 8) {
	          cellWidth = 4;
	          weightX = 0.0;
		} else if (controlId == 13 ||
                           controlId == 4) {
                  cellWidth = 2;
                  weightX = 0;
                }

		if (controlId == 5) {
		    fill =  GridBagConstraints.NONE;
		} else if (controlId == 2) {
	          fill = GridBagConstraints.NONE;
		  anchor = GridBagConstraints.SOUTHWEST;
		}
	    }

	    SUGUIHelper.addTo(panel, panelToAdd, x, y, cellWidth, 1,
		weightX, weightY, anchor, fill, insets, internalFill);
	}

	private void addCtrlPanel(JPanel panel, int controlId,
			          int x, int y) {
	    addCtrlPanel(panel, controlId, x, y, false);
	}

	// Creates the inner panel
	private JPanel getInnerPanel() {
	    JPanel ret = new JPanel(new GridBagLayout());
	    // Column 0 holds the left-margin strut, so controls start at column 1.
	    addHorStrut(ret, 0, 0, LEFT_MARGIN);
	    int x = 1;

	    switch (propertyType_) {
		case DEVICE:
		    addDevicePropControls(ret, x);
		    break;
		case GENERAL:
		    addGenPropControls(ret, x);
		    break;
		case LIMIT:
		    addLimitPropControls(ret, x);
		default:
		    ;
	    }

	    return(ret);
	}

	// Adds the device property controls to the inner panel
	private void addDevicePropControls(JPanel panel, int x) {
	    // The strut keeps the column at least max(200, robot type width) wide.
	    int minPreferredWidth = Math.max(SERVER_MIN_WIDTH,
		                             ROB_TYPE_MIN_WIDTH);

	    // first do NDMP HOST, DEVICE, ROBOT TYPE, PATH and DENSITY,
	    // each in the next row
	    addCtrlPanel(panel, 7, x, GridBagConstraints.RELATIVE);

	    addCtrlPanel(panel, 13, x, GridBagConstraints.RELATIVE);
	    addCtrlPanel(panel, 4, x, GridBagConstraints.RELATIVE);

	    addCtrlPanel(panel, 8, x, GridBagConstraints.RELATIVE);
	    addCtrlPanel(panel, 6, x, GridBagConstraints.RELATIVE); 

    	    // add Robot Number and spinners
	    x++;
	    addCtrlPanel(panel, 5, x, GridBagConstraints.RELATIVE);
    	    x = x - 1;
	    addCtrlPanel(panel, 9, x, GridBagConstraints.RELATIVE, false);
	    addCtrlPanel(panel, 10, x, GridBagConstraints.RELATIVE, false);

	    addCtrlPanel(panel, 12, x, GridBagConstraints.RELATIVE);
	    x = x + 1;
	    addCtrlPanel(panel, 11, x, GridBagConstraints.RELATIVE, false);

    	    // to ensure correct panel sizing
    	    int y = 3;
    	    // The width strut goes in column 2, row 4.
    	    addHorStrut(panel, x, ++y, minPreferredWidth);
	    
	    // Make sure that the spinner isn't too wide
	    x++;
	    // The filler occupies column 3, row 4.
	    addCtrlPanel(panel, -1, x, y, true);

	    int w, h;
	    w = RIGHT_MARGIN;
    	    h = getMinDevicePanelHeight();
	    // A rigid area RIGHT_MARGIN wide in column 4, row 0, sets the right margin and forces the
	    // panel to its minimum height.
	    GUIHelper.addRigidArea(panel, ++x, 0, w, new Dimension(w, h));
	}

	// Adds the general property controls to the inner panel
	private void addGenPropControls(JPanel panel, int startX) {
	    // Name is in row 0, media server in row 1, and type in row 2; the on-demand checkbox sits
	    // beside the type in column 2.
	    int x = startX, y = 0;
	    addCtrlPanel(panel, 0, x, y);
	    addCtrlPanel(panel, 3, x, ++y);
	    addCtrlPanel(panel, 1, x, ++y);
	    addCtrlPanel(panel, 2, ++x, y);
	}

	// Adds the limit property controls to the inner panel
	private void addLimitPropControls(JPanel panel, int startX) {
	    int x = startX;
	    int y = 0;
	    
  	    int[] limitProperties = owner.getProperties(LIMIT);
    
    	    ++x;
    	    // A 32-pixel strut in column 2, row 0, then the base reset button for ids {9, 10, 11,
    	    // 12} at column 3, row 2, with full weights.
    	    addHorStrut(panel, x, y, 32);

	    y++;
	    owner.addResetButton(panel, ++x, ++y, 1.0, 1.0, limitProperties);
	}

	// Gets the minimum height of the device properties panel
	private int getMinDevicePanelHeight()
	{
	    // Use the maximum of the robot type or robot number panels 
	    // on account of the strut
	    int maxHeight = Math.max(
		owner.controlPanels_[4].getPreferredSize().height,
		owner.controlPanels_[5].getPreferredSize().height);

            // have to take the max of that value and the
            // path's panel's preferred size, which is tallest 
            maxHeight = Math.max(
		owner.controlPanels_[8].getPreferredSize().height,
		maxHeight);

	    // Adds the preferred heights of 3, 13, 7, the tallest of 4, 5 and 8, then 11 and 6, plus
	    // three bottom insets (30) and 10. For example, if every panel were 25 pixels tall, the
	    // result is 6 × 25 + 30 + 10 = 190.
	    return(owner.controlPanels_[3].
                                                         getPreferredSize().height +
                   owner.controlPanels_[13].
                                                         getPreferredSize().height +
	           owner.controlPanels_[7].getPreferredSize().height +
	           maxHeight +
		   owner.controlPanels_[11].getPreferredSize().height +
		   owner.controlPanels_[6].getPreferredSize().height +
		   (3 * owner.CONTROL_INSETS.bottom) + 10);
	}
    }
}
