package vrts.nbu;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps the open instances of a dialog class under integer handles, so a caller can later bring
 * one to front or close it by the handle it was given.
 */
public class InstanceTracker {

	private Hashtable instances = new Hashtable();
	private int nextHandle = 1;

	/**
	 * Adds an instance and returns its handle.
	 */
	public synchronized Integer addInstance(Object instance) {
		Integer handle = new Integer(nextHandle++);
		instances.put(handle, instance);
		return handle;
	}

	/**
	 * @return the instance known under the handle, or null
	 */
	public synchronized Object getInstance(Integer handle) {
		return instances.get(handle);
	}

	/**
	 * Forgets the instance; its handle is no longer known.
	 */
	public synchronized void removeInstance(Object instance) {
		for (Enumeration e = instances.keys(); e.hasMoreElements(); ) {
			Object handle = e.nextElement();
			if (instances.get(handle) == instance)
				instances.remove(handle);
		}
	}
}
