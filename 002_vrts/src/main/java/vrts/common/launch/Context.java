package vrts.common.launch;

/**
 * A place to show in a console, named by its id: the context providers of the console (Activity
 * Monitor, Media, Device Monitor...) each handle some ids, for example 4 for the daemons tab of
 * the Activity Monitor.
 */
public class Context {

	private int contextID_;

	public Context(int contextID) {
		contextID_ = contextID;
	}

	public int getContextID() {
		return contextID_;
	}
}
