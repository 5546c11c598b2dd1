package vrts.common.utilities.resettable;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel holding a control and its labels; enabling or disabling it does the same to all it
 * holds.
 */
public class WidgetPanel extends JPanel {

	public WidgetPanel() {
		this(new FlowLayout(FlowLayout.LEFT, 0, 0));
	}

	public WidgetPanel(LayoutManager layout) {
		super(layout);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setEnabled(this, enabled);
	}

	private static void setEnabled(Container container, boolean enabled) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			children[i].setEnabled(enabled);
			if (children[i] instanceof Container && !(children[i] instanceof WidgetPanel))
				setEnabled((Container) children[i], enabled);
		}
	}
}
