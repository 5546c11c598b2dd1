package vrts.nbu.admin.bpmgmt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.CommonTabbedPane;
import vrts.common.utilities.Debug;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.Util;
import vrts.nbu.BackupCopyTypeStrings;
import vrts.nbu.LocalizedConstants;
import vrts.nbu.NBUHelpConstants;
import vrts.nbu.ScheduleTypeStrings;
import vrts.nbu.admin.BackupCopyDestinationDialog;
import vrts.nbu.admin.RetentionLevelComboBox;
import vrts.nbu.admin.RetentionLevelList;
import vrts.nbu.admin.StorageUnitComboBox;
import vrts.nbu.admin.StorageUnitDataProvider;
import vrts.nbu.admin.StorageUnitSelectionProvider;
import vrts.nbu.admin.icache.StorageUnitDataI;

/**
 * Panel that allows editing of a schedule for the Edit Schedule dialog
 */
public class EditSchedulePanel extends ClassVariableEditPanel implements
			ScheduleEditor, LocalizedString, BackupPoliciesConstants, NBUHelpConstants, ClassVariableEditPanel.MultipleCopiesConfigurationConsumer {
	
	/**
	 * Debug level for high-priority messages
	 */
	public static int HIGH_PRI_DEBUG_LEVEL = 8;

	public static int MED_PRI_DEBUG_LEVEL = 16;

	private int dialogMode;		// mode of owner dialog

	private static int MPX_MIN = 1;
	private static int MPX_MAX = 32;
	private static int MPX_INC = 1;
	private static int MPX_COL = 2;

	private static Date[] EMPTY_DATE_ARRAY = new Date[0];
	private static short[] EMPTY_SHORT_ARRAY = new short[0];
	private static int[] EMPTY_INT_ARRAY = new int[0];

	/**
	 * -1 means no type is selected yet. Rule arrays indexed by -1 throw
	 * ArrayIndexOutOfBoundsException, and the is...Editable methods treat that as "not editable".
	 */
	private int selectedScheduleType = -1;			// selected schedule type

	private ScheduleTypeStrings scheduleTypes = null;	// schedule types at the time of last display

	/**
	 * The retention levels for each copy
	 */
	private int[] retentionLevels = null;
	
	/**
	 * -1 means no single-copy retention level is stored.
	 */
	private int saveRetentionLevel = -1;

	/**
	 * The defined storage units before any changes were made
	 */
	private String[] originalStorageUnits = null;

	/**
	 * The defined volume pool before any changes were made
	 */
	private String[] originalVolumePools = null;

	private Component lastErrorComponentTab = null;	// the tab to show before requesting focus to lastErrorComponent

	private CheckboxListener checkboxListener;
	private ScheduleNameValidator scheduleNameValidator = new ScheduleNameValidator();

	/**
	 * Property change indicating that selected schedule type value has changed
	 */
	public final static String SELECTED_SCHEDULE_TYPE_CHANGED = "selectedScheduleType";

	/**
	 * Property change indicating that Calendar Scheduling enabled/disabled state has changed
	 */
	public final static String CALENDAR_ENABLED_STATE_CHANGED = "calendarEnabledState";

	private CommonTabbedPane tabbedPane;
	private JPanel attributesPanel;
	private EditScheduleWindowPanel startWindowPanel;
	private EditScheduleExcludeDatesPanel excludeDatesPanel;
	private EditScheduleCalendarPanel calendarPanel;
	
	private JNICalendarSchedule	sigSchedule;	// schedule for JNI calls for calendar schedules

	/**
	 * The calendar exclude dates at the time of the last schedule update
	 * (if null, then there is no calendar schedule)
	 */
	private Date[] originalExcludeDates;

	/**
	 * The calendar include dates at the time of the last schedule update
	 * (if null, then there is no calendar schedule)
	 */
	private Date[] originalIncludeDates;

	/**
	 * The calendar days of week at the time of the last schedule update
	 * (if null, then there is no calendar schedule)
	 */
	private short[] originalDaysOfWeek;

	/**
	 * The calendar days of month at the time of the last schedule update
	 * (if null, then there is no calendar schedule)
	 */
	private int[] originalDaysOfMonth;

	/**
	 * Temporary holder for calendar schedule data during periods when calendar scheduling is disabled
	 */
	private JNICalendarSchedule	saveCalendarChanges;
	
	private CommonLabel nameLabel;
	private CommonLabel backupTypeLabel;
	private CommonLabel retentionLabel;

	private DefaultTextField nameField;
	private LightComboBox backupTypeComboBox;
	private RetentionLevelComboBox retentionComboBox;
	private ScheduleOptionSelector scheduleOptionSelector;

	private JCheckBox storageUnitCheckbox;
	private InnerStorageUnitComboBox storageUnitComboBox;
	private JCheckBox volumePoolCheckbox;
	private InnerVolumePoolComboBox volumePoolComboBox;
	private CommonLabel mpxLabel;
	private CommonNumberSpinner mpxSpinner;

/**
 * Creates a new instance of EditSchedulePanel.
 *
 * @param	dialogMode			<code>int</code> that defines the mode in which the owner dialog
 *									is operating
 */
public EditSchedulePanel(int dialogMode,
						 BackupPoliciesView view,
						 VolumePoolListProvider volPoolProvider) {
	super(view, volPoolProvider);

	checkboxListener = new CheckboxListener();

	this.dialogMode = dialogMode;

	setLayout(new BorderLayout(0, 0));

	setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));

	tabbedPane = new ExtendedTabbedPane();
	add("Center", tabbedPane);

	attributesPanel = new AttributesPanel();
	attributesPanel.setLayout(new GridLayout(1, 2));
	tabbedPane.addTab(TAB_ATTRIBUTES, Icons.SCHEDULE_ATTRIBUTES_ICON, attributesPanel);

	startWindowPanel = new EditScheduleWindowPanel();
	tabbedPane.addTab(TAB_SCHED_START_WINDOW, Icons.SCHEDULE_START_WINDOW_ICON, startWindowPanel);

	sigSchedule = SigScheduleUI.createJSchedule();
	
	excludeDatesPanel = new EditScheduleExcludeDatesPanel();
	excludeDatesPanel.setSchedule(sigSchedule);
	addExcludeDatesTab();

	calendarPanel = new EditScheduleCalendarPanel();
	calendarPanel.setSchedule(sigSchedule);
	addCalendarTab();
	
	// The size is recorded while every tab is present, before any tab is removed by the rules.
	tabbedPanePreferredSize = tabbedPane.getPreferredSize();

	JPanel leftPanel = new JPanel(new GridBagLayout());
	attributesPanel.add(leftPanel);
	JPanel rightPanel = new JPanel(new GridBagLayout());
	attributesPanel.add(rightPanel);

	/*** Set up controls in the left panel ***/

	int	y = 0;

	nameLabel = new CommonLabel(NAME_LABEL);
	addTo(leftPanel, nameLabel,
		0, y++, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 5), 0);
	
	nameField = new DefaultTextField(10);
	nameLabel.setLabelFor(nameField);
	addTo(leftPanel, nameField,
		0, y++, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 0);

	addTo(leftPanel, Box.createVerticalGlue(),
		0, y++, 1, 1, 1.0, 0.2, GridBagConstraints.NORTHWEST,
		GridBagConstraints.VERTICAL, new Insets(5, 0, 0, 0), 0);

	backupTypeLabel = new CommonLabel(TYPE_OF_BACKUP_LABEL);
	addTo(leftPanel, backupTypeLabel,
		0, y++, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 5), 0);

	backupTypeComboBox = new LightComboBox();
	backupTypeLabel.setLabelFor(backupTypeComboBox);
	addTo(leftPanel, backupTypeComboBox,
		0, y++, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 0);

	addTo(leftPanel, Box.createVerticalGlue(),
		0, y++, 1, 1, 1.0, 0.2, GridBagConstraints.NORTHWEST,
		GridBagConstraints.VERTICAL, new Insets(5, 0, 0, 0), 0);

	scheduleOptionSelector = new ScheduleOptionSelector();
	addPanelPropertyChangeListener(scheduleOptionSelector);
	addTo(leftPanel, scheduleOptionSelector,
		0, y++, 1, 1, 1.0, 0.6, GridBagConstraints.NORTHWEST,
		GridBagConstraints.BOTH, new Insets(5, 10, 10, 5), 0);
 
	/*** Set up copy/retention/MPX panel in the right panel ***/

	addTo(rightPanel, getDestinationPanel(),
		0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.BOTH, new Insets(10, 5, 10, 10), 0);
 
	/**
	 * Set initial states
	 */

	tabbedPane.addChangeListener(
		new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				processTabChange();
			}
		});

	backupTypeComboBox.addActionListener(
		new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSelectedScheduleType(getScheduleType());
			}
		});

	storageUnitComboBox.addActionListener(
		new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSelectedStorageUnit(getStorageUnit());
			}
		});

	storageUnitCheckbox.addItemListener(checkboxListener);
	volumePoolCheckbox.addItemListener(checkboxListener);

	scheduleOptionSelector.setEnabled(false);	// disable schedule option selection
	setEnabledMPX(false);	// disable MPX selection
	setEnabledRetentionLevel(false);	// disable retention level selection
	setEnabledStorageUnit(false);	// disable storage unit selection
}

/**
 * Makes the name field the component that gets the focus when the owner dialog opens
 */
public void addNotify() {
	super.addNotify();
	// This runs each time the panel is added to a container and makes the name field the first
	// focus target.
	getParentDialog().wantsFocusOnOpen = nameField;
}



/*-------------------------------------------------------------------------
extended tabbed pane implementation
-------------------------------------------------------------------------*/

	private class ExtendedTabbedPane extends CommonTabbedPane {

	/**
	 * Keep track of the preferred size of the fully-populated tabbed pane
	 */
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();

		// The size recorded with all tabs is used as a floor, so removing tabs never shrinks the
		// dialog. For example, a recorded size of 500x400 and a current size of 450x420 give
		// 500x420. The recorded size is null during construction, and the plain size is used then.
		if (tabbedPanePreferredSize != null &&
			(tabbedPanePreferredSize.width > size.width ||
			 tabbedPanePreferredSize.height > size.height)) {
			size = new Dimension(Math.max(tabbedPanePreferredSize.width, size.width),
				Math.max(tabbedPanePreferredSize.height, size.height));
		}

		return size;
	}
}



/*-------------------------------------------------------------------------
attributes panel implementation
-------------------------------------------------------------------------*/

	private class AttributesPanel extends JPanel implements EditScheduleTabPanel {

	public String getHelpID() {
		return (getParentDialog().getDialogMode() == 1 ?
			"BPMScheduleAttributesHelp" : "BPMSchedulesHelp");
	}
	
	/**
	 * Tab to this panel
	 */
	public void tabToFront() {}
}



/*-------------------------------------------------------------------------
misc implementation
-------------------------------------------------------------------------*/

	private Dimension tabbedPanePreferredSize = null;

/**
 * Process a selection of the different tabs
 */
private void processTabChange() {
	getParentDialog().setDefaultButton();
	((EditScheduleTabPanel)tabbedPane.getSelectedComponent()).tabToFront();
}

/**
 * Select the tab of the last invalid field, then set the focus
 * to the panel component that is in error.
 */
public void requestLastErrorFocus() {
	// The error tab is brought forward first so the error component is showing when focus is
	// requested. The tab is cleared once it has been used.
	if (lastErrorComponentTab != null) {
        	tabbedPane.setSelectedComponent(lastErrorComponentTab);
		lastErrorComponentTab = null;
	}
	super.requestLastErrorFocus();
}



/*-------------------------------------------------------------------------
COMMON IMPLEMENTATION
common implementation for creating that is overriden to provide schedule-specific functionality
-------------------------------------------------------------------------*/

/**
 * Reset to initial empty state
 * @see ScheduleEditor
 */
public void reset() {
	if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) { debugPrintln(HIGH_PRI_DEBUG_LEVEL, "reset()"); }
	
	super.reset();

	saveCalendarChanges = null;
	originalExcludeDates = null;
	originalIncludeDates = null;
	originalDaysOfWeek = null;
	originalDaysOfMonth = null;

	try {
		sigSchedule.ResetAll();
	}
	catch (NullPointerException ex) {	// JNI layer not available
	}

	// The blank item is selected first, then the selected storage unit is cleared. This leaves the
	// box empty rather than holding the previous unit.
	storageUnitComboBox.setSelectedItem("");
	setSelectedStorageUnit(null);
	saveRetentionLevel = -1;
	originalStorageUnits = null;
	originalVolumePools = null;
}

/**
 * Set the selected schedule type.
 * If the schedule type changes, fires a 'selectedScheduleType' property change
 *
 * @param	scheduleType	new schedule type
 */
void setSelectedScheduleType(int scheduleType) {
	if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) {
		debugPrintln(HIGH_PRI_DEBUG_LEVEL, "setSelectedScheduleType(): schedule type " + scheduleType);
	}

	// The event fires only on an actual change, with the old and new types boxed as Integer.
	if (selectedScheduleType != scheduleType) {
		int oldType = selectedScheduleType;
		selectedScheduleType = scheduleType;

		firePanelPropertyChange(SELECTED_SCHEDULE_TYPE_CHANGED, new Integer(oldType), new Integer(selectedScheduleType));
	}
}

/**
 * @return	a JPanel containing the controls needed to set up Multiple Copies options
 */
CopyDestinationPanel getDestinationPanel() {
	final int leftIndent = 10;
	final int rightIndent = 10;

	CopyDestinationPanel panel = super.getDestinationPanel(leftIndent, rightIndent, this);

	JPanel myPanel = panel.getContentPanel();
	myPanel.setLayout(new GridBagLayout());

	int y = 0;

	storageUnitCheckbox = new JCheckBox(OVERRIDE_STORAGE_UNIT_LABEL);
	addTo(myPanel, storageUnitCheckbox,
	      0, y++, 2, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
	      GridBagConstraints.NONE, new Insets(5, leftIndent, 0, rightIndent), 0);

	storageUnitComboBox = new InnerStorageUnitComboBox(this, this);
	storageUnitComboBox.setUsingSteppedPopup(true);

	addTo(myPanel, storageUnitComboBox,
	      0, y++, 2, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
	      GridBagConstraints.HORIZONTAL, new Insets(0, leftIndent, 0, rightIndent), 0);

	addTo(myPanel, Box.createVerticalGlue(),
	      0, y++, 2, 1, 1.0, 0.25, GridBagConstraints.NORTHWEST,
	      GridBagConstraints.NONE, new Insets(5, leftIndent, 0, rightIndent), 0);

	volumePoolCheckbox = new JCheckBox(OVERRIDE_VOLUME_POOL_LABEL);
	addTo(myPanel, volumePoolCheckbox,
	      0, y++, 2, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
	      GridBagConstraints.NONE, new Insets(0, leftIndent, 0, rightIndent), 0);

	volumePoolComboBox = new InnerVolumePoolComboBox(this, this, this, getView());
	addTo(myPanel, volumePoolComboBox,
	      0, y++, 2, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
	      GridBagConstraints.HORIZONTAL, new Insets(0, leftIndent, 0, rightIndent), 0);

	addTo(myPanel, Box.createVerticalGlue(),
	      0, y++, 2, 1, 1.0, 0.25, GridBagConstraints.NORTHWEST,
	      GridBagConstraints.NONE, new Insets(10, leftIndent, 0, rightIndent), 0);

	retentionLabel = new CommonLabel(RETENTION_LABEL);
	addTo(myPanel, retentionLabel,
	      0, y++, 2, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
	      GridBagConstraints.HORIZONTAL, new Insets(0, leftIndent, 0, rightIndent), 0);

	retentionComboBox = new RetentionLevelComboBox();
	retentionLabel.setLabelFor(retentionComboBox);
	addTo(myPanel, retentionComboBox,
	      0, y++, 2, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
	      GridBagConstraints.HORIZONTAL, new Insets(0, leftIndent, 0, rightIndent), 0);

	addTo(myPanel, Box.createVerticalGlue(),
	      0, y++, 2, 1, 1.0, 0.25, GridBagConstraints.NORTHWEST,
	      GridBagConstraints.NONE, new Insets(10, leftIndent, 0, rightIndent), 0);

	mpxLabel = new CommonLabel(MPX_LABEL);
	addTo(myPanel, mpxLabel,
	      0, y++, 2, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
	      GridBagConstraints.NONE, new Insets(0, leftIndent, 0, rightIndent), 0);

	mpxSpinner = new CommonNumberSpinner(MPX_MIN, MPX_INC, MPX_COL);
	mpxLabel.setLabelFor(mpxSpinner);
	mpxSpinner.setMinimumValue(MPX_MIN);
	mpxSpinner.setMaximumValue(MPX_MAX);
	addTo(myPanel, mpxSpinner,
	      0, y++, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
	      GridBagConstraints.NONE, new Insets(0, leftIndent, 15, rightIndent), 0);

	return panel;
}

/**
 * Set the value of the enabled/disabled state of the schedule name field
 *
 * @param	enabled	<code>boolean</code> with schedule name field enabled state
 */
private void setEnabledName(boolean enabled) {
	nameLabel.setEnabled(enabled);
	nameField.setEnabled(enabled);
}

/**
 * Set the enabled state of the Backup Type field as defined by current rules 
 */
void setEnabledBackupType() {
	setEnabledBackupType(isBackupTypeEditable());
}

/**
 * Set the enabled/disabled state of the Backup Type field
 *
 * @param	enabled	<code>boolean</code> with backup type field enabled state
 */
void setEnabledBackupType(boolean enabled) {
	if (backupTypeLabel.isEnabled() != enabled) {
		backupTypeLabel.setEnabled(enabled);
		backupTypeComboBox.setEnabled(enabled);
	}
}

/**
 * Determine if the backup type combobox should be enabled.
 * 
 * @return	<code>boolean</code> with enabled state
 */
boolean isBackupTypeEditable() {
	boolean enabled = false;

	if (rule != null) {
		try {
			// A rule array that is shorter than the type index, or a type of -1, both count as not
			// editable.
			enabled = rule.schedTypeEditable[selectedScheduleType];
		}
		catch (ArrayIndexOutOfBoundsException ex) {}
	}

	return enabled;
}

private boolean isFrequencyEditable() {
	boolean frequencyEditable = false;

	try {
		// Unlike the other rule checks, this one does not test rule for null first, so a missing
		// rule set is caught here as a NullPointerException.
		frequencyEditable = rule.frequencyEditable[selectedScheduleType];
	}
	catch (NullPointerException ex) {} // JNI layer or rules not available
	catch (ArrayIndexOutOfBoundsException ex) {}

	return frequencyEditable;
}

/**
 * Set the MPX default value
 */
void setDefaultMPX() {
	// The default MPX is applied only in dialog mode 0. In other modes, the value loaded for the
	// schedule is kept when the type changes.
	if (rule != null && selectedScheduleType >= 0 &&
		dialogMode == 0) {
		setMPX(rule.schedMaxMPXDefaults[selectedScheduleType]);
	}
}

/**
 * Set the MPX range
 */
void setMaxMPX() {
	if (rule != null && selectedScheduleType >= 0) {
		// The spinner maximum set in the constructor is replaced by the rule maximum as soon as a
		// schedule type is known.
		mpxSpinner.setMaximumValue(rule.schedMaxMPXMax);
	}
}

/**
 * Determine if MPX is editable according to current rules
 *
 * @return	<code>boolean</code> with MPX enabled state
 */
boolean isMPXEditable() {
	boolean mpxEnabled = false;

	if (rule != null) {
		try {
			mpxEnabled = rule.schedMaxMPXEditable[selectedScheduleType];
		}
		catch (ArrayIndexOutOfBoundsException ex) {}
	}

	return mpxEnabled;
}

/**
 * Set the enabled/disabled state of the MPX field
 * as defined by current rules 
 */
void setEnabledMPX() {
	setEnabledMPX(isMPXEditable());
}

/**
 * Set the enabled/disabled state of the MPX field
 *
 * @param	enabled	<code>boolean</code> with MPX enabled state
 */
void setEnabledMPX(boolean enabled) {
	mpxLabel.setEnabled(enabled);
	mpxSpinner.setEnabled(enabled);
}

/**
 * Set the backup copy retention level
 */
void setDefaultRetentionLevel() {
	if (rule != null && selectedScheduleType >= 0) {
		if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) {
			debugPrintln(HIGH_PRI_DEBUG_LEVEL, "setDefaultRetentionLevel(): new level = " +
				rule.retLevelDefaults[selectedScheduleType]);
		}
		setRetentionLevel(rule.retLevelDefaults[selectedScheduleType]);
	}
}

/**
 * Determine if the Retention Level field is editable
 * 
 * @return	<code>boolean</code> with Retention Level enabled state
 */
boolean isRetentionLevelEditable() {
	boolean retLevelEnabled = false;

	if (rule != null) {
		try {
			retLevelEnabled = rule.schedRetLevelEditable[selectedScheduleType];
		}
		catch (ArrayIndexOutOfBoundsException ex) {}
	}

	return retLevelEnabled;
}

/**
 * Set the enabled/disabled state of the Retention Level field
 * as defined by current rules 
 */
void setEnabledRetentionLevel() {
	setEnabledRetentionLevel(isRetentionLevelEditable());
}

/**
 * Set the enabled/disabled state of the Retention Level field
 *
 * @param	enabled	<code>boolean</code> with Retention Level enabled state
 */
void setEnabledRetentionLevel(boolean enabled) {
	// While Multiple Copies is selected, the retention field is always disabled, whatever the
	// caller asked for. Each copy then carries its own level in retentionLevels.
	boolean multipleCopiesSelected = isMultipleCopiesSelected();

	if (multipleCopiesSelected) {
		enabled = false;
	}

	boolean wasEnabled = (enabled == retentionComboBox.isEnabled() ? false : true);


	retentionLabel.setEnabled(enabled);

	// Combo box contents change only on an actual enable/disable transition, so repeated calls
	// leave the displayed level alone.
	if (enabled != retentionComboBox.isEnabled()) {
		if (!enabled && multipleCopiesSelected) {
			// The single-copy level is stored before the box switches to the Multiple Copies
			// marker. Making the box editable lets it show that marker text.
			saveRetentionLevel = retentionComboBox.getSelectedRetentionLevel();
			retentionComboBox.setEditable(true);
			retentionComboBox.setSelectedItem(MULTIPLE_COPIES_COMBO_BOX_STRING);
		} else {
			// This branch also runs when the field is disabled by rules rather than by Multiple
			// Copies. The saved level is restored if one exists; otherwise the rule default for
			// the schedule type is used. Resetting saveRetentionLevel to -1 ensures a saved level
			// is only used once.
			retentionComboBox.setEditable(false);
			if (saveRetentionLevel == -1) {
				setDefaultRetentionLevel();
			}
			else {
				retentionComboBox.setRetentionLevel(saveRetentionLevel);	
			}
			saveRetentionLevel = -1;
		}
		retentionComboBox.setEnabled(enabled);
	}
}

/**
 * Determine if the Volume Pool field is editable
 * 
 * @return	<code>boolean</code> with Volume Pool enabled state
 */
boolean isVolumePoolEditable() {
	boolean volPoolEnabled = false;

	if (rule != null) {
		try {
			volPoolEnabled = rule.schedVolPoolEditable[selectedScheduleType];
		}
		catch (ArrayIndexOutOfBoundsException ex) {}
	}

	// Override Volume Pool can only be selected for non-disk storage units
	boolean enabled = false;
	// An override volume pool is allowed only for a storage unit that is not disk. If no override
	// is set, the class's first storage unit decides. When no storage unit is known at all, the
	// field stays enabled as far as the rules allow.
	if (volPoolEnabled) {
		enabled = true;

		// get storage unit override (or its default)
		String storageunit = getStorageUnit();
		if (storageunit == null && getClassNode() != null) {
			// use the first storage unit of the class
			String[] su = getClassNode().getStorageUnits();
			if (su != null && su.length > 0) {
				storageunit = su[0];
			}
		}
		if (storageunit != null) {
			enabled = !storageUnitIsDisk(storageunit);
		}
	}
	
	return enabled;
}

/**
 * Set the enabled/disabled state of the Volume Pool field
 * as defined by current rules 
 */
void setEnabledVolumePool() {
	setEnabledVolumePool(isVolumePoolEditable());
}

/**
 * Set the enabled/disabled state of the Volume Pool field
 *
 * @param	enabled	<code>boolean</code> with Volume Pool enabled state
 */
void setEnabledVolumePool(boolean enabled) {
	if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) {
		debugPrintln(HIGH_PRI_DEBUG_LEVEL, "setEnabledVolumePool(): " + enabled);
	}

	if (isMultipleCopiesSelected()) {
		enabled = false;
	}

	if (volumePoolCheckbox.isEnabled() != enabled) {
		if (!enabled) {
			volumePoolCheckbox.setSelected(false);
		}
		volumePoolCheckbox.setEnabled(enabled);
	}
	
	volumePoolComboBox.setEnabled(volumePoolCheckbox.isSelected());
}

/**
 * @return	the storage unit information for the current policy storage unit
 */
public StorageUnitDataI getSelectedStorageUnit() {
	String storageunit = getStorageUnit();

	if (storageunit == null) {
		ClassNode node = getClassNode();
		if (getClassNode() != null) {
			String[] su = node.getStorageUnits();
			if (su != null && su.length > 0) {
				storageunit = su[0];
			}
		}
	}

	return getStorageUnit(storageunit);
}

public JCheckBox getMultipleCopiesCheckbox(String intro) {
	return null;
}

public CommonImageButton getConfigureButton(String intro) {
	return null;
}

public String getCopyDestinationDialogTitle() {
	return MULTIPLE_COPIES_DIALOG_TITLE;
}

public int getCopyDestinationDialogMode() {
	return 1;
}

/**
 * Determine if Multiple Copies are editable according to current rules
 *
 * @return	<code>boolean</code> with Multiple Copies enabled state
 */
public boolean isMultipleCopiesEditable() {
	boolean enabled = false;

	try {
		enabled = rule.isMultipleCopiesEditable(getClassNode().getAttributes(), selectedScheduleType);
	}
	catch (ArrayIndexOutOfBoundsException ex) {}
	catch (NullPointerException ex) {}

	return enabled;
}

public void initializeCopyDestinationDialog(BackupCopyDestinationDialog dialog) {
	// Filtering of the "any available" storage unit depends only on whether the class backup copy
	// type is above 0.
	dialog.setFilterAnyAvailableStorageUnit(getClassNode().getAttributes().getBackupCopyType() > 0);
	
	int numberOfCopies = getCopyCount();

	if (numberOfCopies > 0) {
		// The dialog is always opened with at least two copies. For example, a stored count of 1
		// opens as 2, and 3 stays 3. When no copies are stored, the dialog keeps its own defaults.
		dialog.setNumberOfCopies(Math.max(2, numberOfCopies));
		dialog.setSelectedStorageUnits(super.getStorageUnits());
		dialog.setSelectedVolumePools(super.getVolumePools());
		dialog.setContinueOnFailure(getContinueOnFailure());
		dialog.setSelectedRetentionLevels(retentionLevels);		
	}
}

void processCopyDestinationDialogResults(BackupCopyDestinationDialog dialog) {
	super.processCopyDestinationDialogResults(dialog);

	// Retention levels are taken from the dialog only when its result is 0. Any other result keeps
	// the previous levels.
	if (dialog != null && dialog.getResult() == 0) {
		retentionLevels = dialog.getSelectedRetentionLevels();
	}
}

/**
 * Determines whether the Storage Unit field is editable
 * for the selected schedule type according to current rules
 * 
 * @return	<code>boolean</code> with Storage Unit enabled state
 */
boolean isStorageUnitEditable() {
	boolean storageunitAllowed = false;
	
	if (rule != null) {
		try {
			storageunitAllowed = rule.schedStorUnitEditable[selectedScheduleType];
		}
		catch (ArrayIndexOutOfBoundsException ex) {}
	}
	
	// determine if storage unit is allowed to be selected
	return storageunitAllowed;
}

/**
 * Sets the enabled status of the Override Storage Unit
 * field as defined by current rules
 */
void setEnabledStorageUnit() {
	setEnabledStorageUnit(isStorageUnitEditable());
}

/**
 * Sets the enabled status of the Override Storage Unit field
 *
 * @param	enabled	<code>boolean</code> with Storage Unit enabled
 */
void setEnabledStorageUnit(boolean enabled) {
	if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) {
		debugPrintln(HIGH_PRI_DEBUG_LEVEL, "setEnabledStorageUnit(" + enabled + ")");
	}

	if (isMultipleCopiesSelected()) {
		enabled = false;
	}

	if (storageUnitCheckbox.isEnabled() != enabled) {
		if (!enabled) {
			storageUnitCheckbox.setSelected(false);
		}

		storageUnitCheckbox.setEnabled(enabled);
	}

	storageUnitComboBox.setEnabled(storageUnitCheckbox.isSelected());
}

/**
 * @return	the class Storage Unit string for use in disabled Override Storage Unit field combo box
 */
private String getClassStorageUnitString() {
	String string = null;

	if (classNode != null) {
		String[] su = classNode.getStorageUnits();
		if (su != null && su.length > 0) {
			string = su[0];
		}
	}

	if (string == null) {
		string = LocalizedConstants.ANY_AVAILABLE_STRING;
	}

	return string;	
}

/**
 * @return	the class Volume Pool string for use in disabled Override Volume Pool field combo box
 */
private String getClassVolumePoolString() {
	String string = null;

	if (classNode != null) {
		String[] vp = classNode.getVolumePools();
		if (vp != null && vp.length > 0) {
			string = vp[0];
		}
	}

	if (string == null) {
		string = "";
	}

	return string;	
}



/*-------------------------------------------------------------------------
CALENDAR IMPLEMENTATION
calendar implementation for calendar scheduling
-------------------------------------------------------------------------*/

/**
 * Set enabled/disabled state of the Exclude Dates panel
 */
private void setEnabledExcludeDates() {
	// The Exclude Dates tab is shown only when frequency is editable for the type and calendar
	// schedules are allowed.
	setExcludeDatesTabVisible(isFrequencyEditable() && isCalendarAllowed());
}

/**
 * @return	Exclude Dates panel enabled state
 */
private boolean isEnabledExcludeDates() {
	return isExcludeDatesTabVisible();
}



/*-------------------------------------------------------------------------
SCHEDULE EDITOR IMPLEMENTATION
-------------------------------------------------------------------------*/

/**
 * Set the class edit panel to display setup information for the specified class
 * 
 * @param	classNode	The ClassNode for the classNode to display
 */
public void setClassVariables(ClassNode classNode) {
	super.setClassVariables(classNode);

	backupTypeComboBox.removeAllItems();
	// With no class or rules, a single blank entry is shown and no schedule type is selected.
	if (classNode == null || rule == null) {
		backupTypeComboBox.addItem(" ");
		return;
	}

	// Load schedule types supported for this client type. 
	scheduleTypes = rule.getScheduleTypes();
	Vector items = scheduleTypes.getScheduleTypeList();

	// Adding items can fire the combo box action listener, which reads scheduleTypes. That is why
	// scheduleTypes is assigned before the loop.
	for (int i = 0; i < items.size(); i++) {
		backupTypeComboBox.addItem((String) items.elementAt(i));
	}

	backupTypeComboBox.invalidate();

	validate();
	packDialog();

	// MUST BE SET AFTER COMBO BOX LOGIC ABOVE
	setScheduleType(rule.schedTypeDefault);
}

/**
 * Set the class edit panel to display rule sets applicable to
 * the class path nodes that were set using the setClassNode method.
 * 
 * @param	rules	<code>ClassAttributeRules</code> specifying the rule sets
 *			to use for applying rules to this class node edit panel.
 */
public void setRules(ClassAttributeRules rules) {
	super.setRules(rules);
}

/**
 * Validates the input fields of all sub-panels
 * for correctness and consistency
 *
 * Also records the invalid field so the focus can be set to it
 *
 * @return	<code>boolean</code> indicating if all input fields are valid
 *
 * @exception EditorInputException		Thrown if any of the input fields are found invalid
 */
public boolean validateInput() {
	// Checks run in a fixed order: name, storage unit, volume pool, then schedule-wide checks.
	// Only the first failure is reported.
	String	message = null;	// reset the error message

	String scheduleName = getScheduleName();
	
	try {
		scheduleNameValidator.validate(scheduleName);

		// verify a valid storage unit combination
		message = validateStorageUnit(getStorageUnit(), getClassNode().getAttributes().getBackupCopyType());

		if (message != null) {
			lastErrorComponent = storageUnitComboBox;
			lastErrorComponentTab = attributesPanel;
		}
		else {
			message = validateFirstVolumePool();

			if (message != null) {
				lastErrorComponent = volumePoolComboBox.getEditor().getEditorComponent();
				lastErrorComponentTab = attributesPanel;
			}
			else {
				// checkScheduleForErrors() needs all the UI fields to be set before getting called
				String scheduleError = checkScheduleForErrors();
				if (scheduleError != null) {
					message = scheduleError;
				}
			}
		}
	}
	catch(NodeNameException nodeNameEx) {
		message = nodeNameEx.getMessage();
		// The offending characters are highlighted so the user sees where the name is invalid.
		nameField.select(nodeNameEx.invalidCharStart, nodeNameEx.invalidCharEnd);
		lastErrorComponent = nameField;
		lastErrorComponentTab = attributesPanel;
	}

	// Failure is signalled only by throwing EditorInputException, so the method returns true or
	// throws.
	if (message != null) {
		throw new EditorInputException(message);
	}

	return true;
}

/**
 * Verify the validity of the first volume pool that gets submitted
 * in a multi-copy configuration set
 *
 * @return	<code>String</code> to display if the volume pool
 *			is found invalid; null if no error to report
 */
private String validateFirstVolumePool() {
	String message = null;

	// Volume pool checks apply only while Override Volume Pool is checked. A blank name, a name
	// containing a space, or the literal "None" is rejected.
	if (getOverrideVolumePool()) {
		String volpool = getVolumePool();

		if (volpool != null) {
			volpool = volpool.trim();
		}

		if (volpool != null && volpool.length() != 0) {
			if (volpool.indexOf(" ") >= 0) {
				message = SPACES_IN_VOLUME_POOL_NAME_MSG;
				lastErrorComponent = volumePoolComboBox.getEditor().getEditorComponent();
				lastErrorComponentTab = attributesPanel;
			}
			else if (volpool.equals("None")) {
				message = Util.format(NONE_VOLUME_POOL_SELECTED_MSG, "None");
				lastErrorComponent = volumePoolComboBox.getEditor().getEditorComponent();
				lastErrorComponentTab = attributesPanel;
			}
		} 
		else {
			message = BLANK_VOLUME_POOL_NAME_MSG;
			lastErrorComponent = volumePoolComboBox.getEditor().getEditorComponent();
			lastErrorComponentTab = attributesPanel;
		}
	}	

	return message;
}

/**
 * @return	HELP_ID for currently selected tab of EditScheduleDialog
 */
public String getHelpID() {
	return ((EditScheduleTabPanel)tabbedPane.getSelectedComponent()).getHelpID();
}

/**
 * Verifies whether the storage unit is valid for the backup copy type
 *
 * @param	storageunit	The name of the storage unit, or null for 'any available'
 * @param	backupCopyType	one of the BACKUP_COPY_TYPE constants
 *
 * @return	<code>String</code> to display if the storage unit
 *			is found invalid, or null if it is found to be valid
 */
String validateStorageUnit(String storageunit, int backupCopyType) {
	String message = null;

	// A null storage unit means the class default and is valid unless the override is checked. In
	// that case the empty choice is an error.
	if (storageunit != null) {
		if (!isValidStorageUnit(storageunit, backupCopyType) ) {

			int ctype = getClassNode().getClassType();

			// dedicated message for this backup copy type, class type and schedule type combination
			if (backupCopyType == 3 &&
			    ctype == 4 &&
			    getScheduleType() == 2) {
				message = Util.format(ORACLE_UBACKUP_STORAGE_UNIT_NOT_ALLOWED_MSG,
					new Object[] {
						 storageunit != null ? storageunit : LocalizedConstants.ANY_AVAILABLE_STRING,
						 BackupCopyTypeStrings.getBackupCopyTypeString(backupCopyType)
					     });
			}
			else {
				message = Util.format(STORAGE_UNIT_NOT_ALLOWED_MSG,
					new Object[] {
						 storageunit != null ? storageunit : LocalizedConstants.ANY_AVAILABLE_STRING,
						 BackupCopyTypeStrings.getBackupCopyTypeString(backupCopyType),
						 new Integer(backupCopyType)
					     });
			}

		}
	}
	else if (getOverrideStorageUnit()) {
		message = BLANK_STORAGE_UNIT_NAME_MSG;
	}

	return message;
}

/**
 * Determines if the given storage unit is a valid selection
 *
 * @param	storageUnit	<code>String</code> with the name of a storage unit
 * @param	backupCopyType	one of the BACKUP_COPY_TYPE constants
 *
 * @return	<code>boolean</code> indicating if the given storage unit
 *			is a valid selection
 */
boolean isValidStorageUnit(String storageUnit, int backupCopyType) {
	try {
		return BackupCopyTypeStrings.isValidStorageUnit(getStorageUnit(storageUnit),
							       backupCopyType,
							       getClassNode().getClassType(),
							       getScheduleType());
	}
	catch (Exception e) {
		// Any failure while checking, such as an unknown unit name or a missing class node, marks
		// the unit invalid.
		return false;
	}
}

/**
 * Set the schedule name for the Schedule Name field
 *
 * @param	scheduleName	<code>String</code> with schedule name
 */
public void setScheduleName(String scheduleName) {
	nameField.setText(scheduleName);
}

/**
 * Request focus to schedule name field in preparation to editing it
 */
public void requestScheduleNameFocus() {
	if (nameField.isEnabled()) {
		tabbedPane.setSelectedComponent(attributesPanel);
		nameField.setCaretPosition(0);
		nameField.selectAll();
		nameField.requestFocus();
	}
}

/**
 * Returns the schedule name from the Schedule Name field
 *
 * @return	<code>String</code> containing schedule name
 */
public String getScheduleName() {
	return nameField.getText();
}

/**
 * Set the schedule type as shown in the Schedule Type list
 * 
 * @param	scheduleType	schedule type
 */
public void setScheduleType(int scheduleType) {
	// This requires a class node, because the displayed type string depends on the class type.
	int tempClass = getClassNode().getClassType();

	if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) {
		debugPrintln(HIGH_PRI_DEBUG_LEVEL, "setScheduleType(): type = " +
			scheduleType + ", class type = " + tempClass);
	}

	String scheduleString = ScheduleTypeStrings.
		getScheduleTypeString(scheduleType, tempClass);

	if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) {
		debugPrintln(HIGH_PRI_DEBUG_LEVEL, "setScheduleType(): type string = " +
			scheduleString);
	}

	if (scheduleString != null) {
		backupTypeComboBox.setSelectedItem(scheduleString);
	}

	setSelectedScheduleType(scheduleType);
}

/**
 * Return the selected schedule type
 */
public int getScheduleType() {
	// The result is -1 when nothing is selected or the schedule types have not been loaded.
	int scheduleType = -1;
	String schedString = (String)backupTypeComboBox.getSelectedItem();
	if (schedString != null && scheduleTypes != null) {
		scheduleType = scheduleTypes.getScheduleType(schedString);
	}
	return scheduleType;
}

/**
 * Performs error-checking on schedule property changes
 *
 * @return	<code>String</code> with error message, or null if no error
 */
String checkScheduleForErrors() {
	return null;
}

/**
 * Initializes the schedule window structure
 */
public void initializeScheduleTimes() {
	// Seven zeroed start times and durations give empty windows.
	setScheduleTimes(new long[7], new long[7]);
}

/**
 * Sets the schedule window structure
 *
 * @param	startTimes	long array containing start times
 * @param	durations	long array containing durations
 */
public void setScheduleTimes(long[] startTimes, long[] durations) {
	startWindowPanel.initializeWindows(startTimes, durations);
}

/**
 * Retrieves start times displayed by window editor
 * 
 * @return	long array containing start times
 */
public long[] getScheduleStartTimes() {
	return startWindowPanel.getWindowStartTimes();
}

/**
 * Retrieves durations displayed by window editor
 * 
 * @return	long array containing durations
 */
public long[] getScheduleDurations() {
	return startWindowPanel.getWindowDurations();
}

/**
 * Gets the currently selected retention levels for all copies
 *
 * @return	integer array of retention level values
 */
public int[] getRetentionLevels() {
	// Stored per-copy levels are returned only while a copy count is set. Otherwise the result is
	// a one-element array holding the level currently shown in the combo box.
	if (getCopyCount() > 0) {
		return (retentionLevels);
	}

	return new int[] { retentionComboBox.getSelectedRetentionLevel() };
}

/**
 * Sets the currently selected retention levels for all copies
 *
 * @param	levels	integer array of retention level values
 * @param	multipleCopiesSelected		<code>boolean</code> with MC selected state
 */
private void setRetentionLevels(int[] levels, boolean multipleCopiesSelected) {
	retentionLevels = BackupPoliciesUtil.cloneArray(levels);
	
	int n = (retentionLevels == null ? 0 : retentionLevels.length);

	// With two or more levels and Multiple Copies editable, the single retention field is left
	// alone; the values live only in retentionLevels. Otherwise an empty array applies the rule
	// default. In that case the first level is shown unless Multiple Copies is selected. For
	// example, {3} shows 3, {} shows the default, and {3, 5} with Multiple Copies editable changes
	// nothing on screen.
	if (n < 2 || !isMultipleCopiesEditable()) {
		if (n > 1 && !isMultipleCopiesEditable()) {
			System.out.println(MULTIPLE_COPIES_NOT_ENABLED_MSG);
		}

		if (n == 0) {
			setDefaultRetentionLevel();
		}
		else if (!multipleCopiesSelected) {
			setRetentionLevel(retentionLevels[0]);
		}
	}
}

public void setRetentionLevelList(RetentionLevelList retentionLevels) {
	retentionComboBox.changeRetentionLevelList(retentionLevels);
	retentionComboBox.revalidate();
	validate();
	packDialog();
}

/**
 * Sets the currently selected retention level
 *
 * @param	level	the retention level value
 */
private void setRetentionLevel( int level) {
	if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) {
		debugPrintln(HIGH_PRI_DEBUG_LEVEL, "setRetentionLevel(" + level + ")");
	}
	try {
		// Levels are clamped to the rule range. For example, with retLevelMin 1 and retLevelMax 9,
		// 12 is shown as 9 and 0 as 1. When the rules are missing, the level is passed through
		// unclamped.
		level = Math.max(level, rule.retLevelMin);	// clamp to minimum
		level = Math.min(level, rule.retLevelMax);	// clamp to maximum
	}
	catch (NullPointerException ex) {}	// JNI or rules not available
	retentionComboBox.setRetentionLevel(level);
}

/**
 * @return	<code>boolean</code> with the selection state of the FrequencyRadioButton
 */
public boolean isFrequencySelected() {
	return scheduleOptionSelector.isFrequencySelected();
}

/**
 * @return	frequency in seconds
 */
public long getFrequency() {
	return scheduleOptionSelector.getFrequency();
}

/**
 * Set the frequency displayed in the Frequency Selector field 
 *
 * @param	frequency	new frequency in seconds
 */
public void setFrequency(long frequency) {
	scheduleOptionSelector.setFrequency(frequency);
}

/**
 * @return	<code>boolean</code> indicating if Calendar Scheduling is allowed according to the
 *		global attributes
 */
private boolean isCalendarAllowed() {
	boolean enabled = false;

	try {
		enabled = rules.getGlobals().allowCalendarSchedules;
	}
	catch (NullPointerException ex) {	// JNI layer or rules not available
	}

	return enabled;
}

/**
 * @return	<code>boolean</code> with Calendar Scheduling enabled state
 */
public boolean isCalendarSelected() {
	return scheduleOptionSelector.isCalendarSelected();
}

/**
 * Enable or disable Calendar Scheduling
 *
 * @param	enabled		Enable calendar scheduling
 */
public void setCalendarSelected(boolean enabled) {
	scheduleOptionSelector.setCalendarSelected(enabled);
}

/**
 * @return	<code>boolean</code> with Retries after Runday Allowed state
 */
public boolean isRetryAfterRundayAllowed() {
	return scheduleOptionSelector.isRetryAfterRundayAllowed();
}

/**
 * Enable or disable Retries after Runday Allowed
 *
 * @param	enabled		Enable retries after runday
 */
public void setRetryAfterRundayAllowed(boolean enabled) {
	scheduleOptionSelector.setRetryAfterRundayAllowed(enabled);
}

/**
 * Determine if exclude dates differ from those of the last schedule update
 * 
 * @return true if exclude dates have changed
 */
public boolean haveExcludeDatesChanged() {
	boolean changed;

	// While the tab is hidden, getExcludeDates returns an empty array. Any non-empty original list
	// therefore counts as changed, and an empty or null original counts as unchanged.
	if (isEnabledExcludeDates()) {
		changed = !SigScheduleUI.areExcludeDatesEqual(sigSchedule, originalExcludeDates);
	}
	else {
		changed = (originalExcludeDates != null && originalExcludeDates.length > 0 ? true : false);
	}

	return changed;
}

/**
 * @return list of exclude dates
 */
public Date[] getExcludeDates() {
	// The empty arrays are shared static instances, so callers must not write into them.
	if (isEnabledExcludeDates()) {
		return (sigSchedule.getExcludeDates());
	}

	return EMPTY_DATE_ARRAY;
}

/**
 * Determine if include dates differ from those of the last schedule update
 * 
 * @return true if include dates have changed
 */
public boolean haveIncludeDatesChanged() {
	boolean changed;

	// The include date and day getters follow the same rule, keyed on calendar selection rather
	// than on tab visibility.
	if (isCalendarSelected()) {
		changed = !SigScheduleUI.areIncludeDatesEqual(sigSchedule, originalIncludeDates);
	}
	else {
		changed = (originalIncludeDates != null && originalIncludeDates.length > 0 ? true : false);
	}

	return changed;
}

/**
 * @return list of include dates
 */
public Date[] getIncludeDates() {
	if (isCalendarSelected()) {
		return (sigSchedule.getIncludeDates());
	}

	return EMPTY_DATE_ARRAY;
}

/**
 * Determine if days of week differ from those of the last schedule update
 * 
 * @return true if days of week have changed
 */
public boolean haveDaysOfWeekChanged() {
	boolean changed;

	if (isCalendarSelected()) {
		changed = !SigScheduleUI.areDaysOfWeekEqual(sigSchedule, originalDaysOfWeek);
	}
	else {
		changed = (originalDaysOfWeek != null && originalDaysOfWeek.length > 0 ? true : false);
	}

	return changed;
}

/**
 * @return list of days of week
 */
public short[] getDaysOfWeek() {
	if (isCalendarSelected()) {
		return (sigSchedule.getDaysOfWeek());
	}

	return EMPTY_SHORT_ARRAY;
}

/**
 * Determine if days of month differ from those of the last schedule update
 * 
 * @return true if days of month have changed
 */
public boolean haveDaysOfMonthChanged() {
	boolean changed;

	if (isCalendarSelected()) {
		changed = !SigScheduleUI.areDaysOfMonthEqual(sigSchedule, originalDaysOfMonth);
	}
	else {
		changed = (originalDaysOfMonth != null && originalDaysOfMonth.length > 0 ? true : false);
	}

	return changed;
}

/**
 * @return list of days of month
 */
public int[] getDaysOfMonth() {
	if (isCalendarSelected()) {
		return (sigSchedule.getDaysOfMonth());
	}

	return EMPTY_INT_ARRAY;
}

/**
 * Set the calendar exclude dates
 *
 * @param	excludeDates	<code>Date</code> array containing the list of exclude dates
 */
public void setExcludeDates(Date[] excludeDates) {
	// Originals are recorded only when calendar schedules are allowed. Otherwise they stay null,
	// and the later have...Changed checks report unchanged when the tab is hidden.
	if (isCalendarAllowed()) {
		originalExcludeDates = excludeDates;
		sigSchedule.setExcludeDates(excludeDates);
		SigScheduleUI.notifyJScheduleChanged();
	}
	else if (excludeDates != null && excludeDates.length > 0) {
		System.out.println(CALENDAR_SCHEDULING_NOT_ENABLED_MSG);
	}
}

/**
 * Set the calendar include dates
 *
 * @param	includeDates	<code>Date</code> array containing the list of include dates
 */
public void setIncludeDates(Date[] includeDates) {
	if (isCalendarAllowed()) {
		originalIncludeDates = includeDates;
		sigSchedule.setIncludeDates(includeDates);
		SigScheduleUI.notifyJScheduleChanged();
	}
	else if (includeDates != null && includeDates.length > 0) {
		System.out.println(CALENDAR_SCHEDULING_NOT_ENABLED_MSG);
	}
}

/**
 * Set the calendar days of week
 *
 * @param	daysOfWeek	<code>short</code> array containing the list of days of week
 */
public void setDaysOfWeek(short[] daysOfWeek) {
	if (isCalendarAllowed()) {
		originalDaysOfWeek = daysOfWeek;
		sigSchedule.setDaysOfWeek(daysOfWeek);
		SigScheduleUI.notifyJScheduleChanged();
	}
	else if (daysOfWeek != null && daysOfWeek.length > 0) {
		System.out.println(CALENDAR_SCHEDULING_NOT_ENABLED_MSG);
	}
}

/**
 * Set the calendar days of month
 *
 * @param	daysOfMonth	<code>int</code> array containing the list of days of month
 */
public void setDaysOfMonth(int[] daysOfMonth) {
	if (isCalendarAllowed()) {
		originalDaysOfMonth = daysOfMonth;
		sigSchedule.setDaysOfMonth(daysOfMonth);
		SigScheduleUI.notifyJScheduleChanged();
	}
	else if (daysOfMonth != null && daysOfMonth.length > 0) {
		System.out.println(CALENDAR_SCHEDULING_NOT_ENABLED_MSG);
	}
}

/**
 * @return	the MPX setting
 */
public int getMPX() {
	return mpxSpinner.getCurrentValue();
}

/**
 * Set the MPX values
 *
 * @param	mpx		MPX value
 */
public void setMPX(int mpx) {
	int min = MPX_MIN, max = MPX_MAX;

	if (rule != null) {
		min = rule.schedMaxMPXMin;
		max = rule.schedMaxMPXMax;
	}
	// Rule limits replace the built-in 1..32 range when rules are loaded. Without rules, 0 becomes
	// 1 and 40 becomes 32.
	mpx = Math.min(Math.max(mpx, min), max);	// clamp

	mpxSpinner.setCurrentValue(mpx);
}

/**
 * Set the copy destination options
 *
 * @param	copyCount	number of copies
 * @param	storageUnits	each storage unit
 * @param	volumePools	each volume pool
 * @param	retentionLevels		each retention level
 * @param	continueOnFailure	flag indicating if job should continue on a copy failure
 */
public void setCopyDestinationOptions(int copyCount,
	String[] storageUnits,
	String[] volumePools,
	int[] retentionLevels,
	boolean[] continueOnFailure) {

	setCopyCount(copyCount);

	// The count is re-read after setCopyCount, because that call forces it to 0 when Multiple
	// Copies is not editable under the current rules.
	int n = super.getCopyCount();
	boolean setStorageUnit = false;
	boolean setVolumePool = false;

	// The Override checkboxes are pre-checked only when no stored copies remain and the first
	// entry of the matching array is non-null. For example, a count of 0 with storage units
	// {"su1"} checks Override Storage Unit, while {null} leaves it unchecked.
	if (n == 0) {
		if (storageUnits != null && storageUnits.length > 0 &&
		    storageUnits[0] != null) {
			setStorageUnit = true;
		}

		if (volumePools != null && volumePools.length > 0 &&
		    volumePools[0] != null) {
			setVolumePool = true;
		}
	}

	// The Multiple Copies state is read once and passed down, so the storage unit, volume pool and
	// retention setters all see the same state.
	boolean multipleCopiesSelected = isMultipleCopiesSelected();

	this.originalStorageUnits = storageUnits;
	setOverrideStorageUnit(setStorageUnit);
	setStorageUnits(storageUnits, multipleCopiesSelected);

	this.originalVolumePools = volumePools;
	setOverrideVolumePool(setVolumePool);
	setVolumePools(volumePools, multipleCopiesSelected);

	setRetentionLevels(retentionLevels, multipleCopiesSelected);
	setFailOnError(continueOnFailure);
}

private boolean getOverrideStorageUnit() {
	return (storageUnitCheckbox.isSelected());
}

/**
 * Set storage unit enabled state
 *
 * @param	enabled		<code>boolean</code> with enabled state
 */

private void setOverrideStorageUnit(boolean enabled) {
	boolean su_enabled = isStorageUnitEditable();

	if (enabled) {	// treat Override checkbox explicitly set to false as don't care
		storageUnitCheckbox.setEnabled(enabled && su_enabled);
	}

	// An argument of false still unchecks and disables the combo box, but leaves the checkbox's
	// enabled state as it was.
	storageUnitCheckbox.setSelected(enabled && su_enabled);
	storageUnitComboBox.setEnabled(enabled && su_enabled);
}

/**
 * Get the Preferred Storage Unit value
 *
 * @return	storage unit name for first copy
 */
public String[] getStorageUnits() {
	// This uses the same precedence as getRetentionLevels: stored copies first, then the special
	// case for dialog mode 1, then the single field.
	if (getCopyCount() > 0) {
		return super.getStorageUnits();
	}

	// In dialog mode 1, with Multiple Copies selected but no stored copies, the storage unit box
	// shows only the marker text. The first storage unit loaded by setCopyDestinationOptions is
	// returned instead. The result is {null} when none was loaded.
	if (isMultipleCopiesSelected() && dialogMode == 1) {
		String[] units = { null };

		if (originalStorageUnits != null && originalStorageUnits.length > 0) {
			units[0] = originalStorageUnits[0];
		}

		return units;
	}
	
	return(new String[] { getStorageUnit() });
}

/**
 * Get the Preferred Storage Unit value
 *
 * @return	storage unit name for first copy
 */
private String getStorageUnit() {
	String storageunit = null;

	if (getOverrideStorageUnit()) {
		storageunit = (String) storageUnitComboBox.getSelectedItem();

		// Whitespace-only entries, including the blank list entry, become null.
		if (storageunit != null && storageunit.trim().length() == 0)	{
			storageunit = null;
		}
	}

	return storageunit;
}

/**
 * Set the Preferred Storage Unit value
 *
 * @param	storageUnit	storage unit name
 */
private void setStorageUnit(String storageUnit) {
	storageUnitComboBox.setSelectedItem(storageUnit);
	setSelectedStorageUnit(storageUnit);
}

/**
 * Set storage unit for each copy
 *
 * @param	storageUnits	each storage unit
 * @param	multipleCopiesSelected		<code>boolean</code> with MC selected state
 */
private void setStorageUnits(String[] storageUnits, boolean multipleCopiesSelected) {
	super.setStorageUnits(storageUnits);
	
	int n = (storageUnits == null ? 0 : storageUnits.length);

	// This follows the same rule as the retention levels: with two or more entries and Multiple
	// Copies editable, the first entry is not put into the single storage unit field.
	if (n < 2 || !isMultipleCopiesEditable()) {
		if (n > 1 && !isMultipleCopiesEditable()) {
			System.out.println(MULTIPLE_COPIES_NOT_ENABLED_MSG);
		}

		if (n == 0) {
			setStorageUnit(null);
		}
		else if (!multipleCopiesSelected) {
			setStorageUnit(storageUnits[0]);
		}
	}
}

public void setStorageUnitList(ListStorageUnitsCommand cmd)
	throws CommandOutputException {

	super.setStorageUnitList(cmd);

	storageUnitComboBox.removeAllItems();

	if (cmd != null) {
		Vector list = cmd.getStorageUnitList();

		if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) {
			debugPrintln(HIGH_PRI_DEBUG_LEVEL, "setStorageUnitList(): storage units = " + list);
		}

		for (int i = 0; i < list.size(); i++) {
			storageUnitComboBox.addItem((String)list.elementAt(i));
		}

		// The blank entry lets the user clear the choice. getStorageUnit turns it into null, which
		// validation rejects while the override is checked.
		storageUnitComboBox.addItem("");	// permit a blank storage unit name as an option
	}
}

public boolean getOverrideVolumePool() {
	return volumePoolCheckbox.isSelected();
}

private void setOverrideVolumePool(boolean enabled) {
	boolean vp_enabled = isVolumePoolEditable();

	if (enabled) {	// treat Override checkbox explicitly set to false as don't care
		volumePoolCheckbox.setEnabled(enabled && vp_enabled);
	}
	
	// This is the same rule as setOverrideStorageUnit: false clears the selection without changing
	// whether the checkbox is enabled.
	volumePoolCheckbox.setSelected(enabled && vp_enabled);
	volumePoolComboBox.setEnabled(enabled && vp_enabled);
}

/**
 * Get the Volume Pool value
 *
 * @return	volume pool name for first copy
 */
public String[] getVolumePools() {
	if (getCopyCount() > 0) {
		return super.getVolumePools();
	}

	// This is the same dialog mode 1 case as getStorageUnits, using the originally loaded volume
	// pools.
	if (isMultipleCopiesSelected() && dialogMode == 1) {
		String[] pools = { null };

		if (originalVolumePools != null && originalVolumePools.length > 0) {
			pools[0] = originalVolumePools[0];
		}

		return pools;
	}
	
	return(new String[] { getVolumePool() });
}

/**
 * Get the Volume Pool value
 *
 * @return	volume pool name for first copy
 */
String getVolumePool() {
	String volumepool = null;

	if (getOverrideVolumePool()) {
		// The editor's text is read rather than the selected item, so typed text that has not been
		// committed still counts.
		volumepool = (String)(volumePoolComboBox.getEditor()).getItem();

		if (volumepool != null)	{
			volumepool = volumepool.trim();

			if (volumepool.length() == 0) {
				volumepool = null;
			}
		}
	}

	return volumepool;
}

/**
 * Set the Volume Pool value
 *
 * @param	volumePool	volume pool name
 */
private void setVolumePool(String volumePool) {
	volumePoolComboBox.setSelectedItem(volumePool);
}

/**
 * Set volume pool for the first copy
 *
 * @param	volumePools	each volume pool
 * @param	multipleCopiesSelected		<code>boolean</code> with MC selected state
 */
private void setVolumePools(String[] volumePools, boolean multipleCopiesSelected) {
	super.setVolumePools(volumePools);

	int n = (volumePools == null ? 0 : volumePools.length);

	// This is the same rule as setStorageUnits, applied to the single volume pool field.
	if (n < 2 || !isMultipleCopiesEditable()) {
		if (n > 1 && !isMultipleCopiesEditable()) {
			System.out.println(MULTIPLE_COPIES_NOT_ENABLED_MSG);
		}

		if (n == 0) {
			setVolumePool(null);
		}
		else if (!multipleCopiesSelected) {
			setVolumePool(volumePools[0]);
		}
	}
}

public void setCopyCount(int count) {
	boolean multipleCopies = (count > 0);

	// When rules forbid Multiple Copies, any requested count is dropped to 0 and Multiple Copies
	// is deselected. A positive request also prints a notice.
	if (!isMultipleCopiesEditable()) {
		if (count > 0) {
			System.out.println(MULTIPLE_COPIES_NOT_ENABLED_MSG);
		}

		multipleCopies = false;
		count = 0;
	}

	// A count of exactly 1 prints a notice but is still passed on unchanged.
	if (count == 1) {	// a single copy is reported as an illegal copy count
		System.out.println(ILLEGAL_SCHEDULE_COPY_COUNT_MSG);
	}

	super.setCopyCount(count);

	setMultipleCopiesSelected(multipleCopies);
}

/**
 * ClassVariableEditPanel implementation
 *
 * @param	event		A PropertyChangeEvent object describing the event source and the property that has changed
 */
public void propertyChange(PropertyChangeEvent event) {
	super.propertyChange(event);

	String propertyName = event.getPropertyName();

	if (propertyName.equals("classNode") ||
	    propertyName.equals(SELECTED_SCHEDULE_TYPE_CHANGED)) {
		setEnabledBackupType();
		setDefaultMPX();
		setMaxMPX();
		setEnabledMPX();

		// A class change always resets retention to the rule default. A schedule type change does
		// so only in dialog mode 0, so a retention loaded in other modes survives a type change.
		if (dialogMode == 0 ||
			propertyName.equals("classNode")) {
			setDefaultRetentionLevel();
		}

		// Enable states are recomputed after the defaults are set, so a transition in
		// setEnabledRetentionLevel sees the new default level.
		setEnabledRetentionLevel();
		setEnabledMultipleCopies(this);
		// Storage unit is evaluated before volume pool because volume pool editability depends on
		// the storage unit override. Both come after the Multiple Copies state, which forces them
		// off while it is selected.
		setEnabledStorageUnit();
		setEnabledVolumePool();
		setEnabledExcludeDates();
	}
	else if (propertyName.equals(CALENDAR_ENABLED_STATE_CHANGED)) {
		processCalendarEnabledStateChange();
	}
}



/*-------------------------------------------------------------------------
CALENDAR-RELATED METHODS
private
-------------------------------------------------------------------------*/

/**
 * Add the calendar scheduling panel
 */
private void addCalendarTab() {
	tabbedPane.addTab(TAB_SCHED_CALENDAR_SCHEDULE, Icons.SCHEDULE_CALENDAR_ICON, calendarPanel);
}

/**
 * Process a change in the Calendar Scheduling state
 */
private void processCalendarEnabledStateChange() {
	setCalendarTabVisible(scheduleOptionSelector.isCalendarSelected());
}

/**
 * Add or remove the calendar scheduling tab
 *
 * @param	visible		<code>true</code> if the calendar schedule panel should be visible
 */
private void setCalendarTabVisible(boolean visible) {
	// A negative index means the calendar tab is not currently in the tabbed pane, so it can be
	// added without duplicating it.
	int index = tabbedPane.indexOfComponent(calendarPanel);

	if (visible) {
		if (index < 0) {	// calendar panel not currently shown
			addCalendarTab();

			// Showing the tab again copies the parked calendar dates back into the current
			// schedule. The holder is then cleared so the same dates are never restored twice.
			if (saveCalendarChanges != null) {
				sigSchedule.copyCalendarDates(saveCalendarChanges);
				saveCalendarChanges = null;
				SigScheduleUI.notifyJScheduleChanged();
			}
		}
	}
	else {	// hide calendar panel
		if (index < 0) {	// calendar panel already hidden
			return;
		}
		tabbedPane.removeTabAt(index);

		// save all changes made to the Calendar Schedule tab
		Date[]	excludeDates = sigSchedule.getExcludeDates();

		// Hiding parks the live calendar schedule in saveCalendarChanges and gives both tab panels
		// a fresh schedule. Only the exclude dates are copied into the fresh one, so exclude dates
		// stay editable while calendar selection is off. A hide while the tab is already hidden
		// leaves the parked schedule as it is.
		saveCalendarChanges = sigSchedule;
		sigSchedule = SigScheduleUI.createJSchedule();

		if (excludeDates != null && excludeDates.length > 0) {
			sigSchedule.setExcludeDates(excludeDates);
		}

		excludeDatesPanel.setSchedule(sigSchedule);
		calendarPanel.setSchedule(sigSchedule);
	}
}

/**
 * Add the exclude dates to a position that is just before the tab
 * for setting calendar scheduling options
 */
private void addExcludeDatesTab() {
	// The Exclude Dates tab is inserted just before the Calendar tab, or at the end when that tab
	// is absent. In the constructor, the Calendar tab does not exist yet, so Exclude Dates goes
	// last and Calendar is appended after it.
	if (tabbedPane.indexOfComponent(excludeDatesPanel) < 0) {	// not present
		int index = tabbedPane.indexOfComponent(calendarPanel);

		if (index < 0) {
			index = tabbedPane.getTabCount();
		}

		tabbedPane.insertTab(TAB_SCHED_EXCLUDE_DATES, Icons.SCHEDULE_EXCLUDE_DATES_ICON,
			excludeDatesPanel, null, index);
	}
}

/**
 * Add or remove the exclude dates tab
 *
 * @param	visible		<code>true</code> if the exclude dates panel should be visible
 */
private void setExcludeDatesTabVisible(boolean visible) {
	if (visible) {
		addExcludeDatesTab();
	}
	else {
		int index = tabbedPane.indexOfComponent(excludeDatesPanel);

		if (index >= 0) {
			tabbedPane.removeTabAt(index);
		}
	}
}

/**
 * Check if the exclude dates tab is visible
 *
 * @return	<code>boolean</code> with visible state
 */
private boolean isExcludeDatesTabVisible() {
	return (tabbedPane.indexOfComponent(excludeDatesPanel) >= 0);
}



/*-------------------------------------------------------------------------
nested CLASSES
miscellaneous adjunct classes
-------------------------------------------------------------------------*/

/**
 * Panel for editing options for scheduling
 */
class ScheduleOptionSelector extends JPanel implements PropertyChangeListener {
	
	ButtonGroup		scheduleOptionGroup;
	JRadioButton		calendarRadioButton;
	JCheckBox		retryAfterRundayCheckbox;
	JRadioButton		frequencyRadioButton;
	JRadioButton		clearSelectionButton;
	FrequencySelector	frequencySelector;

	private ButtonModel	saveSelection;
	private boolean		saveRetryAfterRundayState;
	private ButtonModel	oldSelection;


	ScheduleOptionSelector() {
		super();

		scheduleOptionGroup = new ButtonGroup();
		saveSelection = null;
		oldSelection = null;

		setLayout(new GridBagLayout());

		setBorder(new TitledBorder(new EtchedBorder(), SCHEDULE_TYPE_LABEL,
		 	TitledBorder.LEFT, TitledBorder.TOP));

		// To prevent any default selection, use this button to set no selection
		clearSelectionButton = new JRadioButton("");
		// This button is placed in the group but never added to the layout, so it is never
		// visible. Selecting it clears the visible radio buttons.
		scheduleOptionGroup.add(clearSelectionButton);

		int	y = 0;

		calendarRadioButton = new JRadioButton(CALENDAR_SCHEDULE_LABEL);
		scheduleOptionGroup.add(calendarRadioButton);
		addTo(this, calendarRadioButton,
   			0, y++, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
   			GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0);

		retryAfterRundayCheckbox = new JCheckBox(RETRIES_AFTER_RUN_DAY_LABEL);
		addTo(this, retryAfterRundayCheckbox,
   			0, y++, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
   			GridBagConstraints.NONE, new Insets(0, 25, 0, 25), 0);

		addTo(this, Box.createVerticalGlue(),
   			0, y++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
   			GridBagConstraints.VERTICAL, new Insets(5, 0, 0, 0), 0);

		frequencyRadioButton = new JRadioButton(FREQUENCY_LABEL);
		scheduleOptionGroup.add(frequencyRadioButton);
		addTo(this, frequencyRadioButton,
	   		0, y++, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
	   		GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0);

		frequencySelector = new FrequencySelector();
		addTo(this, frequencySelector,
	   		0, y++, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
	   		GridBagConstraints.HORIZONTAL, new Insets(0, 25, 15, 25), 0);

		calendarRadioButton.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					processCalendarSelectionChange();
				}
			});

		frequencyRadioButton.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					processFrequencySelectionChange();
				}
			});

		addPanelPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent event) {
		String propertyName = event.getPropertyName();

		if (propertyName.equals("classNode") ||
		    propertyName.equals(SELECTED_SCHEDULE_TYPE_CHANGED)) {
			setMaxFrequency();
			setDefaultFrequency();
			setEnabledScheduleOption();
			setDefaultScheduleOption();
		}
	}

	/**
	 * Enable or disable
	 *
	 * @param	enabled		<code>boolean</code> with enabled state
	 */
	public void setEnabled(boolean enabled) {
		boolean changed = isEnabled() != enabled;

		// The radio selection is saved only while the panel is still enabled. A second disable
		// therefore cannot overwrite it with the hidden clear button.
		if (isEnabled()) {
			saveSelection = scheduleOptionGroup.getSelection();
			saveRetryAfterRundayState = retryAfterRundayCheckbox.isSelected();
		}

		super.setEnabled(enabled);

		// individual control must also be disabled explicitly, since
		// the superclass enable method does not propagate to the individual controls

		setEnabledCalendarOption(enabled);
		setEnabledFrequencyOption(enabled);

		// Selecting the hidden button is how the group shows no choice at all while disabled. The
		// retry checkbox is cleared at the same time.
		if (!enabled) {
			scheduleOptionGroup.setSelected(clearSelectionButton.getModel(), true);
			retryAfterRundayCheckbox.setSelected(false);
		}
		else if (changed) {
			// On a real disabled-to-enabled change, the selection saved at disable time comes
			// back. A null or unknown model restores nothing.
			JRadioButton button = getButtonForModel(saveSelection);
	
			if (button != null) {
				button.setSelected(true);
			}
		}

		// This fires on every call, even when nothing changed. The outer panel then re-evaluates
		// whether the calendar tab is shown.
		fireCalendarEnabledPropertyChange();
	}

	private void setMaxFrequency() {
		try {
			frequencySelector.setMaximum(rule.frequencyMax);
		}
		catch (NullPointerException ex) {}
	}

	private void setDefaultFrequency() {
		try {
			int stype = selectedScheduleType;

			if (stype >= 0 && dialogMode == 0) {
				// Frequency defaults apply only in dialog mode 0 and once a type is known. A
				// missing rule set is swallowed as a NullPointerException.
				setFrequency(rule.frequencyDefaults[stype]);
			}
		}
		catch (NullPointerException ex) {}
	}

	private boolean isScheduleOptionEditable() {
		return isFrequencyEditable();
	}

	private void setEnabledScheduleOption() {
		setEnabled(isScheduleOptionEditable());
	}

	private void setDefaultScheduleOption() {
		selectDefaultOption();
	}

	/**
	 * Process a change in the Calendar Scheduling selection state
	 */
	final void processCalendarSelectionChange() {
		// The retry choice is stashed when calendar scheduling is deselected and put back when it
		// is selected again. While calendar scheduling is off, the checkbox reads false.
		boolean stateSaved = retryAfterRundayCheckbox.isSelected();	// save the old state
		boolean stateSet = calendarRadioButton.isSelected();

		// enable retry checkbox if calendar selected; disable if calendar not selected

		retryAfterRundayCheckbox.setEnabled(stateSet);

		if (!stateSet) {
			retryAfterRundayCheckbox.setSelected(false);
			saveRetryAfterRundayState = stateSaved;
		}
		else {					// state set; restore retry checkbox value
			retryAfterRundayCheckbox.setSelected(saveRetryAfterRundayState);
		}

		fireCalendarEnabledPropertyChange();
	}

	/**
	 * Process a change in the Frequency selection state
	 */
	final void processFrequencySelectionChange() {
		frequencySelector.setEnabled(frequencyRadioButton.isSelected());
	}

	/**
	 * Fire a property change when the state of the Calendar Scheduling
	 * enabled selection changes
	 */
	private void fireCalendarEnabledPropertyChange() {
		ButtonModel newSelection = scheduleOptionGroup.getSelection();

		firePanelPropertyChange(EditSchedulePanel.CALENDAR_ENABLED_STATE_CHANGED,
			oldSelection, newSelection);

		oldSelection = newSelection;
	}

	/**
	 * Set enabled state of calendar schedule option
	 *
	 * @param	enabled		<code>boolean</code> with calendar radio button enabled state
	 */
	private void setEnabledCalendarOption(boolean enabled) {
		// Calendar scheduling stays off when the global attributes disallow it. The retry checkbox
		// is enabled only while calendar scheduling is both enabled and selected.
		if (enabled && !isCalendarAllowed()) {
			enabled = false;
		}

		calendarRadioButton.setEnabled(enabled);

		enabled = (enabled && calendarRadioButton.isSelected());

		retryAfterRundayCheckbox.setEnabled(enabled);
	}

	/**
	 * Set enabled state of frequency schedule option
	 *
	 * @param	enabled		<code>boolean</code> with frequency radio button enabled state
	 */
	private void setEnabledFrequencyOption(boolean enabled) {
		frequencyRadioButton.setEnabled(enabled);

		enabled = (enabled && frequencyRadioButton.isSelected());

		frequencySelector.setEnabled(enabled);
	}

	/**
	 * @return	frequency in seconds
	 */
	long getFrequency() {
		return frequencySelector.getFrequency();
	}

	/**
	 * Set the frequency displayed in the Frequency Selector field 
	 *
	 * @param	frequency	new frequency in seconds
	 */
	void setFrequency(long frequency) {
		frequencySelector.setFrequency(frequency);
	}

	/**
	 * Select the default schedule scheduling option, using the most recently-selected of
	 * Calendar Scheduling or Frequency Scheduling as the default
	 */
	void selectDefaultOption() {
		if (isEnabled()) {
			// Frequency is the default. Calendar is used only when the last saved selection was
			// calendar and calendar scheduling is both allowed and enabled. Nothing is selected
			// while the panel is disabled.
			JRadioButton defaultButton = frequencyRadioButton;

			ButtonModel prevSelection = saveSelection;

			if (prevSelection != null) {
				JRadioButton prevButton = getButtonForModel(prevSelection);

				if (prevButton == calendarRadioButton && isCalendarAllowed() &&
				    calendarRadioButton.isEnabled()) {
					defaultButton = calendarRadioButton;
				}
			}

			defaultButton.setSelected(true);
		}
	}

	/**
	 * @return	<code>boolean</code> with calendar schedule option selection state
	 */
	boolean isCalendarSelected() {
		return calendarRadioButton.isSelected();
	}

	/**
	 * Select the schedule scheduling option button
	 *
	 * @param	selected		<code>boolean</code> indicating if the calendar option should be selected
	 */
	void setCalendarSelected(boolean selected) {
		// When the schedule option is not editable, the call clears the selection, whatever value
		// is passed. A calendar request while calendar schedules are not allowed falls back to
		// frequency.
		if (!isScheduleOptionEditable()) {
			scheduleOptionGroup.setSelected(clearSelectionButton.getModel(), true);
		}
		else {
			if (selected && !isCalendarAllowed()) {
				System.out.println(CALENDAR_SCHEDULING_NOT_ENABLED_MSG);
				selected = false;
			}

			JRadioButton button = (selected ? calendarRadioButton : frequencyRadioButton);
			button.setSelected(true);
		}
	}

	/**
	 * @return	<code>boolean</code> with Retries after Runday Allowed state
	 */
	boolean isRetryAfterRundayAllowed() {
		return retryAfterRundayCheckbox.isSelected();
	}

	/**
	 * Enable or disable Retries after Runday Allowed
	 *
	 * @param	enabled		Enable retries after runday
	 */
	void setRetryAfterRundayAllowed(boolean enabled) {
		retryAfterRundayCheckbox.setSelected(enabled);
	}

	/**
	 * @return	<code>boolean</code> with Frequency selection state
	 */
	boolean isFrequencySelected() {
		return frequencyRadioButton.isSelected();
	}

	/**
	 * @return	The button corresponding to a given button model
	 *
	 * @param	model		ButtonModel set in one of the schedule option buttons
	 */
	private JRadioButton getButtonForModel(ButtonModel model) {
		JRadioButton button = null;

		// Any model other than the calendar or frequency model, including null and the hidden
		// clear button's model, yields null.
		if (calendarRadioButton.getModel().equals(model)) {
			button = calendarRadioButton;
		}
		else if (frequencyRadioButton.getModel().equals(model)) {
			button = frequencyRadioButton;
		}

		return button;
	}
}



/*-------------------------------------------------------------------------
INNER CLASSES
subpanel classes used by the parent class
-------------------------------------------------------------------------*/

/**
 * Listen for selection of the storage unit and volume pool checkboxes, then
 * enables or disables the matching combo box
 */
class CheckboxListener implements ItemListener {

	public void itemStateChanged(ItemEvent event) {
		if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) {
			debugPrintln(HIGH_PRI_DEBUG_LEVEL,
				"CheckboxListener#itemStateChanged(): " + event.paramString());
		}

		boolean flag = event.getStateChange() == ItemEvent.SELECTED;

		if (event.getSource().equals(storageUnitCheckbox)) {
			if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) {
				debugPrintln(HIGH_PRI_DEBUG_LEVEL,
					"CheckboxListener#itemStateChanged(): storageUnitComboBox.setEnabled(" + flag + ")");
			}

			storageUnitComboBox.setEnabled(flag);

			// Checking Override Storage Unit re-runs the volume pool check, because the storage
			// unit now in the box may be a disk unit.
			if (flag) {
				setEnabledVolumePool();
			}
			else if (!volumePoolCheckbox.isSelected() && !isMultipleCopiesSelected()) {
				// Clearing both Override checkboxes while Multiple Copies is not selected discards
				// any stored copy configuration.
				setCopyCount(0);
			}
		}
		else {
			if (Debug.doDebug(HIGH_PRI_DEBUG_LEVEL)) {
				debugPrintln(HIGH_PRI_DEBUG_LEVEL,
					"CheckboxListener#itemStateChanged(): volumePoolComboBox.setEnabled(" + flag + ")");
			}

			volumePoolComboBox.setEnabled(flag);

			if (!flag && !storageUnitCheckbox.isSelected() && !isMultipleCopiesSelected()) {
				setCopyCount(0);
			}
		}
	}
}

/**
 * Set enabled state of the schedule name field and the panel
 *
 * Overrides Component#setEnabled()
 *
 * @param	enabled		<code>boolean</code> with enabled state
 */
public void setEnabled(boolean enabled) {
	setEnabledName(enabled);
	super.setEnabled(enabled);
}

/**
 * Apply relevant changes when the selected storage unit is changed
 *
 * @param	e	PropertyChangeEvent that describes the event source and the property that has changed
 */
void storageUnitChanged(PropertyChangeEvent e) {
	// A new storage unit can change whether a volume pool is allowed. An enabled pool box is
	// cleared so a pool chosen for the previous unit is not carried over.
	setEnabledVolumePool();

	if (volumePoolComboBox.isEnabled()) {
		volumePoolComboBox.setSelectedIndex(-1);
	}
}

/**
 * Apply relevant changes whenever the MC selection state changes
 */
void multipleCopiesSelectionChanged() {
	// The retention field is recomputed after a Multiple Copies toggle, so it switches between the
	// marker text and the single-copy level.
	super.multipleCopiesSelectionChanged();

	setEnabledRetentionLevel();
}

/**
 * @return	the default copy count that is applied when Multiple Copies are de-selected
 */
int getDefaultSingleCopyCount() {
	return 0;	// 0 =>no stored copies when Multiple Copies is not selected
}

/**
 * The storage unit box can display placeholder text while disabled and keep the user's real choice
 * for when it is enabled again.
 */
static class InnerStorageUnitComboBox extends StorageUnitComboBox {

	private String saveStorageUnit;
	private EditSchedulePanel owner;

	public InnerStorageUnitComboBox(EditSchedulePanel owner, StorageUnitDataProvider provider) {
		super(provider);

		this.owner = owner;
		saveStorageUnit = null;
	}

	/**
	 * While disabled, the box is made editable so it can display text that is not among the listed
	 * storage units. That text is the Multiple Copies marker or the class's own storage unit. Once
	 * the box is enabled again, it goes back to a plain selection list.
	 */
	public void setEnabled(boolean enabled) {
		setEditable(!enabled);

		// On a real state change, disabling remembers the user's pick and enabling puts it back.
		// These calls go through super.setSelectedItem, which bypasses the null mapping in this
		// class's setSelectedItem.
		if (isEnabled() != enabled) {
			if (!enabled) {
		        	saveStorageUnit = (String) InnerStorageUnitComboBox.super.getSelectedItem();
			}
			else {
				InnerStorageUnitComboBox.super.setSelectedItem(saveStorageUnit);
			}
		}

		// Whenever the box is disabled, it shows the Multiple Copies marker if Multiple Copies is
		// selected. Otherwise it shows the class storage unit, which falls back to the "any
		// available" string when the class lists none.
		if (!enabled) {
			if (owner.isMultipleCopiesSelected()) {
				InnerStorageUnitComboBox.super.setSelectedItem(MULTIPLE_COPIES_COMBO_BOX_STRING);
			}
			else if (owner.classNode != null) {
				InnerStorageUnitComboBox.super.setSelectedItem(owner.getClassStorageUnitString());
			}
		}

		super.setEnabled(enabled);
	}

	/**
	 * A null selection becomes "" while the box is enabled or no class is loaded, so the user sees
	 * an empty choice. While the box is disabled and a class is loaded, null becomes the class
	 * storage unit string instead.
	 */
	public void setSelectedItem(Object obj) {
		if (obj == null) {
			if (owner.classNode == null || isEnabled()) {
				obj = "";
			}
			else {
				obj = owner.getClassStorageUnitString();
			}
		}

		InnerStorageUnitComboBox.super.setSelectedItem(obj);
	}
}

/**
 * The volume pool box does the same for volume pools, and also tracks which storage unit the saved
 * pool belongs to.
 */
static class InnerVolumePoolComboBox extends VolumePoolComboBox {
	private String saveVolumePool;
	private String saveStorageUnit;
	private EditSchedulePanel owner;

	public InnerVolumePoolComboBox(EditSchedulePanel owner,
				       VolumePoolListProvider vplp,
				       StorageUnitSelectionProvider sp,
				       BackupPoliciesView view) {
		super(vplp, sp, view);

		this.owner = owner;
		saveVolumePool = null;
		saveStorageUnit = null;
	}

	/**
	 * Disabling remembers both the volume pool and the storage unit shown at that moment. On
	 * enable, the pool is restored only if the storage unit box still holds that same object;
	 * otherwise the pool is blanked. This stops a pool from lingering after its storage unit has
	 * changed.
	 */
	public void setEnabled(boolean enabled) {
		if (enabled != isEnabled()) {
			if (!enabled) {
				saveVolumePool = (String) InnerVolumePoolComboBox.super.getSelectedItem();
				 saveStorageUnit = (String)owner.storageUnitComboBox.getSelectedItem();
			}
			else if (owner.storageUnitComboBox.getSelectedItem() == saveStorageUnit) {
				InnerVolumePoolComboBox.super.setSelectedItem(saveVolumePool);
			}
			else {
				InnerVolumePoolComboBox.super.setSelectedItem("");
			}
		}

		// This mirrors the storage unit box: a disabled pool box shows the Multiple Copies marker
		// or the class's first volume pool. The class pool string is "" when the class has none.
		if (!enabled) {
			if (owner.isMultipleCopiesSelected()) {
				InnerVolumePoolComboBox.super.setSelectedItem(MULTIPLE_COPIES_COMBO_BOX_STRING);
			}
			else if (owner.classNode != null) {
				InnerVolumePoolComboBox.super.setSelectedItem(owner.getClassVolumePoolString());
			}
		}

		super.setEnabled(enabled);
	}

	public void setSelectedItem(Object obj) {
		if (obj == null) {
			if (owner.classNode == null || isEnabled()) {
				obj = "";
			}
			else {
				obj = owner.getClassVolumePoolString();
			}
		}

		InnerVolumePoolComboBox.super.setSelectedItem(obj);
	}
}
}
