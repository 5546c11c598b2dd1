package vrts.nbu;

import javax.swing.SwingUtilities;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;

/**
 * Runs one server command on its own session in a background thread and hands the output to an
 * SRTListener: Starting, then AppendData with the output (and any error text), then Done. stop()
 * closes the session; after it the listener hears nothing more.
 */
public class ServerRequestThread implements Runnable {

	private SRTListener listener;
	private ServerRequest serverRequest;
	private String command = null;
	private boolean wantOutput = true;
	private volatile boolean stopped = false;

	public ServerRequestThread(SRTListener listener, String host, int msPort, String user,
		String password, int options, boolean isPC) {
		this.listener = listener;
		this.serverRequest = new ServerRequest(user, password, host, msPort);
	}

	/**
	 * Starts the command and returns at once.
	 */
	public void execCommand(String command, boolean wantOutput) {
		this.command = command;
		this.wantOutput = wantOutput;
		Thread thread = new Thread(this, "ServerRequestThread");
		thread.setDaemon(true);
		thread.start();
	}

	public void run() {
		notifyListener(0, null);
		StringBuffer text = new StringBuffer();
		try {
			serverRequest.Logon();
			ServerRequestPacket packet = serverRequest.execCommand(command, wantOutput);
			for (int i = 0; packet.dataFromServer != null && i < packet.dataFromServer.length; i++) {
				text.append(packet.dataFromServer[i]).append('\n');
			}
			if (packet.statusCode != 0 && packet.errorMessage != null) {
				text.append(packet.errorMessage).append('\n');
			}
		} catch (ServerException e) {
			text.append(e.getErrorMsg()).append('\n');
		}
		serverRequest.StopServerIntf();
		if (text.length() > 0) {
			notifyListener(1, text.toString());
		}
		notifyListener(2, null);
	}

	/**
	 * Stops the command: closes the session and silences the listener.
	 */
	public void stop() {
		stopped = true;
		serverRequest.StopServerIntf();
	}

	private void notifyListener(final int what, final String data) {
		if (listener == null || stopped) {
			return;
		}
		final ServerRequestThread srt = this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (stopped) {
					return;
				}
				if (what == 0) {
					listener.Starting(srt);
				} else if (what == 1) {
					listener.AppendData(srt, data);
				} else {
					listener.Done(srt);
				}
			}
		});
	}
}
