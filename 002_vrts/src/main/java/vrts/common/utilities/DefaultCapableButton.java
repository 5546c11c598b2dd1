package vrts.common.utilities;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * A button that is the default button (pressed by Enter) of its window while it has the focus.
 * When it loses the focus, a window that is a DefaultButtonWindow sets its normal default button
 * again.
 */
public class DefaultCapableButton extends CommonImageButton implements FocusListener
{
	public DefaultCapableButton(String text)
	{
		super(text);
		addFocusListener(this);
	}

	public void focusGained(FocusEvent e)
	{
		JRootPane root = SwingUtilities.getRootPane(this);
		if (root != null && isEnabled()) {
			root.setDefaultButton(this);
		}
	}

	public void focusLost(FocusEvent e)
	{
		Component window = SwingUtilities.getWindowAncestor(this);
		if (window instanceof DefaultButtonWindow) {
			((DefaultButtonWindow) window).setDefaultButton();
		}
	}
}
