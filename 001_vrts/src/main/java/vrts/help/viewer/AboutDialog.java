package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class AboutDialog extends JDialog
{
    private static AboutDialog m_ahDlg = null;
    /**
     * Static, so every instance shares these strings; each constructor resets them, and the
     * getters and setters below read and write the shared copies.
     */
    private static String m_productName,
                          m_productVersion,
                          m_productVersionString,
                          m_copyrightMessage,
                          m_thirdPartyCopyrightMessage,
                          m_trademarkLegend;

    // logo icons
    private static ImageIcon m_brandLogoIcon, m_corporateLogoIcon;

    private JPanel m_southPanel;
    private JLabel m_watermarkLogo;
    private static JTextArea m_copyrightArea, m_thirdPartyCopyrightArea,
        m_trademarkLegendArea;
    /**
     * Static and used by setProductNameFont, so that method only works after a constructor has run
     * createComponents; before that the field is still null.
     */
    private static JEditorPane m_productEditorPane;
    private JScrollPane m_thirdPartyCopyrightAreaPane;
    Container m_dialogContentPane;
    private JLabel m_productIcon;
    /**
     * show checks this panel: when it is non-null it is added to the content pane instead of
     * re-packing the dialog.
     */
    private static JPanel m_skinAboutBox;
    boolean m_isPacked = false;
    private static Font m_productNameFont;

    /**
      *
      * The constructor for the class. The values for the data members
      * m_productName, m_productVersion, m_copyrightMessage, 
      * m_trademarkLegend, m_brandLogoIcon and m_corporateLogoIcon
      * will be set accordingly. 
      *
      * @param   owner      The parent frame
      * 
      */

    
    public AboutDialog(JFrame owner)
    {
        // Modal, so the show call at the end of the constructor blocks the caller until the dialog
        // is hidden.
        super(owner, true);
        String OS = System.getProperty("os.name");

        // setResizable(true) is called explicitly only when os.name contains "Linux"; other
        // systems keep the dialog's default.
        if (OS.indexOf("Linux") != -1)
        {
            setResizable(true);
        }

        // Registered on the dialog itself; createComponents adds another KeyHandler to the OK
        // button, because key events go to the focused component, which is usually that button.
        addKeyListener(new KeyHandler(this));
        addWindowListener(new WindowHandler(this));

        // The product text is read from Version on every construction, so any value a setter
        // stored earlier in these shared fields is overwritten.
        m_productName = Version.getProductName();
        m_productVersion = "Version: " + Version.getVersion();
        m_copyrightMessage = Version.getCopyrightString();
        m_thirdPartyCopyrightMessage = "";
        m_trademarkLegend = "Examplesoft, the Examplesoft Logo " +
                            "and all other Examplesoft product names and slogans " + 
                            "are trademarks or registered trademarks of " +
                            "Examplesoft Inc. " +
                            "Examplesoft, the Examplesoft Logo Reg. U.S. Pat. & Tm. " +
                            "Off. Other product names and/or slogans " +
                            "mentioned herein may be trademarks or " + 
                            "registered trademarks of their respective " +
                            "companies."; 
        // Both images come from the class path under the directory named by the image_dir
        // resource, resolved relative to this class's package unless that name starts with a
        // slash.
        m_brandLogoIcon = new ImageIcon(this.getClass().getResource(VxHelpUISettings.RESOURCE.getString("image_dir") + "/" + "aboutWatermark.gif"));
        m_corporateLogoIcon = new ImageIcon(this.getClass().getResource(VxHelpUISettings.RESOURCE.getString("image_dir") + "/" + "VERITASLogo.gif"));

        // Default product-name font; the HTML pane is styled by the style sheet in
        // createComponents, and this font only reaches the pane through setProductNameFont.
        m_productNameFont = new java.awt.Font("Arial", Font.BOLD, 14);

        setTitle(VxHelpUISettings.RESOURCE.getString("menu_help_about"));

        createComponents();
        // pack has to come before the centering below, since getWidth and getHeight are zero until
        // the dialog has been sized.
        pack();

        Dimension   screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int         wd         = getWidth();
        int         hd         = getHeight();

        // Centers on the whole screen: a 1920x1080 screen and a 400x300 dialog give ((1920-400)/2,
        // (1080-300)/2) = (760, 390).
        setLocation((screenSize.width - wd) / 2,
                    (screenSize.height - hd) / 2);

        // Calls the override at the end of the class, which re-packs (or adds the skin panel)
        // before the modal display.
        show();
    }

    /**
     * Same sequence as the JFrame constructor, for an about box owned by another dialog; a change
     * to one constructor has to be made in both.
     */
    public AboutDialog(JDialog owner)
    {
        super(owner, true);

        String OS = System.getProperty("os.name");

        if (OS.indexOf("Linux") != -1)
        {
            setResizable(true);
        }

        addKeyListener(new KeyHandler(this));
        addWindowListener(new WindowHandler(this));

        m_productName = Version.getProductName();
        m_productVersion = "Version: " + Version.getVersion();
        m_copyrightMessage = Version.getCopyrightString();
        m_thirdPartyCopyrightMessage = "";
        m_trademarkLegend = "Examplesoft, the Examplesoft Logo " +
                            "and all other Examplesoft product names and slogans " + 
                            "are trademarks or registered trademarks of " +
                            "Examplesoft Inc. " +
                            "Examplesoft, the Examplesoft Logo Reg. U.S. Pat. & Tm. " +
                            "Off. Other product names and/or slogans " +
                            "mentioned herein may be trademarks or " + 
                            "registered trademarks of their respective " +
                            "companies."; 

        m_brandLogoIcon = new ImageIcon(this.getClass().getResource(VxHelpUISettings.RESOURCE.getString("image_dir") + "/" + "aboutWatermark.gif"));
        m_corporateLogoIcon = new ImageIcon(this.getClass().getResource(VxHelpUISettings.RESOURCE.getString("image_dir") + "/" + "VERITASLogo.gif"));

        m_productNameFont = new java.awt.Font("Arial", Font.BOLD, 14);

        setTitle(VxHelpUISettings.RESOURCE.getString("menu_help_about"));

        createComponents();
        pack();

        Dimension   screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int         wd         = getWidth();
        int         hd         = getHeight();

        setLocation((screenSize.width - wd) / 2,
                    (screenSize.height - hd) / 2);

        show();
    }

    private void createComponents()
    {
        m_dialogContentPane = getContentPane();
        m_dialogContentPane.setLayout(new BorderLayout());

        // getContentPane is declared as Container, so this check guards the cast before the
        // 5-pixel right margin is added.
        if (m_dialogContentPane instanceof JComponent)
        {
            ((JComponent) m_dialogContentPane).
                setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        }

        m_southPanel = new JPanel(new BorderLayout());

        String   okBtnString  =
            VxHelpUISettings.RESOURCE.getString("button_ok");
        JButton  okButton     = new JButton(okBtnString);
        // Only the first character of the mnemonic resource is used; an empty resource string
        // would make charAt(0) throw.
        char     okMnemonic   = VxHelpUISettings.RESOURCE
                                   .getString("button_ok_mnemonic")
                                       .charAt(0);

        okButton.setMnemonic(okMnemonic);
        okButton.addActionListener(new OkHandler());
        okButton.addKeyListener(new KeyHandler(this));

        Container   buttonContainer = new JPanel();

        buttonContainer.add(okButton);
        m_southPanel.add(buttonContainer, BorderLayout.EAST);
        m_southPanel.add(new JSeparator(), java.awt.BorderLayout.NORTH);
        m_dialogContentPane.add(m_southPanel, BorderLayout.SOUTH);

        //
        // The watermark logo is added at this place
        // to be displayed on the left side of the dialog.
        //
        m_watermarkLogo = new JLabel(m_brandLogoIcon);
        m_watermarkLogo.setIconTextGap(0);
        m_dialogContentPane.add(m_watermarkLogo, BorderLayout.WEST);
        m_watermarkLogo.setBorder(BorderFactory.createEmptyBorder(15, 7, 15, 15));

        //
        // The main corporate logo goes here...
        //
        JLabel corporateLogoLabel = new JLabel(m_corporateLogoIcon);

        corporateLogoLabel.setBorder(BorderFactory.
            createEmptyBorder(5, 0, 0, 0));
        corporateLogoLabel.setIconTextGap(0);
        corporateLogoLabel.setHorizontalAlignment(SwingConstants.CENTER);

        //
        // Shows the product name as bold HTML text.
        //
        m_productEditorPane = new JEditorPane();
        // Read-only and disabled so the name cannot be edited or focused. The disabled text color
        // is set to black so the name does not turn grey, and the null background with
        // setOpaque(false) lets the panel behind show through.
        m_productEditorPane.setEditable(false);
        m_productEditorPane.setEnabled(false);
        m_productEditorPane.setDisabledTextColor(Color.black);
        m_productEditorPane.setBackground(null);
        m_productEditorPane.setOpaque(false);
        m_productEditorPane.setContentType("text/html");

        StyleSheet st = new StyleSheet();

        // These rules set the body font family and size for the product name; the <B> tag in the
        // text below supplies the bold.
        st.addRule("body { font-family: 'Arial', Arial}");
        st.addRule("body { font-size: 14pt}");
        st.addRule("body { font-style: bold }");

        // HTMLEditorKit shares its style sheet across kits in the application context, so these
        // rules are added only to the style sheet of this pane's document.
        HTMLEditorKit kit = 
            (HTMLEditorKit)m_productEditorPane.getEditorKitForContentType("text/html");
        m_productEditorPane.setEditorKit(kit);
        ((HTMLDocument) m_productEditorPane.getDocument()).getStyleSheet().addStyleSheet(st);
        
        // The name is put into the markup as is, so characters such as < or & in it would be read
        // as HTML.
        String initialText = "<HTML><B>" + m_productName + "</B>" +
                             "</HTML>";
        m_productEditorPane.setText(initialText);
        m_productEditorPane.setBorder(null);

        m_copyrightArea = new JTextArea("", 5, 40);
        m_copyrightArea.setEditable(false);
        m_copyrightArea.setEnabled(false);
        m_copyrightArea.setDisabledTextColor(Color.black);
        m_copyrightArea.setBackground(null);
        m_copyrightArea.setLineWrap(true);
        m_copyrightArea.setWrapStyleWord(true);

        
        // The displayed version is taken from m_productVersion at this point; a later
        // setProductVersion does not change the text already placed in the area.
        m_productVersionString = m_productVersion;

        m_copyrightArea.setText(m_productVersionString + "\n\n" + 
                                m_copyrightMessage);
        m_copyrightArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

        m_trademarkLegendArea = new JTextArea(m_trademarkLegend);
        m_trademarkLegendArea.setEditable(false);
        m_trademarkLegendArea.setEnabled(false);
        m_trademarkLegendArea.setDisabledTextColor(Color.black);
        m_trademarkLegendArea.setBackground(null);
        m_trademarkLegendArea.setOpaque(false);
        m_trademarkLegendArea.setLineWrap(true);
        m_trademarkLegendArea.setWrapStyleWord(true);
        m_trademarkLegendArea.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
        
        Container   textPanel = new JPanel();
        
        // Y_AXIS stacks the children top to bottom in the order they are added below.
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        
        Container   corporateLogoPanel = new JPanel();
        
        corporateLogoPanel.add(corporateLogoLabel);
        textPanel.add(corporateLogoPanel);

        // Placing the name pane in the WEST of a BorderLayout panel keeps it at its preferred
        // width and left-aligned, instead of letting the box layout stretch it.
        Container jp = new JPanel(new BorderLayout());
        jp.add(m_productEditorPane, java.awt.BorderLayout.WEST);      
        textPanel.add(jp); 
        textPanel.add(m_copyrightArea);
        textPanel.add(m_trademarkLegendArea);

        m_dialogContentPane.add(textPanel, BorderLayout.CENTER);
    }

    /**
     * Only re-packs; show calls it so the dialog is sized to its current contents just before it
     * becomes visible.
     */
    private void layoutComponents()
    {
        pack();
    }

    public java.lang.String getProductName()
    {
        return m_productName;
    }

    public java.lang.String getProductVersion()
    {
        return m_productVersion;
    }

    public java.lang.String getCopyrightMessage()
    {
        return m_copyrightMessage;
    }

    public java.lang.String getThirdPartyCopyrightMessage()
    {
        return m_thirdPartyCopyrightMessage;
    }

    /**
     * Stores the shared name only; the pane built by createComponents keeps the text it was given,
     * and the next constructor overwrites this value from Version.
     */
    public void setProductName(java.lang.String productName)
    {
        m_productName = productName;
    }

    public void setProductVersion(java.lang.String productVersion)
    {
        m_productVersion = productVersion;
    }

    public void setProductLogo(String productLogoFileName) 
    {
    }

    public void setProductLogo(final ImageIcon productLogo)
    {
    }

    public void setCopyrightMessage(java.lang.String copyrightMessage)
    {
        setThirdPartyCopyrightMessage(copyrightMessage);
    }

    /**
     * Appends rather than replaces: starting from the empty string set in the constructor, calls
     * with "A" then "B" give "\nA\nB". The field is static, so every instance sees the built-up
     * text until a constructor resets it.
     */
    public void setThirdPartyCopyrightMessage(java.lang.String tpCPMessage)
    {
        m_thirdPartyCopyrightMessage = m_thirdPartyCopyrightMessage + "\n" 
                                        + tpCPMessage;
    }

    public void setVeritasBrandLogo(String veritasBrandLogo)
    {
    }

    public void setVeritasBrandLogo(ImageIcon veritasBrandLogo)
    {
    }

    public void setVeritasCorporateLogo(String veritasCorpLogo)
    {
    }
    public void setVeritasCorporateLogo(ImageIcon veritasCorpLogo)
    {
    }
    /**
     * Applies the font to the shared name pane at once, which requires that a constructor has
     * already created that pane.
     */
    public void setProductNameFont(java.awt.Font productNameFont)
    {
        m_productNameFont = productNameFont;
        m_productEditorPane.setFont(m_productNameFont);
    }
    public java.awt.Font getProductNameFont()
    {
        return m_productNameFont;
    }
    /**
     * Static, so it reaches the dialog through its own field. It hides the dialog when Escape is
     * released, leaving the object intact rather than disposing it.
     */
    private static class KeyHandler extends KeyAdapter
    {
        /**
          * A private variable to store the reference of the dialog.
          */
        private final AboutDialog aboutDialog;

        /**
          * A private constructor for this class.
          *
          * @param   dialog   The dialog passed as parameter.
          */
        private KeyHandler(AboutDialog dialog)
        {
            aboutDialog = dialog;
        }

        /**
          * Invoked when a key is released.
          *
          * @param   keyevent     The KeyEvent object.
          */
        public void keyReleased(KeyEvent keyevent)
        {
            if (keyevent.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                aboutDialog.setVisible(false);
            }
        }
    }
    /**
     * Inner, non-static class, so setVisible acts on the enclosing dialog; hiding it lets the
     * modal show started in the constructor return.
     */
    private class OkHandler implements ActionListener
    {

        /**
          * Invoked when an action occurs.
          *
          * @param   actionevent     The ActionEvent object.
          */
        public void actionPerformed(ActionEvent actionevent)
        {
            setVisible(false);
        }
    }
    /**
     * Hides rather than disposes when the close box is used, the same action as the Escape and OK
     * paths.
     */
    private static class WindowHandler extends WindowAdapter
    {
        /**
          * A private variable to store the reference of the dialog.
          */
        private final AboutDialog aboutDialog;

        /**
          * A private constructor for this class.
          *
          * @param   dialog   The dialog passed as parameter.
          */
        private WindowHandler(AboutDialog dialog)
        {
            aboutDialog = dialog;
        }

        /**
          * Invoked when a window is in the process of being closed.
          *
          * @param   e     The WindowEvent object.
          */
        public void windowClosing(WindowEvent e)
        {
            aboutDialog.setVisible(false);
        }
    }
    /**
     * Overrides the deprecated Dialog.show, which both constructors call. It adds the skin panel
     * if one is set, otherwise re-packs, then runs the modal display.
     */
    public void show()
    {
        if (m_skinAboutBox != null)
        {
            m_dialogContentPane.add(m_skinAboutBox);
        }
        else
        {
            layoutComponents();
        }
        super.show();
    }
}
