package vrts.common.utilities;

import java.util.EventListener;

/**
 * Told by the PersistenceService when it is about to save, so it can store its state with
 * PersistenceService.setPersistentData.
 */
public interface PersistenceListener extends EventListener {

	public void stateChanged(PersistenceEvent e);
}
