package vrts.common.utilities;

import java.util.EventListener;

/**
 * Told when the user drills down (double-clicks or presses Enter) on cells of a table.
 */
public interface DrillDownListener extends EventListener
{
	public void processDrillDownEvent( DrillDownEvent event );
}
