package vrts.common.utilities.resettable;

import vrts.common.utilities.CommonTextField;

/**
 * A text field of a configuration panel; its value is its text.
 */
public class ResettableTextField extends CommonTextField implements ResettableControl {

	/**
	 * @param labelCharsOnly true to take only the characters of a label (name)
	 */
	public ResettableTextField(boolean labelCharsOnly) {
		allowLabelCharsOnly(labelCharsOnly);
	}

	public Object getControlValue() {
		return getText();
	}

	public void setControlValue(Object value) {
		setText((value == null) ? "" : value.toString());
	}
}
