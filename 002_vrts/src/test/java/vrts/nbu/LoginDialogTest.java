/*
 * Starts a MasterServer on a free port with one account, tester with password secret, and a
 * configured refusal text, and points the client at it through the REQUEST_PORT system property.
 * The test checks that LoginDialog with a wrong password never calls loginComplete and shows the
 * server's refusal text. The server and the property are set up before each test and cleared after
 * it.
 */
package vrts.nbu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.MasterServer;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;

/**
 * The login panel logs on to the master server stand-in and refuses a wrong password: the client
 * is not told of a logon and the panel shows the server's refusal.
 */
public class LoginDialogTest {

    /**
     * Written to server.properties as logon.refused, and then looked for in the panel, so the text
     * shown must come from the server.
     */
    private static final String REFUSAL = "Logon refused: unknown user name or wrong password.";

    private File dataDir;
    private MasterServer server;

    /** Records what the login panel hands its client. */
    static class RecordingClient extends UIArgumentSupplierAdapter implements LoginClient {
        /**
         * Stays null unless the panel calls loginComplete.
         */
        ServerRequest request = null;

        public void loginComplete(ServerRequest serverRequest) {
            request = serverRequest;
        }
    }

    @Before
    public void startServer() throws IOException {
        dataDir = Files.createTempDirectory("logindialogtest").toFile();
        write("users", "tester secret\n");
        write("server.properties", "logon.0 = /usr/openv/\nlogon.1 = /home/${user}\n"
              + "logon.2 = /\nlogon.3 =\nlogon.4 = false\nlogon.refused = " + REFUSAL + "\n");
        // Port 0 lets the server choose a free port, and REQUEST_PORT then tells the client which
        // one it is.
        server = MasterServer.start(dataDir, 0, -1);
        System.setProperty("REQUEST_PORT", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("REQUEST_PORT");
        server.stop();
    }

    private void write(String name, String text) throws IOException {
        FileWriter w = new FileWriter(new File(dataDir, name));
        w.write(text);
        w.close();
    }

    @Test
    public void wrongPasswordIsRefused() {
        RecordingClient client = new RecordingClient();
        LoginDialog dialog = new LoginDialog(client, new JPanel(), false, null, "Log in", null,
                                             LocalizedConstants.GF_GSwizard, "Log in to a server.",
                                             "localhost", 2);
        // login(false) leaves the host field holding the "localhost" passed to the constructor.
        dialog.login(false);
        assertEquals("localhost", dialog.hostField.getText());

        dialog.userField.setText("tester");
        dialog.passwordField.setText("not-the-password");
        // login(true) attempts the logon with the typed user and the wrong password.
        dialog.login(true);

        assertNull(client.request);
        // The refusal text must appear in the message area, and the assert prints the area's text
        // when it does not.
        assertTrue(dialog.messageArea.getText(), dialog.messageArea.getText().indexOf(REFUSAL) >= 0);
    }
}
