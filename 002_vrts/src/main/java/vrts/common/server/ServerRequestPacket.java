package vrts.common.server;

/**
 * The reply to one server request: the status, the output lines, an error message (may be null)
 * and request-specific extra data (the bpdbjobs session id).
 */
public class ServerRequestPacket {

	public int statusCode = 0;
	public String[] dataFromServer = new String[0];
	public String errorMessage = null;
	public Object auxData = null;

	public ServerRequestPacket() {
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("ServerRequestPacket[status=");
		buf.append(statusCode);
		buf.append(", error=").append(errorMessage);
		buf.append(", aux=").append(auxData);
		buf.append(", lines=").append(dataFromServer == null ? 0 : dataFromServer.length);
		for (int i = 0; dataFromServer != null && i < dataFromServer.length; i++) {
			buf.append("\n  ").append(dataFromServer[i]);
		}
		return buf.append("]").toString();
	}
}
