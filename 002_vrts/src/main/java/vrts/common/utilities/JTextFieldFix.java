package vrts.common.utilities;

import javax.swing.JTextField;

/**
 * A JTextField that redraws itself when it is made editable or read-only, so its background and
 * caret follow the new state at once.
 */
public class JTextFieldFix extends JTextField
{
	public JTextFieldFix()
	{
		super();
	}

	public JTextFieldFix(String text)
	{
		super(text);
	}

	public JTextFieldFix(int columns)
	{
		super(columns);
	}

	public JTextFieldFix(String text, int columns)
	{
		super(text, columns);
	}

	public void setEditable(boolean editable)
	{
		super.setEditable(editable);
		// The caret is installed with the UI, after JTextField's constructor calls this.
		if (getCaret() != null)
			getCaret().setVisible(editable && hasFocus());
		repaint();
	}
}
