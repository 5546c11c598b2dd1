/*
 * Stand-in for the commercial JClass Field library's IP address value (com.klg.jclass.util
 * .JCIPAddress): only what the console calls. An IPv4 address of four numbers from 0 to 255.
 */
package com.klg.jclass.util;

public class JCIPAddress {

	private final int[] parts_ = new int[4];

	/**
	 * @throws IllegalArgumentException if the text is not four dot-separated numbers 0 to 255
	 */
	public JCIPAddress(String address) {
		String[] parts = (address == null) ? new String[0] : address.trim().split("\\.", -1);
		if (parts.length != 4)
			throw new IllegalArgumentException("not an IP address: " + address);
		for (int i = 0; i < 4; i++) {
			try {
				parts_[i] = Integer.parseInt(parts[i]);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("not an IP address: " + address);
			}
			if (parts_[i] < 0 || parts_[i] > 255 || parts[i].length() > 3)
				throw new IllegalArgumentException("not an IP address: " + address);
		}
	}

	/** The four numbers. */
	public int[] getAddress() {
		return (int[]) parts_.clone();
	}

	public String toString() {
		return parts_[0] + "." + parts_[1] + "." + parts_[2] + "." + parts_[3];
	}
}
