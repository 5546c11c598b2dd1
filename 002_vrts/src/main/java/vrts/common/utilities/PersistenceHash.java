package vrts.common.utilities;

import java.util.Hashtable;

/**
 * Options of a PersistenceClient, by key. Values may be Boolean, Integer, Long or String; other
 * values are saved as their text.
 */
public class PersistenceHash extends Hashtable {

	public PersistenceHash() {
	}
}
