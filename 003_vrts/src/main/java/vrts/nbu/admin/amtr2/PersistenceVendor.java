package vrts.nbu.admin.amtr2;

import vrts.common.utilities.PersistenceHash;

/**
 * This is where all requests to get options from persistent store are
 * routed. This class mediates between external pseudo clients
 * and PersistenceService. The first call returns the stored options,
 * later calls return a copy of them.
 */
public class PersistenceVendor {

    /**
     * Shared by all callers. The first getOptions call creates and registers it.
     */
    private static PersistentOptions options = null;

    // Not instantiable.
    private PersistenceVendor() {

    }

    public static PersistenceHash getOptions() {

        PersistenceHash hash = null;

        if (options == null) {
            options = new PersistentOptions();
            options.registerPersistence();
            // Only the first caller receives the registered hash itself. Every later call returns
            // a clone.
            hash = options.getPersistentObjects();
        }
        else {
            hash = options.getPersistentObjects();
            hash = (PersistenceHash)hash.clone();
        }

        return hash;
    }
}
