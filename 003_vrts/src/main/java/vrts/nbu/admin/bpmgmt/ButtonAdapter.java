package vrts.nbu.admin.bpmgmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An ActionListener for buttons; subclasses say what a click does in buttonClicked.
 */
public abstract class ButtonAdapter implements ActionListener
{
	public void actionPerformed(ActionEvent e)
	{
		buttonClicked(e);
	}

	public abstract void buttonClicked(ActionEvent e);
}
