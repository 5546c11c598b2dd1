package vrts.common.utilities.resettable;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultComboBoxModel;

import vrts.common.utilities.LightComboBox;

/**
 * A combo box of a configuration panel. Its choices and value can be set without firing its
 * action listeners. When it is editable, its focus listeners hear the editor losing the focus,
 * with the combo box as the event's source, so typed text can be taken then.
 */
public class ResettableComboBox extends LightComboBox implements ResettableControl {

	private boolean quiet_ = false;

	public ResettableComboBox() {
		super();
		getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (isEditable())
					processFocusEvent(new FocusEvent(ResettableComboBox.this, FocusEvent.FOCUS_LOST,
						e.isTemporary(), e.getOppositeComponent()));
			}
		});
	}

	/** Replaces the choices, keeping the selected value if it is still one of them. */
	public void setChoices(Object[] choices) {
		Object selected = getSelectedItem();
		quiet_ = true;
		try {
			setModel(new DefaultComboBoxModel((choices == null) ? new Object[0] : choices));
			if (selected != null)
				setSelectedItem(selected);
		} finally {
			quiet_ = false;
		}
	}

	/** The selected value, or the text typed into an editable combo box. */
	public Object getControlValue() {
		if (isEditable()) {
			Object typed = getEditor().getItem();
			return (typed == null) ? null : typed.toString().trim();
		}
		return getSelectedItem();
	}

	public void setControlValue(Object value) {
		setSelectedItem(value, false);
	}

	/** Selects the value; the action listeners hear of it only if fire. */
	public void setSelectedItem(Object value, boolean fire) {
		boolean wasQuiet = quiet_;
		quiet_ = !fire;
		try {
			setSelectedItem(value);
			if (value == null)
				setSelectedIndex(-1);
			if (isEditable())
				getEditor().setItem(value);
		} finally {
			quiet_ = wasQuiet;
		}
	}

	protected void fireActionEvent() {
		if (!quiet_)
			super.fireActionEvent();
	}

	public void selectAll() {
		if (isEditable())
			getEditor().selectAll();
	}
}
