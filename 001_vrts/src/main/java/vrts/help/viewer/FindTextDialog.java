/*
 * Asks for a search string in a small modal dialog and passes it, with a case-sensitive flag, to
 * the HTML window's find method. Each constructor stores the window to search and its parent, then
 * initDialog builds the box layout, centers the dialog over the parent and shows it, so
 * construction returns only after the dialog closes. Pressing Find, or Enter in the text field,
 * runs the search and closes the dialog; Cancel closes it without searching.
 */
package vrts.help.viewer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Find Text dialog box
 */
public class FindTextDialog extends JDialog implements ActionListener {
    final JTextField                m_text = new JTextField(25);
    private JButton                 m_find, m_cancel;
    private VxHTMLWindow            m_htmlWindow;
    private Window                  m_parentWindow;
    private JCheckBox               m_Case;
    
    // closes the dialog that holds the event source
    private static ActionListener escapeAction = new ActionListener() {
    public void actionPerformed(ActionEvent ae) {
        // Finds the dialog from the event's source component, so one shared listener serves every
        // instance; the source must be a JComponent inside a JDialog or the casts throw.
        JDialog d = (JDialog)((JComponent)ae.getSource()).getTopLevelAncestor();
        d.dispose();
    }
    };
    
    public FindTextDialog(JDialog parentWindow, VxHTMLWindow htmlWindow) {
        super(parentWindow, VxHelpUISettings.RESOURCE.getString("ftd_find_text"), true);
        m_htmlWindow = htmlWindow;
        m_parentWindow = parentWindow;
        initDialog();
    }
    
    public FindTextDialog(JFrame parentWindow, VxHTMLWindow htmlWindow) {
        super(parentWindow, VxHelpUISettings.RESOURCE.getString("ftd_find_text"), true);
        m_htmlWindow = htmlWindow;
        m_parentWindow = parentWindow;
        initDialog();
    }
    
    private void initDialog() {
        addKeyListener(new EscapeListener());
        JLabel m_label1 = new JLabel(VxHelpUISettings.RESOURCE.getString("ftd_text")+":");
        m_label1.setForeground(Color.black);
        m_find  = new JButton(VxHelpUISettings.RESOURCE.getString("button_find"));
        m_cancel = new JButton(VxHelpUISettings.RESOURCE.getString("button_cancel"));
        m_label1.setLabelFor(m_text);
        
        m_text.addActionListener(this);
        // The keystroke fires when Escape is released, while the field's window has focus, even if
        // the field itself does not.
        m_text.registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        m_find.addActionListener(this);
        m_cancel.addActionListener(this);
        
        char mne;
        // Only the first character of each mnemonic resource is used; an empty resource string
        // would make charAt(0) throw.
        mne = (VxHelpUISettings.RESOURCE.getString("button_find_mnemonic")).charAt(0);
        this.m_find.setMnemonic(mne);
        mne = (VxHelpUISettings.RESOURCE.getString("button_cancel_mnemonic")).charAt(0);
        this.m_cancel.setMnemonic(mne);
        
        Box horizontalBox1 = Box.createHorizontalBox();
        horizontalBox1.add(m_label1);
        horizontalBox1.add(Box.createHorizontalGlue());
        
        Box horizontalBox2 = Box.createHorizontalBox();
        horizontalBox2.add(m_text);
        
        Box horizontalBox3 = Box.createHorizontalBox();
        horizontalBox3.add(this.m_find);
        horizontalBox3.add(Box.createHorizontalStrut(5));
        horizontalBox3.add(this.m_cancel);
        
        ResourceBundle rsrc = VxHelpUISettings.RESOURCE;
        // Starts unchecked in each new dialog, so searches ignore case unless the box is ticked.
        this.m_Case = new JCheckBox(rsrc.getString("sv_case_sensitive"));
        m_Case.setSelected(false);
        m_Case.setMnemonic(rsrc.getString("sv_case_sensitive_mnemonic").charAt(0));
        Box h4 = Box.createHorizontalBox();
        h4.add(m_Case);
        
        // Struts add fixed pixel gaps between the rows; the outer horizontal box adds 10 pixels on
        // each side.
        Box verticalBox1 = Box.createVerticalBox();
        verticalBox1.add(Box.createVerticalStrut(10));
        verticalBox1.add(horizontalBox1);
        verticalBox1.add(Box.createVerticalStrut(2));
        verticalBox1.add(horizontalBox2);
        verticalBox1.add(Box.createVerticalStrut(5));
        verticalBox1.add(h4);
        verticalBox1.add(Box.createVerticalStrut(10));
        verticalBox1.add(horizontalBox3);
        verticalBox1.add(Box.createVerticalStrut(10));
        
        Box horizontalBox4 = Box.createHorizontalBox();
        horizontalBox4.add(Box.createHorizontalStrut(10));
        horizontalBox4.add(verticalBox1);
        horizontalBox4.add(Box.createHorizontalStrut(10));
        Container contentPane = this.getContentPane();
        contentPane.add(horizontalBox4);
        this.pack();
        
        // center the dialog over its parent window
        Dimension screenSize = m_parentWindow.getSize();
        int wd = this.getWidth();
        int hd = this.getHeight();
        // Offsets come from the parent's position and size, not the screen: a parent at (100, 50)
        // sized 800x600 and a 300x150 dialog give (100+250, 50+225) = (350, 275).
        this.setLocation(m_parentWindow.getX() + (screenSize.width - wd) / 2,
            m_parentWindow.getY() + (screenSize.height - hd) / 2);
        
        this.addWindowListener(new WindowAdapter()
        {
            // Runs when the window first opens, so focus lands in the field and any text in it is
            // selected for replacing.
            public void windowOpened(WindowEvent e) {
                m_text.selectAll();
                m_text.requestFocus();
            }
        }
        );
        show();
    }
    
    public void actionPerformed(ActionEvent ae) {
        if (    ae.getSource() == this.m_cancel ) {
            dispose();
        }
        else if (ae.getSource() == this.m_find || ae.getSource() == this.m_text)
    {
            String  search = this.m_text.getText();
            // Empty input leaves the dialog open and runs no search.
            if ( search == null || search.length() <= 0 ){
                return;
            }
            // The dialog is disposed before the search is called, so it is closed even if find
            // throws.
            dispose();
            this.m_htmlWindow.find(search, this.m_Case.isSelected());
        }
    }
    
    protected void finalize()
    {
	    m_find         = null;
	    m_cancel       = null;
        m_htmlWindow   = null;
        m_parentWindow = null;
    }
} // end class
