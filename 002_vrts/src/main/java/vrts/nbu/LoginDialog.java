package vrts.nbu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import vrts.NbjConfig;
import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Util;

/**
 * The login panel of the console and of the client: host, user name and password fields laid out
 * in the panel the window gives it. Log In (or Enter in a field) opens a ServerRequest to the
 * host, on the request port of the console settings (NbjConfig), and logs on. On success the
 * LoginClient gets the logged-on request; a refusal, or a host that cannot be reached, shows the
 * server's message in the panel and leaves the fields for another try.
 */
public class LoginDialog implements LocalizedConstants {

    private LoginClient client;
    private JPanel panel;
    private String defaultHost;
    private String defaultUser;

    JTextField hostField = new JTextField(20);
    JTextField userField = new JTextField(20);
    JPasswordField passwordField = new JPasswordField(20);
    JTextArea messageArea = new JTextArea(3, 30);
    CommonImageButton loginButton = new CommonImageButton(BT_Log_In);

    /**
     * Builds the login fields in the panel.
     *
     * @param client told when the logon has succeeded
     * @param panel the panel the fields are laid out in
     * @param separateWindow stands for a login window of its own; the callers here pass false
     *        and the fields always go in the panel
     * @param parentFrame owner of such a window (unused with the panel)
     * @param title heading of the panel
     * @param userName user name to start with, or null
     * @param imagePath class-path resource path of the picture beside the fields
     * @param prompt text under the heading
     * @param host host name to start with, or null
     * @param loginType 2 for the console, 8 for the client; both log on the same way
     */
    public LoginDialog(LoginClient client, JPanel panel, boolean separateWindow,
                       Frame parentFrame, String title, String userName, String imagePath,
                       String prompt, String host, int loginType) {
        this.client = client;
        this.panel = panel;
        this.defaultHost = host;
        this.defaultUser = userName;

        panel.setLayout(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        URL imageURL = Util.getURL(imagePath);
        if (imageURL != null)
            panel.add(new CommonLabel(new ImageIcon(imageURL)), BorderLayout.WEST);

        JPanel form = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0, 0, 8, 0);

        CommonLabel titleLabel = new CommonLabel(title);
        titleLabel.setFont(Util.deriveFont(titleLabel.getFont(), Font.BOLD));
        form.add(titleLabel, gbc);
        form.add(createTextArea(prompt), gbc);

        gbc.gridwidth = 1;
        gbc.insets = new Insets(2, 0, 2, 5);
        addField(form, gbc, LBc_Host_name, hostField);
        addField(form, gbc, LBc_User_name, userField);
        addField(form, gbc, LBc_Password, passwordField);

        gbc.gridx = 0;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(8, 0, 0, 0);
        messageArea.setForeground(Color.red);
        form.add(createTextArea(messageArea), gbc);

        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        form.add(loginButton, gbc);

        // Fills the space below so the fields stay at the top.
        gbc.weighty = 1.0;
        form.add(new JPanel(), gbc);

        panel.add(form, BorderLayout.CENTER);

        ActionListener doLogin = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                login(true);
            }
        };
        loginButton.addActionListener(doLogin);
        hostField.addActionListener(doLogin);
        userField.addActionListener(doLogin);
        passwordField.addActionListener(doLogin);
    }

    private static JTextArea createTextArea(String text) {
        JTextArea area = new JTextArea(text);
        return createTextArea(area);
    }

    private static JTextArea createTextArea(JTextArea area) {
        area.setEditable(false);
        area.setFocusable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setOpaque(false);
        area.setFont(new CommonLabel().getFont());
        return area;
    }

    private static void addField(JPanel form, GridBagConstraints gbc, String label,
                                 JTextField field) {
        gbc.gridx = 0;
        gbc.weightx = 0.0;
        form.add(new CommonLabel(label), gbc);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        form.add(field, gbc);
    }

    /**
     * With false, makes the panel ready for the user: the starting host and user name are filled
     * in where the fields are empty and any earlier message is cleared. With true, logs on with
     * what the fields hold.
     */
    public void login(boolean logOnNow) {
        if (!logOnNow) {
            if (hostField.getText().length() == 0 && defaultHost != null)
                hostField.setText(defaultHost);
            if (userField.getText().length() == 0 && defaultUser != null)
                userField.setText(defaultUser);
            messageArea.setText("");
            return;
        }

        String host = hostField.getText().trim();
        String user = userField.getText().trim();
        String password = new String(passwordField.getPassword());
        if (host.length() == 0) {
            showMessage(ST_Host_Required);
            hostField.requestFocus();
            return;
        }
        if (user.length() == 0) {
            showMessage(ST_User_Required);
            userField.requestFocus();
            return;
        }

        messageArea.setText("");
        client.showStatus(Util.format(FMT_Logging_In_To, host));
        Cursor oldCursor = Util.setFrameWaitCursor(panel);
        loginButton.setEnabled(false);
        ServerRequest sr =
            new ServerRequest(user, password, host, NbjConfig.getInstance().getRequestPort());
        try {
            sr.Logon();
        }
        catch (ServerException e) {
            showMessage(Util.format(FMT_Login_Failed, new String[] {host, e.getErrorMsg()}));
            client.showStatus("");
            passwordField.selectAll();
            passwordField.requestFocus();
            return;
        }
        finally {
            loginButton.setEnabled(true);
            Util.setFrameCursor(oldCursor, panel);
        }
        client.showStatus("");
        client.loginComplete(sr);
    }

    private void showMessage(String message) {
        messageArea.setText(message);
        panel.revalidate();
    }

    /**
     * Puts the focus in the first field still to be filled: host, user name, else password.
     */
    public void setDefaultFocus() {
        if (hostField.getText().trim().length() == 0)
            hostField.requestFocus();
        else if (userField.getText().trim().length() == 0)
            userField.requestFocus();
        else
            passwordField.requestFocus();
    }
}
