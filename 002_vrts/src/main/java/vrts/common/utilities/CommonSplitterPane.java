package vrts.common.utilities;

import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

/**
 * Split pane of the common widgets. The constructors take JSplitPane's orientation; getInstance
 * takes the direction in which the two parts follow each other (SwingConstants.HORIZONTAL: side
 * by side, SwingConstants.VERTICAL: one above the other) and gives a one-touch-expandable pane.
 */
public class CommonSplitterPane extends JSplitPane {

	public CommonSplitterPane() {
		super();
	}

	public CommonSplitterPane(int orientation, Component first, Component second) {
		super(orientation, first, second);
	}

	public static CommonSplitterPane getInstance(int direction) {
		return getInstance(direction, false);
	}

	/**
	 * @param direction SwingConstants.HORIZONTAL for left and right parts, SwingConstants.VERTICAL
	 *        for top and bottom parts
	 * @param continuousLayout true redraws the parts while the divider is dragged
	 */
	public static CommonSplitterPane getInstance(int direction, boolean continuousLayout) {
		CommonSplitterPane pane = new CommonSplitterPane();
		pane.setOrientation(direction == SwingConstants.VERTICAL ? VERTICAL_SPLIT : HORIZONTAL_SPLIT);
		pane.setContinuousLayout(continuousLayout);
		pane.setOneTouchExpandable(true);
		return pane;
	}

	/**
	 * The component to place in a layout: the split pane itself.
	 */
	public Component getPane() {
		return this;
	}
}
