package vrts.nbu.admin.common;

/**
 * Told when a loader has finished loading data from the server.
 */
public interface ServerDataLoaderListener {

	public void loadFinished(ServerDataLoadEvent event);
}
