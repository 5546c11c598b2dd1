package vrts.common.launch;

/**
 * A console window that can be asked to show a context.
 */
public interface Console {

	/**
	 * True if the console may switch to a context of that id now (it is enabled, shows no
	 * dialog, and has a provider for the id).
	 */
	public boolean allowSetContext(int contextID);

	/**
	 * Shows the context.
	 */
	public void setContext(Context context);
}
