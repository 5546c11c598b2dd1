/*
 * Stand-in for the commercial JClass Field library's IP address validator
 * (com.klg.jclass.field.validate.JCIPAddressValidator): only what the console calls. An address
 * is valid when each of its four numbers passes its integer validator (0 to 255 without one).
 */
package com.klg.jclass.field.validate;

import com.klg.jclass.util.JCIPAddress;

public class JCIPAddressValidator {

	private JCIntegerValidator[] validators_ = new JCIntegerValidator[0];

	/** One validator for each of the four numbers, first to last. */
	public void setIPValidators(JCIntegerValidator[] validators) {
		validators_ = (validators == null) ? new JCIntegerValidator[0] : validators;
	}

	public boolean isValid(Object value) {
		JCIPAddress address;
		try {
			address = (value instanceof JCIPAddress) ? (JCIPAddress) value
				: new JCIPAddress(String.valueOf(value));
		} catch (IllegalArgumentException e) {
			return false;
		}
		int[] parts = address.getAddress();
		for (int i = 0; i < parts.length && i < validators_.length; i++) {
			if (validators_[i] != null && !validators_[i].isValid(parts[i]))
				return false;
		}
		return true;
	}
}
