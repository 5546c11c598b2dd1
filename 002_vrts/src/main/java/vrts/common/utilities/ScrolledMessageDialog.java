/*
 * Builds a modal message box with a summary label on top, a read-only, word-wrapped scrolled text
 * area for details in the middle and a right-aligned OK button below. Callers fill the details
 * through appendText, which can be called before or after showing. Each time the dialog is shown,
 * setVisible first centres it over its owner.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * A modal message box for long messages: a summary line above a scrolled text area with the
 * details, and an OK button.
 */
public class ScrolledMessageDialog extends CommonDialog {

	private JTextArea textArea_ = new JTextArea(12, 50);

	public ScrolledMessageDialog(Frame owner, String summary) {
		super(owner, true);
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		panel.add(new MultilineLabel(Util.nullToEmptyString(summary)), BorderLayout.NORTH);
		textArea_.setEditable(false);
		textArea_.setLineWrap(true);
		textArea_.setWrapStyleWord(true);
		JScrollPane scroller = new JScrollPane(textArea_);
		scroller.setPreferredSize(new Dimension(480, 240));
		panel.add(scroller, BorderLayout.CENTER);
		CommonImageButton okButton = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only hides the dialog rather than disposing it, so the same instance and its
				// text can be shown again.
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		buttons.add(okButton);
		panel.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(panel);
		setDefaultButton(okButton);
		pack();
	}

	/** Adds text at the end of the details. */
	public void appendText(String text) {
		textArea_.append(Util.nullToEmptyString(text));
		// Moves the caret back to the start after each append, so the view stays on the first
		// lines rather than scrolling to the newest text.
		textArea_.setCaretPosition(0);
	}

	public void setVisible(boolean visible) {
		// Centring happens before the dialog becomes visible, so it appears already in place over
		// its owner.
		if (visible)
			setLocationRelativeTo(getOwner());
		super.setVisible(visible);
	}
}
