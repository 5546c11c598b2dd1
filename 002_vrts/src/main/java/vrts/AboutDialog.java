package vrts;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Util;

/**
 * The About box of the console and of the client: product and component names, version,
 * copyright years, the expiration date of an evaluation licence when there is one, and the
 * third-party notices read from a text file of the local installation when that file exists.
 */
public class AboutDialog extends CommonDialog implements LocalizedConstants {

    /**
     * @param owner the frame the box belongs to
     * @param title the window title
     * @param productName first line, in large type
     * @param componentName second line: which program this is
     * @param version version text
     * @param firstYear first year of the copyright
     * @param lastYear last year of the copyright
     * @param thirdPartyFileName local text file with the third-party notices; null, or a file
     *        that does not exist, shows none
     * @param expiration expiration line; null shows none
     */
    public AboutDialog(Frame owner, String title, String productName, String componentName,
                       String version, String firstYear, String lastYear,
                       String thirdPartyFileName, String expiration) {
        super(owner, title, true);

        JPanel textPanel = new JPanel(new GridLayout(0, 1, 0, 2));
        textPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
        CommonLabel productLabel = new CommonLabel(productName);
        productLabel.setFont(Util.deriveFont(productLabel.getFont(), Font.BOLD)
                             .deriveFont(productLabel.getFont().getSize2D() + 4.0F));
        textPanel.add(productLabel);
        textPanel.add(new CommonLabel(componentName));
        textPanel.add(new CommonLabel(version));
        textPanel.add(new CommonLabel(Util.format(FMT_Copyright,
                                                  new String[] {firstYear, lastYear})));
        if (expiration != null)
            textPanel.add(new CommonLabel(expiration));

        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(textPanel, BorderLayout.NORTH);

        String notices = readNotices(thirdPartyFileName);
        if (notices != null) {
            JTextArea area = new JTextArea(notices);
            area.setEditable(false);
            area.setLineWrap(true);
            area.setWrapStyleWord(true);
            area.setCaretPosition(0);
            JScrollPane scroll = new JScrollPane(area);
            scroll.setPreferredSize(new Dimension(450, 200));
            JPanel noticePanel = new JPanel(new BorderLayout(0, 3));
            noticePanel.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15));
            noticePanel.add(new CommonLabel(LB_Third_Party_Copyrights), BorderLayout.NORTH);
            noticePanel.add(scroll, BorderLayout.CENTER);
            getContentPane().add(noticePanel, BorderLayout.CENTER);
        }

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        CommonImageButton okButton = new CommonImageButton(BT_OK);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        buttonPanel.add(okButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setDefaultButton(okButton);

        pack();
        setResizable(false);
        setLocationRelativeTo(owner);
    }

    /**
     * The text of the file, or null when there is no name or the file cannot be read.
     */
    private static String readNotices(String fileName) {
        if (fileName == null)
            return null;
        File file = new File(fileName);
        if (!file.isFile())
            return null;
        StringBuffer text = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null)
                text.append(line).append('\n');
        }
        catch (IOException e) {
            System.out.println("AboutDialog: cannot read " + fileName + ": " + e.getMessage());
            return null;
        }
        finally {
            try {
                if (reader != null)
                    reader.close();
            }
            catch (IOException e) {
            }
        }
        return text.toString();
    }
}
