package vrts.common.utilities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Base of the program's actions. One action may drive several controls (a menu item, a popup
 * item, a toolbar button); each control joined with it by ActionMenuItem, ActionImageButton or
 * ActionRadioButtonMenuItem runs the action and follows its enabled state, so enabling the action
 * enables every copy.
 */
public abstract class CommonAbstractAction extends AbstractAction {

	/**
	 * Makes the button run this action and take its enabled state now and on every change. The
	 * button keeps its own text and image.
	 */
	void connect(final AbstractButton button) {
		button.addActionListener(this);
		button.setEnabled(isEnabled());
		addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if ("enabled".equals(e.getPropertyName()))
					button.setEnabled(isEnabled());
			}
		});
	}
}
