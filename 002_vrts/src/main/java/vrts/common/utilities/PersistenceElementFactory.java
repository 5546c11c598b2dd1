package vrts.common.utilities;

/**
 * Makes PersistenceElements.
 */
public class PersistenceElementFactory {

	private PersistenceElementFactory() {
	}

	/**
	 * A new element with the name, no value and no children.
	 */
	public static PersistenceElement getInstance(String name) {
		return new PersistenceElement(name);
	}
}
