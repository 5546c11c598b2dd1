package vrts.common.launch;

/**
 * The context providers of a console window, one per context id (see ContextConstants).
 */
public interface ContextRegistry {

	/**
	 * Makes handler the provider of the context id, in place of any earlier one.
	 */
	public void addContextProvider(int contextID, ContextProvider handler);

	public void removeContextProvider(int contextID);

	/**
	 * The provider of the context id, or null.
	 */
	public ContextProvider getContextProvider(int contextID);
}
