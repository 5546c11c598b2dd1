package vrts.nbu;

import vrts.common.server.ServerRequest;

/**
 * The window a LoginDialog logs on for. When the user has logged on, the dialog hands it the
 * logged-on ServerRequest, and shows the dialog's progress in its status line.
 */
public interface LoginClient {

    /**
     * Shows a message in the client's status line.
     */
    public void showStatus(String message);

    /**
     * Called on the event thread once the logon has succeeded.
     *
     * @param serverRequest the session, already logged on
     */
    public void loginComplete(ServerRequest serverRequest);
}
