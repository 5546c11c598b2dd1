package vrts.common.utilities;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Whole-number spinner of the common widgets, kept between a minimum (0 unless set) and a maximum
 * (Integer.MAX_VALUE unless set). ChangeListeners hear of every new value, with the spinner as the
 * event's source.
 */
public class CommonNumberSpinner extends JSpinner {

	private SpinnerNumberModel numberModel;

	/**
	 * Starts at 0, steps by 1, four digits wide.
	 */
	public CommonNumberSpinner() {
		this(0, 1, 4);
	}

	/**
	 * @param initialValue first value
	 * @param increment step of the arrows
	 * @param columns width of the field in characters
	 */
	public CommonNumberSpinner(int initialValue, int increment, int columns) {
		super(new SpinnerNumberModel(initialValue, Math.min(0, initialValue), Integer.MAX_VALUE, increment));
		numberModel = (SpinnerNumberModel)getModel();
		JFormattedTextField field = getTextField();
		if (field != null)
			field.setColumns(columns);
	}

	public int getCurrentValue() {
		return ((Number)getValue()).intValue();
	}

	/**
	 * A value outside the range is brought to the nearer limit.
	 */
	public void setCurrentValue(int value) {
		setValue(new Integer(clamp(value)));
	}

	public int getMinimumValue() {
		return ((Number)numberModel.getMinimum()).intValue();
	}

	public int getMaximumValue() {
		return ((Number)numberModel.getMaximum()).intValue();
	}

	/**
	 * A current value below the new minimum is raised to it.
	 */
	public void setMinimumValue(int minimum) {
		numberModel.setMinimum(new Integer(minimum));
		if (getCurrentValue() < minimum)
			setCurrentValue(minimum);
	}

	/**
	 * A current value above the new maximum is lowered to it.
	 */
	public void setMaximumValue(int maximum) {
		numberModel.setMaximum(new Integer(maximum));
		if (getCurrentValue() > maximum)
			setCurrentValue(maximum);
	}

	public void setIncrement(int increment) {
		numberModel.setStepSize(new Integer(increment));
	}

	/**
	 * False lets the value change only through the arrows.
	 */
	public void setEditable(boolean editable) {
		JFormattedTextField field = getTextField();
		if (field != null)
			field.setEditable(editable);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		JFormattedTextField field = getTextField();
		if (field != null)
			field.setEnabled(enabled);
	}

	private int clamp(int value) {
		return Math.max(getMinimumValue(), Math.min(getMaximumValue(), value));
	}

	private JFormattedTextField getTextField() {
		return (getEditor() instanceof JSpinner.DefaultEditor)
			? ((JSpinner.DefaultEditor)getEditor()).getTextField() : null;
	}
}
