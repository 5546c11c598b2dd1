package vrts.nbu.admin;

/**
 * The work a LoadInProgressMessage runs while it shows its "loading" message. loadData runs on a
 * thread of its own; then either finished (the load ran to its end) or interrupted (the user
 * stopped it) is called on the event thread, never both.
 */
public interface LoadInProgressWorker {

    /**
     * Loads the data. Runs on a background thread.
     *
     * @param serverName the server (or other name) passed to startLoad
     * @param data the object passed to startLoad
     */
    public void loadData(String serverName, Object data);

    /**
     * The user stopped the load. The thread running loadData is left to end by itself, so this
     * should unblock it (for instance by reconnecting the request it waits on) and make it drop
     * its results.
     */
    public void interrupted();

    /**
     * loadData has returned without being interrupted.
     */
    public void finished();
}
