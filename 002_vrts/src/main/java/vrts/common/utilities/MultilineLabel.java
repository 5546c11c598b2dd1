package vrts.common.utilities;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A label that wraps its text at word boundaries over as many lines as its width needs. It looks
 * like a label: no border, the label font and colors, and it takes no focus.
 */
public class MultilineLabel extends JTextArea {

	public MultilineLabel() {
		this("");
	}

	public MultilineLabel(String text) {
		super(text);
		init();
	}

	/**
	 * @param rows preferred number of lines
	 * @param columns preferred width in characters
	 */
	public MultilineLabel(String text, int rows, int columns) {
		super(text, rows, columns);
		init();
	}

	private void init() {
		setEditable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(false);
		setFocusable(false);
		setBorder(BorderFactory.createEmptyBorder());
		setFont(UIManager.getFont("Label.font"));
		setForeground(UIManager.getColor("Label.foreground"));
	}
}
