package vrts.common.utilities;

import javax.swing.JFrame;

/**
 * Base of the program's top-level windows: the console and client frames, the memory warning
 * and the detail windows of the monitors.
 */
public class CommonFrame extends JFrame {

	public CommonFrame() {
		this("");
	}

	public CommonFrame(String title) {
		super(title);
	}
}
