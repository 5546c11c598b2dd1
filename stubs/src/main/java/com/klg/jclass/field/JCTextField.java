/*
 * Stand-in for the commercial JClass Field library's validating text field
 * (com.klg.jclass.field.JCTextField): only what the console calls. The field holds a value; its
 * text is turned into a value by its value model and checked by its validator. Text that is not
 * a valid value is refused: when the field loses the focus it shows its last valid value again.
 */
package com.klg.jclass.field;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import com.klg.jclass.field.validate.JCIPAddressValidator;
import com.klg.jclass.util.value.IPAddressValueModel;

public class JCTextField extends JTextField {

	private IPAddressValueModel model_ = new IPAddressValueModel();
	private JCIPAddressValidator validator_ = null;
	private Object value_ = null;

	/**
	 * @param template text as wide as the values (such as "999.999.999.999"); the field starts
	 *        empty
	 * @param columns the width in characters
	 */
	public JCTextField(String template, int columns) {
		super(columns);
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				commit();
				setText(model_.format(value_));
			}
		});
	}

	public void setValueModel(IPAddressValueModel model) {
		model_ = model;
	}

	public void setValidator(JCIPAddressValidator validator) {
		validator_ = validator;
	}

	/** The last valid value; text typed since is taken first if it is valid. */
	public Object getValue() {
		commit();
		return value_;
	}

	public void setValue(Object value) {
		if (value != null && validator_ != null && !validator_.isValid(value))
			return;
		value_ = value;
		setText(model_.format(value));
	}

	private void commit() {
		Object typed = model_.parse(getText());
		if (typed != null && (validator_ == null || validator_.isValid(typed)))
			value_ = typed;
	}
}
