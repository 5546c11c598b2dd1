package vrts.nbe;

/**
 * Names under which the console windows keep their state in the PersistenceService: a record
 * named after the window (its persistence name) with the children width, height, xCoord and
 * yCoord, and a second record, the persistence name plus LOGIN_DIALOG_SUFFIX, with the size of
 * the login window.
 */
public interface PersistenceConstants {

    /** Width of the main window. */
    public static final String PE_WIDTH = "width";

    /** Height of the main window. */
    public static final String PE_HEIGHT = "height";

    /** Horizontal position of the window. */
    public static final String PE_X_COORD = "xCoord";

    /** Vertical position of the window. */
    public static final String PE_Y_COORD = "yCoord";

    /** Appended to the persistence name to name the record of the login window. */
    public static final String LOGIN_DIALOG_SUFFIX = ".LoginDialog";

    /** Width of the login window. */
    public static final String PE_LOGIN_WIDTH = "login_width";

    /** Height of the login window. */
    public static final String PE_LOGIN_HEIGHT = "login_height";
}
