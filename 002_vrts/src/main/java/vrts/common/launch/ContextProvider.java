package vrts.common.launch;

/**
 * A view of the console that can show contexts (see Context): it registers with the console's
 * ContextRegistry under the context ids it handles, and the console hands it a context of one
 * of those ids to show.
 */
public interface ContextProvider {

	/**
	 * Shows the context.
	 */
	public void setContext(Context context);

	/**
	 * Adds this view to the registry under each context id it handles.
	 */
	public void registerAsContextProvider(ContextRegistry registry);

	/**
	 * Removes this view's context ids from the registry.
	 */
	public void unregisterAsContextProvider(ContextRegistry registry);
}
