/*
 * Stand-in for the commercial JClass Field library's integer validator
 * (com.klg.jclass.field.validate.JCIntegerValidator): only what the console calls. A whole
 * number within an optional minimum and maximum.
 */
package com.klg.jclass.field.validate;

public class JCIntegerValidator {

	private Integer min_ = null;
	private Integer max_ = null;

	public void setMin(Integer min) {
		min_ = min;
	}

	public void setMax(Integer max) {
		max_ = max;
	}

	public boolean isValid(int value) {
		return (min_ == null || value >= min_.intValue()) && (max_ == null || value <= max_.intValue());
	}

	/** True for the text of a whole number within the limits. */
	public boolean isValid(String text) {
		try {
			return text != null && isValid(Integer.parseInt(text.trim()));
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
