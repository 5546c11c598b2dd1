package vrts.nbu.admin.utils;

import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.VSNValidator;

/**
 * Checks the host names and media IDs typed as search criteria.
 */
public class FieldValidator {

	private VSNValidator vsnValidator = new VSNValidator();

	/** True for a well-formed host name. */
	public boolean validHostname(String hostname) {
		return hostname != null && HostnameValidator.isValidHost(hostname.trim());
	}

	/** True for a media ID of up to 6 letters and digits. */
	public boolean validMediaID(String mediaID) {
		return mediaID != null && vsnValidator.isValid(mediaID.trim());
	}
}
