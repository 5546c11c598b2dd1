/*
 * Stand-in for the commercial JClass Field library's IP address value model
 * (com.klg.jclass.util.value.IPAddressValueModel): only what the console calls. It turns a
 * field's text into a JCIPAddress and back.
 */
package com.klg.jclass.util.value;

import com.klg.jclass.util.JCIPAddress;

public class IPAddressValueModel {

	/** The address of the text, or null if it is not one. */
	public Object parse(String text) {
		try {
			return new JCIPAddress(text);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public String format(Object value) {
		return (value == null) ? "" : value.toString();
	}
}
