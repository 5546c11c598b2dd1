/*
 * Shows a message in a read-only, scrollable text area above a right-aligned Close button; the
 * dialog has an empty title. Close only hides the dialog, so setMessage can replace the text and
 * the same dialog can be shown again.
 */
package vrts.nbu.admin.dmtr2;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;

/**
 * Shows the pending action of a request: the daemon's lines about it, and a Close button.
 */
class PendingActionDialog extends CommonDialog {

    /**
     * Eight rows by sixty columns set the area's preferred size, which pack() uses to size the
     * dialog.
     */
    private JTextArea text_ = new JTextArea(8, 60);

    PendingActionDialog(Frame owner, String message, boolean modal) {
        super(owner, "", modal);
        text_.setEditable(false);
        CommonImageButton close = new CommonImageButton(vrts.LocalizedConstants.BT_Close);
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        JPanel back = new JPanel(new BorderLayout(0, 8));
        back.setBorder(new EmptyBorder(10, 10, 10, 10));
        back.add(new JScrollPane(text_), BorderLayout.CENTER);
        back.add(buttons, BorderLayout.SOUTH);
        setContentPane(back);
        setMessage(message);
        pack();
    }

    public void setMessage(String message) {
        text_.setText(message);
        // Puts the caret back at the start, so the view scrolls to the first line of the new text.
        text_.setCaretPosition(0);
    }
}
