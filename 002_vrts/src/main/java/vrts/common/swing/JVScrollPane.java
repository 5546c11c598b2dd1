package vrts.common.swing;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Scroll pane of the common widgets for lists, tables and text areas, with scroll bars shown as
 * needed.
 */
public class JVScrollPane extends JScrollPane {

	public JVScrollPane(Component view) {
		super(view);
	}
}
