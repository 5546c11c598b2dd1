package vrts.nbu.admin;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Base of the pages that AppOptions shows in the console's options dialog.
 */
public class AppOptionsPanel extends JPanel {

	public AppOptionsPanel() {
		super();
	}

	public AppOptionsPanel(LayoutManager layout) {
		super(layout);
	}
}
