package vrts.nbu.admin.sumgmt2;

import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import vrts.common.utilities.Util;
import vrts.nbu.HelpCodes;

/**
 * Gives a window context-sensitive help: while it is open, F1 opens the help topic of the
 * subclass's help ID (HelpCodes) in the help set of its product.
 */
abstract class WindowHelpListener extends WindowAdapter {

	private final Window window_;
	private final KeyAdapter keyListener_ = new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_F1) {
				e.consume();
				showHelp();
			}
		}
	};

	WindowHelpListener(Window window) {
		window_ = window;
	}

	/** The help ID of the window, an index of vrts.nbu.HelpCodes.TOPICS. */
	protected abstract int getContextSensitiveHelpID();

	/** The product whose help set holds the topic. */
	protected abstract String getProductName();

	public void windowOpened(WindowEvent e) {
		window_.addKeyListener(keyListener_);
		if (window_.getFocusOwner() != null)
			window_.getFocusOwner().addKeyListener(keyListener_);
	}

	public void windowClosed(WindowEvent e) {
		window_.removeKeyListener(keyListener_);
	}

	void showHelp() {
		int helpSet = StorageUnitDialogConstants.PRODUCT_NAME.equals(getProductName()) ? 2 : 0;
		Util.showHelpTopic(helpSet, HelpCodes.TOPICS[getContextSensitiveHelpID()], window_);
	}
}
