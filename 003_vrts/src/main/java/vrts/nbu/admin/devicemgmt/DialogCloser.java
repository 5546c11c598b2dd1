package vrts.nbu.admin.devicemgmt;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides a device management dialog when its window is closed, as its Cancel button does.
 */
class DialogCloser extends WindowAdapter {

	public void windowClosing(WindowEvent event) {
		Window window = event.getWindow();
		window.setVisible(false);
	}
}
