/*
 * Edits one policy's attributes in a Swing panel and reports each edit to registered
 * ChangeListeners. setClassVariables fills every field from an AttributesNode while the filling
 * flag holds back events, keeps a node built from it as original, then fires once. Each later user
 * edit goes through a listener that re-derives dependent fields and calls fireAttributeChanged.
 * getAttributesNode starts from original and overwrites it with the field values,
 * haveAttributesChanged compares that result with original, and validateInput checks type, storage
 * unit and volume pool. The inherited rule for the chosen type is refreshed before
 * setEnabledMultipleCopies runs, since isMultipleCopiesEditable reads it.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.Util;
import vrts.nbu.ClassTypeStrings;
import vrts.nbu.LocalizedConstants;
import vrts.nbu.NBUHelpConstants;
import vrts.nbu.admin.BackupCopyDestinationDialog;
import vrts.nbu.admin.StorageUnitComboBox;
import vrts.nbu.admin.StorageUnitDataProvider;

/**
 * Edits the attributes of a policy: its type, whether it is active, its storage unit and volume
 * pool (or multiple copies), the job limit and priority, the keyword phrase and the backup
 * options. It is the attributes tab of the policy dialog and the panel of the attributes dialog.
 * Every edit is told to the ChangeListeners.
 */
public class EditAttributesPanel extends ClassVariableEditPanel
	implements AttributesEditor, EditClassTabPanel, NBUHelpConstants,
			   ClassVariableEditPanel.MultipleCopiesConfigurationConsumer
{
	/**
	 * The policy storage unit box; choosing a unit records it in the panel and tells the
	 * panel's listeners (StorageUnitActionListener).
	 */
	static class InnerStorageUnitComboBox extends StorageUnitComboBox
	{
		final EditAttributesPanel panel;
		final EventListenerList attributeListeners;

		InnerStorageUnitComboBox(EditAttributesPanel panel, StorageUnitDataProvider provider)
		{
			super(provider);
			this.panel = panel;
			// The panel's listeners field is initialised before the panel's constructor body
			// creates this box, so the reference taken here is not null and is the same list
			// fireAttributeChanged walks.
			this.attributeListeners = panel.listeners;
			addActionListener(new StorageUnitActionListener(this));
		}
	}

	/**
	 * ChangeListeners told of edits; the storage unit box holds a reference to this same list.
	 */
	private EventListenerList listeners = new EventListenerList();
	/** The attributes shown by setClassVariables, unchanged. */
	private AttributesNode original = null;
	/** Set while fields are filled, when edits are not told. */
	private boolean filling = false;

	/**
	 * Parallel to classTypeComboBox: element i is the type code of combo entry i, so the combo
	 * index differs from the type code once any unused code is skipped.
	 */
	private Vector classTypes = new Vector();
	private LightComboBox classTypeComboBox = new LightComboBox();
	private JCheckBox activeCheckbox = new JCheckBox(ACTIVE_LABEL);
	private InnerStorageUnitComboBox storageUnitComboBox;
	private VolumePoolComboBox volumePoolComboBox;
	private JCheckBox limitJobsCheckbox = new JCheckBox(LIMIT_JOBS_LABEL);
	/**
	 * Job limit range 1 to 999; setClassVariables clamps a larger stored limit to 999.
	 */
	private JSpinner maxJobsSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));
	/**
	 * Priority range 0 to 99999; setClassVariables shows a negative stored priority as 0.
	 */
	private JSpinner prioritySpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
	private DefaultTextField keywordField = new DefaultTextField(20);
	private JCheckBox followNFSCheckbox = new JCheckBox(FOLLOW_NFS_LABEL);
	private JCheckBox crossMountPointsCheckbox = new JCheckBox(CROSS_MOUNT_POINTS_LABEL);
	private JCheckBox compressionCheckbox = new JCheckBox(COMPRESSION_LABEL);
	private JCheckBox encryptionCheckbox = new JCheckBox(ENCRYPTION_LABEL);
	private JCheckBox tirCheckbox = new JCheckBox(TIR_LABEL);
	private JCheckBox tirMoveCheckbox = new JCheckBox(TIR_MOVE_DETECTION_LABEL);
	private JCheckBox multipleStreamsCheckbox = new JCheckBox(MULTIPLE_STREAMS_LABEL);
	private JCheckBox blockIncrCheckbox = new JCheckBox(BLOCK_LEVEL_INCR_LABEL);
	private JCheckBox disasterRecoveryCheckbox = new JCheckBox(DISASTER_RECOVERY_LABEL);
	private JCheckBox frozenImageCheckbox = new JCheckBox(FROZEN_IMAGE_LABEL);
	private JCheckBox ifrfrCheckbox = new JCheckBox(IFRFR_LABEL);

	public EditAttributesPanel(BackupPoliciesView view, VolumePoolListProvider provider)
	{
		super(view, provider);
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(5, 5, 5, 5));
		// The panel itself serves as the box's StorageUnitDataProvider.
		storageUnitComboBox = new InnerStorageUnitComboBox(this, this);
		volumePoolComboBox = new VolumePoolComboBox(this, this, view);

		// Type codes 0 to 63 whose name is the unused marker are left out; for example, if code 2
		// were unused, code 3 would sit at combo index 2 and classTypes.elementAt(2) would map it
		// back to 3.
		for (int type = 0; type < 64; type++) {
			String name = ClassTypeStrings.getClassTypeString(type);
			if (!name.equals(vrts.LocalizedConstants.ST_unused)) {
				classTypes.addElement(new Integer(type));
				classTypeComboBox.addItem(name);
			}
		}

		JPanel left = new JPanel(new GridBagLayout());
		// y counts the rows of the left grid; a row holding two cells advances it only after its
		// second cell.
		int y = 0;
		int nw = GridBagConstraints.NORTHWEST;
		int h = GridBagConstraints.HORIZONTAL;
		Insets labelInsets = new Insets(5, 5, 0, 5);
		Insets fieldInsets = new Insets(0, 5, 0, 5);
		CommonLabel typeLabel = new CommonLabel(POLICY_TYPE_LABEL);
		typeLabel.setLabelFor(classTypeComboBox);
		addTo(left, typeLabel, 0, y++, 2, 1, 1.0, 0.0, nw, h, labelInsets, 0);
		addTo(left, classTypeComboBox, 0, y++, 2, 1, 1.0, 0.0, nw, h, fieldInsets, 0);
		addTo(left, activeCheckbox, 0, y++, 2, 1, 1.0, 0.0, nw, h, labelInsets, 0);

		// The destination box comes from the base class; its content panel gets four rows: storage
		// unit label and box, then volume pool label and box.
		CopyDestinationPanel destination = getDestinationPanel(5, 5, this);
		JPanel content = destination.getContentPanel();
		content.setLayout(new GridBagLayout());
		CommonLabel unitLabel = new CommonLabel(POLICY_STORAGE_UNIT_LABEL);
		unitLabel.setLabelFor(storageUnitComboBox);
		addTo(content, unitLabel, 0, 0, 1, 1, 1.0, 0.0, nw, h, labelInsets, 0);
		addTo(content, storageUnitComboBox, 0, 1, 1, 1, 1.0, 0.0, nw, h, fieldInsets, 0);
		CommonLabel poolLabel = new CommonLabel(POLICY_VOLUME_POOL_LABEL);
		poolLabel.setLabelFor(volumePoolComboBox);
		addTo(content, poolLabel, 0, 2, 1, 1, 1.0, 0.0, nw, h, labelInsets, 0);
		addTo(content, volumePoolComboBox, 0, 3, 1, 1, 1.0, 0.0, nw, h, fieldInsets, 0);
		addTo(left, destination, 0, y++, 2, 1, 1.0, 0.0, nw, GridBagConstraints.BOTH, labelInsets, 0);

		addTo(left, limitJobsCheckbox, 0, y, 1, 1, 0.0, 0.0, nw, GridBagConstraints.NONE, labelInsets, 0);
		addTo(left, maxJobsSpinner, 1, y++, 1, 1, 1.0, 0.0, nw, GridBagConstraints.NONE, labelInsets, 0);
		CommonLabel priorityLabel = new CommonLabel(PRIORITY_LABEL);
		priorityLabel.setLabelFor(prioritySpinner);
		addTo(left, priorityLabel, 0, y, 1, 1, 0.0, 0.0, nw, GridBagConstraints.NONE, labelInsets, 0);
		addTo(left, prioritySpinner, 1, y++, 1, 1, 1.0, 0.0, nw, GridBagConstraints.NONE, labelInsets, 0);
		CommonLabel keywordLabel = new CommonLabel(KEYWORD_LABEL);
		keywordLabel.setLabelFor(keywordField);
		addTo(left, keywordLabel, 0, y++, 2, 1, 1.0, 0.0, nw, h, labelInsets, 0);
		// Weight 1.0 gives this row the spare height of the left column, keeping the rows above
		// packed at the top.
		addTo(left, keywordField, 0, y++, 2, 1, 1.0, 1.0, nw, h, fieldInsets, 0);

		JPanel options = new JPanel(new GridLayout(0, 1));
		options.setBorder(new TitledBorder(new EtchedBorder(), OPTIONS_LABEL));
		JCheckBox[] boxes = { followNFSCheckbox, crossMountPointsCheckbox, compressionCheckbox,
							  encryptionCheckbox, tirCheckbox, tirMoveCheckbox, multipleStreamsCheckbox,
							  blockIncrCheckbox, disasterRecoveryCheckbox, frozenImageCheckbox, ifrfrCheckbox };
		// Shared by the option boxes and the active and job limit boxes: dependent fields are
		// settled before listeners are told, so a listener reading the panel sees, for example,
		// move detection already cleared when TIR was just unchecked.
		ItemListener changed = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateDependentFields();
				fireAttributeChanged(listeners);
			}
		};
		for (int i = 0; i < boxes.length; i++) {
			options.add(boxes[i]);
			boxes[i].addItemListener(changed);
		}
		// Indents move detection under true image restore, the box it depends on.
		tirMoveCheckbox.setBorder(new EmptyBorder(0, 25, 0, 0));
		activeCheckbox.addItemListener(changed);
		limitJobsCheckbox.addItemListener(changed);

		JPanel columns = new JPanel(new GridLayout(1, 2, 10, 0));
		columns.add(left);
		JPanel right = new JPanel(new BorderLayout());
		right.add(options, BorderLayout.NORTH);
		columns.add(right);
		add(columns, BorderLayout.CENTER);

		ChangeListener spinnerChanged = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				fireAttributeChanged(listeners);
			}
		};
		maxJobsSpinner.addChangeListener(spinnerChanged);
		prioritySpinner.addChangeListener(spinnerChanged);
		// Insertions and removals change the keyword text and fire; changedUpdate reports
		// attribute changes only, so it is left empty.
		keywordField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				fireAttributeChanged(listeners);
			}
			public void removeUpdate(DocumentEvent e) {
				fireAttributeChanged(listeners);
			}
			public void changedUpdate(DocumentEvent e) {
			}
		});
		classTypeComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The rule for the new type is fetched before listeners are told, so they see copy
				// options that match it.
				classTypeChanged();
				fireAttributeChanged(listeners);
			}
		});
		volumePoolComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireAttributeChanged(listeners);
			}
		});
		// Sets the starting enabled state; with every box unchecked, the job spinner, move
		// detection and IFRFR start disabled.
		updateDependentFields();
	}

	/*  CHANGE LISTENERS  */

	public void addChangeListener(ChangeListener listener)
	{
		listeners.add(ChangeListener.class, listener);
	}

	public void removeChangeListener(ChangeListener listener)
	{
		listeners.remove(ChangeListener.class, listener);
	}

	/**
	 * Tells the ChangeListeners of the list that an attribute was edited (not while the fields
	 * are being filled).
	 */
	void fireAttributeChanged(EventListenerList list)
	{
		// Edits made by reset, setClassVariables or setStorageUnitList while filling is set reach
		// no listener.
		if (filling) {
			return;
		}
		Object[] l = list.getListenerList();
		ChangeEvent event = new ChangeEvent(this);
		// An EventListenerList stores pairs of listener class and listener; walking from the end
		// tells the most recently added listener first.
		for (int i = l.length - 2; i >= 0; i -= 2) {
			if (l[i] == ChangeListener.class) {
				((ChangeListener) l[i + 1]).stateChanged(event);
			}
		}
	}

	/*  FIELDS  */

	private void classTypeChanged()
	{
		// The rule is refreshed before setEnabledMultipleCopies runs; isMultipleCopiesEditable
		// reads it, and with no rules set it becomes null, so copies can't be edited.
		rule = (rules != null) ? rules.getRule(getClassType()) : null;
		setEnabledMultipleCopies(this);
		updateDependentFields();
	}

	/**
	 * Move detection needs true image restore information; the job limit spinner needs its box.
	 */
	private void updateDependentFields()
	{
		// Besides disabling move detection, unchecking TIR also clears it, so move detection is
		// not left on without TIR.
		tirMoveCheckbox.setEnabled(isEnabled() && tirCheckbox.isSelected());
		if (!tirCheckbox.isSelected()) {
			tirMoveCheckbox.setSelected(false);
		}
		maxJobsSpinner.setEnabled(isEnabled() && limitJobsCheckbox.isSelected());
		// IFRFR follows the frozen image box the same way: disabled and cleared while that box is
		// unchecked.
		ifrfrCheckbox.setEnabled(isEnabled() && frozenImageCheckbox.isSelected());
		if (!frozenImageCheckbox.isSelected()) {
			ifrfrCheckbox.setSelected(false);
		}
	}

	public void reset()
	{
		// Listeners are not told of a reset: filling holds back every event and no fire follows.
		filling = true;
		super.reset();
		original = null;
		classTypeComboBox.setSelectedIndex(-1);
		activeCheckbox.setSelected(false);
		// After setStorageUnitList, index 0 is the any-available entry; an empty box gets no
		// selection.
		storageUnitComboBox.setSelectedIndex(storageUnitComboBox.getItemCount() > 0 ? 0 : -1);
		volumePoolComboBox.setSelectedItem("");
		limitJobsCheckbox.setSelected(false);
		prioritySpinner.setValue(new Integer(0));
		keywordField.setText("");
		JCheckBox[] boxes = { followNFSCheckbox, crossMountPointsCheckbox, compressionCheckbox,
							  encryptionCheckbox, tirCheckbox, tirMoveCheckbox, multipleStreamsCheckbox,
							  blockIncrCheckbox, disasterRecoveryCheckbox, frozenImageCheckbox, ifrfrCheckbox };
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].setSelected(false);
		}
		filling = false;
		updateDependentFields();
	}

	/**
	 * Shows the attributes; they are kept to tell changes and to restore them.
	 */
	public void setClassVariables(AttributesNode attributes)
	{
		// A null node clears the panel, which also drops original, so haveAttributesChanged then
		// returns false.
		if (attributes == null) {
			reset();
			return;
		}
		filling = true;
		// original is a separate node built from the argument; getAttributesNode and the copy
		// dialog read from it the fields this panel doesn't edit.
		original = new AttributesNode(attributes);
		// A type code not in classTypes gives index -1 and no selection, so getClassType returns
		// -1 and validateInput reports a missing policy type.
		int typeIndex = classTypes.indexOf(new Integer(attributes.getClassType()));
		classTypeComboBox.setSelectedIndex(typeIndex);
		rule = (rules != null) ? rules.getRule(attributes.getClassType()) : null;
		activeCheckbox.setSelected(attributes.getActive());
		String[] units = attributes.getStorageUnits();
		String[] pools = attributes.getVolumePools();
		// Copy count and per-copy lists go to the base class first; the single storage unit and
		// volume pool fields are then filled from element 0, so both arrays must hold at least one
		// element.
		setCopyCount(attributes.getCopyCount());
		setStorageUnits(units);
		super.setVolumePools(pools);
		setFailOnError(attributes.getFailOnError());
		setMultipleCopiesSelected(attributes.getCopyCount() > 1);
		// A null first storage unit stands for any available.
		storageUnitComboBox.setSelectedItem((units[0] != null) ? units[0] : LocalizedConstants.ANY_AVAILABLE_STRING);
		setSelectedStorageUnit(units[0]);
		volumePoolComboBox.setSelectedItem((pools[0] != null) ? pools[0] : "");
		// Unlimited or non-positive limits show the box unchecked with the spinner at 1; a stored
		// limit of 1500 shows checked with 999.
		boolean limited = attributes.getMaxJobsPerClass() != AttributesNode.UNLIMITED_MAX_JOBS
			&& attributes.getMaxJobsPerClass() > 0;
		limitJobsCheckbox.setSelected(limited);
		maxJobsSpinner.setValue(new Integer(limited ? Math.min(999, attributes.getMaxJobsPerClass()) : 1));
		prioritySpinner.setValue(new Integer(Math.max(0, attributes.getPriority())));
		keywordField.setText(attributes.getKeywordPhrase());
		followNFSCheckbox.setSelected(attributes.getFollowNFS());
		crossMountPointsCheckbox.setSelected(attributes.getCrossMountPoints());
		compressionCheckbox.setSelected(attributes.getCompression());
		encryptionCheckbox.setSelected(attributes.getEncryption());
		tirCheckbox.setSelected(attributes.getTrueImageRecovery());
		tirMoveCheckbox.setSelected(attributes.getTIRMoveDetection());
		multipleStreamsCheckbox.setSelected(attributes.getConcurrentDataStreams());
		blockIncrCheckbox.setSelected(attributes.getBlockLevelIncr());
		disasterRecoveryCheckbox.setSelected(attributes.getDisasterRecovery());
		frozenImageCheckbox.setSelected(attributes.getFrozenImage());
		ifrfrCheckbox.setSelected(attributes.getIFRFR());
		// filling is cleared before the follow-up calls so the single fire below reaches
		// listeners: one event for the whole fill.
		filling = false;
		setEnabledMultipleCopies(this);
		updateDependentFields();
		fireAttributeChanged(listeners);
	}

	/**
	 * Shows the attributes last set again, dropping the edits.
	 */
	void restoreAttributes()
	{
		if (original != null) {
			// Refills every field from original and fires once, as a first show would.
			setClassVariables(new AttributesNode(original));
		}
	}

	public AttributesNode getAttributesNode()
	{
		// Starting from original carries over values this panel has no field for, such as the
		// backup copy type and effective date; with nothing shown, a default node is used.
		AttributesNode a = (original != null) ? new AttributesNode(original) : new AttributesNode();
		a.setClassType(getClassType());
		a.setActive(getActive());
		a.setCopyCount(getCopyCount());
		a.setStorageUnits(getStorageUnits());
		a.setVolumePools(getVolumePools());
		a.setFailOnError(getFailOnError());
		a.setMaxJobsPerClass(getMaxJobsPerClass());
		a.setPriority(getPriority());
		a.setKeywordPhrase(getKeywordPhrase());
		a.setFollowNFS(getFollowNFS());
		a.setCrossMountPoints(getCrossMountPoints());
		a.setCompression(getCompression());
		a.setEncryption(getEncryption());
		a.setTrueImageRecovery(getTrueImageRecovery());
		a.setTIRMoveDetection(getTIRMoveDetection());
		a.setConcurrentDataStreams(getConcurrentDataStreams());
		a.setBlockLevelIncr(getBlockLevelIncr());
		a.setDisasterRecovery(getDisasterRecovery());
		a.setFrozenImage(getFrozenImage());
		a.setIFRFR(getIFRFR());
		return a;
	}

	public boolean haveAttributesChanged()
	{
		// False when nothing has been shown, even if fields were edited after a reset.
		return original != null && haveAttributesChanged(original);
	}

	/**
	 * True if an edited value differs from the attributes given.
	 */
	public boolean haveAttributesChanged(AttributesNode o)
	{
		// No node to compare with counts as changed.
		if (o == null) {
			return true;
		}
		// Compares a node built from the fields, field by field; storage units, volume pools and
		// fail-on-error are compared element by element with Arrays.equals, so the same names in
		// the same order count as equal.
		AttributesNode a = getAttributesNode();
		return a.getClassType() != o.getClassType() || a.getActive() != o.getActive()
			|| a.getCopyCount() != o.getCopyCount()
			|| !java.util.Arrays.equals(a.getStorageUnits(), o.getStorageUnits())
			|| !java.util.Arrays.equals(a.getVolumePools(), o.getVolumePools())
			|| !java.util.Arrays.equals(a.getFailOnError(), o.getFailOnError())
			|| a.getMaxJobsPerClass() != o.getMaxJobsPerClass() || a.getPriority() != o.getPriority()
			|| !a.getKeywordPhrase().equals(o.getKeywordPhrase())
			|| a.getFollowNFS() != o.getFollowNFS() || a.getCrossMountPoints() != o.getCrossMountPoints()
			|| a.getCompression() != o.getCompression() || a.getEncryption() != o.getEncryption()
			|| a.getTrueImageRecovery() != o.getTrueImageRecovery()
			|| a.getTIRMoveDetection() != o.getTIRMoveDetection()
			|| a.getConcurrentDataStreams() != o.getConcurrentDataStreams()
			|| a.getBlockLevelIncr() != o.getBlockLevelIncr()
			|| a.getDisasterRecovery() != o.getDisasterRecovery()
			|| a.getFrozenImage() != o.getFrozenImage() || a.getIFRFR() != o.getIFRFR();
	}

	public void setRules(ClassAttributeRules rules)
	{
		super.setRules(rules);
		// As in classTypeChanged, the rule for the current type is picked before copy options are
		// re-evaluated.
		rule = (rules != null) ? rules.getRule(getClassType()) : null;
		setEnabledMultipleCopies(this);
	}

	public int getClassType()
	{
		int index = classTypeComboBox.getSelectedIndex();
		// Maps the combo index back through classTypes; -1 when no type is selected.
		return (index >= 0) ? ((Integer) classTypes.elementAt(index)).intValue() : -1;
	}

	/*  STORAGE UNIT AND VOLUME POOL  */

	public void setStorageUnitList(ListStorageUnitsCommand command) throws CommandOutputException
	{
		// The base class handles the command first; the names added below come from
		// getStorageUnitNames.
		super.setStorageUnitList(command);
		// Rebuilding the items changes the selection; with filling set, fireAttributeChanged tells
		// no one of it.
		filling = true;
		Object selected = storageUnitComboBox.getSelectedItem();
		storageUnitComboBox.removeAllItems();
		// The any-available entry comes first, which is what reset's index 0 selects.
		storageUnitComboBox.addItem(LocalizedConstants.ANY_AVAILABLE_STRING);
		Vector names = getStorageUnitNames();
		for (int i = 0; i < names.size(); i++) {
			storageUnitComboBox.addItem(names.elementAt(i));
		}
		// Puts back the selection held before the rebuild.
		if (selected != null) {
			storageUnitComboBox.setSelectedItem(selected);
		}
		filling = false;
	}

	/**
	 * The storage unit chosen, or null for any available.
	 */
	String getStorageUnit()
	{
		Object item = storageUnitComboBox.getSelectedItem();
		// An empty box, with a null item, also gives null.
		return (item == null || item.equals(LocalizedConstants.ANY_AVAILABLE_STRING)) ? null : item.toString();
	}

	/**
	 * The volume pool typed or chosen, or null.
	 */
	String getVolumePool()
	{
		// Reads the editor text rather than the selected item, so a typed but uncommitted pool
		// counts; the text is trimmed and blank gives null.
		Object item = volumePoolComboBox.getEditor().getItem();
		String pool = (item != null) ? item.toString().trim() : "";
		return (pool.length() > 0) ? pool : null;
	}

	/**
	 * With multiple copies, each copy's storage unit; else the one chosen.
	 */
	public String[] getStorageUnits()
	{
		// With one copy this is a one-element array that may hold null for any available.
		return (getCopyCount() > 1) ? super.getStorageUnits() : new String[] { getStorageUnit() };
	}

	/**
	 * With multiple copies, each copy's volume pool; else the one chosen.
	 */
	public String[] getVolumePools()
	{
		// With one copy, a one-element array holding null when the pool field is blank.
		return (getCopyCount() > 1) ? super.getVolumePools() : new String[] { getVolumePool() };
	}

	/**
	 * The volume pools the server offers, for the volume pool box.
	 */
	public void setVolumePools(String[] pools)
	{
		volumePoolComboBox.setVolumePoolList(pools);
	}

	/*  OTHER ATTRIBUTES  */

	public boolean getActive() { return activeCheckbox.isSelected(); }

	public int getPriority() { return ((Number) prioritySpinner.getValue()).intValue(); }

	public int getMaxJobsPerClass()
	{
		// An unchecked box gives UNLIMITED_MAX_JOBS whatever the spinner shows.
		return limitJobsCheckbox.isSelected() ? ((Number) maxJobsSpinner.getValue()).intValue()
			: AttributesNode.UNLIMITED_MAX_JOBS;
	}

	public String getKeywordPhrase() { return keywordField.getText().trim(); }

	/**
	 * Not edited here: taken from original, 0 when nothing was shown.
	 */
	public int getBackupCopyType() { return (original != null) ? original.getBackupCopyType() : 0; }

	public boolean getCompression() { return compressionCheckbox.isSelected(); }

	public boolean getFollowNFS() { return followNFSCheckbox.isSelected(); }

	public boolean getCrossMountPoints() { return crossMountPointsCheckbox.isSelected(); }

	public boolean getTrueImageRecovery() { return tirCheckbox.isSelected(); }

	public boolean getTIRMoveDetection() { return tirMoveCheckbox.isSelected(); }

	public boolean getIFRFR() { return ifrfrCheckbox.isSelected(); }

	public boolean getEncryption() { return encryptionCheckbox.isSelected(); }

	public boolean getBlockLevelIncr() { return blockIncrCheckbox.isSelected(); }

	public boolean getConcurrentDataStreams() { return multipleStreamsCheckbox.isSelected(); }

	public boolean getDisasterRecovery() { return disasterRecoveryCheckbox.isSelected(); }

	public boolean getFrozenImage() { return frozenImageCheckbox.isSelected(); }

	/**
	 * Also taken from original; null when nothing was shown.
	 */
	public Date getEffectiveDate() { return (original != null) ? original.getEffectiveDate() : null; }

	/**
	 * The snapshot configuration of the clients is checked when snapshot backups are chosen.
	 */
	boolean isFrozenImageValidationIndicated()
	{
		return getFrozenImage();
	}

	/*  VALIDATION  */

	public boolean validateInput() throws EditorInputException
	{
		// Cleared on each call; only the first failing check below sets it and its message.
		lastErrorComponent = null;
		String message = null;
		if (getClassType() < 0) {
			message = NO_POLICY_TYPE_MSG;
			lastErrorComponent = classTypeComboBox;
		}
		else if (getCopyCount() <= 1 && getStorageUnit() != null && getStorageUnit(getStorageUnit()) == null
				 && getStorageUnitNames().size() > 0) {
			// Reached with one copy, a named storage unit the lookup doesn't know, and a non-empty
			// storage unit list; before the list is loaded, any name passes.
			message = Util.format(UNKNOWN_STORAGE_UNIT_MSG, getStorageUnit());
			lastErrorComponent = storageUnitComboBox;
		}
		else if (getCopyCount() <= 1 && getVolumePool() != null && getVolumePool().indexOf(' ') >= 0) {
			// A pool name with a space, such as "pool one", is rejected; with several copies
			// neither single field is checked.
			message = LocalizedString.SPACES_IN_VOLUME_POOL_NAME_MSG;
			lastErrorComponent = volumePoolComboBox.getEditor().getEditorComponent();
		}
		// Failure is reported by throwing; true is returned only when every check passed.
		if (message != null) {
			throw new EditorInputException(message);
		}
		return true;
	}

	/*  MULTIPLE COPIES  */

	public JCheckBox getMultipleCopiesCheckbox(String intro)
	{
		return null;
	}

	public CommonImageButton getConfigureButton(String intro)
	{
		return null;
	}

	public String getCopyDestinationDialogTitle()
	{
		return POLICY_COPIES_DIALOG_TITLE;
	}

	public int getCopyDestinationDialogMode()
	{
		return 1;
	}

	/**
	 * Copies need a server that allows more than one and a policy of the standard backup copy
	 * type.
	 */
	public boolean isMultipleCopiesEditable()
	{
		// With no rule, for example before setRules, copies can't be edited.
		return rule != null && rule.isMultipleCopiesEditable(original, 0);
	}

	public void initializeCopyDestinationDialog(BackupCopyDestinationDialog dialog)
	{
		// The any-available unit is filtered out of the dialog when the policy's backup copy type,
		// from original, is above 0.
		dialog.setFilterAnyAvailableStorageUnit(getBackupCopyType() > 0);
		// The current copies are handed over only when there already are several; a single-copy
		// policy leaves the dialog's own starting values.
		if (getCopyCount() > 1) {
			dialog.setNumberOfCopies(getCopyCount());
			dialog.setSelectedStorageUnits(super.getStorageUnits());
			dialog.setSelectedVolumePools(super.getVolumePools());
			dialog.setContinueOnFailure(getContinueOnFailure());
		}
		// No retention levels are preselected.
		dialog.setSelectedRetentionLevels(new int[0]);
	}

	/**
	 * Multiple copies: the single storage unit and volume pool fields stand aside.
	 */
	void multipleCopiesSelectionChanged()
	{
		super.multipleCopiesSelectionChanged();
		// Both boxes also stay off while the panel itself is disabled, and listeners are told
		// because the destination fields in use change.
		boolean single = !isMultipleCopiesSelected();
		storageUnitComboBox.setEnabled(isEnabled() && single);
		volumePoolComboBox.setEnabled(isEnabled() && single);
		fireAttributeChanged(listeners);
	}

	void processCopyDestinationDialogResults(BackupCopyDestinationDialog dialog)
	{
		super.processCopyDestinationDialogResults(dialog);
		// Told after the base class has applied the dialog results, so listeners read the new
		// copies.
		fireAttributeChanged(listeners);
	}

	/*  TAB  */

	public void showTab()
	{
		classTypeComboBox.requestFocus();
	}

	public void cleanupTab()
	{
		// Resetting drops original, so haveAttributesChanged returns false until new attributes
		// are shown.
		reset();
	}

	public String getHelpID()
	{
		return "BPMAttributesTabHelp";
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// The job spinner, move detection and IFRFR are left out because updateDependentFields
		// sets them from their controlling boxes; the storage unit and volume pool boxes also
		// depend on multiple copies.
		java.awt.Component[] fields = { classTypeComboBox, activeCheckbox, limitJobsCheckbox,
										prioritySpinner, keywordField, followNFSCheckbox,
										crossMountPointsCheckbox, compressionCheckbox, encryptionCheckbox,
										tirCheckbox, multipleStreamsCheckbox, blockIncrCheckbox,
										disasterRecoveryCheckbox, frozenImageCheckbox };
		for (int i = 0; i < fields.length; i++) {
			fields[i].setEnabled(enabled);
		}
		storageUnitComboBox.setEnabled(enabled && !isMultipleCopiesSelected());
		volumePoolComboBox.setEnabled(enabled && !isMultipleCopiesSelected());
		updateDependentFields();
	}
}
