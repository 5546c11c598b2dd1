/*
 * Holds the activity monitor options hash and registers it with PersistenceService under the
 * client name "ActivityMonitor.Options". registerPersistence loads the stored hash once, falls
 * back to defaults when nothing is stored, and fills in any missing key. getPersistentObjects
 * returns that single hash instance and builds defaults if registration left none.
 */
package vrts.nbu.admin.amtr2;

import vrts.common.utilities.PersistenceClient;
import vrts.common.utilities.PersistenceHash;
import vrts.common.utilities.PersistenceService;
import vrts.common.utilities.PersistenceStateException;

public class PersistentOptions implements PersistenceClient {

    private boolean registered = false;
    private PersistenceHash hash;

    // default setup is to refresh every 60 seconds
    private static final int DEFAULT_REFRESH_RATE = 60;
    

    /**
     * Register with the PersistenceService
     *
     */
    public void registerPersistence() {

        if (! registered) {

            try {

                PersistenceService.register(this, "ActivityMonitor.Options");
                hash = PersistenceService.getClientData(this);

                // if we get a null back, we need to create a new
                // hashtable filled with the default options
                if(hash == null) {
                    // When the store has nothing for this client, the defaults give auto refresh
                    // on, a 60 second rate and all three confirmations on.
                    hash = getDefaultOptions();
                }

            // fill in any missing options
            verifyOptions(hash);

            }
            catch (PersistenceStateException e) {

                System.out.println ( " PersistenceStateException" + e.toString());
                System.out.flush();
            }

            // Set even after a PersistenceStateException, so a failed registration is never
            // retried. The hash then stays as it was, and getPersistentObjects supplies defaults
            // if it is still null.
            registered = true;
        }
    }

    /**
     * Get a Hashtable of persistent objects
     *
     * @return the PersistenceHash
     */
    public PersistenceHash getPersistentObjects() {

        if (hash == null) {
            hash = getDefaultOptions();
        }

        return hash;
    }

    /**
     * Adds only absent keys, using the same defaults as getDefaultOptions, and keeps stored
     * values. For example, a stored hash lacking stopCheck gains stopCheck=true while a stored
     * refreshRate of 30 stays 30.
     */
    private void verifyOptions(PersistenceHash hash) {

        if(hash.get("autoRefresh") == null)
            hash.put("autoRefresh",new Boolean(true));
        if(hash.get("refreshRate") == null)
            hash.put("refreshRate", new Integer(DEFAULT_REFRESH_RATE));
        if(hash.get("cancelCheck") == null)
            hash.put("cancelCheck", new Boolean(true));
        if(hash.get("stopCheck") == null)
            hash.put("stopCheck", new Boolean(true));
        if(hash.get("deleteCheck") == null)
            hash.put("deleteCheck", new Boolean(true));
    }

    private PersistenceHash getDefaultOptions() {
        PersistenceHash hash = new PersistenceHash();
        hash.put("autoRefresh",new Boolean(true));
        hash.put("refreshRate", new Integer(DEFAULT_REFRESH_RATE));
        hash.put("cancelCheck", new Boolean(true));
        hash.put("stopCheck", new Boolean(true));
        hash.put("deleteCheck", new Boolean(true));
        return hash;
    }

}
