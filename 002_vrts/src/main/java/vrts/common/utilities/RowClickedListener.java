package vrts.common.utilities;

import java.util.EventListener;

/**
 * Told when the user clicks a row of a table.
 */
public interface RowClickedListener extends EventListener
{
	public void processRowClickedEvent( RowClickedEvent event );
}
