package vrts.nbu.admin.amtr2;

/**
 * A request to the monitored server failed; the message is the one to show, the status that of
 * the failed command (-1 when there was none).
 */
public class MonitoredServerException extends Exception {

	private MonitoredServer server;
	private int status;

	public MonitoredServerException(MonitoredServer server, String message, int status) {
		super(message);
		this.server = server;
		this.status = status;
	}

	public MonitoredServer getServer() {
		return server;
	}

	public int getStatus() {
		return status;
	}
}
