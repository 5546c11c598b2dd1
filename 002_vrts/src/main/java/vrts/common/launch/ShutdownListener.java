package vrts.common.launch;

/**
 * Told by the ShutdownHandler when the program is asked to end.
 */
public interface ShutdownListener {

	/**
	 * Asked first; throwing stops the exit.
	 */
	public void shutdownRequested() throws ShutdownVetoException;

	/**
	 * Told when the program ends, to clean up.
	 * @return true to stay registered, false to be unregistered
	 */
	public boolean shutdown();
}
