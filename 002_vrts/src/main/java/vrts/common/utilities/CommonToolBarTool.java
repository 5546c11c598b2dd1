package vrts.common.utilities;

import java.awt.CardLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * One tool of a CommonToolBar made of two image buttons: the button shown normally, and the
 * button shown in its place while the mouse is over the tool (when rollover is on).
 */
public class CommonToolBarTool extends JPanel {

	private static final String NORMAL = "normal";
	private static final String ROLLOVER = "rollover";

	private final CardLayout cards = new CardLayout();

	public CommonToolBarTool(final CommonImageButton button, CommonImageButton rolloverButton,
			boolean rolloverEnabled) {
		setOpaque(false);
		setLayout(cards);
		add(button, NORMAL);
		if (rolloverEnabled && rolloverButton != null) {
			add(rolloverButton, ROLLOVER);
			button.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					if (button.isEnabled())
						cards.show(CommonToolBarTool.this, ROLLOVER);
				}
			});
			rolloverButton.addMouseListener(new MouseAdapter() {
				public void mouseExited(MouseEvent e) {
					cards.show(CommonToolBarTool.this, NORMAL);
				}
			});
		}
		cards.show(this, NORMAL);
	}
}
