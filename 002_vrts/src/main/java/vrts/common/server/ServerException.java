package vrts.common.server;

/**
 * A request could not be carried out: the server could not be reached, the connection was lost,
 * or the logon was refused. Command failures are not exceptions; they come back as the status of
 * the reply packet.
 */
public class ServerException extends Exception {

	private int errorCode;
	private String errorMsg;

	public ServerException(int errorCode, String errorMsg) {
		super(errorMsg);
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * The message for a locale (null: the default one). The server's messages come in one
	 * language, so this is the same text.
	 */
	public String getErrorMsg(java.util.Locale locale) {
		return errorMsg;
	}
}
