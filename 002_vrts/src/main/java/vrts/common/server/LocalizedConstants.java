package vrts.common.server;

/**
 * Texts of the server connection. Plain strings for now: this package builds before the
 * resource translator does.
 */
public interface LocalizedConstants {

	/** {0} host, {1} port, {2} reason */
	public static final String SR_ERR_CANNOT_CONNECT = "Cannot connect to server {0} on port {1}: {2}";

	/** {0} host, {1} reason */
	public static final String SR_ERR_CONNECTION_LOST = "The connection to server {0} was lost: {1}";

	/** {0} host */
	public static final String SR_ERR_LOGON_REFUSED = "Server {0} refused the logon.";
}
