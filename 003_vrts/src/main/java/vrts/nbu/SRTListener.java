package vrts.nbu;

/**
 * Receives the progress of a ServerRequestThread's command, on the event dispatch thread.
 */
public interface SRTListener {

	/** The command is about to be sent. */
	public void Starting(ServerRequestThread srt);

	/** More output of the command. */
	public void AppendData(ServerRequestThread srt, String data);

	/** The command is complete or failed. */
	public void Done(ServerRequestThread srt);
}
