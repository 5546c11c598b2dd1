package vrts.common.utilities.resettable;

import javax.swing.JLabel;

/**
 * A label showing a property's value in a display panel: the value's text, nothing for null.
 */
public class ResettableLabel extends JLabel implements ResettableControl {

	private Object value_ = null;

	public ResettableLabel() {
		super(" ");
	}

	public Object getControlValue() {
		return value_;
	}

	public void setControlValue(Object value) {
		value_ = value;
		String text = (value == null) ? "" : value.toString();
		setText(text.length() == 0 ? " " : text);
	}

	public void selectAll() {
	}
}
