package vrts.nbu.admin.common;

import vrts.common.utilities.Debug;
import vrts.common.utilities.PersistenceClient;
import vrts.common.utilities.PersistenceHash;
import vrts.common.utilities.PersistenceService;
import vrts.common.utilities.PersistenceStateException;

/**
 *	This class is used to persist device monitor preferences from one 
 *	session to another. <P>
 *
 *	<b>Usage:</b>
 *
 *	To access the preferences:<p> 
 *	  DevMonPreferences prefs = DevMonPreferences.getInstance();
 *
 *	You can then change the preferences using the normal accessors 
 *	(is<i>Something</i>(), get<i>Something</i>(), set<i>Something</i>()).
 *
 */


public class DevMonPreferences implements PersistenceClient {
    public static final int DEFAULT_DEBUG_LEVEL = 8;

    private static final String DEBUG_HEADER = "COMMON.DevMonPreferences-> ";

    private static final String ENABLED_KEY = "autoRefreshOn";
    private static final boolean DEFAULT_AUTO_REFRESH = true;

    private static final String REFRESH_INTERVAL_KEY = "refreshInterval";
    private static final int DEFAULT_REFRESH_INTERVAL = 60;

    /**
     * Created lazily by getInstance() under lockObject_.
     */
    private static DevMonPreferences instance_ = null;
    private static Object lockObject_ = new Object();
    private static boolean registered_ = false;

    private boolean autoRefreshEnabled_ = DEFAULT_AUTO_REFRESH;
    private int refreshInterval = DEFAULT_REFRESH_INTERVAL;
    private PersistenceHash prefHash_ = null;

    public static DevMonPreferences getInstance() {
	// Creation happens under the lock so that only one instance is built and registers.
	synchronized (lockObject_) {
	    if (instance_ == null)
		instance_ = new DevMonPreferences();
	}

	return instance_;
    } // end of getInstance()


    /**
     * Private; obtain the instance through getInstance().
     */
    private DevMonPreferences() {
	registerPersistence();
    } // end of DevMonPreferences constructor


    //-----------------------------------
    //      Public methods
    //-----------------------------------

    /**
       The set of objects that will be persisted.<BR>
       <b>Note:</b> Values retrieved from the PersistenceHash must be
                    cast to their appropriate type.

       @return   the PersistenceHash containing objects that are to be
                 persisted
    */

    public PersistenceHash getPersistentObjects() {
	PersistenceHash hash = new PersistenceHash();

	// These keys must match the ones read back in registerPersistence().
	hash.put(ENABLED_KEY, new Boolean(autoRefreshEnabled_));
	hash.put(REFRESH_INTERVAL_KEY, new Integer(refreshInterval));
	return hash;
    } // end of getPersistentObjects()


    public boolean isAutoRefreshEnabled() {
	return autoRefreshEnabled_;
    } // end of isAutoRefreshEnabled()


    public void setAutoRefreshEnabled(boolean b) {
	autoRefreshEnabled_ = b;
    } // end of setAutoRefreshEnabled(boolean)


    public int getRefreshInterval() {
	return refreshInterval;
    } // end of getRefreshInterval()


    public void setRefreshInterval(int interval) {
	// Stored as given; no range is enforced here.
	refreshInterval = interval;
    } // end of setRefreshInterval(int)


    //---------------------------------
    //        Private Methods
    //---------------------------------

    private void errorPrint(String msg) {
	Debug.println(-1, DEBUG_HEADER + msg);
    } // end of errorPrint(String)


    /**
       Registers the PersistenceClient so that data may be 
       saved to and retrieved from the PersistenceService.<p>

       It is not critical that all tasks succeed. (ie: if we don't get the
       prefHash to register, we can always fall back to the defaults.)
    */

    private synchronized void registerPersistence() {
	// registered_ is static, so registration runs at most once.
	if (!registered_) {
	    try {
		PersistenceService.register(this, "DevMonPreferences");
		// If register() throws, prefHash_ stays null and the field defaults remain.
		prefHash_ = PersistenceService.getClientData(this);
	    } catch (PersistenceStateException e) {
		errorPrint("registerPersistence(): ERROR - "
			   + "PersistenceStateException");
		e.printStackTrace(Debug.out);
	    }

	    if (prefHash_ != null) {
		Object enabled = prefHash_.get(ENABLED_KEY);

		if (enabled == null)
		    autoRefreshEnabled_ = DEFAULT_AUTO_REFRESH;
		else
		    autoRefreshEnabled_ = ((Boolean) enabled).booleanValue();

		Object interval = prefHash_.get(REFRESH_INTERVAL_KEY);

		if (interval == null)
		    refreshInterval = DEFAULT_REFRESH_INTERVAL;
		else
		    refreshInterval = ((Integer) interval).intValue();
	    } // end of valid prefHash_

	    // Set even after a failed registration, so it is never retried.
	    registered_ = true;
	} // end of not registered
    } // end of registerPersistence()


} // end of class DevMonPreferences
