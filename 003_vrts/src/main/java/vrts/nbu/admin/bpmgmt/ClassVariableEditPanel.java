package vrts.nbu.admin.bpmgmt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.nbu.admin.BackupCopyDestinationDialog;
import vrts.nbu.admin.RetentionLevelList;
import vrts.nbu.admin.StorageUnitDataProvider;
import vrts.nbu.admin.StorageUnitSelectionProvider;
import vrts.nbu.admin.icache.StorageUnitDataI;

/**
 * Base of the panels that edit the variables of a policy (its attributes, a schedule). It keeps
 * the policy node and the rules of its type, the server's storage units, and the multiple copies
 * configuration: the number of copies and each copy's storage unit, volume pool and fail flag,
 * edited in a BackupCopyDestinationDialog from the destination panel's Multiple copies box and
 * Configure button. Changes are told to the panel's property listeners, the panel itself first
 * ("classNode" when another policy is set, "selectedStorageUnit" when the chosen storage unit
 * changes).
 */
public abstract class ClassVariableEditPanel extends JPanel
	implements PropertyChangeListener, StorageUnitDataProvider, StorageUnitSelectionProvider,
			   VolumePoolListProvider, BackupPolicyDialogConstants
{
	/**
	 * What the destination panel needs from the panel that shows it to configure multiple copies.
	 */
	interface MultipleCopiesConfigurationConsumer
	{
		/** A Multiple copies check box to use, or null for the standard one. */
		JCheckBox getMultipleCopiesCheckbox(String intro);

		/** A Configure button to use, or null for the standard one. */
		CommonImageButton getConfigureButton(String intro);

		String getCopyDestinationDialogTitle();

		/** The BackupCopyDestinationDialog mode. */
		int getCopyDestinationDialogMode();

		boolean isMultipleCopiesEditable();

		/** Fills the dialog with the current copies before it is shown. */
		void initializeCopyDestinationDialog(BackupCopyDestinationDialog dialog);
	}

	public static int DEBUG_LEVEL = 16;

	/** The policy edited (for a schedule, the policy it belongs to). */
	ClassNode classNode = null;
	/** The rules of every policy type of the server. */
	ClassAttributeRules rules = null;
	/** The rule of the policy's type. */
	ClassAttributeRule rule = null;
	/** The field the last validation found wrong. */
	Component lastErrorComponent = null;
	ServerRequest serverRequest = null;

	private BackupPoliciesView view;
	private VolumePoolListProvider volumePoolProvider;
	private ListStorageUnitsCommand storageUnitList = null;
	private String selectedStorageUnit = null;
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private int copyCount = 0;
	private String[] storageUnits = new String[] { null };
	private String[] volumePools = new String[] { null };
	private boolean[] failOnError = new boolean[] { false };

	private JCheckBox multipleCopiesCheckbox = null;
	private CommonImageButton configureButton = null;
	private boolean adjustingMultipleCopies = false;

	public ClassVariableEditPanel(BackupPoliciesView view, VolumePoolListProvider volumePoolProvider)
	{
		this.view = view;
		this.volumePoolProvider = volumePoolProvider;
		addPanelPropertyChangeListener(this);
	}

	BackupPoliciesView getView()
	{
		return view;
	}

	/**
	 * The dialog the panel is shown in, or null.
	 */
	EditPanelDialog getParentDialog()
	{
		Window window = SwingUtilities.getWindowAncestor(this);
		return (window instanceof EditPanelDialog) ? (EditPanelDialog) window : null;
	}

	/** Fits the dialog to the panel after its contents changed. */
	void packDialog()
	{
		EditPanelDialog dialog = getParentDialog();
		if (dialog != null && dialog.isVisible()) {
			dialog.packDialog();
		}
	}

	void addTo(Container container, Component component, int gridx, int gridy, int gridwidth,
			   int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets,
			   int ipad)
	{
		GUIHelper.addTo(container, component, gridx, gridy, gridwidth, gridheight, weightx, weighty,
						anchor, fill, insets, ipad);
	}

	void debugPrintln(int level, String message)
	{
		Debug.println(this, level, message);
	}

	/*  PROPERTY CHANGES  */

	void addPanelPropertyChangeListener(PropertyChangeListener listener)
	{
		changes.addPropertyChangeListener(listener);
	}

	void removePanelPropertyChangeListener(PropertyChangeListener listener)
	{
		changes.removePropertyChangeListener(listener);
	}

	void firePanelPropertyChange(String property, Object oldValue, Object newValue)
	{
		changes.firePropertyChange(property, oldValue, newValue);
	}

	/**
	 * A new policy: the Multiple copies box follows whether the rules allow copies.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		if (event.getPropertyName().equals("classNode") && multipleCopiesCheckbox != null
			&& this instanceof MultipleCopiesConfigurationConsumer) {
			setEnabledMultipleCopies((MultipleCopiesConfigurationConsumer) this);
		}
	}

	/*  POLICY, RULES, SERVER  */

	/**
	 * Clears the multiple copies configuration and the chosen storage unit.
	 */
	public void reset()
	{
		lastErrorComponent = null;
		setMultipleCopiesSelected(false);
		copyCount = 0;
		storageUnits = new String[] { null };
		volumePools = new String[] { null };
		failOnError = new boolean[] { false };
	}

	/**
	 * Sets the policy; its type picks the rule.
	 */
	public void setClassVariables(ClassNode classNode)
	{
		ClassNode old = this.classNode;
		this.classNode = classNode;
		rule = (rules != null && classNode != null) ? rules.getRule(classNode.getClassType()) : null;
		changes.firePropertyChange(new PropertyChangeEvent(this, "classNode", old, classNode));
	}

	ClassNode getClassNode()
	{
		return classNode;
	}

	public void setRules(ClassAttributeRules rules)
	{
		this.rules = rules;
		if (classNode != null && rules != null) {
			rule = rules.getRule(classNode.getClassType());
		}
	}

	public void setServerRequest(ServerRequest serverRequest)
	{
		this.serverRequest = serverRequest;
	}

	/**
	 * Puts the focus on the field the last validation found wrong.
	 */
	public void requestLastErrorFocus()
	{
		if (lastErrorComponent != null) {
			lastErrorComponent.requestFocus();
		}
	}

	/*  STORAGE UNITS  */

	/**
	 * The server's storage units, from "bpstulist -U".
	 */
	public void setStorageUnitList(ListStorageUnitsCommand command) throws CommandOutputException
	{
		storageUnitList = command;
		if (command != null) {
			command.getStorageUnitList();
		}
	}

	/** The names of the server's storage units. */
	Vector getStorageUnitNames()
	{
		try {
			return (storageUnitList != null) ? storageUnitList.getStorageUnitList() : new Vector();
		}
		catch (CommandOutputException e) {
			return new Vector();
		}
	}

	public StorageUnitDataI getStorageUnit(String label)
	{
		try {
			return (storageUnitList != null && label != null) ? storageUnitList.getStorageUnitData(label) : null;
		}
		catch (CommandOutputException e) {
			return null;
		}
	}

	boolean storageUnitIsDisk(String label)
	{
		try {
			return storageUnitList != null && storageUnitList.isDiskStorageUnit(label);
		}
		catch (CommandOutputException e) {
			return false;
		}
	}

	/**
	 * The storage unit the editor's storage unit field holds, or null for any available.
	 */
	public StorageUnitDataI getSelectedStorageUnit()
	{
		return getStorageUnit(selectedStorageUnit);
	}

	/**
	 * Records the storage unit chosen in the editor; a change is told as "selectedStorageUnit"
	 * and passed to storageUnitChanged.
	 */
	void setSelectedStorageUnit(String storageUnit)
	{
		String old = selectedStorageUnit;
		selectedStorageUnit = storageUnit;
		if ((old == null) ? storageUnit != null : !old.equals(storageUnit)) {
			PropertyChangeEvent event = new PropertyChangeEvent(this, "selectedStorageUnit", old, storageUnit);
			changes.firePropertyChange(event);
			storageUnitChanged(event);
		}
	}

	/** Called when the chosen storage unit changed; nothing here. */
	void storageUnitChanged(PropertyChangeEvent event)
	{
	}

	/*  VOLUME POOLS  */

	/**
	 * The volume pools of the server, from the provider.
	 */
	public String[] getVolumePools(String serverName, BackupPoliciesView view)
	{
		return (volumePoolProvider != null) ? volumePoolProvider.getVolumePools(serverName, view) : new String[0];
	}

	/** The server the policy belongs to, or the view's server. */
	String getServerName()
	{
		if (classNode != null && classNode.getServerName() != null) {
			return classNode.getServerName();
		}
		return (view != null && view.getUIArgumentSupplier() != null) ? view.getUIArgumentSupplier().getServerName() : null;
	}

	/*  MULTIPLE COPIES  */

	public int getCopyCount()
	{
		return copyCount;
	}

	public void setCopyCount(int count)
	{
		copyCount = Math.max(0, count);
	}

	/** The storage unit of each copy (null: any available). */
	public String[] getStorageUnits()
	{
		return (String[]) storageUnits.clone();
	}

	public void setStorageUnits(String[] units)
	{
		storageUnits = (units != null && units.length > 0) ? (String[]) units.clone() : new String[] { null };
	}

	/** The volume pool of each copy (null: the storage unit's default). */
	public String[] getVolumePools()
	{
		return (String[]) volumePools.clone();
	}

	public void setVolumePools(String[] pools)
	{
		volumePools = (pools != null && pools.length > 0) ? (String[]) pools.clone() : new String[] { null };
	}

	/** For each copy, true if every copy fails when it fails. */
	public boolean[] getFailOnError()
	{
		return (boolean[]) failOnError.clone();
	}

	public void setFailOnError(boolean[] fail)
	{
		failOnError = (fail != null && fail.length > 0) ? (boolean[]) fail.clone() : new boolean[] { false };
	}

	/** For each copy, true if the other copies go on when it fails. */
	boolean[] getContinueOnFailure()
	{
		boolean[] flags = new boolean[failOnError.length];
		for (int i = 0; i < flags.length; i++) {
			flags[i] = !failOnError[i];
		}
		return flags;
	}

	/**
	 * The destination panel: the Multiple copies box and Configure button above a content panel
	 * for the caller's own fields.
	 */
	CopyDestinationPanel getDestinationPanel(int leftIndent, int rightIndent,
											 final MultipleCopiesConfigurationConsumer consumer)
	{
		multipleCopiesCheckbox = consumer.getMultipleCopiesCheckbox(MULTIPLE_COPIES_CHECKBOX_LABEL);
		if (multipleCopiesCheckbox == null) {
			multipleCopiesCheckbox = new JCheckBox(MULTIPLE_COPIES_CHECKBOX_LABEL);
		}
		configureButton = consumer.getConfigureButton(CONFIGURE_COPIES_BUTTON_LABEL);
		if (configureButton == null) {
			configureButton = new CommonImageButton(CONFIGURE_COPIES_BUTTON_LABEL);
		}
		configureButton.setEnabled(false);
		multipleCopiesCheckbox.setEnabled(false);
		multipleCopiesCheckbox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (adjustingMultipleCopies) {
					return;
				}
				multipleCopiesSelectionChanged();
				if (isMultipleCopiesSelected() && getCopyCount() <= getDefaultSingleCopyCount()) {
					configureCopies(consumer);
				}
			}
		});
		configureButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				configureCopies(consumer);
			}
		});
		return new CopyDestinationPanel(multipleCopiesCheckbox, configureButton, leftIndent, rightIndent);
	}

	boolean isMultipleCopiesSelected()
	{
		return multipleCopiesCheckbox != null && multipleCopiesCheckbox.isSelected();
	}

	void setMultipleCopiesSelected(boolean selected)
	{
		if (multipleCopiesCheckbox != null && multipleCopiesCheckbox.isSelected() != selected) {
			adjustingMultipleCopies = true;
			multipleCopiesCheckbox.setSelected(selected);
			adjustingMultipleCopies = false;
			multipleCopiesSelectionChanged();
		}
	}

	/**
	 * The Multiple copies box changed: Configure follows it, and clearing it drops the copies.
	 */
	void multipleCopiesSelectionChanged()
	{
		boolean selected = isMultipleCopiesSelected();
		if (configureButton != null) {
			configureButton.setEnabled(selected && multipleCopiesCheckbox.isEnabled());
		}
		if (!selected) {
			copyCount = getDefaultSingleCopyCount();
		}
	}

	/**
	 * Enables the Multiple copies box as the consumer's rules allow; a box that is not allowed is
	 * cleared.
	 */
	void setEnabledMultipleCopies(MultipleCopiesConfigurationConsumer consumer)
	{
		if (multipleCopiesCheckbox == null) {
			return;
		}
		boolean editable = consumer.isMultipleCopiesEditable();
		if (!editable) {
			setMultipleCopiesSelected(false);
		}
		multipleCopiesCheckbox.setEnabled(editable);
		configureButton.setEnabled(editable && isMultipleCopiesSelected());
	}

	/** The copy count when Multiple copies is not selected. */
	int getDefaultSingleCopyCount()
	{
		return 1;
	}

	/**
	 * Shows the copy destination dialog with the server's storage units, volume pools and
	 * retention levels; OK takes its copies.
	 */
	void configureCopies(MultipleCopiesConfigurationConsumer consumer)
	{
		Window window = SwingUtilities.getWindowAncestor(this);
		final BackupCopyDestinationDialog dialog = (window instanceof Dialog)
			? new BackupCopyDestinationDialog((Dialog) window, consumer.getCopyDestinationDialogTitle(), true,
											  consumer.getCopyDestinationDialogMode())
			: new BackupCopyDestinationDialog(view.getFrame(), consumer.getCopyDestinationDialogTitle(), true,
											  consumer.getCopyDestinationDialogMode());
		dialog.setStorageUnitList(getStorageUnitNames());
		dialog.setVolumePoolList(getVolumePools(getServerName(), view));
		ClassCollection server = (classNode != null) ? classNode.getClassCollection() : null;
		RetentionLevelList levels = (server != null) ? server.getRetentionLevelList() : null;
		dialog.setRetentionLevelList(levels);
		consumer.initializeCopyDestinationDialog(dialog);
		dialog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
			}
		});
		dialog.setVisible(true);
		processCopyDestinationDialogResults(dialog);
		dialog.dispose();
	}

	/**
	 * Takes the copies of a dialog closed with OK; a cancelled dialog leaves no copies selected
	 * when none were configured.
	 */
	void processCopyDestinationDialogResults(BackupCopyDestinationDialog dialog)
	{
		if (dialog != null && dialog.getResult() == 0) {
			copyCount = dialog.getNumberOfCopies();
			setStorageUnits(dialog.getSelectedStorageUnits());
			setVolumePools(dialog.getSelectedVolumePools());
			boolean[] continueFlags = dialog.getContinueOnFailure();
			boolean[] fail = new boolean[continueFlags.length];
			for (int i = 0; i < fail.length; i++) {
				fail[i] = !continueFlags[i];
			}
			setFailOnError(fail);
			setMultipleCopiesSelected(true);
		}
		else if (copyCount <= getDefaultSingleCopyCount()) {
			setMultipleCopiesSelected(false);
		}
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if (multipleCopiesCheckbox != null && !enabled) {
			multipleCopiesCheckbox.setEnabled(false);
			configureButton.setEnabled(false);
		}
		else if (multipleCopiesCheckbox != null && this instanceof MultipleCopiesConfigurationConsumer) {
			setEnabledMultipleCopies((MultipleCopiesConfigurationConsumer) this);
		}
	}
}
