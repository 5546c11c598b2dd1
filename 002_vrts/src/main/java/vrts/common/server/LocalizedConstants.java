package vrts.common.server;

import vrts.common.utilities.ResourceTranslator;

/**
 * Texts of the server connection.
 */
public interface LocalizedConstants {

	/** {0} host, {1} port, {2} reason */
	public static final String SR_ERR_CANNOT_CONNECT = ResourceTranslator.translateDefaultBundle(
						"JcmSRErr0001", "Cannot connect to server {0} on port {1}: {2}");

	/** {0} host, {1} reason */
	public static final String SR_ERR_CONNECTION_LOST = ResourceTranslator.translateDefaultBundle(
						"JcmSRErr0002", "The connection to server {0} was lost: {1}");

	/** {0} host */
	public static final String SR_ERR_LOGON_REFUSED = ResourceTranslator.translateDefaultBundle(
						"JcmSRErr0003", "Server {0} refused the logon.");
}
