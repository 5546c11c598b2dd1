package vrts.common.utilities.resettable;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import vrts.common.utilities.CommonNumberSpinner;

/**
 * A number spinner that may also stand for "unlimited". When unlimited is allowed, a check box
 * ("Limit ... to") comes before the spinner: cleared, the value is the infinity value and the
 * spinner is off. When it is not, a label names the value instead.
 */
public class ResettableInfinitySpinner extends WidgetPanel implements ResettableControl {

	private JCheckBox limitBox_;
	private JLabel label_;
	private CommonNumberSpinner spinner_ = new CommonNumberSpinner(1, 1, 6);
	private int infinityValue_ = Integer.MAX_VALUE;
	private Integer alternateValue_ = null;
	private boolean infinityAllowed_ = true;

	/**
	 * @param checkBoxText the text of the check box shown when unlimited is allowed
	 * @param labelText the text shown before the spinner when it is not
	 * @param unitsText the text after the spinner (such as "megabytes"), or ""
	 */
	public ResettableInfinitySpinner(String checkBoxText, String labelText, String unitsText) {
		super(new FlowLayout(FlowLayout.LEFT, 4, 0));
		limitBox_ = new JCheckBox(checkBoxText);
		label_ = new JLabel(labelText);
		limitBox_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (limitBox_.isSelected() && alternateValue_ != null
						&& spinner_.getCurrentValue() < alternateValue_.intValue())
					spinner_.setCurrentValue(alternateValue_.intValue());
				updateSpinner();
			}
		});
		add(limitBox_);
		add(label_);
		add(spinner_);
		if (unitsText != null && unitsText.length() > 0)
			add(new JLabel(unitsText));
		setInfinityAllowed(true);
	}

	/** The value that stands for unlimited. */
	public void setInfinityValue(int value) {
		infinityValue_ = value;
	}

	/** The value the spinner takes when the value stops being unlimited. */
	public void setAlternateValue(Integer value) {
		alternateValue_ = value;
	}

	public void setInfinityAllowed(boolean allowed) {
		infinityAllowed_ = allowed;
		limitBox_.setVisible(allowed);
		label_.setVisible(!allowed || limitBox_.getText().length() == 0);
		updateSpinner();
	}

	public void setMinimumValue(int minimum) {
		spinner_.setMinimumValue(minimum);
	}

	/** An Integer: the infinity value when unlimited, else the spinner's value. */
	public Object getControlValue() {
		if (infinityAllowed_ && !limitBox_.isSelected())
			return new Integer(infinityValue_);
		return new Integer(spinner_.getCurrentValue());
	}

	public void setControlValue(Object value) {
		int v = (value instanceof Number) ? ((Number) value).intValue() : infinityValue_;
		boolean unlimited = (v == infinityValue_);
		limitBox_.setSelected(!unlimited);
		if (!unlimited)
			spinner_.setCurrentValue(v);
		else if (alternateValue_ != null)
			spinner_.setCurrentValue(alternateValue_.intValue());
		updateSpinner();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateSpinner();
	}

	private void updateSpinner() {
		spinner_.setEnabled(isEnabled() && (!infinityAllowed_ || limitBox_.isSelected()));
	}

	public void requestFocus() {
		if (infinityAllowed_ && !limitBox_.isSelected())
			limitBox_.requestFocus();
		else
			spinner_.requestFocus();
	}

	public void selectAll() {
		JSpinner.DefaultEditor editor = (spinner_.getEditor() instanceof JSpinner.DefaultEditor)
			? (JSpinner.DefaultEditor) spinner_.getEditor() : null;
		if (editor != null)
			editor.getTextField().selectAll();
	}
}
