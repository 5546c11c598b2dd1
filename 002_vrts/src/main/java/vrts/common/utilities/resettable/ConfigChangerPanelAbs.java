package vrts.common.utilities.resettable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.BitSet;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.framework.ConfigInfoInf;

/**
 * A panel that edits the numbered properties of a configuration object through a
 * ConfigChangerModelInf. For each property (in the order set with setOrderedProperties) init
 * makes a control of the kind getControlType names ("TEXTFIELD", "COMBOBOX", "CHECKBOX" or
 * "INFINITY_NUM_SPINNER") and a control panel around it; the subclass lays the panels out in
 * addControlPanels. When the model changes (stateChanged) the controls take its values, choices
 * and enabled state; applyCurrentValues checks every input with isValidInput before the model
 * writes the values into the object.
 */
public abstract class ConfigChangerPanelAbs extends JPanel implements ChangeListener {

	private final ConfigChangerModelInf model_;
	private final String debugName_;
	private int[] orderedProperties_;
	private ResettableControl[] controls_;
	private Component[] controlPanels_;

	public ConfigChangerPanelAbs(ConfigChangerModelInf model, LayoutManager layout, String debugName) {
		super(layout);
		model_ = model;
		debugName_ = debugName;
		int n = model.getPropertyCount();
		orderedProperties_ = new int[n];
		for (int i = 0; i < n; i++)
			orderedProperties_[i] = i;
	}

	/* The subclass's part: the layout and the controls' texts and kinds. */

	/** Lays out the control panels (getControlPanels) in this panel. */
	protected abstract void addControlPanels();

	protected abstract String getControlType(int controlId);

	protected abstract String getControlPanelText(int controlId);

	protected abstract String getCheckBoxText(int controlId);

	protected abstract String getSpinnerText(int controlId);

	protected abstract String getSpinnerUnitsText(int controlId);

	/** The listener of a control's actions, or null. */
	protected abstract ActionListener getActionListener(int controlId);

	/** The renderer of a combo box's choices, or null for their text. */
	protected abstract ListCellRenderer getComboBoxRenderer(int controlId);

	/** True if the input of a combo box is its selected index rather than its value. */
	protected abstract boolean isComboBoxUsingSelectedIndex(int controlId);

	protected abstract boolean isOnlyLabelCharsAllowed(int controlId);

	/** True if the input may be applied; an invalid input is reported by the subclass. */
	public abstract boolean isValidInput(Object inputValue, int controlId);

	/** The value a control shows. */
	protected Object getCurrentValue(int controlId) {
		return model_.getCurrentValue(controlId);
	}

	public ConfigChangerModelInf getModel() {
		return model_;
	}

	/** The order in which the controls are made. */
	protected void setOrderedProperties(int[] properties) {
		orderedProperties_ = (int[]) properties.clone();
	}

	/** Makes the controls and their panels, then has them laid out. */
	protected void init() {
		int n = model_.getPropertyCount();
		controls_ = new ResettableControl[n];
		controlPanels_ = new Component[n];
		for (int i = 0; i < orderedProperties_.length; i++) {
			int id = orderedProperties_[i];
			controls_[id] = createControl(id);
			if (controls_[id] != null)
				controlPanels_[id] = createControlPanel(id, controls_[id]);
		}
		addControlPanels();
	}

	/** The control of each property, by property number (null where there is none). */
	protected ResettableControl[] getControls() {
		return controls_;
	}

	protected Component[] getControlPanels() {
		return controlPanels_;
	}

	protected ResettableControl getControl(int controlId) {
		return controls_[controlId];
	}

	/** Makes the control of the kind getControlType names; null for none. */
	protected ResettableControl createControl(int controlId) {
		String type = getControlType(controlId);
		ResettableControl control = null;
		ActionListener listener = getActionListener(controlId);
		if (type.equals("TEXTFIELD")) {
			control = new ResettableTextField(isOnlyLabelCharsAllowed(controlId));
		} else if (type.equals("COMBOBOX")) {
			ResettableComboBox combo = new ResettableComboBox();
			combo.setEditable(model_.isEditable(controlId));
			ListCellRenderer renderer = getComboBoxRenderer(controlId);
			if (renderer != null)
				combo.setRenderer(renderer);
			if (listener != null)
				combo.addActionListener(listener);
			control = combo;
		} else if (type.equals("CHECKBOX")) {
			ResettableCheckBox box = new ResettableCheckBox(getCheckBoxText(controlId));
			if (listener != null)
				box.addActionListener(listener);
			control = box;
		} else if (type.equals("INFINITY_NUM_SPINNER")) {
			control = new ResettableInfinitySpinner(getCheckBoxText(controlId),
				getSpinnerText(controlId), getSpinnerUnitsText(controlId));
		}
		if (control != null && listener instanceof FocusListener)
			((Component) control).addFocusListener((FocusListener) listener);
		return control;
	}

	/**
	 * The panel around a control: its label above a text field or combo box; the control alone
	 * otherwise.
	 */
	protected Component createControlPanel(int controlId, ResettableControl control) {
		String type = getControlType(controlId);
		WidgetPanel panel = new WidgetPanel(new BorderLayout(0, 2));
		if (type.equals("TEXTFIELD") || type.equals("COMBOBOX"))
			panel.add(new JLabel(getControlPanelText(controlId)), BorderLayout.NORTH);
		panel.add((Component) control, BorderLayout.CENTER);
		return panel;
	}

	/** Sets a numeric control's least value from the model. */
	protected void applyMinValue(int controlId, ResettableControl control) {
		Integer min = model_.getMinValue(controlId);
		if (min != null && control instanceof ResettableInfinitySpinner)
			((ResettableInfinitySpinner) control).setMinimumValue(min.intValue());
	}

	/** Enables the control's panel as the model says. */
	protected void setControlPanelEnabled(int controlId) {
		if (controlPanels_[controlId] != null)
			controlPanels_[controlId].setEnabled(model_.isEnabled(controlId));
	}

	/** Starts editing the object; misc is handed to the model. */
	public void setConfigInfo(ConfigInfoInf configInfo, Object[] misc) {
		model_.setConfigInfo(configInfo, misc);
	}

	/**
	 * Checks the input of every property that applies and may be changed, in display order, and
	 * stops at the first that is not valid; then has the model write the values into the object.
	 */
	public boolean applyCurrentValues(ConfigInfoInf configInfo) {
		for (int i = 0; i < orderedProperties_.length; i++) {
			int id = orderedProperties_[i];
			if (controls_[id] == null || !model_.isApplicable(id) || !model_.isEnabled(id))
				continue;
			if (!isValidInput(getInput(id), id))
				return false;
		}
		return model_.applyCurrentValues(configInfo);
	}

	/**
	 * The model changed: every control takes the model's state (shown, enabled, limits); the
	 * controls whose value or choices changed take those too.
	 */
	public void stateChanged(ChangeEvent e) {
		BitSet changed = model_.getChangedSpecs();
		if (changed == null)
			return;
		int count = 0;
		int[] ids = new int[controls_.length];
		for (int id = 0; id < controls_.length; id++) {
			if (changed.get(id) || changed.get(ConfigChangerModelInf.CHOICES_CHANGED + id))
				ids[count++] = id;
		}
		int[] modified = new int[count];
		System.arraycopy(ids, 0, modified, 0, count);
		resetControlValues(changed, modified);
	}

	/**
	 * Every control takes the model's state; the modified controls take its choices (when their
	 * choices changed) and value (when their value changed).
	 */
	protected void resetControlValues(BitSet changedSpecs, int[] modifiedControls) {
		for (int i = 0; i < modifiedControls.length; i++) {
			int id = modifiedControls[i];
			ResettableControl control = controls_[id];
			if (control == null)
				continue;
			if (control instanceof ResettableComboBox
					&& changedSpecs.get(ConfigChangerModelInf.CHOICES_CHANGED + id))
				((ResettableComboBox) control).setChoices(model_.getChoices(id));
			if (!changedSpecs.get(id))
				continue;
			Object value = getCurrentValue(id);
			if (control instanceof ResettableComboBox && isComboBoxUsingSelectedIndex(id)
					&& value instanceof Integer)
				((ResettableComboBox) control).setSelectedIndex(((Integer) value).intValue());
			else
				control.setControlValue(value);
		}
		for (int id = 0; id < controls_.length; id++) {
			ResettableControl control = controls_[id];
			if (control == null)
				continue;
			if (control instanceof ResettableInfinitySpinner) {
				((ResettableInfinitySpinner) control).setInfinityAllowed(model_.isInfinityValid(id));
				applyMinValue(id, control);
			}
			if (controlPanels_[id] != null)
				controlPanels_[id].setVisible(model_.isApplicable(id));
			setControlPanelEnabled(id);
		}
		revalidate();
		repaint();
	}

	/** The input of a control: its value, or the selected index of a combo box that uses it. */
	protected Object getInput(int controlId) {
		ResettableControl control = controls_[controlId];
		if (control == null)
			return null;
		if (control instanceof ResettableComboBox && isComboBoxUsingSelectedIndex(controlId))
			return new Integer(((ResettableComboBox) control).getSelectedIndex());
		return control.getControlValue();
	}

	/** A button that puts the properties back to the values they had when editing started. */
	protected void addResetButton(JPanel panel, int x, int y, double weightX, double weightY,
			final int[] properties) {
		CommonImageButton button = new CommonImageButton(vrts.LocalizedConstants.BT_Reset_to_Default);
		button.setDefaultCapable(false);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				model_.resetValues(properties);
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		buttonPanel.add(button);
		GUIHelper.addTo(panel, buttonPanel, x, y, 1, 1, weightX, weightY,
			GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
	}

	public void requestFocus(int controlId) {
		if (controls_[controlId] != null)
			controls_[controlId].requestFocus();
	}

	public void selectAllText(int controlId) {
		if (controls_[controlId] != null)
			controls_[controlId].selectAll();
	}

	protected void showErrorMessage(String message) {
		AttentionDialog.showMessageDialog(getParentWindow(), message, null, JOptionPane.ERROR_MESSAGE);
	}

	public void setWaitCursor(boolean wait) {
		setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	/** The window the panel is in, or null. */
	protected Window getParentWindow() {
		return SwingUtilities.getWindowAncestor(this);
	}

	/** The property's name for debug output. */
	protected String getDebugString(int controlId) {
		return debugName_ + "[" + controlId + ": " + getControlPanelText(controlId) + "]";
	}

	protected void debugPrint(String msg) {
		Debug.println(8, debugName_ + "-> " + msg);
	}

	/** A check box of a configuration panel; its value is a Boolean. */
	static class ResettableCheckBox extends JCheckBox implements ResettableControl {

		ResettableCheckBox(String text) {
			super(text);
		}

		public Object getControlValue() {
			return Boolean.valueOf(isSelected());
		}

		public void setControlValue(Object value) {
			setSelected(Boolean.TRUE.equals(value));
		}

		public void selectAll() {
		}
	}
}
