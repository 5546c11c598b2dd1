package vrts.common.utilities;

import java.awt.Window;
import java.awt.event.WindowEvent;

/**
 * An activation of a window that asks its listeners to read their data from the server again,
 * where an ordinary activation leaves the data as it is.
 */
public class ReloadWindowEvent extends WindowEvent {

	public ReloadWindowEvent(Window source) {
		super(source, WindowEvent.WINDOW_ACTIVATED);
	}
}
