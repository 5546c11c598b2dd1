package vrts.common.utilities;

/**
 * An object whose options the PersistenceService saves when the program ends. It registers
 * under a name with PersistenceService.register and reads its saved options with
 * PersistenceService.getClientData.
 */
public interface PersistenceClient {

	/**
	 * The options to save now, by key. Values may be Boolean, Integer, Long or String.
	 */
	public PersistenceHash getPersistentObjects();
}
